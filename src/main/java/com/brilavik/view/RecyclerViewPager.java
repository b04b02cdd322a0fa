package com.brilavik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that moves like a pager: when a drag or a fling ends it settles with one item
 * centred in its padded area. A fling moves by as many items as its velocity, scaled by the fling
 * factor, would carry the list (at least one); a slow drag moves to the neighbouring item once
 * the item has been dragged by more than the trigger offset, otherwise it springs back.
 */
public class RecyclerViewPager extends RecyclerView {

    private float flingFactor = 0.15f;
    private float triggerOffset = 0.25f;
    /** The item that was centred when the current drag began. */
    private int dragStartPosition = NO_POSITION;
    private final Scroller flingScroller;

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        flingScroller = new Scroller(context, new DecelerateInterpolator());
    }

    /** The fling velocity is multiplied by this before it decides how far the list moves. */
    public void setFlingFactor(float flingFactor) {
        this.flingFactor = flingFactor;
    }

    /** The fraction of an item's size a slow drag must pass to move to the next item. */
    public void setTriggerOffset(float triggerOffset) {
        this.triggerOffset = triggerOffset;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        OrientationHelper helper = getHelper();
        View current = findCenterView(helper);
        if (current == null) {
            return super.fling(velocityX, velocityY);
        }
        int velocity = (int) ((getLayoutManager().canScrollVertically() ? velocityY : velocityX) * flingFactor);
        if (Math.abs(velocity) < getMinFlingVelocity()) {
            // Too slow to fling: the idle state settles it like a drag.
            return false;
        }
        flingScroller.fling(0, 0, velocity, velocity,
                Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        int distance = Math.abs(getLayoutManager().canScrollVertically()
                ? flingScroller.getFinalY() : flingScroller.getFinalX());
        flingScroller.forceFinished(true);
        int size = Math.max(1, helper.getDecoratedMeasurement(current));
        int items = Math.max(1, Math.round(distance / (float) size));
        int from = dragStartPosition != NO_POSITION ? dragStartPosition : getChildAdapterPosition(current);
        dragStartPosition = NO_POSITION;
        settleTo(from + (velocity > 0 ? items : -items));
        return getScrollState() == SCROLL_STATE_SETTLING || getLayoutManager().isSmoothScrolling();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        OrientationHelper helper = getHelper();
        View nearest = findCenterView(helper);
        if (nearest == null) {
            return;
        }
        if (state == SCROLL_STATE_DRAGGING) {
            dragStartPosition = getChildAdapterPosition(nearest);
        } else if (state == SCROLL_STATE_IDLE) {
            int target = getChildAdapterPosition(nearest);
            View start = dragStartPosition == NO_POSITION ? null
                    : getLayoutManager().findViewByPosition(dragStartPosition);
            if (start != null && target == dragStartPosition) {
                // Still nearest to the centre, but dragged past the trigger offset: move on.
                int offset = distanceToCenter(helper, start);
                if (Math.abs(offset) > helper.getDecoratedMeasurement(start) * triggerOffset) {
                    target += offset < 0 ? 1 : -1;
                }
            }
            dragStartPosition = NO_POSITION;
            settleTo(target);
        }
    }

    /** Scrolls smoothly until the item at position is centred. */
    private void settleTo(int position) {
        if (getAdapter() == null || getAdapter().getItemCount() == 0) {
            return;
        }
        position = Math.max(0, Math.min(getAdapter().getItemCount() - 1, position));
        View target = getLayoutManager().findViewByPosition(position);
        if (target != null) {
            int distance = distanceToCenter(getHelper(), target);
            boolean vertical = getLayoutManager().canScrollVertically();
            // An item at either end of the list may not reach the centre; stop where the list
            // stops instead of settling again and again.
            if (distance != 0 && (vertical ? canScrollVertically(distance) : canScrollHorizontally(distance))) {
                smoothScrollBy(vertical ? 0 : distance, vertical ? distance : 0);
            }
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        };
        scroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(scroller);
    }

    /** The child whose centre is closest to the centre of the padded area. */
    private View findCenterView(OrientationHelper helper) {
        if (helper == null) {
            return null;
        }
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(distanceToCenter(helper, child));
            if (distance < closestDistance && getChildAdapterPosition(child) != NO_POSITION) {
                closest = child;
                closestDistance = distance;
            }
        }
        return closest;
    }

    /** How far the child's centre lies past the centre of the padded area. */
    private static int distanceToCenter(OrientationHelper helper, View child) {
        int childCenter = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2;
        return childCenter - (helper.getStartAfterPadding() + helper.getTotalSpace() / 2);
    }

    private OrientationHelper getHelper() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        return layoutManager.canScrollVertically()
                ? OrientationHelper.createVerticalHelper(layoutManager)
                : OrientationHelper.createHorizontalHelper(layoutManager);
    }
}
