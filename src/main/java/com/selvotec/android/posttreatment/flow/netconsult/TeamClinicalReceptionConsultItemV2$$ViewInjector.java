/*
 * Binds each widget field of TeamClinicalReceptionConsultItemV2 to its view in the row layout by
 * id, and clears those fields again. inject looks up each id through the ButterKnife Finder on the
 * given source, casts the view and stores it on the target. reset nulls the same twelve fields so
 * the item no longer holds the views.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class TeamClinicalReceptionConsultItemV2$$ViewInjector {
  /**
   * findRequiredView throws when an id is absent from source, using the field description as the
   * message. Each cast assumes a TextView or ImageView at that id, otherwise a ClassCastException
   * follows.
   */
  public static void inject(ButterKnife.Finder finder, final TeamClinicalReceptionConsultItemV2 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_view_header, "field 'tvViewHeader'");
    target.tvViewHeader = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_point, "field 'ivImgPoint'");
    target.ivImgPoint = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_team_name, "field 'tvTeamName'");
    target.tvTeamName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.disease_title, "field 'tvDiseaseTitle'");
    target.tvDiseaseTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_disease, "field 'tvDisease'");
    target.tvDisease = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_last_post, "field 'tvLastPost'");
    target.tvLastPost = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_at_content, "field 'tvAtContent'");
    target.tvAtContent = (TextView) view;
  }

  /**
   * After this, bindData on the same target would dereference null fields until inject runs again.
   */
  public static void reset(TeamClinicalReceptionConsultItemV2 target) {
    target.tvViewHeader = null;
    target.ivImgPoint = null;
    target.tvName = null;
    target.tvTeamName = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvLocation = null;
    target.tvDiseaseTitle = null;
    target.tvDisease = null;
    target.tvLastPost = null;
    target.tvTime = null;
    target.tvAtContent = null;
  }
}
