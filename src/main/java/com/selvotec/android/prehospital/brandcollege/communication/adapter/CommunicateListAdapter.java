/*
 * Shows a mixed list of photo and video attachments, each as one loaded image. getItemViewType
 * marks PhotoEntity items as type 0 and every other BaseEntity as type 1, and getView routes each
 * position to getPhotoView or getVideoView by that type. Both builders ignore convertView and
 * inflate a fresh row on every call. Each then loads the entity's net_url into the row image
 * through the image helper, using icon_load_fail on failure.
 */
package com.selvotec.android.prehospital.brandcollege.communication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.prehospital.brandcollege.communication.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;

public class CommunicateListAdapter extends BaseAdapter {

    private List<BaseEntity> mAttachments = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private static final int PHOTO_TYPE = 0;
    private static final int VIDEO_TYPE = 1;

    /**
     * The passed list replaces the empty default list, so a null argument makes getCount fail.
     */
    public CommunicateListAdapter(Context mContext, List<BaseEntity> entities) {
        this.mContext = mContext;
        this.mAttachments = entities;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mAttachments.size();
    }

    @Override
    public Object getItem(int position) {
        return mAttachments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Any entity that is not a PhotoEntity counts as video. getVideoView then casts it to
     * VideoEntity, so the list is expected to hold only these two kinds.
     */
    @Override
    public int getItemViewType(int position) {
        BaseEntity mBaseEntity = mAttachments.get(position);
        if (mBaseEntity instanceof PhotoEntity)
            return PHOTO_TYPE;
        return VIDEO_TYPE;
    }

    /**
     * This count must cover both values getItemViewType can return, 0 and 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Two rows, one photo and one video, give types 0 and 1 and so go to getPhotoView and
        // getVideoView in turn.
        if (getItemViewType(position) == PHOTO_TYPE) {
            return getPhotoView(position);
        } else {
            return getVideoView(position);
        }

    }

    private View getPhotoView(int position) {
        View convertView = mLayoutInflater.inflate(
                R.layout.brandcollege_communicate_list_photo_item, null);
        ImageView iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
        // No holder is attached, since each row is built new and never reused by this adapter.
        convertView.setTag(null);
        PhotoEntity mPhotoEntity = (PhotoEntity) getItem(position);
        HelperFactory.getInstance().getImaghelper().load(mPhotoEntity.net_url, iv_photo, R.drawable.icon_load_fail);

        return convertView;

    }

    private View getVideoView(int position) {
        View convertView = mLayoutInflater.inflate(
                R.layout.brandcollege_communicate_list_video_item, null);
        ImageView iv_video = (ImageView) convertView.findViewById(R.id.iv_video);
        convertView.setTag(null);
        VideoEntity mVideoEntity = (VideoEntity) getItem(position);

        HelperFactory.getInstance().getImaghelper().load(mVideoEntity.net_url, iv_video, R.drawable.icon_load_fail);

        return convertView;

    }


}
