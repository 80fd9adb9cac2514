/*
 * Shows a paged list of recommended goods posts from the materialList endpoint, kept in mData,
 * which backs HomeRecommendAdapter and is read by position in both the click handler and the share
 * path. initData sets up the list, pull-to-refresh and load-more, then makes the first request;
 * refresh resets mPage to 1 and load-more increments it before calling getHomeRecommend. Tapping
 * an item opens goods detail, the shop center or a share dialog. The dialog calls back into
 * shareRecommendGoods, which builds a web share from the same row of mData.
 */
package com.selvitec.live.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.Listener.ShareAppListener;
import com.selvitec.live.Listener.ShareRecommendGoodsListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.HomeRecommendAdapter;
import com.selvitec.live.model.UserRecommendListModel;
import com.selvitec.live.newdata.GoodsDetailActivity;
import com.selvitec.live.newdata.ShopManageCenterActivity;
import com.selvitec.live.widget.ShareRecommendGoodsDialogFragment;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

public class HomeRecommendStoreFragment extends BaseFragment implements ShareAppListener, ShareRecommendGoodsListener {

    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Empty-state view, inflated in initView against the list's parent but not attached to it;
     * setEmpty hands it to the adapter.
     */
    private View notDataView;
    /**
     * Last share dialog shown, kept so the share listener can dismiss it once sharing starts.
     */
    private ShareRecommendGoodsDialogFragment dialog;
    /**
     * Backing list shared with the adapter; a page 1 result replaces its contents and later pages
     * append to it.
     */
    private ArrayList<UserRecommendListModel.DBean.RecommendBean.RecommendDetail> mData = new ArrayList<>();
    private HomeRecommendAdapter mAdapter;
    /**
     * Page of the latest request, starting at 1; each request copies it so a late response can be
     * told apart from a current one.
     */
    private int mPage = 1;

    public static HomeRecommendStoreFragment newInstance() {
        return new HomeRecommendStoreFragment();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_recommend_store;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        notDataView = inflater.inflate(R.layout.layout_empty_shop, (ViewGroup) mRecyclerView.getParent(), false);
        TextView mTvEmpty = notDataView.findViewById(R.id.mTvEmpty);
        mTvEmpty.setText("暂无发现");
    }

