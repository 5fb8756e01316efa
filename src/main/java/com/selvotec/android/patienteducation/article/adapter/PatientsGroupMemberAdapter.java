/*
 * Lists patient groups as checkboxes that allow one selection at a time. The selection lives in
 * each group's selectedFlag, not in the checkboxes. The checked listener is attached once per
 * inflated row and finds its group through the position stored in the checkbox tag, which getView
 * updates on every bind. Checking a box selects its group and clears all others, and unchecking
 * clears it. Then notifyDataSetChanged redraws the boxes from the flags.
 */
package com.selvotec.android.patienteducation.article.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.entity.PatientsGroupWithMemberEntity;

import java.util.ArrayList;
import java.util.List;

public class PatientsGroupMemberAdapter extends BaseAdapter {
	/**
	 * The list is public and read directly, so callers find the chosen group by its selectedFlag.
	 */
	public List<PatientsGroupWithMemberEntity.PatientGroupInfo> mGroupList;
	Context mContext;

	public PatientsGroupMemberAdapter(Activity activity,
			List<PatientsGroupWithMemberEntity.PatientGroupInfo> groupList) {
		this.mContext = activity;
		this.mGroupList = groupList;
	}

	@Override
	public int getCount() {
		return mGroupList.size();
	}

	@Override
	public Object getItem(int position) {
		return mGroupList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder view = null;

		if (convertView == null) {
			view = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.ptt_item_patients_group_member, null);
			view.cbGroupName = (CheckBox) convertView
					.findViewById(R.id.cb_group_name);
			// Attached only when a row is inflated, so the listener reads the row position from
			// the tag rather than capturing it.
			view.cbGroupName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					List<Object> list = new ArrayList<>();
					list.add(buttonView);
					list.add(Boolean.valueOf(isChecked));
					// Passes the checkbox, the new state and the method signature to
					// MobileDispatcher before the selection logic runs.
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/patienteducation/article/adapter/PatientsGroupMemberAdapter$1",
							"onCheckedChanged", "onCheckedChanged(Landroid/widget/CompoundButton;Z)V");
					// Example: checking the group at position 2 sets its flag and clears the flags
					// at positions 0, 1, 3 and onward.
					if (isChecked) {
						int size = mGroupList.size();
						mGroupList.get((Integer) buttonView.getTag()).setSelectedFlag(true);
						for(int i = 0; i < size; i++){
							if(i != (Integer) buttonView.getTag()){
								mGroupList.get(i).setSelectedFlag(false);
							}
						}
					}else{
						mGroupList.get((Integer) buttonView.getTag()).setSelectedFlag(false);
					}
					notifyDataSetChanged();
				}
			});
			convertView.setTag(R.id.cb_group_name, view.cbGroupName);
			convertView.setTag(view);
		} else {
			view = (ViewHolder) convertView.getTag();
		}

		// The tag is set before setChecked. If setChecked changes the state and fires the
		// listener, the listener then acts on this row's position with the flag already stored for
		// it.
		view.cbGroupName.setTag(position);
		view.cbGroupName.setText(mGroupList.get(position).name);
		if (mGroupList.get(position).getSelectedFlag()) {
			view.cbGroupName.setChecked(true);
		} else {
			view.cbGroupName.setChecked(false);
		}
		return convertView;
	}

	public static class ViewHolder {
		public CheckBox cbGroupName;
	}

}
