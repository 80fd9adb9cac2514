/*
 * Runs a two-tab goods screen: one tab holds an all-goods list, the other a goods-category list,
 * and both sit in the fl_shop container. onCreateNew registers with EventBus, recovers any
 * fragments already present by tag, and then calls initView, which wires the clicks, sizes both
 * underlines and opens tab 0. A header click restyles both headers and resizes the active
 * underline through changeView. It then calls selectFragment, which hides both fragments and shows
 * or lazily adds the chosen one. An "AddGoodsType" event asks the category fragment to reload, and
 * onDestroy unregisters the EventBus subscription.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.EventBusBean;
import com.selvitec.live.R;
import com.selvitec.live.fragment.AllGoodsFragment;
import com.selvitec.live.fragment.GoodsTypeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商家版
 */

public class ShopGoodsSettingActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_all_goods;
    private TextView tv_goods_type;
    private View view_all_goods_line;
    private View view_goods_type_line;
    /**
     * False while the all-goods tab is active, which matches the selectFragment(0) call at the end
     * of initView. The click handlers test it so that tapping the already active header does
     * nothing.
     */
    private boolean isShowGoodsType;
    /**
     * Stays null until the tab is first shown or the fragment is recovered by tag, and
     * selectFragment uses null to decide between add and show.
     */
    private AllGoodsFragment allGoodsFragment;//全部商品fragment
    private GoodsTypeFragment goodsTypeFragment;//商品分类fragment

    @Override
    public int getContentViewId() {
        return R.layout.activity_shop_goods_setting;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // This registration is paired with the unregister in onDestroy, and it is what lets
        // onEventBusCallBack receive events.
        EventBus.getDefault().register(this);
        FragmentManager fm = getSupportFragmentManager();
        // When the activity is recreated, the FragmentManager restores fragments added earlier.
        // Looking them up by the same tags that selectFragment passes to add keeps a second copy
        // from being stacked in fl_shop.
        allGoodsFragment = (AllGoodsFragment) fm.findFragmentByTag("all_goods");
        goodsTypeFragment = (GoodsTypeFragment) fm.findFragmentByTag("goods_type");
        initView();
    }

    @Override
    public void getInitData() {

    }

    public void initView() {
        setShowTitleBar(false);
        tv_all_goods = (TextView) findViewById(R.id.tv_all_goods);
        tv_goods_type = (TextView) findViewById(R.id.tv_goods_type);
        view_all_goods_line = findViewById(R.id.view_all_goods_line);
        view_goods_type_line = findViewById(R.id.view_goods_type_line);
        ImageView iv_finish = (ImageView) findViewById(R.id.iv_finish);
        ImageView iv_search_seller_goods = (ImageView) findViewById(R.id.iv_search_seller_goods);

        LinearLayout ll_all_goods = (LinearLayout) findViewById(R.id.ll_all_goods);
        LinearLayout ll_goods_type = (LinearLayout) findViewById(R.id.ll_goods_type);

        iv_finish.setOnClickListener(this);
        iv_search_seller_goods.setOnClickListener(this);
        ll_all_goods.setOnClickListener(this);
        ll_goods_type.setOnClickListener(this);


        //设置指示线初始的宽度和位置
        tv_all_goods.measure(0, 0);
        // measure(0, 0) measures the view with an unspecified size, so the result is the label's
        // natural width before layout. The underline is set to exactly that width. The cast
        // assumes the underline sits in a LinearLayout.
        int width = tv_all_goods.getMeasuredWidth();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_all_goods_line.getLayoutParams();
        layoutParams.width = width;
        view_all_goods_line.setLayoutParams(layoutParams);

        tv_goods_type.measure(0, 0);
        int typeWidth = tv_goods_type.getMeasuredWidth();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_goods_type_line.getLayoutParams();
        params.width = typeWidth;
        view_goods_type_line.setLayoutParams(params);
        // Gray marks the category header as inactive, which matches the all-goods tab being
        // selected first.
        tv_goods_type.setTextColor(getResources().getColor(R.color.color_text_gray74));
        selectFragment(0);

    }

    //选择碎片
    private void selectFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Both cached fragments are hidden first so that only the one chosen below ends up
        // visible. Any position other than 0 or 1 leaves both hidden.
        hideFragment(ft);

        switch (position) {
            case 0:
                // The first visit creates the fragment and adds it under its tag. Later visits
                // only show it, so each fragment keeps its state across tab switches.
                if (allGoodsFragment == null) {
                    allGoodsFragment = new AllGoodsFragment();
                    ft.add(R.id.fl_shop, allGoodsFragment, "all_goods");
                } else {
                    ft.show(allGoodsFragment);
                }
                break;
            case 1:
                if (goodsTypeFragment == null) {
                    goodsTypeFragment = new GoodsTypeFragment();
                    ft.add(R.id.fl_shop, goodsTypeFragment, "goods_type");
                } else {
                    ft.show(goodsTypeFragment);
                }

                break;
        }
        // One transaction carries the hides plus the add or show, so they apply together.
        ft.commit();

    }


    private void hideFragment(FragmentTransaction ft) {
        if (goodsTypeFragment != null) {
            ft.hide(goodsTypeFragment);
        }
        if (allGoodsFragment != null) {
            ft.hide(allGoodsFragment);
        }

    }

    @Subscribe
    public void onEventBusCallBack(EventBusBean event) {
        if (event == null)
            return;
        // Only "AddGoodsType" events are acted on, and they tell the category fragment to refresh
        // its data. Any other type, or a null event, is ignored.
        if ("AddGoodsType".equals(event.getType())) {
            goodsTypeFragment.changeData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.iv_search_seller_goods:
                //跳转搜索界面
                Intent intent = new Intent(ShopGoodsSettingActivity.this, SellerSearchGoodsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_all_goods:
                //全部商品模块
                if (isShowGoodsType) {
                    isShowGoodsType = false;
                    // The active header is drawn at 16sp and the inactive one at 14sp.
                    tv_all_goods.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tv_goods_type.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tv_all_goods.setTextColor(getResources().getColor(R.color.white));
                    tv_goods_type.setTextColor(getResources().getColor(R.color.color_text_gray74));

                    // changeView runs after setTextSize because the measured width depends on the
                    // new size. For example, the header growing from 14sp to 16sp widens its
                    // underline to match.
                    changeView(isShowGoodsType);
                    view_all_goods_line.setVisibility(View.VISIBLE);
                    view_goods_type_line.setVisibility(View.INVISIBLE);
                    selectFragment(0);
                }
                break;
            case R.id.ll_goods_type:
                //商品分类模块
                if (!isShowGoodsType) {
                    isShowGoodsType = true;
                    tv_all_goods.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tv_goods_type.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tv_all_goods.setTextColor(getResources().getColor(R.color.color_text_gray74));
                    tv_goods_type.setTextColor(getResources().getColor(R.color.white));

                    changeView(isShowGoodsType);
                    view_all_goods_line.setVisibility(View.INVISIBLE);
                    view_goods_type_line.setVisibility(View.VISIBLE);
                    selectFragment(1);
                }
                break;
        }
    }

    /**
     * Re-measures only the header that has just become active, and sets its underline to that
     * width. true resizes the category underline, and false resizes the all-goods underline.
     */
    private void changeView(boolean isShowGoodsType) {
        if (isShowGoodsType) {
            tv_goods_type.measure(0, 0);
            int typeWidth = tv_goods_type.getMeasuredWidth();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_goods_type_line.getLayoutParams();
            params.width = typeWidth;
            view_goods_type_line.setLayoutParams(params);


        } else {
            tv_all_goods.measure(0, 0);
            int width = tv_all_goods.getMeasuredWidth();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_all_goods_line.getLayoutParams();
            layoutParams.width = width;
            view_all_goods_line.setLayoutParams(layoutParams);
        }
    }


}
