/*
 * Builds ApiInterface proxies through Retrofit with a Gson converter. Each call reads its base
 * address from AppPrefrence when it runs. A changed preference therefore takes effect on the next
 * create, and every call builds a new OkHttpClient. The static fields are shared, app-wide holders
 * that this class neither sets nor reads.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Service;

import android.app.Activity;

import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.HomeActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.AppPrefrence;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.bannerlist;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitBuilder {

    public static String baseurl;
    public static String category ;
    public static String uhdurl;
    public static String hdurl;
    public static String thumburl;
    public static String dataurl;
    public static String banner;
    /**
     * One list shared by the whole process. Any code that fills it affects every reader.
     */
    public static List<bannerlist> bannerlist =new ArrayList<>();


    /**
     * Retrofit rejects a null base URL, and it rejects one whose path does not end in "/", so the
     * stored value must meet both rules or build() throws.
     */
    public static ApiInterface create(Activity activity) {


        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(new AppPrefrence(activity).getBaseurl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = builder.build();

        return retrofit.create(ApiInterface.class);
    }
    /**
     * Identical to create except that the base address comes from the separate banner preference.
     */
    public static ApiInterface createForBanner(HomeActivity activity) {


        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(new AppPrefrence(activity).getbanner())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = builder.build();

        return retrofit.create(ApiInterface.class);
    }


}
