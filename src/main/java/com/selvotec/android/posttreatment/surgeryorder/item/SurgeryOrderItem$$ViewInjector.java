/*
 * Binds each of SurgeryOrderItem's nine view fields by looking up a view ID in source through the
 * ButterKnife finder and casting it to the field's type. reset sets the same nine fields back to
 * null, so the item no longer holds those views.
 */
package com.selvotec.android.posttreatment.surgeryorder.item;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class SurgeryOrderItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SurgeryOrderItem target, Object source) {
    View view;
    // findRequiredView fails when the ID is absent, and the quoted field description is used in
    // that failure message.
    view = finder.findRequiredView(source, R.id.item_surgery_order_receiving_patient, "field 'patientName'");
    target.patientName = (TextView) view;
    // Field names and IDs do not line up one to one: operationName gets the view with the
    // ..._address ID, hospital the ..._surgery ID, and operationTime the ..._surgery_doctor ID.
    view = finder.findRequiredView(source, R.id.item_surgery_order_receiving_address, "field 'operationName'");
    target.operationName = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_surgery_order_receiving_surgery, "field 'hospital'");
    target.hospital = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_surgery_order_receiving_surgery_doctor, "field 'operationTime'");
    target.operationTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_surgery_order_receiving_status, "field 'status'");
    target.status = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_surgery_order_receiving_red_point, "field 'redPoint'");
    target.redPoint = (TextView) view;
    view = finder.findRequiredView(source, R.id.surgery_list_item_time, "field 'operationTimeLayout'");
    target.operationTimeLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.item_surgery_order_receiving_surgery_doctor_pre, "field 'operationTimePre'");
    target.operationTimePre = (TextView) view;
    view = finder.findRequiredView(source, R.id.surgery_list_item_time_pre, "field 'operationTimePreLayout'");
    target.operationTimePreLayout = (RelativeLayout) view;
  }

  /**
   * Clears every field that inject assigned, in the same order.
   */
  public static void reset(SurgeryOrderItem target) {
    target.patientName = null;
    target.operationName = null;
    target.hospital = null;
    target.operationTime = null;
    target.status = null;
    target.redPoint = null;
    target.operationTimeLayout = null;
    target.operationTimePre = null;
    target.operationTimePreLayout = null;
  }
}
