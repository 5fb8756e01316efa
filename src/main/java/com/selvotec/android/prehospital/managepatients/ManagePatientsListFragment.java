/*
 * Shows a paged patient list for one group, with a heading row inserted wherever the patients'
 * cellContent changes, and lets the user tick patients into a shared selection. Each load is sent
 * as a GetPatientsInfoAPI request, and its onSuccess runs the rows through getPatientData, then
 * replaces or appends the list and updates mPageId, mHasMoreData and isNotPull, which getMode
 * reads. Selection is held both as patient ids in selectedList and as the isSelect flag on each
 * row, and updateCheckStatus keeps every row with the same id in step. A time-filtered result
 * replaces the list and turns paging off until the next unfiltered load. The host activity must be
 * a ManagePatientsActivity, because results and selection counts are pushed to it through casts.
 */
package com.selvotec.android.prehospital.managepatients;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.managepatients.entity.ManageGroupsEntity;
import com.selvotec.android.prehospital.managepatients.entity.ManagePatientsEntity;
import com.selvotec.android.prehospital.managepatients.entity.PatientManageDate;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ManagePatientsListFragment extends AbsPreBasePullListFragment {

    private static final int FIRST_PAGE_ID = 1;
    /**
     * The two view-type ids returned by getAbsItemViewType, and the count of 2 in
     * getAbsViewTypeCount, must stay in step.
     */
    private final int DATE_ITEM_TYPE = 0;
    private final int DETAIL_ITEM_TYPE = 1;
    /**
     * Holds the cellContent of the last row emitted by getPatientData. It is kept across pages so
     * that a page continuing the previous heading does not repeat it, and it is reset to "" before
     * an initial or filtered load.
     */
    private String mLastCellContent = "";
    private String groupId;
    /**
     * The page last asked for or confirmed. onNextPage advances it before the request is sent,
     * onSuccess overwrites it with the server's relativePage, and onError rolls it back.
     */
    private int mPageId = FIRST_PAGE_ID;
    /**
     * Ids of the ticked patients, read by the activity through getSelectedList. Every add is
     * guarded by indexOf, so an id is stored once even when it appears in several rows.
     */
    public List<String> selectedList = new ArrayList<>();
    private boolean mHasMoreData = true;
    /**
     * Set to true after a filtered result so that getMode stops paging; an unfiltered success sets
     * it back to false.
     */
    private boolean isNotPull = false;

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
        return R.layout.empty_layout_filtrate;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem(int type) {
        AbsAdapterItem item = null;
        switch (type) {
            case DATE_ITEM_TYPE:
                item = new ManagePatientsDateAdapterItem();
                break;
            case DETAIL_ITEM_TYPE:
                item = new ManagePatientsAdapterItem();
                break;
            default:
                break;
        }
        return item;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return null;
    }

    @Override
    protected int getAbsItemViewType(int position) {
        // Patient rows map to DETAIL_ITEM_TYPE and heading rows to DATE_ITEM_TYPE; any other
        // object gives -1.
        return getData().get(position) instanceof ManagePatientsEntity.ContentEntity.InfosEntity ?
                DETAIL_ITEM_TYPE : (getData().get(position) instanceof PatientManageDate ? DATE_ITEM_TYPE : -1);
    }

    @Override
    protected int getAbsViewTypeCount() {
        return 2;
    }

    @Override
    protected void onFresh() {
        // A pull-to-refresh drops the whole selection, while onRefresh keeps it and getPatientData
        // re-ticks rows whose ids are still listed.
        selectedList.clear();
        mPageId = FIRST_PAGE_ID;
        loadData(groupId, FIRST_PAGE_ID);
    }

    @Override
    protected void onNextPage() {
        // The page number goes up before the response arrives. For example, 2 becomes 3 and page 3
        // is requested; if that request fails, onError sets it back to 2.
        loadData(groupId,++mPageId);
    }

    @Override
    protected int getMode() {
        // Returns 2 only when the list is unfiltered and the last response reported more pages;
        // for example, isNotPull false with mHasMoreData false gives 4.
        return isNotPull ? 4 : (mHasMoreData ? 2 : 4);
    }


    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        mPageId = FIRST_PAGE_ID;
        loadData(groupId, FIRST_PAGE_ID);
        // Also reloads the group list, which GetAllGroupsByUserId hands to the activity.
        initGroupData();
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    /**
     * Sends relativePage 0 with the time range. Because beginTime is non-empty, onSuccess treats
     * the result as filtered and replaces the whole list.
     */
    public void getFiltratePatient(final String groupId, final String beginTime, final String endTime) {
        mLastCellContent = "";
        HelperFactory.getInstance()
                .getAPIHelper()
                .putNewAPI(new GetPatientsInfoAPI(this, groupId, 0, beginTime, endTime));
    }

    /**
     * 全选/全不选
     *
     * @param isSelectAll
     */
    public void selectAll(boolean isSelectAll) {
        int listSize = getData().size();
        if (isSelectAll) {
            for (int i = 0; i < listSize; i++) {
                Object item = getData().get(i);
                if (item instanceof ManagePatientsEntity.ContentEntity.InfosEntity) {
                    ManagePatientsEntity.ContentEntity.InfosEntity entity = (ManagePatientsEntity.ContentEntity.InfosEntity) item;
                    entity.isSelect = true;
                    // Skips ids already selected, so a patient listed under several headings is
                    // added once.
                    if (selectedList.indexOf(entity.patientid) == -1) {
                        selectedList.add(entity.patientid);
                        updateCheckStatus(entity.patientid, true);
                    }
                }
            }
            ((ManagePatientsActivity) getActivity()).setSelectedNum(selectedList.size());
        } else {
            for (int i = 0; i < listSize; i++) {
                Object item = getData().get(i);
                if (item instanceof ManagePatientsEntity.ContentEntity.InfosEntity) {
                    ((ManagePatientsEntity.ContentEntity.InfosEntity) item).isSelect = false;
                    // Empties the whole id list, not just the entry for this row.
                    selectedList.clear();
                }
            }
            ((ManagePatientsActivity) getActivity()).setSelectedNum(selectedList.size());
        }
        // Redraws the list after the isSelect flags have changed.
        updata();
    }

    /**
     * 取消全选按钮
     */
    public void cancelSelectButton() {
        // Unticks the activity's select-all box after a single toggle or a new load, because the
        // selection may no longer cover every row.
        if (((ManagePatientsActivity) getActivity()).mCbSelectAll.isChecked())
            ((ManagePatientsActivity) getActivity()).mCbSelectAll.setChecked(false);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Positions at or beyond the end of the data are ignored.
        if (position < getData().size()) {
            CheckBox cb = (CheckBox) view.findViewById(R.id.pre_cb_is_select);
            Object clickedItem = getData().get(position);
            if (clickedItem instanceof ManagePatientsEntity.ContentEntity.InfosEntity) {
                ManagePatientsEntity.ContentEntity.InfosEntity infosEntity = (ManagePatientsEntity.ContentEntity.InfosEntity) clickedItem;
                // The toggle direction comes from the clicked row's checkbox, not from the
                // entity's isSelect flag.
                if (!cb.isChecked()) {
                    // When 100 ids are already held, size is 100 and a further tick is refused
                    // with a toast; unticking is still allowed.
                    if (selectedList.size() > 99) {// 最多选择100人
                        ToastUtil.longShow("最多选择100人");
                        return;
                    }
                    cb.setChecked(true);
                    infosEntity.isSelect = true;
                    if (selectedList.indexOf(infosEntity.patientid) == -1) {
                        selectedList.add(infosEntity.patientid);
                        updateCheckStatus(infosEntity.patientid, true);
                    }
                } else {
                    cb.setChecked(false);
                    infosEntity.isSelect = false;
                    if (selectedList.indexOf(infosEntity.patientid) != -1) {
                        // patientid is a String, so this is List.remove(Object), which removes the
                        // first matching id by value rather than by index.
                        selectedList.remove(infosEntity.patientid);
                        updateCheckStatus(infosEntity.patientid, false);
                    }
                }
                cancelSelectButton();
                ((ManagePatientsActivity) getActivity()).setSelectedNum(selectedList.size());
            }
        }

    }

    /**
     * Sets isSelect on every patient row whose patientid equals pid, so duplicates under other
     * headings match, and then redraws the list. pid must be non-null.
     */
    private void updateCheckStatus(String pid, boolean selectedStatus) {

        for (Object entity : getData()) {
            if (entity instanceof ManagePatientsEntity.ContentEntity.InfosEntity &&
                    pid.equals(((ManagePatientsEntity.ContentEntity.InfosEntity) entity).patientid)) {
                ((ManagePatientsEntity.ContentEntity.InfosEntity) entity).isSelect = selectedStatus;
            }
        }
        updata();
    }

    public List<String> getSelectedList() {
        return selectedList;
    }

    /**
     * Shows the loading state, resets the heading tracker and the page counter, and requests
     * relativePage 0 with empty times, so onSuccess takes the unfiltered branch.
     */
    public void initPatientData(String groupId) {
        this.groupId = groupId;
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        mLastCellContent = "";
        mPageId = FIRST_PAGE_ID;

        HelperFactory.getInstance()
                .getAPIHelper()
                .putNewAPI(new GetPatientsInfoAPI(this, groupId, 0, "", ""));
    }
    /**
     * Stores groupId so that onFresh, onNextPage and onRefresh reuse it, then requests the given
     * page without a time filter.
     */
    public void loadData(String groupId,int pageID){
        this.groupId = groupId;
        HelperFactory.getInstance()
                .getAPIHelper()
                .putNewAPI(new GetPatientsInfoAPI(this, groupId, pageID, "", ""));
    }
    public void initGroupData() {
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        HelperFactory.getInstance()
                .getAPIHelper()
                .putNewAPI(new GetAllGroupsByUserId(this));
    }

    /**
     * Flattens one response into heading and patient rows. For example, with mLastCellContent ""
     * and infos whose cellContent is A, A, B, the result is [heading A, p1, p2, heading B, p3]; a
     * next page of B, C gives [p4, heading C, p5]. Ids still in selectedList are re-ticked, and an
     * empty infos list yields a single PatientManageDate("", true). content.infos must be
     * non-null.
     */
    private List getPatientData(ManagePatientsEntity.ContentEntity content) {
        LinkedList<Object> newPatientManageData = new LinkedList<>();
        for (ManagePatientsEntity.ContentEntity.InfosEntity entity : content.infos) {
            if (!mLastCellContent.equals(entity.cellContent)) {
                mLastCellContent = entity.cellContent;
                newPatientManageData.add(new PatientManageDate(entity.cellContent, false));
            }
            if (selectedList.contains(entity.patientid)) {
                entity.isSelect = true;
            }
            entity.isDisplayLine = true;
            newPatientManageData.add(entity);
        }
        if (content.infos.size() == 0) {
            newPatientManageData.add(new PatientManageDate("", true));
        }
        return newPatientManageData;
    }


    public static class GetAllGroupsByUserId extends AbsAPIRequestNew<ManagePatientsListFragment, ManageGroupsEntity> {

        public GetAllGroupsByUserId(ManagePatientsListFragment reference) {
            super(reference);
        }

        @Override
        public Class<ManageGroupsEntity> getClazz() {
            return ManageGroupsEntity.class;
        }

        @Override
        public String getApi() {
            return "doctorpatientsignin_getGroupListByUserId";
        }

        @Override
        public void onSuccess(ManagePatientsListFragment managePatientsListFragment, ManageGroupsEntity manageGroupsEntity) {
            // A non-empty group list goes to the activity's initData. Otherwise the bottom
            // select-all bar is hidden and the empty state is shown.
            if (manageGroupsEntity != null && manageGroupsEntity.content.groupList.size() > 0) {
                ((ManagePatientsActivity) managePatientsListFragment.getActivity()).initData(manageGroupsEntity.content.groupList);
            } else {
                ((ManagePatientsActivity) managePatientsListFragment.getActivity()).mLlSelectAllBottom.setVisibility(View.GONE);
                managePatientsListFragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            }
        }

        @Override
        public void onError(ManagePatientsListFragment managePatientsListFragment, int errorCode, String msg) {
            managePatientsListFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
            managePatientsListFragment.defaultErrorHandle(errorCode, msg);
        }
    }

    /**
     * beginTime is kept to choose between filtered and paged handling in onSuccess, and
     * relativePage is kept so that onError can roll mPageId back.
     */
    public static class GetPatientsInfoAPI extends AbsAPIRequestNew<ManagePatientsListFragment, ManagePatientsEntity> {
        private String beginTime;
        private int relativePage;

        public GetPatientsInfoAPI(ManagePatientsListFragment reference, String groupId, int relativePage, String beginTime, String endTime) {
            super(reference);
            putParams("groupId", groupId);
            putParams("relativePage", String.valueOf(relativePage));
            putParams("beginTime", beginTime);
            putParams("endTime", endTime);
            this.beginTime = beginTime;
            this.relativePage = relativePage;
        }

        @Override
        public Class<ManagePatientsEntity> getClazz() {
            return ManagePatientsEntity.class;
        }

        @Override
        public String getApi() {
            return "doctorpatientsignin_getPatientSigninListByGroupIdAndTime";
        }

        @Override
        public void onSuccess(ManagePatientsListFragment fragment, ManagePatientsEntity entity) {
            fragment.cancelSelectButton();
            // A non-empty beginTime, as sent only by getFiltratePatient, marks a filtered result:
            // it replaces the list, or shows the empty state when it has no rows.
            if (!TextUtils.isEmpty(beginTime)) {
                if (entity.content != null && entity.content.infos.size() != 0) {
                    fragment.setData(fragment.getPatientData(entity.content));
                    fragment.isNotPull = true;
                    ((ManagePatientsActivity) fragment.getActivity()).mLlSelectAllBottom.setVisibility(View.VISIBLE);
                    // Applies the mode that getMode now reports, which is 4 while isNotPull is
                    // true.
                    fragment.refreshMode();
                } else {
                    ((ManagePatientsActivity) fragment.getActivity()).mLlSelectAllBottom.setVisibility(View.GONE);
                    fragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                }
            } else {
                // A response without content counts as having no more pages.
                fragment.mHasMoreData = entity.content != null && entity.content.hasMore == 1;
                fragment.isNotPull = false;
                // For an unfiltered load, the response takes one of four paths: empty on page 1
                // shows the empty state; empty on a later page keeps the current rows and shows a
                // no-more-data toast; rows on page 1 replace the list; rows on a later page are
                // appended.
                if ((entity.content == null || entity.content.infos.size() == 0) && fragment.mPageId == FIRST_PAGE_ID) {
                    ((ManagePatientsActivity) fragment.getActivity()).mLlSelectAllBottom.setVisibility(View.GONE);
                    fragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                } else if ((entity.content == null || entity.content.infos.size() == 0) && fragment.mPageId > FIRST_PAGE_ID) {
                    fragment.pullDone();
                    fragment.refreshMode();
                    ((ManagePatientsActivity) fragment.getActivity()).mLlSelectAllBottom.setVisibility(View.VISIBLE);
                    fragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                    ToastUtil.longShow(R.string.toast_no_more_data);
                } else if (fragment.mPageId == FIRST_PAGE_ID) {
                    fragment.setData(fragment.getPatientData(entity.content));
                    fragment.pullDone();
                    fragment.refreshMode();
                    ((ManagePatientsActivity) fragment.getActivity()).mLlSelectAllBottom.setVisibility(View.VISIBLE);
                    fragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                } else if (fragment.mPageId > FIRST_PAGE_ID) {
                    // Appending depends on mLastCellContent still holding the previous page's last
                    // heading, so a continuing group gets no second heading.
                    fragment.addData(fragment.getPatientData(entity.content));
                    fragment.pullDone();
                    fragment.refreshMode();
                    ((ManagePatientsActivity) fragment.getActivity()).mLlSelectAllBottom.setVisibility(View.VISIBLE);
                    fragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                }
                if (entity.content != null) {
                    // The server's page becomes the counter. For example, if the response says 3,
                    // the next onNextPage requests 4.
                    fragment.mPageId = entity.content.relativePage;
                }
            }

        }

        @Override
        public void onError(ManagePatientsListFragment managePatientsListFragment, int errorCode, String msg) {
            // Undoes the advance made by onNextPage. For example, a failed page 3 sets mPageId
            // back to 2, so a retry asks for 3 again; requests for page 0 or 1 leave it unchanged.
            if (relativePage > FIRST_PAGE_ID) {
                managePatientsListFragment.mPageId = relativePage - 1;
            }
            managePatientsListFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
            ToastUtil.longShow(msg);
            managePatientsListFragment.defaultErrorHandle(errorCode, msg);
        }
    }

}
