/*
 * Shows a seller's finished orders as a paged list. The CommListFragment base is handed a request
 * path, params, an adapter and a response handler through its set* hooks, and this class keeps the
 * rows in mData. The tab value arrives in the arguments bundle from newInstance, is read in
 * onCreate, is sent as the type parameter and is also passed to each row's nested goods adapter.
 * On success, a TOP refresh replaces mData and any other direction appends to it, and then the
 * adapter is told to redraw. Each row's 物流 button calls sendLog, which fetches the order's
 * logistics entries and, based on how many come back, shows a toast, a single-shipment screen or a
 * list screen.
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
import com.hn.library.utils.HnRefreshDirection;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.adapter.SellerOrderPayAdapter;
import com.selvitec.live.model.MoreLogisticsModel;
import com.selvitec.live.newdata.MoreLogisticsActivity;
import com.selvitec.live.newdata.ShopDetailActivity;
import com.selvitec.live.utils.HnMyUitls;
import com.live.shoplib.ShopActFacade;
import com.live.shoplib.bean.HnOrderDetailsModel;
import com.live.shoplib.bean.HnOrderListBean;
import com.loopj.android.http.RequestParams;
import com.reslibrarytwo.CommListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成
 */
public class SellerFinishFragment extends CommListFragment {
    /**
     * Tab value read from the arguments. It stays 0 if the fragment was created without arguments.
     * It is sent to the server in setRequestParam and passed to every nested
     * SellerOrderPayAdapter.
     */
    private int type;
    /**
     * Backing rows for the adapter. Only the response handler fills this list; onBindView and
     * getItemCount read it.
     */
    private List<HnOrderListBean> mData = new ArrayList<>();

    public SellerFinishFragment() {
        // Required empty public constructor
    }

    /**
     * Stores param1 under the key "type" in the arguments bundle rather than a constructor field,
     * so Android can recreate the fragment through the empty constructor and onCreate still finds
     * the value.
     */
    public static SellerFinishFragment newInstance(int param1) {
        SellerFinishFragment fragment = new SellerFinishFragment();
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
        return "我的订单";
    }

