/*
 * Binds ThematicDetailFragment's three view fields to the views with matching ids under source,
 * and wires the submit button's click to onSubmit; reset clears the same fields. inject must run
 * before the fields are read and reset once the view is gone, which ThematicDetailFragment does
 * through ButterKnife in init and onDestroyView.
 */
package com.selvotec.android.pharma.activities.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ThematicDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ThematicDetailFragment target, Object source) {
    View view;
    // findRequiredView fails when no view has this id; the text names the field for that error.
    view = finder.findRequiredView(source, R.id.pha_fragment_thematic_detail_title, "field 'mPhaFragmentThematicDetailTitle'");
    target.mPhaFragmentThematicDetailTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.pha_fragment_thematic_detail_content, "field 'mPhaFragmentThematicDetailContent'");
    target.mPhaFragmentThematicDetailContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.pha_fragment_thematic_detail_submit, "field 'mPhaFragmentThematicDetailSubmit' and method 'onSubmit'");
    target.mPhaFragmentThematicDetailSubmit = (Button) view;
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a double tap runs onSubmit once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSubmit(p0);
        }
      });
  }

  /**
   * Only nulls the references; the click listener stays attached to the button view.
   */
  public static void reset(ThematicDetailFragment target) {
    target.mPhaFragmentThematicDetailTitle = null;
    target.mPhaFragmentThematicDetailContent = null;
    target.mPhaFragmentThematicDetailSubmit = null;
  }
}
