/*
 * Drives a press-and-hold voice recorder for one Activity. A caller feeds touch events into
 * ontuch; a press inside the button schedules a SoundMeter take after 400 ms, and a release either
 * reports the file through RecordListener.onFinish or discards it. Once SoundMeter confirms a
 * start through recorderListener, state_is_record turns true and mPollTask ticks every 100 ms to
 * redraw the volume icon, show the last-ten-second countdown and auto-stop at 60 s. flag,
 * state_is_record and the two switch fields are shared by the touch path, the callbacks and both
 * Handler tasks. Call setContext before init, and init before any touch reaches ontuch.
 */
package com.android.comm.audiorecoder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.doctor.voice.SoundMeter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A single shared instance is used: every setter and init returns getInstance() rather than this,
 * so chained calls land on the singleton.
 */
public class SelvotecAudioRecorder implements OnTouchStatus
{
    protected static final String TAG = ".doctor.record;SelvotecAudioRecorder";
    /**
     * Delay in milliseconds between mPollTask ticks; beginRecorder uses it for the first tick too.
     */
    private static final int POLL_INTERVAL = 100;
    public static final int MAX_FOLDER_SIZE = 262144000;
    
    public static final float RATE = 0.1f;
    /** 录音开始、结束时间 */
    private long startVoiceT, endVoiceT;
    /**
     * Created with the Looper of the thread that constructs the instance, so both Handler tasks
     * run on that thread.
     */
    private android.os.Handler mHandler = new android.os.Handler();
    
    private ImageView volume;
    private LinearLayout del_re;
    private LinearLayout cont_num;
    private ImageView number_iv;
    private LinearLayout voice_rcd_hint_rcding;
    int State = 0;
    final int RECORD_STATE = 1;
    final int STOP_STATE = 0;
    final int PLAY_STATE = 2;
    private String voiceName;
    /**
     * Maps each reported file path to its length in whole seconds; only setStopRecord fills it,
     * after a take passes the length and empty-file checks, and init replaces it with an empty
     * map.
     */
    LinkedHashMap<String, Integer> timemap;
    View btn;
    private SoundMeter mSensor;
    private ImageView sc_img1;
    
    Activity mContext;
    private View rcChat_popup;
    int pre, press;
    /**
     * Set lazily by getInstance; being static, it keeps the last Activity and views until
     * setContext and init replace them.
     */
    static SelvotecAudioRecorder audioRecorder;
    RecordListener listener;
    int voice_time;
    /**
     * Volume icons from quietest to loudest; updateDisplay picks an index from 0 to 5, and stop
     * resets the icon to index 0.
     */
    int[] imageResouse = {R.drawable.icon_volume_1, R.drawable.icon_volume_2, R.drawable.icon_volume_3, R.drawable.icon_volume_4, R.drawable.icon_volume_5, R.drawable.icon_volume_6};
    /**
     * Gates every touch after the permission step; false means the microphone permission was found
     * denied.
     */
    private boolean canParse = true;
    boolean isOnPress;
    private int btnBgPress = R.drawable.shape_orange_framebtn_pre;
    private int btnBgNormal = R.drawable.shape_orange_framebtn;
    /**
     * whether the listener must be asked for first use before recording
     */
    private boolean isNeedCheckFirstUse = false;
    
    public SelvotecAudioRecorder()
    {
        
    }
    
    public static SelvotecAudioRecorder getInstance()
    {
        if (audioRecorder == null)
            audioRecorder = new SelvotecAudioRecorder();
        return audioRecorder;
    }
    
    /**
     * Only swaps the Activity; init must run afterwards so the overlay views are looked up in the
     * new Activity.
     */
    public SelvotecAudioRecorder setContext(Activity context)
    {
        if (State != STOP_STATE)
            stop();
        this.mContext = context;
        return getInstance();
    }
    
