/*
 * Binds the create-group footer view, if the layout has one, to GroupsListFragment.onClick through
 * a debouncing click listener. reset has nothing to clear because no view field is stored.
 */
package com.selvotec.android.doctor.groups;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class GroupsListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GroupsListFragment target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.tv_footer_create_new_group);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }
  }

  public static void reset(GroupsListFragment target) {
  }
}
