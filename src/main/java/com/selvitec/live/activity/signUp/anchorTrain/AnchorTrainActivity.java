/*
 * Shows training packages fetched from the server as a vertical list of groups, where each group
 * row holds its own two-column grid of items. When the request in getInitData succeeds, the outer
 * adapter is reloaded, and binding each group row builds a fresh inner adapter for that group's
 * items. Tapping an item opens TrainMessageActivity with the item's act_gid. For share callbacks,
 * a place code is mapped to a share platform, a fixed web page is sent, and the share dialog
 * closes as soon as sharing starts.
 */
package com.selvitec.live.activity.signUp.anchorTrain;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.Listener.ShareAnchorTrainListener;
import com.selvitec.live.Listener.ShareAppListener;
import com.selvitec.live.R;
import com.selvitec.live.model.AchorTrainModel;
import com.selvitec.live.widget.ShareAnchorTrainDialogFragment;
import com.hykj.base.adapter.recyclerview2.BaseViewHolder;
import com.hykj.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.hykj.base.utils.DisplayUtils;
import com.hykj.base.utils.view.DividerGridItemDecoration;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class AnchorTrainActivity extends BaseActivity implements ShareAppListener, ShareAnchorTrainListener {

    private RecyclerView rvTitle;
    private SimpleRecycleViewAdapter titleAdapter;
    /**
     * Passed as the starting list to every inner grid adapter built while binding a group row,
     * before that adapter is reloaded with the group's own items.
     */
    private List<AchorTrainModel.DBean.ListBean> contentDataList = new ArrayList<>();
    private DividerGridItemDecoration decoration;
    /**
     * Starts empty and the outer adapter is built over it, so the screen shows no groups until the
     * request in getInitData succeeds.
     */
    private List<AchorTrainModel.DBean> titleDataList = new ArrayList<>();
    private ShareAnchorTrainDialogFragment dialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_anchor_train;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("主播认证套餐");

        initRecyclerView();
    }

    private void initRecyclerView() {
        rvTitle = (RecyclerView) findViewById(R.id.rv_title_rv);
        titleAdapter = createTitleAdapter(titleDataList);
        int gap = DisplayUtils.size2px(1, 1);
        decoration = new DividerGridItemDecoration(this, R.drawable.divider_bg_v_1dp, R.drawable.divider_bg_v_1dp, gap, gap);
        // A vertical linear layout gives one full-width row per group, and each row lays out its
        // own grid.
        rvTitle.setLayoutManager(new LinearLayoutManager(this));
        rvTitle.setAdapter(titleAdapter);
    }

    @Override
    public void getInitData() {
        RequestParam param = new RequestParam();
        // The response body is parsed into AchorTrainModel by the handler, which exposes it to the
        // callbacks as model.
        HnHttpUtils.getRequest("/shop/activity/getPinkGoodsList", param, "学员报名信息", new HnResponseHandler<AchorTrainModel>(AchorTrainModel.class) {
            @Override
            public void hnSuccess(String responseMsg) {
                // Passing true makes the reload apply the groups from getD() to the outer list in
                // a single call.
                titleAdapter.reloadListView(model.getD(), true);
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                // On failure the server message is shown as a short toast, and the list keeps
                // whatever it showed before.
                HnToastUtils.showToastShort(errMsg);
            }
        });
    }

    private SimpleRecycleViewAdapter<AchorTrainModel.DBean.ListBean> createContentAdapter(List<AchorTrainModel.DBean.ListBean> list) {
        return new SimpleRecycleViewAdapter<AchorTrainModel.DBean.ListBean>(this, list, R.layout.item_anchor_train_h5) {
            @Override
            public void BindData(BaseViewHolder holder, final AchorTrainModel.DBean.ListBean item, int position, @NonNull List<Object> payloads) {
                ((SimpleDraweeView)holder.getView(R.id.iv_img)).setImageURI(item.getGoods_img());
                holder.setText(R.id.tv_title, item.getGoods_name());
                // The count gets a 人 suffix, so a pink_num of 12 shows as "12人", and the price
                // gets a ￥ prefix.
                holder.setText(R.id.tv_num, item.getPink_num() + "人");
                holder.setText(R.id.tv_price, "￥" + item.getGift_price());
                holder.setOnClickListener(R.id.cl_content, new Object(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, TrainMessageActivity.class);
                        // The id is sent as a String extra, so an act_gid of 5 arrives as "5".
                        intent.putExtra("act_gid", String.valueOf(item.getAct_gid()));
                        startActivity(intent);
                    }
                });
            }
        };
    }

    private SimpleRecycleViewAdapter<AchorTrainModel.DBean> createTitleAdapter(List<AchorTrainModel.DBean> list) {
        return new SimpleRecycleViewAdapter<AchorTrainModel.DBean>(this, list, R.layout.item_anchor_train_rv) {
            @Override
            public void BindData(BaseViewHolder holder, final AchorTrainModel.DBean item, int position, @NonNull List<Object> payloads) {
                holder.setText(R.id.tv_title, item.getTitle());
                RecyclerView rvContent = (RecyclerView) holder.getView(R.id.rv_content);
                // A new adapter and layout manager are made on every bind, so a recycled row drops
                // the grid of the group it showed before and shows only this group's items.
                SimpleRecycleViewAdapter contentAdapter = createContentAdapter(contentDataList);
                // The grid has a span of 2, so a group with five items takes three rows and the
                // last row has one cell.
                rvContent.setLayoutManager(new GridLayoutManager(AnchorTrainActivity.this, 2));
                rvContent.setAdapter(contentAdapter);
                contentAdapter.reloadListView(item.getList(), true);
            }
        };
    }

    @Override
    public void shareApp(String place) {

    }

    /**
     * Only onStart acts, and the result, error and cancel callbacks leave the screen unchanged.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
            // The dialog field may be null, so it is checked before the dialog is dismissed when
            // sharing begins.
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * 分享邀请
     */
    private void shareInvite(SHARE_MEDIA platform, final AchorTrainModel.DBean.ListBean item) {
        Log.e(TAG, "shareInvite: ++++++++++++++");
        // The link, title, description and thumbnail are constants, so every item shares the same
        // page no matter which item was passed in.
        UMWeb web = new UMWeb("http://h5.share.example/share/share.html?goods_id=90300");
        web.setTitle("浙里展第四期培训");
        web.setDescription("大家快来学习吧");
        UMImage thumb = new UMImage(mActivity, R.drawable.weimei);
        web.setThumb(thumb);
        ShareAction mShareAction = new ShareAction(mActivity);
        // setCallback sends share progress to mUMShareListener before share() starts the share on
        // the chosen platform.
        mShareAction.withMedia(web).setPlatform(platform).setCallback(mUMShareListener).share();
    }

    @Override
    public void shareAnchorTrain(String place, AchorTrainModel.DBean.ListBean item) {
        // Only the four codes below start a share; any other code does nothing, and a null place
        // throws NullPointerException because a switch on a String dereferences it.
        switch (place) {
            case "qq":
                shareInvite(SHARE_MEDIA.QQ, item);
                break;
            case "wx":
                shareInvite(SHARE_MEDIA.WEIXIN, item);
                break;
            case "friend":
                shareInvite(SHARE_MEDIA.WEIXIN_CIRCLE, item);
                break;
            case "wb":
                shareInvite(SHARE_MEDIA.SINA, item);
                break;
        }
    }
}
