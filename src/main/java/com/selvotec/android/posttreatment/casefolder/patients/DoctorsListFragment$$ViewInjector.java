/*
 * Binds the fragment's pull-to-refresh list field to the required view with id lv_questionnaire
 * found in the given source, and sets that field back to null on reset.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import butterknife.ButterKnife;

import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.doctor.R;

public class DoctorsListFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, DoctorsListFragment target, Object source)
  {
    target.pullToRefreshListView = ((PullToRefreshListView)finder.findRequiredView(source, R.id.lv_questionnaire, "field 'pullToRefreshListView'"));
  }

  public static void reset(DoctorsListFragment target)
  {
    target.pullToRefreshListView = null;
  }
}
