/*
 * Lays adapter views out in a row and scrolls them by shifting the attached children rather than
 * the view's own scroll offset. onLayout rebuilds the row from firstPosition and firstLeft, fill
 * attaches and detaches children at both edges, and scrollContent clamps each move at the ends
 * before calling fill. Drags, flings stepped in computeScroll and relayouts all move the content
 * through scrollContent. Detached children go into scrapViews, one list per adapter view type, and
 * obtainView takes from there before asking the adapter. Child index i is kept matching adapter
 * position firstPosition + i, which fill, recycle and performTapAt rely on.
 */
package com.brilavik.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A list that lays its adapter's views out from left to right and scrolls them sideways by drag
 * and fling. Only the views on screen are attached; a view that scrolls out is kept by view type
 * and handed back to the adapter as convertView for the next position that comes in. A tap on an
 * item that does not handle clicks itself goes to the OnItemClickListener.
 */
public class HorizonatalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /** Adapter position of the first attached child. */
    private int firstPosition;
    /** Left edge of the first attached child, kept across layouts. */
    private int firstLeft;
    /**
     * Indexed by view type and sized to getViewTypeCount by setAdapter; a type outside that range
     * is neither kept nor reused.
     */
    private final ArrayList<ArrayList<View>> scrapViews = new ArrayList<ArrayList<View>>();
    private final Scroller scroller;
    /**
     * Pixels a finger must move before a touch counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    /**
     * downX and downY mark where the touch began, for the slop tests; lastX is the x of the last
     * handled move, so each move scrolls by the difference.
     */
    private float downX, downY, lastX;
    private boolean dragging;
    /**
     * Scroller x already applied to the content; each fling starts it at 0 and computeScroll
     * scrolls by the difference from the scroller's current x.
     */
    private int lastFlingX;
    /** The adapter's data changed, so kept views may no longer match their positions' types. */
    private boolean dataChanged;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Only marks the kept views stale; the positions stay, so the list keeps its place
            // after new data.
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Invalidated data leaves old positions meaningless, so the list also returns to its
            // start.
            firstPosition = 0;
            firstLeft = 0;
            dataChanged = true;
            requestLayout();
        }
    };

    public HorizonatalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        // Stops a running fling so it does not carry over to the new adapter's items.
        scroller.forceFinished(true);
        firstPosition = 0;
        firstLeft = 0;
        removeAllViewsInLayout();
        scrapViews.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
            // The type number is used as the index, so a type must stay below getViewTypeCount to
            // be recycled.
            for (int i = 0; i < adapter.getViewTypeCount(); i++) {
                scrapViews.add(new ArrayList<View>());
            }
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Only the start changes here; onLayout clamps a position past the end to the last item.
        firstPosition = position;
        firstLeft = 0;
        requestLayout();
    }

    /** Without an exact height the list is as tall as its first item. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With EXACTLY the height from super stays; otherwise item 0 is measured unconstrained,
        // e.g. a 120 px item with 8 px top and bottom padding gives 136, then capped by an AT_MOST
        // limit.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null
                && adapter.getCount() > 0) {
            View child = obtainView(0);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            // The measuring view goes to scrap under position 0's type, so the first layout can
            // reuse it.
            recycle(child, 0);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    /** Binds the visible items again from the kept first position, so data changes show. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Remembers where the row starts before the children are torn down, so a relayout keeps
        // the scroll position.
        if (getChildCount() > 0) {
            firstLeft = getChildAt(0).getLeft();
        }
        // After a data change, kept views may belong to other types, so scrap is emptied and the
        // children are not kept; otherwise each child goes back to scrap under its own position's
        // type.
        if (dataChanged) {
            for (ArrayList<View> scrap : scrapViews) {
                scrap.clear();
            }
            dataChanged = false;
        } else {
            // Going from the last child to the first leaves the first child on top of its scrap
            // list, and obtainView takes from the top, so with one view type each position gets
            // back the view it had.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                recycle(getChildAt(i), firstPosition + i);
            }
        }
        removeAllViewsInLayout();
        if (adapter == null || adapter.getCount() == 0) {
            firstPosition = 0;
            return;
        }
        // Example: first position 7 with data shrunk to 5 items gives position 4 at left 0;
        // scrollContent(0) below then pulls earlier items in to cover the width.
        if (firstPosition >= adapter.getCount()) {
            firstPosition = adapter.getCount() - 1;
            firstLeft = 0;
        }
        fill(firstLeft);
        // A shrunk list may now leave a gap on the right.
        scrollContent(0);
        invalidate();
    }

    /** Adds items on both sides until the width is covered, and drops those scrolled out. */
    private void fill(int startLeft) {
        // Children wholly off the left edge are detached first, and firstPosition rises with each
        // so index and position still match.
        while (getChildCount() > 0 && getChildAt(0).getRight() <= 0) {
            recycle(getChildAt(0), firstPosition);
            removeViewInLayout(getChildAt(0));
            firstPosition++;
        }
        // Removing children past the right edge from the end leaves firstPosition unchanged.
        while (getChildCount() > 0 && getChildAt(getChildCount() - 1).getLeft() >= getWidth()) {
            recycle(getChildAt(getChildCount() - 1), firstPosition + getChildCount() - 1);
            removeViewInLayout(getChildAt(getChildCount() - 1));
        }
        // startLeft is used only when no child is left: firstLeft from onLayout, 0 from
        // scrollContent.
        int right = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() : startLeft;
        int position = firstPosition + getChildCount();
        // addChild has already placed the child vertically, so only its horizontal place is set
        // here.
        while (right < getWidth() && position < adapter.getCount()) {
            View child = addChild(position, -1);
            child.layout(right, child.getTop(), right + child.getMeasuredWidth(), child.getBottom());
            right += child.getMeasuredWidth();
            position++;
        }
        // Prepends earlier items while a gap shows on the left. Example: first child at left 40
        // and a 100 px item before it: that item goes at -60 to 40 and the loop stops.
        int left = getChildAt(0) != null ? getChildAt(0).getLeft() : startLeft;
        while (left > 0 && firstPosition > 0) {
            firstPosition--;
            View child = addChild(firstPosition, 0);
            child.layout(left - child.getMeasuredWidth(), child.getTop(), left, child.getBottom());
            left -= child.getMeasuredWidth();
        }
    }

    /**
     * Index -1 appends and 0 inserts at the front, which keeps child i at firstPosition + i.
     */
    private View addChild(int position, int index) {
        View child = obtainView(position);
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = generateDefaultLayoutParams();
        }
        // Added without a layout request, since this runs during layout or scrolling and the child
        // is measured and placed right after.
        addViewInLayout(child, index, params, true);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The height inside padding is filled exactly for MATCH_PARENT and is an upper limit
        // otherwise; a fixed positive size is used as is, and a width not above 0 is measured
        // unconstrained.
        child.measure(params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                params.height > 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(height, params.height == LayoutParams.MATCH_PARENT
                        ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST));
        // Placed at x 0 below the top padding; callers then set its horizontal place, reusing this
        // top and bottom.
        child.layout(0, getPaddingTop(), child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        return child;
    }

    private View obtainView(int position) {
        int type = adapter.getItemViewType(position);
        View convertView = null;
        // Takes the most recently kept view of this position's type as convertView; the adapter
        // may bind it or return a new view.
        if (type >= 0 && type < scrapViews.size() && !scrapViews.get(type).isEmpty()) {
            convertView = scrapViews.get(type).remove(scrapViews.get(type).size() - 1);
        }
        return adapter.getView(position, convertView, this);
    }

    private void recycle(View child, int position) {
        // A position the data no longer has cannot be typed, so its view is not kept.
        if (adapter == null || position >= adapter.getCount()) {
            return;
        }
        int type = adapter.getItemViewType(position);
        if (type >= 0 && type < scrapViews.size()) {
            scrapViews.get(type).add(child);
        }
    }

    /**
     * Moves the items left by dx (right for a negative dx), no further than the first item's
     * left edge or the last item's right edge. Returns false when it could not move all the way.
     */
    private boolean scrollContent(int dx) {
        if (getChildCount() == 0) {
            return false;
        }
        int step = dx;
        View first = getChildAt(0);
        View last = getChildAt(getChildCount() - 1);
        // With the last item attached, its right edge may not come inside the list's right edge:
        // last right 500 in a 480 wide list with dx 50 gives step 20.
        if (firstPosition + getChildCount() == adapter.getCount()) {
            step = Math.min(step, last.getRight() - getWidth());
        }
        // With item 0 attached, its left edge may not pass the list's left edge: first left -10
        // with dx -30 gives step -10.
        if (firstPosition == 0) {
            // Checked last, so content narrower than the list stays at the left.
            step = Math.max(step, first.getLeft());
        }
        // Moving children keeps their bounds in view coordinates, which fill and performTapAt
        // compare with 0 and the width.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(-step);
        }
        fill(0);
        invalidate();
        // A clamped step tells computeScroll the fling hit an end.
        return step == dx;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                // A touch during a fling stops it and takes over the drag.
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Claims the gesture only when it passes the slop and runs more sideways than
                // vertically, so vertical drags still reach the children or the parent.
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop
                        && Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    // Drag deltas start from here, so the slop distance does not make the content
                    // jump.
                    lastX = event.getX();
                }
                break;
            default:
                break;
        }
        if (dragging) {
            // A sideways drag belongs to this list, not to the vertical list it sits in.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true sends the rest of the gesture to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            // The tracker lives until endTouch recycles it at up or cancel.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                scroller.forceFinished(true);
                // Returning true on down keeps the following events coming here, which taps need
                // too.
                return true;
            case MotionEvent.ACTION_MOVE:
                // No vertical check here: the gesture has already reached this view.
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = event.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // lastX - x is positive for a finger moving left, which moves the items left.
                    scrollContent((int) (lastX - event.getX()));
                    lastX = event.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Pixels per second; the fling runs on the negated velocity so that, as with
                    // dragging, a leftward swipe gives a positive x to scroll by.
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocity = (int) velocityTracker.getXVelocity();
                    if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                        lastFlingX = 0;
                        // The bounds are open; the ends are enforced by scrollContent, whose
                        // clamping stops the fling in computeScroll.
                        scroller.fling(0, 0, -velocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                        postInvalidateOnAnimation();
                    }
                } else {
                    // A touch that never passed the slop counts as a tap.
                    performTapAt(event.getX(), event.getY());
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                return true;
            default:
                return true;
        }
    }

    private void endTouch() {
        dragging = false;
        velocityTracker.recycle();
        velocityTracker = null;
    }

    private void performTapAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                // Child i is position firstPosition + i, so the hit child's position and id go to
                // the click listener.
                performItemClick(child, firstPosition + i, adapter.getItemId(firstPosition + i));
                return;
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            // Each frame scrolls by the distance since the last frame; a clamped move ends the
            // fling instead of pushing further.
            if (scrollContent(x - lastFlingX)) {
                lastFlingX = x;
                postInvalidateOnAnimation();
            } else {
                scroller.forceFinished(true);
            }
        }
    }
}
