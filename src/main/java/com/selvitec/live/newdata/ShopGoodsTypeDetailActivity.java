/*
 * Shows one goods group, whose id and name arrive in the "id" and "name" intent extras, with a
 * pager of two tabs. Tab 0 holds the on-sale fragment and tab 1 the taken-down fragment, both
 * built for the group id. initManageGoods builds a bottom popup with select-all, delete,
 * shelve/unshelve and edit actions. onClick sends each of these actions to the fragment of the
 * currently selected tab. getInitData depends on the views that onCreateNew finds, and it builds
 * the popup before the pager. Results with codes 100 or 101 reload both fragments, and an
 * "EditGoodsTypeName" event updates the shown name.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.EventBusBean;
import com.selvitec.live.R;
import com.selvitec.live.adapter.HomeDiscountTimeAdapter;
import com.selvitec.live.fragment.SellerGoodsTypeDownFragment;
import com.selvitec.live.fragment.SellerGoodsTypeSaleFragment;
import com.selvitec.live.model.SellerAllGoodsModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description:
 * 商品分组页面
 */

public class ShopGoodsTypeDetailActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.btn_add_goods_type_detail)
    Button mAddGoodsTypeDetail;

    List<SellerAllGoodsModel.DEntity.ItemsEntity> mData = new ArrayList<>();
    @BindView(R.id.tv_goods_type_name)
    AppCompatTextView mGoodsTypeName;
    /**
     * Unlike the bound fields, mTabLayout is looked up in onCreateNew.
     */
    TabLayout mTabLayout;
    @BindView(R.id.btn_manage_goods_type_detail)
    Button mManageGoodsTypeDetail;
    /**
     * The select-all checkbox inside the popup. It is null until initManageGoods runs, which is
     * why changeStatus and finishOperation test it.
     */
    private CheckBox mManageAllGoodsType;
    /**
     * The label of the popup's shelve action. It and iv_goods_up are switched between the
     * take-down and put-up forms according to the selected tab.
     */
    private TextView tv_down_goods;
    private ImageView iv_goods_up;
    private PopupWindow popupWindow;
    private SellerGoodsTypeSaleFragment onSaleGoodsFragment;
    private SellerGoodsTypeDownFragment sellerDownGoodsFragment;
    /**
     * The group id, with 0 when the extra is missing. It is passed as a string to both fragments
     * and as the "col_id" extra to the rename and add-goods screens.
     */
    private int col_id;
    @BindView(R.id.btn_change_goods_name)
    Button mChangeGoodsName;
    /**
     * Holds the latest group name. The event handler updates it so that the rename screen receives
     * the current value.
     */
    private String name;
    /**
     * The done button. It becomes visible while the management popup is open and is hidden again
     * when the popup is closed.
     */
    private TextView tv_success_sel;
    ViewPager mViewPager;

    @Override
    public int getContentViewId() {
        return R.layout.activity_shop_goods_type_detail;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        setShowTitleBar(false);
        col_id = getIntent().getIntExtra("id", 0);
        name = getIntent().getStringExtra("name");
        mTabLayout = (TabLayout) findViewById(R.id.tab_purchase);
        ImageView mIvBack = (ImageView) findViewById(R.id.mIvBack);
        mViewPager = (ViewPager) findViewById(R.id.vp_purchase);
        AppCompatTextView tv_goods_type_name = (AppCompatTextView) findViewById(R.id.tv_goods_type_name);
        tv_success_sel = (TextView) findViewById(R.id.tv_success_sel);
        // A null or empty name leaves the label with its layout text.
        if (!TextUtils.isEmpty(name)) {
            tv_goods_type_name.setText(name);
        }
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void getInitData() {

        mChangeGoodsName.setOnClickListener(this);
        mManageGoodsTypeDetail.setOnClickListener(this);
        mAddGoodsTypeDetail.setOnClickListener(this);
        tv_success_sel.setOnClickListener(this);

        // The popup is built before the pager, so tv_down_goods and iv_goods_up already exist by
        // the time any tab change reaches changeStatus.
        initManageGoods();


        List<Fragment> fragmentList = new ArrayList<>();
        // The list order fixes on-sale at position 0 and taken-down at position 1. Every
        // getSelectedTabPosition() == 0 check in onClick relies on this order.
        onSaleGoodsFragment = SellerGoodsTypeSaleFragment.newInstance(String.valueOf(col_id));
        sellerDownGoodsFragment = SellerGoodsTypeDownFragment.newInstance(String.valueOf(col_id));
        fragmentList.add(onSaleGoodsFragment);
        fragmentList.add(sellerDownGoodsFragment);
        FragmentPagerAdapter fragmentPagerAdapter = new HomeDiscountTimeAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(fragmentPagerAdapter);

        // setupWithViewPager creates one tab per adapter page. That is why getTabAt(0) and
        // getTabAt(1) return tabs below.
        mTabLayout.setupWithViewPager(mViewPager);

        // With two pages, a limit of 1 keeps the unselected page's fragment alive as well.
        mViewPager.setOffscreenPageLimit(1);


        // Custom views replace the default tab titles. getTabView gives the "出售中" tab its selected
        // look up front, because the listener is added afterwards and does not fire for the
        // initial tab.
        TabLayout.Tab tab = mTabLayout.getTabAt(0);
        tab.setCustomView(getTabView("出售中"));
        TabLayout.Tab tab2 = mTabLayout.getTabAt(1);

        tab2.setCustomView(getTabView("已下架"));

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                View view_line_type = view.findViewById(R.id.view_line_type);
                TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
                view_line_type.setVisibility(View.VISIBLE);
                tv_tab_name.setTextColor(getResources().getColor(R.color.color_blue11));
                // Besides restyling the tab, a selection also updates the popup through
                // changeStatus so that its shelve action matches the new tab.
                if (tab.getPosition() == 0) {
                    changeStatus(0);
                } else {
                    changeStatus(1);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverts the tab that loses selection to gray text with a hidden underline.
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
     * Unchecks select-all whenever the tab changes. Position 0 shows the take-down label and icon,
     * and any other position shows the put-up ones.
     */
    private void changeStatus(int position) {
        if (mManageAllGoodsType != null) {
            mManageAllGoodsType.setChecked(false);
        }
        if (position == 0) {
            tv_down_goods.setText("下架");
            iv_goods_up.setImageDrawable(getResources().getDrawable(R.drawable.img_goods_down2));
        } else {
            tv_down_goods.setText("上架");
            iv_goods_up.setImageDrawable(getResources().getDrawable(R.drawable.img_goods_up));
        }
    }


    /**
     * Inflates the custom tab view without a parent, then measures the label with measure(0, 0) to
     * get its natural width. The underline is set to that width so that it spans exactly the text.
     */
    private View getTabView(String name) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab_goods, null);
        TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
        View view_line_type = view.findViewById(R.id.view_line_type);
        tv_tab_name.setText(name);
        //设置指示线初始的宽度和位置
        tv_tab_name.measure(0, 0);
        int width = tv_tab_name.getMeasuredWidth();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_line_type.getLayoutParams();
        layoutParams.width = width;
        view_line_type.setLayoutParams(layoutParams);

        if ("出售中".equals(name)){
            tv_tab_name.setTextColor(getResources().getColor(R.color.color_blue11));
            view_line_type.setVisibility(View.VISIBLE);
        }
        return view;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes are compared against resultCode, not requestCode. Result 100 and result 101
        // each reload both lists, whichever screen sent them.
        if (resultCode == 100) {
            if (onSaleGoodsFragment != null) {
                onSaleGoodsFragment.changeGoods();
                sellerDownGoodsFragment.changeGoods();
            }
        }
        if (resultCode == 101) {
            if (onSaleGoodsFragment != null) {
                onSaleGoodsFragment.changeGoods();
                sellerDownGoodsFragment.changeGoods();
            }

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvBack:
                finish();
                break;

            // This is launched with startActivity, so no result from the rename screen reaches
            // onActivityResult. The title changes only through the EditGoodsTypeName event.
            case R.id.btn_change_goods_name:
                Intent intent = new Intent();
                intent.setClass(this, ChangeGoodsTypeNameActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("col_id", col_id);
                startActivity(intent);

                break;

            //管理商品
            case R.id.btn_manage_goods_type_detail:
                // Shows the done button and places the popup at the bottom of the window that
                // holds the clicked view.
                tv_success_sel.setVisibility(View.VISIBLE);
                popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

                // Sets the shelve action to match the current tab, in the same way as
                // changeStatus.
                if (mTabLayout.getSelectedTabPosition() == 0) {
                    tv_down_goods.setText("下架");
                    iv_goods_up.setImageDrawable(getResources().getDrawable(R.drawable.img_goods_down2));
                } else {

                    tv_down_goods.setText("上架");
                    iv_goods_up.setImageDrawable(getResources().getDrawable(R.drawable.img_goods_up));
                }
                break;
            case R.id.cb_manage_goods_type:
                // By the time onClick runs, the checkbox already holds its new state. That state
                // goes only to the current tab's fragment, with true selecting every item and
                // false clearing the selection.
                if (mManageAllGoodsType.isChecked()) {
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
            case R.id.ll_delete_goods:
                //删除商品
                if (mTabLayout.getSelectedTabPosition() == 0) {
                    onSaleGoodsFragment.deleteGoods();
                } else {
                    sellerDownGoodsFragment.deleteGoods();
                }

                break;
            case R.id.ll_up_goods:
                //上架/下架
                if (mTabLayout.getSelectedTabPosition() == 0) {
                    onSaleGoodsFragment.downGoods();
                } else {
                    sellerDownGoodsFragment.upGoods();
                }

                break;
            case R.id.ll_edit_goods:
                //编辑
                if (mTabLayout.getSelectedTabPosition() == 0) {
                    onSaleGoodsFragment.editGoods();
                } else {
                    sellerDownGoodsFragment.editGoods();
                }
                break;
            // Request code 100 routes this screen's result to onActivityResult. Only the result
            // code decides whether the lists reload.
            case R.id.btn_add_goods_type_detail:
                //添加商品
                Intent intent1 = new Intent();
                intent1.setClass(this, SelectedTypeGoodsActivity.class);
                intent1.putExtra("col_id", col_id);
                startActivityForResult(intent1, 100);
                break;
            case R.id.tv_success_sel:
                // Hides the done button and closes the popup if it is open.
                tv_success_sel.setVisibility(View.GONE);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    if (mTabLayout.getSelectedTabPosition() == 0) {
                    } else {
                    }
                }
                break;

        }
    }

    //设置出售中数量
    public void setSaleCount(int currNum) {

    }

    //改变出售中和已下架数量
    public void changeSaleCount(int currNum, int changeNum) {


    }

    //改变已下架数量和出售中数量
    public void changeDownCount(int currNum, int changeNum) {

    }

    //设置已下架商品数量
    public void setSaleDownCount(int count) {


    }


    /**
     * Builds the popup content once. The checkbox and the three action rows all report to onClick,
     * which is why their ids have cases there. The popup spans the full width, and
     * ColorDrawable(0) gives it a fully transparent background.
     */
    private void initManageGoods() {
        View manageGoodsView = getLayoutInflater().inflate(R.layout.item_manage_goods_type, null);
        mManageAllGoodsType = (CheckBox) manageGoodsView.findViewById(R.id.cb_manage_goods_type);

        //删除
        LinearLayout ll_delete_goods = (LinearLayout) manageGoodsView.findViewById(R.id.ll_delete_goods);
        //上架/下架
        LinearLayout mGoodsPullDown = (LinearLayout) manageGoodsView.findViewById(R.id.ll_up_goods);
        //编辑
        LinearLayout ll_edit_goods = (LinearLayout) manageGoodsView.findViewById(R.id.ll_edit_goods);

        iv_goods_up = (ImageView) manageGoodsView.findViewById(R.id.iv_goods_up);
        tv_down_goods = (TextView) manageGoodsView.findViewById(R.id.tv_down_goods);
        mManageAllGoodsType.setOnClickListener(this);
        ll_delete_goods.setOnClickListener(this);
        mGoodsPullDown.setOnClickListener(this);
        ll_edit_goods.setOnClickListener(this);
        popupWindow = new PopupWindow(manageGoodsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Subscribe
    public void onEventBusCallBack(EventBusBean event) {
        if (event == null)
            return;
        // Only "EditGoodsTypeName" events are handled, and any other type is ignored.
        if ("EditGoodsTypeName".equals(event.getType())) {
            // The event object must be a String or this cast throws. This local shadows the name
            // field, so a non-empty name is copied into the field as well.
            String name = (String) event.getObj();
            if (!TextUtils.isEmpty(name)) {
                this.name = name;
                mGoodsTypeName.setText(name);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the popup before the activity's window goes away, so the popup is not left
        // attached to a destroyed window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes the management popup and hides the done button. A non-null checkbox means
     * initManageGoods has run, so popupWindow exists at that point.
     */
    public void finishOperation() {
        if (mManageAllGoodsType != null) {
            popupWindow.dismiss();
            tv_success_sel.setVisibility(View.GONE);
        }
    }

}
