/*
 * Shows the field clinical reception application page, which loads no data and has one button.
 * init binds tvOpen, marks the fragment as loaded at once, and attaches a click listener. The
 * listener first reports the click to MobileDispatcher. Unless the click came too soon after the
 * previous one, it then opens EvectionHomeActivity through startActivityBackToHome.
 */
package com.selvotec.android.posttreatment.flyknife.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.posttreatment.publishconsultation.activity.EvectionHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class FieldClinicalReceptionApplyFragment extends AbsBaseFragment
{
	@InjectView(R.id.tv_apply_open)
	TextView tvOpen;

	@Override
	protected int getContentLayout()
	{
		return R.layout.ptt_fragment_flyknife_field_clinical_reception_apply;
	}

	@Override
	public void setFragmentType(int type)
	{
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView)
	{
		// 绑定Fragment
		ButterKnife.inject(this, contentView);

		// No request is made, so the success state is set directly instead of waiting for a
		// result.
		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

		tvOpen.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The clicked view is wrapped in a list and passed with identifying strings to
				// MobileDispatcher.monitorListener before the normal handling.
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/posttreatment/flyknife/fragment/FieldClinicalReceptionApplyFragment$1",
						"onClick", "onClick(Landroid/view/View;)V");
				// ClickUtil.isFastClick filters rapid repeat taps, so a quick double tap does not
				// open the home screen twice.
				if (!ClickUtil.isFastClick())
				{
					EvectionHomeActivity
							.startActivityBackToHome(getActivity());
				}
			}
		});
	}
}
