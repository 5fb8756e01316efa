/*
 * Dialog fragment that shows the a_loading layout, with no setup in init. The static show method
 * replaces any existing instance tagged TAG with a new one, and getDialogTag reports that same tag
 * to the base class.
 */
package com.selvotec.android.base.test;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.doctor.R;

public class TestDialogFragment extends AbsDialogFragment {
    public static final String TAG = "TestDialogFragment";

    @Override
    protected int getLayout() {
        return R.layout.a_loading;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {

    }

    @Override
    protected boolean onKeyBack() {
        return false;
    }

    /** 根据tag通过FragmentManager查询TestDialogFragment，保证只能存在一个实例
     * @param fragmentManager
     */
    public static void show(FragmentManager fragmentManager) {
        TestDialogFragment fragment = (TestDialogFragment) fragmentManager.findFragmentByTag(TAG);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The old instance is removed in the same transaction that adds the new one, so only one
        // fragment is ever registered under the tag.
        if (fragment != null) {
            ft.remove(fragment);
        }
        fragment = new TestDialogFragment();
        ft.add(fragment, TAG);
        // commitAllowingStateLoss lets this run even after the activity has saved its state, but
        // then the change may not survive a state restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }
}
