/*
 * Binds the single history link view of a history row by id and clears it again.
 */
package com.selvotec.android.flow.templet;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class HistoryItem$$ViewInjector
{
   public static void inject(ButterKnife.Finder finder, final HistoryItem target, Object source)
  {
    // The lookup fails if the layout has no view with this id.
    target.tvGotoHistory = ((TextView)finder.findRequiredView(source, R.id.tv_goto_history, "field 'tvGotoHistory'"));
  }

  public static void reset(HistoryItem target)
  {
    target.tvGotoHistory = null;
  }
}
