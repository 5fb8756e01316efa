/*
 * Keeps at most five recent search keywords per user in one SharedPreferences string set, keyed by
 * user id. A set has no order, so saveHistory stores each keyword behind a one-digit position
 * prefix. getHistoryNoIndex strips that prefix to rebuild the list oldest first, and getHistory
 * then reverses it so the newest comes first.
 */
package com.selvotec.android.posttreatment.flow.netconsult.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.selvotec.android.doctor.SelvotecApplication;
import com.selvotec.android.doctor.entity.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 搜索记录工具
 *
 */
public class NetSearchPatientHistoryUtil {
    /**
     * Keeps positions at 0 to 4, which is why a single leading character is enough as the position
     * prefix.
     */
    private static final int HISTORY_MAX_COUNT = 5;

    /**
     * 删除历史搜索记录
     */
    public static void clearHistory() {
        SharedPreferences searchPreferences = SelvotecApplication
                .getInstance()
                .getSharedPreferences("search_history_net_all_patient",
                        Context.MODE_PRIVATE);
        searchPreferences
                .edit()
                .remove(User.getInstance().getUserId()
                        + "search_history_net_all_patient_key").commit();
    }

    /**
     * 获取历史搜索记录(倒序)
     */
    @SuppressLint("NewApi")
    public static ArrayList<String> getHistory() {
        ArrayList<String> data = new ArrayList<String>();
        SharedPreferences searchPreferences = SelvotecApplication.getInstance()
                .getSharedPreferences("search_history_net_all_patient",
                        Context.MODE_PRIVATE);
        Set<String> set = searchPreferences
                .getStringSet(User.getInstance().getUserId()
                        + "search_history_net_all_patient_key", null);
        // A missing or empty stored set gives an empty list.
        if (null != set && set.size() != 0) {
            data = getHistoryNoIndex(set);
            Collections.reverse(data);
        }
        return data;
    }

    /**
     * 形成无序号的历史搜索记录
     */
    private static ArrayList getHistoryNoIndex(Set<String> set) {
        // Example: {"1b","0a"} maps 0 to a and 1 to b, then reads keys "0" and "1" in turn to give
        // [a, b].
        HashMap<String, String> hashMap = new HashMap<String, String>();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            String entry = it.next().toString();
            String index = entry.substring(0, 1);
            String keyword = entry.substring(1);
            hashMap.put(index, keyword);
        }
        ArrayList data = new ArrayList<String>();
        for (int i = 0; i < hashMap.size(); i++) {
            String key = String.valueOf(i);
            String value = hashMap.get(key).toString();
            data.add(value);
        }
        return data;
    }

    /**
     * 保存搜索记录到SharedPreferences
     */
    @SuppressLint("NewApi")
    public static void saveHistory(String string) {
        SharedPreferences searchPreferences = SelvotecApplication.getInstance()
                .getSharedPreferences("search_history_net_all_patient",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = searchPreferences.edit();
        // getStringSet and putStringSet exist from API level 11; below it nothing is saved.
        if (Build.VERSION.SDK_INT >= 11) {
            Set<String> set = searchPreferences
                    .getStringSet(User.getInstance().getUserId()
                            + "search_history_net_all_patient_key", null);
            if (null == set) {
                set = new HashSet<String>();
            }
            editor.remove(User.getInstance().getUserId()
                    + "search_history_net_all_patient_key").commit();
            editor.putStringSet(
                    User.getInstance().getUserId()
                            + "search_history_net_all_patient_key",
                    makeHistorySet(set, string)).commit();
        }
    }

    /**
     * 制造一个历史记录的set集合
     */
    private static Set<String> makeHistorySet(Set<String> set, String string) {
        // A keyword already present is moved to the end rather than stored twice, and the list is
        // renumbered from 0. Example: with [a,b,c,d,e], saving b stores 0a 1c 2d 3e 4b. Saving f
        // instead gives [a..f], drops a, and stores 0b to 4f.
        ArrayList hisList = getHistoryNoIndex(set);
        Iterator it = hisList.iterator();
        if (hisList.size() != 0) {
            while (it.hasNext()) {
                // Stops right after removing, so the iterator is not advanced over a changed list.
                if (it.next().equals(string)) {
                    hisList.remove(string);
                    break;
                }
            }
            hisList.add(string);
            if (hisList.size() > HISTORY_MAX_COUNT) {
                hisList.remove(0);
            }
            ArrayList temp_new = new ArrayList<String>();
            for (int i = 0; i < hisList.size(); i++) {
                temp_new.add(i, i + hisList.get(i).toString());
            }
            set = new HashSet<String>(temp_new);
        } else {
            // With no prior history the keyword is stored as "0" followed by the keyword.
            set.add(hisList.size() + string);
        }
        return set;
    }

}
