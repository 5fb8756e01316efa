/*
 * A view-pager screen whose pages come from getFragments: four tabs, each pairing a label with its
 * own FragmentSelectMode instance, with no extra setup in initData.
 */
package com.selvotec.android.base.test;

import com.selvotec.android.base.activity.AbsViewPagerFragment;
import com.selvotec.android.base.components.viewpager.ViewPagerData;
import com.selvotec.android.doctor.recording.FragmentSelectMode;

import java.util.ArrayList;

/**
 * 测试类
 */
public class TestViewPagerFragment extends AbsViewPagerFragment {


    @Override
    protected void initData() {

    }

    @Override
    protected ArrayList<ViewPagerData> getFragments() {
        // Entries are added in order, so the first label sits at index 0 and the last at index 3.
        // Each call creates fresh fragments, so no two pages share an instance.
        ArrayList<ViewPagerData> viewPagers = new ArrayList<>();

        ViewPagerData viewPagerData = new ViewPagerData();
        viewPagerData.tab = "你好你好你好你好";
        viewPagerData.fragment = new FragmentSelectMode();
        viewPagers.add(viewPagerData);

        ViewPagerData viewPagerData2 = new ViewPagerData();
        viewPagerData2.tab = "asdfasdf";
        viewPagerData2.fragment = new FragmentSelectMode();
        viewPagers.add(viewPagerData2);

        ViewPagerData viewPagerData3 = new ViewPagerData();
        viewPagerData3.tab = "zxcvzxcv";
        viewPagerData3.fragment = new FragmentSelectMode();
        viewPagers.add(viewPagerData3);

        ViewPagerData viewPagerData4 = new ViewPagerData();
        viewPagerData4.tab = "gggggggg";
        viewPagerData4.fragment = new FragmentSelectMode();
        viewPagers.add(viewPagerData4);

        return viewPagers;
    }
}
