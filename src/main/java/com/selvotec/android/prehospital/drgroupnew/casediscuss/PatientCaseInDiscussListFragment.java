/*
 * Paged list of patient cases under discussion, loaded 20 per page through SearchPatientsAPI. The
 * host activity must implement ISearchPatientsFragment, since onAttach casts it and every load
 * reads the current filter entity from it. onResume and onRefresh clear the list and request page
 * one, and onNextPage requests the following page. onSuccess then appends rows, records whether a
 * next page exists and switches the pull mode.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.groups.groups.SearchResultFragment;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class PatientCaseInDiscussListFragment extends AbsPreBasePullListFragment{

    /**
     * Page values are kept as strings because they are sent as request parameters; onNextPage
     * parses and increments pageIndex.
     */
    private String pageIndex = "1";
    private String pageSize = "20";
    /**
     * False until a response shows more pages, so getMode starts with pull-up disabled.
     */
    private boolean isHasNextPage;
    private SearchResultFragment.ISearchPatientsFragment mIFragment;
    private ArrayList<PatientCaseInDisCussEntity.ContentEntity.PatientCaseListEntity> pdList;

    @Override protected int getHeaderLayout() {
        return 0;
    }

    @Override protected int getFooterLayout() {
        return 0;
    }

    @Override protected int getEmptyLayout() {
        return R.layout.ptt_empty_share_patient;
    }

    @Override protected void onEmptyLayoutInit(View emptyView) {
        TextView tips = (TextView) emptyView.findViewById(R.id.tv_share_tips);
        tips.setText("您可以返回首页，发起病历讨论");
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        PatientCaseInDiscussAdapter item=new PatientCaseInDiscussAdapter();
        return  item;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void onFresh() {

    }

    @Override
    protected void onNextPage() {
        // Example: "2" is parsed to 2, becomes 3 and is stored as "3" before the request is made.
        pageIndex =Integer.parseInt(pageIndex)+1+"";
        loadData(pageIndex);
    }

    // 4: pull disabled, 2: pull enabled for the next page
    @Override
    protected int getMode()
    {
        return !isHasNextPage ? 4 : 2;
    }

    protected void init(Bundle savedInstanceState, View contentView)
    {
        super.init(savedInstanceState, contentView);
    }

    @Override
    public void setFragmentType(int type)
    {
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A fresh empty list is set first so stale rows vanish while loading. pageIndex restarts
        // at "1" so onSuccess treats an empty result as an empty screen.
        pdList = new ArrayList<>();
        pdList.clear();
        setData(pdList);
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        pageIndex="1";
        loadData(pageIndex);
    }

    /**
     * Like onResume, this resets pageIndex to 1 and reloads from the first page.
     */
    @Override protected void onRefresh() {
        super.onRefresh();
        pdList = new ArrayList<>();
        pdList.clear();
        setData(pdList);
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        pageIndex="1";
        loadData(pageIndex);
    }

    @Override public void onAttach(Activity activity) {
        // The cast throws ClassCastException unless the host activity implements
        // ISearchPatientsFragment.
        mIFragment=(SearchResultFragment.ISearchPatientsFragment)activity;
        super.onAttach(activity);
    }
    protected void loadData(String pageId)
    {
        // The filter is read at call time, so a load after a filter change uses the new criteria.
        // The request is queued on the shared API helper and answers in onSuccess or onError.
        SearchPatientsAPI request = new SearchPatientsAPI(this,mIFragment.getSearchEntity(),pageId,pageSize);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Opens the detail screen for the tapped case, identified by its sid.
        String sid = ((PatientCaseInDisCussEntity.ContentEntity.PatientCaseListEntity) getData().get(position)).sid;
        OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(getActivity(), sid);
    }

    /**
     * Request for one page of cases; the fragment passed in comes back to the callbacks as
     * responseObject.
     */
    public class SearchPatientsAPI extends AbsAPIRequestNew<PatientCaseInDiscussListFragment, PatientCaseInDisCussEntity> {

        public SearchPatientsAPI(PatientCaseInDiscussListFragment reference, SearchByConditionEntity entity,String pageId,String pageSize)
        {
            super(reference);
            // searchStr is always empty because this list filters only by sex, source and
            // location.
            putParams("searchStr", "");
            putParams("pageId", pageId);
            putParams("pageSize", pageSize);

            // With no filter entity, the request sends values matching the activity's unfiltered
            // labels: sex 2, source ALL and province ALL.
            if (entity == null)
            {
                putParams("sex", "2");
                putParams("source", "ALL");
                putParams("province", "ALL");
            }
            else
            {
                putParams("sex", entity.sex);
                putParams("source", entity.source);
                putParams("province", entity.province);
            }
        }

        @Override
        public Class<PatientCaseInDisCussEntity> getClazz() {
            return PatientCaseInDisCussEntity.class;
        }

        @Override
        public String getApi() {
            return "patientcasediscussion_getPatientCaseDiscussion";
        }

        @Override
        public void onSuccess( PatientCaseInDiscussListFragment responseObject,
                                      PatientCaseInDisCussEntity entity)
        {
            // Rows are shown when page one has cases or when any later page returns, even an empty
            // one; an empty page one shows the empty layout.
            if (entity != null && entity.content != null && (entity.content.patientCaseList.size() > 0 || !"1".equals(responseObject.pageIndex))) {
                if (StringUtils.isNotBlank(entity.content.pageInfo.pageId)
                        && StringUtils.isNotBlank(entity.content.pageInfo.pageCount)) {
                    String currentPage = entity.content.pageInfo.pageId;
                    String totalPage = entity.content.pageInfo.pageCount;
                    // Example: pageId 3 of pageCount 3 gives 4 > 3, so there is no next page and
                    // pull-up is disabled; pageId 2 of 3 keeps it enabled.
                    if (Integer.parseInt(currentPage) + 1 > Integer.parseInt(totalPage)) {
                        responseObject.isHasNextPage = false;
                    } else {
                        responseObject.isHasNextPage = true;
                    }
                    responseObject.refreshMode();
                }
                responseObject.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                // addData appends, so later pages extend the rows that onResume or onRefresh
                // cleared.
                responseObject.addData(entity.content.patientCaseList);
            } else {
                responseObject.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            }
            // Runs after both success branches and in onError, so the pull indicator always ends.
            responseObject.pullDone();
        }
        @Override
        public void onError(PatientCaseInDiscussListFragment responseObject, int errorCode, String errorMsg) {
            responseObject.defaultErrorHandle(errorCode, errorMsg);
            // The error status is set after the shared error handling has run.
            responseObject.setFragmentStatus(FRAGMENT_STATUS_ERROR);
            responseObject.pullDone();
        }
    }



}
