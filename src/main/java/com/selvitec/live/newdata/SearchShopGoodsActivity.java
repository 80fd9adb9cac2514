/*
 * Lets a user search one store's goods by keyword, switching between a search-history tag panel
 * and a two-column results grid. A keyword from the keyboard's search action or from a tapped
 * history tag goes through searchFor, which resets page to 1 and calls getSearchGoods. That
 * request's callback fills mData, the list behind the adapter, and pull-to-refresh and load-more
 * reuse the same request after adjusting page. key, page and mData are the state these paths
 * share, and touching the input brings the history panel back. A like toggle from the adapter
 * calls a separate endpoint and patches one row in place.
 */
package com.selvitec.live.newdata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.CommDialog;
import com.hn.library.view.HnEditText;
import com.hn.library.view.SearchGoodsDecoration;
import com.selvitec.live.R;
import com.selvitec.live.adapter.SearchShopGoodsAdapter;
import com.selvitec.live.db.HnSearchOtherHistoryHelper;
import com.live.shoplib.other.ScreenUtils;
import com.live.shoplib.bean.SearchShopGoodsModel;
import com.live.shoplib.bean.StoreGoodsThumbEvent;
import com.live.shoplib.ui.frag.StoreGoodsThumbListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class SearchShopGoodsActivity extends BaseActivity implements View.OnClickListener, StoreGoodsThumbListener {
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

    /**
     * Handed to the adapter at creation and changed in place by the request callbacks; the
     * positions that setDirectBackThumb receives index into this list.
     */
    private List<SearchShopGoodsModel.DEntity.SearchShopGoodsDEntity> mData = new ArrayList<>();
    private SearchShopGoodsAdapter mSearchShopGoodsAdapter;

    /**
     * Trimmed text from the last keyboard search; a tap on a history tag searches without updating
     * it.
     */
    private String mSearchContent;
    /**
     * Keyword sent as sKey with every page request, including refresh and load-more; only
     * searchFor sets it, so it is null before the first search.
     */
    private String key;
    /**
     * 1-based number of the page last requested; raised before a load-more and stepped back when
     * that page comes back empty or fails.
     */
    private int page = 1;
    /**
     * Sent as the id parameter of every search; null if the launching intent lacks a "store_id"
     * extra.
     */
    private String store_id;

    @Override
    public int getContentViewId() {
        return R.layout.activity_search_shop_goods;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        ImageView mIvBack = (ImageView) findViewById(R.id.mIvBack);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchShopGoodsActivity.this.finish();
            }
        });

        store_id = getIntent().getStringExtra("store_id");

        // Two columns, with a 3dp gap converted to pixels for the item decoration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mSearchShopGoodsAdapter = new SearchShopGoodsAdapter(mData, this, this);
        mRecyclerView.addItemDecoration(new SearchGoodsDecoration(ScreenUtils.dp2px(this, 3)));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mSearchShopGoodsAdapter);


        // The delete icon is routed to this activity's onClick, which asks for confirmation before
        // clearing the stored history.
        ImageView img_delete = (ImageView) findViewById(R.id.img_delete);
        img_delete.setOnClickListener(this);
        initEvent();
        // Focuses the input and asks for the keyboard to be shown as soon as the screen opens.
        showSoftInputFromWindow(this, mEdSearch);
    }

    /**
     * Makes the field focusable, including by touch, gives it focus, and sets the window's soft
     * input mode to always visible.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void getInitData() {
        // Fills the tags once at start; showHistoryData refills them each time the input is
        // touched.
        setSearchHistory();
        // The label beside the input closes the screen rather than starting a search.
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mEdSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false passes the touch on to the edit text, so focus and cursor
                // placement still work while the history panel is shown.
                showHistoryData();
                return false;
            }
        });

        mEdSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; any other action returns false and
                // keeps its default behavior.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索
                    mSearchContent = mEdSearch.getText().toString().trim();
                    // The text is saved to history before onFuzzySearch checks whether it is
                    // empty.
                    HnSearchOtherHistoryHelper.getInstance().insert(mSearchContent);
                    InputMethodManager imm = (InputMethodManager) mEdSearch.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Uses the window token of whichever view currently has focus.
                    imm.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // isClick true means an empty entry gets a prompt toast instead of a request.
                    onFuzzySearch(mSearchContent, true);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * @param lastKey 模糊搜索
     */
    private void onFuzzySearch(String lastKey, boolean isClick) {

        // TextUtils.isEmpty treats null and "" the same. With isClick false, an empty key is
        // dropped without any message. A non-empty key starts a fresh search from page 1.
        if (TextUtils.isEmpty(lastKey)) {
            if (isClick)
                HnToastUtils.showCenterToast("请输入搜索内容");
        } else {
            searchFor(lastKey);
        }
    }

    /**
     * 设置搜索历史
     */
    public void setSearchHistory() {
        // Removing all views first rebuilds the row from scratch, so repeated calls do not
        // duplicate tags.
        ArrayList<String> historyLists = HnSearchOtherHistoryHelper.getInstance().getHistoryLists();
        fl_search_shop.removeAllViews();
        for (int i = 0; i < historyLists.size(); i++) {
            // Inflates one tag per stored entry, in the order the helper returns them.
            View view = getLayoutInflater().inflate(R.layout.item_tab_history_goods, null);
            TextView textView1 = (TextView) view.findViewById(R.id.tv_name_goods_history);
            textView1.setText(historyLists.get(i));
            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag's own text is the keyword: it runs the search, is copied into the
                    // input with the cursor at the end, and then the keyboard is hidden through
                    // the decor view's window token.
                    String name = textView1.getText().toString().trim();
                    searchFor(name);
                    mEdSearch.setText(name);
                    mEdSearch.setSelection(mEdSearch.getText().length());
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Throws at once if the input method service is unavailable.
                    Objects.requireNonNull(imm).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            });
            fl_search_shop.addView(view);
        }
    }


    /**
     * Refreshes the tags, then swaps visibility so the history panel replaces the result list.
     */
    public void showHistoryData() {
        setSearchHistory();
        ll_search_goods.setVisibility(View.GONE);
        ll_show_search_history.setVisibility(View.VISIBLE);
    }


    /**
     * Fetches one page for store_id and key using the current value of page. Callers set page
     * first, and the callbacks reconcile page, mData and the loading layout with the response.
     */
    private void getSearchGoods() {
        RequestParam params = new RequestParam();
        params.put("id", store_id);
        // With an empty key, no keyword parameter is sent at all.
        if (!TextUtils.isEmpty(key)) {
            params.put("sKey", key);
        }
        params.put("page", String.valueOf(page));
        HnHttpUtils.getRequest("/shop/home/shopSos", params, "云仓搜索", new HnResponseHandler<SearchShopGoodsModel>(SearchShopGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Stops whichever indicator, refresh or load-more, started this request.
                mSwipeRefresh.refreshComplete();
                // An empty first page shows the empty state and leaves mData untouched, so its old
                // rows remain in the list.
                if (model.getD().getItems().size() == 0 && page == 1) {
                    setEmpty();
                } else {
                    // Clears an empty state left by an earlier search once rows arrive.
                    if (mHnLoadingLayout.getStatus() == HnLoadingLayout.EMPTY) {
                        mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                    }
                    // Page 1 replaces the list and later pages append: for example, 10 items on
                    // page 1 and then 6 on page 2 leave 16 rows.
                    if (page == 1) {
                        mData.clear();
                    }
                    mData.addAll(model.getD().getItems());
                    mSearchShopGoodsAdapter.setNewData(mData);
                    // An empty later page steps page back, so the next load-more asks for that
                    // page again: if page 3 returns nothing, page drops to 2 and the next pull
                    // requests 3.
                    if (model.getD().getItems().size() == 0) {
                        page--;
                    }
                    if (mSearchShopGoodsAdapter != null) {
                        mSearchShopGoodsAdapter.notifyDataSetChanged();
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
                    // An error on the first page shows the empty state.
                    setEmpty();
                }
            }
        });
    }

    /**
     * 搜索商品
     */
    public void searchFor(String name) {
        // Shows results, hides history and restarts paging, so the new keyword's first page
        // replaces earlier results.
        ll_search_goods.setVisibility(View.VISIBLE);
        ll_show_search_history.setVisibility(View.GONE);
        key = name;
        page = 1;
        getSearchGoods();
    }

    private void setEmpty() {
        // Used both for an empty first page and for an error on the first page.
        mHnLoadingLayout.setEmptyText("搜索结果为空");
        mHnLoadingLayout.setEmptyImage(R.drawable.img_search_goods_empty);
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void initEvent() {
        // Pulling down refetches page 1 with the current key. Pulling up advances page before
        // fetching and relies on getSearchGoods to step it back when nothing comes.
        mSwipeRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                page += 1;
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
        // Only the delete icon registers this listener. In the dialog, the left choice does
        // nothing and the right choice clears the stored history and rebuilds the tag row.
        CommDialog.newInstance(this)
                .setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        HnSearchOtherHistoryHelper.getInstance().clearDataBase();
                        setSearchHistory();
                    }
                })
                .setTitle(getString(R.string.search_history))
                .setContent(getString(R.string.sure_clear_search_history_record))
                .show();
    }

    @Override
    public void setDirectBackThumb(String id, int position, boolean isThumb) {
        // The adapter calls this to like or unlike one goods item, and the same endpoint is hit
        // either way. Only a response code of 0 updates the row at position and posts
        // StoreGoodsThumbEvent(1) on EventBus for any subscribers.
        RequestParam param = new RequestParam();
        param.put("goods_id", id);
        HnHttpUtils.getRequest("/shop/Fabulous/goodsFabulous", param, TAG, new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    EventBus.getDefault().post(new StoreGoodsThumbEvent(1));
                    // A like sets is_fabulous to 1 and raises the count parsed from its string; an
                    // unlike sets 2 and lowers it. For example, "7" becomes "8" on a like and "6"
                    // on an unlike.
                    if (isThumb) {
                        HnToastUtils.showToastShort("点赞成功");
                        mData.get(position).setIs_fabulous(1);
                        mData.get(position).setGoods_fabulous(String.valueOf(Integer.parseInt(mData.get(position).getGoods_fabulous()) + 1));
                        // Passes "changeThumb" as a payload to onBindViewHolder, so the adapter
                        // can redraw just that part of the cell.
                        mSearchShopGoodsAdapter.notifyItemChanged(position, "changeThumb");
                    } else {
                        mData.get(position).setGoods_fabulous(String.valueOf(Integer.parseInt(mData.get(position).getGoods_fabulous()) - 1));
                        HnToastUtils.showToastShort("取消点赞成功");
                        mData.get(position).setIs_fabulous(2);
                        mSearchShopGoodsAdapter.notifyItemChanged(position, "changeThumb");
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // On failure, only the message is shown; the row keeps its previous like state.
                HnToastUtils.showToastShort(msg);
            }
        });
    }
}
