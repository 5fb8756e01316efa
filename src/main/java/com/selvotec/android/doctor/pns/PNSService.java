/*
 * Receives a push message as a JSON string extra and turns it into a status-bar notification whose
 * tap opens a screen chosen from the message's module field. onStartCommand parses the JSON into
 * the pushMessage field with Gson, and showNotification reads that field to build an Intent, wrap
 * it in a PendingIntent and post it through NotificationManager. A notification is shown only when
 * the message is addressed to the logged-in user or is flagged as a doctor application. When the
 * app is in the background, the notification and a badge count read from SharedPreferences are
 * also broadcast. A few modules act at once instead of, or besides, posting a notification, such
 * as showing a dialog or logging the user out.
 */
package com.selvotec.android.doctor.pns;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;

import com.android.comm.applications.BaseApplication;
import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.consts.Config;
import com.android.comm.utils.UtilLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.biz.familydoctor.NetConsultListActivity;
import com.selvotec.android.biz.present.WarmHeartListActivity;
import com.selvotec.android.biz.telconsult.TelOrderNewActivity;
import com.selvotec.android.biz.telconsult.WriteSuggestActivity;
import com.selvotec.android.consultationonline.activity.ConsultationFlowActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bookingorder.BookingOrderTabActivity;
import com.selvotec.android.doctor.activity.clinic.NewClinicViewPagerActivity;
import com.selvotec.android.doctor.activity.login.LoginActivity;
import com.selvotec.android.doctor.activity.login.MyUserLogListener;
import com.selvotec.android.doctor.activity.message.MessageDetailActivity;
import com.selvotec.android.doctor.activity.message.MessageListActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientsignin.PatientSigninListActivity;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.flow.prestatus.FLowOrderActivity;
import com.selvotec.android.onecase.AcceptOrderActivity;
import com.selvotec.android.onlineprescribe.activity.OnlineIntroductionActivity;
import com.selvotec.android.onlineprescribe.activity.OrderDetailActivity;
import com.selvotec.android.onlineprescribe.activity.PharmacyActivity;
import com.selvotec.android.pharma.doctorgroup.activity.ExpertDoctorTeamFlowActivity;
import com.selvotec.android.posttreatment.doctorbrand.comment.activity.PatientVoteDetailActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.InvitedDoctorSecondActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.PatientSigninIntroductionActivity;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flow.netconsult.NetConsultActivity;
import com.selvotec.android.posttreatment.flow.netconsult.ReferralActivity;
import com.selvotec.android.posttreatment.surgeryorder.activity.ReservationsInfoActivity;
import com.selvotec.android.posttreatment.surgeryordereceiving.activity.SurgeryOrderReceivingDetailActivity;
import com.selvotec.android.prehospital.brandcollege.communication.activity.DiscussDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.NotificationDoctorActivity;
import com.selvotec.android.prehospital.drgroupnew.RemindCalendarActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;
import com.selvotec.android.prehospital.questionnaire.ManageQuestionnaireActivity;
import com.selvotec.android.shoushudan.ShouShuDanActivity;
import com.selvotec.android.shoushudan.ShouShuDanXiangQingActivity;

import org.apache.commons.lang.StringUtils;

/**
 * 处理推送的service
 */
public class PNSService extends Service {

    /**
     * Builder for the notification being posted. It is kept as a field so sendBadgeBroadcast can
     * build a second Notification from the same settings.
     */
    private NotificationCompat.Builder ncb;
    /**
     * Set by the most recent onStartCommand and read by both showNotification and getPnsId, so it
     * must be assigned before either runs.
     */
    private PushMessage pushMessage;

