/*
 * Lists the goods categories and either returns the chosen one to the caller or assigns it to an
 * existing goods item. The category list is requested in getInitData and again on every onResume,
 * so categories added through the add button show up on return. With no goods_id extra, confirm
 * returns typeName and typeId with result code 101. With a goods_id, it posts the chosen category
 * id together with the goods id, and closes only when the server answers with code 0.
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

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.SelectedGoodsTypeAdapter;
import com.selvitec.live.model.GoodsTypeModel;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：选择商品类型
 */

public class SelectedGoodsTypeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_add_goods_type)
    TextView mAddType;
    @BindView(R.id.rv_edit_goods_type)
    RecyclerView mRecyclerView;
    /**
     * Read from the launching intent; a null or empty value puts the confirm button in
     * return-to-caller mode.
     */
    private String goods_id;

    private List<GoodsTypeModel.GoodsTypeDEntity> mData = new ArrayList<>();
    private SelectedGoodsTypeAdapter mSelectedGoodsTypeAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_selected_goods_type;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setShowBackBule();
        setShowSubTitle(true);
        setTitle("选择分类");
        setSubTitle("确认");
        goods_id = getIntent().getStringExtra("goods_id");
        mSubtitle.setTextColor(getResources().getColor(R.color.comm_text_color_black));



        mAddType.setOnClickListener(this);
        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(goods_id)) {
                    String type = mSelectedGoodsTypeAdapter.getSelectedGoodsType();
                    if (TextUtils.isEmpty(type)) {
                        Toast.makeText(SelectedGoodsTypeActivity.this, "请选择分类", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent();
                        // The adapter's selection is split at the last "-": the part before is the
                        // name and the part after the id, e.g. "鞋-12" gives "鞋" and "12".
                        int sep = type.lastIndexOf("-");
                        intent.putExtra("typeName", type.substring(0, sep));
                        intent.putExtra("typeId", type.substring(sep + 1));
                        setResult(101, intent);
                        finish();
                    }
                } else {
                    // In update mode the adapter's id accessor is used directly, with no splitting
                    // of a combined string.
                    String typeId = mSelectedGoodsTypeAdapter.getSelectedGoodsTypeId();
                    if (TextUtils.isEmpty(typeId)) {
                        Toast.makeText(SelectedGoodsTypeActivity.this, "请选择分类", Toast.LENGTH_SHORT).show();
                    } else {
                        setGoodsType(typeId);
                    }
                }

            }
        });
    }

    /**
     * A success response whose c is not 0 does nothing and leaves the screen open; a failure only
     * shows the message.
     */
    private void setGoodsType(String typeId) {
        RequestParams param = new RequestParams();
        param.put("column_id", typeId);
        param.put("goods_id", goods_id);
        HnHttpUtils.postRequest("/shop/Comgoods/colGoodsUp", param, TAG,
                new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        if (model.getC() == 0) {
                            Toast.makeText(SelectedGoodsTypeActivity.this, "分类设置成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }

    @Override
    public void getInitData() {
        //获取所有可以选择的分类
        getGoodsType();

        //展示
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The adapter wraps mData itself, so later responses only need to refill that list and
        // notify.
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mSelectedGoodsTypeAdapter = new SelectedGoodsTypeAdapter(mData);
        mRecyclerView.setAdapter(mSelectedGoodsTypeAdapter);
    }

    private void getGoodsType() {
        RequestParams param = new RequestParams();
        HnHttpUtils.postRequest("/shop/Comgoods/columnList1", param, TAG,
                new HnResponseHandler<GoodsTypeModel>(this, GoodsTypeModel.class) {

                    @Override
                    public void hnSuccess(String response) {
                        if (model.getD() != null) {
                            // The list is replaced rather than appended because this runs on every
                            // resume. A null d keeps the current entries.
                            mData.clear();
                            mData.addAll(model.getD().getList());
                            // Covers a response that arrives before getInitData has created the
                            // adapter.
                            if (mSelectedGoodsTypeAdapter != null) {
                                mSelectedGoodsTypeAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads after returning from AddGoodsTypeActivity, so new categories appear.
        getGoodsType();
    }
    @Override
    public void onClick(View v) {
        // Registered only on mAddType, so any call opens the add-category screen.
        startActivity(new Intent(this, AddGoodsTypeActivity.class));
    }
}
