/*
 * Test action-bar pop-up window that supplies the conversation-title layout, does no extra setup
 * in init, and only logs a verbose message when it is dismissed.
 */
package com.selvotec.android.prehospital.base.test;

import android.content.Context;
import android.view.View;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.pop.AbsPerActionBarPopWindow;

public class TestActionBarPopWindow extends AbsPerActionBarPopWindow {

    /**
     * Protected, so only this package or subclasses can create it for the owning activity.
     */
    protected TestActionBarPopWindow(AbsPreBaseActivity act) {
        super(act);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.pre_pop_conversation_title;
    }

    @Override
    protected void init(View view, Context act) {

    }

    @Override
    protected void onDismiss() {
        UtilLog.v("onDismiss");
    }
}
