/*
 * Binds each seller-side order in a search result list to a card with a store header, a status
 * view, the amount and at most one action button. The button is chosen from a state code that
 * GoodsOrderInject.calculateState derives from the order, pay and shipping status fields.
 * GoodsOrderInject.setSellerView fills the header and status view, and tapping the store area
 * opens the order's store. The button either starts shipment through SellerSendGoodsActivity or
 * looks up logistics through sendLog. Each card nests the order's line items in a
 * SellerOrderPayAdapter, which also receives that button.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.library.base.baselist.BaseViewHolder;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.selvitec.live.R;
import com.selvitec.live.model.MoreLogisticsModel;
import com.selvitec.live.newdata.MoreLogisticsActivity;
import com.selvitec.live.newdata.SellerSendGoodsActivity;
import com.selvitec.live.newdata.ShopDetailActivity;
import com.live.shoplib.other.GoodsOrderInject;
import com.selvitec.live.utils.HnMyUitls;
import com.live.shoplib.ShopActFacade;
import com.live.shoplib.bean.HnOrderListBean;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchSellerOrderAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<HnOrderListBean> mData;
    private Context mContext;

    public SearchSellerOrderAdapter(List<HnOrderListBean> data, Context context) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the seller order layout, whatever the viewType.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_seller_order_manage, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int pos) {
        // Click handlers capture this index and read mData at the moment they fire, not at bind
        // time.
        final int position = holder.getAdapterPosition();

        // A supplier_id of "0" sets the flag passed to the nested adapter; the pending-shipment
        // case below repeats the same test.
        boolean isSupplier = TextUtils.equals("0", mData.get(position).getSupplier_id());//是否是商家

        // All three status strings must parse as integers, or the bind throws.
        int state = GoodsOrderInject.calculateState(Integer.parseInt(mData.get(position).getOrder_status())
                , Integer.parseInt(mData.get(position).getPay_status())
                , Integer.parseInt(mData.get(position).getShipping_status()));

        GoodsOrderInject.setSellerView(holder.itemView, mData.get(position).getIcon(), mData.get(position).getName(), state);
        holder.setTextViewText(R.id.mTvStateMsg, "¥" + StringCompleteUtils.completeString(mData.get(position).getOrder_amount()));

        LinearLayout llSelectOperation = (LinearLayout) holder.getView(R.id.ll_select_operation);
        // The action row is hidden at the start of every bind, so states 1, 6 and 7, and any code
        // without a case, end with no action shown even on a recycled row.
        llSelectOperation.setVisibility(View.GONE);
        TextView orderStatus1 = (TextView) holder.getView(R.id.tv_status_1);
        switch (state) {
            case 1://待付款
                llSelectOperation.setVisibility(View.GONE);
                break;
            case 2://待发货
                // Only orders whose supplier_id is "0" get the ship button; other orders keep the
                // row hidden.
                if (TextUtils.equals("0", mData.get(position).getSupplier_id())) {
                    llSelectOperation.setVisibility(View.VISIBLE);
                    TextView orderStatus = (TextView) holder.getView(R.id.tv_status_1);
                    orderStatus.setVisibility(View.VISIBLE);
                    orderStatus.setText("去发货");
                    orderStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Builds a JSON object mapping each line item's goods id to its SKU id
                            // as an integer; for example, goods "a" with SKU "12" and goods "b"
                            // with SKU "7" give {"a":12,"b":7}, and a repeated goods id keeps only
                            // its last SKU.
                            JSONObject object = new JSONObject();
                            for (HnOrderListBean.DetailsEntity entity : mData.get(position).getDetails()) {
                                try {
                                    // A non-numeric SKU id makes Integer.parseInt throw
                                    // NumberFormatException, which the JSONException catch does
                                    // not handle.
                                    object.put(entity.getGoods_id(), Integer.parseInt(entity.getSku_id()));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            Intent intent = new Intent();
                            intent.setClass(mContext, SellerSendGoodsActivity.class);
                            // The order id is sent under "orderId", while the goods map goes as a
                            // JSON string under "goods_id".
                            intent.putExtra("orderId", mData.get(position).getOrder_id());
                            intent.putExtra("goods_id", object.toString());
                            intent.putExtra("supplier_id", mData.get(position).getSupplier_id());
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    llSelectOperation.setVisibility(View.GONE);
                }
                break;
            // States 3, 4 and 5 each show a single logistics button that calls sendLog for this
            // order.
            case 3://待收货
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
            case 4://已完成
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
            case 5:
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
            case 6://已无效
            case 7:
                llSelectOperation.setVisibility(View.GONE);
                break;
        }

        // The store header opens ShopDetailActivity with the order's store_id; this listener is
        // set for every state.
        holder.getView(R.id.rl_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, ShopDetailActivity.class);
                intent.putExtra("store_id", mData.get(position).getStore_id());
                mContext.startActivity(intent);
            }
        });


        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_shop_order);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // orderStatus1 is handed to the nested adapter, so the line-item rows can reach the same
        // action button that the switch above configured.
        recyclerView.setAdapter(new SellerOrderPayAdapter(mData.get(position).getDetails(), isSupplier, 0, state, mContext, mData.get(position).getOrder_id(), orderStatus1));


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Asks the logistics list endpoint for the order's shipments and acts only on a response code
     * of 0. No shipments gives a centered empty-logistics toast. One shipment opens
     * ShopActFacade's logistics screen, with its SKU id and true when HnMyUitls.judgeContainsStr
     * accepts the shipper code, otherwise with an empty id and false. More than one opens
     * MoreLogisticsActivity. A request error shows the server's message.
     */
    private void sendLog(final String order_id, final boolean seller) {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        HnHttpUtils.postRequest("http://api.shop.example/v3/shop/Logistics/orderLogisticsList", param, "", new HnResponseHandler<MoreLogisticsModel>(MoreLogisticsModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    if (model.getD().getItems().size() == 0) {
                        HnToastUtils.showCenterToast(mContext.getString(R.string.empty_log));
                    } else if (model.getD().getItems().size() == 1) {
                        if (HnMyUitls.judgeContainsStr(model.getD().getItems().get(0).getShipper_code())) {
                            ShopActFacade.openGoodsLogistics(order_id, model.getD().getItems().get(0).getSku_id(), true, false, true);
                        } else {
                            ShopActFacade.openGoodsLogistics(order_id, "", false, false, true);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, MoreLogisticsActivity.class);
                        intent.putExtra("order_id", order_id);
                        mContext.startActivity(intent);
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
