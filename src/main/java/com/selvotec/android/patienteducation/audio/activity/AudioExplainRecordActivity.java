/*
 * Screen that records a voice clip in one or more segments, lets the user play it back, and then
 * uploads it. onClick turns button taps into state objects (StartRecord, PauseState,
 * ListenTestState, RecordAgainState, StopRecordState), sets each one on a RecordStateManager and
 * calls handle(). The listener methods this class implements then receive segment start and stop
 * times and switch the buttons between looks. A main-thread Handler, fed by two Runnables that
 * repost themselves every 50 ms, updates the time display while recording or playing, and stops
 * the recording at maxTimeLength. After a successful upload, the screen either returns the
 * attachment to its caller, opens the pricing step with the article entity, or submits a knowledge
 * answer. The flag isRecordPause decides which ticker keeps running: recording ticks continue only
 * while it is false, playback ticks only while it is true.
 */
package com.selvotec.android.patienteducation.audio.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.imagedown.MD5;
import com.selvotec.android.base.components.dialog.DialogMultirow;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.modules.upload.UploadManager;
import com.selvotec.android.base.permission.PermissionRequest;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.audio.RecordStateListener;
import com.selvotec.android.patienteducation.audio.entity.AudioExplainArticleEntity;
import com.selvotec.android.patienteducation.audio.entity.NoteEntity;
import com.selvotec.android.patienteducation.audio.manager.IRecordHandleListener;
import com.selvotec.android.patienteducation.audio.manager.ListenTestState;
import com.selvotec.android.patienteducation.audio.manager.PauseState;
import com.selvotec.android.patienteducation.audio.manager.RecordAgainState;
import com.selvotec.android.patienteducation.audio.manager.RecordStateManager;
import com.selvotec.android.patienteducation.audio.manager.StartRecord;
import com.selvotec.android.patienteducation.audio.manager.StopRecordState;
import com.selvotec.android.patienteducation.knowledge.entity.CancelAskLockEntity;
import com.selvotec.android.patienteducation.knowledge.entity.CreateAskArticleEntity;
import com.selvotec.android.patienteducation.knowledge.entity.KnowledgeInfoEntity;
import com.selvotec.android.posttreatment.casefolder.course.WaitingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The activity itself is the callback target for both listener interfaces; every state object and
 * the manager receive it as their constructor argument.
 */
public class AudioExplainRecordActivity extends BaseActivity implements IRecordHandleListener,RecordStateListener{

    @InjectView(R.id.tv_title)
    public TextView mTvTitle;
    @InjectView(R.id.tv_record_again)
    public TextView mTvRecordAgain;
    @InjectView(R.id.tv_record_success)
    public TextView mTvRecordSuccess;
    @InjectView(R.id.tv_listen_test)
    public TextView mTvListenTest;
    @InjectView(R.id.tv_start_record)
    public TextView mTvStartRecord;
    @InjectView(R.id.tv_record_time)
    public TextView mTvRecordTime;
    @InjectView(R.id.tv_record_total_time)
    public TextView mTvRecordTotalTime;
    @InjectView(R.id.tv_recording_hint)
    public TextView mTvRecordHint;
    @InjectView(R.id.layout_timer)
    public View mLayoutTimer;
    @InjectView(R.id.tv_timer)
    public TextView mTvTimer;
    @InjectView(R.id.iv_record_again)
    public ImageView mIvRecordAgain;
    @InjectView(R.id.iv_record_success)
    public ImageView mIvRecordSuccess;
    @InjectView(R.id.iv_listen_test)
    public ImageView mIvListenTest;
    @InjectView(R.id.ll_record_again)
    public LinearLayout mLlRecordAgain;
    @InjectView(R.id.ll_record_success)
    public LinearLayout mLlRecordSuccess;
    @InjectView(R.id.ll_listen_test)
    public LinearLayout mLlListenTest;
    @InjectView(R.id.ll_start_record)
    public LinearLayout mLlStartRecord;
    @InjectView(R.id.ll_record_tips)
    LinearLayout llRecordTips;
    @InjectView(R.id.ll_time_play)
    LinearLayout llTimePlay;
    /**
     * Recorded length as "mm:ss". It is captured when recording pauses or hits the limit, shown as
     * the total during playback, and put back on the display by changeToRecordPauseStatus.
     */
    private String mRecordTimeStr;
    /**
     * Total recorded milliseconds over all segments, equal to the time elapsed in the current
     * segment plus mPreRecordTime. It drives the limit check, the minimum-length check and the
     * duration sent with the upload.
     */
    private int mRecordTimeCounter;
    /**
     * Milliseconds already recorded before the current segment began. deleteThisTime rolls the
     * counter back to this value when it discards a segment.
     */
    private int mPreRecordTime;
    /**
     * Wall-clock time at which the current segment started, as passed to sendStartRecordHandler.
     */
    private long mStartTime;
    private boolean isRecordPause;
    private String mTitle;
    /**
     * Recording limit in milliseconds: 180 000 by default, lowered to 60 000 in onViewCreated when
     * the title marks an introduction.
     */
    private int maxTimeLength = 3 * 60 * 1000;
    private AudioExplainArticleEntity mEntity;
    /**
     * What values of Message.what mHandler handles: 1 is a recording tick, 2 a playback tick, and
     * 3 redisplays the time after a segment has been discarded.
     */
    private static final int RECORD_TIME_COUNTER = 1;
    private static final int PLAY_TEST_TIME_COUNTER = 2;
    private static final int RECORD_TIME_BACK = 3;
    /**
     * Not used on this screen; it is only echoed back in the result Intent, and defaults to 0.
     */
    private int mPosition;
    /**
     * Read only when no "data" extra is present; the value "knowledgeAsk" turns on
     * knowledge-answer mode throughout.
     */
    private String mFrom;
    private RecordStateManager mStateManager;
    private KnowledgeInfoEntity mKnowledgeInfoEntity;
    @Override
    protected int getLayoutId() {
        return R.layout.layout_audio_explain_record;
    }

