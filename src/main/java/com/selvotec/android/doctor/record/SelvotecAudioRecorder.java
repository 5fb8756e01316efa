/*
 * Drives a hold-to-record voice button: ontuch turns press, drag and release into starting and
 * stopping a SoundMeter recording. Handler-posted tasks start the recorder 400 ms after the press,
 * then poll the amplitude every 100 ms to update the volume and countdown images. One shared
 * instance holds the Activity, its popup views and the timing and flag state, so setContext and
 * then init (or init(btn)) must run before touch events arrive. Releases of about a second or less
 * are rejected with a toast. Longer ones pass through setStopRecord's length and file checks
 * before the file path and seconds reach the RecordListener, and releasing above the button stops
 * without reporting.
 */
package com.selvotec.android.doctor.record;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.CaseDetailActivity;
import com.selvotec.android.doctor.voice.SoundMeter;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * set and get only store and return isOnPress; ontuch sets it true on an accepted press and false
 * on release.
 */
public class SelvotecAudioRecorder implements CaseDetailActivity.OnTouchStatus {
    public static final int MAX_FOLDER_SIZE = 262144000;
    public static final float RATE = 0.1F;
    protected static final String TAG = ".doctor.record;SelvotecAudioRecorder";
    private static final int POLL_INTERVAL = 100;// 每隔100毫秒取一次音量数据
    /**
     * Filled lazily by getInstance; every builder-style method returns this shared object, not a
     * new one.
     */
    static SelvotecAudioRecorder audioRecorder;
    View btn;
    Activity mContext;
    int pre;// 前按钮背景
    int press;// 后按钮背景
    boolean isOnPress;
    final int RECORD_STATE = 1;
    final int STOP_STATE = 0;
    final int PLAY_STATE = 2;
    int State = 0;// 是否开始录音
    private Handler mHandler = new Handler();
    private ImageView volume;// 音量变化图片
    private ImageView sc_img1;// 录音时更新扬声器的显示状态

    private ImageView number_iv;// 剩余录音时间图片
    private LinearLayout del_re;// 删除录音布局
    private LinearLayout voice_rcd_hint_rcding;
    private View rcChat_popup;
    /**
     * Set on press for the short-release check, and set again when the recorder reports that it
     * has really begun, so durations and the countdown count from the actual start.
     */
    private long startVoiceT;// 开始录音的ms
    private long endVoiceT;
    /**
     * Maps each accepted recording's file path to its length in whole seconds; it is filled in
     * setStopRecord and replaced by every init call.
     */
    LinkedHashMap<String, Integer> timemap;
    int voice_time;
    private String voiceName;
    private SoundMeter mSensor;
    RecordListener listener;// 录音回调
    //音量变化图片数组
    int[] imageResouse = new int[]{R.drawable.icon_volume_1, R.drawable
            .icon_volume_2, R.drawable.icon_volume_3, R.drawable.icon_volume_4,
            R.drawable.icon_volume_5, R.drawable.icon_volume_6};
    //默认背景
    private int btnBgPress = R.drawable.shape_orange_framebtn_pre;
    private int btnBgNormal = R.drawable.shape_orange_framebtn;
    /**
     * When true, a press first calls listener.isFirstUse and is dropped if that returns true, so
     * listener must be set whenever this is enabled.
     */
    private boolean isNeedCheckFirstUse = false;
    /**
     * 1 means idle and ready for ACTION_DOWN; 2 means a press began a recording attempt, and only
     * then is ACTION_UP handled, so each release pairs with an accepted press.
     */
    private int flag = 1;
    /**
     * Called by SoundMeter after start: success shows the recording popup and starts the poll
     * loop, and failure notifies the listener and shows the permission dialog.
     */
    SoundMeter.IRecorderListener recorderListener = new SoundMeter.IRecorderListener() {
        @Override
        public void beginRecorder(boolean isTrue) {
            UtilLog.e(TAG + "recorderListener beginRecorder", "   recorderListener " +
                    "isTrue ==  " + isTrue + " switchOfPollTask = " + switchOfPollTask + " switchOfRecordTask = " + switchOfRecordTask);
            if (isTrue) {// 底层录音成功,开始音量显示
                // If the press was already released and keepStopRunnable set both switches, a late
                // success must not reopen the popup or start polling.
                if (!switchOfPollTask && !switchOfRecordTask) {// 录音已被停止时不再开启音量定时器
                    rcChat_popup.setVisibility(View.VISIBLE);
                    voice_rcd_hint_rcding.setVisibility(View.VISIBLE);
                    del_re.setVisibility(View.GONE);
                    cont_num.setVisibility(View.GONE);
                    //记录开始录音时间
                    startVoiceT = System.currentTimeMillis();
                    // Marks recording as active; setStopRecord, the poll loop and the move-event
                    // hints all check this flag.
                    state_is_record = true;
                    UtilLog.e(TAG + "recorderListener", "   --------------recorderListener  ");
                    mHandler.postDelayed(mPollTask, POLL_INTERVAL);
                }
            }
        }

        @Override
        public void cancleRecorder() {
            // 底层无法开始录音（多为录音权限被关闭）
            if (listener != null) {
                listener.onCancel();
            }
            showNoticeOpenPermissonDialog();
        }
    };
    private OnStartListener mOnStartListener;

