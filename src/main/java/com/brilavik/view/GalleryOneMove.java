/*
 * A Gallery that turns each fling into a single one-item step by simulating a D-pad key press
 * instead of scrolling with momentum.
 */
package com.brilavik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GalleryOneMove extends Gallery {

    public GalleryOneMove(Context context) {
        super(context);
    }

    public GalleryOneMove(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryOneMove(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Compares the x positions where the fling started and ended. An end point to the right of the
     * start maps to DPAD_LEFT.
     */
    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        int keyCode;
        if (isScrollingLeft(e1, e2)) {
			/* Check if scrolling left */
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
			/* Otherwise scrolling right */
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        // Passes a null event to onKeyDown. Returning true marks the fling as handled, so the
        // fling velocity is never used.
        onKeyDown(keyCode, null);
        return true;
    }
};
