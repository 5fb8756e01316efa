/*
 * Renders one patient group as a list row; the entry type chosen at construction decides whether
 * the row shows a member count or a checkbox with an optional settings icon. init must run before
 * bindData, because bindData writes to the views that ButterKnife injects there. bindData stores
 * the group, and checkbox taps hand that stored group to the registered OnCheckBoxClickListener.
 */
package com.selvotec.android.doctor.groups;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.sqlite.entity.GroupAndCountEntity;
import com.selvotec.android.doctor.util.TextHelper;
import com.selvotec.android.doctor.util.ToastUtil;

import selvotec.sqlite.doctor.PatientGroup;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapterItem extends AbsAdapterItem<GroupAndCountEntity> {

	@InjectView(R.id.cb_group_item_checked)
	CheckBox mCbChecked;
	@InjectView(R.id.tv_group_item_name)
	TextView mTvName;
	/* 非本次群发可修改  */
	@InjectView(R.id.group_onclick_icon)
	ImageView mArrowIcon;
	/*分组人数（非本次群发显示）*/
	@InjectView(R.id.tv_group_item_num)
	TextView mTvNum;
	/*修改界面入口*/
	@InjectView(R.id.settings)
	ImageView mSettingIcon;

	/**
	 * Fixed at construction; selects the branch taken in bindData.
	 */
	private int mEntryType;
	/**
	 * The group from the last bindData call; onClick passes it on, and it is null if the last
	 * entity carried no group.
	 */
	private PatientGroup mPatientGroup;

	public interface OnCheckBoxClickListener {
		void onClick(PatientGroup patientGroup);
	}

	private OnCheckBoxClickListener mOnCheckBoxClickListener;

	public void setOnCheckBoxClickListener(OnCheckBoxClickListener onCheckBoxClickListener) {
		mOnCheckBoxClickListener = onCheckBoxClickListener;
	}

	/**
	 * Reports only which group was tapped; the checkbox's checked state is not written back to the
	 * group here.
	 */
	@OnClick(R.id.cb_group_item_checked)
	public void onClick() {
		if (mOnCheckBoxClickListener != null) {
			mOnCheckBoxClickListener.onClick(mPatientGroup);
		}
	}

	public GroupListAdapterItem(int entryType) {
		super();
		mEntryType = entryType;
	}

	@Override
	public int getItemLayout() {
		return R.layout.ptt_casefolder_group_list_item;
	}

	@Override
	public void init(View contentView) {
		ButterKnife.inject(this, contentView);
	}

	@Override
	public void bindData(GroupAndCountEntity groupAndCountEntity) {
		mPatientGroup = groupAndCountEntity.patientGroup;
		// With no group, the method returns early and every view keeps whatever it showed before.
		if (mPatientGroup == null) {
			return;
		}
		// Entry types not listed here leave the count, checkbox and icons untouched, and only the
		// name is set.
		switch (mEntryType) {
			case 65281:
				// The count is formatted into the groups_item_tips string resource, e.g. a count
				// of 5 fills its placeholder.
				mTvNum.setText(String.format(TextHelper.getString(R.string.groups_item_tips), groupAndCountEntity.count));
				mSettingIcon.setVisibility(View.GONE);
				break;
			case 65285:
			case 65299:
			case 65302:
			case 1044514:
			case 1044515:
				mCbChecked.setVisibility(View.VISIBLE);
				mArrowIcon.setVisibility(View.GONE);
				// The checkbox mirrors the group's isSelected flag rather than keeping its own
				// state.
				mCbChecked.setChecked(mPatientGroup.isSelected);
				// The settings icon shows only when isSetted equals 1, and tapping it only shows a
				// toast.
				if (groupAndCountEntity.isSetted == 1) {
					mSettingIcon.setVisibility(View.VISIBLE);
					mSettingIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							List<Object> list = new ArrayList<>();
							list.add(v);
							// Reports the click to the MobileDispatcher monitoring agent before
							// the toast is shown.
							MobileDispatcher.monitorListener(list,
									"com/selvotec/android/doctor/groups/GroupListAdapterItem$1", "onClick",
									"onClick(Landroid/view/View;)V");
							ToastUtil.longShow(R.string.sf_group_setting);
						}
					});
				} else {
					mSettingIcon.setVisibility(View.GONE);
				}
				break;
		}

		// A null group name is shown as an empty string.
		mTvName.setText(mPatientGroup.getName() == null ? "" : mPatientGroup.getName());
	}
}
