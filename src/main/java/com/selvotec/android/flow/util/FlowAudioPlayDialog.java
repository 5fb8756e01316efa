/*
 * Shows a dialog that lets the user preview a recorded audio file and then confirm or cancel
 * sending it. show() builds the view, wires the buttons and seek bar, and opens the dialog; the
 * play button swaps the idle panel for the playing panel and starts a MediaPlayer, while a
 * Handler-posted runnable moves the seek bar every 100 ms. stop() releases the player, ends the
 * runnable, abandons audio focus and restores the idle panel, and completion, the close button,
 * failed loading and dismiss() all run it. Sending dismisses the dialog and then passes the file
 * path to the listener. setUpload and setUnUpload change the tip and send button and need show()
 * to have run first, since they use views it assigns.
 */
package com.selvotec.android.flow.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.DensityUtils;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FlowAudioPlayDialog implements View.OnClickListener {
    private View llShow;
    private View relPlaying;
    private MediaPlayer player = null;
    private SeekBar mSeekBar;
    private TextView tv_send_voice;
    private View tv_play, tv_cancel, tv_clolse;
    private AudioManager systemService;
    private MyOnAudioFocusChangeListener mListener;
    /**
     * The handler posts to the thread that created this object; updateThread reposts itself, so
     * only removeCallbacks in stop() ends the loop.
     */
    Handler handler = new Handler();
    private Dialog mDialogShareContent;
    private String filePath;
    private TextView tvVoiceTip;
    private Activity activity;
    private VoiceShowFragmentListener vl;


    /**
     * Every field used elsewhere is assigned here. The dialog is attached to the top activity from
     * HelperFactory, while the activity passed in supplies playback, audio focus and resources.
     */
    public void show(final Activity activity, VoiceShowFragmentListener _vl, String _filePath) {
        this.vl = _vl;
        this.filePath = _filePath;
        this.activity = activity;
        View mViewPop = View.inflate(activity, R.layout.fragment_voice_show, null);
        llShow = mViewPop.findViewById(R.id.ll_show);
        tv_play = mViewPop.findViewById(R.id.tv_play);
        tv_cancel = mViewPop.findViewById(R.id.tv_cancel);
        relPlaying = mViewPop.findViewById(R.id.rl_playing);
        tv_clolse = mViewPop.findViewById(R.id.tv_clolse);
        tv_send_voice = (TextView) mViewPop.findViewById(R.id.tv_send_voice);
        tv_play.setOnClickListener(this);
        tv_send_voice.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_clolse.setOnClickListener(this);
        mSeekBar = (SeekBar) mViewPop.findViewById(R.id.sb);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only drags by the user seek the player; the progress set by updateThread arrives
                // with fromUser false, so there is no seek loop.
                if (fromUser)
                    player.seekTo(progress);
            }
        });
        tvVoiceTip = (TextView) mViewPop.findViewById(R.id.tv_voice_tip);
        mDialogShareContent = new Dialog(HelperFactory.getInstance().getTopActivity(), R.style.BaseDialog);
        mDialogShareContent.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back stops playback and closes the dialog; returning false leaves the key to the
                // dialog's own handling as well.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });
        // With outside touches ignored, the dialog closes only through its buttons or the back
        // key.
        mDialogShareContent.setCanceledOnTouchOutside(false);
        mDialogShareContent.setContentView(mViewPop);
        mDialogShareContent.show();
    }

    /**
     * Before show() there is no dialog, so this does nothing.
     */
    public void dismiss() {
        if (mDialogShareContent != null) {
            stop();
            mDialogShareContent.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialogShareContent == null ? false : mDialogShareContent.isShowing();
    }

    protected void playVoice(String filePath) {
        File file = new File(filePath);
        if (file != null && file.exists()) {
            // MediaPlayer.create returns an already prepared player, or null when the file cannot
            // be decoded.
            player = MediaPlayer.create(activity, Uri.fromFile(file));
            if (player == null) {
                // onClick has already switched to the playing panel, so stop() puts the idle panel
                // back before the toast.
                stop();
                ToastUtil.longShow("无法播放该文件");
                return;
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            // The duration is in milliseconds, so progress and seekTo share units: a 5000 ms clip
            // gives a seek bar from 0 to 5000.
            mSeekBar.setMax(player.getDuration());
            player.start();
            // Transient focus is requested only after playback has started and is abandoned in
            // stop().
            requestAudioFocus(activity);
            handler.post(updateThread);
        } else {
            ToastUtil.longShow("文件不存在");
        }
    }

    /**
     * With no player, this only resets the panels, so calling it more than once is harmless.
     */
    protected void stop() {
        if (player != null) {
            if (handler != null) {
                player.stop();
                handler.removeCallbacks(updateThread);
                relaseAudioFocus();
            }
            player.release();
            player = null;
        }
        llShow.setVisibility(View.VISIBLE);
        relPlaying.setVisibility(View.GONE);
    }

    Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            // The position is copied in milliseconds: 2.3 s into the clip sets the progress to
            // 2300.
            mSeekBar.setProgress(player.getCurrentPosition());
            handler.postDelayed(updateThread, 100);
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    };

    public interface VoiceShowFragmentListener {
        void canSend(String filePath);
    }

    /**
     * Focus changes are ignored; the instance serves as the token passed to abandonAudioFocus.
     */
    private class MyOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int i) {
        }
    }

    /**
     * This acts only after requestAudioFocus has stored both the service and the listener.
     */
    public void relaseAudioFocus() {
        if (systemService != null && mListener != null) {
            systemService.abandonAudioFocus(mListener);
        }
    }

    public void requestAudioFocus(Context context) {
        if (context != null) {
            systemService = (AudioManager) context.getApplicationContext().getSystemService(
                    Context.AUDIO_SERVICE);
            mListener = new MyOnAudioFocusChangeListener();
            systemService.requestAudioFocus(mListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Each click is reported to the monitoring dispatcher before it is handled.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/util/FlowAudioPlayDialog", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_play:
                // The panels switch before loading, and playVoice reverts them through stop() if
                // the player cannot be created.
                llShow.setVisibility(View.GONE);
                relPlaying.setVisibility(View.VISIBLE);
                playVoice(filePath);
                break;
            case R.id.tv_send_voice://确认发送录音
                // Dismissing first stops any playback, so the listener gets the path with the
                // player already released.
                dismiss();
                if (vl != null) {
                    vl.canSend(filePath);
                }
                break;
            case R.id.tv_clolse:
                stop();
                llShow.setVisibility(View.VISIBLE);
                relPlaying.setVisibility(View.GONE);
                break;
        }
    }

    public void setUpload() {
        tvVoiceTip.setVisibility(View.VISIBLE);
        tvVoiceTip.setText("建议试听后发送");
        // This makes the send button clickable again.
        tv_send_voice.setClickable(true);
    }

    public void setUnUpload() {
        tvVoiceTip.setVisibility(View.VISIBLE);
        tvVoiceTip.setText("您的声音太小，请您试听");
        tv_send_voice.setTextColor(Color.parseColor("#999999"));
        tv_send_voice.setClickable(false);
        Drawable iconGrayDrawable = activity.getResources().getDrawable(R.drawable.icon_play_send_gray);
        // setCompoundDrawables uses the drawable's own bounds, so the 50 dp icon size is converted
        // to pixels first.
        iconGrayDrawable.setBounds(0, 0, DensityUtils.dip2px(activity, 50), DensityUtils.dip2px(activity, 50));
        tv_send_voice.setCompoundDrawables(null, iconGrayDrawable, null, null);
    }
}
