/*
 * Binds each view field of FieldClinacalReceptionPatientDetailFragment to its view in the inflated
 * layout, and wires three row layouts to the fragment's onClick. inject looks every view up by
 * resource id through the finder, casts it to the field's type and stores it on the target. The
 * fragment reaches it through ButterKnife.inject in init, before it touches any view. reset nulls
 * the same eighteen fields, so the fragment stops referencing the old views.
 */
package com.selvotec.android.posttreatment.flyknife.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.patientsignin.HorizontalListView;
import com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.BaseExpandableTextView;

public class FieldClinacalReceptionPatientDetailFragment$$ViewInjector
{
	/**
	 * target is final so the anonymous click listeners below can capture it. findRequiredView
	 * throws an exception that names the quoted field (and method) if the id is absent from
	 * source, so every id here must exist in the layout. The cast then assumes the layout declares
	 * the matching widget type.
	 */
	public static void inject(ButterKnife.Finder finder,
			final FieldClinacalReceptionPatientDetailFragment target,
			Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.patient_detail_logo,
				"field 'ivLogo'");
		target.ivLogo = (ImageView) view;
		view = finder.findRequiredView(source, R.id.patient_detail_name,
				"field 'tvName'");
		target.tvName = (TextView) view;
		view = finder.findRequiredView(source, R.id.patient_detail_sex,
				"field 'tvSex'");
		target.tvSex = (TextView) view;
		view = finder.findRequiredView(source, R.id.patient_detail_age,
				"field 'tvAge'");
		target.tvAge = (TextView) view;
		view = finder.findRequiredView(source, R.id.patient_detail_phone,
				"field 'tvPhone'");
		target.tvPhone = (TextView) view;
		view = finder.findRequiredView(source, R.id.patient_detail_status,
				"field 'tvStatus'");
		target.tvStatus = (TextView) view;
		view = finder.findRequiredView(source, R.id.patient_detail_disease,
				"field 'tvDisease'");
		target.tvDisease = (TextView) view;
		view = finder.findRequiredView(source, R.id.expand_content,
				"field 'betProblem'");
		target.betProblem = (BaseExpandableTextView) view;
		view = finder.findRequiredView(source, R.id.hlt_photos_title,
				"field 'hltPhotosTitle'");
		target.hltPhotosTitle = (TextView) view;
		view = finder.findRequiredView(source, R.id.hlt_photos,
				"field 'hltPhotos'");
		target.hltPhotos = (HorizontalListView) view;
		view = finder.findRequiredView(source, R.id.patient_detail_address,
				"field 'tvAddress'");
		target.tvAddress = (TextView) view;
		view = finder.findRequiredView(source, R.id.patient_detail_time,
				"field 'tvTime'");
		target.tvTime = (TextView) view;
		view = finder.findRequiredView(source, R.id.rlCommunicateHistory,
				"field 'rlCommunicateHistory' and method 'onClick'");
		target.rlCommunicateHistory = (RelativeLayout) view;
		// DebouncingOnClickListener drops a click that arrives right after another one, so a quick
		// double tap is handled once. doClick only forwards the clicked view to the fragment's
		// onClick, which switches on its id.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_history,
				"field 'tvHistory'");
		target.tvHistory = (TextView) view;
		view = finder.findRequiredView(source, R.id.rlBlZl,
				"field 'rlBlZl' and method 'onClick'");
		target.rlBlZl = (RelativeLayout) view;
		// Same forwarding as above; the fragment's onClick tells this row apart by R.id.rlBlZl.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_patient_upload,
				"field 'tvPatientUpload'");
		target.tvPatientUpload = (TextView) view;
		view = finder.findRequiredView(source, R.id.rlCjBl,
				"field 'rlCjBl' and method 'onClick'");
		target.rlCjBl = (RelativeLayout) view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_sc_bl,
				"field 'tvScBl'");
		target.tvScBl = (TextView) view;
	}

	/**
	 * Must mirror inject field for field. A view bound there but left out here would stay
	 * referenced by the fragment after its layout is gone.
	 */
	public static void reset(
			FieldClinacalReceptionPatientDetailFragment target)
	{
		target.ivLogo = null;
		target.tvName = null;
		target.tvSex = null;
		target.tvAge = null;
		target.tvPhone = null;
		target.tvStatus = null;
		target.tvDisease = null;
		target.betProblem = null;
		target.hltPhotosTitle = null;
		target.hltPhotos = null;
		target.tvAddress = null;
		target.tvTime = null;
		target.rlCommunicateHistory = null;
		target.tvHistory = null;
		target.rlBlZl = null;
		target.tvPatientUpload = null;
		target.rlCjBl = null;
		target.tvScBl = null;
	}

}
