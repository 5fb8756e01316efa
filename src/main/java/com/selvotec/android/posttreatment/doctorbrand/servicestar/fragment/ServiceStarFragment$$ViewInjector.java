/*
 * Binds the service star header views by id: the back and introduce links, the rating bar, the
 * case count text and the diagnosis experience block. Each is found with findRequiredView, so a
 * layout that lacks any of these ids fails when inject runs; reset nulls all five fields.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment;

import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ServiceStarFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ServiceStarFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_go_introduce, "field 'tvGoIntroduce'");
    target.tvGoIntroduce = (TextView) view;
    view = finder.findRequiredView(source, R.id.rb_star, "field 'rbStar'");
    target.rbStar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_diagnosis_experience, "field 'mRlDiagnosisExperiecce'");
    target.mRlDiagnosisExperiecce = (RelativeLayout) view;
  }

  public static void reset(ServiceStarFragment target) {
    target.tvBack = null;
    target.tvGoIntroduce = null;
    target.rbStar = null;
    target.tvTotal = null;
    target.mRlDiagnosisExperiecce = null;
  }
}
