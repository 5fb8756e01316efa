/*
 * Drives a voice-recording screen with three button rows: start or pause recording, re-record, and
 * test listen. Each click puts a state object into RecordStateManager and calls handle(), and the
 * IRecordHandleListener and RecordStateListener callbacks below then redraw the rows and start or
 * stop the timers. Two runnables re-post themselves on mHandler every 50 ms: mRecordTimeTask while
 * isRecordPause is false, and mPlayTestTask while it is true. handleMessage turns each of their
 * messages into the mm:ss time shown in mTvRecordTime. Recorded time is kept in milliseconds as
 * the current segment's elapsed time plus mPreRecordTime, and reaching maxTimeLength forces a
 * StopRecordState. init must run before any click or broadcast, since it creates mStateManager and
 * registers the headset receiver.
 */
package com.selvotec.android.onecase;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.permission.PermissionRequest;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.widget.ClickUtils;
import com.selvotec.android.patienteducation.audio.RecordStateListener;
import com.selvotec.android.patienteducation.audio.manager.IRecordHandleListener;
import com.selvotec.android.patienteducation.audio.manager.ListenTestState;
import com.selvotec.android.patienteducation.audio.manager.PauseState;
import com.selvotec.android.patienteducation.audio.manager.RecordAgainState;
import com.selvotec.android.patienteducation.audio.manager.RecordStateManager;
import com.selvotec.android.patienteducation.audio.manager.StartRecord;
import com.selvotec.android.patienteducation.audio.manager.StopRecordState;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * This class completes all logic to record when click different button
 */
public class RecordFragment extends AbsBaseFragment implements RecordStateListener, IRecordHandleListener {

    /**
     * View fields are filled by ButterKnife.inject in init and nulled by ButterKnife.reset in
     * onDestroyView, so any use outside that window sees null.
     */
    @InjectView(R.id.tv_voice_time)
    TextView mTvRecordTime;
    @InjectView(R.id.iv_start_record)
    ImageView mIvStartRecord;
    @InjectView(R.id.tv_start_record)
    TextView mTvStartRecord;
    @InjectView(R.id.ll_start_record)
    LinearLayout mLlStartRecord;


    @InjectView(R.id.iv_record_again)
    ImageView mIvRecordAgain;
    @InjectView(R.id.tv_record_again)
    TextView mTvRecordAgain;
    @InjectView(R.id.ll_record_again)
    LinearLayout mLlRecordAgain;

    @InjectView(R.id.iv_listen_test)
    ImageView mIvListenTest;
    @InjectView(R.id.tv_listen_test)
    TextView mTvListenTest;
    @InjectView(R.id.ll_listen_test)
    LinearLayout mLlListenTest;


    @InjectView(R.id.ll_voice_content)
    LinearLayout llVoiceContent;
    @InjectView(R.id.iv_voice_play_tag)
    ImageView ivVoicePlayTag;
    @InjectView(R.id.ll_time_tag)
    LinearLayout llTimeTag;


    /**
     * Stops mRecordTimeTask from re-posting once true, and keeps mPlayTestTask polling while true.
     * It starts false, so an onDestroy before the first pause still sends a PauseState.
     */
    public boolean isRecordPause;
    /**
     * Last total time shown as mm:ss, captured when recording pauses, stops or hits the limit.
     */
    public  String mRecordTimeStr;
    /**
     * Total recorded milliseconds across all segments, recomputed on every record tick.
     */
    public int mRecordTimeCounter;
    public int mPreRecordTime;//已经录的影音时长（上一部分的影音时长）
    /**
     * Wall-clock start of the current segment in milliseconds, set by sendStartRecordHandler and
     * subtracted from System.currentTimeMillis on each tick.
     */
    private long mStartTime;
    //设置最大录音时长
    private int maxTimeLength=10*60*1000;
    /**
     * Created in init and set to null in onDestroy; the click handlers and the headset receiver
     * use it without a null check, so they rely on running between those two points.
     */
    public RecordStateManager mStateManager;
    /**
     * Message codes for mHandler: live record time, test-playback position, and redrawing the time
     * after a segment is discarded.
     */
    private static final int RECORD_TIME_COUNTER = 1;
    private static final int PLAY_TEST_TIME_COUNTER = 2;
    private static final int RECORD_TIME_BACK = 3;

