/*
 * Looks up the five views of one invite-professor row by id in the given source. Each view is cast
 * to its widget type and stored in the matching field of the row object, so the row can fill them
 * later. reset clears the same five fields back to null.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.components.flowlayout.TextFlowLayout;

public class InviteProfessorFragmentItem$$ViewInjector {
    /**
     * ButterKnife's findRequiredView throws when an id is absent from the source. A layout missing
     * any of these five ids therefore fails here, at bind time, instead of leaving a field null.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.drgroup.conversation.InviteProfessorFragmentItem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.invite_doctor_name, "field 'inviteDoctorName'");
        target.inviteDoctorName = (TextView) view;
        view = finder.findRequiredView(source, R.id.invite_doctor_hospital, "field 'inviteDoctorHospital'");
        target.inviteDoctorHospital = (TextView) view;
        view = finder.findRequiredView(source, R.id.invite_select_button, "field 'inviteSelectBotton'");
        target.inviteSelectBotton = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.invite_doctor_faculty, "field 'inviteDoctorFaculty'");
        target.inviteDoctorFaculty = (TextView) view;
        view = finder.findRequiredView(source, R.id.professor_cooperation, "field 'professorCooperation'");
        target.professorCooperation = (TextFlowLayout) view;
    }

    public static void reset(com.selvotec.android.prehospital.drgroup.conversation.InviteProfessorFragmentItem target) {
        target.inviteDoctorName = null;
        target.inviteDoctorHospital = null;
        target.inviteSelectBotton = null;
        target.inviteDoctorFaculty = null;
        target.professorCooperation = null;
    }
}
