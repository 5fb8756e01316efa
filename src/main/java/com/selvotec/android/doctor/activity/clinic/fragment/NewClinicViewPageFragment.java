/*
 * Builds the clinic screen's two-tab pager: the first page is a ClinicListFragment with item_kind
 * 0 and the stop-clinic list API, and the second has item_kind 1 and the clinic-time API. When a
 * page is selected, the host NewClinicViewPagerActivity's send button gets that page's label and a
 * new click listener built from the page's state. If the page has loaded data, a click opens the
 * matching push activity with the page's current check clinic date; otherwise the click is only
 * reported to MobileDispatcher. Tab title views are inflated in onAttach and reused by getTabView,
 * which falls back to a blank TextView when they are missing.
 */
package com.selvotec.android.doctor.activity.clinic.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.comm.utils.Eutils;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.viewpager.ViewPagerData;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.clinic.ClinicUmengHelper;
import com.selvotec.android.doctor.activity.clinic.NewClinicViewPagerActivity;
import com.selvotec.android.doctor.activity.clinic.PushClinicActivity;
import com.selvotec.android.doctor.activity.clinic.PushStopClinicActivity;
import com.selvotec.android.doctor.activity.clinic.clinicinterface.IClinicDate;
import com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.PttAbsViewPagerFragment;
import com.selvotec.android.posttreatment.flow.views.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class NewClinicViewPageFragment extends PttAbsViewPagerFragment {
    /**
     * Indices 0 and 1 match the page order in getFragments and the tab kinds given to each page.
     */
    private final String[] PAGE_TITLES = {"停诊公告","门诊时间"};
    /**
     * Send button labels, indexed by the selected page position.
     */
    private final String[] SEND_BTN_TEXT = {"发布新的停诊","发布门诊时间"};
    /**
     * Exactly two title views, created in onAttach and reused on every getTabView call.
     */
    private TextView[] pageTitleView;
    private ArrayList<ViewPagerData> pages = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Inflated with no parent, so the tab strip can attach each view itself.
        TextView one = (TextView) LinearLayout.inflate(activity, R.layout.item_clinic_page_title, null);
        TextView two = (TextView) LinearLayout.inflate(activity, R.layout.item_clinic_page_title, null);
        pageTitleView = new TextView[]{one,two};
    }

    @Override
    protected ArrayList<ViewPagerData> getFragments() {
        // The pages are built only on the first call; later calls return the same list, so the
        // fragments are never recreated.
        if (pages.isEmpty()){

            ViewPagerData stopClinicPagerData = new ViewPagerData();
            ClinicListFragment stopClinic = new ClinicListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("item_kind", 0);
            bundle.putString(ClinicListFragment.API, "bookingorder_getTingzhenList");
            stopClinic.setArguments(bundle);

            stopClinicPagerData.fragment = stopClinic;
            stopClinicPagerData.tab =PAGE_TITLES[0];
            stopClinicPagerData.count = "1";
            pages.add(stopClinicPagerData);

            ViewPagerData timeClinicPageDate = new ViewPagerData();
            ClinicListFragment timeClinic = new ClinicListFragment();
            bundle = new Bundle();
            bundle.putInt("item_kind", 1);
            bundle.putString(ClinicListFragment.API, "bookingorder_getChuzhenList");
            timeClinic.setArguments(bundle);

            timeClinicPageDate.fragment = timeClinic;
            timeClinicPageDate.count = "1";
            timeClinicPageDate.tab = PAGE_TITLES[1];

            pages.add(timeClinicPageDate);
        }

        return pages;
    }

    @Override
    protected void initData() {
        tabs.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (getClinicActivity() != null) {
                    getClinicActivity().setSendClinicText(SEND_BTN_TEXT[position]);
                    // The cast holds because every page built in getFragments is a
                    // ClinicListFragment.
                    ClinicListFragment clinicListFragment  = (ClinicListFragment) pages.get(position).fragment;
                    final int tabKind = clinicListFragment.getTabKind();
                    // Captured when the page is selected; a later reload inside the fragment
                    // replaces this listener through its own setActivityBottomClick.
                    final IClinicDate currentCheckClinicDate = clinicListFragment.getCurrentCheckClinicDate();
                    // The flag becomes true only after that page's data has loaded successfully,
                    // so it picks the working listener or the reporting-only one.
                    if (clinicListFragment.mIsActivityBottomClickAble) {
                        getClinicActivity().setSendClinicClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/doctor/activity/clinic/fragment/NewClinicViewPageFragment$1$1",
                                        "onClick", "onClick(Landroid/view/View;)V");
                                ClinicUmengHelper.switchClinicClick(
                                        getActivity(), tabKind);
                                if (tabKind == 0) {
                                    PushStopClinicActivity.startPushStopClinicActivity(getClinicActivity(),tabKind, currentCheckClinicDate);
                                } else {
                                    PushClinicActivity.startPushClinicActivity(getClinicActivity(), tabKind, currentCheckClinicDate);
                                }
                            }
                        }, tabKind);
                    } else {
                        // Before the page has data, the button is bound to a listener that only
                        // reports the click and opens nothing.
                        getClinicActivity().setSendClinicClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/doctor/activity/clinic/fragment/NewClinicViewPageFragment$1$2",
                                        "onClick", "onClick(Landroid/view/View;)V");
                            }
                        }, tabKind);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected boolean isAutoLoad() {
        return true;
    }

    @Override
    protected View getTabView(int i, int currentTab) {
        TextView tabView;

        // The index must be 0 or 1; without both inflated views, a blank TextView is returned.
        if (pageTitleView != null && pageTitleView.length == 2) {
            tabView = pageTitleView[i];
            tabView.setText((PAGE_TITLES[i]));
            // The selected tab's title is blue and the other is gray.
            if (i == currentTab) {
                tabView.setTextColor(getResources().getColor(R.color.blue_48aeff));
            } else {
                tabView.setTextColor(getResources().getColor(R.color.color_text_666666));
            }
        } else {
            tabView = new TextView(getActivity());
        }
        return tabView;
    }

    @Override
    protected void setTabsValue() {
        // Applied after the base styling: divider color and padding, equal-width tabs, centered
        // views and a 44dp strip height converted to pixels.
        super.setTabsValue();
        tabs.setDividerColor(getResources().getColor(R.color.color_dcdcdc));
        tabs.setDividerPadding(20);
        tabs.setShouldExpand(true);
        tabs.setViewGravity(Gravity.CENTER);
        ViewGroup.LayoutParams params = tabs.getLayoutParams();
        params.height = Eutils.getDp2Px(44);
        tabs.setLayoutParams(params);
        tabs.setPadding(0, 0, 0, 0);
    }

    private NewClinicViewPagerActivity getClinicActivity() {
        // Null when the fragment is detached or hosted by another activity.
        return getActivity() != null && getActivity() instanceof NewClinicViewPagerActivity ? (NewClinicViewPagerActivity) getActivity() : null;
    }

    public int getCurrintTabKind(){
        int kind = 0;
        // Maps tab 0 to kind 0 and tab 1 to kind 1; any other index also yields 0.
        switch (getCurrentTab()){
            case 0:
                break;
            case 1:
                kind = 1;
                break;
        }
        return kind;
    }

}
