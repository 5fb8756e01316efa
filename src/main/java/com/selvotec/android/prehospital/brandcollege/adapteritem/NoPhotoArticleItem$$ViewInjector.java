/*
 * Binds the five views of NoPhotoArticleItem, which are one ImageView, two TextViews and two
 * Buttons, from the row through ButterKnife's Finder. reset nulls them again.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class NoPhotoArticleItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NoPhotoArticleItem target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if its id is missing, so the layout must
    // contain all five ids.
    view = finder.findRequiredView(source, R.id.tz_nophoto_article_paid, "field 'article_paid'");
    target.article_paid = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tz_nophoto_article_titlename, "field 'titlename'");
    target.titlename = (TextView) view;
    view = finder.findRequiredView(source, R.id.tz_nophoto_article_time_numb, "field 'time_number'");
    target.time_number = (TextView) view;
    // Both button ids carry a doubled tz_ prefix; they must match the layout resource names
    // exactly.
    view = finder.findRequiredView(source, R.id.tz_tz_nophoto_one_learning_bt, "field 'one_learning_bt'");
    target.one_learning_bt = (Button) view;
    view = finder.findRequiredView(source, R.id.tz_tz_nophoto_free_learning_bt, "field 'free_learning_bt'");
    target.free_learning_bt = (Button) view;
  }

  /**
   * Releases the view references held by the target item.
   */
  public static void reset(NoPhotoArticleItem target) {
    target.article_paid = null;
    target.titlename = null;
    target.time_number = null;
    target.one_learning_bt = null;
    target.free_learning_bt = null;
  }
}
