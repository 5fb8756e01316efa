package com.selvotec.android.posttreatment;

import android.app.Activity;
import android.content.Intent;
import com.selvotec.android.doctor.AppRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZzSurveyTest {
    @Rule public final AppRule app = new AppRule();
    static final String[] ACTS = {
        "com.selvotec.android.posttreatment.flow.RefundReasonActivity",
        "com.selvotec.android.posttreatment.flow.ViewWriteRerportActivity",
        "com.selvotec.android.posttreatment.flow.netconsult.NetConsultGradOrderActivity",
        "com.selvotec.android.posttreatment.flow.netconsult.TeamPatientListActivity",
        "com.selvotec.android.posttreatment.flow.netconsult.NetConsultFeedbackActivity",
        "com.selvotec.android.posttreatment.flow.netconsult.NetConsultActivity",
        "com.selvotec.android.posttreatment.flow.netconsult.search.NetPatientSearchActivity",
        "com.selvotec.android.posttreatment.flow.netconsult.ReferralActivity",
        "com.selvotec.android.posttreatment.flow.netconsult.RefusePatientReasonActivity",
        "com.selvotec.android.posttreatment.flow.netconsult.NetConsultOngoingActivity",
        "com.selvotec.android.posttreatment.flow.FlowDetailActivity",
        "com.selvotec.android.posttreatment.flow.browsepicture.FlowBrowsePictureActivity",
        "com.selvotec.android.posttreatment.flow.OnlinePrescriptionIntorActivity",
        "com.selvotec.android.posttreatment.flow.video.VideoActivity",
        "com.selvotec.android.posttreatment.flow.video.TXVideoActivity",
        "com.selvotec.android.posttreatment.flow.OtherDetailActivity",
        "com.selvotec.android.posttreatment.flow.IntroductionWarmHeartActivity",
        "com.selvotec.android.posttreatment.casefolder.ShareDoctorListActivity",
        "com.selvotec.android.posttreatment.casefolder.patients.PatientsKeySearchActivity",
        "com.selvotec.android.posttreatment.casefolder.patients.PatientsSelectGroupActivity",
        "com.selvotec.android.posttreatment.casefolder.patients.PatientsMemberManagementActivity",
        "com.selvotec.android.posttreatment.casefolder.patients.DoctorsKeySearchActivity",
        "com.selvotec.android.posttreatment.casefolder.patients.DoctorsSelectActivity",
        "com.selvotec.android.posttreatment.casefolder.patients.batchgrouping.PatientsBatchGroupingActivity",
        "com.selvotec.android.posttreatment.casefolder.patients.PatientsListOfGroupActivity",
        "com.selvotec.android.posttreatment.casefolder.patientcourse.PreviewPhotosActivity",
        "com.selvotec.android.posttreatment.casefolder.patientcourse.PhotoAlbumListActivity",
        "com.selvotec.android.posttreatment.casefolder.patientcourse.CreateCaseGuideActivity",
        "com.selvotec.android.posttreatment.casefolder.patientcourse.AlbumItemActivity",
        "com.selvotec.android.posttreatment.casefolder.patientcourse.CreatePatientByPhotoActivity",
        "com.selvotec.android.posttreatment.casefolder.FileDetailActivity",
        "com.selvotec.android.posttreatment.casefolder.sharepatientcase.InputSearchConditionActivity",
        "com.selvotec.android.posttreatment.casefolder.sharepatientcase.KeySearchListActivity",
        "com.selvotec.android.posttreatment.casefolder.sharepatientcase.ConditionSearchActivity",
        "com.selvotec.android.posttreatment.casefolder.sharepatientcase.SharePatientCaseListActivity",
        "com.selvotec.android.posttreatment.casefolder.course.CourseAttachDetailActivity",
        "com.selvotec.android.posttreatment.doctorhonnrreflect.activity.PatientVoteActivity",
        "com.selvotec.android.posttreatment.doctorhonnrreflect.activity.DoctorAchievementActivity",
        "com.selvotec.android.posttreatment.insurance.activity.MyInsuranceActivity",
        "com.selvotec.android.posttreatment.insurance.activity.ReceivedInsuranceActivity",
        "com.selvotec.android.posttreatment.surgeryorder.activity.EmitSurgeryCardActivity",
        "com.selvotec.android.posttreatment.surgeryorder.activity.ReservationsInfoActivity",
        "com.selvotec.android.posttreatment.surgeryorder.activity.SurgeryListActivity",
        "com.selvotec.android.posttreatment.surgeryorder.activity.AddLowerDoctorActivity",
        "com.selvotec.android.posttreatment.surgeryorder.activity.SeletorLowerDoctorSuccessActivity",
        "com.selvotec.android.posttreatment.surgeryorder.activity.EmitSurgeryCardSuccessActivity",
        "com.selvotec.android.posttreatment.article.activities.SelectArticleClassificationActivity",
        "com.selvotec.android.posttreatment.article.activities.ArticleDetialActivity",
        "com.selvotec.android.posttreatment.article.activities.ArticleEditActivity",
        "com.selvotec.android.posttreatment.article.activities.ArticleListActivity",
        "com.selvotec.android.posttreatment.article.activities.ArticleDetailPCActivity",
        "com.selvotec.android.posttreatment.surgeryordereceiving.activity.SettingHospitalTimeActivity",
        "com.selvotec.android.posttreatment.surgeryordereceiving.activity.SurgeryOrderReceivingDetailActivity",
        "com.selvotec.android.posttreatment.surgeryordereceiving.activity.SurgeryFreeCallActivity",
        "com.selvotec.android.posttreatment.surgeryordereceiving.activity.SurgeryOrderReceivingActivity",
        "com.selvotec.android.posttreatment.publishconsultation.activity.PublishSuccessToReceptionActivity",
        "com.selvotec.android.posttreatment.publishconsultation.activity.AddConsultNetsActivity",
        "com.selvotec.android.posttreatment.publishconsultation.activity.PublishConsultationSetDateActivity",
        "com.selvotec.android.posttreatment.publishconsultation.activity.ChooseConsultNetsActivity",
        "com.selvotec.android.posttreatment.publishconsultation.activity.ChooseNetPropertyUnOftenActivity",
        "com.selvotec.android.posttreatment.publishconsultation.activity.SetPriceOfReceptionActivity",
        "com.selvotec.android.posttreatment.publishconsultation.activity.ChooseNetPropertyActivity",
        "com.selvotec.android.posttreatment.publishconsultation.activity.EvectionHomeActivity",
        "com.selvotec.android.posttreatment.followup.FollowUpPlanActivity",
        "com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.RewardRuleActivity",
        "com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.AchievementActivity",
        "com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.ServiceStarIntroductionActivity",
        "com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.MaterialAddressActivity",
        "com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.InvitedDoctorSecondActivity",
        "com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.MaterialActivity",
        "com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.PatientSigninDialogActivity",
        "com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.InvitedDoctorActivity",
        "com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.ServiceStarPreviewActivity",
        "com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.BrandIntroductionActivity",
        "com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.ServiceStarActivity",
        "com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.PatientSigninGuideActivity",
        "com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.PatientSigninIntroductionActivity",
        "com.selvotec.android.posttreatment.doctorbrand.comment.activity.PatientVoteWarningWebViewActivity",
        "com.selvotec.android.posttreatment.doctorbrand.comment.activity.PatientVoteDetailActivity",
        "com.selvotec.android.posttreatment.doctorbrand.comment.activity.PatientVoteListActivity",
        "com.selvotec.android.posttreatment.doctorbrand.comment.activity.ReplyCommentActivity",
        "com.selvotec.android.posttreatment.flyknife.activity.FieldClinacalReceptionOrderPatientsActivity",
        "com.selvotec.android.posttreatment.flyknife.activity.FieldClinacalReceptionPatientDetailActivity",
        "com.selvotec.android.posttreatment.flyknife.activity.ClinicStationListActivity",
        "com.selvotec.android.posttreatment.flyknife.activity.PatientInfoActivity",
        "com.selvotec.android.posttreatment.flyknife.activity.HospitalPatientListActivity",
        "com.selvotec.android.posttreatment.flyknife.activity.FieldClinicalReceptionActivity",
        "com.selvotec.android.posttreatment.flyknife.activity.ClinicManagementActivity",
        "com.selvotec.android.posttreatment.flyknife.activity.AddClinicStationActivity",
        "com.selvotec.android.posttreatment.flyknife.activity.FieldClinicalReceptionApplyActivity",
        "com.selvotec.android.posttreatment.flyknife.entity.AddClinicStationSuccessActivity",
        "com.selvotec.android.posttreatment.table.QuestionnaireListActivity",
        "com.selvotec.android.posttreatment.table.FurtherNotificationActivity",
        "com.selvotec.android.posttreatment.table.ScaleWebActivity",
        "com.selvotec.android.posttreatment.table.SendScaleActivity",
        "com.selvotec.android.posttreatment.table.DateChooserActivity",
        "com.selvotec.android.posttreatment.table.SelectGroupListActivityTable",
    };

    @Test
    public void survey() throws Exception {
        SignedIn.doctor();
        String only = System.getProperty("only");
        for (String name : ACTS) {
            if (only != null && !name.contains(only)) continue;
            try {
                Class<? extends Activity> c = Class.forName(name).asSubclass(Activity.class);
                Activity a = Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
                AppRule.idle(1);
                System.out.println("SURVEY OK " + name + (a.isFinishing() ? " (finishing)" : ""));
            } catch (Throwable t) {
                Throwable r = t;
                while (r.getCause() != null && r.getCause() != r) r = r.getCause();
                StackTraceElement[] st = r.getStackTrace();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < Math.min(6, st.length); i++) sb.append("\n      at ").append(st[i]);
                System.out.println("SURVEY FAIL " + name + ": " + r + sb);
            }
        }
    }
}
