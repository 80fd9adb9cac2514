/*
 * Shows the likes the user has given as DirectThumbUp items, requested page by page from
 * mySpotFabulous with the "type" argument passed to newInstance. initView binds the RecyclerView
 * to an adapter over mGiveData and registers the refresh and load-more handlers through initEvent,
 * after which initData fetches page 1. Every load goes through getMyGiveThumb, with mPageGive
 * reset to 1 by refresh and onReload and incremented by load-more. The host can put the adapter
 * into edit mode with showThumbEdit and delete selected entries with deleteThumb.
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
import com.selvitec.live.adapter.ThumbDirectAdapter;
import com.selvitec.live.model.bean.DirectThumbUp;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link ThumbDirectFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ThumbDirectFragment extends BaseFragment implements HnLoadingLayout.OnReloadListener {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout mSwipeRefresh;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    /**
     * Page number for the next request, starting at 1 and shared by every loading path.
     */
    private int mPageGive = 1;//给出的
    private ThumbDirectAdapter mThumbDirectAdapter;
    /**
     * Same list the adapter was built with; page 1 replaces its contents and later pages extend
     * it.
     */
    List<DirectThumbUp.DirectDEntity.DirectItemDEntity> mGiveData = new ArrayList<>();
    private String type;


    /**
     * param1 becomes the "type" argument that onCreate reads and each request sends.
     */
    public static ThumbDirectFragment newInstance(String param1) {
        ThumbDirectFragment fragment = new ThumbDirectFragment();
        Bundle args = new Bundle();
        args.putString("type", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_thumb_direct;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments type remains null.
            type = getArguments().getString("type");

        }
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mThumbDirectAdapter = new ThumbDirectAdapter(mGiveData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mThumbDirectAdapter);
        mHnLoadingLayout.setOnReloadListener(this);
        initEvent();

    }

    @Override
    protected void initData() {
        getMyGiveThumb();
    }

    //获取我给出的点赞
    private void getMyGiveThumb() {
        // mPageGive is read again inside the callbacks when the reply arrives, so they see the
        // counter's current value rather than the one sent.
        RequestParams param = new RequestParams();
        param.put("type", type);
        param.put("page", String.valueOf(mPageGive));
        HnHttpUtils.postRequest("/shop/Fabulous/mySpotFabulous", param, TAG,
                new HnResponseHandler<DirectThumbUp>(mActivity, DirectThumbUp.class) {
                    @Override
                    public void hnSuccess(String response) {
                        if (mActivity != null) {
                            mSwipeRefresh.refreshComplete();
                            // An empty page 1 shows the placeholder without touching mGiveData; an
                            // empty later page appends nothing and leaves the rows shown.
                            if (model.getD().getItems().size() == 0 && mPageGive == 1) {
                                setEmpty();
                            } else {
                                if (mPageGive == 1) {
                                    // Clearing here only for page 1 is what makes refresh replace
                                    // and load-more append.
                                    mGiveData.clear();
                                }
                                // Switches back to the content view once results arrive after an
                                // empty or no-network state.
                                if (mHnLoadingLayout.getStatus() == HnLoadingLayout.NO_NETWORK || mHnLoadingLayout.getStatus() == HnLoadingLayout.EMPTY) {
                                    mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                                }
                                mGiveData.addAll(model.getD().getItems());
                                if (mThumbDirectAdapter != null) {
                                    mThumbDirectAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        mSwipeRefresh.refreshComplete();
                        // Error code 2 shows the no-network view, whose retry reaches onReload;
                        // any other error shows its message and, on the first page, the empty
                        // placeholder.
                        if (errCode == 2) {
                            mActivity.setLoadViewState(HnLoadingLayout.NO_NETWORK, mHnLoadingLayout);
                        } else {
                            HnToastUtils.showToastShort(msg);
                            if (mPageGive == 1) {
                                setEmpty();
                            }
                        }
                        // Applies to all error codes: a failed page 2 drops the counter back to 1,
                        // and the counter never goes below 1.
                        if (mPageGive > 1) {
                            mPageGive--;
                        }
                    }
                });
    }

    /**
     * Empty-state text and image for a user who has given no likes.
     */
    private void setEmpty() {
        mHnLoadingLayout.setEmptyText("您还未去点赞~");
        mHnLoadingLayout.setEmptyImage(R.drawable.img_empty_my_thumb);
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }

    @Override
    protected void initEvent() {
        // Load-more requests the following page; refresh goes back to page 1 so the old rows are
        // cleared on success.
        mSwipeRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPageGive++;
                getMyGiveThumb();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageGive = 1;
                getMyGiveThumb();
            }
        });
    }

    //设置我的点赞列表是否编辑状态
    public void showThumbEdit(boolean isShowMyThumb) {
        // Passes the edit flag to the adapter; this needs initView to have created
        // mThumbDirectAdapter first.
        mThumbDirectAdapter.showThumbEdit(isShowMyThumb);

    }

    //删除用户点赞
    public void deleteThumb() {
        // Removal is left to the adapter; paging state here is unchanged.
        mThumbDirectAdapter.deleteThumbDirect();
    }

    @Override
    public void onReload(View v) {
        // Reload from the loading layout restarts at page 1.
        mPageGive = 1;
        getMyGiveThumb();
    }
}
