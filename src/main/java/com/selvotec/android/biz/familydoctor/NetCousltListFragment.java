/*
 * Hosts a two-tab pager with a tab strip above it: a pending-items list and the member selection
 * fragment. init binds the views, then initChildFragments builds titles and fragments in matching
 * order and connects the adapter, the pager and the strip. It then styles the tabs and may switch
 * to the second tab based on an intent extra. The pending list reports a count through a listener
 * that rewrites the first tab's text. onDestroyView releases the bound views.
 */
package com.selvotec.android.biz.familydoctor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.viewpager.PagerSlidingTabStrip;
import com.selvotec.android.biz.familydoctor.entity.OnGetCountListener;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.adapter.OnLineEnforceMentViewPagerAdapter;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class NetCousltListFragment extends AbsBaseFragment {

    private ArrayList<String> mTitles = new ArrayList<String>();
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    @InjectView(R.id.tabstrip)
    PagerSlidingTabStrip mTabStrip;
    @InjectView(R.id.viewpager_sickness_detail)
    ViewPager viewPager;
    private OnLineEnforceMentViewPagerAdapter viewPagerAdapter;

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected void init(Bundle bundle, View rootView) {
        ButterKnife.inject(this, rootView);

        initChildFragments();
    }

    private void initChildFragments() {
        // Titles and fragments are paired by index. Both lists are cleared first, so building them
        // again does not duplicate tabs.
        mTitles.clear();
        mFragments.clear();
        mTitles.add("待处理事项");
        mTitles.add("全部会员");

        NetConsultPendingListFragment pendingListFragment = new NetConsultPendingListFragment();
        // Child 0 of the tab container is the pending tab because it was added first. A blank
        // count restores the plain title, and a count of "5" shows the title followed by "(5)".
        pendingListFragment.setOnGetCountListener(new OnGetCountListener() {
            @Override
            public void getCount(String count) {
                // 动态获取标题栏数量，确定后添加
                if (StringUtils.isNotBlank(count)) {
                    ((TextView) mTabStrip.getTabsContainer().getChildAt(0)).setText("待处理事项(" + count + ")");
                } else {
                    ((TextView) mTabStrip.getTabsContainer().getChildAt(0)).setText("待处理事项");
                }

            }
        });
        mFragments.add(pendingListFragment);

        NetConsultSelectTypeFragment allListFragment = new NetConsultSelectTypeFragment();
        mFragments.add(allListFragment);

        viewPagerAdapter = new OnLineEnforceMentViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles);

        // The offscreen limit equals the tab count, 2, so neither fragment is torn down when the
        // user switches tabs and each keeps its loaded list.
        viewPager.setOffscreenPageLimit(mTitles.size());
        viewPager.setAdapter(viewPagerAdapter);
        mTabStrip.setViewPager(viewPager);

        setTabsValue();

        // 模式切换
        Intent intent = getActivity().getIntent();
        // Only the exact value "tab_all" selects index 1, the member tab. A missing or different
        // value leaves the pager on the pending tab.
        if (StringUtils.isNotBlank(intent.getStringExtra("tab")) && intent.getStringExtra("tab").equals("tab_all")) {
            viewPager.setCurrentItem(1);
        }
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.biz_familydoctor_fragment_netconsult_list;
    }

    /**
     * Runs after the strip is bound to the pager. Sizes are converted from dp or sp to pixels and
     * then truncated to int; for example, at density 2 the 0.5dp underline becomes 1 pixel and the
     * 1dp indicator becomes 2 pixels.
     */
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mTabStrip.setShouldExpand(true);
        // 设置Tab底部线的高度
        mTabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm));
        // 设置Tab Indicator的高度
        mTabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, dm));
        // 设置Tab标题文字的大小
        mTabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, dm));
        // The indicator and the selected title share one color.
        mTabStrip.setIndicatorColor(Color.parseColor("#46a0f0"));
        mTabStrip.setSelectedTextColor(Color.parseColor("#46a0f0"));
        mTabStrip.setTabBackground(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the references to the old view tree once the view is destroyed. If a new view is
        // created, init binds the fields again.
        ButterKnife.reset(this);
    }
}
