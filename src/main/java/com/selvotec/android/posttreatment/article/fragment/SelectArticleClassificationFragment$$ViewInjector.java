/*
 * Looks up the fragment's flow layout and publish label in the given source, stores them in the
 * fragment's fields, and sends publish clicks to the fragment's onClick. The required lookups fail
 * if either view is absent, and reset clears both references.
 */
package com.selvotec.android.posttreatment.article.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.view.ArticleClassificationFlowLayout;

public class SelectArticleClassificationFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final SelectArticleClassificationFragment target, Object source)
  {
    View flowLayoutView = finder.findRequiredView(source, R.id.flow_layout, "field 'mFlowLayout'");
    target.mFlowLayout = ((ArticleClassificationFlowLayout)flowLayoutView);
    View publishView = finder.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish' and method 'onClick'");
    target.mTvPublish = ((TextView)publishView);
    // The debouncing listener ignores further clicks that arrive before the current one has been
    // handled, so one tap starts one publish.
    publishView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listener stays on the view.
   */
  public static void reset(SelectArticleClassificationFragment target)
  {
    target.mFlowLayout = null;
    target.mTvPublish = null;
  }
}
