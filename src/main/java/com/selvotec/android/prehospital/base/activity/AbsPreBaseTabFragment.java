/*
 * Base fragment that shows a row of tab views beside a content area and swaps a child fragment
 * into that area when a tab is clicked. init injects the views and asks the subclass for a
 * TabMenuAdapter. initMenu then places the bar at the top or bottom, builds a BaseFragmentManager
 * over the child fragment manager, creates one tab view per fragment class and clicks the
 * adapter's initial tab. A click finds the view's position in tabMenuList and shows the fragment
 * class at that same position in getFragmentList, so the two lists stay index-aligned. onDetach
 * clears the fragment manager.
 */
package com.selvotec.android.prehospital.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;

import java.util.ArrayList;

public abstract class AbsPreBaseTabFragment extends AbsPreBaseFragment implements View.OnClickListener{
    /**
     * Set to true on the first onResume and never reset here.
     */
    boolean isCreate = false;
    @InjectView(R.id.a_fragment_tab_bottom)
    LinearLayout a_fragment_tab_bottom;
    @InjectView(R.id.a_fragment_tab_content)
    RelativeLayout a_fragment_tab_content;
    private BaseFragmentManager bfm;
    private TabMenuAdapter tabMenuAdapter;
    private ArrayList<View> tabMenuList;

    public void setFragmentType(int fragmentType) {

    }

    @Override
    public void onResume() {
        if (!isCreate) {
            isCreate = true;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_tab;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        // Must be set before initMenu, because initMenuLoc and initMenuData both read it.
        tabMenuAdapter = getTabMenu();
        initMenu();
    }

    /**
     * 初始化菜单
     */
    protected void initMenu() {
        // Layout rules come first and need the views injected above; the initial click comes last
        // because it needs bfm and the filled tabMenuList.
        initMenuLoc();
        bfm = new BaseFragmentManager(getChildFragmentManager(), R.id.a_fragment_tab_content);
        tabMenuList = new ArrayList<>();
        initMenuData();
        initInitialise();
    }

    private void initInitialise() {
        int initialise = tabMenuAdapter.getInitialise();
        // Reuses onClick for the start tab; the adapter's index must lie within the fragment list,
        // so an empty list makes get(0) throw.
        onClick(tabMenuList.get(initialise));
    }

    private void initMenuData() {
        int size = tabMenuAdapter.getFragmentList().size();
        for(int i = 0; i < size; i++) {
            // One view per fragment class, each with weight 1 so spare space in the bar is shared
            // evenly.
            View menuView = tabMenuAdapter.getMenuView(i);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll.weight = 1;
            menuView.setLayoutParams(ll);
            menuView.setOnClickListener(this);
            tabMenuList.add(menuView);
            a_fragment_tab_bottom.addView(menuView);
        }
    }

    protected void initMenuLoc() {
        RelativeLayout.LayoutParams bottom_layoutParams = (RelativeLayout.LayoutParams) a_fragment_tab_bottom.getLayoutParams();
        RelativeLayout.LayoutParams content_layoutParams = (RelativeLayout.LayoutParams) a_fragment_tab_content.getLayoutParams();
        // Any value other than TAB_MENU_TOP, TAB_MENU_BOTTOM included, puts the bar at the bottom
        // with the content above it.
        if (tabMenuAdapter.getTabMenuLoc() == TAB_MENU_TOP) {
            bottom_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            content_layoutParams.addRule(RelativeLayout.BELOW, R.id.a_fragment_tab_bottom);
        } else {
            bottom_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            content_layoutParams.addRule(RelativeLayout.ABOVE, R.id.a_fragment_tab_bottom);
        }
        a_fragment_tab_bottom.setLayoutParams(bottom_layoutParams);
    }

    protected static final int TAB_MENU_BOTTOM = 0;
    protected static final int TAB_MENU_TOP = 1;
    /**
     * 获取底部菜单,提供适配
     *
     * @return
     */
    protected abstract TabMenuAdapter getTabMenu();

    @Override
    public void onClick(View view) {
        // Views not in tabMenuList give -1 and are ignored.
        int index = tabMenuList.indexOf(view);
        if (index > -1) {
            bfm.refreshFragment(tabMenuAdapter.getFragmentList().get(index));
            onTabMenuClick(tabMenuList, index);
        }
    }

    protected void onTabMenuClick(ArrayList<View> tabMenuList, int position) {

    }

    /**
     * Inner class, so each instance belongs to a fragment; by default the first tab opens first
     * and the bar sits at the bottom.
     */
    public abstract class TabMenuAdapter {
        protected abstract ArrayList<Class<? extends AbsPreBaseFragment>> getFragmentList();

        protected abstract View getMenuView(int position);

        protected int getInitialise() {
            return 0;
        }

        protected int getTabMenuLoc() {
            return TAB_MENU_BOTTOM;
        }
    }


    @Override
    public void onDetach() {
        bfm.clear();
        super.onDetach();
    }
}
