/*
 * Shows one patient's case details and prepares the data needed to edit them. Each onResume reads
 * the case id from the hosting activity's intent and queues a GetPatientInfosAPI request through
 * the shared API helper; onRefresh queues the same request. The request's onSuccess sets the
 * fragment status and calls updateUI, which fills the text views, builds a Patient and a list of
 * PatientGroup, and wires the edit button. Other code can read those two objects through
 * getPatientInfos and getPatientGroupList, but both stay null until a non-null response has
 * arrived.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patients.EditCaseActivity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientGroup;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 患者详情，在线病历情况
 */
public class PatientInfosFragment extends AbsPreBaseFragment {
    public PatientInfosFragment() {
    }

    // 患者 性别
    @InjectView(R.id.pre_patient_sex)
    TextView prePatientSex;
    // 患者 年龄
    @InjectView(R.id.pre_patient_age)
    TextView prePatientAge;
    // 患者 联系方式
    @InjectView(R.id.pre_patient_contacts)
    TextView prePatientContacts;
    // 患者 身份证号
    @InjectView(R.id.pre_record_num)
    TextView preRecordNum;
    // 患者 就诊卡号
    @InjectView(R.id.pre_card_num)
    TextView preCardNum;
    // 患者 姓名
    @InjectView(R.id.pre_patient_name)
    TextView prePatientName;
    // 患者 诊断
    @InjectView(R.id.pre_diagnose)
    TextView preDiagnose;
    // 患者 重要度
    @InjectView(R.id.pre_p_info_important)
    TextView preIsImportant;
    // 患者 省
    @InjectView(R.id.pre_patient_province)
    TextView prePatientProvince;
    // 患者 市
    @InjectView(R.id.pre_patient_city)
    TextView prePatientCity;
    // 编辑患者信息
    @InjectView(R.id.pre_pen)
    TextView prePen;
    // 患者信息布局
    @InjectView(R.id.patient_infos_layout)
    LinearLayout patientInfosLayout;
    // 病历摘要
    @InjectView(R.id.pre_record_notes)
    TextView preRecordNotes;

    // 所在分组
    @InjectView(R.id.pre_in_group)
    TextView preInGroup;


    /**
     * Case id sent with the request; refreshed from the intent on every onResume so a reload uses
     * the current value.
     */
    private String patientCaseId;
    /**
     * Read once in init from the "isOwner" extra; it controls whether the edit button is shown and
     * whether a click on it opens the editor.
     */
    private boolean isOwner;
    /**
     * Built fresh on each successful load; stays null until then.
     */
    private Patient patient;
    private ArrayList<PatientGroup> pgList;
    /**
     * Filled in init from the same "patientCaseId" intent extra and passed to the edit screen as
     * its first argument.
     */
    private String patientId;


    @Override
    protected void init(Bundle savedInstanceState, View fragmentView) {
        // Must run before any field access, since the view fields are null until the injector
        // assigns them.
        ButterKnife.inject(this, fragmentView);
        isOwner = getActivity().getIntent().getBooleanExtra("isOwner", false);
        patientId = getActivity().getIntent().getStringExtra("patientCaseId");
    }

    @Override
    public void setFragmentType(int flag) {

    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadData();
    }

