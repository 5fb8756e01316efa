/*
 * Binds the detail activity's view fields to the views of its inflated layout, and later clears
 * them again. inject looks up each view by resource id through the ButterKnife finder, casts it to
 * the field's declared type and stores it on the target. reset sets the same fields back to null,
 * so inject must run before the activity touches any of these fields.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

/**
 * butterknife编译自动产生的类
 */
public class OnlinePatientCaseDetailActivity$$ViewInjector {
    /**
     * Each lookup goes through the finder for the given source and fails if the id is absent, with
     * the quoted field name as its description. The cast must match the field type: for example,
     * tv_pre_cases_talk is stored as a LinearLayout, not a TextView, despite its prefix.
     */
    public static void inject(final ButterKnife.Finder finder, final com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_pre_back, "field 'ivPreBack'");
        target.ivPreBack = (ImageView) view;
        // The title uses the platform id android.R.id.title rather than an app resource id, so the
        // layout must declare that exact id.
        view = finder.findRequiredView(source, android.R.id.title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_title_right_invite_doctor, "field 'preTitleRightInviteDoctor'");
        target.preTitleRightInviteDoctor = (ImageView) view;
        view = finder.findRequiredView(source, R.id.pre_first_in, "field 'preFirstIn'");
        target.preFirstIn = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_pre_add_course, "field 'tvPreAddCourse'");
        target.tvPreAddCourse = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_pre_cases_talk, "field 'tvPreCasesTalk'");
        target.tvPreCasesTalk = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_patients_talk, "field 'tvPatientsTalk'");
        target.tvPatientsTalk = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_pre_more_options, "field 'ivPreMoreOptions'");
        target.ivPreMoreOptions = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_send_advices_invited, "field 'tvSendAdvicesInvited'");
        target.tvSendAdvicesInvited = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_pre_add_envent_remind_invited, "field 'tvPreAddEnventRemindInvited'");
        target.tvPreAddEnventRemindInvited = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_footer, "field 'preFooter'");
        target.preFooter = (LinearLayout) view;
        // The four separator views are stored as plain View with no cast, so any view type at
        // those ids is accepted.
        view = finder.findRequiredView(source, R.id.tv_send_advices_invited_splite, "field 'tvSendAdvicesInvitedSplite'");
        target.tvSendAdvicesInvitedSplite = view;
        view = finder.findRequiredView(source, R.id.tv_pre_add_envent_remind_invited_splite, "field 'tvPreAddEnventRemindInvitedSplite'");
        target.tvPreAddEnventRemindInvitedSplite = view;
        view = finder.findRequiredView(source, R.id.tv_pre_cases_talk_splite, "field 'tvPreCasesTalkSplite'");
        target.tvPreCasesTalkSplite = view;
        view = finder.findRequiredView(source, R.id.tv_patients_talk_splite, "field 'tvPatientsTalkSplite'");
        target.tvPatientsTalkSplite = view;
    }

    /**
     * Clears exactly the fields that inject sets. After reset, the activity's view fields are null
     * and must not be used until inject runs again.
     */
    public static void reset(com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity target) {
        target.ivPreBack = null;
        target.title = null;
        target.preTitleRightInviteDoctor = null;
        target.preFirstIn = null;
        target.tvPreAddCourse = null;
        target.tvPreCasesTalk = null;
        target.tvPatientsTalk = null;
        target.ivPreMoreOptions = null;
        target.tvSendAdvicesInvited = null;
        target.tvPreAddEnventRemindInvited = null;
        target.preFooter = null;
        target.tvSendAdvicesInvitedSplite = null;
        target.tvPreAddEnventRemindInvitedSplite = null;
        target.tvPreCasesTalkSplite = null;
        target.tvPatientsTalkSplite = null;
    }
}
