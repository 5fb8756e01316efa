/*
 * Binds and unbinds the search header view of AllConsultFragment: inject looks up the required
 * rl_all_search view in the given source and stores it in the fragment, and reset clears that
 * field again.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class AllConsultFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AllConsultFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_all_search, "field 'rl_all_search'");
    target.rl_all_search = (RelativeLayout) view;
  }

  public static void reset(AllConsultFragment target) {
    target.rl_all_search = null;
  }
}
