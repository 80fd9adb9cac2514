/*
 * Lets the user pick a logistics company from a list fetched from "/shop/logistics/getLogistics"
 * and hands the choice back to the calling screen. getInitData first attaches an inline adapter
 * over mData, then requests the companies and appends them. Tapping a row whose code is non-empty
 * finishes with result code 100 and the extras "shippe_id" and "company_name", which
 * LogisticsMessageActivity reads in onActivityResult.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.baselist.BaseViewHolder;
import com.hn.library.base.baselist.CommRecyclerAdapter;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.live.shoplib.bean.LogisticsModel;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流公司
 */

public class LogisticsCompanyActivity extends BaseActivity {

    private RecyclerView rv_logistics_company;
    private CommRecyclerAdapter mAdapter;
    private List<LogisticsModel.DEntity> mData = new ArrayList<>();
    /**
     * Code of the last tapped company; it is set only in the click handler and sent back under
     * "shippe_id".
     */
    private String shippe_id;

    @Override
    public int getContentViewId() {
        return R.layout.activity_logistics_company;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle("选择物流信息");
        rv_logistics_company = (RecyclerView) findViewById(R.id.rv_logistics_company);
    }

    @Override
    public void getInitData() {

        rv_logistics_company.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is stored in mAdapter in the same expression, so hnSuccess can notify it
        // once the companies arrive.
        rv_logistics_company.setAdapter(mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                TextView mTvMsg = (TextView) holder.getView(R.id.mTvMsg);
                mTvMsg.setText(mData.get(position).getName());
                mTvMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The code is read from mData when the row is tapped, not when it is
                        // bound.
                        shippe_id = mData.get(position).getCode();
                        // A company with an empty code is refused with a toast, and the screen
                        // stays open.
                        if (TextUtils.isEmpty(shippe_id)) {
                            Toast.makeText(LogisticsCompanyActivity.this, "请选择物流公司", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("shippe_id", shippe_id);
                            intent.putExtra("company_name", mData.get(position).getName());
                            // 100 is the result code LogisticsMessageActivity checks; leaving this
                            // screen any other way keeps that screen's earlier selection.
                            setResult(100, intent);
                            finish();
                        }
                    }
                });
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.item_log_msg;
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        });
        // The request carries no fields; the whole company list comes back in one reply.
        RequestParams param = new RequestParams();
        HnHttpUtils.postRequest("/shop/logistics/getLogistics", param, "物流公司", new HnResponseHandler<LogisticsModel>(LogisticsModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (rv_logistics_company != null) {
                    // A null payload leaves the list empty. Rows are appended, not replaced, and
                    // this request runs once per getInitData call.
                    if (model.getD() != null) {
                        mData.addAll(model.getD());
                        mAdapter.notifyDataSetChanged();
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
