/*
 * Binds the four views of a SingleImageLeftItem row to its fields, and clears them again. inject
 * finds each required id under source and casts it to the field's type. reset nulls all four
 * fields.
 */
package com.selvotec.android.flow.templet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class SingleImageLeftItem$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final SingleImageLeftItem target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
		target.tvTime = (TextView) view;
		view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
		target.ivHead = (ImageView) view;
		view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
		target.tvName = (TextView) view;
		view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
		target.ivImg = (ImageView) view;
	}

	/**
	 * Drops the four view references set by inject.
	 */
	public static void reset(SingleImageLeftItem target) {
		target.tvTime = null;
		target.ivHead = null;
		target.tvName = null;
		target.ivImg = null;
	}
}
