/*
 * Swaps between a content child and a lazily inflated state view that covers the empty, error,
 * no-network and loading cases. setStatus is the single place that updates visibility, image and
 * text. The empty-text and empty-image setters re-apply the state when the layout is already
 * empty. Reload taps are forwarded only in the error and no-network states.
 */
package com.hn.library.loadstate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.library.R;

/**
 * Wraps one content child and shows it (status 0) or, in its place, the empty (1), error (2),
 * no-network (3) or loading (4) state. Tapping the error or no-network state calls onReload.
 */
public class HnLoadingLayout extends FrameLayout implements View.OnClickListener {
    public static final int SUCCESS = 0, EMPTY = 1, ERROR = 2, NO_NETWORK = 3, LOADING = 4;

    public interface OnReloadListener {
        void onReload(View v);
    }

    private View mContent, mStateView;
    private int mStatus = SUCCESS;
    private String mEmptyText = "暂无数据";
    private int mEmptyImage;
    private OnReloadListener mListener;

    public HnLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is the first child declared in XML. A layout built in code without children
        // has none, and only the state view toggles.
        mContent = getChildAt(0);
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
        // The content shows only in SUCCESS; every other status hides it.
        if (mContent != null) mContent.setVisibility(status == SUCCESS ? VISIBLE : GONE);
        if (mStateView == null) {
            // The state view is inflated on the first non-SUCCESS status, so screens that never
            // leave SUCCESS never inflate it.
            if (status == SUCCESS) return;
            mStateView = LayoutInflater.from(getContext()).inflate(R.layout.hn_loading_state, this, false);
            mStateView.setOnClickListener(this);
            // Added after the content, so in the FrameLayout it draws on top.
            addView(mStateView);
        }
        mStateView.setVisibility(status == SUCCESS ? GONE : VISIBLE);
        // The spinner shows only for LOADING.
        mStateView.findViewById(R.id.hn_loading_progress).setVisibility(status == LOADING ? VISIBLE : GONE);
        ImageView image = (ImageView) mStateView.findViewById(R.id.hn_loading_image);
        // The image shows only in EMPTY and only once setEmptyImage has given a resource.
        image.setVisibility(status == EMPTY && mEmptyImage != 0 ? VISIBLE : GONE);
        if (mEmptyImage != 0) image.setImageResource(mEmptyImage);
        ((TextView) mStateView.findViewById(R.id.hn_loading_text)).setText(status == EMPTY ? mEmptyText
                : status == ERROR ? "加载失败，点击重试" : status == NO_NETWORK ? "网络不可用，点击重试" : "加载中...");
    }

    public HnLoadingLayout setEmptyText(String text) {
        mEmptyText = text;
        // Re-applies the state so a change made while empty shows immediately; otherwise it
        // applies at the next switch to EMPTY.
        if (mStatus == EMPTY) setStatus(EMPTY);
        return this;
    }

    public HnLoadingLayout setEmptyImage(int resId) {
        mEmptyImage = resId;
        if (mStatus == EMPTY) setStatus(EMPTY);
        return this;
    }

    public void setOnReloadListener(OnReloadListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps while empty or loading are ignored.
        if ((mStatus == ERROR || mStatus == NO_NETWORK) && mListener != null) {
            mListener.onReload(v);
        }
    }
}
