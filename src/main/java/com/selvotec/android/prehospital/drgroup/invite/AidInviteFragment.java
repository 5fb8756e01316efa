/*
 * Collects a doctor's name, hospital, department and phone number. Once the first three are filled
 * in, it passes all four to AidInviteSubmitActivity and closes the form. init marks the fragment
 * as loaded, binds the views and wires the submit button. onClick reports each click to the
 * monitoring dispatcher before acting on it.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AidInviteFragment extends AbsPreBaseFragment implements View.OnClickListener {

    @InjectView(R.id.pre_aid_invite_doctor_name)
    EditText pre_aid_invite_doctor_name;
    @InjectView(R.id.pre_aid_invite_dortor_hospital)
    EditText pre_aid_invite_dortor_hospital;
    @InjectView(R.id.pre_aid_invite_dortor_fullGrade)
    EditText pre_aid_invite_dortor_fullGrade;
    @InjectView(R.id.pre_aid_invite_dortor_mobile)
    EditText pre_aid_invite_dortor_mobile;
    @InjectView(R.id.pre_aid_invite_submit)
    Button submitBut;

    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_aid_invite;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // The views are looked up in the host activity's view tree, so the form's ids must be
        // reachable from the activity.
        ButterKnife.inject(this,getActivity());
        submitBut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Each click is reported to the monitoring agent with the class path, the method name and
        // its JVM signature, including clicks on ids the switch ignores.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/drgroup/invite/AidInviteFragment",
                "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.pre_aid_invite_submit:
                combinationParams();
                break;
        }
    }

    /**
     * 组合参数
     */
    private void combinationParams() {


        // Each required field is trimmed before it is checked, so input made only of spaces counts
        // as empty and stops with a toast. The phone field is never checked and may be sent empty.
        String doctorName = pre_aid_invite_doctor_name.getText().toString().trim();
        if (doctorName.length() == 0) {
            ToastUtil.longShow("请输入医生的姓名~");
            return;
        }

        String hospital = pre_aid_invite_dortor_hospital.getText().toString().trim();
        if (hospital.length() == 0) {
            ToastUtil.longShow("请输入医生所在的医院~");
            return;
        }
        String hospitalFacultyName = pre_aid_invite_dortor_fullGrade.getText().toString().trim();

        if (hospitalFacultyName.length() == 0) {
            ToastUtil.longShow("请输入医生所在的科室~");
            return;
        }
        String phone = pre_aid_invite_dortor_mobile.getText().toString().trim();
        AidInviteSubmitActivity.startAidInviteSubmitActivity(getActivity(),doctorName,hospital,hospitalFacultyName,phone);
        // The form is finished once the submit screen starts, so going back from that screen skips
        // the form.
        getActivity().finish();
    }
}
