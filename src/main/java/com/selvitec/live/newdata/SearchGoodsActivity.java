/*
 * Searches goods and shows the result as a paged two-column grid, with tappable chips of past
 * search terms shown until a search runs, and lets each result be put on or taken off the shelf. A
 * search starts from the keyboard's search key or a chip. Both go through searchFor, which sets
 * key, resets page to 1 and calls getSearchGoods. Refresh and load-more change page and call it
 * again. Results gather in mData, the list the adapter was built with. The isShowUserGoods extra
 * picks which endpoints and which keyword parameter every request uses.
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
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.CommDialog;
import com.hn.library.view.HnEditText;
import com.hn.library.view.SearchExhibitGoodsDecoration;
import com.selvitec.live.Listener.SellerExhibitGoodsListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.SearchExhibitGoodsAdapter;
import com.selvitec.live.db.HnSearchOtherHistoryHelper;
import com.selvitec.live.eventbus.RefreshGoodsStatusEvent;
import com.selvitec.live.model.ExhibitEditGoodsModel;
import com.selvitec.live.model.ExhibitTypeGoods;
import com.live.shoplib.other.ScreenUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the click listener only for the clear-history icon, and as the adapter's listener for
 * shelf changes.
 */
public class SearchGoodsActivity extends BaseActivity implements View.OnClickListener, SellerExhibitGoodsListener {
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
    private SearchExhibitGoodsAdapter mHomeSearchGoodsAdapter;
    /**
     * Read once from the intent. True selects the relative user-goods paths and the sKey
     * parameter. False selects the absolute supplier URLs and the name parameter.
     */
    private boolean isShowUserGoods;

    @BindView(R.id.mTvSearch)
    TextView mTvSearch;
    @BindView(R.id.mEdSearch)
    HnEditText mEdSearch;
    /**
     * The term of the current result list, reused by refresh and load-more so they keep the same
     * query.
     */
    private String key;
    /**
     * The 1-based page last requested. When it is 1, the next success replaces mData instead of
     * appending to it.
     */
    private int page = 1;
    /**
     * The adapter was built with this list, so positions it reports back index into it.
     */
    private List<ExhibitTypeGoods.DEntity.GoodsEntity> mData = new ArrayList<>();
    private String mSearchContent;

