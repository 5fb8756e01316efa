/*
 * Binds the nine view fields of StudentListAdapterItem to views in its item layout, and clears
 * them again. inject resolves each id through the ButterKnife finder, casts the view to the
 * field's widget type and writes the field directly, so those fields cannot be private. reset sets
 * every one of them back to null. The quoted field names appear in the error raised when a
 * required view is missing, so every listed id, including both divider views, must exist in the
 * layout.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class StudentListAdapterItem$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.adapteritem.StudentListAdapterItem target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.item_tv_tag, "field 'itemTvTag'");
		target.itemTvTag = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.item_iv_avatar, "field 'itemIvAvatar'");
		target.itemIvAvatar = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.item_tv_doctor_name_and_grade, "field 'itemTvDoctorNameAndGrade'");
		target.itemTvDoctorNameAndGrade = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.item_tv_hospital, "field 'itemTvHospital'");
		target.itemTvHospital = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.tv_contact_student, "field 'mTvContactStudent'");
		target.mTvContactStudent = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.tv_case_history_discuss, "field 'mTvCaseHistoryDiscuss'");
		target.mTvCaseHistoryDiscuss = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.rl_communicate_home, "field 'mRlCommunicateHome'");
		// The rl_communicate_home view must be a RelativeLayout; any other widget type fails the
		// cast here.
		target.mRlCommunicateHome = (android.widget.RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.ll_divide, "field 'mLlDivide'");
		target.mLlDivide = (android.widget.LinearLayout) view;
		view = finder.findRequiredView(source, R.id.tv_divide, "field 'mTvDivide'");
		target.mTvDivide = (android.widget.TextView) view;
	}

	public static void reset(com.selvotec.android.prehospital.brandcollege.adapteritem.StudentListAdapterItem target)
	{
		target.itemTvTag = null;
		target.itemIvAvatar = null;
		target.itemTvDoctorNameAndGrade = null;
		target.itemTvHospital = null;
		target.mTvContactStudent = null;
		target.mTvCaseHistoryDiscuss = null;
		target.mRlCommunicateHome = null;
		target.mLlDivide = null;
		target.mTvDivide = null;
	}
}
