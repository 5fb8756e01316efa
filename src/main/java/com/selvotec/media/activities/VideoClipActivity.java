/*
 * Lets the user trim a video file by choosing a start and end time, previewing the chosen range,
 * and then cutting it out. The intent supplies the file path, an optional MediaConfig and an
 * optional data bundle; the VideoView plays the file while a main-thread handler polls the
 * position every DELAYED_HANDLER milliseconds and stops playback once it reaches mEndTime. The
 * range bar callbacks move mStartTime and mEndTime within the configured min and max clip lengths,
 * and the play icon and screen taps toggle play and pause. All of these paths share mIsPlaying,
 * mPauseTime and the play icon's selected state, where selected means paused. A successful cut
 * either returns the new path as the result or opens the activity named in the data bundle.
 */
package com.selvotec.media.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.media.MediaConfig;
import com.selvotec.media.R;
import com.selvotec.media.actions.MediaAction;
import com.selvotec.media.libs.MediaUtils;
import com.selvotec.media.libs.ViewClickUtils;
import com.selvotec.media.widgets.RangeSeekBar;
import com.selvotec.media.widgets.VideoThumbnailBar;

import java.util.ArrayList;
import java.util.List;

public class VideoClipActivity extends Activity {
    private static final String TAG = VideoClipActivity.class.getSimpleName();
    /**
     * Polling interval in milliseconds for the progress handler.
     */
    private static final int DELAYED_HANDLER = 50;
    private VideoView mVideoView = null;
    private RangeSeekBar mSeekBar = null;
    private VideoThumbnailBar mThumbnailBar = null;
    private LinearLayout mLlBottom;
    /**
     * Selected range in player milliseconds; mEndTime stays 0 until the first onPrepared sets it.
     */
    private int mStartTime = 0;
    private int mEndTime = 0;
    private String mPath = null;
    private ImageView mViewBack = null;
    private TextView mViewDuration = null;
    private TextView mViewClipDuration = null;
    private ImageView mViewPlayIcon = null;
    private MediaConfig mConfig = null;
    private Bundle mDataBundle = null;
    private TextView mViewStart = null;
    /**
     * Where to resume: a positive value is the paused position, -1 means go back to mStartTime,
     * and 0 means start from the beginning.
     */
    private int mPauseTime = 0;
    /**
     * Starts true so that the first onPrepared begins playback at once.
     */
    private boolean mIsPlaying = true;
    /**
     * Guards the one-time duration and range setup in onPrepared against later prepare callbacks.
     */
    private boolean mIsVideoPrepared = false;
    /**
     * Runs on the main looper because it touches views; each message re-posts itself while
     * playback is before mEndTime, so sending message 0 starts a polling loop and removing it
     * stops the loop.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int progress = mVideoView.getCurrentPosition();
            if (progress < mEndTime) {
                mSeekBar.updateVideoPosistion(progress, false);
                sendEmptyMessageDelayed(0, DELAYED_HANDLER);
            } else {
                mVideoView.pause();
                mIsPlaying = false;
                mPauseTime = -1;
                mVideoView.seekTo(mStartTime);
                mSeekBar.updateVideoPosistion(mStartTime, true);
                mViewPlayIcon.setSelected(true);
                removeMessages(0);
            }
        }

    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_video_clip_activity);
        Intent intent = getIntent();
        mPath = intent.getStringExtra("PATH");
        // With no config in the intent, a default MediaConfig supplies the clip limits.
        mConfig = (MediaConfig) intent.getSerializableExtra("_CONFIG");
        if (mConfig == null) {
            mConfig = new MediaConfig();
        }
        mDataBundle = intent.getBundleExtra("_DATA");
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mSeekBar = (RangeSeekBar) findViewById(R.id.video_rangle_seekbar);
        mThumbnailBar = (VideoThumbnailBar) findViewById(R.id.video_thumbnail_bar);
        mViewPlayIcon = (ImageView) findViewById(R.id.media_play_icon);
        mViewBack = (ImageView) findViewById(R.id.back);
        mLlBottom = (LinearLayout)findViewById(R.id.ll_bottom);
        mViewStart = (TextView) findViewById(R.id.start);
        mViewDuration = (TextView) findViewById(R.id.duration);
        mViewClipDuration = (TextView) findViewById(R.id.clip_duration);
        mVideoView.setVideoPath(mPath);
        mVideoView.seekTo(0);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // onPrepared can run again after the surface is recreated, for example on
                // returning from the background. mIsPlaying and mPauseTime restore the state from
                // before that: only a positive pause time is resumed, -1 returns to mStartTime,
                // and 0 restarts from 0.
                if (mIsPlaying) {
                    mVideoView.start();
                    mViewPlayIcon.setSelected(false);
                } else {
                    mViewPlayIcon.setSelected(true);
                }
                if (mPauseTime > 0) {
                    mVideoView.seekTo(mPauseTime);
                } else {
                    mVideoView.seekTo(mPauseTime == -1 ? mStartTime : 0);
                }
                mHandler.sendEmptyMessageDelayed(0, DELAYED_HANDLER);
                // Example: a duration of 45000 with maxClipDuration 30000 gives mEndTime 30000 and
                // the labels "总时长：45秒" and "选中时长：30秒"; a 12000 clip gives mEndTime 12000 and
                // "12秒".
                if (!mIsVideoPrepared) {
                    mIsVideoPrepared = true;
                    int duration = mp.getDuration();
                    mSeekBar.setDuration(duration);
                    if (duration > mConfig.maxClipDuration) {
                        mEndTime = mConfig.maxClipDuration;
                    } else {
                        mEndTime = duration;
                    }
                    mSeekBar.setMaxDuration(mConfig.maxClipDuration);
                    setDurationText(duration);
                    if (duration < mConfig.maxClipDuration) {
                        setClipDurationText(duration);
                    } else {
                        setClipDurationText(mConfig.maxClipDuration);
                    }
                }
            }

        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            // Handles the file ending before the handler sees mEndTime, for example when mEndTime
            // equals the full duration, and applies the same reset to mStartTime.
            @Override
            public void onCompletion(MediaPlayer mp) {
                mPauseTime = -1;
                mVideoView.seekTo(mStartTime);
                mSeekBar.updateVideoPosistion(mStartTime, true);
                mViewPlayIcon.setSelected(true);
                mHandler.removeMessages(0);
                mIsPlaying = false;
            }

        });
        mThumbnailBar.setDataSource(mPath);
        mSeekBar.setOnRangleSeekChangedListener(new RangeSeekBar.OnRangeSeekChangedListener() {

            @Override
            public boolean onPositionChanged(int position) {
                //手动拖动进度条后进行的操作
                if (position > mStartTime || position < mEndTime) {
                    mVideoView.pause();
                    mIsPlaying = false;
                    mViewPlayIcon.setSelected(true);
                    mVideoView.seekTo(position);
                    mPauseTime = position;
                    return true;
                }
                return false;
            }

            @Override
            public boolean onLeftPositionChanged(int position) {
                // The new start is accepted only if the resulting clip length stays within the min
                // and max limits; otherwise false is returned and nothing changes.
                int duration = mEndTime - position;
                if (duration <= mConfig.maxClipDuration && duration >= mConfig.minClipDuration) {
                    mVideoView.pause();
                    mIsPlaying = false;
                    mViewPlayIcon.setSelected(true);
                    mVideoView.seekTo(position);
                    mStartTime = position;
                    mPauseTime = mStartTime;
                    // The label rounds to whole seconds: mEndTime 30000 and position 4600 give
                    // 25400, which rounds to 25000 and shows "25秒".
                    setClipDurationText(Math.round(duration / 1000D) * 1000);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onRightPositionChanged(int position) {
                // Example: mStartTime 2000 and position 20000 give 18000, accepted if within the
                // limits, so mEndTime becomes 20000.
                int duration = position - mStartTime;
                if (duration <= mConfig.maxClipDuration && duration >= mConfig.minClipDuration) {
                    mVideoView.pause();
                    mIsPlaying = false;
                    mViewPlayIcon.setSelected(true);
                    // The video shows the frame at the new end, but the resume point and the range
                    // bar's play marker are put back at mStartTime, so the next play previews the
                    // range from its start.
                    mVideoView.seekTo(position);
                    mEndTime = position;
                    mPauseTime = mStartTime;
                    mSeekBar.updateVideoPosistion(mStartTime, true);
                    setClipDurationText(Math.round(duration / 1000D) * 1000);
                    return true;
                }
                return false;
            }

        });
        mViewPlayIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/media/activities/VideoClipActivity$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Selected means paused, so this branch resumes; with mPauseTime -1 the player was
                // already sent to mStartTime when the preview ended.
                if (mViewPlayIcon.isSelected()) {
                    mViewPlayIcon.setSelected(false);
                    if (mPauseTime != -1) {
                        mVideoView.seekTo(mPauseTime);
                    }
                    mVideoView.start();
                    mIsPlaying = true;
                    mHandler.sendEmptyMessageDelayed(0, DELAYED_HANDLER);
                } else {
                    mViewPlayIcon.setSelected(true);
                    mVideoView.pause();
                    mIsPlaying = false;
                    mPauseTime = mVideoView.getCurrentPosition();
                    mViewPlayIcon.setVisibility(View.VISIBLE);
                }
            }

        });
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/media/activities/VideoClipActivity$5", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The range is checked again here, since the callbacks only limit each change
                // against the other end.
                if ((mEndTime - mStartTime) < mConfig.minClipDuration) {

                    Toast.makeText(VideoClipActivity.this, mConfig.minClipDurationText,
                            Toast.LENGTH_LONG).show();
                } else {
                    if (!ViewClickUtils.isFastClick()){
                        // The millisecond positions are widened to long before scaling by 1000, so
                        // large values cannot overflow int.
                        MediaAction.runMediaCutAction(mPath, mStartTime * 1000L, mEndTime * 1000L, new MediaAction.Callback() {

                            @Override
                            public void onStart() {
                                // 禁止点击
                                mViewStart.setEnabled(false);
                            }

                            @Override
                            public void onSuccess(String filepath) {
                                onVideoClipCompleted(filepath);
                            }

                            @Override
                            public void onFailed() {
                                // 启用点击
                                mViewStart.setEnabled(true);
                            }
                        });
                    }
                }
            }

        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/media/activities/VideoClipActivity$6", "onClick",
                        "onClick(Landroid/view/View;)V");
                setResult(RESULT_CANCELED);
                finish();
            }

        });
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
    }

    /**
     * Enables the start button again when this activity returns to the front, for example after
     * the target activity opened by onVideoClipCompleted is closed.
     */
    @Override
    protected void onRestart() {
        mViewStart.setEnabled(true);
        super.onRestart();
    }

