/*
 * Lets the user pick goods for one of a store's template sections and save that choice,
 * pre-ticking the goods the section already holds. getInitData loads the saved section through
 * editStore2 and splits its comma-separated goods ids into goodsList. Only then does it call
 * getGoodsData, which fetches goods ten per page. Each page is marked against goodsList on a
 * worker thread and then added to mData on the UI thread. Refresh and load-more both move mPage
 * and call getGoodsData again. The submit button turns the ticked ids in mData into one template
 * object and posts it to editStoreSave2, closing the screen on success.
 */
package com.selvitec.live.newdata;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.AllGoodsTypeRecommendAdapter;
import com.selvitec.live.model.SelectTypeGoodsModel;
import com.live.shoplib.bean.StoreEditModel;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllGoodsTypRecommendActivity extends BaseActivity {

    @BindView(R.id.rv_all_goods)
    RecyclerView rv_all_goods;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private AllGoodsTypeRecommendAdapter mAdapter;
    private int mPage = 1;
    /**
     * Backing list shown by the adapter: cleared on page 1, appended on later pages, and the only
     * source the submit button reads selections from.
     */
    private List<SelectTypeGoodsModel.DEntity.GoodsDEntity> mData = new ArrayList<>();
    private String store_id;
    private String type_id;
    private View notDataView;   /*空布局*/
    /**
     * Goods ids from the saved template, kept as strings; goods are matched through String.valueOf
     * of their numeric id.
     */
    private List<String> goodsList = new ArrayList<>();


    @Override
    public int getContentViewId() {
        return R.layout.activity_all_goods_typ_recommend;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitleTextSize(17);
        setTitleTextColor(getResources().getColor(R.color.color_text_gray112));
        store_id = getIntent().getStringExtra("store_id");
        type_id = getIntent().getStringExtra("type_id");
        // A type_id of "4" picks the first title and any other value the second; onClick applies
        // the same test when choosing template_title.
        if (type_id.equals("4")){
            setTitle("新品商品");
        } else {
            setTitle("爆款商品");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_all_goods.setLayoutManager(linearLayoutManager);
        mAdapter = new AllGoodsTypeRecommendAdapter(mData);
        rv_all_goods.setAdapter(mAdapter);

        // The parent is passed only so the view gets matching layout params; false keeps it
        // detached until setEmpty hands it to the adapter.
        notDataView = getLayoutInflater().inflate(
                R.layout.layout_home_discount_goods_empty, (ViewGroup) rv_all_goods.getParent(), false);


        // With auto load-more off, the next page is fetched only through the explicit load-more
        // gesture.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Closes the footer animation after 500 ms whether or not the request has answered
                // yet.
                refreshLayout.finishLoadMore(500);
                // The page moves forward before the request; hnErr steps it back if that page
                // fails.
                mPage++;
                getGoodsData();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(500);
                // Going back to page 1 makes the success handler clear mData instead of appending.
                mPage = 1;
                getGoodsData();
            }
        });
    }

    @Override
    public void getInitData() {
        RequestParams param = new RequestParams();
        param.put("store_id", store_id);
        param.put("template_type", type_id);
        HnHttpUtils.postRequest("/shop/store/editStore2", param, "商品设置", new HnResponseHandler<StoreEditModel>(StoreEditModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The reply can arrive after the screen has closed, so it is dropped then.
                if (isFinishing()) return;
                if (model.getC() == 0) {
                    final List<StoreEditModel.DEntity.ShopModule> data = model.getD().getShop_store_template();

                    // Only the first module is read; a goods_id of "12,7,30" adds "12", "7" and
                    // "30".
                    if (data != null && data.size() != 0){
                        StoreEditModel.DEntity.ShopModule shopModule = data.get(0);
                        Collections.addAll(goodsList,shopModule.getGoods_id().split(","));
                    }

                    // Goods are fetched only after the saved ids are known, so pre-ticking can
                    // match them; a nonzero code or an error never loads the list.
                    getGoodsData();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    public void getGoodsData() {
        RequestParams param = new RequestParams();
        param.put("page", mPage);
        param.put("pagesize", "10");
        HnHttpUtils.postRequest("/shop/store/getGoodsList", param, TAG,
                new HnResponseHandler<SelectTypeGoodsModel>(AllGoodsTypRecommendActivity.this, SelectTypeGoodsModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // An empty first page shows the empty view; an empty later page falls
                        // through and adds nothing.
                        if (model.getD().getItems().size() == 0 && mPage == 1) {
                            setEmpty();
                            return;
                        }
                        final List<SelectTypeGoodsModel.DEntity.GoodsDEntity> items = model.getD().getItems();
                        // Captured now because mPage may change before the UI-thread block below
                        // runs.
                        final boolean firstPage = mPage == 1;

                        // mark goods already in the template as selected
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (SelectTypeGoodsModel.DEntity.GoodsDEntity model : items) {
                                    if (goodsList.contains(String.valueOf(model.getGoods_id()))) {
                                        model.setSelected(true);
                                    }
                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Page 1 replaces the list; later pages append, so a
                                        // second page of 10 makes mData 20 long.
                                        if (firstPage) {
                                            mData.clear();
                                        }
                                        mData.addAll(items);
                                        mAdapter.setNewData(mData);
                                    }
                                });
                            }
                        }).start();
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        // A failed first page shows the empty view; a failed later page undoes the
                        // increment so the next load-more asks for the same page.
                        if (mPage == 1) {
                            setEmpty();
                        } else {
                            mPage--;
                        }
                    }
                });
    }


    private void setEmpty() {
        mData.clear();
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(notDataView);
    }

    @OnClick(R.id.btn_submit)
    public void onClick(View v) {
        // Only goods already loaded into mData are scanned, so the ids sent come from the pages
        // fetched so far.
        int count = 0;
        StringBuilder sb = new StringBuilder();
        for (SelectTypeGoodsModel.DEntity.GoodsDEntity data : mData) {
            if (data.isSelected()) {
                count++;
                sb.append(data.getGoods_id()).append(",");
            }
        }

        // Stopping at zero also means sb always ends with a comma, which the trim below relies on.
        if (count == 0) {
            HnToastUtils.showCenterToast("请先选择商品");
            return;
        }

        String str = sb.toString();

        JSONArray jsonArray = new JSONArray();

        JSONObject jsonObject = new JSONObject();
        try {
            if (type_id.equals("4")){
                jsonObject.put("template_title", "新品");
            } else {
                jsonObject.put("template_title", "爆款");
            }
            jsonObject.put("template_type", type_id);
            jsonObject.put("template_describe", "");
            jsonObject.put("template_background", "");
            // Drops the trailing comma: "5,9," becomes "5,9".
            jsonObject.put("goods_id", str.substring(0,str.length()-1));
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams param = new RequestParams();

        param.put("store_id", store_id);
        param.put("template_type", type_id);
        // The single template object is sent as the text of a one-element JSON array.
        param.put("array",jsonArray.toString());

        HnHttpUtils.postRequest("/shop/store/editStoreSave2", param, "提交", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                HnToastUtils.showCenterToast("提交成功");
                finish();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showCenterToast(msg);
            }
        });
    }
}
