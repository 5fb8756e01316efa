/*
 * Wires the three TextViews of MyStudyHistoryListAdapterItem from the inflated row through
 * ButterKnife's Finder, and reset clears them again.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MyStudyHistoryListAdapterItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyStudyHistoryListAdapterItem target, Object source) {
    View view;
    // findRequiredView fails with an error that names the field when the id is absent from the
    // layout, so these ids must exist in the item layout.
    view = finder.findRequiredView(source, R.id.item_tv_article_title, "field 'itemTvArticleTitle'");
    target.itemTvArticleTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_tv_type, "field 'itemTvType'");
    target.itemTvType = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_tv_time, "field 'itemTvTime'");
    target.itemTvTime = (TextView) view;
  }

  /**
   * Dropping the references means the item no longer holds the row's views.
   */
  public static void reset(MyStudyHistoryListAdapterItem target) {
    target.itemTvArticleTitle = null;
    target.itemTvType = null;
    target.itemTvTime = null;
  }
}
