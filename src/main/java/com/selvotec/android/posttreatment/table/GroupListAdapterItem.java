/*
 * Renders one group row with a checkbox, name and patient count, and reports checkbox clicks along
 * with the bound entity. bindData stores the entity in mPatient and fills the views, so onClick
 * reports whichever group the row last showed. init must inject the views before bindData runs.
 */
package com.selvotec.android.posttreatment.table;

import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.sqlite.entity.GroupAndCountEntity;

import org.apache.commons.lang.StringUtils;

public class GroupListAdapterItem extends AbsAdapterItem<GroupAndCountEntity> {

    @InjectView(R.id.cb_group_checked)
    CheckBox mChecked;
    @InjectView(R.id.tv_group_name)
    TextView mName;
    @InjectView(R.id.tv_patient_count)
    TextView mSex;
    /**
     * Last entity passed to bindData; null until the first bind, in which case a click reports
     * null.
     */
    private GroupAndCountEntity mPatient;
    private OnCheckBoxClickListener mOnCheckBoxClickListener;

    public void setOnCheckBoxClickListener(OnCheckBoxClickListener listener) {
        mOnCheckBoxClickListener = listener;
    }

    @OnClick(R.id.cb_group_checked)
    public void onClick() {
        // Without a listener the click only toggles the box on screen.
        if (mOnCheckBoxClickListener != null) {
            mOnCheckBoxClickListener.onClick(mPatient);
        }
    }

    @Override
    public int getItemLayout() {
        return R.layout.ptt_item_groups;
    }

    @Override
    public void init(View rootView) {
        ButterKnife.inject(this, rootView);
    }

    @Override
    public void bindData(GroupAndCountEntity patient) {
        Resources res = HelperFactory.getInstance().getContext().getResources();
        mPatient = patient;
        // Blank group names, including whitespace-only ones, fall back to a default label string.
        if (StringUtils.isBlank(patient.patientGroup.getName())) {
            mName.setText(res.getString(R.string.patients_list_item_name));
        } else {
            mName.setText(patient.patientGroup.getName());
        }
        mSex.setVisibility(View.VISIBLE);
        // A count of 5 shows "(5人)".
        mSex.setText("(" + patient.count + "人)");
        mChecked.setVisibility(View.VISIBLE);
        // The check state is taken from the entity on each bind, so a reused row does not keep an
        // earlier group's state.
        mChecked.setChecked(patient.isSelected);
    }

    public interface OnCheckBoxClickListener {
        void onClick(GroupAndCountEntity patient);
    }
}
