/*
 * Copies the three page-indicator views of a ReplyWorkbenchFragment out of its inflated layout
 * into the fragment's public fields, and clears them again. inject looks each id up through the
 * finder's required lookup, which reports the field name when the view is missing, then casts it;
 * reset nulls the same three fields.
 */
package com.selvotec.android.posttreatment.flow.workbench;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ReplyWorkbenchFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder,
      final com.selvotec.android.posttreatment.flow.workbench.ReplyWorkbenchFragment target,
      Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pager_first,
        "field 'ivPagerFirst'");
    target.ivPagerFirst = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_pager_second,
        "field 'ivPagerSecond'");
    target.ivPagerSecond = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_pager_index_container,
        "field 'llPagerIndexContainer'");
    target.llPagerIndexContainer = (LinearLayout) view;
  }

  public static void reset(
      com.selvotec.android.posttreatment.flow.workbench.ReplyWorkbenchFragment target) {
    target.ivPagerFirst = null;
    target.ivPagerSecond = null;
    target.llPagerIndexContainer = null;
  }
}
