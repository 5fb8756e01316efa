/*
 * Binds the required tips TextView to ConditionSearchActivity.mSearchTips when ButterKnife.inject
 * runs, and reset clears it. findRequiredView fails with a message naming the field if the layout
 * lacks the id.
 */
package com.selvotec.android.doctor.groups.groups;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ConditionSearchActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final ConditionSearchActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_patients_search_tips, "field 'mSearchTips'");
		target.mSearchTips = (TextView) view;
	}

	public static void reset(ConditionSearchActivity target) {
		target.mSearchTips = null;
	}
}
