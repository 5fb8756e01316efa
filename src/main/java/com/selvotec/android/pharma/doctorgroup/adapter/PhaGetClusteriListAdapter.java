/*
 * Supplies the rows of an Android list of clusters from the list given to the constructor, which
 * is kept by reference rather than copied. Each new row is inflated once, and its child views are
 * cached in a ViewHolder stored as the view's tag, so recycled rows skip the lookups. getView
 * reads the entity at the position and shows its owner, name, hospital and department, plus a
 * checked or normal checkbox icon taken from isSelect.
 */
package com.selvotec.android.pharma.doctorgroup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.entity.PhaClusterListItemEntity;

import java.util.ArrayList;

public class PhaGetClusteriListAdapter extends BaseAdapter{
	private ArrayList<PhaClusterListItemEntity> clusterList;
	/**
	 * Shared across getView calls; it only ever points at the holder of the row currently being
	 * bound.
	 */
	private ViewHolder viewHolder;

	private Context mContext;

	public PhaGetClusteriListAdapter(Context context,
			ArrayList<PhaClusterListItemEntity> clusterList) {
		super();
		this.mContext = context;
		this.clusterList = clusterList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view never calls getView and never reaches
		// the unchecked get below.
		if (clusterList == null)
			return 0;
		else
			return clusterList.size();
	}

	@Override
	public Object getItem(int position) {
		return clusterList == null ? null : clusterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids are not stable when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view already carries the holder set as its tag below, so no findViewById
		// calls are repeated.
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			// Inflating with a null parent means layout parameters on the layout's root element
			// are not applied.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_pha_my_clusters_list, null);
			viewHolder = new ViewHolder();

			viewHolder.ivDrSelect = (ImageView) convertView
					.findViewById(R.id.list_iv_coodr_sel);
			viewHolder.ivGroupIcon = (ImageView) convertView
					.findViewById(R.id.list_iv_icon);
			viewHolder.groupCreator = (TextView) convertView
					.findViewById(R.id.list_tv_creator_name);
			viewHolder.groupDepartment = (TextView) convertView
					.findViewById(R.id.list_tv_department);
			viewHolder.groupName = (TextView) convertView
					.findViewById(R.id.list_tv_group_name);
			viewHolder.groupHospital = (TextView) convertView
					.findViewById(R.id.list_tv_hospital);
			convertView.setTag(viewHolder);
		}

		PhaClusterListItemEntity itemEntity = clusterList
				.get(position);

		// Both branches set the icon, so a recycled row never keeps the previous item's checkbox
		// state.
		if (itemEntity.isSelect) {
			viewHolder.ivDrSelect
					.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
		} else {
			viewHolder.ivDrSelect
					.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
		}

		viewHolder.groupCreator.setText(itemEntity.ownerName);
		viewHolder.groupName.setText(itemEntity.clusterName);
		viewHolder.groupHospital.setText(itemEntity.hospitalName);
		viewHolder.groupDepartment.setText(itemEntity.hospitalFacultyName);

		return convertView;
	}

	public class ViewHolder {
		public ImageView ivDrSelect;
		public ImageView ivGroupIcon;
		public TextView groupCreator;
		public TextView groupDepartment;
		public TextView groupName;
		public TextView groupHospital;
	}

}
