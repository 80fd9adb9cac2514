/*
 * Base RecyclerView adapter over a list of T. Subclasses create holders without arguments in
 * onCreateHolder and bind each item in onHolder, while this class supplies the count, the list
 * lookup and a helper that inflates layouts against the current parent. context and the parent are
 * captured in onCreateViewHolder, so getViewByRes depends on a holder having been created. A null
 * list is replaced with an empty one.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：子类在 onCreateHolder 中用 getViewByRes 建立条目，在 onHolder 中绑定数据
 */
public abstract class BaseRecAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {
    protected Context context;
    private List<T> mList;
    private ViewGroup mParent;

    public BaseRecAdapter(List<T> list) {
        // A null list becomes an empty list, so getItemCount and onBindViewHolder never see null.
        mList = list == null ? new ArrayList<T>() : list;
    }

    public abstract void onHolder(K holder, T bean, int position);

    public abstract K onCreateHolder();

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both are captured before onCreateHolder runs, so the subclass can use context and
        // getViewByRes inside it.
        context = parent.getContext();
        mParent = parent;
        return onCreateHolder();
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        onHolder(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setNewData(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        // The whole list is replaced and every item is redrawn, with no diffing.
        notifyDataSetChanged();
    }

    /**
     * 按父布局的参数加载条目布局（不添加到父布局）
     */
    public View getViewByRes(int res) {
        return LayoutInflater.from(context).inflate(res, mParent, false);
    }
}
