/*
 * Shows a left-aligned voice message row and plays its audio when tapped. onViewCreated injects
 * the views and keeps the row registered on EventBus while its view is attached. onDataBind fills
 * the time, avatar, name and a bubble sized by duration, and restores the playing animation when
 * entity.isPlay is set. A tap posts StopRightSoundEvent, resets the row held in the static
 * lastPlayEntity and lastImageView, marks this entity as playing and starts AudioPlayUtil, which
 * reports back through OnCompletionListener. The two stop-event handlers clear the same static
 * pair; only the StopSoundEvent handler also stops playback.
 */
package com.selvotec.android.flow.templet;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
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
import com.selvotec.android.doctor.util.ToastUtil;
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

public class SoundLeftItem extends BaseItem implements AudioPlayUtil.PlayCompletListener {
    //格式化消息的时间
    @InjectView(R.id.tv_time)
    TextView tvTime;
    //头像
    @InjectView(R.id.iv_head)
    ImageView ivHead;
    //名字
    @InjectView(R.id.tv_name)
    TextView tvName;
    //秒数
    @InjectView(R.id.tv_sound_time)
    TextView tvSoundTime;
    //播放图标
    @InjectView(R.id.iv_play_icon)
    ImageView ivPlayIcon;
    //语音消息容器
    @InjectView(R.id.rl_container)
    RelativeLayout rlContainer;
    /**
     * Animation on this row's play icon, set by startDrawableAnimation and stopped on completion.
     * The static pair below is shared by every SoundLeftItem, so a tap or stop event in any row
     * can reset the icon and isPlay flag of whichever row played last.
     */
    private AnimationDrawable animationDrawable;
    //上一个播放的实体
    private static TempletEntity lastPlayEntity = null;
    //上一个播放的图标
    private static ImageView lastImageView = null;

    @Override
    protected int getLayoutId() {
        return R.layout.newflow_item_sound_left;
    }

