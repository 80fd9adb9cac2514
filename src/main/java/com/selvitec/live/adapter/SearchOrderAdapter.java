/*
 * Binds each purchase order in a list to a card that shows its order number, its amount and a
 * status label. Up to two action buttons are set up, and their labels and handlers depend on a
 * state code that GoodsOrderInject.calculateState derives from the order, pay and shipping status
 * fields. The handlers open payment or receipt-confirmation screens, or send cancel, confirm and
 * delete requests through ShopRequest after a confirmation dialog. Cancel and delete post a
 * PurchaseOrderRefreshEvent on the default EventBus when they succeed. The logistics buttons call
 * sendLog, which fetches the order's shipments and picks a screen by how many come back.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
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
import com.hn.library.view.CommDialog;
import com.selvitec.live.R;
import com.selvitec.live.eventbus.PurchaseOrderRefreshEvent;
import com.selvitec.live.model.MoreLogisticsModel;
import com.selvitec.live.newdata.MoreLogisticsActivity;
import com.selvitec.live.newdata.SellerPayDetailActivity;
import com.selvitec.live.newdata.SureOrderSuccessActivity;
import com.live.shoplib.other.GoodsOrderInject;
import com.selvitec.live.utils.HnMyUitls;
import com.jakewharton.rxbinding2.view.RxView;
import com.live.shoplib.ShopActFacade;
import com.live.shoplib.ShopRequest;
import com.live.shoplib.bean.HnOrderListBean;
import com.loopj.android.http.RequestParams;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Reads mData on every bind and in every click handler, so the list passed in must stay in step
 * with the change notifications sent to this adapter.
 */
