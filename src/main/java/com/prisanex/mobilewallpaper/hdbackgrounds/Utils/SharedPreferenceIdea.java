/*
 * Keeps a favorites list of ImageListModel objects as one Gson JSON array string in the
 * PRODUCT_APP_DP preferences file. addFavorite and removeFavorite each read the whole list through
 * getFavorites, change it in memory and write all of it back through saveFavorites. apply updates
 * the in-memory preferences at once, so a following getFavorites already sees the change.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.ImageListModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreferenceIdea {

    public SharedPreferenceIdea(){
        super();
    }

    private static final String PREFS_NAME = "PRODUCT_APP_DP";
    private static final String FAVORITES = "Product_FavoriteIDEA";

    private void saveFavorites(Context context, ArrayList<ImageListModel> favorites) {
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);
        editor.putString(FAVORITES, jsonFavorites);
        editor.apply();
    }

    public void addFavorite(Context context, ImageListModel image) {
        ArrayList<ImageListModel> favorites = getFavorites(context);
        if (favorites == null)
            favorites = new ArrayList<ImageListModel>();
        // Nothing checks for duplicates, so adding the same image twice stores it twice, and
        // removeFavorite then drops both copies because it matches on image ID.
        favorites.add(image);
        saveFavorites(context, favorites);
    }

    public void removeFavorite(Context context, ImageListModel image) {
        ArrayList<ImageListModel> favorites = getFavorites(context);
        if (favorites != null) {
            for(int i=0;i<favorites.size();i++){
                if(favorites.get(i).getImageID().equals(image.getImageID())){
                    favorites.remove(i);
                    // Stepping i back after a removal keeps the item that shifted into slot i from
                    // being skipped. In [a,b,x,x], removing index 2 moves the second x into slot
                    // 2, and that slot is checked again.
                    i--;
                }
            }
            saveFavorites(context, favorites);
        }
    }
    /**
     * Returns an empty list when nothing has been saved yet.
     */
    public ArrayList<ImageListModel> getFavorites(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        List<ImageListModel> favorites;

        if (settings.contains(FAVORITES)) {
            String jsonFavorites = settings.getString(FAVORITES, null);
            Gson gson = new Gson();
            ImageListModel[] favoriteItems = gson.fromJson(jsonFavorites,ImageListModel[].class);

            favorites = Arrays.asList(favoriteItems);
            // Arrays.asList gives a fixed-size view over the array, so it is copied into an
            // ArrayList that add and remove can change and that the cast below requires.
            favorites = new ArrayList<ImageListModel>(favorites);
        } else
            return new ArrayList<ImageListModel>();

        return (ArrayList<ImageListModel>) favorites;
    }

}
