/*
 * Binds the two views of DepartmentSelectFragment.ViewHolder from a source view, and reset clears
 * them again.
 */
package com.selvotec.android.internethospital.checklist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DepartmentSelectFragment$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DepartmentSelectFragment.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is missing, so both views
    // must exist in the row layout.
    view = finder.findRequiredView(source, R.id.tv_section, "field 'tv_section'");
    target.tv_section = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = (LinearLayout) view;
  }

  public static void reset(DepartmentSelectFragment.ViewHolder target) {
    target.tv_section = null;
    target.ll_content = null;
  }
}
