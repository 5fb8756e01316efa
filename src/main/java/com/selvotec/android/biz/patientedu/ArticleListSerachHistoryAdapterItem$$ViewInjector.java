/*
 * Binds the history row's text view to TvContent and attaches a debounced click listener on the
 * delete view that calls gotoShowAndEdit. reset clears only TvContent, because no field holds the
 * delete view.
 */
package com.selvotec.android.biz.patientedu;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ArticleListSerachHistoryAdapterItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.patientedu.ArticleListSerachHistoryAdapterItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_patients_search_history_item, "field 'TvContent'");
    target.TvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_article_search_delete, "method 'gotoShowAndEdit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.gotoShowAndEdit();
        }
      });
  }

  public static void reset(com.selvotec.android.biz.patientedu.ArticleListSerachHistoryAdapterItem target) {
    target.TvContent = null;
  }
}
