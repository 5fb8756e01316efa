/*
 * Binds the fragment's layout views to its fields. inject runs the base pager fragment's injector
 * first, then looks up each required view by id in the source and casts it to the field's type.
 * reset undoes both in the same order.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.PttAbsViewPagerFragment$$ViewInjector;

public class PatientVotePagesFragment$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final PatientVotePagesFragment target, Object source)
	{
		// Inherited view fields are bound by the base injector; without this call they would stay
		// unset.
		PttAbsViewPagerFragment$$ViewInjector.inject(finder, target, source);
		View view;
		// findRequiredView fails with the quoted description if the id is absent, so every view
		// listed here must exist in the inflated content.
		view = finder.findRequiredView(source, R.id.ll_down_arrow, "field 'mLlDownArrow' and method 'onClick'");
		target.mLlDownArrow = (LinearLayout) view;
		// The debouncing listener forwards a tap to the fragment's onClick and drops rapid
		// repeated clicks.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_title, "field 'mLlTitle'");
		target.mLlTitle = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
		target.mLlEmpty = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.ll_divide, "field 'mLlDivide'");
		target.mLlDivide = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.revice_2d_barcode_textView, "field 'mRevice2dBarcodeTextView'");
		target.mRevice2dBarcodeTextView = (TextView) view;
	}

	public static void reset(PatientVotePagesFragment target)
	{
		PttAbsViewPagerFragment$$ViewInjector.reset(target);
		// These fields are nulled after the base reset so the fragment keeps no references to a
		// destroyed view.
		target.mLlDownArrow = null;
		target.mLlTitle = null;
		target.mLlEmpty = null;
		target.mLlDivide = null;
		target.mRevice2dBarcodeTextView = null;
	}
}
