/*
 * Lays out a list of Detail rows, each chosen by its new_showState() value: 2 becomes a nested
 * grid of its images through GridNormalAdapter with delete enabled, and 3 becomes a line of
 * patient name, sex, age and city that opens ShowInputInforActivity. Row views are inflated fresh
 * on every call, not recycled. When a picture is deleted in a nested grid, that grid's refresh
 * callback prunes image Details left empty and redraws this list.
 */
package com.selvotec.android.doctor.adapter.outpatient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.ShowInputInforActivity;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.Detail;
import com.selvotec.android.doctor.entity.Patient;

import java.util.ArrayList;
import java.util.List;

public class GridShowDetailListAdapter extends BaseAdapter {
	ArrayList<Detail> content;
	Context mContext;
	String TAG = "GridShowDetailListAdapter";
	Patient patient;

	public GridShowDetailListAdapter(ArrayList<Detail> content, Context mContext, Patient n_patient) {
		this.content = content;
		this.mContext = mContext;
		this.patient = n_patient;
	}

	@Override
	public int getCount() {
		return content.size();
	}

	@Override
	public Object getItem(int position) {
		return content.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		UtilLog.i(TAG, "notifyDataSetChanged");
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A position past the end, or a null entry, yields a null view.
		if (content.size() <= position) {
			convertView = null;
		} else {
			if (content.get(position) == null) {
				convertView = null;
			} else {
				Detail detail = content.get(position);
				switch (detail.new_showState()) {
				case 1:
					UtilLog.i(TAG, "错误 ：Detail.VOICE+ getView()");
					break;
				case 2:
					return convertView = showImage(detail, convertView);
				case 3:
					return convertView = showTextContent(detail, convertView);
				case 4:
					UtilLog.i(TAG, "错误 ：Detail.ERRO+ getView()  ");
					break;
				}
				// Reached for states 1 and 4 and any other value; the method then returns the
				// convertView it was given, which may be null or a recycled row.
				UtilLog.i(TAG, "ERRO：getView()错误，state错误  ");
			}
		}
		return convertView;
	}

	@SuppressLint("NewApi")
	private View showImage(Detail detail, View convertView) {
		// The holder is only a local bundle of lookups; it is not stored in the view's tag, and
		// the passed convertView is replaced by a new inflation.
		ViewHolder holder = new ViewHolder();
		convertView = View.inflate(mContext, R.layout.grid_show_detail_item_layout, null);
		holder.grid = (GridView) convertView.findViewById(R.id.show_image_gridView);
		holder.time = (TextView) convertView.findViewById(R.id.time_view);
		holder.time.setVisibility(View.GONE);
		convertView.findViewById(R.id.tv_time_title).setVisibility(View.GONE);
		// Passing 1 turns on each cell's delete label, so deletions in this grid remove stored
		// images through PatientCaseSvc.
		GridNormalAdapter madapter = new GridNormalAdapter(detail
				.getImagepath(), mContext, 1);
		madapter.setOnadapterRefesh(new OnAdapterRefesh() {

			@Override
			public void refesh() {
				// Drops image Details whose image list is now empty, so a row whose last picture
				// was deleted vanishes after the redraw below.
				for (int i = 0; i < content.size(); i++) {
					Detail detail = content.get(i);
					if (detail.new_showState() == 2)
						if (detail.getImagepath().size() == 0) {
							content.remove(i);
						}
				}
				GridShowDetailListAdapter.this.notifyDataSetChanged();

			}
		});
		
		// Spacing values are in pixels.
		holder.grid.setHorizontalSpacing(10);
		holder.grid.setVerticalSpacing(10);
		holder.grid.setAdapter(madapter);
		UtilLog.i(TAG, "convertView == null:" + (convertView == null));
		return convertView;
	}

	private View showTextContent(Detail detail, View convertView) {
		ViewHolder holder = new ViewHolder();
		convertView = View.inflate(mContext, R.layout.show_text_item_layout, null);
		holder.name = (TextView) convertView.findViewById(R.id.name_View1);
		holder.info = (TextView) convertView.findViewById(R.id.patient_infor_View);
		holder.name.setText(detail.getPatient().getName());
		String sex = detail.getPatient().getSex(); // 性别
		String age = detail.getPatient().getAge(); // 年龄
		String city = detail.getPatient().getCity(); // 城市
		// Sex always starts the line; age is added when non-empty, city only when longer than one
		// character. For sex "F", age "42", city "X" the line reads "F 42".
		StringBuffer buffer = new StringBuffer(sex);
		if (age != null && age.length() > 0) {
			buffer.append(" " + age);
		}
		if (city != null && city.length() > 1) {
			buffer.append(" " + city);
		}
		holder.info.setText(buffer.toString());
		// The tap starts ShowInputInforActivity without extras.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				List<Object> list = new ArrayList<>();
				list.add(view);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/adapter/outpatient/GridShowDetailListAdapter$2", "onClick",
						"onClick(Landroid/view/View;)V");
				Intent i = new Intent(mContext, ShowInputInforActivity.class);
				mContext.startActivity(i);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView info;

		GridView grid;
		TextView time;
	}
}
