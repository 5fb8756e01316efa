/*
 * Binds the four header views of InvitedDoctorSecondActivity to its fields by resource id, and
 * reset clears them. inject finds each id under source and casts it to the field's type. The field
 * name it passes is the label reported for a missing view. reset sets all four fields to null.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class InvitedDoctorSecondActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InvitedDoctorSecondActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_first_title, "field 'mTvFirstTitle'");
    target.mTvFirstTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_second_title, "field 'mTvSecondTitle'");
    target.mTvSecondTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_title, "field 'mLlTitle'");
    target.mLlTitle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_look_last_invite, "field 'mIvLookLastInvite'");
    target.mIvLookLastInvite = (ImageView) view;
  }

  public static void reset(InvitedDoctorSecondActivity target) {
    target.mTvFirstTitle = null;
    target.mTvSecondTitle = null;
    target.mLlTitle = null;
    target.mIvLookLastInvite = null;
  }
}
