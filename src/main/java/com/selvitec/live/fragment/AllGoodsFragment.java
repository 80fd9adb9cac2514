/*
 * Hosts two child goods pages in a ViewPager with custom tabs and routes the shared bottom-bar
 * actions (select all, edit, up/down shelf, delete, stick) to whichever page is selected. initView
 * runs from onCreateView, builds both child fragments and wires the tabs, so onClick, changeStatus
 * and resumeStatus depend on the view having been created first. Switching tabs restyles the tab
 * views and calls changeStatus, which resyncs the select-all checkbox from the newly shown page
 * and swaps the up/down label and icon. As the store-certification listener, it opens
 * CertificationCenterActivity.
 */
package com.selvitec.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvitec.live.R;
import com.selvitec.live.adapter.HomeDiscountTimeAdapter;
import com.selvitec.live.newdata.CertificationCenterActivity;
import com.selvitec.live.widget.RemindCertificationStoreFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部商品Fragment
 */

public class AllGoodsFragment extends Fragment implements View.OnClickListener, RemindCertificationStoreFragment.StoreCertificationListener
{
    /**
     * Its selected position, 0 or 1, decides which child page each onClick action is sent to.
     */
    TabLayout mTabLayout;
    ViewPager mViewPager;
    //管理所有商品
    private CheckBox mManageAllGoods;
    /**
     * Page at index 0, created in initView with the argument "1".
     */
    private SellerAllGoodsDetailFragment sellerAllGoodsDetailFragment;
    /**
     * Page at index 1, created in initView with the argument "2".
     */
    private SellerDownGoodsFragment sellerDownGoodsFragment;
    //下架
    private TextView mDownGoods;
    /**
     * Icon of the up/down button, swapped by changeStatus together with the mDownGoods text.
     */
    private ImageView iv_goods_up;

