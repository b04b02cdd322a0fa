/*
 * Draws a fading shadow past the left, right and bottom edges of each visible RecyclerView child,
 * on top of the children. Each child's drawn rectangle comes from mapping its corners through its
 * transform matrix. The shadow is a stack of one-pixel rings that grow outward and fade. For each
 * child after the first, the side shadows begin no higher than one pixel below the previous
 * child's bottom.
 */
package com.brilavik;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class OverlapDecoration extends RecyclerView.ItemDecoration {
    private final static int DEFAULT_SHADOW_WIDTH = 40;
    private final Paint shadowPaint;
    /**
     * Scratch buffer holding the top-left and bottom-right corners; mapPoints overwrites it in
     * place, so it is refilled for every child.
     */
    private float[] vector = new float[4];
    private int shadowWidth = DEFAULT_SHADOW_WIDTH;
    public static final float SCALE_MAX = 1.0f;
    public static final float SCALE_MIN = 0.5f;

    public OverlapDecoration() {
        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeWidth(1);
        shadowPaint.setColor(Color.RED);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        float lastBottom = -1;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            vector[0] = 0;
            vector[1] = 0;
            vector[2] = child.getWidth();
            vector[3] = child.getHeight();
            // The corners pass through the child's scale, rotation and translation; adding getLeft
            // and getTop below then puts them in parent coordinates.
            child.getMatrix().mapPoints(vector);

            float left = vector[0] + child.getLeft();
            float top = vector[1] + child.getTop();
            float right = vector[2] + child.getLeft();
            float bottom = vector[3] + child.getTop();

            // Depth follows vertical scale: the default 40 at scaleY 0.5 gives 20 rings, and
            // scaleY 0 gives none.
            int scaledShadowWidth = (int) (shadowWidth * child.getScaleY());
            if (i != 0) {
                top = Math.max(lastBottom, top);
            }

            for (int j = 1; j <= scaledShadowWidth; j++) {
                // Alpha falls with ring distance: ring 1 gets 124, ring 10 gets 36 and ring 40
                // gets 3. This color replaces the constructor's red before any line is drawn.
                shadowPaint.setColor(Color.argb((int) (10f / (20 + 0.5f * j * j) * 255), 0, 0, 0));
                c.drawLine(left - j, bottom + j, right + j, bottom + j, shadowPaint);
                // Side lines stop one pixel above the bottom line of the same ring, so that corner
                // pixel is not painted twice.
                c.drawLine(left - j, top, left - j, bottom + j - 1, shadowPaint);
                c.drawLine(right + j, top, right + j, bottom + j - 1, shadowPaint);
            }
            lastBottom = bottom + 1;
        }
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }

    public void setShadowWidth(int shadowWidth) {
        this.shadowWidth = shadowWidth;
    }
}