    @Override
    protected CommRecyclerAdapter setAdapter() {
        return new CommRecyclerAdapter() {

            @Override
            protected void onBindView(BaseViewHolder holder, final int position) {
                // Every field of the row is read from mData at this position, so position must
                // stay below mData.size(), which is the count that getItemCount reports.
                FrescoImageView iv_shop_photo = (FrescoImageView) holder.getView(R.id.iv_shop_photo);
                iv_shop_photo.setImageURI(mData.get(position).getIcon());
                TextView tv_shop_name = (TextView) holder.getView(R.id.tv_shop_name);
                tv_shop_name.setText(mData.get(position).getName());
                TextView tv_shop_order_status = (TextView) holder.getView(R.id.tv_shop_order_status);
                // The status label is fixed text for this tab and is not taken from the order
                // data.
                tv_shop_order_status.setText("已完成");

                // The amount is shown as the ¥ sign followed by the order amount after
                // StringCompleteUtils.completeString formats it.
                holder.setTextViewText(R.id.mTvStateMsg, "¥"+StringCompleteUtils.completeString(mData.get(position).getOrder_amount()));

                // The listener looks up mData at the bound position when it is tapped, so it reads
                // whatever row sits there at that moment. It then opens the shop detail screen
                // with that row's store_id.
                holder.getView(R.id.rl_store).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mActivity,ShopDetailActivity.class);
                        intent.putExtra("store_id",mData.get(position).getStore_id());
                        startActivity(intent);
                    }
                });

                // 判断是否是平台的发货订单
                boolean isSupplier = TextUtils.equals("0", mData.get(position).getSupplier_id());
                // The operation bar is set visible on every bind because all three order tabs
                // share this item layout and the pending-payment tab hides the bar.
                LinearLayout ll_select_operation = (LinearLayout) holder.getView(R.id.ll_select_operation);
                ll_select_operation.setVisibility(View.VISIBLE);
                TextView tv_status_1 = (TextView) holder.getView(R.id.tv_status_1);
                tv_status_1.setText("物流");
                tv_status_1.setVisibility(View.VISIBLE);
                // Tapping 物流 passes this row's order_id to sendLog, which decides which logistics
                // screen to open.
                tv_status_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendLog(mData.get(position).getOrder_id(), true);
                    }
                });
                RecyclerView recyclerview = (RecyclerView) holder.getView(R.id.rv_shop_order);
                // A new LinearLayoutManager and SellerOrderPayAdapter are created on each bind, so
                // a recycled row never keeps the previous order's goods list.
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                // The literal 4 is this tab's stage value; the pending-receipt tab passes 3 and
                // the pending-payment tab passes 1, with the other arguments the same. isSupplier
                // is true only when supplier_id is exactly "0", and TextUtils.equals gives false
                // for a null id.
                recyclerview.setAdapter(new SellerOrderPayAdapter(mData.get(position).getDetails(), isSupplier, type, 4, getContext(), mData.get(position).getOrder_id()));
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
        // Only the tab type is sent. The pending-receipt and pending-payment tabs also send
        // order_type "1".
        params.put("type", type);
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
                // When mActivity is null, the whole response is skipped, including refreshFinish.
                if (null != mActivity) {
                    refreshFinish();
                    // A TOP refresh replaces the rows (a null item list then leaves none).
                    // Any other direction appends the next page.
                    if (HnRefreshDirection.TOP == state) {
                        mData.clear();
                    }
                    // Worked case: if 10 rows are shown and a TOP refresh returns 5 items, mData
                    // then holds 5. A following non-TOP load that returns 5 more brings it to 10.
                    if (null != model.getD().getItems()) {
                        mData.addAll(model.getD().getItems());
                    }
                    if (null != mAdapter) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // setEmpty is called after every success and every error, always with the same
                    // order-empty text and image.
                    setEmpty(HnUiUtils.getString(R.string.order_empty), R.drawable.img_order_empty);
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {
                // An error still ends the refresh, but mData and the adapter are left as they
                // were.
                refreshFinish();
                setEmpty(HnUiUtils.getString(R.string.order_empty), R.drawable.img_order_empty);
            }
        };
    }


    /**
     * Posts the order_id to the logistics list endpoint and tags the request with this fragment's
     * TAG.
     */
    private void sendLog(String order_id, final boolean seller) {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        HnHttpUtils.postRequest("http://api.shop.example/v3/shop/Logistics/orderLogisticsList", param, TAG, new HnResponseHandler<MoreLogisticsModel>(MoreLogisticsModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The handler acts only on response code 0. Any other code gives no toast and no
                // navigation.
                if (model.getC() == 0) {
                    if (model.getD().getItems().size() == 0) {
                        HnToastUtils.showCenterToast(mActivity.getString(R.string.empty_log));
                    } else if (model.getD().getItems().size() == 1) {
                        // With exactly one entry, the test is whether HnMyUitls.judgeContainsStr
                        // accepts its shipper code. If it does, the goods logistics screen opens
                        // with that entry's sku_id and the first flag true; if not, it opens with
                        // an empty sku id and the first flag false.
                        if (HnMyUitls.judgeContainsStr(model.getD().getItems().get(0).getShipper_code())) {
                            ShopActFacade.openGoodsLogistics(order_id, model.getD().getItems().get(0).getSku_id(), true, false, true);
                        } else {
                            ShopActFacade.openGoodsLogistics(order_id, "", false, false, true);
                        }
                    } else {
                        // With two or more entries, MoreLogisticsActivity is opened and only the
                        // order_id is passed to it.
                        Intent intent = new Intent();
                        intent.setClass(mActivity, MoreLogisticsActivity.class);
                        intent.putExtra("order_id", order_id);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // On failure, the handler's message is shown as a short toast.
                HnToastUtils.showToastShort(msg);

            }
        });
    }


}
