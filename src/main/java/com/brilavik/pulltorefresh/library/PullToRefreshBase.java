package com.brilavik.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brilavik.R;

/**
 * A LinearLayout holding a scrollable view that can be pulled down from its top to refresh. A
 * pull grows an indicator row at the top of that view; releasing it once the whole row shows
 * calls the OnRefreshListener, and the row stays with a spinner until onRefreshComplete().
 *
 * @param <T> the refreshable view
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Called when a pull was released far enough to refresh. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The indicator follows the finger at this fraction of the pulled distance. */
    private static final float PULL_RATIO = 0.5f;
    private static final int INDICATOR_HEIGHT_DP = 56;

    private final T refreshableView;
    private final LinearLayout indicator;
    private final ProgressBar indicatorProgress;
    private final TextView indicatorText;
    private final int indicatorHeight;
    private final int touchSlop;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private boolean pulling;
    private float pullStartY;
    private int pulled;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                INDICATOR_HEIGHT_DP, getResources().getDisplayMetrics());

        // The indicator's content has a fixed height; a negative top padding hides all of it
        // but the pulled part.
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        indicatorProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        indicatorProgress.setVisibility(GONE);
        content.addView(indicatorProgress);
        indicatorText = new TextView(context);
        indicatorText.setPadding(indicatorHeight / 4, 0, 0, 0);
        content.addView(indicatorText);
        indicator = new LinearLayout(context);
        indicator.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight));
        showPulled(0);

        refreshableView = createRefreshableView(context, attrs, indicator);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes the view to refresh, which must show the given indicator as its topmost content. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs, View indicator);

    /** True when the refreshable view is scrolled to its very top. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /** Ends the refresh: the indicator collapses and a new pull can start. */
    public void onRefreshComplete() {
        refreshing = false;
        indicatorProgress.setVisibility(GONE);
        showPulled(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pullStartY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && event.getY() - pullStartY > touchSlop && isReadyForPull()) {
                    pulling = true;
                    pullStartY = event.getY();
                }
                break;
            default:
                pulling = false;
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                showPulled((int) Math.max(0, (event.getY() - pullStartY) * PULL_RATIO));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && pulled >= indicatorHeight) {
                    refreshing = true;
                    indicatorProgress.setVisibility(VISIBLE);
                    indicatorText.setText(R.string.ptr_refreshing);
                    showPulled(indicatorHeight);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this);
                    }
                } else {
                    showPulled(0);
                }
                return true;
            default:
                return true;
        }
    }

    /** Shows the bottom {@code height} pixels of the indicator. */
    private void showPulled(int height) {
        pulled = Math.min(height, indicatorHeight * 2);
        if (!refreshing) {
            indicatorText.setText(pulled >= indicatorHeight ? R.string.ptr_release : R.string.ptr_pull);
        }
        indicator.setPadding(0, pulled - indicatorHeight, 0, 0);
    }
}
