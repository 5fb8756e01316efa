/*
 * Binds the fragment's layout views to its fields, wires one click handler, and later clears the
 * field binding. inject finds each required view in source by resource id, casts it to the field's
 * declared type and stores it on the target. reset sets those same fields back to null. inject
 * must run after the view tree that source refers to exists, and reset is for when that tree is no
 * longer used, so the fields stop pointing at old views.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class CommitRecordFragment$$ViewInjector {
  /**
   * The finder decides how a view is looked up in source, so one method serves whatever object
   * holds the layout. target is final because the anonymous click listener below still reads it
   * after inject returns.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.onlineprescribe.activity.CommitRecordFragment target, Object source) {
    View view;
    // findRequiredView does not hand back null: a missing id makes it fail. The quoted text names
    // the field, and sometimes the method, that the view was meant for, and that text goes into
    // the failure message.
    view = finder.findRequiredView(source, R.id.individual_info_text, "field 'tvIndividualInfoText'");
    target.tvIndividualInfoText = (TextView) view;
    view = finder.findRequiredView(source, R.id.certificate_text, "field 'tvCertificateText'");
    target.tvCertificateText = (TextView) view;
    view = finder.findRequiredView(source, R.id.connect_help, "field 'tvConnectHelp'");
    target.tvConnectHelp = (TextView) view;
    view = finder.findRequiredView(source, R.id.doctor_icon_rl, "field 'rlDoctorIcon'");
    target.rlDoctorIcon = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.id_card_rl, "field 'rlIdCardRl'");
    target.rlIdCardRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.certified_rl, "field 'rlCertified'");
    target.rlCertified = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.practicing_certified_rl, "field 'rlPracticingCertified'");
    target.rlPracticingCertified = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.title_certified_rl, "field 'rlTitleCertified'");
    target.rlTitleCertified = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.doctor_icon, "field 'ivDoctorIcon'");
    target.ivDoctorIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_card_icon, "field 'ivIdCardIcon'");
    target.ivIdCardIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.certified_icon, "field 'ivCertified'");
    target.ivCertified = (ImageView) view;
    view = finder.findRequiredView(source, R.id.practicing_certified_icon, "field 'ivPracticingCertified'");
    target.ivPracticingCertified = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title_certified_icon, "field 'ivTitleCertified'");
    target.ivTitleCertified = (ImageView) view;
    view = finder.findRequiredView(source, R.id.doctor_pic_plus_icon, "field 'ivDoctorPicPlusIcon'");
    target.ivDoctorPicPlusIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_card_plus_icon, "field 'ivIdCardPlusIcon'");
    target.ivIdCardPlusIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.certified_plus_icon, "field 'ivCertifiedPlusIcon'");
    target.ivCertifiedPlusIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.practicing_certified_plus_icon, "field 'ivPracticingCertifiedPlusIcon'");
    target.ivPracticingCertifiedPlusIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title_certified_plus_icon, "field 'ivTitleCertifiedPlusIcon'");
    target.ivTitleCertifiedPlusIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.doctor_icon_status, "field 'ivDoctorIconStatus'");
    target.ivDoctorIconStatus = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_card_status_icon, "field 'ivIdCardStatusIcon'");
    target.ivIdCardStatusIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.certified_status_icon, "field 'ivCertifiedStatus'");
    target.ivCertifiedStatus = (ImageView) view;
    view = finder.findRequiredView(source, R.id.practicing_certified_status_icon, "field 'ivPracticingCertifiedStatus'");
    target.ivPracticingCertifiedStatus = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title_certified_status_icon, "field 'ivTitleCertifiedStatus'");
    target.ivTitleCertifiedStatus = (ImageView) view;
    // This field is declared as plain View, so no cast is needed and any view type at this id
    // fits.
    view = finder.findRequiredView(source, R.id.layout_bottom_liability, "field 'layoutBottomLiability'");
    target.layoutBottomLiability = view;
    // This is the one view that both fills a field and gets a listener, which is why its
    // description names the field and the method onClick.
    view = finder.findRequiredView(source, R.id.tv_contact_dr_ass, "field 'mTvContactDrAss' and method 'onClick'");
    target.mTvContactDrAss = (TextView) view;
    // DebouncingOnClickListener drops clicks that follow too closely after one it has just
    // handled, so a quick double tap on the contact entry reaches the fragment once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Forwards to the fragment's own onClick, which branches on the view id.
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears every field that inject filled. Only the fields are cleared; the listener set on the
   * contact view stays attached to that view.
   */
  public static void reset(com.selvotec.android.onlineprescribe.activity.CommitRecordFragment target) {
    target.tvIndividualInfoText = null;
    target.tvCertificateText = null;
    target.tvConnectHelp = null;
    target.rlDoctorIcon = null;
    target.rlIdCardRl = null;
    target.rlCertified = null;
    target.rlPracticingCertified = null;
    target.rlTitleCertified = null;
    target.ivDoctorIcon = null;
    target.ivIdCardIcon = null;
    target.ivCertified = null;
    target.ivPracticingCertified = null;
    target.ivTitleCertified = null;
    target.ivDoctorPicPlusIcon = null;
    target.ivIdCardPlusIcon = null;
    target.ivCertifiedPlusIcon = null;
    target.ivPracticingCertifiedPlusIcon = null;
    target.ivTitleCertifiedPlusIcon = null;
    target.ivDoctorIconStatus = null;
    target.ivIdCardStatusIcon = null;
    target.ivCertifiedStatus = null;
    target.ivPracticingCertifiedStatus = null;
    target.ivTitleCertifiedStatus = null;
    target.layoutBottomLiability = null;
    target.mTvContactDrAss = null;
  }
}
