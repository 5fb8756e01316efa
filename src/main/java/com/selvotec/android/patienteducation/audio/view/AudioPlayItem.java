/*
 * A compound audio bar inflated into this LinearLayout: title, play/pause button, loading
 * indicator, seek bar, play and total time texts, and a sound icon. Host code wires the button and
 * seek bar listeners, pushes progress and time text, and calls setPlayState on each state change.
 * setPlayState swaps the button image, starts or stops the icon animation, and decides whether the
 * seek bar accepts touches. The animation runs on a background thread that cycles three drawables
 * every 200 ms and posts each frame to the UI thread, coordinated through the IMAGE_STATE flag.
 * setLength resizes the bar in proportion to the duration, capped at AUDIO_MAX_TIME seconds.
 */
package com.selvotec.android.patienteducation.audio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvotec.android.doctor.R;

/**
 * 音频播放条
 *
 */
public class AudioPlayItem extends LinearLayout {
    
    /**
     * Duration cap in seconds for width scaling; any length at or above it gives the bar its full
     * maxWidth.
     */
    private static final int AUDIO_MAX_TIME = 180;
    
    /**
     * Values for setPlayState; only PLAYING is treated specially, so STOP and PAUSE render the
     * same.
     */
    public static final int STOP = 0;
    public static final int PLAYING = 1;
    public static final int PAUSE = 2;
    
    private TextView tvAudioTitle;
    private ImageView audioIvPlayBtn;
    private LinearLayout llLoadingView;
    private TextView tvAudioPlayTime;
    private SeekBar sb;
    private TextView tvAudioTotalTime;
    private LinearLayout llAudioLengthView;
    private LinearLayout llMaxWidthView;// 添加背景
    private ImageView ivAudioPlaySound;
    private LinearLayout llAddview;// 父容器
    
    private int maxWidth;// 最大进度条长度
    /**
     * Kept as a double so totalTime / AUDIO_MAX_TIME divides as a fraction: 45 / 180 gives 0.25,
     * not 0.
     */
    private double totalTime;// 获取的时间
    /**
     * Frames cycled by ImgThread; imageValue indexes into this array and is written on the worker
     * thread but read inside the runnable posted to the UI thread.
     */
    int[] img = {R.drawable.follow_up_voice_play_1, R.drawable.follow_up_voice_play_2, R.drawable.follow_up_voice_play_3};
    int imageValue = 0;
    /**
     * Cleared by stopImageThread; the worker notices within one 200 ms sleep, leaves its loop and
     * then posts the final frame.
     */
    private boolean IMAGE_STATE = false; // 声音图标闪烁动画是否在运行
    private boolean isLoading = false;
    
    /**
     * Last value passed to setPlayState, returned unchanged by getPlayState.
     */
    private int playState;
    
    public AudioPlayItem(Context context){
        super(context);
        initView();
    }
    
    public AudioPlayItem(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
        initView();
    }
    
    /**
     * Inflating with this as the root attaches the layout's children to this view, so lookups on v
     * search this view; ending with STOP starts the bar with the play icon, the sound icon hidden
     * and seek bar touches blocked.
     */
    private void initView(){
        View v = View.inflate(getContext(), R.layout.ptt_audio_info_addview, this);
        llAddview = (LinearLayout)v.findViewById(R.id.ll_addview);
        tvAudioTitle = (TextView)v.findViewById(R.id.tv_audio_title);
        audioIvPlayBtn = (ImageView)v.findViewById(R.id.audio_iv_play_btn);
        llLoadingView = (LinearLayout)v.findViewById(R.id.ll_loading_view);
        tvAudioPlayTime = (TextView)v.findViewById(R.id.tv_audio_play_time);
        sb = (SeekBar)v.findViewById(R.id.sb);
        tvAudioTotalTime = (TextView)v.findViewById(R.id.tv_audio_total_time);
        llAudioLengthView = (LinearLayout)v.findViewById(R.id.ll_audio_length_view);
        llMaxWidthView = (LinearLayout)v.findViewById(R.id.ll_max_width_view);
        ivAudioPlaySound = (ImageView)v.findViewById(R.id.iv_audio_play_sound);
        setPlayState(STOP);
    }
    
