/*
 * Renders one right-side voice message in a consultation chat list and plays its audio on tap.
 * bindData fills in the time, the avatar and a bubble whose width grows with clip length, and
 * restores the playing animation from the post's isPlay flag so recycled rows stay consistent. Two
 * static fields record the single post and icon that are playing across all rows; clicks,
 * completion callbacks and bus events clear and replace them. Each instance listens on the default
 * EventBus while its view is attached, so stop events reach it.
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

public class RightVoiceFlowItem extends AbsAdapterItem<ConsultationFlowEntity.Posts> implements AudioPlayUtil.PlayCompletListener {

    @InjectView(R.id.tv_post_time)
    TextView postTime;
    @InjectView(R.id.id_icon_img)
    RoundImageView headerImg;
    @InjectView(R.id.tv_voice_time)
    TextView voiceTime;
    @InjectView(R.id.icon_voice)
    ImageView iconVoice;
    @InjectView(R.id.id_post_layout)
    RelativeLayout voiceLayout;


    /**
     * Must be an Activity: it supplies resources, screen width and the power service, and is
     * checked against ConsultationFlowActivity on click.
     */
    private Activity context;
    /**
     * Frame animation of this row's icon, set by startDrawableAnimation and stopped on completion.
     */
    private AnimationDrawable animationDrawable;
    private ConsultationFlowEntity.Posts post;//缓存当前对象

    public RightVoiceFlowItem(Activity context) {
        this.context = context;
    }


    @Override
    public int getItemLayout() {
        return R.layout.consultation_item_right_voice;
    }

    @Override
    public void init(View view) {
        // Registration starts here; the listener below then unregisters on detach and re-registers
        // on reattach, each guarded by isRegistered so neither runs twice.
        EventBus.getDefault().register(this);
        // Fills the five @InjectView fields through the view injector; it must run before bindData
        // touches them.
        ButterKnife.inject(this, view);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(RightVoiceFlowItem.this)) {
                    EventBus.getDefault().register(RightVoiceFlowItem.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (EventBus.getDefault().isRegistered(RightVoiceFlowItem.this)) {
                    EventBus.getDefault().unregister(RightVoiceFlowItem.this);
                }
            }
        });

    }


    /**
     * Shared by all instances: the post and icon of the row now playing, so a new tap or a stop
     * event can reset the previous row even when another item object owns it.
     */
    private static ConsultationFlowEntity.Posts lastPost;
    private static ImageView lastImageView;
    /**
     * Created on the first playback start, then released and set back to null when playback
     * finishes or fails.
     */
    PowerManager.WakeLock mWakeLock = null;

    @Override
    public void bindData(final ConsultationFlowEntity.Posts posts) {
        post = posts;
        // The time label is hidden when dateTime is null or empty, so rows without a timestamp
        // take no space.
        if (TextUtils.isEmpty(posts.dateTime)) {
            postTime.setVisibility(View.GONE);
        } else {
            postTime.setVisibility(View.VISIBLE);
            postTime.setText(posts.dateTime);
        }
        headerImg.setStokeColor(context.getResources().getColor(R.color.color_cccccc));
        headerImg.setRectAdius(6);
        if (!TextUtils.isEmpty(posts.headImage))
            HelperFactory.getInstance().getImaghelper().loadImg(posts.headImage, headerImg, R.drawable.icon_default_doctor_head);
        else
            headerImg.setImageResource(R.drawable.icon_default_doctor_head);


        final ConsultationFlowEntity.Sound sound = posts.sound;
        FileUtils.loadingPlay(sound.url);

        // A row rebound while its post is still marked playing restarts the animation and points
        // the shared fields at this icon, since the old view may now show another post.
        if (posts.isPlay) {
            startDrawableAnimation();
            lastPost = posts;
            lastImageView = iconVoice;
        } else {
            iconVoice.setImageResource(R.drawable.consultation_voice_right);
        }


        // Drops the last two characters of duration and parses the rest as whole seconds; a
        // non-numeric remainder throws NumberFormatException.
        int realVoiceTime = Integer.parseInt(sound.duration.substring(0, (sound.duration.length() - 2)));
        voiceTime.setText(getDurationStr(sound.duration, realVoiceTime));
        int minLength = DensityUtils.dip2px(context, 100);
        int maxLength = (DensityUtils.getScreenW(context) - DensityUtils.dip2px(context, 180));
        // Linear from minLength at 0 s to maxLength at 180 s. E.g. density 2 and a 1080 px screen
        // give min 200 and max 720, so 90 s yields 200 + 520 / 180 * 90 = 460 px; longer clips go
        // past maxLength.
        int voiceLayoutLength = (int) (minLength + (maxLength - minLength) / 180.0f * realVoiceTime);
        ViewGroup.LayoutParams layoutParams = voiceLayout.getLayoutParams();
        layoutParams.width = voiceLayoutLength;
        voiceLayout.setLayoutParams(layoutParams);

        voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/consultationonline/item/RightVoiceFlowItem$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                // Left-side playback is told to stop, and the activity's own player is reset if it
                // reports playing, before this clip starts.
                EventBus.getDefault().post(new StopLeftEvent());
                if (context instanceof ConsultationFlowActivity && ((ConsultationFlowActivity) context).getPlay()) {
                    ((ConsultationFlowActivity) context).reSet();
                }
                // Restores the previous row's static icon and clears its flag; that row may be
                // this same one when tapped again.
                if (lastPost != null) {
                    lastImageView.setBackgroundResource(0);
                    lastImageView.setImageResource(R.drawable.consultation_voice_right);
                    lastPost.isPlay = false;
                }
                // This row becomes the shared playing entry before playback, so the completion
                // callback and stop events reset this icon.
                lastPost = posts;
                lastImageView = iconVoice;
                posts.isPlay = true;
                startDrawableAnimation();
                AudioPlayUtil apu = AudioPlayUtil.getInstance();
                FlowDetailEntity.ContentEntity.DetailInfoEntity detailInfoEntity = new FlowDetailEntity.ContentEntity.DetailInfoEntity();
                // This item is passed as the completion listener, and the new DetailInfoEntity is
                // handed back in OnCompletionListener.
                apu.playSound(context, sound.url, RightVoiceFlowItem.this, iconVoice, detailInfoEntity, new AudioPlayUtil.AudioPlayListener() {
                    @Override
                    public void onStart() {
                        if (mWakeLock == null) {
                            PowerManager pManager = (PowerManager) context.getSystemService(context.POWER_SERVICE);
                            // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright during
                            // playback; ON_AFTER_RELEASE resets the user-activity timer on
                            // release, so the screen stays on a little longer.
                            mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "RightVoiceFlowItem");
                        }

                        // The isHeld check keeps acquire from stacking on the reference-counted
                        // lock if onStart fires again.
                        if (!mWakeLock.isHeld()) {
                            mWakeLock.acquire();
                        }
                    }

                    @Override
                    public void onError() {
                        // Released and nulled so the next onStart builds a fresh lock.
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
     * @param duration
     * @param realVoiceTime ：秒
     * @return 超过60秒时格式为 m'ss''，否则为补零后的 duration
     */
    private String getDurationStr(String duration, int realVoiceTime) {
        String durationStr = "";
        if (TextUtils.isEmpty(duration)) {
            return durationStr;
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            // E.g. 125 gives 2'05'' and 120 gives 2'00''; exactly 60 is not above 60 and takes the
            // else branch.
            if (realVoiceTime > 60) {
                if (realVoiceTime % 60 == 0) {
                    stringBuilder.append(realVoiceTime / 60).append("'").append("00").append("''");
                } else {
                    String secondsText = realVoiceTime % 60 + "";
                    if (secondsText.length() == 1) {
                        secondsText = "0" + realVoiceTime % 60 + "";
                    }
                    stringBuilder.append(realVoiceTime / 60).append("'").append(secondsText).append("''");
                }
            } else {
                // Up to 60 s the raw duration string is shown, with a 0 prepended below 10 s so
                // single-digit seconds take two digits.
                if (realVoiceTime < 10) {
                    stringBuilder.append("0").append(duration);
                } else {
                    stringBuilder.append(duration);
                }
            }
            return stringBuilder.toString();
        }
    }

    @Override
    public void OnCompletionListener(ImageView imageView, FlowDetailEntity.ContentEntity.DetailInfoEntity detailInfoEntity) {
        // Uses the static lastPost, which a stop event may have cleared before completion.
        if (lastPost != null)
            lastPost.isPlay = false;
        // animationDrawable is this instance's, which matches the playing row because the row
        // passed itself to playSound.
        if (animationDrawable != null)
            animationDrawable.stop();
        // Resets whichever icon sits in the shared field, which need not be the imageView
        // argument.
        if (lastImageView != null) {
            lastImageView.setBackgroundResource(0);
            lastImageView.setImageResource(R.drawable.consultation_voice_right);
        }
    }

    /**
     * Clears the foreground image so the animated background shows, then starts the frame list;
     * the cast requires that background to be an AnimationDrawable.
     */
    private void startDrawableAnimation() {
        iconVoice.setImageResource(0);
        iconVoice.setBackgroundResource(R.drawable.consultation_voice_right_list);
        animationDrawable = (AnimationDrawable) iconVoice.getBackground();
        animationDrawable.start();
    }

    /**
     * Each registered row runs this handler and calls stopPlay; only the first finds lastPost set
     * and resets the icon, after which the shared fields are null for the rest.
     */
    public void onEvent(StopEvent stopEvent) {
        AudioPlayUtil.getInstance().stopPlay();
        if (null != lastPost) {
            lastImageView.setBackgroundResource(0);
            lastImageView.setImageResource(R.drawable.consultation_voice_right);
            lastPost.isPlay = false;
            lastPost = null;
            lastImageView = null;
        }
    }

    /**
     * Same reset as for StopEvent, but the player keeps running, so only the icon and flag change.
     */
    public void onEvent(StopRightEvent stopRightEvent) {
        if (null != lastPost) {
            lastImageView.setBackgroundResource(0);
            lastImageView.setImageResource(R.drawable.consultation_voice_right);
            lastPost.isPlay = false;
            lastPost = null;
            lastImageView = null;
        }
    }
}