    @Override
    protected void onViewCreated(View view) {
        // Registers for stop events on every view creation and stays registered while the view
        // is attached.
        EventBus.getDefault().register(this);
        ButterKnife.inject(this, view);
        // On reattach, the row registers again only if isRegistered says it is not registered, so
        // it is not registered twice. On detach it unregisters, so a detached row receives no stop
        // events.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(SoundLeftItem.this)) {
                    EventBus.getDefault().register(SoundLeftItem.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(SoundLeftItem.this);
            }
        });
    }

    /**
     * data must be a TempletEntity; position is not read here.
     */
    @Override
    protected void onDataBind(Object data, final int position) {
        final TempletEntity entity = (TempletEntity) data;
        if (TextUtils.isEmpty(entity.formatTime)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(entity.formatTime);
        }

        // With no userInfo, the avatar and name keep what the previous bind set. The avatar
        // placeholder rules match those of the image row.
        TempletEntity.UserInfo userInfo = entity.userInfo;
        ivHead.setOnClickListener(null);
        if (userInfo != null) {
            final TempletSchemeEntity scheme = userInfo.scheme;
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
                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> monitorArgs = new ArrayList<Object>();
                        monitorArgs.add(v);
                        // MobileDispatcher.monitorListener receives the click arguments before the
                        // scheme is routed through router.dispatchClick.
                        MobileDispatcher.monitorListener(monitorArgs, "com/selvotec/android/flow/templet/SoundLeftItem$1", "onClick", "onClick(Landroid/view/View;)V");
                        router.dispatchClick(scheme.type, scheme.params);
                    }
                });
            }
        }
        // second holds the duration as text. An empty value hides the label and leaves the bubble
        // width unchanged.
        if (TextUtils.isEmpty(entity.second)) {
            tvSoundTime.setVisibility(View.GONE);
        } else {
            tvSoundTime.setVisibility(View.VISIBLE);
            tvSoundTime.setText(entity.second + "''");

            // 容器宽度随语音时长增长
            int second = Str.toInt(entity.second);
            // Width grows linearly with duration: 110dp scaled by second/60, plus a 120dp base.
            // Example: "30" gives 0.5, so about 55dp + 120dp = 175dp in pixels, and "60" gives
            // 230dp. Longer clips keep widening because nothing caps timeScale.
            float timeScale = second / 60F;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlContainer.getLayoutParams();
            layoutParams.width = (int) (DensityUtil.dip2px(activity, 110f) * timeScale) + DensityUtil.dip2px(activity, 120f);
            rlContainer.setLayoutParams(layoutParams);
        }
        if (!TextUtils.isEmpty(entity.soundUrl)) {
            // Every bind with a non-empty soundUrl passes it to FileUtils.loadingPlay, before any
            // tap.
            FileUtils.loadingPlay(entity.soundUrl);
        }
        // A rebound row whose entity is still playing restarts the animation and takes over the
        // static pair, so later resets reach this row's icon and not the view that held it before
        // the rebind.
        if (entity.isPlay) {
            startDrawableAnimation();
            lastPlayEntity = entity;
            lastImageView = ivPlayIcon;
        } else {
            ivPlayIcon.setImageResource(R.drawable.consultation_voice_left);
        }
        rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> monitorArgs = new ArrayList<Object>();
                monitorArgs.add(view);
                MobileDispatcher.monitorListener(monitorArgs, "com/selvotec/android/flow/templet/SoundLeftItem$2", "onClick", "onClick(Landroid/view/View;)V");
                if (!TextUtils.isEmpty(entity.soundUrl)) {

                    // StopRightSoundEvent is posted first so right-side rows stop. Then the
                    // previous left row, if any, gets its static icon back and isPlay set to false
                    // before this entity becomes the one playing.
                    EventBus.getDefault().post(new StopRightSoundEvent());
                    if (lastPlayEntity != null) {
                        lastImageView.setBackgroundResource(0);
                        lastImageView.setImageResource(R.drawable.consultation_voice_left);
                        lastPlayEntity.isPlay = false;
                    }
                    lastPlayEntity = entity;
                    lastImageView = ivPlayIcon;
                    entity.isPlay = true;

                    startDrawableAnimation();
                    AudioPlayUtil apu = AudioPlayUtil.getInstance();
                    FlowDetailEntity.ContentEntity.DetailInfoEntity detailInfoEntity = new FlowDetailEntity.ContentEntity.DetailInfoEntity();

                    // playSound gets an empty DetailInfoEntity, this row as the completion
                    // listener, and ivPlayIcon.
                    apu.playSound(activity, entity.soundUrl, SoundLeftItem.this, ivPlayIcon, detailInfoEntity);
                } else {
                    // With an empty soundUrl, the tap only shows a toast; nothing is stopped or
                    // marked as playing.
                    ToastUtil.longShow("播放地址为空");
                }
            }
        });
    }

    /**
     * Clears the foreground image and sets the animation list as the background, because the
     * AnimationDrawable is read from getBackground. The reset paths undo this by setting the
     * background to 0 and restoring the static icon.
     */
    private void startDrawableAnimation() {
        ivPlayIcon.setImageResource(0);
        ivPlayIcon.setBackgroundResource(R.drawable.consultation_voice_left_list);
        animationDrawable = (AnimationDrawable) ivPlayIcon.getBackground();
        animationDrawable.start();
    }

    /**
     * Called when playback finishes. It resets lastPlayEntity and lastImageView only when they are
     * set, since a stop event may have cleared them before completion.
     */
    @Override
    public void OnCompletionListener(ImageView image, FlowDetailEntity.ContentEntity.DetailInfoEntity entity) {
        if (lastPlayEntity != null) {
            lastPlayEntity.isPlay = false;
        }
        // animationDrawable belongs to the instance passed to playSound, while the icon reset uses
        // the static lastImageView. The static pair is not nulled here.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        if (lastImageView != null) {
            lastImageView.setBackgroundResource(0);
            lastImageView.setImageResource(R.drawable.consultation_voice_left);
        }
    }

    /**
     * Delivered to every registered left row. Each row calls stopPlay on the shared AudioPlayUtil,
     * but only the first to run finds the static pair set and clears it.
     */
    public void onEvent(StopSoundEvent stopEvent) {
        AudioPlayUtil audioPlayUtil = AudioPlayUtil.getInstance();
        audioPlayUtil.stopPlay();
        if (lastPlayEntity != null) {
            lastImageView.setBackgroundResource(0);
            lastImageView.setImageResource(R.drawable.consultation_voice_left);
            lastPlayEntity.isPlay = false;
            lastPlayEntity = null;
            lastImageView = null;
        }
    }

    /**
     * Same reset as for StopSoundEvent, but AudioPlayUtil playback is not stopped here.
     */
    public void onEvent(StopLeftSoundEvent stopRightEvent) {
        if (lastPlayEntity != null) {
            lastImageView.setBackgroundResource(0);
            lastImageView.setImageResource(R.drawable.consultation_voice_left);
            lastPlayEntity.isPlay = false;
            lastPlayEntity = null;
            lastImageView = null;
        }
    }
}
