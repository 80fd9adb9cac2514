package com.hn.library.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull to refresh and pull up to load more around one content child. A pull past the trigger
 * distance that is released calls the handler's onRefreshBegin / onLoadMoreBegin (when the mode
 * allows that end and the handler's check agrees); the content stays moved until
 * refreshComplete().
 */
public class PtrFrameLayout extends FrameLayout {

    public enum Mode {NONE, REFRESH, LOAD_MORE, BOTH}

    protected View mContent;
    protected final int mTrigger;
    private final int mTouchSlop;
    private Mode mMode = Mode.BOTH;
    private PtrHandler mHandler;
    private float mDownY;
    /**
     * 0 while not dragging, 1 for a pull down (refresh), -1 for a pull up (load more).
     */
    private int mDrag;
    private int mOffset;
    private boolean mBusy;
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
    }

    public void setPtrHandler(PtrHandler handler) {
        mHandler = handler;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * Ends a refresh or load-more: the content slides back into place.
     */
    public void refreshComplete() {
        mBusy = false;
        animateTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDrag = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDrag == 0) {
            startDrag(ev.getY() - mDownY);
        }
        return mDrag != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return isEnabled() && mHandler != null;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mDrag == 0 && !startDrag(dy)) return true;
                moveTo(mDrag > 0 ? (int) Math.max(0, dy / 2) : (int) Math.min(0, dy / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDrag != 0) release();
                mDrag = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean startDrag(float dy) {
        if (!isEnabled() || mBusy || mHandler == null || mContent == null || Math.abs(dy) <= mTouchSlop) {
            return false;
        }
        if (dy > 0 && (mMode == Mode.REFRESH || mMode == Mode.BOTH)
                && mHandler.checkCanDoRefresh(this, mContent)) {
            mDrag = 1;
        } else if (dy < 0 && (mMode == Mode.LOAD_MORE || mMode == Mode.BOTH)
                && mHandler.checkCanDoLoadMore(this, mContent)) {
            mDrag = -1;
        }
        if (mDrag != 0) {
            mDownY += mDrag * mTouchSlop;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDrag != 0;
    }

    private void release() {
        if (Math.abs(mOffset) < mTrigger) {
            animateTo(0);
            return;
        }
        mBusy = true;
        animateTo(mDrag * mTrigger);
        if (mDrag > 0) mHandler.onRefreshBegin(this);
        else mHandler.onLoadMoreBegin(this);
    }

    private void animateTo(int target) {
        if (mAnimator != null) mAnimator.cancel();
        if (mOffset == target) {
            moveTo(target);
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target).setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void moveTo(int offset) {
        mOffset = offset;
        if (mContent != null) mContent.setTranslationY(offset);
        onPositionChange(offset, mBusy);
    }

    /**
     * Called whenever the content moves; offset is positive while pulled down and negative while
     * pulled up, busy while a refresh or load-more runs.
     */
    protected void onPositionChange(int offset, boolean busy) {
    }
}
