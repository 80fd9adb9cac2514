/*
 * Shows a wholesale goods detail screen. It reads the goods id, activity category and
 * self-operated flag from the launching intent, fetches the detail from one of two endpoints, and
 * fills a square banner (video first, then images), the price, discount and profit labels,
 * freight, sales, stock, service promises, a detail list and the shelf button. Taps are routed
 * through onClick. The shelf button first checks certification, then posts to a shelve or unshelve
 * endpoint and broadcasts RefreshGoodsStatusEvent over EventBus. The purchase path checks the
 * certification type and then redirects to a certification screen, opens the spec dialog, or
 * submits a wholesale order using the num, sku id and spec text that the sureClick callback
 * stored. Scrolling fades the top bar in over its height, which is measured after the first
 * layout, and Jzvd playback is released on pause and given first claim on the back key.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.Jzvd;

import com.hn.library.banner.HnBannerLayout;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.selvitec.live.Listener.ExhibitGoodsSizeListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.ExhibitGoodsDetailAdapter;
import com.selvitec.live.adapter.VideoViewAdapter;
import com.selvitec.live.dialog.GoodsSupplierMessageDialog;
import com.selvitec.live.eventbus.RefreshGoodsStatusEvent;
import com.selvitec.live.model.CertificationTypeModel;
import com.selvitec.live.model.SellerGoodsCommitModel;
import com.selvitec.live.model.ShopCheckCertification;
import com.selvitec.live.model.bean.YunShopCenter;
import com.selvitec.live.widget.RemindCertificationStoreFragment;
import com.selvitec.live.widget.SellerNoCertificationFragment;
import com.live.shoplib.ShopDialogFacade;
import com.live.shoplib.bean.ExhibitGoodsDetailModel;
import com.live.shoplib.other.ScreenUtils;
import com.live.shoplib.ui.dialog.ExhibitGoodsSelDialog;
import com.live.shoplib.widget.GoodsDetailScrollview;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description  商品详情
 */

public class ExhibitGoodsDetailActivity extends BaseActivity implements ExhibitGoodsSizeListener, View.OnClickListener, GoodsDetailScrollview.ScrollViewListener, SellerNoCertificationFragment.SellerCertificationListener, RemindCertificationStoreFragment.StoreCertificationListener {
    private LinearLayout ll_supplier_message;
    private LinearLayout ll_goods_price;
    private GoodsDetailScrollview sv_goods_detail;
    private ImageView iv_back_white;
    private ImageView iv_back_red;
    private RelativeLayout ll_zl;
    private RecyclerView mRecyclerView;
    private HnBannerLayout mBanner;
    private ViewPager mViewPager;
    private TextView mTvGoodsName;
    private TextView mTvPrice;
    private TextView mTvGoodsFreight;//运费
    private TextView mTvGoodsSell;
    private TextView mTvGoodsStore;//库存
    private TextView mTvGoodsSize;
    private TextView mTvServer1;
    private TextView mTvServer2;
    private TextView mTvServer3;
    private LinearLayout mLLServer;
    private String goods_id;
    private String act_catid;
    /**
     * Goods detail from the last successful request; stays null until then, so the service, spec
     * and supplier taps check it before use and requestOrder depends on it being loaded.
     */
    private ExhibitGoodsDetailModel.DEntity bean;
    /**
     * Height of the top bar ll_zl, measured once after the first layout; onScrollChanged uses it
     * as the distance over which the bar fades in.
     */
    private int height;
    //判断上下架 默认下架
    private boolean isExhibit;
    /**
     * 是否自营的商品
     */
    private boolean isUserGoods;
    private Button btn_purchase_goods_detail;
    private TextView tv_goods_name;
    private RelativeLayout rl_normal_discount;
    private TextView tv_profit_money;
    private TextView tv_normal_profit_money;
    private TextView tv_goods_detail_size;
    private TextView tv_select_goods_size;
    private TextView tv_normal_discount_money;
    private TextView tv_normal_money;
    private Button btn_goods_up_down;
    private RelativeLayout goods_ll_back;
    private View view_discount;
    private View view_message_line_top;
    /**
     * Banner sources in display order: the video URL first when the detail has one, then every
     * image URL; the same list feeds both the banner and VideoViewAdapter.
     */
    private List<String> mBannerList = new ArrayList<>();
    private boolean isCommitColor=false;
    /**
     * Pager adapter for the banner's ViewPager; it is replaced each time a detail response
     * arrives.
     */
    VideoViewAdapter adapter;
    @Override
    public int getContentViewId() {
        return R.layout.activity_exhibit_goods_detail;
    }


