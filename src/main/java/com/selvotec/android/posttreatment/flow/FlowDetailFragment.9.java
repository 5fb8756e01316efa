package com.selvotec.android.posttreatment.flow;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.InjectView;

import com.android.comm.audiorecoder.SelvotecAudioRecorder;
import com.android.comm.utils.Eutils;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.redpacket.api.RedPacketInfoApiInFlow;
import com.selvotec.android.biz.redpacket.consts.Consts;
import com.selvotec.android.biz.redpacket.dialog.RedPacketDialog;
import com.selvotec.android.biz.redpacket.entity.RedPacketBasicInfo;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.entity.CaseReplyNewEntity;
import com.selvotec.android.posttreatment.flow.entity.FinishNetConsultEntity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.GetPatientByIdOrServerIdRequest;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalApplyForTransferCureActivity;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;

import selvotec.sqlite.doctor.Patient;
import java.util.ArrayList;
import java.util.List;

public class FlowDetailFragment extends AbsBaseFragment {

    protected FlowDetailEntity.ContentEntity.CaseInfoEntity mCaseInfoEntity;

    public int mPopWindowChoiceTag = 2;

    private int mRequestSycTime = 1;

    /**
     * 是否正在请求同步数据的接口
     */
    private int mIsCompleteSyn = 1;
    protected String patientLocalId;
    protected String patientLocalName;
    long patientSid;

    private List<FlowDetailEntity.ContentEntity.KeyWord> mKeyworkds = null;
    private String mTipsValue = null;

    /** 红包对话框 */
    private RedPacketDialog redPacketDialog;

