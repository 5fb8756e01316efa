/*
 * Lists the patients of one case group and lets the user mark one. init reads the group and
 * patient ids from the host activity's intent and queues a database query. Its callback stores the
 * patients, and initData turns each one into a CaseInnerGroupInfo row, preselecting the row whose
 * id matches the passed patient id. onItemClick switches the marked row or clears it and mirrors
 * the choice in isSelectedCase and patient, which the activity reads on confirm. Rows and patients
 * share indexes because both lists are built in the same loop.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.sqlite.FindPatientsByGroupIdRequest;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import java.util.List;

public class CaseDetailFragment extends AbsPreBaseListFragment {

    private long mGroupId;
    private Long mPatientId;//点击病例的id
    /**
     * True while a row is marked; CaseDetailActivity reads it before returning a result.
     */
    public boolean isSelectedCase = false;

    private List<Patient> mPatients;
    private List<CaseInnerGroup.CaseInnerGroupInfo> mContent;
    /**
     * Patient handed back to the caller; set to the matched or tapped patient, and set to null
     * when the marked row is cleared.
     */
    public Patient patient = new Patient();

    private void findPatients() {
        UtilLog.d("findPatients: groupId == " + mGroupId);
        // Runs through the database helper; results arrive in MyFindPatientsByGroupIdRequest's
        // onCallBack or onError.
        HelperFactory.getInstance().getDbHelper().exe(new MyFindPatientsByGroupIdRequest(mGroupId));
    }

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.pre_group_patients_list_none;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_discuss_case_detail;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new CaseListInnerAdapterItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mGroupId = getActivity().getIntent().getLongExtra("groupId", 0);
        // Boxed into a Long so initData can compare it with each patient's id through equals.
        mPatientId = getActivity().getIntent().getLongExtra("patientId", 0L);
        findPatients();
    }

    public void initData() {

        if (mContent == null) {
            mContent = new ArrayList<>();
        }
        // A null or empty result shows the empty layout and builds no rows.
        if (mPatients == null || mPatients.size() == 0) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            return;
        }
        int size = mPatients.size();
        for (int i = 0; i < size; i++) {
            CaseInnerGroup.CaseInnerGroupInfo caseInnerGroupInfo = new CaseInnerGroup.CaseInnerGroupInfo();
            // Preselects the row of the patient id passed in by the caller, and sets
            // isSelectedCase and patient to match.
            if (mPatientId.equals(mPatients.get(i).getId())) {
                caseInnerGroupInfo.isSelect = true;
                isSelectedCase = true;
                patient = mPatients.get(i);
            }
            caseInnerGroupInfo.patientName = mPatients.get(i).getName();
            caseInnerGroupInfo.patientGender = mPatients.get(i).getSex();
            caseInnerGroupInfo.patientAge = mPatients.get(i).getAge();
            caseInnerGroupInfo.caseConfirm = mPatients.get(i).getDiagnose();
            caseInnerGroupInfo.caseData = mPatients.get(i).getCtime();
            // A flag stored as 1 becomes true; any other value, such as 0, becomes false.
            caseInnerGroupInfo.isImportant = mPatients.get(i).getIsAttention() == 1 ? true : false;
            caseInnerGroupInfo.isDiscuss = mPatients.get(i).getIsDiscuss() == 1 ? true : false;

            mContent.add(caseInnerGroupInfo);
        }
        setData(mContent);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cases already under discussion cannot be chosen; a toast explains this and the selection
        // stays as it was.
        if (mContent.get(position).isDiscuss) {
            ToastUtil.longShow(CaseDetailFragment.this.getString(R.string.choose_case_is_discuss));
        } else {
            // Tapping the marked row unmarks it and clears the returned patient.
            if (mContent.get(position).isSelect) {
                mContent.get(position).isSelect = false;
                patient = null;
                isSelectedCase = false;
                updata();
            } else {
                // Clears every row first so only the tapped one stays marked, which keeps the
                // single-choice rule.
                int size = mContent.size();
                for (int i = 0; i < size; i++) {
                    mContent.get(i).isSelect = false;
                }
                mContent.get(position).isSelect = true;
                isSelectedCase = true;
                updata();
                /**
                 * 用于页面回传
                 */
                patient = mPatients.get(position);
            }

        }

    }

    class MyFindPatientsByGroupIdRequest extends FindPatientsByGroupIdRequest {

        public MyFindPatientsByGroupIdRequest(long groupId) {
            super(groupId);
        }

        @Override
        public void onCallBack(List<Patient> patients) {
            // Skips the update when the fragment is no longer attached, since the query may finish
            // after the screen has closed.
            if (CaseDetailFragment.this.getActivity() == null) {
                return;
            }
            UtilLog.d("onCallBack: ct==" + System.currentTimeMillis());
            UtilLog.i("------------------分组列表" + patients);
            mPatients = patients;
            initData();
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
            if (CaseDetailFragment.this.getActivity() == null) {
                return;
            }
            UtilLog.e("onError: error == " + error.msg + ";ct==" + System.currentTimeMillis());
            // Shows the error layout instead of a list.
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }
}
