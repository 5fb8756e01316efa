/*
 * Builds a tabbed pager page in two steps. onCreateView inflates the layout and finds the tab
 * strip and pager; then onActivityCreated builds the adapter from getFragments, binds it to the
 * pager and the strip, styles the tabs and calls initData. The adapter keeps the ViewPagerData
 * list read at that moment and is the only source of tab titles. Changing a title or count
 * therefore means editing that list and asking the strip to redraw. Tab selection and title counts
 * can also be driven by EventBus events, which arrive only while the fragment is resumed.
 */
package com.selvotec.android.base.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.components.viewpager.PagerSlidingTabStrip;
import com.selvotec.android.base.components.viewpager.TabIndex;
import com.selvotec.android.base.components.viewpager.UpdateTitleCount;
import com.selvotec.android.base.components.viewpager.ViewPagerData;
import com.selvotec.android.doctor.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 带Tab的ViewPager页面: 内容布局(默认R.layout.fragment_view_pager)中R.id.tabs为
 * PagerSlidingTabStrip,R.id.pager为ViewPager。子类在getFragments()中给出各页的标题和Fragment,
 * 在initData()中做其余的初始化(页面已建好之后调用)。
 * <p/>
 * 标题旁可显示数量(ViewPagerData.count),通过setTitleCount或EventBus事件UpdateTitleCount更新;
 * EventBus事件TabIndex切换到指定页。
 */
public abstract class AbsViewPagerFragment extends Fragment {

    private static final String TAG = AbsViewPagerFragment.class.getSimpleName();

    protected PagerSlidingTabStrip tabs;
    protected ViewPager pager;
    private MyPagerAdapter adapter;
    private View mContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container attaches the returned view.
        mContentView = inflater.inflate(getContentLayout(), container, false);
        tabs = (PagerSlidingTabStrip) mContentView.findViewById(R.id.tabs);
        pager = (ViewPager) mContentView.findViewById(R.id.pager);
        // Runs before onActivityCreated, so the pager has no adapter yet at this point.
        onContentLayoutInit(mContentView);
        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before the adapter is attached, so the first pages are already created under this
        // limit.
        resetPageLimit();
        // getFragments() is read once, when the adapter is built.
        adapter = new MyPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        // Puts 4dp of space between pages, for example 8px at a density of 2.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // The strip reads the titles from the adapter, so it is bound after setAdapter.
        tabs.setViewPager(pager);
        setTabsValue();
        // Called last, so subclasses find the adapter, the pager and the styled tabs in place.
        initData();
    }

    /**
     * 内容布局,需含R.id.tabs和R.id.pager
     */
    protected int getContentLayout() {
        return R.layout.fragment_view_pager;
    }

    /**
     * 内容布局加载完成,位于initData之前
     */
    protected void onContentLayoutInit(View contentView) {
    }

    protected void resetPageLimit() {
        // Keeps one page on each side of the current one alive; subclasses can override this for
        // more.
        pager.setOffscreenPageLimit(1);
    }

    /**
     * 页面建好之后的初始化
     */
    protected abstract void initData();

    /**
     * 各页的标题和Fragment,不能返回null
     */
    protected abstract ArrayList<ViewPagerData> getFragments();

    /**
     * 顶部Tab样式
     */
    protected void setTabsValue() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        tabs.setShouldExpand(true);
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm));
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        // 16sp converted to pixels for the current density and font scale.
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        tabs.setUnderlineColor(Color.parseColor("#cccccc"));
        tabs.setDividerColor(Color.TRANSPARENT);
        tabs.setIndicatorColor(Color.parseColor("#46a0f0"));
        tabs.setSelectedTextColor(Color.parseColor("#46a0f0"));
        tabs.setTabBackground(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so events posted while the page is paused
        // are not delivered to it.
        EventBus.getDefault().register(this);
        UmengUtil.umengOnFragmentResume(this, getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        UmengUtil.umengOnFragmentPause(this, getClass().getName());
    }

    /**
     * EventBus picks onEvent methods by their parameter type; this one updates one tab's count.
     */
    public void onEvent(UpdateTitleCount count) {
        setTitleCount(count.getIndex(), count.getCount());
    }

    public void onEvent(TabIndex tabIndex) {
        setIndex(tabIndex.getIndex());
    }

    /**
     * 默认选择第几个tab页
     */
    protected void setIndex(int index) {
        pager.setCurrentItem(index);
    }

    public int getCurrentTab() {
        return pager.getCurrentItem();
    }

    /**
     * 标题旁的数量,空则只显示标题
     */
    protected void setTitleCount(int position, String count) {
        // The position must be a valid page index. The new count appears once the strip rereads
        // the titles from the adapter.
        adapter.getData(position).count = count;
        tabs.notifyDataSetChanged();
    }

    public void setTitle(int index, String newTab) {
        // Indexes out of range and a null title are ignored.
        if (index >= 0 && index < adapter.getViewPagerDatas().size() && newTab != null) {
            adapter.getViewPagerDatas().get(index).tab = newTab;
            tabs.notifyDataSetChanged();
        }
    }

    private final class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Read once from getFragments in the constructor. setTitle and setTitleCount change its
         * entries in place.
         */
        private final ArrayList<ViewPagerData> viewPagerDatas;

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
            viewPagerDatas = getFragments();
        }

        ArrayList<ViewPagerData> getViewPagerDatas() {
            return viewPagerDatas;
        }

        ViewPagerData getData(int position) {
            return viewPagerDatas.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            ViewPagerData data = viewPagerDatas.get(position);
            // For example, tab "Orders" with count "3" gives "Orders(3)", while a null or empty
            // count gives just "Orders".
            if (TextUtils.isEmpty(data.count)) {
                return data.tab;
            }
            return data.tab + "(" + data.count + ")";
        }

        @Override
        public int getCount() {
            return viewPagerDatas.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored fragment instance. FragmentPagerAdapter asks for it only when
            // that page's fragment is not yet in the child fragment manager.
            return viewPagerDatas.get(position).fragment;
        }
    }
}
