/*
 * Shows a seller's goods search results as a paged list and runs bulk actions on the goods the
 * user has ticked. getGoodsData posts the type, page and search key, then fills mData, the same
 * list the adapter displays. Refresh, load-more and incoming EventBus events all reset or advance
 * mPage before calling it again. Stick, delete, edit and lower each read the adapter's selected
 * list and edit mData in place after a successful request. When discounted goods are selected,
 * lowering goes through SureDownDiscountDialog and returns through SureDownDiscount.
 */
package com.selvitec.live.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.hn.library.base.BaseFragment;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.Listener.SureDownDiscountListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.HnShopGoodsAdapter;
import com.selvitec.live.eventbus.DownGoodsEvent;
import com.selvitec.live.eventbus.EditGoodsInfoEvent;
import com.selvitec.live.eventbus.SearchDownGoodsEvent;
import com.selvitec.live.eventbus.UpGoodsEvent;
import com.selvitec.live.model.SellerAllGoodsModel;
import com.selvitec.live.model.bean.SearchSellerGoodsEvent;
import com.selvitec.live.newdata.EditGoodsActivity;
import com.selvitec.live.newdata.EditOwnGoodsActivity;
import com.selvitec.live.newdata.SellerSearchGoodsActivity;
import com.selvitec.live.widget.SureDownDiscountDialog;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchSellerGoodsFragment2 extends BaseFragment implements SureDownDiscountListener {


    /**
     * Read from the fragment arguments in onCreate and sent as the "type" parameter on every list
     * request.
     */
    private String type;
    /**
     * The adapter's backing list: every action changes it in place and then notifies the adapter,
     * so it must never be replaced by a new list.
     */
    private List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> mData = new ArrayList<>();
    /**
     * Page number starting at 1. Refresh, search and goods events reset it to 1, load-more raises
     * it, and a failed later page lowers it again.
     */
    private int mPage = 1;
    private HnShopGoodsAdapter mHnShopGoodsAdapter;
    private View notDataView;
    /**
     * Set in onAttach. Each successful page-1 load calls its resumeStatus.
     */
    private SellerSearchGoodsActivity mSearchGoodsActivity;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Search text from the latest SearchSellerGoodsEvent, sent as sKey. It is null until the first
     * event arrives, and it stays in use for later refresh and load-more requests.
     */
    private String key;
    /**
     * Holds the last nonzero sell_count from a list response; a zero count keeps the previous
     * value.
     */
    private int allGoods;


    /**
     * 获得Fragment实例
     */
    public static SearchSellerGoodsFragment2 newInstance(String type) {
        // The type is stored in the arguments Bundle so that onCreate can read it back, including
        // when the fragment is re-created.
        SearchSellerGoodsFragment2 fragment = new SearchSellerGoodsFragment2();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取传入参数
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events still arrive while the view is
        // torn down and rebuilt.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    /**
     * 获取布局id
     */
    @Override
    public int getContentViewId() {
        return R.layout.fragment_search_seller_goods;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        // The adapter wraps mData itself, so later edits to mData show after a notify call.
        mHnShopGoodsAdapter = new HnShopGoodsAdapter(mData, getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mHnShopGoodsAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mHnShopGoodsAdapter);
    }

    /**
     * 初始化空数据布局
     */
    @Override
    protected void initData() {

        // The RecyclerView's parent is passed only for layout parameters; attachToRoot is false,
        // so the view stays detached until setEmpty gives it to the adapter.
        notDataView = getLayoutInflater().inflate(R.layout.layout_home_discount_goods_empty, (ViewGroup) mRecyclerView.getParent(), false);

    }

    /**
     * 获取数据
     */
    public void getGoodsData() {

        // Each call sends type, the current mPage and key, and so fetches whichever page the
        // caller set mPage to.
        RequestParams param = new RequestParams();
        param.put("type", type);
        param.put("page", String.valueOf(mPage));
        param.put("sKey", key);
        HnHttpUtils.postRequest("/shop/Comgoods/goodsList", param, TAG,
                new HnResponseHandler<SellerAllGoodsModel>(mActivity, SellerAllGoodsModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // An empty first page clears mData and shows the empty view. An empty
                        // later page falls through and appends nothing, so the current list
                        // stays.
                        if (model.getD().getGoods().getItems().size() == 0 && mPage == 1) {
                            mData.clear();
                            setEmpty();
                            return;
                        }
                        // A zero sell_count does not overwrite the stored value.
                        if (model.getD().getSell_count() != 0) {
                            allGoods = model.getD().getSell_count();
                        }

                        // Page 1 replaces the list and later pages append to it; for example, a
                        // refresh with 8 results leaves 8 rows, and a following page of 5 makes
                        // 13.
                        if (mPage == 1) {
                            mData.clear();
                            if (mSearchGoodsActivity != null) {
                                mSearchGoodsActivity.resumeStatus();
                            }
                        }
                        mData.addAll(model.getD().getGoods().getItems());
                        // The adapter is handed the same mData list, not a copy.
                        mHnShopGoodsAdapter.setNewData(mData);
                    }


                    @Override
                    public void hnErr(int errCode, String msg) {
                        // Stops when the fragment has no activity, so no view update runs after it
                        // is detached.
                        if (mActivity == null) return;
                        // A failed later page undoes the increment from load-more. For example, if
                        // page 3 fails, mPage goes back to 2 and the next pull asks for page 3
                        // again while the rows shown stay as they are.
                        if (mPage > 1) {
                            mPage--;
                            return;
                        }
                        setEmpty();
                    }
                });
    }

    private void setEmpty() {
        // Gives the adapter null instead of mData and sets notDataView as its empty view; mData
        // itself is not changed here.
        mHnShopGoodsAdapter.setNewData(null);
        mHnShopGoodsAdapter.setEmptyView(notDataView);
    }


    /**
     * Selection state lives in the adapter; this method only forwards the flag.
     */
    public void selectedAllGoods(boolean selectedState) {
        mHnShopGoodsAdapter.selectedAllGoods(selectedState);
    }

    /**
     * 事件监听
     */
    @Override
    protected void initEvent() {

        // With auto load-more off, the next page loads only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The footer closes after 500 ms whatever the request returns. mPage is raised
                // before the call and lowered again if the load fails.
                refreshlayout.finishLoadMore(500);
                mPage++;
                getGoodsData();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down always returns to page 1, which clears mData when the response
                // arrives.
                refreshLayout.finishRefresh(500);
                mPage = 1;
                getGoodsData();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be a SellerSearchGoodsActivity, or this cast throws
        // ClassCastException.
        mSearchGoodsActivity = (SellerSearchGoodsActivity) context;
    }

    /**
     * 置顶产品
     */
    public void stickGoods() {
        List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> selectList = mHnShopGoodsAdapter.getSelectedList();
        // An empty selection shows a toast and sends no request.
        if (selectList.size() == 0) {
            HnToastUtils.showToastShort("请先选择商品");
            return;
        }
        // Goods ids are joined with commas and no trailing comma; for example, ids 12, 7 and 30
        // become "12,7,30".
        StringBuilder selBuilder = new StringBuilder();
        for (int j = 0; j < selectList.size(); j++) {
            if (j == selectList.size() - 1)
                selBuilder.append(selectList.get(j).getGoods_id());
            else
                selBuilder.append(selectList.get(j).getGoods_id()).append(",");
        }
        RequestParams param = new RequestParams();
        param.put("goods_id", selBuilder.toString());
        HnHttpUtils.postRequest("/shop/Comgoods/stick", param, TAG,
                new HnResponseHandler<SellerAllGoodsModel>(mActivity, SellerAllGoodsModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        Toast.makeText(getContext(), "置顶成功", Toast.LENGTH_LONG).show();
                        // The stuck goods move to the top in selection order. For example, with
                        // [A,B,C,D] and selection [C,A], removeAll leaves [B,D], and the inserts
                        // give [C,A,B,D].
                        mData.removeAll(selectList);
                        for (int k = 0; k < selectList.size(); k++) {
                            mData.add(k, selectList.get(k));
                        }
                        mHnShopGoodsAdapter.notifyDataSetChanged();
                        // Other subscribers get a SearchDownGoodsEvent after each successful
                        // stick, delete or lower.
                        EventBus.getDefault().post(new SearchDownGoodsEvent());
                    }


                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToastUtils.showToastShort(msg);
                    }
                });


    }

    /**
     * 删除商品
     */
    public void deleteGoods() {
        List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> list = mHnShopGoodsAdapter.getSelectedList();
        if (list.size() == 0) {
            HnToastUtils.showToastShort("请先选择商品");
            return;
        }
        StringBuilder stringBuffer = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1)
                stringBuffer.append(list.get(i).getGoods_id());
            else
                stringBuffer.append(list.get(i).getGoods_id()).append(",");
        }
        RequestParams param = new RequestParams();
        param.put("goods_id", stringBuffer.toString());
        HnHttpUtils.postRequest("/shop/Comgoods/del", param, TAG,
                new HnResponseHandler<SellerAllGoodsModel>(mActivity, SellerAllGoodsModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        Toast.makeText(getContext(), "删除成功", Toast.LENGTH_LONG).show();
                        // After removal, changeGoodsCount loads page 1 again if no rows are left.
                        mData.removeAll(list);
                        changeGoodsCount(mData.size());
                        mHnShopGoodsAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new SearchDownGoodsEvent());
                    }


                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }

    /**
     * 编辑商品
     */
    public void editGoods() {
        List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> list = mHnShopGoodsAdapter.getSelectedList();
        if (list.size() == 0) {
            HnToastUtils.showToastShort("请先选择商品");
            return;
        }
        // Editing allows exactly one selected item; more than one only shows a toast.
        if (list.size() > 1) {
            HnToastUtils.showToastShort("商品编辑只能单选");
            return;
        }
        editGoods(list.get(0));

    }

    private void editGoods(SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity item) {
        Intent intent = new Intent();
        // A supplier id of "0" opens EditOwnGoodsActivity; any other value opens
        // EditGoodsActivity.
        if (item.getSupplier_goods_id().equals("0")) {
            intent.setClass(mActivity, EditOwnGoodsActivity.class);
        } else {
            intent.setClass(mActivity, EditGoodsActivity.class);
        }
        // The goods id is passed as a String extra, whatever its numeric type.
        intent.putExtra("goods_id", String.valueOf(item.getGoods_id()));
        startActivity(intent);

    }

    /**
     * 下架商品
     */
    public void downGoods() {
        List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> list = mHnShopGoodsAdapter.getSelectedList();
        if (list.size() == 0) {
            HnToastUtils.showToastShort("请先选择商品");
            return;
        }
        // 选中的商品含折扣商品时先弹框确认
        for (SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity item : list) {
            // The first item with act_catid "1" opens the dialog with position -1 and returns
            // without sending anything. SureDownDiscount maps -1 to SureDownDiscountMore, which
            // lowers the whole selection.
            if (item.getAct_catid().equals("1")) {
                SureDownDiscountDialog dialog = SureDownDiscountDialog.newInstance(-1);
                dialog.show(getChildFragmentManager(), "折扣下架");
                return;
            }
        }
        StringBuilder stringBuffer = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1)
                stringBuffer.append(list.get(i).getGoods_id());
            else
                stringBuffer.append(list.get(i).getGoods_id()).append(",");
        }
        RequestParams param = new RequestParams();
        param.put("goods_id", stringBuffer.toString());
        HnHttpUtils.postRequest("/shop/Comgoods/lower", param, TAG,
                new HnResponseHandler<SellerAllGoodsModel>(mActivity, SellerAllGoodsModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        Toast.makeText(getContext(), "下架成功", Toast.LENGTH_LONG).show();
                        mData.removeAll(list);
                        mHnShopGoodsAdapter.notifyDataSetChanged();
                        // DownGoodsEvent is posted along with SearchDownGoodsEvent, so subscribers
                        // to either event hear about the lowering.
                        EventBus.getDefault().post(new DownGoodsEvent());
                        EventBus.getDefault().post(new SearchDownGoodsEvent());
                        // When the last row is lowered, page 1 is fetched again instead of leaving
                        // an empty list.
                        if (mData.size() == 0) {
                            mPage = 1;
                            getGoodsData();
                        }
                    }


                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }

    /**
     * Reloads page 1 only when the list has become empty; any other size does nothing.
     */
    private void changeGoodsCount(int size) {
        if (size == 0) {
            mPage = 1;
            getGoodsData();
        }


    }

    @Override
    public void SureDownDiscount(int position) {
        if (position == -1) {
            SureDownDiscountMore();
        } else {
            RequestParams param = new RequestParams();
            // The position must still be a valid index into mData when the callback runs.
            param.put("goods_id", String.valueOf(mData.get(position).getGoods_id()));
            HnHttpUtils.postRequest("/shop/Comgoods/lower", param, TAG,
                    new HnResponseHandler<SellerAllGoodsModel>(mActivity, SellerAllGoodsModel.class) {
                        @Override
                        public void hnSuccess(String response) {
                            Toast.makeText(getContext(), "下架成功", Toast.LENGTH_LONG).show();
                            mHnShopGoodsAdapter.notifyItemRemoved(position);
                            mHnShopGoodsAdapter.notifyItemRangeChanged(position, mData.size());
                            mData.remove(position);
                            changeGoodsCount(mData.size());
                            EventBus.getDefault().post(new DownGoodsEvent());
                            EventBus.getDefault().post(new SearchDownGoodsEvent());

                        }


                        @Override
                        public void hnErr(int errCode, String msg) {
                            HnToastUtils.showToastShort(msg);
                        }
                    });
        }
    }

    /**
     * Reads the adapter's selection again when called and lowers all of it, discounted goods
     * included.
     */
    public void SureDownDiscountMore() {

        final List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> list = mHnShopGoodsAdapter.getSelectedList();
        StringBuilder stringBuffer = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1)
                stringBuffer.append(list.get(i).getGoods_id());
            else
                stringBuffer.append(list.get(i).getGoods_id()).append(",");
        }
        RequestParams param = new RequestParams();
        param.put("goods_id", stringBuffer.toString());
        HnHttpUtils.postRequest("/shop/Comgoods/lower", param, TAG,
                new HnResponseHandler<SellerAllGoodsModel>(mActivity, SellerAllGoodsModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        Toast.makeText(getContext(), "下架成功", Toast.LENGTH_LONG).show();
                        mData.removeAll(list);
                        mHnShopGoodsAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new DownGoodsEvent());
                        EventBus.getDefault().post(new SearchDownGoodsEvent());
                        // An empty result shows the empty view directly, whereas downGoods reloads
                        // page 1 in the same case.
                        if (mData.size() == 0) {
                            setEmpty();
                        }
                    }


                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchSellerGoodsEvent event) {
        // The new key replaces the old one and the list starts again from page 1.
        key = event.getKey();
        mPage = 1;
        getGoodsData();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpGoodsEvent event) {
        // Any UpGoodsEvent reloads the list from page 1 with the current key.
        mPage = 1;
        getGoodsData();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditGoodsInfoEvent event) {
        // After a goods edit the list is fetched again from page 1, so edited fields show.
        mPage = 1;
        getGoodsData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; after this the fragment receives no events.
        EventBus.getDefault().unregister(this);
    }

    public boolean isAllSelected() {
        // An empty list is never "all selected". For example, 5 rows with 5 selected gives true,
        // and 5 rows with 4 selected gives false.
        return mData.size() > 0 && mData.size() == mHnShopGoodsAdapter.getSelectedList().size();
    }
}
