/*
 * Connects the search screen to stored history and to the server. History calls go straight to
 * ReferralSearchDoctorHistoryUtil. Each network call builds a BaseRequest from an api name, a
 * response class and string parameters, and leaves the result to the caller's callback. The
 * constructor runs start at once, so the view must already be able to handle
 * setSearchInputListener and showSearchHistorys when this object is created.
 */
package com.selvotec.android.internethospital.checklist.search;

import android.app.Activity;

import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.internethospital.checklist.entity.ReferralDoctorListEntity;
import com.selvotec.android.internethospital.checklist.entity.SelectDoctorEntity;

import java.util.ArrayList;

public class DoctorSearchPresenter implements DoctorSearchContract.Presenter{

    private Activity searchActivity;
    private DoctorSearchContract.View searchView;

    public DoctorSearchPresenter(Activity searchActivity,DoctorSearchContract.View searchView){
        this.searchActivity = searchActivity;
        this.searchView = searchView;

        // Calling start here means the view is wired and shows its history as soon as the
        // presenter is constructed, with no separate start call from the activity.
        this.start();
    }

    @Override
    public void start(){
        searchView.setSearchInputListener();
        ArrayList<String> searchHistorys = loadHistoryData();
        searchView.showSearchHistorys(searchHistorys);
    }

    @Override
    public void saveHistory(String searchContent){
        ReferralSearchDoctorHistoryUtil.saveHistory(searchContent);
    }

    @Override
    public ArrayList<String> loadHistoryData(){
        return ReferralSearchDoctorHistoryUtil.getHistory();
    }

    public void clearHistoryData(){
        ReferralSearchDoctorHistoryUtil.clearHistory();
        // The view is notified only after the stored history has been cleared, so it can safely
        // hide the history panel.
        searchView.clearHistoryDataComplete();
    }

    public void search(String content,String pageId,String pageSize,final RequestCallback callback){
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorclinic_searchReferralAcceptSpace");
        builder.clazz(ReferralDoctorListEntity.class);
        builder.put("query", content);
        // Page number and size travel as strings; the "" + prefix turns a null argument into the
        // text "null" instead of failing.
        builder.put("pageId", ""+pageId);
        builder.put("pageSize", ""+pageSize);
        builder.callback(callback);
        builder.request();
    }

    public void checkReferralValid(String referralSpaceId,String acceptSpaceId,String patientId,final RequestCallback callback){
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorclinic_selectAcceptSpace");
        // The response is parsed into SelectDoctorEntity, whose content the fragment uses to open
        // the reason screen.
        builder.clazz(SelectDoctorEntity.class);
        builder.put("referralSpaceId", referralSpaceId);
        builder.put("acceptSpaceId", acceptSpaceId);
        builder.put("patientId", patientId);
        builder.callback(callback);
        builder.request();
    }
}
