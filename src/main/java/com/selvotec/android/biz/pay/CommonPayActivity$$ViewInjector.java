/*
 * Binds the payment activity's views by looking up the pay button and back icon in the source. It
 * stores the pay button in the activity's field and sends debounced clicks to onPayClick and
 * onBack. reset clears the stored button reference.
 */
package com.selvotec.android.biz.pay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class CommonPayActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final CommonPayActivity target, Object source) {
		View view;
		
		view = finder.findRequiredView(source, R.id.btn_pay, "field 'mPayBtn' and method 'onPayClick'");
		target.mPayBtn = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onPayClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_back, "method 'onBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onBack(p0);
			}
		});
	}

	public static void reset(CommonPayActivity target) {
		target.mPayBtn = null;
	}
}
