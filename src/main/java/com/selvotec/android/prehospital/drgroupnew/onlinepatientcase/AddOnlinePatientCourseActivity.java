/*
 * Hosts AddOnlinePatientCourseFragment in the content area under an action bar. The static
 * starters fill the intent extras that the activity and its fragment read. The right button hands
 * publishing to the fragment. Back and the left button both open a confirm dialog before leaving.
 * onActivityResult sends photo picks over EventBus and category or time picks to the fragment. As
 * FragmentShowData's host, the activity supplies its mode, the initial attachments from
 * "caseList", an empty input entity and no hint.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.FragmentShowData;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.location.PhotoCallBack;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroupnew.suggestion.AtDataEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 给在线病例（讨论中的病例）添加或修改一条病程备注（AddOnlinePatientCourseFragment），右上角“发表”提交，
 * 成功后以 RESULT_OK 关闭。附件（照片、语音）由 FragmentShowData 显示，初始附件取 "caseList"。
 */
public class AddOnlinePatientCourseActivity extends AbsPreBaseActivity implements FragmentShowData.IFragmentShowData {
    /**
     * These request codes are what onActivityResult dispatches on.
     */
    private static final int REQUEST_PHOTO = 17;
    private static final int REQUEST_CATEGORY = 18;
    private static final int REQUEST_TIME = 19;
    /**
     * The tag lets init find the fragment the system restored after recreation instead of adding a
     * second one.
     */
    private static final String FRAGMENT_TAG = "AddOnlinePatientCourseFragment";

    private AddOnlinePatientCourseFragment fragment;
    private SimpleDialog simpleDialog;

    /**
     * 带着若干图片添加备注（从照片浏览、病历照片导入）
     */
    public static void startAddPatientActivity(Activity activity, String patientCaseId, ArrayList<BaseEntity> caseList, int requestCode) {
        Intent intent = new Intent(activity, AddOnlinePatientCourseActivity.class);
        intent.putExtra("patientCaseId", patientCaseId);
        intent.putExtra("caseList", caseList);
        // Only this starter uses startActivityForResult, so only its caller receives the result
        // code set on closing.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 新建备注，类别默认为 patientCourseDefault
     */
    public static void startAddPatientActivity(Activity activity, String patientCourseDefault, String patientCaseId) {
        Intent intent = new Intent(activity, AddOnlinePatientCourseActivity.class);
        intent.putExtra("patientCaseId", patientCaseId);
        // Unlike the other starters, this one sets neither caseList nor patientCourseId, so the
        // editor opens empty in add mode.
        intent.putExtra("patientCourseDefault", patientCourseDefault);
        activity.startActivity(intent);
    }

    /**
     * 修改已有的备注；courseTime 为秒
     */
    public static void startAddPatientActivity(Activity activity, String patientCaseId, String patientCourseId, String courseType,
                                               long courseTime, ArrayList<AtDataEntity.ContentEntity.DoctorListEntity> atList,
                                               ArrayList<BaseEntity> caseList, String caseContent, String caseContentId) {
        Intent intent = new Intent(activity, AddOnlinePatientCourseActivity.class);
        intent.putExtra("patientCaseId", patientCaseId);
        intent.putExtra("patientCourseId", patientCourseId);
        intent.putExtra("courseType", courseType);
        intent.putExtra("courseTime", courseTime);
        intent.putExtra("atList", atList);
        intent.putExtra("caseList", caseList);
        intent.putExtra("caseContent", caseContent);
        intent.putExtra("caseContentId", caseContentId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        // There is no layout of its own; the fragment fills android.R.id.content.
        return NO_LAYOUT;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        // The patientCourseId extra, set only by the editing starter, chooses between the add and
        // edit titles.
        return TextUtils.isEmpty(getIntent().getStringExtra("patientCourseId")) ? "添加备注" : "修改备注";
    }

    @Override
    protected Object getActionBarRightValue() {
        return "发表";
    }

    @Override
    protected void init() {
        // The left text leads through onActionBarLeft to the same confirm dialog as Back.
        openShowLeftText("取消");
        Fragment f = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // After recreation the fragment manager has already restored the tagged fragment, so a new
        // one is added only when none is found.
        if (f == null) {
            f = new AddOnlinePatientCourseFragment();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, f, FRAGMENT_TAG).commit();
        }
        // Must be set here, because onActionBarRight and onActivityResult call into it.
        fragment = (AddOnlinePatientCourseFragment) f;
    }

    @Override
    protected void onActionBarLeft(View v) {
        onBackPressed();
    }

    /**
     * 返回前确认，免得未发表的内容丢失
     */
    @Override
    public void onBackPressed() {
        simpleDialog = SimpleDialog.getDialog(this)
                .setCotnentText(getString(R.string.pre_drgroup_add_patient_course_dialog_content))
                .setButton1Text(getString(R.string.pre_drgroup_dialog_cancel))
                .setButton2Text(getString(R.string.pre_drgroup_dialog_confirm))
                .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                    @Override
                    public void onButton1Click() {
                        // Cancel only closes the dialog, and the screen stays open.
                        simpleDialog.dismissDialog();
                    }

                    @Override
                    public void onButton2Click() {
                        // The result code matters only to callers that used
                        // startActivityForResult.
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });
        simpleDialog.showDialog();
    }

    @Override
    protected void onActionBarRight(View v) {
        // Publishing and the closing with RESULT_OK happen in the fragment's connect().
        fragment.connect();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PHOTO:
                // 选图结果按 flag 通过 EventBus 交给 FragmentShowData
                if (data != null) {
                    String flag = data.getStringExtra("flag");
                    // The cast is unchecked; the extra has to be an ArrayList<PhotoEntity>.
                    ArrayList<PhotoEntity> photos = (ArrayList<PhotoEntity>) data.getSerializableExtra("selected_photos");
                    EventBus.getDefault().post(new PhotoCallBack(photos, flag));
                }
                break;
            case REQUEST_CATEGORY:
                // 选类别页以结果码 18 返回 "categoryName"
                if (resultCode == REQUEST_CATEGORY) {
                    // data is read without a null check, so a result with code 18 must come with
                    // an intent.
                    fragment.setCategory(data);
                }
                break;
            case REQUEST_TIME:
                // A cancelled time pick leaves the earlier time as it was.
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
        Object caseList = getIntent().getSerializableExtra("caseList");
        // When no caseList was passed, an empty list is returned rather than null.
        return caseList == null ? new ArrayList<BaseEntity>(0) : (ArrayList<BaseEntity>) caseList;
    }

    @Override
    public InputEntity initInputData() {
        // Starts from a fresh, empty input entity.
        return new InputEntity();
    }

    @Override
    public String getInputHit() {
        // null means no hint text is supplied.
        return null;
    }
}