    private LinearLayout cont_num;

    public SelvotecAudioRecorder() {

    }

    /**
     * With ten countdown images, the countdown shows from second 50 through 59 and recording stops
     * at 60.
     */
    int MAX_RECORD_TIME = 60;// 最长录音时间（秒）
    // 最后几秒的倒计时图片
    int[] countPics = new int[]{R.drawable.icon_count_10,
            R.drawable.icon_count_9, R.drawable.icon_count_8,
            R.drawable.icon_count_7, R.drawable.icon_count_6,
            R.drawable.icon_count_5, R.drawable.icon_count_4,
            R.drawable.icon_count_3, R.drawable.icon_count_2,
            R.drawable.icon_count_1};
    private boolean switchOfPollTask = false;// 用来开关录音音量获取的线程
    private boolean switchOfRecordTask = false;// 用来开关录音开始的线程
    /**
     * Reposts itself every 100 ms until switchOfPollTask is set, recording has stopped, or the
     * callbacks are removed.
     */
    private Runnable mPollTask = new Runnable() {
        public void run() {
            if (!switchOfPollTask) {
                // The amplitude read here picks the volume image in updateDisplay.
                double amp = mSensor.getAmplitude();
                showLastTime();
                updateDisplay(amp);
                if (state_is_record) {
                    mHandler.postDelayed(mPollTask, POLL_INTERVAL);
                }
            }
        }
    };
    /**
     * Posted 400 ms after a press. It is skipped if a quick release set switchOfRecordTask, and
     * removed outright when the release comes before it fires.
     */
    private Runnable mRecordTask = new Runnable() {
        @Override
        public void run() {
            if (!switchOfRecordTask) {
                start(voiceName);
            }
        }
    };
    /**
     * Starts true, but ACTION_DOWN clears it; it turns true only in beginRecorder and false again
     * in setStopRecord and on release.
     */
    boolean state_is_record = true;

    public static SelvotecAudioRecorder getInstance() {
        if (audioRecorder == null) {
            audioRecorder = new SelvotecAudioRecorder();
        }
        return audioRecorder;

    }

    /**
     * Stops first when State is not STOP_STATE, then keeps the Activity whose views init looks up,
     * so this call must come before init.
     */
    public SelvotecAudioRecorder setContext(Activity mContext) {
        if (State != STOP_STATE) {
            stop();
        }
        this.mContext = mContext;
        return getInstance();
    }
    /**
     * With bMute true, requests transient focus on the music stream so other players pause while
     * recording; with false, abandons it. Returns true only when the AudioManager answers
     * AUDIOFOCUS_REQUEST_GRANTED, and false for a null context.
     */
    public boolean muteAudioFocus(Context mcontext,boolean bMute)
    {
        boolean bool = false;
        if(null == mcontext)
        {
            return false;
        }
        AudioManager am = (AudioManager)mcontext.getSystemService(Context.AUDIO_SERVICE);
        if (bMute)
        {
            int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            bool = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        }
        else
        {
            int result = am.abandonAudioFocus(null);
            bool = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        }
        return bool;
    }
    /**
     * The Activity set by setContext must contain all these view ids for the later visibility
     * calls. Each call also replaces mSensor and timemap with new objects.
     */
    public SelvotecAudioRecorder init() {
        rcChat_popup = mContext.findViewById(R.id.rcChat_popup);
        sc_img1 = (ImageView) mContext.findViewById(R.id.sc_img1);
        volume = (ImageView) mContext.findViewById(R.id.volume);
        del_re = (LinearLayout) mContext.findViewById(R.id.del_re);
        cont_num = (LinearLayout) mContext.findViewById(R.id.show_last_time_layout);
        number_iv = (ImageView) mContext.findViewById(R.id.show_number_iv);
        voice_rcd_hint_rcding = (LinearLayout) mContext.findViewById(R.id.voice_rcd_hint_rcding);
        mSensor = new SoundMeter();
        timemap = new LinkedHashMap<String, Integer>();
        // Makes sure the recording folder exists before any recording starts.
        String filePath = sGetRecordDirectory();
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return getInstance();
    }

