package com.brilavik;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore when the last visible item comes within visibleThreshold of the end. The
 * loading flag allows one request at a time.
 */
public abstract class EndlessRecyclerViewScrollListener extends
		RecyclerView.OnScrollListener {
	// The minimum number of items to have below your current scroll position
	// before loading more.
	private int visibleThreshold = 5;
	// The total item count after the last load
	public int previousTotalItemCount = 0;
	// The current page number
	private int currentPage = 0;
	// True if we are still waiting for the last set of data to load.
	private boolean loading = true;

	// Sets the starting page index
	private int startingPageIndex = 0;

	RecyclerView.LayoutManager mLayoutManager;

	public EndlessRecyclerViewScrollListener(
			StaggeredGridLayoutManager layoutManager) {
		this.mLayoutManager = layoutManager;
		// The threshold counts rows across all spans. For example, 3 spans give 5 × 3 = 15 items.
		visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
	}

	public EndlessRecyclerViewScrollListener(
			GridLayoutManager layoutManager) {
		this.mLayoutManager = layoutManager;
		visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
	}
	
	public EndlessRecyclerViewScrollListener(
			LinearLayoutManager layoutManager) {
		// Linear layouts keep the threshold of 5.
		this.mLayoutManager = layoutManager;
	}

	/**
	 * Returns the largest last-visible position across spans, or 0 for an empty array.
	 */
	public int getLastVisibleItem(int[] lastVisibleItemPositions) {
		int maxSize = 0;
		for (int i = 0; i < lastVisibleItemPositions.length; i++) {
			if (i == 0) {
				maxSize = lastVisibleItemPositions[i];
			} else if (lastVisibleItemPositions[i] > maxSize) {
				maxSize = lastVisibleItemPositions[i];
			}
		}
		return maxSize;
	}

	// This happens many times a second during a scroll, so be wary of the code
	// you place here.
	// We are given a few useful parameters to help us work out if we need to
	// load some more data, but first we check if we are waiting for the
	// previous load to finish.
	@Override
	public void onScrolled(RecyclerView view, int dx, int dy) {

		// Subclass callbacks run on every scroll event, before the load check.
		onRecyclerScrolled(view, dx, dy);
		OnRecyclerScrolledForSwipeToRefresh(view, dx, dy);

		int totalItemCount = mLayoutManager.getItemCount();
		int lastVisibleItemPosition = 0;

		if (mLayoutManager instanceof StaggeredGridLayoutManager) {
			int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) mLayoutManager)
					.findLastVisibleItemPositions(null);
			lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);

		} else if (mLayoutManager instanceof GridLayoutManager) {
			lastVisibleItemPosition = ((GridLayoutManager) mLayoutManager)
					.findLastVisibleItemPosition();
		} else if (mLayoutManager instanceof LinearLayoutManager) {
			lastVisibleItemPosition = ((LinearLayoutManager) mLayoutManager)
					.findLastVisibleItemPosition();
		}

		// If the total item count dropped, assume the list is invalidated and
		// should be reset back to initial state
		if (totalItemCount < previousTotalItemCount) {
			this.currentPage = this.startingPageIndex;
			this.previousTotalItemCount = totalItemCount;
			// An emptied list stays marked as loading, so no load fires until items arrive.
			if (totalItemCount == 0) {
				this.loading = true;
			}
		}
		// If it’s still loading, we check to see if the dataset count has
		// changed, if so we conclude it has finished loading and update the
		// total item count.
		if (loading && (totalItemCount > previousTotalItemCount)) {
			// Loading ends only when the count grows. A load that adds no items leaves loading
			// true, so no further loads fire until resetState().
			loading = false;
			previousTotalItemCount = totalItemCount;

		} 

		// If it isn’t currently loading, we check to see if we have breached
		// the visibleThreshold and need to reload more data.
		// If we do need to reload some more data, we execute onLoadMore to
		// fetch the data.
		// threshold should reflect how many total columns there are too
		if (!loading
				&& (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
			// For example, with threshold 5, 20 items and last visible position 16: 16 + 5 = 21 >
			// 20, so the next page is requested.
			currentPage++;
			onLoadMore(currentPage, totalItemCount, view);
			loading = true;
		}

		int visibility = View.VISIBLE;
		// favVisibility gets GONE while the last visible position is 0 or 1, and VISIBLE after
		// that.
		if (lastVisibleItemPosition <= 1)
			visibility = View.GONE;
		favVisibility(visibility);
	}

	// Defines the process for actually loading more data based on page
	public abstract void onLoadMore(int page, int totalItemsCount,
			RecyclerView view);

	public abstract void onRecyclerScrolled(RecyclerView view, int dx, int dy);

	public abstract void onRecyclerScrollStateChanged(RecyclerView view,
			int newState);
	
	public abstract void OnRecyclerScrolledForSwipeToRefresh(RecyclerView view, int dx, int dy);

	public abstract void favVisibility(int visibility);

	// Method for repopulating recycler view
	public void resetState() {
		// Call this when the list is replaced. Loading is set to true so that the next growth in
		// count counts as the first load completing.
		this.currentPage = this.startingPageIndex;
		this.previousTotalItemCount = 0;
		this.loading = true;
	}

	@Override
	public void onScrollStateChanged(RecyclerView view, int newState) {
		onRecyclerScrollStateChanged(view, newState);
	}
}
