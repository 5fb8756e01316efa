/*
 * Third step of the expert-invitation flow as a host screen. It supplies the layout and an action
 * bar with the same title as the second step. init does no work, so the fields declared here stay
 * unset and the screen's content comes from its layout.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.widget.Button;
import android.widget.EditText;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import java.util.ArrayList;

/**
 * 邀请专家第三页
 */

public class InViteExpertsThirdActivity extends AbsPreBaseActivity {


    EditText pre_editext;
    Button pre_invite_btn;
    String doctorname;
    String hospitalname;
    String doctorphone;
    String workname;
    String[] seclectcheck;
    ArrayList<String> checkstring;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_inviteexperts_third;
    }

    @Override
    protected void init() {
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "请专家来合作";
    }
}