    /**
     * Uses external storage when it is mounted, otherwise the system root directory, with a
     * SelvoTecAudio folder appended in both cases.
     */
    public static String sGetRecordDirectory() {
        final String dir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = Environment.getExternalStorageDirectory() + "/SelvoTecAudio";
        } else {
            dir = Environment.getRootDirectory() + "/SelvoTecAudio";
        }
        return dir;
    }

    public SelvotecAudioRecorder init(View btn) {
        init();
        setRecordBtn(btn);
        return getInstance();
    }

    public SelvotecAudioRecorder setRecordBtn(View btn) {
        this.btn = btn;
        // The listener only traces and logs the touch and returns false, leaving the event
        // unconsumed; recording itself is driven through ontuch.
        this.btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                NBSEventTrace.onTouchEvent(view, motionEvent);
                UtilLog.e(TAG, "SelvotecAudioRecorder setOnTouchListener 点击录音------");
                return false;
            }
        });
        return getInstance();
    }

    public SelvotecAudioRecorder setDrawableRescoure(int pre, int press) {
        this.pre = pre;
        this.press = press;
        return getInstance();
    }

    //设置按住时背景
    public void setBtnBgPress(int id) {
        btnBgPress = id;
    }

    //设置默认背景
    public void setBtnBgNormal(int id) {
        btnBgNormal = id;
    }

    public void setNeedCheckFirstUse(boolean isNeedCheckFirstUse) {
        this.isNeedCheckFirstUse = isNeedCheckFirstUse;
    }

    /**
     * Handles one touch event relative to btn's position in the window. A press starts a delayed
     * recording, and a release stops, keeps or cancels it. Moves during recording switch between
     * the cancel hint and the normal or countdown hint. Nothing happens if btn is unset.
     */
    public void ontuch(MotionEvent event) {

        if (btn == null) {
            UtilLog.i(TAG, "---ontuch---- 按钮View未设置");
            return;
        }

        int[] location = new int[2];
        btn.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标

        int width = btn.getWidth();
        int height = btn.getHeight();

        int btn_rc_Y = location[1];
        int btn_rc_X = location[0];
        int btn_loc_y = btn_rc_Y;
        // btn_loc_x is the button's right edge and btn_loc_y its top edge.
        int btn_loc_x = btn_rc_X + width;
        // 触点在按钮右下方之外时不处理
        if (!(event.getY() >= btn_loc_y && event.getX() >= btn_loc_x)) {
            // A press counts only while flag is 1, so a second ACTION_DOWN during a recording
            // attempt is ignored.
            if (event.getAction() == MotionEvent.ACTION_DOWN && flag == 1) {
                set(true);
                // Clears both switches so the tasks posted by this press are allowed to run.
                SwithcOfRunnable(false);
                UtilLog.i(TAG, "---ontuch---- MotionEvent.ACTION_DOWN state_is_record == " + state_is_record);
                //录音是否需要检查首次录音
                if(isNeedCheckFirstUse){
                    if(listener.isFirstUse()){
                        return;
                    }
                }

                System.out.println("event.getY():" + event.getY() + "btn_rc_Y" + btn_rc_Y + "event.getX()" + event.getX() + "btn_rc_X" + btn_rc_X);
                // The press must be below the button's top and right of its left edge to start
                // recording.
                if (event.getY() > btn_rc_Y) {
                    if (event.getX() > btn_rc_X) {
                        btn.setBackgroundResource(btnBgNormal);
                        state_is_record = false;
                        startVoiceT = System.currentTimeMillis();
                        // The name uses the press time in milliseconds, so each press gets its own
                        // file name.
                        voiceName = "SelvoTecAudio/" + startVoiceT + ".amr";
                        if (mOnStartListener != null) {
                            mOnStartListener.onStart();
                        }
                        // Recording begins 400 ms later through mRecordTask; a release before then
                        // just removes the task.
                        mHandler.postDelayed(mRecordTask, 400l);
                        flag = 2;
                        muteAudioFocus(mContext, true);
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP && flag == 2) {
                UtilLog.i(TAG, "---ontuch---- MotionEvent.ACTION_UP state_is_record == " + state_is_record);
                set(false);
                muteAudioFocus(mContext,false);
                btn.setBackgroundResource(btnBgPress);
                // A release below the top edge keeps the recording; a release above it, in the
                // slide-up cancel area, falls to the branch that stops without reporting.
                if (event.getY() > btn_rc_Y) {
                    if (event.getX() > btn_rc_X) {
                        UtilLog.i(TAG,
                                " if record time short 500 will be Toast ===== >  " + (System.currentTimeMillis() - startVoiceT)
                        );
                        // Elapsed time runs from startVoiceT, so a release 800 ms after the
                        // recorder began shows the short-record toast and drops everything through
                        // keepStopRunnable.
                        if (System.currentTimeMillis() - startVoiceT <= 1000l) {
                            Toast.makeText(mContext, R.string.record_short_error, Toast.LENGTH_LONG).show();
                            keepStopRunnable();

                        } else {
                            if (state_is_record) {
                                setStopRecord();
                            } else {
                                // Not yet recording means mRecordTask has not run, so removing it
                                // cancels the start.
                                mHandler.removeCallbacks(mRecordTask);
                            }
                        }
                    } else if (state_is_record) {
                        setStopRecord();
                    } else {
                        mHandler.removeCallbacks(mRecordTask);
                    }
                } else {
                    // Slide-up cancel: stop() halts the recorder without setStopRecord, so no
                    // onFinish is sent and timemap stays unchanged.
                    if (state_is_record) {
                        rcChat_popup.setVisibility(View.GONE);
                        del_re.setVisibility(View.GONE);
                        cont_num.setVisibility(View.GONE);
                        stop();
                    } else {
                        mHandler.removeCallbacks(mRecordTask);
                    }
                }
                // Back to idle, ready for the next press.
                flag = 1;
                state_is_record = false;
            }
            // The rest only applies to move events while recording is active.
            if (!state_is_record) {
                return;
            }
            if (event.getY() < btn_rc_Y) {// 上滑取消
                if (cont_num.getVisibility() == View.VISIBLE) {
                    cont_num.setVisibility(View.GONE);
                }
                voice_rcd_hint_rcding.setVisibility(View.GONE);
                del_re.setVisibility(View.VISIBLE);
            } else {

                // For example, at 52 s into the recording the countdown layout replaces the normal
                // hint.
                int time = (int) ((System.currentTimeMillis() - startVoiceT) / 1000);
                if (time >= 50) {
                    voice_rcd_hint_rcding.setVisibility(View.GONE);
                    cont_num.setVisibility(View.VISIBLE);
                } else {
                    voice_rcd_hint_rcding.setVisibility(View.VISIBLE);
                }

                del_re.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Used for a too-short release. Setting both switches makes any pending task or late
     * beginRecorder do nothing, and the removals drop queued tasks. setStopRecord then applies its
     * own checks.
     */
    private void keepStopRunnable() {
        SwithcOfRunnable(true);

        mHandler.removeCallbacks(mRecordTask);
        mHandler.removeCallbacks(mPollTask);

        rcChat_popup.setVisibility(View.GONE);
        voice_rcd_hint_rcding.setVisibility(View.GONE);
        del_re.setVisibility(View.GONE);
        cont_num.setVisibility(View.GONE);
        setStopRecord();

    }

    /**
     * Stops any audio playback first so playback and recording don't overlap. recorderListener is
     * registered before starting so the success or failure callback arrives.
     */
    private void start(String name) {
        AudioPlayUtil.getInstance().stopPlay();// 关闭所有的音频播放
        if (mSensor != null) {
            mSensor.setRecorderListener(recorderListener);
            mSensor.start(name);
        }
    }

    /**
     * Leaves state_is_record unchanged; a caller that wants the finish callback must go through
     * setStopRecord.
     */
    public void stop() {
        UtilLog.e(TAG, "  stop    state_is_record == " + state_is_record);
        mHandler.removeCallbacks(mPollTask);
        if (mSensor != null) {
            mSensor.stop();
        }
        if(volume != null) {
	        volume.setImageResource(imageResouse[0]);
        }
    }

    private String getFilePath() {
        return mSensor.getFilePath();
    }

    private void SwithcOfRunnable(boolean isTrue) {
        switchOfPollTask = isTrue;
        switchOfRecordTask = isTrue;
    }

    /**
     * Runs on every poll and works from elapsed whole seconds: at 60 or more the recording stops.
     * From 50 to 59 the image index is seconds minus 50, so 55 s gives index 5, the icon_count_5
     * image. While the cancel hint is visible, the countdown is hidden instead.
     */
    private void showLastTime() {
        long currentTimeMillis = System.currentTimeMillis();
        int Time = (int) ((currentTimeMillis - startVoiceT) / 1000);
        if (Time >= MAX_RECORD_TIME) {
            setStopRecord();
        } else if (Time >= (MAX_RECORD_TIME - countPics.length)) {// 最终在60-50的时候开始显示
            if (del_re.getVisibility() == View.VISIBLE) {
                if (cont_num.getVisibility() == View.VISIBLE) {
                    cont_num.setVisibility(View.GONE);
                }
            } else {
                int id = Time - (MAX_RECORD_TIME - countPics.length);
                if (voice_rcd_hint_rcding.getVisibility() == View.VISIBLE) {
                    voice_rcd_hint_rcding.setVisibility(View.GONE);
                }
                if (cont_num.getVisibility() == View.GONE) {
                    cont_num.setVisibility(View.VISIBLE);
                }
                number_iv.setImageResource(countPics[id]);
            }
        }

    }


    /**
     * 更新话筒状态
     */
    private void updateDisplay(double signalEMA) {

        // The amplitude is cut to an int, so 5.8 becomes 5 and picks image 3; values of 10 or
        // more, and negatives, fall to the last image.
        switch ((int) signalEMA) {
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
     * 设置录音回调
     */
    public SelvotecAudioRecorder setListener(RecordListener listener) {
        this.listener = listener;

        return getInstance();
    }

    /**
     * Does nothing unless recording. A clip counts only if it reaches one whole second and 1300
     * ms, so 1250 ms is dropped while 1400 ms is reported as 1 second. An existing empty file
     * means the permission is off, so the file is deleted and the dialog shown.
     */
    private void setStopRecord() {
        UtilLog.e(TAG, "  setStopRecord()  state_is_record == " + state_is_record);
        if (!state_is_record) {
            return;
        }
        voice_rcd_hint_rcding.setVisibility(View.GONE);
        stop();
        endVoiceT = System.currentTimeMillis();
        state_is_record = false;
        voice_time = (int) ((endVoiceT - startVoiceT) / 1000);
        UtilLog.e(TAG, "  setStopRecord() (endVoiceT - startVoiceT)== " + (endVoiceT - startVoiceT));
        if (voice_time >= 1 && (endVoiceT - startVoiceT) >= 1300l) {// 大于1秒的才算，否者不算
            if (getFilePath() != null && getFilePath().length() > 0) {
                File file = new File(getFilePath());
                if (file != null && file.exists() && file.isFile()) {
                    UtilLog.e(TAG, " setStopRecord() 录音文件大小  == " + file.length());
                    if (file.length() == 0) {
                        // 文件为空说明录音权限被关闭
                        showNoticeOpenPermissonDialog();
                        file.delete();
                        return;
                    }
                    // Stored before the listener is told, using the path reported by SoundMeter.
                    timemap.put(getFilePath(), voice_time);
                    if (listener != null) {
                        listener.onFinish(getFilePath(), voice_time);
                    }
                }
            }
        }
        rcChat_popup.setVisibility(View.GONE);
    }

    /**
     * Shows a dialog, which a touch outside it does not close, asking to turn on the recording
     * permission; its button only traces the click.
     */
    private void showNoticeOpenPermissonDialog() {
        final GeneralDialog generalDialog = new GeneralDialog(mContext).builder()
                .setTitle("开启录音权限").setMsg("您的录音权限已关闭，请尝试在设置中开启好大夫的录音权限")
                .setCancelableOnTouchOutside(false)
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTrace.onClickEvent(view);
                    }
                });
        generalDialog.show();
    }

    /**
     * onFinish gets the accepted file path and whole seconds, onCancel fires when the recorder
     * cannot start, and isFirstUse can block a press when first-use checking is on.
     */
    public interface RecordListener {

        public void onFinish(String fileName, int time);

        public void onCancel();

        public boolean isFirstUse();
    }

    /**
     * Fired on an accepted press, before the delayed recording start.
     */
    public interface OnStartListener {

        public void onStart();
    }

    public void setOnStartListener(OnStartListener listener) {
        this.mOnStartListener = listener;
    }

    @Override
    public void set(boolean b) {
        isOnPress = b;
    }

    @Override
    public boolean get() {
        return isOnPress;
    }

    /**
     * Ends a press from outside ontuch with the same short-record, stop or cancel-pending logic as
     * a release inside the button. It then resets flag and state and sets the pressed background
     * again, so btn must be set.
     */
    public void saveRecordState() {
        if (System.currentTimeMillis() - startVoiceT <= 1000l) {
            Toast.makeText(mContext, R.string.record_short_error, Toast.LENGTH_LONG).show();
            keepStopRunnable();
        } else {
            if (state_is_record) {
                setStopRecord();
            } else {
                mHandler.removeCallbacks(mRecordTask);
            }
        }
        flag = 1;
        state_is_record = false;
        btn.setBackgroundResource(btnBgPress);
    }
}
