/*
 * Shows a looping video file from the app's files directory as a live wallpaper. setToWallPaper
 * asks the system chooser to install the service. Each engine builds a MediaPlayer when its
 * surface appears, prepares it asynchronously and starts it from onPrepared, then pauses or
 * resumes it as the wallpaper is hidden or shown. A broadcast with VIDEO_PARAMS_CONTROL_ACTION
 * makes a running engine stop, reset and reload the currently stored path into its existing
 * player. The player field and the isReady flag are shared by the lifecycle callbacks, the
 * receiver and the prepared listener. The receiver lives from onCreate to onDestroy, and each
 * player from onSurfaceCreated to onSurfaceDestroyed.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.wpservice;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.PowerManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.PreviewActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.AppStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class VideoLiveWallpaper extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        // AppStorage.getInstance is called with a context before every static AppStorage read in
        // this class; here it comes before the stored video path is logged.
        AppStorage.getInstance(this);
        Log.d("TAG", "setToWallPaper onCreateEngine: " + AppStorage.getWallsLiveDef());
        return new VideoEngine();
    }

    /**
     * The receiver registered in VideoEngine.onCreate listens for this action, and each broadcast
     * with it makes a live engine reload the stored video into its existing player.
     */
    public static final String VIDEO_PARAMS_CONTROL_ACTION = "com.appdevstudio.wallpaper.mobilewallpaper";

    /**
     * Opens the system live wallpaper chooser with this service preselected; the outcome returns
     * to the calling activity's onActivityResult under PreviewActivity.REQUEST_SET_LIVE_LIVE.
     */
    public static void setToWallPaper(Activity context) {

        AppStorage.getInstance(context);

        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,new ComponentName(context, VideoLiveWallpaper.class));
        context.startActivityForResult(intent, PreviewActivity.REQUEST_SET_LIVE_LIVE);
    }

    /**
     * The player is created in onSurfaceCreated and released and nulled in onSurfaceDestroyed.
     * isReady is true while the current player is prepared.
     */
    class VideoEngine extends Engine implements MediaPlayer.OnPreparedListener {
        /**
         * Set by initPlayer, then released and nulled by onSurfaceDestroyed; the receiver and
         * onDestroy test it for null before using it.
         */
        public MediaPlayer mediaPlayer;
        private boolean isReady = false;
        /**
         * Registered in onCreate and unregistered in onDestroy, so it lives as long as the engine.
         */
        private BroadcastReceiver broadcastReceiver;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            IntentFilter filter = new IntentFilter();
            filter.addAction(VIDEO_PARAMS_CONTROL_ACTION);

            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    AppStorage.getInstance(context);
                    Log.e("TAG1", "setToWallPaper onReceive: " + AppStorage.getWallsLiveDef());
                    if (mediaPlayer != null) { //only reload if the mediaplayer exists
                        try {

                            mediaPlayer.stop(); //stop the actual video
                            // Reset returns the player to the Idle state, the only state in which
                            // setDataSource is allowed, so it must come before the new source is
                            // set.
                            mediaPlayer.reset(); //reset the mediaplayer
                            // Cleared before re-preparing so onVisibilityChanged does not start or
                            // pause the player while it is idle or preparing; onPrepared sets it
                            // again.
                            isReady = false;

                            AppStorage.getInstance(context);
                            Log.e("TAG1", context.getFilesDir() + AppStorage.getWallsLiveDef());
                            // The stored video, found as initPlayer finds it.
                            File file = new File(context.getFilesDir() + AppStorage.getWallsLiveDef());
                            // The path is the files directory with the stored value appended
                            // directly, so a stored value of /clip.mp4 gives the files directory
                            // followed by /clip.mp4. When the file exists it is opened and closed
                            // once, and a failure there throws an IOException that skips
                            // setDataSource, leaving the player reset and unprepared.
                            if (file.exists()) {
                                try (FileInputStream in = new FileInputStream(file)) {
                                    in.getFD();
                                }
                            }
                            Uri uri = Uri.fromFile(file);


                            // The file is handed over as its file URI string, not as a plain path.
                            mediaPlayer.setDataSource(String.valueOf(uri));
                            mediaPlayer.setLooping(true); //loop the video
                            // Passing the engine itself routes completion to onPrepared below,
                            // which marks the player ready and starts it.
                            mediaPlayer.setOnPreparedListener(VideoEngine.this); //set this class as the listener for when the mediaplayer is done preperaring the video
                            try {
                                mediaPlayer.prepareAsync(); //prepare the video
                            } catch (IllegalStateException e) {
                                Log.e("Chittu1", String.valueOf(e.getMessage()));
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            Log.e("Chittu2", String.valueOf(e.getMessage()));
                            e.printStackTrace();
                        }
                    }
                }
            };

            // Paired with unregisterReceiver in onDestroy.
            registerReceiver(broadcastReceiver, filter);
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            isReady = true; //done preparing
            // Starts the field player, the same one that just finished preparing, whether the
            // receiver's listener or initPlayer's forwarding listener made the call.
            this.mediaPlayer.start(); //start the video
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            AppStorage.getInstance(VideoLiveWallpaper.this);
            Log.d("TAG1", "setToWallPaper onSurfaceCreated: " + AppStorage.getWallsLiveDef());
            // A new player is built for every surface, because onSurfaceDestroyed releases the
            // previous one.
            initPlayer(holder);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            AppStorage.getInstance(VideoLiveWallpaper.this);
            Log.d("TAG", "setToWallPaper onSurfaceChanged: " + AppStorage.getWallsLiveDef());
        }

        private void initPlayer(SurfaceHolder holder) {

            mediaPlayer = new MediaPlayer();
            // setSurface makes the video draw into the wallpaper surface; the partial wake lock
            // keeps the CPU running while playback is active.
            mediaPlayer.setSurface(holder.getSurface());
            mediaPlayer.setWakeMode(VideoLiveWallpaper.this.getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            AppStorage.getInstance(getApplicationContext());
            Log.d("TAG", "setToWallPaper onSurfaceCreated: " + AppStorage.getWallsLiveDef());
            try {
                // On a fresh player this keeps it in the Idle state that setDataSource requires.
                mediaPlayer.reset();
                AppStorage.getInstance(getApplicationContext());
                Log.d("TAG", "setToWallPaper setDataSource: " + AppStorage.getWallsLiveDef());
                String filesDir = String.valueOf(getFilesDir());
                AppStorage.getInstance(getApplicationContext());
                // The path follows the same rule as in the receiver: the files directory with the
                // stored value appended directly.
                mediaPlayer.setDataSource(filesDir + AppStorage.getWallsLiveDef());
                mediaPlayer.setLooping(true);
                // Forwards to the engine's onPrepared, which sets isReady and starts playback.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        VideoEngine.this.onPrepared(mp);
                    }
                });
                // Scales the video to fill the whole surface and crops what overflows, rather than
                // leaving bars.
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                try {
                    mediaPlayer.prepareAsync();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                // If the data source cannot be set, prepareAsync never runs, isReady stays false
                // and visibility changes are ignored for this surface.
                e.printStackTrace();
            }

        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            AppStorage.getInstance(VideoLiveWallpaper.this);
            Log.d("TAG", "setToWallPaper onVisibilityChanged: " + AppStorage.getWallsLiveDef());
            // Until the current player is prepared, or while there is none, start or pause would
            // hit an unprepared or null player, so visibility changes are ignored.
            if (!isReady)
                return;
            if (visible) {
                mediaPlayer.start();
            } else {
                // Pause keeps the prepared state, so a later start resumes playback without
                // preparing again.
                mediaPlayer.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            AppStorage.getInstance(VideoLiveWallpaper.this);
            Log.d("TAG", "setToWallPaper onSurfaceDestroyed: " + AppStorage.getWallsLiveDef());
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            // Nulling the field makes the receiver skip reloads until onSurfaceCreated builds a
            // new player, and clearing isReady keeps onVisibilityChanged away from the missing
            // player.
            mediaPlayer.release();
            mediaPlayer = null;
            isReady = false;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            AppStorage.getInstance(VideoLiveWallpaper.this);
            Log.d("TAG", "setToWallPaper onDestroy: " + AppStorage.getWallsLiveDef());
            // The player is already null if onSurfaceDestroyed ran first, hence the check.
            if (mediaPlayer != null)
                mediaPlayer.release();

            // Matches registerReceiver in onCreate.
            unregisterReceiver(broadcastReceiver);
        }
    }

}
