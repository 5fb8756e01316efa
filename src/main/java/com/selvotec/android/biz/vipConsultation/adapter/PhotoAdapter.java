/*
 * Backs a grid of photos. Each cell is a fixed-height ImageView built in code, and the image
 * helper loads the thumbnail URL into it, or the full URL when the thumbnail is empty, with a
 * fallback drawable on failure. The list passed in is kept by reference, so later changes to it
 * appear after notifyDataSetChanged.
 */
package com.selvotec.android.biz.vipConsultation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 病历资料照片网格: 每格显示一张缩略图(没有缩略图时用原图地址)
 */
public class PhotoAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<PhotoEntity> mPhotos;

    public PhotoAdapter(Context context, ArrayList<PhotoEntity> photos) {
        mContext = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        mPhotos = photos == null ? new ArrayList<PhotoEntity>() : photos;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // An instanceof test rather than a null check, so any recycled view that is not an
        // ImageView is replaced with a new one.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            // 80 dp converted to pixels, for example 160 px at density 2.0; the width fills the
            // grid column.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, mContext.getResources().getDisplayMetrics());
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        }
        PhotoEntity photo = mPhotos.get(position);
        // TextUtils.isEmpty treats null and empty alike, so either one falls back to net_url.
        String url = TextUtils.isEmpty(photo.thumbnailUrl) ? photo.net_url : photo.thumbnailUrl;
        // Called on every bind, for new and recycled cells alike, so a reused cell is asked for
        // the image of its new position.
        HelperFactory.getInstance().getImaghelper().load(url, imageView, R.drawable.icon_load_fail);
        return imageView;
    }
}
