/*
 * Shows a seller's refund and return requests as a paged list and lets the seller act on them. The
 * list hooks supply the URL "/shop/storerefund/refundList" and a response handler that fills
 * mData, which the adapter reads by position to draw each row from its status code. Row buttons
 * call refundOperate, which posts to "/shop/storerefund/refundHandle" and, on success, broadcasts
 * a RefundStateEvent. The fragment's own onEvent receives that event and reloads from page 1.
 * EventBus registration happens in setTAG and is undone in onDestroyView and onDestroy, so onEvent
 * only fires between those calls.
 */
package com.selvitec.live.fragment.sellerOrder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hn.library.base.baselist.BaseViewHolder;
import com.hn.library.base.baselist.CommRecyclerAdapter;
import com.hn.library.global.HnUrl;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnRefreshDirection;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.CommDialog;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.activity.refund.RefundOrderDetailActivity;
import com.selvitec.live.model.bean.RefundStateEvent;
import com.selvitec.live.newdata.ShopDetailActivity;
import com.live.shoplib.ShopActFacade;
import com.live.shoplib.bean.RefundListModel;
import com.live.shoplib.ui.dialog.RefundDialog;
import com.loopj.android.http.RequestParams;
import com.reslibrarytwo.CommListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description :我的订单页面
 */
public class SellerReturnFragment extends CommListFragment {
    /**
     * Shared by the adapter and the response handler: a TOP load clears it and any other load
     * appends to it. Click listeners read it again at click time through the captured position,
     * not at bind time.
     */
    private List<RefundListModel.DEntity.ItemsEntity> mData = new ArrayList<>();
    /**
     * Filled from the "type" argument in onCreate. It stays 0 when the fragment was created
     * without arguments.
     */
    private int type;

    /**
     * Stores paramInt in the arguments Bundle under "type" so onCreate can read it back. Arguments
     * survive the framework re-creating the fragment, which a constructor field would not.
     */
    public static SellerReturnFragment newInstance(int paramInt) {
        SellerReturnFragment fragment = new SellerReturnFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", paramInt);
        fragment.setArguments(bundle);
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
        // Registers for RefundStateEvent here, paired with the unregister calls in onDestroyView
        // and onDestroy. Without it, the reload that refundOperate triggers through onEvent would
        // never happen.
        EventBus.getDefault().register(this);
        return "我的订单";
    }

