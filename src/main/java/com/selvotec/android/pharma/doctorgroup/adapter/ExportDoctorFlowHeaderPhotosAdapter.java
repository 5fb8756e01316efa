/*
 * Supplies thumbnail cells for a flow's attachment list and opens a viewer when a cell is tapped.
 * getView reuses row views through a Holder tag and loads each attachment's turl thumbnail.
 * Tapping an "image" attachment converts the whole list to PhotoEntity objects and opens one of
 * two picture browsers, chosen by device model. Tapping a "writereport" attachment converts the
 * list to AttachmentEntity objects and starts ViewWriteRerportActivity. Both conversions keep
 * every attachment in order, so the tapped position points to the same entry in the converted
 * list.
 */
package com.selvotec.android.pharma.doctorgroup.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.selvotec.android.pharma.doctorgroup.entity.ExportDoctorTeamFlowEntity;
import com.selvotec.android.posttreatment.flow.ViewWriteRerportActivity;
import com.selvotec.android.posttreatment.flow.browsepicture.FlowBrowsePictureActivity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExportDoctorFlowHeaderPhotosAdapter extends BaseAdapter {
    List<ExportDoctorTeamFlowEntity.ImageAttachments> mAttachmentUrlses;
    /**
     * Activity used to inflate rows and to start the viewer screens.
     */
    Activity mContext;

    public ExportDoctorFlowHeaderPhotosAdapter(Activity context,
                                               List<ExportDoctorTeamFlowEntity.ImageAttachments> attachmentUrls) {
        super();
        mAttachmentUrlses = new ArrayList<ExportDoctorTeamFlowEntity.ImageAttachments>();
        this.mContext = context;
        // The caller's list is kept by reference rather than copied, so getCount and getItem read
        // it directly.
        this.mAttachmentUrlses = attachmentUrls;
    }

    @Override
    public int getCount() {
        return mAttachmentUrlses.size();
    }

    @Override
    public Object getItem(int position) {
        return mAttachmentUrlses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means a fresh row: it is inflated and its ImageView is stored in a
        // Holder tag. A reused row takes the Holder from its tag instead.
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(mContext,
                    R.layout.item_consultation_flow_header_photo, null);
            holder.mImageView = (ImageView) convertView
                    .findViewById(R.id.iv_consultation_flow_header_image);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Loads the thumbnail turl, falling back to icon_load_fail.
        HelperFactory
                .getInstance()
                .getImaghelper()
                .load(mAttachmentUrlses.get(position).turl, holder.mImageView,R.drawable.icon_load_fail);
        // The listener is set on every call, so a reused row captures the current position rather
        // than the one it was first built with.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/adapter/ExportDoctorFlowHeaderPhotosAdapter$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Types other than "image" and "writereport" do nothing on tap.
                if ("image".equals(mAttachmentUrlses.get(position).type)) {
                    String mtype = Build.MODEL;
                    // One exact Build.MODEL value uses BrowsePicturesActivity; every other model
                    // uses FlowBrowsePictureActivity, with the same position and list.
                    if ("Redmi Note 4".equals(mtype)) {
                    BrowsePicturesActivity.startBrowsePicturesActivity(mContext,position,goToBrowsePictureDataHandle(mAttachmentUrlses));

                    } else {
                    FlowBrowsePictureActivity.startBrowsePicturesActivity(mContext,position,goToBrowsePictureDataHandle(mAttachmentUrlses));
                    }
                } else if ("writereport".equals(mAttachmentUrlses.get(position).type)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ViewWriteRerportActivity.class);
                    intent.putExtra("position", position);
                    // The returned ArrayList is cast to Serializable so it can be passed as an
                    // intent extra alongside the position.
                    intent.putExtra("attachment",(Serializable) goToBrowseReportDataHandle(mAttachmentUrlses));
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /*
     * image data handler to browsePicturesActivity
     * */
    private ArrayList<PhotoEntity> goToBrowsePictureDataHandle(
            List<ExportDoctorTeamFlowEntity.ImageAttachments> attachmentUrls) {
        // Copies url, turl, murl and size into a new PhotoEntity for each attachment. Type is not
        // checked, so report entries also become photo entries and positions stay aligned.
        ArrayList<PhotoEntity> mPhotoEntitys = new ArrayList<PhotoEntity>();
        for (int i = 0; i < attachmentUrls.size(); i++) {
            final ExportDoctorTeamFlowEntity.ImageAttachments entity = attachmentUrls.get(i);
            PhotoEntity photoEntity = new PhotoEntity();
            photoEntity.net_url = entity.url;
            photoEntity.thumbnailUrl = entity.turl;
            photoEntity.murl = entity.murl;
            photoEntity.size = entity.size;
            mPhotoEntitys.add(photoEntity);
        }
        return mPhotoEntitys;
    }

    /*
     * report data handler to ViewWriteRerportActivity
     * */
    private List<FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity> goToBrowseReportDataHandle(
            List<ExportDoctorTeamFlowEntity.ImageAttachments> attachmentUrls) {
        // Copies url, turl, murl, size, attachmentId, innerHtml and type into one entity per
        // attachment, in the same order.
        ArrayList<FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity> mEntitys = new ArrayList<FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity>();
        for (int i = 0; i < attachmentUrls.size(); i++) {
            final ExportDoctorTeamFlowEntity.ImageAttachments entity = attachmentUrls.get(i);
            FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity attachmentEntity = new FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity();
            attachmentEntity.setUrl(entity.url);
            attachmentEntity.setTurl(entity.turl);
            attachmentEntity.setMurl(entity.murl);
            attachmentEntity.setSize(entity.size);
            attachmentEntity.setAttachmentId(entity.attachmentId);
            attachmentEntity.setInnerHtml(entity.innerHtml);
            attachmentEntity.setType(entity.type);
            mEntitys.add(attachmentEntity);
        }
        return mEntitys;
    }

    /**
     * Holds the row's ImageView so a reused row skips findViewById.
     */
    class Holder {
        ImageView mImageView;
    }
}
