/*
 * Lists the images in the WallpaperChanger folder on external storage in a three-column staggered
 * grid and lets them be opened or deleted. onCreateDialog runs initUI, which wires the header menu
 * and finds the grid, and then initData, which scans the folder and fills the adapter. Each
 * matching file is inserted at index 0, so the grid shows them in the reverse of listFiles order.
 * A tap opens DialogPhotoBrowserSlidePhotoLibrary on the same list, and a long press offers open
 * or delete. Every delete path removes the file, rescans it, updates listData, redraws the adapter
 * and calls onDataChangeListener.onPhotoDeleted.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.prisanex.mobilewallpaper.hdbackgrounds.R;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.adapter.PhotoAdapter;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.RowPhoto;
import com.prisanex.mobilewallpaper.hdbackgrounds.settings.AppSettings;

import java.io.File;
import java.util.ArrayList;

public class DialogPhotoLibrary extends DialogFragment implements PhotoAdapter.RVClick {
    public Activity activity;
    private Dialog dialog;
    /**
     * Built in initData, handed by reference to the slide browser and changed by every delete
     * path.
     */
    private ArrayList<RowPhoto> listData;
    private RecyclerView gv;
    private ImageView ivEmpty;
    public PhotoAdapter adapter;
    private String imageDirectory;
    /**
     * Called after each deletion, whether single, from the browser, or all at once.
     */
    private OnDataChangeListener onDataChangeListener;

    public DialogPhotoLibrary() {
    }

    public DialogPhotoLibrary(String imageDirectory) {
        this.imageDirectory = imageDirectory;
    }

    /**
     * Any activity given here is replaced in onAttach.
     */
    public DialogPhotoLibrary(Activity activity, OnDataChangeListener onDataChangeListener) {
        this.activity = activity;
        this.onDataChangeListener = onDataChangeListener;
    }

    public DialogPhotoLibrary(String imageDirectory, OnDataChangeListener onDataChangeListener) {
        this.imageDirectory = imageDirectory;
        this.onDataChangeListener = onDataChangeListener;
    }

    /**
     * Replaces any activity passed to the constructor with the attached one. A library rebuilt
     * through the empty constructor reports its deletions to that activity.
     */
    public void onAttach(Activity activity) {
        this.activity = activity;
        if (onDataChangeListener == null && activity instanceof OnDataChangeListener) {
            onDataChangeListener = (OnDataChangeListener) activity;
        }
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // initUI must run first, because initData uses gv and ivEmpty.
        dialog = DialogUtils.getNewDialog(activity);
        dialog.setContentView(R.layout.dialog_photo_library);
        dialog.show();
        initUI();
        initData();

        return dialog;
    }

    private void initUI() {
        UIController.setupUIParent(activity, dialog.findViewById(R.id.header),
                (ImageView) dialog.findViewById(R.id.ivLeft),
                R.drawable.ic_small_back,
                v -> {
                    AnimationController.setAnimationClick(v);
                    dismiss();
                },
                (ImageView) dialog.findViewById(R.id.ivRight),
                R.drawable.moreapp,
                v -> {
                    AnimationController.setAnimationClick(v);

                    ActionSheet actionSheet = new ActionSheet(activity);
                    // The label offers the opposite of the current setting: while sizes show, it
                    // offers to hide them.
                    String showSize = AppSettings.isShowPhotoSize(activity) ? getString(R.string.photoSizeHide) : getString(R.string.photoSizeShow);
                    actionSheet.addAction(showSize, v1 -> {
                        // Toggles the stored setting, then copies the new value into every row
                        // before redrawing.
                        AppSettings.updateShowPhotoSize(activity);
                        for (int i = 0; i < listData.size(); i++) {
                            listData.get(i).setIsDisplaySize(AppSettings.isShowPhotoSize(activity));
                        }
                        adapter.notifyDataSetChanged();
                    });
                    // The last argument is computed when the menu opens, from whether the list
                    // holds any photo.
                    actionSheet.addAction(getString(R.string.deleteAllPhoto), v1 -> {
                        ActionSheet actionSheetDeleteAll = new ActionSheet(activity);
                        actionSheetDeleteAll.setTitle(getString(R.string.confirmDeleteFileAll));
                        actionSheetDeleteAll.addActionOk(v11 -> {
                            // Each file is deleted and rescanned before the list is cleared,
                            // because the loop reads its paths from listData.
                            for (int i = 0; i < listData.size(); i++) {
                                FileController.deleteFile(activity, new File(listData.get(i).getPath()));
                                FileController.scanDeletedFile(activity, listData.get(i).getPath());
                            }
                            // Removing the list from itself empties it.
                            listData.removeAll(listData);
                            adapter.notifyDataSetChanged();
                            onDataChangeListener.onPhotoDeleted();
                        });
                        actionSheetDeleteAll.show();
                    }, listData != null && listData.size() > 0);
                    actionSheet.show();
                },
                (TextView) dialog.findViewById(R.id.tvTitle),
                getString(R.string.library));

        gv = dialog.findViewById(R.id.gv);
        ivEmpty = dialog.findViewById(R.id.ivEmpty);
    }


    private void initData() {
        //get list file from directory
        String sdCardPath = Environment.getExternalStorageDirectory() + "/WallpaperChanger";
        File f = new File(sdCardPath);
        File[] files = f.listFiles();
        // With no folder the list is simply empty.
        if (files == null) {
            files = new File[0];
        }
        listData = new ArrayList<>();
        for (File file : files) {
            if (!file.isDirectory()) {
                // Directories are skipped, and the extension test is case-sensitive, so "a.JPG" is
                // left out.
                if (file.getName().endsWith(".png") || file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".gif") || file.getName().endsWith(".bmp") || file.getName().endsWith(".webp"))
                    listData.add(0, new RowPhoto(file.getPath(), FileUtils.getFileSizeString(new File(file.getPath())), AppSettings.isShowPhotoSize(activity)));
            }
        }
        //init view
        adapter = new PhotoAdapter(activity, this, listData, (ScreenUtils.getScreenWidth(getActivity()) - DPIUtils.dpToPx(getActivity(), 8)) / 3);
        // Three vertical spans, matching the division by 3 in the cell width.
        gv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        gv.setAdapter(adapter);

        // The empty image shows when the folder holds no file with a matching extension.
        if (adapter.getItemCount() == 0) {
            gv.setVisibility(View.GONE);
            ivEmpty.setVisibility(View.VISIBLE);
        } else {
            ivEmpty.setVisibility(View.GONE);
            gv.setVisibility(View.VISIBLE);
        }

    }

    public interface OnDataChangeListener {
        void onPhotoDeleted();
    }


    @Override
    public void onRVCLick(View view, int position) {
        initItemClick(position);
    }

    @Override
    public void onRVlongClick(View view, int position) {
        ActionSheet actionSheet = new ActionSheet(activity);
        // Open uses the same path as a plain tap.
        actionSheet.addAction(getString(R.string.open), v -> initItemClick(position));
        actionSheet.addAction(getString(R.string.delete), v1 -> {
            ActionSheet actionSheetDelete = new ActionSheet(activity);
            actionSheetDelete.setTitle(activity.getString(R.string.areYouSureDeleteItem));
            actionSheetDelete.addActionOk(v2 -> {
                // position is the one captured at the long press and is read again when OK is
                // tapped.
                FileController.deleteFile(activity, new File(listData.get(position).getPath()));
                FileController.scanDeletedFile(activity, listData.get(position).getPath());
                // Removes the entry only after its path has been used for the delete and the
                // rescan.
                listData.remove(position);
                adapter.notifyDataSetChanged();
                onDataChangeListener.onPhotoDeleted();
            });
            actionSheetDelete.show();
        });
        actionSheet.show();
    }

    private void initItemClick(int position) {
        // Returns without opening when DialogController reports false for this tag.
        if (!DialogController.enableShowDialogFragment(getFragmentManager(),
                DialogPhotoBrowserSlidePhotoLibrary.class.getSimpleName())) {
            return;
        }

        // Passes listData itself, so the callback's remove acts on the list the browser pages
        // through.
        DialogPhotoBrowserSlidePhotoLibrary dialogPhotoBrowserSlidePhotoLibrary = new DialogPhotoBrowserSlidePhotoLibrary(listData, position, positionUpd -> {
            listData.remove(positionUpd);
            adapter.notifyDataSetChanged();
            onDataChangeListener.onPhotoDeleted();
        });
        // Shown under the same tag the guard above checks.
        dialogPhotoBrowserSlidePhotoLibrary.show(getFragmentManager(), DialogPhotoBrowserSlidePhotoLibrary.class.getSimpleName());
    }
}
