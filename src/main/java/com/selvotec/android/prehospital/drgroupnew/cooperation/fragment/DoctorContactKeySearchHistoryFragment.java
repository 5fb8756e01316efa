/*
 * Shows, saves and clears the contact search history, kept as one string set in SharedPreferences.
 * A set has no order, so each entry is stored as its position digit followed by the keyword.
 * getHistoryNoIndex strips the digit and rebuilds the order, and makeHistorySet writes the list
 * back with fresh prefixes. initPage loads the list newest first, and saveHistory records a
 * keyword. A tap either hands a keyword to the host DoctorContactListSearchActivity or, on the
 * footer row, wipes the stored set.
 */
package com.selvotec.android.prehospital.drgroupnew.cooperation.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.comm.consts.CommonConst;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.casefolder.patients.PatientsKeySearchHistoryAdapterItem;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.drgroupnew.cooperation.DoctorContactListSearchActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 通讯录医生搜索历史
 */
public class DoctorContactKeySearchHistoryFragment extends AbsPreBaseListFragment {
    public static final String KEY_WORDS = "key_words";
    private ArrayList<String> data = new ArrayList<String>();
    /**
     * Caps the history at ten entries, so the position prefixes stay in 0..9 and always fit the
     * single character that getHistoryNoIndex reads as the key.
     */
    private static int HISTORY_MAX_COUNT = 10;
    private String keyWords;

    @Override
    protected int getHeaderLayout() {
        return R.layout.ptt_fragment_patients_search_history_header;
    }

    @Override
    protected int getFooterLayout() {
        return R.layout.ptt_fragment_patients_search_history_footer;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new PatientsKeySearchHistoryAdapterItem();
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.pre_search_doctor_history_empty;
    }

    @Override
    public void setFragmentType(int objForEvent) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initPage();
    }


    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        ((ListView) contentView).setDivider(getResources().getDrawable(com.selvotec.android.doctor.R.drawable.ptt_a_line_divider));
        ((ListView) contentView).setFooterDividersEnabled(false);
    }

    /**
     * data starts as an empty list, so when no preference is stored this still reaches the
     * empty-layout branch.
     */
    public void initPage() {
        getHistory();
        if (data == null || data.size() == 0) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);

        } else {
            setData(data);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }

    }

    @SuppressLint("NewApi")
    private void getHistory() {

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(CommonConst.SEARCH_HISTORY_CONTACT_KEY, Context.MODE_PRIVATE);
        Set<String> searchHistorySet = sharedPreferences.getStringSet("search_history_contact_key", null);

        // data is replaced only when something is stored, then reversed so the most recent
        // keyword, which makeHistorySet puts last, is shown first.
        if (searchHistorySet != null && searchHistorySet.size() != 0) {
            data = getHistoryNoIndex(searchHistorySet);
            Collections.reverse(data);
        }

    }

    /**
     * Splits each entry into its first character (the position) and the rest (the keyword), then
     * reads the map back by the keys "0", "1", ... up to its size, so the keys must run from 0
     * without gaps, as makeHistorySet writes them. Example: {"1bar","0foo"} gives [foo, bar].
     */
    private ArrayList getHistoryNoIndex(Set<String> searchHistorySet) {

        HashMap<String, String> hashMap = new HashMap<String, String>();
        Iterator iteratorOld = searchHistorySet.iterator();
        //导入数据 key ，value
        while (iteratorOld.hasNext()) {
            String str = iteratorOld.next().toString();
            String key = str.substring(0, 1);
            String value = str.substring(1);
            UtilLog.d("::z::while(iteratorOld.hasNext())", key + ":" + value);
            hashMap.put(key, value);
        }

        ArrayList tempNew = new ArrayList();
        //导出需要显示的 value  使用 key 排序
        for (int i = 0; i < hashMap.size(); i++) {
            String key_index = String.valueOf(i);
            String value_data = hashMap.get(key_index).toString();
            UtilLog.d("::z:: for(int i = 0 ;i< hashMap.size() ;i++)", value_data);
            tempNew.add(value_data);

        }

        return tempNew;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Row 0 is the header, so keywords start at position 1, and the row just past the last
        // keyword is the footer that clears the history.
        if (position == 0) {
            return;
        } else if (position - 1 == data.size()) {
            clearHistory();
        } else {
            // The chosen keyword goes to the host activity, then the KEY_WORDS constant is posted
            // on the default EventBus; getKeyWords returns this keyword afterwards.
            keyWords = data.get(position - 1);
            ((DoctorContactListSearchActivity) getActivity()).onEvent(keyWords);
            EventBus.getDefault().post(KEY_WORDS);
        }
    }

    private void clearHistory() {
        getActivity().getSharedPreferences(CommonConst.SEARCH_HISTORY_CONTACT_KEY, Context.MODE_PRIVATE).edit().remove("search_history_contact_key").commit();
        data.clear();
        updata();
    }

    public String getKeyWords() {
        return keyWords;
    }

    @SuppressLint("NewApi")
    public void saveHistory(String keyValue) {

        SharedPreferences sp = getActivity().getSharedPreferences(CommonConst.SEARCH_HISTORY_CONTACT_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Writes only on API level 11 and above; on older levels the call stores nothing.
        if (Build.VERSION.SDK_INT >= 11) {
            Set<String> searchHistorySet = sp.getStringSet("search_history_contact_key", null);
            if (searchHistorySet == null) {
                searchHistorySet = new HashSet<String>();
            }
            // The old key is removed and committed before the rebuilt set is put and committed.
            editor.remove("search_history_contact_key").commit();
            // 更新
            editor.putStringSet("search_history_contact_key", makeHistorySet(searchHistorySet, keyValue)).commit();
        }

    }

    /**
     * Moves keyValue to the end if it is already present or appends it, drops the oldest entry at
     * index 0 once the list passes HISTORY_MAX_COUNT, and returns a new set with each entry
     * prefixed by its index. Example: [a, b, c] plus a search for b gives [a, c, b], written as
     * {"0a", "1c", "2b"}.
     */
    private Set<String> makeHistorySet(Set<String> searchHistorySet, String keyValue) {
        Set<String> searchHistoryNewSet = searchHistorySet;
        ArrayList searchHistoryArrayList = getHistoryNoIndex(searchHistorySet);
        Iterator iterator = searchHistoryArrayList.iterator();
        if (searchHistoryArrayList.size() != 0) {
            while (iterator.hasNext()) {
                if (iterator.next().equals(keyValue)) {
                    ((List) searchHistoryArrayList).remove(keyValue);
                    break;
                }
            }
            ((List) searchHistoryArrayList).add(keyValue);

            if (searchHistoryArrayList.size() > HISTORY_MAX_COUNT) {
                ((List) searchHistoryArrayList).remove(0);
            }
            ArrayList tempNew = new ArrayList();
            for (int i = 0; i < searchHistoryArrayList.size(); i++)
                tempNew.add(i, i + searchHistoryArrayList.get(i).toString());
            Set<String> s = new HashSet<>(tempNew);
            return searchHistoryNewSet = s;
        } else {
            Set set = searchHistorySet;
            set.add(searchHistoryArrayList.size() + keyValue);
            return searchHistoryNewSet;
        }

    }
}
