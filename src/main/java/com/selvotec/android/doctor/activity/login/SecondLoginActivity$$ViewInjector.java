package com.selvotec.android.doctor.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selvotec.android.doctor.R;

/**
 * Internal class used by ButterKnife to inject methods during initialization.
 *
 * @generated
 */
public class SecondLoginActivity$$ViewInjector {
  /**
   * Uses the supplied {@link butterknife.ButterKnife.Finder} to find views
   * with the corresponding annotation in the source object.
   *
   * @param finder The view finder to use.
   * @param target The target of the injection.
   * @param source The source of the injected views.
   *
   * @generated
   */
  public static void inject(final butterknife.ButterKnife.Finder finder, final com.selvotec.android.doctor.activity.login.SecondLoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_secondlogin_first_comment, "field 'commentLayout'");
    target.commentLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_secondlogin_first_comment, "field 'tv_first_comment'");
    target.tv_first_comment = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.edit_login_input_phonenum, "field 'edit_phonenum'");
    target.edit_phonenum = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_login_input_authcode, "field 'edit_authcode'");
    target.edit_authcode = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_login_get_authcode, "field 'btn_get_authcode' and method 'onClickAuthcodeBtn'");
    target.btn_get_authcode = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickAuthcodeBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_login_second_comment, "field 'tv_second_comment'");
    target.tv_second_comment = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btn_login_finish, "field 'btn_login_finish' and method 'onClickFinishBtn'");
    target.btn_login_finish = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickFinishBtn();
        }
      });
  }

  /** Resets all {@link butterknife.InjectView} fields in the specified object. */
  public static void reset(final com.selvotec.android.doctor.activity.login.SecondLoginActivity target) {
    target.commentLayout = null;
    target.tv_first_comment = null;
    target.edit_phonenum = null;
    target.edit_authcode = null;
    target.btn_get_authcode = null;
    target.tv_second_comment = null;
    target.btn_login_finish = null;
  }
}
