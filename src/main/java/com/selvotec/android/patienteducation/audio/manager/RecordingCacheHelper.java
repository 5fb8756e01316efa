/*
 * Downloads one recording into a per-user cache directory and plays it with a MediaPlayer,
 * reporting both through optional callbacks. Instances come from RecordingHelperManager, which
 * shares download controllers keyed by URL and pauses other helpers before this one downloads or
 * plays. The usual path starts at playRecording: if the cached file is missing it calls
 * downloadRecordingCache, and DownloadListener calls playRecording again on success while the app
 * is in the foreground. During playback a Handler runnable pushes the position to the SeekBar and
 * the callback every 100 ms until stopPlaying, pausePlaying or onCompletion removes it. Before
 * each download request the cache is trimmed so that fewer than ten files remain.
 */
package com.selvotec.android.patienteducation.audio.manager;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import com.android.comm.imagedown.FileTools;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.netroid.Listener;
import com.selvotec.android.base.netroid.Netroid;
import com.selvotec.android.base.netroid.NetroidError;
import com.selvotec.android.base.netroid.toolbox.FileDownloader;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.audio.entity.RecordingBaseEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 录音缓存和播放管理的实现类
 */
public class RecordingCacheHelper implements
        SeekBar.OnSeekBarChangeListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener {
    /**
     * 本地缓存最大文件量10个
     */
    public final static int MAX_FILE_AMOUNT = 10;

    /**
     * Null until playRecording creates a player, and null again after stop, completion or a
     * playback error.
     */
    public MediaPlayer getPlayer() {
        return player;
    }

    private Context context;

    private MediaPlayer player;

    private SeekBar playingSeekBar;

    private RecordingBaseEntity recording;

    /**
     * Bound to the looper of the thread that builds the helper. The progress runnable posted here
     * updates the SeekBar, so that thread must be the UI thread.
     */
    Handler handler = new Handler();

    private AudioManager audioManager;

    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;

    /**
     * Download controller for recording.url, shared through RecordingHelperManager with any helper
     * for the same URL. It stays null until downloadRecordingCache runs.
     */
    private FileDownloader.DownloadController controller;
    private long httpContentLength;

    private RecordingDownloadCallback downloadCallback;
    private RecordingPlayCallback playCallback;

    /**
     * Reads the player position and reposts itself every 100 ms. The loop ends when the player is
     * null or when stopPlayingTimer removes the pending post.
     */
    Runnable updateThread = new Runnable() {

        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            try {
                if (player == null) {
                    return;
                }
                int curPosition = player.getCurrentPosition();

                if (playingSeekBar != null) {
                    playingSeekBar.setProgress(curPosition);
                }
                if (playCallback != null) {
                    playCallback.onPlayPositionUpdate(curPosition);
                }
                handler.postDelayed(updateThread, 100);
            } finally {
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        }
    };
    /**
     * Kept in a field so the dialog's own buttons can cancel it.
     */
    private Dialog fileCrashDialog;

    /**
     * 构造方法
     *
     * @param context 上下文环境
     * @param data 音频下载的entity数据模型
     */

    RecordingCacheHelper(Context context, RecordingBaseEntity data) {
        this.context = context;
        this.recording = data;

    }

    public void setPlayCallback(RecordingPlayCallback callback) {
        this.playCallback = callback;
    }

    public void setDownloadCallback(RecordingDownloadCallback callback) {
        this.downloadCallback = callback;
    }

    /**
     * 是否播放中
     */
    public boolean isPlaying() {
        if (player != null && player.isPlaying()) {
            return true;
        }
        return false;
    }

    /**
     * 注册一个播放进度的进度条
     *
     * @param seekBar
     */
    public void setSeekBar(SeekBar seekBar) {
        playingSeekBar = seekBar;
        // A null seek bar clears the reference and registers no listener.
        initSeekBar(seekBar);
    }

    /**
     * 得到音频文件缓存路径
     */
    public static String getRecordingCacheDir() {
        long userId = User.getInstance().getUserId();
        return FileTools.getRecordingCachePath(String.valueOf(userId));
    }

    /**
     * 删除缓存目录下最旧的录音文件（缓存录音文件数量>=10）
     */
    public void deleteLastRecordingCache() {
        File audioCache = new File(getRecordingCacheDir());
        File[] files = audioCache.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        // 获取目录下的文件
        ArrayList<File> caches = new ArrayList<>();
        for (File file : files) {
            // Subdirectories do not count toward the limit and are never deleted.
            if (file.isFile()) {
                caches.add(file);
            }
        }
        if (caches.size() < MAX_FILE_AMOUNT) {
            return;
        }
        // Sorted ascending by last-modified time, so index 0 is always the oldest file.
        Collections.sort(caches, new Comparator<File>() {
            public int compare(File lhs, File rhs) {
                long l1 = lhs.lastModified();
                long l2 = rhs.lastModified();
                if (l1 < l2) {
                    return -1;
                }
                if (l1 > l2) {
                    return 1;
                }
                return 0;
            }
        });
        // Deleting oldest-first until fewer than ten remain leaves room for one more file. With 12
        // cached files, the three oldest are deleted and 9 stay.
        while (caches.size() >= MAX_FILE_AMOUNT && !caches.isEmpty()) {
            File first = caches.get(0);
            caches.remove(0);
            first.delete();
        }
    }

    /**
     * 删除当前录音文件的缓存
     */
    public boolean deleteCacheFile() {
        // Returns true only when a regular file existed at the cache path and was deleted.
        boolean result = false;
        if (recording != null) {
            String url = recording.url;
            String path = getRecordingCachePath(url);
            File file = new File(path);
            if (file.exists() && file.isFile()){
                result = file.delete();
            }
        }
        return result;
    }

    /**
     * 得到录音文件的缓存本地绝对路径 url取出文件名，本地存储为"缓存目录/文件名"
     *
     * @param url 录音文件url
     * @return 本地存储路径
     */
    public static String getRecordingCachePath(String url) {
        // Absolute local paths are returned unchanged, so the entity can point at a file already
        // on disk.
        if (url.startsWith("/")) {
            return url;
        }
        if (!url.startsWith("http://")) {
            url = "";
        } else {
            int lastSeparator = url.lastIndexOf("/");
            int lastPoint = url.lastIndexOf(".");
            if (lastPoint <= lastSeparator) {
                lastPoint = url.length();
            }
            if (lastSeparator != -1 && lastPoint != -1) {
                String fileName = url.substring(lastSeparator + 1, lastPoint);
                url = getRecordingCacheDir() + File.separator + fileName;
            } else {
                url = "";
            }
        }
        return url;
    }

    /**
     * 判断录音文件缓存是否存在
     *
     * @param url 录音文件url
     * @return true 找到了本地录音文件 false 未找到
     */
    public boolean isRecordingCacheExists(String url) {
        File recordingFile = new File(getRecordingCachePath(url));
        return recordingFile.exists();
    }

    /**
     * 返回录音文件url
     */
    public String getRecordingUrl() {
        return recording == null ? null : recording.url;
    }

    /**
     * 删除下载任务
     */
    public void removeDownloadTask() {
        if (recording != null) {
            String key = recording.url;

            // 状态3为下载完成
            if (controller != null && controller.getStatus() != 3) {
                // An unfinished shared download is discarded and its partial file deleted. A
                // helper that never started a download leaves the shared task alone.
                RecordingHelperManager.removeDoanloadTask(key);
                deleteCacheFile();
            }
        }
    }

    /**
     * 下载录音文件到本地(已检查有无网络的错误处理)
     */
    public void downloadRecordingCache() {
        downloadRecordingCache(false);
    }

    /**
     * 下载录音文件到本地(已检查有无网络的错误处理)
     *
     * @param allowMobileNetDownload 是否允许使用移动流量下载:true 允许 false 不允许
     */
    public void downloadRecordingCache(boolean allowMobileNetDownload) {
        if (recording == null) {
            UtilLog.e("下载录音文件：录音entity为null");
            return;
        }
        // A null network type is treated as offline. On a non-Wi-Fi network the download is held
        // back and onNoWifi is raised, unless the caller passed true.
        if (HelperFactory.getInstance().getAppInfoHelper().getNetType() == null) {
            ToastUtil.longShow("请连接网络后再尝试！");
            // 无网络
            return;
        } else if (!allowMobileNetDownload && !HelperFactory.getInstance().getAppInfoHelper().isWifiConnected()) {
            if (downloadCallback != null) {
                downloadCallback.onNoWifi();
            }
            return;
        }
        // Trimming before the request keeps the cache at no more than ten files once this
        // recording is written.
        deleteLastRecordingCache();
        // Another helper for the same URL may already own a task; reusing and resuming it avoids a
        // second download into the same file. A new task is registered under the URL so later
        // helpers and checkPlayConflict can find it.
        controller = RecordingHelperManager.getDownloadTask(recording.url);
        if (controller == null) {
            String path = getRecordingCachePath(recording.url);
            controller = Netroid.getFileDownloader().add(path, recording.url,
                    new DownloadListener());
            RecordingHelperManager.addDoanloadTask(recording.url, controller);
        }
        else {
            controller.resume();
        }
        if (downloadCallback != null) {
            downloadCallback.onDownloadStart();
        }
    }

    /**
     * 暂停下载
     */
    public void pauseDownload() {
        if (recording == null) {
            UtilLog.e("暂停下载录音文件：录音entity为null");
            return;
        } else {
            // Pausing the shared task also pauses it for any other helper with the same URL.
            RecordingHelperManager.pauseDownloadTask(recording.url);
            if (downloadCallback != null) {
                downloadCallback.onDownloadPause();
            }
        }
    }

    /**
     * 播放出错时的动作: 1.停止播放 2.删除该录音的缓存
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // 停止播放 删除缓存
        stopPlaying();
        // Removing the cached file makes the next playRecording download it again.
        deleteCacheFile();
        ToastUtil.shortShow("录音文件损坏,请再次点击播放重新下载");
        // Returning true marks the error as handled, so MediaPlayer does not follow it with
        // onCompletion; stopPlaying has already released the player.
        return true;
    }

    /**
     * 播放完成后的动作: 1.资源释放 2.计时器停止 3.音频焦点消失 4.重置进度条 5.调用播放完毕回调
     */
    public void onCompletion(MediaPlayer mp) {
        // The released player is still passed to playCallback, so callbacks must not use it for
        // playback. Nulling the field also ends the updateThread loop.
        mp.release();
        relaseAudioFocus();
        player = null;
        stopPlayingTimer();
        resetSeekBar();

        if (playCallback != null) {
            playCallback.onCompletion(mp);
        }
    }

    /**
     * 开始播放录音(已检查是否要停止正在播放或暂停下载,也会处理播放结束回调)
     */
    public void playRecording() {
        if (recording == null) {
            UtilLog.e("播放录音：录音entity为null");
            return;
        }
        String path = getRecordingCachePath(recording.url);
        UtilLog.i("RecordingCacheHelper", "播放" + path);
        // Pauses other helpers' downloads and playback. It returns true when this helper is itself
        // downloading or playing, so a repeat tap does not start a second player.
        if (RecordingHelperManager.checkPlayConflict(this)) {
            // 立刻结束本次playRecording
            return;
        }
        File file = new File(path);
        // A missing file starts a download, and DownloadListener.onSuccess calls back into
        // playRecording when the app is in the foreground.
        if (file == null || !file.exists()) {
            downloadRecordingCache();
            return;
        }

        // A missing or unparsable declared size leaves 0 and skips the size check. For example, a
        // declared size of 204800 against a 102400-byte file shows the crash dialog instead of
        // playing.
        long exactFileSize = 0;
        try {
            exactFileSize = Long.parseLong(recording.fileSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long realFiseSize = file.length();

        if (exactFileSize != 0 && !checkFileIntegrity(exactFileSize, realFiseSize)) {
            showFileCrashDialog();
            return;
        }

        // MediaPlayer.create prepares the player synchronously and returns null on failure. A null
        // result falls back to downloading the file again.
        player = MediaPlayer.create(context, Uri.fromFile(file));
        if (player == null) {
            // 有时会创建失败
            downloadRecordingCache();
            return;
        }

        // Listeners are set before start so that an early error or completion reaches this helper.
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        player.start();
        if (playCallback != null) {
            playCallback.onStartPlay(player.getDuration());
        }
        // The timer reads the duration, so it must run after a player exists.
        requestAudioFocus();
        startPlayingTimer();
    }

    private boolean checkFileIntegrity(long exactFileSize, long realFiseSize) {
        return realFiseSize == exactFileSize;
    }

    private void showFileCrashDialog() {
        // The cancel button only closes the dialog. The other button closes it and calls
        // downloadRecordingCache.
        fileCrashDialog = DialogUtils.get2BtnDialog(context,"录音文件损坏", "是否重新下载？", "取消", "重新下载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/audio/manager/RecordingCacheHelper$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                if (fileCrashDialog != null && fileCrashDialog.isShowing()){
                    fileCrashDialog.cancel();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/audio/manager/RecordingCacheHelper$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                if (fileCrashDialog != null && fileCrashDialog.isShowing()){
                    fileCrashDialog.cancel();
                }
                downloadRecordingCache();
            }
        });
        fileCrashDialog.show();
    }

    /**
     * 初始化播放进度条
     */
    private void initSeekBar(SeekBar seekbar) {
        if (seekbar != null) {
            playingSeekBar = seekbar;
            playingSeekBar.setOnSeekBarChangeListener(this);
        }
    }

    /**
     * 开始音频播放的计时器
     */
    private void startPlayingTimer() {
        if (playingSeekBar != null) {
            // The seek bar range is the duration in milliseconds, so the positions posted by
            // updateThread map straight onto it.
            int total = player.getDuration();
            playingSeekBar.setMax(total);
        }
        handler.post(updateThread);
    }

    /**
     * 音频停止播放的停止计时器
     */
    private void stopPlayingTimer() {
        handler.removeCallbacks(updateThread);
    }

    /**
     * 重置进度条
     */
    private void resetSeekBar() {
        if (playingSeekBar != null) {
            playingSeekBar.setProgress(0);
        }
    }

    /**
     * 请求音频焦点
     */
    public void requestAudioFocus() {
        if (context != null) {
            if (audioManager == null) {
                audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            }
            // A new, empty listener is made on each call, and relaseAudioFocus abandons only the
            // most recent one. AUDIOFOCUS_GAIN_TRANSIENT asks for focus for the length of this
            // playback only.
            audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int focusChange) {
                }
            };
            audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * 释放音频焦点
     */
    public void relaseAudioFocus() {
        if (audioManager != null && audioFocusChangeListener != null) {
            audioManager.abandonAudioFocus(audioFocusChangeListener);
        }
    }

    /**
     * 停止播放
     */
    public void stopPlaying() {
        // Does nothing when there is no player, so calling it twice, or after completion, raises
        // no onStopPlay.
        if (player != null) {
            player.stop();
            player.release();
            relaseAudioFocus();
            if (playCallback != null){
                playCallback.onStopPlay();
            }
            player = null;
            stopPlayingTimer();
            resetSeekBar();
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlaying() {
        // The player is kept, so resumePlaying continues from the same position. The timer is
        // stopped even when there is no player.
        if (player != null) {
            player.pause();
            if (playCallback != null) {
                playCallback.onPausePlay();
            }
        }
        stopPlayingTimer();
    }

    /**
     * 继续播放
     */
    public void resumePlaying() {
        // When this helper is already playing or downloading, the check returns true and nothing
        // changes. Otherwise other helpers are paused first.
        if (RecordingHelperManager.checkPlayConflict(this)) {
            return;
        }
        if (player != null) {
            player.start();
            // Without a seek bar the position timer is not restarted, so onPlayPositionUpdate
            // stays silent after a resume.
            if (playingSeekBar != null) {
                startPlayingTimer();
            }
        }
        // onResumePlay fires even when there is no player to resume.
        if (playCallback != null) {
            playCallback.onResumePlay();
        }
    }

    /**
     * Releases playback and audio focus, then discards an unfinished download along with its
     * partial file. RecordingHelperManager.onDestory calls this for every helper.
     */
    public void onDestory() {
        stopPlaying();
        relaseAudioFocus();
        removeDownloadTask();
    }

    /**
     * 播放进度拖动监听器
     */
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

        // A user drag is overwritten with the current position, so the seek bar shows progress but
        // cannot seek.
        if (fromUser && player != null) {
            seekBar.setProgress(player.getCurrentPosition());
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * 下载监听类
     */
    private class DownloadListener extends Listener<Void> {

        /**
         * Last reported percentage. It is kept between calls so the fallback without a known
         * length can count up.
         */
        private int progress = 0;
        private final long fileSize;

        public DownloadListener() {
            // The declared size is only a fallback for progress when the response gives no length;
            // a missing or non-numeric value leaves 0.
            long size = 0;
            if (!TextUtils.isEmpty(recording.fileSize)) {
                try {
                    size = Long.parseLong(recording.fileSize);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            fileSize = size;
        }

        @Override
        public void onFinish() {
            UtilLog.i("RecordingCacheHelper", "下载onFinish");
        }

        @Override
        public void onSuccess(Void response) {
            UtilLog.i("RecordingCacheHelper", "下载onSuccess");
            // The finished task is discarded and dropped from the shared map, so a later download
            // of this URL builds a new task.
            RecordingHelperManager.removeDoanloadTask(recording.url);

            if (httpContentLength != 0) {
                String path = getRecordingCachePath(recording.url);
                File file = new File(path);
                long realFiseSize = file.length();
                if (!checkFileIntegrity(httpContentLength, realFiseSize)) {
                    UtilLog.e("bx", "=============下载文件与HTTP头信息文件长度不一致");
                    showFileCrashDialog();
                    return;
                }
            }

            // 下载成功,回调动作
            if (downloadCallback != null) {
                downloadCallback.onDownloadSuccess();
            }
            // Autoplay happens only while RecordingHelperManager reports the app in the
            // foreground.
            if (RecordingHelperManager.isAppOpen()) {
                //在前台则直接播放
                playRecording();
            }
        }

        @Override
        public void onError(NetroidError error) {
            UtilLog.e("RecordingCacheHelper", error.toString());

            if (downloadCallback != null) {
                downloadCallback.onDownloadError(error);
            }
            // Discards and unregisters the shared task and deletes the partial file, so the next
            // attempt starts from zero.
            RecordingHelperManager.getDownloadTask(recording.url).discard();
            RecordingHelperManager.removeDoanloadTask(recording.url);
            deleteCacheFile();
        }

        @Override
        public void onProgressChange(long fileSizeDownloaded, long downloadedSize) {
            // 结合Header更新下载进度

            long fileSize_New = fileSizeDownloaded > 0 ? fileSizeDownloaded : this.fileSize;
            // Uses the first argument as the total when it is positive, otherwise the declared
            // size: 500 of 2000 bytes gives 25. With neither, progress rises by one on each call.
            if (fileSize_New != 0) {
                progress = (int) (downloadedSize * 100 / fileSize_New);
            } else {
                // 异常处理
                ++progress;
            }
            // Capped at 99, so 100 is never reported here; completion is signalled only by
            // onDownloadSuccess.
            if (progress > 99) {
                progress = 99;
            }

            UtilLog.e("RecordingCacheHelper", progress + "%");

            if (downloadCallback != null) {
                downloadCallback.onProgressUpdate(progress);
            }
        }
    }

    /**
     * Download events, raised from downloadRecordingCache, pauseDownload and DownloadListener.
     * onNoWifi is raised in place of starting a download when mobile data is not allowed.
     */
    public interface RecordingDownloadCallback {
        public void onProgressUpdate(int progress);

        public void onNoWifi();

        public void onDownloadStart();

        public void onDownloadError(NetroidError error);

        public void onDownloadSuccess();

        public void onDownloadPause();
    }

    /**
     * Playback events. onPlayPositionUpdate receives the position in milliseconds about every 100
     * ms while the position timer runs.
     */
    public interface RecordingPlayCallback {
        public void onPlayPositionUpdate(int curPosition);
        public void onCompletion(MediaPlayer mp);
        public void onStartPlay(int duration);
        public void onStopPlay();
        public void onResumePlay();
        public void onPausePlay();
    }
}
