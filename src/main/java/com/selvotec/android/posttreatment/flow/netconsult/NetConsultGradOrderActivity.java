/*
 * Builds the order-pool screen entirely in code: a tab strip above a frame that stacks a five-page
 * ViewPager and the shadow cover. init creates the views, the fragments and the adapter, picks the
 * first tab from the intent, and then calls refreshCount. refreshCount fills mCounts from the
 * server reply and tells the strip to update, and the inner adapter's getPageTitle reads mCounts.
 * The count array, the TAB_ indexes, TAB_TITLES and the fragment list therefore all share one
 * order.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.PagerSlidingTabStrip;
import com.selvotec.android.posttreatment.flow.adapter.NetConsultFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢单页面 (order pool): one tab per kind of order that can be taken, in the order 免费接诊,
 * 名方接诊, 极速接诊, 极速电话, 知识问答. Each tab title shows how many orders of its kind are left
 * (refreshCount asks the server again). The pages open their filter pop-ups over tv_shadow, a
 * dimmed cover over the pages that they show and hide themselves.
 */
public class NetConsultGradOrderActivity extends AbsBaseActivity {

    /**
     * Intent extra key that startActivity writes and init reads.
     */
    private static final String EXTRA_TAB_INDEX = "tabIndex";

    /**
     * Each tab index equals the position of its fragment in init and of its title in TAB_TITLES,
     * so reordering one of them means reordering all of them, along with mCounts.
     */
    public static final int TAB_VOLUNTARY = 0;
    public static final int TAB_OPEN_MEDICINE = 1;
    public static final int TAB_QUICK_CASE = 2;
    public static final int TAB_QUICK_TEL = 3;
    public static final int TAB_KNOWLEDGE = 4;

    private static final String[] TAB_TITLES = {"免费接诊", "名方接诊", "极速接诊", "极速电话", "知识问答"};

    /** 弹窗下的遮罩 */
    public TextView mTvShadow;

    private ViewPager mViewPager;
    private PagerSlidingTabStrip mTabs;
    private GradOrderPagerAdapter mAdapter;
    /**
     * One count per tab, in the same order as TAB_TITLES; null shows the bare title. refreshCount
     * writes it and getPageTitle reads it.
     */
    private final String[] mCounts = new String[TAB_TITLES.length];

    /**
     * @param tabIndex the tab shown first (TAB_VOLUNTARY ... TAB_KNOWLEDGE)
     */
    public static void startActivity(Activity activity, int tabIndex) {
        Intent intent = new Intent(activity, NetConsultGradOrderActivity.class);
        intent.putExtra(EXTRA_TAB_INDEX, tabIndex);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        // init builds the whole view tree in code and calls setContentView itself.
        return NO_LAYOUT;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "抢单";
    }

    @Override
    protected void init() {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFF5F5F5);

