/*
 * Binds the article detail screen's views onto the activity's package-visible fields and routes
 * clicks on the back, share and more-options buttons to the activity's single onClick handler,
 * while reset clears the same fields again.
 */
package com.selvotec.android.posttreatment.article.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ArticleDetialActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted field description if
   * the layout lacks that id, so every view listed here must exist in whatever layout source
   * supplies.
   */
  public static void inject(ButterKnife.Finder finder, final ArticleDetialActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_title, "field 'mArticalTitle'");
    target.mArticalTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.action_back, "field 'mBackImageViewBtn' and method 'onClick'");
    target.mBackImageViewBtn = (ImageView) view;
    // The debouncing wrapper drops a second click arriving before the first has been dispatched,
    // so double taps reach onClick once; onClick itself tells the three buttons apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.action_bar_right_one, "field 'mShareImageViewBtn' and method 'onClick'");
    target.mShareImageViewBtn = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.action_bar_right_two, "field 'mMoreChoseImageViewBtn' and method 'onClick'");
    target.mMoreChoseImageViewBtn = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.article_detail_share_to_patient, "field 'mArticleDetailShareToPatientTextView'");
    target.mArticleDetailShareToPatientTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.send_to_patient_rl, "field 'mSendToPatientRL'");
    target.mSendToPatientRL = (RelativeLayout) view;
  }

  /**
   * Only the field references are cleared; listeners set in inject stay on the views themselves.
   */
  public static void reset(ArticleDetialActivity target) {
    target.mArticalTitle = null;
    target.mBackImageViewBtn = null;
    target.mShareImageViewBtn = null;
    target.mMoreChoseImageViewBtn = null;
    target.mArticleDetailShareToPatientTextView = null;
    target.mSendToPatientRL = null;
  }
}
