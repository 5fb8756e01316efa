/*
 * Press-and-hold voice recorder, held as one shared instance, that turns touch events on a button
 * into recordings and reports each finished file to a RecordListener. setContext builds the
 * recording dialog whose views the later steps use, init(btn) creates the SoundMeter, the storage
 * directory and the permission state, and the host then passes every touch event to ontuch. An
 * accepted press schedules mRecordTask, which starts the SoundMeter. When the SoundMeter reports
 * that recording has begun, mPollTask starts sampling amplitude every 100 ms, drives the volume
 * icon and the countdown, and stops recording at 60 seconds. Release, the time limit or the
 * external stop calls end the session through setStopRecord, stop or keepStopRunnable, coordinated
 * by flag, state_is_record and the two switch fields.
 */
package com.selvotec.android.flow.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.comm.audiorecoder.OnTouchStatus;
import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.doctor.voice.SoundMeter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class FlowAudioRecorder implements OnTouchStatus {
    /**
     * Delay in milliseconds between amplitude samples, used when mPollTask is first posted and
     * each time it re-posts itself.
     */
    private static final int POLL_INTERVAL = 100;

    protected static final String TAG = ".doctor.record;SelvotecAudioRecorder";

    public static final float RATE = 0.1f;
    /**
     * 250 * 1024 * 1024 = 262,144,000 bytes, which fits in an int.
     */
    public static final int MAX_FOLDER_SIZE = 250 * 1024 * 1024;

    /**
     * Created lazily by getInstance and shared by every caller, so settings made by one screen
     * stay in place for the next.
     */
    static FlowAudioRecorder audioRecorder;

    int State = 0;
    final int RECORD_STATE = 1;
    final int STOP_STATE = 0;
    final int PLAY_STATE = 2;

    public interface OnStartListener {
        void onStart();
    }

    public interface RecordListener {
        void onCancel();

        /**
         * Receives the file path, the length in whole seconds and the largest amplitude sampled
         * during the session.
         */
        void onFinish(String filePath, int second, double maxAmp);

        /**
         * Consulted on press only when isNeedCheckFirstUse is set; returning true stops the press
         * before any recording is scheduled.
         */
        boolean isFirstUse();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the singleton, and
     * both runnables run there.
     */
    private Handler mHandler = new Handler();

    View btn;
    Activity mContext;
    int pre;
    /**
     * Six volume levels chosen by updateDisplay; stop resets the icon to index 0.
     */
    int[] imageResouse = new int[]{R.drawable.icon_volume_1, R.drawable.icon_volume_2,
            R.drawable.icon_volume_3, R.drawable.icon_volume_4, R.drawable.icon_volume_5,
            R.drawable.icon_volume_6};
    int press;
    RecordListener listener;
    boolean isOnPress;
    private OnStartListener mOnStartListener;
    private SoundMeter mSensor;
    private ImageView volume;
    private ArrayList<Double> mAmplitudeList;
    private String voiceName;
    private long startVoiceT, endVoiceT;
    private boolean canParse = true;
    private Dialog mRecordingDialog;
    private int btnBgPress = R.drawable.shape_orange_framebtn_pre;
    private int btnBgNormal = R.drawable.shape_orange_framebtn;
    private LinearLayout del_re, cont_num;
    private boolean isNeedCheckFirstUse = false;
    private ImageView number_iv;
    /**
     * 1 means no press is in progress, 2 means a press was accepted and recording was scheduled;
     * this pairs each release with one accepted press.
     */
    private int flag = 1;
    private LinearLayout voice_rcd_hint_rcding;
    private ImageView sc_img1;

    SoundMeter.IRecorderListener recorderListener = new SoundMeter.IRecorderListener() {
        @Override
        public void beginRecorder(boolean isTrue) {
            UtilLog.e(".doctor.record;SelvotecAudioRecorder" + "recorderListener beginRecorder", "   recorderListener isTrue ==  " + isTrue + " switchOfPollTask = " + switchOfPollTask + " switchOfRecordTask = " + switchOfRecordTask);
            // The switches are set by keepStopRunnable, so a start that arrives after a too-short
            // press leaves the dialog hidden and polling off.
            if (isTrue && !switchOfPollTask && !switchOfRecordTask) {
                showRecordingDialog();
                voice_rcd_hint_rcding.setVisibility(View.VISIBLE);
                del_re.setVisibility(View.GONE);
                cont_num.setVisibility(View.GONE);
                // Resets the start time to the moment recording really began, so durations leave
                // out the 400 ms delay after the press.
                startVoiceT = System.currentTimeMillis();
                state_is_record = true;
                UtilLog.e(".doctor.record;SelvotecAudioRecorder" + "recorderListener", "   --------------recorderListener  " );
                mHandler.postDelayed(mPollTask, POLL_INTERVAL);
            }
        }

        @Override
        public void cancleRecorder() {
            // A refused recorder start ends the session for the listener and shows the notice
            // about the audio permission.
            listener.onCancel();
            showNoticeOpenPermissonDialog();
        }
    };

    /**
     * True only while the SoundMeter is known to be recording; a press sets it false until
     * beginRecorder sets it true again.
     */
    boolean state_is_record = true;

    /**
     * Limit in seconds; the countdown covers the last countPics.length seconds, from 50 to 59.
     */
    int MAX_RECORD_TIME = 60;
    /**
     * Ordered from 10 down to 1, so index = elapsed - 50; at 53 seconds index 3 shows
     * icon_count_7, which is seven seconds left.
     */
    int[] countPics = new int[]{
            R.drawable.icon_count_10,
            R.drawable.icon_count_9, R.drawable.icon_count_8, R.drawable.icon_count_7,
            R.drawable.icon_count_6, R.drawable.icon_count_5, R.drawable.icon_count_4,
            R.drawable.icon_count_3, R.drawable.icon_count_2, R.drawable.icon_count_1};
    int voice_time;
    /**
     * Maps each reported file path to its length in seconds; init replaces it with a new, empty
     * map.
     */
    LinkedHashMap<String, Integer> timemap;

    /**
     * Set by keepStopRunnable so that runnables already queued return at once; a new press clears
     * them.
     */
    private boolean switchOfPollTask = false;
    private boolean switchOfRecordTask = false;


    private Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            if (switchOfPollTask) {
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable","run");
                return;
            }
            double maxAmp = mSensor.getMaxAmplitude();
            // Scales the sample for updateDisplay, which truncates it; for example, 13500 / 2700 =
            // 5.0 selects level index 3.
            double amp = maxAmp / 2700;
            if (null != mAmplitudeList) {
                mAmplitudeList.add(maxAmp);
            }
            // May call setStopRecord, which clears state_is_record, so the check below ends the
            // loop when the limit is reached.
            showLastTime();
            if (!state_is_record) {
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable","run");
                return;
            }
            updateDisplay(amp);
            // Re-posts itself; the chain ends when a switch is set, when recording stops or when
            // stop removes the callback.
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable","run");
        }
    };

    /**
     * Posted 400 ms after an accepted press, so a quick release can remove it before any recorder
     * starts.
     */
    private Runnable mRecordTask = new Runnable() {
        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            if (switchOfRecordTask) {
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable","run");
                return;
            }
            start(voiceName);
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable","run");
        }
    };

    static public FlowAudioRecorder getInstance() {
        if (audioRecorder == null)
            audioRecorder = new FlowAudioRecorder();
        return audioRecorder;
    }

    public void setCanParse(boolean canParse) {
        this.canParse = canParse;
    }

    /**
     * Stops any recording tied to the previous activity, then rebuilds the dialog for the new one;
     * call this before init(btn) and before touch events.
     */
    public FlowAudioRecorder setContext(Activity context) {
        if (State != STOP_STATE) {
            stop();
        }
        this.mContext = context;
        initRecordingDialog(context);
        return getInstance();
    }

    /**
     * The inflated views are kept in fields and read by the touch, poll and stop paths, so those
     * paths need this to have run first. The amplitude list is created only once and is reused.
     */
    private void initRecordingDialog(Context context) {
        mRecordingDialog = new Dialog(context, R.style.dialog_transparent);
        View rcContentView = View.inflate(context, R.layout.test_voice_rcd_hint_window, null);
        sc_img1 = (ImageView) rcContentView.findViewById(R.id.sc_img1);
        volume = (ImageView) rcContentView.findViewById(R.id.volume);
        del_re = (LinearLayout) rcContentView.findViewById(R.id.del_re);
        cont_num = (LinearLayout) rcContentView.findViewById(R.id.show_last_time_layout);
        number_iv = (ImageView) rcContentView.findViewById(R.id.show_number_iv);
        voice_rcd_hint_rcding = (LinearLayout) rcContentView.findViewById(R.id.voice_rcd_hint_rcding);

        mRecordingDialog.setContentView(rcContentView);
        // Not cancelable by the user, so only cancelRecordingDialog or
        // showNoticeOpenPermissonDialog dismisses it.
        mRecordingDialog.setCancelable(false);

        if (null == mAmplitudeList) {
            mAmplitudeList = new ArrayList<Double>();
        }
    }

    private void showRecordingDialog() {
        if (mRecordingDialog != null && !mRecordingDialog.isShowing())
            try {
                mRecordingDialog.show();
            } catch (Exception e) {
            }
    }

    private void cancelRecordingDialog() {
        if (null != mRecordingDialog && mRecordingDialog.isShowing()
                && (mContext != null & !mContext.isFinishing())) {
            mRecordingDialog.cancel();
        }
    }

    /**
     * Sets canParse false when RECORD_AUDIO is denied on API 23 or later; ontuch ignores every
     * event while canParse is false.
     */
    private void checkVoicePermission() {
        canParse = true;
        if (Build.VERSION.SDK_INT >= 23) {
            String[] perms = {Manifest.permission.RECORD_AUDIO};
            boolean isHavePermission = true;
            for (String str : perms) {
                if (ContextCompat.checkSelfPermission(mContext, str) == PackageManager.PERMISSION_DENIED) {
                    isHavePermission = false;
                    break;
                }
            }
            if (isHavePermission) {
                canParse = true;
            } else {
                canParse = false;
            }
        } else {
            canParse = true;
        }
    }

    /**
     * 使当前应用获取或放弃焦点
     * true:获取前台焦点，false：释放焦点
     */
    public boolean muteAudioFocus(Context context, boolean bMute) {
        // Returns whether the focus request or release was granted, or false for a null context. A
        // press takes transient focus and the release gives it back.
        boolean granted = false;
        if (context == null) {
            return granted;
        }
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
     * Creates a new SoundMeter on each call and makes the record directory if it is missing.
     */
    public FlowAudioRecorder init() {
        mSensor = new SoundMeter();
        timemap = new LinkedHashMap<>();
        File file = new File(sGetRecordDirectory());
        if (!file.exists()) {
            file.mkdirs();
        }
        return getInstance();
    }

    public static String sGetRecordDirectory() {
        String path;
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            // External storage when it is mounted; otherwise the system root directory.
            path = Environment.getExternalStorageDirectory() + "/SelvoTecAudio";
        } else {
            path = Environment.getRootDirectory() + "/SelvoTecAudio";
        }
        return path;
    }

    /**
     * The permission check reads mContext, so setContext must have been called first.
     */
    public FlowAudioRecorder init(View btn) {
        init();
        setRecordBtn(btn);
        checkVoicePermission();
        return getInstance();
    }

    public FlowAudioRecorder setRecordBtn(View btn) {
        this.btn = btn;
        return getInstance();
    }

    public FlowAudioRecorder setDrawableRescoure(int pre, int press) {
        this.pre = pre;
        this.press = press;
        return getInstance();
    }

    public void setBtnBgPress(int drawableId) {
        this.btnBgPress = drawableId;
    }

    public void setBtnBgNormal(int drawableId) {
        this.btnBgNormal = drawableId;
    }

    public void setNeedCheckFirstUse(boolean needCheckFirstUse) {
        this.isNeedCheckFirstUse = needCheckFirstUse;
    }

    /**
     * Handles one touch event: an accepted press schedules recording, and a release either sends,
     * discards or rejects the recording as too short. While recording, the event also updates the
     * hint shown in the dialog.
     */
    public void ontuch(MotionEvent event) {
        UtilLog.e(".doctor.record;SelvotecAudioRecorder", "点击启动录音程序--ontuch--" + event.getAction());
        if (btn == null) {
            UtilLog.i(".doctor.record;SelvotecAudioRecorder", "---ontuch---- " + "按钮View未设置");
            return;
        }
        int[] location3 = new int[2];
        btn.getLocationInWindow(location3); // 获取在当前窗口内的绝对坐标
        int width = btn.getWidth();
        int height = btn.getHeight();
        int btn_rc_Y = location3[1];
        int btn_rc_X = location3[0];
        // Only the button's top edge and right edge are used below; the left edge is checked only
        // at press and release.
        int minY = btn_rc_Y, maxY = btn_rc_Y + height, maxX = btn_rc_X + width;
        // A press above the button's top or at or past its right edge is ignored.
        if (((event.getY() < minY) || (event.getX() >= maxX))// 竖向上提取消
                && (event.getAction() == MotionEvent.ACTION_DOWN)// 横向提取消
                ) {
            return;
        }

        // Moves below the top and right of the button are dropped, but UP and CANCEL still pass so
        // that the session can end.
        if ((event.getY() >= minY && event.getX() >= maxX)
                && event.getAction() != MotionEvent.ACTION_UP
                && event.getAction() != MotionEvent.ACTION_CANCEL) {
            return;
        }

        if (!canParse) {
            return;
        }

        // flag == 1 keeps a second DOWN from restarting a session already in progress.
        if (event.getAction() == MotionEvent.ACTION_DOWN && flag == 1) {
            set(true);
            // Clears the switches so that the new record and poll tasks are allowed to run.
            SwithcOfRunnable(false);
            UtilLog.i(".doctor.record;SelvotecAudioRecorder", "---ontuch---- " + "MotionEvent.ACTION_DOWN" + " state_is_record == " + state_is_record);
            if (isNeedCheckFirstUse && listener.isFirstUse()) {
                return;
            }
            // Recording starts only when the press is strictly below the top and right of the left
            // edge.
            if (event.getY() > btn_rc_Y && event.getX() > btn_rc_X) {
                btn.setBackgroundResource(btnBgNormal);
                state_is_record = false;
                startVoiceT = System.currentTimeMillis();
                // The file name is the press time in milliseconds, relative to the storage root
                // under the SelvoTecAudio folder.
                voiceName = "SelvoTecAudio/" + startVoiceT + ".amr";
                if (mOnStartListener != null) {
                    mOnStartListener.onStart();
                }
                mHandler.postDelayed(mRecordTask, 400);
                flag = 2;
                muteAudioFocus(mContext, true);
            }

        } else if ((event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) && flag == 2) {
            // Reached only after an accepted press (flag 2); CANCEL is handled the same way as UP.
            UtilLog.i(".doctor.record;SelvotecAudioRecorder", "---ontuch---- " + "MotionEvent.ACTION_UP" + " state_is_record == " + state_is_record);
            set(false);
            muteAudioFocus(mContext, false);
            btn.setBackgroundResource(btnBgPress);
            // A release inside the button sends the recording, or rejects it as too short; a
            // release outside discards it.
            if (event.getY() > btn_rc_Y && event.getX() > btn_rc_X) {
                UtilLog.i(".doctor.record;SelvotecAudioRecorder", " if record time short 500 will be Toast ===== >  " + (System.currentTimeMillis() - startVoiceT));
                // Measured from the press, or from the real start if beginRecorder has run; 1000
                // ms or less counts as too short.
                if ((System.currentTimeMillis() - startVoiceT) <= 1000) {
                    ToastUtil.longShow(R.string.record_short_error);
                    // Sets the switches, removes both tasks and hides the dialog, so a start that
                    // is still pending cannot begin recording.
                    keepStopRunnable();
                } else {
                    if (state_is_record) {
                        setStopRecord();
                    } else {
                        // Recording has not begun yet, so removing the queued start is enough.
                        mHandler.removeCallbacks(mRecordTask);
                    }
                }
            } else {
                // Discarding calls stop directly and skips setStopRecord, so the listener gets no
                // onFinish and timemap is left unchanged.
                if (state_is_record) {

                    cancelRecordingDialog();
                    del_re.setVisibility(View.GONE);
                    cont_num.setVisibility(View.GONE);
                    stop();
                } else {
                    mHandler.removeCallbacks(mRecordTask);
                }
            }
            flag = 1;
            state_is_record = false;
        }


        // While recording, a finger above the button shows the cancel hint; otherwise the
        // countdown shows from 50 seconds and the normal hint before that.
        if (state_is_record) {
            if (event.getY() < minY)// 竖向上提取消
            {
                if (cont_num.getVisibility() == View.VISIBLE) {
                    cont_num.setVisibility(View.GONE);
                }
                voice_rcd_hint_rcding.setVisibility(View.GONE);
                del_re.setVisibility(View.VISIBLE);
            } else {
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
     * Ends a session from outside a touch event without the too-short check; a start still queued
     * is removed.
     */
    public void stopRecordAndSend() {
        if (state_is_record) {
            setStopRecord();
        } else {
            mHandler.removeCallbacks(mRecordTask);
        }
        flag = 1;
        state_is_record = false;
    }

    private void keepStopRunnable() {
        SwithcOfRunnable(true);
        mHandler.removeCallbacks(mRecordTask);
        mHandler.removeCallbacks(mPollTask);
        cancelRecordingDialog();
        voice_rcd_hint_rcding.setVisibility(View.GONE);
        del_re.setVisibility(View.GONE);
        cont_num.setVisibility(View.GONE);
        // Stops the recorder if it had begun; since the press was 1000 ms or less, the 1300 ms
        // rule in setStopRecord keeps it from reporting the file.
        setStopRecord();
    }


    private void start(String saveFile) {
        // Stops any playback before recording starts.
        AudioPlayUtil.getInstance().stopPlay();
        if (mSensor != null) {
            // The listener is attached on every start, so beginRecorder or cancleRecorder gets the
            // result of this start.
            mSensor.setRecorderListener(recorderListener);
            mSensor.start(saveFile);
        }
        if (null != mAmplitudeList) {
            mAmplitudeList.clear();
        }
    }

    /**
     * Halts polling and the meter and resets the volume icon; it leaves state_is_record and the
     * dialog unchanged.
     */
    public void stop() {
        UtilLog.e(".doctor.record;SelvotecAudioRecorder", "  stop    state_is_record == " + state_is_record);
        mHandler.removeCallbacks(mPollTask);
        if (mSensor != null) {
            mSensor.stop();
        }
        if (null != volume) {
            volume.setImageResource(imageResouse[0]);
        }
    }

    private String getFilePath() {
        return mSensor.getFilePath();
    }

    private void SwithcOfRunnable(boolean tf) {
        switchOfPollTask = tf;
        switchOfRecordTask = tf;
    }

    private void showLastTime() {
        long currentTime = System.currentTimeMillis();
        // Elapsed whole seconds; 60 or more stops the recording, and 50 to 59 drives the countdown
        // image.
        int Time = (int) ((currentTime - startVoiceT) / 1000);
        if (Time >= MAX_RECORD_TIME) {
            setStopRecord();
        } else if (Time >= MAX_RECORD_TIME - countPics.length) {
            // While the cancel hint is showing, the countdown stays hidden.
            if (del_re.getVisibility() == View.VISIBLE) {
                if (cont_num.getVisibility() == View.VISIBLE) {
                    cont_num.setVisibility(View.GONE);
                }
                return;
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


    private void updateDisplay(double signalEMA) {

        // Truncated level: 0→0, 1→1, 2–3→2, 4–6→3, 7–9→4, 10 and above→5.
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

    public FlowAudioRecorder setListener(RecordListener listener) {
        this.listener = listener;
        return getInstance();
    }

    /**
     * Does anything only while recording. A file is reported only when it lasted at least 1 whole
     * second and at least 1300 ms; for example, 1250 ms gives voice_time 1 but is still dropped,
     * while 2900 ms reports 2 seconds.
     */
    private void setStopRecord() {
        UtilLog.e(".doctor.record;SelvotecAudioRecorder", "  setStopRecord()  state_is_record == " + state_is_record);
        if (state_is_record) {
            voice_rcd_hint_rcding.setVisibility(View.GONE);
            stop();

            endVoiceT = System.currentTimeMillis();
            state_is_record = false;
            voice_time = (int) ((endVoiceT - startVoiceT) / 1000);
            UtilLog.e(".doctor.record;SelvotecAudioRecorder", "  setStopRecord() (endVoiceT - startVoiceT)== " + (endVoiceT - startVoiceT));
            if (voice_time >= 1 && (endVoiceT - startVoiceT) >= 1300) {
                if (getFilePath() != null && getFilePath().length() > 0) {
                    File file = new File(getFilePath());
                    if (file != null && file.exists() && file.isFile()) {
                        UtilLog.e(".doctor.record;SelvotecAudioRecorder", " setStopRecord() 录音文件大小 " + " == " + file.length());
                        // An empty file is taken as a sign that recording was blocked: the file is
                        // deleted and the notice dialog, which also closes the recording dialog,
                        // replaces the normal dismissal.
                        if (file.length() == 0) {// --------录音权限禁止-----
                            showNoticeOpenPermissonDialog();
                            file.delete();
                            return;
                        }
                        // The duration is stored even when no listener is set.
                        timemap.put(getFilePath(), voice_time);
                        if (listener != null) {
                            listener.onFinish(getFilePath(), voice_time, getMaxAmp());
                        }
                    }
                }
            }
            cancelRecordingDialog();
        }
    }

    private double getMaxAmp() {

        if (mAmplitudeList != null && mAmplitudeList.size() > 0) {
            // Largest sample of the session, or 0 when nothing was sampled.
            return Collections.max(mAmplitudeList);
        }

        return 0;
    }

    /**
     * Closes the recording dialog first so that the notice is not stacked under it. The message
     * depends on the API level and, below API 23, on the device brand.
     */
    private void showNoticeOpenPermissonDialog() {
        if (mRecordingDialog != null && mRecordingDialog.isShowing()) {
            mRecordingDialog.cancel();
        }
        GeneralDialog dialog = new GeneralDialog(mContext).builder().setCancelableOnTouchOutside(false)
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/util/FlowAudioRecorder$4", "onClick",
                                "onClick(Landroid/view/View;)V");
                    }
                });
        if (Build.VERSION.SDK_INT > 22) {
            dialog.setMsg(mContext.getString(R.string.audio_is_used));
        } else {
            //兼容 OPPO
            if (TextUtils.equals("OPPO", Build.BRAND)) {
                dialog.setMsg(mContext.getString(R.string.ptt_request_audio_permission_oppo));
            } else {
                dialog.setMsg(mContext.getString(R.string.ptt_request_audio_permission));
            }
        }
        dialog.show();
    }

    public void setOnStartListener(OnStartListener onStartListener) {
        this.mOnStartListener = onStartListener;
    }

    @Override
    public void set(boolean isOnPress) {
        this.isOnPress = isOnPress;
    }

    @Override
    public boolean get() {
        return isOnPress;
    }

    /**
     * Ends the session in the same way as a release inside the button, but does not release audio
     * focus; btn must already be set.
     */
    public void saveRecordState() {
        if ((System.currentTimeMillis() - startVoiceT) <= 1000) {
            ToastUtil.longShow(R.string.record_short_error);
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
