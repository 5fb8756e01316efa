/*
 * Binds the seven header-view fields of WarmHeartListFragment by id and can clear them again. The
 * fragment calls ButterKnife.inject with the inflated header view, so these ids must be found in
 * the header layout.
 */
package com.selvotec.android.biz.present;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class WarmHeartListFragment$$ViewInjector {
  /**
   * A missing id fails with the quoted field description, and a widget of another class throws
   * ClassCastException on the cast.
   */
  public static void inject(ButterKnife.Finder finder, final WarmHeartListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.warm_heart_count, "field 'warmHeartCount'");
    target.warmHeartCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.warm_heart_patient_num, "field 'warmHeartPatientNum'");
    target.warmHeartPatientNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.doc_income_num, "field 'docIncomeNum'");
    target.docIncomeNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.go_to_introduction, "field 'goToIntroduction'");
    target.goToIntroduction = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.warm_heart_explain_icon, "field 'warmHeartExplainIcon'");
    target.warmHeartExplainIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.warm_heart_explain, "field 'warmHeartExplain'");
    target.warmHeartExplain = (TextView) view;
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = (LinearLayout) view;
  }

  /**
   * After reset the header fields are null, so setEmptyInfo, setTotalTextContent and the
   * emptyLayout call in callBackData would throw if run before the next inject.
   */
  public static void reset(WarmHeartListFragment target) {
    target.warmHeartCount = null;
    target.warmHeartPatientNum = null;
    target.docIncomeNum = null;
    target.goToIntroduction = null;
    target.warmHeartExplainIcon = null;
    target.warmHeartExplain = null;
    target.emptyLayout = null;
  }
}
