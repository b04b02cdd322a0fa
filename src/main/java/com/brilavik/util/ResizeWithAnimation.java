/*
 * Animates a view's height from its size at construction to a target height over one second,
 * rewriting its layout params on each frame.
 */
package com.brilavik.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeWithAnimation extends Animation {
    private View mView;
    private int mHeight;
    private int mStartWidth;
    private int mStartHeight;

    public ResizeWithAnimation(View v, int height) {
        mView = v;
        mHeight = height;
        // The start size is read at construction, so a view that has not been laid out yet reports
        // 0 and grows from zero.
        mStartWidth = v.getWidth();
        mStartHeight = v.getHeight();
        setDuration(1000);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        // Linear step: start 100, target 300, time 0.5 gives 100 + (int)(200 × 0.5) = 200, and
        // time 1.0 gives exactly 300.
        int newHeight = mStartHeight
                + (int) ((mHeight - mStartHeight) * interpolatedTime);

        mView.getLayoutParams().height = newHeight;
        mView.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the framework that the view's bounds change while the animation runs.
        return true;
    }


}
