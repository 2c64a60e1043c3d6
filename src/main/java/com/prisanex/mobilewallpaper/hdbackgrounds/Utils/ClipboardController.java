/*
 * Copies the given text to the system clipboard as a plain-text clip and shows a short toast each
 * time.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * Puts text on the system clipboard and confirms it with a toast.
 */
public class ClipboardController {
    public static void copy(Activity activity, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's description label; the copied content is the text argument.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(activity, "Copied to clipboard", Toast.LENGTH_SHORT).show();
    }
}
