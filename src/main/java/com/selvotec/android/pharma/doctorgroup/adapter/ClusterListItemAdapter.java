/*
 * Binds one list row that shows either a cooperating doctor or a cluster, using one inflated
 * layout that holds both sub-layouts. init looks up every child view once. bindData then checks
 * the item's runtime type, shows the matching sub-layout, hides the other and fills in its views.
 * Both branches choose among the same three check-box icons from the item's isUnavailable and
 * isSelect flags, and items of any other type leave the row as it was last bound.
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

public class ClusterListItemAdapter extends AbsAdapterItem<Object> {
    /**
     * 医生团队合作中的布局。
     */
    private View mClusterView;
    /**
     * Holds the doctor (cooperation) fields below; it is shown only for PhaCooperationItemEntity
     * items, while mClusterView is shown only for PhaClusterListItemEntity items.
     */
    private View mCooperationView;
    private ImageView ivCooSelect;
    private RoundCornerImageView ivCooImg;
    private TextView tvCooName;
    private TextView tvCooHospital;
    private TextView dividerLineDoctor;
    /**
     * Fields from here down belong to the cluster sub-layout; the ones above, from ivCooSelect,
     * belong to the cooperation sub-layout.
     */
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

    /**
     * Runs before bindData; all fields are looked up here once, so each bind only sets visibility,
     * icons and text.
     */
    @Override
    public void init(View contentView) {
        mClusterView = contentView.findViewById(R.id.pha_get_cooperation_and_clusterlist_item_cluster);
        mCooperationView = contentView.findViewById(R.id.pha_get_cooperation_and_clusterlist_item_cooperation);
        ivCooSelect = (ImageView) contentView.findViewById(R.id.pre_item_iv_coodr_sel);
        ivCooImg = (RoundCornerImageView) contentView.findViewById(R.id.pre_item_iv_coodr_img);
        tvCooName = (TextView) contentView.findViewById(R.id.pre_item_tv_coodr_name);
        tvCooHospital = (TextView) contentView.findViewById(R.id.pre_item_tv_coodr_hospital_faculty);
        dividerLineDoctor = (TextView) contentView.findViewById(R.id.divider_line_doctor);

        ivClusSelect = (ImageView) contentView.findViewById(R.id.list_iv_coodr_sel);
        ivClusGroupIcon = (ImageView) contentView.findViewById(R.id.list_iv_icon);
        groupCreator = (TextView) contentView.findViewById(R.id.list_tv_creator_name);
        groupDepartment = (TextView) contentView.findViewById(R.id.list_tv_department);
        groupName = (TextView) contentView.findViewById(R.id.list_tv_group_name);
        groupHospital = (TextView) contentView.findViewById(R.id.list_tv_hospital);
    }


    @Override
    public void bindData(Object object) {
        // Exactly one of the two sub-layouts is made visible on every bind, because a reused row
        // may still show the other kind from a previous item.
        if (object instanceof PhaCooperationItemEntity) {
            mClusterView.setVisibility(View.GONE);
            mCooperationView.setVisibility(View.VISIBLE);
            PhaCooperationItemEntity doctorDetail = (PhaCooperationItemEntity) object;
            // isUnavailable is checked first, so an unavailable item shows the unavailable icon
            // even when isSelect is true; otherwise isSelect picks the checked or the normal box.
            if (doctorDetail.isUnavailable) {
                ivCooSelect.setImageResource(R.drawable.icon_duplate_new_unchosen);
            } else if (doctorDetail.isSelect) {
                ivCooSelect.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
            } else {
                ivCooSelect.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
            }
            HelperFactory.getInstance().getImaghelper().check_load(doctorDetail.headImgUrl, ivCooImg, R.drawable.default_doc);
            tvCooName.setText(doctorDetail.doctorName);
            // Hospital and faculty names share one line, joined by four spaces.
            tvCooHospital.setText(doctorDetail.hospitalName + "    " + doctorDetail.hospitalFacultyName);
        } else if (object instanceof PhaClusterListItemEntity) {
            mClusterView.setVisibility(View.VISIBLE);
            mCooperationView.setVisibility(View.GONE);
            PhaClusterListItemEntity phaClusterListItemEntity = (PhaClusterListItemEntity) object;
            if (phaClusterListItemEntity.isUnavailable) {
                ivClusSelect.setImageResource(R.drawable.icon_duplate_new_unchosen);
            } else if (phaClusterListItemEntity.isSelect) {
                ivClusSelect.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
            } else {
                ivClusSelect.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
            }
            groupCreator.setText(phaClusterListItemEntity.ownerName);
            // Names of 10 or more chars are cut to their first 9 chars of the trimmed text plus
            // "...", e.g. a 12-char name shows 9 chars and an ellipsis. A null clusterName throws
            // here; if trimming leaves fewer than 9 chars, all of the trimmed text is kept.
            if (phaClusterListItemEntity.clusterName.toCharArray().length >= 10) {
                String substring = phaClusterListItemEntity.clusterName.trim().substring(0, Math.min(9, phaClusterListItemEntity.clusterName.trim().length()));
                groupName.setText(substring + "...");
            } else {
                // Names shorter than 10 chars are shown as stored, without trimming.
                groupName.setText(phaClusterListItemEntity.clusterName);
            }
            // Hospital and department go to separate views in the cluster layout, unlike the
            // single combined line used for doctors.
            groupHospital.setText(phaClusterListItemEntity.hospitalName);
            groupDepartment.setText(phaClusterListItemEntity.hospitalFacultyName);
        }
    }
}
