/*
 * Shows a page of action rows for a case. Which rows appear, and which icons look usable, depends
 * on the page position and on whether the ReplyDto is a flow. Taps become analytics events plus
 * navigation, calls or dialogs. onCreate reads the patient id that getInstance put in the
 * arguments. init stores the host activity's case id in a static field that SendAdviceAPI later
 * reads, and initView sets visibility, icons and the acknowledgment dialog. The assistant row
 * opens a contact dialog that leads to a call dialog, a sendSuggestion request, or the advice
 * screen.
 */
package com.selvotec.android.posttreatment.flow.workbench;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.consts.Config;
import com.android.comm.utils.PhoneUtil;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogFragmentAccess;
import com.selvotec.android.base.components.dialog.SelvotecDialogCallAssistant;
import com.selvotec.android.base.components.dialog.SelvotecDialogContact;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.AdviceActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flow.dto.FlowAdapterFactory;
import com.selvotec.android.posttreatment.flow.dto.ReplyDto;
import com.selvotec.android.posttreatment.flow.entity.SendSuggestionEntity;
import com.selvotec.android.prehospital.base.components.SupplyDataHelper;
import com.selvotec.android.prehospital.questionnaire.ManageQuestionnaireActivity;
import com.selvotec.android.prehospital.questionnaire.freecall.FreeCallActivity;
import com.umeng.analytics.MobclickAgent;

public class ReplyWorkbenchItemFragment extends ReplyWorkbenchItemBaseFragment
{
    private String  mPatientId                = null;
    /**
     * Used both to write the patient id in getInstance and to read it back in onCreate, so the two
     * always match.
     */
    private static final String EXTRA_KEY_PATIENT_ID = "patinetid";

    @InjectView (R.id.ll_container_1)
    public LinearLayout llContainer1;
    @InjectView (R.id.ll_container_2)
    public LinearLayout llContainer2;
    @InjectView (R.id.ll_container_3)
    public LinearLayout llContainer3;

    @InjectView (R.id.tv_reply_set_private)
    public TextView tvSetPrivate;
    @InjectView (R.id.iv_reply_set_private)
    public ImageView ivSetPrivate;



    @InjectView(R.id.iv_reply_familydoctor)
    public ImageView ivReplyFamilyDoctor;
    @InjectView(R.id.tv_familydoctor_red_tip)
    public TextView tvFamilyDoctorRedTip;
    private SelvotecDialogContact   mDialogContact;
    private DialogFragmentAccess mDialogCallAssistant;
    private SelvotecDialogCallAssistant mDialogCall;
    private SupplyDataHelper supplyDataHelper;
    /**
     * Static so that the static SendAdviceAPI can read it without a fragment reference. It is
     * shared by all instances and holds whatever value the most recent init stored.
     */
    private static String caseId;

    /**
     * type and replyDto go through setters. Only patientId is stored in the arguments Bundle,
     * which onCreate reads back.
     */
    public static ReplyWorkbenchItemFragment getInstance(String type,ReplyDto replyDto,String patientId){
        ReplyWorkbenchItemFragment fragment=new ReplyWorkbenchItemFragment();
        fragment.setType(type);
        fragment.setReplyDto(replyDto);
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_PATIENT_ID, patientId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
         // Casts the host activity, so this fragment must be attached to a FlowDetailActivity; any
         // other host throws ClassCastException here.
         caseId = ((FlowDetailActivity) getActivity()).getCaseId();
        // supplyDataHelper supplies the isFastDoubleClick guard for two of the contact dialog's
        // buttons.
        supplyDataHelper = new SupplyDataHelper();
    }

