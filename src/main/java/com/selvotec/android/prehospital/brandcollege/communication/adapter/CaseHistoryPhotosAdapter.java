/*
 * Shows one remark's attachments as square thumbnails and opens a picture browser on tap. getView
 * loads each attachment's thumbnaiImg into the row image through the image helper from
 * HelperFactory, showing icon_load_fail when the load fails. It also sets a click listener that
 * captures the row position. On tap, goToBrowsePictureDataHandle turns the whole attachment list
 * into PhotoEntity objects. BrowsePicturesActivity then starts with that list and the tapped
 * index, so browsing begins at the chosen picture.
 */
package com.selvotec.android.prehospital.brandcollege.communication.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.posttreatment.flow.views.SquareImageView;
import com.selvotec.android.prehospital.brandcollege.entity.CourseEntity;

import java.util.ArrayList;
import java.util.List;

public class CaseHistoryPhotosAdapter extends BaseAdapter {
    Activity mContext;
    List<CourseEntity.AttachmentList> mAttachmentUrlses;

    /**
     * The list is kept by reference and must be non-null, since getCount reads its size directly.
     */
    public CaseHistoryPhotosAdapter(Activity context, List<CourseEntity.AttachmentList> attachmentUrls) {
        super();
        this.mContext = context;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_case_history_header_photo, null);
            holder.mImageView = (SquareImageView) convertView.findViewById(R.id.iv_consultation_flow_header_image);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        HelperFactory.getInstance().getImaghelper().load(mAttachmentUrlses.get(position).thumbnaiImg, holder.mImageView,
                R.drawable.icon_load_fail);
        // The listener is replaced on every bind. A recycled view therefore opens at its current
        // position rather than the position it was first built for.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Passes the clicked view, the listener's class path, method name and signature to
                // MobileDispatcher before the browser opens.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/communication/adapter/CaseHistoryPhotosAdapter$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                // 4386: request code for browsing case history photos
                BrowsePicturesActivity.startBrowsePicturesActivity(mContext, position, goToBrowsePictureDataHandle(mAttachmentUrlses)
                        , 4386);
            }
        });
        return convertView;
    }

    class Holder {
        SquareImageView mImageView;
    }

    /**
     * Maps attachments one-to-one and in order: url becomes net_url, compressUrl becomes murl and
     * thumbnaiImg becomes thumbnailUrl. Index i of the result matches grid position i, which the
     * start index passed to the browser relies on. An empty input gives an empty list.
     */
    private ArrayList<PhotoEntity> goToBrowsePictureDataHandle(List<CourseEntity.AttachmentList> attachmentUrls) {
        ArrayList<PhotoEntity> mPhotoEntitys = new ArrayList<PhotoEntity>();
        for (int i = 0; i < attachmentUrls.size(); i++) {
            CourseEntity.AttachmentList entity = attachmentUrls.get(i);
            PhotoEntity photoEntity = new PhotoEntity();
            photoEntity.net_url = entity.url;
            photoEntity.murl = entity.compressUrl;
            photoEntity.thumbnailUrl = entity.thumbnaiImg;
            mPhotoEntitys.add(photoEntity);
        }
        return mPhotoEntitys;
    }


}
