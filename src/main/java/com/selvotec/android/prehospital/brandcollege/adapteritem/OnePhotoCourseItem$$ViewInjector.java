/*
 * Binds eight views of OnePhotoCourseItem, three ImageViews and five TextViews, from the inflated
 * row through ButterKnife's Finder; reset clears them.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class OnePhotoCourseItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OnePhotoCourseItem target, Object source) {
    View view;
    // Every lookup is required and fails with an error naming the field when its id is missing
    // from the video course layout.
    view = finder.findRequiredView(source, R.id.tz_video_paid, "field 'video_paid'");
    target.video_paid = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tz_video_icon, "field 'video_icon'");
    target.video_icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tz_video_icon_cent, "field 'video_icon_cent'");
    target.video_icon_cent = (ImageView) view;
    // The id and field names are spelled lenght and tiem; they must stay identical to the layout
    // and the item class.
    view = finder.findRequiredView(source, R.id.tz_video_lenght_tv, "field 'video_lenght'");
    target.video_lenght = (TextView) view;
    view = finder.findRequiredView(source, R.id.tz_video_titlename, "field 'title_name'");
    target.title_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tz_video_browse_number, "field 'browse_number'");
    target.browse_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.tz_video_tiem, "field 'video_tiem'");
    target.video_tiem = (TextView) view;
    // Cast to TextView to match the field's declared type in OnePhotoCourseItem.
    view = finder.findRequiredView(source, R.id.tz_video_free_learning_bt, "field 'free_learning_bt'");
    target.free_learning_bt = (TextView) view;
  }

  /**
   * Nulls all eight references.
   */
  public static void reset(OnePhotoCourseItem target) {
    target.video_paid = null;
    target.video_icon = null;
    target.video_icon_cent = null;
    target.video_lenght = null;
    target.title_name = null;
    target.browse_number = null;
    target.video_tiem = null;
    target.free_learning_bt = null;
  }
}
