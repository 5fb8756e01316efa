/*
 * Renders an incoming voice message in the consultation flow: time stamp, avatar, sender name, a
 * duration label and a bubble whose width grows with the clip length, and plays the clip on tap.
 * The static lastPost and lastImageView are shared by every instance and mark the one clip
 * currently shown as playing; a tap resets the previous holder before claiming them. Playback runs
 * through the AudioPlayUtil singleton, which calls back OnCompletionListener here, and StopEvent
 * and StopLeftEvent broadcasts clear the shared state. init must run before bindData because it
 * injects the views bindData uses.
 */
package com.selvotec.android.consultationonline.item;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.AudioPlayUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.consultationonline.activity.ConsultationFlowActivity;
import com.selvotec.android.consultationonline.entity.ConsultationFlowEntity;
import com.selvotec.android.consultationonline.util.StopEvent;
import com.selvotec.android.consultationonline.util.StopLeftEvent;
import com.selvotec.android.consultationonline.util.StopRightEvent;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.DensityUtils;
import com.selvotec.android.doctor.activity.telorder.util.FileUtils;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LeftVoiceFlowItem extends AbsAdapterItem<ConsultationFlowEntity.Posts> implements
        AudioPlayUtil.PlayCompletListener {

    @InjectView(R.id.tv_post_time)
    TextView postTime;
    //头像，姓名
    @InjectView(R.id.id_icon_img)
    RoundImageView headerImg;
    @InjectView(com.suirui.zhumu.R.id.name)
    TextView name;
    //语音fram，时间
    @InjectView(R.id.tv_voice_time)
    TextView voiceTime;
    @InjectView(R.id.post_content)
    RelativeLayout voiceLayout;
    @InjectView(R.id.icon_voice)
    ImageView iconVoice;

    /**
     * Activity used for resources, screen metrics and the power service, and as the host whose
     * playback state is checked on tap.
     */
    private Activity context;
    private ConsultationFlowEntity.Posts post;
    /**
     * Animation started by startDrawableAnimation on this instance's icon, kept so completion can
     * stop it.
     */
    private AnimationDrawable animationDrawable;

    public LeftVoiceFlowItem(Activity mActivity) {
        context = mActivity;
    }

    @Override
    public int getItemLayout() {
        return R.layout.consultation_item_left_voice;
    }

    @Override
    public void init(View view) {
        // Each bound item registers itself so it receives the StopEvent and StopLeftEvent
        // broadcasts that reset the playing icon, and stays registered while its view is attached.
        EventBus.getDefault().register(this);
        ButterKnife.inject(this, view);
        // Re-registering on attach covers a view that was detached and unregistered and then
        // attached again; the isRegistered check avoids a second register, which EventBus rejects
        // with an exception.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(LeftVoiceFlowItem.this)) {
                    EventBus.getDefault().register(LeftVoiceFlowItem.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(LeftVoiceFlowItem.this);
            }
        });
    }

    /**
     * Shared across all instances: the post and icon of the clip marked as playing, so a tap or
     * stop event on any item can reset the previous one.
     */
    private static ConsultationFlowEntity.Posts lastPost;
    private static ImageView lastImageView;

    @SuppressWarnings("deprecation")
    @Override
    public void bindData(final ConsultationFlowEntity.Posts posts) {
        this.post = posts;
        if (TextUtils.isEmpty(posts.dateTime)) {
            postTime.setVisibility(View.GONE);
        }
        else {
            postTime.setVisibility(View.VISIBLE);
            postTime.setText(posts.dateTime);
        }
        headerImg.setStokeColor(context.getResources().getColor(R.color.color_cccccc));
        headerImg.setRectAdius(6);
        if (!TextUtils.isEmpty(posts.headImage)) {
            HelperFactory.getInstance().getImaghelper().loadImg(posts.headImage, headerImg, R.drawable.pre_patient_photo);
        } else {
            headerImg.setImageResource(R.drawable.pre_patient_photo);
        }

        // A recycled view bound to a post still flagged as playing restarts the animation and
        // becomes the shared playing holder again, so the icon follows the data rather than the
        // view.
        if (posts.isPlay) {
            startDrawableAnimation();
            lastPost = posts;
            lastImageView = iconVoice;
        }
        else {
            iconVoice.setImageResource(R.drawable.consultation_voice_left);
        }
        name.setText(posts.name);
        final ConsultationFlowEntity.Sound sound = posts.sound;
        FileUtils.loadingPlay(sound.url);
        // Drops the last two characters of duration and parses the rest as seconds, e.g. "45''"
        // gives 45; a string shorter than two characters or with a non-numeric prefix throws here.
        int realVoiceTime = Integer.parseInt(sound.duration.substring(0, sound.duration.length() - 2));
        voiceTime.setText(getDurationStr(sound.duration, realVoiceTime));
        int minLength = DensityUtils.dip2px(context, 100);
        int maxLength = DensityUtils.getScreenW(context) - DensityUtils.dip2px(context, 180);
        // Width runs linearly from minLength at 0 seconds to maxLength at 180 seconds. Example: a
        // 1080 px screen at density 3 gives min 300 and max 1080 - 540 = 540, so a 45 s clip gets
        // 300 + 240 / 180 * 45 = 360 px.
        int voiceLayoutLength = (int) (minLength + ((maxLength - minLength) / 180.0f) * realVoiceTime);
        ViewGroup.LayoutParams layoutParams = voiceLayout.getLayoutParams();
        layoutParams.width = voiceLayoutLength;
        voiceLayout.setLayoutParams(layoutParams);
        voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Reports the click to a monitoring dispatcher with the listener's class path and
                // method descriptor before any playback handling.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/consultationonline/item/LeftVoiceFlowItem$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                // Stops any right-side clip first, then lets the host activity reset its own
                // playback if it reports one in progress.
                EventBus.getDefault().post(new StopRightEvent());
                if (context instanceof ConsultationFlowActivity) {
                    if (((ConsultationFlowActivity) context).getPlay()) {
                        ((ConsultationFlowActivity) context).reSet();
                    }
                }
                //当前播放
                if (lastPost != null) {
                    // Restores the previous holder's static icon and clears its flag before this
                    // post takes over.
                    lastImageView.setBackgroundResource(0);
                    lastImageView.setImageResource(R.drawable.consultation_voice_left);
                    lastPost.isPlay = false;
                }
                // This post and icon become the shared playing holder, so the next tap or stop
                // event resets them.
                lastPost = posts;
                lastImageView = iconVoice;
                posts.isPlay = true;
                startDrawableAnimation();

                AudioPlayUtil apu = AudioPlayUtil.getInstance();
                FlowDetailEntity.ContentEntity.DetailInfoEntity entity = new FlowDetailEntity.ContentEntity.DetailInfoEntity();
                // This instance is passed as the completion listener, so OnCompletionListener
                // resets whatever the shared holder is when playback ends.
                apu.playSound(context, sound.url, LeftVoiceFlowItem.this, iconVoice, entity, new AudioPlayUtil.AudioPlayListener() {
                    @Override
                    public void onStart() {
                        // The wake lock is created once per instance and acquired only if not
                        // already held, so repeated starts do not stack acquisitions.
                        if (mWakeLock == null) {
                            PowerManager pManager = (PowerManager) context.getSystemService(context
                                    .POWER_SERVICE);
                            mWakeLock = pManager.newWakeLock(
                                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                                    "RightVoiceFlowItem");
                        }

                        if (!mWakeLock.isHeld()) {
                            mWakeLock.acquire();
                        }
                    }

                    @Override
                    public void onError() {
                        // Releases the lock and drops the reference; the next onStart builds a
                        // fresh lock.
                        if (mWakeLock != null && mWakeLock.isHeld()) {
                            mWakeLock.release();
                            mWakeLock = null;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (mWakeLock != null && mWakeLock.isHeld()) {
                            mWakeLock.release();
                            mWakeLock = null;
                        }
                    }
                });
            }
        });
    }

    /**
     * Formats seconds for the label. Above 60 it builds minutes'seconds'' with two-digit seconds:
     * 75 gives 1'15'', 125 gives 2'05'', 120 gives 2'00''. At 60 or below it returns duration
     * itself, with a leading 0 under 10, so "5''" becomes "05''". An empty duration returns an
     * empty string.
     */
    private String getDurationStr(String duration, int realVoiceTime) {
        StringBuilder sd = new StringBuilder();
        if (TextUtils.isEmpty(duration)) {
            return sd.toString();
        }
        if (realVoiceTime > 60) {
            if (realVoiceTime % 60 == 0) {
                sd.append(realVoiceTime / 60).append("\'").append("00").append("\'\'");
            }
            else {
                String secondsText = realVoiceTime % 60 + "";
                if (secondsText.length() == 1) {
                    secondsText = "0" + realVoiceTime % 60;
                }
                sd.append(realVoiceTime / 60).append("\'").append(secondsText).append("\'\'");
            }
        }
        else {
            if (realVoiceTime < 10) {
                sd.append("0").append(duration);
            }
            else {
                sd.append(duration);
            }
        }
        return sd.toString();
    }

    /**
     * Called when playback ends: clears the shared post's flag and restores its icon but leaves
     * lastPost and lastImageView set; the animation it stops is this instance's own.
     */
    @Override
    public void OnCompletionListener(ImageView image, FlowDetailEntity.ContentEntity.DetailInfoEntity entity) {
        if (lastPost != null) {
            lastPost.isPlay = false;
        }
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        if (lastImageView != null) {
            lastImageView.setBackgroundResource(0);
            lastImageView.setImageResource(R.drawable.consultation_voice_left);
        }
    }

    //播放语音时保持屏幕常亮
    PowerManager.WakeLock mWakeLock = null;

    /**
     * Clears the foreground image so the background animation shows, then casts the background,
     * which must be an animation list, and starts it.
     */
    private void startDrawableAnimation() {
        iconVoice.setImageResource(0);
        iconVoice.setBackgroundResource(R.drawable.consultation_voice_left_list);
        animationDrawable = (AnimationDrawable) iconVoice.getBackground();
        animationDrawable.start();
    }

    /**
     * This EventBus delivers events to public methods named onEvent, chosen by parameter type.
     * StopEvent also stops the audio before clearing the shared holder.
     */
    public void onEvent(StopEvent stopEvent) {
        AudioPlayUtil.getInstance().stopPlay();
        if (lastPost != null) {
            lastImageView.setBackgroundResource(0);
            lastImageView.setImageResource(R.drawable.consultation_voice_left);
            lastPost.isPlay = false;
            lastPost = null;
            lastImageView = null;
        }
    }

    /**
     * Resets only the playing icon and the shared holder; the audio is left running.
     */
    public void onEvent(StopLeftEvent stopLeftEvent) {
        if (lastPost != null) {
            lastImageView.setBackgroundResource(0);
            lastImageView.setImageResource(R.drawable.consultation_voice_left);
            lastPost.isPlay = false;
            lastPost = null;
            lastImageView = null;
        }
    }
}
