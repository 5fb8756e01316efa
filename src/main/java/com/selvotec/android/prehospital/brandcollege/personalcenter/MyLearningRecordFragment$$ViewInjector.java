/*
 * Binds the four views that MyLearningRecordFragment uses and clears them again. inject looks up
 * each view by resource id in the source and casts it to the field's type. reset nulls the same
 * fields so the fragment stops referring to them.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MyLearningRecordFragment$$ViewInjector {
  /**
   * Each lookup is required, and the string argument names the field it fills. A cast to the wrong
   * view class throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.personalcenter.MyLearningRecordFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_read, "field 'tvRead'");
    target.tvRead = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_unread, "field 'tvUnread'");
    target.tvUnread = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_indicator, "field 'viewIndicator'");
    target.viewIndicator = view;
    view = finder.findRequiredView(source, R.id.learning_record_viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
  }

  /**
   * Must clear exactly the fields inject sets; the fragment reaches this through ButterKnife.reset
   * in onDestroyView.
   */
  public static void reset(com.selvotec.android.prehospital.brandcollege.personalcenter.MyLearningRecordFragment target) {
    target.tvRead = null;
    target.tvUnread = null;
    target.viewIndicator = null;
    target.mViewPager = null;
  }
}
