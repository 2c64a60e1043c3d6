/*
 * Builds the wallpaper catalogs from three bundled JSON assets and, unless AppStorage reports a
 * purchase, requests a batch of native ads and splices them into those catalogs every spaceBetween
 * items. finishSplash then reads a Firestore document into the static fields of Admob_Key and
 * RetrofitBuilder, fetches an auth token, and on a first run verifies or registers the device
 * before openNextScreen runs. The call order is onCreate, loadData, then loadNativeAds or
 * finishSplash directly, then the Firestore callback, the token and device calls, openNextScreen,
 * and finally HomeScreenWithoutFinish, which shows an interstitial and opens GetStartActivity. The
 * steps share the static lists in App, the static ad and URL fields filled during the splash, and
 * the DELAY, adsLoaded and splashFinished fields that coordinate the asynchronous callbacks.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.SkuDetails;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.GetStartActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Key;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.GetUserDetalis;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.Gettoken;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.RetrofitBuilder;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.Verifydetails;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.verifymodel;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.AppPrefrence;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.BaseResponse;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.Datum;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.FourDResponse;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.FourDatum;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.App;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.AppStorage;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.AssetsReader;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.net.RxUtil;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * State in this class is shared between callbacks from the ad SDK, Firestore, Retrofit and an Rx
 * timer, all of which can call finishSplash.
 */
