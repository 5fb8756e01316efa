/*
 * Wires the notice editor's back icon and title-bar action to NoticeCreateActivity.myClick, each
 * through a debouncing click listener. No fields are assigned, so reset has nothing to clear.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class NoticeCreateActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.home.NoticeCreateActivity target, Object source) {
		View view;
		// Both views are required lookups, so a layout that lacks either ID fails during
		// injection.
		view = finder.findRequiredView(source, R.id.iv_back, "method 'myClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
			  android.view.View p0
			) {
				target.myClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_title_right_action, "method 'myClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
			  android.view.View p0
			) {
				target.myClick(p0);
			}
		});
	}

	public static void reset(com.selvotec.android.prehospital.brandcollege.home.NoticeCreateActivity target) {
	}
}