    /**
     * 更新录音时间
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RECORD_TIME_COUNTER:
                    // Example: a segment started 3,000 ms ago on top of 4,000 ms recorded earlier
                    // gives 7,000 ms, which is 7 seconds and is shown as 00:07.
                    mRecordTimeCounter = (int) (System.currentTimeMillis() - mStartTime) + mPreRecordTime;
                    mTvRecordTime.setText(getTimeFromInt(mRecordTimeCounter / 1000));
                    // With the default limit of 600,000 ms, the first tick at or past it stops
                    // recording, and mRecordTimeStr is pinned to the limit, 10:00, rather than the
                    // slightly larger measured value.
                    if (mRecordTimeCounter >= maxTimeLength) {
                        mStateManager.setState(new StopRecordState(RecordFragment.this));
                        mRecordTimeStr = getTimeFromInt(maxTimeLength / 1000);
                        mStateManager.handle();
                        ToastUtil.shortShow("\u5f55\u97f3\u65f6\u957f\u5df2\u8fbe\u5230\u4e0a\u9650");
                    }
                    break;
                case PLAY_TEST_TIME_COUNTER:
                    // mStateManager is null after onDestroy, so a late tick is ignored here.
                    if (mStateManager != null) {
                        if (mStateManager.getIsPlayComplete()) {
                            mStateManager.setState(new PauseState(RecordFragment.this));
                            // Removing the runnable before handle() ends the 50 ms position
                            // polling once playback has completed.
                            mHandler.removeCallbacks(mPlayTestTask);
                            mStateManager.handle();
                        } else {
                            //具体听试更新时间工作在这切换
                            mTvRecordTime.setText(
                                    getTimeFromInt(mStateManager.getCurrentPosition() / 1000));
                        }
                    }
                    break;
                // Redraws mRecordTimeCounter, which deleteThisTime has just rolled back to
                // mPreRecordTime.
                case RECORD_TIME_BACK:
                    if (mRecordTimeCounter <= maxTimeLength) {
                        mTvRecordTime.setText(
                                getTimeFromInt(mRecordTimeCounter / 1000));
                        if (mRecordTimeCounter > maxTimeLength) {
                            mStateManager.setState(new StopRecordState(RecordFragment.this));
                            mRecordTimeStr = getTimeFromInt(mRecordTimeCounter / 1000);
                            mStateManager.handle();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Re-posts itself every 50 ms while recording; the first run after isRecordPause turns true
     * ends the chain. The MobileDispatcher calls bracket the body.
     */
    private Runnable mRecordTimeTask = new Runnable() {
        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            if (!isRecordPause) {
                mHandler.sendEmptyMessage(RECORD_TIME_COUNTER);
                mHandler.postDelayed(mRecordTimeTask, 50);
            }
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    };

