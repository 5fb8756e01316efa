/*
 * Binds the views of a CreateInspectionSheetFragment layout to that fragment's fields and routes
 * their clicks to it. inject looks up each view by resource id in the given source, casts it to
 * the field's declared type and stores it on the target. Five views also get a click listener, and
 * every listener forwards to the single target.onClick, which tells the buttons apart by view id.
 * reset is the counterpart of inject and drops the same eighteen field references once the view
 * hierarchy is gone.
 */
package com.selvotec.android.internethospital.checklist;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.FlowLayout;

public class CreateInspectionSheetFragment$$ViewInjector {
  /**
   * The Finder abstracts over what source is, so the same lookups work for any container that
   * holds the inflated layout; a failed cast would surface here if a layout id pointed at a view
   * of another type.
   */
  public static void inject(ButterKnife.Finder finder, final CreateInspectionSheetFragment target, Object source) {
    View view;
    // findRequiredView fails at once if the id is not in the source; the quoted description only
    // names the binding in that failure message, so a missing view is reported against the field
    // that needed it.
    view = finder.findRequiredView(source, R.id.et_tentative_diagnosis, "field 'etTentativeDiagnosis'");
    target.etTentativeDiagnosis = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_inspection_subject, "field 'etInspectionSubject'");
    target.etInspectionSubject = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = (EditText) view;
    view = finder.findRequiredView(source, R.id.bt_sound_remark, "field 'bt_sound_remark' and method 'onClick'");
    target.bt_sound_remark = (ImageView) view;
    // Each click view gets its own DebouncingOnClickListener, which suppresses rapid repeat clicks
    // before calling doClick; target is captured final so the listener can reach the fragment
    // later, when the click actually happens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_sound_tentative_diagnosis, "field 'bt_sound_tentative_diagnosis' and method 'onClick'");
    target.bt_sound_tentative_diagnosis = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
    target.tvPatientName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_info, "field 'tvPatientInfo'");
    target.tvPatientInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_area, "field 'tvPatientArea'");
    target.tvPatientArea = (TextView) view;
    view = finder.findRequiredView(source, R.id.rg_check_hospital, "field 'rgCheckHospital'");
    target.rgCheckHospital = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.et_hospital_specific, "field 'etHospitalSpecific'");
    target.etHospitalSpecific = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_first_length, "field 'tvFirstLength'");
    target.tvFirstLength = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_other_length, "field 'tvOtherLength'");
    target.tvOtherLength = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_check_length, "field 'tvCheckLength'");
    target.tvCheckLength = (TextView) view;
    view = finder.findRequiredView(source, R.id.fl_check_second, "field 'flCheckSecond'");
    target.flCheckSecond = (FlowLayout) view;
    view = finder.findRequiredView(source, R.id.iv_sound_check_items, "field 'ivSoundCheckItems' and method 'onClick'");
    target.ivSoundCheckItems = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_subject, "field 'tvAddSubject' and method 'onClick'");
    target.tvAddSubject = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_check_hospital_title, "field 'tvCheckHospitalTitle'");
    target.tvCheckHospitalTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_check_hospital_hint, "field 'tvCheckHospitalHint'");
    target.tvCheckHospitalHint = (TextView) view;
    // The next button is looked up only to attach its click handler; no field keeps it, so reset
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.bt_next, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields inject assigned so the fragment keeps no references to a destroyed
   * view tree; listeners set on those views are not removed here and go away with the views
   * themselves.
   */
  public static void reset(CreateInspectionSheetFragment target) {
    target.etTentativeDiagnosis = null;
    target.etInspectionSubject = null;
    target.etRemark = null;
    target.bt_sound_remark = null;
    target.bt_sound_tentative_diagnosis = null;
    target.tvPatientName = null;
    target.tvPatientInfo = null;
    target.tvPatientArea = null;
    target.rgCheckHospital = null;
    target.etHospitalSpecific = null;
    target.tvFirstLength = null;
    target.tvOtherLength = null;
    target.tvCheckLength = null;
    target.flCheckSecond = null;
    target.ivSoundCheckItems = null;
    target.tvAddSubject = null;
    target.tvCheckHospitalTitle = null;
    target.tvCheckHospitalHint = null;
  }
}
