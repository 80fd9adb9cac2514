/*
 * Shows two order lists in one container and switches between them with a radio group, hiding and
 * showing fragments instead of replacing them so each keeps its state. onCreateNew registers with
 * EventBus, recovers any fragments the FragmentManager restored, then calls initView to wire the
 * back button, the search icon and the tab listener. Every tab change goes through selectFragment,
 * which hides both fragments in one transaction and then adds the chosen one on first use or shows
 * it again. The EventBus registration made in onCreateNew is undone in onDestroy.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hn.library.base.BaseActivity;
import com.selvitec.live.R;
import com.selvitec.live.eventbus.PurchaseOrderRefreshEvent;
import com.selvitec.live.fragment.ShopOrderFragment;
import com.selvitec.live.fragment.ShopPurchaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe : 订单设置
 */
public class ShopOrderSettingActivity extends BaseActivity {
    private ShopOrderFragment mShopOrderFragment;
    private ShopPurchaseFragment mShopPurchaseFragment;

    @Override
    public int getContentViewId() {
        return R.layout.activity_shop_order_setting;

    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        FragmentManager fm = getSupportFragmentManager();
        // Looking fragments up by tag picks up instances restored after the activity is recreated;
        // without this the null checks in selectFragment would add a second copy into the same
        // container.
        mShopOrderFragment = (ShopOrderFragment) fm.findFragmentByTag("shop_order");
        mShopPurchaseFragment = (ShopPurchaseFragment) fm.findFragmentByTag("shop_purchase");
        initView();
    }

    @Override
    public void getInitData() {

    }

    protected void initView() {
        setShowTitleBar(false);
        ImageView mIvBack = (ImageView) findViewById(R.id.mIvBack);
        ImageView iv_search_shop_order = (ImageView) findViewById(R.id.iv_search_shop_order);
        RadioGroup rg_dl = (RadioGroup) findViewById(R.id.rg_order);
        RadioButton rb_purchase = (RadioButton) findViewById(R.id.rb_purchase);
        RadioButton rb_order = (RadioButton) findViewById(R.id.rb_order);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_search_shop_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two checks are independent, so if neither tab is checked the click does
                // nothing; each tab opens the search screen for its own kind of order.
                if (rb_purchase.isChecked()){
                    startActivity(new Intent(ShopOrderSettingActivity.this,SearchPurchaseOrderActivity.class));
                }
                if (rb_order.isChecked()){
                    startActivity(new Intent(ShopOrderSettingActivity.this,SearchSellerOrderActivity.class));
                }

            }
        });
        // Position 0 is the order list, shown before the listener is attached, so the first
        // display does not wait on a check-change callback.
        selectFragment(0);
        rg_dl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_purchase) {
                    selectFragment(1);
                } else if (checkedId == R.id.rb_order) {
                    selectFragment(0);
                }
            }
        });
    }


    /**
     * 选择订单tab
     *
     * @param position 0 为订单，1 为采购
     */
    private void selectFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Hiding every existing fragment first leaves only the one shown below visible; a position
        // other than 0 or 1 leaves both hidden but still commits.
        hideFragment(ft);
        if (position == 0) {
            if (mShopOrderFragment == null) {
                mShopOrderFragment = new ShopOrderFragment();
                // This tag must match the one read in onCreateNew, or a restored fragment would
                // not be found.
                ft.add(R.id.fl_order, mShopOrderFragment, "shop_order");
            } else {

                ft.show(mShopOrderFragment);
            }
        } else if (position == 1) {
            if (mShopPurchaseFragment == null) {
                mShopPurchaseFragment = new ShopPurchaseFragment();
                ft.add(R.id.fl_order, mShopPurchaseFragment, "shop_purchase");
            } else {
                ft.show(mShopPurchaseFragment);
            }
        }

        ft.commit();
    }

    /**
     * 隐藏当前fragment
     */
    private void hideFragment(FragmentTransaction transaction) {
        // Each field is null until its tab is first selected or restored, so both are checked
        // before hiding.
        if (mShopPurchaseFragment != null) {
            transaction.hide(mShopPurchaseFragment);
        }
        if (mShopOrderFragment != null) {
            transaction.hide(mShopOrderFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in onCreateNew, so the bus drops its
        // reference to this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Having a Subscribe-annotated method is what lets EventBus accept this class in register;
     * events arrive on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseOrderRefreshEvent event) {
    }


}
