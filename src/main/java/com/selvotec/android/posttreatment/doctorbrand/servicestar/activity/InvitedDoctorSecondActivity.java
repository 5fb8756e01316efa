/*
 * Shows an invitation screen that callers fill through two public methods, each taking an
 * InvitedDoctorEntity.ContentEntity. One shows or hides the two-line title row. The other shows an
 * icon that opens InvitedDoctorActivity when the entity marks a last invite. The views are bound
 * in init, so both methods must be called after init. Leaving by the action bar arrow or the back
 * key goes through back(). back() first opens HomeActivity when the application reports that none
 * exists, then finishes.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.SelvotecApplication;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.InvitedDoctorEntity;

import java.util.ArrayList;
import java.util.List;

public class InvitedDoctorSecondActivity extends AbsDoctorActivity {

    @InjectView(R.id.tv_first_title)
    TextView mTvFirstTitle;
    @InjectView(R.id.tv_second_title)
    TextView mTvSecondTitle;
    @InjectView(R.id.ll_title)
    LinearLayout mLlTitle;
    @InjectView(R.id.iv_look_last_invite)
    ImageView mIvLookLastInvite;

    @Override
    protected void init() {
        // Binds the four annotated fields through InvitedDoctorSecondActivity$$ViewInjector; they
        // stay null until this runs.
        ButterKnife.inject(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.brand_activity_invited_doctor_second;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.brand_invited_title);
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, InvitedDoctorSecondActivity.class);
        activity.startActivity(intent);
    }

    public void setHeaderViewValue(InvitedDoctorEntity.ContentEntity contentEntity) {
        // contentEntity itself must not be null. Only its title may be null, and then the whole
        // title row is hidden.
        InvitedDoctorEntity.ContentEntity.TitleEntity titleEntity = contentEntity.getTitle();
        if (titleEntity != null) {
            mTvFirstTitle.setText(titleEntity.getTitle1());
            mTvSecondTitle.setText(titleEntity.getTitle2());
            mLlTitle.setVisibility(View.VISIBLE);
        } else {
            mLlTitle.setVisibility(View.GONE);
        }
    }

    public void setLookLastInviteIconState(InvitedDoctorEntity.ContentEntity contentEntity) {
        // Only the exact string "1" shows the icon; null or any other value hides it.
        if ("1".equals(contentEntity.getHasLastInvite())) {
            mIvLookLastInvite.setVisibility(View.VISIBLE);

            // Each call that shows the icon sets a new listener, which replaces the previous one.
            mIvLookLastInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/posttreatment/doctorbrand/servicestar/activity/InvitedDoctorSecondActivity$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    // Fast repeat taps are dropped, so each allowed tap opens one
                    // InvitedDoctorActivity on top of this screen.
                    if (!Utils.isFastClick()) {
                        InvitedDoctorActivity.startActivity(InvitedDoctorSecondActivity.this);
                    }
                }
            });
        } else {
            mIvLookLastInvite.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActionBarLeft(View leftView) {
        // The arrow bypasses the default handling and goes through back(), so HomeActivity is
        // started when needed.
        back();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // back() runs after the default back handling, so HomeActivity can still be launched on
        // the back key.
        back();
    }

    private void back() {
        // The flag comes from SelvotecApplication. When it is false, HomeActivity is started
        // before this screen finishes.
        boolean activity = SelvotecApplication.getInstance().isHomeActivityExist();
        if (!activity) {
            startActivity(new Intent(this, HomeActivity.class));
        }

        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Records the same event name as InvitedDoctorActivity, so both screens add to one count.
        UmengUtil.umengClick(this, "doctor_registration_myinvitation");
    }
}
