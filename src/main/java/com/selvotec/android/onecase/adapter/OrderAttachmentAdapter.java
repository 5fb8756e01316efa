/*
 * Shows order attachments in a RecyclerView, one row per AttachmentInfo, each with a thumbnail and
 * an optional title. The row's type picks the icon and URL when it is bound, and picks which
 * screen a tap on the icon opens. A long press anywhere on a row calls an optional
 * LongClickListener that setLongClickListener installs. The adapter keeps the caller's list
 * reference, and both binding and click handling read that same list.
 */
package com.selvotec.android.onecase.adapter;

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
import com.selvotec.android.onecase.entity.AttachmentInfo;
import com.selvotec.android.onecase.util.LongClickListener;
import com.selvotec.android.onecase.util.OneCaseHelper;
import com.selvotec.android.posttreatment.flow.ViewWriteRerportActivity;
import com.selvotec.android.posttreatment.flow.browsepicture.FlowBrowsePictureActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderAttachmentAdapter extends RecyclerView.Adapter<OrderAttachmentAdapter.ViewHolder> {

    private List<AttachmentInfo> attachments = new ArrayList<>();
    private Activity context;
    private LongClickListener longClickListener;

    /**
     * The caller's list replaces the default empty list without being copied, so later changes to
     * it show up only after a notify call; a null list makes getItemCount throw.
     */
    public OrderAttachmentAdapter(Activity context, List<AttachmentInfo> attachmentEntities) {
        this.attachments = attachmentEntities;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.onecase_order_item_attachment, parent, false);
        // The listener is attached once per inflated view rather than per bind, since it doesn't
        // depend on position; returning true consumes the long press even when no listener is set.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Reports the view, the listener class and the method signature to the monitoring
                // dispatcher before any app logic runs; the same pattern repeats in every click
                // handler here.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onecase/adapter/OrderAttachmentAdapter$1",
                        "onLongClick", "onLongClick(Landroid/view/View;)Z");
                if (longClickListener != null) {
                    longClickListener.onLongClickListener();
                }
                return true;
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AttachmentInfo attachment = attachments.get(position);
        int defultImgResId;
        String imgUrl;
        // Switching on a null type throws NullPointerException. "image" and every unknown type,
        // including "attachment", take the default branch, which uses the load-fail icon and
        // thumbnailUrl; only "handWriter" uses the report icon and handWriterUrl.
        switch (attachment.type) {
            case "image":
            default:
                defultImgResId = R.drawable.icon_load_fail;
                imgUrl = attachment.thumbnailUrl;
                // An empty URL sets the default icon directly, so a recycled holder never keeps
                // the previous row's picture.
                if (TextUtils.isEmpty(imgUrl)) {
                    holder.ivIcon.setImageResource(defultImgResId);
                } else {
                    HelperFactory.getInstance().getImaghelper().load(imgUrl, holder.ivIcon, defultImgResId);
                }
                break;
            case "handWriter":
                defultImgResId = R.drawable.icon_flow_write_report;
                imgUrl = attachment.handWriterUrl;
                if (TextUtils.isEmpty(imgUrl)) {
                    holder.ivIcon.setImageResource(defultImgResId);
                } else {
                    HelperFactory.getInstance().getImaghelper().load(imgUrl, holder.ivIcon, defultImgResId);
                }
                break;
        }

        // Both branches set visibility because holders are recycled; a title left visible from an
        // earlier row would otherwise reappear.
        if (TextUtils.isEmpty(attachment.reportTitle)) {
            holder.tvText.setVisibility(View.GONE);
        } else {
            holder.tvText.setVisibility(View.VISIBLE);
            holder.tvText.setText(attachment.reportTitle);
        }

        // A fresh listener is set on every bind so that it captures this row's position and
        // attachment; the tap-time switch, unlike the bind-time one, treats "attachment" like
        // "image" and sends unknown types to a toast.
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onecase/adapter/OrderAttachmentAdapter$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                switch (attachment.type) {
                    case "image":
                    case "attachment":
                        // The photo list is built from the whole attachment list, and position is
                        // passed as the starting index.
                        ArrayList<PhotoEntity> photos = OneCaseHelper.getPhotoEntitys(attachments);
                        //特殊机型处理
                        if (Build.MODEL.equals("Redmi Note 4")) {
                            BrowsePicturesActivity.startBrowsePicturesActivity(context, position, photos);
                        } else {
                            FlowBrowsePictureActivity.startBrowsePicturesActivity(context, position, photos);
                        }
                        break;
                    case "handWriter":
                        Intent intent = new Intent();
                        intent.setClass(context, ViewWriteRerportActivity.class);
                        intent.putExtra("position", position);
                        // The whole list is converted and passed along with position, so the
                        // report viewer opens at the tapped item.
                        intent.putExtra("attachment", (Serializable) OneCaseHelper.transWriteViewEntity(attachments));
                        context.startActivity(intent);
                        break;
                    default:
                        ToastUtil.longShow("暂不支持的类型");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    /**
     * Both fields are filled by the generated injector through ButterKnife.inject in the
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(com.selvotec.media.R.id.image)
        ImageView ivIcon;
        @InjectView(com.selvotec.media.R.id.text)
        TextView tvText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Passing null is allowed; long presses are still consumed but then do nothing.
     */
    public void setLongClickListener(LongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }
}
