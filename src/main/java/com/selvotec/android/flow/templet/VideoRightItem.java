/*
 * Shows one video message row laid out on the right, with time, avatar, name and thumbnail
 * handling close to the left-hand row, plus a long-press delete popup. getLayoutId names the
 * layout and onViewCreated binds the seven annotated fields. onDataBind fills those fields from a
 * TempletEntity and wires tap and long-press listeners that capture the entity and the row
 * position. A qualifying long press calls longClickOnlyDel, whose popup hands the entity back to
 * the activity for deletion.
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
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.dialog.CopyPopWindow;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.flow.entity.TempletSchemeEntity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.selvotec.android.posttreatment.flow.video.TXVideoActivity;
import com.selvotec.android.posttreatment.flow.video.VideoActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoRightItem extends BaseItem {
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.iv_head)
    ImageView ivHead;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.iv_video)
    ImageView ivVideo;
    @InjectView(R.id.view_progress)
    View viewProgress;
    @InjectView(R.id.tv_progress)
    TextView tvProgress;
    @InjectView(R.id.iv_fail)
    ImageView ivFail;

    @Override
    protected int getLayoutId() {
        return R.layout.newflow_item_video_right;
    }

    @Override
    protected void onViewCreated(View view) {
        // Must run on the row's view before onDataBind, which uses the fields without null checks.
        ButterKnife.inject(this, view);
    }

    @Override
    protected void onDataBind(Object data, int position) {
        final TempletEntity templetEntity = (TempletEntity) data;
        if (TextUtils.isEmpty(templetEntity.formatTime)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(templetEntity.formatTime);
        }

        final TempletEntity.UserInfo userInfo = templetEntity.userInfo;
        // Clearing first means a row with no userInfo, or with a null scheme, keeps no avatar
        // click action from an earlier bind.
        ivHead.setOnClickListener(null);
        if (userInfo != null) {
            final TempletSchemeEntity scheme = userInfo.scheme;
            if (!TextUtils.isEmpty(userInfo.headImage)) {
                // Scheme type "doctor" loads over the doctor head, and any other type or no scheme
                // loads over the patient photo; with no headImage at all, defaultHead picks a
                // fixed drawable from the scheme.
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
                ivHead.setImageResource(defaultHead(scheme));
            }
            if (TextUtils.isEmpty(userInfo.name)) {
                tvName.setVisibility(View.GONE);
            } else {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(userInfo.name);
            }
            // Set only when a scheme exists; an old avatar listener was cleared above.
            if (scheme != null) {
                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/VideoRightItem$1", "onClick", "onClick(Landroid/view/View;)V");
                        // The router receives the scheme's type and params as captured at bind
                        // time.
                        router.dispatchClick(scheme.type, scheme.params);
                    }
                });
            }
        }
        // For a local entity, the label text is overwritten with the doctor name held by
        // User.getInstance(), after any name from userInfo; the label's visibility stays as the
        // userInfo branch set it.
        if (templetEntity.isLocal) {
            tvName.setText(User.getInstance().getDoctorName());
        }

        if (!TextUtils.isEmpty(templetEntity.videoImageUrl)) {
            HelperFactory.getInstance().getImaghelper().load(templetEntity.videoImageUrl, ivVideo, R.drawable.shape_white);
        }
        ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/VideoRightItem$2", "onClick", "onClick(Landroid/view/View;)V");
                // Type "2" opens TXVideoActivity without checking the URL; other types open
                // VideoActivity only with a non-empty videoUrl and otherwise show a toast.
                if ("2".equals(templetEntity.videoType)) {
                    TXVideoActivity.startActivity(activity, templetEntity.videoUrl, templetEntity.videoImageUrl);
                } else if (!TextUtils.isEmpty(templetEntity.videoUrl)) {
                    // The entity's URL, thumbnail URL, attachment id and size are copied into a
                    // new attachment because VideoActivity is started from one.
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
        ivVideo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/VideoRightItem$3", "onLongClick", "onLongClick(Landroid/view/View;)Z");
                // deletable when in state 3 or when it is the last item
                if (templetEntity.state == 3 || position == activity.getItemCount() - 1) {
                    // Worked case: with 10 rows, getItemCount() - 1 is 9, so the row bound at
                    // position 9 opens the popup whatever its state; position is the value
                    // captured at bind time.
                    longClickOnlyDel(templetEntity, view);
                    // Returning true consumes the long press, so Android does not also run the tap
                    // listener on release; false leaves the event unconsumed.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds a CopyPopWindow on HelperFactory's top activity with the three flags as given,
     * registers the delete callback and shows the popup anchored to v; nothing is deleted until
     * the popup calls onDelClicked.
     */
    private void longClickOnlyDel(final TempletEntity contentEntity, final View v) {
        final CopyPopWindow mCopyPop = new CopyPopWindow(HelperFactory.getInstance().getTopActivity(), true, false, false);
        mCopyPop.setIDelClickListener(new CopyPopWindow.IDelClickListener() {

            @Override
            public void onDelClicked() {
                // The popup is dismissed before the delete call, and the state is read at this
                // moment, not when the popup was opened.
                mCopyPop.dismiss();
                // state 3 is only removed locally, others are deleted on the server too
                if (contentEntity.state == 3) {
                    activity.deleteMsg(contentEntity);
                } else {
                    activity.deleteMsgWithServer(contentEntity);
                }
            }
        });
        mCopyPop.showPopWindow(v);
    }
}