    @Override
    protected void onViewCreated(View view) {
        // Must come before any access to the view fields below, because it is what assigns them.
        ButterKnife.inject(this);
        // Keeps the display on for as long as this window is shown, so the screen does not time
        // out during a long recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Paired with unregisterReceiver in onDestroy.
        registerHeadsetPlugReceiver();
        // Created before changeToNoPermissionState, which calls setState on it.
        mStateManager= new RecordStateManager(this);
        // There are two ways to launch this screen. With a serialized article entity under "data",
        // the title comes from the entity and mFrom stays null, so knowledge mode never applies.
        // Otherwise, title and mode come from the extras that the startActivity helpers below put
        // in.
        if (getIntent().getSerializableExtra("data")!=null){
            mEntity = (AudioExplainArticleEntity) getIntent().getSerializableExtra("data");
            mTitle =  mEntity.getArticalListTitle();
        }else {
            mTitle = getIntent().getStringExtra("title");
            mFrom = getIntent().getStringExtra("from");
        }
        mTvTitle.setText(String.format("标题：%s", mTitle));

        // In the rare case that both checks below are true, the knowledge hint set second replaces
        // this one, while the 60-second limit still holds.
        if(isIntroduction()){
            maxTimeLength = 60 * 1000;
            mTvRecordHint.setText(Html.fromHtml("<font color=\"#FF8C28\"></font>" + "请佩戴耳机录制，录音最长60秒"));
        }
        if(isFromKnowLedge()){
            mTvRecordHint.setText(Html.fromHtml("<font color=\"#FF8C28\">请佩戴耳机录制，时长30秒～3分钟</font>"));
            mKnowledgeInfoEntity = (KnowledgeInfoEntity) getIntent().getSerializableExtra("knowledgeInfo");
            // Shows the recording tips dialog at most once per day in knowledge mode.
            judgeKnowledgeRecordClickTime();
        }
        mPosition= getIntent().getIntExtra("position",0);
        // 初始化状态
        changeToNoPermissionState();
    }

    /**
     * An exact match on the title; a null title gives false.
     */
    private boolean isIntroduction() {
        return "内容简介".equals(mTitle);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        if(isFromKnowLedge()){
            titlebar.setTitle("录制语音");
        } else {
            titlebar.setTitle("录音");
        }

    }

