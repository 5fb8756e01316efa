/*
 * Runs a paged doctor-or-hospital search against the server inside a pull-to-refresh list and
 * routes each result by its target type. onRefresh reads the search key, target type and page
 * counter from the hosting SearchResultsActivity and passes them to loadDate, which queues a
 * LoadDateRequest with the API helper. On success, an "all" search goes whole to dataListener,
 * while "doctor" and "hospital" searches append the matching array to the list. Success and error
 * both end the pull, and dataListener must be set before an "all" or failed response arrives,
 * because those paths call it directly.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.drgroup.entity.SearchResultEntity;

import java.util.List;

public abstract class AbsPreBaseSearchFragment extends AbsPreBasePullListFragment {
    /**
     * Receives the whole result of every "all" search and every error, and is set through
     * setDataListener.
     */
    protected IDataCompleteListenter dataListener;
    private List mList;
    private ListView mListView;
    /**
     * The LoadDateRequest constructor copies this into its spaceId parameter, so it must be read
     * before the request is built.
     */
    String spaceId;

    /**
     * The failure callback passes the fragment itself so that a receiver shared by several search
     * fragments can tell which one failed.
     */
    public interface IDataCompleteListenter {
        void dataLoadComplete(SearchResultEntity resultEntity);

        void dataLoadFailue(AbsPreBaseSearchFragment searchFragment, int errorCode, String msg);
    }

    public void setDataListener(IDataCompleteListenter dataListener) {
        this.dataListener = dataListener;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        // The content view is cast to ListView, so the layout root must be a ListView or init
        // throws ClassCastException.
        mListView = (ListView) contentView;
    }

    public void setGotoPostion(int postion) {
        mListView.setSelection(0);
    }

    /**
     * 设置fragment状态
     *
     * @param list
     */
    protected void setSearchFragmentStatus(List list) {
        // An empty list shows the empty state and leaves the current data as it is. A non-empty
        // list shows success and replaces the data through setData, unlike the addData that paged
        // loads use.
        if (list.size() == 0) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        } else {
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            setData(list);
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // This cast ties the fragment to SearchResultsActivity. The page starts as "1" and is
        // replaced by the activity's doctor or hospital counter when pre_search_targetType matches
        // that literal.
        SearchResultsActivity sra = (SearchResultsActivity) getActivity();
        String page = "1";
        if (sra.pre_search_targetType == "doctor") {
            page = String.valueOf(sra.doctor_page);
        }

        if (sra.pre_search_targetType == "hospital") {
            page = String.valueOf(sra.hospital_page);
        }

        loadDate(sra.tragerKey, sra.pre_search_targetType, page);
    }


    public void loadDate(String key, String targetType, String pageId) {
        // Only an "all" search shows the loading state, so paged doctor and hospital loads keep
        // the existing rows on screen while more arrive.
        if (targetType.equals("all")){
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
        }
        // This must run before new LoadDateRequest(this), because the constructor reads spaceId.
        spaceId = HelperFactory.getInstance().getGlobalHelper().getSpaceId();
        LoadDateRequest abapi = new LoadDateRequest(this);
        abapi.setParams(key, targetType, pageId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(abapi);
    }

    /**
     * Request bound to the fragment passed in. pageSize is fixed at 20, and the targetType stored
     * here decides how onSuccess delivers the result.
     */
    protected static class LoadDateRequest extends
            AbsAPIRequestNew<AbsPreBaseSearchFragment, SearchResultEntity> {
        private String targetType;

        public LoadDateRequest(AbsPreBaseSearchFragment reference) {
            super(reference);
            putParams("spaceId", reference.spaceId);
            putParams("pageSize", "20");
        }

        public void setParams(String searchKey, String targetType, String pageId) {
            this.targetType = targetType;
            putParams("key", searchKey);
            putParams("targetType", targetType);
            putParams("pageId", pageId);
        }

        @Override
        public Class<SearchResultEntity> getClazz() {
            return SearchResultEntity.class;
        }

        @Override
        public String getApi() {
            return "doctorgroup_searchHospitalOrDoctor";
        }

        @Override
        public void onSuccess(AbsPreBaseSearchFragment searchDoctorFragment, SearchResultEntity searchResultEntity) {
            // A target type other than all, doctor or hospital delivers nothing but still reaches
            // pullDone below.
            if (targetType.equals("all")){
                searchDoctorFragment.dataListener.dataLoadComplete(searchResultEntity);
            }else if (targetType.equals("doctor")){
                searchDoctorFragment.addData(searchResultEntity.content.doctorArr);
            }else if (targetType.equals("hospital")){
                searchDoctorFragment.addData(searchResultEntity.content.hospitalArr);
            }
            searchDoctorFragment.pullDone();
        }

        @Override
        public void onError(AbsPreBaseSearchFragment searchDoctorFragment, int errorCode, String msg) {
            UtilLog.e("errorCode ->" + errorCode + "== errorMsg->" + msg);
            searchDoctorFragment.pullDone();
            // The error is logged and the pull ends before the listener hears of the failure.
            searchDoctorFragment.dataListener.dataLoadFailue(searchDoctorFragment, errorCode, msg);
        }
    }
}
