package com.brilavik.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView for layout XML. The inner ListView takes the list attributes of the
 * XML element (divider, selector, ...). The pull indicator is the list's first header row, so
 * the positions the list reports for the adapter's rows start at 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs, View indicator) {
        ListView listView = new ListView(context, attrs);
        // The XML id stays on this wrapper, where findViewById looks first.
        listView.setId(android.R.id.list);
        listView.addHeaderView(indicator, null, false);
        // and an empty footer frame under the last row, as the screens' position arithmetic expects
        listView.addFooterView(new View(context), null, false);
        return listView;
    }

    @Override
    protected boolean isReadyForPull() {
        ListView listView = getRefreshableView();
        // the hidden indicator (position 0) has no height, so a laid-out list may start at position 1
        if (listView.getFirstVisiblePosition() > 1) {
            return false;
        }
        View top = listView.getChildAt(0);
        return top == null || top.getTop() >= listView.getPaddingTop();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }
}
