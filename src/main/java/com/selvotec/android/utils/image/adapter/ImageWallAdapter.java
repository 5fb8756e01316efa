/*
 * Recycler adapter over a list of images, with an optional extra cell for the camera. It holds the
 * list of selected images, which callers read through getSelectedImages, and hands view clicks to
 * MobileDispatcher.
 */
package com.selvotec.android.utils.image.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.utils.image.ImageBaseEntity;

import java.util.ArrayList;
import java.util.List;

public class ImageWallAdapter extends RecyclerView.Adapter<ImageWallHloder> implements View.OnClickListener {
    private ArrayList<ImageBaseEntity> imageList = new ArrayList<>();

    private Activity activity;

    /**
     * getSelectedImages returns this same list object, so callers see and can change the adapter's
     * selection directly.
     */
    private ArrayList<ImageBaseEntity> selectedImages = new ArrayList<>();

    private boolean isShowCamera;

    private LayoutInflater inflater;

    public ImageWallAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public ArrayList<ImageBaseEntity> getSelectedImages() {
        return selectedImages;
    }

    public void setShowCamera(boolean showCamera) {
        // This only changes what getItemCount returns; nothing here tells the RecyclerView to
        // refresh.
        isShowCamera = showCamera;
    }

    @Override
    public ImageWallHloder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(ImageWallHloder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The camera cell adds one slot: 10 images with the camera shown give 11 items.
        return isShowCamera ? imageList.size() + 1 : imageList.size();
    }

    @Override
    public void onClick(View v) {
        // The clicked view is wrapped in a list and handed to MobileDispatcher.monitorListener.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/utils/image/adapter/ImageWallAdapter", "onClick",
                "onClick(Landroid/view/View;)V");
    }
}
