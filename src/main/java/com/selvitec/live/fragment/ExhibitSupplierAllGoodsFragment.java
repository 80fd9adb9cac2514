/*
 * Shows a paged goods list for one id, fetched by POST, in either a two-column grid or a
 * single-column list; both adapters share the one mData list. Pull-to-refresh, the refresh event,
 * changeGoods(String) and setSortPrice reload from page 1, while load-more asks for the next page.
 * Each reply is checked against the current mPage so that late replies for pages that were later
 * reset are dropped. Shelving or unshelving an item first checks the user's certification state,
 * then posts the change and redraws only that row.
 */
package com.selvitec.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.hn.library.base.BaseFragment;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.CenterGoodsDecoration;
import com.selvitec.live.Listener.SellerExhibitGoodsListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.SingleExhibitSupplierGoodsAdapter;
import com.selvitec.live.adapter.SupplierExhibitGoodsAdapter;
import com.selvitec.live.eventbus.RefreshGoodsStatusEvent;
import com.selvitec.live.model.ExhibitEditGoodsModel;
import com.selvitec.live.model.ExhibitTypeGoods;
import com.selvitec.live.model.ShopCheckCertification;
import com.selvitec.live.newdata.CertificationCenterActivity;
import com.selvitec.live.newdata.UserCertificationStateActivity;
import com.live.shoplib.other.ScreenUtils;
import com.selvitec.live.widget.SellerNoCertificationFragment;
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

