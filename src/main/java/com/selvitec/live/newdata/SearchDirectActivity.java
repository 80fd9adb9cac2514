/*
 * Searches live anchors by keyword, optionally narrowed by the "type" and "category_id" extras,
 * and shows paged results in a pull-to-refresh list. A keyword comes from the keyboard search
 * action or from a history chip; both end in searchFor, which resets to page 1 and calls
 * getSearchDirect, and pull-down and pull-up set page before calling it as well. Touching the
 * input swaps the results for the stored history. Joining a live room or a replay needs a stored
 * token; without one, a login screen opens with a tag, and the EventBus event carrying that tag
 * later resumes the join with the saved id.
 */
package com.selvitec.live.newdata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.hn.library.http.RequestParam;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.CommDialog;
import com.hn.library.view.HnEditText;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.Listener.HomeJoinLiveHomeListener;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnLoginActivity;
import com.selvitec.live.adapter.SearchDirectAdapter;
import com.selvitec.live.db.HnSearchOtherHistoryHelper;
import com.selvitec.live.eventbus.StartLoginTypeEvent;
import com.selvitec.live.model.HnHomeLiveModel;
import com.selvitec.livelibrary.util.HnLiveSwitchDataUitl;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchDirectActivity extends BaseActivity implements View.OnClickListener, HomeJoinLiveHomeListener {
    @BindView(R.id.mEdSearch)
    HnEditText mEdSearch;
    @BindView(R.id.mTvSearch)
    TextView mTvSearch;
    @BindView(R.id.fl_search_shop)
    FlexboxLayout fl_search_shop;
    @BindView(R.id.ll_search_goods)
    LinearLayout ll_search_goods;
    @BindView(R.id.ll_show_search_history)
    LinearLayout ll_show_search_history;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    @BindView(R.id.mRecycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefresh)
    PtrClassicFrameLayout mSwipeRefresh;
    private SearchDirectAdapter mAdapter;
    private List<HnHomeLiveModel.DirectBean.ItemsBean> mData = new ArrayList<>();
    /**
     * Keyword of the current search; set only by searchFor and sent as keyword when it is not
     * empty.
     */
    private String key;
    private String mSearchContent;
    /**
     * Page of the request in flight or last loaded; at 1 a reply replaces mData, and higher pages
     * append to it.
     */
    private int page = 1;
    /**
     * Filter mode from the intent; category, follow, city and hot each add their own parameters,
     * and null or any other value sends no type.
     */
    private String type;
    private String category_id;
    /**
     * Anchor user id from the last joinLive or lookDirectBack call, kept so the join can resume
     * after login.
     */
    private String id;


    @Override
    public int getContentViewId() {
        return R.layout.activity_search_direct;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        type = getIntent().getStringExtra("type");
        category_id = getIntent().getStringExtra("category_id");
        // Registered here and unregistered in onDestroy, so loginEvent receives login results for
        // as long as the activity lives.
        EventBus.getDefault().register(this);
        ImageView mIvBack = (ImageView) findViewById(R.id.mIvBack);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mAdapter = new SearchDirectAdapter(this, this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        ImageView img_delete = (ImageView) findViewById(R.id.img_delete);
        // img_delete is the only view given this activity as its click listener, so onClick needs
        // no id check.
        img_delete.setOnClickListener(this);

        initEvent();
        // Focuses the search box and asks for the keyboard as soon as the screen opens.
        showSoftInputFromWindow(this, mEdSearch);
    }

    /**
     * 让输入框获取焦点并弹起键盘
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE makes the window show the keyboard when it gains focus,
        // instead of relying on requestFocus alone.
        activity.getWindow().
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void getInitData() {
        setSearchHistory();
        // Tapping this view closes the screen; a search starts only from the keyboard action or a
        // history chip.
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mEdSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returns false so the touch still reaches the EditText and moves the cursor,
                // while the history view is rebuilt and shown.
                showHistoryData();
                return false;
            }
        });

        mEdSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; other actions return false so the default
                // handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    mSearchContent = mEdSearch.getText().toString().trim();
                    //点击搜索保存搜索历史记录
                    HnSearchOtherHistoryHelper.getInstance().insert(mSearchContent);

                    // Hides the keyboard before searching so the results list is visible.
                    InputMethodManager imm = (InputMethodManager) mEdSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    onFuzzySearch(mSearchContent, true);

                    return true;
                }
                return false;
            }
        });
    }

    //模糊查询
    private void onFuzzySearch(String lastKey, boolean isClick) {

        // For an empty keyword nothing is requested; a toast appears only when the user pressed
        // search (isClick).
        if (TextUtils.isEmpty(lastKey)) {
            if (isClick)
                HnToastUtils.showCenterToast("请输入搜索内容");
            return;
        }
        searchFor(lastKey);
    }

    public void setSearchHistory() {
        final ArrayList<String> historyLists = HnSearchOtherHistoryHelper.getInstance().getHistoryLists();
        // Removing all chips first keeps repeated calls from stacking duplicates; for example, 3
        // stored entries give exactly 3 chips each time.
        fl_search_shop.removeAllViews();
        for (int i = 0; i < historyLists.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_tab_history_goods, null);
            final TextView textView1 = (TextView) view.findViewById(R.id.tv_name_goods_history);
            textView1.setText(historyLists.get(i));
            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = textView1.getText().toString().trim();
                    // searchFor resets page to 1 before the request, so a chip search always
                    // starts from the first page.
                    searchFor(name);
                    mEdSearch.setText(name);
                    // Moves the cursor to the end of the inserted text.
                    mEdSearch.setSelection(mEdSearch.getText().length());
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    Objects.requireNonNull(imm).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            });
            fl_search_shop.addView(view);
        }
    }

    public void showHistoryData() {
        setSearchHistory();
        ll_search_goods.setVisibility(View.GONE);
        ll_show_search_history.setVisibility(View.VISIBLE);
    }

    /**
     * 搜索
     */
    private void getSearchDirect() {
        RequestParam params = new RequestParam();
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("category")) {
                params.put("category_id", category_id);
                params.put("type", "category");
            } else if (type.equals("follow")) {
                params.put("type", "follow");
                // The user id is read from the UID preference and is empty if none is stored.
                params.put("user_id", HnPrefUtils.getString("UID", ""));
            } else if (type.equals("city")) {
                params.put("type", "city");
                // City and province come from the location kept on HnMainActivity; missing values
                // are sent as empty strings, so both keys are always present.
                String city = HnMainActivity.mLocEntity.getmCity();
                String province = HnMainActivity.mLocEntity.getmProvince();
                if (!TextUtils.isEmpty(city)) {
                    params.put("city_name", city);
                } else {
                    params.put("city_name", "");
                }
                if (!TextUtils.isEmpty(province)) {
                    params.put("pro_name", province);
                } else {
                    params.put("pro_name", "");
                }
            } else if (type.equals("hot")) {
                params.put("type", "hot");
            }
        }

        if (!TextUtils.isEmpty(key)) {
            params.put("keyword", key);
        }
        // Pages are 10 items long. page starts at 1 and is set by searchFor, refresh and
        // load-more.
        params.put("pagesize", "10");
        params.put("page", String.valueOf(page));
        // Captures the page this request asked for, since a refresh or another load-more may
        // change page before the reply arrives.
        final int reqPage = page;
        HnHttpUtils.getRequest("/live/live/anchorList", params, "直播搜索",
                new HnResponseHandler<HnHomeLiveModel>(HnHomeLiveModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        mSwipeRefresh.refreshComplete();
                        // An empty first page shows the empty state; an empty later page appends
                        // nothing.
                        if (model.getD().getData().size() == 0 && page == 1) {
                            setEmpty();
                        } else {
                            // A non-empty reply lifts the empty state left by an earlier search.
                            if (mHnLoadingLayout.getStatus() == HnLoadingLayout.EMPTY) {
                                mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                            }
                            if (page == 1) {
                                mData.clear();
                            }
                            mData.addAll(model.getD().getData());
                            // Passes the same mData list each time, which now holds every page
                            // loaded so far.
                            mAdapter.setNewData(mData);
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToastUtils.showToastShort(msg);
                        mSwipeRefresh.refreshComplete();
                        // Rolls back a failed load-more so the next pull asks for the same page.
                        // If page 3 fails while page is still 3, page becomes 2 and the next pull
                        // requests 3 again. If a refresh has already set page to 1, reqPage 3
                        // differs from page and page stays 1.
                        if (reqPage > 1 && reqPage == page) {
                            page--;
                        }
                        setEmpty();
                    }
                });
    }

    public void searchFor(String name) {
        // Switches from the history view to the results view before requesting.
        ll_search_goods.setVisibility(View.VISIBLE);
        ll_show_search_history.setVisibility(View.GONE);
        key = name;
        page = 1;
        getSearchDirect();
    }

    private void setEmpty() {
        mHnLoadingLayout.setEmptyText("搜索结果为空");
        mHnLoadingLayout.setEmptyImage(R.drawable.img_search_goods_empty);
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initEvent() {
        // 下拉刷新, 上拉加载更多
        mSwipeRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Asks for the next page; if it fails, hnErr steps page back.
                page = page + 1;
                getSearchDirect();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getSearchDirect();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The right button clears the stored history and rebuilds the chips; the left button has
        // no action here.
        CommDialog.newInstance(this).setClickListen(new CommDialog.TwoSelDialog() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                HnSearchOtherHistoryHelper.getInstance().clearDataBase();
                setSearchHistory();
            }
        }).setTitle(getString(R.string.search_history))
                .setContent(getString(R.string.sure_clear_search_history_record))
                .show();

    }

    @Override
    public void joinLive(String userId, String storeId) {
        id = userId;
        // An empty TOKEN preference counts as logged out; the tag passed to startLogin must match
        // the one tested in loginEvent.
        String token = HnPrefUtils.getString("TOKEN", "");
        if (TextUtils.isEmpty(token)) {
            startLogin("homeJoinSearchRoom");
        } else {
            joinRoom();
        }
    }

    @Override
    public void lookDirectBack(String userId) {
        id = userId;
        String token = HnPrefUtils.getString("TOKEN", "");
        if (TextUtils.isEmpty(token)) {
            startLogin("homeJoinSearchBack");
        } else {
            joinRoomBack();
        }
    }

    //登录
    private void startLogin(String type) {
        Intent intent = new Intent(this, HnLoginActivity.class);
        // loginEvent compares the event type with this tag to decide which join to resume.
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void joinRoomBack() {
        Intent intent = new Intent();
        intent.setClass(this, DirectBackInfoActivity.class);
        intent.putExtra("anchor_user_id", id);
        startActivity(intent);
    }

    private void joinRoom() {
        // Uses the id saved by joinLive or by an earlier call before login.
        HnLiveSwitchDataUitl.joinRoom(this, id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(StartLoginTypeEvent event) {
        // Resumes the action chosen before login, using the saved id; events of any other type are
        // ignored.
        if (event.getType().equals("homeJoinSearchRoom")) {
            joinRoom();
        }
        if (event.getType().equals("homeJoinSearchBack")) {
            joinRoomBack();
        }
    }
}
