/*
 * Lists attachments as thumbnails with an optional title and opens a matching viewer when a
 * thumbnail is tapped. Binding loads the thumbnail from turl, shows or hides the title, and sets
 * click, long-click and touch listeners on the image. A tap is routed on attachment.type: image
 * types go to a picture browser, handwritten-report types go to ViewWriteRerportActivity, and any
 * other type shows a toast. Long presses and touch coordinates are passed to an optional
 * LongClickListener. The adapter keeps the list object passed to its constructor, so the caller's
 * changes to that list appear after the usual RecyclerView notify calls.
 */
package com.selvotec.android.flow.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

/**
 * Description  展示附件的适配器
 */

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.ViewHolder> {

    /**
     * Optional; while it is null, long presses and touches are consumed or ignored without being
     * forwarded.
     */
    private LongClickListener longClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(com.selvotec.media.R.id.image)
        ImageView ivIcon;
        @InjectView(com.selvotec.media.R.id.text)
        TextView tvText;

        public ViewHolder(View view) {
            super(view);
            // Fills ivIcon and tvText from the com.selvotec.media ids named in the annotations, so
            // the inflated layout must contain both views.
            ButterKnife.inject(this, view);
        }
    }

    /**
     * The empty list is replaced by the constructor argument, which getItemCount and
     * onBindViewHolder then read.
     */
    private List<TempletEntity.Attachment> attachments = new ArrayList<>();
    private Activity context;

    public AttachmentAdapter(Activity activi, List<TempletEntity.Attachment> attachments) {
        this.attachments = attachments;
        this.context = activi;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.newflow_sub_item_all_attachment, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final TempletEntity.Attachment attachment = attachments.get(position);
        // No image load is started when turl is empty.
        if (!TextUtils.isEmpty(attachment.turl)) {
            HelperFactory.getInstance().getImaghelper()
                    .load(attachment.turl,holder.ivIcon, R.drawable.icon_load_fail);
        }
        // GONE also removes the title's space from the layout, not just its text.
        if (TextUtils.isEmpty(attachment.reportTitle)){
            holder.tvText.setVisibility(View.GONE);
        }else{
            holder.tvText.setVisibility(View.VISIBLE);
            holder.tvText.setText(attachment.reportTitle);
        }


        // Listeners are set again on every bind, replacing those of the holder's previous item.
        // The captured position is the start index handed to the viewer; for example, position 2
        // opens it at the third entry.
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/util/AttachmentAdapter$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Matching is case-sensitive, which is why both "writereport" and "writeReport"
                // are listed.
                switch (attachment.type) {
                    //附件
                    case "image":
                    case "attachment":
                        ArrayList<PhotoEntity> mPhotoEntitys = FlowHelper.getPhotoEntitys(attachments);
                        // One exact Build.MODEL string selects BrowsePicturesActivity; every other
                        // device uses FlowBrowsePictureActivity with the same arguments.
                        if (Build.MODEL.equals("Redmi Note 4")){
                            BrowsePicturesActivity.startBrowsePicturesActivity(context, position, mPhotoEntitys);
                        }else{
                            FlowBrowsePictureActivity.startBrowsePicturesActivity(context, position, mPhotoEntitys);
                        }
                        break;
                    case "writereport"://手写报告
                    case "writeReport":
                    case "handWriter":
                        Intent intent = new Intent();
                        intent.setClass(context, ViewWriteRerportActivity.class);
                        intent.putExtra("position", position);
                        // The cast picks the Serializable overload of putExtra for the converted
                        // list.
                        intent.putExtra("attachment",(Serializable)FlowHelper.transWriteViewEntity(attachments));
                        context.startActivity(intent);
                        break;
                    default:
                    	ToastUtil.longShow("暂不支持的类型");
                        break;

                }
            }
        });
        holder.ivIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/util/AttachmentAdapter$2", "onLongClick",
                        "onLongClick(Landroid/view/View;)Z");
                if (longClickListener != null) {
                    longClickListener.onLongClickListener(holder.ivIcon);
                }
                // Returning true consumes the long press, so Android does not also deliver a click
                // after it.
                return true;
            }
        });

        holder.ivIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/util/AttachmentAdapter$3", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                if (longClickListener != null) {
                    // Raw screen coordinates are forwarded for every touch event, not only the
                    // press that begins a long click.
                    longClickListener.onTouch(event.getRawX(), event.getRawY());
                }
                // Returning false leaves the event to the view, so click and long-click detection
                // keep working.
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    /**
     * 设置长按监听
     */
    public void setLongClickListener(LongClickListener longClickListener) {
        // Replaces any earlier listener; passing null stops forwarding. It takes effect on later
        // events without a rebind, because the bound listeners read the field each time.
        this.longClickListener = longClickListener;
    }



}
