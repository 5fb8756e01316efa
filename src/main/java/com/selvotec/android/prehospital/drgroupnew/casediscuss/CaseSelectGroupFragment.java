/*
 * Lists patient groups with their member counts and opens a group's cases when one is tapped. init
 * starts MyGetAllGroupCountRequest through the database helper. Its callback stores the result,
 * converts each entry into a CaseGroupInfo row and marks the fragment as loaded. Tapping a row
 * looks up the group at the same position and launches CaseDetailActivity with request code
 * CHOOSE_CASE, the group's id, name and sid, and the patient id. That id comes from
 * CaseSelectGroupActivity, so the fragment must be hosted by that activity.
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
import com.selvotec.android.doctor.groups.OnDataCallBackListener;
import com.selvotec.android.doctor.sqlite.GetAllGroupCountRquest;
import com.selvotec.android.doctor.sqlite.entity.GroupAndCountEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CaseGroup.CaseGroupInfo;

import de.greenrobot.dao.Property;

import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientGroupDao;

import java.util.ArrayList;
import java.util.List;

public class CaseSelectGroupFragment extends AbsPreBaseListFragment {

    /**
     * Raw query results; row positions index into this list, so it must keep the order used to
     * build mContent.
     */
    public List<GroupAndCountEntity> mGroupAndCountEntities;
    private OnDataCallBackListener mOnSelectDataCallBackListener;
    /**
     * Row models for the adapter; created on first use, then appended to by initData.
     */
    private List<CaseGroupInfo> mContent;
    private CaseSelectGroupActivity mActivity;
    private Long mPatientId;

    /**
     * Request code handed to CaseDetailActivity.
     */
    public static final int CHOOSE_CASE = 0x03;

    public void loadData() {
        findGroups();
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
    protected AbsAdapterItem getAbsAdapterItem() {
        return new CaseGroupListAdapterItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The query starts before mActivity and mPatientId are set; mPatientId is read only when a
        // row is tapped, and rows appear only after the result arrives.
        loadData();
        mActivity = (CaseSelectGroupActivity) getActivity();
        mPatientId = mActivity.patientId;
    }

    private void initData() {
        if (mContent == null) {
            mContent = new ArrayList<>();
        }
        for (int i = 0; i < mGroupAndCountEntities.size(); i ++) {
            CaseGroupInfo mInfo = new CaseGroupInfo();
            String title = mGroupAndCountEntities.get(i).patientGroup.getName();
            // The count becomes display text, e.g. 5 becomes "5".
            String size = "" + mGroupAndCountEntities.get(i).count;

            mInfo.groupName = title;
            mInfo.memNumber = size;

            mContent.add(mInfo);
        }

        setData(mContent);
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_case_select;
    }

    /** 初始化数据
     */
    class MyGetAllGroupCountRequest extends GetAllGroupCountRquest {
        @Override
        public Property[] setOrderByColumn() {
            // Sorts by group type, then by id within each type.
            Property[] mProperties = {PatientGroupDao.Properties.GroupType, PatientGroupDao.Properties.Id};
            return mProperties;
        }

        @Override
        public void onCallBack(List<GroupAndCountEntity> result) {
            initParams(result);
        }

        @Override
        public void onError(DbError error) {
            // Shows the error state before passing the error on to the base request.
            UtilLog.e("onError： +error==" + error.msg);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            super.onError(error);
        }
    }

    private void findGroups() {

        HelperFactory.getInstance().getDbHelper().exe(new MyGetAllGroupCountRequest());
    }

    private void initParams(List<GroupAndCountEntity> list) {
        mGroupAndCountEntities = list;
        initData();

        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        UtilLog.i("位置---->"+position + ",id---->" + id);

        // The position maps to this entity because the rows were added in the list's order.
        PatientGroup patientGroup = mGroupAndCountEntities.get(position).patientGroup;
        CaseDetailActivity.startCaseDetailActivity(getActivity(), CHOOSE_CASE,
                patientGroup.getId(), patientGroup.getName(),patientGroup.getSid(), mPatientId);
    }
}
