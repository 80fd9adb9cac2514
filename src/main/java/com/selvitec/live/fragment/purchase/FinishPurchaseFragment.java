/*
 * Shows a paged list of completed wholesale orders. Each row has a reorder button, a logistics
 * button and a nested list of the order's goods lines. The base list fragment gets the request
 * URL, the parameters, the adapter and a response handler for each refresh direction from this
 * class. That handler fills mData, and the adapter reads mData by position. The type given to
 * newInstance is sent with every list request and passed to each row's goods adapter. Reordering
 * posts the first goods line of an order and opens the commit screen with the server's reply.
 */
package com.selvitec.live.fragment.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hn.library.base.baselist.BaseViewHolder;
import com.hn.library.base.baselist.CommRecyclerAdapter;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnRefreshDirection;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.SellerPurchaseAdapter;
import com.selvitec.live.model.MoreLogisticsModel;
import com.selvitec.live.model.SellerGoodsCommitModel;
import com.selvitec.live.newdata.MoreLogisticsActivity;
import com.selvitec.live.newdata.SellerGoodsCommitActivity;
import com.selvitec.live.utils.HnMyUitls;
import com.live.shoplib.ShopActFacade;
import com.live.shoplib.bean.HnOrderDetailsModel;
import com.live.shoplib.bean.HnOrderListBean;
import com.loopj.android.http.RequestParams;
import com.reslibrarytwo.CommListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 批发已完成
 */

public class FinishPurchaseFragment extends CommListFragment {

    /**
     * Rows the adapter draws. A top refresh replaces them and any other direction appends to them,
     * so the adapter's item count always equals this list's size.
     */
    private List<HnOrderListBean> mData = new ArrayList<>();
    /**
     * Read from the arguments in onCreate, and left at 0 when none were set. It goes out as the
     * list request's type parameter and into every row's goods adapter.
     */
    private int type;

