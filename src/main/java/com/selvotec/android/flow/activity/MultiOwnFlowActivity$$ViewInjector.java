/*
 * Binds the views of MultiOwnFlowActivity's layout to its fields and wires their clicks. inject
 * looks up each id in source through the ButterKnife Finder, casts the result to the field's type
 * and assigns it. For clickable views it also attaches a DebouncingOnClickListener that forwards
 * to an activity method, and reset clears every field again. Several ids share one handler, so the
 * small top buttons and their larger counterparts open the same screens. inject can only succeed
 * once the layout holding all these ids is in place, since every lookup is required.
 */
package com.selvotec.android.flow.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.flow.dialog.FloatLayout;
import com.selvotec.android.flow.view.HeightObserveLinearLayout;

/**
 * Class injector for com.selvotec.android.flow.activity.MultiOwnFlowActivity
 */
public class MultiOwnFlowActivity$$ViewInjector {
  /** Process the target class and inject all views from the layout into the target. */
  public static void inject(final ButterKnife.Finder finder, final MultiOwnFlowActivity target, Object source) {

      View view;
      // findRequiredView fails instead of returning null when the id is absent from source, and
      // the quoted text names the field and handler in that failure message.
      view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
      // The cast fails with a ClassCastException if the element found is not a LinearLayout, and
      // the same holds for each typed field below.
      target.llContainer = (LinearLayout)view;
      view = finder.findRequiredView(source, R.id.layoutTopBtnPatient, "field 'layoutTopBtnPatient'");
      // These two are kept as plain ViewGroups because the activity only hides the first and
      // appends spacer children to the second.
      target.layoutTopBtnPatient = (ViewGroup)view;
      view = finder.findRequiredView(source, R.id.layoutTopButtons, "field 'layoutTopButtons'");
      target.layoutTopButtons = (ViewGroup)view;
      // The handler named in the description is only text for the failure message; the real wiring
      // is the listener set just below.
      view = finder.findRequiredView(source, R.id.btnMedicalRecords, "field 'btnMedicalRecords' and method 'gotoMedicalRecords'");
      target.btnMedicalRecords = (Button)view;
      // DebouncingOnClickListener drops taps that arrive too soon after an accepted one, so a
      // quick double tap opens the records screen once; doClick receives the tapped view.
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
                 View view) {
            // gotoMedicalRecords ignores the view and reads the activity's caseInfo instead.
            target.gotoMedicalRecords(view);
          }
        });
      view = finder.findRequiredView(source, R.id.btnPatientFile, "field 'btnPatientFile' and method 'gotoPatientFile'");
      target.btnPatientFile = (Button)view;
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
                 View view) {
            // gotoPatientFile does nothing while the activity's caseInfo is still null.
            target.gotoPatientFile(view);
          }
        });
      view = finder.findRequiredView(source, R.id.btnTreatRecords, "field 'btnTreatRecords' and method 'gotoTreatRecords'");
      target.btnTreatRecords = (Button)view;
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
                 View view) {
            // gotoTreatRecords opens the treatment list for the activity's current requestFlowId.
            target.gotoTreatRecords(view);
          }
        });
      view = finder.findRequiredView(source, R.id.btnPrescriptionRecords, "field 'btnPrescriptionRecords' and method 'gotoRecipeHistory'");
      target.btnPrescriptionRecords = (Button)view;
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
                 View view) {
            // Prescription history is reached through gotoRecipeHistory, not through a method
            // named after the button.
            target.gotoRecipeHistory(view);
          }
        });
      // The text views from here to tvFirstTime are filled by the activity's setPatientInfo once
      // the base-info request returns.
      view = finder.findRequiredView(source, R.id.tvTeamName, "field 'tvTeamName'");
      target.tvTeamName = (TextView)view;
      view = finder.findRequiredView(source, R.id.tvPatientName, "field 'tvPatientName'");
      target.tvPatientName = (TextView)view;
      view = finder.findRequiredView(source, R.id.tvTagTreatStatus, "field 'tvTagTreatStatus'");
      target.tvTagTreatStatus = (TextView)view;
      view = finder.findRequiredView(source, R.id.tvPatientBaseInfo, "field 'tvPatientBaseInfo'");
      target.tvPatientBaseInfo = (TextView)view;
      view = finder.findRequiredView(source, R.id.tvDisease, "field 'tvDisease'");
      target.tvDisease = (TextView)view;
      view = finder.findRequiredView(source, R.id.tvAllergy, "field 'tvAllergy'");
      target.tvAllergy = (TextView)view;
      view = finder.findRequiredView(source, R.id.tvGestationTitle, "field 'tvGestationTitle'");
      target.tvGestationTitle = (TextView)view;
      view = finder.findRequiredView(source, R.id.tvGestation, "field 'tvGestation'");
      target.tvGestation = (TextView)view;
      view = finder.findRequiredView(source, R.id.tvFirstTime, "field 'tvFirstTime'");
      target.tvFirstTime = (TextView)view;
      // The four large entries and their spacer views are stored as plain Views because the
      // activity only toggles their visibility.
      view = finder.findRequiredView(source, R.id.layoutMedicalRecordsBig, "field 'layoutMedicalRecordsBig'");
      target.layoutMedicalRecordsBig = view;
      view = finder.findRequiredView(source, R.id.layoutPatientFileBig, "field 'layoutPatientFileBig'");
      target.layoutPatientFileBig = view;
      view = finder.findRequiredView(source, R.id.layoutTreatRecordsBig, "field 'layoutTreatRecordsBig'");
      target.layoutTreatRecordsBig = view;
      view = finder.findRequiredView(source, R.id.layoutPrescriptionRecordsBig, "field 'layoutPrescriptionRecordsBig'");
      target.layoutPrescriptionRecordsBig = view;
      // Only three spacers exist. They pair with the first three large entries, and the
      // prescription entry has none.
      view = finder.findRequiredView(source, R.id.viewBigRightEmpty1, "field 'viewBigRightEmpty1'");
      target.viewBigRightEmpty1 = view;
      view = finder.findRequiredView(source, R.id.viewBigRightEmpty2, "field 'viewBigRightEmpty2'");
      target.viewBigRightEmpty2 = view;
      view = finder.findRequiredView(source, R.id.viewBigRightEmpty3, "field 'viewBigRightEmpty3'");
      target.viewBigRightEmpty3 = view;
      // The large entries are cast to TextView, unlike the small top ones, which are Buttons, yet
      // both kinds call the same handlers.
      view = finder.findRequiredView(source, R.id.btnMedicalRecordsBig, "field 'btnMedicalRecordsBig' and method 'gotoMedicalRecords'");
      target.btnMedicalRecordsBig = (TextView)view;
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
                 View view) {
            target.gotoMedicalRecords(view);
          }
        });
      view = finder.findRequiredView(source, R.id.btnPatientFileBig, "field 'btnPatientFileBig' and method 'gotoPatientFile'");
      target.btnPatientFileBig = (TextView)view;
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
                 View view) {
            target.gotoPatientFile(view);
          }
        });
      view = finder.findRequiredView(source, R.id.btnTreatRecordsBig, "field 'btnTreatRecordsBig' and method 'gotoTreatRecords'");
      target.btnTreatRecordsBig = (TextView)view;
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
                 View view) {
            target.gotoTreatRecords(view);
          }
        });
      view = finder.findRequiredView(source, R.id.btnPrescriptionRecordsBig, "field 'btnPrescriptionRecordsBig' and method 'gotoRecipeHistory'");
      target.btnPrescriptionRecordsBig = (TextView)view;
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
                 View view) {
            target.gotoRecipeHistory(view);
          }
        });
      // These counters hold the per-entry badge that the activity's setPointNum shows, hides or
      // caps at 99+.
      view = finder.findRequiredView(source, R.id.tvMedicalRecordsNum, "field 'tvMedicalRecordsNum'");
      target.tvMedicalRecordsNum = (TextView)view;
      view = finder.findRequiredView(source, R.id.tvPatientFileNum, "field 'tvPatientFileNum'");
      target.tvPatientFileNum = (TextView)view;
      view = finder.findRequiredView(source, R.id.tvTreatRecordsNum, "field 'tvTreatRecordsNum'");
      target.tvTreatRecordsNum = (TextView)view;
      view = finder.findRequiredView(source, R.id.tvPrescriptionRecordsNum, "field 'tvPrescriptionRecordsNum'");
      target.tvPrescriptionRecordsNum = (TextView)view;
      // The arrow's listener calls onBaseInfoClick without the view because that method takes no
      // argument; each tap toggles the patient panel.
      view = finder.findRequiredView(source, R.id.iv_arrow_baseinfo, "field 'ivArrowBaseInfo' and method 'onBaseInfoClick'");
      target.ivArrowBaseInfo = (ImageView)view;
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
                 View view) {
            target.onBaseInfoClick();
          }
        });
      // No click listeners are bound here for layoutPatientInfo, patientInfoBottomView or
      // btnClosePatientInfo; the activity's initPatientViewClick sets the latter two after
      // injection.
      view = finder.findRequiredView(source, R.id.layoutPatientInfo, "field 'layoutPatientInfo'");
      target.layoutPatientInfo = view;
      view = finder.findRequiredView(source, R.id.patientInfoBottomView, "field 'patientInfoBottomView'");
      target.patientInfoBottomView = view;
      view = finder.findRequiredView(source, R.id.btnClosePatientInfo, "field 'btnClosePatientInfo'");
      target.btnClosePatientInfo = view;
      view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
      target.viewLine = view;
      // onViewClicked switches on the view id, so it acts only when the view passed in has the id
      // tv_notice_text.
      view = finder.findRequiredView(source, R.id.tv_notice_text, "field 'tvNoticeText' and method 'onViewClicked'");
      target.tvNoticeText = (TextView)view;
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
                 View view) {
            target.onViewClicked(view);
          }
        });
      // rlNoticeView holds the notice text and its unread counter, and the activity's notice
      // request shows or hides it as a whole.
      view = finder.findRequiredView(source, R.id.tv_notice_num, "field 'tvNoticeNum'");
      target.tvNoticeNum = (TextView)view;
      view = finder.findRequiredView(source, R.id.rl_notice_view, "field 'rlNoticeView'");
      target.rlNoticeView = (RelativeLayout)view;
      // The group row forwards to onGroupInfoClick, which does nothing until patient info carrying
      // group ids has loaded.
      view = finder.findRequiredView(source, R.id.layout_group_info, "field 'layout_group_info' and method 'onGroupInfoClick'");
      target.layout_group_info = view;
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
                 View view) {
            target.onGroupInfoClick(view);
          }
        });
      view = finder.findRequiredView(source, R.id.lineAbovGroup, "field 'lineAbovGroup'");
      target.lineAbovGroup = view;
      view = finder.findRequiredView(source, R.id.lineBelowGroup, "field 'lineBelowGroup'");
      target.lineBelowGroup = view;
      view = finder.findRequiredView(source, R.id.tv_group_names, "field 'tv_group_names'");
      target.tv_group_names = (TextView)view;
      // llFloatLayout and llRoot use the project's own view classes, so the layout must declare
      // those exact classes for these casts to hold.
      view = finder.findRequiredView(source, R.id.ll_float_layout, "field 'llFloatLayout'");
      target.llFloatLayout = (FloatLayout)view;
      // llRoot reports soft keyboard changes, which the activity uses to hide and show its
      // overlays.
      view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
      target.llRoot = (HeightObserveLinearLayout)view;
      view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
      target.rlContainer = (RelativeLayout)view;
  }

  /** Reset all the injected views and listeners. */
  public static void reset(MultiOwnFlowActivity target) {
      // reset only nulls the fields, in the order they were bound; the listeners attached in
      // inject stay on the view objects themselves.
      target.llContainer = null;
      target.layoutTopBtnPatient = null;
      target.layoutTopButtons = null;
      target.btnMedicalRecords = null;
      target.btnPatientFile = null;
      target.btnTreatRecords = null;
      target.btnPrescriptionRecords = null;
      target.tvTeamName = null;
      target.tvPatientName = null;
      target.tvTagTreatStatus = null;
      target.tvPatientBaseInfo = null;
      target.tvDisease = null;
      target.tvAllergy = null;
      target.tvGestationTitle = null;
      target.tvGestation = null;
      target.tvFirstTime = null;
      target.layoutMedicalRecordsBig = null;
      target.layoutPatientFileBig = null;
      target.layoutTreatRecordsBig = null;
      target.layoutPrescriptionRecordsBig = null;
      target.viewBigRightEmpty1 = null;
      target.viewBigRightEmpty2 = null;
      target.viewBigRightEmpty3 = null;
      target.btnMedicalRecordsBig = null;
      target.btnPatientFileBig = null;
      target.btnTreatRecordsBig = null;
      target.btnPrescriptionRecordsBig = null;
      target.tvMedicalRecordsNum = null;
      target.tvPatientFileNum = null;
      target.tvTreatRecordsNum = null;
      target.tvPrescriptionRecordsNum = null;
      target.ivArrowBaseInfo = null;
      target.layoutPatientInfo = null;
      target.patientInfoBottomView = null;
      target.btnClosePatientInfo = null;
      target.viewLine = null;
      target.tvNoticeText = null;
      target.tvNoticeNum = null;
      target.rlNoticeView = null;
      target.layout_group_info = null;
      target.lineAbovGroup = null;
      target.lineBelowGroup = null;
      target.tv_group_names = null;
      target.llFloatLayout = null;
      target.llRoot = null;
      target.rlContainer = null;
  }
}
