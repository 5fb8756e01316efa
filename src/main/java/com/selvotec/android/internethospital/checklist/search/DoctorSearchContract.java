/*
 * Defines the two halves of the doctor search screen. The View side updates the input and history
 * UI, while the Presenter side manages saved search history and sends the search and
 * referral-check requests, returning results through callbacks.
 */
package com.selvotec.android.internethospital.checklist.search;

import com.selvotec.android.base.http.RequestCallback;

import java.util.ArrayList;

/**
 * 搜索医生接口
 */
public interface DoctorSearchContract {
    interface View{
        void setSearchInputListener();
        void showSearchHistorys(ArrayList<String> searchContents);
        void clearHistoryDataComplete();
    }

    interface Presenter{
        void start();
        void saveHistory(String searchContent);
        ArrayList<String> loadHistoryData();
        void clearHistoryData();
        void search(String content,String pageId,String pageSize,RequestCallback callback);
        void checkReferralValid(String referralSpaceId,String acceptSpaceId,String patientId,RequestCallback callback);
    }
}
