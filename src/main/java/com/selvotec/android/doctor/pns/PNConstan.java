/*
 * Holds the string keys that PNSService compares against a push message's module field to pick the
 * screen a tapped notification opens. For the service-star module it also compares the message's
 * cm and label fields against keys defined here.
 */
package com.selvotec.android.doctor.pns;

public class PNConstan {
    public final static String DETECATION_FLOW = "detectionFlow";        //知情告知
    public final static String COMMEN_REWARD = "commenreward";           //送海豆（手动）
    public static final String M_SERVICE_STAR = "servicestar";            //服务之星
    /**
     * CM_NOT_ACHIEVE, CM_INACTIVE and CM_SECOND_INVITE are compared against the cm field, not
     * module, and only after module has matched M_SERVICE_STAR. COMMEN_REWARD is compared against
     * label inside the CM_INACTIVE case.
     */
    public static final String CM_NOT_ACHIEVE = "notachieve";             //未领取
    public static final String CM_INACTIVE = "inactive";                  //已失效
    public static final String SPECIAL_REWARD = "specialreward";          //额外奖励
    public static final String CM_SECOND_INVITE = "secondInvite";         //二次邀请
    public static final String FAMILYDOCTOR_FLOW_LIST = "flow_familydoctor";  //家庭医生咨询列表
    public static final String REFERRAL = "referral";    //转诊
    public static final String OPERATION_ORDER_DETAIL_KEY = "operation_orderDetail4Expert";//接受手术订单--上级医生
    public static final String OPERATION_ORDER_DETAIL_LOWER_DOCTOR_KEY = "operation_orderDetail4LowerDoctor";//接受手术订单--管床医生
    public static final String COLLEGE_COMMUNICATION = "communication";  //大学交流Push
    public static final String CLINIC_RECEIVE_APPLY = "clinic_receive_apply";
    public static final String CLINIC_FINISH_HALF = "clinic_finish_half";
    public static final String CLINIC_ORDER_LIST = "clinic_order_list";
    /**
     * The service compares the three Recipe keys with TextUtils.equals, which is case-sensitive,
     * so a module of recipelist would not match RECIPELIST_KEY.
     */
    public static final String RECIPELIST_KEY   = "RecipeList";  //线上处方
    public static final String RECIPEREFUSE_KEY   = "RecipeRefuseV2";  //拒绝
    public static final String RECIPEDETAIL_KEY   = "RecipeDetail";  //处方详情
}
