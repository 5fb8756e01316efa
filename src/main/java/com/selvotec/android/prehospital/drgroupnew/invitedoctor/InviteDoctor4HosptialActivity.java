/*
 * Hosts the same-hospital invite fragment, which is declared in the layout, with a confirm button
 * below it. The fragment drives this activity through its public members. It sets the title from
 * loaded data, updates the button label through setBtnConfirm, and shows the button's parent
 * layout once faculties load. It also dismisses the dialog and makes the button clickable again
 * when sending finishes. A confirm tap shows a waiting dialog and asks the fragment to submit the
 * ticked doctors.
 */
package com.selvotec.android.prehospital.drgroupnew.invitedoctor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;

import java.util.ArrayList;
import java.util.List;

public class InviteDoctor4HosptialActivity extends AbsPreBaseActivity implements View.OnClickListener{
    private InviteDoctor4HosptialFragment inviteDoctorFragment;
    public Button btnConfirm;
    /**
     * Created lazily on the first confirm tap and reused afterwards; the fragment dismisses it, so
     * it must exist before onSubmit runs.
     */
    public WaitingDialog dialog;
    private RelativeLayout relativeLayout;
    public static void startActivity(Activity activity,String userId){
        Intent starter = new Intent(activity,InviteDoctor4HosptialActivity.class);
        starter.putExtra("userId", userId);
        activity.startActivity(starter);
    }
    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_invite_doctor_4_hosptial;
    }

    @Override
    protected void init() {
        // The fragment comes from the layout, so it is looked up by id instead of being added
        // here.
        inviteDoctorFragment= (InviteDoctor4HosptialFragment) getSupportFragmentManager().findFragmentById(R.id.invite_doctor_fragment);
        btnConfirm = (Button) findViewById(R.id.pre_btn_doctor_select_confirm);
        relativeLayout= (RelativeLayout) findViewById(R.id.btn_parent);
        btnConfirm.setClickable(true);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "医院名称";
    }
    public void setTitleBar(String valus){
        setActionBarTitle(valus);
    }

    /**
     * Zero disables the button and shows the plain label; larger counts are capped in the text, so
     * 5 shows "(5)" and 120 shows "(99+)".
     */
    public void setBtnConfirm(int number){
        if (number==0){
            btnConfirm.setText("确定");
            btnConfirm.setEnabled(false);
        }else{
            btnConfirm.setText(number<=99?"确定("+number+")":"确定(99+)");
            btnConfirm.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list,
                "com/haodf/android/prehospital/drgroupnew/invitedoctor/InviteDoctor4HosptialActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (view.getId()){
            case R.id.pre_btn_doctor_select_confirm:
                if (dialog==null){
                    dialog=WaitingDialog.getDialog(InviteDoctor4HosptialActivity.this);
                    dialog.setCotnentText("您的邀请正在发送");
                }
                // The dialog is shown before onSubmit because onSubmit and the send callbacks are
                // what dismiss it.
                dialog.showDialog();
                inviteDoctorFragment.onSubmit();
                // Blocks repeated taps while sending; the fragment makes the button clickable
                // again on success or on refresh.
                btnConfirm.setClickable(false);
                break;
        }
    }
    public void setBtnVisible(boolean isVisible){
        if (isVisible){
            relativeLayout.setVisibility(View.VISIBLE);
        }else{
            relativeLayout.setVisibility(View.GONE);
        }
    }
}
