/*
 * Binds GroupListAdapterItem's row views and clears them again. ButterKnife locates this class by
 * its $$ViewInjector suffix when ButterKnife.inject runs. inject looks up each required view by
 * id, casts it into the matching field, and wires the checkbox click to target.onClick. reset
 * nulls the same five fields.
 */
package com.selvotec.android.doctor.groups;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class GroupListAdapterItem$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final GroupListAdapterItem target, Object source) {
		View view;
		// findRequiredView fails with a message naming the field and method if the id is absent
		// from the layout.
		view = finder.findRequiredView(source, R.id.cb_group_item_checked, "field 'mCbChecked' and method 'onClick'");
		target.mCbChecked = (CheckBox) view;
		// The debouncing listener drops taps that follow one another in quick succession, so
		// onClick runs once per burst.
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(
							View p0
					) {
						target.onClick();
					}
				});
		view = finder.findRequiredView(source, R.id.tv_group_item_name, "field 'mTvName'");
		target.mTvName = (TextView) view;
		view = finder.findRequiredView(source, R.id.group_onclick_icon, "field 'mArrowIcon'");
		target.mArrowIcon = (ImageView) view;
		view = finder.findRequiredView(source, R.id.tv_group_item_num, "field 'mTvNum'");
		target.mTvNum = (TextView) view;
		view = finder.findRequiredView(source, R.id.settings, "field 'mSettingIcon'");
		target.mSettingIcon = (ImageView) view;
	}

	/**
	 * Clears every field that inject set, so the target no longer holds the views.
	 */
	public static void reset(GroupListAdapterItem target) {
		target.mCbChecked = null;
		target.mTvName = null;
		target.mArrowIcon = null;
		target.mTvNum = null;
		target.mSettingIcon = null;
	}
}
