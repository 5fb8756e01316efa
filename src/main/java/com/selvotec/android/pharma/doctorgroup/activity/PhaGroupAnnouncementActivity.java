/*
 * Shows a group's announcement through the fragment found in its layout, titled "group
 * announcement". Both launchers wrap the DoctorClusterInfoEntity in a Bundle under "data"; the
 * for-result variant lets this screen report back to its caller. When a child returns RESULT_OK
 * for request code 3, that result is passed up and the screen finishes.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.entity.DoctorClusterInfoEntity;
import com.selvotec.android.pharma.doctorgroup.fragment.PhaGroupAnnouncementFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class PhaGroupAnnouncementActivity extends AbsPreBaseActivity {
    private PhaGroupAnnouncementFragment mFragment;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls see the latest "data" bundle.
        setIntent(intent);
    }

    @Override
    protected String getActionBarTitle() {
        return "群组公告";
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pha_group_announcement;
    }

    @Override
    protected void init() {
        mFragment = (PhaGroupAnnouncementFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_in_pha_create_group);
    }

    public static void startActivity(Context context, DoctorClusterInfoEntity data) {
        Intent intent = new Intent(context, PhaGroupAnnouncementActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",data);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    /**
     * Same extras as startActivity, but the caller gets a result under requestCode when this
     * screen finishes.
     */
    public static void startActivityForResult(Activity context, DoctorClusterInfoEntity data, int requestCode) {
        Intent intent = new Intent(context, PhaGroupAnnouncementActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",data);
        intent.putExtras(bundle);

        context.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            // Request code 3 is a bare literal here; PhaGroupDetailsActivity also treats code 3 as
            // an announcement edit and reads the "data" string from the result.
            if (requestCode == 3){
                //群组公告修改返回
                Intent intent = new Intent();
                intent.putExtra("data", data.getStringExtra("data"));
                // The child's own result intent is set as this activity's result, so its "data"
                // string reaches the caller unchanged.
                setResult(Activity.RESULT_OK, data);
                this.finish();
            }
        }
    }

}