public class ExhibitSupplierAllGoodsFragment extends BaseFragment implements SellerExhibitGoodsListener, SellerNoCertificationFragment.SellerCertificationListener {
    @BindView(R.id.rv_new_goods)
    RecyclerView rv_new_goods;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_goods)
    LinearLayout ll_goods;
    /**
     * Page number of the most recent list request; it starts at 1, each load-more adds one, and it
     * goes back down after a failed later page.
     */
    private int mPage = 1;
    private String id;
    private String sortPrice;//排序（非必传）
    private SupplierExhibitGoodsAdapter mExhibitGoodsAdapter;
    private CenterGoodsDecoration mDecoration;
    /**
     * Null until setMoreModel(false) first runs; the code only reaches it through singleCol being
     * true, or through a null check.
     */
    private SingleExhibitSupplierGoodsAdapter mSingleExhibitSupplierGoodsAdapter;
    /**
     * True while the single-column adapter is on screen; changeGoods(int) and the list reply use
     * it to pick which adapter to notify.
     */
    private boolean singleCol;

    public static ExhibitSupplierAllGoodsFragment newInstance(String id) {
        ExhibitSupplierAllGoodsFragment fragment = new ExhibitSupplierAllGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_exhibit_supplier_goods;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id passed to newInstance is sent as the "id" parameter of every list request until
        // changeGoods(String) replaces it.
        if (getArguments() != null) id = getArguments().getString("id");
        // Registering here pairs with the unregister in onDestroy, so refresh events can arrive
        // for the whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Grid mode is the starting layout, so singleCol keeps its default of false.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
        mExhibitGoodsAdapter = new SupplierExhibitGoodsAdapter(mData, this, mActivity);
        mDecoration = new CenterGoodsDecoration(ScreenUtils.dp2px(mActivity, 5));
        rv_new_goods.addItemDecoration(mDecoration);
        rv_new_goods.setLayoutManager(manager);
        rv_new_goods.setAdapter(mExhibitGoodsAdapter);
    }

    @Override
    protected void initData() {
        // With auto load-more off, the next page is requested only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The indicator is closed after 500 ms whatever the request returns.
                refreshlayout.finishLoadMore(500);
                mPage++;
                getExhibitGoodsData();

            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(500);
                mPage = 1;
                getExhibitGoodsData();
            }
        });
    }

    private void getExhibitGoodsData() {
        RequestParams param = new RequestParams();
        param.put("id", id);
        param.put("page", String.valueOf(mPage));
        if (!TextUtils.isEmpty(sortPrice)) param.put("sort", sortPrice);
        // Holds the page this request asked for, because mPage may change before the reply
        // arrives. For example, if page 3 is in flight and a refresh sets mPage to 1, then 3 > 1
        // and the late reply is dropped.
        final int page = mPage;
        String url = "http://api.shop.example/v3/shop/Suppliergoods/getGoodsList";
        HnHttpUtils.postRequest(url, param, TAG, new HnResponseHandler<ExhibitTypeGoods>(mActivity, ExhibitTypeGoods.class) {

            @Override
            public void hnSuccess(String response) {
                // The reply is applied only while mActivity is still set and its page is not
                // beyond the current one.
                if (mActivity != null && page <= mPage) {
                    // An empty first page disables load-more and shows
                    // ll_goods instead of the list. An empty later page falls through to the else
                    // branch and appends nothing.
                    if (model.getD().getItems().size() == 0 && page == 1) {
                        mData.clear();
                        refreshLayout.setEnableLoadMore(false);
                        mExhibitGoodsAdapter.setNewData(null);
                        if (mSingleExhibitSupplierGoodsAdapter != null) {
                            mSingleExhibitSupplierGoodsAdapter.setNewData(null);
                        }
                        ll_goods.setVisibility(View.VISIBLE);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        ll_goods.setVisibility(View.GONE);
                        // A page-1 reply replaces the list and a later page appends to it; with 10
                        // items shown, page 2 bringing 10 more leaves 20.
                        if (page == 1) mData.clear();
                        mData.addAll(model.getD().getItems());
                        // Only the adapter now attached to the RecyclerView is given the data.
                        if (singleCol) {
                            mSingleExhibitSupplierGoodsAdapter.setNewData(mData);
                        } else {
                            mExhibitGoodsAdapter.setNewData(mData);
                        }
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Winding mPage back makes the next load-more ask for the same page again: a
                // failed page 3 leaves mPage at 2, so the next pull requests 3. Page 1 is never
                // wound back, and a failed page that is no longer current leaves mPage as it is.
                if (page > 1 && page == mPage) mPage--;
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * This one list backs both adapters, so a shelf change made here is seen by whichever layout
     * is showing, and positions from the adapters index straight into it.
     */
    private List<ExhibitTypeGoods.DEntity.GoodsEntity> mData = new ArrayList<>();

    /**
     * 商品上架下架
     */
    @Override
    public void sellerExhibitGoods(final int goods_id, final boolean upGoods, final int position) {
        // Checks certification before any shelf change; every path that does not go on to
        // goodsExhibit calls changeGoods(position), so the row is redrawn from its unchanged data.
        HnHttpUtils.postRequest("/shop/certification/check", null, "认证状态", new HnResponseHandler<ShopCheckCertification>(ShopCheckCertification.class) {
            @Override
            public void hnSuccess(String response) {
                // The user may have left the screen before the answer came.
                if (mActivity == null) {
                    return;
                }
                // A code of 0 means the check succeeded; any other code shows the server message.
                if (model.getC() == 0) {
                    ShopCheckCertification.DBean d = model.getD();
                    // When the status is "C" or "N" and no shop certification type is set, the
                    // user is sent to the certification state screen; with a type set, or with
                    // status "Y", the shelf change goes ahead.
                    if ("Y".equals(d.getIs_submit())) {
                        if ("C".equals(d.getCertification_status())) {
                            if (TextUtils.isEmpty(d.getIs_shop_certification_type())) {
                                Intent intent = new Intent(mActivity, UserCertificationStateActivity.class);
                                intent.putExtra("isShop", true);
                                startActivity(intent);
                                changeGoods(position);
                            } else {
                                goodsExhibit(goods_id, upGoods, position);
                            }
                        } else if ("Y".equals(d.getCertification_status())) {
                            goodsExhibit(goods_id, upGoods, position);
                        } else if ("N".equals(d.getCertification_status())) {
                            if (TextUtils.isEmpty(d.getIs_shop_certification_type())) {
                                Intent intent = new Intent(mActivity, UserCertificationStateActivity.class);
                                intent.putExtra("isShop", true);
                                startActivity(intent);
                                changeGoods(position);
                            } else {
                                goodsExhibit(goods_id, upGoods, position);
                            }
                        }
                    } else {
                        // For a user who has not submitted certification, this dialog is shown,
                        // and its callback is setSellerCertification.
                        SellerNoCertificationFragment noCertificationFragment = new SellerNoCertificationFragment();
                        noCertificationFragment.setExit(ExhibitSupplierAllGoodsFragment.this);
                        noCertificationFragment.show(getChildFragmentManager(), "确认退出");
                        changeGoods(position);
                    }
                } else {
                    changeGoods(position);
                    HnToastUtils.showToastShort(model.getM());
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                changeGoods(position);
                HnToastUtils.showToastShort(msg);

            }
        });
    }

    /**
     * upGoods picks the add endpoint or the lower endpoint; only goods_id is sent.
     */
    private void goodsExhibit(int goods_id, final boolean upGoods, final int position) {
        RequestParams params = new RequestParams();
        params.put("goods_id", String.valueOf(goods_id));
        String url;
        if (upGoods) {
            url = "http://api.shop.example/v3/shop/Suppliergoods/add";
        } else {
            url = "http://api.shop.example/v3/shop/Suppliergoods/lower";
        }
        HnHttpUtils.postRequest(url, params, "云商中心", new HnResponseHandler<ExhibitEditGoodsModel>(ExhibitEditGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    if (upGoods) {
                        // A successful change is written into the shared list: 1 after shelving
                        // and 2 after unshelving. The row is then redrawn from that value.
                        // position must still be a valid index into mData when the reply comes.
                        mData.get(position).setIs_shelf(1);
                        HnToastUtils.showCenterToast("上架成功");
                    } else {
                        mData.get(position).setIs_shelf(2);
                        HnToastUtils.showCenterToast("下架成功");
                    }
                    changeGoods(position);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                changeGoods(position);
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * The "changeThumb" payload tells the adapter to rebind just this row in part instead of
     * fully.
     */
    private void changeGoods(int position) {
        if (singleCol) {
            mSingleExhibitSupplierGoodsAdapter.notifyItemChanged(position, "changeThumb");
        } else {
            mExhibitGoodsAdapter.notifyItemChanged(position, "changeThumb");
        }
    }

    /**
     * Each call builds a new adapter over the same mData, so the items stay in place across a
     * layout switch.
     */
    public void setMoreModel(boolean moreModel) {
        if (moreModel) {
            singleCol = false;
            GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
            mExhibitGoodsAdapter = new SupplierExhibitGoodsAdapter(mData, this, mActivity);
            mDecoration = new CenterGoodsDecoration(ScreenUtils.dp2px(mActivity, 5));
            rv_new_goods.addItemDecoration(mDecoration);
            rv_new_goods.setLayoutManager(manager);
            rv_new_goods.setAdapter(mExhibitGoodsAdapter);
            mExhibitGoodsAdapter.setNewData(mData);
        } else {
            singleCol = true;
            LinearLayoutManager manager = new LinearLayoutManager(mActivity);
            // The grid spacing is removed for the list layout; mDecoration holds the decoration
            // most recently added in grid mode.
            rv_new_goods.removeItemDecoration(mDecoration);
            mSingleExhibitSupplierGoodsAdapter = new SingleExhibitSupplierGoodsAdapter(mData, this, mActivity);
            rv_new_goods.setLayoutManager(manager);
            rv_new_goods.setAdapter(mSingleExhibitSupplierGoodsAdapter);
            mSingleExhibitSupplierGoodsAdapter.setNewData(mData);
        }
    }

    /**
     * Delivered on the main thread, so the reload and later adapter updates run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshGoodsStatusEvent event) {
        mPage = 1;
        getExhibitGoodsData();
    }

    @Override
    public void setSellerCertification() {
        // Opens the certification centre when the dialog shown for uncertified users calls back.
        Intent intent = new Intent(mActivity, CertificationCenterActivity.class);
        startActivity(intent);
    }


    /**
     * Switching to another id also clears the sort, so the new list comes back unsorted from page
     * 1.
     */
    public void changeGoods(String selectId) {
        sortPrice = "";
        mPage = 1;
        id = selectId;
        getExhibitGoodsData();
    }

    /**
     * Unlike changeGoods(String), this keeps the current id and changes only the sort parameter.
     */
    public void setSortPrice(String sort) {
        mPage = 1;
        sortPrice = sort;
        getExhibitGoodsData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the event bus would keep a reference to the destroyed fragment and keep
        // sending it events.
        EventBus.getDefault().unregister(this);
    }
}
