/*
 * Draws one group row in the group selection list. getItemLayout names the row layout, init fills
 * the annotated view fields through the generated injector, and bindData copies a group entity
 * into them: a selected or unselected image, the group name and the member count.
 */
package com.selvotec.android.prehospital.massopz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.massopz.entity.MassGroupEntity;

public class MassSelectGroupAdapterItem extends AbsAdapterItem<MassGroupEntity.GroupEntity> {

    @InjectView(R.id.iv_select_item)
    ImageView ivSelectItem;
    @InjectView(R.id.group_name)
    TextView tvGroupName;
    @InjectView(R.id.tv_num_in_group)
    TextView tvNumInGroup;


    @Override
    public int getItemLayout() {
        return R.layout.item_mass_select_group;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(MassGroupEntity.GroupEntity groupEntity) {
        // The image follows only the entity's isSelect flag, so a selection change shows once the
        // row is bound again.
        if (groupEntity.isSelect) {
            ivSelectItem.setBackgroundResource(R.drawable.mass_select_img);
        } else {
            ivSelectItem.setBackgroundResource(R.drawable.mass_unselect_img);
        }
        tvGroupName.setText(groupEntity.gname);
        // cnt is an int joined to a suffix character, so a group with 12 members shows as "12人".
        tvNumInGroup.setText(groupEntity.cnt + "人");
    }
}
