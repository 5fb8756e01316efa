/*
 * Shows an order's image attachments as thumbnails in a RecyclerView and opens a picture browser
 * when one is tapped. The list passed to the constructor is kept as the data source, not copied,
 * so getItemCount and binding follow its current contents. Each bind loads the thumbnail URL or a
 * fallback icon. Its click handler converts the whole attachment list into PhotoEntity objects, so
 * the browser can page through every image starting at the tapped position.
 */
package com.selvotec.android.beauty.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.beauty.entity.BeautyOrderDetailResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;

import com.selvotec.android.posttreatment.flow.browsepicture.FlowBrowsePictureActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderAttachmentAdapter extends RecyclerView.Adapter<OrderAttachmentAdapter.ViewHolder> {

    private List<BeautyOrderDetailResponseEntity.ImageInfo> attachments = new ArrayList<>();
    private Activity context;

    public OrderAttachmentAdapter(Activity context, List<BeautyOrderDetailResponseEntity.ImageInfo> attachmentEntities) {
        this.attachments = attachmentEntities;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_item_attachment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BeautyOrderDetailResponseEntity.ImageInfo attachment = attachments.get(position);
        // The same load-fail icon is passed to the image helper and is also set directly when turl
        // is empty.
        int defultImgResId = R.drawable.icon_load_fail;
        if (!TextUtils.isEmpty(attachment.turl)) {
            HelperFactory.getInstance().getImaghelper().load(attachment.turl, holder.ivIcon, defultImgResId);
        } else {
            holder.ivIcon.setImageResource(defultImgResId);
        }

        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/beauty/adapter/OrderAttachmentAdapter$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                // Rebuilt from the full list on every click, so position indexes into all
                // attachments. The result is null only for a null or empty list, and then nothing
                // opens.
                ArrayList<PhotoEntity> photoEntitys = getPhontoEntities(attachments);
                if (photoEntitys != null) {
                    // One specific device model gets BrowsePicturesActivity; every other device
                    // gets FlowBrowsePictureActivity with the same arguments.
                    if (Build.MODEL.equals("Redmi Note 4")) {
                        BrowsePicturesActivity.startBrowsePicturesActivity(context, position, photoEntitys);
                    } else {
                        FlowBrowsePictureActivity.startBrowsePicturesActivity(context, position, photoEntitys);
                    }
                }
            }
        });
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns one PhotoEntity per item in the
     * same order, so indexes line up with adapter positions.
     */
    private ArrayList<PhotoEntity> getPhontoEntities(List<BeautyOrderDetailResponseEntity.ImageInfo> imageInfos) {
        ArrayList<PhotoEntity> photoEntitys = null;
        if (imageInfos == null || imageInfos.size() == 0) return null;
        photoEntitys = new ArrayList<>();
        for (int i = 0; i < imageInfos.size(); i++) {
            PhotoEntity photoEntity = getPhotoEntity(imageInfos.get(i));
            photoEntitys.add(photoEntity);
        }
        return photoEntitys;
    }

    /**
     * The full-size url becomes net_url and the thumbnail turl becomes thumbnailUrl; murl and size
     * carry over under the same names.
     */
    private PhotoEntity getPhotoEntity(BeautyOrderDetailResponseEntity.ImageInfo entity) {
        PhotoEntity photoEntity = new PhotoEntity();
        photoEntity.net_url = entity.url;
        photoEntity.thumbnailUrl = entity.turl;
        photoEntity.murl = entity.murl;
        photoEntity.size = entity.size;
        return photoEntity;
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Uses the media module's R id, the same id the injector looks up.
         */
        @InjectView(com.selvotec.media.R.id.image)
        ImageView ivIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
