/*
 * Hosts a tabbed pager of exhibition-category pages. newInstance stores the category list and a
 * location text in the arguments, onCreate reads them back, and initData builds one
 * LGFHomeZhanHuiFragment per category with a matching tab title. The pager adapter uses the child
 * fragment manager, so the pages belong to this fragment.
 */
package com.selvitec.live.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.hn.library.base.BaseFragment;
import com.selvitec.live.LGF.Fragment.LGFHomeZhanHuiFragment;
import com.selvitec.live.LGF.Model.LGFZhanHuiTypeModel;
import com.selvitec.live.R;
import com.selvitec.live.adapter.HomeGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeZhanHuiFragment extends BaseFragment {
    @BindView(R.id.zhan_hui_tab)
    XTabLayout zhan_hui_tab;
    @BindView(R.id.vp_home_zhanhui)
    ViewPager vp_home_zhanhui;
    @BindView(R.id.ll_contnet)
    LinearLayout ll_contnet;
    /**
     * Read from the arguments in onCreate; each entry yields one page and one tab.
     */
    private List<LGFZhanHuiTypeModel.DBean.HomeZHTBean.ZHTBean> mlist;
    String location_text;
    HomeGoodsAdapter adapter;
    List<Fragment> mFragments = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_zhanhui;
    }

    public static HomeZhanHuiFragment newInstance(List<LGFZhanHuiTypeModel.DBean.HomeZHTBean.ZHTBean> mList, String location_text) {
        HomeZhanHuiFragment zhanHuiFragment = new HomeZhanHuiFragment();
        Bundle args = new Bundle();
        // The passed list must actually be an ArrayList, or this cast fails at run time.
        args.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) mList);
        args.putString("location_text", location_text);
        zhanHuiFragment.setArguments(args);
        return zhanHuiFragment;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            location_text = getArguments().getString("location_text");
            mlist = getArguments().getParcelableArrayList("list");
        }
    }

    @Override
    protected void initData() {
        adapter = new HomeGoodsAdapter(getChildFragmentManager());
        // Resets the adapter to one empty title and no fragments, and clears the tabs, pager views
        // and mFragments, so the rebuild below starts from nothing.
        adapter.setData(null, new ArrayList<String>() {{
            add("");
        }});
        zhan_hui_tab.removeAllTabs();
        vp_home_zhanhui.removeAllViews();
        mFragments.clear();
        adapter.notifyDataSetChanged();
        List<String> mListTitle = new ArrayList<>();
        for (int k = 0; k < mlist.size(); k++) {
            // Each page gets the category id and location text as strings plus a fixed "1";
            // String.valueOf turns a null location into "null".
            LGFHomeZhanHuiFragment lgfHomeZhanHuiFragment = LGFHomeZhanHuiFragment.newInstance(
                    String.valueOf(mlist.get(k).id), String.valueOf(location_text), "1");
            mFragments.add(lgfHomeZhanHuiFragment);
            mListTitle.add(mlist.get(k).title);
        }
        zhan_hui_tab.setTabMode(XTabLayout.MODE_SCROLLABLE);
        for (int q = 0; q < mListTitle.size(); q++) {
            zhan_hui_tab.addTab(zhan_hui_tab.newTab().setText(mListTitle.get(q)));
        }
        // Fragments and titles are added in the same loop order, so tab k matches page k.
        adapter.setData(mFragments, mListTitle);
        vp_home_zhanhui.setAdapter(adapter);
        zhan_hui_tab.setupWithViewPager(vp_home_zhanhui);
        adapter.notifyDataSetChanged();
    }
}