    /**
     * Binds the views and registers this activity as the click listener for the back, purchase,
     * shelf, supplier, service and spec rows, so onClick dispatches every tap by view id.
     */
    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        view_message_line_top = (View) findViewById(R.id.view_message_line_top);
        ll_supplier_message = (LinearLayout) findViewById(R.id.ll_supplier_message);
        tv_profit_money = (TextView) findViewById(R.id.tv_profit_money);
        tv_normal_profit_money = (TextView) findViewById(R.id.tv_normal_profit_money);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        view_discount = findViewById(R.id.view_discount);
        rl_normal_discount = (RelativeLayout) findViewById(R.id.rl_normal_discount);
        sv_goods_detail = (GoodsDetailScrollview) findViewById(R.id.sv_goods_detail);
        iv_back_red = (ImageView) findViewById(R.id.iv_back_red);
        iv_back_white = (ImageView) findViewById(R.id.iv_back_white);
        ll_zl = (RelativeLayout) findViewById(R.id.ll_zl);
        ll_goods_price = (LinearLayout) findViewById(R.id.ll_goods_price);
        mBanner = (HnBannerLayout) findViewById(R.id.mBanner);
        mTvGoodsName = (TextView) findViewById(R.id.mTvGoodsName);
        mTvPrice = (TextView) findViewById(R.id.mTvPrice);
        mTvGoodsFreight = (TextView) findViewById(R.id.mTvGoodsFreight);
        mTvGoodsSell = (TextView) findViewById(R.id.mTvGoodsSell);
        mTvGoodsStore = (TextView) findViewById(R.id.mTvGoodsStore);
        LinearLayout LLGoodsSize = (LinearLayout) findViewById(R.id.mLLGoodsSize);
        mTvGoodsSize = (TextView) findViewById(R.id.mTvGoodsSize);
        mLLServer = (LinearLayout) findViewById(R.id.mLLServer);
        mTvServer1 = (TextView) findViewById(R.id.mTvServer1);
        mTvServer2 = (TextView) findViewById(R.id.mTvServer2);
        mTvServer3 = (TextView) findViewById(R.id.mTvServer3);
        btn_purchase_goods_detail = (Button) findViewById(R.id.btn_purchase_goods_detail);
        btn_goods_up_down = (Button) findViewById(R.id.btn_goods_up_down);
        tv_goods_detail_size = (TextView) findViewById(R.id.tv_goods_detail_size);
        tv_select_goods_size = (TextView) findViewById(R.id.tv_select_goods_size);
        tv_normal_discount_money = (TextView) findViewById(R.id.tv_normal_discount_money);
        tv_normal_money = (TextView) findViewById(R.id.tv_normal_money);
        goods_ll_back = (RelativeLayout) findViewById(R.id.goods_ll_back);



        goods_ll_back.setOnClickListener(this);
        btn_purchase_goods_detail.setOnClickListener(this);
        btn_goods_up_down.setOnClickListener(this);
        ll_supplier_message.setOnClickListener(this);
        mLLServer.setOnClickListener(this);
        LLGoodsSize.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.goods_recy_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, the detail list lays out inside GoodsDetailScrollview and
        // scrolls with the page instead of scrolling on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Width and height both take the screen width, so the banner is square; on a 1080 px wide
        // screen it becomes 1080 x 1080.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBanner.getLayoutParams();
        params.width = ScreenUtils.getScreenW(this);
        params.height = ScreenUtils.getScreenW(this);
        mBanner.setLayoutParams(params);

