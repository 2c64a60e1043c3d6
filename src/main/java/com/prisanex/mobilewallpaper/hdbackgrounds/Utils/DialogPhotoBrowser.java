/*
 * Shows one image full screen in a dialog, either a local file or a remote URL, with a header
 * holding the back button and name and a footer of actions. onCreateDialog restores file, url and
 * disableDelete after a restore, builds the dialog, then runs initUI, initData and initListener in
 * that order, since the later two use the views initUI looks up. A non-empty url selects remote
 * mode, where copy-URL replaces delete and info; otherwise file drives the title, loading, sharing
 * and deletion. Short taps on the image or GIF fade the header and footer out or back in. A
 * confirmed delete removes the file, rescans it, reports positionInGrid and closes the dialog.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.squareup.picasso.Callback;
import com.prisanex.mobilewallpaper.hdbackgrounds.R;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

public class DialogPhotoBrowser extends DialogFragment implements View.OnClickListener {
    /**
     * The local image, read only when url is empty, so at least one of the two must be set.
     */
    public File file;
    private String url;
    /**
     * Only the three-argument constructor sets this; otherwise it stays null and a deletion is not
     * reported.
     */
    private OnDeletePhotoListener onDeletePhotoListener;
    /**
     * Set in onAttach and used as the context for the dialog, the loaders, the action sheets and
     * the animations.
     */
    public Activity activity;
    private Dialog dialog;
    public RelativeLayout header;
    private RelativeLayout footer;
    public ImageView iv;
    /**
     * Shown instead of iv for paths ending in ".gif"; it gets CheckForClickTouchListener because
     * no PhotoViewAttacher is attached to it.
     */
    private GIFView gifView;
    /**
     * Event time of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a longer press.
     */
    private long m_DownTime = 0;
    /**
     * In file mode, true shows info instead of delete; it has no effect when url is set.
     */
    private boolean disableDelete = false;
    /**
     * Handed back unchanged to onDeleted; stays -1 unless the three-argument constructor supplied
     * a grid index.
     */
    private int positionInGrid = -1;

    public interface OnDeletePhotoListener {
        void onDeleted(int position);
    }

    public DialogPhotoBrowser(File file) {
        this.file = file;
    }

    public DialogPhotoBrowser(File file, int positionInGrid, OnDeletePhotoListener onDeletePhotoListener) {
        this.file = file;
        this.positionInGrid = positionInGrid;
        this.onDeletePhotoListener = onDeletePhotoListener;
    }

    public DialogPhotoBrowser(File file, boolean disableDelete) {
        this.file = file;
        this.disableDelete = disableDelete;
    }

    /**
     * A non-empty url puts every later step into remote mode.
     */
    public DialogPhotoBrowser(String url) {
        this.url = url;
    }

    /**
     * Either file or url must be set before onCreateDialog, because initUI reads file.getPath()
     * when url is empty. The fragment manager uses it to rebuild the dialog from its saved state.
     */
    public DialogPhotoBrowser() {
    }

    /**
     * Runs before onCreateDialog in the fragment lifecycle, so activity is set by the time the
     * dialog is built.
     */
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    /**
     * The image is kept in the saved state, since the fragment is rebuilt through the empty
     * constructor after a rotation or a process restore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // File is Serializable, so it goes into the bundle as it is; positionInGrid and the
        // listener are not saved.
        outState.putSerializable("file", file);
        outState.putString("url", url);
        outState.putBoolean("disableDelete", disableDelete);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Null on first creation, so the constructor values stand; after a restore the saved
        // values replace the empty-constructor defaults.
        if (savedInstanceState != null) {
            file = (File) savedInstanceState.getSerializable("file");
            url = savedInstanceState.getString("url");
            disableDelete = savedInstanceState.getBoolean("disableDelete");
        }
        dialog = new Dialog(activity, android.R.style.Theme_Holo_NoActionBar);
        dialog.setContentView(R.layout.dialog_photo_browser);
        dialog.show();
        initUI();
        initData();
        initListener();
        return dialog;
    }

    private void initUI() {
        header = dialog.findViewById(R.id.header);
        footer = dialog.findViewById(R.id.footer);
        iv = dialog.findViewById(R.id.iv);
        gifView = dialog.findViewById(R.id.gifView);

        // With an empty url the path is used. The substring keeps what follows the last '/':
        // "/sdcard/Pics/a.png" gives "a.png", and a name with no '/' has lastIndexOf -1, so
        // substring(0) keeps it whole.
        String title = TextUtils.isEmpty(url) ? file.getPath() : url;

        UIController.setupUIParent(activity, dialog.findViewById(R.id.header),
                (ImageView) dialog.findViewById(R.id.ivLeft),
                R.drawable.ic_small_back,
                view -> dismiss(),
                (TextView) dialog.findViewById(R.id.tvTitle),
                title.substring(title.lastIndexOf('/') + 1));

        // File mode shows exactly one of delete or info, chosen by disableDelete; remote mode
        // shows only copy-URL next to share.
        if (TextUtils.isEmpty(url)) {
            if (disableDelete) {
                dialog.findViewById(R.id.llDelete).setVisibility(View.GONE);
                dialog.findViewById(R.id.llInfo).setVisibility(View.VISIBLE);
            } else {
                dialog.findViewById(R.id.llDelete).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.llInfo).setVisibility(View.GONE);
            }
            dialog.findViewById(R.id.llCopyURL).setVisibility(View.GONE);
        } else {
            dialog.findViewById(R.id.llDelete).setVisibility(View.GONE);
            dialog.findViewById(R.id.llInfo).setVisibility(View.GONE);
            dialog.findViewById(R.id.llCopyURL).setVisibility(View.VISIBLE);
        }

        ColorController.setBackgroundColor(activity, dialog.findViewById(R.id.footer));
    }

    private void initData() {
        if (!TextUtils.isEmpty(url)) {
            // Pinch zoom and tap toggling are attached only in onSuccess, so an image that fails
            // to load gets neither, and onError does nothing.
            PhotoDownloaderController.loadPhoto(activity, url, iv, true, new Callback() {
                @Override
                public void onSuccess() {
                    PhotoViewAttacher mAttacher = new PhotoViewAttacher(iv);
                    mAttacher.setOnPhotoTapListener(new PhotoTapListener());
                }

                @Override
                public void onError(Exception e) {
                }
            });
        } else {
            // The check is case-sensitive: "x.gif" goes to gifView while "x.GIF" goes through
            // loadPhoto.
            if (file.getPath().endsWith(".gif")) {
                iv.setVisibility(View.GONE);
                gifView.setVisibility(View.VISIBLE);
                gifView.loadGif(file.getPath());
            } else {
                PhotoDownloaderController.loadPhoto(activity, file, iv, true, new Callback() {
                    @Override
                    public void onSuccess() {
                        PhotoViewAttacher mAttacher = new PhotoViewAttacher(iv);
                        mAttacher.setOnPhotoTapListener(new PhotoTapListener());
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
            }
        }
    }

    /**
     * All four action rows route to onClick; rows set to GONE in initUI keep their listener but
     * receive no touches.
     */
    private void initListener() {
        dialog.findViewById(R.id.llShare).setOnClickListener(this);
        dialog.findViewById(R.id.llDelete).setOnClickListener(this);
        dialog.findViewById(R.id.llInfo).setOnClickListener(this);
        dialog.findViewById(R.id.llCopyURL).setOnClickListener(this);

        // Only gifView needs this listener; taps on iv arrive through the PhotoTapListener set
        // after a load succeeds.
        gifView.setOnTouchListener(new CheckForClickTouchListener());
    }

    @Override
    public void onClick(View v) {
        AnimationController.setAnimationClick(v);
        if (v.getId() == R.id.llShare) {
            // A local image is shared by its path, a remote one as the URL text.
            if (TextUtils.isEmpty(url)) {
                IntentController.sharePhoto(activity, file.getPath());
            } else {
                IntentController.shareText(activity, url);
            }
        } else if (v.getId() == R.id.llDelete) {
            // Reachable only in file mode. After OK the steps run in order: delete, rescan the
            // path, report positionInGrid, then dismiss.
            ActionSheet actionSheet = new ActionSheet(activity);
            actionSheet.setTitle(activity.getString(R.string.areYouSureDeleteItem));
            actionSheet.addActionOk(v1 -> {
                FileController.deleteFile(activity, file);
                FileController.scanDeletedFile(activity, file.getPath());
                if (onDeletePhotoListener != null) {
                    onDeletePhotoListener.onDeleted(positionInGrid);
                }
                dismiss();
            });
            actionSheet.show();
        } else if (v.getId() == R.id.llInfo) {
            ActionSheet actionSheet = new ActionSheet(activity);
            actionSheet.setTitle(getString(R.string.info));
            // The message holds the full path, then the size string on a second line.
            actionSheet.setMessage(file.getPath() + "\n" + FileUtils.getFileSizeString(file));
            actionSheet.setButtonCancelToClose();
            actionSheet.show();
        } else if (v.getId() == R.id.llCopyURL) {
            // Only visible in remote mode, so url is non-empty here.
            ClipboardController.copy(activity, url);
        }
    }

    /**
     * When hiding, each fade-out starts before the view goes GONE; when showing, the view is made
     * VISIBLE before its fade-in starts.
     */
    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            if (header.getVisibility() == View.VISIBLE) {
                header.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
                header.setVisibility(View.GONE);

                footer.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
                footer.setVisibility(View.GONE);
            } else {
                header.setVisibility(View.VISIBLE);
                header.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));

                footer.setVisibility(View.VISIBLE);
                footer.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
            }
        }
    }

    /**
     * A tap is ACTION_DOWN then ACTION_UP within 100 ms inclusive: down at 1000 and up at 1080
     * gives 80 and toggles the bars, while up at 1150 gives 150 and does nothing.
     */
    private class CheckForClickTouchListener implements View.OnTouchListener {
        private static final long MAX_TOUCH_DURATION = 100;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    m_DownTime = event.getEventTime();
                    break;
                case MotionEvent.ACTION_UP:
                    if (event.getEventTime() - m_DownTime <= MAX_TOUCH_DURATION) {
                        if (header.getVisibility() != View.VISIBLE) {
                            header.setVisibility(View.VISIBLE);
                            header.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));

                            footer.setVisibility(View.VISIBLE);
                            footer.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
                        } else {
                            header.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
                            header.setVisibility(View.GONE);

                            footer.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
                            footer.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the view still gets its own
            // handling.
            return false;
        }
    }
}
