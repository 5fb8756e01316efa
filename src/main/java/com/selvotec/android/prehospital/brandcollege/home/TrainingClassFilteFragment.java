/*
 * Hosts the class list together with a two-tab filter bar for faculty and district. init binds the
 * views, finds the embedded TrainingClassListFragment, and builds the faculty and district pages
 * with that list as their listener. It then queues a request for the filter conditions.
 * dealFilterConditionData fills both pages and asks the list for page 1 of its default classes.
 * The remaining methods let callers change tab captions, collapse the dropdown and preselect
 * entries from the condition returned with a class list.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.prehospital.brandcollege.api.GetFilterConditionsAPI;
import com.selvotec.android.prehospital.brandcollege.entity.DefaultClassListEntity;
import com.selvotec.android.prehospital.brandcollege.entity.TrainingClassFilterEntity;
import com.selvotec.android.prehospital.brandcollege.home.view.ExpandTabView;

import java.util.ArrayList;

public class TrainingClassFilteFragment extends AbsBaseFragment {
    private TrainingClassListFragment mFragment;

    @InjectView(R.id.et_filter)
    public ExpandTabView mEt_filter;
    private CommonFragmentAdapter mCommonFragmentAdapter;
    private FacultyListFragment mFacultyFragment;
    private TrainingClassDistrictListFragment mDistrictListFragment;

    @Override
    protected int getContentLayout() {
        return R.layout.taining_class_filte_fragment_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        // Must run before initFilterView, because both filter pages register this fragment as
        // their selection listener.
        mFragment = (TrainingClassListFragment) getChildFragmentManager().findFragmentById(R.id.TrainingClassListFragment);
        initFilterView();
        getFilterConditionData();
    }

    @Override
    protected void onRefresh() {
        // Without network a refresh does nothing.
        if (NetWorkUtil.checkNetWork()) {
            getFilterConditionData();
        }
    }


    private void initFilterView() {
        // Page order fixes the tab indexes: 0 is faculty and 1 is district, as used by
        // closeFilterWindow, showFiltCondition and the captions below.
        ArrayList<Fragment> fragments = new ArrayList<>();
        mFacultyFragment = new FacultyListFragment();
        mFacultyFragment.setISelectListener(mFragment);
        mDistrictListFragment = new TrainingClassDistrictListFragment();
        mDistrictListFragment.setSelectDistrictListener(mFragment);
        fragments.add(mFacultyFragment);
        fragments.add(mDistrictListFragment);
        // The pages are managed by the activity's fragment manager, not this fragment's child
        // manager.
        mCommonFragmentAdapter = new CommonFragmentAdapter(getActivity().getSupportFragmentManager(), fragments);
        mEt_filter.setFilterAdapter(mCommonFragmentAdapter);
        ArrayList<String> nameList = new ArrayList<>();
        // Initial captions, shown until the list reports the actual condition.
        nameList.add("内科");
        nameList.add("全国");
        mEt_filter.setNameList(nameList);
    }

    private void getFilterConditionData() {
        // The request is queued on the shared API helper and handed this fragment.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetFilterConditionsAPI(this));
    }

    public void dealFilterConditionData(TrainingClassFilterEntity entity) {
        // Both pages are filled before the list is loaded, so their data is in place when the
        // list's condition arrives.
        mFacultyFragment.setFacultyConditionData(entity.getContent().getFaculty());
        mDistrictListFragment.setDistrictConditionData(entity.getContent().getDistrict());
        mFragment.getDefaultClassList(1);
    }

    /**
     * position selects the tab (0 faculty, 1 district); its caption is set as checked and the
     * dropdown is collapsed.
     */
    public void closeFilterWindow(int position, String title) {
        mEt_filter.setTabCheckTxt(position, title);
        mEt_filter.closeExpandIgnoreColor();
    }

    public void showFiltCondition(String faculty, String district) {
        mEt_filter.setTabUnCheckTxt(0, faculty);
        mEt_filter.setTabUnCheckTxt(1, district);
    }

    /**
     * Passes name and code so each page can mark the matching entry; the district page only
     * scrolls to it if this runs before its init.
     */
    public void indexCondition(DefaultClassListEntity.ContentBean.ConditionBean conditionBean) {
        mFacultyFragment.indexCondition(conditionBean.getFaculty().getName(),conditionBean.getFaculty().getCode());
        mDistrictListFragment.indexCondition(conditionBean.getDistrict().getName(),conditionBean.getDistrict().getCode());
    }
}
