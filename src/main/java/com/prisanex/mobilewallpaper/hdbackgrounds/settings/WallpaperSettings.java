/*
 * Stores wallpaper-changer preferences through DataController: an integer display time plus three
 * boolean switches for random order, double tap and screen on. Each switch is toggled by reading
 * its current value and saving the opposite, so none can be set directly to a chosen value.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.settings;

import android.content.Context;

import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.DataController;

/**
 * Lưu trữ các cài đặt wallpaper
 */

public class WallpaperSettings {
    public static  final  String folderSaveImages="WallpaperChanger";
    private static final String displayTime ="displayTime";
    private static final String isUseRandom ="isUseRandom";
    private static final String isUseDoubleTab="isUseDoubleTab";
    private static final String isUseScreenOn="isUseScreenOn";

    public static void updateDisplayTime(Context context,int displayTimeWallpaper){
        DataController.saveData(context, displayTime, displayTimeWallpaper);
    }

    public static int getDisplayTime(Context context){
        // Zero is returned when no display time has been saved.
        return DataController.getData(context, displayTime,0);
    }

    public static void updateIsUseRandom(Context context){
        // Because the default is true, the first call from an unsaved state stores false.
        DataController.saveData(context, isUseRandom,!isUseRandom(context));
    }

    public static boolean isUseRandom(Context context){
        return DataController.getData(context, isUseRandom,true);
    }

    public static void updateIsUseDoubleTab(Context context){
        DataController.saveData(context,isUseDoubleTab,!isUseDoubleTab(context));
    }

    public static boolean isUseDoubleTab(Context context){
        return DataController.getData(context,isUseDoubleTab,true);
    }


    public static void updateIsUseScreenOn(Context context){
        DataController.saveData(context, isUseScreenOn,!isUseScreenOn(context));
    }

    public static boolean isUseScreenOn(Context context){
        // Unlike the other switches this one defaults to false, so the first toggle stores true.
        return DataController.getData(context, isUseScreenOn,false);
    }
}
