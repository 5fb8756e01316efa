/*
 * Second step of the expert-invitation flow. It reads the doctor's name, hospital, work name and
 * phone from the launching intent, and lets the user tick any of five checkboxes. On the button
 * click, the ticked choices are packed into a string list. The four strings are forwarded
 * unchanged, together with that list under "checklist", to InViteExpertsThirdActivity, so the next
 * step gets the same extras this screen received. init must run before a click can happen, because
 * it binds the views and the listener.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请专家第二页
 */
public class InViteExpertsSecondActivity extends AbsPreBaseActivity {


    CheckBox pre_check1;
    CheckBox pre_check2;
    CheckBox pre_check3;
    CheckBox pre_check4;
    CheckBox pre_check5;
    Button pre_btn1;
    String doctorname;
    String hospitalname;
    String doctorphone;
    String workname;

    /**
     * Rebuilt on every click in doinit, so it never carries choices over from an earlier tap.
     */
    ArrayList<String> checkstring;//存放选中的值

    @Override
    protected int getLayoutID() {
        return R.layout.pre_inviteexperts_second;
    }

    @Override
    protected void init() {
        // Missing extras come back as null and are passed on as null.
        doctorname = getIntent().getStringExtra("doctorname");
        hospitalname = getIntent().getStringExtra("hospitalname");
        workname = getIntent().getStringExtra("workname");
        doctorphone = getIntent().getStringExtra("doctorphone");
        pre_check1 = (CheckBox) findViewById(R.id.pre_check1);
        pre_check2 = (CheckBox) findViewById(R.id.pre_check2);
        pre_check3 = (CheckBox) findViewById(R.id.pre_check3);
        pre_check4 = (CheckBox) findViewById(R.id.pre_check4);
        pre_check5 = (CheckBox) findViewById(R.id.pre_check5);
        pre_btn1 = (Button) findViewById(R.id.pre_btn1);
        checkstring = new ArrayList<String>();
        pre_btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                // The clicked view and this listener's class and method signature are handed to
                // the monitoring dispatcher before doinit runs, so the tap is recorded first.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroup/invite/InViteExpertsSecondActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                doinit();
            }
        });


    }

    /**
     * Each checked box adds its zero-based position as a string, in box order. For example, boxes
     * 2 and 5 ticked give ["1","4"]. With nothing ticked, an empty list is still sent.
     */
    public void doinit() {
        checkstring = new ArrayList<String>();
        if (pre_check1.isChecked()) {
            checkstring.add("0");
        }
        if (pre_check2.isChecked()) {
            checkstring.add("1");
        }
        if (pre_check3.isChecked()) {
            checkstring.add("2");
        }
        if (pre_check4.isChecked()) {
            checkstring.add("3");
        }
        if (pre_check5.isChecked()) {
            checkstring.add("4");
        }


        // The key names here must match the ones the receiving screen reads back.
        Intent intent = new Intent(this, InViteExpertsThirdActivity.class);
        intent.putExtra("doctorname", doctorname);
        intent.putExtra("hospitalname", hospitalname);
        intent.putExtra("workname", workname);
        intent.putExtra("doctorphone", doctorphone);
        intent.putStringArrayListExtra("checklist", checkstring);
        startActivity(intent);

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
