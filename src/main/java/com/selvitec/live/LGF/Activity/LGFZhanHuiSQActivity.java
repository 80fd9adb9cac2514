/*
 * Lets a signed-in user apply to place their shop in a zone of an exhibition activity. The user
 * first picks an activity, then a zone of that activity, from one shared overlay list; mData backs
 * both lists and select_text tells the item click whether the tapped entry fills partnerid or
 * exhibitionid. Confirming runs a chain of requests, checkBindPhone then certificationType then
 * getSellerData, each starting the next only when its shop checks pass. getSellerData stores the
 * shop id in exhibitorsid before postPARTNER_EXHIBITORS_ADD sends the application. A separate
 * overlay shows the chosen activity's details, loaded by getPARTNER_DETAIL.
 */
package com.selvitec.live.LGF.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.LGF.Adapter.LGFTextAdapter;
import com.selvitec.live.LGF.Model.LGFTextModel;
import com.selvitec.live.LGF.Model.LGFZhanHuiDetailModel;
import com.selvitec.live.LGF.Model.LGFZhanHuiModel;
import com.selvitec.live.LGF.Model.LGFZhanQuTypeModel;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnLoginActivity;
import com.selvitec.live.model.CertificationTypeModel;
import com.selvitec.live.model.ShopCertification;
import com.selvitec.live.model.bean.YunShopCenter;
import com.live.shoplib.other.ScreenUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请展区
 */