        mTabs = new PagerSlidingTabStrip(this);
        mTabs.setBackgroundColor(0xFFFFFFFF);
        mTabs.setShouldExpand(true);
        mTabs.setIndicatorColor(0xFF46A0F0);
        mTabs.setDividerColor(0x00000000);
        // Converts 14sp to pixels for the current display; for example, a scaled density of 3
        // gives 42 px.
        mTabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        // The strip is 44dp high, converted to pixels the same way.
        content.addView(mTabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics())));

        // A FrameLayout draws its children in order, so the shadow, added second, covers the
        // pager.
        FrameLayout pages = new FrameLayout(this);
        mViewPager = new ViewPager(this);
        // A FragmentPagerAdapter needs its pager to have an id.
        mViewPager.setId(R.id.viewpager_show);
        pages.addView(mViewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mTvShadow = new TextView(this);
        // The id lets the shadow be found by lookup as well as through the public mTvShadow field.
        mTvShadow.setId(R.id.tv_shadow);
        // ARGB black with alpha 0x80, which is about half transparent.
        mTvShadow.setBackgroundColor(0x80000000);
        mTvShadow.setVisibility(View.GONE);
        pages.addView(mTvShadow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A height of 0 with weight 1 lets the pages take all the height left below the tab strip.
        content.addView(pages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(content);

        // The order here must match the TAB_ constants and TAB_TITLES.
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new NetConsultGradOrderVoluntaryFragment());
        fragments.add(new NetConsultOpenMedicineOrderListFragment());
        fragments.add(new NetConsultGradOrderQiuckCaseFragment());
        fragments.add(new NetConsultGradOrderQuickTelFragment());
        fragments.add(new NetConsultGradOrderKnowledgeFragment());
        mAdapter = new GradOrderPagerAdapter(fragments);
        mViewPager.setAdapter(mAdapter);
        // Every page stays alive, so the pop-ups and counts of a page survive tab changes.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        // Bound after setAdapter, because the strip takes its titles from the pager's adapter.
        mTabs.setViewPager(mViewPager);

        // A missing extra gives 0, which is already the pager's first page. Values outside 1 to 4
        // are ignored, so an index of 7 or -1 leaves the first tab showing.
        int tabIndex = getIntent().getIntExtra(EXTRA_TAB_INDEX, 0);
        if (tabIndex > 0 && tabIndex < fragments.size()) {
            mViewPager.setCurrentItem(tabIndex);
        }
        // Until this reply arrives, every tab shows its bare title.
        refreshCount();
    }

    /**
     * @return the tab shown now
     */
    public int getSelectIndex() {
        // Returns 0 if init has not yet created the pager.
        return mViewPager == null ? 0 : mViewPager.getCurrentItem();
    }

    /**
     * Asks the server how many orders of each kind are left and shows the numbers in the tabs.
     */
    public void refreshCount() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        // The reply is parsed into GradOrderCntEntity, the type the callback checks for.
        builder.clazz(GradOrderCntEntity.class);
        builder.api("flowref_getOrderPoolAllCntInfomation");
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity responseEntity) {
                // Drops the reply if the activity is closing, if the reply is of another type, or
                // if errorCode is nonzero. In each case the tabs keep their previous titles.
                if (isFinishing() || !(responseEntity instanceof GradOrderCntEntity)
                        || responseEntity.errorCode != 0) {
                    return;
                }
                GradOrderCntEntity.Content content = ((GradOrderCntEntity) responseEntity).content;
                if (content == null) {
                    return;
                }
                // A kind whose flag is off gets null, so its tab drops the count. For example,
                // with freeCaseCnt "3" the tab reads 免费接诊(3) only while isHaveFree() is true.
                mCounts[TAB_VOLUNTARY] = content.isHaveFree() ? content.freeCaseCnt : null;
                mCounts[TAB_OPEN_MEDICINE] = content.isHaveMedicine() ? content.medicineCnt : null;
                mCounts[TAB_QUICK_CASE] = content.isHaveQuickCase() ? content.quickCaseCnt : null;
                mCounts[TAB_QUICK_TEL] = content.isHaveQuickTel() ? content.speedTelCnt : null;
                mCounts[TAB_KNOWLEDGE] = content.isHaveKnowledgeAsk() ? content.knowledgeAskCnt : null;
                // Without this, the new counts would not appear; the strip takes its titles from
                // getPageTitle, which reads mCounts.
                mTabs.notifyDataSetChanged();
            }
        });
        builder.request();
    }

    /**
     * An inner class, not a static one, so that getPageTitle can read the activity's mCounts.
     */
    private class GradOrderPagerAdapter extends NetConsultFragmentAdapter {

        GradOrderPagerAdapter(List<Fragment> fragments) {
            super(getSupportFragmentManager(), fragments);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String count = mCounts[position];
            // For example, a count of "12" on tab 2 gives 极速接诊(12), while null gives just 极速接诊.
            return count == null ? TAB_TITLES[position] : TAB_TITLES[position] + "(" + count + ")";
        }
    }
}