    /**
     * 获取宽度数据
     */
    private void getWidthInfo(){
        // 屏幕宽度
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        // Uses the full display width rather than this view's measured width, so it works before
        // layout has run.
        int windowWidth = wm.getDefaultDisplay().getWidth();
        // 进度条最大宽度
        maxWidth = windowWidth - llAddview.getPaddingLeft() - llAddview.getPaddingRight() - 100;
        // Minimum bar width, used for a zero-length recording: two thirds of maxWidth.
        int norMmalWidth = maxWidth * 2 / 3;
        // 时长占最大时长的比例
        double realWidth = Math.min(totalTime / AUDIO_MAX_TIME, 1);
        ViewGroup.LayoutParams layoutParams = llAudioLengthView.getLayoutParams();
        // Worked case: maxWidth 900 gives normal 600; 90 s gives 600 + 300 * 0.5 = 750. Values
        // of 180 s or more give exactly maxWidth.
        layoutParams.width = (int)(norMmalWidth + (maxWidth - norMmalWidth) * realWidth);
        llAudioLengthView.setLayoutParams(layoutParams);
    }
    
    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
    }
    
    /**
     * 设置语音播放按钮是否能播放
     * 
     * @param canPlay
     *            true：能播放 false：不能播放
     */
    public void setIsCanPlay(boolean canPlay){
        // Disabling turns off clicks on the play button only; the seek bar stays enabled and only
        // its thumb image changes.
        if(canPlay){
            audioIvPlayBtn.setImageResource(R.drawable.ptt_audio_play);
            sb.setThumb(getResources().getDrawable(R.drawable.ptt_audio_thumb));
            audioIvPlayBtn.setEnabled(true);
            tvAudioPlayTime.setTextColor(getResources().getColor(R.color.color_46a0f0));
            tvAudioTotalTime.setTextColor(getResources().getColor(R.color.black));
        }else{
            audioIvPlayBtn.setImageResource(R.drawable.ptt_audio_play_gray);
            sb.setThumb(getResources().getDrawable(R.drawable.ptt_audio_thumb_gray));
            audioIvPlayBtn.setEnabled(false);
            tvAudioPlayTime.setTextColor(getResources().getColor(R.color.gray_969696));
            tvAudioTotalTime.setTextColor(getResources().getColor(R.color.gray_969696));
        }
    }
    
    /**
     * The listener still gets programmatic setProgress calls in every state, but user drags reach
     * it only while PLAYING, because setPlayState otherwise installs a touch listener that
     * consumes touches.
     */
    public void setSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener){
        sb.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }
    
    public void setMax(int max){
        sb.setMax(max);
    }
    
    public void setProgress(int progress){
        sb.setProgress(progress);
    }
    
    public int getProgress(){
        return sb.getProgress();
    }
    
    public void setPlayBtnClickListener(OnClickListener onClickListener){
        audioIvPlayBtn.setOnClickListener(onClickListener);
    }
    
    /**
     * The int is boxed to an Integer tag, so a shared click listener can tell items apart via
     * getTag.
     */
    public void setBtnTag(int tag){
        audioIvPlayBtn.setTag(tag);
    }
    
    /**
     * 设置播放状态
     * 
     * @param playState
     *            0-停止 1-播放 2-暂停
     */
    public void setPlayState(int playState){
        this.playState = playState;
        // Every state change also ends any loading display and shows the play button again.
        hideLoadingView();
        if(PLAYING == this.playState){
            audioIvPlayBtn.setImageResource(R.drawable.ptt_audio_pause);
            playImageThread();
            // Returning false lets the SeekBar handle drags itself while playing.
            sb.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event){
                    return false;
                }
            });
        }else{
            audioIvPlayBtn.setImageResource(R.drawable.ptt_audio_play);
            stopImageThread();
            // Returning true consumes every touch, so the user cannot drag the thumb when stopped
            // or paused.
            sb.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event){
                    return true;
                }
            });
        }
    }
    
    public int getPlayState(){
        return this.playState;
    }
    
    /**
     * 声音图标的帧动画
     */
    private Runnable ImgThread = new Runnable() {
        @Override
        public void run(){
            IMAGE_STATE = true;
            while(IMAGE_STATE){
                try{
                    // One frame per 200 ms tick, so the three frames repeat every 600 ms.
                    Thread.sleep(200);
                    if(IMAGE_STATE){
                        // Advances and wraps the index: 0, 1, 2, 0, and so on.
                        imageValue = imageValue + 1;
                        imageValue = imageValue % img.length;
                        // Image changes must run on the UI thread, so each frame is posted to the
                        // icon's queue.
                        ivAudioPlaySound.post(new Runnable() {
                            @Override
                            public void run(){
                                if(imageValue >= 0 && imageValue < img.length){
                                    ivAudioPlaySound.setImageResource(img[imageValue]);
                                }
                            }
                        });
                    }
                }catch(InterruptedException e){
                    // An interrupt is only logged; the loop keeps going until IMAGE_STATE is
                    // cleared.
                    e.printStackTrace();
                }
            }
            // After the loop ends, the icon is reset to the third frame, so it does not stay
            // frozen mid-cycle.
            ivAudioPlaySound.post(new Runnable() {
                @Override
                public void run(){
                    ivAudioPlaySound.setImageResource(R.drawable.follow_up_voice_play_3);
                }
            });
        }
    };
    
    /**
     * 显示加载中动画
     */
    public void showLoadingView(){
        // The loading view and the play button are shown as mutually exclusive; getIsLoading
        // reports this flag.
        isLoading = true;
        llLoadingView.setVisibility(View.VISIBLE);
        audioIvPlayBtn.setVisibility(View.GONE);
    }
    
    /**
     * 显示播放按钮
     */
    public void hideLoadingView(){
        isLoading = false;
        audioIvPlayBtn.setVisibility(View.VISIBLE);
        llLoadingView.setVisibility(View.GONE);
    }
    
    public boolean getIsLoading(){
        return this.isLoading;
    }
    
    public void playImageThread(){
        ivAudioPlaySound.setVisibility(View.VISIBLE);
        // Restarts the cycle at the first frame; if a worker is still running, it simply continues
        // from the reset index.
        imageValue = 0;
        // A new worker is started only while the flag is false.
        if(!IMAGE_STATE){
            new Thread(ImgThread).start();
        }
    }
    
    public void stopImageThread(){
        // INVISIBLE keeps the icon's layout space, so the rest of the bar does not shift when the
        // animation stops.
        ivAudioPlaySound.setVisibility(View.INVISIBLE);
        IMAGE_STATE = false;
    }
    
    public void setTitle(String title){
        // TextUtils.isEmpty is true for both null and "", and in either case the title row is
        // removed with GONE.
        if(!TextUtils.isEmpty(title)){
            tvAudioTitle.setText(title);
            tvAudioTitle.setVisibility(View.VISIBLE);
        }else{
            tvAudioTitle.setVisibility(View.GONE);
        }
    }
    
    public void setPlayTime(String playTime){
        tvAudioPlayTime.setText(playTime);
    }
    
    public void setTotalTime(String totalTime){
        tvAudioTotalTime.setText(totalTime);
    }
    
    /**
     * 设置语音时长,主要是调整语音播放条的宽度
     * 
     * @param length
     *            单位 秒
     */
    public void setLength(int length){
        // Stored as a double for the width ratio; getLength truncates it back to an int.
        this.totalTime = length;
        getWidthInfo();
    }
    
    public int getLength(){
        return (int) totalTime;
    }
    
}
