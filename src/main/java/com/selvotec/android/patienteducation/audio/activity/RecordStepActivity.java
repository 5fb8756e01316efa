/*
 * Lets the user record an audio intro and an audio clip for each subtitle of an article, then save
 * the article as a draft or pass it on to SetPriceStepActivity. The entity from the intent is
 * copied into mCleanEntity with empty subtitles dropped. That copy feeds the list adapter and the
 * header, and recordings returned by AudioExplainRecordActivity are written into it. Saving and
 * going back merge the copy's entries into the original entity, which is then written to file or
 * returned to the caller. Header playback runs through an ExplainRecorder created in each
 * onResume, and its callbacks and onPause return the header to its idle state.
 */
package com.selvotec.android.patienteducation.audio.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.audio.adapter.SubTitleAdapter;
import com.selvotec.android.patienteducation.audio.entity.AudioExplainArticleEntity;
import com.selvotec.android.patienteducation.audio.entity.NoteEntity;
import com.selvotec.android.patienteducation.audio.manager.ExplainRecorder;
import com.selvotec.android.patienteducation.audio.view.VoiceWaveImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The activity is its recorder's play listener, so playback end or cancel comes back to the
 * callbacks at the bottom of this class.
 */
public class RecordStepActivity extends BaseActivity implements ExplainRecorder.ExplainRecordPlayListener {
    /**
     * Extra key for the entity in both directions: startActivity sends it in, and onBackKeyPressed
     * returns it under the same key.
     */
    private static final String DATA = "data";
    /**
     * listview
     */
    @InjectView(R.id.rv_list)
    public ListView mListView;
    /**
     * 提交本文按钮
     */
    @InjectView(R.id.tv_submit)
    public TextView mTvSubmit;
    /**
     * 语音播放动画
     */
    public VoiceWaveImageView mWave;
    /**
     * 标题
     */
    public TextView mTvTitle;
    /**
     * 语音时长
     */
    public TextView mTvTimeLength;
    /**
     * 重新录音按钮
     */
    public TextView mTvRecordAgain;
    /**
     * start go record
     */
    public TextView mTvGoRecord;
    /**
     * 试听按钮
     */
    public TextView mTvListenTest;
    /**
     * 底部包括录音时长，试听和重新录制
     */
    public View mRlRecordBottom;
    /**
     * 头部提示
     */
    private TextView mHeaderNotice;

