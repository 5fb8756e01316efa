/*
 * Binds and clears the drag list view of ManageGroupListFragment: inject finds the required
 * R.id.drag_list view in source and stores it in mListView.
 */
package com.selvotec.android.prehospital.drgroupnew.managegroup;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.view.dslv.DragSortListView;

public class ManageGroupListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ManageGroupListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drag_list, "field 'mListView'");
    target.mListView = (DragSortListView) view;
  }

  /**
   * Nulls the list reference so the fragment stops holding a view that has been torn down.
   */
  public static void reset(ManageGroupListFragment target) {
    target.mListView = null;
  }

}
