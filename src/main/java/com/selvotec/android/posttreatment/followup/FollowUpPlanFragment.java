/*
 * Builds the two pager tabs of the plan screen, pending and overdue, each holding its own
 * FollowUpPlanListFragment. getFragments rebuilds the list on every call, and initData selects the
 * first tab.
 */
package com.selvotec.android.posttreatment.followup;

import com.selvotec.android.base.activity.AbsViewPagerFragment;
import com.selvotec.android.base.components.viewpager.ViewPagerData;

import java.util.ArrayList;

public class FollowUpPlanFragment extends AbsViewPagerFragment{

    private ArrayList<ViewPagerData> mList;

    private String mArrtabs[] = {"待完成","已过期"};

    @Override
    protected ArrayList<ViewPagerData> getFragments() {
        init();
        return mList;
    }

    @Override
    protected void initData() {
        setIndex(0);
    }

    private void init(){
        mList = new ArrayList<>();
        int length = mArrtabs.length;
        for (int i = 0; i < length; i++){
            ViewPagerData data = new ViewPagerData();
            FollowUpPlanListFragment fragment = new FollowUpPlanListFragment();
            // Only the last tab gets isOverdue set to true, so any new tab must go before it to
            // keep overdue last.
            fragment.isOverdue = i == length -1 ? true:false;
            data.tab = mArrtabs[i];
            data.fragment = fragment;
            mList.add(data);
        }
    }
}
