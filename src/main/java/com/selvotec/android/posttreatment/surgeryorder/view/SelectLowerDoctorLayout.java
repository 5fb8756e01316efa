/*
 * A LinearLayout that lists lower doctors as single-choice rows, each with a checkbox.
 * setLowerDoctorList inflates one row per doctor. Tapping a row that is not already selected
 * stores that doctor and rebuilds every row from the saved list, so only the row with a matching
 * id shows as checked. setLowerDoctor changes the choice without redrawing, so a preselection
 * shows only if it is set before setLowerDoctorList. getLowerDoctor returns the current choice.
 */
package com.selvotec.android.posttreatment.surgeryorder.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.surgeryorder.entity.OrderDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectLowerDoctorLayout extends LinearLayout {

	/**
	 * The last list passed in, reused to redraw the rows after a selection.
	 */
	private List<OrderDetailEntity.LowerDoctor> list;

	private Context mContext;

	/**
	 * The current choice, matched to rows by id and not by reference.
	 */
	private OrderDetailEntity.LowerDoctor lowerDoctor;

	public SelectLowerDoctorLayout(Context context) {
		super(context);
		mContext = context;
	}

	public SelectLowerDoctorLayout(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public SelectLowerDoctorLayout(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	@TargetApi(21)
	public SelectLowerDoctorLayout(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		mContext = context;
	}

	private View initLowerDctor(final OrderDetailEntity.LowerDoctor doctor) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.ptt_item_selector_lower_doctor, null);
		final CheckBox select_checkd = (CheckBox) view
				.findViewById(R.id.select_checkd_b);
		if (lowerDoctor != null) {
			// When nothing is selected, every checkbox keeps its default state.
			select_checkd.setChecked(lowerDoctor.id.equals(doctor.id));
		}
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				// Reports the click to a monitoring hook before handling it.
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/posttreatment/surgeryorder/view/SelectLowerDoctorLayout$1", "onClick",
						"onClick(Landroid/view/View;)V");
				// True only when nothing is selected or a different id is tapped. Tapping the
				// selected row again does nothing, so a choice cannot be cleared by tapping it.
				selectorDoctor(lowerDoctor == null ? true : !lowerDoctor.id.equals(doctor.id), doctor);
			}
		});
		TextView select_doctor_name = (TextView) view
				.findViewById(R.id.select_doctor_name_tv);
		select_doctor_name.setText(doctor.facultyName.concat(" ").concat(
				doctor.name));
		// Taps fall through to the row's listener, so the check state changes only through a
		// rebuild.
		select_checkd.setClickable(false);
		return view;
	}

	private void selectorDoctor(boolean isChecked, OrderDetailEntity.LowerDoctor doctor) {
		if (isChecked) {
			lowerDoctor = doctor;
			// Recreates every row view instead of toggling existing checkboxes.
			setLowerDoctorList(list);
		}
	}

	public void setLowerDoctorList(List<OrderDetailEntity.LowerDoctor> list) {
		// A null list is ignored, which keeps the existing rows and the saved list.
		if (list != null) {
			removeAllViews();
			this.list = list;
			for (OrderDetailEntity.LowerDoctor doctor : list) {
				addView(initLowerDctor(doctor));
			}
		}
	}

	public void setLowerDoctor(OrderDetailEntity.LowerDoctor lowerDoctor) {
		this.lowerDoctor = lowerDoctor;
	}

	public OrderDetailEntity.LowerDoctor getLowerDoctor() {
		return lowerDoctor;
	}

}
