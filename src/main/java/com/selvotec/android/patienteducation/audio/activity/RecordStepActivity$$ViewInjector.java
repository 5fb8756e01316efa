/*
 * Binds RecordStepActivity's views from its layout. The finder looks up the list and submit views
 * and stores them in the activity's fields. Clicks on the submit view and the save view both go to
 * the activity's single onClick through debouncing listeners. The save view gets a listener but is
 * not kept in a field, so reset clears only the two stored fields.
 */
package com.selvotec.android.patienteducation.audio.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class RecordStepActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.patienteducation.audio.activity.RecordStepActivity target, Object source) {
    View view;
    // The description string is what findRequiredView reports if the id is missing from the
    // source.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.selvotec.android.patienteducation.audio.activity.RecordStepActivity target) {
    target.mListView = null;
    target.mTvSubmit = null;
  }
}
