/*
 * Fragment that shows the a_fragment_input_search_condition layout and implements the AdapterView
 * selection callbacks. init and setFragmentType do nothing. Each of the two callbacks only reports
 * the call to MobileDispatcher.monitorListener.
 */
package com.selvotec.android.posttreatment.casefolder.sharepatientcase;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个界面也被取消了
 */
@Deprecated
public class InputSearchConditionFragment extends AbsBaseFragment implements AdapterView.OnItemSelectedListener {
    @Override
    protected void init(Bundle savedInstanceState, View contentView) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.a_fragment_input_search_condition;
    }

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The arguments are collected in parameter order, with the position wrapped as Integer and
        // the id as Long. They are passed with the class path, the method name and the JVM method
        // descriptor, which together identify the listener that fired.
        List<Object> args = new ArrayList<>();
        args.add(parent);
        args.add(view);
        args.add(Integer.valueOf(position));
        args.add(Long.valueOf(id));
        MobileDispatcher.monitorListener(args,
                "com/selvotec/android/posttreatment/casefolder/sharepatientcase/InputSearchConditionFragment",
                "onItemSelected", "onItemSelected(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // The same report, carrying only the parent and the onNothingSelected descriptor.
        List<Object> args = new ArrayList<>();
        args.add(parent);
        MobileDispatcher.monitorListener(args,
                "com/selvotec/android/posttreatment/casefolder/sharepatientcase/InputSearchConditionFragment",
                "onNothingSelected", "onNothingSelected(Landroid/widget/AdapterView;)V");
    }
}
