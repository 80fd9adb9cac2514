/*
 * Lets the user page through a goods list fetched from the server, tick items and save the
 * selection. The list lives in mData, which the adapter and the page-request callbacks share:
 * pull-to-refresh resets mPage to 1 and load-more raises it, then getTypeGoods replaces the list
 * on page 1 and appends to it otherwise. The adapter calls back setSelectedCount so the save
 * button shows how many items are ticked. On save, the selected goods ids are joined with commas
 * and either posted on EventBus (col_id 0) or sent to the server with column_id.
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
import com.hn.library.base.EventBusBean;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.selvitec.live.Listener.SelectedTypeGoodsListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.SelectedTypeGoodsAdapter;
import com.selvitec.live.model.SelectTypeGoodsModel;
import com.selvitec.live.model.SellerAllGoodsModel;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectedTypeGoodsActivity extends BaseActivity implements View.OnClickListener,SelectedTypeGoodsListener{

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout mSwipeRefresh;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    /**
     * 1-based page sent with each list request; refresh and load-more set it before the request,
     * and a failed later page steps it back.
     */
    private int mPage = 1;
    private List<SelectTypeGoodsModel.DEntity.GoodsDEntity> mData = new ArrayList<>();
    private SelectedTypeGoodsAdapter mSelectedTypeGoodsAdapter;
    private TextView tv_save_select;
    /**
     * Column id from the launching intent; 0 (also the default when the extra is missing) selects
     * the EventBus save path instead of the server update.
     */
    private int col_id;

    @Override
    public int getContentViewId() {
        return R.layout.activity_selected_type_goods;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);

        col_id = getIntent().getIntExtra("col_id",0);

        TextView tv_finish_select = (TextView) findViewById(R.id.tv_finish_select);
        tv_save_select = (TextView) findViewById(R.id.tv_save_select);

        tv_finish_select.setOnClickListener(this);
        tv_save_select.setOnClickListener(this);
    }

    @Override
    public void getInitData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The adapter gets mData, and the activity is passed as both context and selection
        // listener; mData is afterwards only cleared or appended to, never reassigned.
        mSelectedTypeGoodsAdapter = new SelectedTypeGoodsAdapter(mData, this, this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mSelectedTypeGoodsAdapter);
        // The adapter is attached before the first request, so the success callback has a list to
        // notify.
        getTypeGoods();
        initEvent();
    }
    protected void initEvent() {
        mSwipeRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage =1;
                getTypeGoods();
            }
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPage +=1;
                getTypeGoods();
            }
        });
    }
    /**
     * 接口获取分类商品列表
     */
    public void getTypeGoods() {
        RequestParam param = new RequestParam();
        param.put("page", String.valueOf(mPage));
        HnHttpUtils.getRequest("/shop/Comgoods/colGoodsList", param,
                TAG, new HnResponseHandler<SelectTypeGoodsModel>(this,SelectTypeGoodsModel.class) {
                    @Override
                    public void hnSuccess(String responseString) {
                        mSwipeRefresh.refreshComplete();
                        // Only an empty first page shows the empty state; an empty later page adds
                        // nothing and leaves the current rows in place.
                        if (model.getD().getItems().size()==0 && mPage==1){
                            setEmpty();
                        }else {
                            mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                            if (mPage==1) {
                                mData.clear();
                            }
                            mData.addAll(model.getD().getItems());
                            if (mSelectedTypeGoodsAdapter!=null) {
                                mSelectedTypeGoodsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    @Override
                    public void hnErr(int errorCode, String errorMsg) {
                        mSwipeRefresh.refreshComplete();
                        // A failed later page rolls mPage back, e.g. page 3 fails, mPage becomes
                        // 2, and the next load-more asks for 3 again; a failed first page shows
                        // the empty state instead.
                        if (mPage > 1) {
                            mPage -= 1;
                        } else {
                            setEmpty();
                        }
                    }
                });
    }
    private void setEmpty(){
        mHnLoadingLayout.setEmptyText("暂无商品");
        mHnLoadingLayout.setEmptyImage(R.drawable.img_empty_exhibit_goods);
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_finish_select:
                finish();
                break;
            case R.id.tv_save_select:
                // Collects the ids of ticked rows with a trailing comma each, e.g. ids 12 and 15
                // give "12,15,".
                StringBuilder stringBuffer = new StringBuilder();
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).isSelected()) {
                        stringBuffer.append(mData.get(i).getGoods_id()).append(",");
                    }
                }

                // An empty string means no row is ticked, so a toast is shown and nothing is
                // saved.
                if (TextUtils.isEmpty(stringBuffer.toString())){
                    Toast.makeText(this, "请先添加分类商品", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (col_id==0) {
                    // The EventBus payload keeps the trailing comma, e.g. "12,15,".
                    EventBus.getDefault().post(new EventBusBean(0,"SelectedTypeGoods", stringBuffer.toString()));
                    finish();
                }else {
                    RequestParams param = new RequestParams();
                    param.put("column_id",String.valueOf(col_id));
                    String ids = stringBuffer.toString();
                    if (!TextUtils.isEmpty(ids)){
                        // Drops the trailing comma before sending, so "12,15," becomes "12,15".
                        ids = ids.substring(0,ids.length()-1);
                        param.put("goods_id",ids);
                    }
                    HnHttpUtils.postRequest("/shop/Comgoods/colGoodsUp", param, TAG, new HnResponseHandler<SellerAllGoodsModel>(this, SellerAllGoodsModel.class) {
                        @Override
                        public void hnSuccess(String responseString) {
                            Toast.makeText(SelectedTypeGoodsActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            // Result code 101 with an empty intent tells the caller the column was
                            // updated.
                            setResult(101,intent);
                            finish();
                        }
                        @Override
                        public void hnErr(int errorCode, String errorMsg) {
                            Toast.makeText(SelectedTypeGoodsActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
        }
    }

    @Override
    public void setSelectedCount() {
        // The count is recomputed by scanning every row on each callback rather than tracked
        // incrementally.
        int selectedCount = 0;
        for (SelectTypeGoodsModel.DEntity.GoodsDEntity goodsDEntity:mData){
            if (goodsDEntity.isSelected()){
                selectedCount++;
            }
        }
        if (selectedCount==0){
            tv_save_select.setText("保存");
        }else {
            // With three ticked rows the label reads "保存(3)"; with none it falls back to plain
            // "保存".
            tv_save_select.setText(MessageFormat.format("保存({0})",selectedCount));
        }
    }
}
