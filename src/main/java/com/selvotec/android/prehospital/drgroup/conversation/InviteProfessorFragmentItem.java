/*
 * Shows one professor in the invite list and makes the list behave as a single choice. bindData
 * fills the row's name, hospital, faculty, radio state and cooperation entries from the Professor.
 * A tap on the row or on its radio button fetches the whole list through the callback, sets
 * isChecked only on entries whose signature matches this row's professor, and hands the list back.
 * The callback must come through the constructor, because the click handler calls it without a
 * null check.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.components.flowlayout.TextFlowLayout;
import com.selvotec.android.prehospital.drgroup.entity.ProfessorInfo;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class InviteProfessorFragmentItem extends AbsAdapterItem<ProfessorInfo.Professor> implements View.OnClickListener {
    @InjectView(R.id.invite_doctor_name)
    TextView inviteDoctorName;
    @InjectView(R.id.invite_doctor_hospital)
    TextView inviteDoctorHospital;
    @InjectView(R.id.invite_select_button)
    RadioButton inviteSelectBotton;
    @InjectView(R.id.invite_doctor_faculty)
    TextView inviteDoctorFaculty;
    @InjectView(R.id.professor_cooperation)
    TextFlowLayout professorCooperation;

    //构造方法，必须有回调类才可以实例化
    public InviteProfessorFragmentItem(MyCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Reads and replaces the fragment's list; the click handler depends on it.
     */
    MyCallBack mCallBack;
    /**
     * The professor most recently bound to this row; on click, its signature decides which entries
     * become checked.
     */
    ProfessorInfo.Professor mProfessor;
    ArrayList<ProfessorInfo.Professor> list;

    @Override
    public int getItemLayout() {
        return R.layout.pre_invite_professor_item;
    }

    @Override
    public void init(View contentView) {
        // The whole row routes clicks here, and bindData adds the radio button too, so either tap
        // selects the same professor.
        contentView.setOnClickListener(this);
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(ProfessorInfo.Professor professor) {
        this.mProfessor = professor;
        inviteDoctorName.setText(professor.name);
        inviteDoctorHospital.setText(professor.hospital);
        inviteDoctorFaculty.setText(professor.faculty);
        inviteSelectBotton.setChecked(professor.isChecked);
        inviteSelectBotton.setOnClickListener(this);
        // Removes child views left from the previously bound professor before the new cooperation
        // entries are set, since the row view is reused.
        professorCooperation.removeAllViews();
        professorCooperation.setDate(R.layout.pre_invite_professor_cooperation, professor.cooperation);
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        list = mCallBack.getInviteData();

        // Example: with three entries where only the second shares this row's signature, the flags
        // become false, true, false whatever they were before, so any earlier choice is cleared.
        // Entries sharing the same signature would all end up checked.
        for (int i = 0, num = list.size(); i < num; i++) {
            //判断一下，每一个按钮都去比较，只有点击的那一项的isChecked属性才为true
            boolean isThisButton = mProfessor.signature.equals(list.get(i).signature);
            list.get(i).isChecked = isThisButton;
        }
        // The rewritten list goes back through the callback, which stores it as the fragment's
        // data.
        mCallBack.setInviteData(list);

    }
}
