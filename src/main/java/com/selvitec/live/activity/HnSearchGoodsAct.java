/*
 * Runs the app's search screen: a keyword typed in the field or picked from a history chip is
 * saved to search history and broadcast over EventBus as a SearchGoodsEvent, which the four result
 * pages in the ViewPager receive. The history panel is rebuilt from HnSearchOtherHistoryHelper
 * when the screen starts, when the field is touched and when history is cleared, and it is hidden
 * once a search runs. Tabs and pages are matched by position, so the fragment list and the
 * search_tabs string array must stay in the same order.
 */
package com.selvitec.live.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.hn.library.base.BaseActivity;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.CommDialog;
import com.hn.library.view.HnEditText;
import com.selvitec.live.LGF.Fragment.SearchZhanHuiFrag;
import com.selvitec.live.R;
import com.selvitec.live.adapter.TabLayoutAdapter;
import com.selvitec.live.db.HnSearchOtherHistoryHelper;
import com.selvitec.live.fragment.search.HnSearchUserFragment;
import com.selvitec.live.fragment.search.SearchGoodsFrag;
import com.selvitec.live.fragment.search.SearchShopFrag;
import com.selvitec.live.model.bean.SearchGoodsEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 首页搜索：搜索历史，搜索后按 商品 / 用户 / 云仓 / 展会 分页显示结果。关键词经 SearchGoodsEvent 发给各页
 */
public class HnSearchGoodsAct extends BaseActivity {

    @BindView(R.id.mTvSearch)
    TextView mTvSearch;
    @BindView(R.id.mEdSearch)
    HnEditText mEdSearch;
    @BindView(R.id.search_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.search_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.ll_show_search_history)
    LinearLayout ll_show_search_history;
    @BindView(R.id.fl_search_shop)
    FlexboxLayout fl_search_shop;

    @Override
    public int getContentViewId() {
        return R.layout.activity_hn_search_goods;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        findViewById(R.id.mIvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Page order here decides which title each tab takes from search_tabs.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(SearchGoodsFrag.newInstance());
        fragments.add(HnSearchUserFragment.newInstance());
        fragments.add(SearchShopFrag.newInstance());
        fragments.add(SearchZhanHuiFrag.newInstance());
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.search_tabs));
        // 各页在创建时订阅 SearchGoodsEvent，全部预先创建才能都收到关键词
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        mViewPager.setAdapter(new TabLayoutAdapter(getSupportFragmentManager(), fragments, titles));
        // Creates one tab per adapter page, titled by the adapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void getInitData() {
        // Fills the history chips once at start, before any touch on the field.
        setSearchHistory();
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(mEdSearch.getText().toString().trim());
            }
        });
        mEdSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(mEdSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        mEdSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setSearchHistory();
                ll_show_search_history.setVisibility(View.VISIBLE);
                // Returns false so the touch still reaches the field for focus and cursor
                // placement; the listener only reopens history.
                return false;
            }
        });
    }

    private void search(String key) {
        // A blank keyword is neither saved nor broadcast.
        if (TextUtils.isEmpty(key)) {
            HnToastUtils.showCenterToast("请输入搜索内容");
            return;
        }
        // Saved before broadcasting, so the next rebuild of the chips includes this keyword.
        HnSearchOtherHistoryHelper.getInstance().insert(key);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the keyboard is hidden only when the service
        // exists.
        if (imm != null) imm.hideSoftInputFromWindow(mEdSearch.getWindowToken(), 0);
        // Hides history so the result pages show; the next touch on the field brings it back.
        ll_show_search_history.setVisibility(View.GONE);
        // Each result page subscribed to EventBus receives the same keyword and runs its own
        // search.
        EventBus.getDefault().post(new SearchGoodsEvent(key));
    }

    private void setSearchHistory() {
        // Clears the old chips first, so repeated calls don't duplicate them.
        fl_search_shop.removeAllViews();
        // Chips follow the helper's list order; an empty history leaves the panel with no chips.
        for (final String name : HnSearchOtherHistoryHelper.getInstance().getHistoryLists()) {
            View view = getLayoutInflater().inflate(R.layout.item_tab_history_goods, null);
            TextView textView = view.findViewById(R.id.tv_name_goods_history);
            textView.setText(name);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts the chip text in the field so it matches what was searched, with the
                    // cursor at its end.
                    mEdSearch.setText(name);
                    mEdSearch.setSelection(name.length());
                    search(name);
                }
            });
            fl_search_shop.addView(view);
        }
    }

    @OnClick(R.id.img_delete)
    public void toClick(View view) {
        // Asks before wiping; leftClick is the cancel side and changes nothing.
        CommDialog.newInstance(this).setClickListen(new CommDialog.TwoSelDialog() {
            @Override
            public void leftClick() {
            }

            @Override
            public void rightClick() {
                // Clears stored history, then rebuilds so the now empty chip area updates at once.
                HnSearchOtherHistoryHelper.getInstance().clearDataBase();
                setSearchHistory();
            }
        }).setTitle(getString(R.string.search_history)).setContent(getString(R.string.sure_clear_search_history_record)).show();
    }
}
