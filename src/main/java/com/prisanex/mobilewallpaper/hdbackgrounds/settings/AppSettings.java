/*
 * Reads and writes app-wide preferences through DataController, each under its own string key,
 * with a default returned when nothing is saved. Show-photo-size has no setter that takes a value;
 * it can only be flipped by saving the opposite of its current value.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.settings;

import android.content.Context;

import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.DataController;

/**
 * Lưu trữ các cài đặt của ứng dụng
 */

public class AppSettings {

    /**
     * These strings are the storage keys; renaming one strands the values already saved, so the
     * getters return their defaults.
     */
    private static String appColor = "appColor";
    private static String fullScreen="fullScreen";
    private static String confirmExit="confirmExit";
    private static String showPhotoSize="showPhotoSize";

    public  static int defaultColor=0xFF00ABF0;
    public static void saveAppColor(Context context,int color){
        DataController.saveData(context,appColor,color);
    }

    public static int getAppColor(Context context){
        // When no color has been saved, this falls back to the colorPrimary resource.
        return DataController.getData(context,appColor,context.getResources().getColor(R.color.colorPrimary));
    }

    public static void saveFullScreen(Context context,boolean isFull){
        DataController.saveData(context,fullScreen,isFull);
    }

    public static boolean isFullScreen(Context context){
        return DataController.getData(context,fullScreen,false);
    }

    public static void saveConfirmExit(Context context,boolean isConfirm){
        DataController.saveData(context,confirmExit,isConfirm);
    }

    public static boolean isConfirmExit(Context context){
        return DataController.getData(context,confirmExit,true);
    }

    public static void updateShowPhotoSize(Context context){
        // Starting from the unsaved default of false, the first call stores true and the next
        // stores false.
        DataController.saveData(context,showPhotoSize,!isShowPhotoSize(context));
    }

    public static boolean isShowPhotoSize(Context context){
        return DataController.getData(context,showPhotoSize,false);
    }
}
