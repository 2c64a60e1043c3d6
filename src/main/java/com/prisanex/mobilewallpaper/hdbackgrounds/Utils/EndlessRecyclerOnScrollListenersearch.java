/*
 * Detects when a RecyclerView laid out by a LinearLayoutManager nears its end and asks the
 * subclass for the next page through onLoadMore. On each scroll event it compares the adapter's
 * item count with the count seen when the last page arrived. loading stays true from a request
 * until that count grows, so only one page is asked for at a time.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListenersearch extends RecyclerView.OnScrollListener {
    private int current_page = 1;
    private LinearLayoutManager mLinearLayoutManager;

    private boolean loading = true;
    private int previousTotal = 0;

    protected EndlessRecyclerOnScrollListenersearch(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        // No children means the list was emptied, so tracking starts over from zero items.
        if (visibleItemCount == 0) {
            loading = true;
            previousTotal = 0;
        }

        if (loading) {
            // The list must grow by more than one item: with previousTotal 20, a total of 21 keeps
            // loading true.
            if (totalItemCount > previousTotal + 1) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        int visibleThreshold = 1;

        // Request the next page once the end of the list comes within the threshold
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold)) {
            // With 30 items, 6 visible and the first visible at 23, 30-6=24 <= 24, so the page is
            // incremented and then passed.
            onLoadMore(++current_page);
            loading = true;
        }
    }

    public abstract void onLoadMore(int current_page);

    public void resetState() {
        // Setting 0 rather than 1 makes the next onLoadMore after a reset receive page 1.
        this.current_page = 0;
        this.previousTotal = 0;
        this.loading = true;
    }
}
