/*
 * Drives the outline step of an audio patient-education article: a title capped at 30 characters
 * and up to ten numbered sub title rows. Each row's views sit in a SubTitleHolder linked into
 * mSubTitleList, and each row is paired with the entry in mEntity.getSubTitles() at the holder's
 * position. Text watchers keep hasSaved, the Save button state and the blue or grey connector
 * lines between rows in step with the input. saveDataForEntity copies the screen into mEntity and
 * can write it out through AudioExplainCacheUtil. The record button, the back key and
 * onActivityResult hand mEntity to and from RecordStepActivity, or close the screen with
 * PULLDOWN_REFRESH_LIST so the caller refreshes its list.
 */
package com.selvotec.android.patienteducation.audio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.widget.ClickUtils;
import com.selvotec.android.patienteducation.audio.entity.AudioExplainArticleEntity;
import com.selvotec.android.patienteducation.audio.entity.NoteEntity;
import com.selvotec.android.patienteducation.audio.entity.SubTitleHolder;
import com.selvotec.android.patienteducation.audio.entity.SubTitleLinkList;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 写提纲
 */
public class WriteOutLineStepActivity extends BaseActivity {
    /**
     * type，表示进入写提纲是从哪里进来的，新写大纲，还是编辑已有大纲
     */
    private int mType;
    /**
     * Request codes a caller passes to startActivity. The same value arrives as the "type" extra,
     * so mType tells a reopened draft (the default when the extra is missing) from a new article.
     */
    public static final int REQUEST_CODE_AUDIO_ARTICLE_DRAFT = 0xff10;
    public static final int REQUEST_CODE_NEW_AUDIO_ARTICLE = 0xff1;
    public static final int REQUEST_CODE_JUMP_RECORD = 0xff3;

    /**
     * ScrollView主布局
     */
    @InjectView(R.id.scroll_layout)
    public ScrollView mScrollLayout;

    /**
     * 标题编辑框
     */
    @InjectView(R.id.et_title)
    public EditText mEtTitle;

    /**
     * 标题字数统计
     */
    @InjectView(R.id.tv_word_counter)
    public TextView mTvTitleCounter;

    /**
     * 标题字数统计背景改变用textview
     */
    @InjectView(R.id.tv_word_counter_temp)
    public TextView mTvWordCounterTemp;


    /**
     * 开始录制
     */
    @InjectView(R.id.tv_start_record)
    public TextView mTvStartRecord;

    /**
     * 保存
     */
    @InjectView(R.id.tv_save)
    public TextView mTvSave;


    /**
     * 笔记列表布局
     */
    @InjectView(R.id.ll_note_list)
    public LinearLayout mLlNoteList;

    /**
     * 整体布局
     */
    @InjectView(R.id.ll_content)
    public LinearLayout mLlContent;


    /**
     * 添加小标题按钮
     */
    @InjectView(R.id.tv_add_sub_title)
    public TextView tvAddSubTitle;

    /**
     * 默认保存成功
     */
    private boolean hasSaved = true;

    /**
     * 小标题序号展示，最多十个
     */
    private String[] titleNum = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * 文章实体
     */
    private AudioExplainArticleEntity mEntity;

    /**
     * 子标题集合,双向链表
     */
    private SubTitleLinkList mSubTitleList;

    /**
     * 保存草稿工具类
     */
    private AudioExplainCacheUtil mUtil;

    /**
     * One-button notice built by showDialogNotice. It is held in a field so its own button
     * listener can dismiss it and then reset it to null.
     */
    Dialog mNoticeDialog;

