/*
 * Binds 14 views of the quick-case list item layout to NetConsultGradOrderQiuckCaseAdapterItem
 * fields through a ButterKnife Finder. inject looks up each id in the source and casts it to the
 * field's type, and reset sets the same fields back to null.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class NetConsultGradOrderQiuckCaseAdapterItem$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from the source; the string names the field for
   * that error.
   */
  public static void inject(ButterKnife.Finder finder, final NetConsultGradOrderQiuckCaseAdapterItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_point, "field 'mImgPoint'");
    target.mImgPoint = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'mTvSex'");
    target.mTvSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_age, "field 'mTvAge'");
    target.mTvAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_province, "field 'mTvProvince'");
    target.mTvProvince = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity'");
    target.mTvCity = (TextView) view;
    view = finder.findRequiredView(source, R.id.disease_title, "field 'mTvDiseaseTitle'");
    target.mTvDiseaseTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_disease, "field 'mTvDisease'");
    target.mTvDisease = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dynamic_title, "field 'mTvDynamicTitle'");
    target.mTvDynamicTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dynamic, "field 'mTvDynamic'");
    target.mTvDynamic = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_caserank, "field 'mTvCaseRank'");
    target.mTvCaseRank = (TextView) view;
    // The only LinearLayout binding; every other view here is cast to TextView, except the
    // ImageView for mImgPoint.
    view = finder.findRequiredView(source, R.id.ll_patient_detail, "field 'llPatientDetail'");
    target.llPatientDetail = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_quick_clinic_price, "field 'mTvQuickClinicPrice'");
    target.mTvQuickClinicPrice = (TextView) view;
  }

  /**
   * Drops every view reference that inject set, so the item no longer holds views from the old
   * layout.
   */
  public static void reset(NetConsultGradOrderQiuckCaseAdapterItem target) {
    target.mImgPoint = null;
    target.mTvName = null;
    target.mTvSex = null;
    target.mTvAge = null;
    target.mTvProvince = null;
    target.mTvCity = null;
    target.mTvDiseaseTitle = null;
    target.mTvDisease = null;
    target.mTvDynamicTitle = null;
    target.mTvDynamic = null;
    target.mTvTime = null;
    target.mTvCaseRank = null;
    target.llPatientDetail = null;
    target.mTvQuickClinicPrice = null;
  }
}
