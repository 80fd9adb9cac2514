// Stand-in for SmartRefreshLayout 1.1.x (not served here): holds one content view; dragging it down at
// its top past the header height starts a refresh, dragging it up at its end past the footer height
// (or, with auto load more, scrolling it to its end) starts loading more. Listeners are told of every
// move, state and start; finishRefresh/finishLoadMore close the indicator.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float MAX_DRAG_RATE = 2.5f;

    private final Indicator mHeader;
    private final Indicator mFooter;
    private final int mTouchSlop;
    private int mHeaderHeight;
    private final int mFooterHeight;
    private float mHeaderMaxDragRate = MAX_DRAG_RATE;
    private float mHeaderTriggerRate = 1f;
    private boolean mEnableRefresh = true;
    /** Null until set: load more is then on once a listener for it is set. */
    private Boolean mEnableLoadMore;
    private boolean mEnableAutoLoadMore = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnMultiPurposeListener mMultiListener;
    private RefreshState mState = RefreshState.None;
    private int mOffset;
    private float mLastY;
    private boolean mDragging;
    private boolean mPullingDown;
    private boolean mAtEnd;
    private ValueAnimator mAnimator;

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View content = getContent();
            boolean atEnd = content != null && canScroll(content, -1) && !canScroll(content, 1);
            if (atEnd && !mAtEnd && mEnableAutoLoadMore && isLoadMoreEnabled() && mState == RefreshState.None
                    && !mDragging && isShown()) {
                startLoadMore(false);
            }
            mAtEnd = atEnd;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        mHeaderHeight = Math.round(60 * density);
        mFooterHeight = Math.round(60 * density);
        mHeader = new Indicator(context);
        mFooter = new Indicator(context);
        addView(mHeader, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.TOP));
        addView(mFooter, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mFooterHeight, Gravity.BOTTOM));
        moveSpinner(0, false);
    }

    private static class Indicator extends TextView implements RefreshHeader, RefreshFooter {
        Indicator(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(0xff666666);
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    /** Whether the view, or any view shown inside it, can still scroll in the direction (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isLoadMoreEnabled() {
        return mEnableLoadMore != null ? mEnableLoadMore : mLoadMoreListener != null || mMultiListener != null;
    }

    private int maxHeaderDrag() {
        return (int) (mHeaderHeight * mHeaderMaxDragRate);
    }

    private int maxFooterDrag() {
        return (int) (mFooterHeight * MAX_DRAG_RATE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    private boolean track(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = getContent();
                float dy = y - mLastY;
                if (mDragging) {
                    // The content moves by half the finger's travel, clamped to the max drag, at a
                    // constant rate; the library's SmartRefreshLayout instead damps the pull along
                    // a curve that slows as it nears that limit.
                    int offset = (int) (dy / 2);
                    moveSpinner(mPullingDown ? Math.max(0, Math.min(offset, maxHeaderDrag()))
                            : Math.min(0, Math.max(offset, -maxFooterDrag())), true);
                } else if (content != null && mState == RefreshState.None
                        && ((dy > mTouchSlop && mEnableRefresh && !canScroll(content, -1))
                        || (dy < -mTouchSlop && isLoadMoreEnabled() && !canScroll(content, 1)))) {
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                    mDragging = true;
                    mPullingDown = dy > 0;
                    mLastY = y - 2 * mOffset;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mState == RefreshState.ReleaseToRefresh) {
                        startRefresh();
                    } else if (mState == RefreshState.ReleaseToLoad) {
                        startLoadMore(true);
                    } else {
                        setState(RefreshState.None);
                        animateTo(0);
                    }
                }
                break;
        }
        return mDragging;
    }

    private void moveSpinner(int offset, boolean dragging) {
        int old = mOffset;
        mOffset = offset;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        mHeader.setTranslationY(offset - mHeaderHeight);
        mFooter.setTranslationY(offset + mFooterHeight);
        if (offset > 0 || old > 0) {
            if (dragging) {
                setState(offset >= mHeaderHeight * mHeaderTriggerRate ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            }
            if (mMultiListener != null) {
                mMultiListener.onHeaderMoving(mHeader, dragging, offset / (float) Math.max(1, mHeaderHeight), offset, mHeaderHeight, maxHeaderDrag());
            }
        } else if (offset < 0 || old < 0) {
            if (dragging) {
                setState(-offset >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            }
            if (mMultiListener != null) {
                mMultiListener.onFooterMoving(mFooter, dragging, -offset / (float) mFooterHeight, -offset, mFooterHeight, maxFooterDrag());
            }
        }
    }

    private void animateTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target).setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.start();
    }

    private void setState(RefreshState state) {
        if (state == mState) {
            return;
        }
        RefreshState old = mState;
        mState = state;
        switch (state) {
            case PullDownToRefresh: mHeader.setText("下拉可以刷新"); break;
            case ReleaseToRefresh: mHeader.setText("释放立即刷新"); break;
            case Refreshing: mHeader.setText("正在刷新..."); break;
            case PullUpToLoad: mFooter.setText("上拉加载更多"); break;
            case ReleaseToLoad: mFooter.setText("释放立即加载"); break;
            case Loading: mFooter.setText("正在加载..."); break;
            default: break;
        }
        if (mMultiListener != null) {
            mMultiListener.onStateChanged(this, old, state);
        }
    }

    private void startRefresh() {
        int maxDrag = maxHeaderDrag();
        if (mMultiListener != null) {
            mMultiListener.onHeaderReleased(mHeader, mHeaderHeight, maxDrag);
        }
        setState(RefreshState.Refreshing);
        animateTo(mHeaderHeight);
        if (mMultiListener != null) {
            mMultiListener.onHeaderStartAnimator(mHeader, mHeaderHeight, maxDrag);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        if (mMultiListener != null) {
            mMultiListener.onRefresh(this);
        }
    }

    private void startLoadMore(boolean released) {
        int maxDrag = maxFooterDrag();
        if (released && mMultiListener != null) {
            mMultiListener.onFooterReleased(mFooter, mFooterHeight, maxDrag);
        }
        setState(RefreshState.Loading);
        animateTo(-mFooterHeight);
        if (mMultiListener != null) {
            mMultiListener.onFooterStartAnimator(mFooter, mFooterHeight, maxDrag);
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        if (mMultiListener != null) {
            mMultiListener.onLoadMore(this);
        }
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Refreshing) {
                    if (mMultiListener != null) {
                        mMultiListener.onHeaderFinish(mHeader, true);
                    }
                    mHeader.setText("刷新完成");
                    setState(RefreshState.None);
                    animateTo(0);
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Loading) {
                    if (mMultiListener != null) {
                        mMultiListener.onFooterFinish(mFooter, true);
                    }
                    mFooter.setText("加载完成");
                    setState(RefreshState.None);
                    animateTo(0);
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    /** Sets the header height in dp; a pull past it (times the trigger rate) starts a refresh. */
    public SmartRefreshLayout setHeaderHeight(float heightDp) {
        mHeaderHeight = Math.round(heightDp * getResources().getDisplayMetrics().density);
        mHeader.getLayoutParams().height = mHeaderHeight;
        mHeader.requestLayout();
        moveSpinner(mOffset, false);
        return this;
    }

    /** Sets how far the header can be pulled, as a multiple of its height. */
    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        return this;
    }

    /** Sets the pull that starts a refresh, as a multiple of the header height. */
    public SmartRefreshLayout setHeaderTriggerRate(float rate) {
        mHeaderTriggerRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiListener = listener;
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
