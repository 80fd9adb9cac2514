/*
 * Searches the user's buy orders by keyword and shows either a panel of past keywords or a paged
 * list of results. A search starts from the keyboard's search key or from tapping a history chip.
 * Both paths end in searchFor, which stores the keyword in key, resets page to 1 and posts the
 * order-list request. The pull-to-refresh layout shares page with that request: pulling down
 * resets it to 1, load-more raises it by one, and the response handler either replaces or extends
 * mData. Past keywords live in HnSearchOtherHistoryHelper and are rebuilt into chips whenever the
 * history panel is shown or cleared.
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
import com.selvitec.live.adapter.SearchUserOrderAdapter;
import com.selvitec.live.db.HnSearchOtherHistoryHelper;
import com.live.shoplib.bean.HnOrderDetailsModel;
import com.live.shoplib.bean.HnOrderListBean;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchUserOrderActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.mRecycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefresh)
    PtrClassicFrameLayout mSwipeRefresh;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    /**
     * The adapter is built over this same list. A page-1 response clears it and later pages append
     * to it, so rows accumulate across load-more calls.
     */
    private List<HnOrderListBean> mData = new ArrayList<>();
    private SearchUserOrderAdapter mSearchUserOrderAdapter;
    /**
     * Pages count from 1. The number is raised before a load-more request and stepped back when
     * that page comes back empty or fails, so the next load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * The last searched keyword, sent as sKey on every page request, including pull-down refresh
     * and load-more.
     */
    private String key;
    @BindView(R.id.mTvSearch)
    TextView mTvSearch;
    @BindView(R.id.mEdSearch)
    HnEditText mEdSearch;
    @BindView(R.id.ll_search_goods)
    LinearLayout ll_search_goods;
    @BindView(R.id.ll_show_search_history)
    LinearLayout ll_show_search_history;
    @BindView(R.id.fl_search_shop)
    FlexboxLayout fl_search_shop;
    /**
     * The trimmed text of the search field, captured when the keyboard's search action fires.
     */
    private String mSearchContent;

    @Override
    public int getContentViewId() {
        return R.layout.activity_search_user_order;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // The layout has its own back button and search field, so the base title bar is hidden.
        setShowTitleBar(false);
        ImageView mIvBack = findViewById(R.id.mIvBack);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Because the adapter holds mData, the response handler only has to change mData and call
        // setNewData to redraw.
        mSearchUserOrderAdapter = new SearchUserOrderAdapter(mData,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mSearchUserOrderAdapter);
        ImageView img_delete = findViewById(R.id.img_delete);
        // The delete icon is the only view given this activity as click listener, so onClick
        // always means a request to clear history.
        img_delete.setOnClickListener(this);
        initEvent();
        // The field is focused and the keyboard requested at once, so the user can type without
        // tapping first.
        showSoftInputFromWindow(this, mEdSearch);
    }


    /**弹出软键盘
     *@param ed为EditText控件*/
    public static void showSoftInputFromWindow(Activity activity, EditText ed) {
        ed.setFocusable(true);
        ed.setFocusableInTouchMode(true);
        ed.requestFocus();
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE asks the window to show the keyboard when it gains
        // focus, which pairs with the focus request above.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void getInitData() {
        //设置显示历史的搜索记录
        setSearchHistory();
        // This text view closes the screen. Searches start only from the keyboard action or a
        // history chip.
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Touching the field switches back to the history panel. Returning false lets the edit
        // text still handle the touch for focus and cursor placement.
        mEdSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showHistoryData();
                return false;
            }
        });
        mEdSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
                // Only the IME search action is consumed. Returning false for other actions leaves
                // them to default handling.
                if (actionID == EditorInfo.IME_ACTION_SEARCH){
                    mSearchContent = mEdSearch.getText().toString().trim();
                    // The keyword is written to history before the search, so it appears as a chip
                    // the next time the history panel opens.
                    HnSearchOtherHistoryHelper.getInstance().insert(mSearchContent);
                    InputMethodManager imm = (InputMethodManager) mEdSearch
                            .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden so it does not cover the result list.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    onFuzzySearch(mSearchContent,true);
                    return true;
                }
                return false;
            }
        });

    }

    /**模糊搜索*/
    private void onFuzzySearch(String lastKey,boolean isClick) {
        // An empty keyword sends no request. The toast appears only when isClick is true.
        if (TextUtils.isEmpty(lastKey)) {
            if (isClick) {
                HnToastUtils.showCenterToast("请输入搜索内容");
            }
        } else {
            searchFor(lastKey);
        }
    }

    /**设置搜索历史记录*/
    public void setSearchHistory(){
        // Chips are rebuilt from scratch, and removeAllViews comes first so repeated calls don't
        // stack duplicates.
        final ArrayList<String> historyLists = HnSearchOtherHistoryHelper.getInstance().getHistoryLists();
        fl_search_shop.removeAllViews();
        for (int i=0;i<historyLists.size();i++){
            // The chip is inflated without a parent, and the flexbox supplies its layout params
            // when addView is called.
            View view = getLayoutInflater().inflate(R.layout.item_tab_history_goods,null);
            final TextView textView1 = view.findViewById(R.id.tv_name_goods_history);
            textView1.setText(historyLists.get(i));
            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = textView1.getText().toString().trim();
                    // Tapping a chip searches at once, copies the keyword into the field with the
                    // cursor at the end, and hides the keyboard. It does not insert the keyword
                    // into history again.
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

    /**显示搜索历史列表*/
    public void showHistoryData(){
        // The chips are rebuilt before the panel is shown, so entries added or cleared since the
        // last view appear.
        setSearchHistory();
        ll_search_goods.setVisibility(View.GONE);
        ll_show_search_history.setVisibility(View.VISIBLE);
    }

    private void getSearchOrders() {

        RequestParams params = new RequestParams();
        // With an empty key, no sKey is sent and the request carries only page, type and
        // order_type.
        if (!TextUtils.isEmpty(key)) {
            params.put("sKey", key);
        }
        params.put("page", String.valueOf(page));
        // type and order_type are the same fixed values on every request.
        params.put("type",0);
        params.put("order_type",1);
        HnHttpUtils.postRequest("/shop/buyorder/orderlist", params, "搜索订单",
                new HnResponseHandler<HnOrderDetailsModel>(HnOrderDetailsModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // Only a response whose c is 0 changes the list or the loading state.
                        if (model.getC() == 0) {
                            mSwipeRefresh.refreshComplete();
                            // For example, page 1 returning 0 items shows the empty state, while
                            // page 3 returning 0 items keeps the rows and steps page back to 2
                            // below.
                            if (model.getD().getItems().size() == 0 && page == 1) {
                                setEmpty();
                            } else {
                                // leave the empty state once results arrive
                                if (mHnLoadingLayout.getStatus() == HnLoadingLayout.EMPTY) {
                                    mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                                }
                                // Page 1 replaces the rows and later pages extend them. For
                                // example, page 1 with 10 items gives 10 rows, then page 2 with 5
                                // items gives 15.
                                if (page == 1) {
                                    mData.clear();
                                }
                                mData.addAll(model.getD().getItems());
                                mSearchUserOrderAdapter.setNewData(mData);
                                if (model.getD().getItems().size() == 0) {
                                    // Stepping back means the next load-more requests this same
                                    // page number again.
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
                            // A failure on the first page shows the empty state.
                            setEmpty();
                        }
                    }
                });
    }

    /**
     * Shows the results panel, hides history, stores the keyword and restarts paging from page 1.
     * Both the keyboard path (through onFuzzySearch) and chip taps call it.
     */
    public void searchFor(String name) {
        ll_search_goods.setVisibility(View.VISIBLE);
        ll_show_search_history.setVisibility(View.GONE);
        this.key = name;
        page = 1;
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
    public void initEvent() {
        // PtrDefaultHandler2 handles both directions, and both share page with getSearchOrders.
        mSwipeRefresh.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page is raised before the request, and getSearchOrders' handlers step it
                // back on an empty page or an error.
                page++;
                getSearchOrders();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getSearchOrders();
            }
        });

    }

    @Override
    public void onClick(View view) {
        // The left button only dismisses. The right button clears the history database and
        // rebuilds the now-empty chip panel.
        CommDialog.newInstance(this)
                .setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void leftClick() {
                    }

                    @Override
                    public void rightClick() {
                        //从数据库删除历史数据
                        HnSearchOtherHistoryHelper.getInstance().clearDataBase();
                        setSearchHistory();
                    }
                }).setTitle(getString(R.string.search_history)).setContent(getString(R.string.sure_clear_search_history_record)).show();
    }
}
