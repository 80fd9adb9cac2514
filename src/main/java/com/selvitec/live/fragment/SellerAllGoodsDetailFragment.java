/*
 * Shows the goods of one status as a paged list and runs bulk actions on the items ticked in the
 * adapter: stick to top, delete, take down and edit. getGoodsData posts the type and mPage to the
 * goods-list endpoint. Refresh resets mPage to 1, load-more increments it, and each response is
 * merged into mData, which the adapter is given. Each bulk action joins the selected goods ids
 * with commas, posts them, then edits mData in place and notifies the adapter. The parent
 * AllGoodsFragment, when present, gets sale counts, and EventBus events reload page 1 between
 * register in onCreate and unregister in onDestroy.
 */
package com.selvitec.live.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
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
import com.selvitec.live.newdata.EditGoodsActivity;
import com.selvitec.live.newdata.EditOwnGoodsActivity;
import com.selvitec.live.widget.SureDownDiscountDialog;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：销售商所有商品详情列表
 */
public class SellerAllGoodsDetailFragment extends BaseFragment
        implements View.OnClickListener, SureDownDiscountListener {

    /**
     * Injected by the ButterKnife BindView annotation, so it is null until the layout has been
     * bound and initView can use it.
     */
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Rows shown by the adapter. It is passed at construction and again through setNewData, and
     * the bulk actions remove entries from it directly and then notify the adapter.
     */
    private List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> mData = new ArrayList<>();
    private HnShopGoodsAdapter mHnShopGoodsAdapter;
    /**
     * Sent unchanged as the type parameter of every list request. It is read from the arguments in
     * onCreate, so it stays null for an instance not built through newInstance.
     */
    private String type;//商品状态
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * 1-based page of the newest list request. Refresh and the events reset it to 1, load-more
     * increments it, and hnErr steps it back when that newest page fails.
     */
    private int mPage = 1;
    /**
     * Set in onAttach only when the parent is an AllGoodsFragment, and null otherwise, which is
     * why every call on it is guarded.
     */
    private AllGoodsFragment mAllGoodsFragment;
    /**
     * Empty-state view inflated in initData; setEmpty hands it to the adapter.
     */
    private View notDataView;
    /**
     * Running sale count. It is set from sell_count when the server sends a nonzero value, then
     * lowered locally by each delete or take-down: 10 with 3 deleted becomes 7.
     */
    private int allGoods;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getParentFragment is null for a fragment added straight to an activity; instanceof also
        // rejects any other parent type.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof AllGoodsFragment) {
            mAllGoodsFragment = (AllGoodsFragment) parentFragment;
        }
    }


    /**
     * Stores the status under the key type in the arguments Bundle, which Android keeps when it
     * recreates the fragment, and onCreate reads it back from there.
     */
    public static SellerAllGoodsDetailFragment newInstance(String type) {
        SellerAllGoodsDetailFragment fragment = new SellerAllGoodsDetailFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, and each of the three onEvent handlers reloads page
        // 1 while it is active.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_seller_all_goods_detail;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        // The adapter receives mData itself, so direct edits to mData followed by a notify call
        // change what the list shows.
        mHnShopGoodsAdapter = new HnShopGoodsAdapter(mData, getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Stable ids let RecyclerView match rows across notifyDataSetChanged, which the bulk
        // actions rely on after editing mData.
        mHnShopGoodsAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mHnShopGoodsAdapter);
    }

    @Override
    protected void initData() {
        getGoodsData();
        // Inflated with attachToRoot false, so it only takes layout params from the RecyclerView's
        // parent and is not added to it.
        notDataView = getLayoutInflater().inflate(R.layout.layout_home_discount_goods_empty, (ViewGroup) mRecyclerView.getParent(), false);
    }

    public void getGoodsData() {
        RequestParams param = new RequestParams();
        param.put("type", type);
        param.put("page", String.valueOf(mPage));
        // The page is captured in a final local so the callbacks can compare the page they asked
        // for with mPage when the reply comes back.
        final int page = mPage;
        HnHttpUtils.postRequest("/shop/Comgoods/goodsList", param, TAG,
                new HnResponseHandler<SellerAllGoodsModel>(mActivity, SellerAllGoodsModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // Drops a stale reply: if a refresh set mPage to 1 while page 3 was in
                        // flight, 3 > 1 and the late items are not appended to the fresh list.
                        if (page > mPage) {
                            return;
                        }
                        // Only an empty first page means the status has no goods, so the empty
                        // view is shown and the parent count set to 0. An empty later page takes
                        // the else branch and appends nothing.
                        if (model.getD().getGoods().getItems().size() == 0 && page == 1) {
                            setEmpty();
                            if (mAllGoodsFragment != null) {
                                mAllGoodsFragment.setSaleCount(0);
                            }
                        } else {
                            // A zero sell_count leaves allGoods and the parent count unchanged.
                            if (model.getD().getSell_count() != 0) {
                                allGoods = model.getD().getSell_count();
                                if (mAllGoodsFragment != null)
                                    mAllGoodsFragment.setSaleCount(allGoods);
                            }
                            // Only page 1 clears mData; later pages append, so 10 items on page 1
                            // and 10 on page 2 give 20 rows.
                            if (page == 1) {
                                if (mAllGoodsFragment != null) {
                                    mAllGoodsFragment.resumeStatus();
                                }
                                mData.clear();
                            }
                            mData.addAll(model.getD().getGoods().getItems());
                            // Passing mData again also replaces the null data left by setEmpty.
                            mHnShopGoodsAdapter.setNewData(mData);
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        // The empty view is shown only while the fragment still has an activity.
                        // A failed later page keeps the loaded list and steps the page back.
                        if (page > 1) {
                            // Only the newest request steps back: if page 2 fails after page 3 has
                            // been requested, mPage stays 3.
                            if (page == mPage) {
                                mPage--;
                            }
                        } else if (mActivity != null)
                            setEmpty();
                    }
                });
    }

    /**
     * 全选
     *
     * @param isSelect
     */
    public void selectedAllGoods(boolean isSelect) {
        // Selection state is kept in the adapter; this fragment only forwards the flag.
        mHnShopGoodsAdapter.selectedAllGoods(isSelect);
    }

    @Override
    protected void initEvent() {
        // With auto load-more off, a further page is fetched only when the user pulls up past the
        // end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Ends the footer animation after 500 ms whether or not the request succeeds.
                refreshlayout.finishLoadMore(500);
                // Incremented before the request so getGoodsData sends the next page; hnErr steps
                // it back if that page fails.
                mPage++;
                getGoodsData();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(500);
                // Resetting to 1 makes the next reply clear mData and turns any pending later page
                // into a stale reply that is dropped.
                mPage = 1;
                getGoodsData();
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Gives the adapter null data and the empty view; mData keeps its entries until the next
     * page-1 success clears it.
     */
    private void setEmpty() {
        mHnShopGoodsAdapter.setNewData(null);
        mHnShopGoodsAdapter.setEmptyView(notDataView);
    }

    /**
     * 商品置顶
     */
    public void stickGoods() {
        // Ids come from the adapter's selection, not from mData.
        List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> selectList = mHnShopGoodsAdapter.getSelectedList();
        if (selectList.size() == 0) {
            HnToastUtils.showToastShort("请先选择商品");
            return;
        }
        // Joins the ids with commas and no trailing comma, so ids 5, 8 and 9 become 5,8,9.
        // deleteGoods, downGoods and SureDownDiscountMore build the same string.
        StringBuilder selBuilder = new StringBuilder();
        for (int i = 0; i < selectList.size(); i++) {
            if (i == selectList.size() - 1) {
                selBuilder.append(selectList.get(i).getGoods_id());
            } else {
                selBuilder.append(selectList.get(i).getGoods_id()).append(",");
            }
        }
        RequestParams param = new RequestParams();
        param.put("goods_id", selBuilder.toString());
        HnHttpUtils.postRequest("/shop/Comgoods/stick", param, TAG,
                new HnResponseHandler<SellerAllGoodsModel>(mActivity, SellerAllGoodsModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        Toast.makeText(getContext(), "置顶成功", Toast.LENGTH_LONG).show();
                        // Moves the stuck goods to the top in selection order. removeAll drops
                        // them wherever they were, then row i gets selection item i, so [A,B,C,D]
                        // with B and D selected becomes [B,D,A,C].
                        mData.removeAll(selectList);
                        for (int i = 0; i < selectList.size(); i++) {
                            mData.add(i, selectList.get(i));
                        }
                        mHnShopGoodsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }

    /**
     * 按钮删除
     */
    public void deleteGoods() {
        // Final because the success callback removes exactly these entries from mData.
        final List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> list = mHnShopGoodsAdapter.getSelectedList();
        if (list.size() == 0) {
            HnToastUtils.showToastShort("请先选择商品");
            return;
        }
        StringBuilder stringBuffer = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                stringBuffer.append(list.get(i).getGoods_id());
            } else {
                stringBuffer.append(list.get(i).getGoods_id()).append(",");
            }
        }
        RequestParams param = new RequestParams();
        param.put("goods_id", stringBuffer.toString());
        HnHttpUtils.postRequest("/shop/Comgoods/del", param, TAG,
                new HnResponseHandler<SellerAllGoodsModel>(mActivity, SellerAllGoodsModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        Toast.makeText(getContext(), "删除成功", Toast.LENGTH_LONG).show();
                        mData.removeAll(list);
                        // Reloads page 1 only when the delete has emptied the loaded list.
                        changeGoodsCount(mData.size());
                        // The parent gets allGoods minus the deleted count before allGoods itself
                        // is lowered, e.g. 10 with 3 deleted reports 7 and then stores 7.
                        if (mAllGoodsFragment != null)
                            mAllGoodsFragment.setSaleCount(allGoods - list.size() );
                        if (mAllGoodsFragment != null)
                            mAllGoodsFragment.setSaleCount(allGoods - list.size());
                        mHnShopGoodsAdapter.notifyDataSetChanged();
                        allGoods = allGoods - list.size() ;
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }

    /**
     * 商品编辑
     */
    public void editGoods() {
        final List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> list = mHnShopGoodsAdapter.getSelectedList();
        if (list.size() == 0) {
            HnToastUtils.showToastShort("请先选择商品");
            return;
        }
        // With two or more selected, only a toast is shown and no screen opens.
        if (list.size() > 1) {
            HnToastUtils.showToastShort("商品编辑只能单选");
        } else {
            editGoods(list.get(0));
        }
    }

    /**
     * Opens EditOwnGoodsActivity when supplier_goods_id is the string 0 and EditGoodsActivity for
     * any other value.
     */
    private void editGoods(SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity entity) {
        Intent intent = new Intent();
        //判断是不是自有产品  0 自有  其他是厂家的
        if (entity.getSupplier_goods_id().equals("0")) {
            //自有商品编辑
            intent.setClass(mActivity, EditOwnGoodsActivity.class);
        } else {
            //厂家商品编辑
            intent.setClass(mActivity, EditGoodsActivity.class);
        }
        // The id is passed as a String extra, so the edit screens read it back as a string.
        intent.putExtra("goods_id", String.valueOf(entity.getGoods_id()));
        startActivity(intent);
    }

    /**
     * 批量下架
     */
    public void downGoods() {
        final List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> list = mHnShopGoodsAdapter.getSelectedList();
        if (list.size() == 0) {
            HnToastUtils.showToastShort("请先选择商品");
            return;
        }
        for (SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity item : list) {
            // One selected item with act_catid 1 holds back the whole batch: no request is sent
            // here, and -1 makes the confirmed dialog call SureDownDiscount, which takes down the
            // full selection through SureDownDiscountMore.
            if (item.getAct_catid().equals("1")) {
                //折扣商品
                //需要用户确认
                SureDownDiscountDialog dialog = SureDownDiscountDialog.newInstance(-1);
                dialog.show(getChildFragmentManager(), "折扣下架");
                return;
            }
        }
        if (list.size() != 0) {
            StringBuilder stringBuffer = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    stringBuffer.append(list.get(i).getGoods_id());
                } else {
                    stringBuffer.append(list.get(i).getGoods_id()).append(",");
                }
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
                            if (mAllGoodsFragment != null)
                                mAllGoodsFragment.changeSaleCount(allGoods - list.size() , list.size());
                            allGoods = allGoods - list.size() ;
                            // Tells other subscribers that goods were taken down; this fragment
                            // does not subscribe to DownGoodsEvent itself.
                            EventBus.getDefault().post(new DownGoodsEvent());
                           // When the batch empties the loaded rows, page 1 is reloaded so that
                           // goods from later pages or the empty view appear.
                           if(mData.size()==0) {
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
    }

    /**
     * Only a count of zero has an effect: mPage goes back to 1 and the list reloads.
     */
    private void changeGoodsCount(int count) {
        if (count == 0) {
            mPage = 1;
            getGoodsData();
        }
    }

    /**
     * 判断用户是否手动选择了全部商品
     *
     * @return
     */
    public boolean isAllSelected() {
        // Compares counts only, and is false on an empty list; 5 loaded with 5 selected gives
        // true.
        return mData.size() > 0 && mData.size() == mHnShopGoodsAdapter.getSelectedList().size();
    }

    /**
     * 确认之后下架
     */
    public void SureDownDiscountMore() {
        // Runs after the dialog is confirmed and reads the selection again at that moment, with no
        // empty check of its own.
        final List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> list = mHnShopGoodsAdapter.getSelectedList();
        StringBuilder stringBuffer = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                stringBuffer.append(list.get(i).getGoods_id());
            } else {
                stringBuffer.append(list.get(i).getGoods_id()).append(",");
            }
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
                        if (mAllGoodsFragment != null)
                            mAllGoodsFragment.changeSaleCount(allGoods - list.size() , list.size());
                        allGoods = allGoods - list.size() ;
                        EventBus.getDefault().post(new DownGoodsEvent());
                        // Unlike downGoods, an emptied list shows the empty view here instead of
                        // reloading page 1.
                        if(mData.size()==0) {
                            setEmpty();
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }

    @Override
    public void SureDownDiscount(final int position) {
        //单个下架折扣商品  position == -1 为多个下架
        if (position == -1) {
            SureDownDiscountMore();
        } else {
            RequestParams param = new RequestParams();
            // A non-negative position indexes mData, and the id is read from that row when the
            // request is built.
            param.put("goods_id", String.valueOf(mData.get(position).getGoods_id()));
            HnHttpUtils.postRequest("/shop/Comgoods/lower", param, TAG,
                    new HnResponseHandler<SellerAllGoodsModel>(mActivity, SellerAllGoodsModel.class) {
                        @Override
                        public void hnSuccess(String response) {

                            Toast.makeText(getContext(), "下架成功", Toast.LENGTH_LONG).show();

                            mHnShopGoodsAdapter.notifyItemRemoved(position);
                            // Rebinds the rows from position onward so their shown positions match
                            // the shortened list.
                            mHnShopGoodsAdapter.notifyItemRangeChanged(position, mData.size());
                            mData.remove(position);
                            // Reloads page 1 if that row was the last one loaded; the parent then
                            // gets allGoods minus one before allGoods is lowered.
                            changeGoodsCount(mData.size());
                            EventBus.getDefault().post(new DownGoodsEvent());
                            if (mAllGoodsFragment != null)
                                mAllGoodsFragment.changeSaleCount(allGoods - 1, 1);
                            allGoods = allGoods - 1;
                        }

                        @Override
                        public void hnErr(int errCode, String msg) {
                            HnToastUtils.showToastShort(msg);
                        }
                    });
        }
    }

    /**
     * Each of the three subscribed events runs on the main thread and reloads from page 1, so rows
     * from later pages are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchDownGoodsEvent event) {
        mPage = 1;
        getGoodsData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpGoodsEvent event) {
        mPage = 1;
        getGoodsData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditGoodsInfoEvent event) {
        mPage = 1;
        getGoodsData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it EventBus would keep holding this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
