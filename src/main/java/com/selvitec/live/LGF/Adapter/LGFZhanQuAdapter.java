/*
 * Binds seller rows showing company name, name, image, shop icon, a seller-kind label and an
 * animated live marker. The marker appears only while the anchor is live. A row tap either joins
 * the anchor's live room through startDirect or opens the shop detail screen for the item's id.
 * The play icon opens the video player. startDirect asks the server for the room's anchors and
 * builds an ordered list model holding the tapped anchor's position. It then starts the audience
 * screen with that model.
 */
package com.selvitec.live.LGF.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.selvitec.live.LGF.Model.LGFZhanQuModel;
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
 * 类名     ：LGFZhanQuAdapter
 */

public class LGFZhanQuAdapter extends BaseQuickAdapter<LGFZhanQuModel.DBean.HomeZQBean.ZQBean, BaseViewHolder> {

    /**
     * Shadows the inherited mContext; it launches every screen, including the one started from the
     * network callback.
     */
    private Context mContext;

    public LGFZhanQuAdapter(Context context, List<LGFZhanQuModel.DBean.HomeZQBean.ZQBean> data) {
        super(R.layout.adapder_ge_ren, data);
        this.mContext = context;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, final LGFZhanQuModel.DBean.HomeZQBean.ZQBean item) {
        FrescoImageView image_view1 = helper.getView(R.id.image_view1);
        FrescoImageView image_view2 = helper.getView(R.id.image_view2);
        SimpleDraweeView yin_yue = helper.getView(R.id.yin_yue);
        ImageView image_view3 = helper.getView(R.id.play_video);
        TextView text_view1 = helper.getView(R.id.text_view1);
        TextView text_view2 = helper.getView(R.id.text_view2);
        TextView text_view3 = helper.getView(R.id.text_view3);
        TextView text_view4 = helper.getView(R.id.text_view4);

        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("res://" + HnUtils.getPackageName() + "/" + R.drawable.img_living_anim)).build();
        yin_yue.setController(draweeController);

        // anchor_is_live must be non-null. Only the exact text Y counts as live; any other value,
        // including lowercase y, hides both the marker and the fourth label.
        if(item.anchor_is_live.equals("Y")){
            yin_yue.setVisibility(View.VISIBLE);
            text_view4.setVisibility(View.VISIBLE);
        }else {
            yin_yue.setVisibility(View.GONE);
            text_view4.setVisibility(View.GONE);
        }

        // Only certification_type exactly user_shop gets the personal-seller label; every other
        // non-null value gets the enterprise label.
        if(item.certification_type.equals("user_shop")){
            text_view3.setText("个人卖家");
        }else {
            text_view3.setText("企业卖家");
        }

        text_view1.setText(item.company_name);
        text_view2.setText(item.name);
        image_view1.setImageURI(item.img);
        image_view2.setImageURI(item.shop_icon);

        // The same live test decides the tap: a live anchor goes to the room, anyone else to the
        // shop page keyed by item id. Taps within a second after an accepted one are dropped.
        RxView.clicks(helper.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(item.anchor_is_live.equals("Y")){
                    startDirect(item.anchor_user_id);
                }else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ShopDetailActivity.class);
                    intent.putExtra("store_id", String.valueOf(item.id));
                    mContext.startActivity(intent);
                }
            }
        });

        // Only a null video hides the play icon; the player receives video, img and name
        // unchanged.
        image_view3.setVisibility(item.video == null ? View.GONE : View.VISIBLE);
        image_view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("video_url", item.video);
                intent.putExtra("video_cover", item.img);
                intent.putExtra("video_name", item.name);
                intent.setClass(mContext, CompanyVideoPlayActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void setNewData(List<LGFZhanQuModel.DBean.HomeZQBean.ZQBean> data) {
        // Keeps the caller's list itself and redraws every row.
        this.mData = data;
        notifyDataSetChanged();
    }


    /**
     * 直播
     */
    private void startDirect(final String user_id) {

        // An empty or null anchor id only shows the anchor-has-left toast and sends no request.
        if (TextUtils.isEmpty(user_id)) {
            HnToastUtils.showToastShort("主播已离开");
        } else {
            RequestParams params = new RequestParams();
            params.put("anchor_user_id", user_id);

            // The request carries just anchor_user_id, and the reply is parsed into
            // HnLiveRoomSwitchModel, which hnSuccess reads through the handler's model field.
            HnHttpUtils.postRequest("/live/live/room", params, "首页直播", new HnResponseHandler<HnLiveRoomSwitchModel>(HnLiveRoomSwitchModel.class) {
                @Override
                public void hnSuccess(String response) {
                    // Here model is the handler's parsed response. Inside the block below, a local
                    // list model with the same name shadows it.
                    if (model.getD() != null) {
                        List<HnLiveRoomSwitchModel.DBean.AnchorsBean> datas = model.getD().getAnchors();
                        // A missing or empty anchor list ends silently, with no toast and no
                        // screen.
                        if (datas != null && datas.size() > 0) {
                            HnLiveListModel model = new HnLiveListModel();
                            List<HnLiveListModel.LiveListBean> list = new ArrayList<>();
                            // Each anchor becomes one entry (empty first field, user id, live
                            // image), kept in server order. pos is set to the index of the anchor
                            // matching user_id, and the last match wins if there are several. E.g.
                            // anchors A, B, C with user_id B give three entries and pos 1. With no
                            // match, pos keeps the model's initial value.
                            for (int i = 0; i < datas.size(); i++) {
                                if (user_id.equals(datas.get(i).getUser_id())) {
                                    model.setPos(i);
                                }
                                HnLiveListModel.LiveListBean liveListBean = new HnLiveListModel.LiveListBean("", datas.get(i).getUser_id(), datas.get(i).getAnchor_live_img());
                                list.add(liveListBean);
                            }
                            model.setList(list);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("data", model);
                            // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a non-activity
                            // context. FLAG_ACTIVITY_CLEAR_TOP reuses an audience screen already
                            // in the task by closing the activities above it.
                            mContext.startActivity(new Intent(mContext, HnAudienceActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .putExtras(bundle));
                        }
                    }
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    // Any failure reported to the handler only shows the returned message.
                    HnToastUtils.showToastShort(msg);
                }
            });
        }
    }
}
