/*
 * Copies five views from an inflated row into the matching fields of a LeftImageFlowItem, and
 * clears them again. inject looks up each view by resource id and casts it to the field's declared
 * type. reset nulls the same five fields, so they must be injected again before the item binds
 * data.
 */
package com.selvotec.android.consultationonline.item;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.base.components.horizontallistview.HorizontalListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;

public class LeftImageFlowItem$$ViewInjector {
	/**
	 * Each lookup passes a field description, which findRequiredView uses when the id is missing
	 * from source.
	 */
	public static void inject(ButterKnife.Finder finder, LeftImageFlowItem target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_post_time, "field 'postTime'");
		target.postTime = (TextView) view;
		view = finder.findRequiredView(source, R.id.id_icon_img, "field 'headerImg'");
		target.headerImg = (RoundImageView) view;
		view = finder.findRequiredView(source, R.id.name, "field 'name'");
		target.name = (TextView) view;
		view = finder.findRequiredView(source, R.id.id_photos, "field 'gallery'");
		target.gallery = (HorizontalListView) view;
		view = finder.findRequiredView(source, R.id.id_photo_counts, "field 'photoCount'");
		target.photoCount = (TextView) view;
	}
	public static void reset(LeftImageFlowItem target) {
		target.postTime = null;
		target.headerImg = null;
		target.name = null;
		target.gallery = null;
		target.photoCount = null;
	}
}
