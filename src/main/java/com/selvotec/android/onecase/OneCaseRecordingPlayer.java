/*
 * Presents one recorded voice clip as a tappable bubble and plays it. The constructor inflates the
 * item view, sizes the bubble by clip length and wires clicks. A tap on the bubble toggles play
 * and stop, and the delete label asks for confirmation before removing the view from its parent.
 * Playing creates a new MediaPlayer, runs the wave animation, takes transient audio focus and
 * updates the status text. Stop, completion and errors undo these steps and return to STATUS_STOP.
 * A PlayerCallback, when set, hears successful starts, stops and deletions.
 */
package com.selvotec.android.onecase;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <BR/>
 * * File description: 单个语音播放控件  <BR/>
 */
public class OneCaseRecordingPlayer implements View.OnClickListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {


    /**
     * mPlayStatus only ever holds one of these two values, and isPlaying and bubbleClick compare
     * it with STATUS_PLAYING.
     */
    public static final int STATUS_STOP = 0X65;
    public static final int STATUS_PLAYING = 0X66;
    private int mPlayStatus = STATUS_STOP;
    private final int minBubbleWidth;
    private final int maxBubbleWidth;
    private final int bubbleWidthStep;

    @InjectView(R.id.ivVoiceWave)
    ImageView ivVoiceWave;
    @InjectView(R.id.tvStatus)
    TextView tvStatus;
    @InjectView(R.id.bubble)
    LinearLayout bubble;
    @InjectView(R.id.tvDuation)
    TextView tvDuation;

    @InjectView(R.id.tvDelete)
    TextView tvDelete;
    private MediaPlayer player;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;

    private View mContentView;
    private final String mFilePath;
    private final Context mContext;
    private AnimationDrawable mWaveAnimation;
    private final int mDuationSeconds;
    private PlayerCallback mPlayerCallback;
    private Dialog mDeleteConfirmDialog;

    public OneCaseRecordingPlayer(Context context, String path, int duation) {
        mContext = context;
        mFilePath = path;
        mDuationSeconds = duation;
        Resources resources = context.getResources();
        minBubbleWidth = resources.getDimensionPixelSize(R.dimen.dimen_115);
        maxBubbleWidth = resources.getDimensionPixelSize(R.dimen.dimen_220);
        // Spreads the gap between the two widths over 60 steps using integer division, which drops
        // any remainder. For example, widths of 300 and 600 pixels give a step of 5.
        bubbleWidthStep = (maxBubbleWidth - minBubbleWidth) / (60);
        initView();
    }

    private void initView() {
        mContentView = View.inflate(mContext, R.layout.item_oncase_recording, null);
        ButterKnife.inject(this, mContentView);
        // The drawable is cast to AnimationDrawable, so ivVoiceWave must hold an animation list or
        // this line throws.
        mWaveAnimation = (AnimationDrawable) ivVoiceWave.getDrawable();
        ViewGroup.LayoutParams layoutParams = bubble.getLayoutParams();
        // A one-second clip gets exactly the minimum width. With a minimum of 300 and a step of 5,
        // a 10-second clip gets 300 + 5 * 9 = 345 pixels.
        layoutParams.width = minBubbleWidth + bubbleWidthStep * (mDuationSeconds - 1);
        bubble.setLayoutParams(layoutParams);
        bubble.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvDuation.setText(mDuationSeconds + "\"");
    }

    private void startPlayWaveAnimation() {
        if (mWaveAnimation != null) {
            mWaveAnimation.start();
        }
    }

    private void stopPlayWaveAnimation() {
        if (mWaveAnimation != null) {
            // Frame 0 is selected before stopping, so the icon rests on its first frame and not
            // where the animation paused.
            mWaveAnimation.selectDrawable(0);
            mWaveAnimation.stop();
        }
    }

    public View getContentView() {
        return mContentView;
    }

    @Override
    public void onClick(View view) {
        // Each click is first passed to MobileDispatcher with the view and this method's class,
        // name and signature. It is then dispatched by view id.
        MobileDispatcher.monitorListener(new ArrayList<Object>(){{
            add(view);
        }},"com/selvotec/android/onecase/OneCaseRecordingPlayer","onClick","onClick(Landroid/view/View;)V" );
        switch (view.getId()) {
            case R.id.bubble:
                bubbleClick();
                break;
            case R.id.tvDelete:
                deleteClick();
                break;
        }

    }

    private void bubbleClick() {
        if (mPlayStatus == STATUS_PLAYING) {
            stop();
        } else {
            play();
        }
    }

