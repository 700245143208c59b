package com.norretro.view;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.sdk.social.image.picker.ImageGridAdapter;
import com.sdk.social.image.picker.ImageItem;
import com.sdk.util.ResourceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Picks images of the device: a grid of its images, newest first, and a list of their folders.
 * In mode 0 or 1 a tap picks the image; a larger mode lets up to that many images be selected,
 * the done button showing the count, and done picks them.
 */
public class ImagePickerView extends FrameLayout {

    public interface ImagePickerViewListener {
        void onPick(String... paths);

        void onCancel();
    }

    final Activity mContext;
    ImagePickerViewListener mListener;
    final ArrayList<ImageItem> mItems = new ArrayList<ImageItem>();
    final ArrayList<ImageItem> mFolderItems = new ArrayList<ImageItem>();
    final ImageGridAdapter mAdapter;
    final GridView mGridView;
    final Button mDoneBtn;
    final Button mFolderBtn;
    final ListView mFolderList;
    private final ArrayAdapter<ImageItem> mFolderAdapter;

    public ImagePickerView(Activity activity, int mode) {
        super(activity);
        mContext = activity;
        LayoutInflater.from(activity).inflate(ResourceHelper.getLayoutId("vsgm_tony_image_picker"), this, true);
        mGridView = (GridView) findViewById(ResourceHelper.getViewId("grid_view"));
        mDoneBtn = (Button) findViewById(ResourceHelper.getViewId("btnDone"));
        mFolderBtn = (Button) findViewById(ResourceHelper.getViewId("btnFolder"));
        mFolderList = (ListView) findViewById(ResourceHelper.getViewId("folder_list"));
        mAdapter = new ImageGridAdapter(activity, mItems, mode);
        mGridView.setAdapter(mAdapter);
        if (mode > 1) {
            mAdapter.setSelectionListener(new PickProgressListener(this));
            mGridView.setOnItemClickListener(new ImageSelectListener(this));
        } else {
            mDoneBtn.setVisibility(View.GONE);
            mGridView.setOnItemClickListener(new ImagePickItemListener(this));
        }
        mFolderAdapter = new ArrayAdapter<ImageItem>(activity, ResourceHelper.getLayoutId("vsgm_tony_picker_folder"), mFolderItems);
        mFolderList.setAdapter(mFolderAdapter);
        mFolderList.setOnItemClickListener(new FolderClickListener(this));
        PickerButtonListener buttons = new PickerButtonListener(this);
        for (String name : new String[] {"btnBack", "btnCancel", "btnDone", "btnFolder"}) {
            findViewById(ResourceHelper.getViewId(name)).setOnClickListener(buttons);
        }
        new LoadImagesThread(this, true, null).start();
        new LoadImagesThread(this, false, null).start();
    }

    public void setImagePickerListener(ImagePickerViewListener listener) {
        mListener = listener;
    }

    /** The images in the folder dir, or all images when dir is null. */
    ArrayList<ImageItem> getImages(String dir) {
        ArrayList<ImageItem> images = new ArrayList<ImageItem>();
        for (String path : queryImages()) {
            File file = new File(path);
            if (dir == null || dir.equals(file.getParent())) {
                images.add(new ImageItem(path, file.getName()));
            }
        }
        return images;
    }

    /** The folders that hold images, after an entry for all images. */
    ArrayList<ImageItem> getFolderImages() {
        ArrayList<String> paths = queryImages();
        ImageItem all = new ImageItem(null, mContext.getString(ResourceHelper.getStringId("vsgm_tony_picker_all")));
        all.addCount(paths.size());
        LinkedHashMap<String, ImageItem> folders = new LinkedHashMap<String, ImageItem>();
        for (String path : paths) {
            File dir = new File(path).getParentFile();
            ImageItem folder = folders.get(dir.getPath());
            if (folder == null) {
                folder = new ImageItem(dir.getPath(), dir.getName());
                folders.put(dir.getPath(), folder);
            }
            folder.addCount(1);
        }
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        items.add(all);
        items.addAll(folders.values());
        return items;
    }

    private ArrayList<String> queryImages() {
        ArrayList<String> paths = new ArrayList<String>();
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cursor == null) {
            return paths;
        }
        int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(column));
        }
        cursor.close();
        return paths;
    }

    /** Shows the folder's images in the grid; the selection made so far stays. */
    void showFolder(ImageItem folder) {
        mFolderList.setVisibility(View.GONE);
        mFolderBtn.setText(folder.getName());
        mItems.clear();
        mAdapter.notifyDataSetChanged();
        new LoadImagesThread(this, false, folder.getPath()).start();
    }

    void toggleFolderList() {
        mFolderAdapter.notifyDataSetChanged();
        mFolderList.setVisibility(mFolderList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void pickSelected() {
        String[] paths = mAdapter.getSelectedPaths();
        if (paths.length > 0 && mListener != null) {
            mListener.onPick(paths);
        }
    }

    void cancel() {
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    /** Back closes the folder list, else cancels the pick. */
    public void onBackPressed() {
        if (mFolderList.getVisibility() == View.VISIBLE) {
            mFolderList.setVisibility(View.GONE);
        } else {
            cancel();
        }
    }
}
