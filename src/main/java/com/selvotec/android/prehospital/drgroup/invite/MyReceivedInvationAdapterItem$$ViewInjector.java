/*
 * Binds the seven row views of a MyReceivedInvationAdapterItem to that item's fields with
 * ButterKnife. inject looks up each id in source with findRequiredView and casts the result to the
 * field's type. The description string passed to findRequiredView names the target field. reset
 * sets the same fields back to null.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MyReceivedInvationAdapterItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.drgroup.invite.MyReceivedInvationAdapterItem target, Object source) {
    View view;
    // Ids and casts must match the @InjectView fields in MyReceivedInvationAdapterItem.
    // findRequiredView fails, using the description, when an id is absent from the row layout.
    view = finder.findRequiredView(source, R.id.pre_gui_photo, "field 'headImgUrl'");
    target.headImgUrl = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pre_send_name, "field 'doctorName'");
    target.doctorName = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_gui_hos, "field 'faculty'");
    target.faculty = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_myrec_time, "field 'ctime'");
    target.ctime = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_myrec_level, "field 'zhicheng'");
    target.zhicheng = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_rec_take, "field 'status'");
    target.status = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pre_mydetail_img, "field 'detail_tag'");
    target.detail_tag = (ImageView) view;
  }

  public static void reset(com.selvotec.android.prehospital.drgroup.invite.MyReceivedInvationAdapterItem target) {
    target.headImgUrl = null;
    target.doctorName = null;
    target.faculty = null;
    target.ctime = null;
    target.zhicheng = null;
    target.status = null;
    target.detail_tag = null;
  }
}
