/*
 * Hosts the search screen. A search box fills two tabbed fragments, one for doctors and one for
 * hospitals, both placed in the same container. A search sends one request with type "all" for
 * page 1 through the current tab's fragment. This activity, as the data listener, then spreads the
 * doctor and hospital lists to both fragments. Tab clicks switch the visible fragment and the
 * highlighted button. The static target type and the page counters are shared with the fragments'
 * paging, and onDestroy resets them.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.drgroup.components.ClearEditText;
import com.selvotec.android.prehospital.drgroup.entity.SearchResultEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsActivity extends AbsPreBaseActivity implements View.OnClickListener, AbsPreBaseSearchFragment.IDataCompleteListenter {
    public static final String PRE_SEARCH_DOCTOR = "doctor";
    public static final String PRE_SEARCH_HOSPITAL = "hospital";
    public static final String PRE_SEARCH_ALL = "all";
    /**
     * Static, so the value outlives this activity; the fragments write it when paging and
     * onDestroy resets it to "all".
     */
    public static String pre_search_targetType = PRE_SEARCH_ALL;
    /**
     * Marks whether the last action was a full search or a tab choice; load callbacks act only
     * while it is "all".
     */
    public static String pre_search_current = PRE_SEARCH_ALL;
    @InjectView(R.id.pre_search_tab_dorctor)
    Button pre_search_tab_dorctor;
    @InjectView(R.id.pre_search_tab_hospital)
    Button pre_search_tab_hospital;
    @InjectView(R.id.pre_search_tab_layout)
    LinearLayout pre_search_tab_layout;
    @InjectView(R.id.pre_search_result_fl)
    FrameLayout pre_search_result_fl;
    @InjectView(R.id.pre_search_imb)
    ImageButton pre_search_imb;
    @InjectView(R.id.pre_search_ed)
    ClearEditText pre_search_ed;
    FragmentManager fm;
    SearchDoctorFragment searchResultsFragment;
    SearchHospitalFragment searchHospitalFragment;
    /**
     * Trimmed key of the last non-empty search, reused by the fragments when they load more pages.
     */
    public String tragerKey;
    /**
     * Next-page counters for each tab; they start at 1 because the first search always requests
     * page "1".
     */
    public int doctor_page = 1;
    public int hospital_page = 1;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_search_results;

    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        // The doctor tab is highlighted from the start, though no fragment is visible until a
        // search runs.
        setButtonSelectedStatus(pre_search_tab_dorctor);
        pre_search_tab_hospital.setOnClickListener(this);
        pre_search_tab_dorctor.setOnClickListener(this);
        pre_search_imb.setOnClickListener(this);
        searchResultsFragment = new SearchDoctorFragment();
        searchHospitalFragment = new SearchHospitalFragment();
        searchResultsFragment.setDataListener(this);
        searchHospitalFragment.setDataListener(this);
        fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        // Both fragments sit hidden in the same FrameLayout, and show and hide decide which one is
        // visible.
        trans.add(R.id.pre_search_result_fl, searchResultsFragment);
        trans.add(R.id.pre_search_result_fl, searchHospitalFragment);
        trans.hide(searchResultsFragment);
        trans.hide(searchHospitalFragment);
        trans.commit();
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "搜索";
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/drgroup/invite/SearchResultsActivity",
                "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.pre_search_tab_dorctor:
                // A tab click sets both the target type and the current marker, so later load
                // callbacks no longer spread results to both tabs.
                pre_search_targetType = PRE_SEARCH_DOCTOR;
                pre_search_current = PRE_SEARCH_DOCTOR;
                setButtonSelectedStatus(pre_search_tab_dorctor);
                setButtonNormalStatus(pre_search_tab_hospital);
                hideFragment(searchHospitalFragment);
                showFragment(searchResultsFragment);
                break;
            case R.id.pre_search_tab_hospital:
                pre_search_targetType = PRE_SEARCH_HOSPITAL;
                pre_search_current = PRE_SEARCH_HOSPITAL;
                setButtonNormalStatus(pre_search_tab_dorctor);
                setButtonSelectedStatus(pre_search_tab_hospital);
                hideFragment(searchResultsFragment);
                showFragment(searchHospitalFragment);
                break;
            case R.id.pre_search_imb:
                // The marker becomes "all" before the empty-key check, so even an empty search
                // that returns early leaves it set.
                pre_search_current = PRE_SEARCH_ALL;
                String search_key = this.pre_search_ed.getText().toString().trim();
                if (search_key.length() == 0) {
                    return;
                }
                tragerKey = search_key;
                showTabAndFragment();
                // Loads first, then hides the keyboard; showTabAndFragment has already made the
                // container and tabs visible.
                loadDate(search_key);
                KeyBoardManager.hide(this);
                break;
            default:
                break;
        }
    }

    private void loadDate(String search_key) {
        // Uses the fragment of the last chosen tab, or the doctor one when the type is "all" or
        // doctor. Either way the request uses type "all" and page "1", so one response fills both
        // tabs.
        if (pre_search_targetType == PRE_SEARCH_HOSPITAL) {
            searchHospitalFragment.loadDate(search_key, PRE_SEARCH_ALL, "1");
            showFragment(searchHospitalFragment);
            hideFragment(searchResultsFragment);

        } else {
            searchResultsFragment.loadDate(search_key, PRE_SEARCH_ALL, "1");
            showFragment(searchResultsFragment);
            hideFragment(searchHospitalFragment);
        }
    }

    private void showTabAndFragment() {
        pre_search_result_fl.setVisibility(View.VISIBLE);
        pre_search_tab_layout.setVisibility(View.VISIBLE);
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction trans = fm.beginTransaction();
        trans.show(fragment);
        trans.commit();
    }

    private void hideFragment(Fragment fragment) {
        FragmentTransaction trans = fm.beginTransaction();
        trans.hide(fragment);
        trans.commit();
    }

    /**
     * Marks the selected tab with dark grey text (0xff333333) and the normal tab with light grey
     * (0xff999999).
     */
    private void setButtonSelectedStatus(Button but) {
        but.setSelected(true);
        but.setTextColor(0xff333333);
    }

    private void setButtonNormalStatus(Button but) {
        but.setSelected(false);
        but.setTextColor(0xff999999);
    }

    public static void startSearchResultsActivity(Activity activity) {
        Intent intent = new Intent(activity, SearchResultsActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public void dataLoadComplete(SearchResultEntity searchResultEntity) {
        // After a full search, each fragment gets its own list from the one response, and both
        // scroll back to the top.
        if (pre_search_current == PRE_SEARCH_ALL) {
            searchResultsFragment.setSearchFragmentStatus(searchResultEntity.content.doctorArr);
            searchHospitalFragment.setSearchFragmentStatus(searchResultEntity.content.hospitalArr);
            searchResultsFragment.setGotoPostion(0);
            searchHospitalFragment.setGotoPostion(0);
        }

    }

    @Override
    public void dataLoadFailue(AbsPreBaseSearchFragment searchDoctorFragment, int errorCode, String msg) {
        // A failed full search puts both tabs into the error state, since both expected data from
        // the same request.
        if (pre_search_current == PRE_SEARCH_ALL) {
            searchResultsFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
            searchHospitalFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static target type for the next launch; pre_search_current is not reset here.
        pre_search_targetType = PRE_SEARCH_ALL;
        doctor_page = 1;
        hospital_page = 1;
    }
}
