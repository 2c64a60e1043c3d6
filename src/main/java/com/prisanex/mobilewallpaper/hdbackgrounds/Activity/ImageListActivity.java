/*
 * Shows a three-column grid of images for one category, which arrives in the "Capi" and "Cimage"
 * extras, and mixes in native ad rows by wrapping ImageListAdapter in FBNativeAdAdapter2. onCreate
 * builds the grid and fires sendRequest, which appends the first response to imageList. Scrolling
 * to the end triggers onLoadMore, which calls sendRefreshRequest; that asks for the same category
 * again and appends only items whose image ID is new. Both callbacks change imageList and then
 * notify imageListAdapter. A failed first load shows the try-again button, which repeats
 * sendRequest.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Key;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Native;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.GetImageList;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.RetrofitBuilder;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.AppPrefrence;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.EndlessRecyclerOnScrollListener;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter.FBNativeAdAdapter2;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter.ImageListAdapter;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.ImageListModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageListActivity extends AppCompatActivity implements ImageListAdapter.showimageclicklistener {

    /**
     * Static, so the grid and the category values can be reached from other classes, and each
     * onCreate overwrites them.
     */
    public static RecyclerView rv_ImageList;
    FloatingActionButton fb_TopScroll;
    public static String cimage;
    public static int capi;
    public static int totalPage;
    public static int currenPage = 1;
    private ImageListAdapter imageListAdapter;
    private ArrayList<ImageListModel> imageList = new ArrayList<>();
    /**
     * Scratch list of image IDs, rebuilt from imageList on each refresh response for the duplicate
     * check.
     */
    private ArrayList<Integer> imageListnumber = new ArrayList<>();
    /**
     * Gets the same items as imageList on the initial load, but not the items that refreshes add.
     */
    private ArrayList<ImageListModel> imageListRefresh = new ArrayList<>();

    private Button tryagain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        TextView tv_Title = findViewById(R.id.tv_Title);
        ViewGroup bannerLayout;
        bannerLayout = findViewById(R.id.ban);
        Admob_Native admob_native = new Admob_Native(this);
        admob_native.Adaptive_Banner(bannerLayout);
        // matches needs the whole string to equal "qureka", while the second branch accepts any
        // value containing "predchamp"; with neither, winplay keeps the visibility the layout
        // gives it.
        if (Admob_Key.qureka.matches("qureka")) {
            findViewById(R.id.winplay).setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.gif1).into((ImageView) findViewById(R.id.winplay));
        } else if (Admob_Key.qureka.contains("predchamp")) {
            findViewById(R.id.winplay).setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.gif2).into((ImageView) findViewById(R.id.winplay));
        }

        (findViewById(R.id.winplay)).setOnClickListener(view -> startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse(Admob_Key.qureka_link))));
        fb_TopScroll = findViewById(R.id.fb_TopScroll);
        tryagain = findViewById(R.id.tryagain);
        // The button hides itself before retrying, so it can't queue a second request while this
        // one runs; the callbacks show it again on failure.
        tryagain.setOnClickListener(v -> {
            tryagain.setVisibility(View.GONE);
            sendRequest();
        });

        // Falls back to 0 when the extra is missing, and that 0 is still sent to the server as the
        // category.
        capi = getIntent().getIntExtra("Capi", 0);
        Log.e("categoryActivity", "onCreate: " + capi);
        cimage = getIntent().getStringExtra("Cimage");
        try {
            tv_Title.setText(cimage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rv_ImageList = findViewById(R.id.rv_ImageList);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_ImageList.setLayoutManager(gridLayoutManager);
        imageListAdapter = new ImageListAdapter(imageList, ImageListActivity.this);




        // Ad rows span the full width of the grid
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // native_num must parse as an int, or this throws. Example: with "4", (position +
                // 1) % 5 == 0 holds at positions 4, 9 and 14, which take all 3 columns while every
                // other position takes 1.
                return (position + 1) % (Integer.parseInt(Admob_Key.native_num) + 1) == 0 ? 3 : 1;
            }
        });


        // Uses the same native_num as the span lookup above, whose full-width positions come from
        // that value alone.
        FBNativeAdAdapter2 mAdapter = FBNativeAdAdapter2.Builder.with(imageListAdapter)
                .adItemInterval(Integer.parseInt(Admob_Key.native_num))
                .build();


        rv_ImageList.setAdapter(mAdapter);
        // The listener's page number is not used: every refresh asks for the same category and
        // sends no page.
        rv_ImageList.addOnScrollListener(new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                sendRefreshRequest();
            }

            @Override
            public void onFirstVisibleItem(int firstVisibleItem) {

            }
        });

        fb_TopScroll.setOnClickListener(v -> rv_ImageList.smoothScrollToPosition(0));
        sendRequest();

        // The request is asynchronous, so the list holds nothing from it yet at this point; its
        // callback notifies again when data arrives.
        imageListAdapter.notifyDataSetChanged();
    }



    @Override
    public void imageclick(Intent i) {

    }

    /**
     * Initial load. Every returned item is appended without checking for duplicates. A failure or
     * an error status leaves the list unchanged and offers the try-again button.
     */
    public void sendRequest() {
        AppPrefrence appPrefrence = new AppPrefrence(this);
        // The token is read again on each call, so a token saved after onCreate is used by the
        // next request.
        String tk = "Bearer " + appPrefrence.getAuthtoken();


        RetrofitBuilder.create(this).getimagelist(tk, capi).enqueue(new Callback<GetImageList>() {
            @Override
            public void onResponse(Call<GetImageList> call, Response<GetImageList> response) {
                if (response.body() == null) {
                    tryagain.setVisibility(View.VISIBLE);
                    return;
                }
                imageListRefresh.addAll(response.body().getData());
                imageList.addAll(response.body().getData());
                imageListAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<GetImageList> call, Throwable t) {
                tryagain.setVisibility(View.VISIBLE);
            }
        });
    }





    /**
     * Load-more path: it uses the same endpoint and category as sendRequest, but de-duplicates by
     * image ID and fails silently, without ever showing the try-again button.
     */
    private void sendRefreshRequest() {
        AppPrefrence appPrefrence = new AppPrefrence(this);
        String tk = "Bearer " + appPrefrence.getAuthtoken();

        RetrofitBuilder.create(this).getimagelist(tk, capi).enqueue(new Callback<GetImageList>() {
            @Override
            public void onResponse(Call<GetImageList> call, Response<GetImageList> response) {
                if (response.body() == null) {
                    return;
                }

                imageListnumber.clear();

                // Only add images that are not already in the list
                for (int i = 0; i < imageList.size(); i++) {
                    // Example: imageList IDs 1, 2, 3 and a response of 2, 3, 4 append only 4. IDs
                    // added by the loop below are not put into imageListnumber, so an ID repeated
                    // within one response is appended each time it appears.
                    imageListnumber.add(imageList.get(i).getImageID());
                }
                for (int i = 0; i < (response.body().getData().size()); i++) {
                    if (!imageListnumber.contains(response.body().getData().get(i).getImageID())) {
                        imageList.add(response.body().getData().get(i));
                    }
                }
                imageListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<GetImageList> call, Throwable t) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Sets the slide animations and finishes without calling super, so a back press just
        // closes this screen.
        overridePendingTransition(R.anim.slide_down_out, R.anim.slide_up_in);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the whole grid on every resume, including the first one right after onCreate.
        imageListAdapter.notifyDataSetChanged();

    }

}
