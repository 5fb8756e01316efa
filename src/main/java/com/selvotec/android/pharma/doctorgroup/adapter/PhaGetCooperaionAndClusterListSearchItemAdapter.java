/*
 * Binds one row of a search list that mixes cooperating-doctor items and cluster items in a single
 * layout holding a section for each. init looks up the views of both sections, and bindData uses
 * them, so init must run on the row view before the first bindData. bindData checks the item's
 * runtime type, shows the matching section, hides the other, and fills its fields. An item of any
 * other type changes nothing, so the row keeps what it showed before.
 */
package com.selvotec.android.pharma.doctorgroup.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.view.RoundCornerImageView;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.pharma.doctorgroup.entity.PhaClusterListItemEntity;
import com.selvotec.android.pharma.doctorgroup.entity.PhaCooperationItemEntity;

public class PhaGetCooperaionAndClusterListSearchItemAdapter extends AbsAdapterItem<Object> {

	/**
	 * Container of the doctor section; only this and the container below are toggled between
	 * VISIBLE and GONE.
	 */
	private View mCooperationView;
	private ImageView ivCooSelect;
	private RoundCornerImageView ivCooImg;
	private TextView tvCooName;
	private TextView tvCooHospital;
	private TextView dividerLineDoctor;

	private View mClusterView;
	private ImageView ivClusSelect;
	private ImageView ivClusGroupIcon;
	private TextView groupCreator;
	private TextView groupDepartment;
	private TextView groupName;
	private TextView groupHospital;

	@Override
	public int getItemLayout() {
		return R.layout.item_pha_get_cooperation_and_clusters_list;
	}

	@Override
	public void init(View contentView) {
		// All child views come from one inflated layout, so ids in the two sections must differ
		// for each lookup to find the intended view.
		mClusterView = contentView.findViewById(R.id.pha_get_cooperation_and_clusterlist_item_cluster);
		mCooperationView = contentView.findViewById(R.id.pha_get_cooperation_and_clusterlist_item_cooperation);
		
		ivCooSelect = (ImageView)contentView.findViewById(R.id.pre_item_iv_coodr_sel);
		ivCooImg = (RoundCornerImageView)contentView.findViewById(R.id.pre_item_iv_coodr_img);
		tvCooName =   (TextView)contentView.findViewById(R.id.pre_item_tv_coodr_name);
		tvCooHospital =  (TextView)contentView.findViewById(R.id.pre_item_tv_coodr_hospital_faculty);
		dividerLineDoctor = (TextView)contentView.findViewById(R.id.divider_line_doctor);
		
		
		ivClusSelect = (ImageView) contentView.findViewById(R.id.list_iv_coodr_sel);
		ivClusGroupIcon = (ImageView) contentView.findViewById(R.id.list_iv_icon);
		groupCreator = (TextView) contentView.findViewById(R.id.list_tv_creator_name);
		groupDepartment = (TextView) contentView.findViewById(R.id.list_tv_department);
		groupName = (TextView) contentView.findViewById(R.id.list_tv_group_name);
		groupHospital = (TextView) contentView.findViewById(R.id.list_tv_hospital);
	}

	@Override
	public void bindData(Object object) {
		if(object instanceof PhaCooperationItemEntity){
			// Both visibilities are set on every bind because the same row view may have shown the
			// other item type before.
			mClusterView.setVisibility(View.GONE);
			mCooperationView.setVisibility(View.VISIBLE);
			
			PhaCooperationItemEntity doctorDetail = (PhaCooperationItemEntity)object;
			// Unavailability is checked before isSelect, so an unavailable doctor shows the
			// unavailable icon even when selected.
			if (doctorDetail.isUnavailable) {
				ivCooSelect.setImageResource(R.drawable.icon_duplate_new_unchosen);
			} else if (doctorDetail.isSelect) {
				ivCooSelect.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
			} else {
				ivCooSelect.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
			}
			// The default_doc drawable is passed along with the image URL and the target view.
			HelperFactory.getInstance().getImaghelper().check_load(doctorDetail.headImgUrl, ivCooImg, R.drawable.default_doc);
			tvCooName.setText(doctorDetail.doctorName);
			// Hospital and faculty are joined by four spaces into one text, e.g. "A" and "B" give
			// "A    B"; a null field appears as the text "null".
			tvCooHospital.setText(doctorDetail.hospitalName + "    " + doctorDetail.hospitalFacultyName);
		}else if(object instanceof PhaClusterListItemEntity){
			mClusterView.setVisibility(View.VISIBLE);
			mCooperationView.setVisibility(View.GONE);
			
			PhaClusterListItemEntity itemEntity = (PhaClusterListItemEntity)object;
			// Both branches set the icon, so a reused row does not keep an earlier checkbox state.
			if (itemEntity.isSelect) {
				ivClusSelect
						.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
			} else {
				ivClusSelect
						.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
			}

			groupCreator.setText(itemEntity.ownerName);
			groupName.setText(itemEntity.clusterName);
			groupHospital.setText(itemEntity.hospitalName);
			groupDepartment.setText(itemEntity.hospitalFacultyName);
		}
	}

}
