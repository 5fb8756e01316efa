/*
 * Hosts CaseDiscussFragment and holds the state it works on: the chosen patient, the doctor list
 * and the flags read from the launching Intent. The fragment calls getData when it starts; this
 * reads the extras and, when only a local patient id was given, loads the patient from the
 * database and later calls back into the fragment. Selection pages are opened for a result, and
 * their answers arrive in onActivityResult. That method replaces patient or list, then asks the
 * fragment to redraw through initCase or upDrList.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.pharma.doctorgroup.entity.PhaCooperationItemEntity;
import com.selvotec.android.pharma.doctorgroup.manager.SelectCooperationAndClusterListManager;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.brandcollege.casediscuss.activity.DoctorSelectActivity;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.GetPatientByIdOrServerIdRequest;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * 发起病例讨论：选一个病历和参与讨论的医生（CaseDiscussFragment）。
 * 入口：
 * - 合作医生/群组：startCaseDiscussActivity(activity, 已选医生[, clusterId, source])
 * - 本地病历详情：startCaseDiscussActivity(activity, 本地病历 id, requestCode)，发起成功后以 RESULT_OK 返回 "patientSid"
 * - 培训班：startActivityFromSchool(activity, bundle)，bundle 含 is_from_school、school_id、select_dr_list
 */
public class CaseDiscussActivity extends AbsPreBaseActivity {
    /**
     * Extra keys shared with the launching pages and with the selection pages;
     * EXTRA_SELECT_DR_LIST is also the key under which the SELECT_DR result comes back.
     */
    public static final String EXTRA_SELECT_DR_LIST = "select_dr_list";
    public static final String EXTRA_PATIENT_ID = "patientId";
    public static final String EXTRA_IS_FROM_SCHOOL = "is_from_school";
    public static final String EXTRA_SCHOOL_ID = "school_id";
    public static final String EXTRA_CLUSTER_ID = "clusterId";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_NEED_SET_RESULT = "needSetResult";

    /** 培训班选择医生的请求码（与 CaseDiscussFragment 中一致） */
    private static final int REQUEST_SCHOOL_DOCTOR_SELECT = 101;
    /** 合作圈/群组选择医生的请求码（SelectCooperationAndClusterListManager 固定用 4） */
    private static final int REQUEST_COOPERATION_SELECT = 4;
    private static final String FRAGMENT_TAG = "CaseDiscussFragment";

    /** 已选的讨论医生，CaseDiscussFragment 只显示其中 isSelect 的 */
    public ArrayList<CooperationDoctorEntity.DoctorListEntity> list;
    /** 已选的病历 */
    public Patient patient;
    /** 发起成功后是否把病历 sid 返回给上一页（而不是打开在线病历） */
    public boolean needSetResult;

    private boolean isFromSchool;
    private String schoolId;
    private CaseDiscussFragment fragment;

    /**
     * The doctors travel as a Serializable ArrayList; getData replaces a missing list with an
     * empty one.
     */
    public static void startCaseDiscussActivity(Activity activity, ArrayList<CooperationDoctorEntity.DoctorListEntity> doctors) {
        Intent intent = new Intent(activity, CaseDiscussActivity.class);
        intent.putExtra(EXTRA_SELECT_DR_LIST, doctors);
        activity.startActivity(intent);
    }

    public static void startCaseDiscussActivity(Activity activity, ArrayList<CooperationDoctorEntity.DoctorListEntity> doctors,
                                                String clusterId, String source) {
        Intent intent = new Intent(activity, CaseDiscussActivity.class);
        intent.putExtra(EXTRA_SELECT_DR_LIST, doctors);
        intent.putExtra(EXTRA_CLUSTER_ID, clusterId);
        intent.putExtra(EXTRA_SOURCE, source);
        activity.startActivity(intent);
    }

    /**
     * 从本地病历发起讨论：病历已选定，成功后返回结果
     */
    public static void startCaseDiscussActivity(Activity activity, long patientId, int requestCode) {
        Intent intent = new Intent(activity, CaseDiscussActivity.class);
        intent.putExtra(EXTRA_PATIENT_ID, patientId);
        intent.putExtra(EXTRA_NEED_SET_RESULT, true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The bundle's extras are copied first and is_from_school is then forced to true, so it
     * overrides any value in the bundle.
     */
    public static void startActivityFromSchool(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, CaseDiscussActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra(EXTRA_IS_FROM_SCHOOL, true);
        activity.startActivity(intent);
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
        return "发起讨论";
    }

    @Override
    protected void init() {
        // On recreation the restored fragment is found by its tag and reused; either way, fragment
        // ends up pointing at the attached one, so onActivityResult and LoadPatientRequest reach
        // it.
        Fragment f = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (f == null) {
            f = new CaseDiscussFragment();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, f, FRAGMENT_TAG).commit();
        }
        fragment = (CaseDiscussFragment) f;
    }

    /**
     * 读取入口参数；由 CaseDiscussFragment 初始化时调用。带病历 id 时从本地库读出病历后再显示。
     */
    @SuppressWarnings("unchecked")
    public void getData() {
        Intent intent = getIntent();
        isFromSchool = intent.getBooleanExtra(EXTRA_IS_FROM_SCHOOL, false);
        schoolId = intent.getStringExtra(EXTRA_SCHOOL_ID);
        needSetResult = intent.getBooleanExtra(EXTRA_NEED_SET_RESULT, false);
        // A list that is already set, for example by a selection result, is kept when getData runs
        // again; the Intent is read only while list is null.
        if (list == null) {
            list = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) intent.getSerializableExtra(EXTRA_SELECT_DR_LIST);
            if (list == null) {
                list = new ArrayList<>();
            }
        }
        // -1 stands for no patient id. Only a positive id starts the load, and only while no
        // patient is set, so a case picked on the selection page is not replaced by the original
        // one.
        long patientId = intent.getLongExtra(EXTRA_PATIENT_ID, -1);
        if (patient == null && patientId > 0) {
            HelperFactory.getInstance().getDbHelper().exe(new LoadPatientRequest(this, patientId));
        }
    }

