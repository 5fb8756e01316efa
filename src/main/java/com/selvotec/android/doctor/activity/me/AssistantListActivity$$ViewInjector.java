/*
 * Binds the three views of AssistantListActivity by resource id into its package-visible fields,
 * and clears them again. inject must run before any of those fields is read.
 */
package com.selvotec.android.doctor.activity.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class AssistantListActivity$$ViewInjector
{
	public static void inject( ButterKnife.Finder finder, com.selvotec.android.doctor.activity.me.AssistantListActivity target, Object source )
	{
		View view;
		// The string names the target field, and ButterKnife uses it in the error raised when the
		// id is missing from the source.
		view = finder.findRequiredView( source, R.id.rv_assistant_list, "field 'rvAssistantList'" );
		target.rvAssistantList = ( RecyclerView )view;
		view = finder.findRequiredView( source, R.id.tv_add_assistant, "field 'tvAddAssistant'" );
		target.tvAddAssistant = ( android.widget.TextView )view;
		view = finder.findRequiredView( source, R.id.done_button, "field 'tvDoneButton'" );
		target.tvDoneButton = ( android.widget.TextView )view;
	}

	/**
	 * Nulls each injected field so the activity no longer holds the views.
	 */
	public static void reset( com.selvotec.android.doctor.activity.me.AssistantListActivity target )
	{
		target.rvAssistantList = null;
		target.tvAddAssistant = null;
		target.tvDoneButton = null;
	}
}
