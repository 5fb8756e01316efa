/*
 * Binds the certificate-upload fragment's view fields to the views in its inflated layout, and
 * clears them again. `inject` asks the finder for each resource id as a required view, casts it to
 * the field's widget type and assigns it straight into the fragment's package-visible field.
 * `reset` sets the same fields back to null. The two methods must stay in step with each other and
 * with the fragment's `@InjectView` declarations.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class CommitCertificateImageFragment$$ViewInjector {
  /**
   * `source` is the object the finder searches; the fragment passes its content view here.
   * `findRequiredView` fails with the quoted description when the id is not in that view, so every
   * id listed must exist in the fragment's layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.onlineprescribe.activity.CommitCertificateImageFragment target, Object source) {
    View view;
    // The quoted text names the field in the failure message only. It does not drive the lookup,
    // so a stale description gives a misleading error but no wrong binding.
    view = finder.findRequiredView(source, R.id.one_pic_ll, "field 'llOnePic'");
    // The cast throws a ClassCastException if the layout uses a different widget class for this
    // id. Changing a tag in the XML therefore needs a matching change to the field type and to
    // this cast.
    target.llOnePic = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.one_pic_certified_rl, "field 'rlOnePicCertificate'");
    target.rlOnePicCertificate = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.one_pic_certified_plus_icon, "field 'ivOnePicCertifiedPlusIcon'");
    target.ivOnePicCertifiedPlusIcon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.one_pic_certified_icon, "field 'ivOnePicCertifiedIcon'");
    target.ivOnePicCertifiedIcon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.one_pic_certificate_name, "field 'tvOnePicCertificateName'");
    target.tvOnePicCertificateName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.two_pic_ll, "field 'llTwoPic'");
    target.llTwoPic = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.two_pic_certified_rl1, "field 'rlTwoPicCertified1'");
    target.rlTwoPicCertified1 = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.two_pic_certified_plus_icon1, "field 'ivTwoPicCertifiedPlusIcon1'");
    target.ivTwoPicCertifiedPlusIcon1 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.two_pic_certified_icon1, "field 'ivTwoPicCertifiedIcon1'");
    target.ivTwoPicCertifiedIcon1 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.two_pic_certificate_name1, "field 'tvTwoPicCertificateName1'");
    target.tvTwoPicCertificateName1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.two_pic_certified_rl2, "field 'rlTwoPicCertified2'");
    target.rlTwoPicCertified2 = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.two_pic_certified_plus_icon2, "field 'ivTwoPicCertifiedPlusIcon2'");
    target.ivTwoPicCertifiedPlusIcon2 = (android.widget.ImageView) view;
    // This field is named `ivTwoPicCertificateIcon2`, unlike its sibling `ivTwoPicCertifiedIcon1`.
    // The description string repeats that exact name, so any rename must update the field, this
    // line and `reset` together.
    view = finder.findRequiredView(source, R.id.two_pic_certified_icon2, "field 'ivTwoPicCertificateIcon2'");
    target.ivTwoPicCertificateIcon2 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.two_pic_certificate_name2, "field 'tvTwoPicCertificateName2'");
    target.tvTwoPicCertificateName2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.one_pic_ll_example, "field 'llOnePicExample'");
    target.llOnePicExample = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.one_pic_example_icon, "field 'ivOnePicExampleIcon'");
    target.ivOnePicExampleIcon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.one_pic_example_name, "field 'tvOnePicExampleName'");
    target.tvOnePicExampleName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.two_pic_example_ll, "field 'llTwoPicExample'");
    target.llTwoPicExample = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.two_pic_example_icon1, "field 'ivTwoPicExampleIcon1'");
    target.ivTwoPicExampleIcon1 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.two_pic_example_name1, "field 'tvTwoPicExampleName1'");
    target.tvTwoPicExampleName1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.two_pic_example_icon2, "field 'ivTwoPicExampleIcon2'");
    target.ivTwoPicExampleIcon2 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.two_pic_example_name2, "field 'tvTwoPicExampleName2'");
    target.tvTwoPicExampleName2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.certificate_instruction_ll, "field 'llCertificateInstruction'");
    target.llCertificateInstruction = (android.widget.LinearLayout) view;
    // This field is typed as a plain View and not cast, so the bottom section may be any view or
    // layout class. The fragment only toggles its visibility.
    view = finder.findRequiredView(source, R.id.layout_bottom_liability, "field 'layoutBottomLiability'");
    target.layoutBottomLiability = view;
  }

  /**
   * Nulls each field that `inject` assigned, so the fragment no longer holds references to the
   * views. After this runs, any fragment code that touches these fields before another `inject`
   * gets a NullPointerException.
   */
  public static void reset(com.selvotec.android.onlineprescribe.activity.CommitCertificateImageFragment target) {
    target.llOnePic = null;
    target.rlOnePicCertificate = null;
    target.ivOnePicCertifiedPlusIcon = null;
    target.ivOnePicCertifiedIcon = null;
    target.tvOnePicCertificateName = null;
    target.llTwoPic = null;
    target.rlTwoPicCertified1 = null;
    target.ivTwoPicCertifiedPlusIcon1 = null;
    target.ivTwoPicCertifiedIcon1 = null;
    target.tvTwoPicCertificateName1 = null;
    target.rlTwoPicCertified2 = null;
    target.ivTwoPicCertifiedPlusIcon2 = null;
    target.ivTwoPicCertificateIcon2 = null;
    target.tvTwoPicCertificateName2 = null;
    target.llOnePicExample = null;
    target.ivOnePicExampleIcon = null;
    target.tvOnePicExampleName = null;
    target.llTwoPicExample = null;
    target.ivTwoPicExampleIcon1 = null;
    target.tvTwoPicExampleName1 = null;
    target.ivTwoPicExampleIcon2 = null;
    target.tvTwoPicExampleName2 = null;
    target.llCertificateInstruction = null;
    target.layoutBottomLiability = null;
  }
}
