/*
 * Copies the views of the telephone-order detail layout into the fields of a
 * TelOrderDetailFragment and sends their clicks to its onClick. inject runs once per view
 * hierarchy: each id is looked up in the given source through the ButterKnife Finder, cast to the
 * field's type and stored. Fifteen views get a debouncing listener, and five of those are bound
 * for clicks only, with no field. reset is the counterpart called when the view is torn down. It
 * nulls every field that inject set, so the fragment stops holding the old views.
 */
package com.selvotec.android.biz.telconsult;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.drmyaccount.share.MyTextViewAboutGetLine;

public class TelOrderDetailFragment$$ViewInjector {
  /**
   * Looks up each view through the Finder with findRequiredView, which throws instead of returning
   * null when an id is absent from source. The quoted text after each id only feeds that error
   * message. A view whose class does not match its field fails here with a ClassCastException, not
   * later in the fragment.
   */
  public static void inject(ButterKnife.Finder finder, final TelOrderDetailFragment target, Object source) {
    View view;
    // The shared local is reused for every lookup. Each cast and listener has to come right after
    // its own lookup, before the variable is overwritten by the next one.
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = (TextView) view;
    // A description naming both a field and 'onClick' marks a view that is stored and also made
    // clickable.
    view = finder.findRequiredView(source, R.id.rl_top_tip_banner, "field 'rlTopTipBanner' and method 'onClick'");
    target.rlTopTipBanner = (RelativeLayout) view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession. This keeps a
    // double tap from, for example, opening the same activity twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Every listener forwards the clicked view itself, so the fragment's onClick tells the
          // sources apart by v.getId().
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_medical_advice, "field 'rlMedicalAdvice'");
    target.rlMedicalAdvice = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_issue_order_tip, "field 'tvIssueOrderTip'");
    target.tvIssueOrderTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_billing, "field 'tvPatientBilling' and method 'onClick'");
    target.tvPatientBilling = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_continue_communicate, "field 'tvContinueCommunicate' and method 'onClick'");
    target.tvContinueCommunicate = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
    target.tvPatientName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_gender, "field 'tvPatientGender'");
    target.tvPatientGender = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_age, "field 'tvPatientAge'");
    target.tvPatientAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_area, "field 'tvPatientArea'");
    target.tvPatientArea = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_talk_time, "field 'tvTalkTime'");
    target.tvTalkTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_disease, "field 'tvDisease'");
    target.tvDisease = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_call_time, "field 'tvCallTime'");
    target.tvCallTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_call_time_value, "field 'tvCallTimeValue' and method 'onClick'");
    target.tvCallTimeValue = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_medical_suggest, "field 'tvMedicalSuggest'");
    // The field is typed as the custom MyTextViewAboutGetLine, so the layout must declare that
    // class for this id, not a plain TextView.
    target.tvMedicalSuggest = (MyTextViewAboutGetLine) view;
    view = finder.findRequiredView(source, R.id.rl_medical_suggest, "field 'rlMedicalSuggest'");
    target.rlMedicalSuggest = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_disease_desc, "field 'tvDiseaseDesc'");
    target.tvDiseaseDesc = (MyTextViewAboutGetLine) view;
    view = finder.findRequiredView(source, R.id.tv_photo_list, "field 'tvPhotoList'");
    target.tvPhotoList = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_photo_list_parent, "field 'llPhotoListParent'");
    target.llPhotoListParent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.v_divider_patient_history_data, "field 'vDividerPatientHistoryData'");
    // Fields typed as plain View, like this divider, need no cast. Any widget class at this id is
    // accepted.
    target.vDividerPatientHistoryData = view;
    view = finder.findRequiredView(source, R.id.rl_patient_history_data, "field 'rlPatientHistoryData' and method 'onClick'");
    target.rlPatientHistoryData = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_interact_record, "field 'rlInteractRecord' and method 'onClick'");
    target.rlInteractRecord = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_medical_note, "field 'rlMedicalNote' and method 'onClick'");
    target.rlMedicalNote = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_patient_history_data, "field 'tvPatientHistoryData'");
    target.tvPatientHistoryData = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_interact_record, "field 'tvInteractRecord'");
    target.tvInteractRecord = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_medical_note, "field 'tvMedicalNote'");
    target.tvMedicalNote = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_fill_in_medical_suggest, "field 'btnFillInMedicalSuggest' and method 'onClick'");
    target.btnFillInMedicalSuggest = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_not_answer_this_order, "field 'btnNotAnswerThisOrder' and method 'onClick'");
    target.btnNotAnswerThisOrder = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_call_patient_btn, "field 'tvCallPatient' and method 'onClick'");
    target.tvCallPatient = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_bottom_buttons, "field 'layoutBottomButtons'");
    target.layoutBottomButtons = view;
    view = finder.findRequiredView(source, R.id.ll_operate_area, "field 'llOperateArea'");
    target.llOperateArea = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_arrows, "field 'iv_arrows'");
    target.iv_arrows = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_lines_arrows_2, "field 'iv_lines_arrows_2'");
    target.iv_lines_arrows_2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.lines_arrows_2, "field 'lines_arrows_2'");
    target.lines_arrows_2 = view;
    view = finder.findRequiredView(source, R.id.iv_lines_arrows_3, "field 'iv_lines_arrows_3'");
    target.iv_lines_arrows_3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_seeray, "field 'mIvSeeRay'");
    target.mIvSeeRay = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_tag_sign, "field 'mTvTagSign'");
    target.mTvTagSign = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tag_telcomplete, "field 'mTvTagTelcomplete'");
    target.mTvTagTelcomplete = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_flow_tips, "field 'mFlowTips'");
    target.mFlowTips = (TextView) view;
    // From here on the views are bound only for their click. Nothing is stored on the target, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_call_time_value_bottom, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_suggest, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_detail, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_call_patient_bottom, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the 39 view fields that inject assigned, with the same names and the same set. A field
   * added to inject must also be added here, or the fragment keeps a reference to a destroyed
   * view. The click listeners are not removed; they go away together with the views.
   */
  public static void reset(TelOrderDetailFragment target) {
    target.tvTip = null;
    target.rlTopTipBanner = null;
    target.rlMedicalAdvice = null;
    target.tvIssueOrderTip = null;
    target.tvPatientBilling = null;
    target.tvContinueCommunicate = null;
    target.tvPatientName = null;
    target.tvPatientGender = null;
    target.tvPatientAge = null;
    target.tvPatientArea = null;
    target.tvTalkTime = null;
    target.tvDisease = null;
    target.tvCallTime = null;
    target.tvCallTimeValue = null;
    target.tvMedicalSuggest = null;
    target.rlMedicalSuggest = null;
    target.tvDiseaseDesc = null;
    target.tvPhotoList = null;
    target.llPhotoListParent = null;
    target.vDividerPatientHistoryData = null;
    target.rlPatientHistoryData = null;
    target.rlInteractRecord = null;
    target.rlMedicalNote = null;
    target.tvPatientHistoryData = null;
    target.tvInteractRecord = null;
    target.tvMedicalNote = null;
    target.btnFillInMedicalSuggest = null;
    target.btnNotAnswerThisOrder = null;
    target.tvCallPatient = null;
    target.layoutBottomButtons = null;
    target.llOperateArea = null;
    target.iv_arrows = null;
    target.iv_lines_arrows_2 = null;
    target.lines_arrows_2 = null;
    target.iv_lines_arrows_3 = null;
    target.mIvSeeRay = null;
    target.mTvTagSign = null;
    target.mTvTagTelcomplete = null;
    target.mFlowTips = null;
  }
}
