/*
 * Shows one seller's goods page by page from the server and lets each item be put on or taken off
 * the shelf after a certification check. Every load goes through getExhibitGoodsData, which reads
 * the shared mPage and sortPrice; pull-to-refresh, load-more, setSortPrice and
 * RefreshGoodsStatusEvent each set mPage and then call it. The grid adapter and the single-column
 * adapter are both built over the same mData list, and singleCol picks which one gets updates. A
 * shelf toggle runs sellerExhibitGoods first and then goodsExhibit, and changeGoods rebinds the
 * touched row once the answers arrive.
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

public class ExhibitUserNewGoodsFragment extends BaseFragment implements SellerExhibitGoodsListener, SellerNoCertificationFragment.SellerCertificationListener {
    /**
     * Bundle key under which newInstance stores the id and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "id";
    @BindView(R.id.rv_new_goods)
    RecyclerView rv_new_goods;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_goods)
    LinearLayout ll_goods;
    @BindView(R.id.view_user_goods)
    View view_user_goods;
    /**
     * Sent as the "id" request parameter; stays null if the fragment was created without
     * arguments.
     */
    private String id;
    /**
     * Sent as "sort" while non-empty; null or empty leaves the parameter out of the request.
     */
    private String sortPrice;
    /***当前页数**/
    private int mPage = 1;
    /**
     * 列表适配器
     **/
    private ExhibitUserGoodsAdapter mExhibitUserGoodsAdapter;
    /***列表**/
    private List<ExhibitTypeGoods.DEntity.GoodsEntity> mData = new ArrayList<>();
    /**
     * Spacing of 5 dp used only in grid mode; setMoreModel removes it by this reference when
     * switching to one column.
     */
    private CenterGoodsDecoration mDecoration;
    /**
     * Null until setMoreModel(false) first runs; code that uses it checks singleCol or null first.
     */
    private SingleExhibitUserGoodsAdapter mSingleExhibitUserGoodsAdapter;
    /**
     * True while the single-column adapter is attached; decides which adapter gets new data and
     * row refreshes.
     */
    private boolean singleCol;

    public ExhibitUserNewGoodsFragment() {
        // Required empty public constructor
    }


    /**
     * Puts the id in the fragment arguments so it is still there when the system recreates the
     * fragment.
     */
    public static ExhibitUserNewGoodsFragment newInstance(String param1) {
        ExhibitUserNewGoodsFragment fragment = new ExhibitUserNewGoodsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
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
            id = getArguments().getString(ARG_PARAM1);
        }
        // 注册
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts in two-column grid mode with singleCol false; setMoreModel(true) repeats these
        // same steps.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
        mExhibitUserGoodsAdapter = new ExhibitUserGoodsAdapter(mData, this, mActivity);
        mDecoration = new CenterGoodsDecoration(ScreenUtils.dp2px(mActivity, 5.0F));
        rv_new_goods.addItemDecoration(mDecoration);
        rv_new_goods.setLayoutManager(manager);
        rv_new_goods.setAdapter(mExhibitUserGoodsAdapter);
    }

    @Override
    protected void initData() {
        // With auto load-more off, the next page is fetched only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The spinner closes after 500 ms whatever the request does; the list changes
                // separately when hnSuccess runs.
                refreshlayout.finishLoadMore(500);
                // Incremented before the request so getExhibitGoodsData asks for the next page;
                // hnErr undoes this if that page fails.
                mPage++;
                getExhibitGoodsData();
            }
        });
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(500);
                // Going back to 1 makes hnSuccess clear mData and replace the list instead of
                // appending.
                mPage = 1;
                getExhibitGoodsData();
            }
        });
        getExhibitGoodsData();
    }

    /***
     * 获取商品列表
     ***/
    private void getExhibitGoodsData() {
        RequestParams param = new RequestParams();
        param.put("id", id);
        param.put("type", "1");
        param.put("pagesize", "10");
        param.put("page", String.valueOf(mPage));
        if (!TextUtils.isEmpty(sortPrice)) {
            param.put("sort", sortPrice);
        }
        String url = "/shop/comgoods/getgoodslist";
        // Captures the page this request is for, because mPage may change before the answer
        // arrives.
        final int page = mPage;
        HnHttpUtils.postRequest(url, param, TAG, new HnResponseHandler<ExhibitTypeGoods>(mActivity, ExhibitTypeGoods.class) {
            @Override
            public void hnSuccess(String response) {
                // Drops answers for a page beyond the current one. If page 3 is still loading when
                // a refresh resets mPage to 1, its result (3 > 1) is ignored, so it cannot append
                // to the refreshed list.
                if (mActivity == null || page > mPage) {
                    return;
                }
                // Only an empty first page shows the empty state and turns off
                // load-more. An empty later page goes to the else branch and appends nothing.
                if (model.getD().getItems().size() == 0 && page == 1) {
                    mData.clear();
                    refreshLayout.setEnableLoadMore(false);
                    mExhibitUserGoodsAdapter.setNewData(null);
                    if (mSingleExhibitUserGoodsAdapter != null) {
                        mSingleExhibitUserGoodsAdapter.setNewData(null);
                    }

                    ll_goods.setVisibility(View.VISIBLE);
                } else {
                    // Reached for any non-empty page and for an empty later page; load-more stays
                    // on and the empty view is hidden.
                    refreshLayout.setEnableLoadMore(true);
                    ll_goods.setVisibility(View.GONE);
                    // Page 1 replaces the list and later pages append: with ten items per page,
                    // mData holds up to 20 items after page 2.
                    if (page == 1) {
                        mData.clear();
                    }
                    mData.addAll(model.getD().getItems());
                    // Only the attached adapter is updated. Both share mData, and setMoreModel
                    // hands the list to the other adapter when it is attached.
                    if (singleCol) {
                        mSingleExhibitUserGoodsAdapter.setNewData(mData);
                    } else {
                        mExhibitUserGoodsAdapter.setNewData(mData);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Steps back only for a failed later page that is still the latest one. For
                // example, page 2 failing sets mPage back to 1, so the next pull-up asks for page
                // 2 again. Page 1 is never decremented, so mPage stays at 1 or more.
                if (page > 1 && page == mPage) {
                    mPage--;
                }
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    public void sellerExhibitGoods(int goods_id, boolean upGoods, final int position) {
        HnHttpUtils.postRequest("/shop/certification/check", null, "认证状态", new HnResponseHandler<ShopCheckCertification>(ShopCheckCertification.class) {
            @Override
            public void hnSuccess(String response) {
                // The user may have left the screen before the answer came.
                if (mActivity == null) {
                    return;
                }
                // c of 0 is treated as success. Any other code rebinds the row and shows the
                // server message.
                if (model.getC() == 0) {
                    ShopCheckCertification.DBean d = model.getD();
                    // When is_submit is "Y" the certification status decides the path. Otherwise
                    // the not-certified dialog opens with this fragment as its listener, which
                    // leads to setSellerCertification.
                    if ("Y".equals(d.getIs_submit())) {
                        // Status "C" and status "N" act the same way. An empty shop certification
                        // type opens UserCertificationStateActivity with isShop true and rebinds
                        // the row without a shelf request, while a non-empty type goes on to
                        // goodsExhibit. Status "Y" always goes on, and any other status does
                        // nothing.
                        if ("C".equals(d.getCertification_status())) {
                            if (TextUtils.isEmpty(d.getIs_shop_certification_type())) {
                                //个人认证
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
                                //个人认证
                                Intent intent = new Intent(mActivity, UserCertificationStateActivity.class);
                                intent.putExtra("isShop", true);
                                startActivity(intent);
                                changeGoods(position);
                            } else {
                                goodsExhibit(goods_id, upGoods, position);
                            }
                        }
                    } else {
                        SellerNoCertificationFragment noCertificationFragment = new SellerNoCertificationFragment();
                        noCertificationFragment.setExit(ExhibitUserNewGoodsFragment.this);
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
                // On a failed check the row is rebound from its item in mData, which this path
                // leaves untouched.
                changeGoods(position);
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * 上下架商品
     **/
    private void goodsExhibit(int goods_id, boolean upGoods, final int position) {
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

                // With a non-zero code nothing is changed or rebound.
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
     * 刷新商品上下架状态
     *
     * @param position
     */
    private void changeGoods(int position) {
        if (singleCol) {
            mSingleExhibitUserGoodsAdapter.notifyItemChanged(position, "changeThumb");
        } else {
            mExhibitUserGoodsAdapter.notifyItemChanged(position, "changeThumb");
        }
    }

    /**
     * 切换展示模式
     *
     * @param moreModel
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
            // Removal is by reference, so mDecoration must still point at the decoration added in
            // grid mode.
            rv_new_goods.removeItemDecoration(mDecoration);
            mSingleExhibitUserGoodsAdapter = new SingleExhibitUserGoodsAdapter(mData, this, mActivity);
            rv_new_goods.setLayoutManager(manager);
            rv_new_goods.setAdapter(mSingleExhibitUserGoodsAdapter);
            mSingleExhibitUserGoodsAdapter.setNewData(mData);
        }
    }

    /**
     * 上架、下架事件刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshGoodsStatusEvent event) {
        mPage = 1;
        getExhibitGoodsData();
    }

    @Override
    public void setSellerCertification() {
        Intent intent = new Intent(mActivity, CertificationCenterActivity.class);
        startActivity(intent);
    }

    /**
     * Sets the sort for this request and later ones and reloads from page 1; null or empty removes
     * sorting.
     */
    public void setSortPrice(String sort) {
        mPage = 1;
        sortPrice = sort;
        getExhibitGoodsData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销
        EventBus.getDefault().unregister(this);
    }
}
