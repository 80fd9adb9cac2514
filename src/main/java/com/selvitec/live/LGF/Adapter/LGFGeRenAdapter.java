/*
 * Binds seller rows that show a cover image, a shop icon, a personal or company seller label, a
 * name line and an animated live indicator. A tap on the row takes one of two paths. When the
 * anchor is live it calls startDirect, which posts the anchor id to the room endpoint and opens
 * the audience screen on the returned anchor list. Otherwise it opens the company video player. A
 * tap on the shop icon opens that store's detail page. setNewData replaces the backing list and
 * redraws all rows.
 */
package com.selvitec.live.LGF.Adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.LGF.Model.LGFGeRenModel;
import com.selvitec.live.R;
import com.selvitec.live.newdata.CompanyVideoPlayActivity;
import com.selvitec.live.newdata.ShopDetailActivity;
import com.selvitec.livelibrary.model.HnLiveListModel;
import com.selvitec.livelibrary.model.HnLiveRoomSwitchModel;
import com.selvitec.livelibrary.ui.audience.activity.HnAudienceActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.loopj.android.http.RequestParams;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 直播填充
 */
public class LGFGeRenAdapter extends BaseQuickAdapter<LGFGeRenModel.DBean.HomeGRBean.GRBean, BaseViewHolder> {

    /**
     * Click handlers use the mContext inherited from the base adapter.
     */
    public LGFGeRenAdapter(List<LGFGeRenModel.DBean.HomeGRBean.GRBean> list) {
        super(R.layout.adapder_ge_ren, list);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, LGFGeRenModel.DBean.HomeGRBean.GRBean item) {
        FrescoImageView image_view1 = helper.getView(R.id.image_view1);
        FrescoImageView image_view2 = helper.getView(R.id.image_view2);
        SimpleDraweeView yin_yue = helper.getView(R.id.yin_yue);
        ImageView image_view3 = helper.getView(R.id.play_video);
        TextView text_view1 = helper.getView(R.id.text_view1);
        TextView text_view2 = helper.getView(R.id.text_view2);
        TextView text_view3 = helper.getView(R.id.text_view3);
        TextView text_view4 = helper.getView(R.id.text_view4);

        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)//自动播放gif动画
                .setUri(Uri.parse("res://" + HnUtils.getPackageName() + "/" + R.drawable.img_living_anim))
                .build();
        yin_yue.setController(draweeController);
        // anchor_is_live must not be null. "Y" shows the indicator and its text, and any other
        // value hides both. Both branches set visibility because rows are reused.
        if (item.anchor_is_live.equals("Y")) {
            yin_yue.setVisibility(View.VISIBLE);
            text_view4.setVisibility(View.VISIBLE);
        } else {
            yin_yue.setVisibility(View.GONE);
            text_view4.setVisibility(View.GONE);
        }

        // "user_shop" gives the personal-seller label, and every other non-null value gives the
        // company label.
        if (item.certification_type.equals("user_shop"))
            text_view3.setText("个人卖家");
        else
            text_view3.setText("企业卖家");

        // When company_name is null the row is treated as a store. Commas in the brand table
        // become spaces, so "a,b" shows as "a b".
        if (item.company_name == null) {
            text_view1.setText(item.store_name);
            String table = item.table.replaceAll(",", " ");
            // Only a table of exactly "," maps to " " and gets the placeholder. An empty table
            // stays "" and shows as blank text.
            if (table.equals(" "))
                text_view2.setText("暂无主营品牌");
            else
                text_view2.setText(table);
        } else {
            // A company row shows the company name over the item name.
            text_view1.setText(item.company_name);
            text_view2.setText(item.name);
        }

        image_view1.setImageURI(item.img);
        image_view2.setImageURI(item.shop_icon);
        // The icon has its own listener, so tapping it opens the store and does not trigger the
        // row click below.
        image_view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, ShopDetailActivity.class);
                intent.putExtra("store_id", String.valueOf(item.store_id));
                mContext.startActivity(intent);
            }
        });
        // Throttled to one tap per second. The live check reads the item as it was when the row
        // was bound.
        RxView.clicks(helper.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (item.anchor_is_live.equals("Y")) {
                    startDirect(item.anchor_user_id);
                } else {
                    // The video fields are passed exactly as stored, so a null stays null in the
                    // extras.
                    Intent intent = new Intent();
                    intent.putExtra("video_url", item.video);
                    intent.putExtra("video_cover", item.img);
                    intent.putExtra("video_name", item.name);
                    intent.setClass(mContext, CompanyVideoPlayActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setNewData(List<LGFGeRenModel.DBean.HomeGRBean.GRBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * A null or empty id only shows a toast, and no request is sent.
     */
    private void startDirect(final String anchorId) {
        if (TextUtils.isEmpty(anchorId)) {
            HnToastUtils.showToastShort("主播已离开");
        } else {
            RequestParams params = new RequestParams();
            params.put("anchor_user_id", anchorId);
            HnHttpUtils.postRequest("/live/live/room", params, "首页直播", new HnResponseHandler<HnLiveRoomSwitchModel>(HnLiveRoomSwitchModel.class) {
                @Override
                public void hnSuccess(String responseString) {
                    // If the payload or the anchor list is missing or empty, the method returns
                    // without a message and no screen opens.
                    if (model.getD() == null) return;
                    List<HnLiveRoomSwitchModel.DBean.AnchorsBean> datas = model.getD().getAnchors();
                    if (datas == null || datas.size() <= 0) return;
                    // From here on, `model` means this new local, which hides the handler's
                    // response field that the lines above read.
                    HnLiveListModel model = new HnLiveListModel();
                    List<HnLiveListModel.LiveListBean> list = new ArrayList<>();
                    // Each anchor becomes one list entry, and pos marks the entry whose user id
                    // equals the tapped id. With anchors A, B, C and B tapped, pos is 1 and three
                    // entries are built. If several match, the last one wins. If none match,
                    // setPos is never called.
                    for (int i = 0; i < datas.size(); i++) {
                        if (anchorId.equals(datas.get(i).getUser_id())) {
                            model.setPos(i);
                        }
                        HnLiveListModel.LiveListBean bean = new HnLiveListModel.LiveListBean("", datas.get(i).getUser_id(), datas.get(i).getAnchor_live_img());
                        list.add(bean);
                    }
                    model.setList(list);

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", model);
                    // The list goes in as a Parcelable under "data". NEW_TASK lets a non-activity
                    // context start the screen, and CLEAR_TOP removes activities above an existing
                    // instance.
                    mContext.startActivity(new Intent(mContext, HnAudienceActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle));
                }

                @Override
                public void hnErr(int errCode, String errMsg) {
                    // On failure the server's message is shown as a toast.
                    HnToastUtils.showToastShort(errMsg);
                }
            });
        }
    }
}
