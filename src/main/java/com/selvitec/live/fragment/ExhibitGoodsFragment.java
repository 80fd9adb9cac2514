/*
 * Shows a supplier's goods in a two-column grid. The goods are fetched page by page from the
 * server, with tabs that switch the sort type and a pull handler for refresh and load-more. Every
 * fetch goes through getExhibitGoodsData, which reads the shared fields id, type and mPage at call
 * time, so callers set those fields first. Page 1 replaces mData and later pages append to it.
 * Putting a good on or off the shelf first runs a certification check, and only some answers go on
 * to the shelf request, which then updates that one item in place.
 */
package com.selvitec.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseFragment;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.SearchGoodsDecoration;
import com.selvitec.live.Listener.SellerExhibitGoodsListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.ExhibitGoodsAdapter;
import com.selvitec.live.eventbus.RefreshGoodsStatusEvent;
import com.selvitec.live.model.ExhibitEditGoodsModel;
import com.selvitec.live.model.ExhibitTypeGoods;
import com.selvitec.live.model.ShopCheckCertification;
import com.selvitec.live.newdata.CertificationCenterActivity;
import com.selvitec.live.newdata.UserCertificationStateActivity;
import com.live.shoplib.other.ScreenUtils;
import com.selvitec.live.widget.SellerNoCertificationFragment;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExhibitGoodsFragment extends BaseFragment implements View.OnClickListener, SellerExhibitGoodsListener, SellerNoCertificationFragment.SellerCertificationListener {

    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    @BindView(R.id.mRecycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefresh)
    PtrClassicFrameLayout mSwipeRefresh;


    private ExhibitGoodsAdapter mExhibitGoodsAdapter;
    /**
     * The adapter is built on this same list object, so change it in place and notify the adapter;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<ExhibitTypeGoods.DEntity.GoodsEntity> mData = new ArrayList<>();
    /**
     * Page number sent with every list request, starting at 1; refresh, tab clicks and the status
     * event reset it to 1, and load-more increments it before fetching.
     */
    private int mPage = 1;
    private TextView tv_sort_all, tv_sort_hot, tv_sort_price; // 获取到tab对应的控件
    /**
     * Sort code sent as "type": "1" for the all tab, "2" for the hot tab, and the price tab
     * alternates between "3" and "4".
     */
    private String type = "1";
    /**
     * Set from the fragment arguments in onCreate and sent unchanged with every list request; it
     * stays null when no arguments were given.
     */
    private String id;
    /**
     * 价格排序切换状态
     */
    private boolean priceAdd;

    /**
     * The id travels in the argument bundle, which onCreate reads back.
     */
    public static ExhibitGoodsFragment newInstance(String id) {
        ExhibitGoodsFragment fragment = new ExhibitGoodsFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        // Registered here and unregistered in onDestroy, so onEvent can reload the list for the
        // whole fragment lifetime, not only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_exhibit_goods;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        // Passing this fragment as the adapter's SellerExhibitGoodsListener routes shelf actions
        // back to sellerExhibitGoods, with the item's index in mData as position.
        mExhibitGoodsAdapter = new ExhibitGoodsAdapter(mData, this, mActivity);
        mRecyclerView.addItemDecoration(new SearchGoodsDecoration(ScreenUtils.dp2px(mActivity, 3.0F)));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mExhibitGoodsAdapter);

        // These tabs are looked up by id from mRootView rather than bound, so initView needs the
        // layout already inflated.
        tv_sort_all = (TextView) mRootView.findViewById(R.id.tv_sort_all);
        tv_sort_hot = (TextView) mRootView.findViewById(R.id.tv_sort_hot);
        tv_sort_price = (TextView) mRootView.findViewById(R.id.tv_sort_price);


        tv_sort_all.setOnClickListener(this);
        tv_sort_hot.setOnClickListener(this);
        tv_sort_price.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The first load uses the field defaults: type "1" and page 1.
        getExhibitGoodsData();
    }

    /**
     * 上架  下架商品
     */
    private void goodsExhibit(final int goods_id, final boolean isUp, final int position) {
        // isUp picks the add or the lower endpoint. On result code 0 the item at position gets
        // is_shelf 1 when put up or 2 when taken down, and only that row is redrawn with the
        // "changeThumb" payload. A non-zero code changes nothing and shows no message; only hnErr
        // shows one.
        RequestParams params = new RequestParams();
        params.put("goods_id", String.valueOf(goods_id));
        HnHttpUtils.postRequest(isUp ? "http://api.shop.example/v3/shop/Suppliergoods/add" : "http://api.shop.example/v3/shop/Suppliergoods/lower", params, "云商中心", new HnResponseHandler<ExhibitEditGoodsModel>(ExhibitEditGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    if (isUp) {
                        mData.get(position).setIs_shelf(1);
                        HnToastUtils.showCenterToast("上架成功");
                    } else {
                        mData.get(position).setIs_shelf(2);
                        HnToastUtils.showCenterToast("下架成功");
                    }
                    mExhibitGoodsAdapter.notifyItemChanged(position, "changeThumb");
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * 商品上架和下架
     */
    @Override
    public void sellerExhibitGoods(final int goods_id, final boolean isUp, final int position) {
        // Every shelf action waits on this certification check. Submitted "Y" with status "Y"
        // shelves at once; status "C" or "N" shelves only when the shop certification type is
        // non-empty, otherwise it opens UserCertificationStateActivity with isShop true. Any other
        // status does nothing. A submission flag other than "Y" shows the certification dialog
        // instead.
        HnHttpUtils.postRequest("/shop/certification/check", null, "认证状态", new HnResponseHandler<ShopCheckCertification>(ShopCheckCertification.class) {
            @Override
            public void hnSuccess(String response) {
                // The user may have left the screen before the answer came.
                if (mActivity == null) {
                    return;
                }
                // A null payload ends here without any message, before the result code is even
                // checked.
                if (model.getD() == null) {
                    return;
                }

                if (model.getC() == 0) {
                    ShopCheckCertification.DBean d = model.getD();
                    if ("Y".equals(d.getIs_submit())) {
                        if ("C".equals(d.getCertification_status())) {
                            if (TextUtils.isEmpty(d.getIs_shop_certification_type())) {
                                Intent intent = new Intent(mActivity, UserCertificationStateActivity.class);
                                intent.putExtra("isShop", true);
                                startActivity(intent);
                            } else {
                                goodsExhibit(goods_id, isUp, position);
                            }
                        } else if ("Y".equals(d.getCertification_status())) {
                            goodsExhibit(goods_id, isUp, position);
                        } else if ("N".equals(d.getCertification_status())) {
                            if (TextUtils.isEmpty(d.getIs_shop_certification_type())) {
                                Intent intent = new Intent(mActivity, UserCertificationStateActivity.class);
                                intent.putExtra("isShop", true);
                                startActivity(intent);
                            } else {
                                goodsExhibit(goods_id, isUp, position);
                            }
                        }

                    } else {
                        // 未提交认证，弹出认证提示
                        SellerNoCertificationFragment noCertificationFragment = new SellerNoCertificationFragment();
                        // The dialog reports back through setSellerCertification on this fragment.
                        noCertificationFragment.setExit(ExhibitGoodsFragment.this);
                        noCertificationFragment.show(getChildFragmentManager(), "确认退出");
                    }
                } else {
                    HnToastUtils.showToastShort(model.getM());
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    private void getExhibitGoodsData() {
        RequestParams param = new RequestParams();
        param.put("id", id);
        param.put("type", type);
        param.put("page", String.valueOf(mPage));
        HnHttpUtils.postRequest("http://api.shop.example/v3/shop/Suppliergoods/getGoodsList", param, TAG, new HnResponseHandler<ExhibitTypeGoods>(mActivity, ExhibitTypeGoods.class) {
            @Override
            public void hnSuccess(String response) {
                if (mActivity == null)
                    return;
                // Stops the pull indicator, whichever of refresh or load-more started the request.
                mSwipeRefresh.refreshComplete();
                // Only an empty first page shows the empty state. For example, an empty page 3
                // takes the else branch, appends nothing and keeps the list, while mPage stays 3,
                // so the next load-more asks for page 4.
                if (model.getD().getItems().size() == 0 && mPage == 1) {
                    mData.clear();
                    mExhibitGoodsAdapter.notifyDataSetChanged();
                    setEmpty();
                } else {
                    mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                    // Page 1 replaces the list, which also drops results from a previous sort
                    // type; later pages append.
                    if (mPage == 1)
                        mData.clear();
                    mData.addAll(model.getD().getItems());
                    mExhibitGoodsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // A failure on the first page shows the empty state. A failed load-more keeps the
                // list and steps the page back.
                mSwipeRefresh.refreshComplete();
                if (mPage > 1) {
                    mPage--;
                } else {
                    setEmpty();
                }
            }
        });
    }

    private void setEmpty() {
        mHnLoadingLayout.setEmptyText("暂无商品");
        // Text and image are set before the status switch, so the empty view appears with them
        // already in place.
        mHnLoadingLayout.setEmptyImage(R.drawable.img_empty_exhibit_goods);

        // 显示空状态
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }

    @Override
    protected void initEvent() {
        // Both callbacks change the shared mPage before fetching, because getExhibitGoodsData
        // reads it when it builds the request.
        mSwipeRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPage++;
                getExhibitGoodsData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getExhibitGoodsData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sort_all:// 全部
                // setTextColor indexes are 0 for all, 1 for price and 2 for hot, an order unlike
                // the type codes.
                setTextColor(0);
                type = "1";
                mPage = 1;
                getExhibitGoodsData();
                break;
            case R.id.tv_sort_hot:// 热销
                setTextColor(2);
                type = "2";
                mPage = 1;
                getExhibitGoodsData();
                break;
            case R.id.tv_sort_price:// 价格，两种排序交替
                setTextColor(1);
                // priceAdd starts false, so the first price click sends "3", the next "4", then
                // "3" again. Clicking another tab does not reset it, so the alternation carries on
                // from where it stopped.
                if (priceAdd) {
                    priceAdd = false;
                    type = "4";
                    mPage = 1;
                    getExhibitGoodsData();
                } else {
                    priceAdd = true;
                    type = "3";
                    mPage = 1;
                    getExhibitGoodsData();
                }
                break;
        }
    }

    /**
     * 设置tab选中文字颜色
     */
    private void setTextColor(int pos) {
        // pos 0 highlights the all tab, 1 the price tab, and any other value the hot tab; the
        // chosen tab turns black and the other two gray.
        if (pos == 0) {
            tv_sort_all.setTextColor(getResources().getColor(R.color.comm_text_color_black));
            tv_sort_hot.setTextColor(getResources().getColor(R.color.color_text_gray101));
            tv_sort_price.setTextColor(getResources().getColor(R.color.color_text_gray101));
        } else if (pos == 1) {
            tv_sort_all.setTextColor(getResources().getColor(R.color.color_text_gray101));
            tv_sort_hot.setTextColor(getResources().getColor(R.color.color_text_gray101));
            tv_sort_price.setTextColor(getResources().getColor(R.color.comm_text_color_black));
        } else {
            tv_sort_all.setTextColor(getResources().getColor(R.color.color_text_gray101));
            tv_sort_hot.setTextColor(getResources().getColor(R.color.comm_text_color_black));
            tv_sort_price.setTextColor(getResources().getColor(R.color.color_text_gray101));
        }
    }

    @Override
    public void setSellerCertification() {
        // Reached when the user confirms in the SellerNoCertificationFragment dialog shown for an
        // unsubmitted certification.
        Intent intent = new Intent(mActivity, CertificationCenterActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 商品状态变化时刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshGoodsStatusEvent event) {
        // Runs on the main thread and reloads page 1 with the current type, so the chosen sort tab
        // is kept.
        mPage = 1;
        getExhibitGoodsData();
    }
}
