package com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Swaps the fragment shown in a container.
 */
public class FragmentUtil {

    /**
     * clearBackStack pops every entry first, so the new fragment is the only one left to go back
     * from. addToBackStack lets back return to the fragment it replaces.
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, boolean clearBackStack,
                                       int containerId, boolean addToBackStack) {
        if (clearBackStack) {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();
    }

    /**
     * Same as the other form with addToBackStack true; the bundle becomes the fragment's arguments,
     * so it must be called before the fragment is added.
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, boolean clearBackStack,
                                       int containerId, Bundle bundle) {
        fragment.setArguments(bundle);
        replaceFragment(fragmentManager, fragment, clearBackStack, containerId, true);
    }
}
