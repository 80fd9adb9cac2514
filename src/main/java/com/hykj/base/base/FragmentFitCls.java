package com.hykj.base.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of the registered fragment classes at a time in a container: each is created on
 * first show (tagged by its class name) and hidden, not removed, when another is shown.
 */
public class FragmentFitCls {
    private static final String KEY = "FragmentFitCls.current";
    private final FragmentManager mManager;
    private final int mContainerId;
    private final List<Class<? extends Fragment>> mClasses = new ArrayList<>();
    private Class<? extends Fragment> mCurrent;

    public FragmentFitCls(FragmentManager manager, int containerId) {
        mManager = manager;
        mContainerId = containerId;
    }

    public void register(Class<? extends Fragment> cls) {
        mClasses.add(cls);
    }

    public void showFragment(Class<? extends Fragment> cls) {
        FragmentTransaction ft = mManager.beginTransaction();
        for (Class<? extends Fragment> c : mClasses) {
            Fragment f = mManager.findFragmentByTag(c.getName());
            if (f != null && c != cls) ft.hide(f);
        }
        Fragment f = mManager.findFragmentByTag(cls.getName());
        if (f != null) {
            ft.show(f);
        } else {
            try {
                ft.add(mContainerId, cls.newInstance(), cls.getName());
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create " + cls.getName(), e);
            }
        }
        ft.commitNowAllowingStateLoss();
        mCurrent = cls;
    }

    public void saveFragment(Bundle outState) {
        if (mCurrent != null) outState.putString(KEY, mCurrent.getName());
    }

    /**
     * The fragment manager brings the fragments back itself; this only remembers which one was
     * shown.
     */
    public void restoreFragment(Bundle savedInstanceState) {
        String name = savedInstanceState == null ? null : savedInstanceState.getString(KEY);
        for (Class<? extends Fragment> c : mClasses) {
            if (c.getName().equals(name)) mCurrent = c;
        }
    }
}
