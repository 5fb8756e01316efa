/*
 * Copies five views from an item layout into the matching fields of a
 * MyConversationAdapterItemOtherText, and clears them again in reset.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MyConversationAdapterItemOtherText$$ViewInjector {
  /**
   * Each lookup goes through ButterKnife's required-view finder, so a layout missing any of the
   * five ids stops injection with the quoted field name in the error. Each cast fails if the view
   * at that id is of another type.
   */
  public static void inject(ButterKnife.Finder finder, MyConversationAdapterItemOtherText target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_type2_time, "field 'ctime'");
    target.ctime = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_type2_item2_hospital, "field 'pre_type2_item2_hospital'");
    target.pre_type2_item2_hospital = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_type2_item1_name, "field 'pre_type2_item1_name'");
    target.pre_type2_item1_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_type2_item3_photo, "field 'pre_type2_item3_photo'");
    target.pre_type2_item3_photo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pre_type2_item3_text, "field 'pre_type2_item3_text'");
    target.pre_type2_item3_text = (TextView) view;
  }

  /**
   * Drops all five view references, so the item no longer holds on to the layout it was injected
   * from.
   */
  public static void reset(MyConversationAdapterItemOtherText target) {
    target.ctime = null;
    target.pre_type2_item2_hospital = null;
    target.pre_type2_item1_name = null;
    target.pre_type2_item3_photo = null;
    target.pre_type2_item3_text = null;
  }
}
