/*
 * Shows the home screen: a banner pager that advances by itself over RetrofitBuilder.bannerlist,
 * and a three-column wallpaper grid wrapped in a native-ad adapter. onCreateView wires both views
 * and starts a Timer whose ticks are posted to a main-thread Handler to move the pager. It also
 * fires the first wallpaper request. The endless-scroll listener's onLoadMore calls
 * sendRefreshRequest, which appends only image IDs not yet in the list. Both requests send the
 * stored auth token as a Bearer value and write into the one imageList the grid adapter was built
 * with. Tapping a banner opens ImageListActivity for that banner's category through the
 * interstitial helper.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.fragments.wallFragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.ImageListActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Interstitial;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Key;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.GetHomeWallpaper;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.RetrofitBuilder;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.AppPrefrence;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.EndlessRecyclerOnScrollListener;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter.FBNativeAdAdapter2;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter.LatestImageListAdapter;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.ImageListModel;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements LatestImageListAdapter.showimageclicklistener {
    private static int currenPage = 1;
    private RecyclerView rv_ImageList;
    public static int totalPage;
    private LatestImageListAdapter imageListAdapter;
    Timer timer;
    int[] hedar = {R.drawable.h1, R.drawable.h2, R.drawable.h3};
    /**
     * Index of the banner the next timer tick shows. onCreateView does not reset it, so a view
     * rebuilt for the same fragment instance carries on from where the old timer stopped.
     */
    int currentPage = 0;
    /**
     * The first tick runs 100 ms after scheduling and later ticks every 3000 ms, so the pager goes
     * to banner 0 almost at once and then advances every three seconds.
     */
    final long DELAY_MS = 100;
    final long PERIOD_MS = 3000;
    /**
     * Backing list for the wallpaper grid. The adapter gets this same object, and this class only
     * clears, fills and appends to it before calling notifyDataSetChanged; it never assigns a new
     * list.
     */
    private ArrayList<ImageListModel> imageList = new ArrayList<>();
    /**
     * Scratch list of the image IDs already in imageList, rebuilt at the start of each refresh
     * response.
     */
    private ArrayList<Integer> imageListnumber = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        viewPager.setAdapter(new CustomPagerAdapter());
        rv_ImageList = (RecyclerView) view.findViewById(R.id.list);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        rv_ImageList.setLayoutManager(layoutManager);
        // getSpanSize is called for each position, so native_num must parse as an int or parseInt
        // throws NumberFormatException. With an interval of 4, positions 4, 9, 14 (every fifth)
        // span all 3 columns and every other item spans 1.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // native ad rows take the full width
                return (position + 1) % (Integer.parseInt(Admob_Key.native_num) + 1) == 0 ? 3 : 1;
            }
        });
        this.imageListAdapter = new LatestImageListAdapter(this.imageList, getActivity(), this);
        // The wrapper uses the same interval as the span lookup, so the full-width positions line
        // up with it. The fragment itself only ever calls notifyDataSetChanged on
        // imageListAdapter.
        rv_ImageList.setAdapter(FBNativeAdAdapter2.Builder.with(this.imageListAdapter).adItemInterval(Integer.parseInt(Admob_Key.native_num)).build());
        // The Handler is created on the main thread inside onCreateView, so the runnables posted
        // to it run there, where the ViewPager may be changed. The Timer thread itself must not
        // touch views.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            @Override
            public void run() {
                // currentPage holds the next page to show; once it reaches the banner count it
                // wraps to 0, giving 0, 1, ..., count - 1, 0, ...
                if (HomeFragment.this.currentPage == RetrofitBuilder.bannerlist.size()) {
                    HomeFragment.this.currentPage = 0;
                }
                int i = HomeFragment.this.currentPage;
                HomeFragment.this.currentPage = i + 1;
                viewPager.setCurrentItem(i, true);
            }
        };
        this.timer = new Timer();
        // Each tick runs on the Timer's background thread and does nothing but post Update to the
        // handler.
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
        // The page number onLoadMore receives is not passed on, because sendRefreshRequest takes
        // no argument and repeats the same home request.
        rv_ImageList.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                HomeFragment.this.sendRefreshRequest();
            }

            @Override
            public void onFirstVisibleItem(int firstVisibleItem) {
            }
        });
        String baseurl = new AppPrefrence(getActivity()).getBaseurl();
        sendRequest(baseurl);
        return view;
    }

    /**
     * The pages come straight from the static RetrofitBuilder.bannerlist, which getCount and
     * instantiateItem read again on each call, so the pager shows whatever that list holds at
     * layout time.
     */
    public class CustomPagerAdapter extends PagerAdapter {
        public CustomPagerAdapter() {
        }

        /**
         * Resets ImageListActivity's static paging fields to page 1 and total 0 before the launch.
         * It then puts the banner's ID as Capi and its name as Cimage; the ID goes through
         * parseInt, so a non-numeric ID throws. The intent goes to
         * Admob_Interstitial.Show_With_Intent instead of being started here.
         */
        void openBanner(int position, View view) {
            ImageListActivity.currenPage = 1;
            ImageListActivity.totalPage = 0;
            Intent intent = new Intent(HomeFragment.this.getActivity(), ImageListActivity.class);
            intent.putExtra("Capi", Integer.parseInt(RetrofitBuilder.bannerlist.get(position).getId()));
            intent.putExtra("Cimage", RetrofitBuilder.bannerlist.get(position).getCName());
            new Admob_Interstitial(HomeFragment.this.getActivity()).Show_With_Intent(intent, false);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The view is inflated without attaching so it can be added explicitly below. The
            // returned view is the page key, which isViewFromObject compares by identity and
            // destroyItem removes.
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(HomeFragment.this.getActivity()).inflate(R.layout.item_banner, container, false);
            ImageView imageView = (ImageView) viewGroup.findViewById(R.id.img);
            Log.e("TAG", "instantiateItem: " + RetrofitBuilder.thumburl + RetrofitBuilder.bannerlist.get(position).getCImage());
            // The URL is the thumbnail base and the banner's CImage joined with no separator
            // added.
            Glide.with(HomeFragment.this.getActivity()).load(RetrofitBuilder.thumburl + RetrofitBuilder.bannerlist.get(position).getCImage()).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // position is captured for each page, so each banner opens its own category.
                    HomeFragment.CustomPagerAdapter.this.openBanner(position, view);
                }
            });
            container.addView(viewGroup);
            return viewGroup;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return RetrofitBuilder.bannerlist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public void sendRequest(String baseImageUrl) {
        // The token is sent as "Bearer <token>"; enqueue runs the call asynchronously and reports
        // back through the callback below.
        Call<GetHomeWallpaper> call = RetrofitBuilder.create(getActivity()).gethomeimage("Bearer " + new AppPrefrence(getActivity()).getAuthtoken());
        call.enqueue(new Callback<GetHomeWallpaper>() {
            @Override
            public void onResponse(Call<GetHomeWallpaper> call, Response<GetHomeWallpaper> response) {
                // an error status has no body and leaves the list as it is
                if (response.body() == null) {
                    return;
                }
                Log.e("Nimbo", "onBindViewHolder: " + response.body().getData().size());
                // first load replaces what a former view of this fragment loaded; later loads go
                // through sendRefreshRequest, which filters against this list
                HomeFragment.this.imageList.clear();
                HomeFragment.this.imageList.addAll(response.body().getData());
                HomeFragment.this.imageListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<GetHomeWallpaper> call, Throwable t) {
                Log.e("Nimbo", "onBindViewHolder: " + t.getMessage());
            }
        });
    }

    private void sendRefreshRequest() {
        Call<GetHomeWallpaper> call = RetrofitBuilder.create(getActivity()).gethomeimage("Bearer " + new AppPrefrence(getActivity()).getAuthtoken());
        call.enqueue(new Callback<GetHomeWallpaper>() {
            @Override
            public void onResponse(Call<GetHomeWallpaper> call, Response<GetHomeWallpaper> response) {
                if (response.body() == null) {
                    return;
                }
                // The ID list is rebuilt on every response, so IDs appended by earlier refreshes
                // count as seen. Example: a list with IDs 5 and 7 and a response of 7 and 9
                // appends only 9, giving 5, 7, 9.
                HomeFragment.this.imageListnumber.clear();
                for (int i = 0; i < HomeFragment.this.imageList.size(); i++) {
                    HomeFragment.this.imageListnumber.add(HomeFragment.this.imageList.get(i).getImageID());
                }
                Log.e("Nimbo", "onResponse:match" + HomeFragment.this.imageListnumber.size() + "====================================");
                // append only images not already in the list
                for (int i = 0; i < response.body().getData().size(); i++) {
                    // contains compares Integer values with equals and scans the whole ID list
                    // once for each response item.
                    if (HomeFragment.this.imageListnumber.contains(response.body().getData().get(i).getImageID())) {
                        Log.e("Nimbo", "onResponse:match" + response.body().getData().get(i).getImageID() + "====");
                    } else {
                        HomeFragment.this.imageList.add(response.body().getData().get(i));
                    }
                }
                Log.e("Nimbo", "onResponse:match" + HomeFragment.this.imageList.size() + "################");
                // The grid is notified even when every item was already present.
                HomeFragment.this.imageListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<GetHomeWallpaper> call, Throwable t) {
                Log.e("Nimbo", "onBindViewHolder: " + t.getMessage());
            }
        });
    }

    @Override
    public void imageclick(Intent intent) {
    }

    /** the banner timer belongs to this view; onCreateView starts a new one */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.timer.cancel();
    }
}
