/*
 * Binds the twelve view fields of WarmHeartDetailFragment to views looked up by id in a source
 * object, and can clear them again. inject assigns each field directly, so those fields must stay
 * non-private and in this package. reset sets every one back to null, and after that any use of
 * them throws NullPointerException.
 */
package com.selvotec.android.biz.present;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;

public class WarmHeartDetailFragment$$ViewInjector {

  /**
   * If an id is missing from the source, findRequiredView fails with the quoted field description.
   * Each cast throws ClassCastException if the layout uses a different view type, so the layout
   * must declare all twelve ids with matching widget classes.
   */
  public static void inject(ButterKnife.Finder finder, final WarmHeartDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.patient_icon, "field 'patientIcon'");
    target.patientIcon = (RoundImageView) view;
    view = finder.findRequiredView(source, R.id.patient_name, "field 'patientName'");
    target.patientName = (TextView) view;
    view = finder.findRequiredView(source, R.id.doctor_icon, "field 'doctorIcon'");
    target.doctorIcon = (RoundImageView) view;
    view = finder.findRequiredView(source, R.id.doctor_name, "field 'doctorName'");
    target.doctorName = (TextView) view;
    view = finder.findRequiredView(source, R.id.present_icon, "field 'presentIcon'");
    target.presentIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.present_name, "field 'presentName'");
    target.presentName = (TextView) view;
    view = finder.findRequiredView(source, R.id.present_price, "field 'presentPrice'");
    target.presentPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.give_time, "field 'giveTime'");
    target.giveTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.other_time_identification, "field 'otherTimeIdentification'");
    target.otherTimeIdentification = (TextView) view;
    view = finder.findRequiredView(source, R.id.other_time, "field 'otherTime'");
    target.otherTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.other_time_layout, "field 'otherTimeLayout'");
    target.otherTimeLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.go_to_receive, "field 'goToReceive'");
    target.goToReceive = (Button) view;
  }

  /**
   * Undoes inject; the fragment code that reads these fields must not run again until a later
   * inject fills them.
   */
  public static void reset(WarmHeartDetailFragment target) {
    target.patientIcon = null;
    target.patientName = null;
    target.doctorIcon = null;
    target.doctorName = null;
    target.presentIcon = null;
    target.presentName = null;
    target.presentPrice = null;
    target.giveTime = null;
    target.otherTimeIdentification = null;
    target.otherTime = null;
    target.otherTimeLayout = null;
    target.goToReceive = null;
  }
}
