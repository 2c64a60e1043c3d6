/*
 * Shows the activity_live_not_working layout and nothing else, with no listeners, extras or logic
 * of its own.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.prisanex.mobilewallpaper.hdbackgrounds.R;

public class LiveNotWorking extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_not_working);
    }
}
