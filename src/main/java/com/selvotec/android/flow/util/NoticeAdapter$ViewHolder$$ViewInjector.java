/*
 * Finds the three row views by id in the source and assigns them to a NoticeAdapter.ViewHolder;
 * reset sets those fields back to null.
 */
package com.selvotec.android.flow.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class NoticeAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NoticeAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails, naming the field in its message, when the id is absent from the
    // source.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_redpoint, "field 'tvRedPoint'");
    target.tvRedPoint = (TextView) view;
  }

  public static void reset(NoticeAdapter.ViewHolder target) {
    target.ivIcon = null;
    target.tvContent = null;
    target.tvRedPoint = null;
  }
}
