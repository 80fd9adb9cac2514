/*
 * Hosts two tabs, a supplier goods center and the user's own goods, which share one container and
 * are switched by hiding one fragment and showing or adding the other. The boolean isShowUserGoods
 * records the selected tab, makes a tap on the current tab do nothing, and is passed to the search
 * screen. Each tab's underline is sized to its label's measured width and is measured again after
 * the label's text size changes. The supplier tab is selected at start.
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
import com.selvitec.live.R;
import com.selvitec.live.fragment.ExhibitSupplierGoodsCenterFragment;
import com.selvitec.live.fragment.ExhibitUserGoodsFragment;

public class NewExhibitGoodsCenterActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_supplier_goods;
    private TextView tv_user_goods;
    private View view_supplier_goods_line;
    private View view_user_goods_line;
    /**
     * false means the supplier tab is selected; it starts false to match the selectFragment(0)
     * call in onCreateNew.
     */
    private boolean isShowUserGoods;//判断用户商品是否显示
    /**
     * Cached fragment instances, which selectFragment restores by tag when they are null so a
     * recreated screen reuses them instead of adding duplicates.
     */
    private ExhibitSupplierGoodsCenterFragment mSupplierGoodsCenterFragment;//供应商商品
    private ExhibitUserGoodsFragment mUserGoodsFragment;//商品管理

    @Override
    public int getContentViewId() {
        return R.layout.activity_new_exhibit_goods_center2;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        tv_supplier_goods = (TextView) findViewById(R.id.tv_supplier_goods);
        tv_user_goods = (TextView) findViewById(R.id.tv_user_goods);
        view_supplier_goods_line = findViewById(R.id.view_supplier_goods_line);
        view_user_goods_line = findViewById(R.id.view_user_goods_line);
        LinearLayout ll_supplier_goods = (LinearLayout) findViewById(R.id.ll_supplier_goods);
        LinearLayout ll_user_goods = (LinearLayout) findViewById(R.id.ll_user_goods);
        ImageView mIvBack = (ImageView) findViewById(R.id.mIvBack);
        ImageView iv_search_goods = (ImageView) findViewById(R.id.iv_search_goods);
        // measure(0, 0) passes an unspecified spec on both axes, so the measured width is the
        // label's natural text width. That width then becomes the underline width.
        tv_supplier_goods.measure(0, 0);
        int width = tv_supplier_goods.getMeasuredWidth();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_supplier_goods_line.getLayoutParams();
        layoutParams.width = width;
        view_supplier_goods_line.setLayoutParams(layoutParams);
        tv_user_goods.measure(0, 0);
        int widthUser = tv_user_goods.getMeasuredWidth();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_user_goods_line.getLayoutParams();
        params.width = widthUser;
        view_user_goods_line.setLayoutParams(params);
        // Only the user label is grayed here; the supplier label keeps its color from the layout
        // as the initially selected tab.
        tv_user_goods.setTextColor(getResources().getColor(R.color.color_text_gray74));
        iv_search_goods.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        ll_supplier_goods.setOnClickListener(this);
        ll_user_goods.setOnClickListener(this);
        selectFragment(0);
    }

    @Override
    public void getInitData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_goods:
                Intent intent = new Intent(this, SearchGoodsActivity.class);
                // The search screen receives which tab was active when search was opened.
                intent.putExtra("isShowUserGoods", isShowUserGoods);
                startActivity(intent);
                break;
            case R.id.ll_supplier_goods:
                // Acts only when the user tab is active. The flag flips to false before changeView
                // is called, so the supplier underline is the one measured again.
                if (isShowUserGoods) {
                    isShowUserGoods = !isShowUserGoods;
                    // Text sizes change before changeView, so the underline is measured at the new
                    // 16sp size rather than the old 14sp.
                    tv_supplier_goods.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tv_user_goods.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tv_supplier_goods.setTextColor(getResources().getColor(R.color.white));
                    tv_user_goods.setTextColor(getResources().getColor(R.color.color_text_gray74));
                    changeView(isShowUserGoods);
                    view_supplier_goods_line.setVisibility(View.VISIBLE);
                    view_user_goods_line.setVisibility(View.INVISIBLE);
                    selectFragment(0);
                }
                break;
            case R.id.ll_user_goods:
                // Mirror of the supplier branch: acts only when the supplier tab is active, and
                // flips the flag to true before changeView so the user underline is measured again
                // at 16sp.
                if (!isShowUserGoods) {
                    isShowUserGoods = !isShowUserGoods;
                    tv_supplier_goods.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tv_user_goods.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tv_supplier_goods.setTextColor(getResources().getColor(R.color.color_text_gray74));
                    tv_user_goods.setTextColor(getResources().getColor(R.color.white));
                    changeView(isShowUserGoods);
                    view_supplier_goods_line.setVisibility(View.INVISIBLE);
                    view_user_goods_line.setVisibility(View.VISIBLE);
                    selectFragment(1);
                }
                break;
            case R.id.mIvBack:
                finish();
                break;
        }
    }

    /**
     * @param i 0为供货商商品中心 1为商品管理
     */
    private void selectFragment(int i) {
        // Looks the fragments up by tag before creating any, so fragments the manager already
        // holds are reused rather than added again. Any i other than 0 or 1 only hides both.
        FragmentManager fm = getSupportFragmentManager();
        if (mSupplierGoodsCenterFragment == null) {
            mSupplierGoodsCenterFragment = (ExhibitSupplierGoodsCenterFragment) fm.findFragmentByTag("supplier_goods");
        }
        if (mUserGoodsFragment == null) {
            mUserGoodsFragment = (ExhibitUserGoodsFragment) fm.findFragmentByTag("user_goods");
        }
        FragmentTransaction ft = fm.beginTransaction();
        // Both fragments are hidden before the chosen one is shown or added, so only one is
        // visible in fl_goods.
        hideFragment(ft);
        if (i == 0) {
            if (mSupplierGoodsCenterFragment == null) {
                mSupplierGoodsCenterFragment = new ExhibitSupplierGoodsCenterFragment();
                // The tag given here is what the lookups above use to find this fragment again.
                ft.add(R.id.fl_goods, mSupplierGoodsCenterFragment, "supplier_goods");
            } else {
                ft.show(mSupplierGoodsCenterFragment);
            }
        } else if (i == 1) {
            if (mUserGoodsFragment == null) {
                mUserGoodsFragment = new ExhibitUserGoodsFragment();
                ft.add(R.id.fl_goods, mUserGoodsFragment, "user_goods");
            } else {
                ft.show(mUserGoodsFragment);
            }
        }
        // commit schedules the transaction, which the fragment manager applies later on the main
        // thread.
        ft.commit();
    }

    /**
     * Null checks cover fragments that have not been created yet, such as the user fragment before
     * its tab is first opened.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mUserGoodsFragment != null) {
            transaction.hide(mUserGoodsFragment);
        }

        if (mSupplierGoodsCenterFragment != null) {
            transaction.hide(mSupplierGoodsCenterFragment);
        }
    }

    /**
     * Resizes only the newly selected tab's underline, using the label's width after its text size
     * change. The caller hides the other underline, so that one's width is left as it was.
     */
    private void changeView(boolean isShowUserGoods) {
        LinearLayout.LayoutParams params;
        if (isShowUserGoods) {
            tv_user_goods.measure(0, 0);
            int widthUser = tv_user_goods.getMeasuredWidth();
            params = (LinearLayout.LayoutParams) view_user_goods_line.getLayoutParams();
            params.width = widthUser;
            view_user_goods_line.setLayoutParams(params);
        } else {
            tv_supplier_goods.measure(0, 0);
            int width = tv_supplier_goods.getMeasuredWidth();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_supplier_goods_line.getLayoutParams();
            layoutParams.width = width;
            view_supplier_goods_line.setLayoutParams(layoutParams);
        }
    }

}