    private void deleteClick() {
        if (mDeleteConfirmDialog == null) {
            // The dialog is built on the first delete tap and reused afterwards. Cancel only
            // dismisses it, while confirm dismisses it and then removes this item.
            mDeleteConfirmDialog = DialogUtils.get2BtnDialog(mContext, "确认删除该段语音？", null, "取消", "确认删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobileDispatcher.monitorListener(new ArrayList<Object>(){{
                        add(v);
                    }},"com/selvotec/android/onecase/OneCaseRecordingPlayer$1","onClick","onClick(Landroid/view/View;)V" );
                    if (mDeleteConfirmDialog != null&&mDeleteConfirmDialog.isShowing())
                        mDeleteConfirmDialog.cancel();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobileDispatcher.monitorListener(new ArrayList<Object>(){{
                        add(v);
                    }},"com/selvotec/android/onecase/OneCaseRecordingPlayer$2","onClick","onClick(Landroid/view/View;)V" );
                    if (mDeleteConfirmDialog != null&&mDeleteConfirmDialog.isShowing())
                        mDeleteConfirmDialog.cancel();
                    deleteThisPlayer();
                }
            });
        }
        if (!mDeleteConfirmDialog.isShowing()) {
            mDeleteConfirmDialog.show();
        }
    }

    private void deleteThisPlayer() {
        // The index is read before removal so the callback gets the position the item held. If the
        // view has no ViewGroup parent, nothing is removed and no callback fires.
        ViewParent parent = mContentView.getParent();
        if (parent instanceof ViewGroup) {
            int index = ((ViewGroup) parent).indexOfChild(mContentView);
            ((ViewGroup) parent).removeView(mContentView);
            if (mPlayerCallback != null)
                mPlayerCallback.onDelete(index);
        }
    }

    public void play() {
        // The animation starts before the file is opened. It is stopped again if
        // MediaPlayer.create returns null, which happens when the file cannot be prepared.
        startPlayWaveAnimation();
        File file = new File(mFilePath);
        player = MediaPlayer.create(mContext, Uri.fromFile(file));
        if (player == null) {
            // the recording could not be opened
            stopPlayWaveAnimation();
            ToastUtil.shortShow("录音文件损坏");
            return;
        }
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        // bubbleClick calls play only when the status is not STATUS_PLAYING. By then stop or
        // onCompletion has already released any earlier player.
        mPlayStatus = STATUS_PLAYING;
        player.start();
        requestAudioFocus();
        tvStatus.setTextColor(0xff46a0f0);
        tvStatus.setText("正在播放...");
        if (mPlayerCallback != null)
            mPlayerCallback.onPlay(this);
    }

    public void stop() {
        // With no player, only the animation, text and status are reset, and onStop is still
        // reported.
        if (player != null) {
            player.stop();
            player.release();
            relaseAudioFocus();
            player = null;
        }
        stopPlayWaveAnimation();
        tvStatus.setTextColor(0xff999999);
        tvStatus.setText("点击试听");
        mPlayStatus = STATUS_STOP;
        if (mPlayerCallback != null)
            mPlayerCallback.onStop(this);

    }

    /**
     * Requests transient audio focus on the music stream while playing.
     */
    @SuppressWarnings("deprecation")
    public void requestAudioFocus() {
        if (mContext == null) {
            return;
        }
        if (audioManager == null) {
            audioManager = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        // Each call replaces the stored listener, and relaseAudioFocus abandons focus with
        // whichever listener is stored last.
        audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

            @Override
            public void onAudioFocusChange(int focusChange) {
                // audio focus changed, currently ignore
            }
        };

        audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public void relaseAudioFocus() {
        if (audioManager != null && audioFocusChangeListener != null)
            audioManager.abandonAudioFocus(audioFocusChangeListener);
    }

    public boolean isPlaying() {
        return mPlayStatus == STATUS_PLAYING;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        stop();
        ToastUtil.shortShow("录音文件损坏");
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion. stop has already released the player by this point.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mPlayStatus = STATUS_STOP;
        // Does the same cleanup as stop but skips player.stop(), because this player has already
        // finished.
        mediaPlayer.release();
        relaseAudioFocus();
        stopPlayWaveAnimation();
        player = null;
        tvStatus.setTextColor(0xff999999);
        tvStatus.setText("点击试听");
        if (mPlayerCallback != null)
            mPlayerCallback.onStop(this);
    }

    public void setPlayerCallback(PlayerCallback callback) {
        mPlayerCallback = callback;
    }


    public interface PlayerCallback {
        void onPlay(OneCaseRecordingPlayer player);

        void onDelete(int index);

        void onStop(OneCaseRecordingPlayer player);

    }
}
