/*
 * Builds a three-tab pager in which each tab is an ArticleLibListFragment with its own sort key.
 * It tracks which tab is selected and reports tab switches to analytics. Department changes are
 * pushed to every tab, while refreshes go only to the visible one. getFragments must have run
 * before initByDepartmentId or refreshNowFragment, because both read the list it builds.
 */
package com.selvotec.android.biz.patientedu;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.components.viewpager.ViewPagerData;
import com.selvotec.android.onlineprescribe.view.LazyViewPager;
import com.selvotec.android.onlineprescribe.view.RedPointViewPagerFragment;

import java.util.ArrayList;

public class ArticleLibFragment extends RedPointViewPagerFragment{
    /**
     * 各标签页的标题
     */
    private String[] mArrayTabs = {"热门引用", "优秀文章", "最新文章"};
    /**
     * Updated by the page-change listener and used by refreshNowFragment to pick the visible tab.
     */
    private int nowIndex = 0;
    private ArrayList<ViewPagerData> mList;

    @Override
    protected ArrayList<ViewPagerData> getFragments() {
        // Each call rebuilds mList with fresh fragments, replacing the previous list.
        init();
        return mList;
    }

    private void init() {
        mList = new ArrayList<ViewPagerData>();
        int len = mArrayTabs.length;
        ArticleLibListFragment fragment = null;
        for (int i = 0; i < len; i++) {
            ViewPagerData data = new ViewPagerData();
            // For example, with i = 1 a fragment sorted by SORT_HINTS is paired with the second
            // title.
            if (i == 0) {
                fragment = new ArticleLibListFragment();
                fragment.setSort(ArticleLibActivityActivity.SORT_QUOTE_COUNTS);
            } else if (i == 1) {
                fragment = new ArticleLibListFragment();
                fragment.setSort(ArticleLibActivityActivity.SORT_HINTS);
            } else if (i == 2) {
                fragment = new ArticleLibListFragment();
                fragment.setSort(ArticleLibActivityActivity.SORT_UTIME);
            }
            data.fragment = fragment;
            data.tab = mArrayTabs[i];
            mList.add(data);
        }
    }

    public void initByDepartmentId(int departmentId) {
        for (ViewPagerData vpd : mList) {
            ArticleLibListFragment fragment = (ArticleLibListFragment)vpd.fragment;
            fragment.setDepartentId(departmentId);
        }
    }

    public void refreshNowFragment() {
        // Guards against an index past the end of the tab list.
        if (mList.size() > nowIndex) {
            ArticleLibListFragment fragment = (ArticleLibListFragment)mList.get(nowIndex).fragment;
            fragment.onFresh();
        }
    }

    @Override
    protected void initData() {
        initTabStrip();
        // Opens on the first tab, which matches the initial nowIndex of 0.
        setIndex(0);
    }

    @Override
    public void setIndex(int index) {
        super.setIndex(index);
    }

    /**
     * 初始化指示器
     */
    private void initTabStrip() {
        tabs.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                nowIndex = position;
                // The callback can fire after the fragment is detached, so analytics are skipped
                // when there is no activity.
                if (getActivity() != null) {
                    switch (position) {
                        case 0:
                            UmengUtil.umengClick(getActivity(), "articlelib_hit_click");
                            break;
                        case 1:
                            UmengUtil.umengClick(getActivity(), "articlelib_read_click");
                            break;
                        case 2:
                            UmengUtil.umengClick(getActivity(), "articlelib_time_click");
                            break;
                    }

                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void resetPageLimit() {
        // With three tabs, a limit of 2 keeps every page alive, so department changes and
        // refreshes reach live fragments.
        pager.setOffscreenPageLimit(2);
    }
}