    /**
     * Pauses a running test playback when audio output becomes noisy, for example when headphones
     * are unplugged; every other state is left unchanged.
     */
    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                if (mStateManager.getCurrentState() != null && mStateManager
                        .getCurrentState() instanceof ListenTestState) {
                    mStateManager.setState(new PauseState(RecordFragment.this));
                    mHandler.removeCallbacks(mPlayTestTask);
                    mStateManager.handle();
                }
            }
        }
    };

    /**
     * Counterpart of mRecordTimeTask for test playback: it keeps ticking only while isRecordPause
     * is true.
     */
    public Runnable mPlayTestTask = new Runnable() {
        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            if (isRecordPause) {
                mHandler.sendEmptyMessage(PLAY_TEST_TIME_COUNTER);
                mHandler.postDelayed(mPlayTestTask, 50);
            }
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    };


    @OnClick({R.id.ll_start_record, R.id.ll_record_again, R.id.ll_listen_test})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_start_record:
                // ClickUtils drops a fast second tap, on top of the listener's own debouncing.
                if (ClickUtils.isFastDoubleClick()) {
                    break;
                }
                // No state yet, or a paused state, means this tap starts or resumes recording; any
                // other state pauses it.
                if (mStateManager.getCurrentState() == null || mStateManager
                        .getCurrentState() instanceof PauseState) {
                    // Recording begins only in onGranted; a denial leaves both the state and the
                    // UI unchanged.
                    PermissionRequest.Builder builder=new PermissionRequest.Builder();
                    builder.setActivity(getActivity())
                            .setPermission(Manifest.permission.RECORD_AUDIO)
                            .setCallback(new PermissionRequest.Callback() {
                                @Override
                                public void onGranted() {
                                    llTimeTag.setVisibility(View.VISIBLE);
                                    mStateManager.setState(new StartRecord(RecordFragment.this));
                                    // isRecordPause is cleared before handle() so that
                                    // mRecordTimeTask keeps re-posting once recording starts.
                                    isRecordPause = false;
                                    mStateManager.handle();
                                }

                                @Override
                                public void onDenied() {

                                }
                            }).request();
                } else {
                    mStateManager.setState(new PauseState(this));
                    mStateManager.handle();
                }
                break;
            case R.id.ll_record_again:
                if (ClickUtils.isFastDoubleClick()) {
                    break;
                }
                // Re-recording overwrites the existing audio, so it waits for confirmation in a
                // dialog.
                showRecordAgainDialog();
                break;
            case R.id.ll_listen_test:
                if (ClickUtils.isFastDoubleClick()) {
                    break;
                }
                // Toggle: any state other than ListenTestState starts test playback with its 50 ms
                // polling, and a second tap pauses and stops the polling. handle() runs in both
                // branches.
                if (mStateManager.getCurrentState() == null || !(mStateManager
                        .getCurrentState() instanceof ListenTestState)) {
                    mStateManager.setState(new ListenTestState(this));
                    mHandler.postDelayed(mPlayTestTask, 50);
                } else {
                    mStateManager.setState(new PauseState(this));
                    mHandler.removeCallbacks(mPlayTestTask);
                }
                mStateManager.handle();
                break;
            default:
                break;
        }
    }

    /**
     * Only the positive button hides the time tag and applies RecordAgainState; the negative
     * button just dismisses the dialog, which cannot be closed by touching outside it.
     */
    private void showRecordAgainDialog() {

        final GeneralDialog dialog = new GeneralDialog(getActivity());
        dialog.builder()
                .setCancelableOnTouchOutside(false)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/onecase/RecordFragment$4", "onClick",
                                "onClick(Landroid/view/View;)V");
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("继续", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/onecase/RecordFragment$3", "onClick",
                                "onClick(Landroid/view/View;)V");
                        dialog.dismiss();
                        llTimeTag.setVisibility(View.INVISIBLE);
                        mStateManager.setState(new RecordAgainState(RecordFragment.this));
                        mStateManager.handle();
                    }
                }).setMsg("重录则覆盖原先语音，是否继续？").show();
    }

    /**
     * Stops playback and pauses an active recording through the manager. Then it cancels both
     * timers and any queued tick messages, and resets and drops the manager. The headset receiver
     * is unregistered only while the activity is present and not finishing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mStateManager.stopPlayVoice();
        if (!isRecordPause) {
            mStateManager.setState(new PauseState(RecordFragment.this));
            mStateManager.handle();
            isRecordPause = true;
        }
        // Both callbacks and messages are removed, because a tick message may already be queued
        // when its runnable is cancelled.
        mHandler.removeCallbacks(mPlayTestTask);
        mHandler.removeCallbacks(mRecordTimeTask);
        mHandler.removeMessages(RECORD_TIME_COUNTER);
        mHandler.removeMessages(PLAY_TEST_TIME_COUNTER);

        mStateManager.resetRecordSet();
        mStateManager = null;
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().unregisterReceiver(headsetPlugReceiver);
    }


    /**
     * Runs the same guarded receiver unregistration as the end of onDestroy.
     */
    public void resetOnDestory() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().unregisterReceiver(headsetPlugReceiver);
    }


    /**
     * Limit in milliseconds, compared directly with mRecordTimeCounter; the default is 600,000.
     */
    public void setMaxTimeLength(int maxTimeLength) {
        this.maxTimeLength = maxTimeLength;
    }

    public void hideConteent(){
        llVoiceContent.setVisibility(View.GONE);
    }

    public void showContent(){
        llVoiceContent.setVisibility(View.VISIBLE);
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Views must be injected before hideConteent touches llVoiceContent, and the manager must
        // exist before any click or broadcast can reach it.
        ButterKnife.inject(this, contentView);
        mStateManager = new RecordStateManager(this);
        hideConteent();
        registerHeadsetPlugReceiver();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }


    @Override
    public void sendPauseRecordHandler() {
        UtilLog.e("bx", "===========sesendPauseRecordHandler");
        ivVoicePlayTag.setVisibility(View.GONE);
        // Setting the flag and removing the runnable stops the record clock, and the time shown at
        // that moment becomes mRecordTimeStr.
        isRecordPause=true;
        mRecordTimeStr=mTvRecordTime.getText().toString();
        mHandler.removeCallbacks(mRecordTimeTask);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_onecase_record;
    }


    @Override
    public void changeToRecordPauseStatus() {
        UtilLog.e("bx","===========changeToRecordPauseStatus");
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Below one second of total audio the time tag stays hidden and the rows are not set up
        // for listening or re-recording. For example, 800 ms stays hidden, while 1,000 ms shows
        // 00:01.
        if(mRecordTimeCounter<1000){
            llTimeTag.setVisibility(View.INVISIBLE);
        }else{
            llTimeTag.setVisibility(View.VISIBLE);
            ivVoicePlayTag.setVisibility(View.GONE);
            mTvStartRecord.setText("继续录音");
            mTvListenTest.setText("试听");
            mLlListenTest.setVisibility(View.VISIBLE);
            mLlRecordAgain.setVisibility(View.VISIBLE);
            mRecordTimeStr = getTimeFromInt(mRecordTimeCounter / 1000);
            mTvRecordTime.setText(mRecordTimeStr);
            // At or past the limit, the start row is greyed out and made unclickable so recording
            // cannot resume.
            if (mRecordTimeCounter >= maxTimeLength) {
                mTvStartRecord.setTextColor(Color.parseColor("#999999"));
                mLlStartRecord.setClickable(false);
                mIvStartRecord.setImageResource(R.drawable.record_start_gray);
            } else {
                mLlStartRecord.setClickable(true);
                mTvStartRecord.setTextColor(Color.parseColor("#48aeff"));
                mIvStartRecord.setImageResource(R.drawable.record_start);
            }

            mIvListenTest.setImageResource(R.drawable.listen_test_blue);
            mIvRecordAgain.setImageResource(R.drawable.record_again_blue);
            mTvRecordAgain.setTextColor(Color.parseColor("#48aeff"));
            mLlRecordAgain.setClickable(true);
        }
    }

    @Override
    public void changeToNoPermissionState() {
        // Zeroes the counters, clears the state, stops the record clock and hides the start and
        // re-record rows, leaving the time at 00:00.
        mRecordTimeCounter=0;
        mStartTime=0;
        mStateManager.setState(null);
        isRecordPause = true;
        if (mRecordTimeTask != null) {
            mHandler.removeCallbacks(mRecordTimeTask);
        }
        ivVoicePlayTag.setVisibility(View.GONE);
        mTvStartRecord.setText("开始录音");
        mLlRecordAgain.setVisibility(View.GONE);
        mLlStartRecord.setVisibility(View.GONE);
        mTvRecordTime.setText("00:00");
        mLlStartRecord.setClickable(true);

    }

    @Override
    public void deleteThisTime() {
        ivVoicePlayTag.setVisibility(View.GONE);
        isRecordPause = true;
        mRecordTimeCounter = mPreRecordTime;
        mHandler.removeCallbacks(mRecordTimeTask);
        mHandler.sendEmptyMessage(RECORD_TIME_BACK);
        if (mRecordTimeCounter == 0) {
            changeToRecordAgainStatus();
        }
    }

    private void registerHeadsetPlugReceiver() {
        // Register for broadcasts on headphone plug state change
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Needs the fragment attached to an activity, since the receiver is registered on
        // getActivity().
        getActivity().registerReceiver(headsetPlugReceiver, intentFilter);
    }

    @Override
    public void initTempTimeCount() {
        // Snapshot of the total before a new segment; it is the base of the tick sum and the
        // rollback point for deleteThisTime.
        mPreRecordTime = mRecordTimeCounter;
    }

    @Override
    public void sendStartRecordHandler(long ms) {
        ivVoicePlayTag.setVisibility(View.VISIBLE);
        // ms must come from the System.currentTimeMillis clock, since each tick subtracts it from
        // that clock. The first tick follows 50 ms later.
        mStartTime = ms;
        mHandler.postDelayed(mRecordTimeTask, 50);
    }

    @Override
    public void changeToRecordStartStatus() {
        UtilLog.e("bx","===========changeToRecordStartStatus");
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        mTvStartRecord.setText("暂停录音");
        mLlRecordAgain.setVisibility(View.GONE);
        mLlListenTest.setVisibility(View.GONE);
        mLlStartRecord.setVisibility(View.VISIBLE);

        ivVoicePlayTag.setVisibility(View.VISIBLE);

        mIvStartRecord.setImageResource(R.drawable.record_pause);
        mTvStartRecord.setTextColor(Color.parseColor("#48aeff"));
        mLlStartRecord.setClickable(true);
    }

    /**
     * Returns to the initial screen with zero counters and a null state, so the next start tap
     * asks for permission again and begins a fresh recording.
     */
    @Override
    public void changeToRecordAgainStatus() {
        UtilLog.e("bx","===========changeToRecordAgainStatus");
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        llTimeTag.setVisibility(View.INVISIBLE);

        mRecordTimeCounter = 0;
        mStartTime = 0;
        ivVoicePlayTag.setVisibility(View.GONE);
        mTvStartRecord.setText("开始录音");
        mIvListenTest.setImageResource(R.drawable.listen_test_blue);
        mTvListenTest.setText("试听");
        mLlRecordAgain.setVisibility(View.GONE);
        mLlListenTest.setVisibility(View.GONE);
        mLlStartRecord.setVisibility(View.VISIBLE);
        mTvRecordTime.setText("00:00");
        mStateManager.setState(null);
        mIvStartRecord.setImageResource(R.drawable.record_start);
        mTvStartRecord.setTextColor(Color.parseColor("#48aeff"));
        mLlStartRecord.setClickable(true);
    }

    /**
     * True only while the current state is StartRecord; it needs mStateManager, so it is valid
     * only between init and onDestroy.
     */
    public boolean isRecording() {
        return mStateManager.getCurrentState() instanceof StartRecord;

    }

    @Override
    public void changeToRecordListenTest() {

        UtilLog.e("bx","===========changeToRecordListenTest");
        UtilLog.e("bx","==========="+mRecordTimeCounter);
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Setting the flag lets mPlayTestTask keep polling. Only the listen row stays clickable,
        // now labelled to stop playback, and the time restarts from 00:00 for the playback
        // position.
        isRecordPause = true;
        mLlListenTest.setVisibility(View.VISIBLE);
        mLlRecordAgain.setVisibility(View.VISIBLE);
        mTvRecordTime.setText("00:00");
        mTvStartRecord.setText("继续录音");
        mTvListenTest.setText("停止");
        ivVoicePlayTag.setVisibility(View.VISIBLE);
        mIvStartRecord.setImageResource(R.drawable.record_start_gray);
        mIvListenTest.setImageResource(R.drawable.listen_pause);
        mIvRecordAgain.setImageResource(R.drawable.record_again_gray);
        mTvListenTest.setTextColor(Color.parseColor("#48aeff"));
        mTvRecordAgain.setTextColor(Color.parseColor("#999999"));
        mTvStartRecord.setTextColor(Color.parseColor("#999999"));
        mLlListenTest.setClickable(true);
        mLlRecordAgain.setClickable(false);
        mLlStartRecord.setClickable(false);
    }


    @Override
    public void changeToRecordTimeEnd() {
        UtilLog.e("bx","===========changeToRecordTimeEnd");
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Limit reached: listening and re-recording are enabled, while the start row is greyed out
        // and unclickable.
        isRecordPause = true;
        mTvStartRecord.setText("继续录音");
        mTvListenTest.setText("试听");
        ivVoicePlayTag.setVisibility(View.GONE);
        mLlRecordAgain.setVisibility(View.VISIBLE);
        mLlListenTest.setVisibility(View.VISIBLE);
        mIvStartRecord.setImageResource(R.drawable.record_start_gray);

        mIvListenTest.setImageResource(R.drawable.listen_test_blue);
        mIvRecordAgain.setImageResource(R.drawable.record_again_blue);
        mTvListenTest.setTextColor(Color.parseColor("#48aeff"));
        mTvRecordAgain.setTextColor(Color.parseColor("#48aeff"));
        mTvStartRecord.setTextColor(Color.parseColor("#999999"));
        mLlListenTest.setClickable(true);
        mLlRecordAgain.setClickable(true);
        mLlStartRecord.setClickable(false);
    }

    /**
     * Formats whole seconds as two-digit minutes and seconds: 125 gives 02:05, and zero or a
     * negative value gives 00:00. Minutes past 99 just widen, so 6,000 gives 100:00.
     */
    private static String getTimeFromInt(int time) {
        String min = null;
        String second = null;
        if (time <= 0) {
            return "00:00";
        } else {
            int minute = time / 60;
            int sec = time % 60;
            if (minute >= 10) {
                min = String.valueOf(minute);
            } else {
                min = "0" + String.valueOf(minute);
            }
            if (sec >= 10) {
                second = String.valueOf(sec);
            } else {
                second = "0" + String.valueOf(sec);
            }
            return min + ":" + second;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields once the view hierarchy is gone.
        ButterKnife.reset(this);
    }

}
