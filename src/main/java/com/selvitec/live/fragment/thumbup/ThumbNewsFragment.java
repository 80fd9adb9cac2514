/*
 * Shows a paged list of the news items the user has liked, fetched from the liked-items endpoint
 * with the type passed in the fragment's arguments. initView links the RecyclerView to an adapter
 * over mGiveData and installs the pull handler. initData and the refresh, load-more and reload
 * callbacks all go through getMyGiveThumb, which posts the current page. Its success callback
 * replaces the list on page 1 and appends on later pages, while its error callback shows the
 * no-network view or the empty view. mPageGive is shared by all these paths and must hold the page
 * wanted at the moment a request is sent.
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
import com.selvitec.live.adapter.ThumbNewsAdapter;
import com.selvitec.live.model.bean.NewsThumbUp;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ThumbNewsFragment extends BaseFragment implements HnLoadingLayout.OnReloadListener {

    /**
     * Bundle key under which newInstance stores the type and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "type";
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout mSwipeRefresh;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    /**
     * Backing list handed to the adapter by reference, so clearing or appending here and then
     * calling notifyDataSetChanged is what changes the screen.
     */
    List<NewsThumbUp.NewsDEntity.NewsItemDEntity> mGiveData = new ArrayList<>();
    private ThumbNewsAdapter mThumbNewsAdapter;
    /**
     * Page sent in the next request; starts at 1, is raised before a load-more and is lowered
     * again if that load fails.
     */
    private int mPageGive = 1;
    /**
     * Sent unchanged as the "type" post parameter; stays null when the fragment was built without
     * arguments.
     */
    private String type;

    /**
     * Puts the type in the arguments Bundle rather than a field, so onCreate can read it back from
     * there.
     */
    public static ThumbNewsFragment newInstance(String param1) {
        ThumbNewsFragment fragment = new ThumbNewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public ThumbNewsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_thumb_news;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mThumbNewsAdapter = new ThumbNewsAdapter(mGiveData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Lets RecyclerView skip re-measuring itself when the item set changes.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mThumbNewsAdapter);
        // Lets the loading layout call onReload, which restarts from page 1.
        mHnLoadingLayout.setOnReloadListener(this);
        // Pull-to-refresh and load-more only start working once this handler is set.
        initEvent();
    }

    @Override
    protected void initData() {
        getMyGiveThumb();
    }

    private void getMyGiveThumb() {
        RequestParams param = new RequestParams();
        param.put("type", type);
        param.put("page", String.valueOf(mPageGive));
        // The handler parses the reply into NewsThumbUp, which the callbacks below read through
        // model.
        HnHttpUtils.postRequest("/shop/Fabulous/mySpotFabulous", param, TAG, new HnResponseHandler<NewsThumbUp>(mActivity, NewsThumbUp.class) {
            @Override
            public void hnSuccess(String response) {
                // Skips all UI work if the fragment no longer has an activity when the reply
                // arrives.
                if (null != mActivity) {
                    mSwipeRefresh.refreshComplete();
                    // Only an empty first page shows the empty view; an empty later page falls
                    // into the else branch and appends nothing.
                    if (0 == model.getD().getItems().size() && 1 == mPageGive) {
                        setEmpty();
                    } else {
                        // Page 1 replaces the rows, so a refresh does not show them twice; later
                        // pages keep earlier rows and add to them.
                        if (1 == mPageGive) mGiveData.clear();
                        // Status 3 is what hnErr sets for errCode 2, 1 is the empty view. Reset either
                        // to 0 so the list shows again once data arrives.
                        if (HnLoadingLayout.NO_NETWORK == mHnLoadingLayout.getStatus() || HnLoadingLayout.EMPTY == mHnLoadingLayout.getStatus()) {
                            mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                        }
                        mGiveData.addAll(model.getD().getItems());
                        if (null != mThumbNewsAdapter) {
                            mThumbNewsAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Ends the pull animation on every error so that the next gesture can start.
                mSwipeRefresh.refreshComplete();
                // Error code 2 puts up the no-network view that onReload answers; any other code
                // toasts the message and shows the empty view when the first page failed.
                if (2 == errCode) {
                    mActivity.setLoadViewState(HnLoadingLayout.NO_NETWORK, mHnLoadingLayout);
                } else {
                    HnToastUtils.showToastShort(msg);
                    if (1 == mPageGive) setEmpty();
                }
                // A failed load-more gives its page number back so the next attempt asks for it again.
                if (mPageGive > 1) mPageGive -= 1;
            }
        });
    }


    /**
     * 点赞框的展示和隐藏
     */
    public void showThumbEdit(boolean showMyThumb) {
        // Forwards to the adapter created in initView, so call it only after the view has been
        // built.
        mThumbNewsAdapter.showThumbEdit(showMyThumb);
    }


    /**
     * 删除赞
     */
    public void deleteThumb() {
        // All deletion work is done by the adapter's deleteThumbNews; this fragment keeps no state
        // of its own for it.
        mThumbNewsAdapter.deleteThumbNews();
    }

    /**
     * 无我点赞的情况
     */
    private void setEmpty() {
        // Text and image are set before the status, so the empty view appears already filled in.
        mHnLoadingLayout.setEmptyText("您还未去点赞~");
        mHnLoadingLayout.setEmptyImage(R.drawable.img_empty_my_thumb);
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }


    @Override
    protected void initEvent() {
        mSwipeRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Moves to the next page before asking; if that request fails, hnErr steps back,
                // e.g. a failed page 3 leaves mPageGive at 2.
                mPageGive += 1;
                getMyGiveThumb();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down refresh restarts at page 1, which makes hnSuccess clear the old rows
                // before adding the new ones.
                mPageGive = 1;
                getMyGiveThumb();
            }
        });
    }

    @Override
    public void onReload(View v) {
        // Retrying from the error or empty view also starts over at page 1.
        mPageGive = 1;
        getMyGiveThumb();
    }
}
