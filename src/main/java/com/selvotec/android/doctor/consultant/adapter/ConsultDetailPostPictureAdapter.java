/*
 * BaseAdapter over thumbnail urls, each shown in a center-cropped SquareImageView and loaded
 * through the app's image helper, with a failure placeholder.
 */
package com.selvotec.android.doctor.consultant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.posttreatment.flow.views.SquareImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询消息中三张及以上图片的九宫格：每格一张方形缩略图，点击由所在的 GridView 处理
 */
public class ConsultDetailPostPictureAdapter extends BaseAdapter {

    private List<String> mThumbnailUrls;

    public ConsultDetailPostPictureAdapter(List<String> thumbnailUrls) {
        // A null list becomes empty so getCount never fails; a given list is held by reference, so
        // later changes show after notifyDataSetChanged.
        this.mThumbnailUrls = thumbnailUrls == null ? new ArrayList<String>() : thumbnailUrls;
    }

    @Override
    public int getCount() {
        return mThumbnailUrls.size();
    }

    @Override
    public String getItem(int position) {
        return mThumbnailUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Any ImageView is reused; other views are replaced with a new SquareImageView.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new SquareImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        // Loaded on every bind, reused views included, so a recycled cell shows its new url's
        // image.
        HelperFactory.getInstance().getImaghelper().load(getItem(position), imageView, R.drawable.icon_load_fail);
        return imageView;
    }
}
