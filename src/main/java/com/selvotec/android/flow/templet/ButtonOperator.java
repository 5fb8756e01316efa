/*
 * Routes a bottom-bar button's type string from the flow detail screen to its action.
 * dealOperation switches on the type and then does one of three things: it starts another screen
 * with a request code, shows a confirm dialog, or sends a request through BaseRequest.Builder.
 * Most actions read the current case from presenter.getCaseInfo(). Most network callbacks end by
 * calling presenter.refreshFlow() to reload the flow, or by showing the server's msg in a toast. A
 * type with no matching case falls through to an upgrade prompt that downloads a newer client. The
 * referral action registers a local broadcast receiver that refreshes the activity once and then
 * removes itself.
 */
package com.selvotec.android.flow.templet;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.binglijia.SyncActivity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.familydoctor.FamilyDoctorOrderDetailActivity;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.doctor.util.Updater;
import com.selvotec.android.flow.activity.BaseFlowActivity;
import com.selvotec.android.flow.activity.TeamLiuArticleActivity;
import com.selvotec.android.flow.business.AtTeamMemberListV2Activity;
import com.selvotec.android.flow.business.CommonWordsActivity;
import com.selvotec.android.flow.business.FeedbackV2Activity;
import com.selvotec.android.flow.business.FreeCallV2Activity;
import com.selvotec.android.flow.business.RefundReasonV2Activity;
import com.selvotec.android.flow.dialog.GiveReplyTimesDialog;
import com.selvotec.android.flow.entity.ButtonParams;
import com.selvotec.android.flow.entity.FlowDetailV2Entity;
import com.selvotec.android.flow.entity.ResultEntity;
import com.selvotec.android.flow.presenter.BottomViewContract;
import com.selvotec.android.flow.prestatus.FLowOrderActivity;
import com.selvotec.android.flow.util.FlowConstant;
import com.selvotec.android.followup.SendPlanListActivity;
import com.selvotec.android.internethospital.checklist.ChooseCheckClassActivity;
import com.selvotec.android.internethospital.checklist.OtherDoctorAdviceActivity;
import com.selvotec.android.internethospital.checklist.ReferralModeActivity;
import com.selvotec.android.internethospital.checklist.entity.CheckListPatientInfo;
import com.selvotec.android.onecase.AcceptOrderActivity;
import com.selvotec.android.prehospital.questionnaire.ManageQuestionnaireActivity;
import com.selvotec.android.prehospital.questionnaire.tasks.FurtherTaskActivity;
import com.selvotec.android.prehospital.questionnaire.tasks.RemindTaskActivity;
import com.selvotec.libs.router.Router;
import com.suirui.zhumu.R;

import org.apache.commons.lang.StringUtils;

/**
 * 功能描述: 底部操作按钮
 */

public class ButtonOperator {
    // 按钮类型
    public final static String FOLLOWUP_PLAN = "followupplan";
    /**
     * Each of these values is compared with the type string in dealOperation's switch. A string
     * that is not listed here reaches the default branch, which asks the user to upgrade the
     * client rather than failing.
     */
    public final static String AT_OTHER = "atothers";
    public final static String REFUND = "docrefund";
    public final static String ASSIST = "docassistant";
    public final static String PRESENT_SERVICE = "giveservicecard";
    public final static String PRESENT_SERVICE_CNT = "giveservicecntcard";
    public final static String GIVE_REPLY_CHANCE = "givereplychance";
    public final static String CLOSE_PATIENT = "closepatient";
    public final static String OPEN_FLOW = "openflow";
    public final static String SET_PRIVATE = "setprivate";
    public final static String SET_PUBLIC = "setpublic";
    public final static String COMMON_WORDS = "commonlanguage";
    public final static String NEXT_FLOW = "nextflow";
    public final static String SEND_IMAGE = "picture";
    public final static String ACCEPT_ORDER = "teamreception_orderdetail";
    public final static String FD_ACCEPT_ORDER = "FdAcceptOrder";
    public final static String PROVIDE_PRESCRIPTION = "prescription_choosePrescriptionType";
    public final static String SEND_ARTICLE = "postarticle";
    public final static String PATIENT_FILE = "patientfile";
    public final static String SCALE_ISSUE = "scaleissue";
    public final static String TEAM_CASE_ORDER_DETAIL = "teamcase_orderdetail";
    public final static String ACCEPT_ORDER_TUWEN = "netcase_orderdetail";
    public final static String OPEN_CONSULT = "apply_casestatus";
    public final static String CARE_REMIND = "careremind";
    public final static String REVIEW_AND_REVISIT = "reviewandrevisit";
    public final static String TEAM_DOCUMENT = "team_document";
    public final static String NO_REPLY = "noreply";
    /**
     * Unlike the other types, this one only names a family; the actual action is picked by
     * ButtonParams.subType inside dealOperation.
     */
    public final static String COMMON_TYPE = "commonType001";
    public final static String UNNEED_REPLY = "unneedreply";
    public final static String OUTPATIENT_TIME = "outpatient_time";
    public final static String PEER_RANK = "peerrank";
    public final static String NAVIGATION = "navigation";
    public final static String TEL_FOLLOW = "telfollow";
    public final static String JIANCHADAN = "check";
    public final static String JIANYANDAN = "examine";