    /**
     * Use this instead of the constructor, so that the type travels in the arguments bundle and is
     * read back when the fragment is recreated.
     */
    public static FinishPurchaseFragment newInstance(int type) {
        FinishPurchaseFragment fragment = new FinishPurchaseFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    protected String setTAG() {
        return "我的订单";
    }

    @Override
    protected CommRecyclerAdapter setAdapter() {
        return new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, final int position) {
                //订单编号
                ((TextView) holder.getView(R.id.tv_shop_order_num)).setText(mData.get(position).getOrder_sn());
                //订单状态
                ((TextView) holder.getView(R.id.tv_shop_order_status)).setText("已完成");
                //订单金额
                holder.setTextViewText(R.id.mTvStateMsg, "¥" + StringCompleteUtils.completeString(mData.get(position).getOrder_amount()));
                // True only when the order's supplier id is exactly the string "0"; a null id
                // gives false. Only the nested goods adapter uses it.
                final boolean isSupplier = TextUtils.equals("0", mData.get(position).getSupplier_id());
                final TextView orderStatus1 = (TextView) holder.getView(R.id.tv_status_1);
                final TextView orderStatus2 = (TextView) holder.getView(R.id.tv_status_2);
                // Labels and visibility are set on every bind, so a recycled holder always shows
                // both buttons with this screen's captions.
                orderStatus1.setText("再来一单");
                orderStatus2.setText("物流");
                orderStatus1.setVisibility(View.VISIBLE);
                orderStatus2.setVisibility(View.VISIBLE);
                //再来一单
                orderStatus1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the first goods line of the order is reordered, with its own
                        // quantity, sku, goods id and attributes. This assumes the order has at
                        // least one detail line, because get(0) on an empty list throws.
                        newOrder(mData.get(position).getDetails().get(0).getGoods_number(),
                                mData.get(position).getDetails().get(0).getSku_id(),
                                mData.get(position).getDetails().get(0).getGoods_id(),
                                mData.get(position).getSupplier_id(),
                                mData.get(position).getDetails().get(0).getGoods_attr());
                    }
                });
                //物流
                orderStatus2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RequestParams param = new RequestParams();
                        param.put("order_id", mData.get(position).getOrder_id());
                        // Asks for this order's shipments when the button is clicked. The reply's
                        // item count decides which screen opens.
                        HnHttpUtils.postRequest("https://api.shop-app.example/v3/shop/Logistics/orderLogisticsList", param, TAG,
                                new HnResponseHandler<MoreLogisticsModel>(MoreLogisticsModel.class) {
                                    @Override
                                    public void hnSuccess(String response) {
                                        // Any result code other than 0 ends here, and the user
                                        // sees no message.
                                        if (model.getC() == 0) {
                                            // Zero shipments shows the empty-logistics toast. One
                                            // shipment opens the single logistics page, passing
                                            // its sku and true when HnMyUitls.judgeContainsStr
                                            // accepts the shipper code, and passing an empty sku
                                            // and false otherwise. Two or more open
                                            // MoreLogisticsActivity with only the order_id. For
                                            // example, a reply with 3 items goes to that list
                                            // screen.
                                            if (model.getD().getItems().size() == 0) {
                                                HnToastUtils.showCenterToast(mActivity.getString(R.string.empty_log));
                                            } else if (model.getD().getItems().size() == 1) {
                                                if (HnMyUitls.judgeContainsStr(model.getD().getItems().get(0).getShipper_code())) {
                                                    ShopActFacade.openGoodsLogistics(mData.get(position).getOrder_id(),
                                                            model.getD().getItems().get(0).getSku_id(), true, false, false);
                                                } else {
                                                    ShopActFacade.openGoodsLogistics(mData.get(position).getOrder_id(), "",
                                                            false, false, false);
                                                }
                                            } else {
                                                Intent intent = new Intent();
                                                intent.setClass(mActivity, MoreLogisticsActivity.class);
                                                intent.putExtra("order_id", mData.get(position).getOrder_id());
                                                startActivity(intent);
                                            }
                                        }
                                    }

                                    @Override
                                    public void hnErr(int errCode, String msg) {
                                        HnToastUtils.showToastShort(msg);
                                    }
                                });
                    }
                });

                //商品序列
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_shop_order);
                // A new layout manager and adapter are built on every bind, so a recycled row
                // never keeps another order's goods. The constant 4 passed here is 3 on the
                // pending-receipt list.
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(new SellerPurchaseAdapter(mData.get(position).getDetails(), isSupplier, type, 4, getContext(), mData.get(position).getOrder_id()));
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.item_purchase_order_manage;
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
    }

    /**
     * 再来一单
     */
    private void newOrder(String num, String sku_id, String goods_id, String supplier_id, String goods_spec_details) {
        // Each argument is sent under its own key. The caller passes the detail line's goods_attr
        // as goods_spec_details.
        RequestParams param = new RequestParams();
        param.put("num", num);
        param.put("sku_id", sku_id);
        param.put("goods_id", goods_id);
        param.put("supplier_id", supplier_id);
        param.put("goods_spec_details", goods_spec_details);

        HnHttpUtils.postRequest("/shop/storebuyorder/submit", param, "批发订单", new HnResponseHandler<SellerGoodsCommitModel>(SellerGoodsCommitModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The whole parsed reply is put under "orderDetail" for the commit screen to read.
                Intent intent = new Intent();
                intent.putExtra("orderDetail", model);
                intent.setClass(mActivity, SellerGoodsCommitActivity.class);
                startActivity(intent);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    protected RequestParams setRequestParam() {
        RequestParams params = new RequestParams();
        // type comes from the arguments, and order_type is fixed to "2" for this list.
        params.put("type", type);
        params.put("order_type", "2");
        return params;
    }

    @Override
    protected String setRequestUrl() {
        return "/shop/buyorder/orderlist";
    }

    @Override
    protected HnResponseHandler setResponseHandler(final HnRefreshDirection state) {
        return new HnResponseHandler<HnOrderDetailsModel>(HnOrderDetailsModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The reply can arrive after the fragment has left its activity. Returning here
                // means nothing is refreshed or changed then.
                if (mActivity == null) {
                    return;
                }
                // Ends the refresh indicator before any branch, so it stops whether or not items
                // arrived.
                refreshFinish();
                // A null item list leaves mData unchanged, even on a top refresh, so old rows stay
                // on screen.
                if (model.getD().getItems() == null) {//没有数据
                    setEmpty(HnUiUtils.getString(R.string.order_empty), R.drawable.img_order_empty);
                } else {
                    // Only a top refresh drops the old rows; a bottom load appends the new page.
                    // For example, 10 rows plus a page of 10 gives 20.
                    if (HnRefreshDirection.TOP == state) {
                        mData.clear();
                    }
                    mData.addAll(model.getD().getItems());
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // Called after the data change as well, with the same text and image as the
                    // empty branch.
                    setEmpty(HnUiUtils.getString(R.string.order_empty), R.drawable.img_order_empty);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // A failed request keeps the rows already in mData; only the refresh state and the
                // empty view are updated.
                refreshFinish();
                setEmpty(HnUiUtils.getString(R.string.order_empty), R.drawable.img_order_empty);
            }
        };
    }

}
