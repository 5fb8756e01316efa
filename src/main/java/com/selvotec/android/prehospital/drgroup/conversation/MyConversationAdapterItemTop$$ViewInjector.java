/*
 * Copies six views from the expert-conversation item layout into a MyConversationAdapterItemTop,
 * including the horizontal image strip, and clears them again in reset.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.components.customhlist.PreCustomHListView;

public class MyConversationAdapterItemTop$$ViewInjector {
  /**
   * Each id goes through ButterKnife's required-view finder, so a missing id stops injection and
   * names the field. The view at pre_type1_item4_pic must be a PreCustomHListView; pre_type1_item4
   * is a separate TextView.
   */
  public static void inject(ButterKnife.Finder finder, MyConversationAdapterItemTop target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_type1_time, "field 'pre_type1_time'");
    target.pre_type1_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_type1_item7_detail, "field 'pre_type1_item7_detail'");
    target.pre_type1_item7_detail = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_type1_item4_pic, "field 'customHListView'");
    target.customHListView = (PreCustomHListView) view;
    view = finder.findRequiredView(source, R.id.pre_type1_item1_name, "field 'pre_type1_item1_name'");
    target.pre_type1_item1_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_type1_item3_disease, "field 'pre_type1_item3_disease'");
    target.pre_type1_item3_disease = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_type1_item4, "field 'pre_type1_item4'");
    target.pre_type1_item4 = (TextView) view;
  }

  /**
   * Nulls all six view fields, releasing the item's references to the layout it was injected from.
   */
  public static void reset(MyConversationAdapterItemTop target) {
    target.pre_type1_time = null;
    target.pre_type1_item7_detail = null;
    target.customHListView = null;
    target.pre_type1_item1_name = null;
    target.pre_type1_item3_disease = null;
    target.pre_type1_item4 = null;
  }
}
