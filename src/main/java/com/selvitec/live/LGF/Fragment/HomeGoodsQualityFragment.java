/*
 * Shows a single-column list of goods built by chaining two requests per activity.
 * getHomeActivityList fetches one activity from page pageActivityList with pageSize 1. If the
 * reply has code 0 and at least one item, setHomeGoodsFactory fetches that activity's goods and
 * appends them. The goods callback then advances pageActivityList and calls getHomeActivityList
 * again, so one trigger walks many pages in sequence. initData starts the chain, pull-to-refresh
 * resets both counters to 1, and load-more moves the stop point currPage five pages further.
 */
package com.selvitec.live.LGF.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.hn.library.base.BaseFragment;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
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
 * 首页优选好货
 */
public class HomeGoodsQualityFragment extends BaseFragment {

    @BindView(R.id.ge_ren_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list handed to the adapter in initView; the callbacks change the shown data only
     * through the adapter's setNewData and addData.
     */
    private List<HomeActivityGoodsModel.Bean> mData = new ArrayList<>();
    private LGFHomeNewAdapter mLGFHomeQualityAdapter;
    private View notDataView;

    /**
     * Page of the activity list requested next; each page holds one activity, so it also counts
     * the activities loaded.
     */
    private int pageActivityList = 1; //活动
    /**
     * Stop page for the chain once pageActivityList has reached 10; after the first chain both are
     * 10.
     */
    private int currPage = 1;

    public static HomeGoodsQualityFragment newInstance() {
        HomeGoodsQualityFragment fragment = new HomeGoodsQualityFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_ge_ren;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A one-column GridLayoutManager lays the items out as a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 1);
        mRecyclerView.setLayoutManager(manager);
        mLGFHomeQualityAdapter = new LGFHomeNewAdapter(mData);
        mRecyclerView.setAdapter(mLGFHomeQualityAdapter);
        initEvent();
        notDataView = getLayoutInflater().inflate(R.layout.layout_home_store_empty, (ViewGroup) mRecyclerView.getParent(), false);
    }

    @Override
    protected void initData() {
        getHomeActivityList();

        refreshLayout.setEnableAutoLoadMore(false);//是否在列表滚动到底部时自动加载更多
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The refresh animation ends at once; it does not wait for the chained requests.
                refreshlayout.finishRefresh(0);
                pageActivityList = 1;
                currPage = 1;
                getHomeActivityList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(0);
                // Example: after the first chain both counters are 10, so this makes currPage 15
                // and pageActivityList 11, and the goods callback then fetches pages 11 through
                // 15, stopping when pageActivityList equals currPage.
                currPage += 5;
                pageActivityList += 1;
                getHomeActivityList();
            }
        });

    }

    private void setEmpty() {
        mLGFHomeQualityAdapter.setEmptyView(notDataView);
    }

    @Override
    public void initEvent() {
    }

    /**
     * 获得首页-活动List
     */
    private void getHomeActivityList() {

        RequestParam param = new RequestParam();
        param.put("page", String.valueOf(pageActivityList));
        // One activity per page, so the page number selects a single activity.
        param.put("pageSize", "1");

        HnHttpUtils.getRequest("/shop/activity/getActivityList", param, "首页活动", new HnResponseHandler<HomeActivityListModel>(HomeActivityListModel.class) {

            @Override
            public void hnSuccess(String responseBody) {
                if (model.getC() == 0) {
                    List<HomeActivityListModel.Bean.ActivityList> mList = model.getD().getItems();
                    // An empty page, a non-zero code or an error ends the chain here, because no
                    // goods request follows.
                    if (mList == null || mList.size() == 0) {
                        return;
                    }
                    setHomeGoodsFactory(mList.get(0).getActivity_id());
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }

    /**
     * 获得首页活动下的商品 List
     */
    private void setHomeGoodsFactory(String activity_id) {

        RequestParam param = new RequestParam();
        param.put("activity_id", activity_id);

        HnHttpUtils.getRequest("/shop/activity/getGoodsListByActid", param, "首页推荐", new HnResponseHandler<HomeActivityGoodsModel>(HomeActivityGoodsModel.class) {

            @Override
            public void hnSuccess(String responseBody) {
                if (model.getC() == 0) {
                    // Only the first page's goods clear the adapter, so a refresh replaces the
                    // list while later pages append to it.
                    if (pageActivityList == 1) {//第一页 刷新  添加数据在clear
                        mLGFHomeQualityAdapter.setNewData(null);
                    }

                    // Trace from a refresh: page 1 succeeds, so currPage and pageActivityList
                    // become 2 and page 2 is requested, and so on. On page 9 both become 10, and
                    // at page 10 neither branch holds, so pages 1 to 10 are loaded. Because
                    // currPage rises in step here, the else-if branch cannot run during the first
                    // ten pages.
                    if (pageActivityList < 10) {//前10页连续加载
                        currPage += 1;
                        pageActivityList += 1;
                        getHomeActivityList();

                    } else if (pageActivityList < currPage) {//继续加载到currPage为止
                        pageActivityList += 1;
                        getHomeActivityList();
                    }

                    // Appends this activity's goods whether or not the chain goes on; the next
                    // request has already been sent by now.
                    mLGFHomeQualityAdapter.addData(model.getD()); //添加数据
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }


}
