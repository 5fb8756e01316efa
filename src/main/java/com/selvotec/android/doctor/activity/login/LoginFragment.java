/*
 * Fragment built on AbsBaseFragment whose init and setFragmentType hooks are both empty, so it
 * adds no views, state or behaviour of its own.
 */
package com.selvotec.android.doctor.activity.login;

import android.os.Bundle;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseFragment;

public class LoginFragment extends AbsBaseFragment {
	@Override
	protected void init(Bundle savedInstanceState, View rootView) {

	}

	@Override
	public void setFragmentType(int type) {

	}
}
