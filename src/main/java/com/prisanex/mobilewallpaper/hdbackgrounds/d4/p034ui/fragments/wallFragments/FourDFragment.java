/*
 * Shows the 4D wallpaper list, taken from App, in a three-column grid, handing it to the adapter
 * in pages of SplashActivity.OFFSET items. onCreateView sets the span lookup and layout manager
 * and loads the list. It then passes setAdapter to RxUtil.delayedConsumer with 1200L instead of
 * calling it directly. setAdapter fills the first page, hides MainActivity's loading state and
 * adds a scroll listener that appends the next page near the end. PAGE counts the pages already
 * given to the adapter, and a click opens PreviewActivity with the matching item from the full
 * list.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments.wallFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter.AdsAdapter;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.interfaces.OnClickListener;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.FourDatum;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.MainActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.PreviewActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.SplashActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.App;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.net.RxUtil;

import java.util.ArrayList;
import java.util.List;

public class FourDFragment extends Fragment implements OnClickListener {

    /**
     * Stays null until setAdapter runs, which is why onResume checks it.
     */
    public AdsAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Number of pages handed to the adapter so far. onCreateView resets it to 1 because setAdapter
     * starts again from the first page.
     */
    public int PAGE = 1;
    public GridLayoutManager gridLayoutManager;
    /**
     * Full list, replaced in onCreateView by the one App holds. Pages are copied from it and
     * clicks index into it.
     */
    public List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * Holds the first page only. It is cleared and refilled on each setAdapter call.
     */
    private List<Object> mRecyclerViewItemsPart = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_four_d, container, false);
        ButterKnife.bind(this, view);


        // Three spans per row, so a full-row item takes all three.
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 0 is a single wallpaper cell, 1 spans the whole row
                switch (recyclerView.getAdapter().getItemViewType(position)) {
                    case 0:
                        return 1;
                    case 1:
                        return gridLayoutManager.getSpanCount();
                    default:
                        return -1;
                }            }
        });

        PAGE = 1;
        recyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerViewItems = App.getmRecyclerViewItems4D();
        // Setup waits on RxUtil. Any exception from setAdapter is caught and printed here instead
        // of propagating.
        RxUtil.delayedConsumer(1200L, s -> {
            try {
                setAdapter();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter may not exist yet if the view resumes before setAdapter has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Method set adapter.
     */
    private void setAdapter() {
        // Clearing first stops a repeated call from stacking a second copy of the first page.
        mRecyclerViewItemsPart.clear();
        if (mRecyclerViewItems.size() > 0) {
            // With an OFFSET of 20, the first page is indexes 0 to 19, or the whole list when it
            // is shorter. An empty list leaves the adapter empty.
            for (int i = 0; i < Math.min(SplashActivity.OFFSET, mRecyclerViewItems.size()); i++) {
                mRecyclerViewItemsPart.add(mRecyclerViewItems.get(i));
            }
        }

        // The adapter starts with the first page only. Clicks come back to onItemClick.
        adapter = new AdsAdapter(getActivity(), mRecyclerViewItemsPart, FourDFragment.this::onItemClick, MainActivity.TYPE_4D);
        recyclerView.setAdapter(adapter);
        ((MainActivity) getActivity()).showLoading(false);

        // A new listener is added on each setAdapter call.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView view, int dx, int dy) {
                int mLastVisibleItemPosition, mTotalItemCount;

                mTotalItemCount = gridLayoutManager.getItemCount();
                // The +5 starts loading before the very end. With 20 items and the last visible at
                // index 15, 20 >= 20 triggers a load.
                mLastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition() + 5;
                boolean bLoadMore = mLastVisibleItemPosition >= mTotalItemCount;

                if (mTotalItemCount > 0 && bLoadMore) {

                    final ArrayList<Object> arrayList = new ArrayList<>();
                    // With OFFSET 20 and PAGE 1, this copies indexes 20 to 39; the last page
                    // copies what is left of the list.
                    if (SplashActivity.OFFSET * PAGE < mRecyclerViewItems.size()) {
                        for (int i = PAGE * SplashActivity.OFFSET; i < Math.min(SplashActivity.OFFSET * (PAGE + 1), mRecyclerViewItems.size()); i++) {
                            arrayList.add(mRecyclerViewItems.get(i));
                        }

                        // Posting defers the adapter change until after this scroll callback,
                        // since RecyclerView does not allow it during a scroll.
                        view.post(() -> adapter.addItems(arrayList));
                        // PAGE advances at once, because the item count stays the same until the
                        // post runs. A further scroll event then copies the next page instead of
                        // the same one.
                        PAGE++;

                    }
                }
            }
        });

    }

    /**
     * Method handle click.
     */
    @Override
    public void onItemClick(int position) {

        // Negative positions, such as RecyclerView's -1 for no position, are ignored.
        if (position >= 0) {
            // The position indexes the full list. The adapter's pages are copied from it in order
            // starting at index 0, and the item is cast to FourDatum.
            PreviewActivity.start(getActivity(), MainActivity.TYPE_4D, (FourDatum) mRecyclerViewItems.get(position));

        }
    }
}
