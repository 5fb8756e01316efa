/*
 * Hosts AddOrUpdateLocalPatientCourseFragment as the whole screen and wires the action bar to it.
 * The right button asks the fragment to save, while the left button and the back key both go
 * through an exit check. Starters pass category, time, patient ids, existing text and attachments
 * as extras, and whether "patientCourseId" is present is what separates edit from create. Picker
 * results for photos, category and time return to onActivityResult and are forwarded to the
 * fragment, photos through EventBus. The class also answers FragmentShowData's queries, supplying
 * the starting attachments from the "entities" extra.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.FragmentShowData;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.location.PhotoCallBack;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import selvotec.sqlite.doctor.PatientCourse;

/**
 * 本地病例添加或修改一条病程备注（AddOrUpdateLocalPatientCourseFragment）：类别、时间、文字和附件。
 * 右上角“保存”写入本地库，成功后以 RESULT_OK 关闭（新建时带回 "patientId"）。
 */
public class AddOrUpdateLocalPatientCourseActivity extends AbsPreBaseActivity implements FragmentShowData.IFragmentShowData {
    /**
     * Request codes that onActivityResult switches on. A result carrying any other code is
     * ignored.
     */
    private static final int REQUEST_PHOTO = 17;
    private static final int REQUEST_CATEGORY = 18;
    private static final int REQUEST_TIME = 19;
    private static final String FRAGMENT_TAG = "AddOrUpdateLocalPatientCourseFragment";

    /**
     * Assigned in init to either the fragment restored by tag or a newly added one. Every action
     * bar and result handler calls into it.
     */
    private AddOrUpdateLocalPatientCourseFragment fragment;
    /**
     * Kept as a field so the cancel button's callback can dismiss the dialog it belongs to.
     */
    private SimpleDialog confirmDialog;

