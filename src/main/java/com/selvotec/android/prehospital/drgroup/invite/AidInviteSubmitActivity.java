/*
 * Shows the page that confirms a doctor's details were submitted for an assistant invitation. Its
 * action bar carries the same title as the form screen.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 请医助帮忙邀请的添加医生数据提交页面
 */
public class AidInviteSubmitActivity extends AbsPreBaseActivity{
    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_aid_invte_submit;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "请医助帮我邀请";
    }

    @Override
    protected void init() {
    }
    /**
     * Packs the four form values as string extras under doctorName, hospital, hospitalFacultyName
     * and phone. AidInviteSubmitFragment reads these keys back in init, so renaming a key on one
     * side only makes that value arrive as null.
     */
    public static void startAidInviteSubmitActivity(Activity activity,String doctorName,String hospital,String hospitalFacultyName,String phone) {
        Intent aidInviteSubmitIntent = new Intent(activity,AidInviteSubmitActivity.class);
        aidInviteSubmitIntent.putExtra("doctorName",doctorName);
        aidInviteSubmitIntent.putExtra("hospital",hospital);
        aidInviteSubmitIntent.putExtra("hospitalFacultyName",hospitalFacultyName);
        aidInviteSubmitIntent.putExtra("phone",phone);
        activity.startActivity(aidInviteSubmitIntent);
    }
}
