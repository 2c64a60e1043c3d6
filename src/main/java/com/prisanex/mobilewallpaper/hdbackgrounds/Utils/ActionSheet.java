/*
 * Collects a title, a message and actions through setters, then show builds a new bottom-anchored
 * dialog from them each time it is called. The actions go into one rounded panel, separated by
 * dividers, and the cancel button goes into a second panel below it. Both panels are laid out by
 * the newPanel, newText and newDivider helpers. Setters must be called before show; later changes
 * only appear on the next show. Row colours are read from AppSettings at show time.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisanex.mobilewallpaper.hdbackgrounds.settings.AppSettings;

import java.util.ArrayList;

/**
 * A sheet that slides up from the bottom of the screen: an optional title and message, a list of
 * actions, and a separate cancel button. Tapping an action closes the sheet and then runs its
 * listener. The views are built in code.
 */
public class ActionSheet {
    private Activity activity;
    private String title;
    private String message;
    private String cancelText = "Cancel";
    private ArrayList<Action> actions = new ArrayList<>();
    /**
     * Set by show and read by the row click listeners, which dismiss it. It is null until show
     * runs.
     */
    private Dialog dialog;

    private static class Action {
        String text;
        View.OnClickListener onClickListener;
        boolean enabled;

        Action(String text, View.OnClickListener onClickListener, boolean enabled) {
            this.text = text;
            this.onClickListener = onClickListener;
            this.enabled = enabled;
        }
    }

    public ActionSheet(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void addAction(String text, View.OnClickListener onClickListener) {
        addAction(text, onClickListener, true);
    }

    /**
     * A disabled action is still listed, greyed out, and ignores taps.
     */
    public void addAction(String text, View.OnClickListener onClickListener, boolean enabled) {
        actions.add(new Action(text, onClickListener, enabled));
    }

    /**
     * Adds an "OK" action, used to confirm the question in the title.
     */
    public void addActionOk(View.OnClickListener onClickListener) {
        addAction("OK", onClickListener);
    }

    /**
     * For a sheet that only informs: the cancel button reads "Close".
     */
    public void setButtonCancelToClose() {
        cancelText = "Close";
    }

    /**
     * Builds a new Dialog on each call, so the sheet reflects the title, message and actions as
     * they are at that moment.
     */
    public void show() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        int margin = DPIUtils.dpToPx(activity, 8);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, margin, margin, margin);

        LinearLayout panel = newPanel();
        if (!TextUtils.isEmpty(title)) {
            panel.addView(newText(title, 14, Color.GRAY));
        }
        if (!TextUtils.isEmpty(message)) {
            panel.addView(newText(message, 13, Color.DKGRAY));
        }
        int actionColor = AppSettings.getAppColor(activity);
        for (Action action : actions) {
            // A divider goes before a row only when something is already above it. A title and two
            // actions give title, divider, action, divider, action; with no title or message, the
            // first action gets no divider.
            if (panel.getChildCount() > 0) {
                panel.addView(newDivider());
            }
            // Enabled rows use the app colour. Disabled rows are grey and get no click listener,
            // so taps on them do nothing.
            TextView tvAction = newText(action.text, 18, action.enabled ? actionColor : Color.LTGRAY);
            if (action.enabled) {
                tvAction.setOnClickListener(v -> {
                    // The sheet is dismissed before the listener runs, so it is already closing
                    // even if the listener throws.
                    dialog.dismiss();
                    action.onClickListener.onClick(v);
                });
            }
            panel.addView(tvAction);
        }
        // With no title, message or action the empty panel is left out.
        if (panel.getChildCount() > 0) {
            root.addView(panel);
        }

        LinearLayout cancelPanel = newPanel();
        TextView tvCancel = newText(cancelText, 18, actionColor);
        // Cancel only closes the sheet; no caller code runs.
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        cancelPanel.addView(tvCancel);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin separates the cancel panel from the actions panel above it.
        cancelParams.topMargin = margin;
        root.addView(cancelPanel, cancelParams);

        dialog.setContentView(root);

        Window window = dialog.getWindow();
        // The window background is cleared so that only the rounded panels show, with the root
        // padding as a gap around them.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The sheet is full width and only as tall as its content, anchored to the bottom and
        // sliding in with the platform's input method animation.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);

        dialog.show();
    }

    /**
     * A white block with rounded corners that holds rows.
     */
    private LinearLayout newPanel() {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DPIUtils.dpToPx(activity, 12));
        panel.setBackground(background);
        return panel;
    }

    private TextView newText(String text, int sizeSp, int color) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextSize(sizeSp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        // The 48dp minimum keeps each row a usable touch target even for short text. The size
        // argument is in sp.
        textView.setMinHeight(DPIUtils.dpToPx(activity, 48));
        int padding = DPIUtils.dpToPx(activity, 12);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private View newDivider() {
        View divider = new View(activity);
        divider.setBackgroundColor(0xFFDDDDDD);
        // The height is 1 raw pixel, not 1dp, so the line stays hairline-thin on every density.
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return divider;
    }
}
