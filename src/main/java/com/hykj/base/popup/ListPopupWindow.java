/*
 * Popup holding a vertical RecyclerView over a caller-supplied SimpleRecycleViewAdapter, sized to
 * its content on a white background with elevation. Row taps are wired each time a row view is
 * attached to the window and forwarded, with the popup, the tapped view, the adapter and the row's
 * adapter position, to the listener set by setOnMenuItemClickListener. reloadListView hands new
 * data straight to that same adapter, so the popup list and any other user of the adapter change
 * together.
 */
package com.hykj.base.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hykj.base.adapter.recyclerview2.SimpleRecycleViewAdapter;

import java.util.List;

/**
 * Drop-down list in a PopupWindow; a tapped row is reported to the OnMenuItemClickListener.
 */
public class ListPopupWindow<T> extends PopupWindow {

    public interface OnMenuItemClickListener<T> {
        void onMenuItemClick(ListPopupWindow popupWindow, View view, SimpleRecycleViewAdapter<T> popupAdapter, int position);
    }

    private final SimpleRecycleViewAdapter<T> mAdapter;
    private OnMenuItemClickListener<T> mListener;

    public ListPopupWindow(Context context, SimpleRecycleViewAdapter<T> adapter) {
        super(context);
        mAdapter = adapter;
        initView(context);
    }

    public void initView(Context context) {
        final RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(mAdapter);
        // Each attach replaces the row root's click listener, so a recycled row keeps exactly one,
        // and any listener the adapter put on the row root before attachment is overwritten.
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is looked up at click time because recycled rows move; a
                        // row being removed gives NO_POSITION (-1), which fails the check, as does
                        // a missing listener, and the tap is dropped.
                        int position = list.getChildAdapterPosition(v);
                        if (position >= 0 && mListener != null) {
                            mListener.onMenuItemClick(ListPopupWindow.this, v, mAdapter, position);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setSetShadows(true);
    }

    public void setSetShadows(boolean shadows) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation is 8dp in pixels, e.g. 24px at density 3; it reads resources through the
            // content view, so it must run after setContentView, and below Lollipop nothing is
            // set.
            setElevation(shadows ? 8 * getContentView().getResources().getDisplayMetrics().density : 0);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener<T> listener) {
        mListener = listener;
    }

    public void reloadListView(List<T> list, boolean refresh) {
        mAdapter.reloadListView(list, refresh);
    }
}
