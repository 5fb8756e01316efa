/*
 * Pairs the search screen with its presenter. The View side sets up search input, shows history
 * and reacts to cleared history. The Presenter side starts, saves, loads and clears history and
 * runs searches with a RequestCallback.
 */
package com.selvotec.android.posttreatment.flow.netconsult.search;

import com.selvotec.android.base.http.RequestCallback;

import java.util.ArrayList;

/**
 * 联系人搜索的Presenter 和 Activity的Contract
 */
public interface NetPatientSearchContract {
    interface View{
        void setSearchInputListener();
        void showSearchHistorys(final ArrayList<String> searchContents);
        void clearHistoryDataComplete();
    }

    interface Presenter{
        void start();
        void saveHistory(String keyWord);
        ArrayList<String> loadHistoryData();
        void clearHistoryData();
        void search(String doctorIds, final String keyWord, final String type, RequestCallback callback);
    }

}
