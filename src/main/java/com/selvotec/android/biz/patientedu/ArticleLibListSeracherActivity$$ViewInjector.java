/*
 * Wires ArticleLibListSeracherActivity to its layout. inject looks up each view by id through the
 * ButterKnife finder and stores the search box, the clear icon and the empty-result label on the
 * activity's fields. It also attaches debounced click listeners to the clear icon and the cancel
 * text, and both listeners forward to target.onClick. reset nulls the same three fields; the
 * cancel view gets a listener but no field.
 */
package com.selvotec.android.biz.patientedu;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ArticleLibListSeracherActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.patientedu.ArticleLibListSeracherActivity target, Object source) {
    View view;
    // The third argument names the binding it feeds, so the finder can report it when the view is
    // missing from source.
    view = finder.findRequiredView(source, R.id.et_search_home, "field 'mSearchEdit'");
    target.mSearchEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_search_home_clear, "field 'mSearchClear' and method 'onClick'");
    target.mSearchClear = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.noPatient = (TextView) finder.findRequiredView(source, R.id.tv_search_list_no_patient, "field 'noPatient'");
    view = finder.findRequiredView(source, R.id.tv_search_list_cancel, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.selvotec.android.biz.patientedu.ArticleLibListSeracherActivity target) {
    target.mSearchEdit = null;
    target.mSearchClear = null;
    target.noPatient = null;
  }
}
