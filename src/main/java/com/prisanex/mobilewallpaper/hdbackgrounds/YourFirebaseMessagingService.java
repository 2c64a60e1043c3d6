/*
 * Extends FirebaseMessagingService without adding any behaviour: its onCreate only calls the base
 * implementation.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds;

import com.google.firebase.messaging.FirebaseMessagingService;

public class YourFirebaseMessagingService extends FirebaseMessagingService {



    @Override
    public void onCreate() {
        super.onCreate();
    }



}
