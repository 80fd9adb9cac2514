/*
 * Shows the buyer's refund requests as a paged pull-to-refresh list. getData posts page and
 * pageSize to the refund list endpoint, and the handler from setResponseHandler clears or extends
 * mData before the adapter redraws. Each row maps its status string to a label and, for some
 * statuses, one action button that opens logistics entry, logistics tracking or a new refund
 * application. An OrderRefreshEvent posted on the EventBus reloads page 1; the activity subscribes
 * when setAdapter runs and unsubscribes in onDestroy. mData is shared by the adapter and the
 * response handler, and each click reads it with the position captured when the row was bound.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.library.base.baselist.BaseViewHolder;
import com.hn.library.base.baselist.CommRecyclerAdapter;
import com.hn.library.global.HnUrl;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnRefreshDirection;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.activity.refund.ApplyRefundActivity;
import com.selvitec.live.activity.refund.ApplyRefundOnlyMoneyActivity;
import com.selvitec.live.activity.refund.UserRefundOrderDetailActivity;
import com.live.shoplib.ShopActFacade;
import com.live.shoplib.bean.OrderRefreshEvent;
import com.live.shoplib.bean.RefundListModel;
import com.loopj.android.http.RequestParams;
import com.reslibrarytwo.CommListActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class UserRefundOrderActivity extends CommListActivity {


    @Override
    protected String setTitle() {
        return "退款/货";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_refund_order;
    }


    @Override
    protected void initEvent() {

        // A pull-down restarts at page 1 with TOP, so the handler clears the list first. A pull-up
        // passes BOTH, which the handler treats as an append because only TOP clears.
        mSpring.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page number goes up before the request, so a load-more shown after page 2
                // asks for page 3. getData then writes the same value back into this.page.
                page++;
                getData(HnRefreshDirection.BOTH, page);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData(HnRefreshDirection.TOP, page);
            }
        });
    }

    private CommRecyclerAdapter mAdapter;
    /**
     * These are the rows on screen. The item count, each bind and each click read this list, and
     * only hnSuccess changes it.
     */
    private List<RefundListModel.DEntity.ItemsEntity> mData = new ArrayList<>();

    @Override
    protected CommRecyclerAdapter setAdapter() {
        // The activity subscribes to OrderRefreshEvent when the adapter is built, and onDestroy
        // removes the subscription.
        EventBus.getDefault().register(this);
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int itemType) {
                return R.layout.layout_refund_good;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, final int position) {
                // Tapping anywhere on a row opens the refund detail screen by refund id; store_id
                // is always sent empty from this list.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(UserRefundOrderActivity.this, UserRefundOrderDetailActivity.class);
                        intent.putExtra("refund_id", mData.get(position).getId());
                        intent.putExtra("store_id", "");
                        startActivity(intent);
                    }
                });

                TextView mTvState = holder.getView(R.id.tv_shop_order_status);
                LinearLayout llSelectOperation = holder.getView(R.id.ll_select_operation);
                TextView orderStatus1 = holder.getView(R.id.tv_status_1);
                // Only the status strings "1" to "7" have a case, and any other value skips the
                // switch. Each status with an action shows ll_select_operation and reuses
                // tv_status_1 with a new click listener, which replaces the one bound for an
                // earlier row in a recycled holder.
                switch (mData.get(position).getStatus()) {

                    case "1": //等待商家处理
                        mTvState.setText("等待商家处理");
                        llSelectOperation.setVisibility(View.GONE);
                        break;
                    case "2"://商家同意退款
                        llSelectOperation.setVisibility(View.VISIBLE);
                        mTvState.setText("商家同意，请退货");
                        orderStatus1.setText("填写物流");
                        orderStatus1.setVisibility(View.VISIBLE);
                        orderStatus1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.putExtra("refund_id", mData.get(position).getId());
                                intent.setClass(UserRefundOrderActivity.this, LogisticsMessageActivity.class);
                                startActivity(intent);
                            }
                        });
                        break;
                    // Status 3 and status 6 both open tracking through sendLog, and both pass the
                    // refund id, not the order id.
                    case "3"://等待商家确认收货
                        llSelectOperation.setVisibility(View.VISIBLE);
                        mTvState.setText("等待商家确认收货");
                        orderStatus1.setText("物流");
                        orderStatus1.setVisibility(View.VISIBLE);
                        orderStatus1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                sendLog(mData.get(position).getId());
                            }
                        });
                        break;
                    case "4"://订单取消
                        llSelectOperation.setVisibility(View.GONE);
                        mTvState.setText("订单取消");
                        break;

                    // A rejected request can be filed again. The extras carry the order and detail
                    // ids and again=true. A shipping_status of "1" picks ApplyRefundActivity, and
                    // any other value picks ApplyRefundOnlyMoneyActivity.
                    case "5"://商家拒绝申请
                        llSelectOperation.setVisibility(View.VISIBLE);
                        mTvState.setText("商家拒绝申请");
                        orderStatus1.setText("再次申请");
                        orderStatus1.setVisibility(View.VISIBLE);
                        orderStatus1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                boolean def = TextUtils.equals("1", mData.get(position).getType());

                                Intent intent = new Intent();
                                intent.putExtra("order_id", mData.get(position).getOrder_id());
                                intent.putExtra("details_id", mData.get(position).getDetails_id());
                                intent.putExtra("again", true);
                                if (mData.get(position).getShipping_status().equals("1")) {
                                    intent.setClass(UserRefundOrderActivity.this, ApplyRefundActivity.class);
                                } else {
                                    intent.setClass(UserRefundOrderActivity.this, ApplyRefundOnlyMoneyActivity.class);
                                }
                                startActivity(intent);
                            }
                        });
                        break;
                    case "6"://退款成功
                        mTvState.setText("退款成功");
                        // When a refund has succeeded, type "1" hides the action row. Any other
                        // type shows a logistics button, and the listener below is attached in
                        // both branches.
                        if (mData.get(position).getType().equals("1")) {
                            llSelectOperation.setVisibility(View.GONE);
                        } else {
                            llSelectOperation.setVisibility(View.VISIBLE);
                            orderStatus1.setText("物流");
                            orderStatus1.setVisibility(View.VISIBLE);

                        }
                        orderStatus1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                sendLog(mData.get(position).getId());
                            }
                        });
                        break;
                    case "7"://退款关闭
                        llSelectOperation.setVisibility(View.GONE);
                        mTvState.setText("退款关闭");
                        break;
                }

                ((TextView) holder.getView(R.id.tv_shop_order_price)).setText(MessageFormat.format("￥{0}", StringCompleteUtils.completeString(mData.get(position).getGoods_price())));

                ((TextView) holder.getView(R.id.tv_shop_name)).setText(mData.get(position).getShop_name());
                ((TextView) holder.getView(R.id.tv_shop_order_goods_name)).setText(mData.get(position).getGoods_name());
                ((TextView) holder.getView(R.id.tv_shop_order_goods_count)).setText(String.format("x%s", mData.get(position).getNum()));
                ((TextView) holder.getView(R.id.tv_shop_order_goods_size)).setText(mData.get(position).getGoods_attr());

                ((FrescoImageView) holder.getView(R.id.iv_shop_order_goods_photo)).setImageURI(HnUrl.setImageUri(HnUrl.setImageUrl(mData.get(position).getGoods_img())));
                ((FrescoImageView) holder.getView(R.id.iv_shop_photo)).setImageURI(mData.get(position).getShop_icon());

                // mTvStateMsg shows the order amount, and tv_shop_order_price shows the goods
                // price; both values pass through completeString first.
                holder.setTextViewText(R.id.mTvStateMsg, "¥" + StringCompleteUtils.completeString(mData.get(position).getOrder_amount()));

            }

            @Override
            public int getItemCount() {
                // The count comes straight from mData, so the screen only shows a change after
                // notifyDataSetChanged in hnSuccess.
                return mData.size();
            }
        };
        return mAdapter;
    }

    /**
     * 跳转物流界面
     */
    private void sendLog(String refund_id) {
        // Each call passes the refund id with the same empty string and fixed flags; the only
        // callers are the status 3 and status 6 buttons.
        ShopActFacade.openGoodsLogistics(refund_id, "", true, true, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderRefreshEvent event) {

        // No reload runs once the activity is finishing. Otherwise the list reloads page 1 with
        // TOP, and getData sets this.page back to 1, so a later load-more asks for page 2.
        if (isFinishing()) {
            return;
        }
        getData(HnRefreshDirection.TOP, 1);
    }

    @Override
    protected void getData(final HnRefreshDirection state, int page) {
        RequestParams param = setRequestParam();
        // Storing the page here keeps the field in step when onEvent calls with page 1; pageSize
        // is not declared in this class.
        this.page = page;
        param.put("page", page + "");
        param.put("pageSize", pageSize + "");
        // The handler captures state, so the reply knows whether to clear mData before adding
        // rows.
        HnHttpUtils.postRequest(setRequestUrl(), param, "", setResponseHandler(state));
    }

    @Override
    protected RequestParams setRequestParam() {
        // Each request gets a new, empty parameter set, so page and pageSize never carry over from
        // an earlier call.
        return new RequestParams();
    }

    @Override
    protected String setRequestUrl() {
        return "/shop/buyrefund/refundList";
    }

    @Override
    protected HnResponseHandler setResponseHandler(final HnRefreshDirection state) {
        return new HnResponseHandler<RefundListModel>(RefundListModel.class) {
            @Override
            public void hnSuccess(String response) {
                // A reply that arrives after the activity starts finishing is dropped before it
                // touches any views or mData.
                if (isFinishing()) {
                    return;
                }
                refreshFinish();
                // Only TOP clears, and null items on a TOP refresh leave no rows. For example, page 1
                // with 10 items followed by load-more page 2 with 10 items gives 20 rows; a load-more
                // that returns null keeps the rows already shown.
                if (HnRefreshDirection.TOP == state) {
                    mData.clear();
                }
                if (model.getD().getItems() != null) {
                    mData.addAll(model.getD().getItems());
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                // setEmpty runs after every reply, on success and on error alike, with the same
                // text and image.
                setEmpty("暂无订单", R.drawable.img_order_empty);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                if (isFinishing()) {
                    return;
                }
                refreshFinish();
                // On error mData stays as it was, so rows from earlier pages remain visible next
                // to the toast.
                HnToastUtils.showToastShort(msg);
                setEmpty("暂无订单", R.drawable.img_order_empty);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unsubscribes after super.onDestroy and pairs with the register call in setAdapter.
        EventBus.getDefault().unregister(this);

    }
}
