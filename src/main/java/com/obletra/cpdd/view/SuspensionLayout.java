/*
 * Touches start with the children; onInterceptTouchEvent takes the gesture once it moves past the
 * slop, and onTouchEvent then turns each move into an offset from the previous one.
 */
package com.obletra.cpdd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The floating window's frame: a tap reaches its buttons, a drag is taken over and each step's change in x
 * and y on the screen goes to the OnInterceptTouch.
 */
public class SuspensionLayout extends FrameLayout {
    private final int touchSlop;
    private OnInterceptTouch intercept;
    private float lastX;
    private float lastY;

    public SuspensionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setIntercept(OnInterceptTouch intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates stay right while the frame itself is being moved by the drag.
            lastX = event.getRawX();
            lastY = event.getRawY();
        }
        // Takes the gesture when either axis passes the slop: down at (100,200), slop 8, move to
        // (110,203) gives 10 > 8.
        return event.getAction() == MotionEvent.ACTION_MOVE
                && Math.max(Math.abs(event.getRawX() - lastX), Math.abs(event.getRawY() - lastY)) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && intercept != null) {
            intercept.xAndY((int) (event.getRawX() - lastX), (int) (event.getRawY() - lastY));
            // Reset after each report, so the offsets add up to the whole drag: a next move to
            // (115,205) reports (15,5).
            lastX = event.getRawX();
            lastY = event.getRawY();
        }
        // Keeping every event lets a drag begun on an empty spot reach here too.
        return true;
    }

    public interface OnInterceptTouch {
        void xAndY(int dx, int dy);
    }
}
