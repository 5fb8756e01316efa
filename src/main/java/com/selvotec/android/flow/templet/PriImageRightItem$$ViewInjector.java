/*
 * Fills PriImageRightItem's tvTime, ivHead and tvName from the source by id, casting each view to
 * its field type, and reset nulls those three fields again. ButterKnife.inject in onViewCreated
 * calls inject.
 */
package com.selvotec.android.flow.templet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PriImageRightItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PriImageRightItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
  }

  public static void reset(PriImageRightItem target) {
    target.tvTime = null;
    target.ivHead = null;
    target.tvName = null;
  }
}
