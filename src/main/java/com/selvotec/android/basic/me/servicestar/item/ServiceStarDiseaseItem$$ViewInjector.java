/*
 * Binds the six ServiceStarDiseaseItem fields, five text views and one RoundCornerProgressBar, to
 * views found by id in a source, and reset nulls them all. inject must run before the item reads
 * any of these fields.
 */
package com.selvotec.android.basic.me.servicestar.item;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.basic.me.servicestar.widget.RoundCornerProgressBar;
import com.selvotec.android.doctor.R;

public class ServiceStarDiseaseItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.basic.me.servicestar.item.ServiceStarDiseaseItem target, Object source) {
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
    // The progress_bar id must hold a RoundCornerProgressBar, since the found view is cast to that
    // type. A missing id fails with the quoted field description.
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (RoundCornerProgressBar) view;
  }

  public static void reset(com.selvotec.android.basic.me.servicestar.item.ServiceStarDiseaseItem target) {
    target.tvDiseaseName = null;
    target.tvLastWeekNum = null;
    target.tvPatientNum = null;
    target.tvRank = null;
    target.tvRankNumber = null;
    target.progressBar = null;
  }
}