    @OnClick({R.id.ll_start_record, R.id.ll_listen_test, R.id.ll_record_tips, R.id.ll_record_again, R.id.ll_record_success
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_start_record:
                // With no state or a paused state, this starts or resumes recording once the
                // RECORD_AUDIO permission is granted. Any other state pauses the recording. If
                // permission is denied, nothing happens.
                if (mStateManager.getCurrentState()==null||mStateManager.getCurrentState() instanceof PauseState){
                    PermissionRequest.Builder builder = new PermissionRequest.Builder();
                    builder.setActivity(this)
                            .setPermission(Manifest.permission.RECORD_AUDIO)
                            .setCallback(new PermissionRequest.Callback() {
                                @Override
                                public void onGranted() {
                                    // Replaces the entity's sub-title list with a single note
                                    // holding the title. uploadVoice later checks the list's first
                                    // entry to skip uploading a clip that is already uploaded.
                                    if(mEntity!=null){
                                        mEntity.getSubTitles().clear();
                                        NoteEntity subTitle = new NoteEntity();
                                        subTitle.setSubTitle(mTitle);
                                        mEntity.getSubTitles().add(subTitle);
                                    }
                                    mStateManager.setState(new StartRecord(AudioExplainRecordActivity.this));
                                    // Cleared before handle() so that mRecordTimeTask keeps
                                    // reposting itself once it has been posted.
                                    isRecordPause = false;
                                    mStateManager.handle();
                                }
                                @Override
                                public void onDenied() {
                                }
                            }).request();
                }else {
                    mStateManager.setState(new PauseState(this));
                    mStateManager.handle();
                }
                // Hidden in both branches; the total is only shown during playback.
                mTvRecordTotalTime.setVisibility(View.GONE);
                break;
            case R.id.ll_record_again:
                showRecordAgainDialog();
                break;
            case R.id.ll_listen_test:
                // Toggles playback. If a preview is playing, it is paused and its ticks stop.
                // Otherwise the preview starts, ticks begin after 50 ms, and the total recorded
                // length is shown next to the running position.
                if (mStateManager.getCurrentState()!=null&&mStateManager.getCurrentState() instanceof ListenTestState){
                    mStateManager.setState(new PauseState(this));
                    mHandler.removeCallbacks(mPlayTestTask);
                    mTvRecordTotalTime.setVisibility(View.GONE);
                }else {
                    mStateManager.setState(new ListenTestState(this));
                    mHandler.postDelayed(mPlayTestTask, 50);
                    mTvRecordTotalTime.setText(" / " + mRecordTimeStr);
                    mTvRecordTotalTime.setVisibility(View.VISIBLE);
                }
                mStateManager.handle();
                break;
            case R.id.ll_record_tips:
                SpannableString msg1 = new SpannableString("录音环境安静，避免噪音");
                SpannableString msg2 = new SpannableString("准备充分，回答流畅有针对性");
                SpannableString msg3 = new SpannableString("回答口语化，增强亲和力");
                SpannableString msg4 = new SpannableString("语速平和、适中，不宜过快");
                DialogMultirow generalDialog =  new DialogMultirow(this).builder()
                        .setTitle("录音须知")
                        .setMsg1(msg1)
                        .setMsg2(msg2)
                        .setMsg3(msg3)
                        .setMsg4(msg4)
                        .setCancelableOnTouchOutside(false)
                        .setNegativeButton("我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                generalDialog.show();
                break;
            case R.id.ll_record_success:
                // Disabled at once to block repeat submissions. The early returns, the no-network
                // case, a cancelled dialog and the upload failure and cancel callbacks all make it
                // clickable again.
                mLlRecordSuccess.setClickable(false);
                if(isFromKnowLedge()){
                    // Knowledge answers need at least 30 000 ms, so 29 999 ms brings up the
                    // dialog. Other recordings must be longer than 3000 ms, so exactly 3000 ms is
                    // rejected with a toast.
                    if(mRecordTimeCounter < 30 * 1000){

                        mLlRecordSuccess.setClickable(true);
                        final GeneralDialog dialog = new GeneralDialog(AudioExplainRecordActivity.this);
                        dialog.builder()
                                .setTitle("录制时长最短30秒")
                                .setCancelableOnTouchOutside(false)
                                .setPositiveButton("我知道了",new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                })
                                .show();
                        return;
                    }
                }else {
                    if (mRecordTimeCounter <= 3 * 1000) {
                        mLlRecordSuccess.setClickable(true);
                        ToastUtil.longShowWithImage("最短3秒钟", R.drawable.submit_error);
                        return;
                    }
                }
                netWorkJudge();
                break;

            default:
                break;
        }
    }

