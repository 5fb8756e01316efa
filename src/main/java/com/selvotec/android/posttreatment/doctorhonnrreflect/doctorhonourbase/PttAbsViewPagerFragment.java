/*
 * Base fragment for a tabbed pager. onCreateView inflates the content layout, injects the strip
 * and pager, calls the subclass hook, and builds the pages only when isAutoLoad returns true.
 * initPageData connects a child-fragment adapter, filled once from getFragments, to the pager and
 * the strip, styles the strip and calls initData last. Subclasses returning false from isAutoLoad
 * must call initPageData themselves once the view exists. onResume reports the page through
 * UmengUtil; the matching end hook does nothing unless overridden.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.components.viewpager.ViewPagerData;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.posttreatment.flow.views.LazyViewPager;

import java.util.ArrayList;

abstract public class PttAbsViewPagerFragment extends Fragment {

    private static final String TAG = PttAbsViewPagerFragment.class.getSimpleName();
    @InjectView(R.id.tabs)
    protected PagerSlidingTabStrip tabs;
    @InjectView(R.id.pager)
    protected LazyViewPager pager;
    private MyPagerAdapter adapter;
    private DisplayMetrics dm;
    private View mContentView;

    /**
     * Final so the setup order stays fixed: display metrics are read first because setTabsValue
     * converts dp sizes with them, and views are injected before onContentLayoutInit and page
     * setup use them.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dm = getResources().getDisplayMetrics();//获取分辨率信息
        mContentView = inflater.inflate(getContentLayout(), container, false);
        ButterKnife.inject(this, mContentView);
        onContentLayoutInit(mContentView);
        runInitPageData();//初始化中间的Tab
        return mContentView;
    }

    private void runInitPageData() {
        if (isAutoLoad())
            initPageData();
    }

    /**
     * 初始化界面
     */
    protected void initPageData() {
        // Runs before the adapter is set; subclasses change the limit by overriding
        // resetPageLimit.
        resetPageLimit();
        // The adapter constructor calls getFragments, so subclass page data must be ready here; a
        // null list would fail as soon as the pager asks for the count.
        adapter = new MyPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);//初始化数据
        // A margin of 0 dp converts to 0 px at any density.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, HelperFactory.getInstance().getContext().getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        tabs.setViewPager(pager);
        setTabsValue();
        initData();
    }
    protected void resetPageLimit() {
        pager.setOffscreenPageLimit(1);
    }
    /**
     * 具体数据实现
     */
    protected abstract void initData();
    /**
     * 1.启动时数据初始化
     * 2.是否自动加载必须在initData调用之前
     * 3.如返回false,则不会初始化tab的Fragment，需自行调用initPageData
     * 4.getFragments不能返回null,至少Arraylist()
     */
    protected abstract boolean isAutoLoad();

    /**
     * tab数据填充
     */
    abstract protected ArrayList<ViewPagerData> getFragments();

    /**
     * 内容的layout默认为ptt_fragment_view_pager
     */
    protected int getContentLayout() {
        return R.layout.ptt_fragment_view_pager;
    }

    /**
     * 内容layout加载完成,位于initdata之前
     */
    protected void onContentLayoutInit(View mContentView) {

    }

    /**
     * 顶部菜单样式
     */
    protected void setTabsValue() {
        tabs.setDividerColor(Color.TRANSPARENT);
        // Sizes are given in dp and converted with the metrics read in onCreateView. The int cast
        // truncates, so 0.5 dp becomes 0 px at any density below 2.
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm));
        //菜单栏的线
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        tabs.setIndicatorColor(Color.parseColor("#46a0f0"));
    }

    abstract protected View getTabView(int position, int selectedPosition);

    /**
     * Works only after onCreateView has injected the pager.
     */
    public int getCurrentTab() {
        return pager.getCurrentItem();
    }



    /**
     * getFragments is called once, in the constructor; a new list from it needs a new adapter
     * built through initPageData.
     */
    private final class MyPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabProvider {
        ArrayList<ViewPagerData> viewPagerDatas;
        public ArrayList<ViewPagerData> getViewPagerDatas() {
            return viewPagerDatas;
        }

        public ViewPagerData getData(int index) {
            return viewPagerDatas.get(index);
        }
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            viewPagerDatas = getFragments();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return viewPagerDatas.get(position).tab;
        }

        @Override
        public long getItemId(int position) {
            // Page ids come from the tab title's hash, so two tabs with equal titles get equal
            // ids.
            return viewPagerDatas.get(position).tab.hashCode();
        }

        @Override
        public int getCount() {
            return viewPagerDatas.size();
        }

        @Override
        public Fragment getItem(int position) {
            return viewPagerDatas.get(position).fragment;
        }

        /**
         * Tab views come from the subclass's getTabView, which receives both this position and the
         * selected one.
         */
        @Override
        public View getView(int position, int selectedPosition) {
            return getTabView(position, selectedPosition);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Always passes true, so the page is reported through UmengUtil unless a subclass
        // overrides fragmentPageStart.
        fragmentPageStart(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        fragmentPageEnd(true);

    }

    /**
     * 默认选择第几个tab页
     */
    protected void setIndex(int i) {
        // Selection goes through the strip, so the tabs must already be injected.
        tabs.setSelectedPosition(i);
    }

    /**
     * Fragment统计页面start,如果没有嵌套在activity中,updateOnActivity应该改为false
     */
    protected void fragmentPageStart(boolean updateOnActivity) {
        if (updateOnActivity)
            UmengUtil.umengOnFragmentResume(this, getClass().getName());

    }

    /**
     * Fragment统计页面end,默认不做处理
     */
    protected void fragmentPageEnd(boolean updateOnActivity) {
    }
}