    public boolean isFromSchool() {
        return isFromSchool;
    }

    public String getSchoolId() {
        return schoolId;
    }

    /**
     * 去选病历页，结果在 onActivityResult 的 SELECT_CASE 中处理
     */
    public void startCaseSelect() {
        Intent intent = new Intent(this, CaseSelectGroupActivity.class);
        // The current patient's id is passed on so the selection page knows the current choice; a
        // patient without a local id is sent without it.
        if (patient != null && patient.getId() != null) {
            intent.putExtra(EXTRA_PATIENT_ID, patient.getId().longValue());
        }
        startActivityForResult(intent, CaseDiscussFragment.SELECT_CASE);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, results without data and results that arrive before init has set
        // fragment are all dropped.
        if (resultCode != RESULT_OK || data == null || fragment == null) {
            return;
        }
        // The four request codes are case labels, so they must stay distinct constants;
        // CaseDiscussFragment.SELECT_CASE and SELECT_DR may not equal 101 or 4.
        switch (requestCode) {
            case CaseDiscussFragment.SELECT_CASE: {
                Patient selected = (Patient) data.getSerializableExtra("patient");
                // A result without a "patient" extra leaves the current case unchanged.
                if (selected != null) {
                    patient = selected;
                    fragment.initCase();
                }
                break;
            }
            case CaseDiscussFragment.SELECT_DR: {
                ArrayList<CooperationDoctorEntity.DoctorListEntity> result =
                        (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data.getSerializableExtra(EXTRA_SELECT_DR_LIST);
                // The returned list replaces the whole list; the two are not merged.
                if (result != null) {
                    list = result;
                    fragment.upDrList();
                }
                break;
            }
            case REQUEST_SCHOOL_DOCTOR_SELECT: {
                ArrayList<CooperationDoctorEntity.DoctorListEntity> result =
                        (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data.getSerializableExtra(DoctorSelectActivity.EXTRA_SELECTED_DOCTOR_LIST);
                // The school doctor picker returns its list under DoctorSelectActivity's own key,
                // and that list replaces the whole list in the same way.
                if (result != null) {
                    list = result;
                    fragment.upDrList();
                }
                break;
            }
            case REQUEST_COOPERATION_SELECT: {
                // The manager sees the raw result first, so its own selection state is updated
                // before the list is rebuilt here.
                if (fragment.selecCooperationAndClusterList != null) {
                    fragment.selecCooperationAndClusterList.handleResultData(data);
                }
                ArrayList<PhaCooperationItemEntity> cooperationList = (ArrayList<PhaCooperationItemEntity>)
                        data.getSerializableExtra(SelectCooperationAndClusterListManager.RESULT_SELECT_SPACEID_LIST_KEY);
                if (cooperationList != null) {
                    // 不可删除的医生（如培训班创始人、管理员）保留，其余按选择结果替换
                    LinkedHashSet<CooperationDoctorEntity.DoctorListEntity> doctors = new LinkedHashSet<>();
                    if (list != null) {
                        for (CooperationDoctorEntity.DoctorListEntity doctor : list) {
                            if (doctor.isUnDeletable) {
                                doctors.add(doctor);
                            }
                        }
                    }
                    // For example, list [A (undeletable), B] with picks [C, an item with empty
                    // spaceId, D] gives [A, C, D]: B is dropped and the empty item is skipped. Set
                    // insertion order puts the kept doctors first.
                    for (PhaCooperationItemEntity item : cooperationList) {
                        if (TextUtils.isEmpty(item.spaceId)) {
                            continue;
                        }
                        // Each pick becomes a new entity marked isSelect so the fragment shows it;
                        // any field not copied here stays unset.
                        CooperationDoctorEntity.DoctorListEntity doctor = new CooperationDoctorEntity.DoctorListEntity();
                        doctor.spaceId = item.spaceId;
                        doctor.doctorId = item.doctorId;
                        doctor.doctorName = item.doctorName;
                        doctor.doctorGrade = item.doctorGrade;
                        doctor.headImgUrl = item.headImgUrl;
                        doctor.hospitalName = item.hospitalName;
                        doctor.hospitalFacultyName = item.hospitalFacultyName;
                        doctor.cooperationCnt = item.cooperationCnt;
                        doctor.isSelect = true;
                        doctors.add(doctor);
                    }
                    // Duplicates are removed only as far as DoctorListEntity's equals allows; a
                    // new object matches a kept one only if equals compares field values.
                    list = new ArrayList<>(doctors);
                    fragment.upDrList();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reads the patient by its local id and hands it to the activity; it keeps a direct reference
     * to the activity until the callback runs.
     */
    private static class LoadPatientRequest extends GetPatientByIdOrServerIdRequest {
        private final CaseDiscussActivity activity;

        LoadPatientRequest(CaseDiscussActivity activity, long patientId) {
            super(patientId, true);
            this.activity = activity;
        }

        @Override
        public void onCallBack(Patient result) {
            // The load can finish after the page has closed or before a fragment exists; in either
            // case the result is dropped.
            if (activity.isFinishing() || activity.fragment == null) {
                return;
            }
            activity.patient = result;
            activity.fragment.initCase();
        }

        @Override
        public void onError(DbError error) {
            // Errors are left to the base request, and patient stays unset.
            super.onError(error);
        }
    }
}