    private static final String TAG = "PNSService";
    /**
     * Base notification id for Interaction messages. Each one adds the running sCountConsultant,
     * so several Interaction notifications stay visible side by side instead of replacing one
     * another.
     */
    private static final int POLL_CONSULTANT_ID = 300;
    /**
     * Static, so the offset carries across service instances for as long as the process lives.
     */
    private static int sCountConsultant = 0;
    /**
     * Badge count computed while showing the last notification and sent in the badge broadcast.
     */
    private static int sPushCount = 0;
    protected static BaseApplication mApplication;

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: binding returns no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UtilLog.e(TAG, "onCreate---------------------------->");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UtilLog.e(TAG, "onStart------------" + startId + "---------------->");
        // A start with no intent, or with no message extra, is skipped and only reaches the base
        // return value.
        if (intent != null && (intent).getStringExtra("message") != null) {
            String json = intent.getStringExtra("message");
            UtilLog.e(TAG, "json-->" + json);
            // Any exception during parsing or routing is caught here, including a
            // NumberFormatException from a non-numeric userid or id. A bad message therefore posts
            // no notification and does not crash the process.
            try {
                pushMessage = new Gson().fromJson(json, PushMessage.class);
                // isDocApply defaults to false, so an ordinary push relies on the userid match
                // alone.
                showNotification(intent.getBooleanExtra("isDocApply", false));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private long getPnsId() {
        // Throws NumberFormatException when id is null or not numeric, and that exception reaches
        // the catch in onStartCommand. The Msg and PatientCaseDiscussion branches use it.
        return Long.parseLong(pushMessage.id);
    }

    /**
     * 启动通知
     *
     * @param isDoctorApply 是否 是 专属医生 申请
     */
    private void showNotification(boolean isDoctorApply) {
        UtilLog.e(TAG, "showNotification come in-->");

        // -1 marks a message with no userid. Such a message is then shown only through
        // isDoctorApply, unless getUserId() itself returns -1.
        long userId = -1L;
        if (StringUtils.isNotEmpty(pushMessage.userid)) {
            UtilLog.e(TAG, "showNotification userid-->" + pushMessage.userid);
            userId = Long.valueOf(pushMessage.userid);
        }

        // The badge count is the stored value plus one. For example, with 4 saved under
        // badgeCount, sPushCount becomes 5 and that number goes out in the badge broadcast.
        sPushCount = SharedPreferencesHelper.getInstace().getIntValue("badgeCount");
        UtilLog.e("badge pushCount = " + sPushCount);
        sPushCount++;

        // Every module except Interaction keeps these defaults, request code 1 and notification id
        // 0. A newer message of those kinds therefore replaces the notification already shown
        // under id 0.
        int requestCode = 1;
        int notificationId = 0;
        // A message for another account skips this block: nothing is posted and the service stops
        // at the end of the method.
        if (User.getInstance().getUserId() == userId || isDoctorApply) { // 如果是自己的消息，才在app里通知展示，否则不弹
            UtilLog.e(TAG, "showNotification isDocApply-->" + isDoctorApply);
            UtilLog.e(TAG, "showNotification User.getInstance().getUserId() == userId-->" + User.getInstance().getUserId() + ":::" + userId);
            // module is compared against each key in turn, and the first match sets the target and
            // its extras.
            String module = pushMessage.module;
            String cm = pushMessage.cm;
            Intent intent = new Intent();
            if (TextUtils.equals(module.toString(), "myWarmHeart")) {
                intent.setClass(this, WarmHeartListActivity.class);
            } else if (TextUtils.equals(module.toString(), "warmHeart")) {
                // For warmHeart, post holds a nested JSON object parsed into Post. Its flowtype
                // picks a single-doctor flow detail (doctor) or a team flow (team).
                String temp = pushMessage.post;
                Gson gson = new Gson();
                Post post = gson.fromJson(temp, new TypeToken<Post>() {
                }.getType());
                if (TextUtils.equals("doctor", post.flowtype)) {
                    // formatStr turns missing ids into empty strings, so the bundle holds no null
                    // caseId or patientId.
                    String caseId = formatStr(post.cid);
                    String caseType = "flow";
                    String patientId = formatStr(post.pid);
                    String patientName = "";
                    String from = "";
                    intent.setClass(this, FlowDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("caseType", caseType);
                    bundle.putString("caseId", caseId);
                    bundle.putString("patientId", patientId);
                    bundle.putString("patientName", patientName);
                    bundle.putString("from", from);
                    // FlowDetailActivity receives its arguments inside this nested Bundle under
                    // caseOption rather than as top-level extras. The clinic_finish_half,
                    // detectionFlow and clinic_finish branches use the same layout.
                    intent.putExtra("caseOption", bundle);
                } else if (TextUtils.equals("team", post.flowtype)) {
                    intent.setClass(this, MultiOwnFlowActivity.class);
                    intent.putExtra("baseFlowId", post.cid);
                }
            } else if (module.toString().equals("today")) {
                intent.setClass(this, BookingOrderTabActivity.class);
                // bota_selected picks the tab of BookingOrderTabActivity: 2 for today and 1 for
                // wait.
                intent.putExtra("bota_selected", 2);
            } else if (module.toString().equals("wait")) {
                intent.setClass(this, BookingOrderTabActivity.class);
                intent.putExtra("bota_selected", 1);
            } else if (module.toString().equals("finish")) {
                intent.setClass(this, NewClinicViewPagerActivity.class);
            } else if (module.toString().equals("Msg")) {// 私信
                intent.setClass(this, MessageDetailActivity.class);
                intent.putExtra("msgId", getPnsId());

            } else if (module.toString().equals("MsgList")) {// 通知列表
                intent.setClass(this, NotificationDoctorActivity.class);
                // The sub-page is chosen by text: content containing 接受组建合作网络 opens have_send, and
                // any other content opens doctor_pact.
                if (pushMessage.content.contains("接受组建合作网络")) {
                    intent.putExtra("requestCode", "have_send");
                } else {
                    intent.putExtra("requestCode", "doctor_pact");// 合作医生
                }
            } else if (module.toString().equals("LOGIN")) {// 踢人
                // A user id of 0 counts as logged out, so the tap opens login instead of home.
                if (User.getInstance().getUserId() != 0) {
                    intent.setClass(this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    intent.setClass(this, LoginActivity.class);
                }
            } else if (module.toString().equals("audit")) {// 退出
                // The audit push logs the user out as soon as it arrives, before the notification
                // is tapped. The tap then only opens login.
                MyUserLogListener myUserLogListener = new MyUserLogListener();
                myUserLogListener.logout();
                intent.setClass(this, LoginActivity.class);
            } else if (module.toString().equals("proposal")) {// 网络会诊
                // proposal, flow_proposal and newCaseMsg all open tab 0 of NetConsultActivity, and
                // flow opens tab 1. Each of these branches sets forbidAuto to true.
                intent.putExtra("tabIndex", 0);
                intent.setClass(this, NetConsultActivity.class);
                intent.putExtra("forbidAuto", true);
            } else if (module.toString().equals("flow")) {// 网络随访
                intent.putExtra("tabIndex", 1);
                intent.setClass(this, NetConsultActivity.class);
                intent.putExtra("forbidAuto", true);
            } else if (module.toString().equals("flow_proposal")) {// 网络会诊&网络随访
                intent.putExtra("tabIndex", 0);
                intent.putExtra("forbidAuto", true);
                intent.setClass(this, NetConsultActivity.class);
            }

            else if (module.toString().equals("Conversation")) {// 微聊
            }

            else if (module.toString().equals("PatientCaseDiscussion")) {// 在线病例

                // pid is the message id, parsed as a long and turned back into a string. A
                // non-numeric id throws here, so no notification is posted.
                intent.putExtra("pid", getPnsId() + "");
                intent.setClass(this, OnlinePatientCaseDetailActivity.class);
            }

            else if (module.toString().equals("通知消息")) {
                Uri uri = Uri.parse("http://www.google.com");
                // This module opens a fixed web address through ACTION_VIEW rather than an
                // activity of the app.
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
            }

            else if (module.toString().equals("DoctorSchedule")) {
                intent.setClass(this, RemindCalendarActivity.class);
                // SERVER_ID receives the raw id string, whereas the Msg branch parses the id into
                // a long.
                intent.putExtra("SERVER_ID",pushMessage.id);
            }

            else if (module.toString().equals("ScaleList")) {
                intent.setClass(this, ManageQuestionnaireActivity.class);
            }

            else if (module.toString().equals("newCaseMsg")) {
                intent.setClass(this, NetConsultActivity.class);
                intent.putExtra("forbidAuto", true);
                intent.putExtra("tabIndex", 0);
            }

            else if (module.toString().equalsIgnoreCase("Comment")) {// 评论
                intent.setClass(this, PatientVoteDetailActivity.class);
                intent.putExtra("is_from_push", true);
                intent.putExtra("commentId", pushMessage.id);
            }

            else if (module.equals(PNConstan.M_SERVICE_STAR)) {
                // cm defaults to an empty string in PushMessage, so a service-star message without
                // cm matches none of the three cases.
                if (cm.equals(PNConstan.CM_NOT_ACHIEVE)) { // 未领取
                    intent.setClass(this, PatientSigninListActivity.class);
                    intent.putExtra("needLoadDialogInfo", true); // 来自服务之星的消息中心
                } else if (cm.equals(PNConstan.CM_INACTIVE)) {///已失效
                    intent.setClass(this, PatientSigninIntroductionActivity.class);
                    intent.putExtra("needLoadDialogInfo", true); // 来自服务之星的消息中心
                    String label = pushMessage.label;
                    // isCommenReward is true only when label is exactly commenreward.
                    boolean isCommenReward = label.equals(PNConstan.COMMEN_REWARD);
                    intent.putExtra("isCommenReward", isCommenReward);
                } else if (cm.equals(PNConstan.CM_SECOND_INVITE)) { // 二次邀请
                    intent.setClass(this, InvitedDoctorSecondActivity.class);
                }
            } else if (TextUtils.equals(module.toString(), "suggestion")) {
                String orderId = pushMessage.post;
                UtilLog.e(TAG, "orderId-->" + orderId);
                // For suggestion, post is the order id itself rather than JSON, and a missing id
                // becomes an empty string.
                String order = formatStr(orderId);
                intent.setClass(this, WriteSuggestActivity.class);
                intent.putExtra("orderid", order);
            }
            else if (TextUtils.equals(module.toString(), PNConstan.RECIPELIST_KEY)) {
                // Only a post of "0" sets a target here, sending the tap to the introduction page
                // as if it came from home.
                if("0".equalsIgnoreCase(pushMessage.post)) {
                    intent.setClass(this, OnlineIntroductionActivity.class);
                    // 该push从首页跳至新手指导页
                    intent.putExtra("pager_from", "home");

                }
            }
            else if (TextUtils.equals(module.toString(), PNConstan.RECIPEDETAIL_KEY)) {
                // 接受处方
                intent.setClass(this, OrderDetailActivity.class);
                intent.putExtra("orderId", pushMessage.id);
            }
            else if (TextUtils.equals(module.toString(), PNConstan.RECIPEREFUSE_KEY)) {

                // 应用处于前台时直接弹出拒绝提醒
                UtilLog.e(TAG,"orderId-->"+pushMessage.id);
                // The target is set before the foreground check. When the app is in the
                // background, the code below still posts a notification that opens
                // PharmacyActivity.
                intent.setClass(this, PharmacyActivity.class);
                // In the foreground, the refusal appears as a dialog on the current top activity
                // instead of as a notification. Cancel only dismisses it, and View details opens
                // PharmacyActivity.
                if(SelvotecApplication.getInstance().isRunningForeground()) {
                    new GeneralDialog(HelperFactory.getInstance().getTopActivity()).builder()
                            .setTitle(pushMessage.title).setMsg(pushMessage.content)
                            .setCancelableOnTouchOutside(false)
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .setPositiveButton("查看详情", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PharmacyActivity.startActivity(HelperFactory.getInstance().getTopActivity());
                                }
                            }).show();
                    // Stopping here is needed because the return skips the stopSelf at the end of
                    // showNotification.
                    PNSService.this.stopSelf();
                    return;
                }

            }
            else if (TextUtils.equals(module.toString(), PNConstan.FAMILYDOCTOR_FLOW_LIST)){
                UtilLog.e(TAG, "家庭医生咨询列表-->");
                //家庭医生咨询列表
                intent.setClass(this, NetConsultListActivity.class);
            }
            else if (TextUtils.equals(module.toString(),"MessageList")){
                intent.setClass(this, MessageListActivity.class);
            }
            else if (TextUtils.equals(module.toString(),PNConstan.OPERATION_ORDER_DETAIL_KEY)){
                UtilLog.e(TAG, "跳转到获取手术订单详情--上级医生页面-->");
                intent.setClass(this, ReservationsInfoActivity.class);
                intent.putExtra("documentId", pushMessage.id);
            }
            else if (TextUtils.equals(module.toString(),PNConstan.OPERATION_ORDER_DETAIL_LOWER_DOCTOR_KEY)){
                UtilLog.e(TAG, "跳转到获取手术订单详情--管床医生页面-->");
                intent.setClass(this, SurgeryOrderReceivingDetailActivity.class);
                intent.putExtra("orderId",pushMessage.id);//对应orderId
            }
            else if (TextUtils.equals(module.toString(),PNConstan.CLINIC_FINISH_HALF)){
                intent.setClass(this, FlowDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("caseType", "flow");// flow:随访
                // caseId and patientId come from the top-level cid and pid fields here, not from
                // the post JSON.
                bundle.putString("caseId", formatStr(pushMessage.cid));//对应caseId
                bundle.putString("patientId", formatStr(pushMessage.pid));//对应patientId
                intent.putExtra("caseOption", bundle);
            }
            else if (PNConstan.DETECATION_FLOW.equals(module.toString())){
                intent.setClass(this,FlowDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("caseType", "flow");// flow:随访
                bundle.putString("caseId", formatStr(pushMessage.cid));
                bundle.putString("patientId", formatStr(pushMessage.pid));
                intent.putExtra("caseOption",bundle);
            }
            else if (PNConstan.COLLEGE_COMMUNICATION.equals(module.toString())){//大学交流
                // For communication, post is the discussion id and is passed on unchanged.
                final String communicationId = pushMessage.post ;
                intent.setClass(this,DiscussDetailActivity.class);
                intent.putExtra("communicationId",communicationId);
            }
            else if (module.toString().equals("FamilyDoctorOrderPaySucc")) {// 家庭医生订单
                intent.setClass(this, NetConsultListActivity.class);
            }
            else if(TextUtils.equals(module.toString(),"clinic_finish")){
                String temp = pushMessage.post;
                Gson gson = new Gson();
                // clinic_finish mixes sources: caseId comes from the post JSON and patientId from
                // the top-level pid, and neither passes through formatStr.
                Post post = gson.fromJson(temp, new TypeToken<Post>() {
                }.getType());

                intent.setClass(this,FlowDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                Bundle bundle = new Bundle();
                bundle.putString("caseType", "flow");
                bundle.putString("caseId", post.cid);
                bundle.putString("patientId", pushMessage.pid);
                bundle.putString("patientName", "");
                bundle.putString("from", "clinic");
                intent.putExtra("caseOption",bundle);

            }else if("Interaction".equals(module)){
                // Interaction is routed by an action string rather than a class, with post passed
                // as role.
                intent.setAction("com.selvotec.android.doctor.ACTION_CONSULTANT_DETAIL");
                intent.putExtra("role",pushMessage.post);
                notificationId = POLL_CONSULTANT_ID;
                // Worked example: with the counter at 0, the id is 300 and the counter becomes 1,
                // so the next message gets 301. When the counter nears Integer.MAX_VALUE it
                // restarts at 1, which keeps the sum from overflowing. On that message the id
                // stays 300.
                if (sCountConsultant >= Integer.MAX_VALUE - 1000) {
                    sCountConsultant = 1;
                } else {
                    notificationId += sCountConsultant;
                    sCountConsultant ++;
                }
                // The request code follows the notification id, so each Interaction PendingIntent
                // stays distinct and keeps its own role extra.
                requestCode = notificationId;
            }else if("teamreception".equals(module)){
                // If the team flow screen is already on top, the method returns and no
                // notification is posted.
                if(ExpertDoctorTeamFlowActivity.class.getCanonicalName().equals(HelperFactory.getInstance().getTopActivity().getClass().getCanonicalName())) {
                    return;
                }
                intent.putExtra(ExpertDoctorTeamFlowActivity.START_INTENT_KEY_ID, pushMessage.post);
                intent.setClass(this, ExpertDoctorTeamFlowActivity.class);
            }else if("advisory".equals(module)){
                // advisory opens the consultation flow only when cm is communication.
                if("communication".equals(cm)) {
                    intent.setClass(this, ConsultationFlowActivity.class);
                    intent.putExtra(ConsultationFlowActivity.START_INTENT_KEY_ADVISORYID, pushMessage.post);
                }
            }
            else if (TextUtils.equals(module.toString(),PNConstan.REFERRAL)){
                intent.setClass(this, ReferralActivity.class);
                intent.putExtra("peerRankId", pushMessage.id);
                // ReferralActivity receives from as the integer 3, while the FlowDetailActivity
                // bundles carry from as a string.
                intent.putExtra("from", 3);
            }else if("teamreception_toflow".equals(module)){
                intent.setClass(this,MultiOwnFlowActivity.class);
                intent.putExtra("baseFlowId",pushMessage.id);
            }else if("teamreception_todetail".equals(module)){
                intent.setClass(this,FLowOrderActivity.class);
                intent.putExtra("orderId",pushMessage.id);
            }else if("teamcase_todetail".equals(module)){
                intent.setClass(this,AcceptOrderActivity.class);
                intent.putExtra("proposalId",pushMessage.id);
            }else if (TextUtils.equals(module.toString(),"surgeryList")){
                intent.setClass(this,ShouShuDanActivity.class);
            }else if (TextUtils.equals(module.toString(),"surgeryDetail")){
                intent.setClass(this,ShouShuDanXiangQingActivity.class);
                intent.putExtra("surgeryId",pushMessage.post);
            }else if (TextUtils.equals(module.toString(),"telorder_todetail")){
                intent.setClass(this,TelOrderNewActivity.class);
            }

            // setFlags replaces any flags a branch set above rather than adding to them, so every
            // target starts with NEW_TASK and CLEAR_TOP. NEW_TASK is required to start an activity
            // from a Service context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // 通知绑定的intent对象
            PendingIntent pi = PendingIntent.getActivity(this, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);// 这个和消息本身的ID不一样，这里这个ID可以相同
            ncb = new NotificationCompat.Builder(this);
            ncb.setTicker(pushMessage.content);
            ncb.setAutoCancel(true);
            ncb.setContentIntent(pi);
            // Only the default sound is applied; vibration and light defaults are not set.
            ncb.setDefaults(Notification.DEFAULT_SOUND);
            ncb.setContentTitle("好大夫在线");
            ncb.setContentText(pushMessage.content);
            ncb.setSmallIcon(R.drawable.icon_logo_24);// 状态栏小图标
            ncb.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo));// 下拉时的大图标
            NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting under an id that is already shown replaces that notification rather than
            // adding another.
            mNM.notify(notificationId, ncb.build());

            UtilLog.e("badge 收到推送Pnsservice------->");

            // The foreground check decides the badge: a message received while the app is in the
            // background also triggers the badge broadcast.
            mApplication = (BaseApplication) getApplication();
            UtilLog.e("badge isAppForeground  = " + mApplication.isAppForeground());
            if (!mApplication.isAppForeground()) {
                sendBadgeBroadcast(ncb);
            }

        }

        // Runs for every message that reaches this point, shown or not, so the service does not
        // stay running between pushes.
        this.stopSelf();
    }

    private void sendBadgeBroadcast(NotificationCompat.Builder ncb) {
        UtilLog.e("badge 发广播------->");
        // The broadcast carries a second Notification built from the same builder, plus the
        // incremented count, under the change_badge action.
        Intent mBadgeIntent = new Intent("com.selvotec.doctor.change_badge");
        mBadgeIntent.putExtra("notification", ncb.build());
        mBadgeIntent.putExtra("badgeCount", sPushCount);
        sendBroadcast(mBadgeIntent);
    }

    private String formatStr(String destStr) {
        // Null becomes the empty string, and any other value is returned unchanged.
        return destStr == null ? "" : destStr;
    }

    @Override
    public void onDestroy() {
        // The destroy log is written only in non-release builds.
        if (!Config.RELEASE) {
            UtilLog.e(TAG, "onDestroy---------------------------->");
        }

        super.onDestroy();
    }

    /**
     * Gson fills these fields by matching JSON keys to field names. All fields are strings, so
     * numeric ids arrive as text and are parsed only where a branch needs a number.
     */
    private static class PushMessage {

        public String id;
        public String orderId;
        public String clinicId;
        public String title;
        public String content;
        public String module;
        public String post;
        public String userid;
        public String orderType;
        public String refusetype;
        public String pid;
        public String cid;
        /**
         * cm and label keep these empty-string defaults when the JSON omits them, so the
         * service-star branch can call equals on them.
         */
        public String cm = "";
        public String label = "";

    }


    /**
     * Shape of the JSON object that warmHeart and clinic_finish receive as a string in post. The
     * warmHeart branch checks flowtype against doctor and team.
     */
    public static class Post {
        public String flowtype;
        public String cid;
        public String pid;
        public String ct;
    }

}
