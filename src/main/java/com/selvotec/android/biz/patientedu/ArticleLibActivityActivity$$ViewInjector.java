/*
 * Binds the three title-bar views of ArticleLibActivityActivity by resource id and clears them
 * again. inject looks each id up through the finder and casts the title view to TextView. reset
 * nulls the same three fields.
 */
package com.selvotec.android.biz.patientedu;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ArticleLibActivityActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.patientedu.ArticleLibActivityActivity target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the id is absent, and the quoted field name
    // appears in that error.
    view = finder.findRequiredView(source, R.id.btn_title_left, "field 'btnTitleLeft'");
    target.btnTitleLeft = view;
    view = finder.findRequiredView(source, R.id.btn_title_right, "field 'btnTitleRight'");
    target.btnTitleRight = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
  }

  public static void reset(com.selvotec.android.biz.patientedu.ArticleLibActivityActivity target) {
    target.btnTitleLeft = null;
    target.btnTitleRight = null;
    target.tvTitle = null;
  }
}
