/*
 * Lists the detail entries of one patient course and lets the user add text, photo or voice
 * entries, finish the course, or discard it. Each onResume rebuilds the list: initData reads
 * courseID and PATIENT_ID from the PATIENTE_HISTORY_HEAD preferences, loads the PatientCourse, and
 * turns every non-null detail into a Bean for GridShowAllInfoAdapter. Input screens are started
 * for a result with one request code. onActivityResult passes result codes of 100 and above,
 * except 101, up to the caller and then closes. mCourse and preferences are set in initData and
 * later used by the click and dialog handlers, so those handlers rely on onResume having run
 * first.
 */
package com.selvotec.android.doctor.activity.outpatient.inputhistory;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.PhotoAlbumActivity;
import com.selvotec.android.doctor.adapter.outpatient.GridShowAllInfoAdapter;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientCourse;
import com.selvotec.android.doctor.entity.PatientCourseDetail;
import com.selvotec.android.doctor.entity.PatientCourseDetailContent;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

public class ShowInputDataActivity extends ProfileActivity implements
        View.OnClickListener {
    private boolean isPatient = false;
    /**
     * Shared by all three input screens; onActivityResult never checks it, so results are told
     * apart only by resultCode.
     */
    private static final int INTENT_ID_SHOW_INPUT_DATA_ACTIVITY = 0X2131;
    PatientCourse course;
    int courseID;
    PatientCourse mCourse;
    int patientId;
    TextView add;
    TextView apply;
    LinearLayout addview;

    SelvotecDialog dialogContent;
    private GridShowAllInfoAdapter mAdapter;
    ListView list;
    /**
     * Rows handed to the adapter; init replaces it with a fresh list each time, so rows are not
     * duplicated across resumes.
     */
    ArrayList<Bean> list_content;
    /**
     * When set, backOneStep and backThreeStep delete this detail before closing.
     */
    PatientCourseDetail mDetail = null;
    /**
     * Assigned in initData; the cancel dialog's confirm path clears every key in it, including
     * courseID and PATIENT_ID.
     */
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.new_grid_show_input_data_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up details added or edited by the input and modify
        // screens opened from here.
        init();
    }

    @Override
    protected void onPause() {
        // Stops any voice entry that is playing so it does not keep sounding behind the next
        // screen.
        setStopPlay();
        super.onPause();
    }

    private void setStopPlay() {
        AudioPlayUtil.getInstance().stopPlay();

    }

    private void init() {
        // Must be created before initData, which appends to it.
        list_content = new ArrayList<Bean>();
        initTitle();
        initData();
        list = (ListView) this.findViewById(R.id.xlistView);
        list.setDividerHeight(0);
        addview = (LinearLayout) this.findViewById(R.id.add_content_layout);
        add = (TextView) this.findViewById(R.id.btn_add);
        apply = (TextView) this.findViewById(R.id.btn_finish);
        // The adapter gets the list initData just filled; if initData called finish, the adapter
        // is still created but the screen closes.
        mAdapter = new GridShowAllInfoAdapter(list_content, this);
        list.setAdapter(mAdapter);

    }

    private void initTitle() {
        //查找自定义的view.
        TextView titleStr = (TextView) findViewById(R.id.outpatient_title);
        titleStr.setText("添加病程");
    }


    private void initData() {
        preferences = getSharedPreferences(
                "PATIENTE_HISTORY_HEAD",
                Context.MODE_PRIVATE);
        // A missing key reads as 0.
        courseID = preferences.getInt("courseID", 0);
        patientId = preferences.getInt("PATIENT_ID", 0);

        // With courseID 0, mCourse stays null, so the cancel dialog's confirm path would use a
        // null course.
        if (courseID == 0) {
            showTip("courseID:" + courseID);
        } else {
            mCourse = PatientCourse.find(courseID);
            if (mCourse == null) {
                // The stored id no longer matches a course, so the screen closes without showing
                // anything.
                finish();
            } else {
                UtilLog.i(TAG, "PatientCourse:" + mCourse.getRemark());
                List<PatientCourseDetail> patientCourseDList = mCourse
                        .getPatientCourseDetailList();
                for (int i = 0; i < patientCourseDList.size(); i++) {
                    PatientCourseDetail dea = patientCourseDList.get(i);
                    if (dea != null) {
                        Bean b = null;
                        // a single non-image, non-audio entry is shown as text
                        if (dea.getPatientCourseDetailContent().size() == 1
                                && !dea.getPatientCourseDetailContent().get(0)
                                .getContent().endsWith(".jpg")
                                && !dea.getPatientCourseDetailContent().get(0)
                                .getContent().endsWith(".jpeg")
                                && !dea.getPatientCourseDetailContent().get(0)
                                .getContent().endsWith(".amr")) {
                            // Example: a detail whose only content is "fever" becomes a text Bean,
                            // while one holding only "x.jpg", or two contents of any kind, takes
                            // the path-list branch below.
                            b = new Bean(dea.getPatientCourseDetailContent()
                                    .get(0).getContent(), "");
                        } else {
                            // A detail with no contents fails the size check and lands here,
                            // giving a Bean with an empty path list.
                            List<PatientCourseDetailContent> c = dea
                                    .getPatientCourseDetailContent();
                            ArrayList<String> path = new ArrayList<String>();
                            for (PatientCourseDetailContent con : c) {
                                path.add(new String(con.getContent()));
                            }
                            b = new Bean(path, "");
                        }
                        // Each row shows a modify control and carries the detail id that
                        // modifyPatientCourseDetail later receives.
                        b.setShowModify();
                        b.setId(dea.getId());
                        list_content.add(b);
                    }
                }
                // Logs the list itself, not its size.
                UtilLog.i(TAG, "list_content size:" + list_content);
            }
        }
    }

    /**
     * Opens the text editor when the detail's isText flag is set and the multi-select editor
     * otherwise, passing the course id and the detail id under "Detil_ID"; no result is awaited,
     * because the rebuild in onResume shows the edits.
     */
    public void modifyPatientCourseDetail(int id) {
        boolean istext = PatientCourseDetail.find(id).isText();
        Intent in = null;
        if (istext) {
            in = new Intent(ShowInputDataActivity.this,
                    ModifyInputDataActivity.class);
        } else {
            in = new Intent(ShowInputDataActivity.this,
                    ModifyMuiltSelectActivity.class);
        }
        in.putExtra("courseID", mCourse.getId());
        in.putExtra("Detil_ID", id);
        ShowInputDataActivity.this.startActivity(in);

    }

    /**
     * Discards the pending detail, if any, and closes without setting a result.
     */
    public void backOneStep() {
        if (mDetail != null) {
            PatientCaseSvc svc = new PatientCaseSvc(this);
            svc.deletePatientCourseDetail(mDetail);
        }
        finish();
    }

    /**
     * Like backOneStep but sets result 101, the code that onActivityResult here neither forwards
     * nor hands to super.
     */
    public void backThreeStep() {
        if (mDetail != null) {
            PatientCaseSvc svc = new PatientCaseSvc(this);
            svc.deletePatientCourseDetail(mDetail);
        }
        setResult(101);
        finish();
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.outpatient_title_back:
                showDialog("取消本次录入的病程内容？");
                break;
            case R.id.btn_finish:
                // A null course counts as empty, so the finish button shows the prompt instead of
                // failing.
                List<PatientCourseDetail> content = mCourse == null
                        ? new ArrayList<PatientCourseDetail>() : mCourse
                        .getPatientCourseDetailList();
                if (content.size() == 0) {//病历录入检查补充
                    Dialog_Activity dialog_Activity = new Dialog_Activity(this, null,
                            "请补充患者病历详情（病程）", "确定", R.style.health_confirm_dialog);
                    dialog_Activity.show();
                } else {
                    PatientCaseSvc svc = new PatientCaseSvc(this);
                    // Looks the course up again by courseID instead of using mCourse.
                    svc.markFinishPatientCourse(PatientCourse.find(courseID),
                            true);
                    showOkTip("病程记录保存完成", new ProfileActivity.TipRemoveListener() {
                        @Override
                        public void onTipRemoved() {
                            // Result 100 is set only once the tip is gone, then the screen closes.
                            setResult(100);
                            finish();
                        }
                    });
                }
                break;
            case R.id.btn_add:
                // Opening the add panel hides the add and finish buttons; btn_cancel below
                // restores them.
                addview.setVisibility(View.VISIBLE);
                add.setVisibility(View.GONE);
                apply.setVisibility(View.GONE);
                break;
            case R.id.btn_cancel:
                addview.setVisibility(View.GONE);
                add.setVisibility(View.VISIBLE);
                apply.setVisibility(View.VISIBLE);

                break;
            case R.id.take_photo_btn:
                Intent in1 = new Intent(this, PhotoAlbumActivity.class);
                // The photo and text screens both get courseID and isCourse; the voice screen is
                // started with no extras.
                in1.putExtra("courseID", courseID);
                in1.putExtra("content", "");
                in1.putExtra("isCourse", true);
                startActivityForResult(in1, INTENT_ID_SHOW_INPUT_DATA_ACTIVITY);
                break;
            case R.id.record_voice_btn:
                // 语音
                Intent in2 = new Intent(this, VoiceRecordRepairActivity.class);
                startActivityForResult(in2, INTENT_ID_SHOW_INPUT_DATA_ACTIVITY);
                break;
            case R.id.input_content_btn:
                // 文字录入
                Intent in = new Intent(this, InputDataActivity.class);
                in.putExtra("courseID", courseID);
                in.putExtra("content", "");
                in.putExtra("isCourse", true);
                startActivityForResult(in, INTENT_ID_SHOW_INPUT_DATA_ACTIVITY);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: a child returning 100 (finished) or 200 (cancelled) makes this screen return
        // the same code and close, while 101, RESULT_OK (-1) or RESULT_CANCELED (0) keep it open.
        if (resultCode >= 100 && resultCode != 101) {
            setResult(resultCode);
            finish();
        }

        // Code 101 also skips the superclass handling.
        if (resultCode != 101) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showDialog(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("left", "取消");
        bundle.putString("right", "确定");
        bundle.putString("rightTag", "modify");
        bundle.putString("content", content);
        // Kept in a field so both dialog click handlers can dismiss it.
        dialogContent = SelvotecDialog.newInstance(bundle);
        dialogContent.show(getSupportFragmentManager(), getString(R.string.app_name));
    }

    public void onDialogLeftClick(View v) {
        dialogContent.dismiss();
        UtilLog.i(TAG, "onDialogLeftClick");
    }

    /**
     * Result 200 marks the entry as cancelled; the course is deleted and the whole
     * PATIENTE_HISTORY_HEAD file is cleared before closing.
     */
    public void onDialogRightClick(View v) {
        setResult(200);
        PatientCaseSvc svc = new PatientCaseSvc(this);
        svc.deletePatientCourse(mCourse);
        SharedPreferences.Editor e = preferences.edit();
        e.clear();
        e.commit();
        finish();
        UtilLog.i(TAG, "--------------------onDialogRightClick");
        dialogContent.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and goes through the same confirm dialog as the title back
        // button, so the back key never leaves the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //取消本次录入的病程内容
            showDialog("取消本次录入的病程内容？");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
