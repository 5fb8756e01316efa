/*
 * Keeps a doctor-search keyword history in SharedPreferences and shows it as a list between a
 * header row and a clear-history footer row. saveHistory and makeHisSet store up to ten keywords
 * as a string set whose entries each start with a one-digit position. getHistory and getHisNoIndex
 * read the set back, sort it by that digit and reverse it so the newest keyword comes first.
 * Tapping a keyword passes it to the hosting activity, which must be a DiscussDoctorSearchActivity
 * because of the cast; tapping the footer wipes the stored set.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DoctorSearchHisFragment extends AbsPreBaseListFragment implements AdapterView.OnItemClickListener{
    public static final String KEY_WORDS="key_words" ;
    /**
     * With at most ten entries the position prefixes run from 0 to 9, so each one fits in the
     * single character that getHisNoIndex reads.
     */
    private static int HISTORY_MAX_COUNT = 10;
    /**
     * Holds keywords newest first once getHistory has run; list row i+1 shows mData.get(i).
     */
    private ArrayList<String> mData  = new ArrayList<>();
    private String mKeyWords;


    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.pre_fragmenet_case_search_his_header;
    }

    @Override
    protected int getFooterLayout() {
        return R.layout.pre_fragmenet_case_search_his_footer;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new CaseKeySearchHisAdapterItem();
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.pre_search_doctor_history_empty;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        UtilLog.d("::z::init","come in ");
        initPage();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<Object> list = new ArrayList<>();
        list.add(parent);
        list.add(view);
        list.add(Integer.valueOf(position));
        list.add(Long.valueOf(id));
        // Hands the click arguments and this method's signature to MobileDispatcher before the
        // normal click handling runs.
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/drgroupnew/casediscuss/DoctorSearchHisFragment", "onItemClick",
                "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
        // The position is then mapped past the header. For example, with three keywords, positions
        // 1 to 3 pick mData.get(0) to mData.get(2), position 4 is the footer and clears the
        // history, and position 0 is the header; with no history every tap is ignored.
        super.onItemClick(parent, view, position, id);
         //head + mdata + footer, data starts from pos 1
            if(mData.size() == 0||position==0){

                //do nothing
            }else if(position-1 == mData.size()){//footer
                //clear
                clearHistory();
            }else {
                //search
                mKeyWords = mData.get(position-1);
                ((DiscussDoctorSearchActivity)getActivity()).onEvent(mKeyWords);
            }
    }

    public void initPage(){
        UtilLog.d("::z::initPage()","come in ");
        // getHistory leaves mData as it was when nothing is stored, so the empty layout shows only
        // if the list was already empty.
        getHistory();
        if(mData!=null&&mData.size() !=0){
            setData(mData);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
        else{
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);//empty
        }
    }

    public String getKeyWords(){
        return mKeyWords;
    }

    /**
     * getStringSet exists only from API 11, hence the annotation. This returns early when the key
     * is missing or empty; otherwise getHisNoIndex gives oldest-first order and the reverse puts
     * the newest keyword at index 0.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void getHistory(){
        SharedPreferences sp = getActivity().getSharedPreferences("doctor_search_history", Activity.MODE_PRIVATE);
        Set<String> hisSet = sp.getStringSet("doctor_search_history",null);
        if(hisSet == null|| hisSet.size() == 0){
            return;
        }
        mData = getHisNoIndex(hisSet);
        Collections.reverse(mData);
    }

    // entries are stored as "<index><keyword>"; strip the index and order by it
    private ArrayList<String> getHisNoIndex(Set<String> historySet){
        // The first character is the index and the rest is the keyword, so "2fever" maps 2 to
        // fever. The rebuild loop looks up keys 0 to size-1, so the stored indices must be exactly
        // that run, or hashMap.get returns null and the toString call throws.
        String key,value;
        HashMap<String,String > hashMap = new HashMap<>();
        Iterator iteratorOld = historySet.iterator();
        while (iteratorOld.hasNext()) {
            String ll = iteratorOld.next().toString();
            key = ll.substring(0, 1);
            value = ll.substring(1);
            UtilLog.d("::z::while(iteratorOld.hasNext())",key+":"+value);
            hashMap.put(key, value);
        }
        ArrayList<String> data = new ArrayList<>();
        for (int i = 0 ;i< hashMap.size() ;i++){
            key = String.valueOf(i);
            String ll = hashMap.get(key).toString();
            UtilLog.d("::z:: for(int i = 0 ;i< hashMap.size() ;i++)",ll);
            data.add(ll);
        }
        return data;
    }

    /**
     * Does nothing below API 11. The key is removed and committed before the new set is put, so
     * the write counts as a change even when makeHisSet returns the same Set object it received,
     * as it does for a first entry.
     */
    public void saveHistory(String content){
        SharedPreferences sp = getActivity().getSharedPreferences("doctor_search_history", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (Build.VERSION.SDK_INT >= 11) {
            Set<String> hisSet = sp.getStringSet("doctor_search_history",null);
            if(hisSet == null){
                hisSet = new HashSet<>();
            }
            editor.remove("doctor_search_history").commit();
            Set<String> makeSet = makeHisSet(hisSet,content);
            editor.putStringSet("doctor_search_history",makeSet).commit();
        }
    }

    /**
     * For example, stored {"0a","1b"} with content "a" gives [a,b]; the match is removed to leave
     * [b], a is appended to make [b,a], and the result is {"0b","1a"}. An eleventh keyword drops
     * index 0, the oldest entry. With no history, "0"+content is added to the received set itself.
     */
    private Set<String> makeHisSet(Set<String> set, String content) {
        ArrayList<String> hisNoIndex = getHisNoIndex(set);
        UtilLog.d("::z:: hisNoIndex",hisNoIndex.toString());
        Iterator<String> tItertaor = hisNoIndex.iterator();
        Set<String> set2 = set;
        ArrayList<String > tempNew = new ArrayList<>();
        if(hisNoIndex.size() == 0){
            set2.add(String.valueOf(hisNoIndex.size()) + content);
            return set2;
        }else {
            while (tItertaor.hasNext()){
                if(tItertaor.next().equals(content) )
                {
                    // The loop breaks right after the removal so the iterator never advances over
                    // the changed list, which would throw ConcurrentModificationException.
                    hisNoIndex.remove(content);
                    break;
                }
            }

            hisNoIndex.add(content);
            if ( hisNoIndex.size() > HISTORY_MAX_COUNT) {
                hisNoIndex.remove(0);
            }
            UtilLog.d("::z::before reverse",hisNoIndex.toString());
            for (int i = 0;i< hisNoIndex.size();i++){
                tempNew.add(i,String.valueOf(i)+hisNoIndex.get(i));
            }
            UtilLog.d("::z::put set",tempNew.toString());
            set2 = new HashSet<>(tempNew);
            return set2;
        }
    }

    /**
     * Empties mData as well as storage, so the list and the stored set agree before updata runs.
     */
    private void clearHistory(){
        SharedPreferences sp = getActivity().getSharedPreferences("doctor_search_history", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("doctor_search_history").commit();
        mData.clear();
        updata();
    }
}