public class LGFZhanHuiSQActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.text_view1)
    TextView text_view1;
    @BindView(R.id.text_view11)
    TextView text_view11;
    @BindView(R.id.text_view2)
    TextView text_view2;
    @BindView(R.id.text_view22)
    TextView text_view22;
    @BindView(R.id.text_view3)
    TextView text_view3;
    @BindView(R.id.text_view4)
    TextView text_view4;
    @BindView(R.id.text_view5)
    TextView text_view5;
    @BindView(R.id.text_view6)
    TextView text_view6;
    @BindView(R.id.select_list_back)
    ConstraintLayout select_list_back;
    @BindView(R.id.select_list_top)
    ConstraintLayout select_list_top;
    @BindView(R.id.select_list_view)
    RecyclerView select_list_view;

    /**
     * Backing list shared by both pickers and handed to the adapter, so refilling it and calling
     * setNewData switches the overlay between activities and zones.
     */
    private List<LGFTextModel> mData = new ArrayList<>();

    LGFTextAdapter mLGFTextAdapter;

    /**
     * 0 before any picker is opened, 1 after the activity field is tapped, 2 after the zone field
     * is tapped; read by the item click to decide which id the tapped entry sets.
     */
    int select_text = 0;
    /**
     * Id of the chosen activity; the zone picker, the detail overlay and the application all
     * require it.
     */
    String partnerid;
    /**
     * Id of the chosen zone; reset to empty whenever a different activity is picked.
     */
    String exhibitionid;
    /**
     * Shop id, set only by getSellerData right before the application is sent.
     */
    String exhibitorsid;


    @BindView(R.id.qu_xiao)
    TextView qu_xiao;
    @BindView(R.id.que_ren)
    TextView que_ren;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.detail_close)
    ImageView detail_close;
    @BindView(R.id.detail)
    ConstraintLayout detail;
    @BindView(R.id.push_detail)
    TextView push_detail;

    @Override
    public int getContentViewId() {
        return R.layout.activity_zhan_hui_sq;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {

        // A one-column grid, so the picker shows one entry per row.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        mLGFTextAdapter = new LGFTextAdapter(this, mData);
        select_list_view.setLayoutManager(manager);
        select_list_view.setAdapter(mLGFTextAdapter);

        // The base activity's title bar is hidden; the layout's own back view closes the screen
        // instead.
        setShowTitleBar(false);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Cancel closes the screen just like back, without sending anything.
        qu_xiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

//        申请展会
        que_ren.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // An empty or missing token counts as signed out: the login screen opens and no
                // check request is made.
                String token = HnPrefUtils.getString("TOKEN", "");
                if (TextUtils.isEmpty(token)) {//未登录
                    startActivity(new Intent(LGFZhanHuiSQActivity.this, HnLoginActivity.class));
                } else {
                    //检测开仓状态
                    checkBindPhone();
                }

            }
        });

        // Tapping the area above the list hides the picker without changing the current selection.
        select_list_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                select_list_back.setVisibility(View.GONE);
            }
        });

        push_detail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The overlay becomes visible at once, and its text and images are replaced when
                // the detail request succeeds.
                if (partnerid != null && partnerid.length() > 0) {
                    detail.setVisibility(View.VISIBLE);
                    getPARTNER_DETAIL(partnerid);
                } else {
                    HnToastUtils.showToastShort("请选择活动");
                }
            }
        });


        detail_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detail.setVisibility(View.GONE);
            }
        });


        text_view11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // select_text is set here so that taps on the list this request fills assign
                // partnerid rather than exhibitionid.
                getPARTNER_LIST();
                select_text = 1;
            }
        });
        text_view22.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Zones are listed per activity, so without partnerid the zone picker does not
                // open.
                if (partnerid != null && partnerid.length() > 0) {
                    getPAVILION_LIST();
                    select_text = 2;
                } else {
                    HnToastUtils.showToastShort("请选择活动");
                }
            }
        });


        mLGFTextAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mData, the same list the adapter is showing.
                LGFTextModel model = mData.get(position);
                if (select_text == 1) {
                    partnerid = model.id;
                    text_view11.setText(model.name);
                    // A new activity invalidates any earlier zone, so the zone id and its text are
                    // cleared; for example, picking activity A, a zone of A, then activity B
                    // leaves exhibitionid empty until a zone of B is picked.
                    exhibitionid = "";
                    text_view22.setText("");
                } else if (select_text == 2) {
                    exhibitionid = model.id;
                    text_view22.setText(model.name);
                }
                select_list_back.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Nothing is loaded up front; each list is fetched when its field is tapped.
     */
    @Override
    public void getInitData() {

    }


    /**
     * 活动列表
     */
    private void getPARTNER_LIST() {
        RequestParam param = new RequestParam();
        // Asks for page 1 with up to 500 entries for one fixed city, so entries beyond the first
        // 500 never reach the picker.
        param.put("op", "1");
        param.put("page", "1");
        param.put("pageSize", "500");
        param.put("city", "杭州市");
        HnHttpUtils.getRequest("https://api.exhibition.example/v3/partner/partner/partnerList", param, TAG, new HnResponseHandler<LGFZhanHuiModel>(this, LGFZhanHuiModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The list is cleared only once a response arrives, so a failed request leaves the
                // previous entries in place.
                mData.clear();
                for (LGFZhanHuiModel.DBean.HomeZHBean.ZHBean model : this.model.getD().getList().getItems()) {
                    LGFTextModel tm = new LGFTextModel();
                    tm.id = model.id;
                    tm.name = model.title;
                    mData.add(tm);
                }
                // The adapter receives the same mData list it already holds, and the overlay is
                // shown only after the list is filled.
                mLGFTextAdapter.setNewData(mData);
                select_list_back.setVisibility(View.VISIBLE);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }


    /**
     * 展区列表
     */
    private void getPAVILION_LIST() {
        // Here the list is cleared before the request is sent, so after a failed request mData
        // holds no entries.
        mData.clear();
        RequestParam param = new RequestParam();
        param.put("page", "1");
        param.put("pageSize", "500");
        param.put("partnerid", partnerid);
        HnHttpUtils.getRequest("https://api.exhibition.example/v3/partner/partner/pavilionList", param, TAG, new HnResponseHandler<LGFZhanQuTypeModel>(this, LGFZhanQuTypeModel.class) {
            @Override
            public void hnSuccess(String response) {
                for (LGFZhanQuTypeModel.DBean.HomeZQTBean.ZQTBean model : this.model.getD().getList().getItems()) {
                    LGFTextModel tm = new LGFTextModel();
                    tm.id = model.id;
                    tm.name = model.title;
                    mData.add(tm);
                }
                mLGFTextAdapter.setNewData(mData);
                select_list_back.setVisibility(View.VISIBLE);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });

    }

    /**
     * 展会申请
     */
    private void postPARTNER_EXHIBITORS_ADD() {

        // Checks run in this order, and the first missing id shows its message and stops; all
        // three ids must be non-empty before anything is posted.
        if (exhibitorsid == null || exhibitorsid.isEmpty()) {
            Toast.makeText(this, "您未开仓", Toast.LENGTH_SHORT).show();
            return;
        }
        if (exhibitionid == null || exhibitionid.isEmpty()) {
            Toast.makeText(this, "请选择展区", Toast.LENGTH_SHORT).show();
            return;
        }
        if (partnerid == null || partnerid.isEmpty()) {
            Toast.makeText(this, "请选择活动", Toast.LENGTH_SHORT).show();
            return;
        }
        // This POST uses the loopj RequestParams type, unlike the RequestParam used for the GET
        // requests above.
        RequestParams param = new RequestParams();
        param.put("exhibitorsid", exhibitorsid);
        param.put("exhibitionid", exhibitionid);
        param.put("partnerid", partnerid);
        HnHttpUtils.postRequest("https://api.exhibition.example/v3/partner/partner/exhibitorsAdd", param, TAG, new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // A successful application closes the screen, while an error keeps it open and
                // shows the server message.
                finish();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });

    }


    /**
     * Fills the detail overlay for one activity; a response without a d object leaves the overlay
     * as it was.
     */
    private void getPARTNER_DETAIL(String partner_id) {
        RequestParam params = new RequestParam();
        params.put("partnerid", partner_id);

        HnHttpUtils.getRequest("https://api.exhibition.example/v3/partner/partner/partnerDetail", params, "首页展区详情", new HnResponseHandler<LGFZhanHuiDetailModel>(LGFZhanHuiDetailModel.class) {

            @Override
            public void hnSuccess(String response) {
                if (model.getD() == null) {
                    return;
                }

                text_view1.setText(model.getD().intro);
                text_view2.setText(model.getD().notice);
                text_view3.setText(model.getD().table);
                // Province, city, area and street are joined in that order with no separator
                // between them.
                text_view4.setText(model.getD().province + model.getD().city + model.getD().area + model.getD().address);
                text_view5.setText(model.getD().invite_phone);
                // The date range is written only when both timestamps are present, each formatted
                // as yyyy/MM/dd and joined by a hyphen; otherwise text_view6 keeps whatever it
                // showed before.
                if (model.getD().start_time != null && model.getD().end_time != null) {
                    text_view6.setText(HnDateUtils.stampToDate(model.getD().start_time,"yyyy/MM/dd")+"-"+HnDateUtils.stampToDate(model.getD().end_time, "yyyy/MM/dd"));
                }

                // img is a comma-separated list. Each entry becomes a full-width image 250dp tall.
                // Images added by an earlier call are removed first, so linear shows one set.
                linear.removeAllViews();
                // A value with no comma gives a single entry, so one url still yields one image.
                String[] imgs = model.getD().img.split(",");
                for (String url : imgs) {
                    FrescoImageView image = new FrescoImageView(LGFZhanHuiSQActivity.this);
                    image.setImageURI(url);
                    // 250dp is converted to pixels for the screen density, so the images keep the
                    // same physical height on every device.
                    RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(LGFZhanHuiSQActivity.this, 250));
                    linear.addView(image, lp1);
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }



    /**
     * Decides from the store info whether the user may apply. With store_id "0", need_buy_gift
     * equal to "0" or have_paid equal to "0" ends with a message, and otherwise certificationType
     * decides. With any other store_id, store_status "0" ends with the frozen message, and
     * anything else goes straight to getSellerData.
     */
    private void checkBindPhone() {
        HnHttpUtils.getRequest("/user/invite/checkStoreInfo", null, TAG, new HnResponseHandler<ShopCertification>(ShopCertification.class) {
            @Override
            public void hnSuccess(String response) {
                final ShopCertification.DBean mShopCertification = model.getD();
                //检测是否开仓
                if (mShopCertification.getStore_id().equals("0")) {
                    //检测是否已购买扫码礼包
                    if ("0".equals(mShopCertification.getNeed_buy_gift())) {
                        HnToastUtils.showToastShort("您未注册云商请先去首页完成云商开仓");
                    } else {
                        //检测是否支付开仓金
                        if ("0".equals(mShopCertification.getHave_paid())) {
                            HnToastUtils.showToastShort("您未注册云商请先去首页完成云商开仓");
                        } else {
                            //检测商家认证状态
                            certificationType();
                        }
                    }
                } else {
                    if (mShopCertification.getStore_status().equals("0")) {
                        HnToastUtils.showToastShort("云仓已冻结,暂时无法操作，请联系平台");
                    } else {
                        getSellerData();
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * 检测商家类型
     */
    private void certificationType() {
        RequestParams param = new RequestParams();
        // Only a response with code 0 is acted on. An is_submit other than "Y" ends with a
        // message; among submitted ones, status "Y" continues to getSellerData, "C" and "N" end
        // with a message, and any other status does nothing.
        HnHttpUtils.postRequest("/shop/certification/check", param, "检测认证类型", new HnResponseHandler<CertificationTypeModel>(CertificationTypeModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    if (!model.getD().getIs_submit().equals("Y")) {
                        HnToastUtils.showToastShort("您未注册云商请先去首页完成云商开仓");
                    } else if ("C".equals(model.getD().getCertification_status())) {
                        HnToastUtils.showToastShort("您未注册云商请先去首页完成云商开仓");
                    } else if ("Y".equals(model.getD().getCertification_status())) {
                        getSellerData();
                    } else if ("N".equals(model.getD().getCertification_status())) {
                        HnToastUtils.showToastShort("您未注册云商请先去首页完成云商开仓");
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * 云商卖家中心信息
     */
    private void getSellerData() {
        RequestParams param1 = new RequestParams();
        HnHttpUtils.postRequest("/shop/Shopgoods/myShop", param1, "云商中心", new HnResponseHandler<YunShopCenter>(YunShopCenter.class) {
            @Override
            public void hnSuccess(String response) {
                // The response can arrive after the screen has started closing; in that case no
                // application is sent.
                if (!isFinishing()) {

                    if (model.getD() == null) {
                        return;
                    }
                    // The shop id is turned into a string and the application is posted at once,
                    // making this the last step of the confirm chain.
                    exhibitorsid = model.getD().getShop().getId() + "";
                    postPARTNER_EXHIBITORS_ADD();

                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }


}
