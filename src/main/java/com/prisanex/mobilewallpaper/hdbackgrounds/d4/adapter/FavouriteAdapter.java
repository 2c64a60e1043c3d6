/*
 * Shows the favourites held in the static FavouriteActivity.favouriteList as thumbnails and lets
 * each row be opened, unfavourited, downloaded or shared. Thumbnails come through Picasso from
 * RetrofitBuilder.thumburl. The download and share dialogs turn the stored thumbnail name into a
 * 4K or HD image URL and a JPEG file name. Click handlers store the URL, file name and target file
 * in adapter fields, and DownloadTask reads them on its background thread and in onPostExecute, so
 * they describe whichever request was set last. shareFlag tells onPostExecute whether a finished
 * download should also open the share chooser.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.skydoves.elasticviews.ElasticAnimation;
import com.squareup.picasso.Picasso;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.FavouriteActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.Activity.GetStartActivity;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.Service.RetrofitBuilder;
import com.prisanex.mobilewallpaper.hdbackgrounds.Utils.SharedPreferenceIdea;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.ViewHolder>  {

    public Context context;
    private LinearLayout noDataLayout;
    private OnrvgalleyItemClick onImageItemClick;

    /**
     * Target file of the current request; it is checked for existence before downloading and is
     * what onPostExecute shares.
     */
    private File output_file;
    /**
     * Public Pictures directory on external storage, fixed in the constructor and used as the
     * parent of output_file.
     */
    private final File new_folder;
    private File urlFile;
    private String downloadUrl;
    /**
     * JPEG file name derived from the chosen image URL; doInBackground writes to this name, not to
     * a task parameter.
     */
    private String imageSaveName;
    private Uri urishare;
    /**
     * Set only by the share dialogs just before a download starts. onPostExecute clears it on
     * failure and after sharing, so a later plain download does not open the chooser.
     */
    private boolean shareFlag = false;
    /**
     * Highest position already animated; it starts at -1 so that position 0 animates.
     */
    private int last = -1;
    private SharedPreferenceIdea sharedPreferenceIdea;

    public interface OnrvgalleyItemClick {
        void onGalleyImageItemClick(int position);
    }


    /**
     * mkdir creates only the last directory level, so the folder is made only if its parent
     * exists; the outcome is only logged, and construction continues either way.
     */
    public FavouriteAdapter(OnrvgalleyItemClick onImageItemClick, Context context, LinearLayout noDataLayout) {

        this.noDataLayout = noDataLayout;
        this.context = context;
        this.onImageItemClick = onImageItemClick;
        sharedPreferenceIdea = new SharedPreferenceIdea();

        new_folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES);
        if (!new_folder.exists()) {
            boolean wasSuccessful = new_folder.mkdir();
            if (wasSuccessful) {
                Log.i("Info", "Folder succesfully created");
            } else {
                Log.i("Info", "Failed to create folder");
            }
        } else {
            Log.i("Info", "Folder already exists");
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_favourite, parent, false);
        return new FavouriteAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The thumbnail URL is thumburl plus the album image name plus ".webp", scaled to 300 by
        // 400. Any exception while loading or animating is logged, and the row stays as it is.
        try {
            Picasso.get().load(RetrofitBuilder.thumburl+ FavouriteActivity.favouriteList.get(position).getAlbumImage() + ".webp")
                    .resize(300, 400)
                    .into((holder).iv_favoutiteImage);
            setAnimation(holder.itemView, position);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAnimation(View itemView, int position) {
        // Animates a row only the first time a higher position is bound: with last at 5, binding 3
        // does nothing, while binding 6 animates and sets last to 6, so scrolling back up does not
        // replay the animation.
        if (position > last) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.item_animation_from_bottom_scale);
            itemView.startAnimation(animation);
            last = position;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return FavouriteActivity.favouriteList == null ? 0 : FavouriteActivity.favouriteList.size();
    }

    /**
     * Downloads one image, re-encodes it as JPEG and saves it. The URL is its only parameter; the
     * file name comes from imageSaveName.
     */
    class DownloadTask extends AsyncTask<String, Integer, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground; the dialog cannot be cancelled, so it
            // stays until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Downloading");
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String path = params[0];

            Log.i("Info: path", path);
            try {
                URL url = new URL(path);
                URLConnection connection = url.openConnection();
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                // The whole response is decoded into a Bitmap in memory before any file is opened,
                // so a failed connection leaves no file behind.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                File root = Environment.getExternalStorageDirectory();

                // Same folder as new_folder; mkdirs also creates missing parent directories.
                File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES);
                File imageFile = null;
                String resultPath = null;

                folder.mkdirs();
                imageFile = new File(folder, imageSaveName);
                File fileNew = imageFile;
                imageFile.renameTo(fileNew);
                resultPath = "file://" + root.getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + imageSaveName;

                // The name ends in .jpg, so the decoded image is written as JPEG at quality 100.
                try (OutputStream fileOutputStream = new FileOutputStream(fileNew)) {
                    // If decodeStream returned null, compress throws and the inner catch deletes
                    // the empty file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();

                    // Asks the media scanner to index the new file so it shows up in gallery apps.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileNew)));
                    // Any non-null string marks success; onPostExecute never reads its text.
                    return "Download complete.";
                } catch (Exception e) {
                    e.printStackTrace();
                    fileNew.delete();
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
        protected void onPostExecute(String s) {
            // Back on the UI thread; the progress dialog closes for both outcomes.
            progressDialog.dismiss();
            if (s == null) {
                shareFlag = false;
                Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // Sharing after a download uses output_file, which the share dialog set to the same
            // folder and name that doInBackground just wrote.
            if (shareFlag) {
                shareFlag = false;
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, " com.prisanex.mobilewallpaper.hdbackgrounds");
                // On API 23 and above, the file is exposed through the app's FileProvider as a
                // content URI; older versions pass a plain file URI.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    urishare= FileProvider.getUriForFile(context,
                            context.getPackageName() + ".fileprovider", output_file);
                } else {
                    urishare = Uri.fromFile(output_file);
                }
                sharingIntent.putExtra(Intent.EXTRA_STREAM, urishare);
                context.startActivity(Intent.createChooser(sharingIntent, "Share Image using"));
            }
        }
    }

    /**
     * Listeners are attached once per holder and read getAdapterPosition at click time, so they
     * follow the row after items move.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_favoutiteImage, iv_Download, iv_Share, iv_Favourite;
        LinearLayout ll_Favourite;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_Favourite = itemView.findViewById(R.id.ll_Favourite);
            iv_favoutiteImage = itemView.findViewById(R.id.iv_favoutiteImage);
            iv_Favourite = itemView.findViewById(R.id.iv_Favourite);
            iv_Download = itemView.findViewById(R.id.iv_Download);
            iv_Share = itemView.findViewById(R.id.iv_Share);

            ll_Favourite.setOnClickListener(view -> {
                // Plays a short press-scale animation and reports the position only when it
                // finishes, so the position is read at that moment and not at the tap.
                new ElasticAnimation(ll_Favourite)
                        .setScaleX(0.96f)
                        .setScaleY(0.96f)
                        .setDuration(150)
                        .setOnFinishListener(() ->
                        {
                            onImageItemClick.onGalleyImageItemClick(getAdapterPosition());
                        }).doAction();
            });
            iv_Favourite.setOnClickListener(view -> {
                // A second tap before the list is laid out again finds no position.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }

                // The item is read before it is removed, since removal shifts every later item
                // down by one.
                sharedPreferenceIdea.removeFavorite(context, FavouriteActivity.favouriteList.get(getAdapterPosition()));

                Toast.makeText(context, "Remove Favourite", Toast.LENGTH_SHORT).show();

                FavouriteActivity.favouriteList.remove(getAdapterPosition());
                // Rebinds every row, so the positions of later rows are refreshed at once.
                notifyDataSetChanged();

                // An empty list shows noDataLayout and a non-empty list hides it.
                if (FavouriteActivity.favouriteList.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
            });

            iv_Download.setOnClickListener(view -> {
                try {
                    // A new dialog is built on each tap; any failure while building it is logged
                    // by the catch below, and then no dialog appears.
                    Dialog dialog = new Dialog(context, android.R.style.Theme_Light);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_download);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    LinearLayout ll_4K = dialog.findViewById(R.id.ll_4K);
                    LinearLayout ll_HD = dialog.findViewById(R.id.ll_HD);

                    ll_4K.setOnClickListener(v -> {
                        // Without a connection, the network dialog is shown and nothing is
                        // downloaded; the choice dialog closes in both cases.
                        if (IronSourceUtils.isNetworkConnected(context)) {
                            // The thumbnail name becomes the 4K name by replacing "_thb" with
                            // "_uhd" and adding ".webp", and is then prefixed with uhdurl.
                            String imageUrl = FavouriteActivity.favouriteList.get(getAdapterPosition()).getAlbumImage().replace("_thb", "_uhd") + ".webp";
                            downloadUrl = RetrofitBuilder.uhdurl + imageUrl;
                            // File is used only to take the text after the last '/' of the URL;
                            // lastIndexOf(".") always finds at least the dot of the appended
                            // ".webp".
                            urlFile = new File(downloadUrl);
                            // Example: "abc_thb" becomes "abc_uhd.webp" and then "abc_uhd.jpg",
                            // the name SimpleImageActivity saves.
                            imageSaveName = urlFile.getName().substring(0, urlFile.getName().lastIndexOf(".")) + ".jpg";
                            output_file = new File(new_folder, imageSaveName);
                            // An existing file with the same name stops a second download.
                            if (output_file.exists()) {
                                Toast.makeText(context, "Image is Already Downloaded. Please check it in Downloads", Toast.LENGTH_SHORT).show();
                            } else {
                                new DownloadTask().execute(downloadUrl);
                            }
                        } else {
                            GetStartActivity.showNetConnectionDialog(context);
                        }
                        dialog.dismiss();
                    });

                    ll_HD.setOnClickListener(v -> {
                        if (IronSourceUtils.isNetworkConnected(context)) {
                            // HD variant: "abc_thb" becomes "abc_hd.webp" under hdurl and is saved
                            // as "abc_hd.jpg".
                            String imageUrl = FavouriteActivity.favouriteList.get(getAdapterPosition()).getAlbumImage().replace("_thb", "_hd") + ".webp";
                            downloadUrl = RetrofitBuilder.hdurl + imageUrl;
                            urlFile = new File(downloadUrl);
                            imageSaveName = urlFile.getName().substring(0, urlFile.getName().lastIndexOf(".")) + ".jpg";
                            output_file = new File(new_folder, imageSaveName);
                            if (output_file.exists()) {
                                Toast.makeText(context, "Image is Already Downloaded. Please check it in Downloads", Toast.LENGTH_SHORT).show();
                            } else {
                                new DownloadTask().execute(downloadUrl);
                            }
                        } else {
                            GetStartActivity.showNetConnectionDialog(context);
                        }
                        dialog.dismiss();
                    });
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            iv_Share.setOnClickListener(view -> {
                // The share dialog offers the same two sizes. A missing file is downloaded first
                // and shared from onPostExecute, while an existing one is shared at once.
                Dialog dialog = new Dialog(context, android.R.style.Theme_Light);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_share);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                LinearLayout ll_4K = dialog.findViewById(R.id.ll_4K);
                LinearLayout ll_HD = dialog.findViewById(R.id.ll_HD);

                ll_4K.setOnClickListener(v -> {
                    if (IronSourceUtils.isNetworkConnected(context)) {
                        // The same 4K URL as the download dialog.
                        String uhdpath_Link = RetrofitBuilder.uhdurl;

                        String imageUrl = FavouriteActivity.favouriteList.get(getAdapterPosition()).getAlbumImage().replace("_thb", "_uhd") + ".webp";
                        downloadUrl = uhdpath_Link + imageUrl;
                        urlFile = new File(downloadUrl);
                        imageSaveName = urlFile.getName().substring(0, urlFile.getName().lastIndexOf(".")) + ".jpg";
                        output_file = new File(new_folder, imageSaveName);

                        if (!output_file.exists()) {
                            // shareFlag must be set before execute so that onPostExecute, which
                            // runs later on the UI thread, sees it.
                            shareFlag = true;
                            new DownloadTask().execute(downloadUrl);
                        } else {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("image/*");
                            // The extra text is the app's package name with a leading space.
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, " com.prisanex.mobilewallpaper.hdbackgrounds");
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                                // The authority must match the FileProvider declared in the
                                // manifest, as in onPostExecute.
                                urishare= FileProvider.getUriForFile(context,
                                        context.getPackageName() + ".fileprovider", output_file);
                            } else {
                                urishare = Uri.fromFile(output_file);
                            }
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, urishare);
                            context.startActivity(Intent.createChooser(sharingIntent, "Share Image using"));
                        }
                    } else {
                        GetStartActivity.showNetConnectionDialog(context);
                    }
                    dialog.dismiss();
                });
                ll_HD.setOnClickListener(v -> {
                    if (IronSourceUtils.isNetworkConnected(context)) {
                        String hdpath_Link = RetrofitBuilder.hdurl;
                        // Same naming as the HD download, so an image downloaded earlier is found
                        // here and shared without fetching it again.
                        String imageUrl = FavouriteActivity.favouriteList.get(getAdapterPosition()).getAlbumImage().replace("_thb", "_hd") + ".webp";
                        downloadUrl = hdpath_Link + imageUrl;
                        urlFile = new File(downloadUrl);
                        imageSaveName = urlFile.getName().substring(0, urlFile.getName().lastIndexOf(".")) + ".jpg";
                        output_file = new File(new_folder, imageSaveName);
                        if (!output_file.exists()) {
                            shareFlag = true;
                            new DownloadTask().execute(downloadUrl);
                        } else {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("image/*");
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, " com.prisanex.mobilewallpaper.hdbackgrounds");
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                                urishare= FileProvider.getUriForFile(context,
                                        context.getPackageName() + ".fileprovider", output_file);
                            } else {
                                urishare = Uri.fromFile(output_file);
                            }
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, urishare);
                            context.startActivity(Intent.createChooser(sharingIntent, "Share Image using"));
                        }
                    } else {
                        GetStartActivity.showNetConnectionDialog(context);
                    }
                    dialog.dismiss();
                });
                dialog.show();
            });
        }
    }
}
