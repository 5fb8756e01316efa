/*
 * Drives hold-to-record voice capture from one button. Touch events move the recorder between idle
 * (flag 1) and pressed (flag 2), and a delayed task starts the SoundMeter. The meter's begin
 * callback then starts a 100 ms poll that updates the volume icon and countdown and stops
 * recording at the time limit. On release or timeout, a file of at least 1300 ms is handed to the
 * RecordListener's onFinish, while presses of 1 s or less, empty files and silent input go to
 * onCancel. One shared instance holds all state, so callers set the context, call init(View) and
 * set the listener before the user touches the button.
 */
package com.selvotec.android.followup.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.doctor.voice.SoundMeter;

import java.io.File;
import java.util.LinkedHashMap;

public class FollowUpAudioRecorder {

    protected static final String TAG = ".doctor.record;FollowUpAudioRecorder";
    /**
     * Created lazily by getInstance; every setter returns it so that calls can be chained.
     */
    static FollowUpAudioRecorder audioRecorder;
    private SoundMeter mSensor;
    private TextView tvNumber;
    View btn;
    //可用判断
    private boolean canParse = true;
    Activity mContext;
    LinkedHashMap<String, Integer> timemap;
    private long startVoiceT; // 变量:按下录音键的时间
    private long endVoiceT; // 变量:松开结束时的时间
    private ImageView volume;
    int pre, press;
    /**
     * Built without a Looper argument, so the record and poll tasks run on the looper of the
     * thread that created the instance.
     */
    private Handler mHandler = new Handler();
    private String voiceName;
    int voice_time; // 变量:记录录音时间
    private OnStartListener mOnStartListener;

    public static final int MAX_FOLDER_SIZE = 250 * 1024 * 1024;
    public static final float RATE = 0.10f;
    /**
     * Counts poll ticks since the last stop(); at 100 ms per tick, a value above 9 means roughly
     * one second of polling.
     */
    private int recordingTimes = 0;

    private int btnBgPress = R.drawable.follow_up_shape_white_bg;
    private int btnBgNormal = R.drawable.follow_up_shape_gray_bg;

    /**
     * Ordered from quiet to loud; updateDisplay picks the index from the amplitude.
     */
    int[] imageResouse = {R.drawable.voice0, R.drawable.voice1,
            R.drawable.voice2, R.drawable.voice3, R.drawable.voice4}; // 图片动画资源文件,用于录制语音时
    /**
     * The first call creates the instance, and later calls return the same object.
     */
    public static FollowUpAudioRecorder getInstance() {
        if (audioRecorder == null) {
            audioRecorder = new FollowUpAudioRecorder();
        }
        return audioRecorder;
    }

    public FollowUpAudioRecorder setContext(Activity context) {
        if (State != STOP_STATE) {
            stop();
        }
        mContext = context;
        return getInstance();
    }

    /**
     * With bMute true it requests transient music-stream focus, otherwise it abandons focus;
     * either way it returns whether the request was granted, and false when context is null.
     */
    public boolean muteAudioFocus(Context context, boolean bMute) {
        if (context == null) {
            return false;
        }
        boolean granted = false;
        AudioManager am = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        if (bMute) {
            int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            granted = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } else {
            int result = am.abandonAudioFocus(null);
            granted = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return granted;
    }

    /**
     * Resets flag to idle and replaces the meter and the path-to-seconds map, so entries from
     * earlier recordings are dropped; it also makes sure the storage directory exists.
     */
    public FollowUpAudioRecorder init() {
        flag = 1;
        mSensor = new SoundMeter();
        timemap = new LinkedHashMap<String, Integer>();
        String filePath = sGetRecordDirectory();
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return getInstance();
    }

    /**
     * 获取录音文件存储的地方
     */
    public static String sGetRecordDirectory() {
        // Falls back to the system root directory when external storage is not mounted; either way
        // the path ends in /SelvoTecAudio.
        String filePath;
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            filePath = Environment.getExternalStorageDirectory() + "/SelvoTecAudio";
        } else {
            filePath = Environment.getRootDirectory() + "/SelvoTecAudio";
        }
        return filePath;
    }

    /**
     * The views must be looked up before init() and setRecordBtn run, and the permission check
     * reads mContext, so setContext has to come first.
     */
    public FollowUpAudioRecorder init(View view) {
        volume = (ImageView) view.findViewById(R.id.iv_voice);
        tvNumber = (TextView) view.findViewById(R.id.tv_dialog_edit_title);
        tvNumber.setText("最多录制60s");
        btn = view.findViewById(R.id.btn_record);
        init();
        setRecordBtn(btn);
        checkVoicePermission();
        return getInstance();
    }

