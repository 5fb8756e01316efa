/*
 * Binds FragmentShowImg.iv_item_img to the view with id iv_item_img and fails through
 * findRequiredView when it is absent. ButterKnife.inject in FragmentShowImg.init drives this, and
 * reset clears the field.
 */
package com.selvotec.android.posttreatment.casefolder.course;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class FragmentShowImg$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.casefolder.course.FragmentShowImg target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_img, "field 'iv_item_img'");
    target.iv_item_img = (ImageView) view;
  }

  public static void reset(com.selvotec.android.posttreatment.casefolder.course.FragmentShowImg target) {
    target.iv_item_img = null;
  }
}
