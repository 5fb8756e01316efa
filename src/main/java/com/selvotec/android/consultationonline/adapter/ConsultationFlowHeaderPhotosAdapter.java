/*
 * Feeds the photo row of a consultation header: each attachment shows its turl thumbnail, and a
 * click opens a full picture browser over every attachment, starting at the clicked one. Rows are
 * recycled through Holder as in the DICOM adapter, so getView rebinds the click listener each
 * time. toPhotoEntities copies the attachments into PhotoEntity objects, the form both picture
 * browsers take.
 */
package com.selvotec.android.consultationonline.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.consultationonline.entity.ConsulationAttachmentUrls;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.posttreatment.flow.browsepicture.FlowBrowsePictureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询单头部(病历资料、补述)的照片条, 点击打开大图浏览
 */
public class ConsultationFlowHeaderPhotosAdapter extends BaseAdapter {
    private List<ConsulationAttachmentUrls> mAttachmentUrls;
    private Activity mContext;

    public ConsultationFlowHeaderPhotosAdapter(Activity context, List<ConsulationAttachmentUrls> attachmentUrls) {
        this.mContext = context;
        // A null list becomes empty so getCount never fails; a given list is kept by reference,
        // not copied.
        this.mAttachmentUrls = attachmentUrls == null ? new ArrayList<ConsulationAttachmentUrls>() : attachmentUrls;
    }

    @Override
    public int getCount() {
        return mAttachmentUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return mAttachmentUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_consultation_flow_header_photo, null);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.iv_consultation_flow_header_image);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        HelperFactory.getInstance().getImaghelper()
                .load(mAttachmentUrls.get(position).turl, holder.mImageView, R.drawable.icon_load_fail);
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/consultationonline/adapter/ConsultationFlowHeaderPhotosAdapter$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Build.MODEL is compared exactly, so only that one model string opens
                // BrowsePicturesActivity; every other device gets FlowBrowsePictureActivity with
                // the same arguments.
                if ("Redmi Note 4".equals(Build.MODEL)) {
                    BrowsePicturesActivity.startBrowsePicturesActivity(mContext, position, toPhotoEntities());
                } else {
                    FlowBrowsePictureActivity.startBrowsePicturesActivity(mContext, position, toPhotoEntities());
                }
            }
        });
        return convertView;
    }

    private ArrayList<PhotoEntity> toPhotoEntities() {
        // Built fresh from the whole list on each click, so its order, and so the start index,
        // match the adapter's positions.
        ArrayList<PhotoEntity> photoEntities = new ArrayList<PhotoEntity>();
        for (ConsulationAttachmentUrls attachment : mAttachmentUrls) {
            PhotoEntity photoEntity = new PhotoEntity();
            // Field names differ between the two types: url goes to net_url and turl to
            // thumbnailUrl, while murl and size keep their names.
            photoEntity.net_url = attachment.url;
            photoEntity.thumbnailUrl = attachment.turl;
            photoEntity.murl = attachment.murl;
            photoEntity.size = attachment.size;
            photoEntities.add(photoEntity);
        }
        return photoEntities;
    }

    class Holder {
        ImageView mImageView;
    }
}
