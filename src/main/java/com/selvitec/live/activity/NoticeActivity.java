/*
 * Hosts three preview lists in a single container and switches among them with a tab bar.
 * onCreateNew registers each fragment class from tabInfos with FragmentFitCls and restores any
 * saved fragments. It then builds three tabs tagged 0, 1 and 2 and shows the first list. When a
 * tab is selected, its integer tag is mapped through getSubscribeColumnCls to a fragment class.
 * onSaveInstanceState writes the fragment state back through the same FragmentFitCls.
 */
package com.selvitec.live.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.selvitec.live.R;
import com.selvitec.live.fragment.HomeDirectTrailerFragment;
import com.selvitec.live.fragment.ZhanHuiNoticeiFragment;
import com.selvitec.live.fragment.liveCenter.ReplayLiveFragment;
import com.selvitec.live.model.FragmentTabInfo;
import com.hykj.base.base.FragmentFitCls;
import com.hykj.base.listener.OnTabConfirmListener;
import com.hykj.base.utils.view.TabLayoutUtils;

public class NoticeActivity extends BaseActivity {

    @BindView(R.id.tl_sort)
    TabLayout tl_sort;

    @BindView(R.id.fl_live_center)
    FrameLayout fl_live_center;
    private FragmentFitCls fragmentFitCls;


    /**
     * Every class here is registered before any is shown; the order matches the tab tags 0–2 and
     * the cases in getSubscribeColumnCls.
     */
    private FragmentTabInfo[] tabInfos = new FragmentTabInfo[]{
            new FragmentTabInfo(ZhanHuiNoticeiFragment.class),//展会预告
            new FragmentTabInfo(HomeDirectTrailerFragment.class),//直播预告
            new FragmentTabInfo(ReplayLiveFragment.class),//培训预告
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_live_center;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setShowTitleBar(true);
        setTitle("预告中心");
        // Fragments are placed in the fl_live_center container, which is the FrameLayout bound
        // above.
        fragmentFitCls = new FragmentFitCls(getSupportFragmentManager(), R.id.fl_live_center);
        for (FragmentTabInfo info : tabInfos) {
            fragmentFitCls.register(info.cls);
        }
        // Receives the bundle that saveFragment filled in onSaveInstanceState; on a fresh start
        // this bundle is null.
        fragmentFitCls.restoreFragment(savedInstanceState);
        // The true argument selects this tab before the listener is attached at the next steps, so
        // nothing reacts to it; the first fragment is therefore shown explicitly below.
        tl_sort.addTab(tl_sort.newTab().setText("展会预告").setTag(0), true);
        tl_sort.addTab(tl_sort.newTab().setText("直播预告").setTag(1));
        tl_sort.addTab(tl_sort.newTab().setText("培训预告").setTag(2));
        tl_sort.addOnTabSelectedListener(onTabConfirmListener);
        fragmentFitCls.showFragment(ZhanHuiNoticeiFragment.class);
        TabLayoutUtils.reflex(tl_sort, true);
    }

    @Override
    public void getInitData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private OnTabConfirmListener onTabConfirmListener = new OnTabConfirmListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Tabs whose tag is missing or not an Integer are ignored.
            if (tab.getTag() instanceof Integer) {
                int id = (int) tab.getTag();
                Class<? extends Fragment> cls = getSubscribeColumnCls(id);
                if (cls != null) {
                    fragmentFitCls.showFragment(cls);
                }
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the fragment state after the superclass has written its own.
        fragmentFitCls.saveFragment(outState);
    }

    /**
     * Maps a tab tag to its fragment, e.g. tag 1 gives HomeDirectTrailerFragment; any id outside
     * 0–2 returns null and the caller then shows nothing new.
     */
    private Class<? extends Fragment> getSubscribeColumnCls(int id) {
        Class<? extends Fragment> fragmentCls = null;
        switch (id) {
            case 0:
                fragmentCls = ZhanHuiNoticeiFragment.class;
                break;
            case 1:
                fragmentCls = HomeDirectTrailerFragment.class;
                break;
            case 2:
                fragmentCls = ReplayLiveFragment.class;
                break;
            default:
                break;
        }
        return fragmentCls;
    }
}
