/*
 * Binds the five row widgets of a CommonRecipeInUseListAdapter.ViewHolder from a source view and
 * clears them again. inject looks up each id through the ButterKnife finder and casts the result
 * to the field's widget type. The quoted field name is the label ButterKnife uses in its error
 * when a required view is absent. reset sets all five fields back to null, so the holder stops
 * referring to the row widgets.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class CommonRecipeInUseListAdapter$ViewHolder$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final CommonRecipeInUseListAdapter.ViewHolder target, Object source)
	{
		View view;
		// findRequiredView fails rather than returning null, so every field set below is non-null
		// after inject completes.
		view = finder.findRequiredView(source, R.id.iv_recipe_delete, "field 'ivDelete'");
		target.ivDelete = (ImageView) view;
		view = finder.findRequiredView(source, R.id.tv_recipe_name, "field 'tvRecipeName'");
		target.tvRecipeName = (TextView) view;
		view = finder.findRequiredView(source, R.id.ll_recipe, "field 'llRecipeLayout'");
		target.llRecipeLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.iv_check, "field 'iv_check'");
        target.iv_check = (ImageView) view;
        view = finder.findRequiredView(source, R.id.ll_name, "field 'll_name'");
        target.ll_name = (LinearLayout) view;
	}

	public static void reset(CommonRecipeInUseListAdapter.ViewHolder target)
	{
		// Each field assigned in inject is cleared here, keeping the two methods in step when a
		// field is added.
		target.ivDelete = null;
		target.tvRecipeName = null;
		target.llRecipeLayout = null;
        target.iv_check = null;
        target.ll_name = null;
	}
}
