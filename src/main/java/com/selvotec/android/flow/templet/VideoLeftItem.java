/*
 * Shows one video message row laid out on the left: a time label, the sender's avatar and name,
 * and a video thumbnail that opens a player when tapped. getLayoutId names the layout and
 * onViewCreated binds the annotated fields to it. onDataBind then fills those fields from a
 * TempletEntity and wires the click listeners, which capture that entity. The fields stay null
 * until injection, so binding depends on onViewCreated having run first.
 */
package com.selvotec.android.flow.templet;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.flow.entity.TempletSchemeEntity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.selvotec.android.posttreatment.flow.video.TXVideoActivity;
import com.selvotec.android.posttreatment.flow.video.VideoActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoLeftItem extends BaseItem {
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.iv_head)
    ImageView ivHead;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.iv_video)
    ImageView ivVideo;

    @Override
    protected int getLayoutId() {
        return R.layout.newflow_item_video_left;
    }

    @Override
    protected void onViewCreated(View view) {
        // Assigns the four annotated fields from view; onDataBind dereferences them without null
        // checks, so this must already have run on the same view.
        ButterKnife.inject(this, view);
    }

    @Override
    protected void onDataBind(Object data, int position) {
        // The cast assumes every row bound here carries a TempletEntity; any other type throws
        // ClassCastException.
        final TempletEntity templetEntity = (TempletEntity) data;
        // A null or empty formatTime hides the label instead of leaving a blank line.
        if (TextUtils.isEmpty(templetEntity.formatTime)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(templetEntity.formatTime);
        }

        final TempletEntity.UserInfo userInfo = templetEntity.userInfo;
        if (userInfo != null) {
            final TempletSchemeEntity scheme = userInfo.scheme;
            // With an empty headImage nothing is loaded and the placeholder is shown.
            if (!TextUtils.isEmpty(userInfo.headImage)) {
                // The placeholder shown while loading depends on the scheme: type "doctor" gets
                // the doctor head, and any other type or a null scheme gets the patient photo; for
                // example, type "patient" loads over pre_patient_photo.
                if (scheme != null) {
                    if ("doctor".equals(scheme.type)) {
                        HelperFactory.getInstance().getImaghelper().load(userInfo.headImage, ivHead, R.drawable.icon_default_doctor_head);
                    } else {
                        HelperFactory.getInstance().getImaghelper().load(userInfo.headImage, ivHead, R.drawable.pre_patient_photo);
                    }
                } else {
                    HelperFactory.getInstance().getImaghelper().load(userInfo.headImage, ivHead, R.drawable.pre_patient_photo);
                }
            } else {
                // With no image URL, the fixed drawable comes from defaultHead, which is passed
                // the scheme even when it is null.
                ivHead.setImageResource(defaultHead(scheme));
            }
            if (TextUtils.isEmpty(userInfo.name)) {
                tvName.setVisibility(View.GONE);
            } else {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(userInfo.name);
            }
            // The avatar listener is set only when a scheme exists and is cleared otherwise.
            if (scheme != null) {
                // scheme is captured as final, so a tap dispatches the type and params of the
                // entity bound at that moment; the next bind replaces this listener.
                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        // Each click first hands the view and a label for this listener method to
                        // MobileDispatcher, then does its own work.
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/VideoLeftItem$1", "onClick", "onClick(Landroid/view/View;)V");
                        router.dispatchClick(scheme.type, scheme.params);
                    }
                });
            } else {
                ivHead.setOnClickListener(null);
            }
        }

        if (!TextUtils.isEmpty(templetEntity.videoImageUrl)) {
            HelperFactory.getInstance().getImaghelper().load(templetEntity.videoImageUrl, ivVideo, R.drawable.shape_white);
        }
        ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/VideoLeftItem$2", "onClick", "onClick(Landroid/view/View;)V");
                // Type "2" is checked first and opens TXVideoActivity with the URL and thumbnail
                // as given. Any other type, including null, needs a non-empty videoUrl to open
                // VideoActivity; otherwise only a toast is shown.
                if ("2".equals(templetEntity.videoType)) {
                    TXVideoActivity.startActivity(activity, templetEntity.videoUrl, templetEntity.videoImageUrl);
                } else if (!TextUtils.isEmpty(templetEntity.videoUrl)) {
                    // VideoActivity is started from an attachment object, so the entity's URL,
                    // thumbnail URL, attachment id and size are copied into a new one.
                    FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity videoAttachment = new FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity();
                    videoAttachment.setUrl(templetEntity.videoUrl);
                    videoAttachment.setTurl(templetEntity.videoImageUrl);
                    videoAttachment.setAttachmentId(templetEntity.attachmentId);
                    videoAttachment.setSize(templetEntity.size);
                    VideoActivity.startVideoActivity(videoAttachment, activity);
                } else {
                    ToastUtil.longShow("播放地址为空");
                }
            }
        });
    }
}
