/*
 * Binds the gv_list and tv_count views into ImageListActivity's fields on inject and nulls them on
 * reset; findRequiredView fails if either view is missing.
 */
package com.selvotec.android.medicalimage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.comm.view.XGridView;
import com.selvotec.android.doctor.R;

public class ImageListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.medicalimage.ImageListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_list, "field 'gvList'");
    target.gvList = (XGridView) view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = (TextView) view;
  }

  public static void reset(com.selvotec.android.medicalimage.ImageListActivity target) {
    target.gvList = null;
    target.tvCount = null;
  }
}
