/*
 * Constant table that maps route keys to the fully qualified names of generated classes ending in
 * $$Router, one per target activity. Each key is written as a module prefix, an underscore and an
 * action name. The values are plain strings, so the compiler does not check that a named class
 * exists or still matches a renamed activity.
 */
package com.selvotec.android.router;

/**
 * The class is final and holds only static constants, so it is a pure lookup table with no state
 * or behaviour of its own.
 */
public final class RouterMap {     // 这里将注解的类全名生成映射表
    /**
     * Keys that share a prefix belong to one group, for example the two prescription_ entries here
     * and the two finance_ entries further down.
     */
    public static final String prescription_createPrescription = "com.selvotec.android.onlineprescribe.activity.PrescribePatientActivity$$Router";
    public static final String prescription_choosePrescriptionType = "com.selvotec.android.onlineprescribe.activity.PrescribeTypeActivity$$Router";
    public static final String memberClub_orderDetail = "com.selvotec.android.biz.memberclub.ClubMemberDetailsActivity$$Router";
    public static final String telOrder_detail = "com.selvotec.android.biz.telconsult.TelOrderDetailNewActivity$$Router";
    public static final String doctorHome_homePage = "com.selvotec.android.basic.home.HomeActivity$$Router";
    public static final String planIssue_planIssueDetail = "com.selvotec.android.followup.PatientFollowUpPlanActivity$$Router";
    public static final String planIssue_planInfoDetail = "com.selvotec.android.followup.FollowUpPlanDetailActivity$$Router";
    /**
     * The action part of a key does not have to match the activity name: goScramblePool leads to
     * NetConsultActivity.
     */
    public static final String consult_goScramblePool = "com.selvotec.android.posttreatment.flow.netconsult.NetConsultActivity$$Router";
    public static final String flow_showFlow = "com.selvotec.android.posttreatment.flow.FlowDetailActivity$$Router";
    public static final String baseFlow_goBaseFlow = "com.selvotec.android.flow.activity.MultiOwnFlowActivity$$Router";
    public static final String finance_bindingBankCard = "com.selvotec.android.biz.account.ShowBankCardActivity$$Router";
    public static final String userCenter_docqr = "com.selvotec.android.doctor.activity.me.MyTwoDimensionalCodeActivity$$Router";
    public static final String oneCase_recordPlay = "com.selvotec.android.onecase.RecordPlayActivity$$Router";
    public static final String finance_withdrawalDetail = "com.selvotec.android.doctor.activity.me.CashAccountActivity$$Router";
    /**
     * Keys ending in WithParam or WithParams appear to expect extra parameters, but this table
     * holds only the class name and says nothing about them.
     */
    public static final String doctorClique_setTeamIncomeWithParam = "com.selvotec.android.pharma.doctorgroup.worktime.WorkTimeAllocateActivity$$Router";
    public static final String common_updateWithParams = "com.selvotec.android.doctor.util.UpdateActivity$$Router";
    public static final String doctorClique_cliqueInfoWithParam = "com.selvotec.android.pharma.doctorgroup.activity.ExpertDoctorDetailActivity$$Router";
    public static final String yimei_orderListWithParams = "com.selvotec.android.beauty.BeautyOrderListActivity$$Router";
    public static final String doctorArticle_myArticleList = "com.selvotec.android.patienteducation.article.activities.ArticleHomePageActivity$$Router";
    public static final String userCenter_goShareCards = "com.selvotec.android.prehospital.drmyaccount.share.ShareActivity$$Router";
}
