/*
 * Loads one patient and that patient's groups from the local database and fills a read-only detail
 * view, showing a waiting dialog during each load. loadData works out which id to use and queues a
 * MyGetPatientRequest on the database helper. On success the request marks the fragment successful
 * and passes the entity to initData, which stores the patient and writes each field; on error it
 * marks the fragment failed. The activity reads the loaded patient through getPatient and can
 * switch patients with onRefresh(pid). Loads run from init, on every resume and on a base-class
 * refresh.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patients.EditCaseActivity;
import com.selvotec.android.doctor.sqlite.GetPatientRequestNew;
import com.selvotec.android.doctor.sqlite.entity.PatientAndGroupNewEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientGroup;

import java.util.ArrayList;
import java.util.List;

public class LocalPatientInfoFragment extends AbsPreBaseFragment {

    @InjectView(R.id.pre_patient_sex)
    TextView prePatientSex;
    @InjectView(R.id.pre_patient_age)
    TextView prePatientAge;
    @InjectView(R.id.pre_patient_contacts)
    TextView prePatientContacts;
    @InjectView(R.id.pre_record_num)
    TextView preRecordNum;
    @InjectView(R.id.pre_card_num)
    TextView preCardNum;
    @InjectView(R.id.pre_patient_name)
    TextView prePatientName;
    @InjectView(R.id.pre_diagnose)
    TextView preDiagnose;
    @InjectView(R.id.pre_p_info_important)
    TextView preIsImportant;
    @InjectView(R.id.pre_patient_province)
    TextView prePatientProvince;
    @InjectView(R.id.pre_patient_city)
    TextView prePatientCity;
    @InjectView(R.id.patient_info_content)
    LinearLayout patientInfoContent;

    /**
     * Both are set only by initData and stay null until the first load succeeds, so callers of
     * getPatient must handle null.
     */
    private List<PatientGroup> groupList;
    private Patient patient;
    @InjectView(R.id.pre_record_notes)
    TextView preRecordNotes;
    @InjectView(R.id.pre_in_group)
    TextView preInGroup;
    private WaitingDialog dialog;

    @Override
    public void setFragmentType(int fragmentType) {

    }

    /**
     * The id used for loading. It starts from the activity's patientId extra and changes whenever
     * loadData gets a positive id.
     */
    private long patientId;




    /**
     * Editing is only enabled when the patient has a non-blank sid and is not marked as a patient
     * case; does nothing until a patient is loaded.
     */
    @OnClick(R.id.pre_pen)
    public void onContentClicked(View v) {
       // The pen does nothing until a load has stored a patient. The same three resets as the
       // activity's edit path run before the entity goes to the editor with request code 3874.
       Patient temp = patient;
        if (temp == null) {
            return;
        }
        temp.resetPatientCourses();
        temp.resetSchedules();
        temp.resetSuggests();
        EditCaseActivity.startActivity(patientId, getActivity(),
                (temp.getSid() != null && temp.getSid().trim().length() != 0) &&
                        (temp.getIsPatientCase() == 0), temp, 3874);
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        patientId = getActivity().getIntent().getLongExtra("patientId", -1);
        // 显示进度条提示
        dialog = WaitingDialog.getDialog(getActivity());
        dialog.setCotnentText("正在加载");
        loadData(patientId);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadData(patientId);
    }

    public void onRefresh(long pid) {
        loadData(pid);
    }


    @Override
    public void onResume() {
        super.onResume();
        loadData(patientId);
    }

    /**
     * 加载病例信息
     */
    private void loadData(long pid) {
        if (pid <= 0) {
            pid = patientId;
        } else {
            patientId = pid;
        }
        // 显示进度条提示
        dialog.showDialog();
        HelperFactory.getInstance().getDbHelper().exe(new MyGetPatientRequest(this, pid));
    }


    @Override
    protected int getContentLayout() {
        return R.layout.pre_drgroup_patient_info_fragment;
    }

    /**
     * Returns early, leaving the views untouched, when the activity is gone or finishing. By then
     * the callback has already dismissed the dialog.
     */
    private void initData(PatientAndGroupNewEntity entity) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The patient field is assigned inside this expression. A null or blank sex shows the
        // literal 未知, and the local isEmpty only maps null to an empty string.
        prePatientSex.setText(((patient = entity.patient).getSex() == null ||
                patient.getSex().trim().length() == 0) ? "未知" : isEmpty(patient.getSex()));
        prePatientAge.setText(patient.getAge());
        prePatientContacts.setText(isEmpty(patient.getPhone()));
        preRecordNum.setText(isEmpty(patient.getPatientIdCard()));
        preCardNum.setText(isEmpty(patient.getMedicalCard()));
        prePatientName.setText(patient.getName() == null || patient.getName().trim().length() == 0 ? "姓名无" : patient.getName());

        String diaStr = getString(R.string.pre_patient_case_diagnose);
        String remarkStr = getString(R.string.pre_patient_record_notes);
        String diagnoseValue = isEmpty(patient.getDiagnose());
        String remarkValue = isEmpty(patient.getPatientCaseRemark());
        // Each label string is a format with one placeholder; a blank diagnosis or remark fills it
        // with an empty string.
        preDiagnose.setText(String.format(diaStr, diagnoseValue.trim().length() == 0 ? "" : diagnoseValue));
        preRecordNotes.setText(String.format(remarkStr, remarkValue.trim().length() == 0 ? "" : remarkValue));
        // The important marker is visible only when getIsAttention() is exactly 1.
        preIsImportant.setVisibility(1 == patient.getIsAttention() ? View.VISIBLE : View.GONE);
        prePatientProvince.setText(isEmpty(patient.getProvince()));
        prePatientCity.setText(isEmpty(patient.getCity()));

        groupList = entity.patientGroupList;
        List<String> groupNameList = new ArrayList<>();
        if (groupList != null && groupList.size() > 0) {
            for (int i = 0; i < groupList.size(); i++) {
                groupNameList.add(groupList.get(i).getName());
            }
        }
        // List.toString wraps the names in brackets with comma-space separators. Stripping the
        // first and last characters turns [A, B] into A, B and turns an empty list into an empty
        // string.
        String strList = groupNameList.toString();
        String gruopname = strList.substring(1, strList.length() - 1);
        preInGroup.setText(gruopname);

        dialog.dismissDialog();
    }

    private String isEmpty(String str) {
        return str == null ? "" : str;
    }

    public List<PatientGroup> getPatientGroupList() {
        return groupList;
    }

    public Patient getPatient() {
        return patient;
    }

    /**
     * Keeps the fragment to report back to. onCallBack dismisses the dialog, sets the success
     * status and then fills the views. onError sets the error status, and patient and groupList
     * keep their previous values.
     */
    public static class MyGetPatientRequest extends GetPatientRequestNew {
        private LocalPatientInfoFragment fragment;

        public MyGetPatientRequest(LocalPatientInfoFragment fragment, long pid) {
            super(pid);
            this.fragment = fragment;
        }

        @Override
        public void onCallBack(PatientAndGroupNewEntity patientAndGroupEntity) {
            fragment.dialog.dismissDialog();
            fragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            fragment.initData(patientAndGroupEntity);
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
            fragment.dialog.dismissDialog();
            fragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }
}
