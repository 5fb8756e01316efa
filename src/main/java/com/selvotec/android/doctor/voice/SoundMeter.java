/*
 * Records microphone audio to a file on a background thread, reports each outcome to a listener
 * through a handler, and plays audio files back. start(name) builds and prepares a MediaRecorder.
 * Setup, prepare or start taking over 500 ms counts as a failure. It posts message codes 0, 600,
 * 500 or 700, which the handler turns into beginRecorder or cancleRecorder calls. stop, pause and
 * releaseRecorder all work on the shared mRecorder; the flags hasPrepared and hasStartRecorder
 * decide whether it must be stopped or only released. Amplitude readings come from the live
 * recorder and can be smoothed with an exponential moving average.
 */
package com.selvotec.android.doctor.voice;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SoundMeter implements MediaPlayer.OnCompletionListener {

    /**
     * Weight of the newest sample in getAmplitudeEMA; the previous average keeps the remaining
     * 0.4.
     */
    private static final double EMA_FILTER = 0.6;
    /**
     * Searched with Arrays.binarySearch, so the entries must stay sorted in ascending order.
     */
    public static final long[] HIGHT_QUALITY_VOICE_USERS = new long[]{1870702L};
    /**
     * Running smoothed amplitude; reset to 0.0 each time a freshly built recorder starts within
     * the time limit.
     */
    private double mEMA = 0.0;
    /**
     * Set by start(name) on the worker thread and read by getFilePath and by the 700 check; null
     * until the first start.
     */
    private String filePath;
    private MediaRecorder mRecorder = null;
    private MediaPlayer mPlayer = new MediaPlayer();
    String TAG = ".doctor.voice;SoundMeter";
    /**
     * Set only after MediaRecorder.start succeeds; stop() calls MediaRecorder.stop only while this
     * is true.
     */
    private boolean hasStartRecorder = false;
    /**
     * Set once prepare succeeds, so stop() can still release a recorder that was prepared but
     * never started.
     */
    private boolean hasPrepared = false;

    public interface IRecorderListener {
        void beginRecorder(boolean isTrue);

        void cancleRecorder();
    }

    /**
     * The default does nothing, so messages handled before setRecorderListener is called are
     * ignored instead of reaching a null listener.
     */
    private IRecorderListener recorderListener = new IRecorderListener() {

        @Override
        public void beginRecorder(boolean isTrue) {
        }

        @Override
        public void cancleRecorder() {
        }
    };

    public void setRecorderListener(IRecorderListener recorderListener) {
        this.recorderListener = recorderListener;
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates SoundMeter, and listener callbacks run there rather than on the recording thread.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                case 600:
                    // Codes 0 and 600 share this call: 0 < 500 gives beginRecorder(true) for a
                    // started recording, and 600 gives beginRecorder(false) for one abandoned as
                    // too slow.
                    recorderListener.beginRecorder(msg.what < 500);
                    break;
                case 500:
                    recorderListener.cancleRecorder();
                    break;
                case 700:
                    // Posted 200 ms after a successful start; File.length() is 0 for an empty or
                    // absent file, and that case is reported as cancleRecorder.
                    File file = new File(getFilePath());
                    if (file.length() == 0)
                        recorderListener.cancleRecorder();
                    break;
            }
        }
    };

    /**
     * 开始录音
     */
    public void start(final String name) {
        // All recorder setup runs on a new thread, so start returns at once and results arrive
        // only as handler messages.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Paired with a matching end hook before each return from this run method.
                MobileDispatcher.CloudwiseThreadStart();
                // The output goes under external storage when it is mounted, otherwise under the
                // system root directory, joined to name with a slash.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    filePath = Environment.getExternalStorageDirectory() + "/" + name;
                } else {
                    filePath = Environment.getRootDirectory() + "/" + name;
                }

                // A null recorder gets a full build and prepare; an existing one is only started
                // again in the else branch.
                if (mRecorder == null) {
                    try {
                        long start = System.currentTimeMillis();
                        mRecorder = new MediaRecorder();
                        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        // 设置音频格式
                        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                        // 设置音频质量
                        if (Arrays.binarySearch(HIGHT_QUALITY_VOICE_USERS, User.getInstance().getUserId()) > 0) {
                            try {
                                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); // 16KHz
                                mRecorder.setAudioSamplingRate(16000);
                            } catch (Exception e) {
                                mRecorder.setAudioSamplingRate(8000);
                            }
                        } else {
                            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); // 8KHz
                        }
                        mRecorder.setOutputFile(filePath);

                        // Time spent configuring the recorder before prepare; both this and the
                        // prepare time are compared with 500 ms below.
                        long start2 = System.currentTimeMillis();
                        long SAMSUNG_ERROR = start2 - start;
                        UtilLog.i(TAG, "Set 耗时：" + SAMSUNG_ERROR);
                        mRecorder.prepare();
                        hasPrepared = true;
                        long start3 = System.currentTimeMillis();
                        UtilLog.i(TAG, "prepare 耗时：" + (start3 - start2));
                        long prepareTime = start3 - start2;

                        UtilLog.e(TAG, "prepareTime= " + prepareTime + " SAMSUNG_ERROR= " + SAMSUNG_ERROR);

                        // Either phase over 500 ms abandons the recording. For example, a 620 ms
                        // prepare sends 600 (beginRecorder(false)). stop() then sees
                        // hasStartRecorder false, so its finally block releases the prepared
                        // recorder and clears hasPrepared.
                        if (prepareTime > 500 || SAMSUNG_ERROR > 500) {
                            handle.sendEmptyMessage(600);
                            stop();
                            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                            return;
                        }
                        mRecorder.start();
                        hasStartRecorder = true;
                        long end3 = System.currentTimeMillis();
                        UtilLog.i(TAG, "start 耗时：" + (end3 - start3));
                        // The same 500 ms limit applies to start itself; hasStartRecorder is
                        // already true here, so stop() calls MediaRecorder.stop before releasing.
                        if (end3 - start3 > 500) {
                            handle.sendEmptyMessage(600);
                            stop();
                        } else {
                            // On success the smoothed level is cleared, code 0 reports
                            // beginRecorder(true), and the empty-file check is scheduled 200 ms
                            // later.
                            mEMA = 0.0;
                            handle.sendEmptyMessage(0);
                            handle.sendEmptyMessageDelayed(700, 200);
                        }

                    } catch (RuntimeException e) {
                        UtilLog.i(TAG + " Exception ", e.getMessage() + "RuntimeException");
                        // A setup failure releases the recorder and clears both flags before code
                        // 500 reports cancleRecorder, so the next start builds a new recorder.
                        releaseRecorder();
                        handle.sendEmptyMessage(500);
                    } catch (Exception e) {
                        e.printStackTrace();
                        UtilLog.i(TAG + " Exception ", e.getMessage() + "Exception");
                        releaseRecorder();
                        handle.sendEmptyMessage(500);
                    }
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                    return;
                } else {

                    try {
                        mRecorder.start();
                        hasStartRecorder = true;
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        handle.sendEmptyMessage(500);
                        UtilLog.e(TAG + " else IllegalStateException ", e.getMessage() + " ");
                    } catch (Exception e) {
                        e.printStackTrace();
                        UtilLog.e(TAG + " else Exception ", e.getMessage() + " ");
                        handle.sendEmptyMessage(500);
                    } finally {
                        stop();
                    }
                }
                handle.sendEmptyMessage(600);
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");

            }
        }).start();
    }

    private boolean isInHighQualityVoiceUsers() {
        return false;
    }

    /**
     * Releases without stopping and clears both flags; used after setup failures, where the
     * recorder may never have started.
     */
    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        hasPrepared = false;
        hasStartRecorder = false;
    }

    /**
     * 提示麦克风不可用
     */
    private void showNoticeOpenPermissonDialog() {
        // The dialog is built on the current top activity, and the button's listener only reports
        // the click to the dispatcher.
        GeneralDialog builder = new GeneralDialog(HelperFactory.getInstance().getTopActivity()).builder().setCancelableOnTouchOutside(false).
                setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/voice/SoundMeter$3", "onClick",
                                "onClick(Landroid/view/View;)V");
                    }
                });
        // Above API level 22 the message says the microphone is occupied; lower levels get a
        // message asking the user to enable microphone access in settings.
        if (Build.VERSION.SDK_INT > 22) {
            builder.setMsg("麦克风被占用");
        } else {
            builder.setMsg("APP需要访问您的麦克风.请启用麦克风-设置/隐私/麦克风");
        }
        builder.show();
    }

    /**
     * Reuses the single MediaPlayer: stops any current playback, resets it to idle so
     * setDataSource is allowed, then prepares synchronously on the calling thread before starting.
     */
    public void play(String file) {
        try {
            if (mPlayer.isPlaying())
                mPlayer.stop();

            mPlayer.reset();
            mPlayer.setDataSource(file);
            mPlayer.setOnCompletionListener(this);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            UtilLog.e(TAG, e.getMessage());
            // After either error the player is reset, so a later call to play can reuse it.
            mPlayer.reset();
        } catch (IOException e) {
            e.printStackTrace();
            UtilLog.e(TAG, e.getMessage());
            mPlayer.reset();
        }
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * If MediaRecorder.stop throws, mRecorder is still set when the finally block runs. The
     * finally block then releases it if it was prepared, or only drops the reference if it was
     * not.
     */
    public void stop() {
        UtilLog.i("----------ExplainRecorder soundMeter stop");
        try {
            if (mRecorder != null && hasStartRecorder) {
                hasStartRecorder = false;
                // 复位
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mRecorder != null) {
                if (hasPrepared) {
                    // 复位
                    hasPrepared = false;
                    mRecorder.release();
                    mRecorder = null;
                } else {
                    mRecorder = null;
                }
            }
        }

    }

    /**
     * Stops and releases whatever recorder exists; if stop throws, for example on a recorder that
     * never started, the finally block still releases it and clears the reference.
     */
    public void pause() {

        try {

            if (mRecorder != null) {

                mRecorder.stop();

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (mRecorder != null) {
                // 复位
                mRecorder.release();

            }
            mRecorder = null;

        }

    }

    /**
     * Starts the existing recorder again on the calling thread, if there is one; failures are
     * printed and otherwise ignored.
     */
    public void start() {

        try {

            if (mRecorder != null) {
                mRecorder.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Peak amplitude since the last reading, divided by 2700: a peak of 5400 gives 2.0, and 0.0 is
     * returned when no recorder exists.
     */
    public double getAmplitude() {
        if (mRecorder != null)
            return (mRecorder.getMaxAmplitude() / 2700.0);
        else
            return 0.0;
    }

    /**
     * 获得录音分贝范围
     */
    public double getMaxAmplitude() {
        // Unscaled peak; both this and getAmplitude read MediaRecorder.getMaxAmplitude, which
        // resets the peak, so each call affects what the next one returns.
        if (mRecorder != null) {
            return mRecorder.getMaxAmplitude();
        }
        return 0.0;
    }

    public double getAmplitudeEMA() {
        double amp = getAmplitude();
        // Starting from 0.0, two readings of 1.0 give 0.6 and then 0.6 + 0.4 * 0.6 = 0.84.
        mEMA = EMA_FILTER * amp + (1.0 - EMA_FILTER) * mEMA;
        return mEMA;
    }

    /**
     * 播放完毕的监听事件
     */
    @Override
    public void onCompletion(MediaPlayer mp) {

    }
}
