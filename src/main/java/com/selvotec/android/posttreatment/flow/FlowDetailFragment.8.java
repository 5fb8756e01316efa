package com.selvotec.android.posttreatment.flow;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.InjectView;
import butterknife.OnClick;
import com.android.comm.consts.Config;
import com.android.comm.utils.UtilsContext;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.familydoctor.CommitPaitentMsgActivity;
import com.selvotec.android.biz.redpacket.entity.SavePacketInfo;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.OtherReasonActiviy;
import com.selvotec.android.doctor.activity.netcase.RecommendDoctorFacultyActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.api.JudgePopUpWindowSelectedApi;
import com.selvotec.android.posttreatment.flow.api.RefuseReasonApi;
import com.selvotec.android.posttreatment.flow.dialog.FreshDialog;
import com.selvotec.android.posttreatment.flow.dialog.ReviewTipsDialog;
import com.selvotec.android.posttreatment.flow.dto.ReplyDto;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.selvotec.android.posttreatment.flow.entity.JudgeSelectedNumberEntity;
import com.selvotec.android.posttreatment.flow.event.FlowFreshEvent;
import com.selvotec.android.posttreatment.flow.util.DialogUtil;
import com.selvotec.android.posttreatment.surgeryorder.entity.SurgeryEvent;
import com.selvotec.android.prehospital.base.components.SupplyDataHelper;
import com.selvotec.android.prehospital.questionnaire.tasks.FurtherTaskActivity;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description: 双向流程详情页fragment
 */
public class FlowDetailFragment extends AbsBaseFragment
{
    private FlowDetailActivity activity;
    BaseAdapter mFlowDetailAdapter;

    /**是否发起了选择回复*/
    protected boolean isChoiceReply = false;
    @InjectView(R.id.et_content)
    EditText et_reply;
    @InjectView(R.id.iv_status)
    ImageView ivStatus;

    public String refuseMsg;
    public String isCharge;

    protected void setInputStat()
    {
        // The reply-more panel is closed before focusing the reply box, so the panel and the
        // keyboard don't show at once.
        if (isReplyMoreVisible()) {
            closeReplyMore();
        }

        et_reply.requestFocus();
    }

    protected void showInputMethod(EditText et)
    {
        if (et != null) {
            et.requestFocus();
            InputMethodManager imm = (InputMethodManager) et.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et, 0);
        }
    }

    protected void hideInputMethod(View v) {
        if(v != null) {
             // The window token comes from the given view, but the manager comes from the host
             // activity, so this needs the activity attached.
             InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
             imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    //注册同步病例发送成功广播
    protected void registerBroadcastReceiver()
    {
        IntentFilter myIntentFilter = new IntentFilter();
        // This action is sent when a synced case upload finishes.
        myIntentFilter.addAction("sync_upload_case_finish");
        activity.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    protected void unRegisterBroadcastReceiver()
    {
        activity.unregisterReceiver(mBroadcastReceiver);
    }

    protected FlowDetailEntity.ContentEntity.CaseInfoEntity mCaseInfoEntity;
    @InjectView(R.id.red_packet_hint_content)
    TextView packetHintContent;

    public void showLoading()
    {
        refreshDialog.showDialog(ivStatus);
    }

    public void hideLoading()
    {
       refreshDialog.dismiss();
    }

    protected void hideDialog() {
        dialogUtil.dismiss();
    }

    public void onEvent(String action)
    {
        // This invalidates the adapter rather than just notifying it, so the list views are
        // rebuilt from scratch.
        if(action.equals("notify")) {
            mFlowDetailAdapter.notifyDataSetInvalidated();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered as the fragment is destroyed, so registerBroadcastReceiver
        // must have run first or this call throws.
        unRegisterBroadcastReceiver();
    }

    private ImageView ivImageRetry;
    private ImageView ivVoiceRetry;

    public boolean isReUpLoadImageViewVisible()
    {
        // Returns true if either the image retry icon or the voice retry icon exists and is
        // visible.
        return (ivImageRetry != null && ivImageRetry.getVisibility() == View.VISIBLE) ||
                (ivVoiceRetry != null && ivVoiceRetry.getVisibility() == View.VISIBLE);
    }
    public void updateRedPointStatus()
    {
        // The red point is shown only when ReplyDto allows it. Otherwise it is hidden, so no stale
        // state is left from an earlier call.
        if (tvMoreRedPoint != null && ReplyDto.canShowAllRedPoint(activity))
        {
            tvMoreRedPoint.setVisibility(View.VISIBLE);
        }
        else if (tvMoreRedPoint != null)
        {
            tvMoreRedPoint.setVisibility(View.GONE);
        }
    }

    @InjectView(R.id.tv_more_red_point)
    TextView tvMoreRedPoint;
    private SupplyDataHelper supplyDataHelper;

/**
* @desc 患者问答 回复方式弹出
*/
RelativeLayout pre_other_reason;
    RelativeLayout pre_tuijian_doctororfaulty;
TextView pre_incomplete_data;
    TextView pre_notsame_major;
    private DialogUtil dialogUtil;

    private View doctorChoice;
    public String whichmethod;
    public String whichmodelRefuse="";

    public void doPopupWindowsinit(){
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.pre_question_noresponse_popupwindowlayout,null);
        //其他
        pre_other_reason= (RelativeLayout) view.findViewById(R.id.pre_other_reason);
        //推荐其他医生或科室
        pre_tuijian_doctororfaulty=(RelativeLayout) view.findViewById(R.id.pre_tuijian_doctororfaulty);
        //信息不全
        pre_incomplete_data=(TextView)view.findViewById(R.id.pre_incomplete_data);
        //科室不符
        pre_notsame_major=(TextView)view.findViewById(R.id.pre_notsame_major);
        //popupwindow
        final PopupWindow mPopupWindow=new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
         //其他按钮
        pre_other_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$26", "onClick", "onClick(Landroid/view/View;)V");
                OtherReasonActiviy.startOtherReasonActivity(getActivity(),mCaseInfoEntity.getId());
                mPopupWindow.dismiss();
            }
        });

        //推荐其他医生或科室
        pre_tuijian_doctororfaulty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$27", "onClick", "onClick(Landroid/view/View;)V");
                RecommendDoctorFacultyActivity.startRecommendDoctorFacultyActivity(getActivity(), mCaseInfoEntity.getId());
                mPopupWindow.dismiss();
            }
        });

        //信息不完整
        pre_incomplete_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$28", "onClick", "onClick(Landroid/view/View;)V");
                // The chosen reason is kept in whichmodelRefuse before the confirm dialog opens,
                // so that dialog can read it.
                whichmodelRefuse ="INCOMPLETE";

                dialogConfirmGiveUp();


                mPopupWindow.dismiss();

            }
        });