    @Override
    public int getContentViewId() {
        return R.layout.activity_search_goods;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        isShowUserGoods = getIntent().getBooleanExtra("isShowUserGoods", false);
        ImageView mIvBack = findViewById(R.id.mIvBack);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter takes isShowUserGoods, so the extra has to be read before this line.
        mHomeSearchGoodsAdapter = new SearchExhibitGoodsAdapter(mData, this, this, isShowUserGoods);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Spaces the grid cells 5 dp apart, converted to pixels for the screen density.
        mRecyclerView.addItemDecoration(new SearchExhibitGoodsDecoration(ScreenUtils.dp2px(this, 5.0F)));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mHomeSearchGoodsAdapter);
        ImageView img_delete = findViewById(R.id.img_delete);
        // The delete icon is the only view wired to this activity's onClick, which asks before
        // clearing the history.
        img_delete.setOnClickListener(this);
        initEvent();
        showSoftInputFromWindow(this, mEdSearch);
    }


    /**
     * 显示软键盘
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Focus is requested first so the keyboard targets this field. ALWAYS_VISIBLE then asks
        // the window to show the keyboard, so typing can start as soon as the screen opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void getInitData() {
        // Chips are filled before any search, so the history panel has content on first display.
        setSearchHistory();
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This text closes the screen rather than searching. Searching happens only
                // through the keyboard's search key or a chip.
                finish();
            }
        });

        mEdSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showHistoryData();
                // Returning false lets the field still handle the touch itself, placing the
                // cursor, while the history panel comes back into view.
                return false;
            }
        });

        mEdSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled, and returning true consumes it. Any other action
                // returns false so its default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSearchContent = mEdSearch.getText().toString().trim();
                    HnSearchOtherHistoryHelper.getInstance().insert(mSearchContent);
                    InputMethodManager imm = (InputMethodManager) mEdSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    onFuzzySearch(mSearchContent);
                    return true;
                }
                return false;
            }
        });
    }

    private void onFuzzySearch(String lastKey) {
        // The term was trimmed, so input of only spaces also ends here, with a centered toast
        // asking for input.
        if (TextUtils.isEmpty(lastKey)) {
            HnToastUtils.showCenterToast("请输入搜索内容");
        } else {
            searchFor(lastKey);
        }
    }


    public void setSearchHistory() {
        final ArrayList<String> historyLists = HnSearchOtherHistoryHelper.getInstance().getHistoryLists();
        // Clearing first means each call rebuilds the chips from stored history instead of adding
        // duplicates. With no history, the area stays empty.
        fl_search_shop.removeAllViews();
        for (int i = 0; i < historyLists.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_tab_history_goods, null);
            final TextView textView = view.findViewById(R.id.tv_name_goods_history);
            textView.setText(historyLists.get(i));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chip's own text becomes the term, so a tap reruns that exact search and
                    // copies it into the box with the cursor at the end.
                    String name = textView.getText().toString().trim();
                    searchFor(name);
                    mEdSearch.setText(name);
                    mEdSearch.setSelection(mEdSearch.getText().length());
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Uses the window's decor view token, which exists whichever view holds focus.
                    Objects.requireNonNull(imm).hideSoftInputFromWindow(SearchGoodsActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                }
            });
            fl_search_shop.addView(view);
        }

    }


    public void showHistoryData() {
        // Reloads the chips so terms saved since the last display appear, then swaps the results
        // panel for the history panel.
        setSearchHistory();
        ll_search_goods.setVisibility(View.GONE);
        ll_show_search_history.setVisibility(View.VISIBLE);
    }


    private void getSearchGoods() {
        RequestParams params = new RequestParams();
        String url;
        if (isShowUserGoods) {
            url = "/shop/comgoods/getgoodslist";
        } else {
            url = "https://api.shop-backend.example/v3/shop/Suppliergoods/getGoodsList";
        }
        // With an empty key, no keyword parameter is sent, only the page.
        if (!TextUtils.isEmpty(key)) {
            if (isShowUserGoods) {
                params.put("sKey", key);//搜索关键字
            } else {

                params.put("name", key);//搜索关键字
            }
        }
        params.put("page", String.valueOf(page));

        HnHttpUtils.postRequest(url, params, "搜索商品", new HnResponseHandler<ExhibitTypeGoods>(ExhibitTypeGoods.class) {
            @Override
            public void hnSuccess(String response) {
                // A c of 0 marks success. Any other value leaves the list and the loading layout
                // as they were.
                if (model.getC() == 0) {
                    mSwipeRefresh.refreshComplete();
                    // An empty first page shows the empty state. An empty later page falls through
                    // and appends nothing, so what is shown stays.
                    if (model.getD().getItems().size() == 0 && page == 1) {
                        setEmpty();
                    } else {
                        // leave the empty state once results arrive
                        if (mHnLoadingLayout.getStatus() == HnLoadingLayout.EMPTY) {
                            mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                        }
                        // Page 1 replaces the list. For example, after searching "a" then "b", the
                        // first page of "b" clears the items of "a" before adding its own.
                        if (page == 1)
                            mData.clear();
                        mData.addAll(model.getD().getItems());
                        mHomeSearchGoodsAdapter.setNewData(mData);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
                mSwipeRefresh.refreshComplete();
                // A failed load-more steps page back, for example from 3 to 2, so the next pull
                // raises it to 3 again and retries that page. A failed first page shows the empty
                // state instead.
                if (page > 1) {
                    page--;
                } else {
                    setEmpty();
                }
            }
        });
    }

    public void searchFor(String name) {
        // Showing the results panel and resetting page to 1 makes the next success replace any
        // earlier results.
        ll_search_goods.setVisibility(View.VISIBLE);
        ll_show_search_history.setVisibility(View.GONE);
        key = name;
        page = 1;
        getSearchGoods();

    }

    /**
     * Switches the loading layout to its empty state with a search message and image. The success
     * branch sets it back to SUCCESS when items arrive.
     */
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
        mSwipeRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Advances before requesting; hnErr steps it back if the request fails.
                page++;
                getSearchGoods();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads the first page for the current key, which replaces the list.
                page = 1;
                getSearchGoods();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The left button only dismisses. The right button wipes the stored history and rebuilds
        // the chip area, which is then empty.
        CommDialog.newInstance(this).setClickListen(new CommDialog.TwoSelDialog() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {

                HnSearchOtherHistoryHelper.getInstance().clearDataBase();
                setSearchHistory();
            }
        }).setTitle(getString(R.string.search_history)).setContent(getString(R.string.sure_clear_search_history_record)).show();
    }

    @Override
    public void sellerExhibitGoods(final int goods_id, final boolean upGoods, final int position) {
        RequestParams params = new RequestParams();
        params.put("goods_id", String.valueOf(goods_id));
        String url;
        // Four endpoints: the mode picks the user or supplier set, and upGoods picks shelf or add
        // versus lower.
        if (isShowUserGoods) {
            if (upGoods) {
                url = "/shop/Comgoods/shelf";
            } else {

                url = "/shop/Comgoods/lower";
            }
        } else {
            if (upGoods) {
                url = "https://api.shop-backend.example/v3/shop/Suppliergoods/add";
            } else {
                url = "https://api.shop-backend.example/v3/shop/Suppliergoods/lower";
            }
        }

        HnHttpUtils.postRequest(url, params, "云商中心", new HnResponseHandler<ExhibitEditGoodsModel>(ExhibitEditGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                // On a c of 0 the local item is changed to match without a reload: is_shelf
                // becomes 1 after shelving and 2 after lowering. position must still index the
                // same item in mData.
                if (model.getC() == 0) {
                    if (upGoods) {
                        mData.get(position).setIs_shelf(1);
                        HnToastUtils.showCenterToast("上架成功");
                    } else {
                        mData.get(position).setIs_shelf(2);
                        HnToastUtils.showCenterToast("下架成功");
                    }
                    // Tells any EventBus subscribers that goods status changed. The "changeThumb"
                    // payload then lets the adapter rebind only part of that row.
                    EventBus.getDefault().post(new RefreshGoodsStatusEvent());
                    mHomeSearchGoodsAdapter.notifyItemChanged(position, "changeThumb");
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

}
