/*
 * Binds the three views of AdditionalSelectFragment into its package-private fields and sends
 * clicks on the edit and add buttons to its onEdit and onAdd methods.
 */
package com.selvotec.android.prehospital.modules.appendix;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.base.components.horizontallistview.library.widget.CustomHListView;
import com.selvotec.android.doctor.R;

public class AdditionalSelectFragment$$ViewInjector
{
	public static void inject( ButterKnife.Finder finder, final AdditionalSelectFragment target, Object source )
	{
		View view;
		// findRequiredView throws if the id is missing from the inflated layout, and the string
		// names the field in that error message.
		view = finder.findRequiredView( source, R.id.pre_fragment_add_select_hlistview, "field 'hListView'" );
		target.hListView = (CustomHListView) view;

		view = finder.findRequiredView( source, R.id.pre_fragment_add_select_edit, "field 'pre_fragment_add_select_edit' and method 'onEdit'" );
		target.pre_fragment_add_select_edit = (TextView) view;
		// DebouncingOnClickListener drops rapid repeat clicks, so a double tap cannot toggle
		// delete mode twice or open the photo picker twice.
		view.setOnClickListener( new DebouncingOnClickListener()
			{
				@Override
				public void doClick( View p0 )
				{
					target.onEdit( p0 );
				}
			} );

		view = finder.findRequiredView( source, R.id.pre_fragment_add_select_add, "field 'pre_fragment_add_select_add' and method 'onAdd'" );
		target.pre_fragment_add_select_add = (TextView) view;
		view.setOnClickListener( new DebouncingOnClickListener()
			{
				@Override
				public void doClick( View p0 )
				{
					target.onAdd( p0 );
				}
			} );
	}

	/**
	 * Nulls every field that inject set, leaving the fragment with no view references.
	 */
	public static void reset( AdditionalSelectFragment target )
	{
		target.hListView = null;
		target.pre_fragment_add_select_edit = null;
		target.pre_fragment_add_select_add = null;
	}
}
