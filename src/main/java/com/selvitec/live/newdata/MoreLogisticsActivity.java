/*
 * Shows the packages one order was split into. The order id arrives as an intent extra, a single
 * POST fetches the package list, and tapping a row opens the logistics screen for that item.
 * onCreateNew stores the order id, and getInitData wires the list to mData and starts the request.
 * The response handler then appends into that same list, updates the header count and refreshes
 * the adapter.
 */
package com.selvitec.live.newdata;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.MoreLogisticsAdapter;
import com.selvitec.live.model.MoreLogisticsModel;
import com.live.shoplib.ShopActFacade;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class MoreLogisticsActivity extends BaseActivity {

    @BindView(R.id.rv_more_package)
    RecyclerView rv_more_package;

    @BindView(R.id.tv_package_count)
    TextView tv_package_count;
    /**
     * Read from the intent in onCreateNew and sent by getLogistics as the only request parameter,
     * so it must be set before getInitData starts the request.
     */
    private String order_id;
    private MoreLogisticsAdapter adapter;
    /**
     * Shared by the adapter, the response handler and the click listener, so a row position is
     * also an index into this list.
     */
    private List<MoreLogisticsModel.DBean.MoreLogisticsDBean> mData = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_more_logistics;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setTitle("查看物流");
        setShowBack(true);
        order_id = getIntent().getStringExtra("order_id");
    }

    @Override
    public void getInitData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_more_package.setLayoutManager(manager);
        adapter = new MoreLogisticsAdapter(mData);
        rv_more_package.setAdapter(adapter);
        getLogistics();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the per-item logistics screen with the clicked row's order id and sku id;
                // the three boolean flags are fixed values.
                ShopActFacade.openGoodsLogistics(mData.get(position).getOrder_id(), mData.get(position).getSku_id(), true, false, false);


            }
        });

    }

    private void getLogistics() {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        HnHttpUtils.postRequest("http://api.live.example/v3/shop/Logistics/orderLogisticsList", param, TAG, new HnResponseHandler<MoreLogisticsModel>(this, MoreLogisticsModel.class) {
            @Override
            public void hnSuccess(String responseString) {
                if (model.getC() == 0) {
                    // Appends rather than replaces, so the header shows the size of the whole
                    // list; with the one request this screen makes, three returned items show 3 in
                    // the {0} slot.
                    mData.addAll(model.getD().getItems());
                    tv_package_count.setText(MessageFormat.format("以下商品被拆分为{0}个包裹", mData.size()));
                    // Passes the same list the adapter was built with, which makes the adapter
                    // redraw with the appended rows.
                    adapter.setNewData(mData);
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                HnToastUtils.showToastShort(errMsg);

            }
        });


    }


}
