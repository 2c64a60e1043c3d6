package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * EndlessRecyclerOnScrollListenersearch that also reports the first visible position to
 * onFirstVisibleItem on every scroll.
 */
public abstract class EndlessRecyclerOnScrollListener extends EndlessRecyclerOnScrollListenersearch {
    private final LinearLayoutManager mLinearLayoutManager;

    protected EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        onFirstVisibleItem(mLinearLayoutManager.findFirstVisibleItemPosition());
        super.onScrolled(recyclerView, dx, dy);
    }

    /**
     * Called on every scroll with the adapter position of the first visible item. Does nothing
     * unless overridden.
     */
    public void onFirstVisibleItem(int firstVisibleItem) {
    }
}