    /**
     * Attaches an empty arguments Bundle; this class reads no values from it.
     */
    public static AllGoodsFragment newInstance()
    {
        AllGoodsFragment fragment = new AllGoodsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_all_goods, container, false);
        initView(view);
        return view;
    }

    private void initView(View view)
    {
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_purchase);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_purchase);
        iv_goods_up = (ImageView)view.findViewById(R.id.iv_goods_up);
        mManageAllGoods = (CheckBox) view.findViewById(R.id.cb_manage_all_goods);
        mDownGoods = (TextView) view.findViewById(R.id.tv_down_goods);
        LinearLayout ll_edit_goods = view.findViewById(R.id.ll_edit_goods);
        LinearLayout ll_up_goods = view.findViewById(R.id.ll_up_goods);
        LinearLayout ll_delete_goods = view.findViewById(R.id.ll_delete_goods);
        LinearLayout ll_stick_goods = view.findViewById(R.id.ll_stick_goods);

        mManageAllGoods.setOnClickListener(this);
        ll_edit_goods.setOnClickListener(this);
        ll_up_goods.setOnClickListener(this);
        ll_delete_goods.setOnClickListener(this);
        ll_stick_goods.setOnClickListener(this);
        ll_edit_goods.setOnClickListener(this);

        // List order fixes the page index: index 0 is the on-sale page and index 1 the off-shelf
        // page, matching the tab titles below and the position checks in onClick and changeStatus.
        List<Fragment> fragmentList = new ArrayList<>();
        sellerAllGoodsDetailFragment = SellerAllGoodsDetailFragment.newInstance("1");
        sellerDownGoodsFragment = SellerDownGoodsFragment.newInstance("2");

        fragmentList.add(sellerAllGoodsDetailFragment);
        fragmentList.add(sellerDownGoodsFragment);

        HomeDiscountTimeAdapter fragmentPagerAdapter = new HomeDiscountTimeAdapter(getChildFragmentManager(), fragmentList);
        mViewPager.setAdapter(fragmentPagerAdapter);

        // 关联tablayout和viewpager
        mTabLayout.setupWithViewPager(mViewPager);
        // With only two pages, a limit of one keeps both pages alive, so switching tabs does not
        // destroy the other page's selection state.
        mViewPager.setOffscreenPageLimit(1);
        // getTabAt depends on setupWithViewPager having created one tab per adapter page; custom
        // views must be set after that call, because it rebuilds the tabs from the adapter.
        TabLayout.Tab tab = mTabLayout.getTabAt(0);
        tab.setCustomView(getTabView("出售中"));
        TabLayout.Tab tab2 = mTabLayout.getTabAt(1);
        tab2.setCustomView(getTabView("已下架"));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // The custom view from getTabView holds both the underline and the label; the
                // selected tab gets a visible underline and blue text.
                View view = tab.getCustomView();
                View view_line_type = view.findViewById(R.id.view_line_type);
                TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
                view_line_type.setVisibility(View.VISIBLE);
                tv_tab_name.setTextColor(getResources().getColor(R.color.color_blue11));

                // Any position other than 0 maps to 1, which covers both tabs.
                if(tab.getPosition() == 0){
                    changeStatus(0);
                }else {
                    changeStatus(1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
                // Reverses the selected styling; INVISIBLE rather than GONE keeps the underline's
                // space, so the tab layout does not shift.
                View view = tab.getCustomView();
                View view_line_type = view.findViewById(R.id.view_line_type);
                TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
                view_line_type.setVisibility(View.INVISIBLE);
                tv_tab_name.setTextColor(getResources().getColor(R.color.color_text_gray3));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });
    }

    /**
     * Builds one tab view whose underline width matches its label's text width. The layout params
     * are cast to LinearLayout params, so view_line_type must sit inside a LinearLayout.
     */
    private View getTabView(String name)
    {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_goods, null);
        TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
        View view_line_type = view.findViewById(R.id.view_line_type);
        tv_tab_name.setText(name);

        // measure(0, 0) passes UNSPECIFIED specs, which gives the label's natural width; for
        // example, a label measuring 84px gets an 84px underline.
        tv_tab_name.measure(0, 0);
        int width = tv_tab_name.getMeasuredWidth();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_line_type.getLayoutParams();
        layoutParams.width = width;
        view_line_type.setLayoutParams(layoutParams);

        // Tab 0 is selected from the start and onTabSelected is not fired for it, so its selected
        // styling is applied here.
        if ("出售中".equals(name))
        {
            tv_tab_name.setTextColor(getResources().getColor(R.color.color_blue11));
            view_line_type.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void setSaleCount(int currNum){

    }

    public void changeSaleCount(int currNum, int changeNum){

    }

    public void changeDownCount(int currNum, int changeNum){

    }

    public void setSaleDownCount(int count){

    }

    /**
     * 根据当前页面更改下方状态
     *
     * @param positon 0--出售中商品 1--下架商品
     */
    private void changeStatus(int positon)
    {
        // setChecked does not fire the OnClickListener, so syncing the box here never calls
        // selectedAllGoods on a page.
        if (mManageAllGoods != null)
        {
            mManageAllGoods.setChecked(false);
        }
        if (positon == 0)
        {
            // The box is checked again only when the page's isAllSelected() returns true.
            if(sellerAllGoodsDetailFragment.isAllSelected()) mManageAllGoods.setChecked(true);
            // On page 0 the button takes goods off the shelf and on page 1 it puts them up,
            // matching onClick, where ll_up_goods calls downGoods or upGoods.
            mDownGoods.setText("下架");
            iv_goods_up.setImageDrawable(getResources().getDrawable(R.drawable.img_goods_down2));
        } else
        {
            if(sellerDownGoodsFragment.isAllSelected()) mManageAllGoods.setChecked(true);
            mDownGoods.setText("上架");
            iv_goods_up.setImageDrawable(getResources().getDrawable(R.drawable.img_goods_up));
        }
    }

    @Override
    public void onClick(View v)
    {
        // In every case, a selected tab position of 0 targets sellerAllGoodsDetailFragment and any
        // other position targets sellerDownGoodsFragment.
        switch (v.getId())
        {
            // 全选
            case R.id.cb_manage_all_goods:
                // By the time onClick runs, isChecked already reflects this click's toggle:
                // checked selects every item on the current page, unchecked clears them.
                if (mManageAllGoods.isChecked())
                {
                    if (mTabLayout.getSelectedTabPosition() == 0)
                    {
                        sellerAllGoodsDetailFragment.selectedAllGoods(true);
                    } else
                    {
                        sellerDownGoodsFragment.selectedAllGoods(true);
                    }
                } else
                {
                    if (mTabLayout.getSelectedTabPosition() == 0)
                    {
                        sellerAllGoodsDetailFragment.selectedAllGoods(false);
                    } else
                    {
                        sellerDownGoodsFragment.selectedAllGoods(false);
                    }
                }
                break;
            // 编辑商品
            case R.id.ll_edit_goods:
                if (mTabLayout.getSelectedTabPosition() == 0)
                {
                    sellerAllGoodsDetailFragment.editGoods();
                } else
                {
                    sellerDownGoodsFragment.editGoods();
                }
                break;
            // 上架/下架
            case R.id.ll_up_goods:
                if (mTabLayout.getSelectedTabPosition() == 0)
                {
                    sellerAllGoodsDetailFragment.downGoods();
                } else
                {
                    sellerDownGoodsFragment.upGoods();
                }
                break;
            // 删除
            case R.id.ll_delete_goods:
                if (mTabLayout.getSelectedTabPosition() == 0)
                {
                    sellerAllGoodsDetailFragment.deleteGoods();
                } else
                {
                    sellerDownGoodsFragment.deleteGoods();
                }
                break;
            // 置顶/取消置顶
            case R.id.ll_stick_goods:
                if (mTabLayout.getSelectedTabPosition() == 0)
                {
                    sellerAllGoodsDetailFragment.stickGoods();
                } else
                {
                    sellerDownGoodsFragment.stickGoods();
                }
                break;
        }
    }

    /**
     * Listener callback that opens the certification center with the boolean extra
     * mustShopCertification set to true.
     */
    @Override
    public void setCertification()
    {
        Intent intent = new Intent(getContext(), CertificationCenterActivity.class);
        intent.putExtra("mustShopCertification", true);
        startActivity(intent);
    }

    /**
     * Only unchecks the box; because setChecked bypasses onClick, each page's own item selection
     * is left as it was.
     */
    public void resumeStatus()
    {
        mManageAllGoods.setChecked(false);
    }
}
