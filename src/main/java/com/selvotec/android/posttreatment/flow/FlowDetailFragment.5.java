package com.selvotec.android.posttreatment.flow;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.InjectView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.base.utils.XString;
import com.selvotec.android.biz.familydoctor.CommitPaitentMsgActivity;
import com.selvotec.android.biz.familydoctor.api.AskTimesApi;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.dto.ReplyDto;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.selvotec.android.posttreatment.flow.util.FlowEnterTypeUtils;
import com.selvotec.android.posttreatment.flow.workbench.ReplyWorkbenchFragment;
import java.util.ArrayList;
import java.util.List;

public class FlowDetailFragment extends AbsBaseFragment {

    @InjectView(R.id.id_listview)
    ListView mListView;


    @InjectView(R.id.et_content)
    EditText et_reply;

    @InjectView(R.id.vs_doctor_reply_flow)
    View doctorReplyFlow;
    @InjectView(R.id.ll_fd_call_tip)
    public LinearLayout llFdCallTip;
    @InjectView(R.id.tv_call_tip)
    public TextView tvCallTip;
    @InjectView(R.id.left_reply_time)
    LinearLayout replyTimeLayout;
    @InjectView(R.id.left_reply_time_tv)
    TextView replyTimeText;
    @InjectView(R.id.ll_fd_reverse_tip)
    public LinearLayout llFdReverseTip;
    @InjectView(R.id.btn_reverse)
    public Button fdBtnReverse;
    @InjectView(R.id.tv_more_red_point)
    TextView tvMoreRedPoint;
    @InjectView(R.id.vs_reply_update)
    View viewReplyUpdate;
    @InjectView(R.id.tv_update_tip)
    TextView tvUpdateTip;
    @InjectView(R.id.btn_reply_update)
    TextView btnReplyUpdate;


    private View doctorChoice;
    private View doctorReplyAddTimes;
    private View doctorReplyClosed;
    private View doctorPickup;
    private View doctorPickupLimit;
    private View doctorVipApply;
    private View consulationClosedView;

    private TextView mTaskTips = null;

    public boolean isNewPatient = false;
    protected boolean isChoiceReply = false;//增加回复功能判断
    private ImageView ivImageRetry;
    private View imgFooterView;
    private ImageView ivVoiceRetry;
    private View voiceFooterView;
    private FlowDetailActivity activity;

    private String addReplyChoiceTip;
    private String addReplyChoiceButtonText;
    private String mWaitFamilyDoctorOrderId;
    private String mWaitFamilyDoctorOrderTips;

    //回复模块工作台
    @InjectView(R.id.layout_template_more_flow)
    View mViewMoreFlow;
    @InjectView(R.id.layout_template_more_thread)
    View mViewMoreThread;


    protected FlowDetailEntity.ContentEntity.WorkingDesk workDeskInfo;
    protected FlowDetailEntity.ContentEntity.CaseInfoEntity mCaseInfoEntity;
    public FlowDetailEntity.UpDateTipInfo mUpdateTipInfo;


    /**
     * 有未上传成功的图片或语音时，添加重试的尾部视图
     */
    private void initFooterView() {
        // Images take precedence over voice; either pending upload disables replying until it is
        // retried.
        if(isHasImage()){
            setCanReply(false);
            // The footer is created and added only once; a later call does not add a second
            // footer.
            if(imgFooterView == null){
                initUpLoadImageFooterView();
                ivImageRetry.setVisibility(View.VISIBLE);
                mListView.addFooterView(imgFooterView);
            }
        }
        else if(isHasVoice()){
            setCanReply(false);
            if(voiceFooterView == null){
                initUpLoadVoiceFooterView();
                ivVoiceRetry.setVisibility(View.VISIBLE);
                mListView.addFooterView(voiceFooterView);
            }
        }
    }

