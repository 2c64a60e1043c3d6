/*
 * Builds the live-wallpaper grid. One request returns only a record count, and for each number
 * from 1 to that count the code creates a LiveList entry whose thumbnail and video URLs follow a
 * fixed naming pattern under RetrofitBuilder.dataurl. The entries fill the static, shared
 * Admob_Key.liveLists, which is cleared first and shuffled before being handed to NewLiveAdapter.
 * That adapter is shown through a native-ad wrapper on a three-column grid.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments.wallFragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Key;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.GetImageList;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.RetrofitBuilder;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.AppPrefrence;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.LiveList;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter.FBNativeAdAdapter2;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter.NewLiveAdapter;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.interfaces.OnClickListener;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveFragment extends Fragment implements OnClickListener {
    public NewLiveAdapter adapter;
    public GridLayoutManager gridLayoutManager;

    /**
     * ButterKnife.bind in onCreateView fills this field, so it is null before that call.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    public int PAGE = 1;
    private List<Object> mRecyclerViewItemsPart = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        ButterKnife.bind(this, view);
        this.gridLayoutManager = new GridLayoutManager(getContext(), 3);
        // With a native_num of 4, positions 4, 9, 14 fill the whole row; a non-numeric native_num
        // makes parseInt throw.
        this.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // native ad rows take the full width
                return (position + 1) % (Integer.parseInt(Admob_Key.native_num) + 1) == 0 ? 3 : 1;
            }
        });
        this.recyclerView.setLayoutManager(this.gridLayoutManager);
        // Sends the stored token as a Bearer value with the argument 45. Only getTotalRecords from
        // the response is used; its data items are not read.
        Call<GetImageList> call = RetrofitBuilder.create(getActivity()).getimagelist("Bearer " + new AppPrefrence(getActivity()).getAuthtoken(), 45);
        call.enqueue(new Callback<GetImageList>() {
            @Override
            public void onResponse(Call<GetImageList> call, Response<GetImageList> response) {
                // an error status has no body; the grid stays empty as on a failure
                if (response.body() == null) {
                    return;
                }
                // The count goes through String.valueOf before parseInt, so a non-numeric value
                // throws NumberFormatException.
                int totalRecords = Integer.parseInt(String.valueOf(response.body().getTotalRecords()));
                // The list is static and shared, so it is cleared before refilling. Without this,
                // each new view would append another copy of every entry.
                Admob_Key.liveLists.clear();
                // build thumbnail and video urls from the record number
                for (int i = 1; i <= totalRecords; i++) {
                    LiveList liveList = new LiveList();
                    // For totalRecords 3, entry 2 gets thumb/wlpr_live_2_thumbnail.jpg as image,
                    // live/wlpr_live_2_mov.mp4 as id and wlpr_live_2_mov.mp4 as name. A count of 0
                    // leaves the list empty but still sets an adapter.
                    liveList.setImage(RetrofitBuilder.dataurl + "thumb/wlpr_live_" + i + "_thumbnail.jpg");
                    liveList.setId(RetrofitBuilder.dataurl + "live/wlpr_live_" + i + "_mov.mp4");
                    liveList.setName("wlpr_live_" + i + "_mov.mp4");
                    Admob_Key.liveLists.add(liveList);
                }
                LiveFragment.this.setAdapter();
            }

            @Override
            public void onFailure(Call<GetImageList> call, Throwable t) {
                // A failure is only logged and no adapter is set, so onResume has nothing to
                // notify.
                Log.e("Nimbo", "onBindViewHolder: " + t.getMessage());
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter stays null until the first response arrives, so a resume before then is skipped;
        // afterwards the grid is redrawn from the shared list.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int pos) {
    }

    private void setAdapter() {
        // The shuffle reorders the shared static list in place, so the order changes on every load
        // and anything else reading Admob_Key.liveLists sees the same shuffled order.
        Collections.shuffle(Admob_Key.liveLists);
        // Item clicks are forwarded to this fragment's onItemClick, which does nothing.
        this.adapter = new NewLiveAdapter(getActivity(), Admob_Key.liveLists, new OnClickListener() {
            @Override
            public final void onItemClick(int position) {
                LiveFragment.this.onItemClick(position);
            }
        }, MainActivity.TYPE_LIVE);
        // The ad interval matches the span lookup, so the full-width positions line up with the
        // wrapper's items.
        this.recyclerView.setAdapter(FBNativeAdAdapter2.Builder.with(this.adapter).adItemInterval(Integer.parseInt(Admob_Key.native_num)).build());
    }
}
