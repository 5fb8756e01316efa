/*
 * Feeds a grid with photo thumbnails. Each cell is an ImageView built in code and reused when the
 * grid passes one back, so only the image load is repeated each time a cell is bound.
 */
package com.selvotec.android.internethospital.checklist.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.internethospital.checklist.entity.InspectionSheetDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails of the photos the patient uploaded at one time, one square cell each; the grid's own
 * item click opens a photo.
 */
public class InspectionSheetDetailGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<InspectionSheetDetailEntity.Photo> mPhotos;

    public InspectionSheetDetailGridAdapter(Context context, List<InspectionSheetDetailEntity.Photo> photos) {
        this.mContext = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing. A non-null
        // list is kept by reference, so later changes to it show after notifyDataSetChanged.
        this.mPhotos = photos == null ? new ArrayList<InspectionSheetDetailEntity.Photo>() : photos;
    }

    @Override
    public int getCount() {
        return mPhotos.size();
    }

    @Override
    public Object getItem(int position) {
        return mPhotos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // instanceof is also false for null, so a fresh view is built whenever there is nothing to
        // reuse.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each cell is 80 dp tall and as wide as its column; at density 3.0 that is 240 px,
            // truncated by the cast.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                    mContext.getResources().getDisplayMetrics());
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        }
        // Runs for reused views too, so the new photo replaces the old one. icon_load_fail is
        // passed to the image helper as the fallback drawable.
        HelperFactory.getInstance().getImaghelper()
                .load(mPhotos.get(position).thumbnailUrl, imageView, R.drawable.icon_load_fail);
        return imageView;
    }
}
