/*
 * Binds three views of OtherDetailFragment by id: inject looks up each required view from source
 * through the finder and casts it into the matching fragment field, and reset sets those same
 * fields back to null.
 */
package com.selvotec.android.posttreatment.flow;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class OtherDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OtherDetailFragment target, Object source) {
    View view;
    // The field description passed with each id lets ButterKnife name the field when a required
    // view is missing.
    view = finder.findRequiredView(source, R.id.id_listview, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pre_flow_annotate_showbutton, "field 'pre_flow_annotate_showbutton'");
    target.pre_flow_annotate_showbutton = (Button) view;
  }

  public static void reset(OtherDetailFragment target) {
    target.mListView = null;
    target.ivStatus = null;
    target.pre_flow_annotate_showbutton = null;
  }
}
