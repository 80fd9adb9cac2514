/*
 * Floating white panel that the user can drag around its parent and that snaps to the nearer side
 * edge when released. onTouchEvent records the start point on down and, once movement passes the
 * touch slop, lays the view out centered under the finger. On up it either snaps through
 * updateViewLocation or, if no drag happened, reports a click to the listener kept by the
 * overridden setOnClickListener.
 */
package com.selvitec.live.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class MoveView extends RelativeLayout {

    private float currX;
    private float currY;
    private int top;
    private int left;
    private int right;
    private int bottom;
    private float lastX;
    private float lastY;
    private int touchSlop;
    /**
     * Set by the first move past the slop and cleared on up; it decides whether releasing snaps or
     * clicks.
     */
    private boolean hasMovingLong = false;
    private float width;
    private float height;
    private OnClickListener clickListener;

    public MoveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MoveView(Context context){
        this(context,null);
    }

    public MoveView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    private void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Keeps currX and currY at the view's center in parent coordinates, also after each layout
        // call made while dragging.
        currX = (l + r) / 2;
        currY = (t + b) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (!isEnabled()) {
            // A disabled view still consumes the gesture but neither moves nor clicks.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                width  = getWidth();
                height =getHeight();
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the down point, which is never updated, so moving back
                // within the slop stops further repositioning.
                if (Math.abs(lastX - event.getRawX()) >= touchSlop || Math.abs(lastY - event.getRawY()) >= touchSlop) {
                    hasMovingLong = true;
                    updateCurrFromRaw(event);
                    left = (int) (currX-width / 2);
                    top = (int) (currY-height / 2);
                    right = (int) (currX + width / 2);
                    bottom = (int) (currY + height / 2);
                    layout(left, top, right, bottom);
                }
                break;
            case MotionEvent.ACTION_UP:
                currX = event.getRawX();
                currY = event.getRawY();
                if (hasMovingLong) {
                    hasMovingLong = false;
                    updateCurrFromRaw(event);
                    updateViewLocation();
                } else {
                    // A tap counts if the finger lifts within half the view's size of where it
                    // went down. For a 200×100 view, that means less than 100 px sideways and less
                    // than 50 px vertically.
                    if (Math.abs(lastX - currX) < width / 2 && Math.abs(lastY - currY) < height / 2) {
                        if (clickListener != null) {
                            clickListener.onClick(this);
                        }
                    }
                }
                break;
            default:
                break;
        }

        return true;
    }

    // Convert the event's screen coordinates to the parent's coordinates
    private void updateCurrFromRaw(MotionEvent event) {
        int[] parentLocation = new int[2];
        ((View) getParent()).getLocationOnScreen(parentLocation);
        currX = event.getRawX() - parentLocation[0];
        currY = event.getRawY() - parentLocation[1];
    }

    // Snap to the nearer horizontal edge of the parent
    private void updateViewLocation(){
        float parentWidth =  ((View)getParent()).getWidth();
        // Example: with a 1080 px parent and a 200 px wide view, a center at 400 moves left to
        // span 0–200, and a center at 700 moves right to span 880–1080. The vertical position is
        // kept and not clamped.
        if(parentWidth / 2 > currX){
            currX = width / 2;
        }else{
            currX = parentWidth - width / 2;
        }
        left = (int) (currX - width / 2);
        top = (int) (currY-height / 2);
        right = (int) (currX + width / 2);
        bottom = (int) (currY + height / 2);
        layout(left , top , right , bottom);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        this.clickListener = l;
    }
}