public class SplashActivity extends AppCompatActivity {
    public static int OFFSET = 40;
    public static final boolean superPro = false;
    /**
     * Kept as a field so the native-ad callbacks can ask isLoading() whether the whole batch of
     * NUMBER_OF_ADS requests has finished.
     */
    public AdLoader adLoader;
    /**
     * Created in onCreate and used in finishSplash to persist the API base URL and banner path;
     * the network callbacks create their own fresh AppPrefrence instances instead.
     */
    AppPrefrence appPrefrence;
    private SkuDetails currentSkuDetails;
    private SkuDetails currentSkuDetailsMonth;
    /**
     * Filled by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.imageView)
    ImageView imageView;
    /**
     * Holds the first-choice interstitial between its load and its show; it is set to null again
     * once the ad has been shown.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Besides showing text, this view is the Handler target for postDelayed in finishSplash, so it
     * must be bound before finishSplash can run.
     */
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.txt_privacy)
    TextView txtPrivacy;
    /**
     * Milliseconds finishSplash waits before querying Firestore. loadData sets it to 1500 for
     * purchased users and insertAdsInMenuItems sets it to 100; when the timer or an ad failure
     * calls finishSplash first, it is still 1.
     */
    private int DELAY = 1;
    /**
     * Upper bound on native ads requested in one loadAds batch.
     */
    private int NUMBER_OF_ADS = 5;
    /**
     * Becomes true only inside insertAdsInMenuItems; the 3-second fallback timer reads it to
     * decide whether it still has to call finishSplash.
     */
    private boolean adsLoaded = false;
    private String productId = "no_ads_weekly";
    private String productIdMonthly = "no_ads_monthly";
    private List<String> skuList = new ArrayList();
    /**
     * Gap between inserted native ads in each catalog, and the divisor that decides how many ads a
     * catalog needs.
     */
    private int spaceBetween = 16;
    /**
     * Set at the start of finishSplash, which then ignores later calls; the native-ad listener
     * checks it so that ads arriving after the splash has moved on are not spliced in.
     */
    private boolean splashFinished = false;
    /**
     * Obtained when the activity object is constructed and used only by finishSplash for the
     * configuration query.
     */
    FirebaseFirestore db = FirebaseFirestore.getInstance();

    /**
     * Launches a new instance of this splash screen from any context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SplashActivity.class));
    }

    /**
     * Builds a SpannableString from R.string.register_terms and makes one range of it clickable: a
     * tap calls App.openPrivacy and the range is drawn in R.color.textColor.
     */
    private void setSpanText() {
        SpannableString ss = new SpannableString(getString(R.string.register_terms));
        ss.setSpan(new ClickableSpan() {
            public void onClick(View widget) {
                App.openPrivacy();
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(SplashActivity.this.getResources().getColor(R.color.textColor));
            }
        }, 32, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.txtPrivacy.setText(ss);
        this.txtPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Delegates to checkExistInAppPurchase, which delegates to loadData; the purchase state
     * actually consulted is AppStorage.isPurchased inside loadData.
     */
    private void setupBillingClient() {
        checkExistInAppPurchase();
    }

    public void checkExistInAppPurchase() {
        loadData();
    }

    /**
     * Order matters: SDKs are initialised first, views are bound before setupBillingClient,
     * because that call can reach finishSplash, which posts through textView.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_);
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        FirebaseApp.initializeApp(this);
        this.appPrefrence = new AppPrefrence(this);
        // Writes the device's ANDROID_ID to the error log; the same value is later sent to the
        // backend as deviceID.
        Log.e("Alex", "onCreate: " + Settings.Secure.getString(getContentResolver(), "android_id"));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Must precede setupBillingClient because loadData may call finishSplash, which posts on
        // textView.
        ButterKnife.bind(this);
        setSpanText();
        // Runs loadData synchronously on the main thread, so reading and parsing the three asset
        // files happens before onCreate returns.
        setupBillingClient();
        // Replaces the shared static list with an empty one on every creation of this activity.
        Admob_Key.liveLists = new ArrayList();
    }

    public void onResume() {
        super.onResume();
        // Registers this activity as App's current activity each time it returns to the
        // foreground.
        App.setCurrentActivity(this);
    }

    /**
     * Marks the splash as finished, then after DELAY milliseconds loads the remote configuration
     * and starts the token, verify and registration chain that ends in openNextScreen; a failed
     * network step also goes on to openNextScreen, while a failed configuration read leaves this
     * screen open. Only the first call runs.
     */
    public void finishSplash() {
        if (this.splashFinished) {
            return;
        }
        this.splashFinished = true;
        // postDelayed runs the Runnable on the main thread; the delay is read now, so DELAY must
        // be set before this call.
        this.textView.postDelayed(new Runnable() {
            public final void run() {
                // Fetches every document in the wallpaper collection and uses only the one whose
                // id matches the literal below, compared case-insensitively.
                SplashActivity.this.db.collection("wallpaper").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    public void onComplete(Task<QuerySnapshot> task) {
                        // An unsuccessful query, or a result with no matching document, leaves the
                        // static configuration untouched and never navigates on.
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                if (document.getId().equalsIgnoreCase("4k Galaapps")) {
                                    Log.e("Sam", "onComplete: " + document.getData());
                                    // These static fields are the ad unit ids and flags that
                                    // HomeScreenWithoutFinish and the rest of the app read, so
                                    // navigation must only start after this block has run.
                                    Admob_Key.ADMOB_INTERSTITIAL_ID = document.getString("admob-full");
                                    Admob_Key.ADMOB_NATIVE_ADVANCED_ID = document.getString("admob-native");
                                    Admob_Key.ADMOB_BANNER_ID = document.getString("admob-banner");
                                    Admob_Key.sad_ad_status = document.getString("ad-status");
                                    Admob_Key.Adstatus = document.getString("ad-status");
                                    Admob_Key.ad_time = document.getString("ad_time");
                                    Admob_Key.ADMOB_OPEN_AD_ID = document.getString("admob-open");
                                    Admob_Key.ADMOB_REWARDED_ID = document.getString("admob-reward");
                                    Admob_Key.qureka_link = document.getString("link");
                                    Admob_Key.wallpaper_load = document.getString("wallpaper_load");
                                    Admob_Key.native_num = document.getString("native");
                                    Log.e("AlexFinal", "onComplete: " + Admob_Key.wallpaper_load);
                                    Admob_Key.qureka = document.getString("qureka");
                                    Admob_Key.live = document.getString("live");
                                    Admob_Key.app_url = document.getString("app");
                                    Admob_Key.Adflag = document.getString("adflag");
                                    // A missing or non-numeric version or reward field makes
                                    // Integer.parseInt throw inside onComplete, which ends the
                                    // chain before the token request.
                                    Admob_Key.version = Integer.parseInt(document.getString("version"));
                                    Admob_Key.REWARD_COUNTER = Integer.parseInt(document.getString("reward"));
                                    Admob_Key.pcc = Admob_Key.REWARD_COUNTER;
                                    Admob_Key.ADX_INTERSTITIAL_ID = document.getString("adx-full");
                                    Admob_Key.ADX_NATIVE_ADVANCED_ID = document.getString("adx-native");
                                    Admob_Key.ADX_BANNER_ID = document.getString("adx-banner");
                                    Admob_Key.ADX_REWARDED_ID = document.getString("adx-reward");
                                    // String.matches tests the whole string as a regex, so only
                                    // exactly adx or exactly admob selects a branch; any other
                                    // flag keeps the admob-open value set above, and a null adflag
                                    // throws NullPointerException.
                                    if (document.getString("adflag").matches("adx")) {
                                        Admob_Key.ADMOB_OPEN_AD_ID = document.getString("adx-open");
                                    } else if (document.getString("adflag").matches("admob")) {
                                        Admob_Key.ADMOB_OPEN_AD_ID = document.getString("admob-open");
                                    }
                                    // The Retrofit base URLs are static, so they must be assigned
                                    // before RetrofitBuilder.create is called below.
                                    RetrofitBuilder.baseurl = document.getString("wall-api");
                                    RetrofitBuilder.dataurl = document.getString("wallpaper");
                                    // The three image roots are derived by appending a folder to
                                    // the wallpaper root, for example a root ending in /w/ gives
                                    // /w/thumb/, /w/hd/ and /w/4k/.
                                    RetrofitBuilder.thumburl = document.getString("wallpaper") + "thumb/";
                                    RetrofitBuilder.hdurl = document.getString("wallpaper") + "hd/";
                                    RetrofitBuilder.uhdurl = document.getString("wallpaper") + "4k/";
                                    RetrofitBuilder.category = document.getString("wall-category");
                                    // Strips the file name wbanner.json from the configured banner
                                    // URL so that only its folder remains, for example
                                    // a/b/wbanner.json becomes a/b/.
                                    RetrofitBuilder.banner = document.getString("wall-banner").replace("wbanner.json", "");
                                    // Persisting the API root and banner folder keeps them
                                    // available outside this static configuration.
                                    SplashActivity.this.appPrefrence.setBaseurl(document.getString("wall-api"));
                                    SplashActivity.this.appPrefrence.setbanner(document.getString("wall-banner").replace("wbanner.json", ""));
                                    // Requests an auth token; every later call in this chain sends
                                    // it back as a Bearer header.
                                    RetrofitBuilder.create(SplashActivity.this).gettoken().enqueue(new Callback<Gettoken>() {
                                        public void onResponse(Call<Gettoken> call, Response<Gettoken> response) {
                                            // On an unsuccessful HTTP response Retrofit's body()
                                            // is null; the app goes on as when the request fails.
                                            if (response.body() == null) {
                                                SplashActivity.this.openNextScreen();
                                                return;
                                            }
                                            new AppPrefrence(SplashActivity.this).setAuthtoken(response.body().getToken());
                                            // getapp_first stays true until a verify or
                                            // registration response sets it to false, so the
                                            // device check repeats on every launch until one of
                                            // them succeeds.
                                            if (new AppPrefrence(SplashActivity.this).getapp_first()) {
                                                JsonObject userobj = new JsonObject();
                                                // The request body is a JSON object with a single
                                                // deviceID property holding the ANDROID_ID.
                                                userobj.addProperty("deviceID", Settings.Secure.getString(SplashActivity.this.getContentResolver(), "android_id"));
                                                Log.e("TAG", "onResponse:========## " + userobj.toString());
                                                RetrofitBuilder.create(SplashActivity.this).getverifydetails("Bearer " + new AppPrefrence(SplashActivity.this).getAuthtoken(), userobj).enqueue(new Callback<Verifydetails>() {
                                                    public void onResponse(Call<Verifydetails> call, Response<Verifydetails> response) {
                                                        String currentDate;
                                                        JsonObject userInput;
                                                        try {
                                                            // Status 200 means the backend knows this device;
                                                            // any other status, or an exception in this block,
                                                            // leads to registering the device instead.
                                                            if (response.body().getStatus() == 200) {
                                                                // A purchase status of 1 turns ads and qureka off
                                                                // for this session through the static flags; an
                                                                // empty data list makes get(0) throw, which the
                                                                // catch below handles as an unknown device.
                                                                if (((verifymodel) response.body().getData().get(0)).getPurchaseStatus().intValue() == 1) {
                                                                    Admob_Key.Adstatus = "off";
                                                                    Admob_Key.qureka = "off";
                                                                }
                                                                // Clears the first-run flag and stores the purchase
                                                                // window returned for this device.
                                                                new AppPrefrence(SplashActivity.this).setapp_first(false);
                                                                new AppPrefrence(SplashActivity.this).setpurchase_start_time(((verifymodel) response.body().getData().get(0)).getPurchaseStartTime());
                                                                new AppPrefrence(SplashActivity.this).setpurchase_end_time(((verifymodel) response.body().getData().get(0)).getPurchaseEndTime());
                                                                SplashActivity.this.openNextScreen();
                                                                // Returning here keeps a known device from being
                                                                // registered again below.
                                                                return;
                                                            }
                                                            Calendar c = Calendar.getInstance();
                                                            // Today's date formatted as a four-digit year,
                                                            // two-digit month and two-digit day joined by
                                                            // hyphens, sent as the purchase start time.
                                                            currentDate = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                                                            userInput = new JsonObject();
                                                            // Registers the device with purchase status 0.
                                                            userInput.addProperty("purchase_status", 0);
                                                            userInput.addProperty("deviceID", Settings.Secure.getString(SplashActivity.this.getContentResolver(), "android_id").toString());
                                                            userInput.addProperty("purchase_start_time", currentDate);
                                                            userInput.addProperty("purchase_end_time", "test123");
                                                            // Any HTTP response counts as done: the first-run
                                                            // flag is cleared and navigation continues without
                                                            // reading the body.
                                                            RetrofitBuilder.create(SplashActivity.this).getuserdetails("Bearer " + new AppPrefrence(SplashActivity.this).getAuthtoken(), userInput).enqueue(new Callback<GetUserDetalis>() {
                                                                public void onResponse(Call<GetUserDetalis> call, Response<GetUserDetalis> response) {
                                                                    new AppPrefrence(SplashActivity.this).setapp_first(false);
                                                                    SplashActivity.this.openNextScreen();
                                                                }

                                                                // A network failure leaves the first-run flag set, so
                                                                // the next launch tries registration again.
                                                                public void onFailure(Call<GetUserDetalis> call, Throwable t) {
                                                                    Log.e("UserDetails", "onResponse: " + t.getMessage());
                                                                    SplashActivity.this.openNextScreen();
                                                                }
                                                            });
                                                        } catch (Exception e) {
                                                            Calendar c2 = Calendar.getInstance();
                                                            String currentDate2 = new SimpleDateFormat("yyyy-MM-dd").format(c2.getTime());
                                                            JsonObject userInput2 = new JsonObject();
                                                            userInput2.addProperty("purchase_status", 0);
                                                            userInput2.addProperty("deviceID", Settings.Secure.getString(SplashActivity.this.getContentResolver(), "android_id").toString());
                                                            userInput2.addProperty("purchase_start_time", currentDate2);
                                                            userInput2.addProperty("purchase_end_time", "test123");
                                                            RetrofitBuilder.create(SplashActivity.this).getuserdetails("Bearer " + new AppPrefrence(SplashActivity.this).getAuthtoken(), userInput2).enqueue(new Callback<GetUserDetalis>() {
                                                                public void onResponse(Call<GetUserDetalis> call, Response<GetUserDetalis> response) {
                                                                    new AppPrefrence(SplashActivity.this).setapp_first(false);
                                                                    SplashActivity.this.openNextScreen();
                                                                }

                                                                public void onFailure(Call<GetUserDetalis> call, Throwable t) {
                                                                    Log.e("UserDetails", "onResponse: " + t.getMessage());
                                                                    SplashActivity.this.openNextScreen();
                                                                }
                                                            });
                                                        }
                                                    }

                                                    // A failed verify call leaves the first-run flag
                                                    // set, and the app goes on.
                                                    public void onFailure(Call<Verifydetails> call, Throwable t) {
                                                        SplashActivity.this.openNextScreen();
                                                    }
                                                });
                                                // Prevents the not-first-run path below from also
                                                // calling openNextScreen.
                                                return;
                                            }
                                            Log.e("UserDetails without", "onResponse: ");
                                            // Devices that already passed the first-run check go
                                            // on right after the token arrives.
                                            SplashActivity.this.openNextScreen();
                                        }

                                        // A failed token request is logged and the app goes on,
                                        // as it does after a token.
                                        public void onFailure(Call<Gettoken> call, Throwable t) {
                                            Log.e("hchchchc", "onFailure: " + t.getMessage());
                                            SplashActivity.this.openNextScreen();
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            }
        }, this.DELAY);
    }

    /**
     * Both branches start the interstitial flow; the first branch also records that the preview
     * has been shown, so showPreview changes only that bookkeeping.
     */
    private void showHomeAfterPreview() {
        if (AppStorage.getInstance(this).showPreview()) {
            Admob_First_With_Intent();
            AppStorage.getInstance(this).setPreview();
        } else {
            Admob_First_With_Intent();
        }
        // This path finishes the splash right after starting the ad load, while openNextScreen
        // leaves finishing to the ad callbacks.
        finish();
    }

    /**
     * Updates two launch counters in AppStorage and then starts the interstitial flow.
     */
    public void openNextScreen() {
        int count = AppStorage.getInstance(this).getTrackNum();
        // The track counter grows by one per launch that reaches this point.
        AppStorage.getInstance(this).setTrackNum(count + 1);
        int count_st = AppStorage.getInstance(this).getStartNum();
        // The start counter cycles through 1, 2, 3: a stored 0 becomes 1, 1 becomes 2, 2 becomes
        // 3, and 3 wraps back to 1.
        if (count_st > 2) {
            AppStorage.getInstance(this).setStartNum(1);
        } else {
            AppStorage.getInstance(this).setStartNum(count_st + 1);
        }
        // Every branch calls Admob_First_With_Intent, so the preview, purchase and start-count
        // checks lead to the same next step.
        if (AppStorage.getInstance(this).showPreview()) {
            Admob_First_With_Intent();
        } else if (AppStorage.getInstance(this).isPurchased()) {
            Admob_First_With_Intent();
        } else if (AppStorage.getInstance(this).getStartNum() == 2) {
            Admob_First_With_Intent();
        } else {
            Admob_First_With_Intent();
        }
    }

    /**
     * Delegates to HomeScreenWithoutFinish.
     */
    public void Admob_First_With_Intent() {
        HomeScreenWithoutFinish();
    }

    /**
     * Loads one interstitial for the network named by Admob_Key.Adflag and shows it as soon as it
     * loads. If the load fails it tries the ADX unit; if a loaded ad fails to show it loads the
     * other network's unit. Every end state, whether dismissed, failed to show or failed to load,
     * starts GetStartActivity and finishes this activity; a flag that is neither admob nor adx
     * starts nothing and the splash stays.
     */
    private void HomeScreenWithoutFinish() {
        if (Admob_Key.Adflag.matches("admob")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // Uses the AdMob interstitial id copied from Firestore in finishSplash.
            InterstitialAd.load(this, Admob_Key.ADMOB_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    SplashActivity.this.mInterstitialAd = interstitialAd;
                    // The callback is attached before show so that dismissal or failure is always
                    // followed by navigation.
                    SplashActivity.this.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        // A loaded ad that cannot be shown triggers one attempt with the ADX unit
                        // before giving up.
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            InterstitialAd.load(SplashActivity.this, Admob_Key.ADX_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    super.onAdLoaded(interstitialAd);
                                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            // Opens the next screen with a slide animation and
                                            // closes the splash so Back cannot return to it.
                                            SplashActivity.this.startActivity(new Intent(SplashActivity.this, GetStartActivity.class));
                                            SplashActivity.this.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                            SplashActivity.this.finish();
                                        }

                                        public void onAdShowedFullScreenContent() {
                                            super.onAdShowedFullScreenContent();
                                        }

                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            SplashActivity.this.startActivity(new Intent(SplashActivity.this, GetStartActivity.class));
                                            SplashActivity.this.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                            SplashActivity.this.finish();
                                        }

                                        public void onAdImpression() {
                                            super.onAdImpression();
                                        }
                                    });
                                    // The fallback ad is shown as soon as it loads; its callback
                                    // above handles navigation.
                                    interstitialAd.show(SplashActivity.this);
                                }

                                // When the fallback also fails to load, the app moves on without
                                // an ad.
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, GetStartActivity.class));
                                    SplashActivity.this.finish();
                                }
                            });
                        }

                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            // Drops the reference once the ad is on screen; navigation waits for
                            // the dismiss callback.
                            SplashActivity.this.mInterstitialAd = null;
                        }

                        // Navigation after the user closes the first-choice ad.
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            SplashActivity.this.startActivity(new Intent(SplashActivity.this, GetStartActivity.class));
                            SplashActivity.this.finish();
                        }

                        public void onAdImpression() {
                            super.onAdImpression();
                        }
                    });
                    // Shown immediately, while the splash is still in front.
                    SplashActivity.this.mInterstitialAd.show(SplashActivity.this);
                }

                // The AdMob load failed, so a second attempt uses the ADX unit with the same
                // navigation handling.
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(SplashActivity.this, Admob_Key.ADX_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, GetStartActivity.class));
                                    SplashActivity.this.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                    SplashActivity.this.finish();
                                }

                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                }

                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, GetStartActivity.class));
                                    SplashActivity.this.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                    SplashActivity.this.finish();
                                }

                                public void onAdImpression() {
                                    super.onAdImpression();
                                }
                            });
                            interstitialAd.show(SplashActivity.this);
                        }

                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            SplashActivity.this.startActivity(new Intent(SplashActivity.this, GetStartActivity.class));
                            SplashActivity.this.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                            SplashActivity.this.finish();
                        }
                    });
                }
            });
        } else if (Admob_Key.Adflag.matches("adx")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // Uses the ADX interstitial id from the Firestore configuration.
            InterstitialAd.load(this, Admob_Key.ADX_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    SplashActivity.this.mInterstitialAd = interstitialAd;
                    SplashActivity.this.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        // If the loaded ADX ad cannot be shown, one attempt is made with the AdMob
                        // unit.
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            InterstitialAd.load(SplashActivity.this, Admob_Key.ADMOB_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    super.onAdLoaded(interstitialAd);
                                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            SplashActivity.this.startActivity(new Intent(SplashActivity.this, GetStartActivity.class));
                                            SplashActivity.this.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                            SplashActivity.this.finish();
                                        }

                                        public void onAdShowedFullScreenContent() {
                                            super.onAdShowedFullScreenContent();
                                        }

                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            SplashActivity.this.startActivity(new Intent(SplashActivity.this, GetStartActivity.class));
                                            SplashActivity.this.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                            SplashActivity.this.finish();
                                        }

                                        public void onAdImpression() {
                                            super.onAdImpression();
                                        }
                                    });
                                    interstitialAd.show(SplashActivity.this);
                                }

                                // The AdMob fallback failed to load, so the app moves on to
                                // GetStartActivity without an ad.
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, GetStartActivity.class));
                                    SplashActivity.this.finish();
                                }
                            });
                        }

                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            SplashActivity.this.mInterstitialAd = null;
                        }

                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            SplashActivity.this.startActivity(new Intent(SplashActivity.this, GetStartActivity.class));
                            SplashActivity.this.finish();
                        }

                        public void onAdImpression() {
                            super.onAdImpression();
                        }
                    });
                    SplashActivity.this.mInterstitialAd.show(SplashActivity.this);
                }

                // After the first ADX load fails, this requests the same ADX unit once more, with
                // the same navigation on every outcome.
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(SplashActivity.this, Admob_Key.ADX_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, GetStartActivity.class));
                                    SplashActivity.this.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                    SplashActivity.this.finish();
                                }

                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                }

                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, GetStartActivity.class));
                                    SplashActivity.this.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                    SplashActivity.this.finish();
                                }

                                public void onAdImpression() {
                                    super.onAdImpression();
                                }
                            });
                            interstitialAd.show(SplashActivity.this);
                        }

                        // Last step of this chain: no ad could be loaded, so the app opens
                        // GetStartActivity.
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            SplashActivity.this.startActivity(new Intent(SplashActivity.this, GetStartActivity.class));
                            SplashActivity.this.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                            SplashActivity.this.finish();
                        }
                    });
                }
            });
        }
    }

    /**
     * Changes the status bar colour only on API 21 and later, where Window.setStatusBarColor
     * exists.
     */
    private void updateStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Clears App's shared catalog lists, then fills the 4K, live and 4D lists from three bundled
     * JSON assets parsed with Gson. Clearing first prevents duplicate entries when the splash runs
     * again in the same process. Purchased users go straight to finishSplash with a 1500 ms delay;
     * all other users first request native ads.
     */
    private void loadData() {
        App.clearLists();
        String _4K = AssetsReader.getJsonFromAssets(this, "wlpr_4k.json");
        String _4D = AssetsReader.getJsonFromAssets(this, "wlpr_4d.json");
        String _live = AssetsReader.getJsonFromAssets(this, "wlpr_live.json");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass supplies the target type to Gson; if parsing yields
        // null, the chained getData call throws.
        BaseResponse baseResponse = gson.fromJson(_4K, new TypeToken<BaseResponse>() {
        }.getType());
        // The parsed response wraps a data object whose own getData returns the item list, which
        // is why getData is called twice.
        for (Datum data : baseResponse.getData().getData()) {
            App.getmRecyclerViewItems4K().add(data);
        }
        Log.e("TAG", "onCreate: mRecyclerViewItems4K");
        for (Datum data : ((BaseResponse) gson.fromJson(_live, new TypeToken<BaseResponse>() {
        }.getType())).getData().getData()) {
            App.getmRecyclerViewItemsLive().add(data);
        }
        Log.e("TAG", "onCreate: mRecyclerViewItemsLive");
        // The 4D asset has its own response and item types, FourDResponse and FourDatum, unlike
        // the 4K and live assets.
        for (FourDatum data : ((FourDResponse) gson.fromJson(_4D, new TypeToken<FourDResponse>() {
        }.getType())).getData().getData()) {
            App.getmRecyclerViewItems4D().add(data);
        }
        Log.e("TAG", "onCreate: mRecyclerViewItems4D");
        // Purchased users skip native ad loading entirely, so their catalogs contain no ads.
        if (AppStorage.getInstance(this).isPurchased()) {
            // DELAY must be set before finishSplash, because finishSplash reads it when it posts
            // the delayed task.
            this.DELAY = 1500;
            finishSplash();
            return;
        }
        loadNativeAds();
    }

    /**
     * Requests up to NUMBER_OF_ADS native ads and appends each loaded ad to all three ad lists.
     * When the loader has stopped loading, the ads are inserted into the catalogs; a failure with
     * no requests pending ends the splash without them. A 3-second timer ends the splash if no
     * insertion has happened by then.
     */
    private void loadNativeAds() {
        this.adLoader = new AdLoader.Builder(this, getString(R.string.ad_unit_id_native)).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The same ad object is added to all three lists, so one loaded ad appears in the
                // 4D, 4K and live catalogs.
                App.getmNativeAds4D().add(unifiedNativeAd);
                App.getmNativeAds4K().add(unifiedNativeAd);
                App.getmNativeAdsLive().add(unifiedNativeAd);
                // isLoading turns false after the last request in the batch completes, so
                // insertion runs once for the whole batch; splashFinished blocks inserting after
                // the timer or a failure has already moved on.
                if (!SplashActivity.this.adLoader.isLoading() && !SplashActivity.this.splashFinished) {
                    SplashActivity.this.insertAdsInMenuItems();
                }
                Log.e("TAG", "onCreate: loaded");
            }
        }).withAdListener(new AdListener() {
            // Only when no request is still pending does a failure end the splash; ads that loaded
            // earlier in the batch are then not inserted.
            public void onAdFailedToLoad(int i) {
                Log.e("MainActivity", "The previous native ad failed to load. Attempting to load another.");
                if (!SplashActivity.this.adLoader.isLoading()) {
                    SplashActivity.this.finishSplash();
                }
            }
        }).build();
        Log.e("TAG", "onCreate: loadAds");
        // Starts the batch; the callbacks above run as the individual ads arrive or fail.
        this.adLoader.loadAds(new AdRequest.Builder().build(), this.NUMBER_OF_ADS);
        // Fallback: leave the splash after 3 seconds if the native ads have not been inserted yet
        RxUtil.delayedConsumer(3000L, new Consumer() {
            public final void accept(Object obj) {
                try {
                    // adsLoaded is true only if insertAdsInMenuItems already ran, and that method
                    // calls finishSplash itself.
                    if (!SplashActivity.this.adsLoaded) {
                        SplashActivity.this.finishSplash();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * For each catalog, repeats the loaded ads until there is one per spaceBetween wallpapers,
     * then inserts them at positions 12, 28, 44 and so on. For example, 100 4D items and 2 ads
     * give 100 / 16 = 6 ads, A B A B A B, inserted at 12, 28, 44, 60, 76 and 92. Positions are
     * counted in the growing list, so 15 wallpapers sit between consecutive ads. A catalog with
     * fewer than 12 items makes the first insert throw IndexOutOfBoundsException. Ends by calling
     * finishSplash with a 100 ms delay.
     */
    private void insertAdsInMenuItems() {
        Log.e("TAG", "insertAdsInMenuItems: ");
        // Set first so that the fallback timer skips its own finishSplash call.
        this.adsLoaded = true;
        // Counted before any ad is inserted, from the wallpaper items alone.
        int offset4D = App.getmRecyclerViewItems4D().size() / this.spaceBetween;
        Log.e("TAG", "insertAdsInMenuItems: init 4d");
        // With no loaded ads this catalog is left unchanged.
        if (App.getmNativeAds4D().size() > 0) {
            // Repeat the loaded ads until there is one for every spaceBetween items
            int adIdx4D = 0;
            // The loop starts at the current ad count, so nothing is added when enough ads are
            // already loaded.
            for (int i = App.getmNativeAds4D().size(); i < offset4D; i++) {
                App.getmNativeAds4D().add(App.getmNativeAds4D().get(adIdx4D));
                adIdx4D++;
                if (adIdx4D > App.getmNativeAds4D().size()) {
                    adIdx4D = 0;
                }
            }
            // First ad goes in at position 12, then one every spaceBetween items
            int insertPos4D = 12;
            for (UnifiedNativeAd ad : App.getmNativeAds4D()) {
                App.getmRecyclerViewItems4D().add(insertPos4D, ad);
                insertPos4D += this.spaceBetween;
                // The loop stops once the next position lies past the end of the list; a position
                // equal to the size is still a valid append index.
                if (insertPos4D > App.getmRecyclerViewItems4D().size()) {
                    break;
                }
            }
            Log.e("TAG", "onCreate: loaded 4D");
        }
        Log.e("TAG", "insertAdsInMenuItems: init 4K");
        // Same repeat-and-insert procedure as for the 4D catalog, applied to the 4K list.
        int offset4K = App.getmRecyclerViewItems4K().size() / this.spaceBetween;
        if (App.getmNativeAds4K().size() > 0) {
            int adIdx4K = 0;
            for (int i = App.getmNativeAds4K().size(); i < offset4K; i++) {
                App.getmNativeAds4K().add(App.getmNativeAds4K().get(adIdx4K));
                adIdx4K++;
                if (adIdx4K > App.getmNativeAds4K().size()) {
                    adIdx4K = 0;
                }
            }
            int insertPos4K = 12;
            for (UnifiedNativeAd ad : App.getmNativeAds4K()) {
                App.getmRecyclerViewItems4K().add(insertPos4K, ad);
                insertPos4K += this.spaceBetween;
                if (insertPos4K > App.getmRecyclerViewItems4K().size()) {
                    break;
                }
            }
            Log.e("TAG", "onCreate: loaded 4K");
        }
        Log.e("TAG", "insertAdsInMenuItems: init Live");
        // Same procedure again for the live catalog.
        int offsetLive = App.getmRecyclerViewItemsLive().size() / this.spaceBetween;
        if (App.getmNativeAdsLive().size() > 0) {
            int adIdxLive = 0;
            for (int i = App.getmNativeAdsLive().size(); i < offsetLive; i++) {
                App.getmNativeAdsLive().add(App.getmNativeAdsLive().get(adIdxLive));
                adIdxLive++;
                if (adIdxLive > App.getmNativeAdsLive().size()) {
                    adIdxLive = 0;
                }
            }
            int insertPosLive = 12;
            for (UnifiedNativeAd ad : App.getmNativeAdsLive()) {
                App.getmRecyclerViewItemsLive().add(insertPosLive, ad);
                insertPosLive += this.spaceBetween;
                if (insertPosLive > App.getmRecyclerViewItemsLive().size()) {
                    break;
                }
            }
            Log.e("TAG", "onCreate: loaded Live");
        }
        // A short delay is enough here because the ads are already in place.
        this.DELAY = 100;
        finishSplash();
    }

    // Back is disabled on the splash screen
    public void onBackPressed() {
    }
}
