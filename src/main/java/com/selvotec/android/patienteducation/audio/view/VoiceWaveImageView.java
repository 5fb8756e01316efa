/*
 * Animates a voice-playing indicator by cycling through three drawables every 300 ms. startPlay
 * sets isPlay and posts the runnable, which advances counter, shows the next frame and reposts
 * itself while isPlay stays true. stopPlay clears the flag, removes pending posts and shows the
 * last frame.
 */
package com.selvotec.android.patienteducation.audio.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

public class VoiceWaveImageView extends ImageView {

    private int[] imgList = new int[]{
            R.drawable.follow_up_voice_play_1,
            R.drawable.follow_up_voice_play_2,
            R.drawable.follow_up_voice_play_3
    };

    private int counter;

    private boolean isPlay;

    public VoiceWaveImageView(Context context) {
        super(context);
    }

    public VoiceWaveImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceWaveImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void stopPlay() {
        isPlay = false;
        removeCallbacks(playImageThread);
        // The third drawable is the resting image shown when no animation runs.
        setImageResource(imgList[2]);
    }

    public void startPlay() {
        isPlay = true;
        post(playImageThread);
    }

    private Runnable playImageThread = new Runnable() {
        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            try {
                if (isPlay) {
                    counter++;
                    // counter keeps its value across stop and start, so the modulo resumes the
                    // cycle from where it left off.
                    setImageResource(imgList[counter % imgList.length]);
                    postDelayed(playImageThread, 300);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    };
}
