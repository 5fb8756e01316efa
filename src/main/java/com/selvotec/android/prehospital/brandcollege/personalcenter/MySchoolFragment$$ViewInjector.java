package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

/**
 * Injects the annotated fields. DO NOT EDIT!
 */
public class MySchoolFragment$$ViewInjector {
    
    public static void inject(ButterKnife.Finder finder, final MySchoolFragment target, Object source) {
        View view;
    
        view = finder.findRequiredView(source, R.id.rl_finish_bt, "field 'rlFinishBt'");
        target.rlFinishBt = (RelativeLayout) view;
    
        view = finder.findRequiredView(source, R.id.bt_finish_bt, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                 View view
              ) {
                target.onClick(
                );
              }
            });
    }
    
    public static void reset(MySchoolFragment target) {
        target.rlFinishBt = null;
    
    }
    
}
