/*
 * Binds the views of CourseDetailActivity's layout to the activity's fields by resource id. inject
 * looks up six views through the ButterKnife finder, treats each one as required and casts it to
 * its field's type. reset sets the same six fields back to null.
 */
package com.selvotec.android.prehospital.brandcollege.communication.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.view.ScrollMonitorListView;

public class CourseDetailActivity$$ViewInjector {
  /**
   * Each lookup is required. The description string names the field in the error raised when the
   * id is missing from the layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.communication.activity.CourseDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_emoji, "field 'iv_emoji'");
    target.iv_emoji = (ImageView) view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (ScrollMonitorListView) view;
    view = finder.findRequiredView(source, R.id.edt_comment, "field 'edtComment'");
    target.edtComment = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = (View) view;
    target.mContainer = (LinearLayout) finder.findRequiredView(source, R.id.container, "field 'mContainer'");
  }

  /**
   * Clears exactly the fields that inject assigned, so the two lists must change together.
   */
  public static void reset(com.selvotec.android.prehospital.brandcollege.communication.activity.CourseDetailActivity target) {
    target.layoutRoot = null;
    target.iv_emoji = null;
    target.listView = null;
    target.edtComment = null;
    target.btnSend = null;
    target.mContainer = null;
  }
}
