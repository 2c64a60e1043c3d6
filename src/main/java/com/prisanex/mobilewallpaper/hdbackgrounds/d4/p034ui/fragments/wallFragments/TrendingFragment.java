/*
 * Shows trending wallpapers in a three-column grid that a native-ad adapter wraps, filled from an
 * authenticated trending call. onCreateView builds the grid, the adapter and the span rule, fires
 * sendRequest once, then adds an endless-scroll listener whose onLoadMore calls
 * sendRefreshRequest. Both callbacks change the same imageList that LatestImageListAdapter was
 * built with and then call notifyDataSetChanged. The list must therefore be changed in place and
 * never replaced by a new list object.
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
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter.FBNativeAdAdapter2;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter.LatestImageListAdapter;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.ImageListModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrendingFragment extends Fragment implements LatestImageListAdapter.showimageclicklistener{
    private LatestImageListAdapter imageListAdapter;
    private RecyclerView rv_ImageList;
    int currentPage = 0;
    private ArrayList<Integer> imageListnumber = new ArrayList<>();
    private ArrayList<ImageListModel> imageListRefresh = new ArrayList<>();
    private ArrayList<ImageListModel> imageList = new ArrayList<>();

    public static int totalPage;
    private static int currenPage = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trending, container, false);
        rv_ImageList = (RecyclerView) view.findViewById(R.id.list);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        rv_ImageList.setLayoutManager(manager);
        imageListAdapter = new LatestImageListAdapter(imageList, getActivity(), this);

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // An item takes all three columns when its position plus one is a multiple of
                // native_num plus one; with native_num "5", positions 5, 11 and 17 span the row
                // and the rest take one column. A non-numeric native_num makes parseInt throw
                // here.
                return ( ( position + 1 ) % ( Integer.parseInt( Admob_Key.native_num ) + 1 ) == 0 ) ? 3 : 1;
            }
        } );

        // The RecyclerView sees the wrapper's combined positions rather than the image adapter's,
        // and the same native_num value feeds both this interval and the span rule above.
        FBNativeAdAdapter2 adapter =
                FBNativeAdAdapter2.Builder.with( imageListAdapter )
                        .adItemInterval( Integer.parseInt(Admob_Key.native_num) )
                        .build();

        rv_ImageList.setAdapter(adapter);

        sendRequest(RetrofitBuilder.baseurl);
        rv_ImageList.addOnScrollListener(new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int current_page) {
                sendRefreshRequest();
            }

            @Override
            public void onFirstVisibleItem(int firstVisibleItem) {

            }
        });
        return view;
    }

    public void sendRequest(String url) {
        // Sends the token stored in AppPrefrence as a Bearer header; the call runs asynchronously
        // and its callbacks update the list later.
        Call<GetImageList> call = RetrofitBuilder.create(getActivity()).getTrending("Bearer " + new AppPrefrence(getActivity()).getAuthtoken());
        call.enqueue(new Callback<GetImageList>() {
            @Override
            public void onResponse(Call<GetImageList> call, Response<GetImageList> response) {
                // A null body, as Retrofit gives for a non-2xx response, leaves the current list
                // and adapter untouched.
                if (response.body() == null) {
                    return;
                }
                // Replaces what a former view of this fragment loaded.
                imageList.clear();
                imageList.addAll(response.body().getData());
                imageListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<GetImageList> call, Throwable t) {
                Log.e("Ravo", "onBindViewHolder: " + t.getMessage());
            }
        });
    }
    @Override
    public void imageclick(Intent intent) {
    }
    private void sendRefreshRequest() {
        // Sends the same trending call as sendRequest; what this adds to the grid is decided only
        // by the image-ID filter below, so an unchanged response adds nothing.
        Call<GetImageList> call = RetrofitBuilder.create(getActivity()).getTrending("Bearer " + new AppPrefrence(getActivity()).getAuthtoken());
        call.enqueue(new Callback<GetImageList>() {
            @Override
            public void onResponse(Call<GetImageList> call, Response<GetImageList> response) {
                if (response.body() == null) {
                    return;
                }
                // Snapshots the IDs already shown; it is built once before the loop and not
                // updated as items are appended, so an ID repeated within a single response is
                // appended each time.
                imageListnumber.clear();
                for(int i=0;i<imageList.size();i++){
                    imageListnumber.add(imageList.get(i).getImageID());
                }
                Log.e("Ravo", "onResponse:match" + imageListnumber.size()+"====================================");
                // Append only images whose IDs are not already in the list
                for (int i = 0;i < response.body().getData().size();i++) {
                    // contains is a linear scan over boxed IDs, so one response costs about shown
                    // size times returned size comparisons; with 60 shown and 20 returned, about
                    // 1,200.
                    if (imageListnumber.contains(response.body().getData().get(i).getImageID())) {
                        Log.e("Ravo", "onResponse:match"+ response.body().getData().get(i).getImageID()+"====");
                    } else {
                        imageList.add(response.body().getData().get(i));
                    }
                }
                Log.e("Ravo", "onResponse:match" + imageList.size() + "################");
                imageListAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<GetImageList> call, Throwable t) {
                Log.e("Ravo", "onBindViewHolder: " + t.getMessage());
            }
        });
    }
}
