/*
 * Lists the shop's goods categories and links to the screens that add or manage them. The list is
 * fetched again in onResume, on pull-to-refresh and through changeData. Each load either replaces
 * mData and the adapter contents or, when the answer is empty or fails, shows a prepared empty
 * view. Load-more is off because the request sends no page parameters.
 */
package com.selvitec.live.fragment;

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

import com.hn.library.base.BaseFragment;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.selvitec.live.R;
import com.selvitec.live.adapter.ShopGoodsTypeAdapter;
import com.selvitec.live.model.GoodsTypeModel;
import com.selvitec.live.newdata.AddGoodsTypeActivity;
import com.selvitec.live.newdata.EditGoodsTypeActivity;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsTypeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_add_goods_type)
    TextView mAddGoodsType;
    @BindView(R.id.btn_manage_goods_type)
    TextView mManageGoodsType;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Reused list that each successful load clears and refills.
     */
    private List<GoodsTypeModel.GoodsTypeDEntity> mData = new ArrayList<>();
    private ShopGoodsTypeAdapter mShopGoodsTypeAdapter;
    /**
     * Built in initData and handed to the adapter by setEmpty, so setEmpty expects initData to
     * have run first.
     */
    private View notDataView;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_goods_type;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mShopGoodsTypeAdapter = new ShopGoodsTypeAdapter(mData, getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mShopGoodsTypeAdapter);
        setRefreshListener();
    }

    @Override
    protected void initData() {
        // Inflated against the list's parent only for its layout params; attachToRoot false leaves
        // it detached until the adapter shows it.
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty_goods_type,
                (ViewGroup) mRecyclerView.getParent(), false);
        mManageGoodsType.setOnClickListener(this);
        mAddGoodsType.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes categories added or edited in AddGoodsTypeActivity or
        // EditGoodsTypeActivity appear when the user returns.
        getGoodsType();
    }

    /***
     * 获取商品分类列表
     ***/
    private void getGoodsType() {
        RequestParams param = new RequestParams();
        HnHttpUtils.postRequest("/shop/Comgoods/columnList1", param, TAG,
                new HnResponseHandler<GoodsTypeModel>(mActivity, GoodsTypeModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // A null body and an empty list both count as empty. The null check comes
                        // first, so getList is never called on null.
                        if (model.getD() == null || model.getD().getList().size() == 0) {
                            setEmpty();
                        } else {
                            mData.clear();
                            mData.addAll(model.getD().getList());
                            mShopGoodsTypeAdapter.setNewData(mData);
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        // Shows the empty view on failure only while mActivity is set.
                        if (mActivity != null) {
                            setEmpty();
                        }
                    }
                });
    }

    private void setEmpty() {
        // Clearing the adapter data first lets the empty view take the place of the rows.
        mShopGoodsTypeAdapter.setNewData(null);
        mShopGoodsTypeAdapter.setEmptyView(notDataView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_manage_goods_type:
                //管理商品分类
                startActivity(new Intent(getContext(), EditGoodsTypeActivity.class));
                break;
            case R.id.btn_add_goods_type:
                //添加商品分类
                startActivity(new Intent(getContext(), AddGoodsTypeActivity.class));
                break;
        }
    }

    private void setRefreshListener() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner closes after 500 ms, whenever the reload actually answers.
                refreshLayout.finishRefresh(500);
                getGoodsType();
            }
        });
    }

    /**
     * Public hook for other screens to force a reload outside the resume and refresh paths.
     */
    public void changeData() {
        getGoodsType();
    }
}
