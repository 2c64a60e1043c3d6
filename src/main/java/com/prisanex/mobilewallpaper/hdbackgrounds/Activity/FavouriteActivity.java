/*
 * Shows the wallpapers the user marked as favourites, loaded through SharedPreferenceIdea, in a
 * two-column grid. onCreate loads the list once into the static favouriteList and sets up a
 * FavouriteAdapter. Each resume runs AsynkTask, which reloads the list on a background thread and
 * then, on the main thread, attaches a grid layout manager and a new adapter. The adapter gets no
 * list, only this activity, a context and the empty-state view. The no-data view is shown whenever
 * the adapter reports zero items.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Native;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.SharedPreferenceIdea;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter.FavouriteAdapter;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.ImageListModel;

import java.util.ArrayList;

public class FavouriteActivity extends AppCompatActivity implements FavouriteAdapter.OnrvgalleyItemClick {

    /**
     * Static, so all instances share it. AsynkTask reassigns it from its background thread.
     */
    public static ArrayList<ImageListModel> favouriteList;
    private RecyclerView rv_Favourite;
    private FavouriteAdapter favouriteAdapter;
    private LinearLayout ll_noData;
    private Activity activity;

    private SharedPreferenceIdea sharedPreferenceIdea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_favourite);

        activity = FavouriteActivity.this;
        sharedPreferenceIdea = new SharedPreferenceIdea();
        // Puts an adaptive banner ad into the R.id.layad container.
        new Admob_Native(this).Adaptive_Banner(findViewById(R.id.layad));

        ll_noData = findViewById(R.id.ll_noData);
        rv_Favourite = findViewById(R.id.rv_Favourite);
        // Loaded before the adapter is built.
        favouriteList = sharedPreferenceIdea.getFavorites(activity);

        Log.e("Favourite  Size", "onCreate: " + favouriteList.size());

        // No layout manager is set here. The two-column grid manager is attached only when
        // AsynkTask finishes, and onResume starts that task after onCreate.
        favouriteAdapter = new FavouriteAdapter(this, activity, ll_noData);
        rv_Favourite.setAdapter(favouriteAdapter);

        if (favouriteAdapter.getItemCount() == 0) {
            ll_noData.setVisibility(View.VISIBLE);
        } else {
            ll_noData.setVisibility(View.GONE);
        }


    }

    @SuppressLint("StaticFieldLeak")
    public class AsynkTask extends AsyncTask<Void, Void, String> {



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {

            // The next statement at once replaces this empty list with the result of getFavorites.
            favouriteList = new ArrayList<>();

            favouriteList = sharedPreferenceIdea.getFavorites(activity);

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


            rv_Favourite.setHasFixedSize(true);
            // GridLayoutManager extends LinearLayoutManager, so the two-column grid fits this
            // variable type.
            LinearLayoutManager layoutManager = new GridLayoutManager(FavouriteActivity.this, 2 );
            rv_Favourite.setLayoutManager(layoutManager);

            favouriteAdapter = new FavouriteAdapter(FavouriteActivity.this, activity, ll_noData);
            rv_Favourite.setAdapter(favouriteAdapter);

            if (favouriteAdapter.getItemCount() == 0) {
                ll_noData.setVisibility(View.VISIBLE);
            } else {
                ll_noData.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onResume() {
        // Reloads on every resume, so favourites changed on other screens appear here.
        new AsynkTask().execute();
        super.onResume();
    }

    /**
     * Tapping an image here does nothing.
     */
    @Override
    public void onGalleyImageItemClick(int position) {

    }
}
