/*
 * Binds SendPlanListFragment's list view and empty-state layout from the given source by id.
 * inject assigns both fields and reset nulls them again, so the fragment holds no view references
 * after reset.
 */
package com.selvotec.android.followup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class SendPlanListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.followup.SendPlanListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_choice_plan_list, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = (LinearLayout) view;
  }

  /**
   * Releases the view references taken by inject.
   */
  public static void reset(com.selvotec.android.followup.SendPlanListFragment target) {
    target.mListView = null;
    target.mLlEmpty = null;
  }
}
