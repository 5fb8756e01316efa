/*
 * Draws one row of the group picker. init binds the row views, and bindData shows the group's
 * selection state from patientGroup.isSelected, its name, and a settings icon only when isSetted
 * is 1.
 */
package com.selvotec.android.prehospital.managepatients;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.sqlite.entity.GroupAndCountEntity;
import com.selvotec.android.doctor.util.ToastUtil;

import selvotec.sqlite.doctor.PatientGroup;

import java.util.ArrayList;
import java.util.List;

public class SelectGroupListAdapterItem extends AbsAdapterItem<GroupAndCountEntity> {
    @InjectView(R.id.select_group)
    CheckBox mCbSelect;
    @InjectView(R.id.group_name)
    TextView mTvName;
    @InjectView(R.id.icon_settings)
    ImageView mIvSetting;
    private int mEntryType;
    private PatientGroup mPatientGroup;

    @Override
    public int getItemLayout() {
        return R.layout.biz_adapter_item_select_group_list;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(GroupAndCountEntity groupAndCountEntity) {
        // Keeps the group currently shown by this row.
        mPatientGroup = groupAndCountEntity.patientGroup;
        // The checkbox only reflects the stored isSelected flag; nothing in this row writes it
        // back.
        mCbSelect.setChecked(mPatientGroup.isSelected);
        // Only isSetted equal to 1 shows the icon, and its listener is attached again on each
        // bind; any other value hides the icon with GONE, so it takes no space.
        if (groupAndCountEntity.isSetted == 1) {
            mIvSetting.setVisibility(View.VISIBLE);
            mIvSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked view is wrapped in a list and passed to
                    // MobileDispatcher.monitorListener, along with this listener's class and
                    // method identifiers, before the toast is shown.
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/prehospital/managepatients/SelectGroupListAdapterItem$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    ToastUtil.longShow(R.string.sf_group_setting);
                }
            });
        } else {
            mIvSetting.setVisibility(View.GONE);
        }
        // A null group name is shown as an empty string.
        mTvName.setText(mPatientGroup.getName() == null ? "" : mPatientGroup
                .getName());
    }
}