    public static final int REQUEST_CODE_RECORD_STEP = 65526;
    public static final int RESULTT_CODE_BACK = 65527;
    /**
     * adapter
     */
    private SubTitleAdapter mAdapter;
    /**
     * player
     */
    private ExplainRecorder mPlayer;
    /**
     * util
     */
    private AudioExplainCacheUtil mUtil;
    /**
     * 实体
     */
    private AudioExplainArticleEntity mEntity;
    /**
     * 没有处理过的数据
     */
    private AudioExplainArticleEntity mCleanEntity;
    /**
     * 是否正在试听
     */
    private boolean isPlaying;
    /**
     * 是否已经保存
     */
    private boolean hasSaved = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_step_layout;
    }

    @Override
    protected void onViewCreated(View root) {
        ButterKnife.inject(this);
        // ButterKnife must inject before initViews, because initViews adds the header to mListView
        // and sets its adapter.
        mEntity = (AudioExplainArticleEntity) getIntent().getSerializableExtra(DATA);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new recorder is built on every resume, so mPlayer is null until the first onResume;
        // startPlayVoice and stopPlayVoice check for that.
        mPlayer = ExplainRecorder.createRecorder().init().setPlayListener(this);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("语音患教");
    }

    /**
     * 初始化数据
     */
    private void initViews() {
        // Nothing is set up unless the entity has at least two subtitles and a list title. In that
        // case mCleanEntity, mAdapter and the header views stay null, and onPause skips its
        // reset of them.
        if (!(null == mEntity || null == mEntity.getSubTitles() || mEntity.getSubTitles().size() < 2 || StringUtils.isEmpty(mEntity.getArticalListTitle()))) {
            // mCleanEntity is a working copy, while mEntity keeps the full list, including empty
            // subtitles, for merging back later.
            mCleanEntity = new AudioExplainArticleEntity();
            mCleanEntity.getNewSubTitles().clear();
            mCleanEntity.getNewSubTitles().addAll(mEntity.getSubTitles());
            mCleanEntity.setArticalDraftName(mEntity.getDraftName());
            mCleanEntity.setArticalListTitle(mEntity.getArticalListTitle());
            // Starts at 1 so entry 0, the intro, is kept even with an empty subtitle. i-- rechecks
            // the element that shifted into the removed slot. Example: [intro, "A", "", "B"]
            // removes index 2, steps back to 1, then keeps "B" at index 2, leaving [intro, A, B].
            for (int i = 1; i < mCleanEntity.getSubTitles().size(); i++) {
                if (StringUtils.isEmpty(mCleanEntity.getSubTitles().get(i).getSubTitle())) {
                    mCleanEntity.getSubTitles().remove(i);
                    i--;
                }
            }

            mUtil = AudioExplainCacheUtil.getInstance();
            // Clears any playing flag carried over on the entries so the list starts idle.
            for (int i = 0; i < mCleanEntity.getSubTitles().size(); i++) {
                mCleanEntity.getSubTitles().get(i).setIsPlaying(false);
            }
            mAdapter = new SubTitleAdapter(mCleanEntity.getSubTitles(), this);
            View header = View.inflate(this, R.layout.record_step_header, null);
            mTvTitle = ((TextView) header.findViewById(R.id.tv_title));
            mTvTimeLength = ((TextView) header.findViewById(R.id.tv_record_time_length));
            mTvRecordAgain = ((TextView) header.findViewById(R.id.tv_record_again));
            mTvListenTest = ((TextView) header.findViewById(R.id.tv_open_remark_listen_test));
            mTvGoRecord = ((TextView) header.findViewById(R.id.tv_open_remark_go_record));
            mWave = ((VoiceWaveImageView) header.findViewById(R.id.play_voice_wave));
            mRlRecordBottom = header.findViewById(R.id.rl_record_bottom);
            mHeaderNotice = ((TextView) header.findViewById(R.id.tv_notice));
            mHeaderNotice.setText("简要介绍文章主题，引导患者收听您的语音");
            // Re-record asks for confirmation. On "继续" it blanks the intro's duration, attachment
            // id and file path, and puts the header back to its not-yet-recorded layout.
            mTvRecordAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener hands the clicked view and its own class and method
                    // descriptors to MobileDispatcher before doing its work.
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/patienteducation/audio/activity/RecordStepActivity$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    final GeneralDialog dialog = new GeneralDialog(RecordStepActivity.this);
                    dialog.builder()
                            .setCancelableOnTouchOutside(false)
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<Object> list = new ArrayList<>();
                                    list.add(v);
                                    MobileDispatcher.monitorListener(list,
                                            "com/selvotec/android/patienteducation/audio/activity/RecordStepActivity$1$2",
                                            "onClick", "onClick(Landroid/view/View;)V");
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("继续", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/patienteducation/audio/activity/RecordStepActivity$1$1",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            NoteEntity modelEntity = mCleanEntity.getSubTitles().get(0);
                            modelEntity.setParagraphDuration("");
                            modelEntity.setAttachmentId("");
                            modelEntity.setAudioFilePath("");
                            mRlRecordBottom.setVisibility(View.GONE);
                            mTvListenTest.setVisibility(View.GONE);
                            mTvGoRecord.setVisibility(View.VISIBLE);
                            mHeaderNotice.setVisibility(View.VISIBLE);
                            dialog.dismiss();
                        }
                    }).setMsg("重录则覆盖原先语音，是否继续？").show();
                }
            });
            mTvGoRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/patienteducation/audio/activity/RecordStepActivity$2", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // Position 0 marks the intro. The result comes back under request code 4082,
                    // which onActivityResult routes to modifyData.
                    AudioExplainRecordActivity.startActivity(RecordStepActivity.this, "内容简介", 0, 4082);
                }
            });
            mTvListenTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/patienteducation/audio/activity/RecordStepActivity$3", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // Any playback is stopped before toggling, so pressing "停止" stops the audio
                    // even though the isPlaying branch calls stopOpenRemarkPlay again.
                    mPlayer.stopPlay(false);
                    if (isPlaying) {
                        stopOpenRemarkPlay();
                    } else {
                        startOpenRemarkPlay();
                    }
                }
            });
            mTvTitle.setText(mCleanEntity.getArticalListTitle());
            // Runs before the header is attached so the header already reflects an intro that was
            // recorded earlier.
            initOpenMark();
            mListView.addHeaderView(header);
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * 初始化开场白
     */
    private void initOpenMark() {
        // Entry 0 is the intro. An empty file path leaves the header in its layout default,
        // showing the go-record prompt.
        NoteEntity modelEntity = mCleanEntity.getSubTitles().get(0);
        if (null == modelEntity || StringUtils.isEmpty(modelEntity.getAudioFilePath())) {
            return;
        } else {
            if (StringUtils.isNotEmpty((modelEntity.getAudioFilePath()))) {
                mRlRecordBottom.setVisibility(View.VISIBLE);
            }
            if (StringUtils.isNotEmpty(modelEntity.getParagraphDuration())) {
                // The duration is stored as a string of whole seconds. It must parse as an
                // integer, or Integer.valueOf throws NumberFormatException.
                int time = Integer.valueOf(modelEntity.getParagraphDuration());
                if (time > 0) {
                    mTvTimeLength.setText("录音时长 " + getTimeFromInt(time));
                } else {
                    mTvTimeLength.setText("录音时长 00:00");
                }
            }
            mRlRecordBottom.setVisibility(View.VISIBLE);
            mTvListenTest.setVisibility(View.VISIBLE);
            mTvRecordAgain.setVisibility(View.VISIBLE);
            mTvGoRecord.setVisibility(View.GONE);
            mWave.setVisibility(View.GONE);
            mHeaderNotice.setVisibility(View.GONE);
        }
    }

    /**
     * 停止试听开场白
     */
    public void stopOpenRemarkPlay() {
        // Resets only the header's playback state. stopPlayVoice also stops any clip that the list
        // started through the same player.
        isPlaying = false;
        mTvRecordAgain.setVisibility(View.VISIBLE);
        mWave.setVisibility(View.INVISIBLE);
        mWave.stopPlay();
        mTvListenTest.setText("试听");
        stopPlayVoice();
    }

    /**
     * 开始试听开场白
     */
    public void startOpenRemarkPlay() {
        // The list is reset and redrawn first so no list row still shows as playing while the
        // intro plays.
        mAdapter.initData();
        notifyDataChanged();
        isPlaying = true;
        mTvRecordAgain.setVisibility(View.GONE);
        mWave.setVisibility(View.VISIBLE);
        mTvListenTest.setText("停止");
        mWave.startPlay();
        startPlayVoice(mCleanEntity.getSubTitles().get(0).getAudioFilePath());
    }

    /**
     * 刷新数据
     */
    public void notifyDataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * @param filePath 播放语音
     */
    public void startPlayVoice(String filePath) {
        if (null != mPlayer) {
            // Stops the current clip first so only one recording plays at a time.
            mPlayer.stopPlay(false);
            mPlayer.playVoice(filePath);
        }
    }

    public void stopPlayVoice() {
        if (null != mPlayer) {
            mPlayer.stopPlay(false);
        }
    }

    @OnClick({R.id.tv_submit, R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:// 提交
                UmengUtil.umengClick(this, "Yuyin_tijiao");
                // Submitting needs audio on every entry. The entity is then saved without a toast
                // and the working copy is passed on.
                if (checkAudioPath()) {
                    saveDataForEntity(false);
                    SetPriceStepActivity.startActivity(RecordStepActivity.this, mCleanEntity);
                }
                break;
            case R.id.tv_save:// 保存草稿
                saveDataForEntity(true);
                break;
        }
    }

    /**
     * @return 判断是否所有的语音都已经录制过, 不能为空
     */
    private boolean checkAudioPath() {
        // A null or empty list fails the check silently, with no toast.
        if (null == mCleanEntity || null == mCleanEntity.getSubTitles() || mCleanEntity.getSubTitles().isEmpty()) {
            return false;
        }
        for (int i = 0; i < mCleanEntity.getSubTitles().size(); i++) {
            String string = mCleanEntity.getSubTitles().get(i).getAudioFilePath();
            if (TextUtils.isEmpty(string)) {
                // Only the first missing recording is reported. Index 0 gets the intro message and
                // any other index the subtitle message.
                ToastUtil.longShow((i == 0 ? "请录制内容简介内容" : "请录制标题内容"));
                return false;
            }
        }
        return true;
    }

    /**
     * 获取录音后的修改数据
     */
    private void modifyData(Intent intent) {
        // Reads the extras returned by the recording screen. A missing position defaults to 0,
        // which is treated as an intro recording.
        int position = intent.getIntExtra("position", 0);
        NoteEntity modelEntity = mCleanEntity.getSubTitles().get(position);
        // The int duration is stored back as a string. For example, time 125 is stored as "125",
        // and the header later shows "02:05".
        modelEntity.setParagraphDuration(intent.getIntExtra("time", 0) + "");
        modelEntity.setAttachmentId(intent.getStringExtra("id"));
        modelEntity.setAudioFilePath(intent.getStringExtra("filePath"));
        // The intro lives in the header, not in the adapter, so its views are updated here
        // directly. Any other position only needs the list refreshed.
        if (position == 0) {
            int time = Integer.valueOf(modelEntity.getParagraphDuration());
            if (time > 0) {
                mTvTimeLength.setText("录音时长 " + getTimeFromInt(time));
            } else {
                mTvTimeLength.setText("录音时长 " + "00:00");
            }
            mRlRecordBottom.setVisibility(View.VISIBLE);
            mTvListenTest.setVisibility(View.VISIBLE);
            mTvRecordAgain.setVisibility(View.VISIBLE);
            mTvGoRecord.setVisibility(View.GONE);
            mWave.setVisibility(View.GONE);
            mHeaderNotice.setVisibility(View.GONE);
        } else {
            notifyDataChanged();
        }
    }

    /**
     * 获取时间格式
     */
    private static String getTimeFromInt(int time) {
        // Zero and negative values both show as "00:00".
        if (time <= 0) {
            return "00:00";
        }
        // Splits whole seconds into minutes and seconds, padding each to two digits. For example,
        // 125 gives 2 and 5, so "02:05", and 600 gives "10:00". Minutes are not capped, so 6000
        // gives "100:00".
        int minute = time / 60;
        int second = time % 60;
        return (minute >= 10 ? String.valueOf(minute) : "0" + String.valueOf(minute)) + ":"
                + (second >= 10 ? String.valueOf(second) : "0" + String.valueOf(second));
    }

    @Override
    protected void onBackKeyPressed() {
        // Merges the working copy back without saving to file, so the caller gets the edits plus
        // the hasSaved flag to decide what to do with them.
        mEntity.getSubTitles().remove(0);
        mEntity.addSubTitle(0, mCleanEntity.getSubTitles().get(0));
        // Entries with empty subtitles stay in place. Each non-empty one is replaced by the next
        // clean entry in order, which works because initViews dropped only empty subtitles and
        // kept their order.
        for (int i = 1, cleanIndex = 1; i < mEntity.getSubTitles().size() - 1; i++) {
            if (!TextUtils.isEmpty(mEntity.getSubTitles().get(i).getSubTitle())) {
                mEntity.getSubTitles().remove(i);
                mEntity.getSubTitles().add(i, mCleanEntity.getSubTitles().get(cleanIndex));
                cleanIndex++;
            }
        }
        Intent intent = new Intent();
        intent.putExtra(DATA, mEntity);
        intent.putExtra("hasSaved", hasSaved);
        setResult(RESULTT_CODE_BACK, intent);
        super.onBackKeyPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4082 matches the launch from the go-record button. A fresh recording means
        // the stored draft is out of date, so hasSaved is cleared.
        if (requestCode == 4082 && data != null) {
            hasSaved = false;
            modifyData(data);
        } else if (resultCode == 101) {
            setResult(101);
            this.finish();
        }
    }

    /**
     * 保存实体
     */
    private void saveDataForEntity(boolean isShowToast) {
        // Uses the same merge as onBackKeyPressed, then marks the step and writes the whole
        // original entity to file.
        hasSaved = true;
        mEntity.getSubTitles().remove(0);
        mEntity.addSubTitle(0, mCleanEntity.getSubTitles().get(0));
        for (int i = 1, cleanIndex = 1; i < mEntity.getSubTitles().size() - 1; i++) {
            if (!TextUtils.isEmpty(mEntity.getSubTitles().get(i).getSubTitle())) {
                mEntity.getSubTitles().remove(i);
                mEntity.getSubTitles().add(i, mCleanEntity.getSubTitles().get(cleanIndex));
                cleanIndex++;
            }
        }
        mEntity.setCurrentStep(1);
        mUtil.savaEntityToFile(mEntity, isShowToast);
        // Copies the draft name back from mEntity, so a later submit passes the same name on with
        // mCleanEntity.
        mCleanEntity.setArticalDraftName(mEntity.getDraftName());
    }

    /**
     * The caller should expect RESULTT_CODE_BACK with the "data" and "hasSaved" extras when the
     * user goes back, or 101 passed up from a child screen.
     */
    public static void startActivity(Activity mActivity, AudioExplainArticleEntity mEntity, int requestCOde) {
        Intent intent = new Intent(mActivity, RecordStepActivity.class);
        intent.putExtra(DATA, mEntity);
        mActivity.startActivityForResult(intent, requestCOde);
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onPlayProgress(int curStep, int totalStep) {
    }

    @Override
    public void onPlayComplete() {
        // Completion and cancel both restore the header to idle and clear the list's playing
        // state, whichever item was playing.
        stopOpenRemarkPlay();
        mAdapter.initData();
        notifyDataChanged();
    }

    @Override
    public void onPlayCancel() {
        stopOpenRemarkPlay();
        mAdapter.initData();
        notifyDataChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null adapter means initViews skipped setup, so the header views are null and
        // stopOpenRemarkPlay would fail.
        if (null == mAdapter) {
            return;
        }
        // Stops any playback when the screen leaves the foreground, because a new recorder
        // replaces mPlayer on the next onResume.
        stopOpenRemarkPlay();
        mAdapter.initData();
        notifyDataChanged();
    }
}
