/*
 * Binds the views of a lecture list row to the fields of a LectureBaseAdapterItem, and clears them
 * again. inject looks up each view by id in source through the ButterKnife Finder, casts it to the
 * field's widget type and stores it on target. reset sets the same thirteen fields back to null.
 * inject must run before the item touches any of these fields, and after reset they must not be
 * used until inject runs again.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class LectureBaseAdapterItem$$ViewInjector
{
	/**
	 * findRequiredView fails with the quoted field description if an id is missing from source,
	 * and each cast throws if the layout holds a different widget type under that id, so the ids
	 * and types here must match the item layout and the field declarations.
	 */
	public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.adapteritem.LectureBaseAdapterItem target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.tz_item_lecture_title, "field 'lecture_title'");
		target.lecture_title = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.tz_item_lecture_icon, "field 'lecture_icon'");
		target.lecture_icon = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.tz_item_lecture_time_tv, "field 'lecture_time'");
		target.lecture_time = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.tz_item_lecture_sign_tv, "field 'lecture_sign'");
		target.lecture_sign = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.tz_item_lecture_doctor_tz, "field 'lecture_doctor'");
		target.lecture_doctor = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.tz_item_lecture_doctor_grade, "field 'doctor_grade'");
		target.doctor_grade = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.tz_item_lecture_doctor_hosp, "field 'doctor_hosp'");
		target.doctor_hosp = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.tz_item_lecture_course_info_bt, "field 'lecture_course_info'");
		target.lecture_course_info = (android.widget.Button) view;
		view = finder.findRequiredView(source, R.id.tz_item_lecture_im_sign_bt, "field 'lecture_im_sign'");
		target.lecture_im_sign = (android.widget.Button) view;
		view = finder.findRequiredView(source, R.id.tz_item_lecture_tag, "field 'tzItemLectureTag'");
		target.tzItemLectureTag = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.ll_divide, "field 'mLlDivide'");
		target.mLlDivide = (android.widget.LinearLayout) view;
		view = finder.findRequiredView(source, R.id.view_divide, "field 'mViewDivide'");
		// view_divide is stored as a plain View, so it needs no cast.
		target.mViewDivide = view;
		view = finder.findRequiredView(source, R.id.tz_item_lecture_goto_des_btn, "field 'tzItemLectureGotoDesBtn'");
		target.tzItemLectureGotoDesBtn = (android.widget.TextView) view;
	}

	public static void reset(com.selvotec.android.prehospital.brandcollege.adapteritem.LectureBaseAdapterItem target)
	{
		target.lecture_title = null;
		target.lecture_icon = null;
		target.lecture_time = null;
		target.lecture_sign = null;
		target.lecture_doctor = null;
		target.doctor_grade = null;
		target.doctor_hosp = null;
		target.lecture_course_info = null;
		target.lecture_im_sign = null;
		target.tzItemLectureTag = null;
		target.mLlDivide = null;
		target.mViewDivide = null;
		target.tzItemLectureGotoDesBtn = null;
	}
}
