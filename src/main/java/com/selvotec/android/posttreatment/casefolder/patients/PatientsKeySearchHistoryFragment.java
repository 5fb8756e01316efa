/*
 * Keeps up to ten recent search keywords in SharedPreferences and lists them newest first between
 * a header and a footer. A string set has no order, so each keyword is stored with its list index
 * as a one-character prefix. getHistoryNoIndex strips the prefixes back into an ordered list, and
 * makeHistorySet rebuilds the prefixed set on each save. Tapping a keyword row stores it and posts
 * KEY_WORDS on EventBus for the activity to read via getKeyWords, while tapping the row after the
 * last keyword clears the stored history.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.comm.consts.CommonConst;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.doctor.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PatientsKeySearchHistoryFragment extends AbsBaseListFragment
        implements AdapterView.OnItemClickListener {

    /**
     * Set on a row tap and read by the activity's onEvent after the KEY_WORDS post.
     */
    private String keyWords;
    public static final String KEY_WORDS = "key_words";
    /**
     * With at most ten entries the prefixes stay within 0 to 9, one character each, which the
     * substring(0, 1) in getHistoryNoIndex relies on.
     */
    private static int HISTORY_MAX_COUNT = 10;
    /**
     * Newest-first list shown by the adapter; getHistory replaces it only when stored keywords
     * exist.
     */
    private ArrayList<String> data = new ArrayList<String>();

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
        return super.getEmptyLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        UtilLog.d("::z::init", "come in ");
        listView.setDivider(getResources().getDrawable(
                R.drawable.ptt_a_line_divider));
        listView.setFooterDividersEnabled(false);
        initPage();
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        List<Object> list = new ArrayList<>();
        list.add(parent);
        list.add(view);
        list.add(Integer.valueOf(position));
        list.add(Long.valueOf(id));
        // Passes the four click arguments, packed in a list, to MobileDispatcher.monitorListener
        // before the normal handling.
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/posttreatment/casefolder/patients/PatientsKeySearchHistoryFragment", "onItemClick",
                "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
        super.onItemClick(parent, view, position, id);
        // Position 0 is the header, and position data.size() + 1 is the footer. With three
        // keywords, positions 1 to 3 pick data[0] to data[2], and position 4 clears the history.
        if (position != 0) {
            if (position - 1 == data.size()) {// 清空搜索历史
                clearHistory();
            } else {
                keyWords = data.get(position - 1);
                EventBus.getDefault().post(KEY_WORDS);
            }
        }
    }

    public String getKeyWords() {
        return keyWords;
    }

    // 清空搜索历史
    private void clearHistory() {
        Context ac = getActivity();
        // Removes the stored set, empties the shown list, then calls updata.
        ac.getSharedPreferences(CommonConst.SEARCH_HISTORY, 0).edit()
                .remove("search_history_key")
                .commit();
        data.clear();
        updata();
    }

    // 获取搜索历史，并赋值给data
    @SuppressLint("NewApi")
    // stringSet 必须跑在sdk 11以上，否则会报异常
    private void getHistory() {
        Context ac = getActivity();
        Set<String> set = null;
        UtilLog.d("::z::SEARCH_HISTORY", CommonConst.SEARCH_HISTORY);
        set = ac.getSharedPreferences(CommonConst.SEARCH_HISTORY, 0)
                .getStringSet("search_history_key", null);
        // A missing or empty stored set leaves data as it was. Index 0 is the oldest entry, so
        // reversing puts the newest first.
        if (set != null && set.size() != 0) {
            data = getHistoryNoIndex(set);
            Collections.reverse(data);
        }
    }

    // 集合转换成arrylist并去除插入时的int
    private ArrayList getHistoryNoIndex(Set<String> set) {
        HashMap<String, String> map = new HashMap<String, String>();
        Iterator<?> iteratorOld = set.iterator();
        String entry;
        String index;
        while (iteratorOld.hasNext()) {
            entry = iteratorOld.next().toString();
            // The first character is the order prefix and the rest is the keyword. For example,
            // {"1beta", "0alpha", "2gamma"} maps to 0→alpha, 1→beta, 2→gamma, and the loop below
            // reads "0", "1", "2" in turn to give [alpha, beta, gamma].
            index = entry.substring(0, 1);
            String keyword = entry.substring(1);
            UtilLog.d("::z::while(iteratorOld.hasNext())", index + ":" + keyword);
            map.put(index, keyword);
        }
        ArrayList data = new ArrayList();
        for (int i = 0; i < map.size(); i++) {
            String key = String.valueOf(i);
            String value = map.get(key).toString();
            UtilLog.d("::z:: for(int i = 0 ;i< hashMap.size() ;i++)", value);
            data.add(value);
        }
        return data;
    }

    // 保存搜索历史
    @SuppressLint("NewApi")
    // stringSet 必须跑在sdk 11以上，否则会报异常
    public void saveHistory(String str) {

        Set<String> set = null;
        Context ac = getActivity();
        SharedPreferences mPreferences = ac.getSharedPreferences(
                CommonConst.SEARCH_HISTORY, 0);
        SharedPreferences.Editor mEditor = mPreferences.edit();
        // getStringSet needs API 11, so below that nothing is saved.
        if (Build.VERSION.SDK_INT >= 11) {
            set = mPreferences.getStringSet("search_history_key", null);
            if (set == null) {
                set = new HashSet<String>();
            }
            mEditor.remove("search_history_key").commit();
            mEditor.putStringSet("search_history_key", makeHistorySet(set, str))
                    .commit();
        }
    }

    // 将筛选后的数据存进集合
    private Set<String> makeHistorySet(Set<String> set, String str) {
        Set<String> setTemp = new HashSet<String>();
        //TODO ：这里逻辑有问题
        //因为添加用到set,获取用到arraylist
        ArrayList<String> historyNoIndex = getHistoryNoIndex(set);
        UtilLog.d("::z:: historyNoIndex", historyNoIndex.toString());
        Iterator<String> iterator = historyNoIndex.iterator();
        // With existing entries, one copy of an equal keyword is dropped and the new keyword goes
        // to the end. When this passes the cap, the oldest entry at index 0 is dropped: ten stored
        // entries a to j plus k give b to k, re-prefixed 0 to 9.
        if (historyNoIndex.size() != 0) {
            while (iterator.hasNext()) {
                if (iterator.next().equals(str)) {// 重复
                    historyNoIndex.remove(str);
                    break;
                }
            }
            historyNoIndex.add(str);// 总把最新的放在后面
            if (historyNoIndex.size() > HISTORY_MAX_COUNT) {
                historyNoIndex.remove(0);
            }
            UtilLog.d("::z::before reverse", historyNoIndex.toString());

            ArrayList<String> tempNew = new ArrayList<String>();
            for (int i = 0; i < historyNoIndex.size(); i++) {
                // 加上序号作为前缀，读取时据此恢复顺序
                tempNew.add(i, i + historyNoIndex.get(i).toString());
            }

            UtilLog.d("::z::put set", tempNew.toString());
            setTemp.addAll(tempNew);
            set = setTemp;// 添加到临时的set并且赋值给set
            return set;
        } else {
            // With no history the keyword is added with prefix "0" to the set that was passed in.
            set.add(historyNoIndex.size() + str);
            return set;
        }
    }

    /**
     * Runs from init and from the activity's showHistoryFragment on every text change. It shows
     * the success state when keywords exist and the empty state otherwise.
     */
    public void initPage() {
        UtilLog.d("::z::initPage()", "come in ");
        getHistory();
        if (data != null && 0 != data.size()) {
            setData(data);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        } else {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        }
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        // Each history row is drawn by a new PatientsKeySearchHistoryAdapterItem.
        return new PatientsKeySearchHistoryAdapterItem();
    }

}
