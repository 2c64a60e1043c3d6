/*
 * Shows a pulsing heart, then closes the app's task after a short pause.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.prisanex.mobilewallpaper.hdbackgrounds.R;

public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exit);

        ((ImageView)findViewById(R.id.iv_Heart)).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pulse));


        // After 2500 ms, finishAffinity finishes this activity and every activity below it in the
        // same task.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                finishAffinity();
            }
        }, 2500);
    }

}
