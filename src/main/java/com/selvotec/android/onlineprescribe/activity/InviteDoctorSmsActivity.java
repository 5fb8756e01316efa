/*
 * Hosts InviteDoctorSmsFragment, looked up by id from the layout, for picking phone contacts to
 * invite by SMS, and owns the controls around it: a header search entry, a select-all toggle and a
 * confirm button. Public setters (setDoctorSelectAll, setBtnConfirm, setSearchOK) let selection
 * state be pushed into those controls from outside. Confirm shows a lazily created waiting dialog,
 * blocks further clicks on the button and hands off to fragment.onSubmit.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.drgroupnew.contracts.ContractsTools;

import java.util.ArrayList;
import java.util.List;

public class InviteDoctorSmsActivity extends AbsPreBaseActivity implements View.OnClickListener {
    private ImageView doctorSelectAll;
    private LinearLayout preBtnDoctorSelectAll;
    public Button preBtnDoctorSelectConfirm;

    private InviteDoctorSmsFragment fragment;

    public TextView title;
    public LinearLayout titleLayout;

    /**
     * Mirrors the select-all checkbox; flipped in onClick and set directly by setDoctorSelectAll.
     */
    public boolean isSelectAll;

    /**
     * Created on the first confirm tap and reused on later taps.
     */
    public WaitingDialog dialog;

    /**
     * Gates the header search: taps do nothing until setSearchOK(true) has been called.
     */
    private boolean isSearchOK = false;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, InviteDoctorSmsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Overload that passes preselected contacts under the "submitPhone" extra key.
     */
    public static void startActivity(Context context, ArrayList<ContractsTools.ContractEntity>
            submitPhone) {
        Intent intent = new Intent(context, InviteDoctorSmsActivity.class);
        intent.putParcelableArrayListExtra("submitPhone", submitPhone);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_invite_doctor_sms;
    }

    @Override
    protected void init() {
        isSelectAll = false;

        // The layout must declare this fragment, since onClick calls it without a null check.
        this.fragment = (InviteDoctorSmsFragment) getSupportFragmentManager().findFragmentById(R.id
                .doctorInviteContractFragment);
        preBtnDoctorSelectAll = (LinearLayout) findViewById(R.id.pre_btn_doctor_select_all);
        doctorSelectAll = (ImageView) findViewById(R.id.doctor_select_all);
        preBtnDoctorSelectConfirm = (Button) findViewById(R.id.pre_btn_doctor_select_confirm);
        LinearLayout llHeaderSearch = (LinearLayout) findViewById(R.id.ll_header_search);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        title = (TextView) findViewById(com.suirui.zhumu.R.id.title);

        llHeaderSearch.setOnClickListener(this);
        preBtnDoctorSelectAll.setOnClickListener(this);
        preBtnDoctorSelectConfirm.setOnClickListener(this);
        preBtnDoctorSelectConfirm.setClickable(true);
    }

    /**
     * Redraws the checkbox icon from isSelectAll without changing the flag.
     */
    public void initData() {
        if (isSelectAll) {
            doctorSelectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
        } else {
            doctorSelectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
        }
    }

    /**
     * Sets the flag and icon only; unlike the select-all click, it does not push the change to the
     * fragment.
     */
    public void setDoctorSelectAll(boolean flag) {
        this.isSelectAll = flag;
        if (flag) {
            doctorSelectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
        } else {
            doctorSelectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
        }
    }

    /**
     * 设置是否出现标题
     */
    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "通讯录邀请";
    }

    /**
     * Zero or negative shows the plain label and disables the button; 1 to 98 shows the count,
     * e.g. 5 gives "确定(5)"; 99 and above show "确定(99+)", because the test is number < 99.
     */
    public void setBtnConfirm(int number) {
        if (number <= 0) {
            preBtnDoctorSelectConfirm.setText("确定");
            preBtnDoctorSelectConfirm.setEnabled(false);
        } else if (number > 0) {
            if (number < 99) {
                preBtnDoctorSelectConfirm.setText("确定(" + number + ")");
            } else {
                preBtnDoctorSelectConfirm.setText("确定(99+)");
            }
            preBtnDoctorSelectConfirm.setEnabled(true);
        }
    }

    public void setSearchOK(boolean searchOK) {
        isSearchOK = searchOK;
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/activity/InviteDoctorSmsActivity",
                "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.ll_header_search:
                // Hands the currently checked contacts to the search screen and finishes this
                // activity, so the selection carries over there.
                if (isSearchOK) {
                    InviteDoctorSmsSearchActivity.startActivity(this, fragment.getCheckContact());
                    finish();
                }
                break;
            case R.id.pre_btn_doctor_select_all:
                // Flips the flag, redraws the icon, then applies the new state to every contact in
                // the fragment.
                isSelectAll = !isSelectAll;
                initData();
                fragment.selectAll(isSelectAll);
                break;
            case R.id.pre_btn_doctor_select_confirm:
                if (dialog == null) {
                    dialog = WaitingDialog.getDialog(this);
                    dialog.setCotnentText("您的邀请正在发送");
                }
                dialog.showDialog();
                // Blocks repeated taps while the invitations are being sent.
                preBtnDoctorSelectConfirm.setClickable(false);
                fragment.onSubmit();
                break;
            default:
                break;
        }
    }
}
