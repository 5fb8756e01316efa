/*
 * Lets a user enter a title of up to 30 characters and an intro of up to 100 for a video, save
 * them as a local draft, or go on to recording. An optional draft arrives in the "localData"
 * extra. initLocalData fills the fields from that draft, and the text watchers keep the counters,
 * the Save button state and the hasSaved flag current. Starting a recording copies the text into
 * the draft entity and hands it to MediaCenter, together with a MediaConfig and the name of
 * SetVideoArticlePriceActivity. Back navigation either finishes at once or first offers to keep a
 * draft, depending on hasSaved and on whether the text differs from what was loaded.
 */
package com.selvotec.android.patienteducation.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.doctor.SelvotecApplication;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.widget.ClickUtils;
import com.selvotec.android.patienteducation.video.entity.VideoArticleCacheEntity;
import com.selvotec.android.patienteducation.video.util.VideoArticleCacheUtil;
import com.selvotec.media.MediaCenter;
import com.selvotec.media.MediaConfig;

import java.io.Serializable;

/**
 * 创建视频文案页
 */

public class CreateVideoArticleActivity extends BaseActivity {
    /**
     * The six view fields are public so the injector can assign them; they stay null until
     * ButterKnife.inject runs in onViewCreated.
     */
    @InjectView(R.id.et_title)
    public EditText etTitle;
    @InjectView(R.id.et_intro)
    public EditText etIntro;

    @InjectView(R.id.tv_title_word_counter_temp)
    public TextView tvTitleWordCounterTemp;
    @InjectView(R.id.tv_intro_word_counter_temp)
    public TextView tvIntroWordCounterTemp;

    @InjectView(R.id.tv_start_record)
    public TextView tvStartRecord;
    @InjectView(R.id.tv_save)
    public TextView tvSave;

    /**
     * Each watcher sets its own flag and reads the other's flag to decide whether Save may be
     * disabled.
     */
    private boolean isTitleEdit;
    private boolean isIntroEdit;

    /**
     * Draft taken from the launching Intent, or null. It is created on demand when recording
     * starts or a draft is saved.
     */
    private VideoArticleCacheEntity mVideoArticleCacheEntity;

    /**
     * Trimmed lengths and text of the draft loaded at start; back navigation compares against
     * the text to detect edits.
     */
    private int mTitleLen = 0;
    private int mIntroLen = 0;
    private String mTitleText = "";
    private String mIntroText = "";

