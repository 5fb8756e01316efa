/*
 * Binds seven views of FlowDetailActivity by resource id through ButterKnife's Finder, casting
 * each one to the field's widget type. reset nulls the same seven fields, so the two lists must
 * stay in step. findRequiredView fails when an id is absent from the searched view, and the
 * description string names the field in that error. A layout view of a different widget class
 * fails at the cast instead.
 */
package com.selvotec.android.posttreatment.flow;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class FlowDetailActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final FlowDetailActivity target,
			Object view) {
		View view1 = finder.findRequiredView(view,
				R.id.id_flow_actionbar_left, "field 'mActionBarLeft'");
		target.mActionBarLeft = (TextView) view1;
		View view2 = finder.findRequiredView(view,
				R.id.id_flow_actionbar_title, "field 'mActionBarTitle'");
		target.mActionBarTitle = (TextView) view2;
		View view3 = finder.findRequiredView(view,
				R.id.id_flow_actionbar_right, "field 'mActionBarRight'");
		target.mActionBarRight = (TextView) view3;
		View view4 = finder.findRequiredView(view, R.id.iv_private,
				"field 'ivPrivate'");
		target.ivPrivate = (ImageView) view4;
		View view5 = finder.findRequiredView(view, R.id.iv_down, "field 'ivDown'");
		target.ivDown = (ImageView) view5;
		View view6 = finder.findRequiredView(view,
				R.id.pre_flow_reimburse, "field 'pre_flow_reimburse'");
		target.pre_flow_reimburse = (Button) view6;
		View view7 = finder.findRequiredView(view, R.id.tv_bingli,
				"field 'tvBingli'");
		target.tvBingli = (TextView) view7;
	}

	/**
	 * Clears exactly the references set by inject so the activity stops holding them; a field
	 * added to inject needs a matching line here.
	 */
	public static void reset(FlowDetailActivity target) {
		target.mActionBarLeft = null;
		target.mActionBarTitle = null;
		target.mActionBarRight = null;
		target.ivPrivate = null;
		target.ivDown = null;
		target.pre_flow_reimburse = null;
		target.tvBingli = null;
	}
}