    /**
     * Does nothing, so the type passed here has no effect on this fragment.
     */
    @Override
    public void setFragmentType(int type) {}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; the container only supplies layout parameters.
        return inflater.inflate(R.layout.bas_flow_fragment_reply_workbench_item, container,false);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments, as getInstance sets them. A fragment created any other way has null
        // arguments and throws here.
        mPatientId = getArguments().getString(EXTRA_KEY_PATIENT_ID);
    }

    @Override
    protected void initView(View view) {
        // The first page shows containers 1 and 2, and every other page shows only container 3.
        if (isFirstFragment()) {
            llContainer1.setVisibility(View.VISIBLE);
            llContainer2.setVisibility(View.VISIBLE);
            llContainer3.setVisibility(View.GONE);
        } else {
            llContainer1.setVisibility(View.GONE);
            llContainer2.setVisibility(View.GONE);
            llContainer3.setVisibility(View.VISIBLE);
        }
        // Built on each initView and kept for later. SendAdviceAPI.onSuccess shows it, and
        // DialogContactAssistant closes it on a button press.
        mDialogCallAssistant = Dialog.getDialogAccess()
                .setDialogTag("Dialog_Assistant")
                .setDContent("医生助理已经收到您的信息，将会在工作时间（09:30-21:00）尽快联系您")
                .setButtonOne("我知道了")
                .setDOnClick(new DialogContactAssistant());

        // Only a flow reply gets an enabled phone icon with 666666 text. Otherwise the icon is
        // disabled and the text is 999999. The rl_telphone branch in onClick checks the same
        // condition, so the greyed row also does nothing.
        if (replyDto != null && replyDto.isFlow()) {
            initFlowView(view);
            ImageView imgTelPhone = ((ImageView) view.findViewById(R.id.iv_telphone));
            imgTelPhone.setEnabled(true);
            TextView telPhoneTextView = ((TextView) view.findViewById(R.id.tv_telphone));
            telPhoneTextView.setTextColor(getResources().getColor(R.color.color_666666));
        } else {
            initThreadView(view);
            ImageView imgTelPhone = ((ImageView) view.findViewById(R.id.iv_telphone));
            imgTelPhone.setEnabled(false);
            TextView telPhoneTextView = ((TextView) view.findViewById(R.id.tv_telphone));
            telPhoneTextView.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    private void initFlowView(View view) {
        // The privacy row shows the opposite of the current state. A private reply gets the public
        // icon and the cancel-privacy label, and a non-private reply gets the private icon and the
        // set-privacy label.
        ivSetPrivate.setVisibility(View.VISIBLE);
        tvSetPrivate.setVisibility(View.VISIBLE);
        if (replyDto.isPrivate()){
            ivSetPrivate.setImageResource(R.drawable.ptt_flow_set_public);
            tvSetPrivate.setText("取消隐私");
        } else {
            ivSetPrivate.setImageResource(R.drawable.ptt_flow_set_private);
            tvSetPrivate.setText("设置隐私");
        }
        TextView tvFuchaRedPoint = (TextView) view.findViewById(R.id.tv_fucha_red_ponit);
        TextView tvLiangbiaoRedPoint = (TextView) view.findViewById(R.id.tv_liangbiao_red_ponit);
        // If either red point is missing from the layout, neither is touched. Each point needs the
        // "fucha" key and its own key. For example, fucha true, xiadarenwu false and
        // wenzhenbiao_all true shows only the liangbiao point.
        if (tvFuchaRedPoint != null && tvLiangbiaoRedPoint != null) {
            tvFuchaRedPoint.setVisibility(View.GONE);
            tvLiangbiaoRedPoint.setVisibility(View.GONE);
            if (ReplyDto.canShowRedPoint(getActivity(), "fucha")) {
                if (ReplyDto.canShowRedPoint(getActivity(), "xiadarenwu")) {
                    tvFuchaRedPoint.setVisibility(View.VISIBLE);
                }
                if (ReplyDto.canShowRedPoint(getActivity(), "wenzhenbiao_all")) {
                    tvLiangbiaoRedPoint.setVisibility(View.VISIBLE);
                }
            }
        }

        dealFdTimeTip();
    }

    //处理家庭医生 次数标识
    private void dealFdTimeTip() {
        // Does nothing unless the DTO, its sub-case status and both views exist. When
        // isFamilyDoctor is "2", a remaining count of "0" gives the grey icon and any other value
        // the coloured icon. The tip then shows the raw count, so "3" is displayed inside the
        // remaining-times text. Any other status gives the grey icon and hides the tip.
        if (replyDto != null && replyDto.getSubCaseStatus() != null && ivReplyFamilyDoctor != null && tvFamilyDoctorRedTip != null) {
            if ("2".equalsIgnoreCase(replyDto.getSubCaseStatus().isFamilyDoctor)) { //是家庭医生
                if ("0".equalsIgnoreCase(replyDto.getSubCaseStatus().lastTimesToPassOtherDoctor)) { //无次数,显示灰色
                    ivReplyFamilyDoctor.setImageResource(R.drawable.biz_reply_familydoctor_gray_icon);
                } else {
                    ivReplyFamilyDoctor.setImageResource(R.drawable.biz_reply_familydoctor_icon);
                }
                tvFamilyDoctorRedTip.setVisibility(View.VISIBLE);
                tvFamilyDoctorRedTip.setText("剩" + replyDto.getSubCaseStatus().lastTimesToPassOtherDoctor + "次");
            } else {
                ivReplyFamilyDoctor.setImageResource(R.drawable.biz_reply_familydoctor_gray_icon);
                tvFamilyDoctorRedTip.setVisibility(View.GONE);
            }
        }

    }
    /**
     * 非流程时显示不可用图标
     */
    private void initThreadView(View view) {
        // Looks the ids up directly instead of using the injected fields, and only swaps the
        // images. In onClick, the set-private and finish rows separately require isFlow.
        ImageView iv_reply_set_private = (ImageView) view.findViewById(R.id.iv_reply_set_private);
        ImageView iv_reply_fucha = (ImageView) view.findViewById(R.id.iv_reply_fucha);
        ImageView iv_reply_finish = (ImageView) view.findViewById(R.id.iv_reply_finish);
        iv_reply_set_private.setImageResource(R.drawable.ptt_flow_set_private_invalid);
        iv_reply_finish.setImageResource(R.drawable.ptt_flow_set_finish_invalid);
        iv_reply_fucha.setImageResource(R.drawable.ptt_flow_checkup_invalid);
    }

    @OnClick({R.id.rl_reply_assistant, R.id.rl_reply_voice,
            R.id.rl_reply_photo, R.id.rl_reply_article,
            R.id.rl_reply_quick_reply, R.id.rl_reply_fucha,
            R.id.rl_reply_liangbiao, R.id.rl_telphone,
            R.id.rl_reply_set_private, R.id.rl_reply_finish,
            R.id.rl_reply_familydoctor})
    public void onClick(View v) {
        // Ids are matched one by one. Config.RELEASE gates only the MobclickAgent events, not the
        // UmengUtil calls. Every case except rl_reply_fucha ends with break and reaches
        // closeWorkbench, and so does an unmatched id.
        switch (v.getId()) {
            case R.id.rl_reply_assistant:
            {
                UmengUtil.umengClick(getActivity(),
                        "flow_dest_assistantbutton_click");
                showHelp();
            }
                break;
            case R.id.rl_reply_voice:
            {
                UmengUtil.umengClick(getActivity(),
                        "gzt_djjhldyysr");
                //去录音界面
                doVoice(v);
            }
                break;
            case R.id.rl_reply_photo:
            {
                if (Config.RELEASE)
                    MobclickAgent.onEvent(getActivity(), "case_detail_take_photo");
                //去相册
                goPhotoActivity();
            }
                break;
            case R.id.rl_reply_article:
            {
                if (Config.RELEASE)
                    MobclickAgent.onEvent(getActivity(), "case_detail_artilce");
                //去文章库
                goArticleListActivity();
            }
                break;
            case R.id.rl_reply_quick_reply:
            {
                if (Config.RELEASE)
                    MobclickAgent.onEvent(getActivity(), "case_detail_daily_phrase");
                //去快捷回复
                goQuicklyReplyActivity();
            }
                break;
            case R.id.rl_reply_fucha:
            {
                // Passes the same key that initFlowView checks through canShowRedPoint for the
                // fucha point.
                markPPTRedPoint("xiadarenwu");
                if (Config.RELEASE)
                    MobclickAgent.onEvent(getActivity(), "case_detail_recheck");
                //复查
                goFuChaActivity();
            }
                // Returns instead of break, so this row skips closeWorkbench below.
                return;
            case R.id.rl_reply_liangbiao:
                markPPTRedPoint("wenzhenbiao_all");
                if (Config.RELEASE)
                    MobclickAgent.onEvent(getActivity(), "case_detail_issue_report");
                // Uses mPatientId from the arguments, while the phone branch uses replyDto's
                // patient id.
                ManageQuestionnaireActivity.startActivityForResult(getActivity(),null,"",mPatientId,false);
                break;
            case R.id.rl_telphone:
            {
                if (replyDto != null && replyDto.isFlow()) {
                    UmengUtil.umengClick(getContext(),
                            "Flow_FollowupCall");
                    // 223 is the request code passed to FreeCallActivity with replyDto's patient
                    // id.
                    FreeCallActivity.startActivityforResult(getActivity(),replyDto.getPatientId(),false,223);

                }

            }
                break;
            case R.id.rl_reply_familydoctor:
            {
                if (replyDto != null && replyDto.isFlow()) {
                    doFamilyDoctor();
                }
            }
                break;
            case R.id.rl_reply_set_private:
            {
                if (replyDto != null && replyDto.isFlow()) {
                    doSetPrivate();
                    if (Config.RELEASE)
                        MobclickAgent.onEvent(getActivity(), "case_detail_make_private");
                }

            }
                break;
            case R.id.rl_reply_finish:
                if (replyDto != null && replyDto.isFlow()) {
                    if (Config.RELEASE)
                        MobclickAgent.onEvent(getActivity(), "case_detail_make_react");
                    doFinish();
                }
                break;
        }
        closeWorkbench();
    }

    /**
     * 显示联系助理窗口
     */
    public void showHelp() {
        // While mDialogContact is non-null, further calls do nothing, so repeated taps cannot
        // stack dialogs. Both a button press and the back key dismiss the dialog and clear the
        // field, so the next call builds a new one.
        if (mDialogContact == null) {
            mDialogContact = new SelvotecDialogContact();

            mDialogContact.setDOnClick(new IDialog() {
                @Override
                public void onClickButton(View v) {
                    switch (v.getId()) {
                        case R.id.tv_dialog_contact_doc_assistant_call:
                            showCallAssistant();
                            break;
                        case R.id.tv_dialog_contact_doc_assistant_assistant:
                            // The double-click guard stops one tap from queuing two requests. The
                            // request is handed to the shared API helper, and its constructor
                            // reads the static caseId.
                            if (!supplyDataHelper.isFastDoubleClick()){
                                SendAdviceAPI api = new SendAdviceAPI(ReplyWorkbenchItemFragment.this);
                                HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
                            }
                            break;
                        case R.id.tv_dialog_contact_doc_assistant_leave_word:
                            if (!supplyDataHelper.isFastDoubleClick())
                                AdviceActivity.startActivityFromFlow(getActivity(),caseId);
                            break;
                    }
                    // Checked because the call-assistant branch can run first, and clearing the
                    // field lets showHelp build a fresh dialog next time.
                    if (mDialogContact != null) {
                        mDialogContact.dismiss();
                        mDialogContact = null;
                    }
                }

                @Override
                public boolean onKeyBack() {
                    mDialogContact.dismiss();
                    mDialogContact = null;
                    return true;
                }
            }).show(getFragmentManager(), "");

        }
    }

    /**
     * Sends adviceType "1", the waiting recipe order id from the FlowAdapterFactory singleton, and
     * the static caseId, so init must have run before construction. The fragment is passed to
     * super and comes back as the first argument of both callbacks.
     */
    public static class SendAdviceAPI extends AbsAPIRequestNew<ReplyWorkbenchItemFragment,SendSuggestionEntity>{

        public SendAdviceAPI(ReplyWorkbenchItemFragment replyWorkbenchItemFragment) {
            super(replyWorkbenchItemFragment);
            putParams("adviceType", "1");
            putParams("recipeOrderId", FlowAdapterFactory.getInstance().waitRecipeOrderId);
            putParams("caseId",caseId);
        }

        @Override
        public Class<SendSuggestionEntity> getClazz() {
            return SendSuggestionEntity.class;
        }

        @Override
        public void onSuccess(ReplyWorkbenchItemFragment o, SendSuggestionEntity sendSuggestionEntity) {
            // Shows the acknowledgment dialog only when both the fragment and the response are
            // non-null; mDialogCallAssistant must already be set by initView.
            if (o!=null&&sendSuggestionEntity!=null){
                o.mDialogCallAssistant.showNewD();
            }
        }

        @Override
        public void onError(ReplyWorkbenchItemFragment replyWorkbenchItemFragment, int i, String s) {
            // The error code and message are ignored, and a fixed failure toast is shown.
            ToastUtil.longShow(R.string.send_advice_fail);
        }

        @Override
        public String getApi() {
            // The API name the request is sent under.
            return "doctoruser_sendSuggestion";
        }
    }
    /**
     * A button closes the acknowledgment dialog only if it is showing. onKeyBack returns false,
     * unlike the other dialog callbacks here, which dismiss and return true.
     */
    class DialogContactAssistant implements IDialog {

        @Override
        public void onClickButton(View v) {
            if (mDialogCallAssistant.isShowing()) {
                mDialogCallAssistant.closeDialog();
            }
        }

        @Override
        public boolean onKeyBack() {
            return false;
        }

    }

    /**
     * 显示医生助理拨打电话窗口
     */

    public void showCallAssistant() {
        // Same lazy, single-instance pattern as showHelp. The cancel button needs no action
        // because every button path ends in dismiss and clears the field.
        if (mDialogCall == null) {
            mDialogCall = new SelvotecDialogCallAssistant();

            mDialogCall.setDOnClick(new IDialog() {
                @Override
                public void onClickButton(View v) {
                    switch (v.getId()) {
                        case R.id.tv_dialog_doc_assistant_call:
                            assistantCall();
                            break;
                        case R.id.tv_dialog_doc_assistant_cancel:
                            break;
                    }
                    mDialogCall.dismiss();
                    mDialogCall = null;
                }

                @Override
                public boolean onKeyBack() {
                    mDialogCall.dismiss();
                    mDialogCall = null;
                    return true;
                }
            }).show(getFragmentManager(), "");
        }
    }

    /**
     * 拨打医生助理 电话
     */
    public void assistantCall() {
        // Reads the number from the HdfBaseInfo singleton and passes it with the current activity
        // to PhoneUtil.callPhone.
        String telNum = HdfBaseInfo.getInstance().getHdfPhone();
        PhoneUtil.callPhone(getActivity(), telNum);
    }
}
