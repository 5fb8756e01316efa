/*
 * Lets a doctor review and finish a patient course record whose id is read from shared
 * preferences. initData loads the course and sorts its detail contents into text entries, .amr
 * voice paths and .jpg/.jpeg images, and initView binds these to a list, a photo grid and a row of
 * voice items. Buttons open child activities for photos, voice and text input; their result codes
 * of 100 or more (other than 101) are passed up before this screen closes. Finishing calls
 * saveInputData, whose upload flag comes from the Wi‑Fi state or the user's answer in a
 * SelvotecDialog, while back asks to discard, which deletes the course and resets the preferences.
 * FLAG_DIALOG links each dialog to its click handlers, so it must be set before showDialog is
 * called.
 */
package com.selvotec.android.doctor.activity.bingcheng;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.android.comm.view.ThreadGridView;
import com.android.comm.view.ThreadListView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.inputhistory.Dialog_Activity;
import com.selvotec.android.doctor.activity.outpatient.inputhistory.ThreadInputDataActivity;
import com.selvotec.android.doctor.activity.outpatient.inputhistory.VoiceRecordRepairActivity;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.PhotoAlbumActivity;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.Image;
import com.selvotec.android.doctor.adapter.outpatient.ThreadContentLvAdapter;
import com.selvotec.android.doctor.adapter.outpatient.ThreadPhotoGvAdapter;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientCourse;
import com.selvotec.android.doctor.entity.PatientCourseDetail;
import com.selvotec.android.doctor.entity.PatientCourseDetailContent;
import com.selvotec.android.doctor.util.ToastUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 建立病程的综合控制页面
 */

