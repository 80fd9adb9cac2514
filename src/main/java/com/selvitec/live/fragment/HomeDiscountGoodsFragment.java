/*
 * Shows a single list of discount goods for the type and time interval passed to newInstance. The
 * list is loaded once, when the view is created, and has no paging or refresh. onCreate reads the
 * arguments, onCreateView finds the list, and onViewCreated wires the adapter and sends the
 * request. The response either fills mData or switches to the empty view.
 */
package com.selvitec.live.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.DiscountShopGoodsAdapter;
import com.selvitec.live.model.DiscountGoodsModel;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class HomeDiscountGoodsFragment extends Fragment {
    private static final String ARG_PARAM1 = "type";
    private static final String ARG_PARAM2 = "time";
    /**
     * Both are null if the fragment was created without arguments. They are then sent as they are
     * in the request.
     */
    private String type;
    private String time;
    private RecyclerView tv_zl;
    private List<DiscountGoodsModel.DEntity.DiscountGoodsDEntity> mData = new ArrayList<>();
    private DiscountShopGoodsAdapter mAdapter;
    private View notDataView;

    public HomeDiscountGoodsFragment() {

    }

    public static HomeDiscountGoodsFragment newInstance(String param1, String param2) {
        HomeDiscountGoodsFragment fragment = new HomeDiscountGoodsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
            time = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_discount_goods, container, false);
        tv_zl = view.findViewById(R.id.tv_zl);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        tv_zl.setLayoutManager(linearLayoutManager);
        mAdapter = new DiscountShopGoodsAdapter(mData);
        tv_zl.setAdapter(mAdapter);
        // Inflated against the list's parent without attaching. It is shown only when the response
        // has no items.
        notDataView = getLayoutInflater().inflate(R.layout.layout_home_discount_goods_empty, (ViewGroup) tv_zl.getParent(), false);
        // Runs each time the view is recreated. A fragment coming back from the back stack
        // therefore reloads its list.
        getDiscountGoods(type, time, "");
    }

    //折扣活动
    private void getDiscountGoods(String type, String time, String search) {
        RequestParams params = new RequestParams();
        // The time argument is sent under the key timeInterval. No page or page-size values are
        // sent, so whatever the server returns for this call is shown as one list.
        params.put("type", type);
        params.put("timeInterval", time);
        HnHttpUtils.postRequest("http://api.shop.example/v3/shop/activity/discount", params, "折扣", new HnResponseHandler<DiscountGoodsModel>(DiscountGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getD().getItems().size() == 0) {
                    setDiscountGoodsEmpty();
                } else {
                    // Each non-empty response replaces the whole list rather than appending to it.
                    mData.clear();
                    mData.addAll(model.getD().getItems());
                    mAdapter.setNewData(mData);
                    if (mAdapter != null)
                        mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // On failure the user sees a toast and the current list stays as it is.
                HnToastUtils.showToastShort(msg);
            }
        });
    }


    private void setDiscountGoodsEmpty() {
        // Only the adapter is cleared. mData keeps any earlier items until the next non-empty
        // response clears it.
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(notDataView);
    }
}
