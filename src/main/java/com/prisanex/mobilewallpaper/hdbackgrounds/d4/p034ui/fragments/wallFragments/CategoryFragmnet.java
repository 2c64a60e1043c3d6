/*
 * Fetches the image category list from the server and shows it in a two-column grid. onCreateView
 * inflates the layout and sets up the grid, then starts the request through serverrequest before
 * returning the view. A progress dialog covers the request, and the response callback builds a
 * CategoryAdapter from the returned data with this fragment as its click listener.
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

import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.CustomDialog;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.GetCategory;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.RetrofitBuilder;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.AppPrefrence;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter.CategoryAdapter;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.CategoryModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryFragmnet extends Fragment implements CategoryAdapter.categoryclicklistener {
    private RecyclerView rv_Category;

    /**
     * The adapter built from this fragment's latest response.
     */
    private CategoryAdapter categoryAdapter;
    /**
     * Static, so one list is shared by every instance of this fragment and outlives any single
     * one.
     */
    public static ArrayList<CategoryModel> categoryArrayList=new ArrayList<>();

    public CategoryFragmnet() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_category_fragmnet, container, false);
        rv_Category = view.findViewById(R.id.list);


         // Two cells per row.
         rv_Category.setLayoutManager(new GridLayoutManager(getActivity(),2));

        serverrequest(RetrofitBuilder.baseurl+"imageCategory");

        return view;
    }

    private void serverrequest(String url) {

        // The dialog is shown before the request is queued and is dismissed when it ends either way.
        CustomDialog customProgressDialog = new CustomDialog(getActivity(),"Please Wait");
        customProgressDialog.show();

        // The call is queued, not run here, so onCreateView returns the view before either
        // callback fires. The header is "Bearer " followed by the token stored in AppPrefrence.
        RetrofitBuilder.create(getActivity()).getcategory("Bearer "+new AppPrefrence(getActivity()).getAuthtoken(),"1").enqueue(new Callback<GetCategory>() {
            @Override
            public void onResponse(Call<GetCategory> call, Response<GetCategory> response) {

                // An error status has no body: the list stays empty and the dialog goes.
                if (response.body() == null) {
                    customProgressDialog.dismiss();
                    return;
                }
                // The adapter is rebuilt from the body's data on each successful response, and
                // this fragment receives its category clicks.
                categoryAdapter = new CategoryAdapter(getActivity(), response.body().getData(), CategoryFragmnet.this);
                rv_Category.setAdapter(categoryAdapter);
                customProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetCategory> call, Throwable t) {
                // Only the failure message is logged. The dialog is dismissed afterwards so it
                // does not stay on screen.
                Log.e("WallApp", "onBindViewHolder: "+t.getMessage() );
                customProgressDialog.dismiss();

            }
        });

    }

    @Override
    public void categoryclick(Intent intent) {
    }
}
