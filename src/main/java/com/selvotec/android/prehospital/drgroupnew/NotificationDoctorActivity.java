/*
 * Screen with two tabs of doctor invitations, received and sent, plus two entries for inviting
 * more doctors. init reads a requestCode from the launch Uri's query or from an extra, maps it to
 * one of two tab keys, and clicks the matching tab. That click loads the first fragment through
 * the same onClick path a user tap takes. Each tab click swaps a new list fragment into
 * doctor_container and moves the underline and colours. The invite entries open either the
 * contacts screen or the same-hospital screen.
 */
package com.selvotec.android.prehospital.drgroupnew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.comm.consts.Config;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.drgroupnew.cooperation.DoctorInviteContractActivity;
import com.selvotec.android.prehospital.drgroupnew.invitedoctor.InviteDoctor4HosptialActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NotificationDoctorActivity extends AbsPreBaseActivity implements View.OnClickListener {

    /**
     * Tab keys: HAVE_SEND selects the sent tab and DOCTOR_PACT the received tab, which is also the
     * default.
     */
    public static final String HAVE_SEND = "have_send";//我发出的邀请
    public static final String DOCTOR_PACT = "doctor_pact";
    private TextView mInvitedToMe, mInvitedByMe; //我收到的 我发出的
    private View receiveLeft;
    private View sendRight;
    private String request = DOCTOR_PACT;


    /**
     * Passes requestCode as an extra. init also accepts the same value as a query parameter of a
     * Uri.
     */
    public static void startActivity(Context context, String requestCode) {
        Intent intent = new Intent(context, NotificationDoctorActivity.class);
        intent.putExtra("requestCode", requestCode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_doctor_invited_notification;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // A Uri takes priority: when one is present, the extra is not read.
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                request = uri.getQueryParameter("requestCode");
            } else {
                request = intent.getStringExtra("requestCode");
            }
        }
        // Only text containing 接受组建合作网络 selects the sent tab. Empty text or anything else falls
        // back to received, even the literal key "have_send".
        if (TextUtils.isEmpty(request)) {
            request = DOCTOR_PACT;
        } else if (request.contains("接受组建合作网络")) {
            request = HAVE_SEND;
        } else {
            request = DOCTOR_PACT;
        }
        mInvitedToMe = (TextView) findViewById(R.id.invite_to_me);
        mInvitedByMe = (TextView) findViewById(R.id.invite_by_me);
        receiveLeft = findViewById(R.id.receive_left);
        sendRight = findViewById(R.id.send_right);
        mInvitedToMe.setOnClickListener(this);
        mInvitedByMe.setOnClickListener(this);

        //按请求类型选中对应的标签页
        if (request.equals(DOCTOR_PACT)) {
            // performClick runs onClick, so the first tab is built and reported exactly as if the
            // user had tapped it.
            mInvitedToMe.performClick();
        } else if (request.equals(HAVE_SEND)) {
            mInvitedByMe.performClick();
        }


        findViewById(R.id.invite_phone_number).setOnClickListener(this);
        findViewById(R.id.invite_same_hospital).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/drgroupnew/NotificationDoctorActivity",
                "onClick", "onClick(Landroid/view/View;)V");
        switch (view.getId()) {
            case R.id.invite_phone_number:
                // The analytics event is sent only when Config.RELEASE is true.
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "InviteDoctor_PhoneContacts");
                }
                // The contacts screen opens only after the permission is granted; a denial does
                // nothing.
                PermissionUtil.getInstance().requestContactPermission(this,new OnPermissionListener() {
                    @Override
                    public void onDenied() {
                    }

                    @Override
                    public void onGranted() {
                        DoctorInviteContractActivity.startActivity(NotificationDoctorActivity.this);
                    }
                });
                break;
            case R.id.invite_same_hospital:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "InviteDoctor_SameHospital");
                }
                InviteDoctor4HosptialActivity.startActivity(NotificationDoctorActivity.this,
                        String.valueOf(User.getInstance().getUserId()));
                break;
            case R.id.invite_to_me:
                receiveLeft.setVisibility(View.VISIBLE);
                sendRight.setVisibility(View.GONE);
                mInvitedToMe.setTextColor(Color.parseColor("#48aeff"));
                mInvitedByMe.setTextColor(Color.parseColor("#a1d0f5"));
                // A new fragment is created on every tap, even for the tab already shown, so its
                // list loads again.
                InvitedToMeFragment fragment1 = new InvitedToMeFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.doctor_container, fragment1).commit();
                UtilLog.i("fragment1");
                break;
            case R.id.invite_by_me:
                receiveLeft.setVisibility(View.GONE);
                sendRight.setVisibility(View.VISIBLE);
                mInvitedByMe.setTextColor(Color.parseColor("#48aeff"));
                mInvitedToMe.setTextColor(Color.parseColor("#a1d0f5"));
                InvitedByMeFragment fragment2 = new InvitedByMeFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.doctor_container, fragment2).commit();
                UtilLog.i("fragment2");
                break;
        }

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "邀请";
    }
}