    int maxRecordTime = 60;

    /**
     * Zero and negative values are ignored and the previous limit, 60 s by default, is kept.
     */
    public void setMaxRecordTime(int maxRecordTime) {
        if (maxRecordTime > 0)
            this.maxRecordTime = maxRecordTime;
    }

    /**
     * Before Android M the permission is granted at install time, so only M and later are checked
     * at runtime.
     */
    private void checkVoicePermission() {
        canParse = true;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            String[] permissions2Dealwith = {Manifest.permission.RECORD_AUDIO};
            for (String permission : permissions2Dealwith) {
                if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED) {
                    // 还没有权限
                    canParse = false;
                    return;
                }
            }
        } else {
            canParse = true;
        }
    }

    public FollowUpAudioRecorder setRecordBtn(View btn) {
        this.btn = btn;
        btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks for the microphone on every touch event; the callbacks only update
                // canParse, which the check below reads.
                PermissionUtil.getInstance().requestMicroPhone(mContext, new OnPermissionListener() {
                    @Override
                    public void onDenied() {
                        canParse = false;
                    }

                    @Override
                    public void onGranted() {
                        canParse = true;
                    }
                });
                // Returning false without consuming the event leaves the gesture unhandled and
                // tells the listener the attempt was cancelled.
                if (!canParse) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                    return false;
                }
                ontuch(event);
                return true;
            }
        });
        return getInstance();
    }

    public FollowUpAudioRecorder setDrawableRescoure(int pre, int press) {
        this.pre = pre;
        this.press = press;
        return getInstance();
    }

    //1是没有录音 2是录音中
    private int flag = 1;
    int State = 0;
    final int STOP_STATE = 0;
    boolean state_is_record = true;// 变量：记录录音状态 录音/取消

    /**
     * Moves between idle (flag 1) and pressed (flag 2); each branch requires the matching flag, so
     * repeated DOWN or UP events are ignored.
     */
    @SuppressWarnings("deprecation")
    public void ontuch(MotionEvent event) {
        if (btn == null) {
            UtilLog.i(TAG, "---ontuch---- 按钮View未设置");
            return;
        }
        // CANCEL tears down the running tasks and returns to idle.
        if (event.getAction() == MotionEvent.ACTION_CANCEL && flag == 2) {
            keepStopRunnable();
            muteAudioFocus(mContext, false);
            if (listener != null) {
                listener.onCancel();
            }
            flag = 1;
            state_is_record = false;
        }
        // Clears both switch flags so the posted tasks may run; recording itself starts 400 ms
        // later in mRecordTask.
        if (event.getAction() == MotionEvent.ACTION_DOWN && flag == 1) {
            SwithcOfRunnable(false);
            btn.setBackgroundResource(btnBgNormal);
            state_is_record = false;
            startVoiceT = System.currentTimeMillis();
            // The millisecond timestamp makes the file name unique for each press, for example
            // SelvoTecAudio/1700000000000.amr.
            voiceName = "SelvoTecAudio/" + startVoiceT + ".amr";
            if (null != mOnStartListener) {
                mOnStartListener.onStart();
            }
            mHandler.postDelayed(mRecordTask, 400);//停400毫秒再开始录音
            flag = 2;
            muteAudioFocus(mContext, true);
        } else if (event.getAction() == MotionEvent.ACTION_UP && flag == 2) {
            UtilLog.i(TAG, "---ontuch---- MotionEvent.ACTION_UP state_is_record == " + state_is_record);
            muteAudioFocus(mContext, false);
            btn.setBackgroundResource(btnBgPress);
            UtilLog.i(TAG, " if record time short 500 will be Toast ===== >  " + (System.currentTimeMillis() - startVoiceT));
            if ((System.currentTimeMillis() - startVoiceT) <= 1000) {
                ToastUtil
                        .longShow("录制时间太短");
                keepStopRunnable();
                if (listener != null) {
                    listener.onCancel();
                }
            } else if (state_is_record) {
                setStopRecord();
            } else {
                keepStopRunnable();
                if (listener != null) {
                    listener.onCancel();
                }
            }
            flag = 1;
            state_is_record = false;
        }
    }

    /**
     * Runs only while at least one switch is still false, so repeated calls after a cancel do
     * nothing until the next DOWN clears the switches again.
     */
    private void keepStopRunnable() {
        if (!switchOfPollTask || !switchOfRecordTask) {
            SwithcOfRunnable(true);
            mHandler.removeCallbacks(mRecordTask);
            stop();
        }
    }

    /**
     * Stops any audio that is playing before the meter opens the microphone.
     */
    private void start(String name) {
        AudioPlayUtil.getInstance().stopPlay();
        if (mSensor != null) {
            mSensor.setRecorderListener(recorderListener);
            mSensor.start(name);
        }
    }

    /**
     * Removing mPollTask ends the countdown loop, and recordingTimes is reset so the silence check
     * starts again on the next recording.
     */
    public void stop() {
        UtilLog.e(TAG, "  stop" + "    state_is_record == " + state_is_record);
        recordingTimes = 0;
        mHandler.removeCallbacks(mPollTask);
        if (mSensor != null) {
            mSensor.stop();
        }
        if (volume != null)
            volume.setImageResource(imageResouse[0]);
    }

    private String getFilePath() {
        return mSensor.getFilePath();
    }

    RecordListener listener;
    /**
     * Callbacks from the meter: cancleRecorder aborts the attempt and shows the microphone notice,
     * while beginRecorder marks the moment capture really starts.
     */
    SoundMeter.IRecorderListener recorderListener = new SoundMeter.IRecorderListener() {

        @Override
        public void cancleRecorder() {
            keepStopRunnable();
            if (listener != null) {
                listener.onCancel();
                showNoticeOpenPermissonDialog();
            }
        }

        @Override
        public void beginRecorder(boolean isTrue) {
            UtilLog.e(TAG + "recorderListener beginRecorder", "   recorderListener isTrue ==  " + isTrue + " switchOfPollTask = " + switchOfPollTask + " switchOfRecordTask = " + switchOfRecordTask);
            // If the press was already cancelled (switches true) or the start failed, nothing is
            // scheduled and state_is_record stays false.
            if (isTrue && !switchOfPollTask && !switchOfRecordTask) {
                //开始实际录音
                tvNumber.setText("最多录制60s");
                startVoiceT = System.currentTimeMillis();
                state_is_record = true;
                UtilLog.e(TAG + "recorderListener", "   --------------recorderListener  ");
                mHandler.postDelayed(mPollTask, POLL_INTERVAL);
            }
        }
    };
    /**
     * When true, mPollTask and mRecordTask return at once, so runnables that were posted before a
     * cancel have no effect.
     */
    private boolean switchOfPollTask = false;
    private boolean switchOfRecordTask = false;
    /**
     * 动画效果
     */
    private Runnable mPollTask = new Runnable() {
        // Reschedules itself every POLL_INTERVAL ms while state_is_record holds, and stops once
        // showLastTime or a cancel clears it.
        public void run() {
            if (switchOfPollTask) {
                return;
            }
            double amp = mSensor.getAmplitudeEMA();
            recordingTimes++;
            // From the tenth tick on, an amplitude of exactly 0 is read as an unusable microphone,
            // so the recording is cancelled and the notice is shown.
            if (recordingTimes > 9 && amp == 0) {//如果在1秒之后，如果mSensor.getAmplitudeEMA()还是为0，则直接取消 显示录音按钮，
                listener.onCancel();
                showNoticeOpenPermissonDialog();
                stop();
                state_is_record = false;
                return;
            }
            // showLastTime may call setStopRecord at the limit, which clears state_is_record, so
            // the check below ends the loop.
            showLastTime();
            if (!state_is_record) {
                return;
            }
            updateDisplay(amp);//更新界面数据(显示音量大小)
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);

        }
    };
    private static final int POLL_INTERVAL = 100;//扫描音量大小的时间间隔
    /**
     * 开始录音线程
     */
    private Runnable mRecordTask = new Runnable() {
        public void run() {
            if (switchOfRecordTask) {
                return;
            }
            start(voiceName);
        }
    };

    /**
     * Sets both switches together, with true meaning that pending tasks must not run.
     */
    private void SwithcOfRunnable(boolean tf) {
        switchOfPollTask = tf;
        switchOfRecordTask = tf;
    }

    /**
     * 启动时间提示并判断是否停止录音
     */
    private void showLastTime() {
        long currentTimeMillis = System.currentTimeMillis();
        // Elapsed seconds are truncated: with a 60 s limit and 42.7 s elapsed, Time is 42 and the
        // label shows 18s; at 60 the recording is stopped.
        int Time = (int) ((currentTimeMillis - startVoiceT) / 1000);
        if (Time >= maxRecordTime) {
            setStopRecord();
        } else {
            tvNumber.setText((maxRecordTime - Time) + "s");
        }
    }

    /**
     * 更新界面数据(显示音量大小)
     */
    private void updateDisplay(double signalEMA) {
        // The amplitude is truncated to an int: 4.9 becomes 4 and selects image 2, while values of
        // 9 and above and any negative values fall to image 4.
        switch ((int) signalEMA) {
            case 0:
                volume.setImageResource(imageResouse[0]);
                break;
            case 1:
            case 2:
                volume.setImageResource(imageResouse[1]);
                break;
            case 3:
            case 4:
            case 5:
                volume.setImageResource(imageResouse[2]);
                break;
            case 6:
            case 7:
            case 8:
                volume.setImageResource(imageResouse[3]);
                break;
            default:
                volume.setImageResource(imageResouse[4]);
                break;
        }
    }

    /**
     * onFinish receives the file path and the length in whole seconds; onCancel is called when a
     * press ends without a usable file.
     */
    public static interface RecordListener {
        public boolean isFirstUse();

        public void onFinish(String filePath, int time);

        public void onCancel();// 用户松开手指不录音的时候调用
    }

    public FollowUpAudioRecorder setListener(RecordListener listener) {
        this.listener = listener;
        return getInstance();
    }

    /**
     * Acts only while recording, so a second call from the poll and the release together reports
     * once. A length of at least one whole second and 1300 ms, with a non-empty path, is required;
     * for example, 1250 ms passes the seconds check but fails the millisecond one, and then
     * neither onFinish nor onCancel is called.
     */
    private void setStopRecord() {
        UtilLog.e(TAG, "  setStopRecord()  state_is_record == " + state_is_record);
        if (state_is_record) {
            stop();
            endVoiceT = System.currentTimeMillis(); // 获取按钮松开的时间
            state_is_record = false;
            voice_time = (int) ((endVoiceT - startVoiceT) / 1000);
            UtilLog.e(TAG, "  setStopRecord() " + "(endVoiceT - startVoiceT)== " + (endVoiceT - startVoiceT));
            if (voice_time >= 1 && (endVoiceT - startVoiceT) >= 1300
                    && getFilePath() != null && getFilePath().length() > 0) {
                File file = new File(getFilePath());
                // A missing path means the meter produced nothing, which is treated as a
                // microphone problem.
                if (file == null || !file.exists() || !file.isFile()) {
                    listener.onCancel();
                    showNoticeOpenPermissonDialog();
                    return;
                }
                UtilLog.e(TAG, " setStopRecord() 录音文件大小  == " + file.length());
                // An empty file is deleted so that no zero-length recording is left in the folder.
                if (file.length() == 0) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                    showNoticeOpenPermissonDialog();
                    file.delete();
                    return;
                }
                // 调用监听器，获取录音数据
                timemap.put(getFilePath(), voice_time);
                // The map entry is written before the callback, keyed by the same path that the
                // listener receives.
                if (listener != null) {
                    listener.onFinish(getFilePath(), voice_time);
                }
            }
            // Restores the default label only after a stop; the early returns above leave the
            // countdown text as it was.
            tvNumber.setText("最多录制60s");
        }
    }

    /**
     * 显示提示手动打开麦克风权限的提示框
     */
    private void showNoticeOpenPermissonDialog() {
        GeneralDialog generalDialog = new GeneralDialog(mContext).builder()
                .setCancelableOnTouchOutside(false)
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        // Above LOLLIPOP_MR1 the message says the microphone is busy; on older versions it asks
        // the user to enable the microphone in settings.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            generalDialog.setMsg("麦克风被占用");
        } else {
            generalDialog.setMsg("APP需要访问您的麦克风.请启用麦克风-设置/隐私/麦克风");
        }
        generalDialog.show();
    }

    public void setOnStartListener(OnStartListener onStartListener) {
        this.mOnStartListener = onStartListener;
    }

    public interface OnStartListener {
        public void onStart();
    }

    /**
     * 当麦克风框消失时保存录音文件
     */
    public void saveRecordState() {
        // Applies the release rules without a touch event. Short presses are cancelled, active
        // recordings are finalized, and a press that has not begun only removes the pending start
        // task; the button then returns to idle.
        if ((System.currentTimeMillis() - startVoiceT) <= 1000) {
            ToastUtil.longShow("录制时间太短");
            keepStopRunnable();
        } else if (state_is_record) {
            setStopRecord();
        } else {
            mHandler.removeCallbacks(mRecordTask);
        }
        flag = 1;
        state_is_record = false;
        btn.setBackgroundResource(btnBgPress);
    }
}
