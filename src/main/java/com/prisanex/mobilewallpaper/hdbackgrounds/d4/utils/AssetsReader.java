/*
 * Reads a bundled asset into a UTF-8 string, returning null on IOException, and strips media
 * extensions from titles.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetsReader {

  public static String getJsonFromAssets(Context context, String fileName) {
    String jsonString;
    try {
      InputStream is = context.getAssets().open(fileName);
      int size = is.available();
      byte[] buffer = new byte[size];
      is.read(buffer);
      is.close();
      jsonString = new String(buffer, "UTF-8");
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
    return jsonString;
  }

  public static String fixName(String title) {
    // replaceAll takes a regex, so each dot matches any character: "cat_xjpg" becomes "cat_".
    return title.replaceAll(".jpg","").replaceAll(".png","").replaceAll(".mp4","");
  }

}
