/*
 * Supplies rows of cooperating doctors for an Android list, using the same pattern as the cluster
 * list adapter: one inflation per new row, with a ViewHolder cached as the view's tag and reused
 * on recycling. getView takes the entity at the position, picks the select icon from isUnavailable
 * and then isSelect, loads the head image, and shows the name and a combined hospital and faculty
 * line.
 */
package com.selvotec.android.pharma.doctorgroup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.view.RoundCornerImageView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.pharma.doctorgroup.entity.PhaCooperationItemEntity;

import java.util.ArrayList;

public class PhaGetCooperationListAdapter extends BaseAdapter{
	private ArrayList<PhaCooperationItemEntity> cooperationList;
	/**
	 * Points only at the holder of the row being bound in the current getView call.
	 */
	private ViewHolder viewHolder;

	private Context mContext;

	public PhaGetCooperationListAdapter(Context context,
			ArrayList<PhaCooperationItemEntity> cooperationList) {
		super();
		this.mContext = context;
		this.cooperationList = cooperationList;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, which keeps getView from reaching the unchecked get below.
		if (cooperationList == null)
			return 0;
		else
			return cooperationList.size();
	}

	@Override
	public Object getItem(int position) {
		return cooperationList == null ? null : cooperationList
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view brings back the holder stored as its tag when it was first inflated.
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			// Inflated without a parent, so the root element's layout parameters are dropped.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_pha_delete_group_member_list, null);
			viewHolder = new ViewHolder();

			viewHolder.ivDrSelect = (ImageView) convertView
					.findViewById(R.id.pre_item_iv_coodr_sel);
			viewHolder.ivDrImg = (RoundCornerImageView) convertView
					.findViewById(R.id.pre_item_iv_coodr_img);
			viewHolder.tvDrName = (TextView) convertView
					.findViewById(R.id.pre_item_tv_coodr_name);
			viewHolder.tvDrHospital = (TextView) convertView
					.findViewById(R.id.pre_item_tv_coodr_hospital_faculty);
			viewHolder.dividerLineDoctor = (TextView) convertView
					.findViewById(R.id.divider_line_doctor);
			convertView.setTag(viewHolder);
		}

		PhaCooperationItemEntity doctorDetail = cooperationList.get(position);

		// Unavailable wins over selected; e.g. isUnavailable true with isSelect true still shows
		// the unavailable icon.
		if (doctorDetail.isUnavailable) {
			viewHolder.ivDrSelect
					.setImageResource(R.drawable.icon_duplate_new_unchosen);
		} else if (doctorDetail.isSelect) {
			viewHolder.ivDrSelect
					.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
		} else {
			viewHolder.ivDrSelect
					.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
		}

		// Called on every bind so a recycled row's image is replaced, with default_doc passed as
		// the third argument.
		HelperFactory.getInstance().getImaghelper()
				.check_load(doctorDetail.headImgUrl, viewHolder.ivDrImg, R.drawable.default_doc);

		viewHolder.tvDrName.setText(doctorDetail.doctorName);
		// Four spaces separate hospital and faculty; a null value is printed as "null" by string
		// concatenation.
		viewHolder.tvDrHospital.setText(doctorDetail.hospitalName + "    " + doctorDetail.hospitalFacultyName);
		return convertView;
	}

	public class ViewHolder {
		public ImageView ivDrSelect;
		public RoundCornerImageView ivDrImg;
		public TextView tvDrName;
		public TextView tvDrHospital;
		public TextView dividerLineDoctor;
	}
}
