/*
 * Success screen body with two buttons: one opens DetailActivity and finishes the host activity,
 * and the other just finishes it.
 */
package com.selvotec.android.basic.yizhen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class SettingSuccessFragment extends AbsBaseFragment implements View.OnClickListener {

	private Button btnEnterDetail;

	@Override
	protected int getContentLayout() {
		return R.layout.bas_yz_fragment_settingsuccess;
	}

	@Override
	public void setFragmentType(int fragmentType) {

	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		ButterKnife.inject(this, contentView);
		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		initView(contentView);
	}

	private void initView(View view) {
		btnEnterDetail = (Button) view.findViewById(R.id.btnEnterDetail);
		btnEnterDetail.setOnClickListener(this);
		view.findViewById(R.id.btnBackHome).setOnClickListener(this);
	}

    @Override
	public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
		case R.id.btnEnterDetail:
			getActivity().startActivity(new Intent(getActivity(), DetailActivity.class));
			// Finishing right after starting DetailActivity drops the success screen from the back
			// stack, so back from the details does not return here.
			getActivity().finish();
			break;
		case R.id.btnBackHome:
			getActivity().finish();
			break;
		default:
			break;
		}
	}

}
