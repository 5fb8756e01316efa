/*
 * Keeps and shows up to ten recent contact search terms, stored in SharedPreferences as one string
 * set. Because a set has no order, each stored entry starts with a one-digit position, and
 * getHistoryNoIndex rebuilds the ordered list from those digits. getHistory then reverses the list
 * so the newest term is shown first. Tapping a term hands it to the hosting
 * InviteDoctorSmsSearchActivity through onEvent, while tapping the footer row clears the stored
 * history.
 */
package com.selvotec.android.onlineprescribe.activity;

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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 搜索历史
 *
 */
public class InviteDoctorSmsSearchHistoryFragment extends AbsPreBaseListFragment {
    public static final String KEY_WORDS = "key_words";
    /**
     * With at most ten entries, positions run 0 to 9, so a one-character prefix is enough to hold
     * them.
     */
    private static int HISTORY_MAX_COUNT = 10;
    /**
     * The last history term tapped, returned by getKeyWords.
     */
    private String keyWords;

    /**
     * Terms newest first, as shown in the list; it stays as it was when storage holds nothing.
     */
    private ArrayList<String> data = new ArrayList<String>();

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
    public void setFragmentType(int type) {

    }

    public void initPage() {
        getHistory();
        // An empty history shows the empty layout; otherwise the list is bound and shown.
        if (data == null || data.size() == 0) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        } else {
            setData(data);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
    }

    @SuppressLint("NewApi")
    private void getHistory() {
        SharedPreferences sp = getActivity().getSharedPreferences(CommonConst.SEARCH_HISTORY_CONTACT_KEY, Context.MODE_PRIVATE);
        Set<String> data = sp.getStringSet("search_history_contact_key", null);
        if (data == null || data.size() == 0)
            return;

        this.data = getHistoryNoIndex(data);
        // Storage is oldest first, so reversing puts the newest term at the top; the list is
        // rebuilt from storage on each call, so it is never reversed twice.
        Collections.reverse(this.data);
    }

    // 存储的每一项以一位序号开头，按序号还原成列表
    private ArrayList getHistoryNoIndex(Set<String> data) {
        // The first character is the position and the rest is the term. The lookup loop below
        // expects positions 0 to size-1 with none missing. For example, {"1b","0a"} becomes [a,
        // b].
        HashMap<String, String> valueByIndex = new HashMap<String, String>();
        for (Iterator iteratorOld = data.iterator(); iteratorOld.hasNext(); ) {
            String s = iteratorOld.next().toString();
            String indexStr = s.substring(0, 1);
            String value = s.substring(1);
            UtilLog.d("::z::while(iteratorOld.hasNext())", indexStr + ":" + value);
            valueByIndex.put(indexStr, value);
        }
        ArrayList dataNew = new ArrayList();

        for (int i = 0; i < valueByIndex.size(); i++) {
            String key = String.valueOf(i);
            String value = valueByIndex.get(key).toString();
            UtilLog.d("::z:: for(int i = 0 ;i< hashMap.size() ;i++)", value);
            dataNew.add(value);
        }

        return dataNew;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Row 0 is the list header and row data.size()+1 is the footer, so a history term sits at
        // position - 1.
        if (position == 0) {//点击空出的第一行
        } else if (position - 1 == this.data.size()) {//点击最后一行，清除历史
            clearHistory();
        } else {//点击历史
            keyWords = this.data.get(position - 1);
            ((InviteDoctorSmsSearchActivity) getActivity()).onEvent(keyWords);
            // After the activity has searched, the constant KEY_WORDS is posted to EventBus
            // subscribers.
            EventBus.getDefault().post(KEY_WORDS);
        }
    }

    // 清除历史
    private void clearHistory() {
        SharedPreferences sp = getActivity().getSharedPreferences(CommonConst.SEARCH_HISTORY_CONTACT_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Drops the stored set and empties the in-memory list before updata runs.
        editor.remove("search_history_contact_key").commit();
        data.clear();
        updata();
    }

    public String getKeyWords() {
        return keyWords;
    }

    @SuppressLint("NewApi")
    public void saveHistory(String content) {
        SharedPreferences sp = getActivity().getSharedPreferences(CommonConst.SEARCH_HISTORY_CONTACT_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // getStringSet and putStringSet exist only from API 11, so on older devices nothing is
        // saved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Set<String> data = sp.getStringSet("search_history_contact_key", null);
            if (data == null)
                data = new HashSet<String>();
            // The old key is removed and committed before the rebuilt set is written.
            editor.remove("search_history_contact_key").commit();
            editor.putStringSet("search_history_contact_key", makeHistorySet(data, content)).commit();
        }
    }

    private Set<String> makeHistorySet(Set<String> data, String content) {
        ArrayList dataNew = getHistoryNoIndex(data);

        Iterator it = dataNew.iterator();
        // A term already in the history is removed and added again at the end. For example,
        // {"0a","1b","2c"} with "a" becomes [b, c, a] and is stored as {"0b","1c","2a"}. An
        // eleventh entry drops index 0, the oldest.
        if (dataNew.size() != 0) {
            while (it.hasNext()) {
                String ls = (String) it.next();
                if (ls.equals(content)) {
                    dataNew.remove(content);
                    break;
                }
            }
            dataNew.add(content);

            if (dataNew.size() > HISTORY_MAX_COUNT) {
                dataNew.remove(0);
            }
            ArrayList lalaList = new ArrayList();
            for (int i = 0; i < dataNew.size(); i++) {
                String s = i + (String) dataNew.get(i);
                lalaList.add(i, s);
            }
            data = new HashSet<String>(lalaList);
        } else {
            // For an empty history the first term is stored with prefix 0, for example "0a".
            data.add(dataNew.size() + content);
        }

        return data;
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.ptt_fragment_patients_search_history_header;
    }

    @Override
    protected int getFooterLayout() {
        return R.layout.ptt_fragment_patients_search_history_footer;
    }
}
