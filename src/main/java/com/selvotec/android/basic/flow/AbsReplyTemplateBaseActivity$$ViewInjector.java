/*
 * Binds and clears the four title-bar and editor views of AbsReplyTemplateBaseActivity.
 * ButterKnife.inject(this) in that activity's init runs inject, which finds each required view by
 * id in the source, casts it and stores it in the target's package-private field. reset sets the
 * same fields back to null. A missing id is reported by findRequiredView using the quoted field
 * description.
 */
package com.selvotec.android.basic.flow;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class AbsReplyTemplateBaseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.basic.flow.AbsReplyTemplateBaseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_left, "field 'mTvLeft'");
    target.mTvLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.edt_common_message, "field 'mEditText'");
    target.mEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
  }

  public static void reset(com.selvotec.android.basic.flow.AbsReplyTemplateBaseActivity target) {
    target.mTvLeft = null;
    target.mTvRight = null;
    target.mEditText = null;
    target.mTvTitle = null;
  }
}