    /**
     * On Android 6.0 and later the runtime RECORD_AUDIO grant decides canParse; earlier versions
     * grant it at install, so it stays true.
     */
    private void checkVoicePermission()
    {
        canParse = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            String[] PERMISSION_AUDIO = {Manifest.permission.RECORD_AUDIO};
            for (String str : PERMISSION_AUDIO)
            {
                if (ContextCompat.checkSelfPermission(mContext, str) == PackageManager.PERMISSION_DENIED)
                {
                    canParse = false;
                    break;
                }
            }
        }
        else
        {
            canParse = true;
        }
    }
    
    /**
     * Returns true only when the system answers AUDIOFOCUS_REQUEST_GRANTED; a null context returns
     * false without touching focus. ontuch requests transient focus on an accepted press and
     * abandons it on release, passing a null listener both times.
     */
    public boolean muteAudioFocus(Context context, boolean bMute)
    {
        boolean granted = false;
        if (context == null)
        {
            return granted;
        }
        AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        if (bMute)
        {
            // 请求短暂的音频焦点
            int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
            {
                granted = true;
            }
            else
            {
                granted = false;
            }
        }
        else
        {
            //移除焦点
            int result = am.abandonAudioFocus(null);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
            {
                granted = true;
            }
            else
            {
                granted = false;
            }
        }
        return granted;
    }
    
    public SelvotecAudioRecorder init()
    {
        // mContext must be set first. Each overlay view is looked up by id in that Activity, so if
        // the layout lacks one, later setVisibility calls on it throw a NullPointerException.
        rcChat_popup = mContext.findViewById(R.id.rcChat_popup);
        sc_img1 = (ImageView)mContext.findViewById(R.id.sc_img1);
        volume = (ImageView)mContext.findViewById(R.id.volume);
        del_re = (LinearLayout)mContext.findViewById(R.id.del_re);
        cont_num = (LinearLayout)mContext.findViewById(R.id.show_last_time_layout);
        number_iv = (ImageView)mContext.findViewById(R.id.show_number_iv);
        voice_rcd_hint_rcding = (LinearLayout)mContext.findViewById(R.id.voice_rcd_hint_rcding);
        // Stops the previous meter before replacing it, so a repeated init does not leave an old
        // recorder running.
        if (mSensor != null)
        {
            mSensor.stop();
        }
        mSensor = new SoundMeter();
        timemap = new LinkedHashMap<String, Integer>();
        // Creates the recordings folder up front so a later take has a directory to write into.
        String filePath = sGetRecordDirectory();
        File file = new File(filePath);
        if (!file.exists())
        {
            file.mkdirs();
        }
        return getInstance();
    }
    
    public static String sGetRecordDirectory()
    {
        String filePath = "";
        File sdDir = null;
        String video_path = "/SelvoTecAudio";
        // Uses the external storage root when it is mounted, otherwise the system root directory;
        // in both cases /SelvoTecAudio is appended.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist)
        {
            sdDir = Environment.getExternalStorageDirectory();
        }
        else
        {// 如果SD卡不存在则获取内部存储的根目录
            sdDir = Environment.getRootDirectory();
        }
        filePath = sdDir.toString() + video_path;
        return filePath;
    }
    
    public SelvotecAudioRecorder init(View btn)
    {
        // Order matters: init needs mContext, and checkVoicePermission needs mContext to seed
        // canParse before the first touch.
        init();
        setRecordBtn(btn);
        checkVoicePermission();
        return getInstance();
    }
    
    public SelvotecAudioRecorder setRecordBtn(View btn)
    {
        this.btn = btn;
        // The listener only logs and returns false, leaving the event unconsumed. It never calls
        // ontuch, so recording starts only when events are passed to ontuch.
        btn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list, "com/android/comm/audiorecoder/SelvotecAudioRecorder$1", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                UtilLog.e(TAG,"SelvotecAudioRecorder setOnTouchListener 点击录音------");
                return false;
            }
        });
        return getInstance();
    }
    
    public SelvotecAudioRecorder setDrawableRescoure(int pre, int press)
    {
        this.pre = pre;
        this.press = press;
        return getInstance();
    }
    
    public void setBtnBgPress(int drawableId)
    {
        this.btnBgPress = drawableId;
    }
    
    public void setBtnBgNormal(int drawableId)
    {
        this.btnBgNormal = drawableId;
    }
    
    public void setNeedCheckFirstUse(boolean bool)
    {
        isNeedCheckFirstUse = bool;
    }
    
    // 第一次点击为电击 不松开再次点击为取消　
    private int flag = 1;
    
    /**
     * Handles one touch event as a small state machine. flag is 1 while idle and 2 after a press
     * inside the button has scheduled a take, so ACTION_DOWN acts only at flag 1 and ACTION_UP
     * only at flag 2. The button bounds are recomputed on every event from its window location.
     */
    public void ontuch(MotionEvent event)
    {
        UtilLog.e(TAG,"点击启动录音程序"+"--ontuch--"+event.getAction());
        int btnRc_X;
        int btnRc_Y;
        int btnRc_Height;
        int btnRc_Width;
        int btnRc_Y_max;
        int btnRc_X_max;
        if (btn == null)
        {
            UtilLog.i(TAG, "---ontuch---- 按钮View未设置");
            return;
        }
        else
        {
            int[] location = new int[2];
            btn.getLocationInWindow(location);
            btnRc_Width = btn.getWidth();
            btnRc_Height = btn.getHeight();
            btnRc_Y = location[1];
            btnRc_X = location[0];
            btnRc_Y_max = btnRc_Y + btnRc_Height;
            btnRc_X_max = btnRc_X + btnRc_Width;
        }
        
        // A press above the button's top, or at or beyond its right edge, is ignored before any
        // permission request.
        if ((event.getY() < btnRc_Y || event.getX() >= btnRc_X_max) && MotionEvent.ACTION_DOWN == event.getAction())
        {
            return;
        }
        
        // Moves to the right of the button are also dropped; an UP there still ends the take.
        if (event.getY() >= btnRc_Y && event.getX() >= btnRc_X_max && MotionEvent.ACTION_UP != event.getAction())
        {
            return;
        }
        
        int voice_time_tmp;
        
        // Every ACTION_DOWN that gets this far asks for the microphone. The callbacks overwrite
        // canParse, and the check below reads whatever value canParse holds when it runs.
        if (MotionEvent.ACTION_DOWN == event.getAction())
        {
            PermissionUtil.getInstance().requestMicroPhone(mContext, new OnPermissionListener()
            {
                
                @Override
                public void onGranted()
                {
                    canParse = true;
                }
                
                @Override
                public void onDenied()
                {
                    canParse = false;
                }
            });
        }
        
        if (!canParse)
        {
            return;
        }
        
        if (event.getAction() == MotionEvent.ACTION_DOWN && flag == 1)// 第一次点击为电击 不松开再次点击为取消　
        {
            set(true);
            // Re-arms both Handler tasks that keepStopRunnable disabled after an earlier too-short
            // take.
            SwithcOfRunnable(false);
            UtilLog.i(TAG, "---ontuch---- MotionEvent.ACTION_DOWN state_is_record == " + state_is_record);
            // When the listener reports first use, the press returns with flag still 1, so no take
            // starts and the following ACTION_UP is ignored. listener must be set whenever
            // isNeedCheckFirstUse is true.
            if (isNeedCheckFirstUse && listener.isFirstUse())
            {
                return;
            }
            if (event.getY() > btnRc_Y && event.getX() > btnRc_X)
            {// 判断手势按下的位置是否是语音录制按钮的范围内
                btn.setBackgroundResource(btnBgNormal);// 改变显示
                // state_is_record stays false until SoundMeter confirms the start in
                // beginRecorder, which also resets startVoiceT.
                state_is_record = false;
                startVoiceT = System.currentTimeMillis();
                // The millisecond timestamp gives each take its own file name.
                voiceName = "SelvoTecAudio/" + startVoiceT + ".amr";
                if (mOnStartListener != null)
                {
                    mOnStartListener.onStart();
                }
                // The take starts 400 ms after the press. A release before then removes
                // mRecordTask, so a quick tap never opens the microphone.
                mHandler.postDelayed(mRecordTask, 400);
                // flag 2 arms the ACTION_UP branch; flag goes back to 1 at the end of that branch
                // or in saveRecordState.
                flag = 2;
                muteAudioFocus(mContext, true);
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_UP && flag == 2)
        {// 松开手势时执行录制完成
            UtilLog.i(TAG, "---ontuch---- MotionEvent.ACTION_UP state_is_record == " + state_is_record);
            set(false);
            muteAudioFocus(mContext, false);
            btn.setBackgroundResource(btnBgPress);
            if (event.getY() > btnRc_Y && event.getX() > btnRc_X)
            {
                UtilLog.i(TAG, " if record time short 500 will be Toast ===== >  " + (System.currentTimeMillis() - startVoiceT));
                // Measured from startVoiceT, which is the press time, or the real start once
                // beginRecorder has reset it. A take at or under 1000 ms is thrown away through
                // keepStopRunnable.
                if (System.currentTimeMillis() - startVoiceT <= 1000)
                {
                    // 录音时间不超过1秒
                    ToastUtil.longShow(R.string.record_short_error);
                    keepStopRunnable();
                }
                else if (state_is_record)
                {
                    setStopRecord();
                }
                else
                {
                    // The recording never began, so only the pending start is cancelled.
                    mHandler.removeCallbacks(mRecordTask);
                }
            }
            else
            {// 松开手势时取消这次录音
                // A release outside the button cancels the take. stop() ends the meter without
                // setStopRecord, so onFinish is not called and timemap is unchanged.
                if (state_is_record)
                {
                    rcChat_popup.setVisibility(View.GONE);
                    del_re.setVisibility(View.GONE);
                    cont_num.setVisibility(View.GONE);
                    stop();
                }
                else
                {
                    mHandler.removeCallbacks(mRecordTask);
                }
            }
            // Both branches end here so the next ACTION_DOWN can start a fresh take.
            flag = 1;
            state_is_record = false;
        }
        
        // Runs for every event while recording, mainly ACTION_MOVE. Dragging above the button
        // swaps the recording hint for the del_re cancel view, and moving back restores the hint.
        if (state_is_record)
        {
            if (event.getY() < btnRc_Y)
            {// 手势按下的位置不在语音录制按钮的范围内

                if(cont_num.getVisibility() == View.VISIBLE){
                    cont_num.setVisibility(View.GONE);
                }
                voice_rcd_hint_rcding.setVisibility(View.GONE);
                del_re.setVisibility(View.VISIBLE);
            }
            else
            {
                voice_time_tmp = (int)((System.currentTimeMillis() - startVoiceT) / 1000);
                // 50 equals MAX_RECORD_TIME minus the ten countdown images, so the countdown
                // layout shows during the last ten seconds; showLastTime sets its image.
                if (voice_time_tmp >= 50){
                    voice_rcd_hint_rcding.setVisibility(View.GONE);
                    cont_num.setVisibility(View.VISIBLE);
                }else{
                    voice_rcd_hint_rcding.setVisibility(View.VISIBLE);
                }
                del_re.setVisibility(View.GONE);
            }
            
        }
    }
    
    /**
     * Setting both switches first makes any already-posted task return at once, and stops
     * beginRecorder from showing the overlay if the meter starts late. The switches stay set until
     * the next accepted press.
     */
    private void keepStopRunnable()
    {
        SwithcOfRunnable(true);
        mHandler.removeCallbacks(mRecordTask);
        mHandler.removeCallbacks(mPollTask);
        rcChat_popup.setVisibility(View.GONE);
        voice_rcd_hint_rcding.setVisibility(View.GONE);
        del_re.setVisibility(View.GONE);
        cont_num.setVisibility(View.GONE);
        // setStopRecord acts only if recording began, and then drops the file because the take is
        // shorter than 1300 ms.
        setStopRecord();
    }
    
    private void start(String name)
    {
        // Stops any playback first so playback and the new recording don't overlap. The listener
        // is registered before start so it is in place when the meter reports back.
        AudioPlayUtil.getInstance().stopPlay();
        if (mSensor != null)
        {
            mSensor.setRecorderListener(recorderListener);
            mSensor.start(name);
        }
    }
    
    /**
     * Stops polling and the meter and resets the volume icon. It leaves state_is_record and the
     * overlays for callers to handle.
     */
    public void stop()
    {
        UtilLog.e(TAG,"  stop    state_is_record == " + state_is_record);
        mHandler.removeCallbacks(mPollTask);
        if (mSensor != null)
        {
            mSensor.stop();
        }
        if (volume != null)
        {
            volume.setImageResource(imageResouse[0]);
        }
    }
    
    private String getFilePath()
    {
        return mSensor.getFilePath();
    }
    
    /**
     * true disables both Handler tasks and beginRecorder's overlay; false re-enables them.
     */
    private void SwithcOfRunnable(boolean tf){
        switchOfPollTask = tf;
        switchOfRecordTask = tf;
    }
    
    SoundMeter.IRecorderListener recorderListener = new SoundMeter.IRecorderListener()
    {
        @Override
        public void beginRecorder(boolean isTrue)
        {
            UtilLog.e(TAG + "recorderListener beginRecorder", "   recorderListener isTrue ==  " + isTrue + " switchOfPollTask = " + switchOfPollTask + " switchOfRecordTask = "
                    + switchOfRecordTask);
            // Acts only on a successful start with both switches off. It then shows the overlay,
            // resets startVoiceT to the real start, sets state_is_record and begins the 100 ms
            // polling.
            if(isTrue && !switchOfPollTask && !switchOfRecordTask){
                rcChat_popup.setVisibility(View.VISIBLE);
                voice_rcd_hint_rcding.setVisibility(View.VISIBLE);
                del_re.setVisibility(View.GONE);
                cont_num.setVisibility(View.GONE);
                startVoiceT = System.currentTimeMillis();
                state_is_record = true;
                UtilLog.e(TAG + "recorderListener", "   --------------recorderListener  ");
                mHandler.postDelayed(mPollTask, POLL_INTERVAL);
            }
        }
        
        @Override
        public void cancleRecorder()
        {
            // listener must be set before a take; after notifying it, this shows the notice
            // dialog.
            listener.onCancel();
            showNoticeOpenPermissonDialog();
        }
    };
    
    /**
     * Maximum take length in seconds; showLastTime stops the recording once the elapsed whole
     * seconds reach it.
     */
    int MAX_RECORD_TIME = 60;
    
    /**
     * Countdown images for 10 down to 1 seconds left; the index is the elapsed seconds minus 50.
     */
    int[] countPics = {R.drawable.icon_count_10, R.drawable.icon_count_9, R.drawable.icon_count_8, R.drawable.icon_count_7, R.drawable.icon_count_6,
            R.drawable.icon_count_5, R.drawable.icon_count_4, R.drawable.icon_count_3, R.drawable.icon_count_2, R.drawable.icon_count_1};
    
    private boolean switchOfPollTask = false;
    private boolean switchOfRecordTask = false;
    
    /**
     * Whole seconds are truncated. For example, 53.8 s elapsed gives Time 53, index 3 and
     * icon_count_7. At 60 s setStopRecord finishes the take and clears state_is_record, which ends
     * polling.
     */
    private void showLastTime()
    {
        long currentTimeMillis = System.currentTimeMillis();
        int Time = (int)((currentTimeMillis - startVoiceT) / 1000);
        if (Time >= MAX_RECORD_TIME)
        {
            // 自动录完
            setStopRecord();
        }
        else if (Time >= MAX_RECORD_TIME - countPics.length)
        {
            // While the cancel view is shown the countdown stays hidden, so the two hints never
            // show together.
            if(del_re.getVisibility() == View.VISIBLE){
                if(cont_num.getVisibility() == View.VISIBLE){
                    cont_num.setVisibility(View.GONE);
                }
            }else{
                int id = Time - (MAX_RECORD_TIME - countPics.length);/*0-9位*/
                if(voice_rcd_hint_rcding.getVisibility() == View.VISIBLE){
                    voice_rcd_hint_rcding.setVisibility(View.GONE);
                }
                if(cont_num.getVisibility() == View.GONE){
                    cont_num.setVisibility(View.VISIBLE);
                }
                number_iv.setImageResource(countPics[id]);
            }
        }
    }
    
    /**
     * Each tick reads the amplitude, updates the countdown and reposts itself only while
     * state_is_record is true. A release, a cancel or an auto-stop clears that flag and so ends
     * the loop.
     */
    private Runnable mPollTask = new Runnable()
    {
        public void run()
        {
            MobileDispatcher.CloudwiseThreadStart();
            if(switchOfPollTask){
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                return;
            }
            // The amplitude is read before showLastTime, which may stop the meter.
            double amp = mSensor.getAmplitude();
            
            showLastTime();
            if (!state_is_record)
            {
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                return;
            }
            
            updateDisplay(amp);
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    };
    
    /**
     * Posted 400 ms after an accepted press. A set switch means the take was already cancelled, so
     * start is skipped.
     */
    private Runnable mRecordTask = new Runnable()
    {
        public void run()
        {
            MobileDispatcher.CloudwiseThreadStart();
            if(switchOfRecordTask){
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                return;
            }
            start(voiceName);
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    };
    
    /**
     * Truncates the amplitude to int and buckets it: 0 gives image 0, 1 gives 1, 2–3 give 2, 4–6
     * give 3, 7–9 give 4, and anything else, including 10 or more or a negative value, gives 5.
     * For example, 5.7 becomes 5 and shows image 3.
     */
    private void updateDisplay(double signalEMA)
    {
        switch ((int)signalEMA)
        {
            case 0:
                volume.setImageResource(imageResouse[0]);
                break;
            case 1:
                volume.setImageResource(imageResouse[1]);
                break;
            case 2:
            case 3:
                volume.setImageResource(imageResouse[2]);
                break;
            case 4:
            case 5:
            case 6:
                volume.setImageResource(imageResouse[3]);
                break;
            case 7:
            case 8:
            case 9:
                volume.setImageResource(imageResouse[4]);
                break;
            default:
                volume.setImageResource(imageResouse[5]);
                break;
        }
    }
    
    /**
     * beginRecorder sets it true; ontuch clears it on each accepted press, before the take begins,
     * and after each release.
     */
    boolean state_is_record = true;
    
    public SelvotecAudioRecorder setListener(RecordListener listener)
    {
        this.listener = listener;
        return getInstance();
    }
    
    /**
     * Does nothing unless recording. A take is reported only when it lasted at least 1300 ms and
     * its file exists with content. For example, 1250 ms is dropped even though voice_time is 1,
     * while 2900 ms reports voice_time 2.
     */
    private void setStopRecord()
    {
        UtilLog.e(TAG,"  setStopRecord()  state_is_record == " + state_is_record);
        if (state_is_record)
        {
            voice_rcd_hint_rcding.setVisibility(View.GONE);
            stop();
            endVoiceT = System.currentTimeMillis();
            state_is_record = false;
            voice_time = (int)((endVoiceT - startVoiceT) / 1000);
            UtilLog.e(TAG, "  setStopRecord() (endVoiceT - startVoiceT)== "+(endVoiceT - startVoiceT));
            if ((voice_time >= 1&&(endVoiceT - startVoiceT) >= 1300)&& getFilePath() != null && getFilePath().length() > 0)
            {
                
                File file = new File(getFilePath());
                if (file != null && file.exists() && file.isFile())
                {
                    UtilLog.e(TAG, " setStopRecord() 录音文件大小  == " + file.length());
                    // An empty file is treated as no microphone access: the notice is shown, the
                    // file is deleted and nothing is reported.
                    if(file.length() == 0)
                    {
                      showNoticeOpenPermissonDialog();
                      file.delete();
                      return;
                    }
                    
                    // timemap and onFinish both get the truncated whole-second length.
                    timemap.put(getFilePath(), voice_time);
                    if (listener != null)
                    {
                        listener.onFinish(getFilePath(), voice_time);
                    }
                }
            }
            rcChat_popup.setVisibility(View.GONE);
        }
    }
    
    private void showNoticeOpenPermissonDialog(){
        GeneralDialog generalDialog = new GeneralDialog(mContext).builder()
        .setCancelableOnTouchOutside(false)
        .setPositiveButton("我知道了", new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/android/comm/audiorecoder/SelvotecAudioRecorder$6", "onClick",
                        "onClick(Landroid/view/View;)V");
            }
        });
        // Above API 22, that is Android 6.0 and later, the message uses audio_is_used; older
        // versions use ptt_request_audio_permission.
        if(Build.VERSION.SDK_INT > 22){//安卓6.0
            generalDialog.setMsg(mContext.getString(R.string.audio_is_used));
        }else{
            generalDialog.setMsg(mContext.getString(R.string.ptt_request_audio_permission));
        }
        generalDialog.show();
    }
    
    private OnStartListener mOnStartListener;
    
    public void setOnStartListener(OnStartListener l)
    {
        mOnStartListener = l;
    }
    
    /**
     * Notified on an accepted press, before the take is scheduled.
     */
    public static interface OnStartListener
    {
        public void onStart();
    }
    
    /**
     * onCancel comes from a failed SoundMeter start and onFinish from a successful setStopRecord.
     * isFirstUse is asked on each accepted press when isNeedCheckFirstUse is set.
     */
    public static interface RecordListener
    {
        public void onCancel();
        
        public void onFinish(String voiceName, int voice_time);
        
        public boolean isFirstUse();
    }
    
    /**
     * Stores the press state; ontuch sets it true on an accepted press and false on release.
     */
    @Override
    public void set(boolean isMove)
    {
        this.isOnPress = isMove;
    }
    
    @Override
    public boolean get()
    {
        return isOnPress;
    }
    
    /**
     * Ends the current take with the same rules as an in-button ACTION_UP, without needing a
     * MotionEvent; btn must already be set. Unlike that path, it leaves isOnPress and audio focus
     * as they are.
     */
    public void saveRecordState()
    {
        if (System.currentTimeMillis() - startVoiceT <= 1000)
        {
            // 录音时间不超过1秒
            ToastUtil.longShow(R.string.record_short_error);
            keepStopRunnable();
        }
        else if (state_is_record)
        {
            setStopRecord();
        }
        else
        {
            mHandler.removeCallbacks(mRecordTask);
        }
        flag = 1;
        state_is_record = false;
        btn.setBackgroundResource(btnBgPress);
    }
    
}
