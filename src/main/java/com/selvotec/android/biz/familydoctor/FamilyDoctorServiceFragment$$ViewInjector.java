/*
 * Binds the eleven annotated views of FamilyDoctorServiceFragment and wires the three row layouts
 * to its onClick. inject resolves each id under source, casts it to the field's type, and gives
 * rl_servicelist, rl_phonelist and rl_fencheng a click listener that passes the clicked view to
 * target.onClick, which then chooses by view id. reset nulls every field but does not remove the
 * listeners from the views.
 */
package com.selvotec.android.biz.familydoctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class FamilyDoctorServiceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FamilyDoctorServiceFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_order_icon, "field 'ivOrderIcon'");
    target.ivOrderIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_order_enter, "field 'ivOrderEnter'");
    target.ivOrderEnter = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_order_tip, "field 'tvOrderTip'");
    target.tvOrderTip = (TextView) view;
    // The description names both the field and the method because this one view supplies both. The
    // listener is attached right after the cast, while view still refers to this row and not to
    // the next lookup.
    view = finder.findRequiredView(source, R.id.rl_servicelist, "field 'rlServicelist' and method 'onClick'");
    target.rlServicelist = (RelativeLayout) view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap opens one screen, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view
          );
        }
      });
    view = finder.findRequiredView(source, R.id.iv_phone_icon, "field 'ivPhoneIcon'");
    target.ivPhoneIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_phone_enter, "field 'ivPhoneEnter'");
    target.ivPhoneEnter = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_phone_tip, "field 'tvPhoneTip'");
    target.tvPhoneTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
    target.tvPatientName = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_phonelist, "field 'rlPhonelist' and method 'onClick'");
    target.rlPhonelist = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view
          );
        }
      });
    // This follows the same pattern as the two rows above; all three listeners call the same
    // onClick.
    view = finder.findRequiredView(source, R.id.rl_fencheng, "field 'mRlFencheng' and method 'onClick'");
    target.mRlFencheng = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_fencheng_tip, "field 'mTvFenchengTip'");
    target.mTvFenchengTip = (TextView) view;
  }

  public static void reset(FamilyDoctorServiceFragment target) {
    target.ivOrderIcon = null;
    target.ivOrderEnter = null;
    target.tvOrderTip = null;
    target.rlServicelist = null;
    target.ivPhoneIcon = null;
    target.ivPhoneEnter = null;
    target.tvPhoneTip = null;
    target.tvPatientName = null;
    target.rlPhonelist = null;
    target.mRlFencheng = null;
    target.mTvFenchengTip = null;
  }
}
