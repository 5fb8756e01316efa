/*
 * Finds the image and text views by id in the source and assigns them to an
 * OrderAttachmentAdapter.ViewHolder; reset sets both back to null.
 */
package com.selvotec.android.flow.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.media.R;

public class OrderAttachmentAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderAttachmentAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'ivIcon'");
    target.ivIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text, "field 'tvText'");
    target.tvText = (TextView) view;
  }

  public static void reset(OrderAttachmentAdapter.ViewHolder target) {
    target.ivIcon = null;
    target.tvText = null;
  }
}
