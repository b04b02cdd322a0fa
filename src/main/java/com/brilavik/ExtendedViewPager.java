package com.brilavik;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The photo gallery pager. While the page's TouchImageView is zoomed and can still pan in the
 * drag direction, the drag pans the image; the pager only turns the page once the image's edge
 * is reached.
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The pager leaves a drag of dx to the view under the finger when this returns true. A
     * TouchImageView is asked whether its image can pan the other way round from the finger.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof TouchImageView) {
            return ((TouchImageView) v).canScrollHorizontally(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
