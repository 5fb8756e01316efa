/*
 * Binds and clears the drag-sort list field of ArticleEditFragment: inject finds the view with id
 * edit_list in the source and casts it, and reset sets the field back to null.
 */
package com.selvotec.android.patienteducation.article.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.view.dslv.DragSortListView;

public class ArticleEditFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.patienteducation.article.fragment.ArticleEditFragment target, Object source) {
    View view;
    // findRequiredView fails if the id is absent; the quoted text only labels that failure.
    view = finder.findRequiredView(source, R.id.edit_list, "field 'listView'");
    target.listView = (DragSortListView) view;
  }

  public static void reset(com.selvotec.android.patienteducation.article.fragment.ArticleEditFragment target) {
    target.listView = null;
  }
}
