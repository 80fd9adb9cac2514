/*
 * Shows the entries of one withdrawal record. The record id comes from the launching intent's "id"
 * extra, and getInitData posts it as withdraw_log_id to the detail endpoint. A response with code
 * 0 and a non-null body replaces the contents of mData, the list given to the RecyclerView
 * adapter, and then the adapter is notified. Errors only show the server's message as a short
 * toast.
 */
package com.selvitec.live.newdata;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.WithdrawDetailAdapter;
import com.selvitec.live.model.HnWithDrawDetailModel;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class DetailWithdrawActivity extends BaseActivity {
    private WithdrawDetailAdapter adapter;
    /**
     * Only ever mutated in place and never reassigned, so it stays the same object that was passed
     * to the adapter constructor.
     */
    private List<HnWithDrawDetailModel.DBean.InfoBean> mData = new ArrayList<>();
    private String id;

    @Override
    public int getContentViewId() {
        return R.layout.activity_detail_withdraw;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        setShowSubTitle(true);
        setShowBack(true);
        setShowBackBule();
        setTitle("提现详情");

        RecyclerView rv_withdraw_detail = (RecyclerView) findViewById(R.id.rv_withdraw_detail);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_withdraw_detail.setLayoutManager(layoutManager);
        adapter = new WithdrawDetailAdapter(mData, this);
        rv_withdraw_detail.setAdapter(adapter);

    }

    @Override
    public void getInitData() {
        // When the extra is missing or empty, no request is sent and the list stays empty.
        if (!TextUtils.isEmpty(id)) {
            withdrawDetail(id);
        }
    }

    private void withdrawDetail(String id) {
        RequestParams mParam = new RequestParams();
        mParam.put("withdraw_log_id", id);
        HnHttpUtils.postRequest("/user/withdraw/detail", mParam, "/user/withdraw/detail", new HnResponseHandler<HnWithDrawDetailModel>(HnWithDrawDetailModel.class) {
            @Override
            public void hnSuccess(String response) {
                // A reply that arrives after the screen has started finishing is dropped, so no
                // views are touched.
                if (isFinishing()) {
                    return;
                }

                // Only code 0 with a non-null body changes the list; any other code leaves it as
                // it was in this method.
                if (model.getC() == 0) {
                    if (model.getD() != null) {
                        // Clearing before addAll makes each successful reply replace the shown
                        // rows rather than append to them.
                        mData.clear();
                        mData.addAll(model.getD().getInfo());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                    }
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }
}
