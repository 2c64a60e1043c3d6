package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import androidx.fragment.app.FragmentManager;

/**
 * Keeps a dialog fragment from being opened twice.
 */
public class DialogController {
    /**
     * True when no fragment with this tag is in the manager. Pending transactions run first, so a
     * dialog whose show() was called a moment ago already counts.
     */
    public static boolean enableShowDialogFragment(FragmentManager fragmentManager, String tag) {
        fragmentManager.executePendingTransactions();
        return fragmentManager.findFragmentByTag(tag) == null;
    }
}
