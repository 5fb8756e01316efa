/*
 * Plays voice clips through one MediaPlayer kept in a static field and animates an ImageView
 * through frame drawables while a clip plays. Callers use the singleton. playAudio and play handle
 * URLs that are remote, cached, or loaded by the sound helper. Both playSound overloads write
 * helper-loaded bytes to a temp file and play that file. Each start path releases the earlier
 * player first and records previousUrl, so asking again for the same clip while it plays stops it
 * instead. IMAGE_STATE is the flag shared by the playback paths and the frame thread: clearing it
 * ends the loop and restores defaultImg, and isPlaying reports it.
 */
package com.android.comm.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.widget.ImageView;

import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.imagedown.AsyncImageDownLoader;
import com.android.comm.imagedown.FileTools;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.selvotec.android.posttreatment.flow.video.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class AudioPlayUtil {
    public static final String CMDTOGGLEPAUSE = "togglepause";
    public static final String TOGGLEPAUSE_ACTION = "com.android.music.musicservicecommand.togglepause";

    /**
     * Created eagerly. The player and IMAGE_STATE are static, so their state is shared by every
     * caller anyway.
     */
    private static AudioPlayUtil instance = new AudioPlayUtil();

    String TAG = "AudioPlayUtil";
    /**
     * Null when no player exists. getMediaPlayer creates one lazily, and the release paths set it
     * back to null, so code that reads the field directly sees null between clips.
     */
    private static MediaPlayer mediaPlayer;
    private String previousUrl;
    private AudioPlayListener audioPlayListener;
    private AudioManager systemService;
    private MyOnAudioFocusChangeListener mListener;


    public static AudioPlayUtil getInstance() {
        return instance;
    }

    /**
     * Current frame index. It is reset to 0 before each mythread call, advanced by the frame loop
     * and wrapped to img.length.
     */
    int imageValue = 0;
    /**
     * True while the frame loop runs. The loop sets it itself, and stop, stopPlay, setDestoryVoice
     * and the completion handlers clear it.
     */
    private static boolean IMAGE_STATE = false;
    /**
     * Frame loop run on its own thread by mythread. Every 200 ms it advances imageValue and posts
     * the frame change to the view, so the image is set on the view's UI thread. The index is
     * incremented before it is shown, so with three frames the view shows img[1], img[2], img[0],
     * img[1] and so on.
     */
    private Runnable ImgThread = new Runnable() {
        @Override
        public void run() {
            // The early return at the no-frames branch also calls the end marker, so each start
            // marker is matched on the normal exits.
            MobileDispatcher.CloudwiseThreadStart();
            // Setting the flag here marks the loop as running, which makes mythread skip starting
            // another loop and makes isPlaying report true.
            IMAGE_STATE = true;
            while (IMAGE_STATE) {
                try {
                    // The loop reads the imageView, img and defaultImg fields on every tick, so a
                    // later playAudio call moves the running animation onto the new view.
                    if (imageView == null) {
                        break;
                    }
                    Thread.sleep(200);
                    // If the flag was cleared during the sleep, continue returns to the while test
                    // and the loop exits without drawing one more frame.
                    if (!IMAGE_STATE) {
                        continue;
                    }
                    imageValue++;
                    if (img != null) {
                        imageValue = imageValue % img.length;
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                MobileDispatcher.CloudwiseThreadStart();
                                // The posted runnable runs later, by which time img may have been
                                // replaced with a shorter array, so the index is checked against
                                // the current length again.
                                if (imageValue >= 0 && imageValue < img.length) {
                                    imageView.setImageResource(img[imageValue]);
                                }
                                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                            }
                        });
                    } else {
                        IMAGE_STATE = false;
                        // 没有动画帧时直接结束，不恢复默认图片
                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // After a normal exit the view gets its idle image back, again through post so the
            // change happens on the UI thread.
            if (imageView != null) {
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        MobileDispatcher.CloudwiseThreadStart();
                        imageView.setImageResource(defaultImg);
                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                    }
                });
            }
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }

    };

    /**
     * Lazily creates the shared player. After any release it yields a fresh idle player, which is
     * why playSound can call isPlaying on it before anything has played.
     */
    public MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    /**
     * 判断某些机型上的录音功能是否被使用
     */
    public static boolean judgeIsRecorderUsed() {
        // Returns true when recording looks unavailable. For model names containing oppo in either
        // of these two casings, it opens an AudioRecord, starts it and reads one buffer. A read
        // that returns ERROR_INVALID_OPERATION, or any exception, counts as in use. Other models
        // use the MediaRecorder check below.
        if (Build.MODEL.contains("oppo") || Build.MODEL.contains("OPPO")) {
            int bufferSizeInBytes = 0;
            AudioRecord mAudioRecord = null;
            try {
                // Rates are tried in order, and the first one with a positive minimum buffer size
                // supplies the buffer size. The record itself is always opened at 8000 Hz mono. If
                // no rate gives a positive size, no record is created and the catch below returns
                // true.
                int[] mSampleRates = new int[]{8000, 11025, 16000, 22050, 44100};
                for (final int mSampleRate : mSampleRates) {
                    bufferSizeInBytes = AudioRecord.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
                    if (bufferSizeInBytes > 0) {
                        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);
                        break;
                    }
                }
                // 防止开启没有读取到权限开始录音失败异常问题
                short[] buffer = new short[bufferSizeInBytes];
                mAudioRecord.startRecording();
                int r = mAudioRecord.read(buffer, 0, buffer.length);
                if (AudioRecord.ERROR_INVALID_OPERATION != r) {
                    UtilLog.i("AudioRecord.ERROR_INVALID_OPERATION false");
                    return false;
                } else {
                    UtilLog.i("AudioRecord.ERROR_INVALID_OPERATION true");
                    return true;
                }
            } catch (Exception e) {
                UtilLog.i("AudioRecord.ERROR_INVALID_OPERATION Exception");
                e.printStackTrace();
                return true;
            } finally {
                // The finally block runs after every return above, so the record is stopped if it
                // is initialized and always released once the answer is known.
                if (mAudioRecord != null) {
                    if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                        mAudioRecord.stop();
                    }
                    mAudioRecord.release();
                }
            }
        }
        // Starting a 3GP/AMR-NB recording into the voice file path tests the microphone. Any
        // exception means busy (true), and success means free (false). The finally block releases
        // the recorder either way, so the test recording ends at once.
        MediaRecorder mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setOutputFile(FileUtils.getVoiceFilePath());
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        } finally {
            mRecorder.release();
        }
        return false;
    }

    /**
     * State of the most recent playAudio call. The frame loop reads the view, idle image and frame
     * ids. bool records whether the call targeted the same view as the call before, and url is
     * what setDestoryVoice compares against.
     */
    ImageView imageView;
    int defaultImg;
    int[] img;
    boolean bool;
    String url;

    /**
     * Acts as a per-view toggle. Tapping the same view while its clip plays stops it. Tapping an
     * idle view, or a different view, starts playback. Calls with a null view, URL or frame array,
     * no frames, or a non-positive idle image are ignored. bool keeps its old value when no view
     * was stored yet, so the first call takes the different-view branch.
     */
    public void playAudio(ImageView imageView, String url, int[] img, int defaultImg, int isLocalUrl) {
        if (imageView == null || url == null || img == null || img.length <= 0 || defaultImg <= 0) {
            return;
        }
        // When the view changes, the old view is reset to its own idle image right away, because
        // from now on the loop draws only on the new view.
        if (this.imageView != null) {
            if (this.imageView == imageView) {
                bool = true;
            } else {
                bool = false;
                this.imageView.setImageResource(this.defaultImg);
            }
        }
        this.defaultImg = defaultImg;
        this.img = img;
        this.imageView = imageView;
        this.url = url;
        // Same view: a playing clip is stopped and IMAGE_STATE is cleared so the loop restores the
        // idle image. Otherwise play starts the clip. The player is either null or not playing at
        // that point, so play takes its start branch.
        if (bool) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                IMAGE_STATE = false;
                mediaPlayer = null;
            } else {
                play(url, null, null, null, isLocalUrl);
            }
        } else {
            // Different view: the old player is released but IMAGE_STATE is left set, so a running
            // frame loop keeps going and moves to the new view. mythread then starts no second
            // loop. Because any playing player was released just above, play always takes its
            // start branch, where the null completion listener is checked before use.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            play(url, null, null, null, isLocalUrl);
        }
    }


    /**
     * 申请静音获取音频焦点
     */
    public boolean muteAudioFocus(Context context, boolean bFocus) {
        // Requests transient music focus without a listener, or abandons it. The result is true
        // only when the manager answers AUDIOFOCUS_REQUEST_GRANTED. A null context returns false.
        boolean granted = false;
        if (null != context) {
            AudioManager aManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (bFocus) {
                // 获取焦点
                int result = aManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    granted = true;
                } else {
                    granted = false;
                }
            } else {
                // 释放焦点
                int rsult = aManager.abandonAudioFocus(null);
                if (rsult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    granted = true;
                } else {
                    granted = false;
                }
            }
        }
        return granted;
    }


    /**
     * @param context           上下文
     * @param audio_path        播放地址
     * @param completListener   完成的监听
     * @param imageView         imageview
     * @param entity            实体
     * @param audioPlayListener 播放状态的接口
     */
    public void playSound(Activity context, String audio_path, PlayCompletListener completListener, ImageView imageView, FlowDetailEntity.ContentEntity.DetailInfoEntity entity, AudioPlayListener audioPlayListener) {
        // Toggle for one path. The same path while playing stops playback, releases focus, clears
        // the animation flag and calls completListener, which must be non-null there. Any other
        // path releases the old player and writes the helper's bytes to a new cache temp file. It
        // then plays that file, requests focus, marks the entity as playing and starts the frame
        // loop, which draws on the view stored by playAudio. audioPlayListener must be non-null
        // and is used only by this call.
        UtilLog.i(TAG, "audio_path:" + audio_path);
        UtilLog.e(TAG, "mediaPlayer.isPlaying = " + getMediaPlayer().isPlaying());
        // getMediaPlayer creates a player when none exists, so releasePlayer in either branch
        // always has one to release.
        if (previousUrl != null && previousUrl.equals(audio_path) && getMediaPlayer().isPlaying()) {
            audioPlayListener.onError();
            releasePlayer();
            relaseAudioFocus();
            IMAGE_STATE = false;
            completListener.OnCompletionListener(imageView, entity);
        } else {
            // onError is sent on every new start too, before the old player is released.
            audioPlayListener.onError();
            releasePlayer();
            previousUrl = audio_path;
            try {
                // 创建临时文件,注意音频格式是 .mp3,
                File tempMp3 = File.createTempFile("kurchina", "mp3", SelvotecApplication.getInstance().getCacheDir());

                // 退出时删除文件
                tempMp3.deleteOnExit();

                FileOutputStream fos = new FileOutputStream(tempMp3);

                // A null result leaves the temp file empty instead of stopping here; any exception
                // from preparing it is caught below.
                byte[] soundByte = HelperFactory.getInstance().getSoundHelper().load(audio_path);
                if (soundByte != null) {
                    fos.write(soundByte);
                }

                // 关闭临时文件
                fos.close();
                // 准备播放音频
                FileInputStream fileInputStream = new FileInputStream(tempMp3);
                getMediaPlayer().setDataSource(fileInputStream.getFD());

                // prepare is synchronous here, so start can follow directly; the error and
                // completion listeners are attached only after start.
                getMediaPlayer().prepare();
                getMediaPlayer().start();
                audioPlayListener.onStart();
                requestAudioFocus(context);
                if (entity != null) {
                    entity.setIsPlay(true);
                }
                // Returning false makes MediaPlayer go on to call the completion listener, so an
                // error ends in the same cleanup as a normal finish.
                getMediaPlayer().setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        getMediaPlayer().reset();
                        return false;
                    }
                });
                // Frame index restarts at 0; mythread starts a loop only if none is running.
                imageValue = 0;
                mythread();
                getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        audioPlayListener.onFinish();
                        releasePlayer();
                        relaseAudioFocus();
                        IMAGE_STATE = false;
                        if (completListener != null)
                            completListener.OnCompletionListener(imageView, entity);
                    }
                });
            } catch (IllegalArgumentException e) {
                audioPlayListener.onError();
                e.printStackTrace();
            } catch (IllegalStateException e) {
                audioPlayListener.onError();
                e.printStackTrace();
            } catch (IOException e) {
                audioPlayListener.onError();
                e.printStackTrace();
            }

        }
    }

    /**
     * Same flow as the overload above, without the state listener. Its stop branch releases only
     * the player: it neither abandons focus nor clears IMAGE_STATE, so the frame loop keeps
     * running. completListener must be non-null in that branch.
     */
    public void playSound(Activity context, String audio_path, PlayCompletListener completListener, ImageView imageView, FlowDetailEntity.ContentEntity.DetailInfoEntity entity) {
        UtilLog.i(TAG, "audio_path:" + audio_path);
        UtilLog.e(TAG, "mediaPlayer.isPlaying = " + getMediaPlayer().isPlaying());
        if (previousUrl != null && previousUrl.equals(audio_path) && getMediaPlayer().isPlaying()) {
            releasePlayer();
            completListener.OnCompletionListener(imageView, entity);
        } else {
            releasePlayer();
            previousUrl = audio_path;
            try {
                // 创建临时文件,注意音频格式是 .mp3,
                File tempMp3 = File.createTempFile("kurchina", "mp3", SelvotecApplication.getInstance().getCacheDir());

                // 退出时删除文件
                tempMp3.deleteOnExit();

                FileOutputStream fos = new FileOutputStream(tempMp3);

                byte[] soundByte = HelperFactory.getInstance().getSoundHelper().load(audio_path);
                if (soundByte != null) {
                    fos.write(soundByte);
                }

                // 关闭临时文件
                fos.close();
                // 准备播放音频
                FileInputStream fileInputStream = new FileInputStream(tempMp3);
                getMediaPlayer().setDataSource(fileInputStream.getFD());

                getMediaPlayer().prepare();
                getMediaPlayer().start();

                requestAudioFocus(context);
                if (entity != null) {
                    entity.setIsPlay(true);
                }
                getMediaPlayer().setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        getMediaPlayer().reset();
                        return false;
                    }
                });
                imageValue = 0;
                mythread();
                getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        releasePlayer();
                        relaseAudioFocus();
                        IMAGE_STATE = false;
                        if (completListener != null)
                            completListener.OnCompletionListener(imageView, entity);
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
     * Abandons only the focus requested by requestAudioFocus, using the same listener object.
     * Before any request both fields are null and nothing happens.
     */
    public void relaseAudioFocus() {

        if (this.systemService != null && this.mListener != null) {
            this.systemService.abandonAudioFocus(this.mListener);
        }
    }

    public void requestAudioFocus(Context context) {
        // The manager is taken from the application context rather than the Activity passed in.
        this.systemService = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Each call replaces the listener, so a later relaseAudioFocus abandons only the most
        // recent request.
        this.mListener = new MyOnAudioFocusChangeListener();

// 	    注册播放器的监听
        this.systemService.requestAudioFocus(mListener,
// 	    	注册播放器的类型，这里是音乐
                AudioManager.STREAM_MUSIC,
// 	    	焦点持续类型：短暂获取
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        );
    }


    /**
     * Only logs focus changes; losing focus does not pause or stop playback.
     */
    private class MyOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            UtilLog.i(TAG, "focusChange=" + focusChange);
        }
    }


    /**
     * The caller must make sure a player exists. Playback is stopped only when playing, because
     * stop is only valid in some states. The player is then reset and released, and the field is
     * nulled so the next getMediaPlayer builds a fresh one.
     */
    private void releasePlayer() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * 用多媒体播放器播放语音
     *
     * @param URL
     * @param completionListener
     * @param imageView
     * @param entity
     * @param isLocalUrl
     */
    public void play(String URL,
                     final PlayCompletionListener completionListener, final ImageView imageView, final Map<String, Object> entity, int isLocalUrl) {
        // When isLocalUrl is 1, bytes come from the sound helper through a cache temp file. When
        // it is 0, the URL is played from its cached file or streamed. Any other value sets no
        // data source. If the same URL is still playing, it is stopped and completionListener,
        // which must be non-null then, is notified. Otherwise the old player is replaced with a
        // new one.
        UtilLog.i(TAG, "paly_audio_path:" + URL);

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (previousUrl != null && previousUrl.equals(URL) && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            completionListener.OnCompletionListener(imageView, entity);
        } else {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
            previousUrl = URL;
            try {

                switch (isLocalUrl) {
                    case 1: {
                        // 创建临时文件,注意音频格式是 .mp3,
                        File tempMp3 = File.createTempFile("kurchina", "mp3", SelvotecApplication.getInstance().getCacheDir());

                        // 退出时删除文件
                        tempMp3.deleteOnExit();

                        FileOutputStream fos = new FileOutputStream(tempMp3);

                        byte[] soundByte = HelperFactory.getInstance().getSoundHelper().load(URL);
                        if (soundByte != null) {
                            fos.write(soundByte);
                        }

                        // 关闭临时文件
                        fos.close();
                        // 准备播放音频
                        FileInputStream fileInputStream = new FileInputStream(tempMp3);
                        mediaPlayer.setDataSource(fileInputStream.getFD());
                    }
                    break;
                    case 0: {
                        //本地音频
                        String fileName = FileTools.generateFileName(URL);
                        String filePath = FileTools.generateFilePath(fileName);
                        // Uses the cached copy at the path FileTools derives from the URL.
                        // Otherwise it streams the URL directly and queues a download, so a later
                        // play can find the file cached.
                        if (FileTools.checkFileIsExist(filePath)) {
                            mediaPlayer.setDataSource(filePath);
                        } else {//再次缓存
                            new AsyncImageDownLoader().addTast(URL, null);
                            mediaPlayer.setDataSource(URL);
                        }
                    }
                    break;
                }
                // Playback starts from onPrepared. The audioPlayListener field gets onStart when
                // set, and a map entity gets isPlay set to true.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (audioPlayListener != null) {
                            audioPlayListener.onStart();
                        }
                        mediaPlayer.start();
                        if (entity != null) {
                            entity.put("isPlay", true);
                        }
                    }
                });
                // Synchronous prepare: onPrepared and start run inside this call, and for a
                // streamed URL the calling thread waits until the player is prepared.
                mediaPlayer.prepare();
                imageValue = 0;
                mythread();
                // On completion the player is released and nulled, IMAGE_STATE is cleared so the
                // loop restores the idle image, and a non-null completionListener is notified.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (audioPlayListener != null) {
                            audioPlayListener.onStart();
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                        IMAGE_STATE = false;
                        if (completionListener != null) {
                            completionListener.OnCompletionListener(
                                    imageView, entity);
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
     * 开启线程设置动画
     */
    void mythread() {
        // Starts a frame thread only while the flag is clear. The thread sets the flag itself once
        // it runs.
        if (!IMAGE_STATE) {
            new Thread(ImgThread).start();
        }
    }

    /**
     * 設置銷毀
     */
    public void setDestoryVoice(String url) {
        // Acts only when url matches the one from the last playAudio call and the player is
        // playing at that moment; otherwise nothing changes.
        if (this.url != null && this.url.equals(url)) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                IMAGE_STATE = false;
                mediaPlayer = null;
            }
        }
    }

    /**
     * 停止动画
     */
    void stop() {
        // Clears the flag only, which ends the animation; the player keeps playing.
        IMAGE_STATE = false;
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // Acts only while the player is playing. A player that exists but is idle is left as it
        // is, and so is the animation flag.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            IMAGE_STATE = false;
            mediaPlayer = null;
        }
    }

    /**
     * 判断是否正在播放（以动画状态为准）
     */
    public boolean isPlaying() {
        // The result turns true only once the frame thread is running and false once a stop path
        // clears the flag, whatever the player's own state.
        return IMAGE_STATE;
    }



    /**
     * Called by the playSound overloads when a clip stops or finishes, with the typed entity given
     * to them.
     */
    public interface PlayCompletListener {
        public void OnCompletionListener(ImageView imageView,
                                         FlowDetailEntity.ContentEntity.DetailInfoEntity entity);
    }

    /**
     * Called by play with the map entity whose isPlay entry it sets.
     */
    public interface PlayCompletionListener {
        public void OnCompletionListener(ImageView imageView,
                                         Map<String, Object> entity);
    }

    /**
     * Used by the listener overload of playSound. onStart follows a successful start, onFinish
     * follows completion, and onError is sent on failures and also before each new start.
     */
    public interface AudioPlayListener {

        public void onStart();

        public void onFinish();

        public void onError();
    }

}
