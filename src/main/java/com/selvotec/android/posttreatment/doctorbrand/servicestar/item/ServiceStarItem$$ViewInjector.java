/*
 * Binds the views of a service-star list row into a ServiceStarItem by resource id, and clears
 * them again; ButterKnife.inject on the item reaches inject here, and reset undoes it.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.item;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.basic.me.servicestar.widget.RoundCornerProgressBar;

public class ServiceStarItem$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted field description if
   * the row layout lacks that id, so every id listed must exist there. The casts assume the view
   * at each id has the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.doctorbrand.servicestar.item.ServiceStarItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_disease_name, "field 'tvDiseaseName'");
    target.tvDiseaseName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_last_week_num, "field 'tvLastWeekNum'");
    target.tvLastWeekNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_num, "field 'tvPatientNum'");
    target.tvPatientNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
    target.tvRank = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_rank_number, "field 'tvRankNumber'");
    target.tvRankNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (RoundCornerProgressBar) view;
  }

  /**
   * Nulls each bound field so the item stops holding its views; no listeners are involved.
   */
  public static void reset(com.selvotec.android.posttreatment.doctorbrand.servicestar.item.ServiceStarItem target) {
    target.tvDiseaseName = null;
    target.tvLastWeekNum = null;
    target.tvPatientNum = null;
    target.tvRank = null;
    target.tvRankNumber = null;
    target.progressBar = null;
  }
}
