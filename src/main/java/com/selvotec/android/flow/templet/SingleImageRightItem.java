/*
 * Shows one right-aligned image message as a list row and wires up its gestures. onViewCreated
 * injects the views, and each onDataBind fills the time, avatar and name from a TempletEntity. It
 * then loads either a local file (isLocal) or the server attachment's thumbnail, and sets the
 * progress or failure views from entity.state. Taps open a full-screen picture browser, route
 * avatar clicks through router, or open a resend dialog. A long press may show a delete popup
 * placed at the touch point that the touch listener last recorded. Because rows are reused, each
 * bind either clears or replaces the listeners that a previous entity set.
 */
package com.selvotec.android.flow.templet;

import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.flow.dialog.CopyPopWindow;
import com.selvotec.android.flow.entity.FlowDetailV2Entity;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.flow.entity.TempletSchemeEntity;
import com.selvotec.android.flow.util.FlowHelper;
import com.selvotec.android.posttreatment.flow.browsepicture.FlowBrowsePictureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 右边发送图片的item
 *
 */
public class SingleImageRightItem extends BaseItem {
    //格式化消息的时间
    @InjectView(R.id.tv_time)
    TextView tvTime;
    //头像
    @InjectView(R.id.iv_head)
    ImageView ivHead;
    //名字
    @InjectView(R.id.tv_name)
    TextView tvName;
    //图片
    @InjectView(R.id.iv_img)
    ImageView ivImg;
    //消息发送中视图
    @InjectView(R.id.view_progress)
    View viewProgress;
    //消息发送中视图
    @InjectView(R.id.tv_progress)
    TextView tvProgress;
    //消息发送失败视图
    @InjectView(R.id.ll_fail)
    LinearLayout llFail;
    //再次发送按钮
    @InjectView(R.id.iv_retry)
    ImageView ivRetry;
    /**
     * Label beside ivRetry; the state switch shows and hides it together with ivRetry.
     */
    @InjectView(R.id.tv_retry)
    TextView tvRetry;

    //单击屏幕点击处的位置
    private float mTouchRawX;
    /**
     * Raw screen coordinates of the latest touch on ivImg. The touch listener writes them and
     * longClickOnlyDel reads them to place the delete popup. A long press starts with a touch-down
     * on the same view, so the values come from the press being handled.
     */
    private float mTouchRawY;

    @Override
    protected int getLayoutId() {
        return R.layout.newflow_item_single_image_right;
    }

    @Override
    protected void onViewCreated(View view) {
        ButterKnife.inject(this, view);
    }

