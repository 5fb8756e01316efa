/*
 * List fragment that fills MyDoctorSpaceAdapterItem rows with nine fixed statistic lines built in
 * makeFalseData. init marks the fragment empty, builds the list, passes it to setData, calls
 * updata and then marks it successful. No header or footer layout is used, and fragment type
 * changes are ignored.
 */
package com.selvotec.android.doctor.activity.me;

import android.os.Bundle;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 我的医生工作站页面的fragment,继承AbsBaseListFragment
 */
public class MyDoctorSpaceFragment extends AbsBaseListFragment{

    private List<String> mData;

    @Override
    protected AbsAdapterItem getAbsAdapterItem(){
        return new MyDoctorSpaceAdapterItem();
    }

    @Override
    protected void init(Bundle savedInstanceState){
        setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        makeFalseData();
        setData(mData);
        updata();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    public void setFragmentType(int fragmentType){
        //do nothing
    }

    /**
     * Each string becomes one row, and the list is rebuilt every time init runs.
     */
    private void makeFalseData(){
        mData = new ArrayList<String>();
        mData.add("总访问：7,594,341次");
        mData.add("昨日访问：3,506此(15-01-28)");
        mData.add("总问章：29篇");
        mData.add("总患者：5851位");
        mData.add("昨日诊后报到患者：0位");
        mData.add("总诊后报到患者：13位");
        mData.add("患者投票：39票");
        mData.add("感谢信：28封");
        mData.add("暖心：126个");
    }

    @Override
    protected int getHeaderLayout(){
        // Returns 0, which is not a layout resource id, here and for the footer below.
        return 0;
    }

    @Override
    protected int getFooterLayout(){
        return 0;
    }
}