    /**
     * 判断触摸点是否在控件上
     *
     * @param v     需要判断的控件
     * @param evenX 触摸点X值
     * @param evenY 触摸点Y值
     */
    private boolean isTouchPointInView(View v, int evenX, int evenY) {
        // Uses the view's screen position and measured size with inclusive edges so that it can be
        // compared with raw touch coordinates; a null view never matches.
        if (v != null) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + v.getMeasuredWidth();
            int bottom = top + v.getMeasuredHeight();
            if (evenY >= top && evenY <= bottom && evenX >= left && evenX <= right) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();//获取触摸点X值
        int y = (int) ev.getRawY();//获取触摸点Y值
        //判断如果是底部，返回键，播放按钮点击
        if (isTouchPointInView(mLlBottom, x, y) || isTouchPointInView(mViewBack, x, y) || isTouchPointInView(mViewPlayIcon, x, y)) {
            return super.dispatchTouchEvent(ev);
        } else {
            //暂停(播放)视频
            switch (ev.getAction()) {
                // Only ACTION_UP toggles playback, so one tap toggles once; the down and move
                // events are just swallowed.
                case MotionEvent.ACTION_UP:
                    if (mViewPlayIcon.isSelected()) {
                        mViewPlayIcon.setSelected(false);
                        if (mPauseTime != -1) {
                            mVideoView.seekTo(mPauseTime);
                        }
                        mVideoView.start();
                        mIsPlaying = true;
                        mHandler.sendEmptyMessageDelayed(0, DELAYED_HANDLER);
                    } else {
                        mViewPlayIcon.setSelected(true);
                        mVideoView.pause();
                        mIsPlaying = false;
                        mPauseTime = mVideoView.getCurrentPosition();
                        mViewPlayIcon.setVisibility(View.VISIBLE);
                    }
                    break;

            }
            return true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mPauseTime is updated only if the video was playing, so an earlier pause position or the
        // -1 marker is kept.
        if (mVideoView.isPlaying()) {
            mIsPlaying = false;
            mVideoView.pause();
            mPauseTime = mVideoView.getCurrentPosition();
        }
        // The icon shows paused and the polling loop stops, so the next onPrepared or tap decides
        // whether to resume.
        mViewPlayIcon.setSelected(true);
        mHandler.removeMessages(0);
    }

    private void onVideoClipCompleted(String filepath) {
        // The new file is scanned into the media store and a toast says it was saved before
        // deciding where the result goes.
        MediaUtils.Scan.scanVideo(VideoClipActivity.this, filepath);
        Toast.makeText(VideoClipActivity.this, "视频已保存到本地", Toast.LENGTH_LONG).show();
        if (mConfig.isSetResult) {
            Intent intent = new Intent();
            intent.putExtra("PATH", filepath);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // With no "clazz" entry the activity stays open; a class that cannot be found falls
            // back to returning the path as the result.
            String className = mDataBundle.getString("clazz");
            if (!TextUtils.isEmpty(className)) {
                Class<?> clazz = null;
                try {
                    clazz = Class.forName(className);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (clazz == null) {
                    Intent intent = new Intent();
                    intent.putExtra("PATH", filepath);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // The named activity gets the clip path and the original data bundle, and this
                    // activity is not finished.
                    Intent intent = new Intent(VideoClipActivity.this, clazz);
                    intent.putExtra("PATH", filepath);
                    intent.putExtra("DATA", mDataBundle);
                    startActivity(intent);
                }
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void setDurationText(long duration) {
        // Integer division drops the fraction, so 45900 ms shows as 45 seconds.
        mViewDuration.setText("总时长：" + duration / 1000 + "秒");
    }

    private void setClipDurationText(long duration) {
        // Callers in the range bar pass values already rounded to whole seconds, so this division
        // is exact for them.
        mViewClipDuration.setText("选中时长：" + duration / 1000 + "秒");
    }

    @Override
    public void onStart() {
        // Each lifecycle method reports entry and exit to MobileDispatcher around the call to
        // super.
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onStart");
        super.onStart();
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStart");
    }

    @Override
    public void onStop() {
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onStop");
        super.onStop();
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStop");
    }
}
