/*
 * Volume slider view that inflates a layout holding a SeekBar and maps the bar's progress, read as
 * a 0 to 100 percentage, onto the music stream volume. User drags write the volume through
 * AudioManager, and updateProgress reads the current volume back into the bar.
 */
package com.selvotec.libs.txcloud.superplayer.view;

import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.selvotec.android.doctor.R;

/**
 * 声音的View
 */
public class AudioView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    private Context context;
    private SeekBar seekBar;
    private AudioManager audioManager;
    private int maxVolume;

    public AudioView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AudioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public AudioView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Every constructor stores the context before calling this, because both the inflation and the
     * AudioManager lookup use it.
     */
    private void initView() {
        View.inflate(context, R.layout.txc_viewgroup_tx_player_audio,this);
        seekBar = (SeekBar) findViewById(R.id.player_audio);
        seekBar.setOnSeekBarChangeListener(this);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags change the volume, so the setProgress call in updateProgress does not
        // write back. Example: progress 50 with maxVolume 15 gives 7.5, which is truncated to 7;
        // flag 0 asks for no extra UI.
        if (fromUser) {
            int volume = (int) ((float) progress / (float) 100 * maxVolume);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void updateProgress(){
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Reverses the drag mapping: volume 7 of 15 gives 46.67, truncated to 46, and 46 maps back
        // to 6, so a round trip can lose a step.
        seekBar.setProgress((int)((float)volume/maxVolume*100));
    }
}
