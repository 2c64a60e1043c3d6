package com.prisanex.mobilewallpaper.hdbackgrounds.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Native;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.AppStorage;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.wpservice.VideoLiveWallpaper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileChannel;

/**
 * Plays a video from the "path" extra and caches it under DCIM using the "name" extra. The set
 * button copies the cached file into app storage and hands it to VideoLiveWallpaper.
 */
public class SetLiveWallpaperActivity extends AppCompatActivity {


    VideoView vid;
    String wall;
    String name;
    public static final int progress_bar_type = 0;

    public static String livepath = "";
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_live_wallpaper);

        vid = findViewById(R.id.vid);
        // The preview loops, as the wallpaper does.
        vid.setOnPreparedListener(mp -> mp.setLooping(true));
        wall = getIntent().getStringExtra("path");
        name = getIntent().getStringExtra("name");
        if (name != null) {
            // A name that resolves outside DCIM is cut to its last segment, so "../x.mp4" becomes
            // "x.mp4".
            name = nameInDcim(name);
        }

        vid.setVideoPath(wall);

        ViewGroup bannerLayout;
        bannerLayout = findViewById(R.id.ban);
        Admob_Native admob_native = new Admob_Native(this);
        admob_native.Adaptive_Banner(bannerLayout);


        File f = new File(Environment.getExternalStorageDirectory() + "/DCIM/" + name);
        // If a cached copy exists it plays at once. Otherwise it is downloaded first and played in
        // onPostExecute.
        if (f.exists()) {
            livepath = f.getAbsolutePath();
            vid.setVideoPath(f.getAbsolutePath());


            vid.start();
        } else {
            new DownloadFileFromURL().execute(wall);
        }
        findViewById(R.id.set).setOnClickListener(v -> {
            AppStorage.getInstance(SetLiveWallpaperActivity.this);

            AppStorage.getInstance(SetLiveWallpaperActivity.this);
            File f1 = new File(Environment.getExternalStorageDirectory() + "/DCIM/" + name);


            // Only "/" plus the file name is stored, not the full path.
            AppStorage.getInstance(SetLiveWallpaperActivity.this).setWallsLiveDef("/" + f1.getName());
            Log.d("TAG", "setToWallPaper before: " + AppStorage.getInstance(SetLiveWallpaperActivity.this).getWallsLiveDef());
            File src = new File(Environment.getExternalStorageDirectory() + "/DCIM/" + name);
            // The copy keeps the file name, so it lands where VideoLiveWallpaper reads it:
            // getFilesDir() plus the stored name. The copy runs on the UI thread and finishes
            // before setToWallPaper. A failed copy is only logged and the call still goes ahead.
            File dst = new File(getFilesDir() + "/" + f1.getName());

            copyFile(src, dst);
            VideoLiveWallpaper.setToWallPaper(SetLiveWallpaperActivity.this);
            finish();

        });
    }


    /**
     * The separator is appended so a sibling folder such as "DCIM2" fails the prefix check. An
     * IOException falls back to the last path segment.
     */
    private static String nameInDcim(String fileName) {
        File base = new File(Environment.getExternalStorageDirectory() + "/DCIM/");
        File f = new File(base, fileName);
        try {
            if (f.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator)) {
                return fileName;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f.getName();
    }

    public void copyFile(File src, File dst) {
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inStream = new FileInputStream(src);
            outStream = new FileOutputStream(dst);
            inChannel = inStream.getChannel();
            outChannel = outStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // Case 0 is progress_bar_type. The dialog uses a determinate 0–100 scale to match the
            // percentages the download publishes; without a known length it turns indeterminate.
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Downloading file. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(false);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    /**
     * Background Async Task to download file
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(progress_bar_type);
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = conection.getContentLength();
                if (lenghtOfFile <= 0) {
                    // Without a known length the bar turns indeterminate.
                    runOnUiThread(() -> pDialog.setIndeterminate(true));
                }

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(),
                        8192);

                // Output stream
                OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/DCIM/" + name);

                // The file is read in 1 KB chunks, and progress is published once per chunk.
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    // Percentage example: 512000 of 1024000 bytes gives 50. It is sent as a String
                    // because that is the task's progress type, and onProgressUpdate parses it
                    // back. Without a known length no percentage is sent.
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    if (lenghtOfFile > 0) {
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                return f_url[0];

            } catch (Exception e) {
                // A failed or partial file is removed, so it is not taken as the cached copy next
                // time, and null tells onPostExecute that the download failed.
                new File(Environment.getExternalStorageDirectory() + "/DCIM/" + name).delete();
                Log.e("Error: ", String.valueOf(e.getMessage()));
            }

            return null;
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            dismissDialog(progress_bar_type);
            if (file_url == null) {
                // Nothing is played or set: the screen closes, and a tap on the item tries again.
                Toast.makeText(SetLiveWallpaperActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            File f = new File(Environment.getExternalStorageDirectory() + "/DCIM/" + name);
            livepath = f.getAbsolutePath();
            vid.setVideoPath(f.getAbsolutePath());
            vid.start();
        }

    }
}