    /**
     * Host screen, used as the context for dialogs and for starting screens, so it receives the
     * onActivityResult for each request code used here; NEXT_FLOW and the referral receiver also
     * call its dealNextFlow and refreshFlow.
     */
    private BaseFlowActivity activity;
    // Presenter Model
    private BottomViewContract.Presenter presenter;
    /**
     * Only used by NEXT_FLOW, to save the typed draft before the activity moves on.
     */
    private BottomViewContract.ViewProvider viewProvider;

    /**
     * Shared by the service card dialog, the count card dialog and the reply chance dialog; each
     * show call replaces it, and the button listeners read the field when clicked, so they dismiss
     * whichever dialog was stored last.
     */
    private Dialog presentDialog;
    private Dialog closeDialog;
    private Dialog openDialog;
    private Dialog openPrivateDialog;
    private Dialog privateDialog;
    /**
     * Set while the open consult notice is showing and reset to null by its dismiss listener.
     */
    private Dialog mSetCaseNoticeDialog;

    /**
     * Stores the three collaborators as given; the constructor does not check them for null, so
     * only the methods that test presenter or activity tolerate a missing one.
     */
    public ButtonOperator(BaseFlowActivity activity, BottomViewContract.Presenter presenter,
                          BottomViewContract.ViewProvider viewProvider) {
        this.activity = activity;
        this.presenter = presenter;
        this.viewProvider = viewProvider;
    }