    /**
     * 通知上一页刷新列表的结果码
     */
    public static final int PULLDOWN_REFRESH_LIST = 0x65;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_outline_step_layout;
    }

    /**
     * Injects the views, reads mType and creates the empty sub title list. initViews and every
     * text watcher read mSubTitleList, so the list has to exist before they run.
     */
    @Override
    protected void onViewCreated(View rootview) {
        ButterKnife.inject(this);
        mType = this.getIntent().getIntExtra("type", REQUEST_CODE_AUDIO_ARTICLE_DRAFT);
        mSubTitleList = new SubTitleLinkList();
    }

    /**
     * Sets the bar title, then builds the form through initViews, which also creates mEntity and
     * mUtil.
     */
    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        titleBar.setTitle("语音患教");
        initViews();
    }

    @Override
    protected void onBackKeyPressed() {
        // Refreshes mEntity from the screen without writing a file, so the checks below compare
        // the current input.
        saveDataForEntity(false);
        // A new article whose title is blank and whose sub title inputs pass checkInputIsEmpty
        // closes with no result, so the caller is not asked to refresh.
        if (mType == REQUEST_CODE_NEW_AUDIO_ARTICLE && mSubTitleList.checkInputIsEmpty() && mEtTitle.getText().toString().trim().length() == 0) {
            finish();
        } else {
            // Every other exit sets PULLDOWN_REFRESH_LIST so the previous screen reloads its list.
            setResult(PULLDOWN_REFRESH_LIST);
            if (hasSaved) {
                finish();
            } else {
                // A reopened draft can still close without a prompt. This happens if no stored
                // copy exists under its draft name, or if the stored copy's arrayToJson output
                // equals the current entity's.
                if (mType == REQUEST_CODE_AUDIO_ARTICLE_DRAFT) {
                    String editName = mEntity.getDraftName();
                    AudioExplainArticleEntity entity = mUtil.getArticleByName(editName);
                    if (entity == null) {
                        finish();
                        return;
                    }
                    String oldValue = entity.arrayToJson();
                    String currentValue = mEntity.arrayToJson();
                    if (oldValue.equals(currentValue)) {
                        finish();
                        return;
                    }
                }
                // Otherwise the user chooses between dropping the edits and saving mEntity as a
                // draft before closing. Tapping outside the dialog does not dismiss it.
                final GeneralDialog dialog = new GeneralDialog(this);
                dialog.builder()
                        .setCancelableOnTouchOutside(false)
                        .setNegativeButton("放弃", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                List<Object> list = new ArrayList<>();
                                list.add(view);
                                // Passes the clicked view and this listener's identifiers to
                                // MobileDispatcher before the click is handled; the other
                                // listeners below do the same.
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/patienteducation/audio/activity/WriteOutLineStepActivity$2",
                                        "onClick", "onClick(Landroid/view/View;)V");
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .setPositiveButton("暂存草稿", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                List<Object> list = new ArrayList<>();
                                list.add(view);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/patienteducation/audio/activity/WriteOutLineStepActivity$1",
                                        "onClick", "onClick(Landroid/view/View;)V");
                                // Unlike the call at the top of this method, this one writes the
                                // entity out to file.
                                saveDataForEntity(true);
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .setMsg("您的语音还未发布，是否存为草稿，下次打开时可继续编辑")
                        .show();
            }
        }
    }

    /**
     * Single handler for the four injected click targets; the view id picks the branch.
     */
    @OnClick({R.id.tv_start_record, R.id.tv_save, R.id.ll_content, R.id.tv_add_sub_title})
    public void onClick(View view) {
        switch (view.getId()) {
            //保存
            case R.id.tv_save:
                UmengUtil.umengClick(this, "Yuyin_baocun");
                // Marks the work saved before writing it, so a following back press finishes
                // without the draft dialog.
                hasSaved = true;
                saveDataForEntity(true);
                break;
            //录制
            case R.id.tv_start_record:
                UmengUtil.umengClick(this, "tv_start_record");
                // Ignores a repeated quick tap, so the record step is not started twice.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                // A blank title stops recording with a notice. With a title, the branch depends on
                // the sub titles. If checkInputIsEmpty is false, a confirmation comes first,
                // because the outline can no longer be deleted once recording starts. If it is
                // true, the title itself becomes the first sub title.
                int titleLength = mEtTitle.getText().toString().trim().length();
                //需要验证标题是否或者小标题是否为空
                if (titleLength <= 0) {
                    showDialogNotice("请输入患教标题");
                } else if (!mSubTitleList.checkInputIsEmpty()) {
                    final GeneralDialog dialog = new GeneralDialog(this);
                    dialog.builder()
                            .setCancelableOnTouchOutside(false)
                            .setNegativeButton("再想想", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    List<Object> list = new ArrayList<>();
                                    list.add(view);
                                    MobileDispatcher.monitorListener(list,
                                            "com/selvotec/android/patienteducation/audio/activity/WriteOutLineStepActivity$5",
                                            "onClick", "onClick(Landroid/view/View;)V");
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("继续", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    List<Object> list = new ArrayList<>();
                                    list.add(view);
                                    MobileDispatcher.monitorListener(list,
                                            "com/selvotec/android/patienteducation/audio/activity/WriteOutLineStepActivity$4",
                                            "onClick", "onClick(Landroid/view/View;)V");
                                    dialog.dismiss();
                                    saveDataForEntity(false);
                                    // mEntity is synced without a file write and passed to the
                                    // record step with request code 65526. The outcome comes back
                                    // through onActivityResult.
                                    RecordStepActivity.startActivity(WriteOutLineStepActivity.this, mEntity, 65526);
                                }
                            })
                            .setMsg("开始录制后患教提纲不可删除，是否继续？")
                            .show();
                } else {
                    // With no rows yet, one row is created holding the title text, and a matching
                    // NoteEntity is appended so the entity gains an entry for it. Otherwise the
                    // title text overwrites the first row, whose watcher then restyles it and caps
                    // it at 30 characters.
                    if (mSubTitleList.getSize() == 0) {
                        addSubTitle(mEtTitle.getText().toString());
                        NoteEntity note = new NoteEntity();
                        mEntity.getSubTitles().add(note);
                    } else {
                        mSubTitleList.getFirst().editText.setText(mEtTitle.getText());
                    }
                    saveDataForEntity(false);
                    RecordStepActivity.startActivity(this, mEntity, 65526);
                }
                break;
            case R.id.ll_content:
                // A tap on the content area outside the inputs hides the soft keyboard.
                KeyBoardManager.hide(this);
                break;
            case R.id.tv_add_sub_title:
                UmengUtil.umengClick(this, "Yuyin_tianjiaxiaobiaoti");
                // addSubTitle returns false at the 10-row limit. The NoteEntity is appended only
                // on success, so each holder keeps a paired entity entry.
                if (addSubTitle("")) {
                    NoteEntity note = new NoteEntity();
                    mEntity.getSubTitles().add(note);
                    // The scroll is posted so it runs after the new row has been laid out;
                    // scrolling at once would not reach the new bottom.
                    mScrollLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            MobileDispatcher.CloudwiseThreadStart();
                            mScrollLayout.fullScroll(View.FOCUS_DOWN);
                            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                        }
                    });
                }
                break;
        }
    }

    /**
     * Shows the message in a one-button dialog with fixed text sizes and colors. Each call builds
     * a new Dialog and overwrites mNoticeDialog.
     */
    private void showDialogNotice(String notice) {
        mNoticeDialog = new Dialog(this, R.style.FloadNormalDialogStyle);
        mNoticeDialog.setContentView(R.layout.dialog_1_btn_without_title);
        TextView tvMsg = (TextView) mNoticeDialog.findViewById(R.id.tv_msg);
        TextView tvBtn = (TextView) mNoticeDialog.findViewById(R.id.btn_ok);
        tvMsg.setText(notice);
        tvMsg.setTextColor(getResources().getColor(R.color.black));
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        tvBtn.setText("知道了");
        tvBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tvBtn.setTextColor(getResources().getColor(R.color.blue));
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/audio/activity/WriteOutLineStepActivity$6",
                        "onClick", "onClick(Landroid/view/View;)V");
                // Checks isShowing so a dialog that is already gone is not dismissed again; the
                // field is cleared either way.
                if (mNoticeDialog != null && mNoticeDialog.isShowing()) {
                    mNoticeDialog.dismiss();
                }
                mNoticeDialog = null;
            }
        });
        mNoticeDialog.show();
    }

    /**
     * 将数据保存到实体类里面去
     *
     * @param isSaveToFile 保存到文件还是实体类
     */
    private void saveDataForEntity(boolean isSaveToFile) {
        // A blank title is not written, so mEntity keeps whatever title it already held.
        if (mEtTitle.getText().toString().trim().length() > 0) {
            mEntity.setArticalListTitle(mEtTitle.getText().toString().trim());
        }
        //第一小标题默认
        mSubTitleList.moveToFirst();
        // Walks the rows from the first using the list's cursor. Each holder writes its trimmed
        // text, and its position as paragraph order, into the entity entry at that same index.
        // Example: the row at position 2 fills getSubTitles().get(2) with its text and paragraph
        // order 2.
        while (mSubTitleList.hasNext()) {
            SubTitleHolder holder = mSubTitleList.next();
            int position = holder.getPosition();
            mEntity.getSubTitles().get(position).setSubTitle(holder.editText.getText().toString().trim());
            mEntity.getSubTitles().get(position).setParagraphOrder(position);
        }
        //草稿箱设置当前步骤为0
        mEntity.setCurrentStep(0);
        // Step 0 marks the entity as being at the outline step; initViews jumps straight to
        // recording only when the step is 1. Only a true isSaveToFile writes mEntity out through
        // mUtil.
        if (isSaveToFile) {
            mUtil.savaEntityToFile(mEntity, true);
        }
    }

    private void initViews() {
        //初始置灰保存按钮
        changeSaveButtonState(false);
        // Removing newlines or cutting the text to 30 characters calls setText, which re-enters
        // afterTextChanged with the cleaned text. Only that clean pass reaches the else branch,
        // which marks the form unsaved, sets the Save state and updates the counter. Example: 35
        // typed characters are cut to the first 30, trimmed, and the next pass shows a count such
        // as 30/30.
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().contains("\n")) {
                    String tempString = s.toString().replaceAll("\n", "");
                    mEtTitle.setText(tempString);
                } else if (s.toString().trim().length() > 30) {
                    String tempString = s.toString().trim().substring(0, 30).trim();
                    mEtTitle.setText(tempString);
                } else {
                    hasSaved = false;
                    // Save is disabled only while the title and all sub title inputs are blank.
                    if (s.toString().trim().length() == 0 && mSubTitleList.checkInputIsEmpty()) {
                        changeSaveButtonState(false);
                    } else {
                        changeSaveButtonState(true);
                    }
                    if (s.toString().trim().length() > 0) {
                        mTvWordCounterTemp.setText(s.toString().trim().length() + "/30");
                    } else {
                        mTvWordCounterTemp.setText("30个字以内");
                    }
                }
            }
        });
        // Without a "data" extra, a new entity starts with two empty rows, each paired with a
        // NoteEntity. With one, the passed entity is shown, and rows are rebuilt from index 1
        // upward, so a row at position p maps back to getSubTitles().get(p). If the entity has
        // nothing past index 0, the add button shows its plain add text.
        if (getIntent().getSerializableExtra("data") == null) {
            mEntity = new AudioExplainArticleEntity();
            addSubTitle("");
            NoteEntity note = new NoteEntity();
            mEntity.getSubTitles().add(note);
            addSubTitle("");
            note = new NoteEntity();
            mEntity.getSubTitles().add(note);
        } else {
            mEntity = (AudioExplainArticleEntity) getIntent().getSerializableExtra("data");
            if (StringUtils.isNotEmpty(mEntity.getArticalListTitle())) {
                // setText runs the title watcher, so a loaded title marks the form unsaved and
                // enables Save.
                mEtTitle.setText(mEntity.getArticalListTitle());
            }
            if (mEntity.getSubTitles().size() > 1) {
                for (int i = 1; i < mEntity.getSubTitles().size(); i++) {
                    addSubTitle(mEntity.getSubTitles().get(i).getSubTitle());
                }
            } else {
                tvAddSubTitle.setText(" 添加小标题");
            }
        }
        // mUtil is assigned only here, after the form is built; saveDataForEntity(true) and the
        // back-key draft check use it.
        mUtil = AudioExplainCacheUtil.getInstance();
        //如果进行到了第二步，则直接进入第二步界面
        if (mEntity.getCurrentStep() == 1) {
            // A draft already at step 1 goes straight to the record step with request code 65526.
            RecordStepActivity.startActivity(this, mEntity, 65526);
        }
    }

    /**
     * Appends one sub title row to mLlNoteList and mSubTitleList with content as its text and
     * returns true. Once 10 rows exist, it shows a toast and returns false instead. On true,
     * callers append the matching NoteEntity themselves.
     */
    private boolean addSubTitle(String content) {
        if (mSubTitleList.getSize() == 10) {
            ToastUtil.shortShow("最多添加10个小标题");
            return false;
        }
        // The add button switches to its continue-adding text once any row exists.
        tvAddSubTitle.setText(" 继续添加小标题");
        final View subView = View.inflate(this, R.layout.write_outline_layout_item, null);
        final SubTitleHolder holder = new SubTitleHolder();
        holder.subTitle = (TextView) subView.findViewById(R.id.tv_sub_title_num);
        holder.upLine = subView.findViewById(R.id.view_up_line);
        holder.downLine = subView.findViewById(R.id.view_down_line);
        holder.temp = (TextView) subView.findViewById(R.id.tv_sub_title_word_counter_temp);
        holder.editText = (EditText) subView.findViewById(R.id.et_sub_title);
        holder.delete = (ImageView) subView.findViewById(R.id.iv_delete);
        holder.point = (ImageView) subView.findViewById(R.id.iv_point);
        //list size表示的为前面的titile标题个数，新增的节点为最后一个节点，故此如果是最后一个节点就是position的值。
        //第一个节点为position1，第二个节点为position2
        holder.setPosition(mSubTitleList.getSize() + 1);
        // The label is picked by the current size: an empty list gives titleNum[0], and the tenth
        // row gives titleNum[9]. The 10-row limit above keeps the index inside the ten-entry
        // array.
        holder.subTitle.setText("小标题" + titleNum[mSubTitleList.getSize()]);
        holder.delete.setVisibility(View.VISIBLE);
        //第一个小标题前面的背景颜色默认透明的，其他需要判断
        if (mSubTitleList.getSize() == 0) {
            holder.upLine.setVisibility(View.INVISIBLE);
        } else {
            // A later row shows its own up line and reveals the previous row's down line in grey,
            // fetched as the holder one position lower, so the two form a joint. The row watcher
            // turns that joint blue once this row has text.
            holder.upLine.setVisibility(View.VISIBLE);
            View preHolder = mSubTitleList.get(holder.getPosition() - 1).downLine;
            preHolder.setVisibility(View.VISIBLE);
            preHolder.setBackgroundColor(Color.parseColor("#cccccc"));
        }
        // Row watcher with the same cleaning as the title watcher: newline removal and the
        // 30-character cut re-enter through setText. On the clean pass it updates hasSaved, the
        // Save state, the counter and the point icon.
        holder.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().contains("\n")) {
                    String tempString = s.toString().replaceAll("\n", "");
                    holder.editText.setText(tempString);
                } else if (s.toString().trim().length() > 30) {
                    String tempString = s.toString().trim().substring(0, 30).trim();
                    holder.editText.setText(tempString);
                } else {
                    hasSaved = false;
                    int titileLength = mEtTitle.getText().toString().trim().length();
                    if (titileLength == 0 && mSubTitleList.checkInputIsEmpty()) {
                        changeSaveButtonState(false);
                    } else {
                        changeSaveButtonState(true);
                    }
                    if (s.toString().trim().length() > 0) {//不为空时候样式
                        holder.temp.setText(s.toString().trim().length() + "/30");
                        holder.point.setImageResource(R.drawable.write_outline_selected);
                        // The first row has no row above it, so only later rows recolor the joint:
                        // their own up line and the previous row's down line together.
                        if (holder != mSubTitleList.getFirst()) {
                            holder.upLine.setBackgroundColor(Color.parseColor("#c5deff"));
                            mSubTitleList.get(holder.getPosition() - 1).downLine.setBackgroundColor(Color.parseColor("#c5deff"));
                        }
                    } else {
                        holder.point.setImageResource(R.drawable.write_outline_unselect);
                        holder.temp.setText("30个字以内");
                        if (holder != mSubTitleList.getFirst()) {
                            holder.upLine.setBackgroundColor(Color.parseColor("#cccccc"));
                            mSubTitleList.get(holder.getPosition() - 1).downLine.setBackgroundColor(Color.parseColor("#cccccc"));
                        }
                    }
                }
            }
        });
        // A blank row is deleted at once. A row with text is deleted only after confirmation, and
        // the dialog's positive button runs the same steps.
        holder.delete.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    List<Object> list = new ArrayList<>();
                                                    list.add(v);
                                                    MobileDispatcher.monitorListener(list,
                                                            "com/selvotec/android/patienteducation/audio/activity/WriteOutLineStepActivity$9",
                                                            "onClick", "onClick(Landroid/view/View;)V");
                                                    if (holder.editText.getText().toString().trim().length() == 0) {
                                                        // The view leaves the layout first. The holder is
                                                        // still linked in mSubTitleList while the neighbours
                                                        // are restyled, so getFirst, getLast, getNext and
                                                        // getPrevious still reflect the old order.
                                                        mLlNoteList.removeView(subView);
                                                        //判断删除的是第几个节点
                                                        if (holder == mSubTitleList.getFirst()) {
                                                            if (holder == mSubTitleList.getLast()) {
                                                                tvAddSubTitle.setText(" 添加小标题");
                                                            }
                                                            //holder.getNext()==null,即测试，holder是倒数第一，第二，所以倒数第二格式刷一下
                                                            if (holder.getNext() != null) {
                                                                // Setting the next row's text to its own trimmed
                                                                // text re-runs that row's watcher to refresh its
                                                                // counter and icon. Its up line is hidden because it
                                                                // becomes the first row.
                                                                holder.getNext().editText.setText(holder.getNext().editText.getText().toString().trim());
                                                                holder.getNext().upLine.setVisibility(View.INVISIBLE);
                                                            }
                                                        } else {
                                                            //如果是最后的，需要把流程线消失，其他正常处理
                                                            if (holder == mSubTitleList.getLast()) {
                                                                // Deleting the last row hides the previous row's
                                                                // down line, which no longer joins anything.
                                                                holder.getPrevious().downLine.setVisibility(View.GONE);
                                                            }
                                                            //数字刷新,格式刷新
                                                            if (holder.getNext() != null) {
                                                                holder.getNext().editText.setText(holder.getNext().editText.getText().toString().trim());
                                                                // The previous and next rows are about to be joined,
                                                                // so the previous row's down line takes the color
                                                                // the next row's content calls for: grey when blank,
                                                                // blue otherwise.
                                                                if (TextUtils.isEmpty(holder.getNext().editText.getText().toString().trim())) {
                                                                    holder.getPrevious().downLine.setBackgroundColor(Color.parseColor("#cccccc"));
                                                                } else {
                                                                    holder.getPrevious().downLine.setBackgroundColor(Color.parseColor("#c5deff"));
                                                                }
                                                            }
                                                            if (holder.getPrevious() != null) {
                                                                // Re-setting the previous row's text re-runs its
                                                                // watcher so its own styling is refreshed too.
                                                                holder.getPrevious().editText.setText(holder.getPrevious().editText.getText().toString().trim());
                                                            }
                                                        }
                                                        // Each following row is relabelled one number lower
                                                        // from its position. Example: a row at position 3,
                                                        // labelled with titleNum[2], is relabelled with
                                                        // titleNum[1].
                                                        SubTitleHolder nextHolder = holder.getNext();
                                                        while (nextHolder != null) {
                                                            nextHolder.subTitle.setText("小标题" + titleNum[nextHolder.getPosition() - 2]);
                                                            nextHolder = nextHolder.getNext();
                                                        }
                                                        //删除节点
                                                        mSubTitleList.delete(holder);
                                                        // The holder is unlinked first, then the entity
                                                        // entry at the holder's position is removed, so both
                                                        // lists lose one element.
                                                        mEntity.getSubTitles().remove(holder.getPosition());
                                                    } else {
                                                        // Rows with text are removed only after the user
                                                        // confirms, in a dialog that ignores outside taps.
                                                        final GeneralDialog dialog = new GeneralDialog(WriteOutLineStepActivity.this);
                                                        dialog.builder()
                                                                .setCancelableOnTouchOutside(false)
                                                                .setNegativeButton("取消", new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        List<Object> list1 = new ArrayList<>();
                                                                        list1.add(view);
                                                                        MobileDispatcher.monitorListener(list1,
                                                                                "com/selvotec/android/patienteducation/audio/activity/WriteOutLineStepActivity$9$2",
                                                                                "onClick", "onClick(Landroid/view/View;)V");
                                                                        dialog.dismiss();
                                                                    }
                                                                })
                                                                .setPositiveButton("删除", new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        List<Object> list1 = new ArrayList<>();
                                                                        list1.add(view);
                                                                        MobileDispatcher.monitorListener(list1,
                                                                                "com/selvotec/android/patienteducation/audio/activity/WriteOutLineStepActivity$9$1",
                                                                                "onClick", "onClick(Landroid/view/View;)V");
                                                                        // Same removal steps as for a blank row, followed by
                                                                        // closing the dialog.
                                                                        mLlNoteList.removeView(subView);
                                                                        //判断删除的是第几个节点
                                                                        if (holder == mSubTitleList.getFirst()) {
                                                                            if (holder == mSubTitleList.getLast()) {
                                                                                tvAddSubTitle.setText(" 添加小标题");
                                                                            }
                                                                            //holder.getNext()==null,即测试，holder是倒数第一，第二，所以倒数第二格式刷一下
                                                                            if (holder.getNext() != null) {
                                                                                holder.getNext().editText.setText(holder.getNext().editText.getText().toString().trim());
                                                                                holder.getNext().upLine.setVisibility(View.INVISIBLE);
                                                                            }
                                                                        } else {
                                                                            //如果是最后的，需要把流程线消失，其他正常处理
                                                                            if (holder == mSubTitleList.getLast()) {
                                                                                holder.getPrevious().downLine.setVisibility(View.GONE);
                                                                            }
                                                                            //数字刷新,格式刷新
                                                                            if (holder.getNext() != null) {
                                                                                holder.getNext().editText.setText(holder.getNext().editText.getText().toString().trim());
                                                                                if (TextUtils.isEmpty(holder.getNext().editText.getText().toString().trim())) {
                                                                                    holder.getPrevious().downLine.setBackgroundColor(Color.parseColor("#cccccc"));
                                                                                } else {
                                                                                    holder.getPrevious().downLine.setBackgroundColor(Color.parseColor("#c5deff"));
                                                                                }
                                                                            }
                                                                            if (holder.getPrevious() != null) {
                                                                                holder.getPrevious().editText.setText(holder.getPrevious().editText.getText().toString().trim());
                                                                            }
                                                                        }
                                                                        SubTitleHolder nextHolder = holder.getNext();
                                                                        while (nextHolder != null) {
                                                                            nextHolder.subTitle.setText("小标题" + titleNum[nextHolder.getPosition() - 2]);
                                                                            nextHolder = nextHolder.getNext();
                                                                        }
                                                                        //删除节点
                                                                        mSubTitleList.delete(holder);
                                                                        mEntity.getSubTitles().remove(holder.getPosition());
                                                                        dialog.dismiss();
                                                                    }
                                                                })
                                                                .setMsg("删除后无法找回，是否删除？")
                                                                .show();
                                                    }
                                                }
                                            }

        );
        // The row is attached and linked before setText. When the watcher then fires for content,
        // checkInputIsEmpty, getFirst and the lookup of the previous row all include this holder.
        mLlNoteList.addView(subView);
        mSubTitleList.add(holder);
        holder.editText.setText(content);
        return true;
    }

    /**
     * 修改保存按钮状态
     */
    private void changeSaveButtonState(boolean isEnable) {
        // Besides the background and text color, clickable is toggled, so a greyed Save button
        // does not react to taps.
        if (isEnable) {
            mTvSave.setBackgroundResource(R.drawable.audio_save_bg);
            mTvSave.setTextColor(Color.parseColor("#48AEFF"));
            mTvSave.setClickable(true);
        } else {
            mTvSave.setBackgroundResource(R.drawable.save_bg);
            mTvSave.setTextColor(Color.parseColor("#999999"));
            mTvSave.setClickable(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the record step. PULLDOWN_REFRESH_LIST is passed on to this screen's caller
        // and the screen closes. RESULTT_CODE_BACK with data replaces mEntity with the returned
        // entity and takes its hasSaved flag, which defaults to false when absent.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == PULLDOWN_REFRESH_LIST) {
            setResult(PULLDOWN_REFRESH_LIST);
            finish();
        } else if (resultCode == RecordStepActivity.RESULTT_CODE_BACK) {
            if (data != null) {
                mEntity = (AudioExplainArticleEntity) data.getSerializableExtra("data");
                hasSaved = data.getBooleanExtra("hasSaved", false);
            }
        }
    }

    /**
     * Starts this screen for a result. entity goes in as "data"; when it is null,
     * getSerializableExtra returns null and initViews creates a new article. requestCode is sent
     * as both the request code and the "type" extra read in onViewCreated.
     */
    public static void startActivity(Activity context, AudioExplainArticleEntity entity, int requestCode) {
        Intent intent = new Intent(context, WriteOutLineStepActivity.class);
        intent.putExtra("data", entity);
        intent.putExtra("type", requestCode);
        context.startActivityForResult(intent, requestCode);
    }
}
