/*
 * Binds FragmentShowImg's iv_item_img field to the required view with that id in inject, and sets
 * the field back to null in reset.
 */
package com.selvotec.android.doctor.recording;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class FragmentShowImg$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentShowImg target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_img, "field 'iv_item_img'");
    target.iv_item_img = view;
  }

  public static void reset(FragmentShowImg target) {
    target.iv_item_img = null;
  }
}
