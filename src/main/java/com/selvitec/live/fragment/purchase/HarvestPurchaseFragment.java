/*
 * Shows a paged list of wholesale orders waiting for receipt. Each row has a confirm-receipt
 * button, a logistics button and a nested list of the order's goods lines. The base list fragment
 * gets the URL, the parameters, the adapter and a handler for each refresh direction from this
 * class. The handler fills mData, which the adapter reads by position. Confirming goes through a
 * dialog and then ShopRequest.sureOrder. When that completes, the host activity is replaced by a
 * success screen. The type given to newInstance is sent with each list request and passed to every
 * row's goods adapter.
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
import com.hn.library.view.CommDialog;
import com.selvitec.live.R;
import com.selvitec.live.adapter.SellerPurchaseAdapter;
import com.selvitec.live.model.MoreLogisticsModel;
import com.selvitec.live.newdata.MoreLogisticsActivity;
import com.selvitec.live.newdata.SureOrderSuccessActivity;
import com.selvitec.live.utils.HnMyUitls;
import com.live.shoplib.ShopActFacade;
import com.live.shoplib.ShopRequest;
import com.live.shoplib.bean.HnOrderDetailsModel;
import com.live.shoplib.bean.HnOrderListBean;
import com.loopj.android.http.RequestParams;
import com.reslibrarytwo.CommListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @class describe 批发待收货
 */

public class HarvestPurchaseFragment extends CommListFragment {

    /**
     * Backing rows for the adapter. A top refresh clears them first; other loads add the new page
     * at the end.
     */
    private List<HnOrderListBean> mData = new ArrayList<>();
    /**
     * Stays 0 when the fragment has no arguments. It is used as the request's type parameter and
     * as a goods adapter argument.
     */
    private int type;

    /**
     * Stores the type in the arguments bundle rather than a field, so onCreate can read it again
     * after the system recreates the fragment.
     */
    public static HarvestPurchaseFragment newInstance(int type) {
        HarvestPurchaseFragment fragment = new HarvestPurchaseFragment();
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
                ((TextView) holder.getView(R.id.tv_shop_order_status)).setText("待收货");
                //订单金额
                holder.setTextViewText(R.id.mTvStateMsg, "¥" + StringCompleteUtils.completeString(mData.get(position).getOrder_amount()));
                // Only a supplier id equal to the string "0" makes this true; any other value,
                // including null, gives false.
                final boolean isSupplier = TextUtils.equals("0", mData.get(position).getSupplier_id());
                final TextView orderStatus1 = (TextView) holder.getView(R.id.tv_status_1);
                final TextView orderStatus2 = (TextView) holder.getView(R.id.tv_status_2);
                orderStatus1.setText("确认收货");
                orderStatus2.setText("物流");
                // The blue background and text color are applied on every bind, together with the
                // captions and visibility below, so the first button looks the same in every
                // recycled row.
                orderStatus1.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_order_blue));
                orderStatus1.setTextColor(getResources().getColor(R.color.color_blue21));
                orderStatus1.setVisibility(View.VISIBLE);
                orderStatus2.setVisibility(View.VISIBLE);
                //确认收货
                orderStatus1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Receipt is confirmed only through the right button of this dialog. The
                        // left callback does nothing.
                        CommDialog.newInstance(getActivity())
                                .setTitle("确认收货")
                                .setContent("是否确认收货该商品")
                                .setRightText("确定")
                                .setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {
                                    }

                                    @Override
                                    public void rightClick() {
                                        // Confirms this order with the fixed argument "2". The
                                        // callback only runs once the request finishes.
                                        ShopRequest.sureOrder(mData.get(position).getOrder_id(), "2", new ShopRequest.OnRespondNothing() {
                                            @Override
                                            public void finishs() {
                                                // Opens the success screen for this order with
                                                // isSeller true, then finishes the host activity, so
                                                // going back does not return to this list.
                                                Intent intent = new Intent();
                                                intent.setClass(mActivity, SureOrderSuccessActivity.class);
                                                intent.putExtra("order_id", mData.get(position).getOrder_id());
                                                intent.putExtra("isSeller", true);
                                                startActivity(intent);
                                                mActivity.finish();
                                            }
                                        });
                                    }
                                }).show();
                    }
                });
                //物流
                orderStatus2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RequestParams param = new RequestParams();
                        param.put("order_id", mData.get(position).getOrder_id());
                        // The order's shipments are fetched when the button is clicked, and the
                        // number of shipments decides where the user goes next.
                        HnHttpUtils.postRequest("https://api.shop-app.example/v3/shop/Logistics/orderLogisticsList", param, TAG,
                                new HnResponseHandler<MoreLogisticsModel>(MoreLogisticsModel.class) {
                                    @Override
                                    public void hnSuccess(String response) {
                                        // A non-zero result code produces no toast or screen.
                                        if (model.getC() == 0) {
                                            // For example, 0 items gives the empty-logistics toast
                                            // and 1 item opens the single logistics page. With one
                                            // item, HnMyUitls.judgeContainsStr on its shipper code
                                            // picks between passing the sku with true, or an empty
                                            // sku with false. 2 or more items open
                                            // MoreLogisticsActivity keyed by order_id.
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
                // The nested list gets a new layout manager and adapter on each bind. The constant
                // 3 is 4 on the completed list.
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(new SellerPurchaseAdapter(mData.get(position).getDetails(), isSupplier, type, 3, getContext(), mData.get(position).getOrder_id()));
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

    @Override
    protected RequestParams setRequestParam() {
        RequestParams params = new RequestParams();
        // order_type is always "2" here; the type argument decides what else the request asks for.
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
                // Skips the whole update when the reply comes back after the fragment has been
                // detached from its activity.
                if (mActivity == null) {
                    return;
                }
                // Stops the pull or load indicator first, so every later branch leaves it
                // finished.
                refreshFinish();
                // A null item list leaves mData untouched, so rows loaded earlier stay visible.
                if (model.getD().getItems() == null) {//没有数据
                    setEmpty(HnUiUtils.getString(R.string.order_empty), R.drawable.img_order_empty);
                } else {
                    // Only a refresh from the top removes the old rows. A load from the bottom
                    // appends, so 10 rows and a page of 5 make 15.
                    if (HnRefreshDirection.TOP == state) {
                        mData.clear();
                    }
                    mData.addAll(model.getD().getItems());
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // Runs after new rows are added too, with the same empty text and image.
                    setEmpty(HnUiUtils.getString(R.string.order_empty), R.drawable.img_order_empty);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // A failed load leaves mData as it was, and only resets the refresh state and
                // empty view.
                refreshFinish();
                setEmpty(HnUiUtils.getString(R.string.order_empty), R.drawable.img_order_empty);
            }
        };
    }

}
