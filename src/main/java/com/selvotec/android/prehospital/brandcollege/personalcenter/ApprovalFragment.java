/*
 * Two-tab pager over one school's applications: tab 0 lists pending ones and tab 1 reviewed ones.
 * Both receive the intent's "schoolId" through a shared argument Bundle. getFragments builds the
 * tab list, and initData attaches the page listener and opens the tab named by the "tabIndex"
 * extra. Selecting a page refreshes that page's list, and both list fragments call back through
 * onChangeRedPoint to show or hide the red dots on the tabs.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.os.Bundle;
import android.widget.ImageView;

import com.selvotec.android.base.components.viewpager.ViewPagerData;
import com.selvotec.android.onlineprescribe.view.LazyViewPager;
import com.selvotec.android.onlineprescribe.view.RedPointViewPagerFragment;

import java.util.ArrayList;

/**
 * 基层中心-我的-品牌学院我的培训班-申请审批Fragment类
 *
 */

public class ApprovalFragment extends RedPointViewPagerFragment implements UnApprovalListFragment.onChangeRedPointListener, ApprovedListFragment.onChangeRedPointListener {
    private final String[] mArrayTabs = {"待审核", "已审核"};

    private ArrayList<ViewPagerData> mList;
    private UnApprovalListFragment unApprovalListFragment;
    private ApprovedListFragment approvedListFragment;

    @Override
    protected ArrayList<ViewPagerData> getFragments() {
        // init rebuilds the list and both fragments on every call, replacing the fields that
        // onPageSelected uses.
        init();
        return mList;
    }

    private void init() {
        mList = new ArrayList<>();
        int length = mArrayTabs.length;
        String schoolId = getActivity().getIntent().getStringExtra("schoolId");

        // The same Bundle object becomes the arguments of both fragments.
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolId);

        for (int i = 0; i < length; ++i) {
            ViewPagerData mArrayFragment = new ViewPagerData();
            if (i == 0) {
                unApprovalListFragment = new UnApprovalListFragment();
                unApprovalListFragment.setOnChangeRedPointListener(this);
                unApprovalListFragment.setArguments(bundle);
                mArrayFragment.fragment = unApprovalListFragment;
            } else {
                approvedListFragment = new ApprovedListFragment();
                approvedListFragment.setOnChangeRedPointListener(this);
                approvedListFragment.setArguments(bundle);
                mArrayFragment.fragment = approvedListFragment;
            }
            mArrayFragment.tab = mArrayTabs[i];
            mList.add(mArrayFragment);
        }
    }

    @Override
    protected void initData() {
        initTabStrip();
        // Defaults to 0 when the extra is absent, as when started with only a school id.
        int tabIndex = getActivity().getIntent().getIntExtra("tabIndex", 0);
        setIndex(tabIndex);

    }

    @Override
    public void setIndex(int index) {
        super.setIndex(index);
    }

    private void initTabStrip() {
        tabs.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every selection refreshes that tab, so switching back to a tab reloads it.
                if (position == 0) {
                    unApprovalListFragment.onRefresh();
                } else if (position == 1) {
                    approvedListFragment.onRefresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onChangeRedPoint(boolean isShowRedOne, boolean isShowRedTwo) {
        // Both flags are applied on every call, so a caller must pass the state of both tabs, not
        // just its own.
        if (isShowRedOne) {
            tabs.setRedPointVisibility(0, ImageView.VISIBLE);
        } else {
            tabs.setRedPointVisibility(0, ImageView.GONE);
        }

        if (isShowRedTwo) {
            tabs.setRedPointVisibility(1, ImageView.VISIBLE);
        } else {
            tabs.setRedPointVisibility(1, ImageView.GONE);
        }
    }
}
