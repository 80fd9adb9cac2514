/*
 * Loads supplier goods for an id passed through newInstance, posting type "2", the page number and
 * an optional sort, and shows them in a two-column grid or a single-column list. A
 * pull-to-refresh, a RefreshGoodsStatusEvent, changeGoods(String) and setSortPrice restart at page
 * 1, while load-more asks for the next page. mData is the one list both adapters are built over,
 * and singleCol decides which adapter later updates reach. Shelving or unshelving a good first
 * checks certification, then either opens a certification screen or dialog, or posts the shelf
 * change and updates that item's is_shelf.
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

public class ExhibitSupplierHotGoodsFragment extends BaseFragment implements SellerExhibitGoodsListener, SellerNoCertificationFragment.SellerCertificationListener {
    @BindView(R.id.rv_new_goods)
    RecyclerView rv_new_goods;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_goods)
    LinearLayout ll_goods;
    /**
     * Current 1-based page, raised before a load-more request and lowered again if that request
     * fails while still the newest.
     */
    private int mPage = 1;
    private SupplierExhibitGoodsAdapter mExhibitGoodsAdapter;
    /**
     * Shared by both adapters: a page-1 response replaces its contents and later pages append, so
     * a layout switch keeps everything already loaded.
     */
    private List<ExhibitTypeGoods.DEntity.GoodsEntity> mData = new ArrayList<>();
    private SingleExhibitSupplierGoodsAdapter mSingleExhibitSupplierGoodsAdapter;
    /**
     * Starts false to match the grid built in initView; true only after setMoreModel(false).
     */
    private boolean singleCol;
    /**
     * Kept so setMoreModel(false) can remove the spacing that the grid layout added.
     */
    private CenterGoodsDecoration mDecoration;
    /**
     * id is sent as "id" on every list request; sortPrice is sent as "sort" only when non-empty.
     */
    private String id,sortPrice;

    /**
     * The value stored under "id" here is read back in onCreate.
     */
    public static ExhibitSupplierHotGoodsFragment newInstance(String param1) {
        ExhibitSupplierHotGoodsFragment fragment = new ExhibitSupplierHotGoodsFragment();
        Bundle args = new Bundle();
        args.putString("id", param1);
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
        // Without arguments id stays null until changeGoods(String) sets it.
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        // Paired with the unregister in onDestroy, so onEvent receives events for the whole
        // fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same grid setup as setMoreModel(true): two columns with 5dp spacing.
        GridLayoutManager manager2 = new GridLayoutManager(mActivity, 2);
        mExhibitGoodsAdapter = new SupplierExhibitGoodsAdapter(mData, this, mActivity);
        mDecoration = new CenterGoodsDecoration(ScreenUtils.dp2px(mActivity, 5.0F));
        rv_new_goods.addItemDecoration(mDecoration);
        rv_new_goods.setLayoutManager(manager2);
        rv_new_goods.setAdapter(mExhibitGoodsAdapter);
    }

    @Override
    protected void initData() {
        // Only listeners are set here, and load-more runs only on an explicit pull because auto
        // load-more is off.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The indicator closes after 500 ms whatever the request returns.
                refreshlayout.finishLoadMore(500);
                // Raised first, so the request asks for the next page; hnErr undoes this on
                // failure.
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

    /**
     * Builds the request from the current id, mPage and sortPrice, so callers set those fields
     * before calling.
     */
    private void getExhibitGoodsData() {
        RequestParams param = new RequestParams();
        param.put("id",id);
        param.put("type","2");
        param.put("page",String.valueOf(mPage));
        // Null or empty, as after changeGoods(String), leaves the server's default order.
        if (!TextUtils.isEmpty(sortPrice)){
            param.put("sort",sortPrice);
        }
        // Snapshot compared with mPage in the callbacks: if page 3 is pending and a refresh sets
        // mPage to 1, the late page-3 response has 3 > 1 and is dropped.
        final int page = mPage;
        String url = "https://api.shop.example/v3/shop/Suppliergoods/getGoodsList";
        HnHttpUtils.postRequest(url, param, TAG, new HnResponseHandler<ExhibitTypeGoods>(mActivity,ExhibitTypeGoods.class) {

            @Override
            public void hnSuccess(String response) {
                // The response can arrive after the fragment has lost its activity or after
                // another page was requested. In that case it is dropped.
                if (mActivity == null || page > mPage) return;
                // An empty first page shows the ll_goods empty view and disables load-more. It is
                // enabled again only when a later request, started by a refresh, the event, an id
                // change or a sort change, returns items. An empty later page falls
                // through to the else branch and keeps the items already loaded.
                if (model.getD().getItems().size() == 0 && page == 1) {
                    mData.clear();
                    refreshLayout.setEnableLoadMore(false);
                    // Both adapters are cleared because either may be attached; the single-column
                    // one exists only after setMoreModel(false).
                    mExhibitGoodsAdapter.setNewData(null);
                    if (mSingleExhibitSupplierGoodsAdapter != null){
                        mSingleExhibitSupplierGoodsAdapter.setNewData(null);
                    }
                    ll_goods.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    ll_goods.setVisibility(View.GONE);
                    // Example: page 1 returns 10 items and page 2 returns 10 more, so mData holds
                    // 20; a new page 1 starts over from its own items.
                    if (page == 1) mData.clear();
                    mData.addAll(model.getD().getItems());
                    // The same mData goes to whichever adapter is attached now.
                    if (singleCol){
                        mSingleExhibitSupplierGoodsAdapter.setNewData(mData);
                    }else {
                        mExhibitGoodsAdapter.setNewData(mData);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Retries land on the same page: if page 2 fails while mPage is 2, mPage drops to
                // 1 and the next load-more asks for 2 again. If a refresh already reset mPage to
                // 1, 2 != 1 and nothing changes.
                if (page > 1 && page == mPage) mPage--;
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * true rebuilds the two-column grid with a new adapter and a new decoration; false switches to
     * a vertical list with its own adapter. Both reload the current mData right away.
     */
    public void setMoreModel(boolean moreModel) {
        if (moreModel){
            singleCol = false;
            GridLayoutManager manager2 = new GridLayoutManager(mActivity, 2);
            mExhibitGoodsAdapter = new SupplierExhibitGoodsAdapter(mData, this, mActivity);
            mDecoration = new CenterGoodsDecoration(ScreenUtils.dp2px(mActivity, 5.0F));
            rv_new_goods.addItemDecoration(mDecoration);
            rv_new_goods.setLayoutManager(manager2);
            rv_new_goods.setAdapter(mExhibitGoodsAdapter);
            mExhibitGoodsAdapter.setNewData(mData);
        }else {
            singleCol = true;
            LinearLayoutManager manager = new LinearLayoutManager(mActivity);
            // Removes the decoration last stored in mDecoration so the list has no grid spacing.
            rv_new_goods.removeItemDecoration(mDecoration);
            mSingleExhibitSupplierGoodsAdapter = new SingleExhibitSupplierGoodsAdapter(mData, this,mActivity);
            rv_new_goods.setLayoutManager(manager);
            rv_new_goods.setAdapter(mSingleExhibitSupplierGoodsAdapter);
            mSingleExhibitSupplierGoodsAdapter.setNewData(mData);
        }
    }

    @Override
    public void sellerExhibitGoods(int goods_id, boolean upGoods,int position) {
        HnHttpUtils.postRequest("/shop/certification/check", null, "认证状态", new HnResponseHandler<ShopCheckCertification>(ShopCheckCertification.class) {
            @Override
            public void hnSuccess(String response) {
                // The user may have left the screen before the answer came.
                if (mActivity == null) {
                    return;
                }
                // A non-zero code or a network error only toasts and notifies the item. When not
                // submitted the dialog opens. For status C or N, an empty
                // is_shop_certification_type opens UserCertificationStateActivity with isShop;
                // otherwise, like status Y, the shelf change is posted. Any other status does
                // nothing.
                if (model.getC() == 0) {
                    ShopCheckCertification.DBean d = model.getD();
                    if ("Y".equals(d.getIs_submit())) {
                        if ("C".equals(d.getCertification_status())) {
                            if (TextUtils.isEmpty(d.getIs_shop_certification_type())){
                                Intent intent = new Intent(mActivity, UserCertificationStateActivity.class);
                                intent.putExtra("isShop",true);
                                startActivity(intent);
                                // Notifies the item with its is_shelf in mData unchanged, since no
                                // shelf request is made on this path.
                                changeGoods(position);
                            }else {
                                goodsExhibit(goods_id,upGoods,position);
                            }
                        } else if ("Y".equals(d.getCertification_status())) {
                            goodsExhibit(goods_id,upGoods,position);
                        } else if ("N".equals(d.getCertification_status())) {
                            if (TextUtils.isEmpty(d.getIs_shop_certification_type())){
                                Intent intent = new Intent(mActivity, UserCertificationStateActivity.class);
                                intent.putExtra("isShop",true);
                                startActivity(intent);
                                changeGoods(position);
                            }else {
                                goodsExhibit(goods_id,upGoods,position);
                            }
                        }
                    } else {
                        // The dialog receives this fragment as its listener, so
                        // setSellerCertification runs from it.
                        SellerNoCertificationFragment noCertificationFragment = new SellerNoCertificationFragment();
                        noCertificationFragment.setExit(ExhibitSupplierHotGoodsFragment.this);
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
     * upGoods picks the add endpoint, otherwise the lower endpoint; position indexes mData as it
     * stands when the response arrives.
     */
    private void goodsExhibit(int goods_id, boolean upGoods,int position) {
        RequestParams params = new RequestParams();
        params.put("goods_id",String.valueOf(goods_id));
        String url = null;
        if (upGoods){
            url = "https://api.shop.example/v3/shop/Suppliergoods/add";
        }else {
            url = "https://api.shop.example/v3/shop/Suppliergoods/lower";
        }
        HnHttpUtils.postRequest(url,params,"云商中心",new HnResponseHandler<ExhibitEditGoodsModel>(ExhibitEditGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                // On code 0, is_shelf becomes 1 after add and 2 after lower before the item is
                // notified; any other code leaves mData untouched and notifies nothing.
                if (model.getC() == 0){
                    if (upGoods){
                        mData.get(position).setIs_shelf(1);
                        HnToastUtils.showCenterToast("上架成功");
                    }else {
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
     * Partial rebind with the "changeThumb" payload, sent to the adapter that singleCol marks as
     * attached; unrelated to the changeGoods(String) overload that reloads.
     */
    private void changeGoods(int position) {
        if (singleCol){
            mSingleExhibitSupplierGoodsAdapter.notifyItemChanged(position,"changeThumb");
        }else {
            mExhibitGoodsAdapter.notifyItemChanged(position,"changeThumb");
        }
    }

    /**
     * Delivered on the main thread; any such event reloads page 1 with the current id and sort.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshGoodsStatusEvent event) {
        //刷新商品上下架状态
        mPage = 1;
        getExhibitGoodsData();
    }

    @Override
    public void setSellerCertification() {
        Intent intent = new Intent(mActivity, CertificationCenterActivity.class);
        startActivity(intent);
    }

    /**
     * Switches to another id, clears the sort and loads from page 1.
     */
    public void changeGoods(String selectId) {
        sortPrice = "";
        this.id = selectId;
        mPage = 1;
        getExhibitGoodsData();
    }

    /**
     * Keeps the current id and reloads from page 1 in the new order.
     */
    public void setSortPrice(String sort) {
        mPage = 1;
        sortPrice = sort;
        getExhibitGoodsData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the fragment is destroyed, matching the register in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
