/*
 * Lists shared patient cases of the type read from the host activity's intent and loads them
 * through the app's DbHelper. initData asks for all shared patients of that type.
 * initDataForConditionSearch instead uses the SearchByConditionEntity pulled from the host through
 * ISearchPatientsFragment. Both request subclasses handle results the same way: a null or empty
 * result shows the empty layout, and any other result is stored in the static patients list and
 * displayed. In both cases the optional OnDataCallBackListener is notified. Loads run on resume,
 * on refresh and after each successful SynStateEvent from the event bus.
 */
package com.selvotec.android.posttreatment.casefolder.sharepatientcase;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SynStateEvent;
import com.selvotec.android.doctor.groups.OnDataCallBackListener;
import com.selvotec.android.doctor.groups.groups.SearchResultFragment;
import com.selvotec.android.doctor.sqlite.SearchSharePatientByConditionRequest;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;

import selvotec.sqlite.doctor.Patient;

import java.util.List;

/**
 * 我分享给他人 / 他人分享给我 列表
 */
public class SharePatientCaseListFragment extends AbsBaseListFragment {
    public static final String TYPE = "type";
    public static final String ISUPDATE = "isupdate";
    public static final int SHARE2ME = 1;
    public static final int SHARE2OTHER = 2;
    private int type;
    private boolean isUpdate;
    public static final int RESQUEST_CODE = 0x03;
    /**
     * Static and replaced only by non-empty results; onItemClick indexes into it by position, so
     * it must match what setData last displayed.
     */
    public static List<Patient> patients;
    private OnDataCallBackListener mOnDataCallBackListener;
    private SearchResultFragment.ISearchPatientsFragment mIFragment;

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
        return new SharePatientCaseListItem();
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.ptt_empty_share_patient;
    }

    @Override
    protected void onEmptyLayoutInit(View emptyView) {
        // Reads the type again from the host intent, with the same SHARE2OTHER default that init
        // uses.
        type = getActivity().getIntent().getIntExtra(TYPE, SHARE2OTHER);
        TextView mTvShareTips = (TextView) emptyView.findViewById(R.id.tv_share_tips);
        mTvShareTips.setText(getEmtpyTipText(type));
    }

    private String getEmtpyTipText(int type){
        String result = "";
        // SHARE2OTHER always gets the resource tip. SHARE2ME with a user role below 4, or exactly
        // 5, gets a fixed message saying the user is not a certified doctor and cannot receive
        // shared cases; roles 4 and 6 or above get the resource tip. For example, role 3 gets the
        // fixed text and role 4 gets the resource text. Any other type yields "".
        if(SHARE2OTHER == type){
            result = getString(R.string.tips_share_patient_2other_none);
        }else if(SHARE2ME == type){
            if(HelperFactory.getInstance().getGlobalHelper().getUserRole() < 4
                    || HelperFactory.getInstance().getGlobalHelper().getUserRole() == 5){
                result = "您还没有成为认证医生，无法接收共享病历";
            }else{
                result = getString(R.string.tips_share_patient_2me_none);
            }
        }
        return result;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Starts in success status; the request callbacks later switch it to empty, error or
        // success. openEventBus is what lets onEvent receive SynStateEvent.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        openEventBus();
        // isUpdate defaults to true when the extra is absent.
        isUpdate = getActivity().getIntent().getBooleanExtra(ISUPDATE, true);
        type = getActivity().getIntent().getIntExtra(TYPE, SHARE2OTHER);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        initData();
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast requires the host to implement ISearchPatientsFragment, and it throws
        // ClassCastException on attach otherwise.
        mIFragment = (SearchResultFragment.ISearchPatientsFragment) activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the full list first and then lets the host repeat the condition search if a filter
        // is active. The cast also requires the host to be SharePatientCaseListActivity.
        initData();
        SharePatientCaseListActivity activity=(SharePatientCaseListActivity)getActivity();
        activity.initTips();
    }

    public void initData() {
        HelperFactory.getInstance().getDbHelper().exe(new MyFindAllSharePatientRequest(type));
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    public void setOnDataCallBackListener(OnDataCallBackListener onLocalDataCallBackListener) {
        mOnDataCallBackListener = onLocalDataCallBackListener;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The click position is used directly as the index into patients. An isDiscuss value of 1
        // opens the online detail by sid, and any other value opens the local detail by id.
        Patient patient = patients.get(position);
        if (patient.getIsDiscuss() == 1) {//在线
            OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(getActivity(), patient.getSid());
        } else {//非在线
            LocalPatientCourseDetailActivity.startActivity(getActivity(), patient.getId());
        }
    }

    public void onEvent(SynStateEvent callBack) {
        UtilLog.e("SharePatientCaseListActivity是否需要同步");
        // Null or failed sync events are ignored; the list reloads only after a successful sync.
        if (callBack == null || !callBack.isSuccess()) return;
        initData();
    }


    private class MyFindAllSharePatientRequest extends FindAllSharePatientRequest{

        public MyFindAllSharePatientRequest(int type) {
            super(type);
        }

        @Override
        public void onError(DbError error) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }

        @Override
        public void onCallBack(List<Patient> object) {
            // Null and empty results both switch to empty status without calling setData, so the
            // static patients list keeps its earlier contents. The listener still receives the raw
            // result, which may be null.
            if (object == null || object.size() == 0) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            } else {
                patients = object;
                setData(patients);
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }
            if (mOnDataCallBackListener != null) mOnDataCallBackListener.onDataCallBack(object);
        }
    }


    public class MySearchSharePatientByConditionRequest extends SearchSharePatientByConditionRequest{

        protected MySearchSharePatientByConditionRequest(SearchByConditionEntity entity, int type) {
            super(entity, type);
        }

        @Override
        public void onCallBack(List<Patient> object) {
            if (object == null || object.size() == 0) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            } else {
                patients = object;
                setData(patients);
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }
            if (mOnDataCallBackListener != null) mOnDataCallBackListener.onDataCallBack(object);
        }

        @Override
        public void onError(DbError error) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            // Unlike the full-list request, this one passes the error on to super after setting
            // the error status.
            super.onError(error);
        }
    }

    /**
     * 按条件搜索
     */
    public void initDataForConditionSearch(int type) {
        // The entity comes from the host and stays null until the host's startSearch has run at
        // least once.
        HelperFactory.getInstance().getDbHelper().exe(new MySearchSharePatientByConditionRequest(mIFragment.getSearchEntity(), type));
    }

}
