/*
 * Backs a single-choice list of team members in which tapping a row marks that member as the
 * expert. selectIndex holds the chosen position. Before styling each row, getView rewrites that
 * member's isExpert to "1" or "0" from selectIndex. The list passed in, which getData returns as
 * the same object, therefore carries the choice.
 */
package com.selvotec.android.pharma.doctorgroup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.entity.TeamMemberEntity;

import java.util.ArrayList;
import java.util.List;

public class CreateDoctorItemAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<TeamMemberEntity> doctorList = null;
	/**
	 * -1 means no row is chosen yet; after the first tap it holds a valid position, since tapping
	 * the chosen row again does nothing.
	 */
	private int selectIndex = -1;
	public CreateDoctorItemAdapter(Context context,
									ArrayList<TeamMemberEntity> doctorList) {
		this.mContext = context;
		this.doctorList = doctorList;
	}

	public ArrayList<TeamMemberEntity> getData() {
		return doctorList;
	}

	public int getSelectIndex() {
		return selectIndex;
	}

	@Override
	public int getCount() {
		return doctorList.size();
	}

	@Override
	public Object getItem(int position) {
		return doctorList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_create_team_doctor_layout, null);
			holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
			holder.ivSelect = (ImageButton) convertView.findViewById(R.id.ivBtn_select);
			holder.tvNameAndGrade = (TextView) convertView.findViewById(R.id.tv_name_and_grade);
			holder.tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// isExpert is only rewritten for rows that get drawn, so members whose rows were never
		// shown keep the value they came with.
		if (selectIndex == position) {
			doctorList.get(position).isExpert = "1";
		} else {
			doctorList.get(position).isExpert = "0";
		}

		holder.tvNameAndGrade.setText(doctorList.get(position).getName()
				+ "   " + doctorList.get(position).getRole());

		holder.rlItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/pharma/doctorgroup/adapter/CreateDoctorItemAdapter$1", "onClick",
						"onClick(Landroid/view/View;)V");
				// Only a tap on a different row changes the choice; notifyDataSetChanged then
				// redraws the visible rows so the old row loses its mark.
				if (selectIndex != position) {
					selectIndex = position;
					doctorList.get(position).isExpert = "1";
					notifyDataSetChanged();
				}
			}
		});
		// The chosen row shows a selected button, the tag view and orange text; other rows show
		// gray text with the tag hidden.
		if ("1".equalsIgnoreCase(doctorList.get(position).isExpert)) {
			holder.ivSelect.setSelected(true);
			holder.tvTag.setVisibility(View.VISIBLE);
			holder.tvNameAndGrade.setTextColor(Color.parseColor("#ff8c28"));
		} else {
			holder.ivSelect.setSelected(false);
			holder.tvTag.setVisibility(View.GONE);
			holder.tvNameAndGrade.setTextColor(Color.parseColor("#323232"));
		}
		return convertView;
	}


	final static class ViewHolder {
		ImageButton ivSelect;
		TextView tvNameAndGrade;
		TextView tvTag;
		RelativeLayout rlItem;
	}
}
