/*
 * Lists goods page by page from the server, lets the user flag which of them appear in the live
 * room, and submits that selection. getGoodsData loads page mPage into the shared mData list that
 * the adapter displays. Pull-to-refresh resets to page 1, and load-more increments the page before
 * calling it. After each load the ids already flagged are stored in beforeDirectGoods; on confirm
 * the same string is rebuilt from the current flags, so the server gets the old and new selections
 * together. setSelectGoodsCount puts a count supplied by its caller into the confirm button label.
 */
package com.selvitec.live.newdata;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.ChooseDirectGoodsAdapter;
import com.selvitec.live.model.DirectGoodsModel;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ChooseDirectGoodsActivity extends BaseActivity implements View.OnClickListener, HnLoadingLayout.OnReloadListener {
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout mSwipeRefresh;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    /**
     * One-based page index. It is incremented before a load-more request and stepped back by one
     * if that request fails.
     */
    private int mPage = 1;
    /**
     * The adapter holds this same list, so changes made here show after notifyDataSetChanged.
     */
    private List<DirectGoodsModel.DEntity.DirectListDEntity.DirectGoodsDetailDEntity> mData = new ArrayList<>();
    private ChooseDirectGoodsAdapter mDirectGoodsAdapter;
    /**
     * Comma-terminated ids of the goods flagged for the room at the last load, for example
     * "12,15,". It stays empty until the first successful load.
     */
    private String beforeDirectGoods = "";
    private TextView tv_add_direct_goods;

    @Override
    public int getContentViewId() {
        return R.layout.activity_choose_direct_goods;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        TextView tv_finish_direct_goods = findViewById(R.id.tv_finish_direct_goods);
        tv_add_direct_goods = findViewById(R.id.tv_add_direct_goods);
        tv_finish_direct_goods.setOnClickListener(this);
        tv_add_direct_goods.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mDirectGoodsAdapter = new ChooseDirectGoodsAdapter(mData, this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mDirectGoodsAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mDirectGoodsAdapter);
        initEvent();
    }

    @Override
    public void getInitData() {
        getGoodsData();
    }

    /**
     * 获取商品数据
     */
    public void getGoodsData() {
        RequestParams param = new RequestParams();
        param.put("page", mPage);
        HnHttpUtils.postRequest("/shop/goods/goodsListRoom", param, TAG, new HnResponseHandler<DirectGoodsModel>(this, DirectGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                mSwipeRefresh.refreshComplete();
                // An empty first page switches to the empty state and leaves the old list
                // untouched. An empty later page falls through and adds nothing.
                if (model.getD().getList().getItems().size() == 0 && mPage == 1) {
                    setEmpty();
                } else {
                    // Page 1 replaces the list so a refresh does not duplicate items; later pages
                    // append.
                    if (mPage == 1) {
                        mData.clear();
                    }
                    // Clears the empty state left by an earlier empty load once items arrive.
                    if (mHnLoadingLayout.getStatus() == HnLoadingLayout.EMPTY) {
                        mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                    }
                    mData.addAll(model.getD().getList().getItems());
                    // Scans the whole accumulated list, not just the new page, so with pages 1 and
                    // 2 loaded the string covers both. Any is_liveroom value other than "0" counts
                    // as selected.
                    StringBuilder stringBuffer = new StringBuilder();
                    for (int i = 0; i < mData.size(); i++) {
                        if(!mData.get(i).getIs_liveroom().equals("0")){
                            //判断房间商品是否已被选择
                            stringBuffer.append(mData.get(i).getGoods_id()).append(",");
                        }
                    }
                    beforeDirectGoods = stringBuffer.toString();
                    if (mDirectGoodsAdapter != null) {
                        mDirectGoodsAdapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void hnErr(int errCode, String msg) {
                mSwipeRefresh.refreshComplete();
                HnToastUtils.showToastShort(msg);
                // A failed first page shows the empty state. A failed later page steps mPage back,
                // so the next load-more asks for the same page again.
                if (mPage == 1) {
                    setEmpty();
                } else {
                    mPage--;
                }
            }
        });
    }

    private void setEmpty() {
        mHnLoadingLayout.setEmptyImage(R.drawable.img_empty_exhibit_goods).setEmptyText("暂无商品");
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }

    /**
     * 刷新加载
     */
    public void initEvent() {
        mSwipeRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPage = mPage + 1;
                getGoodsData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getGoodsData();

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish_direct_goods:
                finish();
                break;
            case R.id.tv_add_direct_goods:
                // Rebuilds the id string from the current flags, which may have changed since the
                // load. It is sent as "goodsId" beside the earlier string in "goods_id".
                StringBuilder stringBuffer = new StringBuilder();
                for (int i = 0; i < mData.size(); i++) {
                    if(!mData.get(i).getIs_liveroom().equals("0")){
                        //判断商品是否已被选择
                        stringBuffer.append(mData.get(i).getGoods_id()).append(",");
                    }
                }
                String afterDirectGoods = stringBuffer.toString();
                // With no flagged goods there is nothing to submit, so it warns the user and
                // returns without a request.
                if(TextUtils.isEmpty(afterDirectGoods)){
                    HnToastUtils.showToastShort("请先选择直播商品");
                    return;
                }
                RequestParams param = new RequestParams();
                param.put("goods_id", beforeDirectGoods);
                param.put("goodsId", afterDirectGoods);
                HnHttpUtils.postRequest("/shop/goods/setLiveRoom", param, "直播商品", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {

                        // The screen closes only on a zero result code; any other code returns
                        // with no message.
                        if (model.getC() == 0) {
                            HnToastUtils.showToastShort("直播商品设置成功");
                            finish();
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToastUtils.showToastShort(msg);
                    }
                });
                break;
        }
    }

    /**
     * A count of zero shows the plain label. Otherwise the count is added in brackets, so 3 adds
     * "（3）".
     */
    public void setSelectGoodsCount(int count){
        if(count==0){
            tv_add_direct_goods.setText("确定");
        }else{
            tv_add_direct_goods.setText(MessageFormat.format("确定（{0}）",count));
        }
    }

    /**
     * A retry from the loading layout restarts at page 1, which replaces the list on success.
     */
    @Override
    public void onReload(View v) {
        mPage = 1;
        getGoodsData();
    }
}