    /**
     * A two-page tips dialog. Pressing the next-page button stores the current time under
     * "knowledgeRecordTipClick", which judgeKnowledgeRecordClickTime reads on the next visit.
     */
    private void showKnowledgeRecordDialog() {
        SpannableString msg1 = new SpannableString("录音环境安静，避免噪音");
        SpannableString msg2 = new SpannableString("准备充分，回答流畅有针对性");
         final SpannableString msg3 = new SpannableString("回答口语化，增强亲和力");
        final SpannableString msg4 = new SpannableString("语速平和、适中，不宜过快");
        final DialogMultirow generalDialog =  new DialogMultirow(this).builder()
                .setTitle("录音须知")
                .setMsg1(msg1)
                .setMsg2(msg2)
                .setNextPageString(msg3, msg4)
                .setCancelableOnTouchOutside(false)
                .setPositiveButton("下一页", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferencesHelper.getInstace().putLongValue("knowledgeRecordTipClick",System.currentTimeMillis());
                    }
                });
        generalDialog.show();
    }

    /**
     * Shows the tips when no time is stored (the value reads as 0) or when at least one whole day
     * has passed. Example: a stored click 30 hours ago gives 108 000 000 / 86 400 000 = 1, so the
     * tips show again; after 23 hours the result is 0, so they do not.
     */
    private void judgeKnowledgeRecordClickTime() {
        long knowledgeClickTime = SharedPreferencesHelper.getInstace().getLongValue("knowledgeRecordTipClick");
        if (knowledgeClickTime == 0) {
            showKnowledgeRecordDialog();
        } else {
            long nowTime = System.currentTimeMillis();
            long betweenTimes = (nowTime - knowledgeClickTime) / (1000 * 60 * 60 * 24);
            if (Long.valueOf(betweenTimes).intValue() >= 1) {
                showKnowledgeRecordDialog();
            }
        }

    }

    /**
     * Sends the question's askId and putTimes to "doctorArticle_cancelAskLock". Both callbacks are
     * empty, so the outcome does not affect the screen. It is called only when the user abandons a
     * knowledge answer.
     */
    private void cancelAskLock(){
        BaseRequest.Builder builder= new BaseRequest.Builder();
        builder.api("doctorArticle_cancelAskLock");
        builder.put("askId", mKnowledgeInfoEntity.getAskId());
        builder.put("putTimes",mKnowledgeInfoEntity.getPutTimes());
        builder.clazz(CancelAskLockEntity.class);
        builder.callback(new RequestCallbackV2() {
                    @Override
                    public void onFailed(long l, BaseRequest baseRequest, ResponseEntity responseEntity) {

                    }

                    @Override
                    public void onSuccess(long l, BaseRequest baseRequest, ResponseEntity responseEntity) {

                    }
                });
        builder.request();
    }
    /**
     * Recording ticker: each run queues a recompute of the elapsed time and reposts itself 50 ms
     * later. It stops reposting once isRecordPause becomes true, and pausing also removes any run
     * still pending.
     */
    private Runnable mRecordTimeTask = new Runnable() {
        @Override
        public void run() {
            if (!isRecordPause) {
                mHandler.sendEmptyMessage(RECORD_TIME_COUNTER);
                mHandler.postDelayed(mRecordTimeTask, 50);
            }
        }
    };

    /**
     * Playback ticker: it reposts only while isRecordPause is true, which changeToRecordListenTest
     * ensures when a preview starts.
     */
    private Runnable mPlayTestTask = new Runnable() {
        @Override
        public void run() {
            if (isRecordPause) {
                mHandler.sendEmptyMessage(PLAY_TEST_TIME_COUNTER);
                mHandler.postDelayed(mPlayTestTask, 50);
            }
        }
    };
    /**
     * Created in a field initializer, so it is bound to the thread that builds the activity (the
     * main thread), and all view updates here run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RECORD_TIME_COUNTER:
                    // Worked out from the wall clock rather than by counting ticks, so late or
                    // missed ticks do not add drift. Example: 10 000 ms banked and a segment
                    // started 2 500 ms ago give 12 500 ms, shown as "00:12".
                    mRecordTimeCounter = (int) (System.currentTimeMillis() - mStartTime) + mPreRecordTime;
                    mTvRecordTime.setText(getTimeFromInt(mRecordTimeCounter / 1000));
                    // Seconds left, rounded up by adding 1. With a limit of 180 000 ms, a counter
                    // of 150 001 gives 29 + 1 = 30, and the countdown appears; a counter of 150
                    // 000 gives 31, which is still hidden.
                    int lastSeconds = (maxTimeLength - mRecordTimeCounter) / 1000 + 1;
                    if (lastSeconds <= 30 && lastSeconds > 0) {
                        mTvRecordHint.setVisibility(View.INVISIBLE);
                        mTvTimer.setText(String.valueOf(lastSeconds));
                        mLayoutTimer.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutTimer.setVisibility(View.INVISIBLE);
                        mTvRecordHint.setVisibility(View.VISIBLE);
                    }
                    // At the limit, recording is stopped, and the total text is set to exactly the
                    // limit ("03:00" or "01:00") rather than the slightly larger counter.
                    if (mRecordTimeCounter >= maxTimeLength) {
                        mStateManager.setState(new StopRecordState(AudioExplainRecordActivity.this));
                        mRecordTimeStr = getTimeFromInt(maxTimeLength / 1000);
                        mStateManager.handle();
                        mLayoutTimer.setVisibility(View.INVISIBLE);
                    }
                    break;
                case PLAY_TEST_TIME_COUNTER:
                    // When playback reports completion, the screen returns to the paused state and
                    // the playback ticker is removed. Until then, the display shows the playback
                    // position in whole seconds.
                    if (mStateManager.getIsPlayComplete()){
                        mStateManager.setState(new PauseState(AudioExplainRecordActivity.this));
                        mHandler.removeCallbacks(mPlayTestTask);
                        mStateManager.handle();
                    }else {
                        mTvRecordTime.setText(getTimeFromInt(mStateManager.getCurrentPosition() / 1000));
                    }
                    break;
                // Sent by deleteThisTime after a segment has been discarded. It redisplays the
                // rolled-back time, and stops recording again if that time still sits at the
                // limit.
                case RECORD_TIME_BACK:
                    if(mRecordTimeCounter <= maxTimeLength){
                        mTvRecordTime.setText(getTimeFromInt(mRecordTimeCounter / 1000));
                        if (mRecordTimeCounter >= maxTimeLength) {
                            mStateManager.setState(new StopRecordState(AudioExplainRecordActivity.this));
                            mRecordTimeStr = getTimeFromInt(maxTimeLength / 1000);
                            mStateManager.handle();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void sendStartRecordHandler(long startTime) {
        this.mStartTime =startTime;
        this.mPreRecordTime=mRecordTimeCounter;
        mHandler.postDelayed(mRecordTimeTask, 50);

    }

    @Override
    public void sendPauseRecordHandler() {
        // Setting the flag stops the record ticker from reposting, and the text currently shown
        // becomes the stored total.
        isRecordPause = true;
        mRecordTimeStr = mTvRecordTime.getText().toString();
        mHandler.removeCallbacks(mRecordTimeTask);
    }

    @Override
    public void initTempTimeCount() {
    }

    @Override
    public void deleteThisTime() {

        isRecordPause = true;
        mRecordTimeCounter =mPreRecordTime;
        mHandler.removeCallbacks(mRecordTimeTask);
        mHandler.sendEmptyMessage(RECORD_TIME_BACK);
        if (mRecordTimeCounter == 0) {
            changeToRecordAgainStatus();
        }

    }

    /**
     * The two messages differ only in wording between knowledge mode and other modes. On confirm,
     * it resets the sub-title list as a new start does, hands RecordAgainState to the manager, and
     * clears isRecordFinish so the record button gets its blue background back.
     */
    private void showRecordAgainDialog() {
        String msg ="重录则覆盖原先语音，是否继续？";
        String negativeMsg = "取消";
        String positiveMsg = "继续";
        if (isFromKnowLedge()) {
            msg ="重录将覆盖原先回答，是否继续";
            positiveMsg ="继续";
            negativeMsg ="取消";
        }
        final GeneralDialog dialog = new GeneralDialog(this);
        dialog.builder()
                .setCancelableOnTouchOutside(false)
                .setNegativeButton(negativeMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(positiveMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        if(mEntity!=null){
                            mEntity.getSubTitles().clear();
                            NoteEntity subTitle = new NoteEntity();
                            subTitle.setSubTitle(mTitle);
                            mEntity.getSubTitles().add(subTitle);
                        }
                        mStateManager.setState(new RecordAgainState(AudioExplainRecordActivity.this));
                        mStateManager.handle();
                        isRecordFinish = false;
                        mTvStartRecord.setBackgroundResource(R.drawable.shape_circle_record_button_blue);
                        mTvRecordHint.setVisibility(View.VISIBLE);
                        initRecordHintText();
                    }
                })
                .setMsg(msg)
                .show();
    }

    /**
     * The hint follows the same order of precedence as onViewCreated: knowledge mode first, then
     * the introduction title, then the default.
     */
    private void initRecordHintText() {
        if(isFromKnowLedge()){//知识库
            mTvRecordHint.setText("时长30秒～3分钟");
        }else if(isIntroduction()){//内容简介
            mTvRecordHint.setText("录音最长60秒");
        }else {//其它
            mTvRecordHint.setText("录音最长3分钟");
        }
    }

    @Override
    public void changeToRecordStartStatus() {
        if (!isRecordFinish) {
            mTvStartRecord.setBackgroundResource(R.drawable.shape_circle_record_button_blue);
        }
        llTimePlay.setVisibility(View.VISIBLE);
        mLlListenTest.setVisibility(View.INVISIBLE);
        mLlRecordAgain.setVisibility(View.INVISIBLE);
        mLlRecordSuccess.setVisibility(View.INVISIBLE);
        initRecordHintText();
        mTvStartRecord.setText("暂停");
        mTvListenTest.setText("试听");
        mTvRecordTime.setTextColor(Color.parseColor("#48AEFF"));
        mIvListenTest.setImageResource(R.drawable.listen_test_gray);
        mIvRecordAgain.setImageResource(R.drawable.record_again_gray);
        mIvRecordSuccess.setImageResource(R.drawable.record_success_gray);
        mTvListenTest.setTextColor(Color.parseColor("#999999"));
        mTvRecordAgain.setTextColor(Color.parseColor("#999999"));
        mTvRecordSuccess.setTextColor(Color.parseColor("#999999"));
        mLlStartRecord.setClickable(true);
        mLlListenTest.setClickable(false);
        mLlRecordAgain.setClickable(false);
        mLlRecordSuccess.setClickable(false);
    }

    @Override
    public void changeToRecordPauseStatus() {
        if (mRecordTimeCounter >= 1000) {
            mTvRecordTotalTime.setVisibility(View.GONE);
            if (!isRecordFinish) {
                mTvStartRecord.setBackgroundResource(R.drawable.shape_circle_record_button_blue);
            }
            mLlListenTest.setVisibility(View.VISIBLE);
            mLlRecordAgain.setVisibility(View.VISIBLE);
            mLlRecordSuccess.setVisibility(View.VISIBLE);
            mTvStartRecord.setText("继续");
            mTvListenTest.setText("试听");
            mTvRecordTime.setText(mRecordTimeStr);
            mTvRecordTime.setTextColor(Color.parseColor("#48AEFF"));
            if (mRecordTimeCounter >= maxTimeLength) {
                mLlStartRecord.setClickable(false);
                
            } else {
                mLlStartRecord.setClickable(true);
            }
            mTvListenTest.setTextColor(Color.parseColor("#48aeff"));
            mTvRecordAgain.setTextColor(Color.parseColor("#48aeff"));
            mLayoutTimer.setVisibility(View.INVISIBLE);
            mTvRecordSuccess.setTextColor(Color.parseColor("#48aeff"));
            mIvRecordSuccess.setImageResource(R.drawable.record_success_blue);
            mLlRecordSuccess.setClickable(true);
            mIvListenTest.setImageResource(R.drawable.listen_test_blue);
            mIvRecordAgain.setImageResource(R.drawable.record_again_blue);
            mLlListenTest.setClickable(true);
            mLlRecordAgain.setClickable(true);
        }
    }

    @Override
    public void changeToRecordAgainStatus() {
        mRecordTimeCounter = 0;
        mStartTime = 0;
        if (!isRecordFinish) {
            mTvStartRecord.setBackgroundResource(R.drawable.shape_circle_record_button_blue);
        }
        mLlListenTest.setVisibility(View.INVISIBLE);
        mLlRecordAgain.setVisibility(View.INVISIBLE);
        mLlRecordSuccess.setVisibility(View.INVISIBLE);
        mTvRecordHint.setVisibility(View.INVISIBLE);
        mLayoutTimer.setVisibility(View.INVISIBLE);
        mTvStartRecord.setText("录音");
        mTvListenTest.setText("试听");
        mTvRecordTime.setText("00:00");
        mTvRecordTime.setTextColor(Color.parseColor("#48AEFF"));
        mStateManager.setState(null);

        mIvListenTest.setImageResource(R.drawable.listen_test_gray);
        mIvRecordAgain.setImageResource(R.drawable.record_again_gray);
        mIvRecordSuccess.setImageResource(R.drawable.record_success_gray);
        mTvListenTest.setTextColor(Color.parseColor("#999999"));
        mTvRecordAgain.setTextColor(Color.parseColor("#999999"));
        mTvRecordSuccess.setTextColor(Color.parseColor("#999999"));
        mLlStartRecord.setClickable(true);
        mLlListenTest.setClickable(false);
        mLlRecordAgain.setClickable(false);
        mLlRecordSuccess.setClickable(false);
    }

    @Override
    public void changeToRecordListenTest() {
        isRecordPause = true;
        mTvRecordTime.setText("00:00");
        mTvStartRecord.setBackgroundResource(R.drawable.shape_circle_record_button_gray);
        mTvStartRecord.setText("继续");
        mTvListenTest.setText("停止");
        mTvRecordTime.setTextColor(Color.parseColor("#48AEFF"));
        mIvListenTest.setImageResource(R.drawable.record_text_stop_blue);
        mIvRecordAgain.setImageResource(R.drawable.record_again_gray);
        mIvRecordSuccess.setImageResource(R.drawable.record_success_gray);
        mLlListenTest.setVisibility(View.VISIBLE);
        mLlRecordAgain.setVisibility(View.VISIBLE);
        mLlRecordSuccess.setVisibility(View.VISIBLE);
        mTvRecordHint.setVisibility(View.VISIBLE);
        initRecordHintText();
        mTvListenTest.setTextColor(Color.parseColor("#48aeff"));
        mTvRecordAgain.setTextColor(Color.parseColor("#999999"));
        mTvRecordSuccess.setTextColor(Color.parseColor("#999999"));
        mLlListenTest.setClickable(true);
        mLlRecordAgain.setClickable(false);
        mLlRecordSuccess.setClickable(false);
        mLlStartRecord.setClickable(false);

    }

    @Override
    public void changeToNoPermissionState() {
        mRecordTimeCounter = 0;
        mStartTime = 0;
        mStateManager.setState(null);
        isRecordPause = true;

        if (mRecordTimeTask != null) {
            mHandler.removeCallbacks(mRecordTimeTask);
        }
        if (!isRecordFinish) {
            mTvStartRecord.setBackgroundResource(R.drawable.shape_circle_record_button_blue);
        }
        mLlListenTest.setVisibility(View.INVISIBLE);
        mLlRecordAgain.setVisibility(View.INVISIBLE);
        mLlRecordSuccess.setVisibility(View.INVISIBLE);

        mTvStartRecord.setText("录音");
        mTvListenTest.setText("试听");
        mTvRecordTime.setText("00:00");
        mTvRecordTime.setTextColor(Color.parseColor("#000000"));
        mIvListenTest.setImageResource(R.drawable.listen_test_gray);
        mIvRecordAgain.setImageResource(R.drawable.record_again_gray);
        mIvRecordSuccess.setImageResource(R.drawable.record_success_gray);
        mTvListenTest.setTextColor(Color.parseColor("#999999"));
        mTvRecordAgain.setTextColor(Color.parseColor("#999999"));
        mTvRecordSuccess.setTextColor(Color.parseColor("#999999"));
        mLlStartRecord.setClickable(true);
        mLlListenTest.setClickable(false);
        mLlRecordAgain.setClickable(false);
        mLlRecordSuccess.setClickable(false);
    }

    @Override
    public void changeToRecordTimeEnd() {
        isRecordPause = true;
        isRecordFinish = true;
        mTvStartRecord.setBackgroundResource(R.drawable.shape_circle_record_button_gray);
        mTvStartRecord.setText("继续");
        mTvListenTest.setText("试听");
        mIvListenTest.setImageResource(R.drawable.listen_test_blue);
        mIvRecordAgain.setImageResource(R.drawable.record_again_blue);
        mIvRecordSuccess.setImageResource(R.drawable.record_success_blue);
        mLlListenTest.setVisibility(View.VISIBLE);
        mLlRecordAgain.setVisibility(View.VISIBLE);
        mLlRecordSuccess.setVisibility(View.VISIBLE);
        mTvRecordHint.setVisibility(View.INVISIBLE);
        mTvListenTest.setTextColor(Color.parseColor("#48aeff"));
        mTvRecordAgain.setTextColor(Color.parseColor("#48aeff"));
        mTvRecordSuccess.setTextColor(Color.parseColor("#48aeff"));
        mLlListenTest.setClickable(true);
        mLlRecordAgain.setClickable(true);
        mLlRecordSuccess.setClickable(true);
        mLlStartRecord.setClickable(false);
    }

    /**
     * With no network, it just re-enables the finish button. On mobile data it asks for
     * confirmation first, and on Wi-Fi it uploads directly.
     */
    private void netWorkJudge() {
        if(!NetWorkUtil.checkNetWork()){
            mLlRecordSuccess.setClickable(true);
        }else if (!NetWorkUtil.isWifiConnected()) {
            final GeneralDialog dialog = new GeneralDialog(this);
            dialog.builder()
                    .setCancelableOnTouchOutside(false)
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLlRecordSuccess.setClickable(true);
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("继续", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            uploadVoice();
                        }
                    })
                    .setMsg("您正在使用非wifi流量，是否继续？")
                    .show();
        } else {
            uploadVoice();
        }
    }

    /**
     * A clip is treated as already uploaded only when the entity holds exactly one sub-title and
     * that sub-title has a non-empty attachment id.
     */
    private void uploadVoice() {
        // 已上传的话不再上传
        if (mEntity!=null&&mEntity.getSubTitles().size()==1&&StringUtils.isNotEmpty(mEntity.getSubTitles().get(0).getAttachmentId())) {
            SetPriceStepActivity.startActivity(AudioExplainRecordActivity.this, mEntity);
            mLlRecordSuccess.setClickable(true);
            return;
        }
        // The waiting dialog is created once and reused by later attempts.
        if (mUploadDialog == null) {
            mUploadDialog =  new WaitingDialog();
        }
        mUploadDialog.showD();
        VoiceEntity entity = new VoiceEntity();
        // Duration in whole seconds, with the fraction dropped: 45 678 ms becomes "45".
        entity.time=mRecordTimeCounter / 1000 +"";
        entity.url=mStateManager.getFilePath();
        // An MD5 of the recorded file is sent along with its path and duration.
        entity.md5= MD5.getFileMD5(new File(mStateManager.getFilePath()));
        ArrayList<BaseEntity> list = new ArrayList<>();
        list.add(entity);
        UploadResManager mUploadResManager = new UploadResManager();
        final UploadManager mUploadManager = new UploadManager(mUploadResManager, list, new UploadManager.UploadRequest() {
            @Override
            public void onSuccess(String ids, List<String> idlist) {
                mUploadDialog.dismiss();
                if(isFromKnowLedge()){
                    submitKnowledge(ids);
                }else {
                    mLlRecordSuccess.setClickable(true);
                    ToastUtil.longShowWithImage("上传成功", R.drawable.icon_duplate_new_unchosen);
                    if (mEntity == null) {
                        Intent intent = new Intent();
                        intent.putExtra("id", ids);
                        intent.putExtra("position", mPosition);
                        intent.putExtra("time", mRecordTimeCounter / 1000);
                        intent.putExtra("filePath",  mStateManager.getFilePath());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }else {
                        // Expects the list to hold at least two notes; index 1 receives the
                        // uploaded clip's duration, attachment id and path. If the first note has
                        // no audio path it is removed, and the new note becomes the first.
                        NoteEntity entity = mEntity.getSubTitles().get(1);
                        entity.setParagraphDuration(mStateManager.getTime()+"");
                        entity.setAttachmentId(ids);
                        entity.setAudioFilePath(mStateManager.getFilePath());
                        entity.setSubTitle("");
                        if(StringUtils.isEmpty(mEntity.getSubTitles().get(0).getAudioFilePath())){
                            mEntity.getSubTitles().remove(0);
                        }
                        SetPriceStepActivity.startActivity(AudioExplainRecordActivity.this, mEntity);
                    }
                }

            }

            @Override
            public void onError() {
                mLlRecordSuccess.setClickable(true);
                mUploadDialog.dismiss();
                ToastUtil.longShowWithImage("上传失败", R.drawable.submit_error);
            }

            @Override
            public void cancel() {
                mLlRecordSuccess.setClickable(true);
                mUploadDialog.dismiss();
            }

        });
        // Starts the upload; the callbacks above run when it succeeds, fails or is cancelled.
        mUploadResManager.upload(mUploadManager, "main_uploadattach4article");

    }
    @Override
    protected void onBackKeyPressed() {
        final GeneralDialog dialog = new GeneralDialog(this);
        String msg ="返回将取消这次录音，是否继续？";
        String positiveMsg ="继续";
        String negativeMsg ="再想想";
        if (isFromKnowLedge()) {
            msg ="您确定要放弃回答么？";
            positiveMsg ="放弃";
            negativeMsg ="取消";
        }
        dialog.builder()
                .setCancelableOnTouchOutside(false)
                .setNegativeButton(negativeMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(positiveMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mStateManager.getCurrentState()!=null||!(mStateManager.getCurrentState() instanceof PauseState)){
                            mStateManager.setState(new PauseState(AudioExplainRecordActivity.this));
                            mStateManager.handle();
                        }
                        dialog.dismiss();
                        if(isFromKnowLedge()){
                            cancelAskLock();
                        }
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                })
                .setMsg(msg)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            setResult(101);
            finish();
        }
        if (resultCode==1001){
            finish();
        }
    }

    private WaitingDialog mUploadDialog;
    private boolean isRecordFinish = false;

    /**
     * Turns seconds into "mm:ss" with zero padding, without capping the minutes: 185 gives "03:05"
     * and 6000 gives "100:00". Zero or a negative number gives "00:00".
     */
    private static String getTimeFromInt(int time) {
        if (time <= 0) {
            return "00:00";
        }
        int secondnd = time / 60;
        int million = time % 60;
        return (secondnd >= 10 ? String.valueOf(secondnd) : "0" + String.valueOf(secondnd)) + ":" + (million >= 10 ? String.valueOf(million) : ("0" + String.valueOf(million)));
    }

    private boolean isFromKnowLedge(){
        // Only the exact value "knowledgeAsk" counts; a null mFrom, as in the entity launch, gives
        // false.
        return "knowledgeAsk".equals(mFrom);
    }

    /**
     * Title-only launch, so position defaults to 0 and the mode is set by the title alone.
     */
    public static void startActivity(Activity activity, String title, int requestCode) {
        Intent intent = new Intent(activity, AudioExplainRecordActivity.class);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }
    public static void startActivity(Activity activity,String title,int position, int requestCode) {
        Intent intent = new Intent(activity, AudioExplainRecordActivity.class);
        intent.putExtra("position",position);
        intent.putExtra("title", title);

        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Passing "knowledgeAsk" as from turns on knowledge mode, which later reads knowledgeInfo in
     * cancelAskLock and submitKnowledge.
     */
    public static void startActivity(Activity activity, String title,String from,KnowledgeInfoEntity knowledgeInfoEntity, int requestCode){
        Intent intent = new Intent(activity, AudioExplainRecordActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("from",from);
        intent.putExtra("knowledgeInfo",knowledgeInfoEntity);
        activity.startActivityForResult(intent, requestCode);
    }
    private void registerHeadsetPlugReceiver() {
        // The platform sends this broadcast when audio output is about to move to the speaker, for
        // example when headphones are unplugged.
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(headsetPlugReceiver, intentFilter);
    }

    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                // Only a playing preview is paused; an ongoing recording is left running.
                if (mStateManager.getCurrentState()!=null&&mStateManager.getCurrentState() instanceof ListenTestState){
                    mStateManager.setState(new PauseState(AudioExplainRecordActivity.this));
                    mHandler.removeCallbacks(mPlayTestTask);
                    mStateManager.handle();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onViewCreated.
        unregisterReceiver(headsetPlugReceiver);
        super.onDestroy();
        mStateManager.stopPlayVoice();
        if (!isRecordPause){
            mStateManager.setState(new PauseState(this));
            mStateManager.handle();
            isRecordPause = true;
        }
        // Both tickers are removed before the manager is nulled, so no pending tick runs against a
        // null manager.
        mHandler.removeCallbacks(mPlayTestTask);
        mHandler.removeCallbacks(mRecordTimeTask);
        mStateManager.resetRecordSet();
        mStateManager = null;
    }

    /**
     * 知识库回答 提交
     * @param ids
     */
    private void submitKnowledge(String ids) {
        // Runs only with a network connection, and sends the question id, attachment ids, duration
        // in seconds, a price of "0" and putTimes. An errorCode of 0 with content.success equal to
        // "1" shows a dialog whose button finishes the screen. Any other success value shows the
        // server's message, or a fallback when it is empty, and finishes. A nonzero errorCode
        // shows the message and keeps the screen open with the finish button enabled.
        if(NetWorkUtil.checkNetWork()){
            RequestCallback requestCallback = new RequestCallback() {
                @Override
                public void onReceived(long id, BaseRequest r, ResponseEntity entity) {
                    if (entity == null) {
                        return;
                    }
                    // 检查数据合法性
                    switch (entity.errorCode) {
                        case 0:
                            CreateAskArticleEntity priceEntity = (CreateAskArticleEntity) entity;
                            if("1".equals(priceEntity.content.success)){
                                SpannableString msg1 = new SpannableString("请在科普文章中查看您的回答");
                                SpannableString msg2 = new SpannableString("每月月中统一发放您的奖金");
                                DialogMultirow generalDialog =  new DialogMultirow(AudioExplainRecordActivity.this).builder()
                                        .setTitle("录制成功")
                                        .setMsg1(msg1)
                                        .setMsg2(msg2)
                                        .setCancelableOnTouchOutside(false)
                                        .setNegativeButton("我知道了", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mLlRecordSuccess.setClickable(true);
                                                finish();
                                            }
                                        });
                                generalDialog.show();
                            }else {
                                ToastUtil.longShow(TextUtils.isEmpty(priceEntity.content.msg)?"很抱歉，该问题已失效~":priceEntity.content.msg);
                                mLlRecordSuccess.setClickable(true);
                                finish();
                            }
                            break;
                        default:
                            mLlRecordSuccess.setClickable(true);
                            ToastUtil.longShow(entity.msg);
                            break;
                    }
                }
            };
            BaseRequest.Builder httpBuilder = new BaseRequest.Builder();
            httpBuilder.api("doctorArticle_createAskArticle");
            httpBuilder.clazz(CreateAskArticleEntity.class);
            httpBuilder.put("askId", mKnowledgeInfoEntity.getAskId());
            httpBuilder.put("attachmentId", ids);
            httpBuilder.put("duration", (mRecordTimeCounter / 1000) + "");
            httpBuilder.put("price","0");
            httpBuilder.put("putTimes",mKnowledgeInfoEntity.getPutTimes());
            httpBuilder.callback(requestCallback);
            httpBuilder.request();
        }
    }
}