//科室不符
        pre_notsame_major.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$29", "onClick", "onClick(Landroid/view/View;)V");
                whichmodelRefuse="MISMATCH";
                dialogConfirmGiveUp();
                mPopupWindow.dismiss();

            }
        });
        //popupwindow
        mPopupWindow.setTouchable(true);

        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$30", "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                // Returning false lets the popup handle the touch as usual. The interceptor only
                // reports the event.
                return false;
            }
        });
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_popupwindow_background));
        //显示
        int x = UtilsContext.dip2px(getActivity(),22);
        int y = UtilsContext.dip2px(getActivity(),-310);
        mPopupWindow.showAsDropDown(doctorChoice,x,y);
    }
    @InjectView(R.id.red_packet_hint_view)
    RelativeLayout packetHintView;
    RelativeLayout pre_other_reason_threes;
    RelativeLayout pre_tuijian_doctororfaulty_threes;
    TextView pre_neck_error;
    protected FreshDialog refreshDialog;



    public void doPopupWindowsThreeSelectedinit(){
        final View view= LayoutInflater.from(getActivity()).inflate(R.layout.pre_question_noresponse_threeselected_popupwindowlayout,null);
        //其他
        pre_other_reason_threes= (RelativeLayout) view.findViewById(R.id.pre_other_reason_threes);
        //推荐其他医生或科室
        pre_tuijian_doctororfaulty_threes=(RelativeLayout) view.findViewById(R.id.pre_tuijian_doctororfaulty_threes);
        //科室/疾病不符
        pre_neck_error=(TextView)view.findViewById(R.id.pre_neck_error);
        //popupwindow
        final PopupWindow mPopupWindow=new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
         //其他按钮
        pre_other_reason_threes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$31", "onClick", "onClick(Landroid/view/View;)V");
                OtherReasonActiviy.startOtherReasonActivity(getActivity(),mCaseInfoEntity.getId());
                mPopupWindow.dismiss();
            }
        });

        //推荐其他医生或科室
        pre_tuijian_doctororfaulty_threes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$32", "onClick", "onClick(Landroid/view/View;)V");
                RecommendDoctorFacultyActivity.startRecommendDoctorFacultyActivity(getActivity(), mCaseInfoEntity.getId());
                mPopupWindow.dismiss();
            }
        });

        //疾病不符
        pre_neck_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$33", "onClick", "onClick(Landroid/view/View;)V");
                whichmodelRefuse="MISS";
                dialogConfirmGiveUp();
                mPopupWindow.dismiss();

            }
        });

        //popupwindow
        mPopupWindow.setTouchable(true);

        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$34", "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                return false;
            }
        });
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_popupwindow_background));
        //显示
        int x = UtilsContext.dip2px(getActivity(),22);
        // This offset is smaller than the -310 dp used by the four-choice popup because this
        // layout has one row fewer.
        int y = UtilsContext.dip2px(getActivity(),-251);
        mPopupWindow.showAsDropDown(doctorChoice,x,y);
    }

    public  void  selectMehtod(JudgeSelectedNumberEntity judgeSelectedNumberEntity){

        // The reply can arrive after the fragment has been detached. Without an activity the popup
        // can't be inflated or shown, so the method stops here.
        if(getActivity()==null)//销毁时
            return;
        hideLoading();
        // The loading indicator is hidden and the fragment status is updated before the popup
        // opens, so the popup isn't covered by the loading dialog.
        setFragmentStatus(65283);
        whichmethod=judgeSelectedNumberEntity.content.bindType;
        // Only "BIND_HOST" gets the three-choice popup. Any other bind type gets the four-choice
        // popup, which adds "incomplete data" and "department mismatch". A null bind type throws
        // here.
        if(whichmethod.equals("BIND_HOST")){
            doPopupWindowsThreeSelectedinit();
        }else{
            doPopupWindowsinit();
        }

    }

    protected void postGiveUpCase()
    {
        // Only when isCharge is exactly "1" is the doctor asked to confirm with refuseMsg before
        // refusing. A null or any other value goes straight to the server request.
        if (("1").equals(isCharge))
        {
            refuseAlertDialog = DialogUtils.get2BtnDialog(getActivity(),"提示",refuseMsg,"拒绝","继续回答", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$35", "onClick", "onClick(Landroid/view/View;)V");
                    removeRefuseAlertDialog();
                    showLoading();
                    // The reply to this request comes back through selectMehtod, which picks the
                    // popup to show.
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(new JudgePopUpWindowSelectedApi(FlowDetailFragment.this,mCaseInfoEntity.getId()));
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$36", "onClick", "onClick(Landroid/view/View;)V");
                    removeRefuseAlertDialog();
                    if(Config.RELEASE)
                    {
                        MobclickAgent.onEvent(getActivity(), "confirmconsultfromsystem");
                    }
                    // Choosing to keep answering flags a chosen reply, swaps the choice area for
                    // the reply area, and opens the keyboard on the reply box.
                    isChoiceReply = true;
                    setDoctorChoiceVisibility(View.GONE);
                    setDoctorReplyFlowVisibility(View.VISIBLE);
                    showInputMethod(et_reply);
                }
            });
            refuseAlertDialog.show();
        }else {
            showLoading();
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new JudgePopUpWindowSelectedApi(this, mCaseInfoEntity.getId()));
        }
    }

    private Dialog refuseAlertDialog;
    private void removeRefuseAlertDialog()
    {
        // refuseAlertDialog is set only in postGiveUpCase, so this must run after that dialog was
        // built.
        if (refuseAlertDialog.isShowing())
        {
            refuseAlertDialog.dismiss();
        }
    }


    protected void incompleteData()
    {
        showLoading();
        // This reason code ends in a trailing space, unlike "INCOMPLETE" set in the popup handler,
        // so the server receives the two spellings as different strings.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new RefuseReasonApi(this,mCaseInfoEntity.getId(), "INCOMPLETE "));
    }

    protected void withoutMajor()
    {
        showLoading();
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new RefuseReasonApi(this,mCaseInfoEntity.getId(), "MISMATCH"));
    }

    protected void getTheWrong()
    {
        showLoading();
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new RefuseReasonApi(this,mCaseInfoEntity.getId(), "MISS"));
    }

    /**
     * 家庭医生自建工作台模式下处理申请专家建议
     */
    public void dealFdWorkBench(String isFamilyDoctor, String remainTime, String patientName, String mobile)
    {
        // isFamilyDoctor has three states: "0" means the service isn't set up, "1" means it is set
        // up but this patient hasn't signed, and "2" means signed. Any other value does nothing.
        if("0".equalsIgnoreCase(isFamilyDoctor))
        {//未开通
            ToastUtil.longShow("请先开通家庭医生服务");
        }
        else if("1".equalsIgnoreCase(isFamilyDoctor))
        {//开通未签约
            ToastUtil.longShow("该患者未开通家庭医生服务");
        }
        else if("2".equalsIgnoreCase(isFamilyDoctor))
        {//开通已签约
            // A remainTime of "0" means the month's uses are spent. Any other value goes ahead.
            if ("0".equalsIgnoreCase(remainTime)) {
                ToastUtil.longShow("当月次数已经用光啦！");
            }else {
                // The patient name and mobile are taken from mCaseInfoEntity, not from the
                // patientName and mobile parameters. Request code 222 identifies the result when
                // it comes back.
                CommitPaitentMsgActivity.startActivityForResult(activity, activity.getCaseId(), mCaseInfoEntity.getPatientName(), mCaseInfoEntity.getMobile(), 222);
            }
        }
    }


    public void onEvent(FlowFreshEvent flowFreshEvent) {

        // The flow list is always reloaded. The review tips dialog is shown only when the event
        // asks for it with "1". A null flag throws here.
        getFlowDetailListByCaseInfoEntity();
        if (flowFreshEvent != null && flowFreshEvent.getIsShowReviewDialog().equals("1")) {
            showReviewTipsDialog();
        }

    }

    public void onEvent(SurgeryEvent surgeryEvent) {
        // "finish" closes the whole host activity. Any other value just reloads the flow.
        if (surgeryEvent.from.equals("finish")) {
            getActivity().finish();
        } else
            getFlowDetailListByCaseInfoEntity();
    }

    private void showReviewTipsDialog() {
        ReviewTipsDialog reviewTipsDialog = new ReviewTipsDialog(activity);
        // Touching outside can't close the dialog, so the doctor has to press one of the buttons.
        ReviewTipsDialog generalDialog = reviewTipsDialog.builder().setCancelableOnTouchOutside(false).setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$38", "onClick", "onClick(Landroid/view/View;)V");
                // 不需要处理
            }
        }).setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 跳转菜单修改
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$37", "onClick", "onClick(Landroid/view/View;)V");
                // Request code 104 identifies this screen's result. The patient comes from the
                // current case info.
                FurtherTaskActivity.startFurtherTaskActivity(activity, mCaseInfoEntity.getPatientId(), "", "", 104, true, false);
            }
        });
        generalDialog.show();
    }

    private void dealRedPacketInfo(FlowDetailEntity.ContentEntity.RedPacketInfo redPacketInfo)
    {
        if(redPacketInfo.getUnreadRedPackage().equals("1")) {
            // The key is the user id with "1" appended, so each signed-in user keeps their own
            // dismissal record for the red packet hint.
            String localPacketInfo = SharedPreferencesHelper.getInstace().getValue(User.getInstance().getUserId() + "1");
            if (localPacketInfo == null) {
                packetHintView.setVisibility(View.VISIBLE);
                packetHintContent.setText(redPacketInfo.getRedPackageMsg());
                redPacketId = redPacketInfo.getRedPackageId();
            } else {
                // The stored value is the JSON written when the hint was cancelled. Once the day
                // has changed, the hint is shown again and the record is removed, so one cancel
                // hides the hint only for the rest of that day.
                SavePacketInfo packetInfo = new Gson().fromJson(localPacketInfo, SavePacketInfo.class);
                if (com.selvotec.android.biz.redpacket.Utils.isAnotherDay(packetInfo, Calendar.getInstance())) {
                    packetHintView.setVisibility(View.VISIBLE);
                    packetHintContent.setText(redPacketInfo.getRedPackageMsg());
                    redPacketId = redPacketInfo.getRedPackageId();
                    SharedPreferencesHelper.getInstace().removeKey(User.getInstance().getUserId() + "1");
                } else {
                    packetHintView.setVisibility(View.GONE);
                }
            }
        }else {
            packetHintView.setVisibility(View.GONE);
        }
    }

    private String redPacketId;

    @OnClick({R.id.red_packet_open_view, R.id.red_packet_hint_cancel})
    void onPacketInfoClick(View view)
    {
        // Clicks that follow too quickly are dropped, so one tap can't open the packet twice or
        // write the dismissal record twice.
        if(!supplyDataHelper.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.red_packet_open_view:
                    //弹出红包界面
                    getPacketDetailInfo();
                    break;
                case R.id.red_packet_hint_cancel:
                    Calendar calendar = Calendar.getInstance();
                    // Calendar.MONTH counts from zero, so one is added to store the month the way
                    // people write it, for example March as 3.
                    SavePacketInfo packetInfo = new SavePacketInfo(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                    String infoGson = new Gson().toJson(packetInfo);
                    SharedPreferencesHelper.getInstace().putValue(User.getInstance().getUserId() + "1", infoGson);
                    packetHintView.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
