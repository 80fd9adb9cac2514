/*
 * Lets the user pick goods from two lists fetched from the same endpoint, plain goods (type "2")
 * and discount goods (type "1"), and hands the picks back to the caller under result code 10 as
 * comma-joined ids, images and act ids. A radio group shows one list at a time. Refresh and
 * load-more act only on the visible list, each with its own page counter, while a search resets
 * and reloads both. Goods passed in through goods_ids live in three parallel lists that
 * toggleSelectedGoods edits and the confirm button returns. Without them, the button gathers rows
 * flagged is_liveroom "1" from both lists.
 */
package com.selvitec.live.newdata;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.HnEditText;
import com.selvitec.live.R;
import com.selvitec.live.adapter.SelectModuleGoodsAdapter;
import com.selvitec.live.adapter.SelectModuleGoodsAdapter2;
import com.selvitec.live.model.SelectTypeGoodsModel;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectShopModuleGoodsActivity extends BaseActivity implements View.OnClickListener, HnLoadingLayout.OnReloadListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.rv_discount)
    RecyclerView rv_discount;
    /**
     * Rows of the type "2" list; a first-page response replaces them and later pages append to
     * them.
     */
    private List<SelectTypeGoodsModel.DEntity.GoodsDEntity> mData = new ArrayList<>();
    private SelectModuleGoodsAdapter mGoodsAdapter;
    private SelectModuleGoodsAdapter2 mDiscountGoodsAdapter;
    private View notDataView;
    private View notDataView2;
    /**
     * Rows of the type "1" list, kept the same way as mData but paged by mPageDis.
     */
    private List<SelectTypeGoodsModel.DEntity.GoodsDEntity> mDataDiscount = new ArrayList<>();
    /**
     * One-based page counters, one per list, so paging one tab never moves the other.
     */
    private int mPage = 1;
    private int mPageDis = 1;
    private RefreshLayout refreshLayout;
    @BindView(R.id.mEdSearch)
    HnEditText mEdSearch;
    @BindView(R.id.tv_search)
    TextView tv_search;
    /**
     * Trimmed search text set by onFuzzySearch; when null or empty, requests carry no name filter.
     */
    private String key;
    /**
     * Parallel lists of goods ids, image strings and act ids; entry i of each belongs to the same
     * goods, which the confirm button relies on when it joins them by index.
     */
    ArrayList<String> list = new ArrayList<>();
    ArrayList<String> list2 = new ArrayList<>();
    ArrayList<String> list3 = new ArrayList<>();
    private TextView tv_add_direct_goods;
    /**
     * When true the result also carries goods names; the flag is passed to both adapters as well.
     */
    private boolean single;
    /**
     * Stays -1 when the caller gave none, and then no index is put into the result.
     */
    private int index;
    /**
     * Comma-joined ids from the caller; whether it is empty decides, for the whole life of the
     * screen, which source the confirm button reads.
     */
    private String goods_ids;
    private RadioButton rb_goods;

    @Override
    public int getContentViewId() {
        return R.layout.activity_select_shop_module_goods;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        refreshLayout = (RefreshLayout)findViewById(R.id.refreshLayout);
        TextView tv_finish_direct_goods = findViewById(R.id.tv_finish_direct_goods);
        tv_add_direct_goods = findViewById(R.id.tv_add_direct_goods);
        tv_finish_direct_goods.setOnClickListener(this);
        tv_add_direct_goods.setOnClickListener(this);
        tv_search.setOnClickListener(this);

        single = getIntent().getBooleanExtra("single",false);
        index = getIntent().getIntExtra("index",-1);
        goods_ids = getIntent().getStringExtra("goods_ids");
        String imgs = getIntent().getStringExtra("imgs");
        String act_ids = getIntent().getStringExtra("act_ids");

        // The button shows how many ids were passed, e.g. "3,8,15" splits into 3 parts.
        if (!TextUtils.isEmpty(goods_ids))
            tv_add_direct_goods.setText(MessageFormat.format("确定（{0}）", goods_ids.split(",").length));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mGoodsAdapter = new SelectModuleGoodsAdapter(mData,this,single);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mGoodsAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mGoodsAdapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        mDiscountGoodsAdapter = new SelectModuleGoodsAdapter2(mDataDiscount,this,single);
        rv_discount.setLayoutManager(linearLayoutManager2);
        rv_discount.setHasFixedSize(true);
        mDiscountGoodsAdapter.setHasStableIds(true);
        rv_discount.setAdapter(mDiscountGoodsAdapter);



        // Two inflations are needed because one view can be attached under only one parent, and
        // each adapter gets its own empty view.
        notDataView = getLayoutInflater().inflate(R.layout.layout_home_discount_goods_empty, (ViewGroup)mRecyclerView.getParent(),false);
        notDataView2 = getLayoutInflater().inflate(R.layout.layout_home_discount_goods_empty, (ViewGroup)rv_discount.getParent(),false);

        final RadioGroup rg_goods = findViewById(R.id.rg_goods);
        rb_goods = findViewById(R.id.rb_goods);
        // Switching tabs only swaps visibility; no request is made, and each list keeps its rows
        // and page.
        rg_goods.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId==R.id.rb_goods){
                    mRecyclerView.setVisibility(View.VISIBLE);
                    rv_discount.setVisibility(View.GONE);
                }else if (checkedId==R.id.rb_discount_goods){
                    mRecyclerView.setVisibility(View.GONE);
                    rv_discount.setVisibility(View.VISIBLE);
                }
            }
        });


        // imgs and act_ids are split by comma like goods_ids, and entry i of each must describe
        // the same goods, since the confirm button reads all three lists at the same index.
        if (!TextUtils.isEmpty(goods_ids)) {
            String[] split = goods_ids.split(",");
            Collections.addAll(list, split);
            String[] split2 = imgs.split(",");
            Collections.addAll(list2, split2);
            String[] split3 = act_ids.split(",");
            Collections.addAll(list3, split3);
        }
        // Must run after refreshLayout is looked up above, because initEvent sets listeners on it.
        initEvent();
    }

    @Override
    public void getInitData() {
        // Loads page 1 of both lists; key is still unset here, so both come unfiltered.
        getGoodsData();
        getGoodsDiscountData();

        //点击搜索
        mEdSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the search action is consumed; for any other action false lets the default
                // handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onFuzzySearch();
                    flag = true;
                }
                return flag;
            }
        });
    }

    private void onFuzzySearch() {
        key =  mEdSearch.getText().toString().trim();
        InputMethodManager imm = (InputMethodManager) mEdSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Both counters go back to 1 so each response replaces its list instead of appending
        // filtered rows to unfiltered ones.
        mPage = 1;
        mPageDis = 1;
        getGoodsData();
        getGoodsDiscountData();
    }

    /**
     * Posts the current mPage and key for type "2" goods and puts the reply into mData.
     */
    public void getGoodsData() {
        RequestParams param = new RequestParams();
        param.put("page",mPage);
        param.put("type","2");
        if (!TextUtils.isEmpty(key))
            param.add("name",key);

        HnHttpUtils.postRequest("/shop/store/getGoodsList", param, TAG, new HnResponseHandler<SelectTypeGoodsModel>(this,SelectTypeGoodsModel.class) {
            @Override
            public void hnSuccess(String responseString) {
                // An empty first page shows the empty view; an empty later page falls through,
                // appends nothing and keeps the rows already shown.
                if (model.getD().getItems().size() == 0 && mPage == 1) {
                    setEmpty();
                } else {
                    List<SelectTypeGoodsModel.DEntity.GoodsDEntity> items = model.getD().getItems();
                    // With goods passed in, the goods chosen now are flagged with is_liveroom "1"
                    // so they show as chosen again after every reload or next page.
                    if (!TextUtils.isEmpty(goods_ids)) {
                        for (String id : list) {
                            for (SelectTypeGoodsModel.DEntity.GoodsDEntity entity : items) {
                                if (String.valueOf(entity.getGoods_id()).equals(id)) {
                                    entity.setIs_liveroom("1");
                                }
                            }
                        }
                    }
                    // Page 1 replaces the rows, which also happens after a refresh or a new
                    // search.
                    if (mPage == 1) {
                        mData.clear();
                    }
                    mData.addAll(items);
                    mGoodsAdapter.setNewData(mData);
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                // A failed later page leaves the loaded rows on screen; only a failed first page
                // empties the list.
                if (mPage == 1) {
                    setEmpty();
                }
            }
        });
    }

    /**
     * Clearing mData also drops any is_liveroom flags in it, so those rows no longer count when
     * the user confirms.
     */
    private void setEmpty() {
        mData.clear();
        mGoodsAdapter.setNewData(null);
        mGoodsAdapter.setEmptyView(notDataView);
    }
    private void setDisEmpty() {
        mDataDiscount.clear();
        mDiscountGoodsAdapter.setNewData(null);
        mDiscountGoodsAdapter.setEmptyView(notDataView2);
    }

    /**
     * Mirrors getGoodsData for type "1" goods, paged by mPageDis, stored in mDataDiscount and
     * emptied with notDataView2.
     */
    public void getGoodsDiscountData() {
        RequestParams param = new RequestParams();
        param.put("page",mPageDis);
        param.put("type","1");
        if (!TextUtils.isEmpty(key))
            param.add("name",key);

        HnHttpUtils.postRequest("/shop/store/getGoodsList", param, TAG, new HnResponseHandler<SelectTypeGoodsModel>(this,SelectTypeGoodsModel.class) {
            @Override
            public void hnSuccess(String responseString) {
                if (model.getD().getItems().size() == 0 && mPageDis == 1) {
                    setDisEmpty();
                } else {
                    List<SelectTypeGoodsModel.DEntity.GoodsDEntity> items = model.getD().getItems();
                    // Marks rows as they arrive, by comparing each id in list with
                    // String.valueOf(goods_id); a row already on screen keeps whatever flag it had
                    // when it was loaded.
                    if (!TextUtils.isEmpty(goods_ids)) {
                        for (String id : list) {
                            for (SelectTypeGoodsModel.DEntity.GoodsDEntity entity : items) {
                                if (String.valueOf(entity.getGoods_id()).equals(id)) {
                                    entity.setIs_liveroom("1");
                                }
                            }
                        }
                    }
                    if (mPageDis == 1) {
                        mDataDiscount.clear();
                    }
                    mDataDiscount.addAll(items);
                    mDiscountGoodsAdapter.setNewData(mDataDiscount);
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                if (mPageDis == 1) {
                    setDisEmpty();
                }
            }
        });
    }

    public void initEvent() {
        // With auto load-more off, the next page loads only when the user pulls up past the end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The indicator closes after 500 ms whether or not the request has finished.
                refreshLayout.finishLoadMore(500);
                // The checked tab picks the list: on the discount tab, a pull-up moves mPageDis
                // from 1 to 2 and appends type "1" page 2, and mPage is untouched.
                if (rb_goods.isChecked()){
                    mPage = mPage + 1;
                    getGoodsData();
                }else{
                    mPageDis = mPageDis+1;
                    getGoodsDiscountData();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads page 1 of the visible list only; the hidden list keeps its rows
                // and page.
                refreshLayout.finishRefresh(500);
                if (rb_goods.isChecked()){
                    mPage = 1;
                    getGoodsData();
                }else{
                    mPageDis = 1;
                    getGoodsDiscountData();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_add_direct_goods:
                StringBuilder stringBuffer = new StringBuilder();
                StringBuilder goodsPhoto = new StringBuilder();
                StringBuilder goodsActId = new StringBuilder();
                StringBuilder goodsNames = new StringBuilder();
                // With passed-in goods the result comes from the three parallel lists; otherwise
                // it comes from the flags on the loaded rows.
                if (!TextUtils.isEmpty(goods_ids)){
                    // Each value gets a trailing comma that the substring calls below cut off,
                    // e.g. list ["12","30"] builds "12,30," and returns "12,30".
                    for (int i = 0;i<list.size();i++){
                        stringBuffer.append(list.get(i)).append(",");
                        goodsPhoto.append(list2.get(i)).append(",");
                        goodsActId.append(list3.get(i)).append(",");
                    }
                    String afterDirectGoods = stringBuffer.toString();
                    String afterGoodsPhoto = goodsPhoto.toString();
                    String afterGoodsActId = goodsActId.toString();

                    // If every passed-in goods item was toggled off, list is empty, so a toast
                    // shows and the screen stays open.
                    if (TextUtils.isEmpty(afterDirectGoods)) {
                        HnToastUtils.showCenterToast("请添加商品");
                        return;
                    }

                    Intent intent = new Intent();
                    intent.putExtra("select_goods_id",afterDirectGoods.substring(0,afterDirectGoods.length()-1));
                    intent.putExtra("select_goods_photo",afterGoodsPhoto.substring(0,afterGoodsPhoto.length()-1));
                    intent.putExtra("select_goods_actid",afterGoodsActId.substring(0,afterGoodsActId.length()-1));
                    if (index!=-1){
                        intent.putExtra("index",index);
                    }
                    // Result code 10 with the joined strings; the caller also gets index back when
                    // one was given.
                    setResult(10,intent);
                    finish();
                }else{
                    // Only rows loaded in memory are scanned, plain goods first and then discount
                    // goods, so the joined ids follow that order.
                    for (int i = 0;i<mData.size();i++){
                        if (mData.get(i).getIs_liveroom().equals("1")){
                            stringBuffer.append(mData.get(i).getGoods_id()).append(",");
                            goodsPhoto.append(mData.get(i).getGoods_img()).append(",");
                            goodsActId.append(mData.get(i).getAct_catid()).append(",");
                            goodsNames.append(mData.get(i).getGoods_name()).append(",");
                        }
                    }
                    for (int i = 0;i<mDataDiscount.size();i++){
                        if (mDataDiscount.get(i).getIs_liveroom().equals("1")){
                            stringBuffer.append(mDataDiscount.get(i).getGoods_id()).append(",");
                            goodsPhoto.append(mDataDiscount.get(i).getGoods_img()).append(",");
                            goodsActId.append(mDataDiscount.get(i).getAct_catid()).append(",");
                            goodsNames.append(mDataDiscount.get(i).getGoods_name()).append(",");
                        }
                    }
                    String afterDirectGoods = stringBuffer.toString();
                    String afterGoodsPhoto = goodsPhoto.toString();
                    String afterGoodsActId = goodsActId.toString();
                    String afterGoodsNames = goodsNames.toString();

                    if (TextUtils.isEmpty(afterDirectGoods)) {
                        HnToastUtils.showCenterToast("请添加商品");
                        return;
                    }

                    Intent intent = new Intent();
                    intent.putExtra("select_goods_id",afterDirectGoods.substring(0,afterDirectGoods.length()-1));
                    intent.putExtra("select_goods_photo",afterGoodsPhoto.substring(0,afterGoodsPhoto.length()-1));
                    intent.putExtra("select_goods_actid",afterGoodsActId.substring(0,afterGoodsActId.length()-1));
                    // Names are returned only in single mode; the other extras are sent in both
                    // modes.
                    if (single) {
                        intent.putExtra("select_goods_names",afterGoodsNames.substring(0,afterGoodsNames.length()-1));
                    }
                    if (index!=-1){
                        intent.putExtra("index",index);
                    }
                    setResult(10,intent);
                    finish();
                }



                break;
            case R.id.tv_finish_direct_goods:
                // Closes without setting a result.
                finish();
                break;
            case R.id.tv_search:
                // Runs the same search as the keyboard search action.
                onFuzzySearch();
                break;
        }
    }

    @Override
    public void onReload(View v) {

    }

    /**
     * Counts only goods toggled through toggleSelectedGoods plus those passed in through
     * goods_ids; rows flagged in the lists are not counted.
     */
    public int getSelectedCount() {
        return list.size();
    }

    /**
     * Public entry point that edits the parallel lists; it only delegates to toggleGoods.
     */
    public void toggleSelectedGoods(String goods_id, String img, String act_id) {
        toggleGoods(goods_id, img, act_id);
    }

    private void toggleGoods(String goods_id, String img, String act_id) {
        // list2 and list3 drop the entry at the index of goods_id in list, so they stay in step
        // with list.
        int pos = list.indexOf(goods_id);
        if (pos >= 0) {
            list.remove(pos);
            list2.remove(pos);
            list3.remove(pos);
        } else {
            list.add(goods_id);
            list2.add(img);
            list3.add(act_id);
        }
        // The button label tracks the list size, plain when empty and with the count otherwise,
        // e.g. "确定（2）" for two goods.
        if (list.size()==0){
            tv_add_direct_goods.setText("确定");
        }else{
            tv_add_direct_goods.setText(MessageFormat.format("确定（{0}）",list.size()));
        }
    }
}
