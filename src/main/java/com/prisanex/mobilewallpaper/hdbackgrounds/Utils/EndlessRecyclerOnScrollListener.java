package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Triggers onLoadMore when scrolling nears the end of a LinearLayoutManager (or GridLayoutManager)
 * list, and waits for the item count to grow before it can fire again. Every scroll also reports
 * the first visible position to onFirstVisibleItem.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private int current_page = 1;
    private LinearLayoutManager mLinearLayoutManager;

    private boolean loading = true;
    private int previousTotal = 0;

    protected EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        onFirstVisibleItem(firstVisibleItem);

        // No attached children means the list was cleared, so tracking restarts from zero.
        if (visibleItemCount == 0) {
            loading = true;
            previousTotal = 0;
        }

        if (loading) {
            // The load counts as finished only once more than one new item has arrived past the
            // last recorded total.
            if (totalItemCount > previousTotal + 1) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        int visibleThreshold = 1;

        // Request the next page once the end of the list comes within the threshold
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold)) {
            // Pre-increment, so the first call passes 2.
            onLoadMore(++current_page);
            loading = true;
        }
    }

    public abstract void onLoadMore(int current_page);

    /**
     * Called on every scroll with the adapter position of the first visible item. Does nothing
     * unless overridden.
     */
    public void onFirstVisibleItem(int firstVisibleItem) {
    }
}
