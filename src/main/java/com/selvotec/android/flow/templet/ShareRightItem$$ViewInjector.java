/*
 * Binds the eight views of a ShareRightItem row to its fields, and clears them again. inject looks
 * up each id under source through the ButterKnife finder and casts the result to the field's type.
 * reset sets the same eight fields back to null. ShareRightItem.onViewCreated calls
 * ButterKnife.inject, which reaches this class, so the fields are filled before any data is bound.
 */
package com.selvotec.android.flow.templet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ShareRightItem$$ViewInjector {
	/**
	 * findRequiredView fails when the id is absent from source, and the quoted field text names
	 * the field in that error. So a layout without any one of these ids stops binding at that
	 * lookup.
	 */
	public static void inject(ButterKnife.Finder finder, final ShareRightItem target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
		target.tvTime = (TextView) view;
		view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
		target.ivHead = (ImageView) view;
		view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
		target.tvName = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
		target.tvContent = (TextView) view;
		view = finder.findRequiredView(source, R.id.view_tip, "field 'viewTip'");
		// viewTip is declared as a plain View, so it is stored without a cast.
		target.viewTip = view;
		view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
		target.tvTip = (TextView) view;
		view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
		target.llContainer = (LinearLayout) view;
	}

	/**
	 * Drops the references to all eight views that inject set.
	 */
	public static void reset(ShareRightItem target) {
		target.tvTime = null;
		target.ivHead = null;
		target.tvName = null;
		target.tvTitle = null;
		target.tvContent = null;
		target.viewTip = null;
		target.tvTip = null;
		target.llContainer = null;
	}
}