    /**
     * The request only holds the id as its parameter; the response comes back asynchronously
     * through GetPatientInfosAPI.onSuccess or onError, never through a return value here.
     */
    private void loadData() {
        GetPatientInfosAPI request = new GetPatientInfosAPI(this, patientCaseId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_patient_infos;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before loadData so that the first request, and any later onRefresh, sends the id
        // from the current intent.
        patientCaseId = getActivity().getIntent().getStringExtra("patientCaseId");
        loadData();
    }

    /**
     * 用接口返回的数据填充界面并构建可编辑的患者信息
     */
    private void updateUI(PatientInfosEntity entity) {
        // The sex code is turned into display text: "0" becomes 男, "1" becomes 女, and anything
        // else, null included, becomes 未知. The display text, not the code, is what later goes into
        // patient.setSex.
        String sex = null;
        sex = entity.content.sex;
        if ("0".equals(sex)) {
            sex = "男";
        } else if ("1".equals(sex)) {
            sex = "女";
        } else {
            sex = "未知";
        }
        prePatientSex.setText(sex);

        prePatientAge.setText(entity.content.age);
        prePatientContacts.setText(entity.content.phone);
        preRecordNum.setText(entity.content.patientIdCard);
        preCardNum.setText(entity.content.medicalCard);
        if (StringUtils.isNotBlank(entity.content.name)) {
            prePatientName.setText(entity.content.name);
        } else {
            prePatientName.setText("姓名无");
        }
        String diagnoseFormat = getString(R.string.pre_patient_case_diagnose);
        String recordNoteFormat = getString(R.string.pre_patient_record_notes);
        preDiagnose.setText(String.format(diagnoseFormat, entity.content.diagnose));
        preRecordNotes.setText(String.format(recordNoteFormat, entity.content.patientCaseRemark));

        List<String> groupList = new ArrayList<String>();
        // Only group names are collected here; the ids are gathered separately further down for
        // pgList.
        if (entity.content.groupList != null && entity.content.groupList.size() > 0) {
            for (int i = 0; i < entity.content.groupList.size(); i++)
                groupList.add(entity.content.groupList.get(i).gname);
        }
        // 去掉 List.toString() 两端的方括号
        String groupnames = groupList.toString();
        // For example, names A and B give "[A, B]" and then "A, B"; an empty list gives "[]" and
        // then "", which is shown as 未分组.
        groupnames = groupnames.substring(1, groupnames.length() - 1);
        if (groupnames == null || groupnames.trim().length() == 0) {
            preInGroup.setText("未分组");
        } else {
            preInGroup.setText(groupnames);
        }

        // When isAttention is blank the importance marker keeps whatever visibility it had before;
        // only "1" makes it visible.
        if (StringUtils.isNotBlank(entity.content.isAttention)) {
            preIsImportant.setVisibility("1".equals(entity.content.isAttention) ? View.VISIBLE : View.GONE);
        }
        prePatientProvince.setText(entity.content.province);
        prePatientCity.setText(entity.content.city);
        prePen.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        patient = new Patient();
        if (StringUtils.isNotBlank(entity.content.birthday))
            patient.setBirthday(Long.parseLong(entity.content.birthday));
        patient.setAge(entity.content.age);
        patient.setSex(sex);
        patient.setProvince(entity.content.province);
        patient.setCity(entity.content.city);
        patient.setName(entity.content.name);
        patient.setPhone(entity.content.phone);
        patient.setPatientIdCard(entity.content.patientIdCard);
        patient.setMedicalCard(entity.content.medicalCard);
        patient.setDiagnose(entity.content.diagnose);

        if (StringUtils.isNotBlank(entity.content.isAttention))
            patient.setIsAttention(Integer.parseInt(entity.content.isAttention));

        patient.setPatientCaseRemark(entity.content.patientCaseRemark);

        pgList = new ArrayList<PatientGroup>();
        if (entity.content.groupList != null && entity.content.groupList.size() > 0) {
            for (int i = 0; i < entity.content.groupList.size(); i++) {
                PatientGroup pg = new PatientGroup();
                // Each gid must be a numeric string; a non-numeric id throws and stops the rest of
                // the update.
                pg.setId(Long.parseLong(entity.content.groupList.get(i).gid));
                pg.setName(entity.content.groupList.get(i).gname);
                pgList.add(pg);
            }
        }

        // The listener captures the patient and pgList fields, so a click always uses the most
        // recently loaded data. It first passes the clicked view to
        // MobileDispatcher.monitorListener and opens EditCaseActivity only when isOwner is set, so
        // the owner check holds even if the button is somehow visible.
        prePen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroupnew/onlinepatientcase/PatientInfosFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                if (isOwner)
                    EditCaseActivity.startActivity(patientId, getActivity(), false, patient, true, isOwner, pgList);
            }
        });

    }


    /**
     * Declared as an inner class, so besides the ref it is given, it also reaches the enclosing
     * fragment directly through getActivity and updateUI.
     */
    public class GetPatientInfosAPI extends AbsAPIRequestNew<PatientInfosFragment, PatientInfosEntity> {
        public GetPatientInfosAPI(PatientInfosFragment reference, String patientCaseId) {
            super(reference);
            putParams("patientCaseId", patientCaseId);
        }

        @Override
        public Class<PatientInfosEntity> getClazz() {
            return PatientInfosEntity.class;
        }

        @Override
        public String getApi() {
            return "patientcasediscussion_getPatientInfoByPatientId";
        }

        @Override
        public void onSuccess(PatientInfosFragment ref, PatientInfosEntity entity) {
            // Drops the response when the fragment reference is gone or its activity is missing or
            // finishing, so views are never touched after the screen has closed.
            if (ref == null || getActivity() == null || getActivity().isFinishing()) return;

            if (entity == null) {
                // A null entity shows the empty state and leaves earlier patient data and views as
                // they were.
                ref.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                return;
            }
            ref.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            updateUI(entity);

        }

        @Override
        public void onError(PatientInfosFragment ref, int errorCode, String errorMsg) {
            // Shows the error state first and then hands the code and message to the base class's
            // default handling.
            ref.setFragmentStatus(FRAGMENT_STATUS_ERROR);

            ref.defaultErrorHandle(errorCode, errorMsg);
        }
    }

    public Patient getPatientInfos() {
        return patient;
    }

    public ArrayList<PatientGroup> getPatientGroupList() {
        return pgList;
    }


}
