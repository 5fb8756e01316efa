/*
 * Shows a dialog for a recorded voice file, where the user can play it with a seek bar, close
 * playback, cancel, or hand the file to a listener for sending. show builds the dialog and wires
 * the buttons. Playing creates a MediaPlayer, takes transient audio focus and starts a 100 ms
 * runnable that moves the seek bar. stop releases the player, removes the runnable and abandons
 * focus; it is reached on completion, on close, and through dismiss on cancel, back or send.
 * player, handler and the focus fields are shared across these paths, so playback lasts from
 * playVoice until the next stop.
 */
package com.selvotec.android.posttreatment.flow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.VoiceShowFragment;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FlowDetailPlayDialog implements View.OnClickListener {

    private Dialog mDialogShareContent;
    private View llShow;
    private View relPlaying;
    private View tv_play;
    private View tv_send_voice;
    private View tv_cancel;
    private View tv_clolse;
    private SeekBar mSeekBar;
    private VoiceShowFragment.VoiceShowFragmentListener voiceShowListener;
    private String filePath;
    private Activity activity;
    private MediaPlayer player = null;
    /**
     * The Handler binds to the looper of the thread that constructs this object, so it must be
     * created on a thread with a looper, such as the main thread; the progress updates run on that
     * thread.
     */
    Handler handler = new Handler();
    /**
     * Reposts itself every 100 ms and keeps running until stop removes it. Because it reads
     * player, stop removes it in the same step that nulls the player, on the same thread, so no
     * tick can run in between.
     */
    Runnable updateThread = new Runnable() {
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            mSeekBar.setProgress(player.getCurrentPosition());// 更新进度
            handler.postDelayed(updateThread, 100);// 每隔100毫秒再次执行updateThread
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    };
    private AudioManager systemService;
    private MyOnAudioFocusChangeListener mListener;

    /**
     * Must be called before dismiss, stop or any click, since those use the views found here. The
     * dialog is built on the helper's top activity, while playback and audio focus use the
     * activity passed in.
     */
    public void show(Activity activity, VoiceShowFragment.VoiceShowFragmentListener listener, String filePath) {
        this.voiceShowListener = listener;
        this.filePath = filePath;
        this.activity = activity;
        View mViewPop = View.inflate(activity, R.layout.fragment_voice_show, null);
        llShow = mViewPop.findViewById(R.id.ll_show);
        tv_play = mViewPop.findViewById(R.id.tv_play);
        tv_cancel = mViewPop.findViewById(R.id.tv_cancel);
        relPlaying = mViewPop.findViewById(R.id.rl_playing);
        tv_clolse = mViewPop.findViewById(R.id.tv_clolse);
        tv_send_voice = mViewPop.findViewById(R.id.tv_send_voice);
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
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b && player != null) {
                    player.seekTo(i);
                }
            }
        });
        mDialogShareContent = new Dialog(HelperFactory.getInstance().getTopActivity(),
                R.style.BaseDialog);
        mDialogShareContent.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {

                // Back stops playback and dismisses. Returning false leaves the key unconsumed, so
                // the dialog's default back handling still runs.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }

                return false;
            }
        });
        // Outside touches do not close the dialog, so every exit goes through the buttons or back,
        // and those reach stop.
        mDialogShareContent.setCanceledOnTouchOutside(false);
        mDialogShareContent.setContentView(mViewPop);
        mDialogShareContent.show();
    }

    public void dismiss() {
        if (mDialogShareContent != null) {
            stop();
            mDialogShareContent.dismiss();
        }
    }

    public boolean isShowing() {
        // Returns false before the first show.
        return mDialogShareContent == null ? false : mDialogShareContent.isShowing();
    }

    /** 开始播放声音  */
    protected void playVoice(String filePath) {
            File file = new File(filePath);
        if (file != null && file.exists()) {
            // MediaPlayer.create returns null when the file cannot be prepared; stop then only
            // resets the panel, and a toast reports the failure.
            player = MediaPlayer.create(activity, Uri.fromFile(file));
            if (player == null) {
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
            // Duration and positions are both in ms; for example, a 12,000 ms clip at position
            // 6,000 ms puts the thumb at half the bar.
            mSeekBar.setMax(player.getDuration());
            player.start();
            // Focus is requested only after playback starts, as a transient gain on the music
            // stream.
            requestAudioFocus(activity);
            handler.post(updateThread);
        } else {
            ToastUtil.longShow("文件不存在");
        }
    }

    protected void stop() {
        // Skips the release when nothing is playing, so a second stop, such as completion followed
        // by dismiss, only resets the panel visibility below.
        if (player != null && handler != null) {
            player.stop();
            player.release();
            player = null;
            handler.removeCallbacks(updateThread);
            relaseAudioFocus();
        }
        llShow.setVisibility(View.VISIBLE);
        relPlaying.setVisibility(View.GONE);
    }

    public void relaseAudioFocus() {
        if (systemService != null && mListener != null) {
            systemService.abandonAudioFocus(mListener);
        }
    }

    public void requestAudioFocus(Context context) {
        if (context != null) {
            systemService = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            mListener = new MyOnAudioFocusChangeListener();
            // A new listener is created on each request, and relaseAudioFocus abandons focus with
            // the latest one.
            systemService.requestAudioFocus(mListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    @Override
    public void onClick(View v) {
        // Each click is first passed to MobileDispatcher.monitorListener, with the view wrapped in
        // a list, before the switch acts on it.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailPlayDialog", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_play:
                llShow.setVisibility(View.GONE);
                relPlaying.setVisibility(View.VISIBLE);
                playVoice(filePath);
                break;
            case R.id.tv_send_voice:
                // dismiss runs before the listener, so playback has stopped and the dialog is
                // closed by the time canSend receives the path.
                dismiss();
                if (voiceShowListener != null) {
                    voiceShowListener.canSend(filePath);
                }
                break;
            case R.id.tv_clolse:
                stop();
                llShow.setVisibility(View.VISIBLE);
                relPlaying.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    /**
     * Focus changes are ignored; playback continues or stops only through the dialog's own paths.
     */
    private class MyOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    }
}
