/*
 * Presenter behind the patient search screen. On construction it wires the view's input listener
 * and shows stored history. It keeps history in NetSearchPatientHistoryUtil and turns a search
 * into one BaseRequest whose result goes to the caller's callback.
 */
package com.selvotec.android.posttreatment.flow.netconsult.search;

import android.app.Activity;

import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.posttreatment.flow.entity.NetConsultEntity;

import java.util.ArrayList;

public class NetPatientSearchPresenter implements NetPatientSearchContract.Presenter {
    private Activity searchActivity;
    private NetPatientSearchContract.View searchView;

    /**
     * start runs inside the constructor, so the view must already accept listener setup and
     * history before construction returns.
     */
    public NetPatientSearchPresenter(Activity searchActivity, NetPatientSearchContract.View view) {
        this.searchActivity = searchActivity;
        this.searchView = view;
        start();
    }

    @Override
    public void start() {
        searchView.setSearchInputListener();
        //加载搜索历史
        final ArrayList<String> searchHistorys = loadHistoryData();
        searchView.showSearchHistorys(searchHistorys);
    }

    @Override
    public void saveHistory(String searchContent) {
        NetSearchPatientHistoryUtil.saveHistory(searchContent);
    }

    @Override
    public ArrayList<String> loadHistoryData() {
        return NetSearchPatientHistoryUtil.getHistory();
    }

    @Override
    public void clearHistoryData() {
        NetSearchPatientHistoryUtil.clearHistory();
        // The view is told only after the stored history has been removed.
        searchView.clearHistoryDataComplete();
    }

    @Override
    public void search(String key,String pageId,String pageSize,RequestCallback requestCallback) {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("flowref_getFlowList4DoctorSearch");
        // NetConsultEntity is the response class; the fragment's callback casts the response to
        // it.
        builder.clazz(NetConsultEntity.class);
        builder.put("query", key);
        builder.put("pageId", pageId+"");
        builder.put("pageSize", pageSize+"");
        builder.callback(requestCallback);
        builder.request();
    }
}
