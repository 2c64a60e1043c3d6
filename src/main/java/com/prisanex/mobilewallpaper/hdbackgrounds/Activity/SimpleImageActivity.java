/*
 * Shows a swipeable pager of HD wallpapers from the list in the launching intent, and lets the
 * user download, share, preview, favourite or report the image on the current page. The download,
 * share and reward paths rewrite the current page's album image name into a server URL and a local
 * JPEG name in the external Pictures folder. A file already saved there is reused; otherwise
 * DownloadTask fetches, re-encodes and saves it, then opens either the system "Set as" chooser or,
 * when shareFlag is set, the share screen. Both download rows spend one unit of the static
 * Admob_Key.pcc counter while it is above zero; at zero the HD row calls rewaard, whose rewarded
 * ad refills the counter and starts the download. The fields urlll, imageSaveName, output_file and
 * new_folder are shared by the click handlers, the ad callbacks and DownloadTask, so each path
 * sets them just before it starts a task.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Interstitial;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Key;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.Admob_Native;
import com.prisanex.mobilewallpaper.hdbackgrounds.Ads.CustomProgressDialog;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.Getlike;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.RetrofitBuilder;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.AppPrefrence;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.NetworkReceiver;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.SharedPreferenceIdea;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.Datum;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.ImageListModel;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.MainActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.p034ui.activities.PreviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SimpleImageActivity extends AppCompatActivity {

    /**
     * Wallpapers shown by the pager, taken from the launching intent. Every handler indexes it
     * with pager.getCurrentItem(), so it must hold at least one item; with an empty list the first
     * lookup in onCreate throws.
     */
    ArrayList<ImageListModel> dataImage;
    ViewPager pager;
    /**
     * Reassigned by each rewaard call, so the ad load callbacks dismiss the dialog that this call
     * showed and not an older one.
     */
    CustomProgressDialog customProgressDialog;
    /**
     * mRewardedVideoAd holds the ad from the first load of a rewaard call. adxRewardedVideoAd
     * holds the ad from the fallback load, whichever unit that fallback is. Both fields keep their
     * ad after it is shown, until a later load replaces or clears them.
     */
    private RewardedAd mRewardedVideoAd, adxRewardedVideoAd;
    /**
     * Target of the last DownloadTask write. It is set before the write is tried, and
     * onPostExecute passes it to the media scanner.
     */
    private File downloadedFile;
    /**
     * Backing store for favourites. The star handler adds and removes through it, and
     * checkFavoriteItem reads its list.
     */
    private SharedPreferenceIdea sharedPreferenceIdea;
    /**
     * Its drawable is the only record of the current page's favourite state. The click handler
     * compares it with iv_fav to choose between adding and removing, so every page change must
     * reset it.
     */
    private ImageView iv_Fav;
    private int wall_reward;

    /**
     * Content uri, or a file uri below API 23, of the image being shared. It is set right before
     * the share screen is launched. Being static and public, it outlives this activity instance.
     */
    public static Uri urishare;
    /**
     * Set only by the share button when the HD file must be downloaded first. onPostExecute reads
     * it to choose sharing over "Set as", then clears it. It is also cleared when a download
     * fails, so a later ordinary download does not turn into a share.
     */
    boolean shareFlag = false;
    public ImageAdapter imageAdapter;
    /**
     * Full server URL of the image chosen last, built from hdurl or uhdurl plus the rewritten
     * album name. It is the argument passed to DownloadTask.execute.
     */
    String urlll;
    /**
     * Absolute path of the last JPEG that DownloadTask wrote completely. onPostExecute builds its
     * content uri from it.
     */
    String sharepath;
    /**
     * JPEG file name derived from urlll, for example abc_hd.jpg. DownloadTask reads this field
     * when it runs instead of taking it as a parameter, so each path sets it before calling
     * execute.
     */
    String imageSaveName;
    /**
     * fileName only serves to extract the last path segment of urlll. output_file is where that
     * image would be saved, and new_folder is the Pictures folder that holds it.
     */
    File fileName, output_file, new_folder;
    private AdView mAdView;
    /**
     * Created and registered in onResume, and unregistered in onPause.
     */
    private NetworkReceiver mNetworkBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, which would otherwise make it
        // throw. The full-screen flag hides the status bar over the pager.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_simple_image);

        // The caller must put the list under ARRAYLIST inside a bundle extra named BUNDLE. Without
        // that bundle, bundle is null and the getSerializable call below throws a
        // NullPointerException.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        // Puts an adaptive banner from Admob_Native into the ban container at the bottom of the
        // layout.
        new Admob_Native(this).Adaptive_Banner((ViewGroup) findViewById(R.id.ban));
        dataImage = (ArrayList<ImageListModel>) bundle.getSerializable("ARRAYLIST");
        // Category name shown as the header title. An absent extra gives null.
        String DpCat = getIntent().getStringExtra("DPCAT");

        customProgressDialog = new CustomProgressDialog(this, "Showing Ad...");
        // Not cancelable, so a back press cannot close it while an ad is loading.
        customProgressDialog.setCancelable(false);
        sharedPreferenceIdea = new SharedPreferenceIdea();

        final TextView tv_Title = findViewById(R.id.tv_Title);
        final ImageView iv_Download = findViewById(R.id.iv_Download);
        final ImageView iv_AutoChange = findViewById(R.id.iv_AutoChange);
        final ImageView iv_Share = findViewById(R.id.iv_Share);
        iv_Fav = findViewById(R.id.iv_Fav);
        pager = findViewById(R.id.pager);

        try {
            tv_Title.setText(DpCat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter reads dataImage on every call, so the list must already be assigned, as it
        // is above.
        imageAdapter = new ImageAdapter(this);
        pager.setAdapter(imageAdapter);
        // POS defaults to 0. The page listener is added after this call, so onPageSelected does
        // not run for the starting page: its favourite icon is set here.
        pager.setCurrentItem(getIntent().getIntExtra("POS", 0));
        // ViewPager clamps an out-of-range position, so with 10 items a POS of 15 opens page 9.
        // getCurrentItem() then returns 9 and that item's favourite state is checked.
        if (imageAdapter.checkFavoriteItem(dataImage.get(pager.getCurrentItem()))) {
            iv_Fav.setImageResource(R.drawable.ic_fav);
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("PosVP", " " + position);

                // Both icons are set on every selection. The star handler reads its state from the
                // icon, so a stale icon left from the previous page would make the next tap add a
                // favourite instead of removing it, or the reverse.
                if (imageAdapter.checkFavoriteItem((dataImage.get(position)))) {
                    iv_Fav.setImageResource(R.drawable.ic_fav);
                } else {
                    iv_Fav.setImageResource(R.drawable.iv_fav);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //download
        iv_Download.setOnClickListener(view -> {
            // A new dialog is built on every tap. Its two rows pick the HD or the 4K file, and
            // each row's handler closes the dialog when it is done.
            final Dialog dialog = new Dialog(SimpleImageActivity.this, android.R.style.Theme_Light);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_download);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // Transparent window background, so only the dialog layout's own views show over the
            // pager.
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            LinearLayout ll_4k = (LinearLayout) dialog.findViewById(R.id.ll_4K);
            LinearLayout ll_HD = (LinearLayout) dialog.findViewById(R.id.ll_HD);
            ll_HD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds the HD name. Album image abc_thb becomes abc_hd.webp, and urlll
                    // becomes hdurl plus that. File.getName keeps the text after the last slash,
                    // and the extension is swapped, giving abc_hd.jpg. Because .webp is always
                    // appended, lastIndexOf always finds a dot. replace changes every _thb; a name
                    // without one keeps its base.
                    String getAlbumImage3 = dataImage.get(pager.getCurrentItem()).getAlbumImage();
                    getAlbumImage3 = getAlbumImage3.replace("_thb", "_hd");
                    getAlbumImage3 = getAlbumImage3.concat(".webp");
                    urlll = RetrofitBuilder.hdurl + getAlbumImage3;
                    fileName = new File(urlll);
                    imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                    // The same Pictures folder that DownloadTask writes to, so exists() below
                    // tells whether this HD image was saved before.
                    new_folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES);
                    output_file = new File(new_folder, imageSaveName);
                    Log.e("FinaleWallaper", "onClick: " + new_folder.getAbsolutePath());
                    Log.e("FinaleWallaper", "onClick: " + output_file.getAbsolutePath());
                    // A file that is already saved goes straight to "Set as" and spends no pcc.
                    if (output_file.exists()) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // getUriForFile needs an authority that matches the app's declared
                        // FileProvider and a file inside its configured paths, or it throws
                        // IllegalArgumentException. The read grant lets the app chosen in "Set as"
                        // open the content uri.
                        intent.setDataAndType(FileProvider.getUriForFile(SimpleImageActivity.this, getPackageName() + ".fileprovider", output_file), "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra("mimeType", "image/*");
                        startActivity(Intent.createChooser(intent, "Set as:"));
                    } else {
                        Log.e("FinaleWallaper", "onClick: No Exists");
                        // Download metering. For example, with pcc at 2, the first HD tap lowers
                        // it to 1 and downloads, and the second lowers it to 0 and downloads. The
                        // third finds it at zero and calls rewaard, which refills it only after an
                        // ad.
                        if (Admob_Key.pcc <= 0) {
                            rewaard();
                        } else {
                            Admob_Key.pcc--;
                            // pcc is lowered before this connectivity test, so a tap made while
                            // offline still spends a unit.
                            if (IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                if (output_file.exists()) {
                                    Log.e("FinaleWallaper", "onClick: Exists");
                                    Toast.makeText(SimpleImageActivity.this, "Image is Already Downloaded. Please check it in Downloads", Toast.LENGTH_SHORT).show();
                                } else {
                                    Log.e("FinaleWallaper", "onClick: No Exists");

                                    Log.e("!checkifdownloaded", "else" + urlll);
                                    if (!IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                        Toast.makeText(SimpleImageActivity.this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The task reads imageSaveName when it runs, and that
                                        // field was set above for the current page.
                                        new DownloadTask().execute(urlll);
                                    }
                                }
                            } else {
                                // Shows the shared no-connection dialog from GetStartActivity.
                                GetStartActivity.showNetConnectionDialog(SimpleImageActivity.this);
                            }
                        }
                    }
                    // Closes the dialog on every path, including the rewarded one, whose ad
                    // appears after the dialog is gone.
                    dialog.dismiss();
                }
            });
            ll_4k.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A 4K tap also spends pcc. With pcc at zero or below, this handler only
                    // closes the dialog and offers no rewarded ad.
                    if (Admob_Key.pcc > 0) {
                        Admob_Key.pcc--;
                        if (IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                            String getAlbumImage2 = dataImage.get(pager.getCurrentItem()).getAlbumImage();
                            // abc_thb becomes abc_uhd.webp under uhdurl and is saved as
                            // abc_uhd.jpg. The HD and 4K copies of one image are therefore
                            // separate files, and each is checked on its own.
                            getAlbumImage2 = getAlbumImage2.replace("_thb", "_uhd");
                            getAlbumImage2 = getAlbumImage2.concat(".webp");
                            urlll = RetrofitBuilder.uhdurl + getAlbumImage2;
                            fileName = new File(urlll);
                            imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                            new_folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES);
                            output_file = new File(new_folder, imageSaveName);

                            // An existing 4K file opens "Set as" and also shows the
                            // already-downloaded toast, after pcc has been spent.
                            if (output_file.exists()) {
                                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setDataAndType(FileProvider.getUriForFile(SimpleImageActivity.this, getPackageName() + ".fileprovider", output_file), "image/*");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.putExtra("mimeType", "image/*");
                                startActivity(Intent.createChooser(intent, "Set as:"));
                                Toast.makeText(SimpleImageActivity.this, "Image is Already Downloaded. Please check it in Downloads", Toast.LENGTH_SHORT).show();

                            } else {
                                Log.e("!checkifdownloaded", "else");

                                if (!IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                    Toast.makeText(SimpleImageActivity.this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Saves the 4K image under abc_uhd.jpg and then opens "Set
                                    // as", since shareFlag is not set here.
                                    new DownloadTask().execute(urlll);
                                }
                            }
                        } else {
                            GetStartActivity.showNetConnectionDialog(SimpleImageActivity.this);
                        }

                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        });

        iv_Share.setOnClickListener(view -> {
            // Sharing always uses the HD file. It spends no pcc and never goes through a rewarded
            // ad.
            if (IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                String getAlbumImage2 = dataImage.get(pager.getCurrentItem()).getAlbumImage();
                getAlbumImage2 = getAlbumImage2.replace("_thb", "_hd");
                getAlbumImage2 = getAlbumImage2.concat(".webp");
                urlll = RetrofitBuilder.hdurl + getAlbumImage2;
                fileName = new File(urlll);
                // Same derivation as the HD row, so the name matches a file that the HD download
                // wrote earlier.
                imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                // Resolved against the new_folder field, the Pictures folder DownloadTask writes
                // to. The HD name derivation matches the HD download, so a saved HD image is found
                // here.
                output_file = new File(new_folder, imageSaveName);
                if (output_file.exists()) {
                    Intent intent = new Intent(SimpleImageActivity.this, ShareActivity.class);
                    // From API 23 on, a FileProvider content uri is used; below that, a plain file
                    // uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        urishare = FileProvider.getUriForFile(SimpleImageActivity.this, getPackageName() + ".fileprovider", output_file);
                    } else {
                        urishare = Uri.fromFile(output_file);
                    }
                    // The share screen is started through Admob_Interstitial, which is handed the
                    // intent to launch.
                    Admob_Interstitial admob_interstitial = new Admob_Interstitial(SimpleImageActivity.this);
                    admob_interstitial.Show_With_Intent(intent, false);
                } else {
                    if (!IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                        Toast.makeText(SimpleImageActivity.this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                    } else {
                        // Marks this download so that onPostExecute opens the share screen instead
                        // of "Set as".
                        shareFlag = true;
                        new DownloadTask().execute(urlll);
                    }
                }
            } else {
                GetStartActivity.showNetConnectionDialog(SimpleImageActivity.this);
            }
        });

        findViewById(R.id.iv_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same HD URL as the pager and the HD download, shown as a 4K preview. Datum has
                // only its parcel constructor, so it is read from a parcel holding the URL as both
                // thumbnail and preview, and 0 as file size.
                String getAlbumImage2 = dataImage.get(pager.getCurrentItem()).getAlbumImage();
                getAlbumImage2 = getAlbumImage2.replace("_thb", "_hd");
                getAlbumImage2 = getAlbumImage2.concat(".webp");
                Parcel parcel = Parcel.obtain();
                parcel.writeString(RetrofitBuilder.hdurl + getAlbumImage2);
                parcel.writeString(RetrofitBuilder.hdurl + getAlbumImage2);
                parcel.writeInt(0);
                parcel.setDataPosition(0);
                Datum datum = Datum.CREATOR.createFromParcel(parcel);
                parcel.recycle();
                PreviewActivity.start(SimpleImageActivity.this, MainActivity.TYPE_4K, datum);
            }
        });

        iv_Fav.setOnClickListener(view -> {
            // Compares ConstantState objects. Drawables loaded from the same resource share one,
            // so equality means the outline icon iv_fav is showing and the image is not yet a
            // favourite.
            if (iv_Fav.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.iv_fav)).getConstantState()) {

                // Saved locally first and then reported to the server. The icon changes at once,
                // without waiting for the network call.
                sharedPreferenceIdea.addFavorite(SimpleImageActivity.this, dataImage.get(pager.getCurrentItem()));
                iv_Fav.setImageResource(R.drawable.ic_fav);
                AppPrefrence appPrefrence = new AppPrefrence(SimpleImageActivity.this);
                // The like call sends the stored auth token as a Bearer header, together with the
                // image id. Any response shows the toast whatever its HTTP status, and a failed
                // call shows nothing.
                RetrofitBuilder.create(SimpleImageActivity.this)
                        .getLike("Bearer " + appPrefrence.getAuthtoken(), dataImage.get(pager.getCurrentItem()).getImageID(), "like")
                        .enqueue(new Callback<Getlike>() {
                            @Override
                            public void onResponse(Call<Getlike> call, Response<Getlike> response) {
                                Toast.makeText(SimpleImageActivity.this, "Like", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(Call<Getlike> call, Throwable t) {

                            }
                        });
            } else {
                // Removal follows the add path, with the dislike action and the outline icon.
                sharedPreferenceIdea.removeFavorite(SimpleImageActivity.this, dataImage.get(pager.getCurrentItem()));
                iv_Fav.setImageResource(R.drawable.iv_fav);
                AppPrefrence appPrefrence = new AppPrefrence(SimpleImageActivity.this);
                RetrofitBuilder.create(SimpleImageActivity.this)
                        .getLike("Bearer " + appPrefrence.getAuthtoken(), dataImage.get(pager.getCurrentItem()).getImageID(), "dislike")
                        .enqueue(new Callback<Getlike>() {
                            @Override
                            public void onResponse(Call<Getlike> call, Response<Getlike> response) {
                                Toast.makeText(SimpleImageActivity.this, "Dislike", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(Call<Getlike> call, Throwable t) {

                            }
                        });
            }
        });

        // The Pictures folder under external storage that DownloadTask writes to. mkdir creates
        // one level only, and the result is only logged.
        new_folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES);
        if (!new_folder.exists()) {
            // mkdir creates only the last folder level and does not create missing parents.
            if (new_folder.mkdir()) {
                Log.i("Info", "Folder Successfully created");
            } else {
                Log.i("Info", "Failed to create folder");
            }
        } else {
            Log.i("Info", "Folder already exists");
        }

        iv_AutoChange.setOnClickListener(view -> {
            // Opens WallpaperActivity through Admob_Interstitial, in the same way the share path
            // opens its screen.
            Admob_Interstitial admob_interstitial = new Admob_Interstitial(SimpleImageActivity.this);
            admob_interstitial.Show_With_Intent(new Intent(SimpleImageActivity.this, WallpaperActivity.class), false);
        });

        findViewById(R.id.iv_Report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindow popupWindow = popupDisplay();
                // Offsets are in pixels. The popup opens 7 px left of and 8 px above the report
                // icon's bottom-left corner.
                popupWindow.showAsDropDown(v, -7, -8);
            }
        });
    }

    //Pop
    public PopupWindow popupDisplay() {

        // Builds a new popup on each call; the caller shows it. The info row only closes it. The
        // report row opens the report dialog and then closes the popup.
        final PopupWindow popupWindow = new PopupWindow(SimpleImageActivity.this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View popupView = inflater.inflate(R.layout.item_pop, null);
        popupView.findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupView.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full-screen styled dialog with four reasons, r1 to r4. Its views can be looked
                // up because setContentView has already run.
                final Dialog dialog = new Dialog(SimpleImageActivity.this, R.style.fulldialog);
                dialog.setContentView(R.layout.dig_report);
                dialog.show();
                TextView tv_ReportId = dialog.findViewById(R.id.report_id);
                // The header shows the id of the image on the page that is current when the dialog
                // opens.
                tv_ReportId.setText("Report Item ID: " + dataImage.get(pager.getCurrentItem()).getImageID());

                dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.r1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each reason passes its own label text as the reason, so changing the
                        // label in the layout changes the email body. The subject carries the
                        // image id.
                        sendEmail("Report Item ID: " + dataImage.get(pager.getCurrentItem()).getImageID(), ((TextView) dialog.findViewById(R.id.r1)).getText().toString());
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.r2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendEmail("Report Item ID: " + dataImage.get(pager.getCurrentItem()).getImageID(), ((TextView) dialog.findViewById(R.id.r2)).getText().toString());
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.r3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendEmail("Report Item ID: " + dataImage.get(pager.getCurrentItem()).getImageID(), ((TextView) dialog.findViewById(R.id.r3)).getText().toString());
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.r4).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendEmail("Report Item ID: " + dataImage.get(pager.getCurrentItem()).getImageID(), ((TextView) dialog.findViewById(R.id.r4)).getText().toString());
                        dialog.dismiss();
                    }
                });
                // The popup closes while the report dialog stays on screen.
                popupWindow.dismiss();
            }
        });
        // Focusable lets the popup receive touches and back presses. WRAP_CONTENT sizes it to the
        // inflated item_pop layout.
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.tran));
        popupWindow.setContentView(popupView);
        return popupWindow;
    }

    //Report
    protected void sendEmail(String head, String res) {


        // Builds a plain-text send intent with a fixed recipient, the given subject and a body
        // that ends with the chosen reason. For example, res "Spam" gives "Please briefly explain
        // why you found it Spam".
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setData(Uri.parse("mailto:"));

        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@wallpaperstudio.example"});
        send.putExtra(Intent.EXTRA_SUBJECT, head);
        send.putExtra(Intent.EXTRA_TEXT, "Please briefly explain why you found it " + res);
        try {
            // When the chooser starts, this activity finishes. If no app can handle the intent,
            // the exception is swallowed and the activity stays open.
            startActivity(Intent.createChooser(send, "Send mail..."));
            finish();
        } catch (ActivityNotFoundException ex) {
        }
    }

    /**
     * Called from the HD row when pcc is spent. Loads a rewarded ad from the unit that Adflag
     * selects, falls back to the other unit once, and on reward refills pcc and handles the
     * current page's HD image. Every path that ends without a shown ad still downloads.
     */
    public void rewaard() {
        customProgressDialog = new CustomProgressDialog(this, "Showing Ad...");
        customProgressDialog.setCancelable(false);
        // Not cancelable, so it stays up until a load callback dismisses it.
        customProgressDialog.show();

        // matches tests the whole string as a regex, so these plain words need an exact match. Any
        // other value starts no load, and nothing in this method then dismisses the dialog.
        if (Admob_Key.Adflag.matches("admob")) {
            RewardedAd.load(this, Admob_Key.ADMOB_REWARDED_ID,
                    new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                            super.onAdLoaded(rewardedAd);
                            // Kept in a field, and replaced by each successful first load.
                            mRewardedVideoAd = rewardedAd;
                            customProgressDialog.dismiss();
                            if (mRewardedVideoAd != null) {
                                // The callback is set before show so that it is in place for the
                                // show events. Its overrides only call super, so a dismissed or
                                // failed ad starts no download and leaves pcc unchanged.
                                mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                    }
                                });
                                customProgressDialog.dismiss();
                                // The listener runs only when the user earns the reward, which is
                                // the only route to a download in this branch.
                                mRewardedVideoAd.show(SimpleImageActivity.this, new OnUserEarnedRewardListener() {
                                    @Override
                                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                        // Refill comes first. For example, with REWARD_COUNTER at
                                        // 3, the next three HD taps download without an ad, taking
                                        // pcc to 0, and the fourth calls rewaard again.
                                        Admob_Key.pcc = Admob_Key.REWARD_COUNTER;
                                        if (IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                            // The page is read when the reward arrives, so the HD
                                            // name is derived for whichever page is current at
                                            // that moment.
                                            String getAlbumImage2 = dataImage.get(pager.getCurrentItem()).getAlbumImage();
                                            getAlbumImage2 = getAlbumImage2.replace("_thb", "_hd");
                                            getAlbumImage2 = getAlbumImage2.concat(".webp");
                                            urlll = RetrofitBuilder.hdurl + getAlbumImage2;
                                            fileName = new File(urlll);
                                            imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                            imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                            new_folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES);
                                            output_file = new File(new_folder, imageSaveName);
                                            // If the HD file already exists, it is offered to "Set
                                            // as" without being downloaded again.
                                            if (output_file.exists()) {
                                                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                                intent.setDataAndType(FileProvider.getUriForFile(SimpleImageActivity.this, getPackageName() + ".fileprovider", output_file), "image/*");
                                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                intent.putExtra("mimeType", "image/*");
                                                startActivity(Intent.createChooser(intent, "Set as:"));
                                                Toast.makeText(SimpleImageActivity.this, "Image is Already Downloaded. Please check it in Downloads", Toast.LENGTH_SHORT).show();

                                            } else {
                                                Log.e("!checkifdownloaded", "else");

                                                if (!IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                                    Toast.makeText(SimpleImageActivity.this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // Download of the rewarded HD image; onPostExecute
                                                    // then opens "Set as".
                                                    new DownloadTask().execute(urlll);
                                                }
                                            }
                                        } else {
                                            GetStartActivity.showNetConnectionDialog(SimpleImageActivity.this);
                                        }
                                    }
                                });
                            } else if (adxRewardedVideoAd != null) {
                                // Same handling, applied to an ad held in adxRewardedVideoAd.
                                adxRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                    }
                                });
                                customProgressDialog.dismiss();
                                adxRewardedVideoAd.show(SimpleImageActivity.this, new OnUserEarnedRewardListener() {
                                    @Override
                                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                        // The reward refills pcc exactly as in the branch above,
                                        // before the HD file is checked.
                                        Admob_Key.pcc = Admob_Key.REWARD_COUNTER;
                                        if (IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                            String getAlbumImage2 = dataImage.get(pager.getCurrentItem()).getAlbumImage();
                                            getAlbumImage2 = getAlbumImage2.replace("_thb", "_hd");
                                            getAlbumImage2 = getAlbumImage2.concat(".webp");
                                            urlll = RetrofitBuilder.hdurl + getAlbumImage2;
                                            fileName = new File(urlll);
                                            imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                            imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                            new_folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES);
                                            output_file = new File(new_folder, imageSaveName);
                                            if (output_file.exists()) {
                                                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                                intent.setDataAndType(FileProvider.getUriForFile(SimpleImageActivity.this, getPackageName() + ".fileprovider", output_file), "image/*");
                                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                intent.putExtra("mimeType", "image/*");
                                                startActivity(Intent.createChooser(intent, "Set as:"));
                                                Toast.makeText(SimpleImageActivity.this, "Image is Already Downloaded. Please check it in Downloads", Toast.LENGTH_SHORT).show();

                                            } else {
                                                Log.e("!checkifdownloaded", "else");

                                                if (!IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                                    Toast.makeText(SimpleImageActivity.this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    new DownloadTask().execute(urlll);
                                                }
                                            }
                                        } else {
                                            GetStartActivity.showNetConnectionDialog(SimpleImageActivity.this);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // First fallback: the ADX unit is requested when the AdMob load fails.
                            // The progress dialog stays up until this second load reports. An
                            // AdMob ad kept from an earlier rewaard() call was already shown, so it
                            // is dropped.
                            mRewardedVideoAd = null;
                            // Loads the ADX unit with a fresh request; its callbacks below decide
                            // how the download proceeds.
                            RewardedAd.load(SimpleImageActivity.this, Admob_Key.ADX_REWARDED_ID,
                                    new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                                        @Override
                                        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                                            super.onAdLoaded(rewardedAd);
                                            // The fallback ad is stored in adxRewardedVideoAd.
                                            // mRewardedVideoAd was cleared when the first load
                                            // failed, so the one just loaded is shown.
                                            adxRewardedVideoAd = rewardedAd;
                                            customProgressDialog.dismiss();
                                            if (mRewardedVideoAd != null) {
                                                mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                    @Override
                                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                        super.onAdFailedToShowFullScreenContent(adError);
                                                    }

                                                    @Override
                                                    public void onAdDismissedFullScreenContent() {
                                                        super.onAdDismissedFullScreenContent();
                                                    }

                                                    @Override
                                                    public void onAdShowedFullScreenContent() {
                                                        super.onAdShowedFullScreenContent();
                                                    }
                                                });
                                                customProgressDialog.dismiss();
                                                mRewardedVideoAd.show(SimpleImageActivity.this, new OnUserEarnedRewardListener() {
                                                    @Override
                                                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                                        // An earned reward refills pcc before the HD file is
                                                        // checked or downloaded, as in the first load's
                                                        // handlers.
                                                        Admob_Key.pcc = Admob_Key.REWARD_COUNTER;
                                                        if (IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                                            String getAlbumImage2 = dataImage.get(pager.getCurrentItem()).getAlbumImage();
                                                            getAlbumImage2 = getAlbumImage2.replace("_thb", "_hd");
                                                            getAlbumImage2 = getAlbumImage2.concat(".webp");
                                                            urlll = RetrofitBuilder.hdurl + getAlbumImage2;
                                                            fileName = new File(urlll);
                                                            imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                                            imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                                            new_folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES);
                                                            output_file = new File(new_folder, imageSaveName);
                                                            if (output_file.exists()) {
                                                                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                                                intent.setDataAndType(FileProvider.getUriForFile(SimpleImageActivity.this, getPackageName() + ".fileprovider", output_file), "image/*");
                                                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                                intent.putExtra("mimeType", "image/*");
                                                                startActivity(Intent.createChooser(intent, "Set as:"));
                                                                Toast.makeText(SimpleImageActivity.this, "Image is Already Downloaded. Please check it in Downloads", Toast.LENGTH_SHORT).show();

                                                            } else {
                                                                Log.e("!checkifdownloaded", "else");

                                                                if (!IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                                                    Toast.makeText(SimpleImageActivity.this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    new DownloadTask().execute(urlll);
                                                                }
                                                            }
                                                        } else {
                                                            GetStartActivity.showNetConnectionDialog(SimpleImageActivity.this);
                                                        }
                                                    }
                                                });
                                            } else if (adxRewardedVideoAd != null) {
                                                // The fallback ADX ad is shown here. Its earned
                                                // reward refills pcc and handles the current page's
                                                // HD image.
                                                adxRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                    @Override
                                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                        super.onAdFailedToShowFullScreenContent(adError);
                                                    }

                                                    @Override
                                                    public void onAdDismissedFullScreenContent() {
                                                        super.onAdDismissedFullScreenContent();
                                                    }

                                                    @Override
                                                    public void onAdShowedFullScreenContent() {
                                                        super.onAdShowedFullScreenContent();
                                                    }
                                                });
                                                customProgressDialog.dismiss();
                                                adxRewardedVideoAd.show(SimpleImageActivity.this, new OnUserEarnedRewardListener() {
                                                    @Override
                                                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                                        // Refills pcc for the fallback ad's reward, the same
                                                        // as for a reward from the first unit.
                                                        Admob_Key.pcc = Admob_Key.REWARD_COUNTER;
                                                        if (IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                                            String getAlbumImage2 = dataImage.get(pager.getCurrentItem()).getAlbumImage();
                                                            getAlbumImage2 = getAlbumImage2.replace("_thb", "_hd");
                                                            getAlbumImage2 = getAlbumImage2.concat(".webp");
                                                            urlll = RetrofitBuilder.hdurl + getAlbumImage2;
                                                            fileName = new File(urlll);
                                                            imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                                            imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                                            new_folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES);
                                                            output_file = new File(new_folder, imageSaveName);
                                                            if (output_file.exists()) {
                                                                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                                                intent.setDataAndType(FileProvider.getUriForFile(SimpleImageActivity.this, getPackageName() + ".fileprovider", output_file), "image/*");
                                                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                                intent.putExtra("mimeType", "image/*");
                                                                startActivity(Intent.createChooser(intent, "Set as:"));
                                                                Toast.makeText(SimpleImageActivity.this, "Image is Already Downloaded. Please check it in Downloads", Toast.LENGTH_SHORT).show();

                                                            } else {
                                                                Log.e("!checkifdownloaded", "else");

                                                                if (!IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                                                    Toast.makeText(SimpleImageActivity.this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    new DownloadTask().execute(urlll);
                                                                }
                                                            }
                                                        } else {
                                                            GetStartActivity.showNetConnectionDialog(SimpleImageActivity.this);
                                                        }
                                                    }
                                                });
                                            } else {
                                                // Neither field holds an ad. The HD download starts
                                                // at once without refilling pcc, so the next HD tap
                                                // calls rewaard again.
                                                if (IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                                    String getAlbumImage2 = dataImage.get(pager.getCurrentItem()).getAlbumImage();
                                                    getAlbumImage2 = getAlbumImage2.replace("_thb", "_hd");
                                                    getAlbumImage2 = getAlbumImage2.concat(".webp");
                                                    urlll = RetrofitBuilder.hdurl + getAlbumImage2;
                                                    fileName = new File(urlll);
                                                    imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                                    imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                                    new_folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES);
                                                    output_file = new File(new_folder, imageSaveName);
                                                    if (output_file.exists()) {
                                                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                                        intent.setDataAndType(FileProvider.getUriForFile(SimpleImageActivity.this, getPackageName() + ".fileprovider", output_file), "image/*");
                                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                        intent.putExtra("mimeType", "image/*");
                                                        startActivity(Intent.createChooser(intent, "Set as:"));
                                                        Toast.makeText(SimpleImageActivity.this, "Image is Already Downloaded. Please check it in Downloads", Toast.LENGTH_SHORT).show();

                                                    } else {
                                                        Log.e("!checkifdownloaded", "else");

                                                        if (!IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                                            Toast.makeText(SimpleImageActivity.this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            new DownloadTask().execute(urlll);
                                                        }
                                                    }
                                                } else {
                                                    GetStartActivity.showNetConnectionDialog(SimpleImageActivity.this);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                            super.onAdFailedToLoad(loadAdError);
                                            // Both units failed to load. The dialog closes and the
                                            // HD image is handled without a reward. pcc is not
                                            // refilled here, unlike the final failure in the ADX
                                            // branch.
                                            customProgressDialog.dismiss();
                                            if (IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                                String getAlbumImage2 = dataImage.get(pager.getCurrentItem()).getAlbumImage();
                                                getAlbumImage2 = getAlbumImage2.replace("_thb", "_hd");
                                                getAlbumImage2 = getAlbumImage2.concat(".webp");
                                                urlll = RetrofitBuilder.hdurl + getAlbumImage2;
                                                fileName = new File(urlll);
                                                imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                                imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                                new_folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES);
                                                output_file = new File(new_folder, imageSaveName);
                                                if (output_file.exists()) {
                                                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                                    intent.setDataAndType(FileProvider.getUriForFile(SimpleImageActivity.this, getPackageName() + ".fileprovider", output_file), "image/*");
                                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    intent.putExtra("mimeType", "image/*");
                                                    startActivity(Intent.createChooser(intent, "Set as:"));
                                                    Toast.makeText(SimpleImageActivity.this, "Image is Already Downloaded. Please check it in Downloads", Toast.LENGTH_SHORT).show();

                                                } else {
                                                    Log.e("!checkifdownloaded", "else");

                                                    if (!IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                                        Toast.makeText(SimpleImageActivity.this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        new DownloadTask().execute(urlll);
                                                    }
                                                }
                                            } else {
                                                GetStartActivity.showNetConnectionDialog(SimpleImageActivity.this);
                                            }
                                        }
                                    });
                        }
                    });

        } else if (Admob_Key.Adflag.matches("adx")) {
            // The ADX unit is tried first, with AdMob as the fallback. The structure matches the
            // admob branch with the two units swapped.
            RewardedAd.load(this, Admob_Key.ADX_REWARDED_ID,
                    new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                            super.onAdLoaded(rewardedAd);
                            mRewardedVideoAd = rewardedAd;
                            customProgressDialog.dismiss();
                            if (mRewardedVideoAd != null) {
                                mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                    }
                                });
                                // The progress dialog was already dismissed when the ad loaded.
                                // Only the earned reward below leads to a download.
                                mRewardedVideoAd.show(SimpleImageActivity.this, new OnUserEarnedRewardListener() {
                                    @Override
                                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                        // The reward refills pcc. The current page's HD file is
                                        // then opened if it is saved, or downloaded if not.
                                        Admob_Key.pcc = Admob_Key.REWARD_COUNTER;
                                        if (IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                            String getAlbumImage2 = dataImage.get(pager.getCurrentItem()).getAlbumImage();
                                            getAlbumImage2 = getAlbumImage2.replace("_thb", "_hd");
                                            getAlbumImage2 = getAlbumImage2.concat(".webp");
                                            urlll = RetrofitBuilder.hdurl + getAlbumImage2;
                                            fileName = new File(urlll);
                                            imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                            imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                            new_folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES);
                                            output_file = new File(new_folder, imageSaveName);
                                            if (output_file.exists()) {
                                                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                                intent.setDataAndType(FileProvider.getUriForFile(SimpleImageActivity.this, getPackageName() + ".fileprovider", output_file), "image/*");
                                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                intent.putExtra("mimeType", "image/*");
                                                startActivity(Intent.createChooser(intent, "Set as:"));
                                                Toast.makeText(SimpleImageActivity.this, "Image is Already Downloaded. Please check it in Downloads", Toast.LENGTH_SHORT).show();

                                            } else {
                                                Log.e("!checkifdownloaded", "else");

                                                if (!IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                                    Toast.makeText(SimpleImageActivity.this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    new DownloadTask().execute(urlll);
                                                }
                                            }
                                        } else {
                                            GetStartActivity.showNetConnectionDialog(SimpleImageActivity.this);
                                        }
                                    }
                                });
                            } else if (adxRewardedVideoAd != null) {
                                adxRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                    }
                                });
                                // The same flow as above, for an ad held in adxRewardedVideoAd.
                                adxRewardedVideoAd.show(SimpleImageActivity.this, new OnUserEarnedRewardListener() {
                                    @Override
                                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                        Admob_Key.pcc = Admob_Key.REWARD_COUNTER;
                                        if (IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                            String getAlbumImage2 = dataImage.get(pager.getCurrentItem()).getAlbumImage();
                                            getAlbumImage2 = getAlbumImage2.replace("_thb", "_hd");
                                            getAlbumImage2 = getAlbumImage2.concat(".webp");
                                            urlll = RetrofitBuilder.hdurl + getAlbumImage2;
                                            fileName = new File(urlll);
                                            imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                            imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                            new_folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES);
                                            output_file = new File(new_folder, imageSaveName);
                                            if (output_file.exists()) {
                                                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                                intent.setDataAndType(FileProvider.getUriForFile(SimpleImageActivity.this, getPackageName() + ".fileprovider", output_file), "image/*");
                                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                intent.putExtra("mimeType", "image/*");
                                                startActivity(Intent.createChooser(intent, "Set as:"));
                                                Toast.makeText(SimpleImageActivity.this, "Image is Already Downloaded. Please check it in Downloads", Toast.LENGTH_SHORT).show();

                                            } else {
                                                Log.e("!checkifdownloaded", "else");

                                                if (!IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                                    Toast.makeText(SimpleImageActivity.this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    new DownloadTask().execute(urlll);
                                                }
                                            }
                                        } else {
                                            GetStartActivity.showNetConnectionDialog(SimpleImageActivity.this);
                                        }
                                    }
                                });
                            } else {
                                // There is no ad to show. pcc is refilled anyway, and the download
                                // proceeds as if the reward had been earned.
                                Admob_Key.pcc = Admob_Key.REWARD_COUNTER;
                                if (IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                    String getAlbumImage2 = dataImage.get(pager.getCurrentItem()).getAlbumImage();
                                    getAlbumImage2 = getAlbumImage2.replace("_thb", "_hd");
                                    getAlbumImage2 = getAlbumImage2.concat(".webp");
                                    urlll = RetrofitBuilder.hdurl + getAlbumImage2;
                                    fileName = new File(urlll);
                                    imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                    imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                    new_folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES);
                                    output_file = new File(new_folder, imageSaveName);
                                    if (output_file.exists()) {
                                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.setDataAndType(FileProvider.getUriForFile(SimpleImageActivity.this, getPackageName() + ".fileprovider", output_file), "image/*");
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        intent.putExtra("mimeType", "image/*");
                                        startActivity(Intent.createChooser(intent, "Set as:"));
                                        Toast.makeText(SimpleImageActivity.this, "Image is Already Downloaded. Please check it in Downloads", Toast.LENGTH_SHORT).show();

                                    } else {
                                        Log.e("!checkifdownloaded", "else");

                                        if (!IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                            Toast.makeText(SimpleImageActivity.this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                                        } else {
                                            new DownloadTask().execute(urlll);
                                        }
                                    }
                                } else {
                                    GetStartActivity.showNetConnectionDialog(SimpleImageActivity.this);
                                }

                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // Second fallback: the AdMob unit, stored in adxRewardedVideoAd just
                            // like the ADX fallback in the AdMob branch. The earlier, spent ad is
                            // dropped.
                            mRewardedVideoAd = null;
                            RewardedAd.load(SimpleImageActivity.this, Admob_Key.ADMOB_REWARDED_ID,
                                    new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                                        @Override
                                        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                                            super.onAdLoaded(rewardedAd);
                                            adxRewardedVideoAd = rewardedAd;
                                            customProgressDialog.dismiss();
                                            // mRewardedVideoAd was cleared when the first load
                                            // failed, so the one just loaded is shown.
                                            if (mRewardedVideoAd != null) {
                                                mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                    @Override
                                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                        super.onAdFailedToShowFullScreenContent(adError);
                                                    }

                                                    @Override
                                                    public void onAdDismissedFullScreenContent() {
                                                        super.onAdDismissedFullScreenContent();
                                                    }

                                                    @Override
                                                    public void onAdShowedFullScreenContent() {
                                                        super.onAdShowedFullScreenContent();
                                                    }
                                                });
                                                mRewardedVideoAd.show(SimpleImageActivity.this, new OnUserEarnedRewardListener() {
                                                    @Override
                                                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                                        // Same refill and download as every reward handler
                                                        // in this method.
                                                        Admob_Key.pcc = Admob_Key.REWARD_COUNTER;
                                                        if (IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                                            String getAlbumImage2 = dataImage.get(pager.getCurrentItem()).getAlbumImage();
                                                            getAlbumImage2 = getAlbumImage2.replace("_thb", "_hd");
                                                            getAlbumImage2 = getAlbumImage2.concat(".webp");
                                                            urlll = RetrofitBuilder.hdurl + getAlbumImage2;
                                                            fileName = new File(urlll);
                                                            imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                                            imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                                            new_folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES);
                                                            output_file = new File(new_folder, imageSaveName);
                                                            if (output_file.exists()) {
                                                                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                                                intent.setDataAndType(FileProvider.getUriForFile(SimpleImageActivity.this, getPackageName() + ".fileprovider", output_file), "image/*");
                                                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                                intent.putExtra("mimeType", "image/*");
                                                                startActivity(Intent.createChooser(intent, "Set as:"));
                                                                Toast.makeText(SimpleImageActivity.this, "Image is Already Downloaded. Please check it in Downloads", Toast.LENGTH_SHORT).show();

                                                            } else {
                                                                Log.e("!checkifdownloaded", "else");

                                                                if (!IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                                                    Toast.makeText(SimpleImageActivity.this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    new DownloadTask().execute(urlll);
                                                                }
                                                            }
                                                        } else {
                                                            GetStartActivity.showNetConnectionDialog(SimpleImageActivity.this);
                                                        }
                                                    }
                                                });
                                            } else if (adxRewardedVideoAd != null) {
                                                adxRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                    @Override
                                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                        super.onAdFailedToShowFullScreenContent(adError);
                                                    }

                                                    @Override
                                                    public void onAdDismissedFullScreenContent() {
                                                        super.onAdDismissedFullScreenContent();
                                                    }

                                                    @Override
                                                    public void onAdShowedFullScreenContent() {
                                                        super.onAdShowedFullScreenContent();
                                                    }
                                                });
                                                // Shows the fallback AdMob ad. Only its earned
                                                // reward leads to the refill and download below.
                                                adxRewardedVideoAd.show(SimpleImageActivity.this, new OnUserEarnedRewardListener() {
                                                    @Override
                                                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                                        Admob_Key.pcc = Admob_Key.REWARD_COUNTER;
                                                        if (IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                                            String getAlbumImage2 = dataImage.get(pager.getCurrentItem()).getAlbumImage();
                                                            getAlbumImage2 = getAlbumImage2.replace("_thb", "_hd");
                                                            getAlbumImage2 = getAlbumImage2.concat(".webp");
                                                            urlll = RetrofitBuilder.hdurl + getAlbumImage2;
                                                            fileName = new File(urlll);
                                                            imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                                            imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                                            new_folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES);
                                                            output_file = new File(new_folder, imageSaveName);
                                                            if (output_file.exists()) {
                                                                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                                                intent.setDataAndType(FileProvider.getUriForFile(SimpleImageActivity.this, getPackageName() + ".fileprovider", output_file), "image/*");
                                                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                                intent.putExtra("mimeType", "image/*");
                                                                startActivity(Intent.createChooser(intent, "Set as:"));
                                                                Toast.makeText(SimpleImageActivity.this, "Image is Already Downloaded. Please check it in Downloads", Toast.LENGTH_SHORT).show();

                                                            } else {
                                                                Log.e("!checkifdownloaded", "else");

                                                                if (!IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                                                    Toast.makeText(SimpleImageActivity.this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    new DownloadTask().execute(urlll);
                                                                }
                                                            }
                                                        } else {
                                                            GetStartActivity.showNetConnectionDialog(SimpleImageActivity.this);
                                                        }
                                                    }
                                                });
                                            } else {
                                                // No ad is available. pcc is refilled and the
                                                // download starts directly, matching the no-ad path
                                                // of the primary ADX load.
                                                Admob_Key.pcc = Admob_Key.REWARD_COUNTER;
                                                if (IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                                    String getAlbumImage2 = dataImage.get(pager.getCurrentItem()).getAlbumImage();
                                                    getAlbumImage2 = getAlbumImage2.replace("_thb", "_hd");
                                                    getAlbumImage2 = getAlbumImage2.concat(".webp");
                                                    urlll = RetrofitBuilder.hdurl + getAlbumImage2;
                                                    fileName = new File(urlll);
                                                    imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                                    imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                                    new_folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES);
                                                    output_file = new File(new_folder, imageSaveName);
                                                    if (output_file.exists()) {
                                                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                                        intent.setDataAndType(FileProvider.getUriForFile(SimpleImageActivity.this, getPackageName() + ".fileprovider", output_file), "image/*");
                                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                        intent.putExtra("mimeType", "image/*");
                                                        startActivity(Intent.createChooser(intent, "Set as:"));
                                                        Toast.makeText(SimpleImageActivity.this, "Image is Already Downloaded. Please check it in Downloads", Toast.LENGTH_SHORT).show();

                                                    } else {
                                                        Log.e("!checkifdownloaded", "else");

                                                        if (!IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                                            Toast.makeText(SimpleImageActivity.this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            new DownloadTask().execute(urlll);
                                                        }
                                                    }
                                                } else {
                                                    GetStartActivity.showNetConnectionDialog(SimpleImageActivity.this);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                            super.onAdFailedToLoad(loadAdError);
                                            // Both units failed. The dialog closes, pcc is
                                            // refilled and the HD image is handled, so a failure
                                            // to load ads does not stop HD downloads.
                                            customProgressDialog.dismiss();
                                            Admob_Key.pcc = Admob_Key.REWARD_COUNTER;
                                            if (IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                                String getAlbumImage2 = dataImage.get(pager.getCurrentItem()).getAlbumImage();
                                                getAlbumImage2 = getAlbumImage2.replace("_thb", "_hd");
                                                getAlbumImage2 = getAlbumImage2.concat(".webp");
                                                urlll = RetrofitBuilder.hdurl + getAlbumImage2;
                                                fileName = new File(urlll);
                                                imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                                imageSaveName = fileName.getName().substring(0, fileName.getName().lastIndexOf(".")) + ".jpg";
                                                new_folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES);
                                                output_file = new File(new_folder, imageSaveName);
                                                if (output_file.exists()) {
                                                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                                    intent.setDataAndType(FileProvider.getUriForFile(SimpleImageActivity.this, getPackageName() + ".fileprovider", output_file), "image/*");
                                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    intent.putExtra("mimeType", "image/*");
                                                    startActivity(Intent.createChooser(intent, "Set as:"));
                                                    Toast.makeText(SimpleImageActivity.this, "Image is Already Downloaded. Please check it in Downloads", Toast.LENGTH_SHORT).show();

                                                } else {
                                                    Log.e("!checkifdownloaded", "else");

                                                    if (!IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
                                                        Toast.makeText(SimpleImageActivity.this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        new DownloadTask().execute(urlll);
                                                    }
                                                }
                                            } else {
                                                GetStartActivity.showNetConnectionDialog(SimpleImageActivity.this);
                                            }
                                        }
                                    });
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Shows the no-connection dialog when offline and does nothing when connected. Any exception
     * from showing the dialog is printed and dropped.
     */
    public void setNetworkdetail() {
        if (!IronSourceUtils.isNetworkConnected(SimpleImageActivity.this)) {
            try {
                GetStartActivity.showNetConnectionDialog(SimpleImageActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Downloads one image URL off the main thread, decodes it and saves it as a JPEG under
     * Pictures. Then, on the main thread, it opens the share screen or "Set as". The String result
     * is non-null only when the write completed.
     */
    class DownloadTask extends AsyncTask<String, Integer, String> {
        /**
         * Each task creates its own dialog in onPreExecute and dismisses it in onPostExecute.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(SimpleImageActivity.this);
            progressDialog.setTitle("Downloading");
            progressDialog.setMessage("Please Wait...");
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {

            // Only the first URL passed to execute is used.
            String path = urls[0];
            Log.i("Info: path", path);


            try {
                URL url = new URL(path);
                URLConnection ucon = url.openConnection();
                // Any network failure from opening or connecting lands in the IOException catch,
                // and the task returns null.
                ucon.connect();
                // BitmapFactory.decodeStream returns null when the bytes are not a decodable
                // image. The compress call below then throws, and the inner catch deletes the
                // empty file.
                InputStream inStream = ucon.getInputStream();
                Bitmap bmp = BitmapFactory.decodeStream(inStream);
                inStream.close();

                // Taken from the activity's imageSaveName field, which the handler that started
                // this task set for the same image.
                String myImageName = imageSaveName;

                Environment.getExternalStorageDirectory();
                File image = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES);

                // mkdirs also creates missing parents, and its result is not checked. If the
                // folder is still missing, the FileOutputStream below throws and the inner catch
                // handles it.
                image.mkdirs();

                // downloadedFile is assigned before the write is attempted; onPostExecute scans it
                // only when the write succeeded.
                downloadedFile = new File(image, myImageName);

                // try-with-resources closes the stream even when compress throws. The explicit
                // close inside makes that second close a no-op.
                try (OutputStream outStream = new FileOutputStream(downloadedFile)) {

                    // Re-encodes the decoded bitmap as JPEG at quality 100, so a WebP download is
                    // stored as JPEG, matching the .jpg name.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

                    outStream.flush();
                    outStream.close();
                    // sharepath is set only after a complete write, so onPostExecute never reads
                    // the path of a partial file from this task.
                    sharepath = downloadedFile.getAbsolutePath();
                    return "Download complete.";

                } catch (Exception e) {

                    e.printStackTrace();
                    // Removes a partial or empty file, so a later exists() check does not mistake
                    // it for a finished download.
                    downloadedFile.delete();
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Null tells onPostExecute that the download or the write failed.
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            progressDialog.dismiss();
            // On a null result, the flag is cleared so that this failed share does not carry over
            // to the next download.
            if (result == null) {
                shareFlag = false;
                Toast.makeText(SimpleImageActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // Registers the new file with the media store so gallery apps list it. The scan
            // completes asynchronously and only logs its result.
            MediaScannerConnection.scanFile(SimpleImageActivity.this, new String[]{downloadedFile.toString()}, null, (path, uri) -> {
                Log.i("ExternalStorage", "Scanned " + path + ":");
                Log.i("ExternalStorage", "-> uri=" + uri);
            });

            Toast.makeText(SimpleImageActivity.this, "Image Downloaded Successfully..", Toast.LENGTH_SHORT).show();

            // A true flag means the share button started this download.
            if (shareFlag) {
                shareFlag = false;
                Intent intent = new Intent(SimpleImageActivity.this, ShareActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Built from sharepath, the file that this task has just written.
                    urishare = FileProvider.getUriForFile(SimpleImageActivity.this, SimpleImageActivity.this.getPackageName() + ".fileprovider", new File(sharepath));
                } else {
                    urishare = Uri.fromFile(output_file);
                }
                getPackageName();
                Admob_Interstitial admob_interstitial = new Admob_Interstitial(SimpleImageActivity.this);
                // Opens the share screen through Admob_Interstitial, using the intent built above.
                admob_interstitial.Show_With_Intent(intent, false);
            } else
                {
                    Log.e("FinaleWallaper", "onPostExecute: " + sharepath);
                // For an ordinary download, the saved image goes to the system "Set as" chooser.
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The content uri of the saved JPEG, readable by the app chosen in "Set as".
                intent.setDataAndType(FileProvider.getUriForFile(SimpleImageActivity.this, getPackageName() + ".fileprovider", new File(sharepath)), "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("mimeType", "image/*");
                startActivity(Intent.createChooser(intent, "Set as:"));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the registration from onResume. The two calls are paired, so each resume
        // registers one receiver and each pause removes it.
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver on each resume, listening for the connectivity-change broadcast.
        mNetworkBroadcastReceiver = new NetworkReceiver(SimpleImageActivity.this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Pages over dataImage with one inflated item_pager_image view per page, whose HD image Glide
     * loads.
     */
    private class ImageAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        Context context;

        ImageAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;

        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned, which serves as the page key.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Read on every call, so the page count follows dataImage. Changing the list requires
            // notifyDataSetChanged on this adapter.
            return dataImage.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated without attaching it, so the view can be added to the container below.
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            ImageView imageView = imageLayout.findViewById(R.id.image);
            // Same HD URL rule as the download path: abc_thb loads hdurl plus abc_hd.webp.
            String getAlbumImage = dataImage.get(position).getAlbumImage();
            getAlbumImage = getAlbumImage.replace("_thb", "_hd");
            Log.e("TAG", "instantiateItem: " + RetrofitBuilder.hdurl + getAlbumImage + ".webp");
            Glide.with(SimpleImageActivity.this)
                    .load(RetrofitBuilder.hdurl + getAlbumImage + ".webp")
                    .into(imageView);
            // ViewPager lays out pages by position, so the insertion index does not decide where a
            // page appears.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view is its own key object, so equals, which is identity for views, matches
            // the two.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null saves no adapter state, and restoreState above ignores whatever it is
            // given.
            return null;
        }


        /**
         * A linear scan over the stored favourites, comparing image ids with equals. A null list
         * means there are no favourites and the result is false. The first match ends the loop.
         */
        boolean checkFavoriteItem(ImageListModel image) {
            boolean check = false;
            List<ImageListModel> favorites = sharedPreferenceIdea.getFavorites(SimpleImageActivity.this);
            if (favorites != null) {
                for (ImageListModel favorite : favorites) {
                    if (favorite.getImageID().equals(image.getImageID())) {
                        check = true;
                        break;
                    }
                }
            }
            return check;
        }
    }
}
