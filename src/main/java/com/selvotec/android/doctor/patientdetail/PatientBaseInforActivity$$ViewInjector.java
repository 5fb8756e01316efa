/*
 * Binds the twelve views of PatientBaseInforActivity to its public fields and clears them again.
 * inject looks each view up by id in source through the ButterKnife Finder, casts it to the
 * field's type and assigns it, and reset sets every one of those fields back to null. The
 * activity's init calls ButterKnife.inject(this), which fills these fields before init goes on to
 * use m_attention.
 */
package com.selvotec.android.doctor.patientdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PatientBaseInforActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description if an id is missing from source, so
   * the layout must contain all twelve ids. A view of the wrong type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final PatientBaseInforActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_creat_time_content, "field 'tv_creat_time_content'");
    target.tv_creat_time_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_update_time_content, "field 'tv_update_time_content'");
    target.tv_update_time_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name_content, "field 'tv_name_content'");
    target.tv_name_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sex_content, "field 'tv_sex_content'");
    target.tv_sex_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_source_content, "field 'tv_patient_source_content'");
    target.tv_patient_source_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_birth_content, "field 'tv_birth_content'");
    target.tv_birth_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_location_content, "field 'tv_location_content'");
    target.tv_location_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_phone_content, "field 'tv_phone_content'");
    target.tv_phone_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_addres_content, "field 'tv_addres_content'");
    target.tv_addres_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_MRID_content, "field 'tv_MRID_content'");
    target.tv_MRID_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_PID_content, "field 'tv_PID_content'");
    target.tv_PID_content = (TextView) view;
    // m_attention is cast to ChangeAttentionView, the widget whose listener the activity registers
    // in init.
    view = finder.findRequiredView(source, R.id.m_attention, "field 'm_attention'");
    target.m_attention = (ChangeAttentionView) view;
  }

  /**
   * Undoes inject, so any use of these fields after reset dereferences null.
   */
  public static void reset(PatientBaseInforActivity target) {
    target.tv_creat_time_content = null;
    target.tv_update_time_content = null;
    target.tv_name_content = null;
    target.tv_sex_content = null;
    target.tv_patient_source_content = null;
    target.tv_birth_content = null;
    target.tv_location_content = null;
    target.tv_phone_content = null;
    target.tv_addres_content = null;
    target.tv_MRID_content = null;
    target.tv_PID_content = null;
    target.m_attention = null;
  }
}
