/*
 * Pages through library photos in a ViewPager dialog, with an "n/total" title and share and delete
 * actions for the page on screen. onCreateDialog rebuilds listData from the saved paths after a
 * restore, then runs initUI, initData and initListener. The position field is the shared state:
 * the constructor sets it, onPageSelected updates it, and the title, share, delete and saved state
 * all read it. Taps toggle the header and footer through the adapter's tap callback and through
 * CheckForClickTouchListener. A confirmed delete removes the current page's file, reports its
 * index and closes the dialog.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter.PhotoSlideAdapter;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.RowPhoto;

import java.io.File;
import java.util.ArrayList;

public class DialogPhotoBrowserSlidePhotoLibrary extends DialogFragment implements View.OnClickListener {
    /**
     * Zero-based index of the page on screen; it must lie within listData.
     */
    public int position;
    private TextView tvTitle;
    /**
     * The constructor stores the caller's list reference, so a delete reported to the caller
     * changes the list this pager shows.
     */
    private ArrayList<RowPhoto> listData;
    public Activity activity;
    private Dialog dialog;
    public RelativeLayout header;
    private RelativeLayout footer;
    private ViewPager viewPager;
    /**
     * Event time of the last ACTION_DOWN, read on ACTION_UP by CheckForClickTouchListener.
     */
    private long m_DownTime = 0;
    /**
     * Receives the index of the deleted page.
     */
    private DialogPhotoBrowser.OnDeletePhotoListener onDeletePhotoListener;


    DialogPhotoBrowserSlidePhotoLibrary(ArrayList<RowPhoto> listData, int position, DialogPhotoBrowser.OnDeletePhotoListener onDeletePhotoListener) {
        this.listData = listData;
        this.position = position;
        this.onDeletePhotoListener = onDeletePhotoListener;
    }

    public DialogPhotoBrowserSlidePhotoLibrary() {
    }

    /**
     * The paths and the page are kept in the saved state, since the fragment is rebuilt through the
     * empty constructor after a rotation or a process restore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the paths are saved, so restored rows lose their size text.
        ArrayList<String> paths = new ArrayList<>();
        for (RowPhoto rowPhoto : listData) {
            paths.add(rowPhoto.getPath());
        }
        outState.putStringArrayList("paths", paths);
        outState.putInt("position", position);
    }

    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            listData = new ArrayList<>();
            // Restored rows get a null size and a false display flag.
            for (String path : savedInstanceState.getStringArrayList("paths")) {
                listData.add(new RowPhoto(path, null, false));
            }
            position = savedInstanceState.getInt("position");
        }
        dialog = DialogUtils.getNewDialog(activity);
        dialog.setContentView(R.layout.dialog_photo_browser_slide);
        dialog.show();
        initUI();
        initData();
        initListener();
        return dialog;
    }

    private void initUI() {
        header = dialog.findViewById(R.id.header);
        footer = dialog.findViewById(R.id.footer);
        ImageView ivLeft = dialog.findViewById(R.id.ivLeft);
        tvTitle = dialog.findViewById(R.id.tvTitle);
        viewPager = dialog.findViewById(R.id.viewPager);

        ivLeft.setImageResource(R.drawable.ic_small_back);

        // Position 0 in a list of 12 gives "1/12".
        String title = (position + 1) + "/" + listData.size();
        tvTitle.setText(title);

    }


    private void initData() {
        // The adapter gets the rows, a tap callback taking (view, x, y) and the touch listener. On
        // show, only the header fades in; the footer just becomes visible.
        PhotoSlideAdapter photoSlideAdapter = new PhotoSlideAdapter(activity, listData, (view, x, y) -> {
            if (header.getVisibility() == View.VISIBLE) {
                header.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
                header.setVisibility(View.GONE);

                footer.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
                footer.setVisibility(View.GONE);
            } else {
                header.setVisibility(View.VISIBLE);
                header.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));

                footer.setVisibility(View.VISIBLE);
            }
        }, new CheckForClickTouchListener());
        viewPager.setAdapter(photoSlideAdapter);
        // Called after setAdapter, because a pager with no adapter has no page to select.
        viewPager.setCurrentItem(position);
        // ViewPager treats any limit below 1 as 1, so one page on each side is still kept.
        viewPager.setOffscreenPageLimit(0);
        // True draws pages in reverse order while ZoomOutPageTransformer runs.
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
    }


    private void initListener() {
        dialog.findViewById(R.id.llShare).setOnClickListener(this);
        dialog.findViewById(R.id.llDelete).setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The parameter shadows the field, so the outer instance is named; selecting index
                // 4 of 12 gives "5/12".
                DialogPhotoBrowserSlidePhotoLibrary.this.position = position;
                String title = (DialogPhotoBrowserSlidePhotoLibrary.this.position + 1) + "/" + listData.size();
                tvTitle.setText(title);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The back arrow is routed through onClick, which dismisses.
        dialog.findViewById(R.id.ivLeft).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AnimationController.setAnimationClick(v);
        if (v.getId() == R.id.ivLeft) {
            dismiss();
        } else if (v.getId() == R.id.llShare) {
            // Shares the path of the page on screen.
            IntentController.sharePhoto(activity, listData.get(position).getPath());
        } else if (v.getId() == R.id.llDelete) {
            ActionSheet actionSheet = new ActionSheet(activity);
            actionSheet.setTitle(activity.getString(R.string.areYouSureDeleteItem));
            actionSheet.addActionOk(v1 -> {
                // position is read when OK is tapped, so a page change between opening the sheet
                // and confirming it deletes the newer page.
                FileController.deleteFile(activity, new File(listData.get(position).getPath()));
                FileController.scanDeletedFile(activity, listData.get(position).getPath());
                if (onDeletePhotoListener != null) {
                    // The library's callback removes this index from the shared list.
                    onDeletePhotoListener.onDeleted(position);
                }
                dismiss();
            });
            actionSheet.show();
        }
    }


    /**
     * A tap is an ACTION_UP within 100 ms of ACTION_DOWN; for example, 60 ms toggles the bars and
     * 300 ms does not. Returning false leaves the event to the pager and the page.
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
            return false;
        }
    }
}
