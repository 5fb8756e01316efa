/*
 * Adds no behaviour; its constructors forward to the clinicwidget dialog so this package can use
 * the same name.
 */
package com.selvotec.android.doctor.activity.me.doctorinfo.weidgt;

/**
 * 年/月/日 滚轮选择对话框：与 clinicwidget.DateSelectDialog 相同
 */
public class DateSelectDialog extends com.selvotec.android.doctor.activity.clinic.clinicwidget.DateSelectDialog {

	public DateSelectDialog() {
		super();
	}

	public DateSelectDialog(int firstYear, int lastYear, int yearCount) {
		super(firstYear, lastYear, yearCount);
	}
}
