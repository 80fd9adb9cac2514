/*
 * Shows the goods of one order so each can be reviewed. The order id arrives as the "orderId"
 * intent extra in onCreateNew; getInitData then builds the list and fetches the order detail, and
 * a successful response refills mList, which the adapter holds. Tapping a child view of an item
 * can open PublishEvaluateActivity for that detail line. Any OrderRefreshEvent posted on EventBus
 * triggers a refetch, so the list follows changes made on other screens. The activity registers
 * with EventBus in onCreateNew and unregisters in onDestroy.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.EvaluateListAdapter;
import com.live.shoplib.bean.OrderModel;
import com.live.shoplib.bean.OrderRefreshEvent;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评价列表
 */
public class EvaluateListActivity extends BaseActivity {

    private EvaluateListAdapter adapter;
    /**
     * Backing list shared with the adapter; getOrderDetail clears and refills this same instance
     * instead of replacing it.
     */
    private List<OrderModel.DEntity.DetailsEntity.DetailsEntitys> mList = new ArrayList<>();
    private OrderModel.DEntity bean;
    private String orderId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_evaluate_list;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Registered here so onEvent receives refresh events until onDestroy unregisters this
        // activity.
        EventBus.getDefault().register(this);
        setShowBack(true);
        setTitle("评价晒单");
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void getInitData() {
        RecyclerView rv_goods_eva = (RecyclerView) findViewById(R.id.rv_goods_eva);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_goods_eva.setLayoutManager(layoutManager);

        adapter = new EvaluateListAdapter(mList, this);
        rv_goods_eva.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: status "2" with refund_number "3" and goods_number "3" gives 3 >= 3, so
                // the tap does nothing; otherwise the tap opens the publish screen only when
                // is_evaluate is "1".
                if (mList.get(position).getStatus().equals("2") && Integer.parseInt(mList.get(position).getRefund_number()) >= Integer.parseInt(mList.get(position).getGoods_number())) {
                } else if (mList.get(position).getIs_evaluate().equals("1")) {
                    Intent intent = new Intent();
                    intent.setClass(EvaluateListActivity.this, PublishEvaluateActivity.class);
                    intent.putExtra("orderId",orderId);
                    intent.putExtra("details_id",mList.get(position).getDetails_id());
                    startActivity(intent);
                }
            }
        });

        // Runs after the adapter is created, because the success callback calls
        // adapter.setNewData.
        getOrderDetail(orderId);
    }

    private void getOrderDetail(String orderId) {
        RequestParams param = new RequestParams();
        param.put("order_id", orderId);
        HnHttpUtils.postRequest("https://api.shop.example/v3/shop/order/orderDetails", param, "订单详情", new HnResponseHandler<OrderModel>(OrderModel.class) {
            @Override
            public void hnSuccess(String responseBody) {
                // Only response code 0 replaces the list; any other code leaves the current items
                // showing.
                if (model.getC() == 0) {
                    bean = model.getD();
                    mList.clear();
                    mList.addAll(bean.getDetails().getDetails());
                    adapter.setNewData(mList);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the refetch and the list update that follows start from the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderRefreshEvent event) {
        getOrderDetail(orderId);
    }
}
