/*
 * Keeps the recent keywords of a doctor group search in SharedPreferences, under a file and key
 * built from the intent's "type_key" extra, so each search type has its own history. A string set
 * has no order, so each keyword is stored with its list position as a leading character;
 * getHistoryNoIndex strips that and rebuilds the list in order, and getHistory reverses it so the
 * newest shows first. Tapping a keyword hands it to the hosting PhaDoctorGroupSearchActivity and
 * posts KEY_WORDS on the EventBus, while tapping the footer row clears the history. saveHistory
 * moves a keyword to the end and drops the oldest beyond ten.
 */
package com.selvotec.android.pharma.doctorgroup.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.activity.PhaDoctorGroupSearchActivity;
import com.selvotec.android.posttreatment.casefolder.patients.PatientsKeySearchHistoryAdapterItem;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

@SuppressLint("NewApi")
public class PhaDoctorGroupKeySearchHistoryFragment extends AbsPreBaseListFragment {
    public static final String KEY_WORDS = "key_words";
    private ArrayList<String> data = new ArrayList<String>();

    /**
     * Enforced in makeHistorySet by dropping list index 0, the oldest keyword; ten entries keep
     * the position prefixes to the one-digit range 0 to 9.
     */
    private static int HISTORY_MAX_COUNT = 10;
    public static String SEARCH_HISTORY_DOCTOR_GROUP_KEY = "search_history_doctor_group_key";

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
    protected int getEmptyLayout() {
        return R.layout.pre_search_doctor_history_empty;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new PatientsKeySearchHistoryAdapterItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initPage();
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        ((ListView) contentView).setDivider(getResources().getDrawable(R.drawable.ptt_a_line_divider));
        ((ListView) contentView).setFooterDividersEnabled(false);
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }


    public void initPage() {
        getHistory();
        // data starts as an empty list and is only replaced when a stored set exists, so with no
        // history the empty layout shows.
        if (data == null || data.size() == 0) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        } else {
            setData(data);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
    }

    private void getHistory() {
        int type = getActivity().getIntent().getIntExtra("type_key", 0);
        // With type 2 the name is "2_search_history_doctor_group_key", used as both the
        // preferences file name and the key inside it.
        final String Key = type + "_" + SEARCH_HISTORY_DOCTOR_GROUP_KEY;
        Set<String> history = getActivity().getSharedPreferences(Key, Context.MODE_PRIVATE).getStringSet(Key, null);
        if (history != null && history.size() != 0) {
            data = getHistoryNoIndex(history);
            // The highest index is the latest saved keyword, so reversing puts it at the top.
            Collections.reverse(data);
        }
    }

    /**
     * The first character of each entry is its index and the rest is the keyword; {"1b","0a"}
     * gives the map {0:a, 1:b} and then the list [a, b]. Lookup runs over "0" to size minus one,
     * so it expects every index in that range to be present.
     */
    private ArrayList getHistoryNoIndex(Set<String> history) {
        HashMap<String, String> hashMapOld = new HashMap<>();
        Iterator iteratorOld = history.iterator();
        while (iteratorOld.hasNext()) {
            String str = iteratorOld.next().toString();
            String index = str.substring(0, 1);
            String word = str.substring(1);
            hashMapOld.put(index, word);
        }
        ArrayList<String> data = new ArrayList<>();
        for (int i = 0; i < hashMapOld.size(); i++) {
            final String key = String.valueOf(i);
            final String ll = hashMapOld.get(key).toString();
            data.add(ll);
        }
        return data;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Position 0 is the header; with 3 keywords positions 1 to 3 are keywords and position 4,
        // the footer, clears the history.
        if (position != 0) {
            if (position - 1 == data.size()) {
                clearHistory();
            } else {
                keyWords = data.get(position - 1);
                ((PhaDoctorGroupSearchActivity) getActivity()).onEvent(keyWords);
                EventBus.getDefault().post(KEY_WORDS);
            }
        }
    }

    private void clearHistory() {
        int type = getActivity().getIntent().getIntExtra("type_key", 0);
        final String Key = type + "_" + SEARCH_HISTORY_DOCTOR_GROUP_KEY;
        // commit writes synchronously, so the key is gone before the list is emptied and redrawn.
        getActivity().getSharedPreferences(Key,
                Context.MODE_PRIVATE).edit().remove(Key).commit();
        data.clear();
        updata();
    }

    public String getKeyWords() {
        return keyWords;
    }

    /*保存历史记录，起始是最后缓存*/
    public void saveHistory(String keyWords) {
        int type = getActivity().getIntent().getIntExtra("type_key", 0);
        final String Key = type + "_" + SEARCH_HISTORY_DOCTOR_GROUP_KEY;
        SharedPreferences shared = getActivity().getSharedPreferences(Key,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        // getStringSet and putStringSet need API level 11, so nothing is saved on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Set<String> history = shared.getStringSet(Key,
                    null);
            if (history == null) {
                history = new HashSet<>();
            }
            edit.remove(Key).commit();
            // The stored set is the re-indexed one built by makeHistorySet, not the set read
            // above.
            edit.putStringSet(Key, makeHistorySet(history, keyWords)).commit();
        }
    }

    /**
     * Stored [a, b] saved again with "a" becomes [b, a] and is written as {"0b","1a"}; with ten
     * entries a new keyword makes eleven and the oldest is dropped.
     */
    private Set<String> makeHistorySet(Set<String> history, String keyWords) {
        ArrayList tempNew = getHistoryNoIndex(history);
        Iterator iterator = tempNew.iterator();
        if (tempNew.size() != 0) {
            while (iterator.hasNext()) {
                if (iterator.next().equals(keyWords)) {
                    // remove drops the first equal entry, and the break leaves the loop at once so
                    // the iterator is not advanced after the list changed.
                    tempNew.remove(keyWords);
                    break;
                }
            }
            tempNew.add(keyWords);
            if (tempNew.size() > HISTORY_MAX_COUNT) {
                tempNew.remove(0);
            }
            //存入的时候同时把索引号加入进去
            ArrayList tempNewIndex = new ArrayList<>();
            for (int i = 0; i < tempNew.size(); i++) {
                tempNewIndex.add(i, i + tempNew.get(i).toString());
            }
            history = new HashSet(tempNewIndex);
        } else {
            // With an empty history the size is 0, so the first keyword is stored as "0" followed
            // by the keyword.
            history.add(tempNew.size() + keyWords);
        }
        return history;
    }

}
