/*
 * Shows a paged, pull-to-refresh list of patients with a checkbox on each row, so that several can
 * be selected for grouping at once. init loads page 1 of the plain list. After search is called,
 * refresh and next-page go through the search request instead. Both request classes parse into
 * PatientData. On success they update the fragment's paging state, replace the list on page 1 or
 * append on later pages, and ask the host activity to recount. Selection lives in each row's
 * checked flag, is capped by mLimitNum, and is read back through getSelectedNum and
 * getSelectedIds.
 */
package com.selvotec.android.posttreatment.casefolder.patients.batchgrouping;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述：患者列表页，用于批量分组
 */

public class PatientsBatchGroupingFragment extends AbsPreBasePullListFragment {
    /**
     * Page id last returned by the server; onNextPage requests this value plus one.
     */
    private int mCurrentPageIndex = 0;
    /**
     * Becomes false once the server reports the last page, which makes getMode drop to pulling
     * from the start only.
     */
    private boolean mHasMore = true;
    private ArrayList<Integer> mSelectedIds = new ArrayList<>();
    /**
     * Chooses which request refresh and paging use; only search sets it, and nothing in this class
     * sets it back to false.
     */
    private boolean mIsSearch = false;
    /**
     * Upper bound on checked rows; starts at 1000 and is replaced by content.limitNum from each
     * plain-list response that carries content.
     */
    private int mLimitNum=1000;
    private String mKeyword;
    /**
     * These hold the request codes that search derives, not the raw values passed in from the UI.
     */
    private int mSourceIndex;
    private int mAttentionIndex;
    private int mSexIndex;
    private String mStartTime;
    private String mEndTime;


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
        return new PatientsItem();
    }

    @Override
    protected void init(Bundle bundle) {
        requestPatientsList(1);
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }



    @Override
    protected void onFresh() {
        if (mIsSearch) {
            requestSearchPatientsList(1);
        } else {
            requestPatientsList(1);
        }
    }



    /**
     * Uses whichever request mode is active, so paging through search results keeps the stored
     * filters.
     */
    @Override
    protected void onNextPage() {
        if (mIsSearch) {
            requestSearchPatientsList(mCurrentPageIndex + 1);
        } else {
            requestPatientsList(mCurrentPageIndex + 1);
        }
    }

    private void requestPatientsList(int pageIndex) {

        HelperFactory.getInstance().getAPIHelper().putNewAPI(new PatientsListAPi(this, pageIndex));
    }
    private void requestSearchPatientsList(int pageIndex) {
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new PatientsSearchAPI(this, pageIndex,mKeyword,mSourceIndex,mAttentionIndex,mSexIndex,mStartTime,mEndTime));
    }


    @Override
    protected int getMode() {
        // 3: pull from both ends, 1: pull from start only
        return mHasMore ? 3 : 1;
    }

    /**
     * Unchecking is always allowed, while checking is refused once the count reaches mLimitNum.
     * For example, with a limit of 1000 and 1000 rows already checked, tapping an unchecked row
     * shows the toast and leaves it unchecked. After any change the list is redrawn and the count
     * is pushed to the host.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PatientData.Content.Data data = (PatientData.Content.Data) getData().get(position);
        if(data.checked){
            data.checked = !data.checked;
        }else {
            if(getSelectedNum()>=mLimitNum){
                ToastUtil.longShow("最多可选"+mLimitNum+"人");
                return;
            }else {
                data.checked = !data.checked;
            }
        }
        updata();
        // The host must be a PatientsBatchGroupingActivity, because updateSelectedNum casts
        // getActivity() to it.
        updateSelectedNum();
    }

    //更新选中人数
    private void updateSelectedNum(){

        ((PatientsBatchGroupingActivity)getActivity()).udpateSelectedNum();
    }
    //获取选中的人数
    public int getSelectedNum(){
        // Counts by scanning every loaded row, so the result covers only the pages fetched so far.
        int num = 0;
        for(PatientData.Content.Data data:(List<PatientData.Content.Data>) getData()){
            if(data.checked){
                num ++;
            }
        }
        return num;
    }

    //获取数据长度
    public int getDataSize(){

        return getData().size();
    }

    public List<PatientData.Content.Data> getPatientData(){
        return getData();
    }
    //获取所有选中患者的ID集合
    public List<Integer> getSelectedIds(){
        ArrayList<Integer> selected = new ArrayList<>();
        for (PatientData.Content.Data data:(List<PatientData.Content.Data>) getData()){
            if(data.checked){
                // patientId is held as a string, and Integer.valueOf throws NumberFormatException
                // if it is not a decimal integer.
                selected.add(Integer.valueOf(data.patientId));
            }
        }
        return selected;
    }


    //是否全选
    public void selectedAll(boolean checked){
        // i counts rows only while checking, so only the first mLimitNum rows in list order get
        // checked. For example, with a limit of 3 and 5 loaded rows, rows 1 to 3 become checked
        // and rows 4 and 5 unchecked. i then ends at 5, so the toast is shown.
        int i = 0;
        for(PatientData.Content.Data data:(List<PatientData.Content.Data>) getData()){
            if(checked){
                i++;
                if(i>mLimitNum){
                    data.checked = false;
                }else {
                    data.checked = true;
                }
            }else {
                data.checked = false;
            }
        }

        if(i>=mLimitNum){
            //在进行全选时，最多只能选最多人数的患者
            ToastUtil.longShow("最多可选"+mLimitNum+"人，已帮您选择前"+mLimitNum+"患者，如需继续分组，请再次选择");
        }
        updata();
        updateSelectedNum();
    }


    //搜索
    public void search(String keyWord, int sourceType,int attentionService, int sex, String startTime,String endTime){
        mKeyword = keyWord;

        // UI codes are remapped to request codes: -1 and 0 become -1; for source, 1 becomes 0 and
        // 2 becomes 1. Any other value leaves the previous index in place.
        if(sourceType ==-1 || sourceType ==0){
            mSourceIndex = -1;
        }else if(sourceType ==1){
            mSourceIndex = 0;
        }else if  (sourceType ==2){
            mSourceIndex = 1;
        }

        if(attentionService ==-1 || attentionService ==0){
            mAttentionIndex = -1;
        }else if(attentionService ==1 ){
            mAttentionIndex = 1;
        }else if  (attentionService ==2){
            mAttentionIndex = 0;
        }

        if(sex ==-1 || sex ==0){
            mSexIndex = -1;
        }else if(sex ==1){
            mSexIndex = 0;
        }else if  (sex ==2){
            mSexIndex = 1;
        }
        mStartTime = startTime;
        mEndTime = endTime;
        // From here on, refresh and paging use the search request with the filters stored above.
        mIsSearch = true;
        requestSearchPatientsList(1);
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
    }

    /**
     * Requests one page of the unfiltered patient list, sending only the page id.
     */
    public static class PatientsListAPi extends AbsAPIRequestNew<PatientsBatchGroupingFragment,PatientData> {

        public PatientsListAPi(PatientsBatchGroupingFragment fragment, int pageIndex) {
            super(fragment);
            putParams("pageId", String.valueOf(pageIndex));

        }

        @Override
        public Class getClazz() {
            return PatientData.class;
        }

        @Override
        public String getApi() {
            return "patientclub_getDoctorGroupPatients";
        }

        @Override
        public void onSuccess(PatientsBatchGroupingFragment fragment, PatientData patientData) {
            // Reaching pageCount turns off further paging; for example, pageId 3 with pageCount 3
            // sets mHasMore to false.
            if (patientData.pageInfo.pageId == patientData.pageInfo.pageCount) {
                fragment.mHasMore = false;
            } else {
                fragment.mHasMore = true;
            }
            fragment.mCurrentPageIndex = patientData.pageInfo.pageId;
            // Only this response updates mLimitNum; the search response leaves it unchanged.
            if(patientData.content!=null){
                fragment.mLimitNum = patientData.content.limitNum;
            }

            // Page 1 replaces the whole list, so a refresh discards the loaded rows together with
            // their checked flags. An empty page 1 clears the list and shows the empty state.
            if (patientData.pageInfo.pageId == 1) {
                if (patientData.content == null || !patientData.content.hasData()) {
                    fragment.setData(Collections.<PatientData.Content.Data>emptyList());
                    fragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                    fragment.pullDone();
                    fragment.refreshMode();
                } else {
                    fragment.setData(patientData.content.data);
                    fragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                    fragment.pullDone();
                    fragment.refreshMode();

                }
            } else {
                // An empty later page keeps the rows already loaded and only shows the
                // no-more-data toast.
                if (patientData.content == null || !patientData.content.hasData()) {
                    ToastUtil.longShow(R.string.toast_no_more_data);
                    fragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                    fragment.pullDone();
                    fragment.refreshMode();

                } else {
                    fragment.addData(patientData.content.data);
                    fragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                    fragment.pullDone();
                    fragment.refreshMode();

                }
            }
            // Recounts after every success, because replacing or appending rows changes what
            // getSelectedNum sees.
            fragment.updateSelectedNum();

        }

        @Override
        public void onError(PatientsBatchGroupingFragment fragment, int statusCode, String response) {
            fragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * Sends the stored filter codes, the page id and the current space id from the global helper;
     * the keyword goes out as diseaseName.
     */
    public static class PatientsSearchAPI extends AbsAPIRequestNew<PatientsBatchGroupingFragment,PatientData> {

        public PatientsSearchAPI(PatientsBatchGroupingFragment fragment, int pageIndex, String keyWord, int sourceType, int attentionService, int sex
                , String startTime, String endTime) {
            super(fragment);
            putParams("diseaseName",keyWord);
            putParams("sex",String.valueOf(sex));
            putParams("attentionType",String.valueOf(attentionService));
            putParams("sourceType",String.valueOf(sourceType));
            putParams("pageId", String.valueOf(pageIndex));
            putParams("startTime", startTime);
            putParams("endTime", endTime);
            putParams("spaceId",HelperFactory.getInstance().getGlobalHelper().getSpaceId());
        }

        @Override
        public Class<PatientData> getClazz() {
            return PatientData.class;
        }

        @Override
        public String getApi() {
            return "patientclub_getPatientsByGroupAndSearch";
        }

        @Override
        public void onSuccess(PatientsBatchGroupingFragment fragment, PatientData response) {
            if (response.pageInfo.pageId == response.pageInfo.pageCount) {
                fragment.mHasMore = false;
            } else {
                fragment.mHasMore = true;
            }
            fragment.mCurrentPageIndex = response.pageInfo.pageId;
            if (response.pageInfo.pageId == 1) {
                // As with the plain list response, a response without content is treated as
                // empty.
                if (response.content != null && response.content.hasData()) {
                    fragment.setData(response.content.data);
                    fragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                    fragment.pullDone();
                    fragment.refreshMode();
                } else {
                    fragment.setData(Collections.<PatientData.Content.Data>emptyList());
                    fragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                    fragment.pullDone();
                    fragment.refreshMode();
                }
            } else {
                if (response.content != null && response.content.hasData()) {
                    fragment.addData(response.content.data);
                    fragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                    fragment.pullDone();
                    fragment.refreshMode();
                } else {
                    ToastUtil.longShow(R.string.toast_no_more_data);
                    fragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                    fragment.pullDone();
                    fragment.refreshMode();
                }
            }
            fragment.updateSelectedNum();
        }

        @Override
        public void onError(PatientsBatchGroupingFragment fragment, int statusCode, String response) {
            fragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }
    /**
     * Response body: content carries the rows and the selection limit, and pageInfo carries the
     * paging position. Its private members are read directly by the enclosing fragment's request
     * classes.
     */
    public static class PatientData extends ResponseData{
        public Content content;
        private PageInfo pageInfo;

        public static class Content {
            private List<Data> data;
            private int limitNum;

            public boolean hasData() {
                return data != null && !data.isEmpty();
            }

            public static class Data {
                public String patientName;
                public String sex;
                public String age;
                public String diseaseName;
                public String patientType;
                public String patientId;
                /**
                 * Selection state read by getSelectedNum, getSelectedIds and bindData, and written
                 * by onItemClick and selectedAll.
                 */
                public boolean checked;
            }
        }

        public static class PageInfo {
            public int recordCount;
            public int pageCount;
            public int pageId;
            public int pageSize;
        }
    }



    /**
     * Row view: bindData copies one Data into the row, including the checkbox, so after updata
     * redraws the list each box mirrors its row's checked flag.
     */
    public static class PatientsItem extends AbsAdapterItem<PatientData.Content.Data> {
        private CheckBox mCheckBook;
        private TextView mName;
        private TextView mSex;
        private TextView mAge;
        private TextView mContent;



        @Override
        public int getItemLayout() {
            return R.layout.pre_item_manager_patients_detail;
        }

        @Override
        public void init(View contentView) {
            mCheckBook = (CheckBox) contentView.findViewById(R.id.pre_cb_is_select);
            mName = (TextView) contentView.findViewById(R.id.tv_patient_name);
            mSex = (TextView) contentView.findViewById(R.id.tv_sex);
            mAge = (TextView) contentView.findViewById(R.id.tv_age);
            mContent = (TextView) contentView.findViewById(R.id.tv_content);
        }

        @Override
        public void bindData(PatientData.Content.Data data) {
            mName.setText(data.patientName);
            mSex.setText(data.sex);
            mAge.setText(data.age);
            mContent.setText(data.diseaseName);
            mCheckBook.setChecked(data.checked);

        }
    }

}
