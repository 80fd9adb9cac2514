/*
 * Shows a supplier's goods in a paged, pull-to-refresh list that can switch between a two-column
 * grid and a one-column list, both backed by the same mData list. getExhibitGoodsData posts the
 * current id, page and optional sort. Its reply replaces mData for page 1 or appends to it for
 * later pages, and then goes to whichever adapter singleCol selects. Pull-to-refresh, the EventBus
 * status event, a new id and a new sort all reset mPage to 1 first. Putting a good on or off the
 * shelf first checks the shop's certification, and only then calls goodsExhibit.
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

/**
 * Description:展示供应商的产品
 */

public class ExhibitSupplierNewGoodsFragment extends BaseFragment implements SellerExhibitGoodsListener, SellerNoCertificationFragment.SellerCertificationListener {


    @BindView(R.id.rv_new_goods)
    RecyclerView rv_new_goods;
    @BindView(R.id.ll_goods)
    LinearLayout ll_goods;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * One-based page of the last request. Load-more raises it, every reset sets it to 1, and hnErr
     * lowers it again when a later page fails.
     */
    private int mPage = 1;
    /**
     * Shared by both adapters and handed to each by reference. The positions passed to
     * goodsExhibit and changeGoods index into this list.
     */
    private List<ExhibitTypeGoods.DEntity.GoodsEntity> mData = new ArrayList<>();
    private SupplierExhibitGoodsAdapter mExhibitGoodsAdapter;
    /**
     * Created only when setMoreModel(false) runs, which is also the only place singleCol becomes
     * true. So whenever singleCol is true, this adapter exists.
     */
    private SingleExhibitSupplierGoodsAdapter mSingleExhibitSupplierGoodsAdapter;
    private String id;
    /**
     * Starts false, matching the grid built in initView. It decides which adapter gets new data
     * and row-change notifications.
     */
    private boolean singleCol;
    /**
     * Kept in a field so the single-column mode can remove the same decoration object it added.
     */
    private CenterGoodsDecoration mDecoration;
    /**
     * Sent as the "sort" parameter only when non-empty. changeGoods(String) clears it to empty, so
     * no sort is sent after switching ids.
     */
    private String sortPrice;

    public ExhibitSupplierNewGoodsFragment() {
    }

    /**
     * The id goes into the arguments bundle. onCreate copies it back into the id field, and every
     * list request then sends it as "id".
     */
    public static ExhibitSupplierNewGoodsFragment newInstance(String id) {
        ExhibitSupplierNewGoodsFragment fragment = new ExhibitSupplierNewGoodsFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_exhibit_supplier_goods;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        // Paired with unregister in onDestroy, so onEvent receives events for the whole fragment
        // lifetime, not just while it is visible.
        EventBus.getDefault().register(this);
    }

