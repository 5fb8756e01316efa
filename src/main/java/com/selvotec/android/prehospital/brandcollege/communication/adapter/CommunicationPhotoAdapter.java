/*
 * Shows photos and videos picked from local files, with a delete button on photo rows. Items are
 * typed by whether they are PhotoEntity, and every getView call inflates a new row. Photos load
 * from url when it is non-empty, otherwise from thumbnailUrl; videos load from thumbnailUrl. In
 * both cases the path is wrapped in a File and handed to the image helper. Deleting a photo
 * removes it from the list the caller passed in, refreshes the rows and then calls
 * IDeletePhotoInterface.onPhotoDelete so the owner can react.
 */
package com.selvotec.android.prehospital.brandcollege.communication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.prehospital.brandcollege.communication.entity.VideoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommunicationPhotoAdapter extends BaseAdapter {

    private List<BaseEntity> mAttachments = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private IDeletePhotoInterface mListener;
    private static final int PHOTO_TYPE = 0;
    private static final int VIDEO_TYPE = 1;

    /**
     * listener may be null: delete still removes the item and only the callback is skipped. The
     * entities list is shared with the caller, so removals show there too.
     */
    public CommunicationPhotoAdapter(Context mContext, List<BaseEntity> entities, IDeletePhotoInterface listener) {
        this.mContext = mContext;
        this.mAttachments = entities;
        mLayoutInflater = LayoutInflater.from(mContext);
        mListener = listener;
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

    @Override
    public int getItemViewType(int position) {
        BaseEntity mBaseEntity = mAttachments.get(position);
        if (mBaseEntity instanceof PhotoEntity)
            return PHOTO_TYPE;
        return VIDEO_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (getItemViewType(position) == PHOTO_TYPE) {

            return getPhotoView(position);


        } else {
            return getVideoView(position);
        }

    }

    /**
     * position is final because the delete listener captures it.
     */
    private View getPhotoView(final int position) {

        View convertView = mLayoutInflater.inflate(R.layout.college_communication_adapter_photo, null);
        ImageView iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
        convertView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/communication/adapter/CommunicationPhotoAdapter$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                // Removes by the position captured when this row was built. notifyDataSetChanged
                // then rebuilds every row, so later items take their new positions. For example,
                // with three photos, deleting position 0 leaves two items, which rebind as
                // positions 0 and 1.
                mAttachments.remove(position);
                notifyDataSetChanged();
                // The callback runs after the list has shrunk, so the owner sees the new size.
                if (mListener != null) {
                    mListener.onPhotoDelete();
                }
            }
        });
        convertView.setTag(null);
        PhotoEntity mPhotoEntity = (PhotoEntity) getItem(position);
        String first_path=mPhotoEntity.url;
        String second_path=mPhotoEntity.thumbnailUrl;
        // Prefers url and falls back to thumbnailUrl when url is null or "". For example, an empty
        // url with a set thumbnailUrl loads the thumbnail file.
        String path= !TextUtils.isEmpty(first_path) ? first_path: second_path;
        File file =new File(path);
        HelperFactory.getInstance().getImaghelper().load(iv_photo, file);

        return convertView;

    }

    private View getVideoView(int position) {
        View convertView = mLayoutInflater.inflate(R.layout.college_communication_adapter_video, null);
        ImageView iv_video = (ImageView) convertView.findViewById(R.id.iv_video);
        convertView.setTag(null);
        VideoEntity mVideoEntity = (VideoEntity) getItem(position);
        String thumbnailUrl = mVideoEntity.thumbnailUrl;
        // Video rows have no fallback, so thumbnailUrl is used as the file path directly.
        File file =new File(thumbnailUrl);
        HelperFactory.getInstance().getImaghelper().load(iv_video, file);
        return convertView;

    }


}