        initListeners();
    }

    /**
     * Defers setup until the first global layout, because ll_zl has no real height before then.
     * The listener removes itself so it runs only once, and the scroll listener is attached only
     * after height is set, so onScrollChanged always sees the measured bar height; the red back
     * icon starts hidden.
     */
    private void initListeners() {
        ViewTreeObserver vto = ll_zl.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                ll_zl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = ll_zl.getHeight();
                iv_back_red.setImageAlpha(0);
                sv_goods_detail.setScrollViewListener(ExhibitGoodsDetailActivity.this);
            }
        });

    }

    /**
     * Reads the launch extras before requesting the detail, because getDetailsData reads act_catid
     * and isUserGoods to choose the endpoint and layout. An act_catid of "1" marks
     * discount-activity goods and gives the purchase button the discount background; isUserGoods
     * defaults to false.
     */
    @Override
    public void getInitData() {
        goods_id = getIntent().getStringExtra("goods_id");
        act_catid = getIntent().getStringExtra("act_catid");
        isUserGoods = getIntent().getBooleanExtra("isUserGoods", false);
        getDetailsData(goods_id);
        if (!TextUtils.isEmpty(act_catid) && act_catid.equals("1")) {
            btn_purchase_goods_detail.setBackground(getResources().getDrawable(R.drawable.bg_discount_exhibit));
        }

    }

    /**
     * 选择完商品规格 直接批发
     *
     * @param num
     * @param sid
     * @param stxt
     */
    private void requestOrder(String num, String sid, String stxt) {
        // The goods and supplier ids come from bean, so this must run only after the detail has
        // loaded.
        RequestParams param = new RequestParams();
        param.put("num",num);
        param.put("sku_id",sid);
        param.put("goods_id",bean.getGoods_id());
        param.put("supplier_id",bean.getSupplier_id());
        param.put("goods_spec_details",stxt);
        HnHttpUtils.postRequest("/shop/storebuyorder/submit",param,"批发订单",new HnResponseHandler<SellerGoodsCommitModel>(SellerGoodsCommitModel.class) {
            @Override
            public void hnSuccess(String response) {
                Intent intent = new Intent();
                intent.putExtra("orderDetail",model);
                intent.setClass(ExhibitGoodsDetailActivity.this, SellerGoodsCommitActivity.class);
                startActivity(intent);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * 获取数据
     *
     * @param goods_id
     */
    public void getDetailsData(String goods_id) {
        // Shows the discount strip for activity goods, then posts goods_id to the store endpoint
        // for self-operated goods or to the supplier endpoint otherwise, and fills the page from
        // the response.
        RequestParams param = new RequestParams();
        param.put("goods_id", goods_id);
        if (!TextUtils.isEmpty(act_catid) && act_catid.equals("1")) {
            view_discount.setVisibility(View.VISIBLE);
        }
        String url = "";
        if (isUserGoods) {
            url = "/shop/suppliergoods/storeGoodsDetails";
        } else {
            url = "http://api.shop.example/v3/shop/Suppliergoods/goodsDetails";
        }
        HnHttpUtils.postRequest(url, param, "商品详情", new HnResponseHandler<ExhibitGoodsDetailModel>(ExhibitGoodsDetailModel.class) {
            @Override
            public void hnSuccess(String response) {

                // Ignores empty responses and responses that arrive while the activity is
                // finishing, so views of a closing screen are not touched.
                if (model.getD() != null && !isFinishing()) {
                    bean = model.getD();
                    // Each response creates a new ViewPager, adds it to the banner and gives it a
                    // new VideoViewAdapter over mBannerList.
                    mViewPager = new ViewPager(ExhibitGoodsDetailActivity.this);
                    // The video URL is added before the images, so it becomes the first banner
                    // page.
                    if(!TextUtils.isEmpty(model.getD().getGoods_video())){
                        mBannerList.add(model.getD().getGoods_video());
                    }
                    mBannerList.addAll(model.getD().getGoods_imgs());
                    mBanner.setViewUrls(mBannerList);
                    adapter = new VideoViewAdapter(ExhibitGoodsDetailActivity.this, mBannerList);
                    mBanner.addView(mViewPager);
                    mViewPager.setAdapter(adapter);


                    //活动显示折扣价格
                    if (!TextUtils.isEmpty(act_catid) && act_catid.equals("1")) {
                        // Discount goods hide the normal price row and show the discount block
                        // instead. Each price pair prints one value when min equals max, otherwise
                        // "min-max"; for example, supplier prices 9.9 and 19.9 print as
                        // "￥9.9-19.9", with each value passed through completeString.
                        ll_goods_price.setVisibility(View.GONE);
                        rl_normal_discount.setVisibility(View.VISIBLE);
                        if (model.getD().getGoods_multiple_price().equals(model.getD().getGoods_multiple_max_price())) {
                            tv_normal_discount_money.setText(StringCompleteUtils.completeString(String.valueOf(model.getD().getGoods_multiple_price())));
                        } else {
                            tv_normal_discount_money.setText(MessageFormat.format("{0}-{1}", StringCompleteUtils.completeString(String.valueOf(model.getD().getGoods_multiple_price())), StringCompleteUtils.completeString(String.valueOf(model.getD().getGoods_multiple_max_price()))));
                        }
                        if (model.getD().getGoods_supplier_price().equals(model.getD().getGoods_supplier_max_price())) {
                            tv_normal_money.setText(MessageFormat.format("￥{0}", StringCompleteUtils.completeString(String.valueOf(model.getD().getGoods_supplier_price()))));
                        } else {
                            tv_normal_money.setText(MessageFormat.format("￥{0}-{1}", StringCompleteUtils.completeString(String.valueOf(model.getD().getGoods_supplier_price())), StringCompleteUtils.completeString(String.valueOf(model.getD().getGoods_supplier_max_price()))));
                        }
                        // Sets strike-through and anti-alias on the original-price label; setFlags
                        // replaces the paint's existing flags with these two.
                        tv_normal_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
                        if (model.getD().getMin_cash().equals(model.getD().getMax_cash())) {
                            tv_profit_money.setText(MessageFormat.format("赚￥{0}", StringCompleteUtils.completeString(model.getD().getMin_cash())));
                        } else {
                            tv_profit_money.setText(MessageFormat.format("赚￥{0}-{1}", StringCompleteUtils.completeString(model.getD().getMin_cash()), StringCompleteUtils.completeString(model.getD().getMax_cash())));
                        }
                    }
                    //非自营的商品
                    if (!isUserGoods) {
                        // Supplier goods also get the profit label, with the same single-value or
                        // range rule applied to min_cash and max_cash.
                        if (model.getD().getMin_cash().equals(model.getD().getMax_cash())) {
                            tv_normal_profit_money.setText(MessageFormat.format("赚￥{0}", StringCompleteUtils.completeString(model.getD().getMin_cash())));
                        } else {
                            tv_normal_profit_money.setText(MessageFormat.format("赚￥{0}-{1}", StringCompleteUtils.completeString(model.getD().getMin_cash()), StringCompleteUtils.completeString(model.getD().getMax_cash())));
                        }
                    }

                    //供应商是0 隐藏供应商信息
                    if (model.getD().getSupplier_id().equals("0")) {
                        ll_supplier_message.setVisibility(View.GONE);
                        view_message_line_top.setVisibility(View.GONE);
                    } else {
                        ll_supplier_message.setVisibility(View.VISIBLE);
                        view_message_line_top.setVisibility(View.VISIBLE);
                    }
                    mTvGoodsName.setText(model.getD().getGoods_name());
                    // The sale price uses a tilde for its range ("min~max") rather than the dash
                    // used in the discount block.
                    if (model.getD().getMin_price().equals(model.getD().getMax_price())) {
                        mTvPrice.setText(StringCompleteUtils.completeString(model.getD().getMin_price()));
                    } else {
                        mTvPrice.setText(MessageFormat.format("{0}~{1}", StringCompleteUtils.completeString(model.getD().getMin_price()), StringCompleteUtils.completeString(model.getD().getMax_price())));
                    }
                    // This local adapter shadows the adapter field; it renders
                    // bean.getGoods_detail() in the detail list.
                    ExhibitGoodsDetailAdapter adapter = new ExhibitGoodsDetailAdapter(ExhibitGoodsDetailActivity.this, bean.getGoods_detail());
                    mRecyclerView.setAdapter(adapter);
                    adapter.getItemCount();
                    adapter.notifyDataSetChanged();
                    // When completeEmpty reports the shop fee as empty, the free-shipping label is
                    // shown; otherwise the label shows the formatted fee.
                    if (StringCompleteUtils.completeEmpty(model.getD().getShop_fee())) {
                        mTvGoodsFreight.setText("包邮");
                    } else {
                        mTvGoodsFreight.setText(String.format("运费：¥%s", StringCompleteUtils.completeString(model.getD().getShop_fee())));
                    }
                    mTvGoodsSell.setText(model.getD().getGoods_sales());
                    mTvGoodsStore.setText(model.getD().getGoods_stock());

                    // Up to three promises fill the three labels, and any beyond the third are not
                    // shown. An empty list hides the whole service row. For example, with two
                    // promises the first two labels are shown and the third keeps its layout
                    // visibility.
                    if (model.getD().getGoods_promise().size() >= 1) {
                        mTvServer1.setVisibility(View.VISIBLE);
                        mTvServer1.setText(model.getD().getGoods_promise().get(0));
                    } else {
                        mLLServer.setVisibility(View.GONE);
                    }
                    if (model.getD().getGoods_promise().size() >= 2) {
                        mTvServer2.setVisibility(View.VISIBLE);
                        mTvServer2.setText(model.getD().getGoods_promise().get(1));
                    }
                    if (model.getD().getGoods_promise().size() >= 3) {
                        mTvServer3.setVisibility(View.VISIBLE);
                        mTvServer3.setText(model.getD().getGoods_promise().get(2));
                    }
                    // is_shelf 1 means the goods are on the shelf. isExhibit mirrors that state,
                    // and the button text offers the opposite action, which exhibitGoods later
                    // performs.
                    if (model.getD().getIs_shelf() == 1) {
                        isExhibit = true;
                        btn_goods_up_down.setText("下架");
                    } else {
                        isExhibit = false;
                        btn_goods_up_down.setText("上架");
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
     * ExhibitGoodsSizeListener callback; color "red", size "XL" and count 2 display as "red XL
     * 2件".
     */
    @Override
    public void sendSize(String color, String size, int count) {
        mTvGoodsSize.setText(MessageFormat.format("{0} {1} {2}件", color, size, count));
    }


    /**
     * Dispatches taps by view id. The taps that open dialogs need bean, so they do nothing before
     * the detail loads. Self-operated goods are refused at the purchase button before any
     * certification request is sent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_ll_back:
                finish();
                break;
            case R.id.mLLServer:
                if (bean != null) {
                    ShopDialogFacade.showExhibitGoodsAttrPro(getFragmentManager(), bean, "服务说明");
                }
                break;
            case R.id.btn_goods_up_down:
                checkStoreStatus();
                break;
            case R.id.btn_purchase_goods_detail://批发
                if(isUserGoods){
                    HnToastUtils.showCenterToast("自营商品不能采购");
                    return;
                }
                certificationType();
                break;
            case R.id.mLLGoodsSize:
                if (bean != null) {
                    // An empty action tag makes this dialog only record the chosen spec through
                    // sureClick; the purchase path passes "批发" instead, which continues into the
                    // order flow.
                    ShopDialogFacade.showSellerGoodsSel(bean, act_catid, getFragmentManager(), "", sureClick, true, isUserGoods);
                }
                break;
            case R.id.ll_supplier_message:  //点击供应商信息
                if (bean != null) {
                    GoodsSupplierMessageDialog dialog = GoodsSupplierMessageDialog.newInstance(bean.getSupplier_id());
                    dialog.show(getFragmentManager(), "供应商信息");
                }
                break;
        }
    }

    /**
     * Selection state written by sureClick and read by certificationType; once all three are
     * non-empty, the purchase path submits an order directly instead of reopening the spec dialog.
     */
    private String stxt;
    private String sid;
    private String num;
    /**
     * Receives the confirmed quantity, sku id, spec text and action tag. It keeps the text after
     * the colon in each ';'-separated "key:value" pair and joins those values with commas; for
     * example, s = "color:red;size:XL" with n = "2" gives stxt "red,XL" and the label "red,XL,2件".
     */
    ExhibitGoodsSelDialog.OnSureClick sureClick = new ExhibitGoodsSelDialog.OnSureClick() {
        @Override
        public void click(String n, String i, String s, String go) {
            num = n;
            sid = i;
            stxt = s;
            tv_goods_detail_size.setText("已选");
            String[] split = s.split(";");
            StringBuffer stringBuffer = new StringBuffer();
            if (split == null || split.length == 0) {
            } else if (split.length == 1) {
                String[] split1 = split[0].split(":");
                stringBuffer.append(split1[1]);
            } else {
                for (int j = 0; j < split.length; j++) {
                    if (j == split.length - 1) {
                        String[] split1 = split[j].split(":");
                        stringBuffer.append(split1[1]);
                    } else {
                        String[] split1 = split[j].split(":");
                        stringBuffer.append(split1[1]).append(",");
                    }
                }
            }
            // stxt becomes the values-only text, and that is what requestOrder later sends as
            // goods_spec_details.
            stxt = stringBuffer.toString();
            // The quantity is appended to the buffer only after stxt has been taken from it, so
            // stxt excludes the count.
            tv_select_goods_size.setText(stringBuffer.append(",").append(num).append("件"));
            // Only a confirmation made from the purchase path ("批发") loops back into
            // certificationType to place the order.
            if (TextUtils.equals(go, "批发")) {
                certificationType();
            }

        }
    };

    /**
     * Checks the seller's certification before wholesale buying. Nothing happens unless the
     * response code is 0, and a status other than empty, "C", "Y" or "N" also does nothing.
     */
    private void certificationType() {
        RequestParams param = new RequestParams();
        HnHttpUtils.postRequest("/shop/certification/check", param, "检测认证类型", new HnResponseHandler<CertificationTypeModel>(CertificationTypeModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Empty status sends the user to the certification center with
                // mustShopCertification set; "C" and "N" both open the certification status screen
                // with isShop set.
                if (model.getC() == 0) {
                    if (TextUtils.isEmpty(model.getD().getCertification_status())) {//没有商家认证,去认证
                        Intent intent = new Intent(ExhibitGoodsDetailActivity.this, CertificationCenterActivity.class);
                        intent.putExtra("mustShopCertification", true);
                        startActivity(intent);
                    } else if ("C".equals(model.getD().getCertification_status())) {
                        //商家认证被驳回
                        Intent intent = new Intent(ExhibitGoodsDetailActivity.this, UserCertificationStateActivity.class);
                        intent.putExtra("isShop", true);
                        startActivity(intent);


                    } else if ("Y".equals(model.getD().getCertification_status())) {
                        //通过商家认证 判读商家认证类型
                        if (model.getD().getShop_certification_type().equals("user_shop")) {
                            RemindCertificationStoreFragment dialog = new RemindCertificationStoreFragment();
                            dialog.setSelect(ExhibitGoodsDetailActivity.this);
                            dialog.show(getSupportFragmentManager(), "商家认证");
                        } else {

                            // For other certified types, discount goods are refused. A stored
                            // selection is submitted at once; otherwise the spec dialog opens
                            // tagged "批发", so confirming it returns here through sureClick with
                            // the selection filled.
                            if (!TextUtils.isEmpty(act_catid) && act_catid.equals("1")) {
                                HnToastUtils.showToastShort("折扣商品不能批发");
                            } else if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(sid) && !TextUtils.isEmpty(stxt)) {
                                requestOrder(num, sid, stxt);
                            } else {
                                ShopDialogFacade.showSellerGoodsSel(bean, act_catid, getFragmentManager(), "批发", sureClick, true, isUserGoods);
                            }
                        }

                    } else if ("N".equals(model.getD().getCertification_status())) {
                        Intent intent = new Intent(ExhibitGoodsDetailActivity.this, UserCertificationStateActivity.class);
                        intent.putExtra("isShop", true);
                        startActivity(intent);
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
     * 上下架商品
     */
    private void exhibitGoods() {

        RequestParams params = new RequestParams();
        params.put("goods_id", String.valueOf(goods_id));
        // The endpoint depends on two flags: self-operated goods use the Comgoods lower/shelf
        // paths, and supplier goods use the supplier lower/add endpoints.
        String url="";
        if(isUserGoods){
            if (isExhibit) {
                url="/shop/Comgoods/lower";
        } else {
            url="/shop/Comgoods/shelf";
        }
        }else{
            if (isExhibit) {
                url="http://api.shop.example/v3/shop/Suppliergoods/lower";
            } else {
                url="http://api.shop.example/v3/shop/Suppliergoods/add";
            }
        }
        HnHttpUtils.postRequest(url, params, "上下架", new HnResponseHandler<YunShopCenter>(YunShopCenter.class) {
            @Override
            public void hnSuccess(String response) {
                // After success, isExhibit and the button text flip to the new state, and
                // RefreshGoodsStatusEvent is posted on the default EventBus for any subscriber.
                if (isExhibit) {
                    Toast.makeText(ExhibitGoodsDetailActivity.this, "下架成功", Toast.LENGTH_SHORT).show();
                    isExhibit = false;
                    btn_goods_up_down.setText("上架");
                    //发送通知，刷新已上架，未上架数量
                    EventBus.getDefault().post(new RefreshGoodsStatusEvent());
                } else {
                    Toast.makeText(ExhibitGoodsDetailActivity.this, "上架成功", Toast.LENGTH_SHORT).show();
                    isExhibit = true;
                    btn_goods_up_down.setText("下架");
                    //发送通知，刷新已上架，未上架数量
                    EventBus.getDefault().post(new RefreshGoodsStatusEvent());
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });

    }

    /**
     * 检测认证状态
     */
    private void checkStoreStatus() {
        // Sends no parameters and reads the reply as ShopCheckCertification; a null body is
        // ignored, and a non-zero code shows the server message.
        HnHttpUtils.postRequest("/shop/certification/check", null, "认证状态", new HnResponseHandler<ShopCheckCertification>(ShopCheckCertification.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getD() != null) {
                    if (model.getC() == 0) {
                        ShopCheckCertification.DBean d = model.getD();
                        // With a submitted application, status "Y" proceeds to exhibitGoods. For
                        // "C" or "N", an empty shop certification type opens the status screen,
                        // and a non-empty type still proceeds. Any other status does nothing.
                        if ("Y".equals(d.getIs_submit())) { //有提交过申请
                            if ("C".equals(d.getCertification_status())) {//商家认证被驳回
                                if (TextUtils.isEmpty(d.getIs_shop_certification_type())) {
                                    Intent intent = new Intent(ExhibitGoodsDetailActivity.this, UserCertificationStateActivity.class);
                                    intent.putExtra("isShop", true);
                                    startActivity(intent);
                                } else {
                                    exhibitGoods();
                                }
                            } else if ("Y".equals(d.getCertification_status())) {//通过商家认证
                                exhibitGoods();
                            } else if ("N".equals(d.getCertification_status())) {
                                if (TextUtils.isEmpty(d.getIs_shop_certification_type())) {
                                    Intent intent = new Intent(ExhibitGoodsDetailActivity.this, UserCertificationStateActivity.class);
                                    intent.putExtra("isShop", true);
                                    startActivity(intent);
                                } else {
                                    exhibitGoods();
                                }
                            }
                        } else {//未提交   弹出提醒
                            // Without a submitted application, SellerNoCertificationFragment is
                            // shown, and its callback setSellerCertification opens the
                            // certification center.
                            SellerNoCertificationFragment noCertificationFragment = new SellerNoCertificationFragment();
                            noCertificationFragment.setExit(ExhibitGoodsDetailActivity.this);
                            noCertificationFragment.show(getSupportFragmentManager(), "确认退出");


                        }
                    } else {
                        HnToastUtils.showToastShort(model.getM());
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
     * Fades the top bar in while the scroll offset is within the bar height. With height 200 and y
     * 50, the scale is 0.25 and the alpha is 63 after the cast, so the bar becomes white at alpha
     * 63, the back button background and white icon drop to 192, and the title text turns black at
     * alpha 63.
     */
    @Override
    public void onScrollChanged(GoodsDetailScrollview scrollView, int x, int y, int oldx, int oldy) {
        if (y<= height) {
            isCommitColor=false;
            float scale = (float) y / height;
            float alpha = (255 * scale);
            ll_zl.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            goods_ll_back.getBackground().setAlpha(255 - (int) alpha);
            iv_back_white.setImageAlpha(255 - (int) alpha);
            iv_back_red.setImageAlpha(0);
            tv_goods_name.setTextColor(Color.argb((int) alpha, 0, 0, 0));
        } else {
            // Past the bar height, the bar is fully opaque, the white back icon and its background
            // are hidden, the red icon is shown, and the title uses the normal black text color.
            if (!isCommitColor) {
                ll_zl.setBackgroundColor(Color.argb(255, 255, 255, 255));
                goods_ll_back.getBackground().setAlpha(0);
                iv_back_white.setImageAlpha(0);
                iv_back_red.setImageAlpha(255);
                tv_goods_name.setTextColor(getResources().getColor(R.color.comm_text_color_black));
            }
        }
    }

    /**
     * Callback from SellerNoCertificationFragment; it opens the certification center without the
     * mustShopCertification extra, unlike setCertification.
     */
    @Override
    public void setSellerCertification() {
        Intent intent = new Intent(this, CertificationCenterActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every Jzvd player so the banner video stops when the screen leaves the
        // foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd reports that it handled the back key, the activity stays open and only the
        // player reacts.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Callback from RemindCertificationStoreFragment; it opens the certification center with
     * mustShopCertification set to true.
     */
    @Override
    public void setCertification() {
        Intent intent = new Intent(this, CertificationCenterActivity.class);
        intent.putExtra("mustShopCertification", true);
        startActivity(intent);
    }
}
