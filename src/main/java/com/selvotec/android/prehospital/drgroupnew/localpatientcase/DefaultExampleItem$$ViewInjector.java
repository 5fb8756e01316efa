/*
 * Binds DefaultExampleItem's four view fields from its inflated layout and wires the delete text's
 * click to onDeleteExampleTextClicked through a debouncing listener; reset() clears those fields
 * again.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class DefaultExampleItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.drgroupnew.localpatientcase.DefaultExampleItem target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, so each of these four views must
    // exist in the item layout.
    view = finder.findRequiredView(source, R.id.pre_drgroup_patient_delete_example_text, "field 'textView' and method 'onDeleteExampleTextClicked'");
    target.textView = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onDeleteExampleTextClicked(p0);
        }
      });
    target.gridView = (GridView) finder.findRequiredView(source, R.id.pre_local_patient_example_grid_view, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.pre_no_cases, "field 'llPreNoCases'");
    target.llPreNoCases = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pre_defalut_cases, "field 'llPreDefalutCases'");
    target.llPreDefalutCases = (LinearLayout) view;
  }

  /**
   * Nulls every bound view so the item no longer holds onto the layout's views.
   */
  public static void reset(com.selvotec.android.prehospital.drgroupnew.localpatientcase.DefaultExampleItem target) {
    target.textView = null;
    target.gridView = null;
    target.llPreNoCases = null;
    target.llPreDefalutCases = null;
  }
}
