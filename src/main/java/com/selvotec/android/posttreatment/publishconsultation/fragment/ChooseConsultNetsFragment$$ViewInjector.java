/*
 * Binds ChooseConsultNetsFragment's views through ButterKnife's finder: inject finds the next-step
 * layout and the tag flow by id, stores them in the fragment's fields and routes clicks on the
 * next-step view to the fragment's onClick. reset nulls both fields.
 */
package com.selvotec.android.posttreatment.publishconsultation.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.base.components.tag.TagFlowLayout;

public class ChooseConsultNetsFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final ChooseConsultNetsFragment target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.next_step_btn, "field 'mLlNextStep' and method 'onClick'");
    target.mLlNextStep = ((LinearLayout)view);
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
		@Override
		public void doClick(View view) {
			target.onClick(view);
		}
	});
    target.mWorkplaceFlow = ((TagFlowLayout)finder.findRequiredView(source, R.id.consult_nets_tagFlow, "field 'mWorkplaceFlow'"));
  }

  public static void reset(ChooseConsultNetsFragment target) {
    target.mLlNextStep = null;
    target.mWorkplaceFlow = null;
  }
}
