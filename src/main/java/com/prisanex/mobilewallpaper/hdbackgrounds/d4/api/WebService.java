/*
 * Declares the Retrofit HTTP endpoints. The three wallpaper feeds come back as RxJava Observables
 * parsed into model classes, the category list comes back as a plain Call, and saveVideo returns
 * the raw response body so the caller can stream a file itself.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.api;

import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.BaseResponse;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.FourDResponse;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.Livevideo;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface WebService {

    @GET
    public Observable<ResponseBody> saveVideo(@Url String url);

    /**
     * The relative paths here and below are resolved against the base URL of the Retrofit instance
     * that builds this interface.
     */
    @GET("wallpaper.json")
    public Call<Livevideo> getCategory();

    @GET("wlpr_4k_old.json")
    public Observable<BaseResponse> getFourKWallpaper();

    @GET("wlpr_live_old.json")
    public Observable<BaseResponse> getLiveWallpaper();

    @GET("wlpr_4d_old.json")
    public Observable<FourDResponse> getFourDWallpaper();

}