public class ThreadBingChengZongHeActivity extends ProfileActivity implements
        View.OnClickListener {
    /**
     * Stays null when PatientCourse.find has no course for the stored id; the three content lists
     * then stay empty.
     */
    PatientCourse course;
    /**
     * Both ids default to 0 when the preference key is missing.
     */
    private int courseID, patientId;
    private boolean isPatient = false;
    private LinearLayout ll_voice_context_play;
    private SharedPreferences preferences;
    /**
     * Created in saveInputData after the course is marked finished, and dismissed in onConfirm.
     */
    CreateFinishConfirmDialog confirmDialog;
    /**
     * Starts null; backOneStep and backThreeStep delete it only when it has been set.
     */
    PatientCourseDetail mDetail = null;

    ThreadGridView tgvPhoto;
    ThreadListView tlvText;
    ThreadContentLvAdapter lvContentAdapter;

    private ThreadPhotoGvAdapter gvPhotoAdapter;
    Context mContext;

    ArrayList<Image> imageList;
    /**
     * Voice file paths shown in the voice row; a delete removes a path here, and the row is
     * rebuilt from this list.
     */
    ArrayList<String> voiceListPath;
    /**
     * Pairs each voice path with its content id, so a deleted voice row can find the record id to
     * remove.
     */
    ArrayList<Image> voiceLDel;
    ArrayList<PatientCourseDetailContent> detailContentList;
    TextView tvBtnAdd, tvBtnFinish;
    private LinearLayout layoutAdd;
    /**
     * One request code is shared by the photo, voice and text child activities, so
     * onActivityResult tells them apart only by result code.
     */
    private final static int INTENT_ID_BENGCHENG_ACTIVITY = 531;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and data are set up only while the inherited mIsFinishing flag is false.
        if (!mIsFinishing) {
            setContentView(R.layout.thread_bingcheng_zonghe);
            setTitle("添加病程");
            initData();
            initView();
        }
    }

    private void initData() {
        mContext = this;
        imageList = new ArrayList<Image>();
        voiceListPath = new ArrayList<String>();
        voiceLDel = new ArrayList<Image>();
        detailContentList = new ArrayList<PatientCourseDetailContent>();
        // Every key for the course being built lives in this preference file; the discard path
        // clears it.
        preferences = getSharedPreferences("PATIENTE_HISTORY_HEAD",
                MODE_PRIVATE);
        courseID = preferences.getInt("courseID", 0);
        patientId = preferences.getInt("PATIENT_ID", 0);
        isPatient = preferences.getBoolean("SP_INTENT_KEY_IS_PATIENT",
                false);
        course = PatientCourse.find(courseID);
        if (course != null) {

            List<PatientCourseDetail> patientCourseDList = course
                    .getPatientCourseDetailList();
            for (int i = 0; i < patientCourseDList.size(); i++) {
                PatientCourseDetail pcDetail = patientCourseDList.get(i);
                if (pcDetail != null) {
                    // A detail with exactly one content that is of type TEXT and does not end in
                    // .jpg, .jpeg or .amr goes straight to the text list.
                    if (pcDetail.getPatientCourseDetailContent().size() == 1
                            && (!pcDetail.getPatientCourseDetailContent()
                                    .get(0).getContent().endsWith(".jpg"))
                            && (!pcDetail.getPatientCourseDetailContent()
                                    .get(0).getContent().endsWith(".jpeg"))
                            && (!pcDetail.getPatientCourseDetailContent()
                                    .get(0).getContent().endsWith(".amr"))
                            && pcDetail.getPatientCourseDetailContent().get(0)
                                    .getType().equals("TEXT")) {
                        detailContentList.add(pcDetail
                                .getPatientCourseDetailContent().get(0));
                    } else {
                        // Otherwise every content is checked on its own; the checks are not
                        // exclusive, so a TEXT content with a media suffix lands in both lists.
                        List<PatientCourseDetailContent> pcDetailContent = pcDetail
                                .getPatientCourseDetailContent();
                        for (PatientCourseDetailContent con : pcDetailContent) {
                            if (con.getContent().endsWith(".amr")) {
                                voiceListPath.add(new String(con.getContent()));
                                // The content id is stored with the path so getDelVoiceId can find
                                // the record when this voice is deleted.
                                voiceLDel.add(new Image(new String(con
                                        .getContent()), false, con.getId()));
                            }
                            if (con.getContent().endsWith(".jpg")
                                    || con.getContent().endsWith(".jpeg")) {
                                imageList.add(new Image(new String(con
                                        .getContent()), false, con.getId()));
                            }
                            if (con.getType().equals("TEXT")) {
                                detailContentList.add(con);
                            }
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private void initView() {
        tlvText = (ThreadListView) findViewById(R.id.lv_content_text);
        lvContentAdapter = new ThreadContentLvAdapter(detailContentList, this);
        tlvText.setAdapter(lvContentAdapter);

        tgvPhoto = (ThreadGridView) findViewById(R.id.gv_content_photo);
        gvPhotoAdapter = new ThreadPhotoGvAdapter(imageList, mContext);
        // Redraws the separator lines each time the photo adapter reports a data change.
        gvPhotoAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                drawline();
            }
        });
        tgvPhoto.setAdapter(gvPhotoAdapter);

        tvBtnAdd = (TextView) findViewById(R.id.btn_add);
        tvBtnAdd.setOnClickListener(this);
        tvBtnFinish = (TextView) findViewById(R.id.btn_finish);
        tvBtnFinish.setOnClickListener(this);
        layoutAdd = (LinearLayout) findViewById(R.id.layout_include_add);
        layoutAdd.setVisibility(View.GONE);

        ll_voice_context_play = (LinearLayout) findViewById(R.id.ll_voice_context_play);
        // The voice row is filled only when there is at least one stored voice path.
        if (voiceListPath != null && voiceListPath.size() != 0) {
            if (voiceListPath.get(0).endsWith(".amr")) {
                ll_voice_context_play.setVisibility(View.VISIBLE);
                ll_voice_context_play.removeAllViews();
                addVoice(ll_voice_context_play, voiceListPath);
            }
        }

        // Sets the separators once for the initial lists, including when there are no voices or
        // photos.
        drawline();

        SharedPreferences.Editor editor = preferences.edit();
        // Passing the paths through a HashSet drops duplicate paths and their order before they
        // are saved under path_list.
        Set<String> ss = new HashSet<String>(voiceListPath);
        editor.putStringSet("path_list", ss);
        editor.commit();
    }

    @Override
    protected void setTitle(String title) {
        super.setTitle(title);
        ((TextView) findViewById(R.id.outpatient_title)).setText("添加病程");
    }

    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<Object>();
        list.add(view);
        // Each click is first reported to a monitoring dispatcher, then handled.
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/doctor/activity/bingcheng/ThreadBingChengZongHeActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (view.getId()) {
        case R.id.outpatient_title_back:
            // Uses the same flag as the hardware back key, so the right button of the dialog
            // discards the course.
            FLAG_DIALOG = 1;
            showDialog("取消本次录入的病程内容？");
            break;

        case R.id.btn_finish:
            // On Wi‑Fi it saves with upload; on another network it asks first; with no network it
            // saves without upload.
            if (isNetworkConnected()) {
                if (isWifiConnected()) {
                    UtilLog.i(TAG, "wifi环境：saveInputData(false)");
                    saveInputData(true);
                } else {
                    UtilLog.i(TAG, "断网环境：saveInputData(false)");
                    // Flag 2 makes the right button (upload) call saveInputData(true) and the left
                    // button call saveInputData(false).
                    FLAG_DIALOG = 2;
                    showDialog("当前不是WiFi环境下哦，您确定现在将信息同步到云端吗？");
                }
            } else {
                UtilLog.i(TAG, "断网环境：saveInputData(false)");
                saveInputData(false);
            }
            break;

        case R.id.btn_cancel:
            // Undoes btn_add: restores the add and finish buttons and hides the panel of input
            // choices.
            tvBtnAdd.setVisibility(View.VISIBLE);
            tvBtnFinish.setVisibility(View.VISIBLE);
            layoutAdd.setVisibility(View.GONE);
            break;
        case R.id.take_photo_btn:
            UtilLog.e(TAG, "take_photo_btn");
            // Each input choice opens a child activity for a result; the photo, voice and text
            // screens all use the same request code.
            Intent in = new Intent(this, PhotoAlbumActivity.class);
            startActivityForResult(in, INTENT_ID_BENGCHENG_ACTIVITY);
            break;

        case R.id.record_voice_btn:
            UtilLog.e(TAG, "record_voice_btn");
            Intent in2 = new Intent(this, VoiceRecordRepairActivity.class);
            startActivityForResult(in2, INTENT_ID_BENGCHENG_ACTIVITY);
            break;

        case R.id.input_content_btn:
            UtilLog.e(TAG, "input_content_btn");
            Intent in3 = new Intent(this, ThreadInputDataActivity.class);
            startActivityForResult(in3, INTENT_ID_BENGCHENG_ACTIVITY);
            break;

        case R.id.btn_add:
            tvBtnAdd.setVisibility(View.GONE);
            tvBtnFinish.setVisibility(View.GONE);
            layoutAdd.setVisibility(View.VISIBLE);
            break;

        default:
            break;
        }
    }

    // 保存当前所有数据
    public void saveInputData(boolean state) {
        // Nothing to save when all three lists are empty, so only a toast is shown.
        if (imageList.size() == 0 && voiceListPath.size() == 0
                && detailContentList.size() == 0) {
            ToastUtil.longShow("请补充患者病历详情（病程）");
        } else {
            // course cannot be null here: the lists are filled only when the course was found.
            List<PatientCourseDetail> contentList = course
                    .getPatientCourseDetailList();
            // A course with no detail records shows a confirm dialog with the same message and is
            // not finished.
            if (contentList.size() == 0) {
                Dialog_Activity dialog_Activity = new Dialog_Activity(this,
                        null, "请补充患者病历详情（病程）", "确定",
                        R.style.health_confirm_dialog);
                dialog_Activity.show();
            } else {
                // Loads the course again by id and copies the date and remark from preferences; a
                // missing date is stored as "0".
                PatientCourse pc = PatientCourse.find(courseID);
                pc.setOccurDate(preferences.getString("courseCreateData",
                        "0"));
                pc.setRemark(preferences.getString("courseRemark", ""));
                // The boolean is forwarded as is; true is the choice taken on Wi‑Fi or when the
                // user confirms the upload.
                new PatientCaseSvc(this).markFinishPatientCourse(pc, state);
                confirmDialog = new CreateFinishConfirmDialog();
                confirmDialog.show(getSupportFragmentManager(), "");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code of 100 or more except 101 is passed to this screen's caller and closes
        // it; for example, 100 from a child closes this screen with 100, while 50 does neither.
        if (resultCode >= 100 && resultCode != 101) {
            setResult(resultCode);
            finish();
        }

        // Code 101 is dropped without calling super; every other code goes to the parent class.
        if (resultCode == 101) {
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
    	// Stops any voice clip still playing before the screen leaves the foreground.
    	setStopPlay();
        super.onPause();
    }

    private void setStopPlay() {
        AudioPlayUtil.getInstance().stopPlay();
    }


    SelvotecDialog dialogContent;
    /**
     * Tells which dialog is open: 0 none, 1 discard (back key or title back), 2 upload without
     * Wi‑Fi.
     */
    int FLAG_DIALOG = 0;
    private final static int FLAG_INIT = 0;
    private final static int FLAG_ON_KEY_DOWN = 1;
    private final static int FLAG_NO_WIFI_COMMIT = 2;

    // showDialogs
    private void showDialog(String str) {
        Bundle bundle = new Bundle();
        // The discard dialog has no title and an OK right button; the other dialog has a notice
        // title and an upload button.
        if (FLAG_DIALOG == FLAG_ON_KEY_DOWN) {
            bundle.putString("title", "");
            bundle.putString("right", "确定");
        } else {
            bundle.putString("title", "温馨提示");
            bundle.putString("right", "上传");

        }
        bundle.putString("left", "取消");
        // The left button is always Cancel; the SelvotecDialog buttons call back into
        // onDialogLeftClick and onDialogRightClick.
        bundle.putString("rightTag", "modify");
        bundle.putString("content", str);
        dialogContent = SelvotecDialog.newInstance(bundle);
        dialogContent
                .show(getSupportFragmentManager(), getString(R.string.app_name));
    }

    public void onDialogLeftClick(View v) {
        // For the no‑Wi‑Fi dialog, Cancel still saves, only without upload; for discard, Cancel
        // just closes the dialog.
        if (FLAG_DIALOG == FLAG_NO_WIFI_COMMIT) {
            saveInputData(false);
        }
        // Resets the flag so a later dialog is not read as the earlier one.
        FLAG_DIALOG = FLAG_INIT;

        dialogContent.dismiss();
        UtilLog.i(TAG, "onDialogLeftClick");
    }

    public void onDialogRightClick(View v) {
        // Discard deletes the whole course, returns remark and sort to the caller, and resets the
        // preferences.
        if (FLAG_DIALOG == FLAG_ON_KEY_DOWN) {
            new PatientCaseSvc(this).deletePatientCourse(course);
            Intent i = new Intent();
            i.putExtra("courseRemark",
                    preferences.getString("courseRemark", ""));
            i.putExtra("courseSort",
                    preferences.getString("courseSort", "FIRST"));

            // The remark, sort and date are read before clearing so they can be written back; a
            // missing date falls back to today in pattern yyy/MM/dd.
            String sRemark = preferences.getString("courseRemark", "");
            String sSort = preferences.getString("courseSort", "FIRST");
            String data = preferences.getString(
                    "courseCreateData",
                    new SimpleDateFormat("yyy/MM/dd")
                            .format(new Date()));

            SharedPreferences.Editor e = preferences.edit();
            // Clear is applied first on commit, so the puts in this editor survive while every
            // other key, such as courseID and path_list, is removed.
            e.clear();
            e.putString("courseRemark", sRemark);
            e.putString("courseSort", sSort);
            e.putString("courseCreateData", data);
            e.putString("select_resume", "ok");
            e.commit();

            // Result 200 tells the caller the course was discarded.
            setResult(200, i);

            finish();
            UtilLog.i(TAG, "--------------------onDialogRightClick");
        }
        if (FLAG_DIALOG == FLAG_NO_WIFI_COMMIT) {
            // For the no‑Wi‑Fi dialog, the right button saves and uploads.
            saveInputData(true);
        }
        FLAG_DIALOG = FLAG_INIT;
        dialogContent.dismiss();
    }

    // 手机返回事件监听
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyEvent = true;
        // Back is always consumed (returns true) and only opens the discard dialog; other keys go
        // to the parent class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FLAG_DIALOG = FLAG_ON_KEY_DOWN;
            showDialog("取消本次录入的病程内容？");
        } else {
            keyEvent = super.onKeyDown(keyCode, event);
        }

        return keyEvent;
    }

    /**
     * 修改患者病历详情
     * 
     * @param id
     */
    public void modifyPatientCourseDetail(int id) {
        // Opens the text editor for one detail of this course; it is started without a result, so
        // nothing here reloads afterwards.
        Intent in = new Intent(mContext, ThreadInputDataActivity.class);
        in.putExtra("courseID", course.getId());
        in.putExtra("Detil_ID", id);
        startActivity(in);
    }

    /**
     * 第二步的返回键的objc
     */
    public void backOneStep() {
        if (mDetail != null) {
            new PatientCaseSvc(this).deletePatientCourseDetail(mDetail);
        }
        finish();
    }

    /**
     * 第三步的返回键的objc
     */
    public void backThreeStep() {
        // Same as backOneStep, but first sets result 101.
        if (mDetail != null) {
            new PatientCaseSvc(this).deletePatientCourseDetail(mDetail);
        }
        setResult(101);
        finish();
    }

    private void addVoice(LinearLayout ly_image_context, List<String> list) {
        // Separators are redrawn from the current voice list before the row is rebuilt.
        drawline();
        ly_image_context.removeAllViews();
        for (String item : list) {
            // Each path adds its row only inside its own onPrepared callback, so rows appear as
            // players report ready.
            getDuration(item, ly_image_context);
        }
    }

    private void getDuration(final String path_str,
            final LinearLayout ll_context_item) {

        MediaPlayer mp = new MediaPlayer();
        // Load errors are only printed; the player is still given the prepared listener, and a
        // failed file adds no row.
        try {
            mp.setDataSource(path_str);
            mp.prepare();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (SecurityException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Reads the duration in milliseconds, then releases the player, which was needed
                // only for this value.
                int size = mp.getDuration();
                mp.release();
                View inflate = View.inflate(ThreadBingChengZongHeActivity.this,
                        R.layout.item_voice, null);
                RelativeLayout imageview_image = (RelativeLayout) inflate
                        .findViewById(R.id.iv_voice);
                TextView textview_time = (TextView) inflate
                        .findViewById(R.id.tv_voice_name);
                TextView tv_delete = (TextView) inflate
                        .findViewById(R.id.tv_delete);
                final ImageView iv_voice_animation = (ImageView) inflate
                        .findViewById(R.id.iv_voice_animation);

                tv_delete.setVisibility(View.VISIBLE);
                // 设置 时间 显示 和布局
                int width = 0;
                // Whole seconds from integer division: 15000 ms gives 15, so b is 0.25 and the
                // width is 30 + 55 = 85 dp; 90000 ms gives 1.5, capped to 1, so 250 dp.
                float voicelong = size / 1000;
                float b;
                b = voicelong / 60;
                if (b > 1) {
                b = 1;
                }

                // The bubble width grows linearly from 30 dp to 250 dp over the first minute, then
                // stays at 250 dp.
                width = UtilsContext.dip2px(ThreadBingChengZongHeActivity.this, 30 + b * 220);
                imageview_image.getLayoutParams().width = width;

                imageview_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<Object>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/activity/bingcheng/ThreadBingChengZongHeActivity$2$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        // Animation frames cycled while this clip plays; the last frame is also
                        // shown when playback stops.
                        int[] imagds = { R.drawable.icon_voice_play_left_1,
                                R.drawable.icon_voice_play_left_2,
                                R.drawable.icon_voice_play_left_3 };

                        AudioPlayUtil.getInstance().playAudio(iv_voice_animation, path_str, imagds, R.drawable.icon_voice_play_left_3,0);

                    }
                });
                // Shows whole seconds, so 1500 ms shows as 1″.
                textview_time.setText(size / 1000 + "″");
                ll_context_item.addView(inflate);

                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<Object>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/activity/bingcheng/ThreadBingChengZongHeActivity$2$2",
                                "onClick", "onClick(Landroid/view/View;)V");

                        if (voiceListPath != null) {
                            // Removes the first matching path and deletes its record by the id
                            // from getDelVoiceId; voiceLDel keeps its entry.
                            voiceListPath.remove(path_str);
                            new PatientCaseSvc(ThreadBingChengZongHeActivity.this)
                                    .deletePatientImage(getDelVoiceId(path_str));
                        }
                        // Rebuilds the whole voice row from the shortened list, which also redraws
                        // the separators.
                        addVoice(ll_voice_context_play, voiceListPath);
                    }
                });
            }
        });

    }

    /**
     * Returns the id of the last entry whose path matches, or 0 when none matches.
     */
    private int getDelVoiceId(String path_str) {
        int delId = 0;
        for (Image vPath : voiceLDel) {
            if (vPath.getPath().equals(path_str)) {
                delId = vPath.getId();
            }
        }
        return delId;
    }

    // 添加病历成功之后的dialog监听事件
    public void onConfirm(View v) {
        // Only the tv_yes_i_know button of the finish dialog is handled; it closes the dialog,
        // shows a tip, and finishes with result 100 once the tip is gone.
        switch (v.getId()) {
        case R.id.tv_yes_i_know:
            UtilLog.i(TAG, "onConfirm");
            confirmDialog.dismiss();
            showOkTip("病程记录保存完成", new ProfileActivity.TipRemoveListener() {
                @Override
                public void onTipRemoved() {
                    setResult(100);
                    finish();
                }
            });
            break;

        default:
            break;
        }
    }

    /**
     * Static, so the fragment framework can rebuild the dialog without a reference to the
     * activity.
     */
    public static class CreateFinishConfirmDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(getActivity(),
                    R.style.create_new_confirm_dialog);
            View view = getActivity()
                    .getLayoutInflater()
                    .inflate(
                            R.layout.new_creat_new_case_last_step_thread_dialog,
                            null);
            dialog.setContentView(view);
            return dialog;
        }

        @Override
        public void onStart() {
            super.onStart();
            // Layout size is changed in onStart because the dialog window exists by then; the
            // dialog fills the screen width and wraps its height.
            if (getDialog() != null) {
                WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                getDialog().getWindow().setAttributes(params);
            }
        }

    }

    /**
     * 控制每个横线显示
     */
    public void drawline() {
        // The line between text and media shows only when there is text plus at least one voice or
        // photo; for example, 2 texts, 0 voices and 3 photos show it.
        if (detailContentList.size() == 0
                || (voiceListPath.size() == 0 && imageList.size() == 0)) {
            findViewById(R.id.line_context_other).setVisibility(View.GONE);
        } else {
            findViewById(R.id.line_context_other).setVisibility(View.VISIBLE);
        }
        // The line between photos and voices shows only when both lists are non-empty, so the
        // example above hides it.
        if (voiceListPath.size() == 0 || imageList.size() == 0) {
            findViewById(R.id.line_image_voice).setVisibility(View.GONE);
        } else {
            findViewById(R.id.line_image_voice).setVisibility(View.VISIBLE);
        }
    }

}
