/*
 * Binds the three views of SendArticleTaskFragment by resource id from the given source, and sends
 * clicks on the date row through a debouncing listener to the fragment's onClick. reset clears the
 * same three fields.
 */
package com.selvotec.android.prehospital.questionnaire.tasks;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class SendArticleTaskFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SendArticleTaskFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_send_article_detail, "field 'mTvArticle'");
    target.mTvArticle = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_send_article_time, "field 'mLlDate' and method 'onClick'");
    target.mLlDate = (LinearLayout) view;
    // Only the date row gets a click listener. Its debouncing wrapper calls target.onClick with
    // the clicked view, so the fragment's switch on view id can match pre_send_article_time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pre_send_article_selected_time, "field 'mTvSelectTime'");
    target.mTvSelectTime = (TextView) view;
  }

  /**
   * Sets every field that inject assigned back to null, so the fragment no longer holds its views.
   */
  public static void reset(SendArticleTaskFragment target) {
    target.mTvArticle = null;
    target.mLlDate = null;
    target.mTvSelectTime = null;
  }
}
