/*
 * Binds FileDetailActivity's grid and attachment-total views for ButterKnife.inject, and reset
 * sets them back to null. findRequiredView fails, quoting the field description, if an id is
 * missing from the layout.
 */
package com.selvotec.android.posttreatment.casefolder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class FileDetailActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, FileDetailActivity target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.gv_file_detail, "field 'gridView'");
		target.gridView = (FileDetailGridView) view;

		view = finder.findRequiredView(source, R.id.tv_attachment_total, "field 'totalSize'");
		target.totalSize = (TextView) view;
	}

	public static void reset(FileDetailActivity target)
	{
		target.gridView = null;
		target.totalSize = null;
	}
}
