/*
 * Searches orders by keyword through the same orderlist endpoint, but with order_type 1, and lists
 * the results with paging, pull-to-refresh and load-more. When idle, it shows tags made from
 * earlier search terms. A term arrives from the keyboard's search key or from a tapped tag and
 * goes through searchFor. searchFor shows the results panel, hides the tags, resets page to 1 and
 * posts the request. Refresh and load-more resend it using the shared key and page fields. The
 * reply handler replaces or extends mData for the adapter, and touching the input brings the tags
 * back.
 */
package com.selvitec.live.newdata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.CommDialog;
import com.hn.library.view.HnEditText;
import com.selvitec.live.R;
import com.selvitec.live.adapter.SearchSellerOrderAdapter;
import com.selvitec.live.db.HnSearchOtherHistoryHelper;
import com.live.shoplib.bean.HnOrderDetailsModel;
import com.live.shoplib.bean.HnOrderListBean;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchSellerOrderActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    @BindView(R.id.mRecycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefresh)
    PtrClassicFrameLayout mSwipeRefresh;
    @BindView(R.id.ll_search_goods)
    LinearLayout ll_search_goods;
    @BindView(R.id.ll_show_search_history)
    LinearLayout ll_show_search_history;
    @BindView(R.id.fl_search_shop)
    FlexboxLayout fl_search_shop;
    @BindView(R.id.mTvSearch)
    TextView mTvSearch;
    @BindView(R.id.mEdSearch)
    HnEditText mEdSearch;
    private SearchSellerOrderAdapter mSearchSellerOrderAdapter;
    /**
     * Current search term, reused by refresh and load-more. When it is null or empty, the request
     * carries no sKey.
     */
    private String key;
    /**
     * 1-based page number sent with each request. Load-more raises it first, and the reply handler
     * steps it back after an empty or failed page.
     */
    private int page=1;
    /**
     * List shared with the adapter. Only a page-1 reply that has rows clears it; later pages are
     * appended.
     */
    private List<HnOrderListBean> mData=new ArrayList<>();
    private String mSearchContent;

    @Override
    public int getContentViewId() {
        return R.layout.activity_search_seller_order;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        // The adapter works on mData directly, so replies only change the list and call
        // notifyDataSetChanged.
        mSearchSellerOrderAdapter=new SearchSellerOrderAdapter(mData,this);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mSearchSellerOrderAdapter);
        ImageView img_delete=(ImageView)findViewById(R.id.img_delete);
        ImageView mIvBack=(ImageView)findViewById(R.id.mIvBack);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The delete icon uses the activity's onClick, which confirms before clearing history.
        img_delete.setOnClickListener(this);
        initEvent();
        // Gives the input focus and raises the keyboard when the screen opens.
        showSoftInputFromWindow(this,mEdSearch);
    }

    /**
     * 让输入框获取焦点并自动弹出键盘
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // Focus is requested first; SOFT_INPUT_STATE_ALWAYS_VISIBLE then shows the keyboard once
        // the window is focused.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void getInitData() {

        // Shows the stored history tags before any search is made.
        setSearchHistory();

        // The text button next to the input finishes the activity instead of searching.
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mEdSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //显示历史标签
                showHistoryData();
                // false lets the input handle the touch as usual, so it still gains focus and a
                // cursor.
                return false;
            }
        });
        mEdSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the search action is consumed. Every other action returns false and keeps
                // its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    flag = true;
                    mSearchContent = mEdSearch.getText().toString().trim();
                    HnSearchOtherHistoryHelper.getInstance().insert(mSearchContent);
                    ((InputMethodManager) mEdSearch.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // With isClick true, a blank term produces a toast and no request.
                    onFuzzySearch(mSearchContent, true);
                }
                return flag;
            }

        });

    }
    /**
     * 开始模糊搜索  网络请求
     *
     * @param isClick 是否是点击搜索，如果是则提示，否则不提示
     */
    private void onFuzzySearch(String lastKey, boolean isClick) {
        // null and the empty string both count as empty here. When isClick is false, an empty term
        // is ignored without a message.
        if (TextUtils.isEmpty(lastKey)) {
            if (isClick) {
                HnToastUtils.showCenterToast("请输入搜索内容");
            }
        } else {
            searchFor(lastKey);
        }
    }
    /**
     * 搜索历史
     */
    public void setSearchHistory() {
        ArrayList<String> historyLists = HnSearchOtherHistoryHelper.getInstance().getHistoryLists();
        // Clearing first makes each call a full rebuild, so tags are not duplicated.
        fl_search_shop.removeAllViews();
        for (int i = 0; i < historyLists.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_tab_history_goods, null);
            final TextView textView = view.findViewById(R.id.tv_name_goods_history);
            textView.setText(historyLists.get(i));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                //点击相应的条目,名字返回显示
                    String name = textView.getText().toString().trim();
                    // The search starts before the input is filled. setSelection then moves the
                    // cursor after the last character.
                    searchFor(name);
                    mEdSearch.setText(name);
                    mEdSearch.setSelection(mEdSearch.getText().length());
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    Objects.requireNonNull(imm).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            });
            fl_search_shop.addView(view);
        }
    }
    /**显示历史布局*/
    public void showHistoryData() {
        // Rebuilds the tags so the term saved by the last search appears.
        setSearchHistory();
        ll_search_goods.setVisibility(View.GONE);
        ll_show_search_history.setVisibility(View.VISIBLE);
    }
    /**订单*/
    private void getSearchOrders(){
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(key)) {
            params.put("sKey", key);
        }
        params.put("page", String.valueOf(page));
        params.put("type", 0);
        // order_type 1 is what sets this list apart from the purchase search screen, which sends 2
        // to the same endpoint.
        params.put("order_type", 1);
        HnHttpUtils.postRequest("/shop/buyorder/orderlist", params, "搜索订单", new HnResponseHandler<HnOrderDetailsModel>(HnOrderDetailsModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Replies are handled only when c == 0, and the refresh indicator is completed
                // only inside this branch.
                if (model.getC() == 0) {
                    mSwipeRefresh.refreshComplete();
                        // No items on page 1 shows the empty state. No items on a later page means
                        // the end of the list was reached.
                        if (model.getD().getItems().size() == 0 && page == 1) { //没有搜索结果
                            setEmpty();
                        } else {
                            // Leaves an empty state from an earlier search so the rows can be
                            // seen.
                            if (mHnLoadingLayout.getStatus()==HnLoadingLayout.EMPTY){
                                mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                            }
                            if (page == 1) {
                                mData.clear();
                            }
                            mData.addAll(model.getD().getItems());
                            mSearchSellerOrderAdapter.notifyDataSetChanged();
                            // Example: page 4 comes back empty after load-more raised it from 3.
                            // page returns to 3, so the next load-more requests page 4 again.
                            if (model.getD().getItems().size() == 0) {
                                page--;
                            }
                        }
                    }
                }
            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
                mSwipeRefresh.refreshComplete();
                if (page > 1) {
                    // A failed load-more steps the page back and keeps the rows already loaded.
                    page--;
                } else {
                    // A failure on the first page switches to the empty state.
                    setEmpty();//异常
                }
            }
        });

    }
    public void searchFor(String name) {
        ll_search_goods.setVisibility(View.VISIBLE);
        ll_show_search_history.setVisibility(View.GONE);
        // Resetting page here makes a new term start at page 1, so its reply replaces the old
        // rows.
        key = name;
        page=1;
        getSearchOrders();


    }
    private void setEmpty() {
        mHnLoadingLayout.setEmptyText("搜索结果为空");
        mHnLoadingLayout.setEmptyImage(R.drawable.img_search_goods_empty);

        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    public void initEvent(){
        mSwipeRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Incremented before the request and rolled back by the handler on an empty or
                // failed page.
                page++;
                getSearchOrders();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh goes back to page 1 with the current key, so its reply replaces mData.
                page=1;
                getSearchOrders();

            }
        });
    }
    @Override
    public void onClick(View v) {
        // This listener is set only on the delete icon, so every call opens the clear-history
        // confirmation; the left button does nothing.
        CommDialog.newInstance(this)
                .setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void leftClick() {
                    }

                    @Override
                    public void rightClick() {
                        // Wipes the stored terms and rebuilds the tag panel so it empties at once.
                        HnSearchOtherHistoryHelper.getInstance().clearDataBase();
                        setSearchHistory();
                    }
                })
                .setTitle(getString(R.string.search_history))
                .setContent(getString(R.string.sure_clear_search_history_record))
                .show();
    }
}
