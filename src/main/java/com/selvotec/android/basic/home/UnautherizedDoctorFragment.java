/*
 * Fragment that shows the bas_fragment_unautherized_doctor layout with a fixed title. Its layout
 * comes from getContentLayout, and init binds the title views, sets the title text, hides the
 * right-hand title and sets the fragment status.
 */
package com.selvotec.android.basic.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;

public class  UnautherizedDoctorFragment extends AbsBaseFragment {
	@InjectView(R.id.pre_title_content)
	TextView pre_title_content;
	@InjectView(R.id.pre_title_right)
	TextView pre_title_right;

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		// Binding must come first, since the next lines use the injected views.
		ButterKnife.inject(this, contentView);
		pre_title_content.setText(getResources().getString(R.string.pre_pact_title));
		pre_title_right.setVisibility(View.GONE);
		setFragmentStatus(0xFF03);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.bas_fragment_unautherized_doctor;
	}

	@Override
	public void setFragmentType(int fragmentType) {

	}
}
