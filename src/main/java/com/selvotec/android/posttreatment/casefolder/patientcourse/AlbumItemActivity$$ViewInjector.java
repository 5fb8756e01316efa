/*
 * Binds AlbumItemActivity's views from a layout source. Each view is looked up by id, and three of
 * them are stored in the activity's fields. Clicks on the show, save and camera views all go to
 * the activity's single onClick, which switches on the view id. reset nulls only the stored
 * fields; the camera view has no field.
 */
package com.selvotec.android.posttreatment.casefolder.patientcourse;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class AlbumItemActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final AlbumItemActivity target, Object source)
	{
		View view;
		// The description text names the field and method for ButterKnife's error when the id is
		// absent from the layout.
		view = finder.findRequiredView(source, R.id.show_photo_btn, "field 'mShowPhotoBtn' and method 'onClick'");
		target.mShowPhotoBtn = (TextView) view;
		// The debouncing listener ignores a click that comes before its debounce resets, so a
		// double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.save_photo_btn, "field 'mOkBtn' and method 'onClick'");
		target.mOkBtn = (TextView) view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		// The grid gets no listener here; the activity wires item clicks in handlerIntent.
		target.mGridView = (GridView) finder.findRequiredView(source, R.id.gridView1, "field 'mGridView'");
		view = finder.findRequiredView(source, R.id.ptt_camera, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
	}

	public static void reset(AlbumItemActivity target)
	{
		target.mShowPhotoBtn = null;
		target.mOkBtn = null;
		target.mGridView = null;
	}
}
