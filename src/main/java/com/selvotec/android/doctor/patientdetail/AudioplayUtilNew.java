/*
 * Plays one audio clip at a time through a single shared MediaPlayer held by an eagerly built
 * singleton. The clip comes from a web URL, a cached download or locally stored sound bytes.
 * playAudio tears down any playing clip, keeps the listener and hands off to play, which loads the
 * source, prepares synchronously, takes transient audio focus and starts. While a clip plays, a
 * background loop wakes once a second and posts onPlaying to the handler. The static isPaly flag
 * is all that keeps that loop alive, so pause, stop and completion end it by clearing the flag.
 */
package com.selvotec.android.doctor.patientdetail;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.imagedown.AsyncImageDownLoader;
import com.android.comm.imagedown.FileTools;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.app.HelperFactory;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioplayUtilNew {

    String TAG = "AudioPlayUtil";
    private MediaPlayer mediaPlayer;
    private AudioPlayNewListener audioPlayNewListener;
    /**
     * Static, so it is shared by every caller. The ticker loop sets it when it starts; pause,
     * stop, completion or a missing listener clear it, and the loop then exits after its current
     * one-second sleep.
     */
    private static boolean isPaly = false;                            //判断是否正在播放
    private static AudioplayUtilNew instance = new AudioplayUtilNew();
    /**
     * Bound to the looper of the thread that constructs the singleton, the one that first loads
     * this class; ticker callbacks are posted there.
     */
    private Handler handler = new Handler();
    /**
     * 上一次播放的路径
     */
    private String previousUrl;

    /**
     * 获取当前音频类的实例，该类实现单例模式
     *
     * @return 当前音频类的实例
     */
    public static AudioplayUtilNew getInstance() {
        return instance;
    }

    /**
     * 当前类的回调接口
     */
    public interface AudioPlayNewListener {
        public void onStart();

        public void onPlaying();

        public void onCompletion();//onCompletion 播放完成
    }

    /**
     * 播放音频文件
     *
     * @param url                音频文件的路径（可以是本地路径，可以是web路径）
     * @param state              音频文件的类型，0为web文件，1为本地文件
     * @param audioPlayNewListener
     */
    public void playAudio(String url, int state, AudioPlayNewListener audioPlayNewListener) {
        // Only a playing clip is torn down here; a paused one stays assigned and is released
        // inside play().
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                isPaly = false;
            }
            // The stop event goes out whenever a player exists and an earlier listener was kept,
            // even when that player was only paused.
            if (this.audioPlayNewListener != null) {
                EventBus.getDefault().post(new MyStopVoiceImp());
            }
        }
        // A null listener keeps the previous one, so its callbacks go on firing for the new clip.
        if (audioPlayNewListener == null) {
            UtilLog.i("= =not have audioPlayNewListener");
        } else {
            UtilLog.i("= =have audioPlayNewListener");
            this.audioPlayNewListener = audioPlayNewListener;
        }
        play(url, state);
    }

    /**
     * 静音
     *
     * @param bMute true: 静音; false：恢复正常
     * @return
     */

    public boolean muteAudioFocus(Context context, boolean bMute) {
        // Requests or abandons focus with no focus listener. Returns true only when the platform
        // answers AUDIOFOCUS_REQUEST_GRANTED, and false for a null context.
        boolean bool = false;
        if (context == null)
            return bool;

        AudioManager am = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);

        if (bMute) {
            int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            bool = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } else {
            int result = am.abandonAudioFocus(null);
            bool = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return bool;
    }

    private void play(String url, int state) {
        UtilLog.i("= =paly_audio_path:" + url);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // Same URL while still playing acts as a toggle: the clip stops, no new one starts and
        // mediaPlayer is left null.
        if (previousUrl != null && previousUrl.equals(url) && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            isPaly = false;
            mediaPlayer = null;
        } else {
            // Every other case discards the current player, even one created just above. The URL
            // is recorded before loading, so getPreviousUrl returns it even if loading fails
            // below.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
            previousUrl = url;
            try {
                /**
                 * 音频文件类型:
                 *          state 等于0，表示该音频文件为网络路径类型
                 *          state 等于1，表示该音频文件为本地文件类型
                 */
                switch (state) {
                    // Any other state sets no data source, so prepare() below throws
                    // IllegalStateException, which the catch prints.
                    case 0:
                        // The cache path is derived from the URL. On a hit the local copy plays;
                        // on a miss a download of the URL is queued and this play streams straight
                        // from the URL.
                        String fileName = FileTools.generateFileName(url);
                        String filePath = FileTools.generateFilePath(fileName);
                        if (FileTools.checkFileIsExist(filePath)) {
                            mediaPlayer.setDataSource(filePath);
                        } else {
                            new AsyncImageDownLoader().addTast(url, null);
                            mediaPlayer.setDataSource(url);
                        }
                        break;
                    case 1:
                        // Bytes the sound helper loads for this path go to a temp file in the app
                        // cache dir and play through its file descriptor; the file is marked for
                        // deletion on VM exit.
                        File tempMp3 = File.createTempFile("kurchina", "mp3",
                                SelvotecApplication.getInstance().getCacheDir());
                        tempMp3.deleteOnExit();
                        FileOutputStream fos = new FileOutputStream(tempMp3);
                        fos.write(HelperFactory.getInstance().getSoundHelper().load(url));
                        fos.close();
                        FileInputStream fileInputStream = new FileInputStream(tempMp3);
                        mediaPlayer.setDataSource(fileInputStream.getFD());
                        break;
                }

                mediaPlayer
                        .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                if (null != audioPlayNewListener) {
                                    audioPlayNewListener.onStart();
                                }
                            }
                        });
                // Synchronous prepare blocks the calling thread until the source is ready,
                // including buffering for a streamed URL.
                mediaPlayer.prepare();
                // Transient focus is taken before start and given back only in the completion
                // callback.
                muteAudioFocus(HelperFactory.getInstance().getContext(), true);

                mediaPlayer.start();
                // Starts the one-second ticker, which sets isPaly true on its own thread.
                mythread();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Completion releases and drops the player, so isPlay, pausePlay and
                        // resumePlay do nothing until the next play.
                        mediaPlayer.release();
                        mediaPlayer = null;
                        isPaly = false;
                        muteAudioFocus(HelperFactory.getInstance().getContext(), false);
                        if (null != audioPlayNewListener) {
                            audioPlayNewListener.onCompletion();
                        }
                    }
                });
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 停止播放音频
     */
    public void stopPlay() {
        UtilLog.i("= =stop Play");
        // Acts only on a playing clip; a paused one stays loaded and can still be resumed.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                isPaly = false;
                if (null != audioPlayNewListener) {
                    EventBus.getDefault().post(new MyStopVoiceImp());
                }
            }
        }
    }

    /**
     * Shared ticker body for every thread mythread starts. It sets the flag, then once a second
     * posts onPlaying to the handler while isPaly holds, and returns early, clearing the flag, if
     * no listener is set.
     */
    private Runnable CountdownThread = new Runnable() {
        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            isPaly = true;
            UtilLog.i("= =CountdownThread is run");
            while (isPaly) {
                UtilLog.i("= =CountdownThread isPlay is true");
                try {
                    Thread.sleep(1000);
                    // Rechecked after the sleep so that a pause or stop during the wait skips this
                    // tick.
                    if (isPaly) {
                        if (null != audioPlayNewListener) {
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    MobileDispatcher.CloudwiseThreadStart();
                                    // Checked again on the handler's thread; a listener missing
                                    // there clears the flag, so the loop ends on its next pass.
                                    if (null != audioPlayNewListener) {
                                        UtilLog.i("= =CountdownThread post");
                                        audioPlayNewListener.onPlaying();
                                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                                    } else {
                                        isPaly = false;
                                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                                    }
                                }
                            });
                        } else {
                            UtilLog.i("= =CountdownThread audioPlayNewListener is null");
                            isPaly = false;
                            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                            return;
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }

    };

    private void mythread() {
        // Each call starts a fresh thread on the shared ticker body.
        new Thread(CountdownThread).start();

    }

    /**
     * 暂停播放音频
     */
    public void pausePlay() {
        // Clearing the flag lets the ticker thread finish; the player keeps its position for
        // resumePlay.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            UtilLog.i("= =AudioPlayNewListener pausePlay");
            mediaPlayer.pause();
            isPaly = false;
        }
    }

    /**
     * 恢复播放被暂停的音频
     */
    public void resumePlay() {
        // Works on any kept player that is not playing, such as a paused one, and starts a new
        // ticker to resume onPlaying calls.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            UtilLog.i("= =AudioPlayNewListener resumePlay");
            mediaPlayer.start();
            mythread();
        }
    }

    /**
     * 获取上一次播放的音频的路径
     *
     * @return 上一次所播放音频的路径
     */
    public String getPreviousUrl() {
        return previousUrl;
    }

    public boolean isPlay() {
        // False once the player has been released and dropped, for example after completion.
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }
}
