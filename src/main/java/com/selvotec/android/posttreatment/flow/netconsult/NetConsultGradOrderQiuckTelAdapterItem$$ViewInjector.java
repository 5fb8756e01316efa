package com.selvotec.android.posttreatment.flow.netconsult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

/**
 * Fills the adapter item's view fields from the inflated row; each field must exist in the layout
 * or the lookup fails.
 */
public class NetConsultGradOrderQiuckTelAdapterItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.flow.netconsult.NetConsultGradOrderQiuckTelAdapterItem target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, so a layout without one of these ids breaks
    // binding.
    view = finder.findRequiredView(source, R.id.ivPoint, "field 'ivPoint'");
    target.ivPoint = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvPatientInfo, "field 'tvPatientInfo'");
    target.tvPatientInfo = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvTelDuationTxt, "field 'tvTelDuationTxt'");
    target.tvTelDuationTxt = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvTelDuationt, "field 'tvTelDuationt'");
    target.tvTelDuationt = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvDiseaseTxt, "field 'tvDiseaseTxt'");
    target.tvDiseaseTxt = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvDisease, "field 'tvDisease'");
    target.tvDisease = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvCtime, "field 'tvCtime'");
    target.tvCtime = (android.widget.TextView) view;
  }

  /**
   * Clears every bound view so the item holds no references to the row after reset.
   */
  public static void reset(com.selvotec.android.posttreatment.flow.netconsult.NetConsultGradOrderQiuckTelAdapterItem target) {
    target.ivPoint = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvPatientInfo = null;
    target.tvTelDuationTxt = null;
    target.tvTelDuationt = null;
    target.tvDiseaseTxt = null;
    target.tvDisease = null;
    target.tvCtime = null;
  }
}
