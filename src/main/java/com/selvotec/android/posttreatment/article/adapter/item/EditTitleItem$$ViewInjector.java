/*
 * Attaches the three views of a title row to an EditTitleItem and detaches them again. inject
 * looks up the handle, the row layout and the text box by id in the source through the finder and
 * casts each one to its field type. reset sets the same three fields back to null.
 */
package com.selvotec.android.posttreatment.article.adapter.item;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class EditTitleItem$$ViewInjector
{
	/**
	 * The description string passed with each lookup names the target field, so a failed required
	 * lookup can say which field had no view.
	 */
	public static void inject(ButterKnife.Finder finder, final EditTitleItem target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.handle, "field 'handle'");
		target.handle = (ImageView) view;
		view = finder.findRequiredView(source, R.id.rl_title_item, "field 'rl_title_item'");
		target.rl_title_item = (RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.edit_title, "field 'mContentEditText'");
		target.mContentEditText = (EditText) view;
	}

	public static void reset(EditTitleItem target)
	{
		target.handle = null;
		target.rl_title_item = null;
		target.mContentEditText = null;
	}
}
