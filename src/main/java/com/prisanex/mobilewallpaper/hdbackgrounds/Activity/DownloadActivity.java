/*
 * Shows a three-column grid of wallpapers saved under the shared Pictures folder, and lets the
 * user open, share or delete each one. Each time the screen resumes, AsynkTask scans the folder on
 * a background thread and keeps files whose name contains "4k", that are larger than 1024 bytes
 * and whose path contains an image extension. It then swaps the static IMAGEALLARY list on the
 * main thread and builds a new MycreationAdapter over it. The adapter calls back into the three
 * OnGalley* methods with a position into that list, so the list and the adapter must always be
 * replaced together. onCreate must run first, because the task uses the recycler view and the
 * empty-state layout that onCreate looks up.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Interstitial;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Key;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Native;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter.MycreationAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class DownloadActivity extends AppCompatActivity implements MycreationAdapter.OnrvgalleyItemClick
{

   /**
    * The share handler appends the package name to this text, so the shared message ends with the
    * app id.
    */
   public static String sharestring = "Hey, I have found this Amazing Application 4K Wallpapers, It's have amazing collection of 4k and FHD+ wallpapers :- ";


    private RecyclerView rv_mycreation;
    private LinearLayout ll_noData;
    /**
     * Static, so it is shared by every instance. The background task replaces it on each resume,
     * on the main thread, and adapter positions index into it.
     */
    private static ArrayList<String> IMAGEALLARY = new ArrayList<>();

    private Activity activity;

    private MycreationAdapter mycreationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);

        // Puts a native banner ad into the R.id.ban container.
        new Admob_Native(this).Native_Banner(findViewById(R.id.ban));

        // matches needs the whole string to equal "qureka", but the else branch uses contains, so
        // any value that holds "predchamp" shows gif2. Any other value leaves winplay with the
        // visibility set in the layout.
        if (Admob_Key.qureka.matches("qureka")) {
            findViewById(R.id.winplay).setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.gif1).into((ImageView) findViewById(R.id.winplay));
        } else if (Admob_Key.qureka.contains("predchamp")) {
            findViewById(R.id.winplay).setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.gif2).into((ImageView) findViewById(R.id.winplay));
        }

        // The listener is set whatever the visibility, and it opens Admob_Key.qureka_link with
        // ACTION_VIEW.
        findViewById(R.id.winplay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Admob_Key.qureka_link)));
            }
        });

        ll_noData = findViewById(R.id.ll_noData);
        rv_mycreation = findViewById(R.id.rv_mycreation);
        // Only the layout manager is set here; AsynkTask attaches the adapter once its scan ends.
        rv_mycreation.setLayoutManager(new GridLayoutManager(this, 3 ));


    }

    /**
     * A non-static inner class, so it holds the activity and can reach its views and fields; the
     * annotation silences the lint warning about this.
     */
    @SuppressLint("StaticFieldLeak")
    public class AsynkTask extends AsyncTask<Void,Void,String> {
        /**
         * Each task has its own list. Only doInBackground writes to it, and then onPostExecute
         * hands it over.
         */
        private final ArrayList<String> found = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {

            // A fresh list is filled here, while the shown list stays as it is; onPostExecute
            // swaps it in and gives it to the new adapter.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +  "/" + Environment.DIRECTORY_PICTURES);
            // listFiles returns null when the folder is missing or unreadable; found then stays
            // empty and the no-data view is shown.
            File[] allFiles = file.listFiles();
            if (allFiles != null && allFiles.length != 0) {
                // listFiles gives no set order: sorted oldest first, so the loop below lists the
                // newest first.
                Arrays.sort(allFiles, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));

                //Only Display Downloads Image
                //Abhi Only Download created file List Load Kr Raha Hai


                for (int i = allFiles.length - 1; i >= 0; i--) {
                    String al_path = allFiles[i].toString();
                    File imageFile = new File(al_path);
                    Log.d(imageFile.length() + "", imageFile.length() + "");
                    // Files without "4k" in the name are skipped. For example, "4k_12.jpg" at
                    // 2,000,000 bytes is kept, while "4k_13.png" at 900 bytes is only logged and
                    // left out.
                    if (allFiles[i].getName().contains("4k")) {
                        if (imageFile.length() <= 1024) {
                            Log.e("Invalid Image", "Delete Image");
                        }

                        else if (imageFile.toString().contains(".jpg") || imageFile.toString().contains(".png")
                                || imageFile.toString().contains(".jpeg") || imageFile.toString().contains(".webp")&&imageFile.getName().contains("4k")) {
                            // The extension test uses contains on the full path text, not only its
                            // ending.
                            found.add(al_path);
                        }

                    }
                    // Prints every visited path, whether it was kept or not.
                    System.out.println(al_path);
                }

            }
            // This runs whether or not files were found. The null it returns reaches
            // onPostExecute, which only passes it to super.
            System.out.println("Empty Folder");
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread, so the static list is replaced, not merged, before the new
            // adapter's positions begin to index it.
            IMAGEALLARY = found;
            // A new adapter is made on each scan. The delete handler notifies this field, so it
            // must point at the adapter that is on screen.
            mycreationAdapter = new MycreationAdapter(DownloadActivity.this,DownloadActivity.this, IMAGEALLARY);
            rv_mycreation.setAdapter(mycreationAdapter);

            if (IMAGEALLARY.size() == 0)
            {
                ll_noData.setVisibility(View.VISIBLE);
            }
            else {
                ll_noData.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void OnGalleyImageItemClick(int position) {
        // position must index the current IMAGEALLARY. The chosen file's content URI is handed over
        // through the static SimpleImageActivity.urishare before ShareActivity opens behind the
        // interstitial.
        SimpleImageActivity.urishare = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(IMAGEALLARY.get(position)));
        new Admob_Interstitial(this).Show_With_Intent(new Intent(DownloadActivity.this, ShareActivity.class), false);

    }

    @Override
    public void OnGalleyDeleteItemClick(final int position) {


        // Nothing is removed unless the user picks YES.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want delete this?");
        builder.setPositiveButton("YES", (dialog, which) -> {
            // position is the one captured when the dialog opened. The file is deleted only if it
            // exists, but the list entry is removed in both cases.
            File file=new File(IMAGEALLARY.get(position));
            if (file.exists()) {
                file.delete();
            }
            IMAGEALLARY.remove( position);
            // Every later item moves down by one position, so the whole grid is redrawn.
            mycreationAdapter.notifyDataSetChanged();
            if(IMAGEALLARY.size()==0)
            {
                ll_noData.setVisibility(View.VISIBLE);
            }
            else
            {
                ll_noData.setVisibility(View.GONE);
            }


        });
        builder.setNegativeButton("NO", (dialog, which) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();



    }

    @Override
    public void OnGalleyShareItemClick(int position)
    {
        // A single ACTION_SEND intent carries both the promo text and the image stream.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, sharestring + getPackageName());//Extera Text
        String imagePath = IMAGEALLARY.get(position);

        Uri uriToImage;
        // On API 23 and up, a content URI is built through FileProvider with the authority package
        // name + ".fileprovider", which must match a declared provider or getUriForFile throws.
        // Older versions use a plain file URI.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            File imageFile = new File(imagePath);
            uriToImage = FileProvider.getUriForFile(
                    this,
                    getPackageName() + ".fileprovider",
                    imageFile);
        }
        else {
            uriToImage = Uri.fromFile(new File(imagePath));
        }


        shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
        startActivity(Intent.createChooser(shareIntent, "Share Image using"));



    }

    @Override
    public void onResume() {
        // The scan starts before super.onResume, so files added or deleted elsewhere appear on
        // return. AsyncTask.execute uses the default serial executor, so overlapping resumes queue
        // their scans.
        new AsynkTask().execute();

        super.onResume();
    }
}
