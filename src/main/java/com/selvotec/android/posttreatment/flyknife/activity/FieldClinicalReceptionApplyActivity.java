/*
 * Shows the field clinical reception apply screen and announces that it is closing by posting a
 * FlyknifeApplyCallbackEntity on the default EventBus, so subscribers elsewhere can react when the
 * user leaves. The event is posted from both exit paths: the left action-bar button, which posts
 * and then finishes, and the hardware back key.
 */
package com.selvotec.android.posttreatment.flyknife.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flyknife.entity.FlyknifeApplyCallbackEntity;

import de.greenrobot.event.EventBus;

public class FieldClinicalReceptionApplyActivity extends AbsBaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_flyknife_field_clinical_reception_apply;
    }

    @Override
    protected void init() {

    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.flyknife_field_clinical_reception_title);
    }

    @Override
    protected void onActionBarLeft(View view) {
        EventBus.getDefault().post(new FlyknifeApplyCallbackEntity());
        finish();
    }

    @Override
    protected void onActionBarRight(View view) {
        super.onActionBarRight(view);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    public static void startActivity(Activity activity){
        Intent intent = new Intent(activity,FieldClinicalReceptionApplyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Posts only for the first back-key event; repeat events from a held key do not post
        // again, and super still runs so the normal back handling closes the screen.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            EventBus.getDefault().post(new FlyknifeApplyCallbackEntity());
        }
        return super.onKeyDown(keyCode, event);
    }
}