public class SearchOrderAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<HnOrderListBean> mData;
    private Context mContext;

    public SearchOrderAdapter(List<HnOrderListBean> data, Context context) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same purchase-order layout, whatever the viewType.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_purchase_order_manage, parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * The lint suppression covers the Disposable returned by the RxView subscription below, which
     * is not kept.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int pos) {
        // The position is read once here and captured by every click handler below, so each
        // handler acts on whatever order sits at this index in mData when it fires.
        final int position = holder.getAdapterPosition();
        ((TextView) holder.getView(R.id.tv_shop_order_num)).setText(mData.get(position).getOrder_sn());
        TextView tvStatus = (TextView) holder.getView(R.id.tv_shop_order_status);

        // Each of the three status strings must hold an integer, or Integer.parseInt throws and
        // the bind fails; the combined code selects a case in the switch below.
        int state = GoodsOrderInject.calculateState(Integer.parseInt(mData.get(position).getOrder_status())
                , Integer.parseInt(mData.get(position).getPay_status())
                , Integer.parseInt(mData.get(position).getShipping_status()));
        // The amount string is passed through StringCompleteUtils.completeString and prefixed with
        // the yuan sign.
        holder.setTextViewText(R.id.mTvStateMsg, "¥" + StringCompleteUtils.completeString(mData.get(position).getOrder_amount()));

        LinearLayout view1 = (LinearLayout) holder.getView(R.id.ll_select_operation);
        TextView orderStatus1 = (TextView) holder.getView(R.id.tv_status_1);
        TextView orderStatus2 = (TextView) holder.getView(R.id.tv_status_2);
        // Each case sets the status label and the buttons' text, styling, visibility and
        // listeners; rows are recycled, so a case has to set every property it relies on.
        switch (state) {
            // Pending payment: the first button pays and the second cancels.
            case 1://待付款
                tvStatus.setText("待付款");
                orderStatus1.setText("付款");
                orderStatus2.setText("取消");
                orderStatus1.setBackground(mContext.getResources().getDrawable(R.drawable.bg_order_blue));
                orderStatus1.setTextColor(mContext.getResources().getColor(R.color.color_blue21));
                orderStatus1.setVisibility(View.VISIBLE);
                orderStatus2.setVisibility(View.VISIBLE);

                //支付的点击
                orderStatus1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A store_status of "0" blocks payment with a toast instead of opening the
                        // payment screen.
                        if (TextUtils.equals(mData.get(position).getStore_status(), "0")) {
                            HnToastUtils.showToastShort("云仓已被冻结，暂时无法支付");
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(mContext, SellerPayDetailActivity.class);
                            // The payment screen gets the order id and the raw amount string, not
                            // the formatted text shown in the row.
                            intent.putExtra("order_id", mData.get(position).getOrder_id());
                            intent.putExtra("money", mData.get(position).getOrder_amount());
                            mContext.startActivity(intent);
                        }
                    }
                });

                //取消的点击
                orderStatus2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The left dialog button does nothing, so only the right button sends the
                        // cancel request.
                        CommDialog.newInstance(mContext).setTitle("取消订单")
                                .setContent("是否确认取消订单")
                                .setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {

                                    }

                                    @Override
                                    public void rightClick() {
                                        //取消订单
                                        ShopRequest.cancelOrder(mData.get(position).getOrder_id(), "2", new ShopRequest.OnRespondNothing() {
                                            @Override
                                            public void finishs() {
                                                EventBus.getDefault().post(new PurchaseOrderRefreshEvent(-1));
                                                HnToastUtils.showToastShort("订单取消成功");
                                            }
                                        });
                                    }
                                }).show();
                    }
                });
                break;
            // Awaiting shipment offers the buyer no action, so both buttons are hidden.
            case 2://待发货
                tvStatus.setText("待发货");
                orderStatus1.setVisibility(View.GONE);
                orderStatus2.setVisibility(View.GONE);
                break;
            // Awaiting receipt: the first button confirms receipt and the second shows logistics.
            case 3://待收货
                tvStatus.setText("待收货");
                orderStatus1.setText("确认收货");
                orderStatus2.setText("物流");
                orderStatus1.setBackground(mContext.getResources().getDrawable(R.drawable.bg_order_blue));
                orderStatus1.setTextColor(mContext.getResources().getColor(R.color.color_blue21));
                orderStatus1.setVisibility(View.VISIBLE);
                orderStatus2.setVisibility(View.VISIBLE);


                orderStatus2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendLog(mData.get(position).getOrder_id(), true);
                    }
                });
                // throttleFirst lets one click through and then drops further clicks for five
                // seconds, so a quick double tap opens only one confirmation dialog.
                RxView.clicks(orderStatus1)
                        .throttleFirst(5, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                CommDialog.newInstance(mContext).setTitle("确认收货")
                                        .setContent("是否确认收货该商品")
                                        .setRightText("确定")
                                        .setClickListen(new CommDialog.TwoSelDialog() {
                                            @Override
                                            public void leftClick() {

                                            }

                                            @Override
                                            public void rightClick() {
                                                //确认收货
                                                ShopRequest.sureOrder(mData.get(position).getOrder_id(), "2", new ShopRequest.OnRespondNothing() {
                                                    @Override
                                                    public void finishs() {
                                                        Intent intent = new Intent();
                                                        intent.setClass(mContext, SureOrderSuccessActivity.class);
                                                        intent.putExtra("order_id", mData.get(position).getOrder_id());
                                                        intent.putExtra("isSeller", true);
                                                        mContext.startActivity(intent);
                                                    }
                                                });
                                            }
                                        }).show();
                            }
                        });
                break;
            // Completed: the first button gets the neutral style and an empty handler; the second
            // shows logistics.
            case 4://已完成
                tvStatus.setText("已完成");
                orderStatus1.setText("再来一单");
                orderStatus2.setText("物流");
                orderStatus1.setBackground(mContext.getResources().getDrawable(R.drawable.bg_order_normal));
                orderStatus1.setTextColor(mContext.getResources().getColor(R.color.comm_text_color_black));
                orderStatus1.setVisibility(View.VISIBLE);
                orderStatus2.setVisibility(View.VISIBLE);
                orderStatus1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //再来一单的点击事件
                    }
                });
                orderStatus2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendLog(mData.get(position).getOrder_id(), true);
                    }
                });
                break;
            // Codes 6 and 7 share the invalid branch, which offers only deletion and hides the
            // second button.
            case 6://已无效
            case 7:
                tvStatus.setText("已无效");
                orderStatus1.setText("删除");
                orderStatus1.setVisibility(View.VISIBLE);
                orderStatus2.setVisibility(View.GONE);
                orderStatus1.setBackground(mContext.getResources().getDrawable(R.drawable.bg_order_normal));
                orderStatus1.setTextColor(mContext.getResources().getColor(R.color.comm_text_color_black));
                orderStatus1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommDialog.newInstance(mContext).setTitle("删除订单")
                                .setContent("是否删除订单")
                                .setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {

                                    }

                                    @Override
                                    public void rightClick() {
                                        //删除订单
                                        ShopRequest.deleteOrder(mData.get(position).getOrder_id(), new ShopRequest.OnRespondNothing() {
                                            @Override
                                            public void finishs() {
                                                HnToastUtils.showToastShort("订单删除成功");
                                                EventBus.getDefault().post(new PurchaseOrderRefreshEvent(-1));
                                            }
                                        });
                                    }
                                }).show();
                    }
                });
                break;
        }

        // A supplier_id of "0" sets the flag that is passed to the nested line-item adapter.
        boolean isSupplier = TextUtils.equals("0", mData.get(position).getSupplier_id());//是否是商家

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_shop_order);
        // A new layout manager and a new SellerPurchaseAdapter are created on every bind, so a
        // recycled row never keeps the previous order's line items.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The nested adapter also receives the computed state, a fixed 0 and this order's id.
        recyclerView.setAdapter(new SellerPurchaseAdapter(mData.get(position).getDetails(), isSupplier, 0, state, mContext, mData.get(position).getOrder_id()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Posts the order id to the logistics list endpoint. A response code of 0 routes by shipment
     * count: zero items shows a centered empty-logistics toast, one item opens the single-shipment
     * screen through ShopActFacade, and two or more open MoreLogisticsActivity. A non-zero code
     * does nothing, and a request error shows the server's message.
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
                        // The single shipment's SKU id and a true flag are passed only when
                        // HnMyUitls.judgeContainsStr accepts its shipper code; otherwise an empty
                        // SKU id and false are passed.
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
