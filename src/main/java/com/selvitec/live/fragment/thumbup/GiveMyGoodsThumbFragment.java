/*
 * Shows a paged list of the likes the user has received, loaded from the myCollectFabulous
 * endpoint with the "type" argument given to newInstance. initView connects the RecyclerView to an
 * adapter built over mGetData and installs the pull handlers through initEvent, and initData then
 * requests the first page. Pull-to-refresh and onReload set mPageGet back to 1, load-more raises
 * it, and every one of these paths calls getMyObtainThumb. The response callbacks replace or
 * extend mGetData, move the HnLoadingLayout between its content, empty and no-network states, and
 * step the page counter back after some failures.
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
import com.selvitec.live.adapter.ThumbGetGoodsAdapter;
import com.selvitec.live.model.bean.GoodsThumbUp;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class GiveMyGoodsThumbFragment extends BaseFragment implements HnLoadingLayout.OnReloadListener {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout mSwipeRefresh;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    /**
     * List passed to the adapter; the success callback empties it for page 1, appends each
     * response's items, then calls notifyDataSetChanged.
     */
    List<GoodsThumbUp.GoodsDEntity.GoodsItemDEntity> mGetData = new ArrayList<>();
    private ThumbGetGoodsAdapter mThumbGetGoodsAdapter;
    private String type;

    /**
     * The key is stored as the "type" argument, which onCreate reads back and getMyObtainThumb
     * sends as the "type" request parameter.
     */
    public static GiveMyGoodsThumbFragment newInstance(String key) {
        GiveMyGoodsThumbFragment listFragment = new GiveMyGoodsThumbFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", key);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_give_my_goods_thumb;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // type stays null when the fragment was created without arguments.
            type = getArguments().getString("type");
        }
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mThumbGetGoodsAdapter = new ThumbGetGoodsAdapter(mGetData);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager2);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mThumbGetGoodsAdapter);
        mHnLoadingLayout.setOnReloadListener(this);
        initEvent();

    }

    @Override
    protected void initData() {
        getMyObtainThumb();
    }

    /**
     * One-based page number sent with every request; refresh, load-more, reload and the error
     * rollback all change this single counter.
     */
    private int mPageGet = 1;//收到的

    //获取我收得的点赞
    private void getMyObtainThumb() {

        // The callbacks below read mPageGet when the reply arrives, not when the request was sent,
        // so they act on whatever value the counter holds at that moment.
        RequestParams param = new RequestParams();
        param.put("type", type);
        param.put("page", String.valueOf(mPageGet));
        HnHttpUtils.postRequest("/shop/Fabulous/myCollectFabulous", param, TAG,
                new HnResponseHandler<GoodsThumbUp>(mActivity, GoodsThumbUp.class) {
                    @Override
                    public void hnSuccess(String response) {
                        if (mActivity != null) {
                            mSwipeRefresh.refreshComplete();
                            // An empty first page shows the empty placeholder and leaves mGetData
                            // as it was; an empty later page falls through and appends nothing.
                            if (model.getD().getItems().size() == 0 && mPageGet == 1) {
                                setEmpty();
                            } else {
                                if (mPageGet == 1) {
                                    // Clearing only on page 1 makes a refresh replace the list
                                    // while load-more extends it.
                                    mGetData.clear();
                                }
                                // Returns to the content view once data arrives, for example after
                                // a reload from the no-network or empty view.
                                if (mHnLoadingLayout.getStatus() == HnLoadingLayout.NO_NETWORK || mHnLoadingLayout.getStatus() == HnLoadingLayout.EMPTY) {
                                    mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                                }
                                mGetData.addAll(model.getD().getItems());
                                if (mThumbGetGoodsAdapter != null) {
                                    mThumbGetGoodsAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        mSwipeRefresh.refreshComplete();
                        // Error code 2 shows the no-network view, whose retry calls onReload; this
                        // branch does not change mPageGet.
                        if (errCode == 2) {
                            mActivity.setLoadViewState(HnLoadingLayout.NO_NETWORK, mHnLoadingLayout);
                        } else {
                            HnToastUtils.showToastShort(msg);
                            if (mPageGet == 1) {
                                setEmpty();
                            } else {
                                // For other errors after page 1 the page steps back, e.g. a failed
                                // page 3 returns the counter to 2, so the next load-more asks for
                                // page 3 again.
                                mPageGet--;
                            }
                        }
                    }
                });
    }

    private void setEmpty() {
        mHnLoadingLayout.setEmptyText("您还未得到赞~");
        mHnLoadingLayout.setEmptyImage(R.drawable.img_empty_get_thumb);
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }

    @Override
    protected void initEvent() {
        // Load-more advances the counter before requesting; refresh restarts at page 1 so that the
        // success callback clears the old rows.
        mSwipeRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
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
        // Called by the loading layout's retry; restarts from the first page.
        mPageGet = 1;
        getMyObtainThumb();
    }
}