    @Override
    protected CommRecyclerAdapter setAdapter() {
        // Every row uses item_order_manage, and the count always equals mData.size().
        return new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, final int position) {
                ((FrescoImageView) holder.getView(R.id.iv_shop_photo)).setImageURI(mData.get(position).getShop_icon());
                ((TextView) holder.getView(R.id.tv_shop_name)).setText(mData.get(position).getShop_name());
                holder.setTextViewText(R.id.mTvStateMsg, "¥" + StringCompleteUtils.completeString(mData.get(position).getOrder_amount()));
                // Tapping the shop header opens ShopDetailActivity for that row's store_id.
                holder.getView(R.id.rl_store).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, ShopDetailActivity.class);
                        intent.putExtra("store_id", mData.get(position).getStore_id());
                        startActivity(intent);
                    }
                });
                final LinearLayout llSelectOperation = (LinearLayout) holder.getView(R.id.ll_select_operation);
                // Hidden before the status switch so a recycled row view does not keep action
                // buttons from a previously bound row. Only statuses "1" (with isSupplier) and "3"
                // show the bar again.
                llSelectOperation.setVisibility(View.GONE);
                TextView tvRefundStatus = (TextView) holder.getView(R.id.tv_shop_order_status);
                final TextView orderStatus1 = (TextView) holder.getView(R.id.tv_status_1);
                // True only when supplier_id is exactly "0". It picks the badge image below and
                // decides whether the agree/reject and confirm-receipt buttons are shown.
                boolean isSupplier = TextUtils.equals("0", mData.get(position).getSupplier_id());
                ImageView iv_is_supplier = (ImageView) holder.getView(R.id.iv_is_supplier);
                if (isSupplier) {
                    iv_is_supplier.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.img_not_supplier));
                } else {
                    iv_is_supplier.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.img_is_supplier));
                }
                TextView stateTv = (TextView) holder.getView(R.id.mTvGoodsTag);
                // Every row starts with the tag visible. The cases below set its text per status,
                // or hide it where no tag applies.
                stateTv.setVisibility(View.VISIBLE);
                // Status is compared as a string. A value outside "1" to "7" matches no case, so
                // the tag stays visible and neither status text is set for that row here.
                switch (mData.get(position).getStatus()) {
                    case "1": // 待处理
                        // Type "1" selects the refund wording and any other type the return
                        // wording. Case "5" uses the same rule.
                        if (mData.get(position).getType().equals("1")) {
                            stateTv.setText("退款中");
                        } else {
                            stateTv.setText("退货中");
                        }
                        tvRefundStatus.setText("等待商家处理");
                        // Only rows with isSupplier get both buttons. "Agree" sends status "2"
                        // directly, and "reject" first collects a reason and sends status "5".
                        if (isSupplier) {
                            llSelectOperation.setVisibility(View.VISIBLE);
                            final TextView orderStatus2 = (TextView) holder.getView(R.id.tv_status_2);
                            orderStatus1.setVisibility(View.VISIBLE);
                            orderStatus2.setVisibility(View.VISIBLE);
                            orderStatus1.setText("同意申请");
                            orderStatus2.setText("拒绝申请");
                            orderStatus1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // For example, tapping agree calls refundOperate("2", "", id,
                                    // store_id). The empty reason is dropped from the request, and
                                    // a success triggers a full reload.
                                    refundOperate("2", "", mData.get(position).getId(), mData.get(position).getStore_id());
                                }
                            });
                            orderStatus2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The dialog's entered text reaches refundOperate as the
                                    // reject reason. A blank entry means no reason parameter is
                                    // sent.
                                    RefundDialog
                                            .newInstance(mActivity)
                                            .setClickListen(new RefundDialog.OneSelDialog() {
                                                @Override
                                                public void sureClick(String msg) {
                                                    refundOperate("5", msg, mData.get(position).getId(), mData.get(position).getStore_id());
                                                }
                                            }).showDialog();
                                }
                            });
                        } else {
                            llSelectOperation.setVisibility(View.GONE);
                        }
                        break;
                    case "2": // 商家同意
                        tvRefundStatus.setText("商家同意，请退货");
                        stateTv.setVisibility(View.GONE);
                        llSelectOperation.setVisibility(View.GONE);
                        break;
                    case "3": // 等待商家确认收货
                        stateTv.setText("退货中");
                        // Unlike case "1", the bar is shown for every row here. The logistics
                        // button always appears, while the confirm-receipt button appears only
                        // when isSupplier is true.
                        llSelectOperation.setVisibility(View.VISIBLE);
                        tvRefundStatus.setText("等待商家确认收货");
                        TextView orderStatus2 = (TextView) holder.getView(R.id.tv_status_2);
                        orderStatus1.setVisibility(View.VISIBLE);
                        orderStatus1.setText("物流");
                        if (isSupplier) {
                            orderStatus2.setVisibility(View.VISIBLE);
                        } else {
                            orderStatus2.setVisibility(View.GONE);
                        }
                        orderStatus2.setText("确认收货");
                        orderStatus1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                sendLog(mData.get(position).getId());
                            }
                        });
                        orderStatus2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Asks for confirmation first. The left button does nothing, and
                                // the right button sends status "6".
                                CommDialog.newInstance(mActivity).setTitle("提示").setContent("是否确认收货").setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {

                                    }

                                    @Override
                                    public void rightClick() {
                                        refundOperate("6", "", mData.get(position).getId(), mData.get(position).getStore_id());
                                    }
                                }).show();
                            }
                        });
                        break;
                    case "4": // 订单取消
                        tvRefundStatus.setText("订单取消");
                        stateTv.setVisibility(View.GONE);
                        llSelectOperation.setVisibility(View.GONE);
                        break;
                    case "5": //  商家拒绝
                        tvRefundStatus.setText("商家拒绝申请");
                        llSelectOperation.setVisibility(View.GONE);
                        if (mData.get(position).getType().equals("1")) {
                            stateTv.setText("退款关闭");
                        } else {
                            stateTv.setText("退货关闭");
                        }
                        break;
                    case "6": //  完成退款
                        tvRefundStatus.setText("退款成功");
                        stateTv.setText("退款成功");
                        llSelectOperation.setVisibility(View.GONE);
                        break;
                    case "7": //  关闭退款
                        tvRefundStatus.setText("退款关闭");
                        stateTv.setText("退款关闭");
                        llSelectOperation.setVisibility(View.GONE);
                        break;
                }
                holder.setTextViewText(R.id.tv_shop_order_price, "￥" + mData.get(position).getGoods_price());
                holder.setTextViewText(R.id.tv_shop_order_goods_name, mData.get(position).getGoods_name());
                holder.setTextViewText(R.id.tv_shop_order_goods_size, mData.get(position).getGoods_attr());
                holder.setTextViewText(R.id.tv_shop_order_goods_count, "x" + mData.get(position).getNum());
                ((FrescoImageView) holder.getView(R.id.iv_shop_order_goods_photo)).setImageURI(HnUrl.setImageUri(HnUrl.setImageUrl(mData.get(position).getGoods_img())));

                // Tapping the refund area opens RefundOrderDetailActivity with both refund_id and
                // store_id of the row.
                final RelativeLayout rl_refund_detail = (RelativeLayout) holder.getView(R.id.rl_refund_detail);
                rl_refund_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, RefundOrderDetailActivity.class);
                        intent.putExtra("refund_id", mData.get(position).getId());
                        intent.putExtra("store_id", mData.get(position).getStore_id());
                        startActivity(intent);
                    }
                });
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.item_order_manage;
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
    }

    /**
     * Sends one seller action for a refund, with status "2", "5" or "6" from the row buttons.
     * Success does not patch the row locally; it relies on the posted event to reload the whole
     * list from page 1.
     */
    public void refundOperate(String status, final String reason, String refund_id, String store_id) {
        RequestParams param = new RequestParams();
        param.put("refund_id", refund_id);
        param.put("store_id", store_id);
        param.put("status", status);                // 2同意申请， 5拒绝申请， 6确认收货
        // The agree and confirm-receipt calls pass "", so only the reject call can include a
        // reason.
        if (!TextUtils.isEmpty(reason)) param.put("reason", reason);
        HnHttpUtils.postRequest("/shop/storerefund/refundHandle", param, "退款操作", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // onEvent in this fragment receives this and reloads. Any other registered
                // subscriber to RefundStateEvent receives it as well.
                EventBus.getDefault().post(new RefundStateEvent(9));
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // On failure the server message is shown and the list is left unchanged.
                HnToastUtils.showToastShort(msg);
            }
        });

    }

    @Override
    protected RequestParams setRequestParam() {
        // The fragment adds no request parameters of its own.
        return new RequestParams();
    }

    @Override
    protected String setRequestUrl() {
        return "/shop/storerefund/refundList";
    }

    @Override
    protected HnResponseHandler setResponseHandler(final HnRefreshDirection state) {
        return new HnResponseHandler<RefundListModel>(RefundListModel.class) {
            @Override
            public void hnSuccess(String response) {
                // When the fragment has no activity, the response is ignored entirely: no refresh
                // finish, no data change and no empty-state update.
                if (mActivity != null) {
                    refreshFinish();
                    // A TOP refresh replaces the rows (a null item list then leaves none).
                    // Any other direction appends the next page.
                    if (HnRefreshDirection.TOP == state) {
                        mData.clear();
                    }
                    // A null item list adds nothing. On a TOP load that leaves the list empty, and
                    // on a page load it leaves the existing rows.
                    if (model.getD().getItems() != null) {
                        mData.addAll(model.getD().getItems());
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // The same empty-state text and image are passed after every success and every
                    // error.
                    setEmpty(HnUiUtils.getString(R.string.order_empty), R.drawable.img_order_empty);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // An error keeps the rows already shown and only stops the refresh indicator.
                refreshFinish();
                setEmpty(HnUiUtils.getString(R.string.order_empty), R.drawable.img_order_empty);
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both lifecycle callbacks unregister, matching the single registration in setTAG.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefundStateEvent event) {
        mSpring.setMode(PtrFrameLayout.Mode.BOTH);
        page = 1;
        getData(HnRefreshDirection.TOP, 1);
    }

    /**
     * Opens the logistics view keyed by the refund id, with the remaining arguments fixed at "",
     * true, true and false.
     */
    private void sendLog(String refund_id) {
        ShopActFacade.openGoodsLogistics(refund_id, "", true, true, false);
    }

}
