/*
 * Binds each view of the signature screen's layout to its matching field on a SignatureFragment,
 * and routes clicks on three of them (the arrow, the modify button and the sign button) to the
 * fragment's single onClick. reset clears the same fields again. inject must run on the inflated
 * layout before any of those fields are read. reset belongs after that layout is torn down, so the
 * fragment keeps no views from a released hierarchy.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.comm.view.XListView;
import com.selvotec.android.doctor.R;

/**
 * Holds only static methods and no state; the fragment reaches it through ButterKnife.inject and
 * ButterKnife.reset rather than calling it directly.
 */
public class SignatureFragment$$ViewInjector {
  /**
   * Looks up every view by id in source through finder and casts it to the field's declared type.
   * findRequiredView throws when an id is absent, and the quoted description names the field (and
   * the click method where one is bound), so a layout lacking any of these ids stops injection at
   * that view instead of leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final SignatureFragment target, Object source) {
    // One local is reused for every lookup; each field takes the value just found, before the next
    // lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_sign_name, "field 'tvSignName'");
    target.tvSignName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_sign_up_down, "field 'ivSignUpDown' and method 'onClick'");
    target.ivSignUpDown = (ImageView) view;
    // DebouncingOnClickListener ignores a further click that arrives before the first one has been
    // handled on the main thread, so a quick double tap toggles the patient panel only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          // All three listeners call the same target.onClick, which tells them apart by the
          // clicked view's id; adding a new clickable view here also needs a matching case there.
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sign_allergy, "field 'tvSignAllergy'");
    target.tvSignAllergy = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sign_gravidity, "field 'tvSignGravidity'");
    target.tvSignGravidity = (TextView) view;
    view = finder.findRequiredView(source, R.id.tr_sign_gravidity, "field 'trSignGravidity'");
    target.trSignGravidity = (TableRow) view;
    view = finder.findRequiredView(source, R.id.tv_sign_illness, "field 'tvSignIllness'");
    target.tvSignIllness = (TextView) view;
    view = finder.findRequiredView(source, R.id.tr_sign_illness, "field 'trSignIllness'");
    target.trSignIllness = (TableRow) view;
    view = finder.findRequiredView(source, R.id.tl_sign_info, "field 'tlSignInfo'");
    target.tlSignInfo = (TableLayout) view;
    view = finder.findRequiredView(source, R.id.tv_content_title, "field 'tvContentTitle'");
    target.tvContentTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_recipe_sign, "field 'tvRecipeSign'");
    target.tvRecipeSign = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_msg_in_content, "field 'tvPatientMsgInContent'");
    target.tvPatientMsgInContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_department_in_content, "field 'tvPatientDepartmentInContent'");
    target.tvPatientDepartmentInContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_recipe_time_in_content, "field 'tvRecipeTimeInContent'");
    target.tvRecipeTimeInContent = (TextView) view;
    // The field name written here has to match the one declared in SignatureFragment exactly,
    // independent of how the resource id is spelled.
    view = finder.findRequiredView(source, R.id.tv_disease_in_content, "field 'tvDiseaeInContent'");
    target.tvDiseaeInContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_rp_tip_in_content, "field 'tvRpTipInContent'");
    target.tvRpTipInContent = (TextView) view;
    // The cast means the element under list_medicine in the layout must be an XListView or a
    // subclass, otherwise injection fails with a ClassCastException.
    view = finder.findRequiredView(source, R.id.list_medicine, "field 'listMedicine'");
    target.listMedicine = (XListView) view;
    view = finder.findRequiredView(source, R.id.iv_sign_tag, "field 'ivSignTag'");
    target.ivSignTag = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_doctor_name_tip_in_content, "field 'tvDoctorNameTipInContent'");
    target.tvDoctorNameTipInContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_doctor_name_in_content, "field 'tvDoctorNameInContent'");
    target.tvDoctorNameInContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_doctor_name_in_content, "field 'llDoctorNameInContent'");
    target.llDoctorNameInContent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_check_tip_in_content, "field 'tvCheckTipInContent'");
    target.tvCheckTipInContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_check_in_content, "field 'tvCheckInContent'");
    target.tvCheckInContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_check_in_content, "field 'llCheckInContent'");
    target.llCheckInContent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_check_drug_tip_in_content, "field 'tvCheckDrugTipInContent'");
    target.tvCheckDrugTipInContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_check_drug_in_content, "field 'tvCheckDrugInContent'");
    target.tvCheckDrugInContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_check_drug_in_content, "field 'llCheckDrugInContent'");
    target.llCheckDrugInContent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_attention_in_content, "field 'tvAttentionInContent'");
    target.tvAttentionInContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_alter, "field 'btnAlter' and method 'onClick'");
    // btn_alter and btn_sign are stored as TextView, so the layout may use any TextView subclass,
    // such as a Button, for them.
    target.btnAlter = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sign_allergy_tip, "field 'tvSignAllergyTip'");
    target.tvSignAllergyTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onClick'");
    target.btnSign = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_buttons_in_bottom, "field 'llButtonsInBottom'");
    target.llButtonsInBottom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_recipe_num, "field 'tvRecipeNum'");
    target.tvRecipeNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_recipe_content, "field 'llRecipeContent'");
    target.llRecipeContent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_suggest_hint, "field 'tvSuggestHint'");
    target.tvSuggestHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_rp_doctor_name_in_content, "field 'llRpDoctorNameInContent'");
    target.llRpDoctorNameInContent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_sign_gravidity_hint, "field 'tvSignGravidityHint'");
    target.tvSignGravidityHint = (TextView) view;
  }

  /**
   * Sets every field that inject assigned back to null. The click listeners stay on the views
   * themselves and are released along with the hierarchy. The fragment calls this from
   * onDestroyView.
   */
  public static void reset(SignatureFragment target) {
    target.tvSignName = null;
    target.ivSignUpDown = null;
    target.tvSignAllergy = null;
    target.tvSignGravidity = null;
    target.trSignGravidity = null;
    target.tvSignIllness = null;
    target.trSignIllness = null;
    target.tlSignInfo = null;
    target.tvContentTitle = null;
    target.tvRecipeSign = null;
    target.tvPatientMsgInContent = null;
    target.tvPatientDepartmentInContent = null;
    target.tvRecipeTimeInContent = null;
    target.tvDiseaeInContent = null;
    target.tvRpTipInContent = null;
    target.listMedicine = null;
    target.ivSignTag = null;
    target.tvDoctorNameTipInContent = null;
    target.tvDoctorNameInContent = null;
    target.llDoctorNameInContent = null;
    target.tvCheckTipInContent = null;
    target.tvCheckInContent = null;
    target.llCheckInContent = null;
    target.tvCheckDrugTipInContent = null;
    target.tvCheckDrugInContent = null;
    target.llCheckDrugInContent = null;
    target.tvAttentionInContent = null;
    target.btnAlter = null;
    target.tvSignAllergyTip = null;
    target.btnSign = null;
    target.llButtonsInBottom = null;
    target.tvRecipeNum = null;
    target.llRecipeContent = null;
    target.tvSuggestHint = null;
    target.llRpDoctorNameInContent = null;
    target.tvSignGravidityHint = null;
  }
}