    private void getPacketDetailInfo() {
        if (NetWorkUtil.isNetworkConnected()) {
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new RedPacketInfoApiInFlow(this, redPacketId));
        } else {
            ToastUtil.longShow(R.string.no_internet);
        }
    }

    public void getPacketInfoSuccess(RedPacketBasicInfo entity) {
        if (hasActivity() && entity != null) {
            RedPacketBasicInfo.Content content = entity.getContent();
            // Consts.canOpenInFlow is cleared once the dialog is shown, so in this flow at most
            // one red packet dialog opens until something sets the flag again.
            if (content != null && Consts.canOpenInFlow) {
                redPacketDialog = RedPacketDialog.builder(getActivity()).setPacketMsg(content.getRedPackageId(),
                        content.getRedPackageType(), content.getRedPackageMsg(), content.getRedPackageTopic1(),
                        content.getRedPackageTopic2(), content.getRedPackageExplain()).setResultListener(new RedPacketDialog.OpenPacketResultListener() {
                    @Override
                    public void openPacketSuccess() {
                        // The open callback can arrive after the fragment has lost its activity,
                        // so the refresh flag is set only while one is attached.
                        if (hasActivity()) {
                            ((FlowDetailActivity) getActivity()).setIsRefreshFlow(true);
                        }
                    }

                    @Override
                    public void openPacketFail() {

                    }
                });
                redPacketDialog.show();

                Consts.canOpenInFlow = false;
            }

        }
    }

    public void getPacketInfoFail(int errCode, String msg) {
        // For error codes 3300001 and 3300002 the server message is shown; every other failure is
        // reported as having no network connection.
        if (errCode == 3300001 || errCode == 3300002) {
            ToastUtil.longShow(msg);
        } else {
            ToastUtil.longShow(R.string.no_internet);
        }
    }
    public class MyGetPatientRequest extends GetPatientByIdOrServerIdRequest {
        public MyGetPatientRequest(long patientId, boolean isLocalPatientId) {
            super(patientId, isLocalPatientId);
        }

        @Override
        public void onCallBack(Patient patientResult) {
            // -2 and -1 are the values handled here; any other value of mPopWindowChoiceTag
            // ignores the lookup result.
            switch (mPopWindowChoiceTag) {
                case -2:
                    if (patientResult.getIsDiscuss() == 1) {
                        // 交流病历
                        // 点击后到线上病历转诊界面
                        OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(activity,
                                patientResult.getSid());
                    }else {
						Intent intent = new Intent();
						intent.setClass(getActivity(), LocalApplyForTransferCureActivity.class);
						intent.putExtra("isHaveFlow", true);
						intent.putExtra("isFromFlow", "OK");
						intent.putExtra("patientId", patientLocalId);
						intent.putExtra("sid", mCaseInfoEntity.getPatientId());
						getActivity().startActivity(intent);
					}
                    break;
                case -1:
                    if (patientResult.getIsDiscuss() == 1) {
                        // 交流病历
                        // 点击后到线上病历转诊界面
                        OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(activity,
                                patientResult.getSid());
                    } else {
                        // A local patient can only be given notes after a relationship has been
                        // built.
                        if (!mIsBiuldRelationship) {
                            ToastUtil.longShow("您还没有回复过患者，无法添加备注");
                        } else {
                        	// Set before the course screen starts, so the activity knows its next
                        	// resume comes from returning from that screen.
                        	activity.isResumedFromLocalPatientCourse = true;

                            LocalPatientCourseDetailActivity.startActivity(activity,
                                    Long.parseLong(patientLocalId), patientSid);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    class MyGetPatientBySIdRquest extends GetPatientByIdOrServerIdRequest {
        public MyGetPatientBySIdRquest(long patientSid) {
            super(patientSid, false);
        }

        @Override
        public void onCallBack(Patient patientResult) {
            // A null result, or a result with no id, leaves patientLocalId null; callers that
            // parse it with Long.parseLong need it set.
            if (patientResult != null) {
                if (patientResult.getId() != null)
                    patientLocalId = patientResult.getId() + "";
                else
                    patientLocalId = null;
                patientLocalName = patientResult.getName();
            } else {
                patientLocalId = null;
                patientLocalName = null;
            }

            // When flag is set, this result only refreshes patientLocalId and patientLocalName;
            // the flag is cleared so the next result can open a screen.
            if (flag) {
                flag = false;
            } else {
                // Navigation happens only when mIsCompleteSyn is 0; the retry counter is reset to
                // 1 so the next choice starts with a full set of retries.
                if (mIsCompleteSyn == 0) {
                    mRequestSycTime = 1;
                    waitDialog.dismissDialog();
                    switch (mPopWindowChoiceTag) {
                        case 0:
                            // This reads patientResult without a null check, although the code
                            // above allows patientResult to be null.
                            LocalPatientCourseDetailActivity.startActivity(activity,
                                    patientResult.getId(), patientSid);
                            break;
                        case 1:
							Intent intent = new Intent();
							intent.setClass(getActivity(), LocalApplyForTransferCureActivity.class);
							intent.putExtra("isHaveFlow", true);
							intent.putExtra("isFromFlow", "OK");
							intent.putExtra("patientId", patientLocalId);
							intent.putExtra("sid", mCaseInfoEntity.getPatientId());
							getActivity().startActivity(intent);
							break;
                        default:
                            break;
                    }
                }
            }
        }

        @Override
        public void onError(DbError dbError) {
            patientLocalId = null;
            patientLocalName = null;
            if (mPopWindowChoiceTag == 0 || mPopWindowChoiceTag == 1) {
                // Retries the lookup up to two more times: mRequestSycTime starts at 1 and is
                // incremented after each scheduled retry, so with values 1 and 2 a message 104 is
                // posted one second later, and at 3 the wait dialog closes with a failure toast.
                if (mIsCompleteSyn == 0 && mRequestSycTime < 3) {
                    // Set back to 1 so a second error arriving before message 104 is handled
                    // cannot schedule another retry.
                    mIsCompleteSyn = 1;
                    Message msg = handler.obtainMessage();
                    msg.what = 104;
                    handler.sendMessageDelayed(msg, 1000);
                    UtilLog.e("fwc", "同步请求mRequestSycTime" + mRequestSycTime);
                    mRequestSycTime++;
                    // Returning here skips super.onError while a retry is pending, so the base
                    // error handling runs only once the retries are used up.
                    return;
                } else {
                    waitDialog.dismissDialog();
                    ToastUtil.longShow("数据准备失败,请稍后再试");
                }
            }
            super.onError(dbError);
        }
    }

    protected void displayReplyDialog(final int from) {

        // One UnreplyDialog instance is created lazily and reused on later calls.
        if (mUnreplyDialog == null) {
            mUnreplyDialog = new UnreplyDialog();
        }
        mUnreplyDialog.show(getActivity(), new UnreplyDialog.UnreplayDialogCallback() {

            @Override
            public void onDontWantReply() {
                // Only the confirm button sends dealType 1; the cancel button closes the dialog
                // without a request.
                mConfirmDialog = DialogUtils.get2BtnDialog(getActivity(), "为避免不必要的纠纷，屏蔽后将给患者退费", "",
                        "不屏蔽了", "确认屏蔽", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/posttreatment/flow/FlowDetailFragment$43$1", "onClick",
                                        "onClick(Landroid/view/View;)V");
                                mConfirmDialog.dismiss();
                            }
                        }, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/posttreatment/flow/FlowDetailFragment$43$2", "onClick",
                                        "onClick(Landroid/view/View;)V");
                                mConfirmDialog.dismiss();
                                doDontWantReplyRequest(from, 1);
                            }
                        });
                mConfirmDialog.show();
            }

            @Override
            public void onDontNeedReply() {
                doDontWantReplyRequest(from, 2);
            }

            @Override
            public void onReplyLater() {
                doDontWantReplyRequest(from, 3);
            }
        });
    }

    /**
     * from selects what happens after the server replies: 1 leaves the flow and finishes the
     * activity, 2 loads the next case, and any other value only hides the loading view.
     */
    private void doDontWantReplyRequest(final int from, int dealType) {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("newflow_setRefReplyStatusByDealType");
        // With no case info loaded yet, the case and patient ids fall back to the values held by
        // the activity.
        if (mCaseInfoEntity == null) {
            builder.put("refId", activity.getCaseId());
        } else {
            builder.put("refId", mCaseInfoEntity.getId());
        }
        builder.put("spaceId", getSpaceId());
        builder.put("patientId", mCaseInfoEntity == null ? getPatientId() : mCaseInfoEntity.getPatientId());
        // 1表示暂不回复，2表示不需要回复，3表示稍后回复
        builder.put("dealType", Str.toString(dealType));
        // A null response class means the reply body is not parsed; the callback only reacts to
        // the request having completed.
        builder.clazz(null);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest request, ResponseEntity responseEntity) {
                hideLoading();
                if (from == 1) {// 表示是从活动流程离开
                    if (activity != null) {
                        activity.onBack();
                        activity.finish();
                    }
                } else if (from == 2) {
                    getFlowDetailListByNextCaseInfoEntity();
                }
            }
        });
        builder.request();
        // The loading view is shown after the request is queued and is hidden in the callback
        // whatever the response is.
        showLoading();
    }

    private UnreplyDialog mUnreplyDialog = null;
    private int mReplyStatus = 1;

    /**
     * mReplyStatus starts at 1, so the reply dialog is not needed until setReplyStatus changes it
     * to 0.
     */
    protected boolean checkNeedDisplayReplyDialog() {
        // 0需要弹框, 1不需要弹框
        return mReplyStatus == 0;
    }

    private void setReplyStatus(int status) {
        mReplyStatus = status;
    }

    @InjectView(R.id.clinic_time_view)
    RelativeLayout clinicTimeView;

    @InjectView(R.id.clinic_time_text)
    TextView clinicTimeText;

    @InjectView(R.id.clinic_time_view_close)
    RelativeLayout clinicTimeCloseView;

    private void showClinicTimeView(String time) {
        clinicTimeView.setVisibility(View.VISIBLE);
        clinicTimeText.setText(Html.fromHtml(getString(R.string.flow_clinic_dialog_time, time)));
        clinicTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$40",
                        "onClick", "onClick(Landroid/view/View;)V");
                // 隐藏
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // Slides the banner 140dp to the right over 500ms; the collapsed view is shown
                    // only after the slide ends.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(clinicTimeView, "translationX",
                            0, Eutils.getDp2Px(140));
                    animator.setDuration(500);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            clinicTimeView.setVisibility(View.GONE);
                            clinicTimeCloseView.setVisibility(View.VISIBLE);
                            clinicTimeCloseView.setOnClickListener(onTimeCloseViewClickListener);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.start();

                } else {
                    clinicTimeView.setVisibility(View.GONE);
                    clinicTimeCloseView.setVisibility(View.VISIBLE);
                    clinicTimeCloseView.setOnClickListener(onTimeCloseViewClickListener);
                }
            }
        });
    }

    private void hideClinicDialog() {
        clinicTimeCloseView.setVisibility(View.GONE);
        clinicTimeView.setVisibility(View.GONE);
    }

    public String content;

    private void finishNetConsultRequest() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctornetconsult_finishNetConsult");
        builder.clazz(FinishNetConsultEntity.class);
        // mCaseInfoEntity must be loaded before this is called.
        builder.put("netCaseExecutionId", mCaseInfoEntity.acceptNetConsultId);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                // Responses that arrive after the activity is gone or finishing are dropped.
                if (getActivity() == null || getActivity().isFinishing() || entity == null) {
                    return;
                }
                switch (entity.errorCode) {
                    case 0:
                        onRefresh();
                        break;
                    default:
                        ToastUtil.longShow(entity.msg);
                        break;
                }
            }
        });
        builder.request();
    }

    private void sendTextPost(final String patientId, final String content, boolean removeReplyLimitation,
                              String caseId, String caseType) {
        BaseRequest.Builder requestBuilder = new BaseRequest.Builder();
        requestBuilder.clazz(CaseReplyNewEntity.class);
        requestBuilder.api("flowref_spaceReplyCase");
        requestBuilder.put("patientId", patientId);
        requestBuilder.put("content", content);
        // The limitation option is added only when requested; otherwise the key is left out of the
        // request.
        if (removeReplyLimitation) {
            requestBuilder.put("options[removeReplyLimitation]", "1");
        }
        requestBuilder.put("caseId", caseId);
        requestBuilder.put("caseType", caseType);
        requestBuilder.put("deviceType", "android");
        requestBuilder.request(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                if (entity != null) {
                    switch (entity.errorCode) {
                        case 0:
                            dealSendPostSuccess(content, entity);
                            break;
                        default:

                            // 回复保存草稿
                            replyDraftSave();
                            dealReplyContentError(entity.errorCode, entity.msg);
                            break;
                    }
                }

            }
        });
    }

    private void dealSendPostSuccess(String postContent, ResponseEntity entity) {
        boolean isShowTaskTips = false;
        String taskTips = HelperFactory.getInstance().getGlobalHelper().getFlowTaskTips();
        // mKeyworkds starts as null and must be loaded before a successful send, or this loop
        // throws NullPointerException.
        for (FlowDetailEntity.ContentEntity.KeyWord keyword : mKeyworkds) {
            if (postContent.indexOf(keyword.key) != -1) {
                // Stored tips are a comma separated list of values. A keyword shows its tip only
                // if its value plus a trailing comma is not already in that list, and only the
                // first matching keyword is shown.
                if (taskTips != null && taskTips.indexOf(keyword.value + ",") == -1) {
                    isShowTaskTips = true;
                    HelperFactory.getInstance().getGlobalHelper().putFlowTaskNeedTips(keyword.value);
                    mTaskTips.setText(keyword.value);
                    mTaskTips.setVisibility(View.VISIBLE);
                    mTipsValue = keyword.value;
                    break;
                }
            }
        }
        if (!isShowTaskTips) {
            // When no tip is shown, the stored tip is set to an empty string and the tip view is
            // hidden.
            HelperFactory.getInstance().getGlobalHelper().putFlowTaskNeedTips("");
            mTaskTips.setVisibility(View.GONE);
        }
        hideInputMethod(et_reply);
        et_reply.setText("");
        canShowLimit = true;
        changeSendAndrMore(true);
        // 已回复状态, 清空草稿
        replyDraftClear();
        setCanReply(true);

        // 刷新页面
        getFlowDetailListByCaseInfoEntity();

        // activity's actionbar right menu
        setActionBarRightByFlow();
        // The cast holds because the request was built with CaseReplyNewEntity.class as its
        // response class.
        CaseReplyNewEntity cEntity = (CaseReplyNewEntity) entity;
        CaseReplyNewEntity.ContentEntity content = cEntity.getContent();
        if (content != null) {
            showAddTimesDialog(content.getIsAutoShowAddTimesDialog(), content.getAddTimesDialogMsg());
        }

    }

    protected boolean canShowLimit = false;

    protected SelvotecAudioRecorder record;

    class VoiceThreadTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            list.add(event);
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/posttreatment/flow/FlowDetailFragment$VoiceThreadTouchListener", "onTouch",
                    "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");

            int[] location = new int[2];
            // The touch point is moved into window coordinates so the recorder gets positions
            // relative to the window instead of the button.
            v.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
            int btn_rc_Y = location[1];
            int btn_rc_X = location[0];
            event.setLocation(btn_rc_X + event.getX(), btn_rc_Y + event.getY());
            if (record != null && getChildFragmentManager() != null) {
                Fragment f = getChildFragmentManager().findFragmentById(R.id.ll_voice_show);
                // The recorder gets the touch only while no fragment is shown in the voice
                // container.
                if (f == null) {
                    record.ontuch(event);
                }

            }

            // Returns true to consume every touch, so the gesture's move and up events keep coming
            // to this listener.
            return true;
        }
    }

    private void updateCaseIdAndPatientId(FlowDetailEntity.ContentEntity.CaseInfoEntity caseInfo) {
        // Empty ids are not passed on, so the activity keeps its previous case and patient ids.
        if (!TextUtils.isEmpty(caseInfo.getId())) {
            String caseId = caseInfo.getId();
            ((FlowDetailActivity) getActivity()).setCaseId(caseId);
        }
        if (!TextUtils.isEmpty(caseInfo.getPatientId())) {
            String patientId = caseInfo.getPatientId();
            ((FlowDetailActivity) getActivity()).setPatientId(patientId);
        }
    }

    /** 为 true 时忽略下一次本地患者查询结果 */
    public boolean flag;
    /** 是否建立关系  */
    public boolean mIsBiuldRelationship;
    private FlowDetailActivity activity;

    private Dialog mConfirmDialog;
    private WaitingDialog waitDialog;

    @InjectView(R.id.et_content)
    EditText et_reply;

    private String redPacketId;
    private TextView mTaskTips = null;
}
