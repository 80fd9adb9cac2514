/*
 * Shows a paged list of the shop items the user has liked, posting to the same endpoint as the
 * news list but parsing the reply as ShopThumbUp. The type from the arguments and the page counter
 * mPageGive go out with every request from getMyGiveThumb. The first load, pull-down refresh,
 * load-more and reload all call it. On success page 1 replaces mGiveData and later pages append to
 * it, then the adapter is notified. On failure the no-network view or the empty view is shown and
 * a load-more page number is given back.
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
import com.selvitec.live.adapter.ThumbShopAdapter;
import com.selvitec.live.model.bean.ShopThumbUp;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ThumbShopFragment extends BaseFragment implements HnLoadingLayout.OnReloadListener {

    /**
     * Key shared by newInstance, which writes the type, and onCreate, which reads it.
     */
    private static final String ARG_PARAM1 = "type";
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout mSwipeRefresh;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    private ThumbShopAdapter mThumbShopAdapter;
    /**
     * Page to request next; refresh and reload reset it to 1, and load-more raises it by one.
     */
    private int mPageGive = 1;
    /**
     * The adapter holds this same list, so changes made here are shown after notifyDataSetChanged.
     */
    List<ShopThumbUp.ShopDEntity.ShopItemDEntity> mGiveData = new ArrayList<>();
    /**
     * Posted as the "type" parameter; null if no arguments were set.
     */
    private String type;

    /**
     * Stores the type in the fragment arguments so that onCreate can pick it up.
     */
    public static ThumbShopFragment newInstance(String param1) {
        ThumbShopFragment fragment = new ThumbShopFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public ThumbShopFragment() {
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
        return R.layout.fragment_thumb_shop;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mThumbShopAdapter = new ThumbShopAdapter(mGiveData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that item changes will not change its own size, so it can skip a full
        // layout pass.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mThumbShopAdapter);
        // The loading layout calls onReload from its retry action.
        mHnLoadingLayout.setOnReloadListener(this);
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
        // The reply is parsed into ShopThumbUp and read through model in hnSuccess.
        HnHttpUtils.postRequest("/shop/Fabulous/mySpotFabulous", param, TAG, new HnResponseHandler<ShopThumbUp>(mActivity, ShopThumbUp.class) {
            @Override
            public void hnSuccess(String response) {
                // Does nothing when the fragment is detached from its activity at reply time.
                if (null != mActivity) {
                    mSwipeRefresh.refreshComplete();
                    // Empty view only for an empty first page; an empty load-more page changes
                    // nothing visible.
                    if (0 == model.getD().getItems().size() && 1 == mPageGive) {
                        setEmpty();
                    } else {
                        // Clearing only on page 1 means a refresh replaces the list while
                        // load-more keeps it.
                        if (1 == mPageGive) mGiveData.clear();
                        // Leave status 3, the one set for errCode 2, or the empty status 1, as soon
                        // as data comes back.
                        if (HnLoadingLayout.NO_NETWORK == mHnLoadingLayout.getStatus() || HnLoadingLayout.EMPTY == mHnLoadingLayout.getStatus()) {
                            mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                        }
                        mGiveData.addAll(model.getD().getItems());
                        if (null != mThumbShopAdapter) {
                            mThumbShopAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Ends the refresh or load-more animation whatever the error is.
                mSwipeRefresh.refreshComplete();
                // Code 2 shows the no-network view; any other code shows the server message, and a
                // failed first page also shows the empty view.
                if (2 == errCode) {
                    mActivity.setLoadViewState(HnLoadingLayout.NO_NETWORK, mHnLoadingLayout);
                } else {
                    HnToastUtils.showToastShort(msg);
                    if (1 == mPageGive) setEmpty();
                }
                // Undoes the increment from onLoadMoreBegin, so after page 4 fails the next
                // load-more asks for 4 again, not 5.
                if (mPageGive > 1) mPageGive -= 1;
            }
        });
    }


    /**
     * 删除按钮的展示和隐藏
     */
    public void showThumbEdit(boolean showMyThumb) {
        // Needs mThumbShopAdapter, which exists only after initView has run.
        mThumbShopAdapter.showThumbEdit(showMyThumb);
    }


    /**
     * 删除选中的赞
     */
    public void deleteThumb() {
        // Delegates to the adapter's deleteThumbShop; nothing in this fragment changes.
        mThumbShopAdapter.deleteThumbShop();
    }

    /**
     * 无我点赞的情况
     */
    private void setEmpty() {
        // Fills in the empty view's text and image before switching the status to EMPTY.
        mHnLoadingLayout.setEmptyText("您还未去点赞~");
        mHnLoadingLayout.setEmptyImage(R.drawable.img_empty_my_thumb);
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);

    }

    @Override
    protected void initEvent() {
        mSwipeRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Increments first so the request asks for the following page.
                mPageGive += 1;
                getMyGiveThumb();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Going back to page 1 makes the next success replace the whole list.
                mPageGive = 1;
                getMyGiveThumb();
            }
        });
    }

    @Override
    public void onReload(View v) {
        // Starts over at page 1, as a refresh does.
        mPageGive = 1;
        getMyGiveThumb();
    }
}
