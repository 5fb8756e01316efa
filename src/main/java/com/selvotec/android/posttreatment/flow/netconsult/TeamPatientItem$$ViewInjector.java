/*
 * Binds each widget field of TeamPatientItem to its view in the flow row layout by id, and clears
 * them again. inject resolves each id through the ButterKnife Finder on the given source and
 * stores the view on the target. reset nulls all fourteen fields afterwards.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class TeamPatientItem$$ViewInjector {
  /**
   * findRequiredView throws if any id is missing from source. The TextView and ImageView casts
   * assume those widget types at each id.
   */
  public static void inject(ButterKnife.Finder finder, final TeamPatientItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_point, "field 'ivImgPoint'");
    target.ivImgPoint = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    // The three tag views and bottomLine are stored as plain View, so no cast is made and any
    // widget type at these ids is accepted.
    view = finder.findRequiredView(source, R.id.ivTagPay, "field 'ivTagPay'");
    target.ivTagPay = view;
    view = finder.findRequiredView(source, R.id.ivTagMember, "field 'ivTagMember'");
    target.ivTagMember = view;
    view = finder.findRequiredView(source, R.id.ivTagPrivate, "field 'ivTagPrivate'");
    target.ivTagPrivate = view;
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
    view = finder.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
    target.bottomLine = view;
  }

  /**
   * Once reset, onDataBind would fail on null fields until inject runs again.
   */
  public static void reset(TeamPatientItem target) {
    target.ivImgPoint = null;
    target.tvName = null;
    target.ivTagPay = null;
    target.ivTagMember = null;
    target.ivTagPrivate = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvLocation = null;
    target.tvDiseaseTitle = null;
    target.tvDisease = null;
    target.tvLastPost = null;
    target.tvTime = null;
    target.tvAtContent = null;
    target.bottomLine = null;
  }
}
