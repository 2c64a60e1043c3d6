/*
 * Shows quote images in a three-column grid wrapped by FBNativeAdAdapter3. onCreateView sets up
 * the grid and sends the first image-list request, whose result replaces imageList. It then
 * attaches an endless-scroll listener whose onLoadMore repeats the same request and appends only
 * images whose IDs are not yet listed. Both requests pass the stored auth token as a Bearer value
 * with the argument 70 and notify the one adapter built over imageList. Image clicks reported back
 * by the adapter are ignored.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments.wallFragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Key;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.GetImageList;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.RetrofitBuilder;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.AppPrefrence;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.EndlessRecyclerOnScrollListener;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter.FBNativeAdAdapter3;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter.QeuotImageListAdapter;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.ImageListModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuotesFragment extends Fragment implements QeuotImageListAdapter.showimageclicklistener {
    private static int currenPage = 1;
    private RecyclerView rv_ImageList;
    public static int totalPage;
    private QeuotImageListAdapter imageListAdapter;
    int currentPage = 0;
    private ArrayList<ImageListModel> imageListRefresh = new ArrayList<>();
    /**
     * This is the grid's backing list. The adapter gets this same object, and the code only
     * clears, fills or appends to it in place.
     */
    private ArrayList<ImageListModel> imageList = new ArrayList<>();
    /**
     * Scratch list of the IDs already in imageList, rebuilt on each refresh response.
     */
    private ArrayList<Integer> imageListnumber = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trending, container, false);
        rv_ImageList = (RecyclerView) view.findViewById(R.id.list);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        rv_ImageList.setLayoutManager(layoutManager);
        // For an interval of 4, positions 4, 9, 14 span all 3 columns; a non-numeric native_num
        // makes parseInt throw on each call.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // native ad rows take the full width
                return (position + 1) % (Integer.parseInt(Admob_Key.native_num) + 1) == 0 ? 3 : 1;
            }
        });
        this.imageListAdapter = new QeuotImageListAdapter(this.imageList, getActivity(), this);
        // The wrapper's ad interval is the same native_num used by the span lookup above.
        rv_ImageList.setAdapter(FBNativeAdAdapter3.Builder.with(this.imageListAdapter).adItemInterval(Integer.parseInt(Admob_Key.native_num)).build());
        String baseurl = RetrofitBuilder.baseurl;
        sendRequest(baseurl);
        // onLoadMore ignores its page number, so each load repeats the identical request. Rows
        // grow only when the server returns images with IDs not yet shown.
        rv_ImageList.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                QuotesFragment.this.sendRefreshRequest();
            }

            @Override
            public void onFirstVisibleItem(int firstVisibleItem) {
            }
        });
        return view;
    }

    public void sendRequest(String baseImageUrl) {
        // The token is sent as "Bearer <token>" together with the argument 70, the same as in the
        // refresh request.
        Call<GetImageList> call = RetrofitBuilder.create(getActivity()).getimagelist("Bearer " + new AppPrefrence(getActivity()).getAuthtoken(), 70);
        call.enqueue(new Callback<GetImageList>() {
            @Override
            public void onResponse(Call<GetImageList> call, Response<GetImageList> response) {
                // an error status has no body and leaves the list as it is
                if (response.body() == null) {
                    return;
                }
                // first load replaces what a former view of this fragment loaded; later loads
                // filter against this list
                QuotesFragment.this.imageList.clear();
                QuotesFragment.this.imageList.addAll(response.body().getData());
                QuotesFragment.this.imageListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<GetImageList> call, Throwable t) {
                Log.e("Nimbo", "onBindViewHolder: " + t.getMessage());
            }
        });
    }

    private void sendRefreshRequest() {
        Call<GetImageList> call = RetrofitBuilder.create(getActivity()).getimagelist("Bearer " + new AppPrefrence(getActivity()).getAuthtoken(), 70);
        call.enqueue(new Callback<GetImageList>() {
            @Override
            public void onResponse(Call<GetImageList> call, Response<GetImageList> response) {
                if (response.body() == null) {
                    return;
                }
                // Rebuilt each time so that IDs appended by earlier refreshes count as seen. A
                // list with IDs 3 and 4 and a response of 4 and 6 appends only 6.
                QuotesFragment.this.imageListnumber.clear();
                for (int i = 0; i < QuotesFragment.this.imageList.size(); i++) {
                    QuotesFragment.this.imageListnumber.add(QuotesFragment.this.imageList.get(i).getImageID());
                }
                Log.e("Nimbo", "onResponse:match" + QuotesFragment.this.imageListnumber.size() + "====================================");
                // append only images not already in the list
                for (int i = 0; i < response.body().getData().size(); i++) {
                    // contains compares Integer values with equals and does a linear scan for each
                    // response item.
                    if (QuotesFragment.this.imageListnumber.contains(response.body().getData().get(i).getImageID())) {
                        Log.e("Nimbo", "onResponse:match" + response.body().getData().get(i).getImageID() + "====");
                    } else {
                        QuotesFragment.this.imageList.add(response.body().getData().get(i));
                    }
                }
                Log.e("Nimbo", "onResponse:match" + QuotesFragment.this.imageList.size() + "################");
                // The adapter is notified even when nothing new was appended.
                QuotesFragment.this.imageListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<GetImageList> call, Throwable t) {
                Log.e("Nimbo", "onBindViewHolder: " + t.getMessage());
            }
        });
    }

    @Override
    public void imageclick(Intent intent) {
    }
}
