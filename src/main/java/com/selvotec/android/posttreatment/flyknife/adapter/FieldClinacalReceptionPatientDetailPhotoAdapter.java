/*
 * Shows a set of attachment thumbnails and, on tap, opens a picture browser at the tapped item.
 * getView loads each thumbnail URL into a recycled ImageView and installs a click listener. That
 * listener converts the whole attachment list into PhotoEntity objects through getPhotoEntitys and
 * getPhotoEntity. The adapter keeps the caller's list reference, so both the rows and the browser
 * list reflect its current contents.
 */
package com.selvotec.android.posttreatment.flyknife.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.posttreatment.flyknife.entity.FieldClinacalReceptionPatientDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class FieldClinacalReceptionPatientDetailPhotoAdapter extends BaseAdapter {

    private Activity mContext;

    private List<FieldClinacalReceptionPatientDetailEntity.AttachmentInfo> mAttachmentInfos;

    public FieldClinacalReceptionPatientDetailPhotoAdapter(Activity context, List<FieldClinacalReceptionPatientDetailEntity.AttachmentInfo> attachmentInfo) {
        mContext = context;
        mAttachmentInfos = attachmentInfo;
    }

    @Override
    public int getCount() {
        return mAttachmentInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mAttachmentInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ptt_item_flyknife_field_clinical_reception_patient_detail_photo, null);
            viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.patient_detail_photo_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Loads thumbnailUrl, not the full url, and passes icon_load_fail as the drawable
        // argument. The full url only reaches the browser, through getPhotoEntity.
        HelperFactory.getInstance().getImaghelper().load(mAttachmentInfos.get(position).thumbnailUrl, viewHolder.mImageView, R.drawable.icon_load_fail);
        // A new listener is set on every bind and replaces the previous one, so a recycled
        // ImageView opens the position it currently shows.
        viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                // Passes the clicked view and the listener's class and method descriptors to
                // MobileDispatcher.monitorListener before the browser is opened.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flyknife/adapter/FieldClinacalReceptionPatientDetailPhotoAdapter$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                // The PhotoEntity list is rebuilt from mAttachmentInfos on each tap. The
                // conversion keeps list order one to one, so position points at the same
                // attachment in the browser list.
                BrowsePicturesActivity.startBrowsePicturesActivity(mContext, position, getPhotoEntitys(mAttachmentInfos));
            }
        });

        return convertView;

    }

    /**
     * Public and static, so the conversion needs no adapter instance. An empty input gives an
     * empty list, and a null input throws on size().
     */
    public static ArrayList<PhotoEntity> getPhotoEntitys(List<FieldClinacalReceptionPatientDetailEntity.AttachmentInfo> item) {
        ArrayList<PhotoEntity> mPhotoEntityList = new ArrayList<>();
        for (int i = 0; i < item.size(); i++) {
            PhotoEntity mPhotoEntity = getPhotoEntity(item.get(i));
            mPhotoEntityList.add(mPhotoEntity);
        }
        return mPhotoEntityList;
    }

    /**
     * Copies only url into net_url and thumbnailUrl into thumbnailUrl; every other PhotoEntity
     * field keeps the value the constructor gives it.
     */
    private static PhotoEntity getPhotoEntity(FieldClinacalReceptionPatientDetailEntity.AttachmentInfo entity) {
        PhotoEntity mPhotoEntity = new PhotoEntity();
        mPhotoEntity.net_url = entity.url;
        mPhotoEntity.thumbnailUrl = entity.thumbnailUrl;
        return mPhotoEntity;
    }

    class ViewHolder {
        ImageView mImageView;
    }

}
