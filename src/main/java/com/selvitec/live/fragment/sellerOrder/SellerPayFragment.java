/*
 * Shows a seller's orders awaiting payment as a paged list. CommListFragment receives the request
 * path, params, adapter and response handler from the set* hooks, and this class holds the loaded
 * rows in mData. The tab value passes from newInstance through the arguments bundle into onCreate,
 * and then into the request and each row's nested goods adapter. Responses either replace the rows
 * on a TOP refresh or append a page, and then the adapter is refreshed. Unlike the other two order
 * tabs, rows here hide the operation bar and offer no logistics button.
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
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnRefreshDirection;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.adapter.SellerOrderPayAdapter;
import com.selvitec.live.newdata.ShopDetailActivity;
import com.live.shoplib.bean.HnOrderDetailsModel;
import com.live.shoplib.bean.HnOrderListBean;
import com.loopj.android.http.RequestParams;
import com.reslibrarytwo.CommListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 待付款
 */
public class SellerPayFragment extends CommListFragment {


    /**
     * Tab value from the arguments. It remains 0 if none were given, and it is used both in the
     * request and in SellerOrderPayAdapter.
     */
    private int type;
    /**
     * Rows for the adapter. Only the response handler fills or clears this list.
     */
    private List<HnOrderListBean> mData = new ArrayList<>();


    public SellerPayFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps param1 in the arguments bundle under "type", so onCreate can read it again after the
     * fragment is recreated.
     */
    public static SellerPayFragment newInstance(int param1) {
        SellerPayFragment fragment = new SellerPayFragment();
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
                FrescoImageView iv_shop_photo = (FrescoImageView) holder.getView(R.id.iv_shop_photo);
                iv_shop_photo.setImageURI(mData.get(position).getIcon());
                TextView tv_shop_name = (TextView) holder.getView(R.id.tv_shop_name);
                tv_shop_name.setText(mData.get(position).getName());
                TextView tv_shop_order_status = (TextView) holder.getView(R.id.tv_shop_order_status);
                // The label is fixed for this tab and is not read from the order.
                tv_shop_order_status.setText("待付款");
                // The order amount is shown with a ¥ prefix after
                // StringCompleteUtils.completeString formats it.
                holder.setTextViewText(R.id.mTvStateMsg, "¥"+StringCompleteUtils.completeString(mData.get(position).getOrder_amount()));

                LinearLayout ll_select_operation = (LinearLayout) holder.getView(R.id.ll_select_operation);
                // This tab hides the operation bar that the shared layout carries, so no logistics
                // button is shown for unpaid orders.
                ll_select_operation.setVisibility(View.GONE);
               // The row is read from mData when the store area is tapped, and its store_id opens
               // ShopDetailActivity.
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
                RecyclerView recyclerview = (RecyclerView) holder.getView(R.id.rv_shop_order);
                // The layout manager and nested adapter are created fresh on each bind, so a
                // recycled row holds only the current order's goods.
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                // The literal 1 is this tab's stage value; the pending-receipt tab passes 3 and
                // the finished tab passes 4. isSupplier is true only when supplier_id equals "0"
                // exactly, and a null id yields false.
                recyclerview.setAdapter(new SellerOrderPayAdapter(mData.get(position).getDetails(), isSupplier, type, 1, getContext(), mData.get(position).getOrder_id()));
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
        // order_type "1" is sent alongside the tab type, as in the pending-receipt tab.
        params.put("order_type",  "1");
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
                // When mActivity is null, the response is dropped without calling refreshFinish.
                if (null != mActivity) {
                    refreshFinish();
                    // A TOP refresh replaces the rows (a null item list then leaves none).
                    // Any other direction appends the next page.
                    if (HnRefreshDirection.TOP == state) {
                        mData.clear();
                    }
                    // Example: 6 rows on screen plus a non-TOP page of 4 items leaves 10 rows. A
                    // TOP refresh returning 4 items leaves 4.
                    if (null != model.getD().getItems()) {
                        mData.addAll(model.getD().getItems());
                    }
                    if (null != mAdapter) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // setEmpty is called on every success and every error with the same
                    // empty-order text and image.
                    setEmpty(HnUiUtils.getString(R.string.order_empty), R.drawable.img_order_empty);
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {
                // On error the refresh ends, and the rows already loaded stay in place.
                refreshFinish();
                setEmpty(HnUiUtils.getString(R.string.order_empty), R.drawable.img_order_empty);
            }
        };
    }

}
