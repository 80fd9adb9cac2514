/*
 * Shows three child fragments as swipeable pages under a tab strip whose tabs use custom views.
 * The selected label is styled larger and bold, and the others smaller and regular. The starting
 * page comes from an optional position argument, and an EventBus event can switch to the third
 * page at any time. The fragment registers with EventBus in onCreate and unregisters in
 * onDestroyView, and onViewCreated wires the pager and tabs after onCreateView has found them.
 */
package com.selvitec.live.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvitec.live.R;
import com.selvitec.live.adapter.HomeDiscountTimeAdapter;
import com.selvitec.live.eventbus.StartDirectTrailerEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeDirectShopFragment extends Fragment {

    private TabLayout tab_layout;
    private ViewPager vp_recommend;

    /**
     * Page to open on start. It is 0 unless newInstance(int) set it, and only the value 2 changes
     * anything.
     */
    private int position;

    public HomeDirectShopFragment() {
    }

    public static HomeDirectShopFragment newInstance() {
        return new HomeDirectShopFragment();
    }

    public static HomeDirectShopFragment newInstance(int position) {
        HomeDirectShopFragment mHomeDirectShopFragment = new HomeDirectShopFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments bundle rather than a field so that it survives the system
        // recreating the fragment. onCreate reads it back.
        bundle.putInt("position", position);
        mHomeDirectShopFragment.setArguments(bundle);

        return mHomeDirectShopFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_direct_shop, container, false);
        tab_layout = (TabLayout) view.findViewById(R.id.tab_layout);
        vp_recommend = (ViewPager) view.findViewById(R.id.vp_recommend);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final List<Fragment> fragmentList = new ArrayList<>();
        HomeRecommendStoreFragment mHomeRecommendStoreFragment = new HomeRecommendStoreFragment();
        HomeFindStoreFragment homeFindStoreFragment = HomeFindStoreFragment.newInstance();
        HnHomeFragment mHnHomeFragment = new HnHomeFragment();
        fragmentList.add(mHomeRecommendStoreFragment);
        fragmentList.add(homeFindStoreFragment);
        fragmentList.add(mHnHomeFragment);

        // The child fragment manager is used because the pages are nested inside this fragment.
        // The order added here fixes each child's tab index: 0, 1, 2.
        HomeDiscountTimeAdapter mFragmentPagerAdapter = new HomeDiscountTimeAdapter(getChildFragmentManager(), fragmentList);
        vp_recommend.setAdapter(mFragmentPagerAdapter);
        tab_layout.setupWithViewPager(vp_recommend);
        // With three pages, a limit of 3 keeps every page in memory, so swiping never destroys and
        // rebuilds a child.
        vp_recommend.setOffscreenPageLimit(3);
        // Tabs exist only after setupWithViewPager has created one per adapter page. These lookups
        // must follow it, and they assume the adapter reports three pages.
        TabLayout.Tab ta2 = tab_layout.getTabAt(0);
        ta2.setCustomView(getTabView("发现"));
        TabLayout.Tab ta3 = tab_layout.getTabAt(1);
        ta3.setCustomView(getTabView("推荐"));
        TabLayout.Tab ta4 = tab_layout.getTabAt(2);
        ta4.setCustomView(getTabView("直播"));

        // Added before the optional jump to page 2, so that jump fires onTabUnselected for tab 0
        // and onTabSelected for tab 2, and the styling moves with it.
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tv_tab_name = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_name);
                tv_tab_name.setTextColor(getResources().getColor(R.color.color_text_gray112));
                tv_tab_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tv_tab_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv_tab_name = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_name);
                tv_tab_name.setTextColor(getResources().getColor(R.color.color_text_gray115));
                tv_tab_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv_tab_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Only 2 is honoured. Any other value stays on the first page, which the pager shows by
        // default.
        if (position == 2) {
            vp_recommend.setCurrentItem(2);
        }
    }

    private View getTabView(String name) {
        // Inflated without a parent, so the layout's root parameters are not applied to the tab's
        // view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.aaa, null);
        TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
        tv_tab_name.setText(name);
        // The first tab is already selected before the listener is added, so the listener never
        // styles it. Its label gets the selected style here instead: 17sp and bold.
        if (name.equals("发现")) {
            tv_tab_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tv_tab_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_tab_name.setTextColor(getResources().getColor(R.color.color_text_gray112));
        }
        return view;
    }

    @Subscribe
    public void startTrailer(final StartDirectTrailerEvent event) {
        // Skips the call when the third page is already showing.
        if (vp_recommend.getCurrentItem() != 2) {
            vp_recommend.setCurrentItem(2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
