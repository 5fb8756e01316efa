/*
 * Binds a row's doctor name and check image into CooperateDocListFragment.MyAdatperItem, failing
 * if either view is absent from the row layout.
 */
package com.selvotec.android.prehospital.drgroupnew.suggestion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class CooperateDocListFragment$MyAdatperItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CooperateDocListFragment.MyAdatperItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_item_doclist_name, "field 'preItemDoclistName'");
    target.preItemDoclistName = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_item_doclist_src, "field 'preItemDoclistSrc'");
    target.preItemDoclistSrc = (ImageView) view;
  }

  /**
   * Nulls both view fields once the row is unbound.
   */
  public static void reset(CooperateDocListFragment.MyAdatperItem target) {
    target.preItemDoclistName = null;
    target.preItemDoclistSrc = null;
  }
}
