/*
 * Binds the single horizontal list view of AdditionalShowFragment by id and throws if the layout
 * lacks it; reset clears that field again.
 */
package com.selvotec.android.prehospital.modules.appendix;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.base.components.horizontallistview.library.widget.CustomHListView;
import com.selvotec.android.doctor.R;

public class AdditionalShowFragment$$ViewInjector
{
	public static void inject( ButterKnife.Finder finder, final AdditionalShowFragment target, Object source )
	{
		View view;
		view = finder.findRequiredView( source, R.id.pre_fragment_add_show_hlistview, "field 'hListView'" );
		target.hListView = (CustomHListView) view;
	}

	public static void reset( AdditionalShowFragment target )
	{
		target.hListView = null;
	}
}
