/*
 * Binds the widgets of NewIndexFragment's layout to the fragment's public fields and routes their
 * taps to its single onClick method. inject handles one view id at a time. For each id it asks the
 * ButterKnife finder for the view in source, casts it and stores it in the matching field. For
 * tappable ids it also attaches a debouncing listener that passes the tapped view on. reset is its
 * counterpart and clears each field that inject filled, so the fragment stops holding those
 * widgets.
 */
package com.selvotec.android.doctor.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class NewIndexFragment$$ViewInjector {
  /**
   * source is the root in which ids are looked up, and the finder decides how. target is written
   * field by field and is captured as a final reference by every listener, so the listeners keep
   * calling the same fragment object for as long as the views live.
   */
  public static void inject(ButterKnife.Finder finder, final NewIndexFragment target, Object source) {
    // One local is reused for every lookup. Each view is stored, or given its listener, before the
    // next lookup replaces it, so reusing the variable loses nothing.
    View view;
    // findRequiredView throws when the id is missing from the layout, and the message names the
    // quoted field and method. A layout that drops any of these ids therefore makes inject fail,
    // rather than leaving a null field for the fragment to trip over later.
    view = finder.findRequiredView(source, R.id.rl_index_publish_shedule, "field 'publishShedule' and method 'onClick'");
    // The cast must match the field's declared type. If the layout turns this id into another
    // widget class, inject fails with a ClassCastException before the fragment can use the field.
    target.publishShedule = (android.widget.RelativeLayout) view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances.
    // After a tap on any of these views, further taps are ignored until a re-enable posted to the
    // main thread runs, so a fast double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Every listener forwards to the same target.onClick, which switches on the view id. The
          // ids given listeners here and the id list in the fragment's @OnClick annotation must
          // therefore stay the same set.
          target.onClick(p0);
        }
      });
    // This field and viewLineRed are kept as plain View with no cast, because the fragment only
    // changes their visibility.
    view = finder.findRequiredView(source, R.id.line4, "field 'viewLineBottom'");
    target.viewLineBottom = view;
    view = finder.findRequiredView(source, R.id.iv_index_banner, "field 'indexBanner' and method 'onClick'");
    target.indexBanner = (android.widget.ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // This divider is shown or hidden together with the look-case container, depending on which
    // counts are non-zero.
    view = finder.findRequiredView(source, R.id.line_index_today_patient, "field 'viewLineRed'");
    target.viewLineRed = view;
    view = finder.findRequiredView(source, R.id.iv_index_red_point, "field 'redPoint'");
    target.redPoint = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_index_doctor_photo, "field 'doctorPhoto'");
    target.doctorPhoto = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_index_doctor_workstation, "field 'doctorWorkstation'");
    target.doctorWorkstation = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_index_doctor_name, "field 'doctorName'");
    target.doctorName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rl_index_allowance, "field 'parentAllowance'");
    target.parentAllowance = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_index_suring, "field 'isConfirmed'");
    target.isConfirmed = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_index_sync, "field 'indexSync'");
    target.indexSync = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_index_free_now, "field 'freeNow' and method 'onClick'");
    target.freeNow = (android.widget.ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The ViewAnimator type lets the fragment's startSync flip between displayed child 0 and child
    // 1 when the sync state changes.
    view = finder.findRequiredView(source, R.id.va_index_sync, "field 'syncRotate'");
    target.syncRotate = (android.widget.ViewAnimator) view;
    view = finder.findRequiredView(source, R.id.rl_index_look_case_and_add_register, "field 'lookCaseAndAddRegister'");
    target.lookCaseAndAddRegister = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_index_today_patient, "field 'todayLookCase' and method 'onClick'");
    target.todayLookCase = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_index_today_patient_count, "field 'todayLookCaseCount'");
    target.todayLookCaseCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rl_index_add_register, "field 'addRegister' and method 'onClick'");
    target.addRegister = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_index_add_register_count, "field 'addRegisterCount'");
    target.addRegisterCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rl_index_allowance_sub, "field 'allowanceSub' and method 'onClick'");
    target.allowanceSub = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_index_network_consult, "field 'networkConsult' and method 'onClick'");
    target.networkConsult = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_index_telephone_consult, "field 'telConsult' and method 'onClick'");
    target.telConsult = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_index_referral_appointment, "field 'referralAppointment' and method 'onClick'");
    target.referralAppointment = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_index_patient_manage_count, "field 'patientManageCount'");
    target.patientManageCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_index_network_consult_count, "field 'networkConsultCount'");
    target.networkConsultCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_index_referral_appointment_count, "field 'referralAppointmentCount'");
    target.referralAppointmentCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_index_telephone_consult_count, "field 'telConsultCount'");
    target.telConsultCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_index_referral_appointment_apply, "field 'referralAppointmentApply'");
    target.referralAppointmentApply = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_index_telephone_consult_apply, "field 'telConsultApply'");
    target.telConsultApply = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_report_today, "field 'reportToday'");
    target.reportToday = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_index_hospital_and_clinic, "field 'hospitalAndClinic'");
    target.hospitalAndClinic = (android.widget.LinearLayout) view;
    // This view both fills a field and gets a listener. The fragment shows or hides the count
    // below it from cooperationMark, and opens one of two pact screens when it is tapped.
    view = finder.findRequiredView(source, R.id.rl_index_pact, "field 'rl_index_pact' and method 'onClick'");
    target.rl_index_pact = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // This id is bound as a TextView, because the fragment writes the cooperation count into it as
    // text.
    view = finder.findRequiredView(source, R.id.rl_index_pact_count, "field 'rl_index_pact_count'");
    target.rl_index_pact_count = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ptt_mypatient_share, "field 'mypatientShare'");
    target.mypatientShare = (android.widget.ImageView) view;
    // From here on, ids are looked up only to attach a listener. No field keeps them, so reset has
    // nothing to clear for them. The lookup still throws if the id is missing.
    view = finder.findRequiredView(source, R.id.rl_index_patient_manage, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_index_know_allownce, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Taps on this row reach onClick, which starts a sync. The sync label and animator are the
    // separate indexSync and syncRotate fields bound above.
    view = finder.findRequiredView(source, R.id.ll_index_sync, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_index_create_patient_case, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_index_me, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_index_contact_assistant, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_index_pactlist, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the field references. The listeners stay attached to the views and still point at
   * target. After reset, any fragment code that touches these fields would hit null until inject
   * runs again.
   */
  public static void reset(NewIndexFragment target) {
    target.publishShedule = null;
    target.viewLineBottom = null;
    target.indexBanner = null;
    target.viewLineRed = null;
    target.redPoint = null;
    target.doctorPhoto = null;
    target.doctorWorkstation = null;
    target.doctorName = null;
    target.parentAllowance = null;
    target.isConfirmed = null;
    target.indexSync = null;
    target.freeNow = null;
    target.syncRotate = null;
    target.lookCaseAndAddRegister = null;
    target.todayLookCase = null;
    target.todayLookCaseCount = null;
    target.addRegister = null;
    target.addRegisterCount = null;
    target.allowanceSub = null;
    target.networkConsult = null;
    target.telConsult = null;
    target.referralAppointment = null;
    target.patientManageCount = null;
    target.networkConsultCount = null;
    target.referralAppointmentCount = null;
    target.telConsultCount = null;
    target.referralAppointmentApply = null;
    target.telConsultApply = null;
    target.reportToday = null;
    target.hospitalAndClinic = null;
    target.rl_index_pact = null;
    target.rl_index_pact_count = null;
    target.mypatientShare = null;
  }
}
