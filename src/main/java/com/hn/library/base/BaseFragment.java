/*
 * Base fragment that inflates a subclass layout, binds it with ButterKnife and calls the subclass
 * hooks in a fixed order. Data loading is deferred until the host activity has been created.
 * mActivity is set only for BaseActivity hosts and is cleared again on detach.
 */
package com.hn.library.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * desc：Fragment 基类。onCreateView 加载 getContentViewId() 的布局到 mRootView 并由 ButterKnife 绑定，
 * 再调用 initView(...) 与 initEvent()；onActivityCreated 时调用 initData()。
 */
public abstract class BaseFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
    /** 所在页面（不是 BaseActivity 时为 null） */
    protected BaseActivity mActivity;
    protected View mRootView;
    private Unbinder mUnbinder;

    public abstract int getContentViewId();

    public abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    protected void initEvent() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves mActivity null, so subclasses must check it before use.
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getContentViewId(), container, false);
        // Binding comes before initView, so the bound fields are already filled when the subclass
        // uses them.
        mUnbinder = ButterKnife.bind(this, mRootView);
        initView(inflater, container, savedInstanceState);
        initEvent();
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the host's onCreate, so data loading can rely on the activity and on the
        // views already built.
        initData();
    }

    /**
     * 离开 Activity 后 mActivity 为 null，迟到的回调据此不再处理
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * 绑定在 Fragment 销毁时才解除，视图重建期间迟到的回调仍可访问旧视图
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
