/*
 * Fills WorkplaceInfoActivity's three revision TextViews with views looked up by id in source, and
 * clears them in reset; inject must run before the activity reads these fields.
 */
package com.selvotec.android.doctor.workplace;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class WorkplaceInfoActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final WorkplaceInfoActivity target, Object source)
	{
		View view;
		// findRequiredView fails when the id is absent, and the quoted field name is used in its
		// error message.
		view = finder.findRequiredView(source, R.id.tv_revision_time, "field 'tvRevisionTime'");
		target.tvRevisionTime = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_revision_state, "field 'tvRevisionState'");
		target.tvRevisionState = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_revision_info, "field 'tvRevisionInfo'");
		target.tvRevisionInfo = (TextView) view;
	}

	public static void reset(WorkplaceInfoActivity target)
	{
		// Nulls the references so the views are no longer held after teardown.
		target.tvRevisionTime = null;
		target.tvRevisionState = null;
		target.tvRevisionInfo = null;
	}
}
