/*
 * Shows a pull-to-refresh, paged list of live-stream trailers and lets the user open one or share
 * it. initData connects the list to mData and starts the first request. Refresh and load-more both
 * go through getHomeRecommend, which reads mPage and mRefreshCount to decide whether a response
 * still applies. Tapping an item's child view opens a share dialog whose platform choice comes
 * back through shareDirectTrailer. shareDirectTrailer then starts a share whose start callback
 * closes that dialog.
 */
package com.selvitec.live.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.base.BaseFragment;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.Listener.ShareDirectTrailerListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.HomeDirectTrailerAdapter;
import com.selvitec.live.model.UserRecommendListModel;
import com.selvitec.live.newdata.DirectTrailerDetailActivity;
import com.selvitec.live.widget.ShareDirectTrailerDialogFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

public class HomeDirectTrailerFragment extends BaseFragment implements View.OnClickListener, ShareDirectTrailerListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    private HomeDirectTrailerAdapter mAdapter;
    /**
     * The share dialog most recently opened from a list item. mUMShareListener dismisses it, so a
     * share only works after a child-view tap has created it.
     */
    private ShareDirectTrailerDialogFragment dialog;
    private View notDataView;
    /**
     * The list the adapter is built on. Responses update it in place and then hand it back to the
     * adapter.
     */
    private ArrayList<UserRecommendListModel.DBean.RecommendBean.RecommendDetail> mData=new ArrayList<>();
    private int mPage=1;
    /**
     * Goes up by one on each pull-to-refresh. A request captures it so that a later-page response
     * that arrives after a refresh can be dropped.
     */
    private int mRefreshCount;

    public static HomeDirectTrailerFragment newInstance(){
        return new HomeDirectTrailerFragment();
    }
    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_direct_trailer;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the RecyclerView's parent without attaching, so the layout params fit.
        // It is only shown through setEmptyView and is labelled for the no-trailers case.
        notDataView = inflater.inflate(R.layout.layout_empty_shop, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView)notDataView.findViewById(R.id.mTvEmpty)).setText("暂无预告");
    }

    @Override
    protected void initData() {
        LinearLayoutManager manager=new LinearLayoutManager(mActivity);
        mAdapter = new HomeDirectTrailerAdapter(mActivity, mData);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The refresh indicator is closed at once, not when the response arrives.
                refreshlayout.finishRefresh(0);
                // Load-more is switched back on for each refresh, in case the layout turned it
                // off.
                mRefreshLayout.setEnableLoadMore(true);
                mPage = 1;
                mRefreshCount += 1;
                //请求数据
                getHomeRecommend();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The footer is closed at once, so a second pull can start before this page
                // returns. The refreshCount check in getHomeRecommend covers that case.
                refreshlayout.finishLoadMore(0);
                mPage += 1;
                getHomeRecommend();
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog gets the tapped item's fields. It is given this fragment as its
                // listener so the chosen platform reaches shareDirectTrailer.
                dialog = ShareDirectTrailerDialogFragment.newInstance(
                        2, mData.get(position).getBackground(),
                        mData.get(position).getUser_avatar(),
                        mData.get(position).getUser_nickname(),
                        mData.get(position).getTitle(),
                        mData.get(position).getUid(),
                        mData.get(position).getView_num()
                );
                dialog.setListener(HomeDirectTrailerFragment.this);
                dialog.show(getChildFragmentManager(), "shareTrailer");
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(mActivity, DirectTrailerDetailActivity.class);
                // The detail screen is given only the trailer id.
                intent.putExtra("trailer_id", mData.get(position).getId());
                startActivity(intent);
            }
        });
        getHomeRecommend();
    }

    private void getHomeRecommend() {
        // Page and refresh count are copied when the request is sent, so the callbacks judge the
        // response by the state it was requested under.
        final int page = mPage;
        final int refreshCount = mRefreshCount;
        RequestParam param = new RequestParam();
        param.put("page", mPage + "");
        param.put("type", "0");
        HnHttpUtils.getRequest("/preview/livepreview/previewList", param, "预告",
                new HnResponseHandler<UserRecommendListModel>(UserRecommendListModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // Example: page 2 is requested with refreshCount 0, then the user
                        // refreshes and the count becomes 1. The page 2 reply arrives with 0 != 1
                        // and is ignored, so it does not add to the reset list. Page 1 replies are
                        // never dropped here.
                        if (page > 1 && refreshCount != mRefreshCount) {
                            return;
                        }
                        // Only an empty first page shows the empty view. An empty later page adds
                        // nothing and leaves load-more enabled.
                        if (model.getD().getList().getItems().size() == 0 && page == 1) {
                            setEmpty();
                        } else {
                            // Page 1 replaces the list. Later pages append to it.
                            if (page == 1) {
                                mData.clear();
                            }
                            mData.addAll(model.getD().getList().getItems());
                            mAdapter.setNewData(mData);
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToastUtils.showToastShort(msg);
                        // A failed first page clears the list and shows the empty view.
                        if (page == 1) {
                            setEmpty();
                        } else if (refreshCount == mRefreshCount && page == mPage) {
                            mPage = page - 1;
                        }
                    }
                });
    }

    private void setEmpty() {
        // Null clears the adapter's items so the empty view shows; mData is cleared to match.
        mData.clear();
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(notDataView);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void shareDirectTrailer(String type, Bitmap bitmapQrCode) {
        // Maps the dialog's platform keys to share platforms. Any other key does nothing.
        switch (type) {
            case "qq":
                shareInvite(SHARE_MEDIA.QQ, bitmapQrCode);
                break;
            case "wx":
                shareInvite(SHARE_MEDIA.WEIXIN, bitmapQrCode);
                break;
            case "friend":
                shareInvite(SHARE_MEDIA.WEIXIN_CIRCLE, bitmapQrCode);
                break;
            case "wb":
                shareInvite(SHARE_MEDIA.SINA, bitmapQrCode);
                break;
            default:
                break;
        }
    }

    private void shareInvite(SHARE_MEDIA share_media, Bitmap bitmapQrCode) {
        UMImage image = null;
        // WeChat gets the QR bitmap with a thumbnail made from the same bitmap. Every other
        // platform gets it compressed as PNG.
        if (share_media == SHARE_MEDIA.WEIXIN) {
            image = new UMImage(mActivity, bitmapQrCode);
            UMImage thumb = new UMImage(mActivity, bitmapQrCode);
            image.setThumb(thumb);
        } else {
            image = new UMImage(mActivity, bitmapQrCode);
            image.compressFormat = Bitmap.CompressFormat.PNG;
        }

        ShareAction mShareAction = new ShareAction(mActivity);
        mShareAction.withMedia(image);
        mShareAction.setPlatform(share_media).setCallback(mUMShareListener).share();
    }


    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // Closes the share dialog as soon as the share begins. Result, error and cancel are
            // not handled.
            dialog.dismiss();
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };
}
