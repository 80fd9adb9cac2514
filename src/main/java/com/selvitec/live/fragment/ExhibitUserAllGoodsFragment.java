/*
 * Shows one seller's exhibit goods as a paged, pull-to-refresh list that can switch between a
 * two-column grid and a single column, and lets each item be put on or taken off the shelf.
 * getExhibitGoodsData fills the shared mData list that both adapters are built on, with mPage
 * holding the last page asked for and sortPrice sent when set. A shelf toggle first checks the
 * account's certification and only then calls goodsExhibit, and every outcome ends in changeGoods
 * so the touched row is rebound. A parent screen drives layout and sort through setMoreModel and
 * setSortPrice, and a RefreshGoodsStatusEvent reloads from the first page.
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
import com.selvitec.live.adapter.ExhibitUserGoodsAdapter;
import com.selvitec.live.adapter.SingleExhibitUserGoodsAdapter;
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

public class ExhibitUserAllGoodsFragment extends BaseFragment implements SellerExhibitGoodsListener,SellerNoCertificationFragment.SellerCertificationListener {

    /**
     * Adapter for the two-column grid; a new instance replaces it each time setMoreModel switches
     * back to the grid.
     */
    private ExhibitUserGoodsAdapter mExhibitGoodsAdapter;
    /**
     * Single-column adapter; stays null until setMoreModel(false) first runs, which is why the
     * empty-page branch checks it.
     */
    private SingleExhibitUserGoodsAdapter mSingleExhibitGoodsAdapter;
    /**
     * Page last requested, starting at 1: load-more raises it before fetching, refresh, sort and
     * the refresh event reset it, and a failed later page lowers it again.
     */
    private int mPage = 1;

    @BindView(R.id.rv_new_goods)
    RecyclerView rv_new_goods;
    @BindView(R.id.view_user_goods)
    View view_user_goods;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_goods)
    LinearLayout ll_goods;

    /**
     * Backing list for both adapters: page 1 results replace its contents, later pages append to
     * it.
     */
    private List<ExhibitTypeGoods.DEntity.GoodsEntity> mData = new ArrayList<>();
    /**
     * Seller id sent with every list request; read from the arguments in onCreate.
     */
    private String id;

    /**
     * True while the single-column adapter is attached; changeGoods and the success handler use it
     * to pick the adapter to update, so it must change together with the adapter in setMoreModel.
     */
    private boolean singleCol;

    /**
     * Sort value from the parent; sent only when non-empty, so no sort parameter goes out until
     * setSortPrice is first called.
     */
    private String sortPrice;
    /**
     * Kept so the single-column layout can remove the same decoration instance that the grid
     * added.
     */
    private CenterGoodsDecoration mDecoration;

    /**
     * The id travels in the arguments bundle so it is restored when the system recreates the
     * fragment.
     */
    public static ExhibitUserAllGoodsFragment newInstance(String id) {

        ExhibitUserAllGoodsFragment fragment = new ExhibitUserAllGoodsFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_exhibit_user_goods;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        // Paired with the unregister in onDestroy, so events reach this fragment only between
        // those two callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The grid is the starting layout, matching singleCol's default of false.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mActivity, 2);
        mExhibitGoodsAdapter = new ExhibitUserGoodsAdapter(mData, this, mActivity);
        mDecoration = new CenterGoodsDecoration(ScreenUtils.dp2px(mActivity, 5));
        rv_new_goods.addItemDecoration(mDecoration);
        rv_new_goods.setLayoutManager(mLayoutManager);
        rv_new_goods.setAdapter(mExhibitGoodsAdapter);

    }

    @Override
    protected void initData() {
        // Load-more runs only on an explicit pull-up, not when the list is scrolled to its end.
        refreshLayout.setEnableAutoLoadMore(false);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The spinner closes after 500 ms whatever the request's outcome; the page number
                // is raised first so the fetch asks for the next page.
                refreshlayout.finishLoadMore(500);
                mPage++;
                getExhibitGoodsData();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh also closes its spinner on a timer, and restarts from page 1 so the
                // success handler clears mData before adding the results.
                refreshLayout.finishRefresh(500);
                mPage = 1;
                getExhibitGoodsData();
            }
        });
        getExhibitGoodsData();

    }


    private void getExhibitGoodsData() {
        RequestParams param = new RequestParams();
        param.put("id", id);
        param.put("page", String.valueOf(mPage));

        if (!TextUtils.isEmpty(sortPrice)) {
            param.put("sort", sortPrice);
        }

        // The requested page is captured so the handlers can compare it with mPage when the answer
        // comes. Example: page 2 is asked for, then a refresh sets mPage to 1; the late page-2
        // result fails page <= mPage and is dropped.
        final int page = mPage;
        String url = "/shop/comgoods/getgoodslist";
        HnHttpUtils.postRequest(url, param, TAG, new HnResponseHandler<ExhibitTypeGoods>(mActivity,ExhibitTypeGoods.class) {
            @Override
            public void hnSuccess(String responseString) {

                // The response can arrive after the fragment has left its activity or after
                // another page was requested; the views are not touched then.
                if (mActivity != null && page <= mPage) {
                    // An empty first page shows the empty view and turns off load-more. The next
                    // non-empty result turns it back on.
                    if (model.getD().getItems().size() == 0 && page == 1) {
                        mData.clear();
                        refreshLayout.setEnableLoadMore(false);
                        mExhibitGoodsAdapter.setNewData(null);
                        if (mSingleExhibitGoodsAdapter != null) {
                            mSingleExhibitGoodsAdapter.setNewData(null);
                        }
                        ll_goods.setVisibility(View.VISIBLE);

                    } else {
                        // Reached for any non-empty result and also for an empty later page, which
                        // appends nothing but leaves load-more on.
                        refreshLayout.setEnableLoadMore(true);
                        ll_goods.setVisibility(View.GONE);
                        // Page 1 replaces the list and later pages extend it; the whole list is
                        // then handed to whichever adapter is attached.
                        if (page == 1) {
                            mData.clear();
                        }
                        mData.addAll(model.getD().getItems());
                        if (singleCol) {
                            mSingleExhibitGoodsAdapter.setNewData(mData);
                        } else {
                            mExhibitGoodsAdapter.setNewData(mData);
                        }
                    }

                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                // Only a failed later page that is still the current one rolls mPage back, so the
                // next pull-up asks for it again. Example: page 3 fails while mPage is 3, mPage
                // becomes 2 and the next load-more requests 3; if a refresh had already set mPage
                // to 1, nothing changes.
                if (page > 1 && page == mPage) {
                    mPage--;
                }
                HnToastUtils.showToastShort(errMsg);
            }
        });
    }

    @Override
    public void sellerExhibitGoods(int goods_id,boolean upGoods,int position) {

        HnHttpUtils.postRequest("/shop/certification/check", null, "认证状态", new HnResponseHandler<ShopCheckCertification>(ShopCheckCertification.class) {
            @Override
            public void hnSuccess(String responseString) {
                // The user may have left the screen before the answer came.
                if (mActivity == null) {
                    return;
                }
                if (model.getC() == 0) {
                    ShopCheckCertification.DBean d = model.getD();
                    if ("Y".equals(d.getIs_submit())) {//判断是否提交过认证
                        if ("C".equals(d.getCertification_status())) {//保证金审核

                            if (TextUtils.isEmpty(d.getIs_shop_certification_type())) {//判断是否提交过保证金
                                Intent intent = new Intent(mActivity, UserCertificationStateActivity.class);
                                intent.putExtra("isShop", true);
                                startActivity(intent);
                                // The item in mData is not modified, so the rebound row keeps its
                                // current shelf state while the user deals with certification.
                                changeGoods(position);
                            }else {
                                goodsExhibit(goods_id,upGoods,position);
                            }

                        } else if ("Y".equals(d.getCertification_status())) {//审核通过
                            goodsExhibit(goods_id,upGoods,position);
                        } else if ("N".equals(d.getCertification_status())) {//审核失败

                            if (TextUtils.isEmpty(d.getIs_shop_certification_type())) {//判断是否提交过保证金
                                Intent intent = new Intent(mActivity, UserCertificationStateActivity.class);
                                intent.putExtra("isShop", true);
                                startActivity(intent);
                                changeGoods(position);
                            }else {
                                goodsExhibit(goods_id,upGoods,position);
                            }
                        }
                    } else {//未提交过认证信息


                        // This fragment is passed as the dialog's listener, so the dialog reports
                        // back through setSellerCertification.
                        SellerNoCertificationFragment  noCertificationFragment =  new SellerNoCertificationFragment();
                        noCertificationFragment.setExit(ExhibitUserAllGoodsFragment.this);
                        noCertificationFragment.show(getChildFragmentManager(),"确认退出");
                        changeGoods(position);
                    }


                } else {
                    // A non-zero code shows the server message and rebinds the row without
                    // changing it.
                    changeGoods(position);
                    HnToastUtils.showToastShort(model.getM());
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                changeGoods(position);
                HnToastUtils.showToastShort(errMsg);

            }
        });
    }



    /**
     * upGoods picks the shelf or lower endpoint; on a zero code the local item's is_shelf becomes
     * 1 for on or 2 for off, so the row can be redrawn without reloading the list.
     */
    private void goodsExhibit(int goods_id,boolean upGoods,int position){
        RequestParams params = new RequestParams();
        params.put("goods_id",String.valueOf(goods_id));

        String url;
        if(upGoods){
            url = "/shop/Comgoods/shelf";
        }else {
            url = "/shop/Comgoods/lower";
        }
        HnHttpUtils.postRequest(url, params, "云商中心", new HnResponseHandler<ExhibitEditGoodsModel>(ExhibitEditGoodsModel.class) {
            @Override
            public void hnSuccess(String responseString) {

                // Only a zero code changes the item and rebinds its row.
                if (model.getC() == 0) {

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
            public void hnErr(int errCode, String errMsg) {
                changeGoods(position);
                HnToastUtils.showToastShort(errMsg);
            }
        });
    }

    /**
     * Rebinds one row through the adapter that matches singleCol, passing the "changeThumb"
     * payload that RecyclerView hands to the adapter's bind for a partial update.
     */
    private void changeGoods(int position){
        if (singleCol) {
            mSingleExhibitGoodsAdapter.notifyItemChanged(position,"changeThumb");
        } else {
            mExhibitGoodsAdapter.notifyItemChanged(position,"changeThumb");
        }
    }


    /**
     * segregation true builds a fresh two-column grid with a new adapter and decoration; false
     * swaps in a vertical list. Either way the new adapter is filled from the existing mData, so
     * no request is made and the loaded pages stay.
     */
    public void setMoreModel(boolean segregation) {
        if (segregation) {//分列模式
            singleCol = false;

            GridLayoutManager mLayoutManager = new GridLayoutManager(mActivity, 2);
            mExhibitGoodsAdapter = new ExhibitUserGoodsAdapter(mData, this, mActivity);
            mDecoration = new CenterGoodsDecoration(ScreenUtils.dp2px(mActivity, 5));
            rv_new_goods.addItemDecoration(mDecoration);
            rv_new_goods.setLayoutManager(mLayoutManager);
            rv_new_goods.setAdapter(mExhibitGoodsAdapter);
            mExhibitGoodsAdapter.setNewData(mData);
        } else {
            singleCol = true;
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
            // Removes the decoration stored by the last grid setup; the single column has no
            // spacing decoration.
            rv_new_goods.removeItemDecoration(mDecoration);
            mSingleExhibitGoodsAdapter = new SingleExhibitUserGoodsAdapter(mData, this, mActivity);
            rv_new_goods.setLayoutManager(mLayoutManager);
            rv_new_goods.setAdapter(mSingleExhibitGoodsAdapter);
            mSingleExhibitGoodsAdapter.setNewData(mData);
        }

    }

    /**
     * Runs on the main thread so it can touch the views; each posted RefreshGoodsStatusEvent
     * reloads from page 1 with the current sort.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent( RefreshGoodsStatusEvent  event) {
        mPage = 1;
        getExhibitGoodsData();
    }

    @Override
    public void setSellerCertification() {
        Intent intent = new Intent(mActivity, CertificationCenterActivity.class);
        startActivity(intent);
    }


    public void setSortPrice(String sortPrice) {
        // The page is reset before fetching so the sorted first page replaces the list instead of
        // being appended.
        mPage = 1;
        this.sortPrice = sortPrice;
        getExhibitGoodsData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends event delivery as the fragment is destroyed, matching the register in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
