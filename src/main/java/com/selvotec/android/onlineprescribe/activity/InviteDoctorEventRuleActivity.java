/*
 * Hosts the invite-doctor event rule screen and holds the share information passed in by the
 * caller. startActivity puts the ShareInfoEntity into the "shareinfo" extra, and init reads it
 * back through handleIntent. getShareInfo exposes it to InviteDoctorEventRuleFragment, which casts
 * its host activity to this class. The back ImageView finishes the screen.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.entity.InviteDoctorEventShareInfo;

import java.util.ArrayList;
import java.util.List;

public class InviteDoctorEventRuleActivity extends AbsBaseActivity {
    @InjectView(R.id.iv_left)
    ImageView mIvLeft;
    /**
     * Null if the activity was started without the "shareinfo" extra.
     */
    private InviteDoctorEventShareInfo.ContentEntity.ShareInfoEntity mShareInfo;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_invite_doctor_event_rule;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        // The extra is read during init so that getShareInfo already has a value when the
        // fragment's invite button is clicked.
        handleIntent();
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/onlineprescribe/activity/InviteDoctorEventRuleActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                finish();
            }
        });
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // The key must match the one written in startActivity, and the cast relies on the extra
        // being a ShareInfoEntity.
        mShareInfo = (InviteDoctorEventShareInfo.ContentEntity.ShareInfoEntity) intent.getSerializableExtra("shareinfo");
    }

    public static void startActivity(Activity activity, InviteDoctorEventShareInfo.ContentEntity.ShareInfoEntity shareInfo) {
        Intent intent = new Intent(activity, InviteDoctorEventRuleActivity.class);
        // The entity travels as a Serializable extra and is read back with getSerializableExtra.
        intent.putExtra("shareinfo", shareInfo);
        activity.startActivity(intent);
    }

    public InviteDoctorEventShareInfo.ContentEntity.ShareInfoEntity getShareInfo() {
        return mShareInfo;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }
}
