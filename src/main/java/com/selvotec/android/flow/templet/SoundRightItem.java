/*
 * Renders one right-aligned voice message in a flow conversation list and plays it on tap.
 * onViewCreated binds the views and keeps the item subscribed to EventBus while its view is
 * attached. onDataBind fills time, avatar, name, bubble width and send state from a TempletEntity
 * and installs the listeners. Two static fields shared by every instance track the playing entity
 * and its icon, so starting one message resets the previous icon, and completion or a stop event
 * restores the idle picture. The touch listener stores the raw touch point that the delete popup
 * is anchored to.
 */
package com.selvotec.android.flow.templet;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.AudioPlayUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.FileUtils;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.dialog.CopyPopWindow;
import com.selvotec.android.flow.entity.FlowDetailV2Entity;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.flow.entity.TempletSchemeEntity;
import com.selvotec.android.flow.templet.sound.StopLeftSoundEvent;
import com.selvotec.android.flow.templet.sound.StopRightSoundEvent;
import com.selvotec.android.flow.templet.sound.StopSoundEvent;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.selvotec.libs.txcloud.superplayer.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SoundRightItem extends BaseItem implements AudioPlayUtil.PlayCompletListener {
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.iv_head)
    ImageView ivHead;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_sound_time)
    TextView tvSoundTime;
    @InjectView(R.id.iv_play_icon)
    ImageView ivPlayIcon;
    @InjectView(R.id.view_progress)
    View viewProgress;
    @InjectView(R.id.iv_fail)
    ImageView ivFail;
    @InjectView(R.id.rl_container)
    RelativeLayout rlContainer;

    /**
     * Raw screen coordinates of the latest touch on the bubble. The touch listener writes them
     * before a long press fires, and longClickOnlyDel reads them to place the popup.
     */
    private float mTouchRawX;
    private float mTouchRawY;

    /**
     * Static, so one value is shared by all SoundRightItem instances: the entity whose isPlay flag
     * is set and whose animation runs. It is null when nothing is tracked, and both stop handlers
     * reset it to null.
     */
    private static TempletEntity lastPlayEntity;
    /**
     * Icon view of the playing entity, set together with lastPlayEntity. It can belong to a
     * different instance than the one that handles completion or a stop event.
     */
    private static ImageView lastImageView;

    @Override
    protected int getLayoutId() {
        return R.layout.newflow_item_sound_right;
    }

    @Override
    protected void onViewCreated(View convertView) {
        // Registered on every view creation so each item receives StopSoundEvent and
        // StopRightSoundEvent, and stays registered while its view is attached.
        EventBus.getDefault().register(this);
        ButterKnife.inject(this, convertView);
        // Detach unregisters and reattach registers again. The isRegistered check avoids a second
        // register call for an item still subscribed from creation, which EventBus rejects.
        convertView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(SoundRightItem.this)) {
                    EventBus.getDefault().register(SoundRightItem.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(SoundRightItem.this);
            }
        });
    }

    @Override
    protected void onDataBind(Object item, int position) {
        TempletEntity templetEntity = (TempletEntity) item;
        //时间
        if (TextUtils.isEmpty(templetEntity.formatTime)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(templetEntity.formatTime);
        }

        //userInfo
        TempletEntity.UserInfo userInfo = templetEntity.userInfo;
        // Cleared first because the view may be recycled from a row whose avatar had a click
        // target. A new listener is set only when a scheme is present.
        ivHead.setOnClickListener(null);
        if (userInfo != null) {
            final TempletSchemeEntity scheme = userInfo.scheme;
            // With an image URL, the placeholder depends on the scheme: a scheme of type doctor
            // gets the doctor placeholder, while any other type or a missing scheme gets the
            // patient one. Without a URL, defaultHead picks a drawable from the scheme.
            if (!TextUtils.isEmpty(userInfo.headImage)) {
                if (scheme != null) {
                    if ("doctor".equals(scheme.type)) {
                        HelperFactory.getInstance().getImaghelper()
                                .load(userInfo.headImage, ivHead, R.drawable.icon_default_doctor_head);
                    } else {
                        HelperFactory.getInstance().getImaghelper()
                                .load(userInfo.headImage, ivHead, R.drawable.pre_patient_photo);
                    }
                } else {
                    HelperFactory.getInstance().getImaghelper()
                            .load(userInfo.headImage, ivHead, R.drawable.pre_patient_photo);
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
                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/SoundRightItem$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        router.dispatchClick(scheme.type, scheme.params);
                    }
                });
            }
        }
        // A locally created message shows the logged-in doctor's name, replacing whatever userInfo
        // supplied.
        if(templetEntity.isLocal){
            tvName.setText(User.getInstance().getDoctorName());
        }

        //语音
        if (TextUtils.isEmpty(templetEntity.second)) {
            tvSoundTime.setVisibility(View.GONE);
        } else {
            tvSoundTime.setVisibility(View.VISIBLE);
            tvSoundTime.setText(templetEntity.second + "''");
            // Bubble width grows with duration: 120 dp plus 110 dp scaled by seconds/60, and 60f
            // keeps the division in floating point. Example: second "30" gives 0.5, so 55 + 120 =
            // 175 dp, and 60 seconds gives 230 dp. Longer durations are not clamped, so 120
            // seconds gives 340 dp. Each dp term is converted to pixels separately before adding.
            int seconds = Str.toInt(templetEntity.second);
            float progress = seconds / 60f;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlContainer.getLayoutParams();
            layoutParams.width = (int) (DensityUtil.dip2px(activity, 110) * progress) + DensityUtil.dip2px(activity, 120);
            rlContainer.setLayoutParams(layoutParams);
        }

        //提前下载音频
        if (!TextUtils.isEmpty(templetEntity.soundUrl)) {
            // Fetched ahead of playback whenever a URL is present, on every bind of the row.
            FileUtils.loadingPlay(templetEntity.soundUrl);
        }

        //isPlay
        if (templetEntity.isPlay) {
            startDrawableAnimation();
            lastPlayEntity = templetEntity;
            lastImageView = ivPlayIcon;
        } else {
            ivPlayIcon.setImageResource(R.drawable.consultation_voice_right);
        }

        // State 1 shows the progress view, 3 shows the failure icon, and 0 and 2 hide both. Any
        // other value leaves both views as the previous bind set them.
        switch (templetEntity.state) {
            case 1:
                viewProgress.setVisibility(View.VISIBLE);
                ivFail.setVisibility(View.GONE);
                break;
            case 3:
                viewProgress.setVisibility(View.GONE);
                ivFail.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 0:
                viewProgress.setVisibility(View.GONE);
                ivFail.setVisibility(View.GONE);
                break;
        }

        // The listener is set on every bind, but the failure icon only receives taps while it is
        // visible, which happens in state 3.
        ivFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/SoundRightItem$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                showReSendDialog(templetEntity);
            }
        });

        rlContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                List<Object> list = new ArrayList<>();
                list.add(arg0);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/SoundRightItem$3", "onLongClick",
                        "onLongClick(Landroid/view/View;)Z");
                // Delete is offered only for a failed message (state 3) or for the last row in the
                // list, and only when no case info is loaded or the case belongs to the current
                // user. Otherwise false is returned and the long press is not consumed.
                if (templetEntity.state == 3 || position == (activity.getItemCount() - 1)) {
                    FlowDetailV2Entity.CaseInfo caseInfo = presenter.getCaseInfo();
                    if (caseInfo == null || caseInfo.isOwn()) {
                        longClickOnlyDel(templetEntity, arg0);
                        return true;
                    }
                }
                return false;
            }
        });
        rlContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View _v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(_v);
                list.add(event);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/SoundRightItem$4", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                // Records the raw coordinates on every touch event and returns false, so the event
                // still reaches click and long-click handling.
                mTouchRawX = event.getRawX();
                mTouchRawY = event.getRawY();
                return false;
            }
        });
        // Local items get no play listener. A recycled view that last showed a remote item has
        // its old click listener cleared.
        if (!templetEntity.isLocal) {
            rlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/SoundRightItem$5", "onClick",
                            "onClick(Landroid/view/View;)V");
                    if (!templetEntity.isLocal) {
                        if (!TextUtils.isEmpty(templetEntity.soundUrl)) {
                            // Stopping left-side playback first keeps a single message sounding.
                            // The previously tracked icon then goes back to its idle picture and
                            // its entity loses isPlay before this entity takes over the static
                            // references.
                            EventBus.getDefault().post(new StopLeftSoundEvent());
                            if (lastPlayEntity != null) {
                                lastImageView.setBackgroundResource(0);
                                lastImageView.setImageResource(R.drawable.consultation_voice_right);
                                lastPlayEntity.isPlay = false;
                            }
                            lastPlayEntity = templetEntity;
                            lastImageView = ivPlayIcon;
                            templetEntity.isPlay = true;
                            startDrawableAnimation();

                            //此处声音没有详情， 直接new出来
                            AudioPlayUtil.getInstance().playSound(activity, templetEntity.soundUrl,
                                    SoundRightItem.this, ivPlayIcon, new FlowDetailEntity.ContentEntity.DetailInfoEntity());
                        } else {
                            ToastUtil.longShow("播放地址为空");
                        }
                    }
                }
            });
        } else {
            rlContainer.setOnClickListener(null);
        }
    }

    /**
     * Shows a popup with only a delete listener at the stored touch point. A failed message (state
     * 3) is removed through deleteMsg; any other state goes through deleteMsgWithServer.
     */
    private void longClickOnlyDel(final TempletEntity contentEntity, View v) {
        final CopyPopWindow mCopyPop = new CopyPopWindow(
                HelperFactory.getInstance().getTopActivity(), true, false,
                false);
        mCopyPop.setIDelClickListener(new CopyPopWindow.IDelClickListener() {
            @Override
            public void onDelClicked() {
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

    private AnimationDrawable animationDrawable;

    /**
     * Clears the image source so the animated background is visible, then starts it. The cast
     * requires consultation_voice_right_list to be an AnimationDrawable. The drawable is kept in
     * animationDrawable so completion can stop it.
     */
    private void startDrawableAnimation() {
        ivPlayIcon.setImageResource(0);
        ivPlayIcon.setBackgroundResource(R.drawable.consultation_voice_right_list);
        animationDrawable = (AnimationDrawable) ivPlayIcon.getBackground();
        animationDrawable.start();
    }

    //播放完成的回调
    @Override
    public void OnCompletionListener(ImageView ivSymptomSoundPlay, FlowDetailEntity.ContentEntity.DetailInfoEntity entity) {
        // AudioPlayUtil calls this on the instance passed as listener at play time. It clears the
        // playing flag and restores the tracked icon but keeps the static references, so a later
        // tap still resets that icon. The animation stopped is the one this instance last started.
        if (lastPlayEntity != null) {
            lastPlayEntity.isPlay = false;
        }
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        if (lastImageView != null) {
            lastImageView.setBackgroundResource(0);
            lastImageView.setImageResource(R.drawable.consultation_voice_right);
        }
    }

    /**
     * Every registered item receives this event and calls stopPlay. The first handler to run
     * restores the tracked icon and nulls the static references, so the other handlers skip the
     * reset.
     */
    public void onEvent(StopSoundEvent stopEvent) {
        AudioPlayUtil.getInstance().stopPlay();
        if (lastPlayEntity != null) {
            lastImageView.setBackgroundResource(0);
            lastImageView.setImageResource(R.drawable.consultation_voice_right);
            lastPlayEntity.isPlay = false;
            lastPlayEntity = null;
            lastImageView = null;
        }
    }

    /**
     * Resets the tracked icon and entity like the StopSoundEvent handler but does not call
     * stopPlay.
     */
    public void onEvent(StopRightSoundEvent stopRightEvent) {
        if (lastPlayEntity != null) {
            lastImageView.setBackgroundResource(0);
            lastImageView.setImageResource(R.drawable.consultation_voice_right);
            lastPlayEntity.isPlay = false;
            lastPlayEntity = null;
            lastImageView = null;
        }
    }

}
