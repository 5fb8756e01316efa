/*
 * Lists patient groups as check boxes, and checking one group clears the selection of every other
 * group. The selection is kept in each PatientGroupInfo's selected flag, not in the check boxes: a
 * check change updates the flags and refreshes the list, and getView sets each box from its flag.
 * Each check box carries its row position as a tag, so the shared listener knows which group the
 * change belongs to.
 */
package com.selvotec.android.posttreatment.article.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.article.entity.PatientsGroupWithMemberEntity;

import java.util.List;

/**
 * 患者分组
 */
public class PatientsGroupMemberAdapter extends BaseAdapter
{
	@Override
	public int getCount()
	{
		return mGroupList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mGroupList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public List<PatientsGroupWithMemberEntity.PatientGroupInfo> mGroupList;
	Context mContext;

	// 构造
	public PatientsGroupMemberAdapter(Activity activity, List<PatientsGroupWithMemberEntity.PatientGroupInfo> data)
	{
		mContext = activity;
		mGroupList = data;
	}

	public static class ViewHolder
	{
		public CheckBox cbGroupName;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ptt_item_patients_group_member, null);
			viewHolder.cbGroupName = (CheckBox) convertView.findViewById(R.id.cb_group_name);
			// The listener is attached once per inflated row and kept when the row is recycled, so
			// it reads the position from the tag and does not capture it.
			viewHolder.cbGroupName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					// 清除其他条目的选中状态 使得单选
					if (isChecked)
					{
						int size = mGroupList.size();
						// The clicked group is flagged first; the loop then clears the flag on
						// every other index.
						mGroupList.get((Integer) buttonView.getTag()).setSelectedFlag(true);
						for (int i = 0; i < size; i++)
						{
							if (i != (Integer) buttonView.getTag())
								mGroupList.get(i).setSelectedFlag(false);
						}
					} else
					{
						mGroupList.get((Integer) buttonView.getTag()).setSelectedFlag(false);
					}
					// Rebinds the visible rows so that other boxes show their cleared flags.
					notifyDataSetChanged();
				}
			});
			// Also stores the box under the cb_group_name key, next to the holder kept in the
			// default tag.
			convertView.setTag(R.id.cb_group_name, viewHolder.cbGroupName);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The tag must be set before setChecked, because setChecked can fire the listener, which
		// reads this tag. For example, a box recycled from row 0 to row 4 then changes group 4 and
		// not group 0.
		viewHolder.cbGroupName.setTag(position);
		viewHolder.cbGroupName.setText(mGroupList.get(position).name);
		if (mGroupList.get(position).getSelectedFlag())
		{
			viewHolder.cbGroupName.setChecked(true);
		} else
		{
			viewHolder.cbGroupName.setChecked(false);
		}

		return convertView;
	}
}
