/*
 * Declares the Retrofit calls that the app's network code makes, each returning a Call that Gson
 * converts into the named reply model. Relative paths resolve against the base URL of whichever
 * Retrofit instance built the proxy, such as those from RetrofitBuilder. Calls that need the
 * session token take it as the raw Authorization header value.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Service;

import com.google.gson.JsonObject;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.Livevideo;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.Para;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.Getbanner;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiInterface {


    @GET
    Call<Para>getParallax(
            @Url String url);


    @GET
    Call<Livevideo> getLiveWall(
            @Url String url);

    /**
     * Takes no arguments; the reply comes from the fixed path under the builder's base URL.
     */
    @GET("wbanner.json")
    Call<Getbanner>getbanner();

    @POST("token")
    Call<Gettoken>gettoken();

    @POST("imageCategory")
    Call<GetCategory> getcategory(
            @Header("Authorization") String token,
            @Header("parentid") String parentid
    );

    /**
     * The page index travels as a header, not in the body; Retrofit sends the int as its decimal
     * text.
     */
    @POST("imageGallery")
    Call<GetImageList>getimagelist(
            @Header("Authorization") String token,
            @Header("indexnumber") int indexnumber

    );

    /**
     * Same endpoint as getimagelist, but no indexnumber header is sent.
     */
    @POST("imageGallery")
    Call<GetImageList>getTrending(
            @Header("Authorization") String token
    );

    @POST("imageGallery/home")
    Call<GetHomeWallpaper>gethomeimage(
            @Header("Authorization") String token
    );


    /**
     * Image id and action go out as headers, so the request carries no body.
     */
    @POST("imageLikeDislike")
    Call<Getlike>getLike(
            @Header("Authorization") String token,
            @Header("imageid") int imageid,
            @Header("action") String action
    );
    /**
     * Gson serialises the JsonObject as the request body.
     */
    @POST("userdetails")
    Call<GetUserDetalis>getuserdetails(
            @Header("Authorization") String token,
            @Body JsonObject body

            );
    @POST("verifydetails")
    Call<Verifydetails>getverifydetails(
            @Header("Authorization") String token,
            @Body JsonObject body

    );

}