    /**
     * 新建备注
     *
     * @param defaultCategoryName 默认类别，如 首诊/复诊
     * @param occurDate           发生时间（毫秒）
     * @param patientIdFromOnline 从在线病例进入时对应的在线病例 id，没有为 -1
     */
    public static void startNewPatientCourseActivityForResult(Activity activity, String defaultCategoryName, long occurDate,
                                                              long patientId, int requestCode, long patientIdFromOnline) {
        Intent intent = new Intent(activity, AddOrUpdateLocalPatientCourseActivity.class);
        intent.putExtra("defaultCategoryName", defaultCategoryName);
        intent.putExtra("occurDate", occurDate);
        intent.putExtra("patientId", patientId);
        // Stored under "patientIdFromOnLine", with a capital L, and only by this starter. The
        // attachment starter below leaves it unset.
        intent.putExtra("patientIdFromOnLine", patientIdFromOnline);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 带着若干附件（如导入的照片）新建备注
     */
    public static void startNewPatientCourseActivityForResult(Activity activity, String defaultCategoryName, long occurDate,
                                                              long patientId, ArrayList<BaseEntity> entities, int requestCode) {
        Intent intent = new Intent(activity, AddOrUpdateLocalPatientCourseActivity.class);
        intent.putExtra("defaultCategoryName", defaultCategoryName);
        intent.putExtra("occurDate", occurDate);
        intent.putExtra("patientId", patientId);
        // The ArrayList goes in as a Serializable extra, which is why initData reads it back with
        // getSerializableExtra.
        intent.putExtra("entities", entities);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 修改已有的备注：inputText 为原文字，entities 为原附件
     */
    public static void startUpdatePatientCourseForResutl(Activity activity, long patientId, PatientCourse patientCourse,
                                                         int requestCode, String inputText, ArrayList<BaseEntity> entities) {
        Intent intent = new Intent(activity, AddOrUpdateLocalPatientCourseActivity.class);
        intent.putExtra("patientId", patientId);
        // This is the only extra that the create starters never set, and getActionBarTitle relies
        // on its absence.
        intent.putExtra("patientCourseId", patientCourse.getId());
        intent.putExtra("inputText", inputText);
        intent.putExtra("entities", entities);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutID() {
        return NO_LAYOUT;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        // Create starters leave "patientCourseId" out, so the default -1 yields "添加备注". An edit
        // passes the course id, for example 42, and the title becomes "修改备注".
        return getIntent().getLongExtra("patientCourseId", -1L) == -1L ? "添加备注" : "修改备注";
    }

    @Override
    protected Object getActionBarRightValue() {
        return "保存";
    }

    @Override
    protected String getActionBarLeftTitle() {
        return getString(R.string.pre_drgroup_cancel);
    }

    @Override
    protected void init() {
        // A fragment kept across recreation is looked up first, so a recreated activity reuses it
        // instead of stacking a second one on android.R.id.content.
        Fragment f = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (f == null) {
            f = new AddOrUpdateLocalPatientCourseFragment();
            // commit() schedules the transaction to run later on the main thread, but the
            // reference is stored immediately either way.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, f, FRAGMENT_TAG).commit();
        }
        fragment = (AddOrUpdateLocalPatientCourseFragment) f;
    }

    @Override
    protected void onActionBarLeft(View view) {
        showConfirmDialog();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same check as the cancel button instead of super, so leaving
        // always asks the fragment first.
        onActionBarLeft(null);
    }

    private void showConfirmDialog() {
        // The fragment decides whether anything would be lost. When nothing would be, finish()
        // without setResult leaves the caller with the default RESULT_CANCELED.
        if (fragment.isNeedToShowExitDialog()) {
            confirmDialog = SimpleDialog.getDialog(this)
                    .setCotnentText(getString(R.string.pre_drgroup_add_patient_course_dialog_content))
                    .setButton1Text(getString(R.string.pre_drgroup_dialog_cancel))
                    .setButton2Text(getString(R.string.pre_drgroup_dialog_confirm))
                    .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                        @Override
                        public void onButton2Click() {
                            // Confirming the discard sets RESULT_CANCELED explicitly before
                            // closing.
                            setResult(RESULT_CANCELED);
                            finish();
                        }

                        @Override
                        public void onButton1Click() {
                            // Cancel only closes the dialog; the screen stays open with the edits
                            // intact.
                            confirmDialog.dismissDialog();
                        }
                    });
            confirmDialog.showDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void onActionBarRight(View view) {
        // Saving is entirely delegated to the fragment; this method neither finishes the activity
        // nor sets a result.
        fragment.addOrUpdatePatientCourse();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PHOTO:
                // Only data is checked, not resultCode, so any returned intent is forwarded.
                // photos is null if "selected_photos" was absent.
                if (data != null) {
                    String flag = data.getStringExtra("flag");
                    ArrayList<PhotoEntity> photos = (ArrayList<PhotoEntity>) data.getSerializableExtra("selected_photos");
                    // Photos go out through EventBus rather than a direct call, so whatever is
                    // registered for PhotoCallBack receives them along with the flag.
                    EventBus.getDefault().post(new PhotoCallBack(photos, flag));
                }
                break;
            case REQUEST_CATEGORY:
                // 选类别页以结果码 18 返回 "categoryName"
                if (resultCode == REQUEST_CATEGORY) {
                    fragment.setCategory(data);
                }
                break;
            case REQUEST_TIME:
                // Time is applied only on RESULT_OK, unlike category, which is keyed on result
                // code 18.
                if (resultCode == RESULT_OK) {
                    fragment.setTime(data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getType() {
        return FragmentShowData.TYPE_CREATE_ACCESS;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ArrayList<BaseEntity> initData() {
        Object entities = getIntent().getSerializableExtra("entities");
        // A missing extra gives an empty list. The unchecked cast assumes the starter put in an
        // ArrayList<BaseEntity>.
        return entities == null ? new ArrayList<BaseEntity>(0) : (ArrayList<BaseEntity>) entities;
    }

    @Override
    public InputEntity initInputData() {
        // No input entity or hint is supplied through these callbacks. The existing text for an
        // edit is put only in the "inputText" extra.
        return null;
    }

    @Override
    public String getInputHit() {
        return null;
    }
}