    @Override
    protected void onDataBind(Object data, final int position) {
        final TempletEntity entity = (TempletEntity) data;
        // An empty or null formatTime hides the time header, so only rows that carry a time show
        // one.
        if (TextUtils.isEmpty(entity.formatTime)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(entity.formatTime);
        }

        // When userInfo is null, the avatar and name keep whatever the previous bind set; only the
        // head click listener is cleared.
        TempletEntity.UserInfo userInfo = entity.userInfo;
        ivHead.setOnClickListener(null);
        if (userInfo != null) {
            final TempletSchemeEntity scheme = userInfo.scheme;
            // When there is a head image URL, the loading placeholder depends on scheme: a
            // "doctor" type gets the doctor default, and any other type or a missing scheme gets
            // the patient photo. Without a URL, BaseItem's defaultHead(scheme) supplies the image
            // directly.
            if (!TextUtils.isEmpty(userInfo.headImage)) {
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
            if (scheme != null) {
                // The head listener is set only when a scheme exists. A recycled view with no
                // scheme had the previous item's listener cleared above.
                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> monitorArgs = new ArrayList<Object>();
                        monitorArgs.add(v);
                        // Each handler first passes its arguments and the listener's class and
                        // method signature to MobileDispatcher.monitorListener, then does its own
                        // work.
                        MobileDispatcher.monitorListener(monitorArgs, "com/selvotec/android/flow/templet/SingleImageRightItem$1", "onClick", "onClick(Landroid/view/View;)V");
                        // The scheme was captured as a final local at bind time, so the tap uses
                        // the type and params of the entity that was bound when the listener was
                        // set.
                        router.dispatchClick(scheme.type, scheme.params);
                    }
                });
            }
        }

        // For a local message, the name text is replaced by User.getInstance().getDoctorName(),
        // overriding any name from userInfo. Visibility is not touched, so a name hidden above
        // stays hidden.
        if (entity.isLocal) {
            tvName.setText(User.getInstance().getDoctorName());
        }
        if (entity.isLocal) {
            // Local messages read only the first entry of imagePath, so that list must hold at
            // least one item. The picture is loaded straight from the file on disk.
            final String localFileUrl = entity.imagePath.get(0).imagePath;
            final File imageFile = new File(localFileUrl);
            HelperFactory.getInstance().getImaghelper().load(ivImg, imageFile);
            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> monitorArgs = new ArrayList<Object>();
                    monitorArgs.add(v);
                    MobileDispatcher.monitorListener(monitorArgs, "com/selvotec/android/flow/templet/SingleImageRightItem$2", "onClick", "onClick(Landroid/view/View;)V");
                    //点击图片浏览大图
                    ArrayList<PhotoEntity> photoEntitys = new ArrayList<PhotoEntity>();
                    // All four URL fields point at the local path, so the browser shows the file
                    // on the device. size is the file length in bytes passed through Str.toString,
                    // e.g. 204800 for a 200 KB file.
                    PhotoEntity photoEntity = new PhotoEntity();
                    photoEntity.net_url = localFileUrl;
                    photoEntity.thumbnailUrl = localFileUrl;
                    photoEntity.murl = localFileUrl;
                    photoEntity.url = localFileUrl;
                    photoEntity.size = Str.toString(imageFile.length());
                    photoEntitys.add(photoEntity);
                    // Only a Build.MODEL exactly equal to "Redmi Note 4" opens
                    // BrowsePicturesActivity; every other model opens FlowBrowsePictureActivity.
                    // Both start at index 0 of the one-photo list.
                    if ("Redmi Note 4".equals(Build.MODEL)) {
                        BrowsePicturesActivity.startBrowsePicturesActivity(activity, 0, photoEntitys);
                    } else {
                        FlowBrowsePictureActivity.startBrowsePicturesActivity(activity, 0, photoEntitys);
                    }
                }
            });
        } else {
            // For server messages only an attachment of type "image" gets a picture and a click
            // handler. Otherwise the image and click handler are cleared.
            final TempletEntity.Attachment mAttachment = entity.oneAttachment;
            ivImg.setImageDrawable(null);
            ivImg.setOnClickListener(null);
            if (mAttachment != null) {
                if ("image".equals(mAttachment.type)) {
                    // The row shows the thumbnail URL turl, with shape_white as the placeholder
                    // while it loads.
                    HelperFactory.getInstance().getImaghelper().load(mAttachment.turl, ivImg, R.drawable.shape_white);
                    ivImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> monitorArgs = new ArrayList<Object>();
                            monitorArgs.add(v);
                            MobileDispatcher.monitorListener(monitorArgs, "com/selvotec/android/flow/templet/SingleImageRightItem$3", "onClick", "onClick(Landroid/view/View;)V");
                            //点击图片浏览大图
                            List<TempletEntity.Attachment> list = new ArrayList<TempletEntity.Attachment>();
                            // The single attachment is wrapped in a list so that
                            // FlowHelper.getPhotoEntitys can convert it to the browser's
                            // PhotoEntity form. The same model check as in the local branch then
                            // picks the activity.
                            list.add(mAttachment);
                            ArrayList<PhotoEntity> photoEntitys = FlowHelper.getPhotoEntitys(list);
                            if ("Redmi Note 4".equals(Build.MODEL)) {
                                BrowsePicturesActivity.startBrowsePicturesActivity(activity, 0, photoEntitys);
                            } else {
                                FlowBrowsePictureActivity.startBrowsePicturesActivity(activity, 0, photoEntitys);
                            }
                        }
                    });
                }
            }
        }

        // state 0 and 2 hide every status view. State 1 shows the progress overlay with
        // entity.percent followed by a percent sign, e.g. 45 shows "45%". State 3 shows the
        // failure box with retry. Any other value matches no case, so the views keep the
        // visibility from the previous bind.
        switch (entity.state) {
            case 0:
            case 2:
                viewProgress.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
                llFail.setVisibility(View.GONE);
                ivRetry.setVisibility(View.GONE);
                tvRetry.setVisibility(View.GONE);
                break;
            case 1:
                viewProgress.setVisibility(View.VISIBLE);
                tvProgress.setVisibility(View.VISIBLE);
                llFail.setVisibility(View.GONE);
                tvProgress.setText(entity.percent + "%");
                ivRetry.setVisibility(View.GONE);
                tvRetry.setVisibility(View.GONE);
                break;
            case 3:
                viewProgress.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
                llFail.setVisibility(View.VISIBLE);
                ivRetry.setVisibility(View.VISIBLE);
                tvRetry.setVisibility(View.VISIBLE);
                break;
        }
        //发送失败状态时重新发送
        llFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> monitorArgs = new ArrayList<Object>();
                monitorArgs.add(view);
                MobileDispatcher.monitorListener(monitorArgs, "com/selvotec/android/flow/templet/SingleImageRightItem$4", "onClick", "onClick(Landroid/view/View;)V");
                // showReSendDialog belongs to BaseItem and receives the entity captured at bind
                // time. Both llFail and ivRetry lead here, and both are visible only in state 3.
                showReSendDialog(entity);
            }
        });
        ivRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> monitorArgs = new ArrayList<Object>();
                monitorArgs.add(view);
                MobileDispatcher.monitorListener(monitorArgs, "com/selvotec/android/flow/templet/SingleImageRightItem$5", "onClick", "onClick(Landroid/view/View;)V");
                showReSendDialog(entity);
            }
        });

        //长点击
        ivImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<Object> monitorArgs = new ArrayList<Object>();
                monitorArgs.add(v);
                MobileDispatcher.monitorListener(monitorArgs, "com/selvotec/android/flow/templet/SingleImageRightItem$6", "onLongClick", "onLongClick(Landroid/view/View;)Z");
                // 发送失败（state 3）或最后一条消息才可删除
                if (entity.state == 3 || position == activity.getItemCount() - 1) {
                    // Reached only for a failed row or the last row. Example: with getItemCount()
                    // of 10, only position 9 qualifies unless state is 3. When caseInfo is present
                    // and not owned, returning false leaves the press unconsumed and shows no
                    // popup. A null caseInfo or an owned case opens the delete popup and consumes
                    // the press.
                    final FlowDetailV2Entity.CaseInfo caseInfo = presenter.getCaseInfo();
                    if (caseInfo != null && !caseInfo.isOwn()) {
                        return false;
                    } else {
                        longClickOnlyDel(entity, v);
                        return true;
                    }
                }
                return false;
            }
        });
        // Records the raw position of every touch event on the image and returns false, so the
        // click and long-click listeners still receive the gesture.
        ivImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> monitorArgs = new ArrayList<Object>();
                monitorArgs.add(v);
                monitorArgs.add(event);
                MobileDispatcher.monitorListener(monitorArgs, "com/selvotec/android/flow/templet/SingleImageRightItem$7", "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                //获取相对于屏幕的坐标，即以屏幕左上角为原点
                mTouchRawX = event.getRawX();
                mTouchRawY = event.getRawY();
                return false;
            }
        });
    }

    /**
     * 长按监听，只有删除
     */
    private void longClickOnlyDel(final TempletEntity contentEntity, View v) {
        // The popup is created on HelperFactory's top activity and opened at the coordinates the
        // touch listener stored, not at the view's own position.
        final CopyPopWindow mCopyPop = new CopyPopWindow(HelperFactory.getInstance().getTopActivity(), true, false, false);
        mCopyPop.setIDelClickListener(new CopyPopWindow.IDelClickListener() {
            @Override
            public void onDelClicked() {
                // The popup is dismissed before deleting. A failed message (state 3) goes through
                // activity.deleteMsg; any other state goes through activity.deleteMsgWithServer.
                mCopyPop.dismiss();
                if (contentEntity.state == 3) {
                    activity.deleteMsg(contentEntity);
                } else {
                    activity.deleteMsgWithServer(contentEntity);
                }
            }
        });
        mCopyPop.showPopWindow(v, mTouchRawX, mTouchRawY);
    }
}
