/*
 * Shows searched goods in a two-column, pull-to-refresh grid that can be sorted by default order,
 * sales or price. getSearchGoods posts the key, page and sort type. The key comes from searchGoods
 * or a SearchGoodsEvent, and the type comes from the sort buttons through getSortGoods; each of
 * these, like pull-down and reload, restarts at page 1, while pull-up moves to the next page. Each
 * request takes a number from mRequestSeq, and its callbacks act only while that number is still
 * the latest, clearing the list on page 1 and appending otherwise. The fragment is registered with
 * EventBus from onCreate until onDestroy.
 */
package com.selvitec.live.fragment.search;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseFragment;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.HomeGoodsDecoration;
import com.selvitec.live.R;
import com.selvitec.live.adapter.HomeSearchGoodsAdapter;
import com.selvitec.live.model.bean.SearchGoodsEvent;
import com.selvitec.live.model.bean.SearchGoodsModel;
import com.live.shoplib.other.ScreenUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchGoodsFrag extends BaseFragment implements View.OnClickListener,HnLoadingLayout.OnReloadListener {


    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;

    @BindView(R.id.iv_sort_price)
    ImageView iv_sort_price;

    /**
     * Sort labels are looked up by id in initView rather than bound; setTextColor highlights one
     * of them.
     */
    private TextView tv_sort_all,tv_sort_sale,tv_sort_price;


    @BindView(R.id.mRecycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefresh)
    PtrClassicFrameLayout mSwipeRefresh;

    private List<SearchGoodsModel.DEntity.GoodsEntity.ItemsEntity> mData = new ArrayList<>();

    private HomeSearchGoodsAdapter mHomeSearchGoodsAdapter;
    private int page = 1;
    /**
     * Number of the latest request, compared in the callbacks so that responses to superseded
     * requests are dropped.
     */
    private int mRequestSeq;
    private String key;

    /**
     * Direction of the last price sort: true after ascending (type 3), false after descending
     * (type 2) or before any price tap. The other sort buttons do not reset it.
     */
    private boolean priceAdd;

    /** 排序类型 (1.全部 2.价格降序 3.价格升序 4.销量) */
    private String type = "1";


    public static SearchGoodsFrag newInstance() {
        return new SearchGoodsFrag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_search_goods;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mHomeSearchGoodsAdapter = new HomeSearchGoodsAdapter(mData);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        // 5 dp of spacing between grid cells, converted to pixels for this screen.
        mRecyclerView.addItemDecoration(new HomeGoodsDecoration(ScreenUtils.dp2px(mActivity, 5)));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mHomeSearchGoodsAdapter);

        tv_sort_all = (TextView) mRootView.findViewById(R.id.tv_sort_all);
        tv_sort_sale = (TextView) mRootView.findViewById(R.id.tv_sort_sale);
        tv_sort_price = (TextView) mRootView.findViewById(R.id.tv_sort_price);
        RelativeLayout rl_price = (RelativeLayout) mRootView.findViewById(R.id.rl_price);


        tv_sort_all.setOnClickListener(this);
        tv_sort_sale.setOnClickListener(this);
        rl_price.setOnClickListener(this);

        initEvent();
    }

    @Override
    protected void initData() {

    }

    /** 搜索商品 */
    private void getSearchGoods() {

        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(key)) {
            params.add("sKey", key);
        }
        params.put("page", page);
        // The current sort type goes with every page, so pull-up keeps the same order.
        params.put("type", type);
        final int reqPage = page;
        // Example: a sales sort sends seq 7, then a price tap sends seq 8 before 7 answers; seq
        // 7's response is then dropped, and only the price-sorted rows are shown.
        final int seq = ++mRequestSeq;

        HnHttpUtils.postRequest("/shop/home/searchGoodss", params, "搜索商品", new HnResponseHandler<SearchGoodsModel>(SearchGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {

                if (mActivity == null || seq != mRequestSeq)
                    return;

                if (model.getC() == 0) {

                    //下拉刷新结束
                    mSwipeRefresh.refreshComplete();

                    // An empty first page shows the empty layout; an empty later page just appends
                    // nothing.
                    if (model.getD().getGoods().getItems().size() == 0 && reqPage == 1) {
                        SearchGoodsFrag.this.setEmpty();
                        return;
                    }

                    //有数据时从空布局切回内容
                    if (mHnLoadingLayout.getStatus() == HnLoadingLayout.EMPTY) {
                        mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                    }
                    if (reqPage == 1) {
                        mData.clear();
                    }

                    mData.addAll(model.getD().getGoods().getItems());
                    mHomeSearchGoodsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                if (seq != mRequestSeq)
                    return;
                HnToastUtils.showToastShort(msg);
                //下拉刷新结束
                mSwipeRefresh.refreshComplete();
                if (reqPage == 1) {
                    setEmpty();
                } else {
                    // Example: loading page 3 fails, page becomes 2, and the next pull-up raises
                    // it to 3 again.
                    page = reqPage - 1;
                }
            }
        });
    }

    /**
     * 设置空布局
     */
    private void setEmpty() {
        mHnLoadingLayout.setEmptyText("暂无商品");
        mHnLoadingLayout.setEmptyImage(R.drawable.img_search_goods_empty);
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 按事件中的关键词重新搜索
     */
    @Subscribe
    public void onDataRefresh(SearchGoodsEvent event) {

        // Same event as in HnSearchUserFragment, so both lists are searched with this key; the
        // sort type is kept.
        key = event.getKey();
        page = 1;
        getSearchGoods();

    }

    /**
     * 按传入的关键词重新搜索
     */
    public void searchGoods(String goods){
        key = goods;
        page = 1;
        getSearchGoods();
    }

    @Override
    protected void initEvent() {

        mSwipeRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Pull-up requests the next page with the current key and sort type.
                page++;
                getSearchGoods();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getSearchGoods();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_price:
                setTextColor(2);
                // Price taps alternate: the first sorts ascending (type 3, up icon), the next
                // sorts descending (type 2, down icon), and so on.
                if(priceAdd){
                    priceAdd = false;
                    iv_sort_price.setImageDrawable(getResources().getDrawable(R.drawable.img_home_down_sort));
                    getSortGoods("2");
                }else {
                    priceAdd = true;
                    iv_sort_price.setImageDrawable(getResources().getDrawable(R.drawable.img_home_up_sort));
                    getSortGoods("3");
                }

                break;
            case R.id.tv_sort_all:
                setTextColor(0);
                getSortGoods("1");
                break;
            case R.id.tv_sort_sale:
                setTextColor(1);
                getSortGoods("4");
                break;
        }
    }
    /**
     * pos 0 highlights the all label, 1 the sales label, and any other value the price label; the
     * other two labels get gray98.
     */
    private void setTextColor(int pos){
        if(pos==0){
            tv_sort_all.setTextColor(getResources().getColor(R.color.color_text_gray61));
            tv_sort_sale.setTextColor(getResources().getColor(R.color.color_text_gray98));
            tv_sort_price.setTextColor(getResources().getColor(R.color.color_text_gray98));
        }else if(pos==1) {
            tv_sort_all.setTextColor(getResources().getColor(R.color.color_text_gray98));
            tv_sort_sale.setTextColor(getResources().getColor(R.color.color_text_gray61));
            tv_sort_price.setTextColor(getResources().getColor(R.color.color_text_gray98));
        }else {
            tv_sort_all.setTextColor(getResources().getColor(R.color.color_text_gray98));
            tv_sort_sale.setTextColor(getResources().getColor(R.color.color_text_gray98));
            tv_sort_price.setTextColor(getResources().getColor(R.color.color_text_gray61));
        }
    }

    /**
     * 按排序类型重新搜索
     *
     * @param selectType 1.全部 2.价格降序 3.价格升序 4.销量
     */
    public void getSortGoods(String selectType) {

        // The key is kept, so a new sort reorders the current search from page 1.
        type = selectType;
        page = 1;
        getSearchGoods();
    }

    @Override
    public void onReload(View v) {
        page = 1;
        getSearchGoods();
    }
}
