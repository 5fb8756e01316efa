/*
 * Binds the ArticleEditFragment's listView field to the R.id.edit_list view found in the given
 * source, and clears it again on reset.
 */
package com.selvotec.android.posttreatment.article.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.view.dslv.DragSortListView;

public class ArticleEditFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.article.fragment.ArticleEditFragment target, Object source) {
    View view;
    // findRequiredView throws rather than return null when the id is absent, so inject never
    // leaves listView null.
    view = finder.findRequiredView(source, R.id.edit_list, "field 'listView'");
    target.listView = (DragSortListView) view;
  }

  public static void reset(com.selvotec.android.posttreatment.article.fragment.ArticleEditFragment target) {
    target.listView = null;
  }
}
