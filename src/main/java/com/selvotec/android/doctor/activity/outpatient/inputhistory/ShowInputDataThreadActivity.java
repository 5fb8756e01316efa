/*
 * Shows the saved detail entries of one patient course, using GridShowAllInfoThreadAdapter, and
 * offers text, photo and voice input as well as finishing or discarding the course. onResume calls
 * init, which reads courseID and PATIENT_ID from the PATIENTE_HISTORY_HEAD preferences, loads the
 * course and maps each non-null detail to a Bean row. Child input screens share one request code.
 * A child result of 100 or above, other than 101, is returned to this screen's caller and this
 * screen closes. The click and dialog handlers read mCourse and preferences, which exist only
 * after onResume has run initData.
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
import com.selvotec.android.doctor.adapter.outpatient.GridShowAllInfoThreadAdapter;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientCourse;
import com.selvotec.android.doctor.entity.PatientCourseDetail;
import com.selvotec.android.doctor.entity.PatientCourseDetailContent;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

public class ShowInputDataThreadActivity extends ProfileActivity implements
        View.OnClickListener {
    private boolean isPatient = false;
    /**
     * One request code for the photo, voice and text screens; results are handled by resultCode
     * alone.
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
    private GridShowAllInfoThreadAdapter mAdapter;
    ListView list;
    /**
     * Recreated by each init, so resuming does not stack copies of the rows.
     */
    ArrayList<Bean> list_content;
    /**
     * If non-null, backOneStep and backThreeStep remove this detail before finishing.
     */
    PatientCourseDetail mDetail = null;
    /**
     * Filled in initData and wiped by the cancel dialog's confirm handler.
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
        // Reloading on resume shows any changes made by the child screens.
        init();
    }

    @Override
    protected void onPause() {
        // Audio from a voice entry is halted before the screen leaves the foreground.
        setStopPlay();
        super.onPause();
    }

    private void setStopPlay() {
        AudioPlayUtil.getInstance().stopPlay();

    }

    private void init() {
        // Has to exist before initData adds rows to it.
        list_content = new ArrayList<Bean>();
        initTitle();
        initData();
        list = (ListView) this.findViewById(R.id.xlistView);
        list.setDividerHeight(0);
        addview = (LinearLayout) this.findViewById(R.id.add_content_layout);
        add = (TextView) this.findViewById(R.id.btn_add);
        apply = (TextView) this.findViewById(R.id.btn_finish);
        // Built after initData so the adapter sees the finished row list.
        mAdapter = new GridShowAllInfoThreadAdapter(list_content, this);
        list.setAdapter(mAdapter);

    }

    private void initTitle() {
        //查找自定义的view.
        TextView titleStr = (TextView)findViewById(R.id.outpatient_title);
        titleStr.setText("添加病程");
    }


    private void initData() {
        preferences = getSharedPreferences(
                "PATIENTE_HISTORY_HEAD",
                Context.MODE_PRIVATE);
        // A missing key reads as 0; then mCourse stays null and only a tip is shown, so cancel
        // would use a null course.
        courseID = preferences.getInt("courseID", 0);
        patientId = preferences.getInt("PATIENT_ID", 0);

        if (courseID == 0) {
            showTip("courseID:" + courseID);
        } else {
            mCourse = PatientCourse.find(courseID);
            if (mCourse == null) {
                // No course is stored under this id, so the screen closes.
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
                            // Example: a lone content "cough" shows as text; a lone "a.amr", or a
                            // detail with three photos, becomes a path-list row.
                            b = new Bean(dea.getPatientCourseDetailContent()
                                    .get(0).getContent(), "");
                        } else {
                            // A detail with an empty content list also ends up here, as a row with
                            // no paths.
                            List<PatientCourseDetailContent> c = dea
                                    .getPatientCourseDetailContent();
                            ArrayList<String> path = new ArrayList<String>();
                            for (PatientCourseDetailContent con : c) {
                                path.add(new String(con.getContent()));
                            }
                            b = new Bean(path, "");
                        }
                        // Every row gets the modify control and its detail id, later passed to
                        // modifyPatientCourseDetail.
                        b.setShowModify();
                        b.setId(dea.getId());
                        list_content.add(b);
                    }
                }
                // The whole list is logged, not a count.
                UtilLog.i(TAG, "list_content size:" + list_content);
            }
        }
    }

    /**
     * Chooses ModifyInputDataActivity for text details and ModifyMuiltSelectActivity otherwise,
     * passing courseID and the detail id as "Detil_ID"; started without a result since onResume
     * reloads the list.
     */
    public void modifyPatientCourseDetail(int id) {
        boolean istext = PatientCourseDetail.find(id).isText();
        Intent in = null;
        if (istext) {
            in = new Intent(ShowInputDataThreadActivity.this,
                    ModifyInputDataActivity.class);
        } else {
            in = new Intent(ShowInputDataThreadActivity.this,
                    ModifyMuiltSelectActivity.class);
        }
        in.putExtra("courseID", mCourse.getId());
        in.putExtra("Detil_ID", id);
        ShowInputDataThreadActivity.this.startActivity(in);

    }

    /**
     * Removes the pending detail when one is set, then closes with no result.
     */
    public void backOneStep() {
        if (mDetail != null) {
            PatientCaseSvc svc = new PatientCaseSvc(this);
            svc.deletePatientCourseDetail(mDetail);
        }
        finish();
    }

    /**
     * Same as backOneStep but returns 101, a code onActivityResult here ignores.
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
            // Treating a null course as empty lets the finish button show the prompt rather than
            // fail.
            List<PatientCourseDetail> content = mCourse == null ? new ArrayList<PatientCourseDetail>()
                    : mCourse.getPatientCourseDetailList();
            if (content.size() == 0) {//病历录入检查补充
                Dialog_Activity dialog_Activity = new Dialog_Activity(this, null,
                        "请补充患者病历详情（病程）", "确定", R.style.health_confirm_dialog);
                dialog_Activity.show();
            } else {
                PatientCaseSvc svc = new PatientCaseSvc(this);
                // The course is fetched again by courseID rather than reusing mCourse.
                svc.markFinishPatientCourse(PatientCourse.find(courseID),
                        true);
                showOkTip("病程记录保存完成", new ProfileActivity.TipRemoveListener() {
                    @Override
                    public void onTipRemoved() {
                        // The result is set after the confirmation tip is removed, right before
                        // closing.
                        setResult(100);
                        finish();
                    }
                });
            }
            break;
        case R.id.btn_add:
            // Showing the add panel hides both main buttons; the cancel case undoes this.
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
            // Photo and text input get the course id and the isCourse flag; voice input gets no
            // extras.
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
        // Example: a child result of 200 is passed on and this screen closes; 101, 0 or -1 leave
        // it open.
        if (resultCode >= 100 && resultCode != 101) {
            setResult(resultCode);
            finish();
        }

        // Result 101 bypasses the superclass call as well.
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
        // Stored so the left and right click handlers can dismiss it.
        dialogContent = SelvotecDialog.newInstance(bundle);
        dialogContent.show(getSupportFragmentManager(), getString(R.string.app_name));
    }

    public void onDialogLeftClick(View v) {
        dialogContent.dismiss();
        UtilLog.i(TAG, "onDialogLeftClick");
    }

    public void onDialogRightClick(View v) {
        // Returns 200, deletes the course and clears all preference keys, discarding the whole
        // entry.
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
        // The back key is swallowed and routed to the same cancel confirmation as the title back
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //取消本次录入的病程内容
            showDialog("取消本次录入的病程内容？");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
