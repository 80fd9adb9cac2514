/*
 * Renders the user's shop orders. Each row shows the store, a nested list of the order's goods,
 * the order total, and the action buttons that fit the order's state. onBindViewHolder first hides
 * every action button and wires each click handler to the order at the bound position. It then
 * gets a state from the order, pay and shipping statuses through GoodsOrderInject.calculateState
 * and shows the buttons for that state. Delete, cancel and confirm-receipt each open a CommDialog
 * and call ShopRequest, posting OrderRefreshEvent(-1) on EventBus when the call finishes. Other
 * actions start activities. Reordering chains two HTTP posts, addOrderToCart then requestSubCar,
 * and ends on the checkout screen.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.library.base.baselist.BaseViewHolder;
import com.hn.library.base.baselist.CommRecyclerAdapter;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.CommDialog;
import com.selvitec.live.R;
import com.selvitec.live.model.CartNewsDataModel;
import com.selvitec.live.newdata.EvaluateListActivity;
import com.selvitec.live.newdata.ShopDetailActivity;
import com.selvitec.live.newdata.SureOrderSuccessActivity;
import com.selvitec.live.newdata.UserGoodsCommitActivity;
import com.selvitec.live.newdata.UserOrderFinishActivity;
import com.selvitec.live.newdata.UserOrderPayActivity;
import com.selvitec.live.newdata.UserOrderReceiveActivity;
import com.selvitec.live.newdata.UserOrderSendActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.live.shoplib.ShopActFacade;
import com.live.shoplib.ShopRequest;
import com.live.shoplib.bean.GoodsCommitModel;
import com.live.shoplib.bean.HnOrderListBean;
import com.live.shoplib.bean.OrderRefreshEvent;
import com.live.shoplib.other.GoodsOrderInject;
import com.loopj.android.http.RequestParams;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SearchUserOrderAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mContext;
    /**
     * Orders backing the rows. The adapter keeps the list reference it is given, and setNewData
     * replaces it. Click handlers call mData.get(position) when the click happens, not when the
     * row is bound, so they act on whatever entry sits at that index at that moment.
     */
    private List<HnOrderListBean> mData;
    /**
     * Starts false and is combined with each order's supplier_id to get isSuppiler. isSuppiler
     * hides the row's bottom action bar and is passed to the nested goods adapter.
     */
    private boolean isSeller = false;


    /**
     * The list must be non-null, because getItemCount and every bind call mData.size() or
     * mData.get().
     */
    public SearchUserOrderAdapter(List<HnOrderListBean> data, Context context) {
        this.mContext = context;
        this.mData = data;
    }


    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes parent with attachToRoot false so the item gets layout params from the
        // RecyclerView, which attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_sort, parent, false);
        return new BaseViewHolder(view);

    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int i) {
        // The holder's adapter position is captured once here as a final local, so every listener
        // created in this bind uses this index, not the parameter i.
        final int position = holder.getAdapterPosition();
        TextView mTvCancel = (TextView) holder.getView(R.id.mTvCancel);
        TextView mTvDelete = (TextView) holder.getView(R.id.mTvDelete);
        TextView mTvEva = (TextView) holder.getView(R.id.mTvEva);
        TextView mTvQuery = (TextView) holder.getView(R.id.mTvQuery);
        TextView mTvPay = (TextView) holder.getView(R.id.mTvPay);
        TextView mTvSure = (TextView) holder.getView(R.id.mTvSure);
        TextView mTvToSend = (TextView) holder.getView(R.id.mTvToSend);
        TextView mTvNewOrder = (TextView) holder.getView(R.id.mTvNewOrder);

        // Holders are recycled across orders in different states. Without resetting every button
        // to GONE, buttons shown for a previous order would stay visible on this one. The switch
        // below turns on only the ones this state needs.
        mTvCancel.setVisibility(View.GONE);
        mTvDelete.setVisibility(View.GONE);
        mTvEva.setVisibility(View.GONE);
        mTvQuery.setVisibility(View.GONE);
        mTvPay.setVisibility(View.GONE);
        mTvSure.setVisibility(View.GONE);
        mTvToSend.setVisibility(View.GONE);
        mTvNewOrder.setVisibility(View.GONE);

        // "Reorder": puts this order's goods back in the cart, then submits that cart and opens
        // the checkout screen. See addOrderToCart.
        mTvNewOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addOrderToCart(mData.get(position).getOrder_id());
            }
        });

        // throttleFirst lets only the first click in each 1-second window through. A quick double
        // tap therefore opens one confirmation dialog, not two.
        RxView.clicks(mTvDelete)
                .throttleFirst(1, TimeUnit.SECONDS)//1秒钟内只允许点击1次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // leftClick is empty, so only the right button leads to the delete
                        // request.
                        CommDialog.newInstance(mContext)
                                .setTitle("删除订单")
                                .setContent("是否删除订单")
                                .setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {

                                    }

                                    @Override
                                    public void rightClick() {
                                        // On completion it shows a toast and posts
                                        // OrderRefreshEvent(-1). The adapter does not remove the
                                        // row itself; it changes only when new data arrives
                                        // through setNewData.
                                        ShopRequest.deleteOrder(mData.get(position).getOrder_id(), new ShopRequest.OnRespondNothing() {
                                            @Override
                                            public void finishs() {
                                                HnToastUtils.showToastShort("订单删除成功");
                                                EventBus.getDefault().post(new OrderRefreshEvent(-1));
                                            }
                                        });

                                    }
                                }).show();

                    }
                });

        RxView.clicks(mTvCancel)
                .throttleFirst(1, TimeUnit.SECONDS)//1秒钟内只允许点击1次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        CommDialog.newInstance(mContext)
                                .setTitle("取消订单")
                                .setContent("是否确认取消订单")
                                .setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {

                                    }

                                    @Override
                                    public void rightClick() {
                                        // Same confirm-then-request flow as delete. The order id
                                        // and the literal "1" are passed to
                                        // ShopRequest.cancelOrder as given.
                                        ShopRequest.cancelOrder(mData.get(position).getOrder_id(), "1",
                                                new ShopRequest.OnRespondNothing() {
                                                    @Override
                                                    public void finishs() {
                                                        EventBus.getDefault().post(new OrderRefreshEvent(-1));

                                                        HnToastUtils.showToastShort("订单取消成功");
                                                    }
                                                });
                                    }
                                })
                                .show();

                    }
                });

        RxView.clicks(mTvEva)
                .throttleFirst(1, TimeUnit.SECONDS)//1秒钟内只允许点击1次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Opens the evaluation list for this order under the extra key "orderId".
                        Intent intent = new Intent();
                        intent.putExtra("orderId", mData.get(position).getOrder_id());
                        intent.setClass(mContext, EvaluateListActivity.class);
                        mContext.startActivity(intent);

                    }
                });


        // Confirm receipt uses a 5-second throttle, longer than the 1-second one on the other
        // buttons, which suppresses repeat submissions while the request runs.
        RxView.clicks(mTvSure)
                .throttleFirst(5, TimeUnit.SECONDS)//5秒钟内只允许点击1次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // isRefend becomes true if any goods line in the order has status "1". The
                        // loop keeps going after a match, but the result is the same. Example:
                        // statuses "0","1","0" give true and choose the warning dialog in the else
                        // branch; all "0" gives the plain dialog.
                        boolean isRefend = false;
                        for (int i = 0; i < mData.get(position).getDetails().size(); i++) {
                            if ("1".equals(mData.get(position).getDetails().get(i).getStatus())) {
                                isRefend = true;
                            }
                        }
                        if (!isRefend) {
                            // Plain confirmation for orders with no line at status "1". Both
                            // branches make the identical sureUserOrder call; only the dialog
                            // title, text and right button label differ.
                            CommDialog.newInstance(mContext)
                                    .setTitle("确认收货")
                                    .setContent("是否确认收货该商品")
                                    .setRightText("确定")
                                    .setClickListen(new CommDialog.TwoSelDialog() {
                                        @Override
                                        public void leftClick() {

                                        }

                                        @Override
                                        public void rightClick() {
                                            // On success it posts the refresh event, then opens
                                            // SureOrderSuccessActivity. This screen takes the id
                                            // under "order_id", not the "orderId" key used by the
                                            // evaluation and detail screens.
                                            ShopRequest.sureUserOrder(mData.get(position).getOrder_id(), "1",
                                                    new ShopRequest.OnRespondNothing() {
                                                        @Override
                                                        public void finishs() {
                                                            EventBus.getDefault().post(new OrderRefreshEvent(-1));
                                                            Intent intent = new Intent();
                                                            intent.setClass(mContext, SureOrderSuccessActivity.class);
                                                            intent.putExtra("order_id", mData.get(position).getOrder_id());
                                                            mContext.startActivity(intent);
                                                        }
                                                    });
                                        }
                                    })
                                    .show();

                        } else {
                            // Warning variant shown when a goods line has status "1". Its text
                            // warns that confirming receipt closes the pending refund.
                            CommDialog.newInstance(mContext)
                                    .setTitle("提示")
                                    .setContent("该订单中存在退款中的商品，确认收货会关闭退款")
                                    .setRightText("确认收货")
                                    .setClickListen(new CommDialog.TwoSelDialog() {
                                        @Override
                                        public void leftClick() {

                                        }

                                        @Override
                                        public void rightClick() {
                                            ShopRequest.sureUserOrder(mData.get(position).getOrder_id(), "1",
                                                    new ShopRequest.OnRespondNothing() {

                                                        @Override
                                                        public void finishs() {
                                                            EventBus.getDefault().post(new OrderRefreshEvent(-1));
                                                            Intent intent = new Intent();
                                                            intent.setClass(mContext, SureOrderSuccessActivity.class);
                                                            intent.putExtra("order_id", mData.get(position).getOrder_id());
                                                            mContext.startActivity(intent);
                                                        }
                                                    });

                                        }
                                    })
                                    .show();

                        }
                    }
                });


        RxView.clicks(mTvQuery)
                .throttleFirst(1, TimeUnit.SECONDS)//1秒钟内只允许点击1次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {


                    }
                });


        RxView.clicks(mTvPay)
                .throttleFirst(1, TimeUnit.SECONDS)//1秒钟内只允许点击1次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // A store_status of exactly "0" blocks payment with a toast. Any other
                        // value goes on to the pay screen, including null, since
                        // TextUtils.equals(null, "0") is false. That screen receives the order id
                        // and the order amount string.
                        if (TextUtils.equals(mData.get(position).getStore_status(), "0")) {
                            HnToastUtils.showToastShort("云仓已被冻结，暂时无法支付");
                        } else {

                            ShopActFacade.openPayDetails(mData.get(position).getOrder_id(), mData.get(position).getOrder_amount(), false);
                        }

                    }
                });

        // Sends both the order id and the supplier id to remindGoods.
        mTvToSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remindGoods(mData.get(position).getOrder_id(), mData.get(position).getSupplier_id());
            }
        });


        // Each bind installs a new LinearLayoutManager and a new ItemAdapter, so the nested list
        // always reflects the current order's details.
        RecyclerView mGoodsRecycler = (RecyclerView) holder.getView(R.id.mGoodsRecycler);
        mGoodsRecycler.setLayoutManager(new LinearLayoutManager(mContext));

        // Integer.parseInt throws NumberFormatException if any of the three status strings is null
        // or not numeric, so all three must be numeric. The resulting state drives the header, the
        // button set and the screen that a goods tap opens.
        int state = GoodsOrderInject.calculateState(Integer.parseInt(mData.get(position).getOrder_status()),
                Integer.parseInt(mData.get(position).getPay_status()),
                Integer.parseInt(mData.get(position).getShipping_status()));

        // Uses non-short-circuit & on two booleans, which gives the same result as &&. Example:
        // isSeller true and supplier_id "12" give true; supplier_id "0" or isSeller false gives
        // false.
        boolean isSuppiler = isSeller & !TextUtils.equals("0", mData.get(position).getSupplier_id());

        // The nested adapter gets the order's details list directly, plus the supplier flag and
        // state computed above.
        mGoodsRecycler.setAdapter(new ItemAdapter(mData.get(position).getDetails(), isSuppiler, state));


        // 1. 待付款      2.待发货      3.待收货
        // 4. 待评价     5.已评价
        // 6. 已完成        7.已消费/平台取消
        GoodsOrderInject.setUserView(holder.itemView, mData.get(position).getShop_icon(), mData.get(position).getName(), state);

        // Only the buttons listed under each state are turned back on. State 2 leaves mTvToSend
        // hidden, as the reset already did. State 5, and any value without a case, falls to
        // default and leaves every action button hidden.
        switch (state) {
            case -1:
                //无效订单
                mTvQuery.setVisibility(View.VISIBLE);
                mTvDelete.setVisibility(View.VISIBLE);
                mTvNewOrder.setVisibility(View.VISIBLE);
                break;
            case 1:
                //取消订单  去支付
                mTvCancel.setVisibility(View.VISIBLE);
                mTvPay.setVisibility(View.VISIBLE);
                break;
            case 2:
                //不显示提醒发货
                mTvToSend.setVisibility(View.GONE);
                break;
            case 3:
                //确认收货 查看物流
                mTvQuery.setVisibility(View.VISIBLE);
                mTvSure.setVisibility(View.VISIBLE);



                break;
            case 4:
                //评价按钮   查看物流

                mTvQuery.setVisibility(View.VISIBLE);
                mTvEva.setVisibility(View.VISIBLE);
                break;

            case 6:
            case 7:
                //删除订单
                mTvDelete.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }


        // The amount string is shown as received after a yen sign. Unlike the goods prices in
        // ItemAdapter, it does not go through StringCompleteUtils.completeString.
        holder.setTextViewText(R.id.mTvStateMsg, "¥" + mData.get(position).getOrder_amount());


        // Tapping the store header opens ShopDetailActivity with the order's store_id.
        holder.getView(R.id.mLLStore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(mContext, ShopDetailActivity.class);
                intent.putExtra("store_id", mData.get(position).getStore_id());
                mContext.startActivity(intent);
            }
        });

        LinearLayout mLLBottom = (LinearLayout) holder.getView(R.id.mLLBottom);
        // Supplier mode hides the whole bottom bar, so none of the buttons made visible above can
        // be seen or tapped.
        mLLBottom.setVisibility(isSuppiler ? View.GONE : View.VISIBLE);


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Non-static inner class, so it uses the outer adapter's mContext to start activities. It
     * lists one order's goods lines, and mState, fixed at construction, decides which order screen
     * a tap on any line opens.
     */
    class ItemAdapter extends CommRecyclerAdapter {
        private List<HnOrderListBean.DetailsEntity> data = new ArrayList<>();
        private Boolean isSuppiler = false;
        private int mState;

        /**
         * Keeps the given details list reference in place of the empty list created at the field,
         * so getItemCount reports that list's size.
         */
        public ItemAdapter(List<HnOrderListBean.DetailsEntity> date, boolean isSuppiler, int state) {
            this.data = date;
            this.isSuppiler = isSuppiler;
            this.mState = state;
        }


        @SuppressLint("CheckResult")
        @Override
        protected void onBindView(BaseViewHolder holder, final int position) {
            try {
                Integer.parseInt(data.get(position).getGoods_number());
                Integer.parseInt(data.get(position).getRefund_number());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            holder.setTextViewText(R.id.tv_shop_order_goods_name, data.get(position).getGoods_name());
            // The quantity is shown as "x" followed by the raw goods_number string.
            holder.setTextViewText(R.id.tv_shop_order_goods_count, "x" + data.get(position).getGoods_number());
            // A non-empty discount price replaces the normal goods price on the line.
            if (!TextUtils.isEmpty(data.get(position).getDiscount_price())) {
                holder.setTextViewText(R.id.tv_shop_order_price, "￥" + StringCompleteUtils.completeString(data.get(position).getDiscount_price()));
            } else {
                holder.setTextViewText(R.id.tv_shop_order_price, "￥" + StringCompleteUtils.completeString(data.get(position).getGoods_price()));
            }

            // The same 1-second throttle applies to the whole goods row, so one tap opens one
            // detail screen.
            RxView.clicks(holder.itemView)
                    .throttleFirst(1, TimeUnit.SECONDS)//1秒钟内只允许点击1次
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {

                            Intent intent = new Intent();
                            // The order id comes from the goods line itself, not from the parent
                            // order.
                            intent.putExtra("orderId", data.get(position).getOrder_id());
                            // State picks the screen. 1 goes to the pay view, 2 to the
                            // awaiting-shipment view, 3 to the awaiting-receipt view, and 4, 5 and
                            // -1 to the finished view. 6 and 7 share the pay view with state 1.
                            switch (mState) {
                                case 1:
                                    intent.setClass(mContext, UserOrderPayActivity.class);
                                    break;
                                case 2:
                                    intent.setClass(mContext, UserOrderSendActivity.class);
                                    //待发货
                                    break;
                                case 3:
                                    intent.setClass(mContext, UserOrderReceiveActivity.class);
                                    //待收货
                                    break;
                                case 4:
                                case 5:
                                case -1:
                                    intent.setClass(mContext, UserOrderFinishActivity.class);
                                    //已完成
                                    break;
                                //7.已消费 -->
                                case 6:
                                case 7:
                                    intent.setClass(mContext, UserOrderPayActivity.class);
                                    break;

                            }

                            mContext.startActivity(intent);

                        }
                    });

        }

        @Override
        protected int getLayoutID(int position) {
            return R.layout.item_order_goods_msg;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }


    /**
     * First step of reorder. It posts the old order id to the batch add-to-cart endpoint. Only a
     * reply code of 0 continues, by passing the returned cart_id to requestSubCar. Any other code
     * stops silently, and transport or server errors show their message as a toast.
     */
    private void addOrderToCart(final String id) {
        RequestParams params = new RequestParams();
        params.put("order_id", id);
        HnHttpUtils.postRequest("http://api.mall.example/v3/shop/cart/batchaddcart", params, "再来一单", new HnResponseHandler<CartNewsDataModel>(CartNewsDataModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    requestSubCar(model.getD().getCart_id());
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    //提交购物车  跳转结算页面
    private void requestSubCar(String cartList) {
        // The cart_id string from addOrderToCart is sent as the cartList parameter. The parsed
        // GoodsCommitModel is handed whole to UserGoodsCommitActivity under the extra "bean",
        // which requires the model to be Serializable or Parcelable for putExtra to accept it.
        RequestParams param = new RequestParams();
        param.put("cartList", cartList);
        HnHttpUtils.postRequest("http://api.mall.example/v3/shop/order/submitCart", param, "提交购物车", new HnResponseHandler<GoodsCommitModel>(GoodsCommitModel.class) {
            @Override
            public void hnSuccess(String response) {
                Intent intent = new Intent();
                intent.setClass(mContext, UserGoodsCommitActivity.class);
                intent.putExtra("bean", model);
                mContext.startActivity(intent);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });

    }

    /**
     * Posts the order and supplier ids. Unlike the reorder calls it uses a relative path rather
     * than a full URL. A success toast appears only for reply code 0; error callbacks show the
     * server message.
     */
    private void remindGoods(String order_id, String supplier_id) {
        RequestParams params = new RequestParams();
        params.put("order_id", order_id);
        params.put("supplier_id", supplier_id);
        HnHttpUtils.postRequest("/shop/buyorder/remind", params, "提醒发货", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    HnToastUtils.showToastShort("提醒发货成功");
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * Replaces the list reference and rebinds every row. Every button handler is therefore rebuilt
     * against the new list, and positions refer to the new entries.
     */
    public void setNewData(List<HnOrderListBean> data) {
        this.mData = data;
        notifyDataSetChanged();

    }

}
