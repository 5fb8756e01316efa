/*
 * Binds the second login step's views by id through ButterKnife's Finder and wires its two buttons
 * to the activity's click handlers. inject must run after the activity has set its content view,
 * since it looks up each id in that layout, and reset clears every field it set.
 */
package com.selvotec.android.doctor.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class SecondLoginActivtiy$$ViewInjector {
  /**
   * Each findRequiredView looks the id up in source and fails, naming the field in its message,
   * when the view is absent. The view is then cast to the field's declared type, so a layout view
   * of another class also fails here.
   */
  public static void inject(ButterKnife.Finder finder, final SecondLoginActivtiy target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_secondlogin_first_comment, "field 'commentLayout'");
    target.commentLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_secondlogin_first_comment, "field 'tv_first_comment'");
    target.tv_first_comment = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_login_input_phonenum, "field 'edit_phonenum'");
    target.edit_phonenum = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_login_input_authcode, "field 'edit_authcode'");
    target.edit_authcode = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_login_get_authcode, "field 'btn_get_authcode' and method 'onClickAuthcodeBtn'");
    target.btn_get_authcode = (Button) view;
    // The debouncing listener ignores repeated taps in quick succession, so one tap sends one code
    // request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickAuthcodeBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_login_second_comment, "field 'tv_second_comment'");
    target.tv_second_comment = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_login_finish, "field 'btn_login_finish' and method 'onClickFinishBtn'");
    // The finish control is bound as a TextView to match its declared field type, although it is
    // clicked like a button.
    target.btn_login_finish = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickFinishBtn();
        }
      });
  }

  /**
   * reset nulls all seven bound fields; listeners set by inject stay attached to the views
   * themselves.
   */
  public static void reset(SecondLoginActivtiy target) {
    target.commentLayout = null;
    target.tv_first_comment = null;
    target.edit_phonenum = null;
    target.edit_authcode = null;
    target.btn_get_authcode = null;
    target.tv_second_comment = null;
    target.btn_login_finish = null;
  }
}
