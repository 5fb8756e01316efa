/*
 * Keeps up to ten recent doctor-search keywords in SharedPreferences and shows them newest first,
 * with a header at list position 0 and a footer after the last keyword that clears them. A string
 * set has no order, so each stored entry is the keyword prefixed by its one-digit position:
 * getHistoryNoIndex strips the digits to rebuild the order, and makeHistorySet writes the digits
 * back after each change. saveHistory writes the set, initPage reads it into the list, and a tap
 * on a keyword hands it to the host search activity and posts KEY_WORDS on EventBus.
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
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.casefolder.patients.PatientsKeySearchHistoryAdapterItem;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.drgroupnew.cooperation.DoctorCooperationListSearchActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DoctorCooperationKeySearchHistoryFragment extends AbsPreBaseListFragment {
    private ArrayList<String> data = new ArrayList<String>();
    /**
     * Capping at ten keeps positions 0 to 9, so the index always fits the single character that
     * getHistoryNoIndex reads.
     */
    private static int HISTORY_MAX_COUNT = 10;
    public static final String KEY_WORDS = "key_words";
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
    public void setFragmentType(int FRAGMENT_TYPE) {

    }

    /**
     * A missing or empty stored set shows the empty layout; otherwise the list gets the keywords.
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
        SharedPreferences share = getActivity().getSharedPreferences(CommonConst.SEARCH_HISTORY_DOCTOR_KEY, Context.MODE_PRIVATE);
        // Entries are read as a set, whose iteration order carries no meaning; only the digit
        // prefixes give the order.
        Set<String> sharedSet = share.getStringSet("search_history_doctor_key", null);
        if (sharedSet != null && sharedSet.size() != 0) {
            data = getHistoryNoIndex(sharedSet);
            // Stored order runs oldest to newest, so reversing puts the latest search on top:
            // {"0a","1b","2c"} becomes [a, b, c], then [c, b, a].
            Collections.reverse(data);
        }
    }

    // 每条记录以一位序号开头，按序号还原顺序并去掉序号
    private ArrayList getHistoryNoIndex(Set<String> oldHistorySet) {
        // Keyed by the first character only; two entries with the same digit leave just the last
        // one read.
        HashMap<String, String> tempOld = new HashMap<String, String>();
        Iterator iteratorOld = oldHistorySet.iterator();
        while (iteratorOld.hasNext()) {
            String s = iteratorOld.next().toString();
            String indexs = s.substring(0, 1);
            String ll = s.substring(1);
            tempOld.put(indexs, ll);
        }
        ArrayList tempNew = new ArrayList<String>();
        // Looks up "0", "1" and so on up to the map's size, so indices must run without gaps from
        // 0; a gap gives null and toString throws.
        for (int a = 0; a < tempOld.size(); a++) {
            String s = String.valueOf(a);
            String ll = tempOld.get(s).toString();
            tempNew.add(ll);
        }
        return tempNew;
    }

    /**
     * Position 0 is the header and is ignored; with three keywords, positions 1 to 3 select one
     * and position 4, the footer, clears the history.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        if (position == 0) {
        } else if (position - 1 == data.size()) {
            clearHistory();
        } else {
            keyWords = data.get(position - 1);
            ((DoctorCooperationListSearchActivity) getActivity()).onEvent(keyWords);
            EventBus.getDefault().post(KEY_WORDS);

        }
    }

    /**
     * Removes the stored set, empties the in-memory list, then refreshes the list.
     */
    private void clearHistory() {
        SharedPreferences share = getActivity().getSharedPreferences(CommonConst.SEARCH_HISTORY_DOCTOR_KEY, Context.MODE_PRIVATE);
        share.edit().remove("search_history_doctor_key").commit();
        data.clear();
        updata();
    }

    public String getKeyWords() {
        return keyWords;
    }

    /**
     * getStringSet and putStringSet exist only from Honeycomb on, so on older platforms nothing is
     * saved.
     */
    @SuppressLint("NewApi")
    public void saveHistory(String key) {
        SharedPreferences share = getActivity().getSharedPreferences(CommonConst.SEARCH_HISTORY_DOCTOR_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Set<String> shared = share.getStringSet("search_history_doctor_key", null);
            if (shared == null) {
                shared = new HashSet<String>();
            }
            edit.remove("search_history_doctor_key").commit();
            // Writes the set that makeHistorySet returns, with each commit applied before the
            // method returns.
            edit.putStringSet("search_history_doctor_key", makeHistorySet(shared, key)).commit();
        }
    }

    /**
     * Empty history stores the key as "0"+key. Otherwise an existing equal keyword is removed and
     * re-added at the end, the oldest entry is dropped past ten, and all entries are re-prefixed 0
     * upward: [a, b, c] plus "b" becomes [a, c, b], stored as {"0a","1c","2b"}.
     */
    private Set<String> makeHistorySet(Set<String> shared, String key) {
        ArrayList Tshared = getHistoryNoIndex(shared);
        Iterator iterator = Tshared.iterator();
        if (Tshared.size() == 0) {
            shared.add(Tshared.size() + key);
        } else {
            while (iterator.hasNext()) {
                String history = (String) iterator.next();
                if (history.equals(key)) {
                    Tshared.remove(key);
                    break;
                }
            }
            Tshared.add(key);
            if (Tshared.size() > HISTORY_MAX_COUNT) {
                // Index 0 is the oldest entry, since new keys are appended at the end.
                Tshared.remove(0);
            }
            ArrayList mid = new ArrayList<String>();
            for (int a = 0; a < Tshared.size(); a++) {
                mid.add(a, a + Tshared.get(a).toString());
            }
            shared = new HashSet(mid);
        }
        return shared;
    }
}
