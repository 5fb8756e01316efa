/*
 * Fills each view field of a WaitPatientItem with the view of the matching id found in a source,
 * and clears those fields again. inject looks each id up through the ButterKnife Finder, casts the
 * result to the field's declared type and stores it. reset sets the same fields back to null.
 * inject has to run before the item reads any of these fields, because until then they are null.
 */
package com.selvotec.android.doctor.activity.bookingorder.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class WaitPatientItem$$ViewInjector {
	/**
	 * The lookups run in field order, and each one passes a description naming the field it fills.
	 * If the source has no view with one of these ids, findRequiredView fails and reports that
	 * description.
	 */
	public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.activity.bookingorder.adapter.WaitPatientItem target, Object source) {
		View view;
		// Each lookup reuses the single local view, then casts it into the target field, so a
		// layout whose id points at a view of another type fails at that cast.
		view = finder.findRequiredView(source, R.id.order_date, "field 'orderDate'");
		target.orderDate = (TextView) view;

		view = finder.findRequiredView(source, R.id.order_name, "field 'orderName'");
		target.orderName = (TextView) view;

		view = finder.findRequiredView(source, R.id.order_sex, "field 'orderSex'");
		target.orderSex = (TextView) view;

		view = finder.findRequiredView(source, R.id.order_age, "field 'orderAge'");
		target.orderAge = (TextView) view;

		view = finder.findRequiredView(source, R.id.order_city, "field 'orderCity'");
		target.orderCity = (TextView) view;

		view = finder.findRequiredView(source, R.id.order_tag, "field 'orderTag'");
		target.orderTag = (TextView) view;

		view = finder.findRequiredView(source, R.id.icon_plus_live, "field 'iconPlusLive'");
		target.iconPlusLive = (ImageView) view;

		view = finder.findRequiredView(source, R.id.order_disease, "field 'orderDisease'");
		target.orderDisease = (TextView) view;

		view = finder.findRequiredView(source, R.id.idType, "field 'orderidType'");
		target.orderidType = (TextView) view;

		view = finder.findRequiredView(source, R.id.idNumber, "field 'orderidNumber'");
		target.orderidNumber = (TextView) view;

		view = finder.findRequiredView(source, R.id.icon_status, "field 'iconStatus'");
		target.iconStatus = (ImageView) view;

		view = finder.findRequiredView(source, R.id.pre_wait_icon_fuzhen, "field 'pre_wait_icon_fuzhen'");
		target.pre_wait_icon_fuzhen = (ImageView) view;

		view = finder.findRequiredView(source, R.id.patient_come, "field 'patientCome'");
		target.patientCome = (TextView) view;

		view = finder.findRequiredView(source, R.id.patient_no_come, "field 'patientNoCome'");
		target.patientNoCome = (TextView) view;

		view = finder.findRequiredView(source, R.id.ll_patient_show, "field 'llPatientShow'");
		target.llPatientShow = (LinearLayout) view;

		view = finder.findRequiredView(source, R.id.pre_wait_title_layout, "field 'pre_wait_title_layout'");
		target.pre_wait_title_layout = (LinearLayout) view;

		// zhanwei is declared as a plain View, so it is stored without a cast and any view type
		// under that id is accepted.
		view = finder.findRequiredView(source, R.id.zhanwei, "field 'zhanwei'");
		target.zhanwei = view;
	}

	/**
	 * Nulls each of the seventeen fields that inject fills, in the same order, so the item no
	 * longer holds views from the source it was injected from.
	 */
	public static void reset(com.selvotec.android.doctor.activity.bookingorder.adapter.WaitPatientItem target) {
		target.orderDate = null;
		target.orderName = null;
		target.orderSex = null;
		target.orderAge = null;
		target.orderCity = null;
		target.orderTag = null;
		target.iconPlusLive = null;
		target.orderDisease = null;
		target.orderidType = null;
		target.orderidNumber = null;
		target.iconStatus = null;
		target.pre_wait_icon_fuzhen = null;
		target.patientCome = null;
		target.patientNoCome = null;
		target.llPatientShow = null;
		target.pre_wait_title_layout = null;
		target.zhanwei = null;
	}
}
