/*
 * Applies a common header setup to a screen: the background color from ColorController, a back
 * button's image and click handler, and a title text. The second overload also sets one action
 * icon with its own handler. Both are package-private statics that call ColorController first and
 * then set each view in turn.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class UIController {
    static void setupUIParent(Activity activity,
                              View background,
                              ImageView backBtn,
                              int backBtnImage,
                              View.OnClickListener backBtnOnClick,
                              TextView title,
                              String titleText) {
        ColorController.setBackgroundColor(activity, background);
        // backBtnImage is a drawable resource id passed to setImageResource.
        backBtn.setImageResource(backBtnImage);
        backBtn.setOnClickListener(backBtnOnClick);
        title.setText(titleText);
    }

    static void setupUIParent(Activity activity,
                              View background,
                              ImageView backBtn,
                              int backBtnImage,
                              View.OnClickListener backBtnOnClick,
                              ImageView actionBar1,
                              int actionBarImage1,
                              View.OnClickListener actionBar1OnClick,
                              TextView title,
                              String titleText) {
        ColorController.setBackgroundColor(activity, background);
        backBtn.setImageResource(backBtnImage);
        backBtn.setOnClickListener(backBtnOnClick);
        // The views are set one after another, so a null view throws at its own line after the
        // earlier views have already been changed.
        actionBar1.setImageResource(actionBarImage1);
        actionBar1.setOnClickListener(actionBar1OnClick);
        title.setText(titleText);
    }
}
