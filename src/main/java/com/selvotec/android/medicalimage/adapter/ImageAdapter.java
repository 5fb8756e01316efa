/*
 * Shows a list of photo thumbnails and opens a full picture browser when one is tapped. The
 * browser receives the whole photo list, converted to PhotoEntity objects, together with the
 * tapped position. Which browser activity is started depends on the device model. Views are
 * recycled through a per-row holder.
 */
package com.selvotec.android.medicalimage.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.medicalimage.entity.PhotoListEntity;
import com.selvotec.android.posttreatment.flow.browsepicture.FlowBrowsePictureActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {

    Activity mContext;
    List<PhotoListEntity> imageInfos;

    public ImageAdapter(Activity context, List<PhotoListEntity> imageInfos) {
        mContext = context;
        this.imageInfos = imageInfos;
    }

    @Override
    public int getCount() {
        return imageInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return imageInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_dicom_photo, null);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Every bind reloads the thumbnail for the current position, showing the failure icon if
        // the load fails.
        HelperFactory.getInstance().getImaghelper().load(imageInfos.get(position).thumbnailUrl, holder.mImageView, R.drawable.icon_load_fail);
        // The position is captured at bind time. Because the entire list is converted on each tap,
        // the browser opens on the tapped photo while still allowing paging through all photos.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/medicalimage/adapter/ImageAdapter$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                // this device model uses the older picture browser
                if (Build.MODEL.equals("Redmi Note 4")) {
                    BrowsePicturesActivity.startBrowsePicturesActivity(mContext, position,
                            goToBrowsePictureDataHandle(imageInfos), false);
                } else {
                    FlowBrowsePictureActivity.startBrowsePicturesActivity
                            (mContext, position, goToBrowsePictureDataHandle(imageInfos), false);
                }
            }
        });
        return convertView;
    }

    /**
     * Builds a new list on each call, mapping entries one to one and in order, so indexes match
     * adapter positions. The entry's url fills both net_url and murl, and thumbnailUrl and size
     * are copied as is. An empty input yields an empty list.
     */
    private ArrayList<PhotoEntity> goToBrowsePictureDataHandle(List<PhotoListEntity> attachmentUrls) {
        ArrayList<PhotoEntity> mPhotoEntitys = new ArrayList<>();
        PhotoEntity mPhotoEntity;
        for (int i = 0; i < attachmentUrls.size(); i++) {
            PhotoListEntity entity = attachmentUrls.get(i);
            mPhotoEntity = new PhotoEntity();
            mPhotoEntity.net_url = entity.url;
            mPhotoEntity.thumbnailUrl = entity.thumbnailUrl;
            mPhotoEntity.murl = entity.url;
            mPhotoEntity.size = entity.size;
            mPhotoEntitys.add(mPhotoEntity);
        }
        return mPhotoEntitys;
    }

    class Holder {
        ImageView mImageView;
    }
}
