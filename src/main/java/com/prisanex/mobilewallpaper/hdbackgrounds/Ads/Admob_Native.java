/*
 * Fills a caller's ViewGroup with an ad: first from Google ad units, then, if those fail, from a
 * bundled promotional image that opens Admob_Key.qureka_link. Native_Ads, Native_Banner and
 * Adaptive_Banner check connectivity and Admob_Key.Adstatus before handing off to a loader. The
 * native and adaptive-banner loaders try two ad unit IDs in the order set by Admob_Key.Adflag.
 * Each loader starts the second request from the first request's failure callback, and the image
 * fallback from the second's, so the tiers run strictly in order and asynchronously. All settings
 * are read from Admob_Key's static fields at call or callback time.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;

import java.util.Random;

public class Admob_Native {

    /**
     * Used for inflation, AdView creation and starting the click intent; the adaptive banner path
     * also casts it to Activity in getAdSize, so it must be an Activity there.
     */
    public Context context;

    /**
     * Each of these four arrays is indexed by rand.nextInt(5), so each must keep at least five
     * entries. The first two serve native slots, the last two banner slots.
     */
    public static int qurekaNativeImages[] = {R.drawable.ban1, R.drawable.ban2, R.drawable.ban3, R.drawable.ban4, R.drawable.ban5};

    public static int predchampNativeImages[] = {R.drawable.pc1, R.drawable.pc2, R.drawable.pc3, R.drawable.pc4, R.drawable.pc5};

    public static int qurekaBannerImages[] = {R.drawable.qa1, R.drawable.qa2, R.drawable.qa3, R.drawable.qa4, R.drawable.qa5};

    public static int predchampBannerImages[] = {R.drawable.pb1, R.drawable.pb2, R.drawable.pb3, R.drawable.pb4, R.drawable.pb5};

    public Admob_Native(Context context1) {
        context = context1;
    }


    /**
     * Both gates must pass, otherwise the container is left untouched; Adstatus is compared with
     * String.matches, so only the exact whole string "on" enables ads.
     */
    public void Native_Ads(ViewGroup viewGroup) {
        if (is_internet(context)) {
            if (Admob_Key.Adstatus.matches("on")) {
                Admob_First_Native_Ads(viewGroup);
            }
        }
    }

    /**
     * Uses the same gates as Native_Ads, but the loader it calls always uses the AdMob native ID
     * whatever Adflag holds, and it has no second network or image fallback.
     */
    public void Native_Banner(ViewGroup viewGroup) {
        if (is_internet(context)) {
            if (Admob_Key.Adstatus.matches("on")) {
                Native_Banner_Ads(viewGroup);
            }
        }
    }

    /**
     * Uses the same gates; the banner's width comes from getAdSize, which needs the context to be
     * an Activity.
     */
    public void Adaptive_Banner(ViewGroup viewGroup) {
        if (is_internet(context)) {
            if (Admob_Key.Adstatus.matches("on")) {
                Admob_First_Adaptive_Banner(viewGroup);
            }
        }
    }

    private static String TAG = "^^^^^^^";

    /**
     * Three-tier waterfall for the large native template. The first network's ID comes from Adflag
     * ("admob" or "adx"). On failure, a second request is made with the other ID. If that also
     * fails, Qreka_Native puts an image in place. Any other Adflag value does nothing.
     */
    void Admob_First_Native_Ads(final ViewGroup container) {
        if (Admob_Key.Adflag.matches("admob")) {
            try {
                // The placeholder is inflated without attaching and then added by hand after
                // removeAllViews, so the container holds exactly this one layout while the request
                // is pending.
                View adLayout = LayoutInflater.from(context).inflate(R.layout.am_activity_native_ads_temp, container, false);
                final TemplateView templateView, templateView1;
                templateView = adLayout.findViewById(R.id.my_template_large);
                templateView1 = adLayout.findViewById(R.id.my_template_small);
                // Only the large template is used here; it stays GONE until an ad arrives, so the
                // container shows an empty placeholder in the meantime.
                templateView1.setVisibility(View.GONE);
                templateView.setVisibility(View.GONE);
                container.removeAllViews();
                container.addView(adLayout);
                AdLoader.Builder adLoader = new AdLoader.Builder(context, Admob_Key.ADMOB_NATIVE_ADVANCED_ID);
                adLoader.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        // A default-built style, so the template keeps the look defined in its own
                        // layout.
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        templateView.setVisibility(View.VISIBLE);
                        templateView.setStyles(styles);
                        templateView.setNativeAd(unifiedNativeAd);
                        // Made visible here in case the caller hid the container while no ad was
                        // present.
                        container.setVisibility(View.VISIBLE);
                    }
                });
                // The failure listener is attached to the same builder before build(), and the
                // chained loadAd starts the request.
                adLoader.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        try {
                            // A fresh layout replaces the first placeholder, so the second
                            // network's ad is bound to new template views rather than the ones
                            // from the failed attempt.
                            View adLayout1 = LayoutInflater.from(context).inflate(R.layout.am_activity_native_ads_temp, container, false);
                            final TemplateView templateView2, templateView21;
                            templateView2 = adLayout1.findViewById(R.id.my_template_large);
                            templateView21 = adLayout1.findViewById(R.id.my_template_small);
                            templateView21.setVisibility(View.GONE);
                            templateView2.setVisibility(View.GONE);
                            container.removeAllViews();
                            container.addView(adLayout1);
                            // Second tier in the "admob" order: the ADX native unit.
                            AdLoader.Builder adLoader1 = new AdLoader.Builder(context, Admob_Key.ADX_NATIVE_ADVANCED_ID);
                            adLoader1.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                                @Override
                                public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                                    templateView2.setVisibility(View.VISIBLE);
                                    templateView2.setStyles(styles);
                                    templateView2.setNativeAd(unifiedNativeAd);
                                    container.setVisibility(View.VISIBLE);
                                }
                            });
                            adLoader1.withAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // Both networks failed; the image fallback replaces the
                                    // placeholder if Admob_Key.qureka names a known image set,
                                    // otherwise the empty placeholder stays.
                                    Qreka_Native(container);
                                }
                            }).build().loadAd(new AdRequest.Builder().build());
                        } catch (Exception e) {
                            // An exception while setting up the fallback ends the waterfall here;
                            // the container keeps the first, empty placeholder.
                            e.printStackTrace();
                        }
                    }
                }).build().loadAd(new AdRequest.Builder().build());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (Admob_Key.Adflag.matches("adx")) {
            try {
                View adLayout = LayoutInflater.from(context).inflate(R.layout.am_activity_native_ads_temp, container, false);
                final TemplateView templateView, templateView1;
                templateView = adLayout.findViewById(R.id.my_template_large);
                templateView1 = adLayout.findViewById(R.id.my_template_small);
                templateView1.setVisibility(View.GONE);
                templateView.setVisibility(View.GONE);
                container.removeAllViews();
                container.addView(adLayout);
                AdLoader.Builder adLoader = new AdLoader.Builder(context, Admob_Key.ADX_NATIVE_ADVANCED_ID);
                adLoader.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        templateView.setVisibility(View.VISIBLE);
                        templateView.setStyles(styles);
                        templateView.setNativeAd(unifiedNativeAd);
                        container.setVisibility(View.VISIBLE);
                    }
                });
                adLoader.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        try {
                            View adLayout1 = LayoutInflater.from(context).inflate(R.layout.am_activity_native_ads_temp, container, false);
                            final TemplateView templateView2, templateView21;
                            templateView2 = adLayout1.findViewById(R.id.my_template_large);
                            templateView21 = adLayout1.findViewById(R.id.my_template_small);
                            templateView21.setVisibility(View.GONE);
                            templateView2.setVisibility(View.GONE);
                            container.removeAllViews();
                            container.addView(adLayout1);
                            // Second tier in the "adx" order: the AdMob native unit.
                            AdLoader.Builder adLoader1 = new AdLoader.Builder(context, Admob_Key.ADMOB_NATIVE_ADVANCED_ID);
                            adLoader1.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                                @Override
                                public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                                    templateView2.setVisibility(View.VISIBLE);
                                    templateView2.setStyles(styles);
                                    templateView2.setNativeAd(unifiedNativeAd);
                                    container.setVisibility(View.VISIBLE);
                                }
                            });
                            adLoader1.withAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    Qreka_Native(container);
                                }
                            }).build().loadAd(new AdRequest.Builder().build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).build().loadAd(new AdRequest.Builder().build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Differs from the large-template loader in three ways. It uses the small template and the
     * AdMob ID only. It inserts its layout into the container only once an ad has loaded, so
     * earlier content stays visible until then. On failure, adLayout was never added, so the
     * container keeps its previous content and no other source is tried.
     */
    void Native_Banner_Ads(final ViewGroup container) {
        try {
            View adLayout = LayoutInflater.from(context).inflate(R.layout.am_activity_native_ads_temp, container, false);
            final TemplateView templateView, templateView1;
            templateView = adLayout.findViewById(R.id.my_template_small);
            templateView1 = adLayout.findViewById(R.id.my_template_large);
            templateView1.setVisibility(View.GONE);
            templateView.setVisibility(View.GONE);
            AdLoader.Builder adLoader = new AdLoader.Builder(context, Admob_Key.ADMOB_NATIVE_ADVANCED_ID);
            adLoader.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                    // Clearing happens inside the success callback, so a failed request never
                    // wipes what the container already shows.
                    container.removeAllViews();
                    container.addView(adLayout);
                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                    templateView.setVisibility(View.VISIBLE);
                    templateView.setStyles(styles);
                    templateView.setNativeAd(unifiedNativeAd);
                    container.setVisibility(View.VISIBLE);
                }
            });
            adLoader.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    templateView.setVisibility(View.GONE);
                }
            }).build().loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Banner version of the waterfall. Adflag picks which banner ID goes first. The other ID is
     * tried in the failure callback, and Qreka_Banner is the last step. Each AdView is added to
     * the container only in its onAdLoaded callback, so earlier content stays until a banner
     * succeeds.
     */
    void Admob_First_Adaptive_Banner(final ViewGroup container) {
        if (Admob_Key.Adflag.matches("admob")) {
            try {
                final AdView adView = new AdView(context);
                adView.setAdSize(getAdSize(context));
                adView.setAdUnitId(Admob_Key.ADMOB_BANNER_ID);
                // The listener is set right after loadAd on the same thread; the load finishes
                // asynchronously, so its result still reaches the listener.
                adView.loadAd(new AdRequest.Builder().build());
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        try {
                            // Replaces anything already in the container, including an earlier
                            // banner, so only one ad view is shown.
                            container.removeAllViews();
                            container.addView(adView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                       try {
                           // A new AdView is built for the second ID because an AdView's ad unit
                           // ID can be set only once.
                           final AdView adView1 = new AdView(context);
                           adView1.setAdSize(getAdSize(context));
                           adView1.setAdUnitId(Admob_Key.ADX_BANNER_ID);
                           adView1.loadAd(new AdRequest.Builder().build());
                           adView1.setAdListener(new AdListener() {
                               @Override
                               public void onAdLoaded() {
                                   super.onAdLoaded();
                                   try {
                                       container.removeAllViews();
                                       container.addView(adView1);
                                   } catch (Exception e) {
                                       e.printStackTrace();
                                   }
                               }

                               @Override
                               public void onAdFailedToLoad(LoadAdError loadAdError) {
                                   super.onAdFailedToLoad(loadAdError);
                                    // Both banner units failed; hand the slot to the image
                                    // fallback, which changes the container only if
                                    // Admob_Key.qureka names a known image set.
                                    Qreka_Banner(container);
                               }
                           });
                       }catch (Exception e){
                           e.printStackTrace();
                       }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (Admob_Key.Adflag.matches("adx")){
            try {
                final AdView adView = new AdView(context);
                adView.setAdSize(getAdSize(context));
                adView.setAdUnitId(Admob_Key.ADX_BANNER_ID);
                adView.loadAd(new AdRequest.Builder().build());
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        try {
                            container.removeAllViews();
                            container.addView(adView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        try {
                            final AdView adView1 = new AdView(context);
                            adView1.setAdSize(getAdSize(context));
                            adView1.setAdUnitId(Admob_Key.ADMOB_BANNER_ID);
                            adView1.loadAd(new AdRequest.Builder().build());
                            adView1.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        container.removeAllViews();
                                        container.addView(adView1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    Qreka_Banner(container);
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts the screen width from pixels to density-independent pixels and asks the SDK for an
     * anchored adaptive banner of that width. The context must be an Activity, or the cast throws
     * ClassCastException.
     */
    public static AdSize getAdSize(Context context) {
        // Determine the screen width to use for the ad width.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates: a 1080-pixel-wide screen at density 2.75 gives 392.7, so 392 dp is
        // requested.
        int adWidth = (int) (widthPixels / density);

        // Return the optimal size depending on the orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Returns false when there is no active network (getActiveNetworkInfo gives null) or when that
     * network is not connected. Only then are the ad requests skipped.
     */
    boolean is_internet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return ((connectivityManager.getActiveNetworkInfo() != null) && connectivityManager
                .getActiveNetworkInfo().isConnected());
    }

    /**
     * The last tier after both native networks fail. Admob_Key.qureka is matched by substring, and
     * "qureka" is checked first, so a value containing both words uses the qureka images. If it
     * contains neither, nothing is added and the container keeps the empty placeholder.
     */
    void Qreka_Native(final ViewGroup container){
        if (Admob_Key.qureka.contains("qureka")) {
            // Inflated with no parent, so the root view's layout_ attributes are not applied;
            // addView gives it the container's default layout params.
            View qureka_layout = LayoutInflater.from(context).inflate(R.layout.item_qureka, null, false);
            Random rand = new Random();
            // nextInt(5) yields 0 to 4, the valid indexes of each five-entry image array; for
            // example, 3 selects ban4 here.
            int number = rand.nextInt(5) + 0;
            ImageView img = qureka_layout.findViewById(R.id.img);
            img.setImageResource(qurekaNativeImages[number]);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Admob_Key.qureka_link is read at click time, not when the view is built, so
                    // a link assigned later still takes effect.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Admob_Key.qureka_link)));
                }
            });
            // Replaces whatever the container holds, including the empty native placeholder left
            // by the failed requests.
            container.removeAllViews();
            container.addView(qureka_layout);
        }
        else if (Admob_Key.qureka.contains("predchamp")){
            View qureka_layout = LayoutInflater.from(context).inflate(R.layout.item_qureka, null, false);
            Random rand = new Random();
            int number = rand.nextInt(5) + 0;
            ImageView img = qureka_layout.findViewById(R.id.img);
            img.setImageResource(predchampNativeImages[number]);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Admob_Key.qureka_link)));
                }
            });
            container.removeAllViews();
            container.addView(qureka_layout);
        }
    }

    /**
     * Same rules as Qreka_Native, but images come from the banner arrays.
     */
    void Qreka_Banner(final ViewGroup container){
        if (Admob_Key.qureka.contains("qureka")) {
            View qureka_layout = LayoutInflater.from(context).inflate(R.layout.item_qureka, null, false);
            Random rand = new Random();
            // Reached from both banner waterfall branches after both units fail; the same 0 to 4
            // index picks from qurekaBannerImages, e.g. 0 gives qa1.
            int number = rand.nextInt(5) + 0;
            ImageView img = qureka_layout.findViewById(R.id.img);
            img.setImageResource(qurekaBannerImages[number]);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Admob_Key.qureka_link)));
                }
            });
            container.removeAllViews();
            container.addView(qureka_layout);
        }
        else if (Admob_Key.qureka.contains("predchamp")){
            View qureka_layout = LayoutInflater.from(context).inflate(R.layout.item_qureka, null, false);
            Random rand = new Random();
            int number = rand.nextInt(5) + 0;
            ImageView img = qureka_layout.findViewById(R.id.img);
            img.setImageResource(predchampBannerImages[number]);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Admob_Key.qureka_link)));
                }
            });
            container.removeAllViews();
            container.addView(qureka_layout);
        }
    }
}