    /**
     * Sets up the default two-column grid with 5 dp item spacing. The adapter starts on the
     * still-empty mData, and results fill it later.
     */
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
        mExhibitGoodsAdapter = new SupplierExhibitGoodsAdapter(mData, this, mActivity);
        mDecoration = new CenterGoodsDecoration(ScreenUtils.dp2px(mActivity, 5));
        rv_new_goods.addItemDecoration(mDecoration);
        rv_new_goods.setLayoutManager(manager);
        rv_new_goods.setAdapter(mExhibitGoodsAdapter);
    }

    @Override
    protected void initData() {
        // With automatic load-more off, the next page is requested only when the user pulls up on
        // the footer.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The footer closes after 500 ms whatever the request does. mPage is raised before
                // the call and is rolled back if that request fails while still current.
                refreshlayout.finishLoadMore(500);
                mPage++;
                getExhibitGoodsData();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Like load-more, the header closes after 500 ms no matter what. Setting mPage to
                // 1 makes the reply replace mData instead of adding to it.
                refreshLayout.finishRefresh(500);
                mPage = 1;
                getExhibitGoodsData();
            }
        });
    }

    private void getExhibitGoodsData() {
        RequestParams param = new RequestParams();
        param.put("id", id);
        param.put("type", "1");
        param.put("pagesize", "10");
        param.put("page",String.valueOf(mPage));
        if(!TextUtils.isEmpty(sortPrice)){
            param.put("sort",sortPrice);
        }
        // Captures the page this request asked for, so both callbacks can compare it with mPage
        // when the reply arrives. For example, load-more raises mPage to 3, then a refresh sets it
        // back to 1. The late page-3 reply then fails the check 3 <= 1 and is dropped.
        final int page = mPage;
        String url = "http://api.store.example/v3/shop/Suppliergoods/getGoodsList";
        HnHttpUtils.postRequest(url, param, TAG, new HnResponseHandler<ExhibitTypeGoods>(mActivity,ExhibitTypeGoods.class) {
            @Override
            public void hnSuccess(String response) {
                // Responses arriving after the fragment has lost its activity or after another
                // page was requested are ignored.
                if (mActivity!=null&&page<=mPage){
                    // An empty first page clears both adapters, shows the empty view in ll_goods
                    // and turns off load-more. An empty later page takes the
                    // other branch instead: it appends nothing and leaves paging on.
                    if (model.getD().getItems().size()==0&&page==1){
                        mData.clear();
                        refreshLayout.setEnableLoadMore(false);
                        mExhibitGoodsAdapter.setNewData(null);
                        if (mSingleExhibitSupplierGoodsAdapter != null) {
                            mSingleExhibitSupplierGoodsAdapter.setNewData(null);
                        }
                        ll_goods.setVisibility(View.VISIBLE);
                    }else {
                        refreshLayout.setEnableLoadMore(true);
                        ll_goods.setVisibility(View.GONE);
                        // Page 1 replaces the list and later pages append to it. For example, two
                        // successful pages of 10 leave 20 items in mData.
                        if (page == 1) {
                            mData.clear();
                        }
                        mData.addAll(model.getD().getItems());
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
                // Only a later page that is still the current one is rolled back. If page 3 fails
                // while mPage is 3, mPage drops to 2, so the next pull-up asks for page 3 again. A
                // failed page 1 leaves mPage at 1.
                if (page > 1 && page == mPage) mPage--;
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * Called from the adapters through SellerExhibitGoodsListener. goodsExhibit runs when the
     * status is "Y", or when it is "C" or "N" and a certification type has been chosen. If no type
     * has been chosen, the user is sent to UserCertificationStateActivity instead. If nothing has
     * been submitted, the no-certification dialog is shown. Each of these branches calls
     * changeGoods(position), which redraws the row from its unchanged item.
     */
    @Override
    public void sellerExhibitGoods(int goods_id, final boolean upGoods, final int position) {
        HnHttpUtils.postRequest("/shop/certification/check", null, "认证状态", new HnResponseHandler<ShopCheckCertification>(ShopCheckCertification.class) {
            @Override
            public void hnSuccess(String response) {
                // The user may have left the screen before the answer came.
                if (mActivity == null) {
                    return;
                }
                if (model.getC() == 0) {
                    ShopCheckCertification.DBean d = model.getD();
                    if ("Y".equals(d.getIs_submit())) {
                        //提交了认証信息
                        if ("C".equals(d.getCertification_status())) {//正在认证中
                            if (TextUtils.isEmpty(d.getIs_shop_certification_type())) {//用户未选择信息认证
                                Intent intent = new Intent(mActivity, UserCertificationStateActivity.class);
                                intent.putExtra("isShop", true);
                                startActivity(intent);
                                changeGoods(position);
                            } else {
                                //上架
                                goodsExhibit(goods_id, upGoods, position);
                            }
                        } else if ("Y".equals(d.getCertification_status())) {//认证通过
                            //上架
                            goodsExhibit(goods_id, upGoods, position);
                        } else if ("N".equals(d.getCertification_status())) {//认证失败
                            if (TextUtils.isEmpty(d.getIs_shop_certification_type())) {//用户未选择信息认证
                                Intent intent = new Intent(mActivity, UserCertificationStateActivity.class);
                                intent.putExtra("isShop", true);
                                startActivity(intent);
                                changeGoods(position);
                            } else {
                                //上架
                                goodsExhibit(goods_id, upGoods, position);
                            }
                        }
                    } else {
                        SellerNoCertificationFragment noCertificationFragment = new SellerNoCertificationFragment();
                        // Registers this fragment as the dialog's listener, so the dialog can call
                        // setSellerCertification to open the certification centre.
                        noCertificationFragment.setExit(ExhibitSupplierNewGoodsFragment.this);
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
     * upGoods chooses between the add (shelve) endpoint and the lower (unshelve) endpoint. On code
     * 0, the item's is_shelf becomes 1 when shelved or 2 when unshelved, and the row is redrawn.
     * For any other code, neither the item nor the row is touched.
     */
    private void goodsExhibit(int goods_id, final boolean upGoods, final int position) {
        RequestParams params = new RequestParams();
        params.put("goods_id", String.valueOf(goods_id));
        String url = "";
        if (upGoods) {
            url = "http://api.store.example/v3/shop/Suppliergoods/add";
        } else {
            url = "http://api.store.example/v3/shop/Suppliergoods/lower";
        }
        HnHttpUtils.postRequest(url, params, "云商中心", new HnResponseHandler<ExhibitEditGoodsModel>(ExhibitEditGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    if (upGoods) {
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
     * Sends the "changeThumb" payload to whichever adapter singleCol selects, so the adapter can
     * do a partial rebind of that one row.
     */
    private void changeGoods(int position) {
        if (singleCol) {
            mSingleExhibitSupplierGoodsAdapter.notifyItemChanged(position, "changeThumb");
        } else {
            mExhibitGoodsAdapter.notifyItemChanged(position, "changeThumb");
        }
    }

    /**
     * true rebuilds the two-column grid with a new adapter and a new spacing decoration. false
     * removes the decoration and switches to a vertical list with the single-column adapter. Both
     * branches reuse mData, so the items and the page already loaded survive the switch.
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
            rv_new_goods.removeItemDecoration(mDecoration);
            mSingleExhibitSupplierGoodsAdapter = new SingleExhibitSupplierGoodsAdapter(mData, this, mActivity);
            rv_new_goods.setLayoutManager(manager);
            rv_new_goods.setAdapter(mSingleExhibitSupplierGoodsAdapter);
            mSingleExhibitSupplierGoodsAdapter.setNewData(mData);
        }
    }

    /**
     * Another screen has changed a good's shelf status, so the list is reloaded from page 1 on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshGoodsStatusEvent event) {
        // 更新上下架状态
        mPage = 1;
        getExhibitGoodsData();
    }

    /**
     * Called back by SellerNoCertificationFragment, through the listener set in
     * sellerExhibitGoods, to start certification.
     */
    @Override
    public void setSellerCertification() {
        Intent intent = new Intent(mActivity, CertificationCenterActivity.class);
        startActivity(intent);
    }

    /**
     * Unlike changeGoods(int), this overload switches to another id. It drops any sort and reloads
     * from page 1.
     */
    public void changeGoods(String selectId) {
        sortPrice="";
        mPage = 1;
        id = selectId;
        getExhibitGoodsData();
    }

    /**
     * Keeps the current id and reloads page 1 with the new sort. A null or empty value means no
     * "sort" parameter is sent.
     */
    public void setSortPrice(String sort) {
        mPage = 1;
        sortPrice = sort;
        getExhibitGoodsData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the superclass teardown, balancing the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
