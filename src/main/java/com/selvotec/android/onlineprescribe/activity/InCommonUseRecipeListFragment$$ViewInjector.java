/*
 * Binds the fragment's four view fields to views found in a source through the ButterKnife finder,
 * and clears them again. inject must run before any of these fields is read, and reset sets all
 * four back to null.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.doctor.R;

public class InCommonUseRecipeListFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.onlineprescribe.activity.InCommonUseRecipeListFragment target, Object source)
  {
    View view;
      // A required lookup reports the quoted field name if the id is missing from the source,
      // which makes the failing field easy to identify.
      view = (View)finder.findRequiredView(source, R.id.list_recipe, "field 'recipeList'");
      target.recipeList = ((PullToRefreshListView)view);

    view = (View)finder.findRequiredView(source, R.id.tv_common_page_goto, "field 'tv_common_page_goto'");
    target.tv_common_page_goto = ((TextView)view);

      view = (View)finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
      target.ll_bottom = ((LinearLayout)view);

    view = (View)finder.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
    // bottom_line is declared as a plain View, so it needs no cast.
    target.bottom_line = view;
  }

  public static void reset(InCommonUseRecipeListFragment target)
  {
    target.recipeList = null;
    target.tv_common_page_goto = null;
    target.ll_bottom = null;
    target.bottom_line = null;
  }
}