    /**
     * 分配操作
     */
    public void dealOperation(String type, @Nullable ButtonParams params, String confirmText, String coordinate) {
        // A null type is logged and ignored, so nothing is shown to the user and no upgrade prompt
        // appears.
        if (type == null) {
            UtilLog.e("flowV2", "ButtonOperator.dealOperation() =========== type为null");
            return;
        }
        switch (type) {
            //自由通话
            case TEL_FOLLOW:
                freeCallPatient();
                break;
            //通用类型，按子类型处理
            case COMMON_TYPE: {
                // Null params are ignored silently, a blank subType shows a data error toast, and
                // only "memberClub" does anything, routing to params.appUrl with request code -1;
                // any other subType is accepted but has no effect.
                if (params != null) {
                    if (StringUtils.isBlank(params.subType)) {
                        ToastUtil.longShow("数据错误");
                    } else {
                        if ("memberClub".equals(params.subType)) {
                            //跳转到会员圈
                            Router.go(activity, -1, params.appUrl);
                        }
                    }
                }
                break;
            }

            //@TA
            case AT_OTHER:
                dealAtOther();
                break;
            //退款
            case REFUND:
                dealRefund();
                break;
            //医生助理
            case ASSIST:
                dealAssist();
                break;
            //赠送服务卡
            case PRESENT_SERVICE:
                showPresentDialog(confirmText);
                break;
            case PRESENT_SERVICE_CNT:
                showPresentCNTDialog(confirmText);
                break;
            case GIVE_REPLY_CHANCE:
                showGiveReplyChanceDialog(params);
                break;
            case CLOSE_PATIENT:
                showCloseDialog();
                break;
            //重新开始交流
            case OPEN_FLOW:
                showOpenDialog();
                break;
            //设为公开
            case SET_PUBLIC:
                openPrivateDialog();
                break;
            //设为隐私
            case SET_PRIVATE:
                showPrivateDialog();
                break;
            //常用语
            case COMMON_WORDS:
                // The request code REQUEST_COMMON_WORDS lets the activity pick up the chosen common phrase.
                if (activity != null) {
                    CommonWordsActivity.startActivityForResult(activity, FlowConstant.REQUEST_COMMON_WORDS);
                }
                break;
            //流程后续操作
            case NEXT_FLOW:
                // The draft is saved before the activity handles the next step, so the text in the
                // input is stored before dealNextFlow runs.
                viewProvider.saveDraft();
                activity.dealNextFlow();
                break;
            //发送图片
            case SEND_IMAGE:
                if (presenter != null) {
                    // The picked image comes back through the presenter rather than through this
                    // class.
                    presenter.selectImage();
                }
                break;
            //接诊
            case ACCEPT_ORDER:
                // This accept action uses params.id and opens FLowOrderActivity, while the two
                // accept cases below use params.proposalId and AcceptOrderActivity.
                if (params != null) {
                    dealAcceptOrder(params.id);
                }
                break;
            case ACCEPT_ORDER_TUWEN:
                if (params != null) {
                    // The tuwen accept button and the team case button open the same screen with
                    // the same arguments, request code REQUEST_ACCEPT_ORDER.
                    AcceptOrderActivity.startActivity(activity, params.proposalId, true, FlowConstant.REQUEST_ACCEPT_ORDER);
                }
                break;
            //医疗团队病例接诊
            case TEAM_CASE_ORDER_DETAIL:
                if (params != null) {
                    AcceptOrderActivity.startActivity(
                            activity,
                            params.proposalId,
                            true,
                            FlowConstant.REQUEST_ACCEPT_ORDER);
                }
                break;
            //开医嘱
            case PROVIDE_PRESCRIPTION:
                providePrescription();
                break;
            //发表文章
            case SEND_ARTICLE:
                // Passes both provider and acceptor of the case so the article is tied to this
                // flow; the screen reports back with REQUEST_TUANDUI_ARTICLE, and nothing opens
                // when there is no case.
                FlowDetailV2Entity.CaseInfo caseInfo = presenter.getCaseInfo();
                if (caseInfo != null) {
                    TeamLiuArticleActivity.startActivityForResult(activity, caseInfo.baseFlowId, caseInfo.providerId, caseInfo.providerType
                            , caseInfo.acceptorId, caseInfo.acceptorType, FlowConstant.REQUEST_TUANDUI_ARTICLE);
                }
                break;
            case FD_ACCEPT_ORDER:
                if (params != null) {
                    // Opens the family doctor order by params.fdOrderId with the literal request
                    // code 12 instead of a FlowConstant value, so the activity must match 12 to
                    // see its result.
                    FamilyDoctorOrderDetailActivity.startActivityForResult(activity, params.fdOrderId, 12);
                }
                break;
            //查看患者档案
            case PATIENT_FILE:
                FlowDetailV2Entity.CaseInfo info = presenter.getCaseInfo();
                if (info != null) {
                    // The patient record is looked up by the case's acceptorId, the same field
                    // providePrescription sends as patientId.
                    SyncActivity.startActivity(activity, info.acceptorId);
                }
                break;
            //量表提问
            case SCALE_ISSUE:
                scaleIssue();
                break;
            //开启会诊
            case OPEN_CONSULT:
                openConsult();
                break;
            //关注提醒
            case CARE_REMIND:
                FlowDetailV2Entity.CaseInfo caseInfo1 = presenter.getCaseInfo();
                // Opens the reminder task screen for the patient (acceptorId) under this case's
                // provider, with request code 7.
                if (caseInfo1 != null) {
                    RemindTaskActivity
                            .startRemindTaskActivityFromTeamFlow(activity, caseInfo1.acceptorId,
                                    true, false, caseInfo1.providerId, caseInfo1.providerType,
                                    7);
                }
                break;
            //发送随访计划
            case FOLLOWUP_PLAN:
                // The follow-up plan, review, team document and prescription actions all use
                // request code 7, so their results cannot be told apart by code alone; getCaseInfo
                // is read again for each field.
                if (presenter.getCaseInfo() != null) {
                    SendPlanListActivity.startSendPlanListActivityForResult(activity, presenter.getCaseInfo().patientId
                            , presenter.getCaseInfo().patientName, presenter.getCaseInfo().providerId, presenter.getCaseInfo().providerType, 7);
                }
                break;
            case REVIEW_AND_REVISIT:
                // Same guard and request code as the follow-up plan, but keyed by patientId and
                // opened from the team flow entry point.
                if (presenter.getCaseInfo() != null) {
                    FurtherTaskActivity.startFurtherTaskActivityFromTeamFlow(activity, presenter.getCaseInfo().patientId, presenter.getCaseInfo().providerId, presenter.getCaseInfo().providerType, true, 7);
                }
                break;
            case TEAM_DOCUMENT:
                // Builds the patient summary from the current case through getCheckListPatientInfo
                // and passes the provider as the doctor side.
                OtherDoctorAdviceActivity.startActivityFromTeamFlow(activity, presenter.getCaseInfo().providerId, getCheckListPatientInfo(), 7);
                break;
            case PEER_RANK:
                goToReferral();
                break;
            //未回复提醒
            case NO_REPLY:
                // The dialog itself belongs to the presenter; this class only triggers it.
                presenter.showNoReplyDialog();
                break;
            case UNNEED_REPLY:
                unneedReply();
                break;
            case OUTPATIENT_TIME:
                sendTime();
                break;
            case JIANCHADAN:
                if (presenter.getCaseInfo() != null) {
                    // The check list and the inspection list open the same screen through
                    // different entry methods and different request codes, REQUEST_CHECK_LIST and
                    // REQUEST_JIANYAN_LIST, so their results stay separate.
                    ChooseCheckClassActivity.startActivityAsCheck(activity, presenter.getCaseInfo().providerId, getCheckListPatientInfo(), FlowConstant.REQUEST_CHECK_LIST);
                }
                break;
            case JIANYANDAN:
                if (presenter.getCaseInfo() != null) {
                    ChooseCheckClassActivity.startActivityAsInspection(activity, presenter.getCaseInfo().providerId, getCheckListPatientInfo(), FlowConstant.REQUEST_JIANYAN_LIST);
                }
                break;

            case NAVIGATION:
                // coordinate is the only argument of dealOperation used by this case and by no
                // other.
                dealWorkStationNavigation(coordinate);
                break;
            //未知类型，提示升级
            default:
                // Any type not matched above lands here; the dialog cannot be closed by touching
                // outside, so the user must choose upgrade now or later.
                if (activity != null) {
                    GeneralDialog updateVersionDialog = new GeneralDialog(activity).builder()
                            .setTitle("您的客户端版本过低，该功能无法使用，请升级到最新版使用。")
                            .setCancelableOnTouchOutside(false)
                            .setPositiveButton("立即升级", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Uses the stored "downloadUrl" preference and falls back to a
                                    // built-in address only when that value is null; a stored
                                    // empty string is kept and leads to the error toast below.
                                    String url = SharedPreferencesHelper.getInstace().getValue("downloadUrl") == null ? "https://downloads.example/app/Doctor.apk" : SharedPreferencesHelper
                                            .getInstace().getValue("downloadUrl");
                                    if (!TextUtils.isEmpty(url)) {
                                        // The app's own name is handed to Updater along with the
                                        // URL for the download.
                                        String name = activity.getResources().getString(R.string.app_name);
                                        Updater updater = new Updater(activity);
                                        updater.downloadApk(url, name);
                                    } else {
                                        ToastUtil.longShow("下载地址有误！");
                                    }
                                }
                            }).setNegativeButton("稍后升级", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                    updateVersionDialog.show();
                }
                break;
        }
    }

    /**
     * 可用于openflow与closepatient操作
     * 是否关闭患者关闭
     */
    private void closeOpenPatientRequest(final boolean isClose) {
        // Shared by reopen and close: it sends wantClose "1" to close the patient or "0" to
        // reopen, keyed by the case's baseFlowId. On success the flow reloads so the buttons
        // reflect the new state; on failure the server msg is toasted. It returns with only a log
        // line when presenter or case info is missing.
        if (presenter == null) {
            UtilLog.e("flowV2", "ButtonOperator.closeOpenPatientRequest() =========== 没有传入正确的Presenter");
            return;
        }
        FlowDetailV2Entity.CaseInfo caseInfo = presenter.getCaseInfo();

        if (caseInfo == null) {
            UtilLog.e("flowV2", "ButtonOperator.closeOpenPatientRequest() =========== Presenter没有提供caseInfo");
            return;
        }

        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorbaseflow_flowSetClose");
        builder.put("baseFlowId", caseInfo.baseFlowId);
        if (isClose) {
            builder.put("wantClose", "1");
        } else {
            builder.put("wantClose", "0");
        }
        builder.clazz(ResponseEntity.class);
        builder.callback(new RequestCallbackV2<ResponseEntity>() {
            @Override
            public void onSuccess(long mRequestId, BaseRequest request, ResponseEntity response) {
                presenter.refreshFlow();
            }

            @Override
            public void onFailed(long mRequestId, BaseRequest request, ResponseEntity response) {
                ToastUtil.shortShow(response.msg);
            }
        });
        builder.request();
    }

    /**
     * 可用于setprivate与setpublic操作
     * 是否设置为私密
     */
    private void setPrivateRequest(final boolean setPrivate) {
        // Same request shape as closeOpenPatientRequest but for visibility: wantPrivate "1" makes
        // the record private and "0" makes it public. Success reloads the flow; failure toasts the
        // server msg.
        if (presenter == null) {
            UtilLog.e("flowV2", "ButtonOperator.setPrivateRequest() =========== 没有传入正确的Presenter");
            return;
        }

        FlowDetailV2Entity.CaseInfo caseInfo = presenter.getCaseInfo();

        if (caseInfo == null) {
            UtilLog.e("flowV2", "ButtonOperator.setPrivateRequest() =========== Presenter没有提供caseInfo");
            return;
        }

        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorbaseflow_flowSetPrivate");
        builder.put("baseFlowId", caseInfo.baseFlowId);
        if (setPrivate) {
            builder.put("wantPrivate", "1");
        } else {
            builder.put("wantPrivate", "0");
        }
        builder.clazz(ResponseEntity.class);
        builder.callback(new RequestCallbackV2<ResponseEntity>() {
            @Override
            public void onSuccess(long mRequestId, BaseRequest request, ResponseEntity response) {
                presenter.refreshFlow();
            }

            @Override
            public void onFailed(long mRequestId, BaseRequest request, ResponseEntity response) {
                ToastUtil.shortShow(response.msg);
            }
        });
        builder.request();
    }

    /**
     * 自由通话
     */
    public void freeCallPatient() {
        // Returns silently when there is no case or the case has no acceptorId, so a call needs
        // the patient side set; the call screen itself is keyed by baseFlowId and reports back
        // with REQUEST_FREE_CALLL.
        FlowDetailV2Entity.CaseInfo caseInfo = presenter.getCaseInfo();
        if (caseInfo == null || TextUtils.isEmpty(presenter.getCaseInfo().acceptorId)) {
            return;
        }
        FreeCallV2Activity.startActivityforResult(activity, presenter.getCaseInfo().baseFlowId, true, FlowConstant.REQUEST_FREE_CALLL);
    }

    /**
     * @TA
     */
    public void dealAtOther() {
        // Only a provider of type "DoctorTeamHot" opens the member picker, passing providerId as
        // doctorTeamHotId; for any other provider type the button does nothing.
        if ("DoctorTeamHot".equals(presenter.getCaseInfo().providerType)) {
            Intent intent = new Intent(activity, AtTeamMemberListV2Activity.class);
            intent.putExtra("doctorTeamHotId", presenter.getCaseInfo().providerId);
            activity.startActivityForResult(intent, FlowConstant.REQUEST_AT_OTHER);
        }
    }

    /**
     * 退款
     */
    public void dealRefund() {
        // Opens the refund reason screen for this flow; its result comes back under
        // REQUEST_REFUND.
        RefundReasonV2Activity.startActivity(activity, presenter.getCaseInfo().baseFlowId, FlowConstant.REQUEST_REFUND);
    }

    /**
     * 医生助理
     */
    public void dealAssist() {
        // Opens the feedback screen for this flow's baseFlowId.
        FeedbackV2Activity.startActivity(activity, presenter.getCaseInfo().baseFlowId);
    }

    /**
     * 赠送服务卡
     *
     * @param confrimMsg
     */
    @Deprecated
    private void showPresentDialog(String confrimMsg) {
        // The confirm text from dealOperation becomes the dialog message. The confirm button
        // dismisses the dialog before sending the give service card request, so the dialog is
        // already gone when the result toast or refresh appears.
        presentDialog = DialogUtils.get2BtnDialog(activity, confrimMsg, "", "取消", "确认赠送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presentDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presentDialog.dismiss();
                dealPresentService();
            }
        });
        presentDialog.show();
    }

    /**
     * 赠送次卡
     *
     * @param confrimMsg
     */
    @Deprecated
    private void showPresentCNTDialog(String confrimMsg) {
        // Same dialog as showPresentDialog, but confirming sends the count card request through
        // dealPresentCNTService.
        presentDialog = DialogUtils.get2BtnDialog(activity, confrimMsg, "", "取消", "确认赠送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presentDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presentDialog.dismiss();
                dealPresentCNTService();
            }
        });
        presentDialog.show();
    }

    /**
     * 给予回复机会
     *
     * @param params
     */
    private void showGiveReplyChanceDialog(ButtonParams params) {
        // Nothing is shown when params or their reply content are missing or empty, or when there
        // is no case; the dialog gets the content and the case's baseFlowId.
        if (params == null || params.giveReplyContent == null || params.giveReplyContent.isEmpty()) return;
        FlowDetailV2Entity.CaseInfo caseInfo = presenter.getCaseInfo();
        if (caseInfo == null) return;
        presentDialog = new GiveReplyTimesDialog(activity, params.giveReplyContent, caseInfo.baseFlowId);
        ((GiveReplyTimesDialog) presentDialog).setCallback(new GiveReplyTimesDialog.GiveReplyTimesCallback() {
            @Override
            public void onGiveReplyRequestStart() {
            }

            @Override
            public void onGiveReplySuccess() {
                presenter.refreshFlow();
            }
        });
        // Unlike the confirm dialogs, this one can be dismissed by back or by touching outside.
        presentDialog.setCanceledOnTouchOutside(true);
        presentDialog.setCancelable(true);
        presentDialog.show();
    }

    /**
     * 赠送服务卡
     */
    private void dealPresentService() {
        // Returns quietly when presenter or case is missing; the callback is passed to
        // request(callback) rather than set on the builder, and success reloads the flow while
        // failure shows a long toast.
        if (presenter != null) {
            FlowDetailV2Entity.CaseInfo caseInfo = presenter.getCaseInfo();
            if (caseInfo == null) return;
            BaseRequest.Builder builder = new BaseRequest.Builder();
            builder.api("doctorbaseflow_giveServiceCard");
            builder.put("baseFlowId", caseInfo.baseFlowId);
            builder.clazz(ResponseEntity.class);
            RequestCallbackV2<ResponseEntity> mCallBack = new RequestCallbackV2<ResponseEntity>() {
                @Override
                public void onSuccess(long mRequestId, BaseRequest request, ResponseEntity response) {
                    presenter.refreshFlow();
                }

                @Override
                public void onFailed(long mRequestId, BaseRequest request, ResponseEntity response) {
                    ToastUtil.longShow(response.msg);
                }
            };
            builder.request(mCallBack);
        }
    }

    /**
     * 赠送次卡
     */
    private void dealPresentCNTService() {
        // Same as dealPresentService but calls the count card API
        // doctorbaseflow_giveServiceCntCard.
        if (presenter != null) {
            FlowDetailV2Entity.CaseInfo caseInfo = presenter.getCaseInfo();
            if (caseInfo == null) return;
            BaseRequest.Builder builder = new BaseRequest.Builder();
            builder.api("doctorbaseflow_giveServiceCntCard");
            builder.put("baseFlowId", caseInfo.baseFlowId);
            builder.clazz(ResponseEntity.class);
            RequestCallbackV2<ResponseEntity> mCallBack = new RequestCallbackV2<ResponseEntity>() {
                @Override
                public void onSuccess(long mRequestId, BaseRequest request, ResponseEntity response) {
                    presenter.refreshFlow();
                }

                @Override
                public void onFailed(long mRequestId, BaseRequest request, ResponseEntity response) {
                    ToastUtil.longShow(response.msg);
                }
            };
            builder.request(mCallBack);
        }
    }

    /**
     * 重新开始交流dialog
     */
    private void showOpenDialog() {
        // Confirming lets the patient talk again, so it sends wantClose "0" through
        // closeOpenPatientRequest.
        openDialog = DialogUtils.get2BtnDialog(activity, "确定后，该患者可以继续跟您交流", "", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog.dismiss();
                closeOpenPatientRequest(false);
            }
        });
        openDialog.show();
    }

    /**
     * 关闭患者dialog
     */
    private void showCloseDialog() {
        // Confirming stops the patient from talking, so it sends wantClose "1".
        closeDialog = DialogUtils.get2BtnDialog(activity, "确定后，该患者无法继续跟您交流", "", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog.dismiss();
                closeOpenPatientRequest(true);
            }
        });
        closeDialog.show();
    }

    /**
     * 设置公开dialog
     */
    private void openPrivateDialog() {
        // Confirming makes the record visible to everyone, so it sends wantPrivate "0".
        openPrivateDialog = DialogUtils.get2BtnDialog(activity, "确定后，所有人都能看此互动记录", "", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivateDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivateDialog.dismiss();
                setPrivateRequest(false);
            }
        });
        openPrivateDialog.show();
    }

    /**
     * 设置隐私dialog
     */
    private void showPrivateDialog() {
        // Confirming limits the record to the doctor and this patient, so it sends wantPrivate
        // "1".
        privateDialog = DialogUtils.get2BtnDialog(activity, "确定后，只有您和该患者能看此互动记录", "", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privateDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privateDialog.dismiss();
                setPrivateRequest(true);
            }
        });
        privateDialog.show();
    }

    /**
     * 接诊
     */
    private void dealAcceptOrder(final String id) {
        // The order screen is opened by the id from ButtonParams, and its result goes back to the
        // activity.
        FLowOrderActivity.startActivityForResult(activity, id);
    }

    /**
     * 开启会诊
     */
    private void openConsult() {
        // Sends status "1" to flowref_setCaseOpenStatus without any case ID. It uses the plain
        // RequestCallback, so success is decided here by errorCode 0, which shows a one-button
        // notice; any other code shows the server msg in a centered toast.
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("flowref_setCaseOpenStatus")
                .put("status", "1")
                .callback(new RequestCallback() {
                    @Override
                    public void onReceived(long mRequestId, BaseRequest request, ResponseEntity response) {
                        if (response.errorCode == 0) {
                            mSetCaseNoticeDialog = DialogUtils.get1BtnDialog(activity, "您的申请已提交！",
                                    "医生助理将在1个工作日内处理，请耐心等待！必要时会与您电话联系，请注意接听010-51开头的来电。",
                                    "知道了", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (mSetCaseNoticeDialog != null)
                                                mSetCaseNoticeDialog.dismiss();
                                        }
                                    });
                            // Resetting the field on dismiss lets the button listener's null check
                            // see that no notice is open.
                            mSetCaseNoticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    mSetCaseNoticeDialog = null;
                                }
                            });
                            mSetCaseNoticeDialog.show();
                        } else {
                            ToastUtil.longShow(response.msg,
                                    Gravity.CENTER, 0, 0);
                        }
                    }
                })
                .request();
    }

    /**
     * 广播接收器，接收到刷新主页面请求后刷新数据
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver unregisters itself before refreshing, so each registration made by
            // goToReferral produces at most one refresh of the activity.
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
            activity.refreshFlow();
        }
    };

    /**
     * 开医嘱
     */
    private void providePrescription() {
        String patientId = "patientId=" + presenter.getCaseInfo().acceptorId + "&";
        String doctorId = "sourceId=" + presenter.getCaseInfo().providerId + "&";
        String sourceType = "sourceType=" + presenter.getCaseInfo().providerType + "&";
        String type = "recipeAction=1";

        String url = "hdf://prescription/choosePrescriptionType" + "?" + patientId + doctorId + sourceType + type;

        Router.go(activity, 7, url);
    }

    /**
     * 量表提问
     */
    private void scaleIssue() {
        // Opens questionnaire management for the patient (acceptorId) under this case's provider,
        // passing an empty string and the two flags as shown.
        ManageQuestionnaireActivity.startActivityForResultByTeam(activity,
                true, "", presenter.getCaseInfo().acceptorId, false, presenter.getCaseInfo().providerId, presenter.getCaseInfo().providerType);
    }

    /**
     * 构造CheckListPatientInfo
     *
     * @return
     */
    private CheckListPatientInfo getCheckListPatientInfo() {
        // Copies the patient fields from the current case; the area is province and city joined by
        // one space, so "Guangdong" and "Shenzhen" give "Guangdong Shenzhen", and the last
        // constructor argument is always an empty string.
        FlowDetailV2Entity.CaseInfo caseInfo = presenter.getCaseInfo();
        String patientAge = caseInfo.patientAge;
        String patientId = caseInfo.patientId;
        String patientSex = caseInfo.patientSex;
        String patientName = caseInfo.patientName;
        String patientArea = caseInfo.patientProvince + " " + caseInfo.patientCity;
        return new CheckListPatientInfo(patientId, patientName, patientSex, patientAge, patientArea, "");
    }

    /**
     * Marks the flow as needing no reply, sending an empty baseFlowId when there is no case.
     */
    private void unneedReply() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorbaseflow_noNeedReply");
        FlowDetailV2Entity.CaseInfo caseInfo = presenter.getCaseInfo();
        builder.put("baseFlowId", caseInfo == null ? "" : caseInfo.baseFlowId);

        builder.clazz(ResultEntity.class);
        builder.callback(new RequestCallbackV2<ResultEntity>() {
            @Override
            public void onSuccess(long mRequestId, BaseRequest request, ResultEntity response) {
                // A non-null content counts as success: the keyboard is hidden first and the
                // screen is closed unless it is already finishing. A null content shows a
                // submit-failed toast instead.
                if (response.content != null) {
                    KeyBoardManager.hide(activity);
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                } else {
                    ToastUtil.shortShow("提交失败");
                }
            }

            @Override
            public void onFailed(long mRequestId, BaseRequest request, ResultEntity response) {
                ToastUtil.shortShow(response.msg);
            }
        });
        builder.request();
    }

    /**
     * 发送门诊时间
     */
    private void sendTime() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorbaseflow_sendschedule2baseflow");
        FlowDetailV2Entity.CaseInfo caseInfo = presenter.getCaseInfo();
        // The space ID from the User singleton is turned into a string by appending it to ""; the
        // provider and acceptor of the case identify where the schedule is sent.
        builder.put("spaceId", User.getInstance().getSpaceId() + "");
        builder.put("providerId", caseInfo.providerId);
        builder.put("providerType", caseInfo.providerType);
        builder.put("acceptorId", caseInfo.acceptorId);
        builder.put("acceptorType", caseInfo.acceptorType);
        builder.clazz(ResultEntity.class);
        builder.callback(new RequestCallbackV2<ResultEntity>() {
            @Override
            public void onSuccess(long mRequestId, BaseRequest request, ResultEntity response) {
                // The request can succeed at the transport level and still fail here: only a
                // content.result of "ok" reloads the flow, and any other value asks the user to
                // retry.
                if ("ok".equals(response.content.result)) {
                    presenter.refreshFlow();
                } else {
                    ToastUtil.shortShow("发送失败，请重试");
                }
            }

            @Override
            public void onFailed(long mRequestId, BaseRequest request, ResultEntity response) {
                ToastUtil.shortShow(response.msg);
            }
        });
        builder.request();
    }

    /**
     * 推荐就诊，关闭时通过广播刷新
     */
    private void goToReferral() {
        // Records a click event for the referral entrance before opening the referral mode screen
        // for the case's patient and provider.
        UmengUtil.umengClick(activity, "workstation_Openreferralsingleentrance");
        FlowDetailV2Entity.CaseInfo caseInfo = presenter.getCaseInfo();
        ReferralModeActivity.startActivity(activity, caseInfo.patientId, caseInfo.providerId);

        // The receiver listens for this action on the local broadcast manager; when a matching
        // broadcast arrives, it refreshes the flow and unregisters itself.
        IntentFilter filter = new IntentFilter("com.selvotec.broadbroadcast.doctorreferralclose");
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
    }

    /**
     * 处理工作站地址导航
     * @param cooridate
     */
    private void dealWorkStationNavigation(String cooridate){
        // A null presenter or an empty coordinate does nothing. Otherwise the coordinate is stored
        // first, so the workstation refresh and the call overlay that follow can use it.
        if (presenter != null && !TextUtils.isEmpty(cooridate)) {
            presenter.setWorkStationNavigation(cooridate);
            presenter.refreshWorkStation();
            presenter.showCallPhoneOverlay();
        }
    }
}