    /***
     * 改变发送和更多状态
     * @param isChanged
     */
    protected void changeSendAndrMore(boolean isChanged){
        if (isChanged) {
            updateSendImgeView(true);
        } else {
            // The red point is turned back on only when the voice button is not visible and
            // ReplyDto allows it.
            if (!isFLBtnVoiceVisible()) {
                // This local variable hides the injected field with the same name, and the view is
                // looked up in the activity instead.
                TextView tvMoreRedPoint = (TextView) activity.findViewById(R.id.tv_more_red_point);
                if (tvMoreRedPoint != null && ReplyDto.canShowAllRedPoint(activity)) {
                    tvMoreRedPoint.setVisibility(View.VISIBLE);
                }
            }
            updateSendImgeView(false);
        }
    }

    private void dealFamilyDoctorTopTip() {
        if (!TextUtils.isEmpty(mCaseInfoEntity.getAnnounceToCallBack())) {
            llFdReverseTip.setVisibility(View.GONE);
            replyTimeLayout.setVisibility(View.GONE);
            llFdCallTip.setVisibility(View.VISIBLE);
            delayGone();
            tvCallTip.setText(mCaseInfoEntity.getAnnounceToCallBack());
        } else {
            // The reverse tip shows only when the remaining count is non-empty, not blank after
            // trimming, and not "0".
            if (!"0".equalsIgnoreCase(mCaseInfoEntity.getLastBannerTimesToPassOtherDoctor()) && !TextUtils.isEmpty(
                    mCaseInfoEntity.getLastBannerTimesToPassOtherDoctor()) && !TextUtils.isEmpty(mCaseInfoEntity.getLastBannerTimesToPassOtherDoctor().trim())) {
                llFdReverseTip.setVisibility(View.VISIBLE);
                llFdCallTip.setVisibility(View.GONE);
                replyTimeLayout.setVisibility(View.GONE);
            } else {
                llFdReverseTip.setVisibility(View.GONE);
                llFdCallTip.setVisibility(View.GONE);
            }
        }
        // The reply-time line is shown only when neither family-doctor tip is visible, so these
        // flags are read after the branches above have set visibility.
        boolean isShowReverseTip = llFdReverseTip.getVisibility() == View.VISIBLE ? true : false;
        boolean isShowCallTip = llFdCallTip.getVisibility() == View.VISIBLE ? true : false;
        boolean isShowFD = (isShowReverseTip || isShowCallTip) ? true : false;
        //显示回复时间
        if (!isShowFD && !TextUtils.isEmpty(mCaseInfoEntity.getSpacePostLeft())) {
            replyTimeLayout.setVisibility(View.VISIBLE);
            // If the server HTML cannot be parsed, the reply-time line is hidden rather than
            // showing broken text.
            try {
                replyTimeText.setText(Html.fromHtml(mCaseInfoEntity.getSpacePostLeft()));
            } catch (Exception e) {
                replyTimeLayout.setVisibility(View.GONE);
            }
        } else {
            replyTimeLayout.setVisibility(View.GONE);
        }
        fdBtnReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$16",
                        "onClick", "onClick(Landroid/view/View;)V");
                AskTimesApi getRecipeOrderListApi = new AskTimesApi(FlowDetailFragment.this);
                HelperFactory.getInstance().getAPIHelper().putNewAPI(getRecipeOrderListApi);
                // The quota check uses getLastTimesToPassOtherDoctor, which differs from the
                // banner getter tested above; a value of "0" blocks the transfer with a toast.
                if (mCaseInfoEntity != null && "0".equalsIgnoreCase(mCaseInfoEntity.getLastTimesToPassOtherDoctor())) {
                    //提示
                    ToastUtil.longShow("当月次数已经用光啦！");
                } else {
                    // 222 is the request code handed to startActivityForResult.
                    CommitPaitentMsgActivity.startActivityForResult(activity, activity.getCaseId(),
                            mCaseInfoEntity.getPatientName(),
                            mCaseInfoEntity.getMobile(),
                            222);

                }
            }
        });
    }

    /**
     * 停留一段时间隐藏控件
     */

    private void delayGone() {
        // The Handler binds to the looper of the calling thread; runnable fires after 5000 ms,
        // that is 5 seconds.
        Handler handler = new Handler();
        handler.postDelayed(runnable, 5000);
    }

    //更多的回复模式
    protected boolean isReplyMoreVisible() {
        // Only the more panel that matches the current mode is checked; a visible panel of the
        // other mode returns false.
        if (isFlow()) {
            if (mViewMoreFlow.getVisibility() == View.VISIBLE) {
                return true;
            }
        } else {
            if (mViewMoreThread.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    public void closeReplyMore() {
        // Both panels are null-checked here, unlike openReplyMore and isReplyMoreVisible, which
        // assume the injected views exist.
        if (mViewMoreFlow != null) {
            mViewMoreFlow.setVisibility(View.GONE);
        }
        if (mViewMoreThread != null) {
            mViewMoreThread.setVisibility(View.GONE);
        }
    }

    protected void openReplyMore() {
        if (isFlow()) {
            mViewMoreFlow.setVisibility(View.VISIBLE);
        } else {
            mViewMoreThread.setVisibility(View.VISIBLE);
        }
    }

    private void updateReplyTemplate() {
        // Every reply panel is hidden first, which also inflates each stub on the first run, so
        // exactly one panel is shown by the branches below.
        setAllFunctionGone();
        String caseType = mCaseInfoEntity.getType();
        String isRecommend = mCaseInfoEntity.getIsRecommendCase();
        String isFullPickup = mCaseInfoEntity.getIsFullPickup();
        String caseStatus = mCaseInfoEntity.getCaseStatus();

        //默认隐藏下一个回复控件
        boolean serverNextBtnVisible = false;
        boolean flowNextBtnVisible = false;
        //判断是否有服务端返回的下一病例数据
        if (workDeskInfo != null && workDeskInfo.getNextTask() != null && !TextUtils.isEmpty(workDeskInfo.getNextTask().getNextCaseId()) && !"0".equals(workDeskInfo.getNextTask().getNextCaseId())) {
            serverNextBtnVisible = true;
        }
        // The branches are ordered by priority: the update tip wins over a closed hospital, which
        // wins over a recommended case, then thread cases, then flow cases.
        if (mUpdateTipInfo != null && !Str.isEmpty(mUpdateTipInfo.content)) {
        	setReplyUpdateVisibility(View.VISIBLE);
        	tvUpdateTip.setText(mUpdateTipInfo.content);
        	btnReplyUpdate.setText(mUpdateTipInfo.btnContent);
        } else if ("3".equals(mCaseInfoEntity.getCaseOpenStatus())) {
            //医院停诊
            showConsulationClosedType(View.VISIBLE);
        } else if ("1".equals(isRecommend)) {
            if ("1".equals(isFullPickup)) {
                setDoctorPickUpLimitVisibility(View.VISIBLE);
            } else {
                setDoctorPickUpVisibility(View.VISIBLE);
            }

        } else if ("thread".equals(caseType)) {
            if (isChoiceReply) {
                setDoctorReplyFlowVisibility(View.VISIBLE);
            } else if (!mCaseInfoEntity.getSpaceId().equals(User.getInstance().getUserId() + "")) {
                setDoctorPickUpVisibility(View.VISIBLE);
            } else if (mCaseInfoEntity.getIsRecipeCase().equals("1")) {
                setDoctorReplyFlowVisibility(View.VISIBLE);
            } else {
                setDoctorChoiceVisibility(View.VISIBLE);
                //首次显示"选择回复",则显示下一个回复
                flowNextBtnVisible = true;
                isNewPatient = true;
            }
        } else {
            // A flow case outside the current doctor's space opens the other-detail screen and
            // closes this one; the return skips the next-button and convert-team updates.
            if (!mCaseInfoEntity.getSpaceId().equals(User.getInstance().getUserId() + "")) {
                OtherDetailActivity.startActivity(getActivity(), "flow", mCaseInfoEntity.getId(), mCaseInfoEntity.getPatientId(), mCaseInfoEntity.getPatientName(), "", mCaseInfoEntity.getSpaceId());
                getActivity().finish();
                return;
            }
            mWaitFamilyDoctorOrderId = mCaseInfoEntity.waitFamilyDoctorOrderId;
            mWaitFamilyDoctorOrderTips = mCaseInfoEntity.waitFamilyDoctorOrderTips;
            // Only a flow case with no waiting family-doctor order falls through to the case
            // status; any non-empty order id shows the VIP apply panel instead.
            if (TextUtils.isEmpty(mCaseInfoEntity.waitFamilyDoctorOrderId)) {
                // A caseStatus outside "0", "1" and "2" leaves every panel hidden.
                if ("0".equals(caseStatus)) {
                    setDoctorReplyFlowVisibility(View.VISIBLE);
                } else if ("1".equals(caseStatus)) {
                    setDoctorReplayCaseClosed(View.VISIBLE);
                    //关闭状态，显示下一个回复
                    flowNextBtnVisible = true;
                } else if ("2".equals(caseStatus)) {
                    setDoctorReplyAddTimesVisibility(View.VISIBLE);
                    //关闭状态 ，显示 下一个回复
                    flowNextBtnVisible = true;
                }
            } else {
                setDoctorVipApplyVisibility(View.VISIBLE);
            }
        }
        //设置下一个回复按钮
        setFlowNextButtonVisible(serverNextBtnVisible, flowNextBtnVisible);
        activity.hideOnConvertTeamFlow(isHideOnConvertTeam);

    }

    boolean isHideOnConvertTeam = false;

    private void setAllFunctionGone() {
        setDoctorPickUpLimitVisibility(View.GONE);
        setDoctorChoiceVisibility(View.GONE);
        setDoctorReplyFlowVisibility(View.GONE);
        setDoctorReplyAddTimesVisibility(View.GONE);
        setDoctorVipApplyVisibility(View.GONE);
        setDoctorReplayCaseClosed(View.GONE);
        setDoctorPickUpVisibility(View.GONE);
        showConsulationClosedType(View.GONE);
        setReplyUpdateVisibility(View.GONE);
    }

    /**
     * Inflating a ViewStub replaces it in the hierarchy, so each stub can be inflated only once;
     * callers guard this with a null check on the cached view.
     */
    private void inflateStubView(ViewStub sv, int layoutResId) {
        sv.setLayoutResource(layoutResId);
        sv.inflate();
    }

    private void setDoctorPickUpLimitVisibility(int visible) {
        // The first call only inflates and hides the view, ignoring the requested visibility; a
        // VISIBLE request takes effect only from the second call on. setAllFunctionGone makes that
        // first GONE call, so the stub is inflated before updateReplyTemplate asks to show it.
        if (doctorPickupLimit == null) {
            inflateStubView((ViewStub) activity.findViewById(R.id.vs_doctor_pickup_limit), R.layout.ptt_case_reply_pickup_limit);
            doctorPickupLimit = activity.findViewById(R.id.doctor_pickup_limit);
            doctorPickupLimit.setVisibility(View.GONE);
        } else {
            doctorPickupLimit.setVisibility(visible);
        }
    }

    protected void setDoctorChoiceVisibility(int visible) {
        // As with the other stub-backed setters, the first call inflates and hides;
        // setAllFunctionGone must run first or the first VISIBLE request is lost.
        if (doctorChoice == null) {
            inflateStubView((ViewStub) activity.findViewById(R.id.vs_doctor_choice), R.layout.ptt_case_reply_choice);
            doctorChoice = activity.findViewById(R.id.doctor_choice);
            doctorChoice.setVisibility(View.GONE);
        } else {
            doctorChoice.setVisibility(visible);
        }
    }


    protected void setDoctorReplyFlowVisibility(int visible) {
        // The input mode is restored on both show and hide, and the red point is refreshed in both
        // cases.
        doctorReplyFlow.setVisibility(visible);
        setInputMethod();
        if (visible == View.VISIBLE) {
            initWorkSpaceView();
            // The watcher is added each time the panel is shown; repeated calls may register it
            // more than once.
            et_reply.addTextChangedListener(watcher);
            // In flow mode the thread panel must not stay open next to the flow reply panel.
            if(mViewMoreThread.getVisibility() == View.VISIBLE && isFlow()){
                mViewMoreThread.setVisibility(View.GONE);
            }
            if(mTaskTips != null){
                String tips = HelperFactory.getInstance().getGlobalHelper().getFlowTaskNeedTips();
                if(XString.isEmpty(tips)){
                    mTaskTips.setVisibility(View.GONE);
                }
                else{
                    mTaskTips.setText(tips);
                    mTaskTips.setVisibility(View.VISIBLE);
                }
            }
        } else {

            if(mTaskTips != null){
                mTaskTips.setVisibility(View.GONE);
            }
        }

        updateRedPointStatus();
    }
    public void setReplyUpdateVisibility(int visible) {
    	viewReplyUpdate.setVisibility(visible);
    }

    /**
     * 根据上次回复模式选择回复模式
     */
    private void setInputMethod() {
        int type = FlowEnterTypeUtils.getLastFlowEnterType();
        // 1 selects voice input; 2 and any other value fall back to the keyboard.
        switch (type) {
            case 1:
                setReplayViceMode();
                setVoiceListener();
                break;
            case 2:
                setReplayKeyBoardMode();
                break;
            default:
                setReplayKeyBoardMode();
                break;
        }
    }

    private void getAddReplyTimeText(FlowDetailEntity.ContentEntity contentEntity) {
        FlowDetailEntity.ContentEntity.CaseInfoEntity caseInfoEntity = contentEntity.getCaseInfo();
        if (caseInfoEntity != null) {
            addReplyChoiceTip = caseInfoEntity.getNotHasReplyMsg();
            addReplyChoiceButtonText = caseInfoEntity.getNotHasReplyBtnMsg();
        }
    }

    private void showAddThreeFreeTimeText(View doctorReplyAddTimes) {
        final TextView tv_replyAddTime = (TextView) doctorReplyAddTimes.findViewById(R.id.tv_tip);
        TextView btn_add_three_times = (TextView) doctorReplyAddTimes.findViewById(R.id.btn_add_three_times);
        // If either server text is missing, the default button label is used and the tip line is
        // left unchanged.
        if (TextUtils.isEmpty(addReplyChoiceTip) || TextUtils.isEmpty(addReplyChoiceButtonText)) {
            btn_add_three_times.setText("免费赠送一个机会（包含3次回复）");
        } else {
            tv_replyAddTime.setText(addReplyChoiceTip);
            tv_replyAddTime.setVisibility(View.VISIBLE);
            btn_add_three_times.setText(addReplyChoiceButtonText);
        }
    }

    private void showConsulationClosedType(int visible) {
        if (consulationClosedView == null) {
            inflateStubView((ViewStub) activity.findViewById(R.id.vs_doctor_consulation_closed), R.layout.ptt_case_consulation_closed);
            consulationClosedView = activity.findViewById(R.id.doctor_consulation_closed);
            consulationClosedView.setVisibility(View.GONE);
        } else {
            consulationClosedView.setVisibility(visible);
        }
    }

    private void setDoctorReplayCaseClosed(int visible) {
        if (doctorReplyClosed == null) {
            inflateStubView((ViewStub) activity.findViewById(R.id.vs_doctor_reply_closed), R.layout.ptt_case_reply_closed);
            doctorReplyClosed = activity.findViewById(R.id.doctor_reply_closed);
            doctorReplyClosed.setVisibility(View.GONE);
        } else {
            doctorReplyClosed.setVisibility(visible);
        }
    }

    private void setDoctorPickUpVisibility(int visible) {
        if (doctorPickup == null) {
            inflateStubView((ViewStub) activity.findViewById(R.id.vs_doctor_pickup), R.layout.ptt_case_reply_pickup);
            doctorPickup = activity.findViewById(R.id.doctor_pickup);
            doctorPickup.setVisibility(View.GONE);
        } else {
            doctorPickup.setVisibility(visible);
        }
    }

    private void setDoctorReplyAddTimesVisibility(int visible) {
        // The first call only inflates and hides, so the free-times text is filled in only on a
        // later call with VISIBLE.
        if (doctorReplyAddTimes == null) {
            inflateStubView((ViewStub) activity.findViewById(R.id.vs_doctor_reply_addtimes), R.layout.ptt_case_reply_add_times);
            doctorReplyAddTimes = activity.findViewById(R.id.doctor_reply_add_times);
            doctorReplyAddTimes.setVisibility(View.GONE);
        } else {
            doctorReplyAddTimes.setVisibility(visible);
            if(visible == View.VISIBLE){
                showAddThreeFreeTimeText(doctorReplyAddTimes);
            }
        }
    }

    private void setDoctorVipApplyVisibility(int visible) {
        // The click listener is attached only once, at inflation, because the inflated view is
        // kept and reused afterwards.
        if (doctorVipApply == null) {
            inflateStubView((ViewStub) activity.findViewById(R.id.vs_doctor_vip_apply), R.layout.ptt_case_reply_vip_apply);
            doctorVipApply = activity.findViewById(R.id.doctor_vip_apply);
            doctorVipApply.setVisibility(View.GONE);
            doctorVipApply.findViewById(R.id.btn_look_vip).setOnClickListener(onClickListener);
        } else {
            // The tip text is refreshed on every non-first call, so it reflects the order tips
            // read in the most recent updateReplyTemplate.
            if (mWaitFamilyDoctorOrderTips != null) {
                ((TextView) doctorVipApply.findViewById(R.id.tv_vip_apply_tip)).setText(Html.fromHtml(mWaitFamilyDoctorOrderTips));
            }
            doctorVipApply.setVisibility(visible);
        }
    }

    protected void preparedReplyTemplateMore() {

        String patientId = getPatientId();
        String patientName = getPatientName();
        ReplyDto replyDto = new ReplyDto(patientId, patientName , mCaseInfoEntity);
        if(replyDto.isFlow() && null != activity.findViewById(R.id.layout_template_more_flow)){
            // A non-null fragment list leads to replace, which swaps out any existing workbench;
            // otherwise the fragment is added.
            if(getChildFragmentManager().getFragments() != null){
                // commitAllowingStateLoss lets the commit run after the state is saved, at the
                // cost of losing it on restore.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.layout_template_more_flow, ReplyWorkbenchFragment
                                .getInstance(replyDto, patientId)).commitAllowingStateLoss();
            }
            else{
                getChildFragmentManager().beginTransaction()
                        .add(R.id.layout_template_more_flow, ReplyWorkbenchFragment
                                .getInstance(replyDto, patientId)).commitAllowingStateLoss();
            }

        }

        // Only the container that matches the mode is filled, and only when it exists in the
        // activity's layout.
        if(!replyDto.isFlow() && null != activity.findViewById(R.id.layout_template_more_thread)){
            if(getChildFragmentManager().getFragments() != null){
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.layout_template_more_thread, ReplyWorkbenchFragment
                                .getInstance(replyDto, patientId)).commitAllowingStateLoss();
            }
            else{
                getChildFragmentManager().beginTransaction()
                        .add(R.id.layout_template_more_thread, ReplyWorkbenchFragment
                                .getInstance(replyDto, patientId)).commitAllowingStateLoss();
            }
        }
    }

    protected void setActionBarRightByFlow(){

        //设置actionbar 右侧拨号的显示
        String patientId = getPatientId();
        String patientName = getPatientName();
        ReplyDto replyDto = new ReplyDto(patientId, patientName , mCaseInfoEntity);
        // Only flow cases can show the call button or the right-hand "more" action; any other case
        // always hides the right side.
        if(replyDto.isFlow()){
            //判断拨号按钮
            if("1".equals(mCaseInfoEntity.getIsShowTelPatientBtn())){
                activity.isShowCallToPatient(true);
            }
            else{
                activity.isShowCallToPatient(false);
            }

            //判断是否隐藏"更多"
            if (!isHideOnConvertTeam) {
                activity.isHideRight(false);
            }
            else {
                activity.isHideRight(true);
            }
        }
        else{
            activity.isHideRight(true);
        }
    }

}
