/*
 * Builds a one-column list of goods grouped by activity: it fetches activities one at a time (one
 * per page) and, for each one, fetches that activity's goods and appends them. getHomeActivityList
 * and setHomeGoodsFactory call each other in a chain until the page counter reaches the target
 * held in currPage. When every request succeeds, the first load covers ten activities and each
 * pull-up adds five more. A generation counter lets a pull-to-refresh discard replies from the
 * chain it replaced, and mLoading keeps pull-up from starting a second chain while one is running.
 */
package com.selvitec.live.LGF.Activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.LGF.Adapter.LGFHomeNewAdapter;
import com.selvitec.live.R;
import com.selvitec.live.model.HomeActivityGoodsModel;
import com.selvitec.live.model.HomeActivityListModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：名品城
 */
public class HomeGoodsQualityActivity extends BaseActivity {
    @BindView(R.id.ge_ren_list)
    RecyclerView mRecyclerView;
    private LGFHomeNewAdapter mLGFHomeQualityAdapter;
    private List<HomeActivityGoodsModel.Bean> mData=new ArrayList<>();
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Page sent with the activity-list request; with pageSize 1, each page holds a single
     * activity. currPage, declared below, is the page the chain runs up to and grows by 5 on each
     * pull-up.
     */
    private int pageActivityList=1;
    //当前页数
    private int currPage=1;
    /**
     * Empty-state view, inflated once in onCreateNew and handed to the adapter only when the first
     * activity page comes back empty.
     */
    private View notDataView;
    /**
     * True while a fetch chain is running. It is set in getHomeActivityList and cleared when the
     * chain ends or a request fails, so pull-up starts a new chain only when none is active.
     */
    private boolean mLoading;
    /**
     * Bumped on each refresh. Every request captures it, and its callback returns early if it has
     * changed, so replies from an older chain cannot touch the list or the counters.
     */
    private int mLoadGen;
    @Override
    public int getContentViewId() {
        return R.layout.fragment_ge_ren;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("名品中心");
        GridLayoutManager manager = new GridLayoutManager(mActivity, 1);
        mRecyclerView.setLayoutManager(manager);
        mLGFHomeQualityAdapter = new LGFHomeNewAdapter(mData);
        mRecyclerView.setAdapter(mLGFHomeQualityAdapter);
        initEvent();

        // Inflated against the list's parent so it gets matching layout params, but it is not
        // attached; the adapter shows it later.
        notDataView = getLayoutInflater().inflate(R.layout.layout_home_store_empty, (ViewGroup) mRecyclerView.getParent(), false);

    }


    @Override
    public void getInitData() {
        // The first chain starts before the listeners are set, so mLoading is already true if the
        // user pulls up early.
        getHomeActivityList();
        // Pull-up must be dragged by hand; reaching the end of the list does not load more.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Closes the refresh indicator at once; the old list stays on screen until the new
                // chain's first goods reply clears it.
                refreshlayout.finishRefresh(0);
                // Invalidates the callbacks of any chain still in flight before both counters are
                // reset and the chain restarts from page 1.
                mLoadGen++;
                pageActivityList = 1;
                currPage = 1;
                getHomeActivityList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(0);
                //每次拉取5个商品（拉取一个会展示一个）
                currPage += 5;

                // currPage was raised by 5 first, so a chain that is already running just goes
                // five pages further; only an idle chain is restarted here. Example: after the
                // first load both counters are 10; pull-up makes currPage 15 and requests page 11,
                // and the chain stops after page 15.
                if (!mLoading) {
                    pageActivityList += 1;
                    getHomeActivityList();
                }
            }
        });
    }
    private void setEmpty() {
        mLGFHomeQualityAdapter.setEmptyView(notDataView);
    }

    public void initEvent() {
    }

    /**
     * 功能：获取名品首页活动
     */
    private void   getHomeActivityList() {

        // Marks a chain as running; it is cleared only by the ending branches and error paths of
        // the two callbacks.
        mLoading = true;
        final int gen = mLoadGen;
        RequestParam param = new RequestParam();
        param.put("page", String.valueOf(pageActivityList));
        // One activity per page, so the page number selects a single activity.
        param.put("pageSize", "1");

        HnHttpUtils.getRequest(
                "/shop/activity/getActivityList",
                param,
                "首页活动",
                new HnResponseHandler<HomeActivityListModel>(HomeActivityListModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        if (gen != mLoadGen) {
                            return;
                        }
                        if (model.getC() == 0) {
                            // Only the first item's activity_id is used. mLoading stays true
                            // because the chain continues in setHomeGoodsFactory.
                            List<HomeActivityListModel.Bean.ActivityList>  mHomeFactoryList = model.getD().getItems();
                            if (mHomeFactoryList != null && mHomeFactoryList.size() != 0) {
                                setHomeGoodsFactory(mHomeFactoryList.get(0).getActivity_id());
                                return;
                            }
                            // An empty activity page ends the chain. On page 1 the list is cleared
                            // and the empty view shown; on later pages the goods already loaded
                            // stay.
                            if (pageActivityList == 1) {
                                mLGFHomeQualityAdapter.setNewData(null);
                                setEmpty();
                            }
                        }
                        mLoading = false;
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        if (gen == mLoadGen) {
                            mLoading = false;
                            // Steps the page back so that the next pull-up, which adds 1, asks for
                            // the same page again. Example: page 11 fails, the counter becomes 10,
                            // and pull-up requests 11.
                            pageActivityList -= 1;
                            HnToastUtils.showToastShort(msg);
                        }
                    }
                });
    }

    /**
     * 功能：获取活动商品
     */
    private void setHomeGoodsFactory(String id) {

        final int gen = mLoadGen;
        RequestParam param = new RequestParam();
        param.put("activity_id", id);
        HnHttpUtils.getRequest(
                "/shop/activity/getGoodsListByActid",
                param,
                "首页推荐",
                new HnResponseHandler<HomeActivityGoodsModel>(HomeActivityGoodsModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        if (gen != mLoadGen) {
                            return;
                        }
                        if (model.getC() == 0) {
                            // On page 1 the old list is dropped just before the first new goods
                            // are appended, so a refresh replaces the content in place.
                            if (pageActivityList == 1) {
                                mLGFHomeQualityAdapter.setNewData(null);
                            }
                            // Below page 10 the target grows along with the page, so the first
                            // load runs without stopping: after page 9 both counters are 10 and
                            // page 10 is requested, and from then on currPage no longer moves.
                            if (pageActivityList < 10) {
                                currPage += 1;
                                pageActivityList += 1;
                                getHomeActivityList();
                            } else {
                                // From page 10 on, the chain runs until it reaches the target that
                                // pull-up has set in currPage.
                                if (pageActivityList < currPage) {
                                    pageActivityList += 1;
                                    getHomeActivityList();
                                } else {
                                    mLoading = false;
                                }
                            }
                            // The goods are appended after the next request has been issued; the
                            // chain moves one page forward per successful goods reply.
                            mLGFHomeQualityAdapter.addData(model.getD());
                        }

                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        if (gen == mLoadGen) {
                            mLoading = false;
                            // The failed page was already counted, so stepping back lets a later
                            // pull-up retry it.
                            pageActivityList -= 1;
                            HnToastUtils.showToastShort(msg);
                        }
                    }
                });
    }
}
