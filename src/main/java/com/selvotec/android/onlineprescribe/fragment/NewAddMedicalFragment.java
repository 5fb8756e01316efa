/*
 * Hosts three tabs built from mArrayTabs: a category picker, a CommonMedicalFragment and an
 * InCommonUseRecipeListFragment. The base class calls getFragments first and initData second.
 * initData opens tab 1 when the host intent has isPrescribe set and tab 0 otherwise. upAddData,
 * freshForDeletePage and reName forward to the child fragments kept in fields, so they work only
 * after getFragments has run.
 */
package com.selvotec.android.onlineprescribe.fragment;

import com.selvotec.android.base.components.viewpager.ViewPagerData;
import com.selvotec.android.onlineprescribe.activity.CommonMedicalFragment;
import com.selvotec.android.onlineprescribe.activity.InCommonUseRecipeListFragment;
import com.selvotec.android.onlineprescribe.view.LazyViewPager;
import com.selvotec.android.onlineprescribe.view.RedPointViewPagerFragment;

import java.util.ArrayList;

/**
 * 药品添加主页
 */
public class NewAddMedicalFragment extends RedPointViewPagerFragment {
    private String[] mArrayTabs = {"分类找药", "常用药品", "常用处方"};
    private ArrayList<ViewPagerData> mList;
    private int nowIndex = 0;
    /**
     * Assigned only in init for tab 1; upAddData dereferences it.
     */
    CommonMedicalFragment fragment;
    InCommonUseRecipeListFragment inCommonUseRecipeListFragment;

    @Override
    protected ArrayList<ViewPagerData> getFragments() {
        // 第一步
        init();
        return mList;
    }

    private void init() {
        mList = new ArrayList<ViewPagerData>();
        ViewPagerData model;
        int size = mArrayTabs.length;
        for (int i = 0; i < size; i++) {
            model = new ViewPagerData();
            if (i == 0) {
                // This local variable shadows the field of the same name, so the field keeps
                // referring to the CommonMedicalFragment.
                MedicalSelectSectionFragment fragment = new MedicalSelectSectionFragment();
                model.fragment = fragment;
            } else if (i == 1) {
                fragment = new CommonMedicalFragment();
                model.fragment = fragment;
            } else if (i == 2) {
                inCommonUseRecipeListFragment = new InCommonUseRecipeListFragment();
                model.fragment = inCommonUseRecipeListFragment;
            }
            // Tab titles follow mArrayTabs order, which must match the index branches above.
            model.tab = mArrayTabs[i];
            mList.add(model);

        }
    }

    @Override
    protected void setTabsValue() {
        super.setTabsValue();
    }

    @Override
    protected void initData() {
        // 第二步
        initTabStrip();
        // isPrescribe true opens "常用药品" (index 1); a missing extra defaults to false and opens
        // index 0.
        if (getActivity().getIntent().getBooleanExtra("isPrescribe", false)) {
            setIndex(1);
        } else {
            setIndex(0);
        }
    }

    @Override
    public void setIndex(int index) {
        super.setIndex(index);
    }

    private void initTabStrip() {
        // Every callback is empty, so page changes trigger no extra work here.
        tabs.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * 有增加进入
     */
    public void upAddData() {
        // Throws NullPointerException if called before getFragments has built the tabs.
        fragment.upAddData();
    }

    public void freshForDeletePage() {
        // Like reName, this relies on the tab-2 field that init assigns.
        inCommonUseRecipeListFragment.freshForDeletePage();
    }

    public void reName(String newName) {
        inCommonUseRecipeListFragment.reName(newName);
    }
}
