/*
 * Shows patient cases matching a search key as a paged list that loads more on pull, and returns
 * the tapped case to the caller. The host activity must implement ISearchPatientsFragment; it
 * supplies the key and an entry type, and only entry type 65302 starts loading. Each page is
 * requested through the database helper with MySearchPatientsRequest, whose callback feeds
 * onSuccess. onSuccess replaces the list for page 0 and appends to it for later pages. mPatients
 * is kept index-aligned with the adapter's rows, so onItemClick can map a tapped row to its
 * Patient, put it in the result intent and finish the activity.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.groups.groups.KeySearchPatientsRequest;
import com.selvotec.android.doctor.patients.EditCaseEvent;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CaseInnerGroup.CaseInnerGroupInfo;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CaseSearchResultsFragment extends AbsBaseDragListFragment{
    /**
     * Page index of the first request; mCurrentPageSize equals this exactly when onSuccess should
     * replace rows rather than append them.
     */
    private final static int FIRST_PAGE_ID = 0;	//初始第一页
    /**
     * Rows asked for in each page request.
     */
    private static final int DEFAULT_PAGE_SIZE = 100;
    // 这个一个接口
    private ISearchPatientsFragment mIFragment;
    /**
     * Search text used by every page request; a blank value makes onSuccess discard the results.
     */
    private String mKeyContent;
    /**
     * Despite its name, holds the index of the last page requested: it starts at 0 and onNextPage
     * raises it by one.
     */
    private int mCurrentPageSize = FIRST_PAGE_ID;
    /**
     * Set once a row that is not under discussion is tapped.
     */
    public boolean isSelectedCase = false;
    /**
     * Row models built from the latest result page only; each successful load replaces it, so it
     * never holds the whole list.
     */
    private ArrayList<CaseInnerGroupInfo> mContent;
    public Patient patient;
    /**
     * Patients in the same order as the adapter's rows, so a row position indexes straight into
     * it.
     */
    public ArrayList<Patient> mPatients = new ArrayList<>();

    public static final int UPDATE_CASE = 1;

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new CaseListInnerAdapterItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // Registers this fragment for events such as EditCaseEvent, which onEvent handles.
        openEventBus();
        setFragmentStatus(FRAGMENT_STATUS_LOADING);

        // Relies on onAttach having cast the host activity to the interface.
        int entryPageType = mIFragment.getEntryPageType();
        switch (entryPageType) {
        case 65302 :
            setKeyContent(mIFragment.getKeyContent());
            initData1(FIRST_PAGE_ID);
            break;

        default:
            break;
        }
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    // initData1 获取数据的方法.目前只有一种提供数据的方法:KeySearchPatientsRequest
    private void initData1(int pageID) {
        UtilLog.d("initData1: keyContent==" + mKeyContent + ";page==" + pageID);
        // Pages are requested by index with a fixed size of 100; the result arrives through
        // MySearchPatientsRequest's callbacks, not as a return value.
        HelperFactory.getInstance().getDbHelper().exe(new MySearchPatientsRequest(mKeyContent, pageID, DEFAULT_PAGE_SIZE));
    }

    /**
     * Routes the query's result to onSuccess, and a failure to the error state after the base
     * class has handled it.
     */
    class MySearchPatientsRequest extends KeySearchPatientsRequest {
        public MySearchPatientsRequest(String searchKey, int page, int pageSize){
            super(searchKey, page, pageSize);
        }
        @Override
        public void onCallBack(List<Patient> result) {
            onSuccess(result);
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
            UtilLog.d("onError: error==" + error.msg);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface throws ClassCastException here; it is
            // only logged, which leaves mIFragment null for later calls.
            mIFragment = (ISearchPatientsFragment) activity;
        } catch (Exception e) {
            UtilLog.e("GroupsListFragment attached activity not imply IGroupsListFragment");
        }
    }

    @Override
    protected void onFresh() {
    }

    @Override
    protected void onNextPage() {
        int entryPageType = mIFragment.getEntryPageType();
        switch (entryPageType) {
        case 65302 :
            // Example: after page 0, the first pull asks for page 1. If that page comes back
            // empty, onSuccess drops the counter back to 0, so the next pull asks for page 1
            // again.
            ++mCurrentPageSize;
            initData1(mCurrentPageSize);
            break;
        default:
            break;
        }
    }

    /**
     * Starts a fresh search; resetting the page counter to the first page makes onSuccess replace
     * the list instead of appending to it.
     */
    public void keySearch(String key) {
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        setKeyContent(key);
        mCurrentPageSize = FIRST_PAGE_ID;
        initData1(FIRST_PAGE_ID);
    }

    public void setKeyContent(String key) {
        mKeyContent = key;
    }

    private void onSuccess(List<Patient> list) {
        final int startPageID = FIRST_PAGE_ID;

        // A blank key discards the results, so they are handled like an empty result: the empty
        // view on page 0, a "no more data" toast on later pages.
        if (StringUtils.isBlank(mKeyContent)) {
            list = null;
        }
        // Page 0 rebuilds the list; any other page appends to it.
        if (mCurrentPageSize == startPageID) {

            if (list == null || list.size() == 0) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                return;
            }
            mContent = new ArrayList<>();
            // Cleared together with the new row list so that row positions and mPatients indexes
            // stay aligned.
            mPatients.clear();

            int count = list.size();
            for(int i = 0; i < count; i++) {
                CaseInnerGroupInfo  mInnerInfo = new CaseInnerGroupInfo();
                Patient aPatient = list.get(i);
                mInnerInfo.isSelect = false;
                // A flag value of 1 means true; any other value, including 0, maps to false.
                if(aPatient.getIsDiscuss() == 1){
                    mInnerInfo.isDiscuss = true;
                }else{
                    mInnerInfo.isDiscuss = false;
                }
                if(aPatient.getIsAttention() == 1){
                    mInnerInfo.isImportant = true;
                }else{
                    mInnerInfo.isImportant = false;
                }
                mInnerInfo.patientName = aPatient.getName();
                mInnerInfo.patientAge = aPatient.getAge();
                mInnerInfo.patientGender = aPatient.getSex();
                mInnerInfo.caseConfirm = aPatient.getDiagnose();
                mInnerInfo.caseData = aPatient.getCtime();
                mPatients.add(aPatient);
                mContent.add(mInnerInfo);
            }
            setData(mContent);

            updata();	// 内部adapter 更新数据
        } else {
            // Ends the pull-to-load gesture whether or not the page had data.
            pullDone();
            if (list == null || list.size() == 0) {
                // 第一页为0，之后每页+1；没有更多数据时把页码退回，
                // 使下一次请求仍然取同一页
                ToastUtil.longShow(getResources().getString(R.string.toast_no_more_data));
                mCurrentPageSize--;
            } else {

                // Holds only the new page's rows; addData appends them after the rows already
                // shown, matching the append to mPatients.
                mContent = new ArrayList<>();

                int count = list.size();
                for(int i = 0; i < count; i++) {
                    CaseInnerGroupInfo  mInnerInfo = new CaseInnerGroupInfo();
                    Patient aPatient = list.get(i);
                    mInnerInfo.isSelect = false;
                    if(aPatient.getIsDiscuss() == 1){
                        mInnerInfo.isDiscuss = true;
                    }else{
                        mInnerInfo.isDiscuss = false;
                    }
                    if(aPatient.getIsAttention() == 1){
                        mInnerInfo.isImportant = true;
                    }else{
                        mInnerInfo.isImportant = false;
                    }
                    mInnerInfo.patientName = aPatient.getName();
                    mInnerInfo.patientAge = aPatient.getAge();
                    mInnerInfo.patientGender = aPatient.getSex();
                    mInnerInfo.caseConfirm = aPatient.getDiagnose();
                    mInnerInfo.caseData = aPatient.getCtime();
                    mPatients.add(aPatient);
                    mContent.add(mInnerInfo);
                }
                addData(mContent);
                updata();	// 内部adapter 更新数据
            }
        }
        // Reached for every non-empty page and for an empty later page; an empty first page has
        // already returned with the empty status.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.a_group_patients_search_none;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        patient = new Patient();
        // The same position indexes mPatients below, which relies on the two lists being built in
        // step.
        CaseInnerGroupInfo InnerInfo = (CaseInnerGroupInfo) getData().get(position);
        // Cases already under discussion cannot be picked; for them the click does nothing beyond
        // the base handling.
        if(!InnerInfo.isDiscuss){
            InnerInfo.isSelect = true;
            isSelectedCase = true;

            updata();// 内部adapter 更新数据

            patient = mPatients.get(position);
            Intent intent = new Intent();
            // The caller reads the chosen case from the "patient" extra of the RESULT_OK intent.
            intent.putExtra("patient",patient);
            getActivity().setResult(Activity.RESULT_OK,intent);
            getActivity().finish();
        }
    }

    /**
     * Called through the event bus opened in init; reloads the first page when an edited case asks
     * for a refresh.
     */
    public void onEvent(EditCaseEvent callBack) {
        if (callBack.mIsRefresh) {
            UtilLog.d("onEvent: EditCase , patient list need to refresh ");
            switch (mIFragment.getEntryPageType()) {
                case 65302:
                    initData1(FIRST_PAGE_ID);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Implemented by the host activity, which supplies the initial search key and the entry type
     * that gates loading.
     */
    public interface ISearchPatientsFragment {
        public String getKeyContent();
        public int getEntryPageType();
        public SearchByConditionEntity getSearchEntity();
    }
}
