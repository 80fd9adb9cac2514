/*
 * Hosts a seller's goods search screen. A keyword comes from the keyboard's search action or from
 * a history chip, and it is broadcast as a SearchSellerGoodsEvent over EventBus. A two-tab
 * ViewPager holds an on-sale fragment (tab 0) and a taken-down fragment (tab 1). The shared bottom
 * buttons (select all, edit, up/down, delete, stick) go to whichever fragment belongs to the
 * selected tab. changeStatus keeps the select-all box and the up/down button in step with the tab.
 * While the search box is touched, the results area is swapped for a history panel.
 */
package com.selvitec.live.newdata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.hn.library.base.BaseActivity;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.HnEditText;
import com.selvitec.live.R;
import com.selvitec.live.adapter.HomeDiscountTimeAdapter;
import com.selvitec.live.db.HnSearchOtherHistoryHelper;
import com.selvitec.live.fragment.SearchSellerGoodsDownFragment2;
import com.selvitec.live.fragment.SearchSellerGoodsFragment2;
import com.selvitec.live.model.bean.SearchSellerGoodsEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SellerSearchGoodsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled in by SellerSearchGoodsActivity_ViewBinding, which requires each of these views to be
     * present in the layout.
     */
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
     * Both fragments are created once in onCreateNew and stay referenced for the activity's life.
     * Every dispatch tests tab position 0 against 1, so the order in fragmentList must stay
     * on-sale first, then taken-down.
     */
    private SearchSellerGoodsFragment2 onSaleGoodsFragment;
    private SearchSellerGoodsDownFragment2 sellerDownGoodsFragment;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    private CheckBox mManageAllGoods;
    private TextView mDownGoods;
    private ImageView iv_goods_up;

    @Override
    public int getContentViewId() {
        return R.layout.activity_seller_search_goods;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy. Registering succeeds because this class
        // declares an @Subscribe method.
        EventBus.getDefault().register(this);
        setShowTitleBar(false);
        ImageView mIvBack = (ImageView) findViewById(R.id.mIvBack);
        iv_goods_up = (ImageView) findViewById(R.id.iv_goods_up);
        mManageAllGoods = findViewById(R.id.cb_manage_all_goods);
        mDownGoods = findViewById(R.id.tv_down_goods);
        LinearLayout ll_edit_goods = (LinearLayout) findViewById(R.id.ll_edit_goods);
        LinearLayout ll_up_goods = (LinearLayout) findViewById(R.id.ll_up_goods);
        LinearLayout ll_delete_goods = (LinearLayout) findViewById(R.id.ll_delete_goods);
        LinearLayout ll_stick_goods = (LinearLayout) findViewById(R.id.ll_stick_goods);

        mManageAllGoods.setOnClickListener(this);
        ll_edit_goods.setOnClickListener(this);
        ll_up_goods.setOnClickListener(this);
        ll_delete_goods.setOnClickListener(this);
        ll_stick_goods.setOnClickListener(this);

        ll_edit_goods.setOnClickListener(this);
        mIvBack.setOnClickListener(this);

        mTabLayout = (TabLayout) findViewById(R.id.tab_purchase);
        mViewPager = (ViewPager) findViewById(R.id.vp_purchase);

        List<Fragment> fragmentList = new ArrayList<>();

        onSaleGoodsFragment = SearchSellerGoodsFragment2.newInstance("1");
        sellerDownGoodsFragment = SearchSellerGoodsDownFragment2.newInstance("2");

        fragmentList.add(onSaleGoodsFragment);
        fragmentList.add(sellerDownGoodsFragment);

        // The adapter's page order is the order of fragmentList, so page 0 is onSaleGoodsFragment
        // and page 1 is sellerDownGoodsFragment.
        HomeDiscountTimeAdapter fragmentPagerAdapter = new HomeDiscountTimeAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(fragmentPagerAdapter);
        // Builds one tab per adapter page. The getTabAt(0) and getTabAt(1) calls below depend on
        // this running first.
        mTabLayout.setupWithViewPager(mViewPager);
        // With only two pages, a limit of 1 keeps both fragments within range, so either one can
        // be called from onClick whichever tab is showing.
        mViewPager.setOffscreenPageLimit(1);

        TabLayout.Tab tab = mTabLayout.getTabAt(0);
        tab.setCustomView(getTabView("出售中"));
        TabLayout.Tab tab2 = mTabLayout.getTabAt(1);
        tab2.setCustomView(getTabView("已下架"));

        // The listener is added after the tabs exist and tab 0 is already selected, so it does not
        // run for the initial selection. getTabView styles that first tab up front instead.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                View view_line_type = view.findViewById(R.id.view_line_type);
                TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
                view_line_type.setVisibility(View.VISIBLE);
                tv_tab_name.setTextColor(getResources().getColor(R.color.color_blue11));
                // Updates the select-all box and the shared up/down button to match the newly
                // shown fragment.
                if (tab.getPosition() == 0) {
                    changeStatus(0);
                } else {
                    changeStatus(1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverses the selected styling: hides the underline and greys the label.
                View view = tab.getCustomView();
                View view_line_type = view.findViewById(R.id.view_line_type);
                TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
                view_line_type.setVisibility(View.INVISIBLE);
                tv_tab_name.setTextColor(getResources().getColor(R.color.color_text_gray3));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Inflates one custom tab view and sizes its underline to exactly the label text's width.
     */
    private View getTabView(String name) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab_goods, null);
        TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
        View view_line_type = view.findViewById(R.id.view_line_type);
        tv_tab_name.setText(name);
        // MeasureSpec value 0 is UNSPECIFIED, so the label measures at its natural width. A 120px
        // label therefore gets a 120px underline.
        tv_tab_name.measure(0, 0);
        int width = tv_tab_name.getMeasuredWidth();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_line_type.getLayoutParams();
        layoutParams.width = width;
        view_line_type.setLayoutParams(layoutParams);
        // Only the label passed for tab 0 gets the selected colour and visible underline, because
        // that tab starts selected and the selection listener never fires for it.
        if ("出售中".equals(name)) {
            tv_tab_name.setTextColor(getResources().getColor(R.color.color_blue11));
            view_line_type.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Only unchecks the box. Fragments' own selections are not touched here.
     */
    public void resumeStatus() {
        mManageAllGoods.setChecked(false);
    }

    /**
     * Clears select-all and then re-checks it when the target fragment's isAllSelected() returns true.
     * It also swaps the shared action button between "下架" (take down) on tab 0 and "上架" (put up)
     * on tab 1, to match what onClick calls.
     */
    private void changeStatus(int position) {
        // Unchecks first so the box shows as checked only when the fragment now in view reports
        // every item selected.
        if (mManageAllGoods != null)
            mManageAllGoods.setChecked(false);

        // For example, switching to tab 1 with all taken-down items selected leaves the box
        // checked and labels the button "上架".
        if (position == 0) {
            if (onSaleGoodsFragment.isAllSelected())
                mManageAllGoods.setChecked(true);
            mDownGoods.setText("下架");
            iv_goods_up.setImageDrawable(this.getResources().getDrawable(R.drawable.img_goods_down2));
        } else {
            if (sellerDownGoodsFragment.isAllSelected())
                mManageAllGoods.setChecked(true);
            mDownGoods.setText("上架");
            iv_goods_up.setImageDrawable(this.getResources().getDrawable(R.drawable.img_goods_up));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void getInitData() {
        // Fills the history chips once at start. showHistoryData refreshes them on every touch of
        // the search box.
        setSearchHistory();
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SellerSearchGoodsActivity.this.finish();
            }
        });
        // Returning false lets the EditText still handle the touch, so focus, cursor and keyboard
        // behave normally while the history panel appears.
        mEdSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showHistoryData();
                return false;
            }
        });
        // Only the IME search action is handled. Other actions return false and keep their default
        // behaviour.
        mEdSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;

                // 点击搜索按钮
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Returning true marks the search action as consumed.
                    flag = true;
                    // 获取搜索内容，去空格
                    mSearchContent = mEdSearch.getText().toString().trim();

                    /* 将搜索内容插入到搜索历史表 */
                    HnSearchOtherHistoryHelper.getInstance().insert(mSearchContent);

                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) mEdSearch.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    // 执行搜索
                    onFuzzySearch(mSearchContent, true);
                }

                return flag;
            }
        });
    }


    /**
     * 模糊查询
     *
     * @param lastKey 查询的关键字
     * @param isClick true 为点击查询
     */
    private void onFuzzySearch(String lastKey, boolean isClick) {
        // Nothing is broadcast for an empty keyword. The prompt toast appears only for an explicit
        // click.
        if (TextUtils.isEmpty(lastKey)) {
            if (isClick)
                HnToastUtils.showCenterToast("请输入搜索内容");
        } else {
            searchFor(lastKey);
        }
    }

    /**
     * Last trimmed keyword submitted from the keyboard.
     */
    private String mSearchContent;

    @Override
    public void onClick(View v) {
        // Each bulk-action case picks the fragment from getSelectedTabPosition(), 0 for on-sale
        // and 1 for taken-down.
        switch (v.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.cb_manage_all_goods:
                // CheckBox toggles its state before the click listener runs, so isChecked() here
                // is the new state the user just chose.
                if (mManageAllGoods.isChecked()) {
                    if (mTabLayout.getSelectedTabPosition() == 0) {
                        onSaleGoodsFragment.selectedAllGoods(true);
                    } else {
                        sellerDownGoodsFragment.selectedAllGoods(true);
                    }
                } else {
                    if (mTabLayout.getSelectedTabPosition() == 0) {
                        onSaleGoodsFragment.selectedAllGoods(false);
                    } else {
                        sellerDownGoodsFragment.selectedAllGoods(false);
                    }
                }
                break;

            case R.id.ll_edit_goods:
                if (mTabLayout.getSelectedTabPosition() == 0) {
                    onSaleGoodsFragment.editGoods();
                } else {
                    sellerDownGoodsFragment.editGoods();
                }
                break;
            // One button serves both tabs. On tab 0 it takes goods down, and on tab 1 it puts them
            // up, matching the label changeStatus sets.
            case R.id.ll_up_goods:
                if (mTabLayout.getSelectedTabPosition() == 0) {
                    onSaleGoodsFragment.downGoods();
                } else {
                    sellerDownGoodsFragment.upGoods();
                }
                break;
            case R.id.ll_delete_goods:
                if (mTabLayout.getSelectedTabPosition() == 0) {
                    onSaleGoodsFragment.deleteGoods();
                } else {
                    sellerDownGoodsFragment.deleteGoods();
                }
                break;
            case R.id.ll_stick_goods:
                if (mTabLayout.getSelectedTabPosition() == 0) {
                    onSaleGoodsFragment.stickGoods();
                } else {
                    sellerDownGoodsFragment.stickGoods();
                }
                break;
        }
    }

    public void showHistoryData() {
        setSearchHistory();
        // INVISIBLE keeps the results area's space while history shows. searchFor hides
        // history with GONE instead.
        ll_search_goods.setVisibility(View.INVISIBLE);
        ll_show_search_history.setVisibility(View.VISIBLE);
    }

    public void setSearchHistory() {
        // Rebuilds the chip list from the history store. removeAllViews first keeps repeated calls
        // from stacking duplicate chips.
        ArrayList<String> historyLists = HnSearchOtherHistoryHelper.getInstance().getHistoryLists();
        fl_search_shop.removeAllViews();
        for (int i = 0; i < historyLists.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_tab_history_goods, null);
            final TextView textView1 = (TextView) view.findViewById(R.id.tv_name_goods_history);
            textView1.setText(historyLists.get(i));
            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Searches with the chip's trimmed text, copies it into the box with the
                    // cursor at the end, then hides the keyboard. setText alone triggers no
                    // search, because only the IME action does.
                    String name = textView1.getText().toString().trim();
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

    /**
     * Shows results, drops the history panel with GONE, and hands the keyword to whatever
     * subscribes to SearchSellerGoodsEvent.
     */
    public void searchFor(String name) {
        ll_search_goods.setVisibility(View.VISIBLE);
        ll_show_search_history.setVisibility(View.GONE);
        EventBus.getDefault().post(new SearchSellerGoodsEvent(name));
    }

    public void setSaleCount(int currNum) {

    }

    public void changeSaleCount(int currNum, int changeNum) {
    }

    public void changeDownCount(int currNum, int changeNum) {
    }

    public void setSaleDownCount(int count) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreateNew so EventBus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread per ThreadMode.MAIN. Its presence is what lets register(this)
     * succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchSellerGoodsEvent event) {
    }
}
