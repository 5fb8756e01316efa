/*
 * Shows an order's attachments in a RecyclerView as thumbnails with optional titles, and opens a
 * viewer when one is tapped. The attachment type picks both the URL to load and the screen to
 * open. Images and attachments use their thumbnail and open a picture browser over all the
 * attachments. Write-report and hand-writer entries use their handwriting URL and open
 * ViewWriteRerportActivity with the converted attachment list. The tapped row's position is passed
 * to both viewers.
 */
package com.selvotec.android.flow.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.posttreatment.flow.ViewWriteRerportActivity;
import com.selvotec.android.posttreatment.flow.browsepicture.FlowBrowsePictureActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderAttachmentAdapter extends RecyclerView.Adapter<OrderAttachmentAdapter.ViewHolder> {

    private Activity context;
    /**
     * The constructor replaces this with the caller's list, which binding and the click handlers
     * read.
     */
    private List<TempletEntity.Attachment> attachments = new ArrayList<>();

    public OrderAttachmentAdapter(Activity context, List<TempletEntity.Attachment> attachmentEntities) {
        attachments = attachmentEntities;
        this.context = context;
    }

    @Override
    public OrderAttachmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.newflow_order_item_attachment, parent, false);
        return new OrderAttachmentAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final TempletEntity.Attachment attachment = attachments.get(position);
        // Types that match no case, and entries with an empty URL, leave the icon without a new
        // load.
        switch (attachment.type) {
            case "image":
            case "attachment":
                if (!TextUtils.isEmpty(attachment.thumbnailUrl)) {
                    HelperFactory.getInstance().getImaghelper().load(attachment.thumbnailUrl, holder.ivIcon, R.drawable.icon_load_fail);
                }
                break;
            case "writereport":
            case "handWriter":
                if (!TextUtils.isEmpty(attachment.handWriterUrl)) {
                    HelperFactory.getInstance().getImaghelper().load(attachment.handWriterUrl, holder.ivIcon, R.drawable.icon_load_fail);
                }
                break;
            default:
                break;
        }


        // The title view is hidden when reportTitle is null or empty.
        if (TextUtils.isEmpty(attachment.reportTitle)) {
            holder.tvText.setVisibility(View.GONE);
        } else {
            holder.tvText.setVisibility(View.VISIBLE);
            holder.tvText.setText(attachment.reportTitle);
        }

        // A new listener is set on each bind and captures this row's attachment and position.
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                // Before handling the tap, passes the clicked view and the listener's class,
                // method name and descriptor to MobileDispatcher.monitorListener.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/util/OrderAttachmentAdapter$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                switch (attachment.type) {
                    case "image":
                    case "attachment":
                        // The photo list is built from the whole attachments list, not just the
                        // tapped entry.
                        ArrayList<PhotoEntity> mPhotoEntitys = FlowHelper.getPhotoEntitysForOrder(attachments);
                        // A device whose Build.MODEL is exactly "Redmi Note 4" gets
                        // BrowsePicturesActivity, and every other model gets
                        // FlowBrowsePictureActivity with the same arguments.
                        if (Build.MODEL.equals("Redmi Note 4")) {
                            BrowsePicturesActivity.startBrowsePicturesActivity(context, position, mPhotoEntitys);
                        } else {
                            FlowBrowsePictureActivity.startBrowsePicturesActivity(context, position, mPhotoEntitys);
                        }
                        break;
                    case "writereport":
                    case "handWriter":
                        Intent intent = new Intent();
                        intent.setClass(context, ViewWriteRerportActivity.class);
                        intent.putExtra("position", position);
                        // The cast needs transWriteViewEntity's result to be Serializable, or a
                        // ClassCastException is thrown at this point.
                        intent.putExtra("attachment", (Serializable) FlowHelper.transWriteViewEntity(attachments));
                        context.startActivity(intent);
                        break;
                    default:
                        ToastUtil.longShow("暂不支持的类型");
                        break;
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * These ids come from com.selvotec.media.R, the same ones the injector looks up.
         */
        @InjectView(com.selvotec.media.R.id.image)
        ImageView ivIcon;
        @InjectView(com.selvotec.media.R.id.text)
        TextView tvText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

}
