/*
 * Describes one tab: a Fragment class, an optional FragmentActivity class, a drawable id, a name
 * and an int tag, all as public fields. The constructors fill different subsets and leave the rest
 * at null or 0, and setAct returns this so it can be chained right after construction.
 */
package com.selvitec.live.model;

import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * FragmentTabHost信息
 */
public class FragmentTabInfo {
    public Class<? extends FragmentActivity> act;
    public Class<? extends Fragment> cls;
    @DrawableRes
    public int resId;
    public String name;

    public int tag;

    public FragmentTabInfo() {
    }


    public FragmentTabInfo(Class<? extends Fragment> cls, @DrawableRes int resId, String name) {
        this.cls = cls;
        this.resId = resId;
        this.name = name;
    }

    public FragmentTabInfo(Class<? extends Fragment> cls) {
        this.cls = cls;
    }

    public FragmentTabInfo(Class<? extends Fragment> cls, String name) {
        this.cls = cls;
        this.name = name;
    }

    public FragmentTabInfo(Class<? extends Fragment> cls, int tag) {
        this.cls = cls;
        this.tag = tag;
    }

    public FragmentTabInfo setAct(Class<? extends FragmentActivity> act) {
        this.act = act;
        return this;
    }

}
