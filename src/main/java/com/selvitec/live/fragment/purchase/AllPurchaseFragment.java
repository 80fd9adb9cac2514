/*
 * Shows one filtered list of purchase orders and lets the user act on each order from its row. The
 * overrides supply the request URL, parameters, response handler and adapter that CommListFragment
 * uses to load and show pages. Loaded orders go into mData, which the adapter reads directly. Each
 * row turns three numeric status strings into a state and sets its label and up to two action
 * buttons for that state. Cancelling or deleting an order posts a PurchaseOrderRefreshEvent. Every
 * registered instance of this fragment then reloads from the first page.
 */
package com.selvitec.live.fragment.purchase;

import android.annotation.SuppressLint;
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
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnRefreshDirection;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.CommDialog;
import com.selvitec.live.R;
import com.selvitec.live.adapter.SellerPurchaseAdapter;
import com.selvitec.live.eventbus.PurchaseOrderRefreshEvent;
import com.selvitec.live.model.MoreLogisticsModel;
import com.selvitec.live.model.SellerGoodsCommitModel;
import com.selvitec.live.newdata.MoreLogisticsActivity;
import com.selvitec.live.newdata.SellerGoodsCommitActivity;
import com.selvitec.live.newdata.SellerPayDetailActivity;
import com.selvitec.live.newdata.SureOrderSuccessActivity;
import com.live.shoplib.other.GoodsOrderInject;
import com.selvitec.live.utils.HnMyUitls;
import com.jakewharton.rxbinding2.view.RxView;
import com.live.shoplib.ShopActFacade;
import com.live.shoplib.ShopRequest;
import com.live.shoplib.bean.HnOrderDetailsModel;
import com.live.shoplib.bean.HnOrderListBean;
import com.loopj.android.http.RequestParams;
import com.reslibrarytwo.CommListFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllPurchaseFragment extends CommListFragment {
    /**
     * Filter value taken from the arguments. It is sent as the "type" request parameter and passed
     * to every row's SellerPurchaseAdapter.
     */
    private int type;
    /**
     * Backing list for the adapter and for all row click handlers. A TOP refresh replaces its
     * contents and other directions append to it.
     */
    private List<HnOrderListBean> mData = new ArrayList<>();

    /**
     * The type is stored in the arguments Bundle rather than a field, so it is still there when
     * the system recreates the fragment, and onCreate reads it back.
     */
    public static AllPurchaseFragment newInstance(int type) {
        AllPurchaseFragment fragment = new AllPurchaseFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, type keeps its default of 0 and is sent as such.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    protected String setTAG() {
        // The fragment subscribes to the default EventBus when the base class asks for its tag.
        // The matching unregister is in onDestroy, so the two must stay paired.
        EventBus.getDefault().register(this);
        return "我的订单";
    }

    @Override
    protected CommRecyclerAdapter setAdapter() {
        return new CommRecyclerAdapter() {
            @SuppressLint("CheckResult")
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                ((TextView) holder.getView(R.id.tv_shop_order_num)).setText(mData.get(position).getOrder_sn());
                TextView tv = ((TextView) holder.getView(R.id.tv_shop_order_status));
                // All three status strings must be plain integers, or parseInt throws
                // NumberFormatException while binding. GoodsOrderInject.calculateState folds them
                // into one state, and the switch below has branches for states 1, 2, 3, 4, 6 and
                // 7.
                int state = GoodsOrderInject.calculateState(Integer.parseInt(mData.get(position).getOrder_status()), Integer.parseInt(mData.get(position).getPay_status()), Integer.parseInt(mData.get(position).getShipping_status()));
                holder.setTextViewText(R.id.mTvStateMsg, "¥" + StringCompleteUtils.completeString(mData.get(position).getOrder_amount()));
                LinearLayout selectLayout = (LinearLayout) holder.getView(R.id.ll_select_operation);
                TextView status1 = (TextView) holder.getView(R.id.tv_status_1);
                TextView status2 = (TextView) holder.getView(R.id.tv_status_2);
                // Row views are recycled, so each branch sets the label, visibility, text, styling
                // and listener of both buttons it uses. It does not rely on what an earlier bind
                // left there.
                switch (state) {
                    case 1:
                        tv.setText("待付款");
                        status1.setText("付款");
                        status2.setText("取消");
                        status1.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_order_blue));
                        status1.setTextColor(getResources().getColor(R.color.color_blue21));
                        status1.setVisibility(View.VISIBLE);
                        status2.setVisibility(View.VISIBLE);
                        status1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A store_status of exactly "0" blocks payment with a toast. Any
                                // other value, including null, goes on to the payment screen with
                                // the order id and amount.
                                if (TextUtils.equals(mData.get(position).getStore_status(), "0")) {
                                    HnToastUtils.showToastShort("云仓已被冻结，暂时无法支付");
                                } else {
                                    Intent it = new Intent();
                                    it.setClass(mActivity, SellerPayDetailActivity.class);
                                    it.putExtra("order_id", mData.get(position).getOrder_id());
                                    it.putExtra("money", mData.get(position).getOrder_amount());
                                    startActivity(it);
                                }
                            }
                        });
                        status2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The left button only closes the dialog. The order is cancelled
                                // only from the right button.
                                CommDialog.newInstance(getActivity()).setTitle("取消订单").setContent("是否确认取消订单").setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {

                                    }

                                    @Override
                                    public void rightClick() {
                                        // When the cancel call finishes, a refresh event is
                                        // posted. onEvent ignores the -1 it carries and reloads
                                        // every registered list from page 1, so the row leaves
                                        // this list.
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
                    case 2:
                        tv.setText("待发货");
                        // Orders awaiting shipment have no buyer action, so both buttons are
                        // hidden.
                        status1.setVisibility(View.GONE);
                        status2.setVisibility(View.GONE);
                        break;
                    case 3:
                        tv.setText("待收货");
                        status1.setText("确认收货");
                        status2.setText("物流");
                        status1.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_order_blue));
                        status1.setTextColor(getResources().getColor(R.color.color_blue21));
                        status1.setVisibility(View.VISIBLE);
                        status2.setVisibility(View.VISIBLE);
                        status2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Looks up the order's shipments and branches on their count. With
                                // 0 it shows an empty-logistics toast. With 1 it opens tracking
                                // for that shipment. With more than 1 it opens
                                // MoreLogisticsActivity for the whole order. A response whose code
                                // is not 0 is ignored with no message.
                                RequestParams param = new RequestParams();
                                param.put("order_id", mData.get(position).getOrder_id());
                                HnHttpUtils.postRequest("http://api.shop.example/v3/shop/Logistics/orderLogisticsList", param, TAG, new HnResponseHandler<MoreLogisticsModel>(MoreLogisticsModel.class) {
                                    @Override
                                    public void hnSuccess(String response) {
                                        if (model.getC() == 0) {
                                            if (model.getD().getItems().size() == 0) {
                                                HnToastUtils.showCenterToast(mActivity.getString(R.string.empty_log));
                                            } else if (model.getD().getItems().size() == 1) {
                                                // The single shipment's sku id and a true flag are
                                                // passed only when judgeContainsStr accepts its
                                                // shipper code. Otherwise tracking opens with an
                                                // empty sku and false.
                                                if (HnMyUitls.judgeContainsStr(model.getD().getItems().get(0).getShipper_code())) {
                                                    ShopActFacade.openGoodsLogistics(mData.get(position).getOrder_id(), model.getD().getItems().get(0).getSku_id(), true, false, false);
                                                } else {
                                                    ShopActFacade.openGoodsLogistics(mData.get(position).getOrder_id(), "", false, false, false);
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
                        //防止多次点击
                        RxView.clicks(status1).throttleFirst(5, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // RxView.clicks installs its own listener on status1, replacing
                                // any plain listener from an earlier bind. throttleFirst passes
                                // the first click and drops further clicks for 5 seconds, so one
                                // tap cannot open several confirm dialogs.
                                CommDialog.newInstance(getActivity()).setTitle("确认收货").setContent("是否确认收货该商品").setRightText("确定").setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {
                                    }

                                    @Override
                                    public void rightClick() {
                                        // After the receipt is confirmed, the success screen opens
                                        // with the order id and isSeller set to true. The host
                                        // activity is then finished instead of this list being
                                        // refreshed.
                                        ShopRequest.sureOrder(mData.get(position).getOrder_id(), "2", new ShopRequest.OnRespondNothing() {
                                            @Override
                                            public void finishs() {
                                                Intent intent = new Intent();
                                                intent.setClass(mActivity, SureOrderSuccessActivity.class);
                                                intent.putExtra("order_id", mData.get(position).getOrder_id());
                                                intent.putExtra("isSeller", true);
                                                startActivity(intent);
                                                // Finishing mActivity closes the screen holding this
                                                // fragment, so the user returns to the previous
                                                // screen after the success page.
                                                mActivity.finish();
                                            }
                                        });
                                    }
                                }).show();
                            }
                        });
                        break;
                    case 4:

                        tv.setText("已完成");
                        status1.setText("再来一单");
                        status2.setText("物流");
                        // Completed orders use the neutral background and black text, not the blue
                        // style used for pay and confirm.
                        status1.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_order_normal));
                        status1.setTextColor(getResources().getColor(R.color.comm_text_color_black));
                        status1.setVisibility(View.VISIBLE);
                        status2.setVisibility(View.VISIBLE);
                        status1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The reorder uses only the first detail line's quantity, sku,
                                // goods id and attributes, plus the order's supplier id. An order
                                // with an empty details list would throw here.
                                newOrder(mData.get(position).getDetails().get(0).getGoods_number(), mData.get(position).getDetails().get(0).getSku_id(), mData.get(position).getDetails().get(0).getGoods_id(), mData.get(position).getSupplier_id(), mData.get(position).getDetails().get(0).getGoods_attr());
                            }
                        });
                        status2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                RequestParams param = new RequestParams();
                                param.put("order_id", mData.get(position).getOrder_id());
                                // This is the same shipment lookup and count branching as in the
                                // awaiting-receipt case, for completed orders.
                                HnHttpUtils.postRequest("http://api.shop.example/v3/shop/Logistics/orderLogisticsList", param, TAG, new HnResponseHandler<MoreLogisticsModel>(MoreLogisticsModel.class) {
                                    @Override
                                    public void hnSuccess(String response) {
                                        if (model.getC() == 0) {
                                            if (model.getD().getItems().size() == 0) {
                                                HnToastUtils.showCenterToast(mActivity.getString(R.string.empty_log));
                                            } else if (model.getD().getItems().size() == 1) {
                                                if (HnMyUitls.judgeContainsStr(model.getD().getItems().get(0).getShipper_code())) {
                                                    ShopActFacade.openGoodsLogistics(mData.get(position).getOrder_id(), model.getD().getItems().get(0).getSku_id(), true, false, false);
                                                } else {
                                                    ShopActFacade.openGoodsLogistics(mData.get(position).getOrder_id(), "", false, false, false);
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
                        break;
                    case 6:
                    case 7:
                        // States 6 and 7 share one branch: the order is shown as invalid and can
                        // only be deleted.
                        tv.setText("已无效");
                        status1.setText("删除");
                        status1.setVisibility(View.VISIBLE);
                        status2.setVisibility(View.GONE);
                        status1.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_order_normal));
                        status1.setTextColor(getResources().getColor(R.color.comm_text_color_black));
                        status1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CommDialog.newInstance(getActivity()).setTitle("删除订单").setContent("是否删除订单").setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {

                                    }

                                    @Override
                                    public void rightClick() {
                                        // After the delete call finishes, a toast is shown and a
                                        // refresh event is posted, so each list reloads without
                                        // the order.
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
                // This is true only when the order's supplier_id is exactly "0". The row's goods
                // adapter receives it with the type, state and order id.
                boolean isSupplier = TextUtils.equals("0", mData.get(position).getSupplier_id());
                RecyclerView rv = (RecyclerView) holder.getView(R.id.rv_shop_order);
                // Each bind gives the nested goods list a new layout manager and adapter built
                // from this order's details.
                rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                rv.setAdapter(new SellerPurchaseAdapter(mData.get(position).getDetails(), isSupplier, type, state, mActivity, mData.get(position).getOrder_id()));
            }

            @Override
            protected int getLayoutID(int position) {
                // Every row uses the same layout whatever its position or state.
                return R.layout.item_purchase_order_manage;
            }

            @Override
            public int getItemCount() {
                // The row count always comes straight from mData, which is why the handler changes
                // mData before calling notifyDataSetChanged.
                return mData.size();
            }
        };
    }

    /**
     * 提醒发货
     */
    private void remindGoods(String order_id, String supplier_id) {
        // Sends the order and supplier ids to the remind endpoint. A success toast appears only
        // when the response code is 0, and errors show the server message.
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
     * Submits a new purchase with the given quantity, sku, goods, supplier and attribute strings.
     * On success it opens the commit screen with the server's response.
     */
    private void newOrder(String num, String sku_id, String goods_id, String supplier_id, String goods_spec_details) {
        RequestParams param = new RequestParams();
        param.put("num", num);
        param.put("sku_id", sku_id);
        param.put("goods_id", goods_id);
        param.put("supplier_id", supplier_id);
        param.put("goods_spec_details", goods_spec_details);
        HnHttpUtils.postRequest("/shop/storebuyorder/submit", param, "批发订单", new HnResponseHandler<SellerGoodsCommitModel>(SellerGoodsCommitModel.class) {
            @Override
            public void hnSuccess(String response) {
                Intent intent = new Intent();
                // The whole parsed response model is passed as the "orderDetail" extra, so it must
                // be a type Intent can carry.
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
        // The list filter comes from the fragment argument, while order_type is always "2" for
        // this fragment.
        params.put("type", type);
        params.put("order_type", "2");
        return params;
    }

    @Override
    protected String setRequestUrl() {
        // This relative path goes through HnHttpUtils, which builds the full request.
        return "/shop/buyorder/orderlist";
    }

    @Override
    protected HnResponseHandler setResponseHandler(HnRefreshDirection state) {
        return new HnResponseHandler<HnOrderDetailsModel>(HnOrderDetailsModel.class) {
            @Override
            public void hnSuccess(String response) {
                // If the fragment is no longer attached to an activity, the result is dropped and
                // mData is not changed.
                if (null != mActivity) {
                    refreshFinish();
                    // A null items list shows the empty state and leaves mData as it was.
                    if (model.getD().getItems() == null) {
                        setEmpty(HnUiUtils.getString(R.string.order_empty), R.drawable.img_order_empty);
                    } else {
                        // Only a TOP refresh clears mData before the new items are added, while
                        // other directions append. For example, 10 loaded orders plus a second
                        // page of 10 gives 20 rows.
                        if (HnRefreshDirection.TOP == state) {
                            mData.clear();
                        }
                        mData.addAll(model.getD().getItems());
                        // mAdapter may not exist yet if data comes back before the base class
                        // creates it. The rows then appear when the adapter is first attached.
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        // The empty-state text and image are set on every success, so they are
                        // ready whenever the list has no rows.
                        setEmpty("暂无订单", R.drawable.img_order_empty);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // On failure, refreshFinish stops the refresh indicator and the empty state is
                // set. mData keeps its earlier contents.
                refreshFinish();
                setEmpty("暂无订单", R.drawable.img_order_empty);
            }
        };
    }

    /**
     * The MAIN thread mode delivers the event on the UI thread, so the reload below can touch
     * views even if the event was posted elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseOrderRefreshEvent event) {
        // Sets the refresh mode back to BOTH so that both pulling down and loading more work again
        // after the reload.
        mSpring.setMode(PtrFrameLayout.Mode.BOTH);
        // Resetting page to 1 and requesting TOP makes the handler clear mData and fill it with
        // the first page again.
        page = 1;
        getData(HnRefreshDirection.TOP, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after the superclass teardown stops the event bus from delivering refresh
        // events to this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
