/*
 * Binds the six widgets of a DealingRecipeAdapter.ViewHolder from a source view, and reset clears
 * them. Each lookup goes through the ButterKnife finder, which reports the quoted field name when
 * a view is missing. Each result is then cast to TextView, including the two fields whose names
 * begin with iv. If the layout declared a different widget type for those ids, the cast would
 * throw ClassCastException.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DealingRecipeAdapter$ViewHolder$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final DealingRecipeAdapter.ViewHolder target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.tv_first_title, "field 'tvFirstTitle'");
		target.tvFirstTitle = (TextView) view;
		view = finder.findRequiredView(source, R.id.iv_edit_recipe, "field 'ivEditRecipe'");
		// The edit and delete controls are held as TextView, so the layout must declare them as
		// TextView or a subclass.
		target.ivEditRecipe = (TextView) view;
		view = finder.findRequiredView(source, R.id.iv_delete_recipe, "field 'ivDeleteRecipe'");
		target.ivDeleteRecipe = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_patient_info, "field 'tvPatientInfo'");
		target.tvPatientInfo = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_disease_info, "field 'tvDiseaseInfo'");
		target.tvDiseaseInfo = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_doctor_advice, "field 'tvDoctorAdvice'");
		target.tvDoctorAdvice = (TextView) view;
	}

	public static void reset(DealingRecipeAdapter.ViewHolder target)
	{
		// Every field set by inject is nulled in the same order, releasing the row widgets.
		target.tvFirstTitle = null;
		target.ivEditRecipe = null;
		target.ivDeleteRecipe = null;
		target.tvPatientInfo = null;
		target.tvDiseaseInfo = null;
		target.tvDoctorAdvice = null;
	}
}
