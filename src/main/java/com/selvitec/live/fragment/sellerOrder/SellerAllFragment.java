/*
 * Seller order list built on CommListFragment. It supplies the request URL, the params (type from
 * the arguments, order_type fixed at "1"), an adapter over mData, and a handler that replaces or
 * appends rows depending on the refresh direction. Each row derives a status from three order
 * fields and shows at most one action button: logistics for statuses 3 to 5, and ship-goods for
 * status 2 when supplier_id is "0". The logistics button goes through sendLog, which opens either
 * a single-shipment view or a list of shipments. A SellerOrderRefreshEvent reloads from page 1.
 */
package com.selvitec.live.fragment.sellerOrder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.library.base.baselist.BaseViewHolder;
import com.hn.library.base.baselist.CommRecyclerAdapter;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnRefreshDirection;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.SellerOrderPayAdapter;
import com.selvitec.live.eventbus.SellerOrderRefreshEvent;
import com.selvitec.live.model.MoreLogisticsModel;
import com.selvitec.live.newdata.MoreLogisticsActivity;
import com.selvitec.live.newdata.SellerSendGoodsActivity;
import com.selvitec.live.newdata.ShopDetailActivity;
import com.live.shoplib.other.GoodsOrderInject;
import com.selvitec.live.utils.HnMyUitls;
import com.live.shoplib.ShopActFacade;
import com.live.shoplib.bean.HnOrderDetailsModel;
import com.live.shoplib.bean.HnOrderListBean;
import com.loopj.android.http.RequestParams;
import com.reslibrarytwo.CommListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerAllFragment extends CommListFragment {

    /**
     * Read from the arguments, sent as the "type" request param and passed to each row's
     * SellerOrderPayAdapter; it stays 0 when no arguments are set.
     */
    private int type;
    /**
     * Rows shown by the adapter; filled only by the response handler.
     */
    private List<HnOrderListBean> mData = new ArrayList<>();

    /**
     * Stores param1 in the arguments so onCreate can read it back into type.
     */
    public static SellerAllFragment newInstance(int param1) {
        SellerAllFragment fragment = new SellerAllFragment();
        Bundle args = new Bundle();
        args.putInt("type", param1);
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
        // Registering on the EventBus happens here as a side effect of setTAG and is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
        return "我的订单";
    }

    @Override
    protected CommRecyclerAdapter setAdapter() {
        return new CommRecyclerAdapter() {
            // Runs on every bind; order_status, pay_status and shipping_status must be integer
            // strings, since parseInt throws on anything else.
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                //订单状态计算,3个参数可以算出7种不同的状态
                final int status = GoodsOrderInject.calculateState(Integer.parseInt(mData.get(position).getOrder_status()),
                        Integer.parseInt(mData.get(position).getPay_status()),
                        Integer.parseInt(mData.get(position).getShipping_status()));
                GoodsOrderInject.setSellerView(holder.itemView, mData.get(position).getIcon(), mData.get(position).getName(), status);
                holder.setTextViewText(R.id.mTvStateMsg, "¥" + StringCompleteUtils.completeString(mData.get(position).getOrder_amount()));
                // The action row and button are hidden first because holders are reused; without
                // this, a row that once showed a button would keep it for statuses that set
                // nothing, including any value outside 1 to 7.
                LinearLayout llSelectOperation = holder.getView(R.id.ll_select_operation);
                llSelectOperation.setVisibility(View.GONE);
                TextView orderStatus1 = holder.getView(R.id.tv_status_1);
                orderStatus1.setVisibility(View.GONE);
                switch (status) {
                    case 7://已退款
                    case 6://退款中
                        llSelectOperation.setVisibility(View.GONE);
                        break;
                    case 5://已经物流
                        llSelectOperation.setVisibility(View.VISIBLE);
                        orderStatus1.setText("物流");
                        orderStatus1.setVisibility(View.VISIBLE);
                        orderStatus1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendLog(mData.get(position).getOrder_id(), true);
                            }
                        });
                        break;
                    case 4://已发货
                        llSelectOperation.setVisibility(View.VISIBLE);
                        orderStatus1.setText("物流");
                        orderStatus1.setVisibility(View.VISIBLE);
                        orderStatus1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendLog(mData.get(position).getOrder_id(), true);
                            }
                        });
                        break;
                    // Status 3 gets the same logistics button as statuses 4 and 5.
                    case 3:
                        llSelectOperation.setVisibility(View.VISIBLE);
                        orderStatus1.setVisibility(View.VISIBLE);
                        orderStatus1.setText("物流");
                        orderStatus1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendLog(mData.get(position).getOrder_id(), true);
                            }
                        });
                        break;
                    case 2://已付款
                        // Only an order whose supplier_id is exactly "0" gets the ship-goods
                        // button; any other value, including null, hides the action row.
                        boolean isSupplier = TextUtils.equals("0", mData.get(position).getSupplier_id());
                        if (!isSupplier) {
                            llSelectOperation.setVisibility(View.GONE);
                        } else {
                            llSelectOperation.setVisibility(View.VISIBLE);
                            orderStatus1.setVisibility(View.VISIBLE);
                            orderStatus1.setText("去发货");
                            orderStatus1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Maps each detail's goods_id to its sku_id as an integer. For
                                    // example, goods "12" with sku "7" and goods "15" with sku "9"
                                    // give {"12":7,"15":9}; a repeated goods_id keeps the last
                                    // sku, because put overwrites the earlier value.
                                    JSONObject object = new JSONObject();
                                    for (HnOrderListBean.DetailsEntity entity : mData.get(position).getDetails()) {
                                        try {
                                            object.put(entity.getGoods_id(), Integer.parseInt(entity.getSku_id()));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Opens the ship-goods screen with the order id, the goods
                                    // JSON string and the supplier id.
                                    Intent intent = new Intent();
                                    intent.setClass(mActivity, SellerSendGoodsActivity.class);
                                    intent.putExtra("orderId", mData.get(position).getOrder_id());
                                    intent.putExtra("goods_id", object.toString());
                                    intent.putExtra("supplier_id", mData.get(position).getSupplier_id());
                                    startActivity(intent);
                                }
                            });
                        }
                        break;
                    case 1://未付款
                        llSelectOperation.setVisibility(View.GONE);
                        break;
                }
                //跳转到店铺
                holder.getView(R.id.rl_store).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, ShopDetailActivity.class);
                        intent.putExtra("store_id", mData.get(position).getStore_id());
                        startActivity(intent);
                    }
                });
                // Recomputed here because the variable of the same name inside case 2 is scoped to
                // that case, while the nested list needs it for every status.
                boolean isSupplier = TextUtils.equals("0", mData.get(position).getSupplier_id());
                RecyclerView recyclerView = holder.getView(R.id.rv_shop_order);
                // Each bind creates a new layout manager and adapter for the nested goods list;
                // the adapter also receives the action button view.
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(new SellerOrderPayAdapter(mData.get(position).getDetails(), isSupplier, type, status, getContext(),
                        mData.get(position).getOrder_id(), orderStatus1));
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.item_seller_order_manage;
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
    }


    @Override
    protected RequestParams setRequestParam() {
        RequestParams params = new RequestParams();
        params.put("type", type);
        // order_type is always "1" for this list.
        params.put("order_type", "1");
        return params;
    }


    @Override
    protected String setRequestUrl() {
        return "/shop/storeorder/orderList";
    }

    @Override
    protected HnResponseHandler setResponseHandler(final HnRefreshDirection state) {
        return new HnResponseHandler<HnOrderDetailsModel>(HnOrderDetailsModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (mActivity == null)
                    return;
                refreshFinish();
                // A TOP refresh replaces the rows (a null item list then leaves none).
                // Any other direction appends the next page.
                if (HnRefreshDirection.TOP == state) {
                    mData.clear();
                }
                if (model.getD().getItems() != null) {
                    mData.addAll(model.getD().getItems());
                }
                // Guards against a response arriving before the base class has set its adapter.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                // Called after every successful response, whatever the row count, with the
                // order-empty text and image.
                setEmpty(HnUiUtils.getString(R.string.order_empty), R.drawable.img_order_empty);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                refreshFinish();
                setEmpty(HnUiUtils.getString(R.string.order_empty), R.drawable.img_order_empty);
            }
        };
    }

    /**
     * Runs on the main thread; it re-enables both pull directions, resets page to 1 and requests
     * the first page with TOP, which clears the old rows on success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SellerOrderRefreshEvent event) {
        mSpring.setMode(PtrFrameLayout.Mode.BOTH);
        page = 1;
        getData(HnRefreshDirection.TOP, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Posts the order id and, when the reply code is 0, branches on the number of logistics
     * records. No records shows a toast, one record opens the single-shipment view, and more than
     * one opens MoreLogisticsActivity; a non-zero code does nothing, and a request error shows its
     * message.
     */
    private void sendLog(String order_id, boolean seller) {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        HnHttpUtils.postRequest("http://api.shop.example/v3/shop/Logistics/orderLogisticsList", param, TAG, new HnResponseHandler<MoreLogisticsModel>(MoreLogisticsModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    if (model.getD().getItems().size() == 0)
                        HnToastUtils.showCenterToast(mActivity.getString(R.string.empty_log));
                    else if (model.getD().getItems().size() == 1)
                        if (HnMyUitls.judgeContainsStr(model.getD().getItems().get(0).getShipper_code())) {
                            // When the shipper code passes judgeContainsStr, the view opens with
                            // that record's sku_id and the flag set to true; otherwise it opens
                            // with an empty sku and the flag set to false.
                            ShopActFacade.openGoodsLogistics(order_id, model.getD().getItems().get(0).getSku_id(), true, false, true);
                        } else {
                            ShopActFacade.openGoodsLogistics(order_id, "", false, false, true);
                        }
                    else {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, MoreLogisticsActivity.class);
                        intent.putExtra("order_id", order_id);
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
}
