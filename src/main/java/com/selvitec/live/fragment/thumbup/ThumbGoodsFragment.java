/*
 * Lists liked goods as GoodsThumbUp items, fetched page by page from mySpotFabulous using the
 * "type" argument given to newInstance. initView wires the RecyclerView to an adapter over
 * mGiveData and installs the pull handlers via initEvent, then initData asks for page 1. Refresh
 * and onReload set mPageGive to 1, load-more adds one, and each then calls getMyGiveThumb, whose
 * callbacks update the list, the loading layout state and the page counter. showThumbEdit and
 * deleteThumb forward edit mode and deletion to the adapter.
 */
package com.selvitec.live.fragment.thumbup;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.selvitec.live.adapter.ThumbGiveGoodsAdapter;
import com.selvitec.live.model.bean.GoodsThumbUp;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ThumbGoodsFragment extends BaseFragment implements HnLoadingLayout.OnReloadListener {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout mSwipeRefresh;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    /**
     * One-based page counter used by refresh, load-more, reload and the rollback after errors.
     */
    private int mPageGive = 1;//给出的
    private ThumbGiveGoodsAdapter mThumbGiveGoodsAdapter;
    /**
     * Adapter's data list: replaced on page 1, appended to on later pages.
     */
    List<GoodsThumbUp.GoodsDEntity.GoodsItemDEntity> mGiveData = new ArrayList<>();
    private String type;

    /**
     * key is saved as the "type" argument and later sent as the "type" request field.
     */
    public static ThumbGoodsFragment newInstance(String key) {
        ThumbGoodsFragment listFragment = new ThumbGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", key);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_thumb_goods;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // type is null when no arguments were set.
            type = getArguments().getString("type");
        }
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mThumbGiveGoodsAdapter = new ThumbGiveGoodsAdapter(mGiveData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mThumbGiveGoodsAdapter);
        mHnLoadingLayout.setOnReloadListener(this);
        initEvent();
    }

    @Override
    protected void initData() {
        getMyGiveThumb();
    }

    public void showThumbEdit(boolean isShowMyThumb) {
        // Forwards the edit flag to the adapter, which only exists once initView has run.
        mThumbGiveGoodsAdapter.showThumbEdit(isShowMyThumb);
    }

    //获取给出数据
    private void getMyGiveThumb() {
        // The callbacks use mPageGive as it stands when the reply arrives, not the value sent with
        // the request.
        RequestParams param = new RequestParams();
        param.put("type", type);
        param.put("page", String.valueOf(mPageGive));
        HnHttpUtils.postRequest("/shop/Fabulous/mySpotFabulous", param, TAG,
                new HnResponseHandler<GoodsThumbUp>(mActivity, GoodsThumbUp.class) {
                    @Override
                    public void hnSuccess(String response) {
                        if (mActivity != null) {
                            mSwipeRefresh.refreshComplete();
                            // An empty first page shows the placeholder and keeps mGiveData as is;
                            // an empty later page adds nothing.
                            if (model.getD().getItems().size() == 0 && mPageGive == 1) {
                                setEmpty();
                            } else {
                                if (mPageGive == 1) {
                                    // Only the first page clears the rows, so refresh replaces and
                                    // load-more extends.
                                    mGiveData.clear();
                                }
                                // Restores the content view when data comes back after an empty or
                                // no-network state.
                                if (mHnLoadingLayout.getStatus() == HnLoadingLayout.NO_NETWORK || mHnLoadingLayout.getStatus() == HnLoadingLayout.EMPTY) {
                                    mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                                }
                                mGiveData.addAll(model.getD().getItems());
                                if (mThumbGiveGoodsAdapter != null) {
                                    mThumbGiveGoodsAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        mSwipeRefresh.refreshComplete();
                        // Code 2 brings up the no-network view, which retries through onReload;
                        // other errors show the message, plus the empty view on page 1.
                        if (errCode == 2) {
                            mActivity.setLoadViewState(HnLoadingLayout.NO_NETWORK, mHnLoadingLayout);
                        } else {
                            HnToastUtils.showToastShort(msg);
                            if (mPageGive == 1) {
                                setEmpty();
                            }
                        }
                        // Runs whatever the error code, so a failed page 5 returns the counter to
                        // 4 and the next load-more asks for 5 again.
                        if (mPageGive > 1) {
                            mPageGive--;
                        }
                    }
                });
    }

    /**
     * Placeholder text and image shown when no liked goods exist.
     */
    private void setEmpty() {
        mHnLoadingLayout.setEmptyText("您还未去点赞~");
        mHnLoadingLayout.setEmptyImage(R.drawable.img_empty_my_thumb);
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }

    @Override
    protected void initEvent() {
        // Load-more moves to the next page; refresh resets to page 1 so the success path clears
        // the list.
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

    //删除点赞：
    public void deleteThumb() {
        // Deletion is handled inside the adapter; the list is not reloaded and paging is not reset
        // here.
        mThumbGiveGoodsAdapter.deleteThumbGoods();
    }

    @Override
    public void onReload(View v) {
        // Retry from the loading layout begins again at page 1.
        mPageGive = 1;
        getMyGiveThumb();
    }
}
