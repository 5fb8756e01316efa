package com.selvotec.android.flow.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.media.R;

/**
 * Binds ViewHolder fields to views from the com.selvotec.media R ids, matching the annotations on the
 * holder.
 */
public class AttachmentAdapter$ViewHolder$$ViewInjector {
  
  public static void inject(ButterKnife.Finder finder, AttachmentAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, so the item layout
    // must contain both views.
    view = finder.findRequiredView(source, R.id.image, "field 'ivIcon'");
      target.ivIcon = (ImageView) view;
      
    view = finder.findRequiredView(source, R.id.text, "field 'tvText'");
      target.tvText = (TextView) view;
      
  }
  
  /**
   * Clears the bound view references.
   */
  public static void reset(AttachmentAdapter.ViewHolder target) {
    target.ivIcon = null;
    target.tvText = null;
  }

}
