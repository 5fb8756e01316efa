/*
 * Records voice explanations in segments through a SoundMeter and plays recordings back with a
 * MediaPlayer, all through one shared instance. startRecord posts a delayed task that starts the
 * meter, and the meter's callback marks recording as active and restamps the start time.
 * stopRecord either drops a segment shorter than one second or closes it: the segment's file joins
 * the list, all listed files are joined into one AMR file, and the total seconds are reported.
 * Once switchOfRecordTask is set, the posted record and poll tasks neither run nor reschedule.
 * Playback reports start, progress every 100 ms, completion and cancellation to a separate play
 * listener, and downloaded files are played the same way.
 */
package com.selvotec.android.patienteducation.audio.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.FileUtil;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.doctor.voice.SoundMeter;
import com.support.v7a.appcompat.utils.HttpUtils;
import com.support.v7a.appcompat.utils.http.HttpHandler;
import com.support.v7a.appcompat.utils.http.ResponseInfo;
import com.support.v7a.appcompat.utils.http.callback.RequestCallBack;
import com.support.v7a.appcompat.utils.http.exception.HttpException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ExplainRecorder implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Single instance handed out by createRecorder, so every caller shares its recording state,
     * segment list and listeners.
     */
    private static ExplainRecorder audioRecorder;
    private SoundMeter mSensor;
    /**
     * Application context, used for toasts, audio focus and creating players, so the recorder does
     * not hold any activity.
     */
    private Context mContext = SelvotecApplication.getInstance();

    // Handler
    private Handler mRecordHandler = new Handler();
    /**
     * Both handlers use the looper of the thread that constructs the recorder, and every posted
     * task runs there.
     */
    private Handler mPlayHandler = new Handler();

    /**
     * Whole seconds of the last closed segment, truncated, so 2400 ms gives 2.
     */
    private int voiceTime; // 录音秒数
    private String voiceName;
    /**
     * Set at startRecord and set again when the meter reports a successful start, so a segment's
     * length excludes the 400 ms delay and the meter's startup time.
     */
    private long startTime;
    private long endTime;// 开始录音时间，结束录音时间
    /**
     * Sum in milliseconds of kept segments. onFinish reports it divided by 1000, so 2500 + 1800 =
     * 4300 ms is reported as 4 seconds.
     */
    private long mTotalTime;
    /**
     * True only between a successful beginRecorder and the next stop or cancel.
     */
    private boolean isRecording; // 是否录音中

    /**
     * Files of kept segments in order. After a merge only the merged file remains at index 0,
     * which playVoice and onFinish read.
     */
    private List<String> mRecordFilePaths = new ArrayList<>();
    /**
     * True once the armed segment has been cancelled or stopped. startRecord clears it, and
     * keepStopRunnable sets it.
     */
    private boolean switchOfRecordTask; // runnable的switch
    ExplainRecordListener listener;
    ExplainRecordPlayListener playListener;
    /**
     * Milliseconds between ticks of both the record poll loop and the playback progress loop.
     */
    private static final int POLL_INTERVAL = 100;

    /**
     * While set, a running download is cancelled at its next progress or success callback instead
     * of being played.
     */
    private boolean isOnPause = false;
    private HttpHandler handler;
    /**
     * Path of the last downloaded file. It is cleared when a download starts, so it stays empty
     * until that download succeeds.
     */
    private String localFilePath = "";
    /**
     * Cached by muteAudioFocus. relaseAudioFocus does nothing until muteAudioFocus has run with a
     * non-null context.
     */
    private AudioManager mService;



    /**
     * Creates the instance on the first call only. init must still be called before recording,
     * because the sound meter is created there.
     */
    public static ExplainRecorder createRecorder() {
        if (audioRecorder == null) {
            audioRecorder = new ExplainRecorder();
        }
        return audioRecorder;
    }

    /**
     * Replaces any previous sound meter with a new one, clears the pause flag and creates the
     * recording directory if it is missing. Returns this for chaining.
     */
    public ExplainRecorder init() {
        isOnPause = false;
        mSensor = new SoundMeter();
        String filePath = getRecordDirectory();
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return this;
    }

    /**
     * 申请或释放Audio焦点
     */
    public boolean muteAudioFocus(Context context, boolean bGain) {
        // Returns true only when the system grants the request or the abandonment. A null context
        // returns false and leaves mService unchanged.
        boolean bFlag = false;
        if (context == null) {
            return bFlag;
        }
        mService = (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (bGain) {
            // 申请Audio焦点
            int ret =
                    mService.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                bFlag = true;
            }
        } else {
            // Abandons focus with the same null listener that the request used.
            int ret = mService.abandonAudioFocus(null);
            if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                bFlag = true;
            }
        }
        return bFlag;
    }

    /**
     * 获取录音文件保存目录
     */
    private String getRecordDirectory() {
        // Uses external storage when it is mounted and the system root directory otherwise. The
        // returned path has no trailing separator.
        String filePath = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            filePath = Environment.getExternalStorageDirectory() + "/SelvoTecAudio";

        } else {
            filePath = Environment.getRootDirectory() + "/SelvoTecAudio";
        }
        return filePath;
    }

    /**
     * Discards the segment list and the accumulated time so the next recording starts from
     * nothing. The files themselves are not deleted.
     */
    public void resetRecord() {
        mRecordFilePaths.clear();
        mTotalTime = 0;
        startTime = 0;
        endTime = 0;
        voiceTime = 0;
        isRecording = false;
    }

    /**
     * Clears only the current segment's timing. Kept segments and mTotalTime stay, so later
     * segments still add to the same recording.
     */
    public void resetTimeCounter() {
        startTime = 0;
        endTime = 0;
        voiceTime = 0;
        isRecording = false;
    }

    public void setOnPause(boolean isOnPause) {
        this.isOnPause = isOnPause;
    }

    /**
     * Arms a new segment and starts the meter 400 ms later. If stopRecord runs within those 400
     * ms, keepStopRunnable removes the task, so the meter never opens.
     */
    public void startRecord() {
        swithcOfRunnable(false);
        isRecording = false;
        startTime = System.currentTimeMillis();
        // The relative name is built from the start millis and passed to SoundMeter.start
        // unchanged.
        voiceName = "SelvoTecAudio/" + startTime + ".amr";
        mRecordHandler.postDelayed(mRecordTask, 400);
        muteAudioFocus(mContext, true);
    }

    public void stopRecord() {
        muteAudioFocus(mContext, false);


        // Elapsed time is measured from startTime. For example, a stop 700 ms after startRecord
        // drops the segment: if earlier segments were kept, only the timing is reset, otherwise
        // everything is reset.
        if (System.currentTimeMillis() - startTime < 1000) { // 录音时间过短
            ToastUtil.longShowWithImage("最短1秒钟", R.drawable.submit_error);
            keepStopRunnable();
            if (listener != null) {
                listener.onTimeLess();
            }
            if (mRecordFilePaths.size() == 0) {
                resetRecord();
            } else {
                resetTimeCounter();
            }
        } else {
            if (listener != null) {
                listener.onTimeEnough();
            }
            // isRecording is still false when the meter never reported success, so only the
            // pending task is cancelled.
            if (isRecording) {
                setStopRecord();
            } else {
                keepStopRunnable();
            }
        }
        isRecording = false;
    }

    /**
     * 停止录音task
     */
    private void keepStopRunnable() {
        // Runs at most once per armed segment. Setting the flag before removing the task also
        // turns any already-queued record or poll task into a no-op.
        if (!switchOfRecordTask) {
            swithcOfRunnable(true);
            mRecordHandler.removeCallbacks(mRecordTask);
            stop();
        }
    }

    /**
     * 开始录音
     *
     * @param name
     */
    private void start(String name) {
        // Stops AudioPlayUtil playback first, and registers the callback before starting so
        // beginRecorder reaches recorderListener.
        UtilLog.i("----------ExplainRecorder start");
        AudioPlayUtil.getInstance().stopPlay();
        if (mSensor != null) {
            mSensor.setRecorderListener(recorderListener);
            UtilLog.i("----------SoundMeter start");
            mSensor.start(name);
        }
    }

    /**
     * Stops the meter and the poll loop but leaves the cancel flag and the timing untouched.
     */
    public void stop() {
        mRecordHandler.removeCallbacks(mPollTask);
        if (mSensor != null) {
            mSensor.stop();
        }
    }

    /**
     * 获取当前录音文件的路径
     */
    private String getFilePath() {
        // Returns the file of the most recently started meter segment.
        return mSensor.getFilePath();
    }

    private void swithcOfRunnable(boolean tf) {
        switchOfRecordTask = tf;
    }

    public ExplainRecorder setListener(ExplainRecordListener listener) {
        this.listener = listener;
        return this;
    }

    public ExplainRecorder setPlayListener(ExplainRecordPlayListener listener) {
        this.playListener = listener;
        return this;
    }

    /**
     * 停止录音
     */
    private void setStopRecord() {
        // Closes the active segment. For example, a start at 10,000 ms and an end at 12,400 ms
        // give voiceTime 2 and add 2400 ms to mTotalTime.
        if (isRecording) {
            stop();
            if (listener != null) {
                listener.onPauseRecord();
            }
            endTime = System.currentTimeMillis();
            isRecording = false;

            voiceTime = (int) ((endTime - startTime) / 1000);

            // A segment under one second is neither listed nor counted.
            if ((voiceTime >= 1) && (endTime - startTime >= 1000)) { // 可录音时间
                mRecordFilePaths.add(getFilePath());
                mTotalTime += endTime - startTime;
                if (getFilePath() != null && getFilePath().length() > 0) {
                    File file = new File(getFilePath());
                    if (file != null && file.exists() && file.isFile()) {
                        // A file that exists but is empty is treated as a failed capture: the
                        // listener is cancelled, the dialog is shown and the file is deleted.
                        if (file.length() == 0) { // no permission and muti
                                                    // process
                            if (listener != null) {
                                listener.onCancel();
                            }
                            showNoticeOpenPermissonDialog();
                            file.delete();
                        } else { // 有录音文件
                            if (listener != null) {
                                // The merge runs only when a listener is set. onFinish then
                                // receives the merged file and the total seconds across all kept
                                // segments.
                                mergeAllAmrFiles();
                                listener.onFinish(mRecordFilePaths.get(0), (int) (mTotalTime / 1000)); // 录音结束
                            }
                        }
                    } else { // muti process
                        listener.onCancel();
                        showNoticeOpenPermissonDialog();
                    }
                }
            }
        }
    }

    private void showNoticeOpenPermissonDialog() {
        // The dialog sits on the top activity and does not close on an outside touch. Its button
        // only passes the clicked view to MobileDispatcher.monitorListener.
        GeneralDialog generalDialog =
                new GeneralDialog(HelperFactory.getInstance().getTopActivity()).builder()
                        .setCancelableOnTouchOutside(false)
                        .setPositiveButton("我知道了",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        List<Object> list = new ArrayList<>();
                                        list.add(view);
                                        MobileDispatcher.monitorListener(list,
                                                "com/selvotec/android/patienteducation/audio/manager/ExplainRecorder$4",
                                                "onClick", "onClick(Landroid/view/View;)V");
                                    }
                                });
        // The message depends on the API level: above 22 it says the microphone is occupied, and
        // otherwise it asks the user to enable the microphone in settings.
        if (Build.VERSION.SDK_INT > 22) {
            generalDialog.setMsg("麦克风被占用");
        } else {
            generalDialog.setMsg("APP需要访问您的麦克风.请启用麦克风-设置/隐私/麦克风");

        }
        generalDialog.show();
    }

    SoundMeter.IRecorderListener recorderListener = new SoundMeter.IRecorderListener() {
        @Override
        public void beginRecorder(boolean isSuccess) {
            // A success that arrives after the segment was cancelled is handled like a failure, so
            // the meter is stopped instead of recording.
            if (isSuccess && !switchOfRecordTask) {
                startTime = System.currentTimeMillis();
                listener.onStartRecord(startTime);

                isRecording = true;
                // The poll loop only reschedules itself until the cancel flag is set or stop
                // removes it.
                mRecordHandler.postDelayed(mPollTask, POLL_INTERVAL);
            } else {
                keepStopRunnable();
                if (listener != null) {
                    listener.onCancel();
                    resetTimeCounter();
                }
            }
        }

        @Override
        public void cancleRecorder() {
            // When the meter cancels, it is stopped. The listener notification, the timing reset
            // and the dialog all happen only when a listener is set.
            keepStopRunnable();
            if (listener != null) {
                listener.onCancel();
                resetTimeCounter();
                showNoticeOpenPermissonDialog();
            }
        }
    };

    /**
     * Posted by startRecord. It starts the meter with voiceName unless the segment was cancelled
     * during the delay.
     */
    private Runnable mRecordTask = new Runnable() {
        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            // check未进入过撤销，仍然执行
            if (!switchOfRecordTask) {
                start(voiceName);
            }
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    };

    private Runnable mPollTask = new Runnable() {

        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            if (!switchOfRecordTask) {
                mRecordHandler.postDelayed(mPollTask, POLL_INTERVAL);
            }
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    };

    /**
     * Focus changes are ignored.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    public void playVoice() {
        // At least one kept segment is required. After a finish, index 0 holds the merged
        // recording.
        initMediaPlayer(mRecordFilePaths.get(0), true);
    }

    /**
     * Clearing isPlaying ends the progress loop after its next tick, and continuePlay posts the
     * loop again.
     */
    public void playPause() {
        if (mPlayer != null) {
            isPlaying = false;
            mPlayer.pause();
        }
    }

    public void continuePlay() {
        if (mPlayer != null) {
            mPlayer.start();
            isPlaying = true;
            mPlayHandler.post(updateThread);
        }
    }

    public void seekTo(int percent) { // 0~100
        if (mPlayer != null) {
            // Multiplies before dividing to keep precision. For example, a duration of 8000 ms at
            // 25 percent seeks to 2000 ms.
            mPlayer.seekTo(mPlayer.getDuration() * percent / 100);
        }
    }

    // 播放本地音频
    public void playVoice(String filePath) {
        // A null or empty path reports a cancel and leaves any current player untouched.
        if (StringUtils.isEmpty(filePath)) {
            Toast.makeText(mContext, "文件不存在", Toast.LENGTH_SHORT).show();
            if (playListener != null) {
                playListener.onPlayCancel();
            }
        } else {
            initMediaPlayer(filePath, true);
        }
    }

    private void initMediaPlayer(String filePath, boolean needUIUpdate) {
        final File file = new File(filePath);
        // A missing file is rejected before the current player is released, so ongoing playback
        // continues.
        if (file == null || !file.exists()) {
            Toast.makeText(mContext, "文件不存在", Toast.LENGTH_SHORT).show();
            if (playListener != null) {
                playListener.onPlayCancel();
            }
            return;
        }
        // Releases any previous player and abandons focus before creating the new one.
        stopPlay(false);
        // MediaPlayer.create returns null on failure. The fallback then sets the source by
        // absolute path and prepares synchronously.
        mPlayer = MediaPlayer.create(mContext, Uri.fromFile(file));
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            try {
                mPlayer.setDataSource(file.getAbsolutePath());
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                // Reports through the recording listener and the play listener, when set.
                if (listener != null) {
                    listener.onCancel();
                }
                if (playListener != null) {
                    playListener.onPlayCancel();
                }
                Toast.makeText(mContext, "播放语音文件失败", Toast.LENGTH_SHORT).show();

                return;
            }
        }
        // Error and completion both notify the play listener and then clear the player through
        // stopPlay(true), which skips the stop call.
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                if (playListener != null) {
                    playListener.onPlayCancel();
                }
                player.release();
                stopPlay(true);
                return false;
            }
        });

        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (playListener != null) {
                    playListener.onPlayComplete();
                }
                mp.release();
                stopPlay(true);
            }
        });
        mPlayer.start();
        isPlaying = true;
        if (playListener != null) {
            playListener.onPlayStart();
        }
        // Every caller in this class passes true, so progress ticks always start with playback.
        if (needUIUpdate) {
            mPlayHandler.post(updateThread);
        }
    }

    public void stopPlay(boolean isCompleted) {
        // With no player, it returns at once, so repeated calls do nothing. Any exception during
        // cleanup is ignored.
        if (mPlayer == null || mPlayHandler == null) {
            return;
        }
        try {
            if (!isCompleted && mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            isPlaying = false;
            mPlayer.release();
            mPlayer = null;
            mPlayHandler.removeCallbacks(updateThread);
            relaseAudioFocus();
        } catch (Exception e) {
        }
    }

    public void relaseAudioFocus() {
        if (mService != null) {
            // Abandons focus with this instance as the listener.
            mService.abandonAudioFocus(this);
        }
    }

    public void playVoiceForDownload(String speakUrl) {
        if (StringUtils.isEmpty(speakUrl)) {
            ToastUtil.longShow("获取语音文件失败");
        } else {
            final HttpUtils http = new HttpUtils();
            // Downloads into the directory given by FileUtil.getDiskURL and plays the file only on
            // success.
            handler = http.download(speakUrl,
                    FileUtil.getDiskURL(HelperFactory.getInstance().getContext()),
                    true, true, new RequestCallBack<File>() {

                        @Override
                        public void onStart() {
                            localFilePath = "";
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            // A pause set during the download cancels it at the next progress
                            // callback.
                            if (isOnPause && handler != null) {
                                handler.cancel();
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            if (isOnPause && handler != null) {
                                handler.cancel();
                            } else {
                                // The path is recorded before playback, so getLocalFilePath
                                // returns it even if playback then fails.
                                localFilePath = responseInfo.result.getPath();
                                playVoiceWithFile(responseInfo.result.getPath());
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // A failed download notifies the play listener and shows a toast, but
                            // leaves localFilePath as it was cleared in onStart.
                            if (playListener != null) {
                                playListener.onPlayCancel();
                            }
                            ToastUtil.longShow("获取语音文件失败");
                        }
                    });
        }
    }

    public void playVoiceWithFile(String filePath) {
        initMediaPlayer(filePath, true);
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    /**
     * Joins two or more segments into a new AMR file beside the first one and deletes the sources.
     * The first file's header is kept and the 6-byte header of each later file is dropped. For
     * example, files of 1006, 806 and 506 bytes give 2306 bytes. A single segment is left as it
     * is.
     */
    public void mergeAllAmrFiles() { // 合并多段录音
        if (mRecordFilePaths.size() > 1) {
            long startTime = System.currentTimeMillis();

            File fi = new File(mRecordFilePaths.get(0));
            File newFile = new File(fi.getParent() + File.separator + System.currentTimeMillis() + ".amr");
            FileOutputStream fos = null;
            try {
                if (!newFile.exists()) {
                    newFile.createNewFile();
                }
                fos = new FileOutputStream(newFile);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            for (int i = 0; i < mRecordFilePaths.size(); i++) {
                File file = new File(mRecordFilePaths.get(i));
                try {
                    FileInputStream fis = new FileInputStream(file);
                    // The buffer is sized to the whole file, so one read normally copies it in a
                    // single pass.
                    byte[] myByte = new byte[(int) file.length()];
                    int len = myByte.length;
                    if (i == 0) {
                        while (fis.read(myByte) != -1) {
                            fos.write(myByte);
                        }
                    } else {
                        while (fis.read(myByte) != -1) {
                            fos.write(myByte, 6, len - 6);// 跳过后续文件的6字节AMR文件头
                        }
                    }
                    fos.flush();
                    fis.close();
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Afterwards the list holds only the merged file.
            mRecordFilePaths.clear();
            mRecordFilePaths.add(newFile.getPath());

            UtilLog.i("----------ExplainRecorder merge 耗时  " + (System.currentTimeMillis() - startTime));
        }
    }


    /**
     * Recording callbacks. onTimeLess follows a stop under one second and onTimeEnough any other
     * stop. onStartRecord carries the real start millis and onPauseRecord marks a closed segment.
     * onFinish gives the merged path and total seconds, and onCancel reports a failure.
     */
    public interface ExplainRecordListener {
        void onTimeLess();

        void onTimeEnough();

        void onCancel();

        void onStartRecord(long startTime);

        void onPauseRecord();

        void onFinish(String filePath, int i);
    }

    /**
     * onPlayProgress gives the position and duration in milliseconds every 100 ms while playing.
     */
    public interface ExplainRecordPlayListener {
        void onPlayStart();

        void onPlayComplete();

        void onPlayCancel();

        void onPlayProgress(int currentPosition, int duration);

    }

    // 播放进度刷新
    Runnable updateThread = new Runnable() {

        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            // The report comes before the isPlaying check, so one more tick is reported after a
            // pause.
            if (playListener != null) {
                playListener.onPlayProgress(mPlayer.getCurrentPosition(), mPlayer.getDuration());
            }
            if (isPlaying) {
                mPlayHandler.postDelayed(updateThread, POLL_INTERVAL);
            }
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }

    };

    /**
     * The current player, or null when idle. Each initMediaPlayer call replaces it.
     */
    private MediaPlayer mPlayer;
    /**
     * Controls whether updateThread reschedules itself.
     */
    private boolean isPlaying; // 播放中

}
