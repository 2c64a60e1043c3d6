/*
 * Opening screen whose content depends on Admob_Key. If live is "false", a dialog that can't be
 * cancelled opens app_url. Else, if version is above 4, an update dialog that can't be cancelled
 * opens the store listing. Otherwise a four-slide pager advances on a timer and a start button
 * leads on. The start button sends the user to SkipActivity the first time and to HomeActivity
 * after that, each behind an interstitial. Back is ignored and both dialogs can't be cancelled, so
 * on the first two paths the only way out is the dialog's button.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Interstitial;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Key;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.AppPrefrence;

import java.util.Timer;
import java.util.TimerTask;

public class GetStartActivity extends AppCompatActivity {
    AppPrefrence appPrefrence;
    /**
     * The first slide change comes 300 ms after scheduling, and each later one 3000 ms after the
     * last.
     */
    final long DELAY_MS = 300;
    final long PERIOD_MS = 3000;
    /**
     * Index of the next slide to show; only the main-thread Update runnable changes it.
     */
    int currentPage = 0;
    Timer timer;
    /**
     * The adapter's page count and the wrap-around in Update both use this array's length.
     */
    int[] splash = {R.drawable.s1, R.drawable.s2, R.drawable.s3, R.drawable.s4};
    /**
     * Static, so any screen can call it with its own context. OK opens the system Settings screen.
     */
    public static void showNetConnectionDialog(Context ctx)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("Network Connection Error");
        builder.setMessage("Oops!! No Internet Connection Available. Please try again.");
        builder.setPositiveButton( "OK", (dialog, which) -> ctx.startActivity(new Intent(Settings.ACTION_SETTINGS)));
        builder.show();
    }
    /**
     * The dialog appears only when IronSourceUtils reports no connection. Any exception thrown
     * while showing it is printed and ignored.
     */
    public void setNetworkdetail()
    {
        if (!IronSourceUtils.isNetworkConnected(this)) {
            try {
                showNetConnectionDialog(this);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_start);


        // matches needs the whole string to equal "false".
        if (Admob_Key.live.matches("false")) {

            final Dialog dialog = new Dialog(this, R.style.fulldialog);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dig_rd);
            dialog.show();
            dialog.findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Admob_Key.app_url)));


                }
            });


        } else if (Admob_Key.version > 4) {

            // Used when Admob_Key.version is above 4. setCancelable(false) stops touches outside
            // the dialog and Back from closing it.
            final Dialog dialog = new Dialog(this, R.style.fulldialog);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_update);
            dialog.show();
            dialog.findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Tries the market: URI first. If no app can handle it, the
                    // ActivityNotFoundException falls back to the web store page.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }


                }
            });


        } else {

            final ViewPager viewPager = findViewById(R.id.pager);
            viewPager.setAdapter(new CustomPagerAdapter());

            SpringDotsIndicator dotsIndicator = (SpringDotsIndicator) findViewById(R.id.dots_indicator);
            dotsIndicator.setViewPager(viewPager);
            final Handler handler = new Handler();
            // Example: with currentPage at 0, slide 0 is shown and currentPage becomes 1. After
            // slide 3 is shown, currentPage is 4, which equals the length, so the next run resets
            // it to 0 and shows slide 0 again.
            final Runnable Update = new Runnable() {
                @Override
                public void run() {
                    if (currentPage == splash.length) {
                        currentPage = 0;
                    }
                    viewPager.setCurrentItem(currentPage++, true);

                }
            };

            // The TimerTask runs on the timer's own thread, so it only posts Update to the
            // Handler. That Handler was created on the main thread during onCreate, so the view
            // changes run there.
            timer = new Timer(); // This will create a new Thread
            timer.schedule(new TimerTask() { // task to be scheduled
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, DELAY_MS, PERIOD_MS);



            findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On the first tap after install the privacy flag is false: it is set to true
                    // and SkipActivity opens. Every later tap goes to HomeActivity. The flag is
                    // saved before the ad is shown.
                    appPrefrence = new AppPrefrence(GetStartActivity.this);

                    if (!appPrefrence.getPrivacy_Flag()) {
                        appPrefrence.setPrivacy_Flag(true);

                        new Admob_Interstitial(GetStartActivity.this).Show_With_Intent(new Intent(GetStartActivity.this, SkipActivity.class), false);



                    } else {
                        new Admob_Interstitial(GetStartActivity.this).Show_With_Intent(new Intent(GetStartActivity.this, HomeActivity.class), false);

                    }
                }
            });
        }

    }

    public class CustomPagerAdapter extends PagerAdapter {


        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            LayoutInflater inflater = LayoutInflater.from(GetStartActivity.this);
            // Inflated without attaching and then added by hand. The layout returned is the key
            // that isViewFromObject compares against.
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.item_splash, collection, false);
            ImageView imageView = (ImageView)layout.findViewById(R.id.img);
            imageView.setImageResource(splash[position]);
            collection.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Removes the page view that instantiateItem added for this position.
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return splash.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its own view, so an identity check is enough.
            return view == object;
        }


    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * The slide timer is made only on the pager path, and ends with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
