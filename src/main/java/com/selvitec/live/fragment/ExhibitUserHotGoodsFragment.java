/*
 * Shows one exhibit's goods, fetched page by page from "/shop/comgoods/getgoodslist" with type "2"
 * and the argument id, either as a two-column grid or as a single-column list. Pull-to-refresh,
 * the RefreshGoodsStatusEvent and a sort change all reload from page 1, and load-more asks for the
 * next page. The fragment owns one list, mData, which it hands to both adapters, while mPage and
 * singleCol decide which response is used and which adapter is redrawn. Tapping shelve or unshelve
 * on an item first checks the seller's certification, then either opens a certification screen,
 * shows a dialog or sends the shelf request, and finally redraws that item.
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

/**
 * Adapters are built with this as their SellerExhibitGoodsListener, and the no-certification
 * dialog calls back through SellerCertificationListener.
 */
public class ExhibitUserHotGoodsFragment extends BaseFragment implements SellerExhibitGoodsListener, SellerNoCertificationFragment.SellerCertificationListener {

    @BindView(R.id.rv_new_goods)
    RecyclerView rv_new_goods;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_user_goods)
    View view_user_goods;
    @BindView(R.id.ll_goods)
    LinearLayout ll_goods;
    private ExhibitUserGoodsAdapter mExhibitUserGoodsAdapter;
    /**
     * Created only in setMoreModel(false), so it stays null until list mode is first chosen; the
     * code touches it only behind a null check or when singleCol is true.
     */
    private SingleExhibitUserGoodsAdapter mSingleExhibitGoodsAdapter;
    /**
     * True in list mode; chooses which adapter receives new data and item-change notices.
     */
    private boolean singleCol;
    private String id;
    /**
     * Sent as "sort" only when non-empty, so the first load, with the default null, sends no sort.
     */
    private String sortPrice;
    /**
     * Page of the most recent request; it starts at 1 and is raised before load-more asks the
     * server.
     */
    private int mPage = 1;
    private CenterGoodsDecoration mDecoration;
    /**
     * The same list object is passed to both adapters, so a position from an adapter callback
     * indexes straight into it.
     */
    private List<ExhibitTypeGoods.DEntity.GoodsEntity> mData = new ArrayList<>();

    /**
     * Puts the id under "id", which onCreate reads back; the fragment is meant to be created here.
     */
    public static ExhibitUserHotGoodsFragment newInstance(String param1) {
        ExhibitUserHotGoodsFragment fragment = new ExhibitUserHotGoodsFragment();
        Bundle args = new Bundle();
        args.putString("id", param1);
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
            // With no arguments id stays null.
            id = getArguments().getString("id");
        }
        // Registered here so onEvent gets events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts in grid mode, matching singleCol's default of false.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
        mExhibitUserGoodsAdapter = new ExhibitUserGoodsAdapter(mData, this, mActivity);
        // Spacing of 5 dp, converted to pixels for the grid decoration.
        mDecoration = new CenterGoodsDecoration(ScreenUtils.dp2px(mActivity, 5.0F));
        rv_new_goods.addItemDecoration(mDecoration);
        rv_new_goods.setLayoutManager(manager);
        rv_new_goods.setAdapter(mExhibitUserGoodsAdapter);
    }

    @Override
    protected void initData() {
        refreshLayout.setEnableAutoLoadMore(false);//关闭自动加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The spinner closes after 500 ms whether or not the request has answered; if the
                // request fails, hnErr takes back the page increment.
                refreshlayout.finishLoadMore(500);
                mPage = mPage + 1;
                getExhibitGoodsData();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes the response clear mData before adding items.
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
        param.put("type", "2");
        // Captured so the callback can compare it with mPage after later requests have moved mPage
        // on.
        final int requestPage = mPage;
        param.put("page", String.valueOf(requestPage));
        if (!TextUtils.isEmpty(sortPrice)) {
            param.put("sort", sortPrice);
        }
        String url = "/shop/comgoods/getgoodslist";
        HnHttpUtils.postRequest(url, param, TAG, new HnResponseHandler<ExhibitTypeGoods>(mActivity, ExhibitTypeGoods.class) {
            @Override
            public void hnSuccess(String response) {
                // Drops replies for pages past the current one, for example a page-3 reply that
                // arrives after a refresh has set mPage back to 1 (3 > 1, ignored).
                if (mActivity != null && requestPage <= mPage) {
                    // Only an empty first page counts as "no goods". It clears both adapters,
                    // disables load-more, and shows ll_goods. After that, data reloads through
                    // pull-to-refresh, the refresh event or a sort change.
                    if (model.getD().getItems().size() == 0 && requestPage == 1) {
                        mData.clear();
                        refreshLayout.setEnableLoadMore(false);
                        mExhibitUserGoodsAdapter.setNewData(null);
                        if (mSingleExhibitGoodsAdapter != null) {
                            mSingleExhibitGoodsAdapter.setNewData(null);
                        }
                        ll_goods.setVisibility(View.VISIBLE);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        ll_goods.setVisibility(View.GONE);
                        // Page 1 replaces the list and later pages append, so 10 items on page 1
                        // and then 10 on page 2 give 20 rows.
                        if (requestPage == 1) {
                            mData.clear();
                        }
                        mData.addAll(model.getD().getItems());
                        // Only the adapter currently on screen is handed the list.
                        if (singleCol) {
                            mSingleExhibitGoodsAdapter.setNewData(mData);
                        } else {
                            mExhibitUserGoodsAdapter.setNewData(mData);
                        }
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Rolls back only a failed load-more that is still the latest request: page 2
                // fails while mPage is 2, mPage returns to 1, and the next load-more asks for page
                // 2 again.
                if (requestPage > 1 && requestPage == mPage) {
                    mPage = mPage - 1;
                }
                HnToastUtils.showToastShort(msg);
            }
        });

    }

    /**
     * Builds a new layout manager and adapter over the same mData, so switching modes keeps the
     * loaded items and the current page; true gives the grid, false the list, and list mode
     * removes the grid spacing.
     */
    public void setMoreModel(boolean moreModel) {
        if (moreModel) {
            singleCol = false;
            GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
            mExhibitUserGoodsAdapter = new ExhibitUserGoodsAdapter(mData, this, mActivity);
            mDecoration = new CenterGoodsDecoration(ScreenUtils.dp2px(mActivity, 5.0F));
            rv_new_goods.addItemDecoration(mDecoration);
            rv_new_goods.setLayoutManager(manager);
            rv_new_goods.setAdapter(mExhibitUserGoodsAdapter);
            mExhibitUserGoodsAdapter.setNewData(mData);
        } else {
            singleCol = true;
            LinearLayoutManager manager = new LinearLayoutManager(mActivity);
            rv_new_goods.removeItemDecoration(mDecoration);
            mSingleExhibitGoodsAdapter = new SingleExhibitUserGoodsAdapter(mData, this, mActivity);
            rv_new_goods.setLayoutManager(manager);
            rv_new_goods.setAdapter(mSingleExhibitGoodsAdapter);
            mSingleExhibitGoodsAdapter.setNewData(mData);
        }

    }

    @Override
    public void sellerExhibitGoods(int goods_id, boolean upGoods, int position) {
        HnHttpUtils.postRequest("/shop/certification/check",
                null, "认证状态", new HnResponseHandler<ShopCheckCertification>(ShopCheckCertification.class) {

                    @Override
                    public void hnSuccess(String response) {
                        // The user may have left the screen before the answer came.
                        if (mActivity == null) {
                            return;
                        }
                        // A c of 0 means the check succeeded; any other value shows the server's
                        // message m.
                        if (model.getC() == 0) {
                            ShopCheckCertification.DBean d = model.getD();
                            // With Is_submit "Y": status "C" or "N" with no shop certification
                            // type opens the certification state screen in shop mode; status "Y",
                            // or "C" or "N" with a type set, goes ahead with the shelf request.
                            // Any other status does nothing.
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
                                // Certification was never submitted, so the dialog is shown; if
                                // the user confirms, it calls setSellerCertification.
                                SellerNoCertificationFragment noCertificationFragment = new SellerNoCertificationFragment();
                                noCertificationFragment.setExit(ExhibitUserHotGoodsFragment.this);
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
     * Posts to the shelf URL when upGoods is true and to the lower URL otherwise. On a c of 0 it
     * sets is_shelf to 1 (on sale) or 2 (off sale) on mData at that position and redraws the row;
     * a non-zero c changes nothing.
     */
    private void goodsExhibit(int goods_id, boolean upGoods, int position) {
        RequestParams params = new RequestParams();
        params.put("goods_id", String.valueOf(goods_id));
        String url;
        if (upGoods) {
            url = "/shop/Comgoods/shelf";
        } else {
            url = "/shop/Comgoods/lower";
        }
        HnHttpUtils.postRequest(url, params, "云商中心", new HnResponseHandler<ExhibitEditGoodsModel>(ExhibitEditGoodsModel.class) {

            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    if (upGoods) {
                        // The position came from the adapter whose list is mData, so it points at
                        // the tapped item.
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
     * Sends the "changeThumb" payload to whichever adapter is showing, so RecyclerView rebinds
     * only that row with the payload instead of the whole list.
     */
    private void changeGoods(int position) {
        if (singleCol) {
            mSingleExhibitGoodsAdapter.notifyItemChanged(position, "changeThumb");
        } else {
            mExhibitUserGoodsAdapter.notifyItemChanged(position, "changeThumb");
        }
    }

    /**
     * Delivered on the main thread, and reloads from page 1 so shelf changes made elsewhere show
     * up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshGoodsStatusEvent event) {
        mPage = 1;
        getExhibitGoodsData();
    }

    /**
     * Called back by the no-certification dialog and opens the certification center.
     */
    @Override
    public void setSellerCertification() {
        Intent intent = new Intent(mActivity, CertificationCenterActivity.class);
        startActivity(intent);
    }

    /**
     * Resets to page 1 before fetching so the sorted result replaces the list; a null or empty
     * sort leaves "sort" out of the next requests.
     */
    public void setSortPrice(String sort) {
        mPage = 1;
        this.sortPrice = sort;
        getExhibitGoodsData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so the bus holds no reference to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
