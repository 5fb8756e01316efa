/*
 * Binds the pay-info fragment's pay-time text, instruction text and item container from the
 * inflated view, casting each to its widget type. reset sets all three to null, and the fragment
 * calls it from onDestroyView.
 */
package com.selvotec.android.biz.pay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class CommonPayInfoFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final CommonPayInfoFragment target, Object source) {
		View view;
		
		view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tvPayTime'");
		target.tvPayTime = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_instruction, "field 'tvInstruction'");
		target.tvInstruction = (TextView) view;
		view = finder.findRequiredView(source, R.id.ll_item_container, "field 'llItemContainer'");
		target.llItemContainer = (LinearLayout) view;
	}

	public static void reset(CommonPayInfoFragment target) {
		target.tvPayTime = null;
		target.tvInstruction = null;
		target.llItemContainer = null;
	}
}
