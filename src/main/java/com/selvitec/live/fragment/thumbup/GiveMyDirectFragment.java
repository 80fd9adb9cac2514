/*
 * Shows a paged list of items from the myCollectFabulous endpoint for the "type" argument, with
 * pull-down refresh, pull-up paging and reload from the loading layout. All paging goes through
 * mPageGet: refresh and reload set it to 1, load-more raises it before the request, and the
 * response handler uses it to choose between replacing and appending to mGetData, which the
 * adapter was built over. Only a non-network error on a later page steps the counter back.
 */
package com.selvitec.live.fragment.thumbup;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.hn.library.base.BaseFragment;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.ThumbDirectGetAdapter;
import com.selvitec.live.model.bean.DirectThumbUp;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class GiveMyDirectFragment extends BaseFragment implements HnLoadingLayout.OnReloadListener {
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout mSwipeRefresh;
    private ThumbDirectGetAdapter mThumbDirectGetAdapter;
    /**
     * Changed in place and followed by notifyDataSetChanged; the adapter was constructed over this
     * list object.
     */
    List<DirectThumbUp.DirectDEntity.DirectItemDEntity> mGetData = new ArrayList<>();
    /**
     * One-based page number that is sent with each request and read again by the response handler.
     */
    private int mPageGet = 1;
    private String type;

    public static GiveMyDirectFragment newInstance(String key) {
        GiveMyDirectFragment listFragment = new GiveMyDirectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", key);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_give_my_goods_thumb;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mThumbDirectGetAdapter = new ThumbDirectGetAdapter(mGetData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mThumbDirectGetAdapter);

        mHnLoadingLayout.setOnReloadListener(this);
        initEvent();
    }

    @Override
    protected void initData() {

        getMyObtainThumb();
    }

    /**
     * Posts type and the current page as a string; the reply is parsed into DirectThumbUp.
     */
    private void getMyObtainThumb() {
        RequestParams param = new RequestParams();
        param.put("type", type);
        param.put("page", String.valueOf(mPageGet));
        HnHttpUtils.postRequest("/shop/Fabulous/myCollectFabulous", param, TAG, new HnResponseHandler<DirectThumbUp>(mActivity, DirectThumbUp.class) {
            @Override
            public void hnSuccess(String responseString) {

                if (mActivity != null) {
                    mSwipeRefresh.refreshComplete();
                    // An empty first page shows the empty layout and keeps the old rows; an empty
                    // later page appends nothing and notifies the adapter.
                    if (model.getD().getItems().size() == 0 && mPageGet == 1) {
                        setEmpty();
                    } else {
                        // Clearing waits for a non-empty page 1, so the current rows stay visible
                        // while a refresh runs.
                        if (mPageGet == 1) {
                            mGetData.clear();
                        }
                        // Switches to the success state only from no-network or empty; other
                        // states are left as they are.
                        if (mHnLoadingLayout.getStatus() == HnLoadingLayout.NO_NETWORK || mHnLoadingLayout.getStatus() == HnLoadingLayout.EMPTY) {
                            mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                        }
                        mGetData.addAll(model.getD().getItems());
                        if (mThumbDirectGetAdapter != null) {
                            mThumbDirectGetAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {

                mSwipeRefresh.refreshComplete();

                // Error code 2 shows the activity's no-network state and leaves the page counter
                // as it is, e.g. a failed load of page 3 keeps it at 3.
                if (errCode == 2) {
                    mActivity.setLoadViewState(HnLoadingLayout.NO_NETWORK, mHnLoadingLayout);
                } else {
                    HnToastUtils.showToastShort(msg);
                    // On page 1 a failure shows the empty layout; on a later page the counter
                    // drops by one, so the next load-more requests the failed page again.
                    if (mPageGet == 1) {
                        setEmpty();
                    } else {
                        mPageGet--;
                    }
                }
            }
        });
    }

    /**
     * Empty state for both an empty first page and a failed first page.
     */
    private void setEmpty() {
        mHnLoadingLayout.setEmptyText("您还未得到赞~");
        mHnLoadingLayout.setEmptyImage(R.drawable.img_empty_get_thumb);
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }

    @Override
    protected void initEvent() {

        mSwipeRefresh.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Raises the page before the request, so the handler appends the next page.
                mPageGet++;
                getMyObtainThumb();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageGet = 1;
                getMyObtainThumb();
            }
        });
    }

    @Override
    public void onReload(View v) {
        // Reload from the loading layout starts again at page 1, so a success replaces the rows.
        mPageGet = 1;
        getMyObtainThumb();
    }
}