    /**
     * Set false by any watcher pass that handles an edit and set true again by Save; when it is
     * true, back navigation finishes without asking. Loading a draft with setText fires the
     * watchers, so a draft with any text turns this false before the user types.
     */
    private boolean hasSaved = true;

    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, CreateVideoArticleActivity.class);
        context.startActivityForResult(intent, 100);
    }

    public static void startActivity(Activity context, VideoArticleCacheEntity videoArticleCacheEntity) {
        Intent intent = new Intent(context, CreateVideoArticleActivity.class);
        // The key must match the one initLocalData reads.
        intent.putExtra("localData", (Serializable) videoArticleCacheEntity);

        context.startActivityForResult(intent, 100);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_video_article;
    }

    @Override
    protected void onViewCreated(View view) {
        // Injection must come first, because initView uses the injected views. Binding tv_save
        // also sets a click listener, which makes the view clickable, and
        // changeSaveButtonState(false) in initView then undoes that.
        ButterKnife.inject(this);

        initView();
        // Runs after the watchers are attached, so filling the fields from a draft passes through
        // them and updates the counters, flags and hasSaved.
        initLocalData();
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("视频患教");
    }

    private void initView() {
        changeSaveButtonState(false);
        etTitle.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Newlines are stripped by calling setText, which runs this method again on the
                // cleaned text; that nested call does the counting and the state updates.
                if (s.toString().contains("\n")) {
                    String tempString = s.toString().replaceAll("\n", "");
                    etTitle.setText(tempString);
                } else if (s.toString().trim().length() > 30) {
                    // Over-length text is cut to its first 30 trimmed characters, so a
                    // 35-character paste keeps 30. setText re-enters this method, which then shows
                    // "30/30", and the cursor is moved to the end.
                    String tempString = s.toString().trim().substring(0, 30).trim();
                    etTitle.setText(tempString);
                    etTitle.setSelection(tempString.length());
                } else {
                    hasSaved = false;
                    // Save is disabled only when the title is empty and isIntroEdit is false;
                    // otherwise Save is enabled and isTitleEdit is set, and the intro watcher
                    // reads that flag in turn.
                    if (s.toString().trim().length() == 0 && isIntroEdit == false) {
                        isTitleEdit = false;
                        changeSaveButtonState(false);
                    } else {
                        isTitleEdit = true;
                        changeSaveButtonState(true);
                    }
                    if (s.toString().trim().length() > 0) {
                        tvTitleWordCounterTemp.setText(s.toString().trim().length() + "/30");
                    } else {
                        tvTitleWordCounterTemp.setText("30个字以内");
                    }
                }
            }
        });

        etIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same handling as the title watcher with a 100-character limit: newlines are
                // removed through a re-entrant setText, and longer text is cut to 100 characters
                // with the cursor moved to the end.
                if (s.toString().contains("\n")) {
                    String tempString = s.toString().replaceAll("\n", "");
                    etIntro.setText(tempString);
                } else if (s.toString().trim().length() > 100) {
                    String tempString = s.toString().trim().substring(0, 100).trim();
                    etIntro.setText(tempString);
                    etIntro.setSelection(tempString.length());
                } else {
                    hasSaved = false;
                    if (s.toString().trim().length() == 0 && isTitleEdit == false) {
                        isIntroEdit = false;
                        changeSaveButtonState(false);
                    } else {
                        isIntroEdit = true;
                        changeSaveButtonState(true);
                    }
                    if (s.toString().trim().length() > 0) {
                        tvIntroWordCounterTemp.setText(s.toString().trim().length() + "/100");
                    } else {
                        tvIntroWordCounterTemp.setText("100个字以内");
                    }
                }
            }
        });
    }

    @Override
    protected void onBackKeyPressed() {
        // Result code 101 is set on every back press, whether the screen closes now or after the
        // dialog.
        setResult(101);
        // Without unsaved edits the screen closes with no prompt. A loaded draft with text has
        // already cleared hasSaved, so it falls through to the comparison below.
        if (hasSaved) {
            finish();
        } else if (mVideoArticleCacheEntity != null) {

            // Edits are judged by comparing the trimmed text with the loaded draft.
            String titleText = etTitle.getText().toString().trim();
            String introText = etIntro.getText().toString().trim();
            // Unchanged text closes silently. A draft titled "Knee care" that is reopened and left
            // alone finishes here, while adding one character shows the dialog.
            if (titleText.equals(mTitleText) && introText.equals(mIntroText)) {
                finish();
            } else {
                final GeneralDialog dialog = new GeneralDialog(this);
                // Touching outside does not dismiss the dialog, so the user must either discard,
                // which finishes without saving, or keep a draft, which saves and then finishes.
                dialog.builder()
                        .setCancelableOnTouchOutside(false)
                        .setNegativeButton("放弃", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        }).setPositiveButton("暂存草稿", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        saveLocalData();
                        dialog.dismiss();
                        finish();
                    }
                }).setMsg("您的视频还未发布，是否存为草稿，下次打开时可继续编辑").show();
            }
        } else {

            // With no loaded or recording-time entity, the prompt appears only if the title or
            // intro has non-blank text; whitespace alone finishes at once.
            if (checkEditTitleAndIntro()) {
                final GeneralDialog dialog = new GeneralDialog(this);
                dialog.builder()
                        .setCancelableOnTouchOutside(false)
                        .setNegativeButton("放弃", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        }).setPositiveButton("暂存草稿", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The entity is still null on this path, so saveLocalData creates it
                        // before writing.
                        saveLocalData();
                        dialog.dismiss();
                        finish();
                    }
                }).setMsg("您的视频还未发布，是否存为草稿，下次打开时可继续编辑").show();
            } else {
                finish();
            }

        }
    }

    private void initLocalData() {
        // Null when the screen was opened without a draft; the fields then start empty and Save
        // stays disabled.
        mVideoArticleCacheEntity = (VideoArticleCacheEntity) getIntent().getSerializableExtra("localData");

        if (mVideoArticleCacheEntity != null) {

            String title = mVideoArticleCacheEntity.getArticalListTitle();
            String intro = mVideoArticleCacheEntity.getArticleIntro();
            // Only non-empty values are applied. Otherwise mTitleText keeps its empty default, so
            // the back comparison treats a missing title the same as an empty one.
            if (!TextUtils.isEmpty(title)) {
                etTitle.setText(title);
                mTitleLen = title.trim().length();
                mTitleText = title.trim();
            }
            if (!TextUtils.isEmpty(intro)) {
                etIntro.setText(intro);
                mIntroLen = intro.trim().length();
                mIntroText = intro.trim();
            }
            //已有草稿的标题和导言, 保存按钮为可点击状态
            this.changeSaveButtonState(true);
        }
    }

    @OnClick({R.id.tv_start_record, R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_record:
                // A tap is skipped when ClickUtils.isFastDoubleClick() reports a fast repeat, so
                // only one dialog opens.
                if (!ClickUtils.isFastDoubleClick()) {
                    //点击了开始录制,判断标题是否有内容
                    if (checkEditTitle()) {
                        final GeneralDialog dialog = new GeneralDialog(this);
                        dialog.builder()
                                .setCancelableOnTouchOutside(false)
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("开始录制", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        UmengUtil.umengClick(CreateVideoArticleActivity.this, "shiping_kaishiluzhi");
                                        // An existing draft is reused, with the current title
                                        // and intro copied into it here.
                                        if (mVideoArticleCacheEntity == null) {
                                            mVideoArticleCacheEntity = new VideoArticleCacheEntity();
                                        }
                                        mVideoArticleCacheEntity.setArticalListTitle(etTitle.getText().toString().trim());
                                        // An empty intro leaves any intro already in the draft as
                                        // it was.
                                        if (etIntro.getText().toString().trim().length() > 0) {
                                            mVideoArticleCacheEntity.setArticleIntro(etIntro.getText().toString().trim());
                                        }
                                        MediaConfig mediaConfig = new MediaConfig();
                                        // Limits are in milliseconds: 180 * 1000 = 180000 ms is 3
                                        // minutes and 10 * 1000 = 10000 ms is 10 seconds, which
                                        // matches the texts shown to the user.
                                        mediaConfig.maxRecordDuration = 180 * 1000;
                                        mediaConfig.maxRecordDurationText = "视频最长3分钟";
                                        mediaConfig.minRecordDuration = 10 * 1000;
                                        mediaConfig.minRecordDurationText = "视频最短10秒钟";
                                        mediaConfig.recordingDurationText = "视频最短10秒钟，最长3分钟";
                                        mediaConfig.minClipDuration = 10 * 1000;
                                        mediaConfig.minClipDurationText = "最少10秒";
                                        mediaConfig.maxClipDuration = 180 * 1000;
                                        mediaConfig.maxClipDurationText = "视频最长3分钟";
                                        mediaConfig.registerTrace(new UMTracer());
                                        mediaConfig.defaultCamera = Camera.CameraInfo.CAMERA_FACING_FRONT;
                                        mediaConfig.isSetResult = false;

                                        Bundle bundle = new Bundle();
                                        // The class is named by its canonical class name, and the
                                        // draft travels under "localData", the same key this
                                        // screen reads.
                                        bundle.putString("clazz", SetVideoArticlePriceActivity.class.getCanonicalName());
                                        bundle.putSerializable("localData", (Serializable) mVideoArticleCacheEntity);

                                        // Launching the recorder neither writes the draft to file
                                        // nor changes hasSaved.
                                        MediaCenter.startVideoRecorderActivity(CreateVideoArticleActivity.this, Activity.RESULT_OK, mediaConfig, bundle);
                                        dialog.dismiss();
                                    }
                                }).setTitle("录前必看")
                                .setMsgLeft()
                                .setMsg("1.视频中需出现您的正面头像\n\n2.录制环境尽量安静，避免噪音")
                                .show();

                    } else {
                        ToastUtil.longShow("请输入患教标题");
                    }
                }
                break;

            case R.id.tv_save:
                UmengUtil.umengClick(CreateVideoArticleActivity.this, "shiping_baocun");
                // Back navigation now closes without a prompt until the next edit clears the flag.
                // tv_save only gets clicks while changeSaveButtonState has made it clickable.
                hasSaved = true;
                saveLocalData();
                break;

            default:
                break;
        }
    }

    /**
     * 检查是否输入了标题
     *
     * @return true 输入
     */
    private boolean checkEditTitle() {
        int titleLen = etTitle.getText().toString().trim().length();
        // A title of whitespace only counts as empty, because the length is taken after trimming.
        return titleLen > 0;
    }

    /**
     * 检测是否输入了标题或者文案导言
     *
     * @return true 输入
     */
    private boolean checkEditTitleAndIntro() {
        int lenTitle = etTitle.getText().toString().trim().length();
        int lenIntro = etIntro.getText().toString().trim().length();
        return lenTitle > 0 || lenIntro > 0;
    }

    /**
     * 保存草稿到本地
     */
    private void saveLocalData() {
        // Reuses the loaded or recording-time entity when there is one, so saving updates that
        // draft instead of starting a new one.
        if (mVideoArticleCacheEntity == null) {
            mVideoArticleCacheEntity = new VideoArticleCacheEntity();
        }
        // Blank fields are skipped, so clearing a field keeps the value the entity already had; a
        // draft's intro survives if the user empties the intro box and saves.
        if (etTitle.getText().toString().trim().length() > 0) {
            mVideoArticleCacheEntity.setArticalListTitle(etTitle.getText().toString().trim());
        }
        if (etIntro.getText().toString().trim().length() > 0) {
            mVideoArticleCacheEntity.setArticleIntro(etIntro.getText().toString().trim());
        }
        VideoArticleCacheUtil.getInstance().savaEntityToFile(mVideoArticleCacheEntity, true);
    }

    private void changeSaveButtonState(boolean isCanClick) {
        // setClickable(false) is what stops taps from reaching onClick; the background and text
        // color only show the state.
        if (isCanClick) {
            tvSave.setBackgroundResource(R.drawable.audio_save_bg);
            tvSave.setTextColor(Color.parseColor("#48AEFF"));
            tvSave.setClickable(true);
        } else {
            tvSave.setBackgroundResource(R.drawable.save_bg);
            tvSave.setTextColor(Color.parseColor("#999999"));
            tvSave.setClickable(false);
        }
    }

    /**
     * Being a static nested class, it holds no reference to the activity, and it reports events
     * with the application instance as context.
     */
    private static class UMTracer extends MediaConfig.Tracer implements Serializable {

        @Override
        public void trace(String event) {
            UmengUtil.umengClick(SelvotecApplication.getInstance(), event);
        }
    }
}
