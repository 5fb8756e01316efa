/*
 * Binds and clears the five view fields of AddArticleClassificationDialog. inject looks each field
 * up by its id in source through the Finder and casts it to TextView or EditText. reset sets them
 * all back to null.
 */
package com.selvotec.android.posttreatment.article.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class AddArticleClassificationDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.article.view.AddArticleClassificationDialog target, Object source) {
    View view;
    // Each lookup is required, so a missing id stops injection instead of leaving a null field;
    // the quoted text names the field in the error.
    view = finder.findRequiredView(source, R.id.dialog_writable_left, "field 'mTv_left'");
    target.mTv_left = (TextView) view;
    view = finder.findRequiredView(source, R.id.dialog_writable_right, "field 'mTv_right'");
    target.mTv_right = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_writable_title, "field 'mTv_title'");
    target.mTv_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_dialog_writable_content, "field 'mEt_content'");
    target.mEt_content = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_writable_content, "field 'mTv_content'");
    target.mTv_content = (TextView) view;
  }

  public static void reset(com.selvotec.android.posttreatment.article.view.AddArticleClassificationDialog target) {
    target.mTv_left = null;
    target.mTv_right = null;
    target.mTv_title = null;
    target.mEt_content = null;
    target.mTv_content = null;
  }
}
