/*
 * Binds the fragment's create-group TextView and group ListView from the source view into its
 * fields. Taps on the TextView go through a debouncing listener to the fragment's onClick.
 * findRequiredView is used, so a missing view is treated as an error rather than left null. reset
 * clears both fields.
 */
package com.selvotec.android.prehospital.managepatients;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class BatchEnterGroupFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.managepatients.BatchEnterGroupFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_batch_create_group, "field 'tvBatchCreateGroup' and method 'onClick'");
    target.tvBatchCreateGroup = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.listViewBatchGroupName = (ListView) finder.findRequiredView(source, R.id.listView_batch_group_name, "field 'listViewBatchGroupName'");
  }

  public static void reset(com.selvotec.android.prehospital.managepatients.BatchEnterGroupFragment target) {
    target.tvBatchCreateGroup = null;
    target.listViewBatchGroupName = null;
  }
}
