/*
 * Plays one audio clip at a time through a single shared MediaPlayer and animates an ImageView by
 * cycling a frame array while the clip plays. playAudio compares the tapped view with the last one
 * to choose between stopping and starting, then calls play. play picks the data source, prepares
 * synchronously, takes transient audio focus, starts playback and launches the frame thread. The
 * static IMAGE_STATE flag is shared by the player code and that background thread: clearing it
 * ends the loop, which then puts the default image back. Natural completion releases the player,
 * gives up focus and fires the optional listeners.
 */
package com.selvotec.android.prehospital.base.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.imagedown.AsyncImageDownLoader;
import com.android.comm.imagedown.FileTools;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.app.HelperFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class PreAudioPlayUtil {
    /**
     * Returns the instance created when the class loads, so every caller shares one player, one
     * animated view and one flag.
     */
    public static PreAudioPlayUtil getInstance() {
        return instance;
    }

    /**
     * Called by play with the image and data it was given, both when a replay of the still-playing
     * URL stops it and when a clip finishes on its own.
     */
    public interface PlayCompletionListener{
        public void OnCompletionListener(ImageView imageView, Map<String, Object> data);
    }

    private static PreAudioPlayUtil instance = new PreAudioPlayUtil();
    String TAG = "AudioPlayUtil";
    String url;
    private MediaPlayer mediaPlayer;

    /**
     * Resource shown when the view is not animating; it is restored when the frame loop ends or
     * when another view takes over.
     */
    int defaultImg;
    /**
     * Index into img of the frame last posted; play sets it back to 0 for each new clip.
     */
    int imageValue = 0;
    int[] img;
    /**
     * True while the frame thread loops; isPlaying reports it. Setting it false makes the loop
     * exit on its next 200 ms check.
     */
    private static boolean IMAGE_STATE = false;

    ImageView imageView;

    /**
     * True when playAudio gets the same view as last time. On the very first call it keeps its
     * default false, because there is no earlier view to compare.
     */
    boolean bool;

    private String previousUrl;// 上一个播放的音频路径

    /**
     * @param imageView    音频播放表示图片控件
     * @param url          音频播放路径（网络/本地）
     * @param img          播放时产生变化的图片集合
     * @param defaultImage 非播放时的默认图片
     */
    public void playAudio(ImageView imageView, String url, int[] img, int defaultImage, int kind) {
        // Nothing happens unless the view, URL and a non-empty frame array are given and
        // defaultImage is a positive resource id.
        if (null != imageView && null != url && img != null && img.length > 0 && defaultImage > 0) {
            if (this.imageView != null) {
                // When the view differs, the old view is reset using defaultImg while that field
                // still holds the old view's value, before the assignments below overwrite it.
                if (this.imageView == imageView) {
                    bool = true;
                } else {
                    //给原控件设置默认图片
                    this.imageView.setImageResource(defaultImg);
                    bool = false;
                }
            }
            this.defaultImg = defaultImage;
            this.img = img;
            this.imageView = imageView;
            this.url = url;
            // Same view: a tap while playing acts as stop, and a tap while idle starts the clip.
            if (bool) {
                if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    // Clearing the flag ends the frame thread, which then restores defaultImg on
                    // this view.
                    IMAGE_STATE = false;
                    mediaPlayer = null;
                } else {
                    play(url,null,null,null,kind);
                }
            } else {
                // Different view: the current clip is stopped but the flag is left set, so an
                // already running frame thread goes on animating the newly assigned view and URL
                // instead of a second thread being started.
                if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                play(url,null,null,null,kind);
            }
        }
    }

    public void setAudioPlayListener(AudioPlayListener audioPlayListener) {
        this.audioPlayListener = audioPlayListener;
    }

    public interface AudioPlayListener {
        public void onStart();

        public void onFinish();
    }


    private AudioPlayListener audioPlayListener;

    /**
     * 获取音频焦点
     *
     * @param context
     * @param bMute   true:获取音频焦点 ,false:释放音频焦点
     */
    public boolean muteAudioFocus(Context context, boolean bMute) {
        // Returns false when context is null; otherwise it returns whether the request or abandon
        // call was granted.
        boolean bool = false;
        if (context != null) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (bMute) {
                // Transient gain with no focus listener, so later focus changes from other apps
                // are not reported here.
                int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    bool = true;
                } else {
                    bool = false;
                }
            } else {
                int result = am.abandonAudioFocus(null);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    bool = true;
                } else {
                    bool = false;
                }
            }
        }
        return bool;
    }

    public void play(String url, final PlayCompletionListener listener, final ImageView image, final Map<String, Object> data, int kindInt) {
        UtilLog.i(TAG, "paly_audio_path:" + url);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // If the same URL is still playing, it is stopped and reported as complete rather than
        // restarted.
        if (null != previousUrl && previousUrl.equals(url) && mediaPlayer.isPlaying()) {
            // 当前正在播放该音频
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            if (listener != null) {
                listener.OnCompletionListener(image, data);
            }
        } else {
            // The old player, or the one just created above, is released and a fresh one built, so
            // each clip starts from an idle player.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
            // Recorded before the source is set, so it is updated even if loading then fails.
            previousUrl = url;
            try {
                switch (kindInt) {
                    case 0:
                        // Kind 0 uses the cached file derived from the URL when it exists;
                        // otherwise it queues a download into the cache and streams the URL for
                        // this play. Any kind other than 0 or 1 sets no source, so prepare fails
                        // in the idle state and the exception is caught below.
                        String audioFileName = FileTools.generateFileName(url);
                        String audioFilePath = FileTools.generateFilePath(audioFileName);
                        if (FileTools.checkFileIsExist(audioFilePath)) {
                            mediaPlayer.setDataSource(audioFilePath);
                        } else {
                            AsyncImageDownLoader audioDownLoader = new AsyncImageDownLoader();
                            audioDownLoader.addTast(url, null);
                            mediaPlayer.setDataSource(url);
                        }
                        break;
                    case 1:
                        // Kind 1 writes the bytes from the sound helper to a temp file in the app
                        // cache directory and hands the player its file descriptor.
                        File tempMp3 = File.createTempFile("kurchina", "mp3", SelvotecApplication.getInstance().getCacheDir());
                        tempMp3.deleteOnExit();
                        FileOutputStream fos = new FileOutputStream(tempMp3);
                        fos.write(HelperFactory.getInstance().getSoundHelper().load(url));
                        fos.close();

                        FileInputStream fileInputStream = new FileInputStream(tempMp3);
                        mediaPlayer.setDataSource(fileInputStream.getFD());
                        break;
                }

                // Registered before prepare so the start notification is tied to this player.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (audioPlayListener != null) {
                            audioPlayListener.onStart();
                        }
                    }
                });
                // Synchronous prepare blocks the calling thread until the source is ready, which
                // for a streamed URL includes network reads.
                mediaPlayer.prepare();
                // Uses the imageView field for its context, so playAudio must already have set a
                // view.
                muteAudioFocus(imageView.getContext(), true);
                mediaPlayer.start();
                // Marks the caller's map; nothing in this class sets the entry back to false.
                if (data != null) {
                    data.put("isPlay", true);
                }
                // Restarts the frames; mythread only starts a thread if none is running.
                imageValue = 0;
                mythread();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (audioPlayListener != null) {
                            audioPlayListener.onFinish();
                        }
                        muteAudioFocus(imageView.getContext(), false);
                        // Releasing and nulling the player lets the next play build a fresh one.
                        mediaPlayer.release();
                        mediaPlayer = null;
                        IMAGE_STATE = false;
                        if (listener != null) {
                            listener.OnCompletionListener(image, data);
                        }
                    }
                });
            } catch (IllegalArgumentException e) {
                // Failures are only logged; listeners are not called and no frame thread is
                // started.
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ImageView延迟切换图片
     */
    void mythread() {
        // The flag guard keeps at most one frame thread started from here.
        if (!IMAGE_STATE) {
            new Thread(ImgThread).start();
        }
    }

    private Runnable ImgThread = new Runnable() {

        public void run() {
            // Each start call is matched by an end call on every way out, including the early
            // return below.
            MobileDispatcher.CloudwiseThreadStart();
            IMAGE_STATE = true;
            while (IMAGE_STATE) {
                try {
                    Thread.sleep(200);
                    // The tag must be a String equal to url; a view whose tag differs, such as one
                    // reused for another row, is left alone.
                    String path = (String) imageView.getTag();
                    if (path.equals(url) && IMAGE_STATE) {
                        imageValue++;
                        if (img != null) {
                            // With 3 frames the index goes 0→1, 2, 0, 1…, so the first frame shown
                            // is img[1].
                            imageValue = imageValue % img.length;
                            imageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    MobileDispatcher.CloudwiseThreadStart();
                                    // Rechecked on the UI thread because img and imageValue can
                                    // change between posting and running.
                                    if (imageValue >= 0 && imageValue < img.length) {
                                        imageView.setImageResource(img[imageValue]);
                                    }
                                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                                }
                            });
                        } else {
                            // With no frames the loop ends and returns without restoring the
                            // default image.
                            IMAGE_STATE = false;
                            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                            return;
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // After a normal exit the default image is put back on the UI thread.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    MobileDispatcher.CloudwiseThreadStart();
                    imageView.setImageResource(defaultImg);
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                }
            });
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    };

    /**
     * @param url 制定控件需要销毁的音频路径
     */
    public void setDestoryVoice(String url) {
        // Acts only when the given URL is the current one and the player is actually playing.
        if (null != this.url && this.url.equals(url)) {
            //停止销毁音频
            if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                IMAGE_STATE = false;
                mediaPlayer = null;
            }

        }
    }

    /**
     * Only ends the frame animation; the player keeps playing.
     */
    void stop() {
        IMAGE_STATE = false;
    }

    /**
     * Stops whatever is playing, regardless of URL.
     */
    public void stopPlay() {
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            IMAGE_STATE = false;
            mediaPlayer = null;
        }
    }

    /**
     * Reports the animation flag, not the player's own state.
     */
    public boolean isPlaying() {
        return IMAGE_STATE;
    }

}