    @Override
    protected void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mAdapter = new HomeRecommendAdapter(mActivity, mData);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        // Load-more fires only on an explicit pull-up, not automatically when the list reaches its
        // end.
        mRefreshLayout.setEnableAutoLoadMore(false);
        //刷新监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The indicator is closed at once rather than when the request returns; the
                // network callbacks never finish it.
                refreshlayout.finishRefresh(0);
                mRefreshLayout.setEnableLoadMore(true);
                mPage = 1;
                getHomeRecommend();
            }
        });
        //加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(0);
                // The page is advanced before the request, and hnErr steps it back if that page
                // fails.
                mPage++;
                getHomeRecommend();
            }
        });

        // Goods detail, shop center, or share dialog depending on the clicked child
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_home_recommend_goods:
                        Intent intent = new Intent();
                        // Only the first goods entry of the post is used, and its id is passed as
                        // a string; an act_catid of "1" also adds the isDiscount flag.
                        intent.putExtra("goods_id", String.valueOf(mData.get(position).getGoods_id().get(0).getGoods_id()));
                        if (mData.get(position).getGoods_id().get(0).getAct_catid().equals("1")) {
                            intent.putExtra("isDiscount", true);
                        }
                        intent.setClass(mActivity, GoodsDetailActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.iv_home_recommend_user_photo:
                        // Opens the shop center without passing anything from the tapped row.
                        startActivity(new Intent(mActivity, ShopManageCenterActivity.class));
                        break;
                    default:
                        // Any other child view opens the share dialog for this position; the
                        // fragment registers itself so the platform choice comes back through
                        // shareRecommendGoods.
                        dialog = ShareRecommendGoodsDialogFragment.newInstance(position);
                        dialog.setListener(HomeRecommendStoreFragment.this);
                        dialog.show(getChildFragmentManager(), "分享App");
                        break;
                }
            }
        });

        getHomeRecommend();
    }

    /*推荐云仓列表*/
    private void getHomeRecommend() {
        // Captures the page this request is for, because mPage may change before the response
        // arrives.
        final int page = mPage;
        RequestParam param = new RequestParam();
        param.put("page", page + "");

        HnHttpUtils.getRequest("/material/usermaterial/materialList", param, "推荐云仓", new HnResponseHandler<UserRecommendListModel>(UserRecommendListModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Drops a response for a page above the current one, e.g. load-more sends page 3,
                // a refresh resets mPage to 1, and then the page 3 result arrives: 3 > 1, so it is
                // ignored.
                if (page > mPage) {
                    return;
                }
                // An empty first page shows the empty view; an empty later page falls through and
                // appends nothing.
                if (model.getD().getList().getItems().size() == 0 && page == 1) {
                    setEmpty();
                } else {
                    if (page == 1) {
                        // Page 1 replaces the rows; e.g. a page 2 of 10 items after a first page
                        // of 10 gives 20 rows.
                        mData.clear();
                    }
                    mData.addAll(model.getD().getList().getItems());
                    mAdapter.setNewData(mData);
                    // Runs after every successful load except an empty first page.
                    getUserInviteReward();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
                // A failed first page shows the empty view; a failed later page rolls mPage back
                // only if no newer request has moved it, e.g. page 3 fails while mPage is 3, so
                // mPage becomes 2 and the next pull-up retries page 3.
                if (page == 1) {
                    setEmpty();
                } else if (mPage == page) {
                    mPage--;
                }
            }
        });
    }

    private void getUserInviteReward() {
        RequestParams param = new RequestParams();
        // Posts op_type 2 to the invite-record endpoint; both callbacks are empty, so the outcome
        // does not change this screen.
        param.put("op_type", "2");
        HnHttpUtils.postRequest("/user/invite/userGetInviteRecord", param, TAG, new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
            }

            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }


    /**
     * Clears the rows and shows notDataView as the adapter's empty view.
     */
    private void setEmpty() {
        mData.clear();
        mAdapter.setNewData(mData);
        mAdapter.setEmptyView(notDataView);
    }

    @Override
    public void shareApp(String type) {

    }

    @Override
    public void shareRecommendGoods(String type, int postion) {
        // Maps the dialog's key to a share target: qq, wx for chat, friend for the circle feed, wb
        // for Sina; any other key does nothing.
        switch (type) {
            case "qq":
                shareInvite(SHARE_MEDIA.QQ, postion);
                break;
            case "wx":
                shareInvite(SHARE_MEDIA.WEIXIN, postion);
                break;
            case "friend":
                shareInvite(SHARE_MEDIA.WEIXIN_CIRCLE, postion);
                break;
            case "wb":
                shareInvite(SHARE_MEDIA.SINA, postion);
                break;
        }
    }

    /**
     * Shares the first goods entry of the row at postion as a web link, using its share URL, its
     * goods name as title, the post content as description and the goods image as thumbnail.
     */
    private void shareInvite(SHARE_MEDIA share_media, int postion) {
        UMWeb web = new UMWeb(mData.get(postion).getGoods_id().get(0).getShare());
        web.setTitle(mData.get(postion).getGoods_id().get(0).getGoods_name());//标题
        web.setDescription(mData.get(postion).getContent());
        UMImage thumb = new UMImage(mActivity, mData.get(postion).getGoods_id().get(0).getGoods_img());
        web.setThumb(thumb);  //缩略图

        ShareAction mShareAction = new ShareAction(mActivity);
        mShareAction.withMedia(web)
                .setPlatform(share_media)
                .setCallback(mUMShareListener)
                .share();
    }

    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // Closes the share dialog opened by the item click once sharing begins.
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
