/*
 * Shows the live-stream centre as three tabs: recommended, live now and replays. Each tab swaps
 * one fragment into a single container. Each fragment class is registered with the FragmentFitCls
 * helper, which restores its fragments from a saved bundle and saves them again in
 * onSaveInstanceState. Each tab carries an integer tag. The selection listener maps that tag to a
 * fragment class through getSubscribeColumnCls.
 */
package com.selvitec.live.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.selvitec.live.R;
import com.selvitec.live.fragment.liveCenter.LiveingFragment;
import com.selvitec.live.fragment.liveCenter.LiveingRecommendFragment;
import com.selvitec.live.fragment.liveCenter.ReplayLiveFragment;
import com.selvitec.live.model.FragmentTabInfo;
import com.hykj.base.base.FragmentFitCls;
import com.hykj.base.listener.OnTabConfirmListener;
import com.hykj.base.utils.view.TabLayoutUtils;

/**
 * 类描述：直播中心列表界面
 */
public class LiveCenterActivity extends BaseActivity {
    @BindView(R.id.tl_sort)
    TabLayout tl_sort;

    @BindView(R.id.fl_live_center)
    FrameLayout fl_live_center;

    private FragmentFitCls fragmentFitCls;

    /**
     * Each fragment class in this array is registered with the helper in onCreateNew before any
     * fragment is shown.
     */
    private FragmentTabInfo[] tabInfos = {
            new FragmentTabInfo(LiveingRecommendFragment.class),
            new FragmentTabInfo(LiveingFragment.class),
            new FragmentTabInfo(ReplayLiveFragment.class),
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_live_center;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setShowTitleBar(true);
        setTitle("直播中心");
        fragmentFitCls = new FragmentFitCls(getSupportFragmentManager(), R.id.fl_live_center);
        for (FragmentTabInfo tabInfo : tabInfos) {
            fragmentFitCls.register(tabInfo.cls);
        }
        // Restoring must come after registration and before showFragment, so that fragments from a
        // saved bundle are reused rather than added again.
        fragmentFitCls.restoreFragment(savedInstanceState);
        // The tags 0, 1 and 2 set here must match the cases in getSubscribeColumnCls. The first
        // tab is selected before the listener is attached, so that selection does not reach the
        // listener.
        tl_sort.addTab(tl_sort.newTab().setText("推荐直播").setTag(0), true);
        tl_sort.addTab(tl_sort.newTab().setText("正在直播").setTag(1));
        tl_sort.addTab(tl_sort.newTab().setText("直播回放").setTag(2));
        tl_sort.addOnTabSelectedListener(onTabConfirmListener);
        // The first fragment has to be shown explicitly, because the initial tab selection
        // happened before the listener existed.
        fragmentFitCls.showFragment(LiveingRecommendFragment.class);
        TabLayoutUtils.reflex(tl_sort, true);


    }

    @Override
    public void getInitData() {

    }


    private OnTabConfirmListener onTabConfirmListener = new OnTabConfirmListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Tabs without an Integer tag are ignored rather than causing a cast failure.
            if (tab.getTag() instanceof Integer) {
                int id = (int) tab.getTag();
                Class<? extends Fragment> cls = getSubscribeColumnCls(id);
                if (cls != null) fragmentFitCls.showFragment(cls);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The helper writes its fragment state into the same bundle that restoreFragment later
        // reads in onCreateNew.
        fragmentFitCls.saveFragment(outState);
    }

    /**
     * Returns null for any id outside 0 to 2. The listener then leaves the current fragment shown.
     */
    private Class<? extends Fragment> getSubscribeColumnCls(int id) {

        Class<? extends Fragment> cls = null;
        switch (id) {
            //推荐直播
            case 0:
                cls = LiveingRecommendFragment.class;
                break;

            //正在直播
            case 1:
                cls = LiveingFragment.class;
                break;

            //直播回放
            case 2:
                cls = ReplayLiveFragment.class;
                break;

        }
        return cls;
    }
}
