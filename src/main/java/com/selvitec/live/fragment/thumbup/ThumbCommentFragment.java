/*
 * Lists the likes the user has given, loaded page by page from mySpotFabulous into CommentThumbUp
 * items, with the "type" argument from newInstance sent on every request. initView connects the
 * RecyclerView to an adapter over mGiveData and sets up the pull handlers through initEvent, and
 * initData loads page 1. Refresh and onReload reset mPageGive to 1, load-more increments it, and
 * all of them go through getMyGiveThumb. showThumbEdit and deleteThumb let the host switch the
 * adapter into edit mode and remove entries through it.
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
import com.selvitec.live.adapter.ThumbCommentAdapter;
import com.selvitec.live.model.bean.CommentThumbUp;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link ThumbCommentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ThumbCommentFragment extends BaseFragment implements HnLoadingLayout.OnReloadListener {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout mSwipeRefresh;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    /**
     * One-based page counter that refresh, load-more, reload and the error rollback all share.
     */
    private int mPageGive = 1;//给出的
    private ThumbCommentAdapter mThumbCommentAdapter;
    /**
     * Rows shown by the adapter: page 1 replaces them, later pages are appended.
     */
    List<CommentThumbUp.CommentDEntity.CommentItemDEntity> mGiveData = new ArrayList<>();
    private String type;


    /**
     * param1 is saved as the "type" argument and later sent as the request's "type" field.
     */
    public static ThumbCommentFragment newInstance(String param1) {
        ThumbCommentFragment fragment = new ThumbCommentFragment();
        Bundle args = new Bundle();
        args.putString("type", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_thumb_comment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // type stays null if no arguments were supplied.
            type = getArguments().getString("type");

        }
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mThumbCommentAdapter = new ThumbCommentAdapter(mGiveData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mThumbCommentAdapter);
        mHnLoadingLayout.setOnReloadListener(this);
        initEvent();
    }

    @Override
    protected void initData() {
        getMyGiveThumb();
    }

    //获取我给出的点赞
    private void getMyGiveThumb() {

        // The callbacks read mPageGive at reply time, so they use the counter's value when the
        // response lands.
        RequestParams param = new RequestParams();
        param.put("type", type);
        param.put("page", String.valueOf(mPageGive));
        HnHttpUtils.postRequest("/shop/Fabulous/mySpotFabulous", param, TAG,
                new HnResponseHandler<CommentThumbUp>(mActivity, CommentThumbUp.class) {
                    @Override
                    public void hnSuccess(String response) {
                        if (mActivity != null) {
                            mSwipeRefresh.refreshComplete();
                            // A first page with no items shows the empty placeholder; an empty
                            // later page only adds nothing to the list.
                            if (model.getD().getItems().size() == 0 && mPageGive == 1) {
                                setEmpty();
                            } else {
                                if (mPageGive == 1) {
                                    // Only page 1 clears the list, so refresh replaces the rows
                                    // while load-more keeps them.
                                    mGiveData.clear();
                                }
                                // Leaves the no-network or empty view as soon as data comes back.
                                if (mHnLoadingLayout.getStatus() == HnLoadingLayout.NO_NETWORK || mHnLoadingLayout.getStatus() == HnLoadingLayout.EMPTY) {
                                    mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                                }
                                mGiveData.addAll(model.getD().getItems());
                                if (mThumbCommentAdapter != null) {
                                    mThumbCommentAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        mSwipeRefresh.refreshComplete();
                        // Code 2 switches to the no-network view with a retry that goes through
                        // onReload; other codes show the message and, on page 1, the empty
                        // placeholder.
                        if (errCode == 2) {
                            mActivity.setLoadViewState(HnLoadingLayout.NO_NETWORK, mHnLoadingLayout);
                        } else {
                            HnToastUtils.showToastShort(msg);
                            if (mPageGive == 1) {
                                setEmpty();
                            }
                        }
                        // Runs for every error code, so any failed load-more steps back one page,
                        // e.g. a failed page 4 leaves the counter at 3; page 1 is never lowered.
                        if (mPageGive > 1) {
                            mPageGive--;
                        }
                    }
                });
    }

    //设置我的点赞列表是否编辑状态
    public void showThumbEdit(boolean isShowMyThumb) {
        // Delegates to the adapter, which initView creates, so calling this before initView would
        // meet a null adapter.
        mThumbCommentAdapter.showThumbEdit(isShowMyThumb);
    }

    //删除用户点赞
    public void deleteThumb() {
        // The adapter carries out the deletion; this method neither reloads the list nor resets
        // mPageGive.
        mThumbCommentAdapter.deleteThumbComment();
    }

    /**
     * Placeholder text and image for a user who has not liked anything yet.
     */
    private void setEmpty() {
        mHnLoadingLayout.setEmptyText("您还未去点赞~");
        mHnLoadingLayout.setEmptyImage(R.drawable.img_empty_my_thumb);
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }

    @Override
    protected void initEvent() {
        // Load-more fetches the next page; refresh starts again at page 1 so the success path
        // clears the list.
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

    @Override
    public void onReload(View v) {
        // Retry from the loading layout; starts over at page 1.
        mPageGive = 1;
        getMyGiveThumb();
    }

}
