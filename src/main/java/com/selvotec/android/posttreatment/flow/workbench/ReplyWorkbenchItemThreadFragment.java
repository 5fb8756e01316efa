/*
 * A reply workbench panel for one patient case offers shortcuts: voice, photo, article, quick
 * reply, fucha, liangbiao and contacting an assistant. getInstance builds it with a type, reply
 * data and a patient id. initView then picks which container rows appear, builds the assistant
 * notice dialog and sets the two red dots. onClick runs each row's action and then closes the
 * workbench, except for the fucha row, which only shows a toast. The assistant path chains
 * dialogs: showHelp can queue SendAdviceAPI, whose success shows the notice built in initView, or
 * it can open showCallAssistant to dial.
 */
package com.selvotec.android.posttreatment.flow.workbench;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.selvotec.android.posttreatment.flow.dto.FlowAdapterFactory;
import com.selvotec.android.posttreatment.flow.dto.ReplyDto;
import com.selvotec.android.posttreatment.flow.entity.SendSuggestionEntity;
import com.selvotec.android.prehospital.questionnaire.ManageQuestionnaireActivity;
import com.umeng.analytics.MobclickAgent;

public class ReplyWorkbenchItemThreadFragment extends ReplyWorkbenchItemBaseFragment {

	@InjectView(R.id.ll_container_1)
	public LinearLayout llContainer1;
	@InjectView(R.id.ll_container_2)
	public LinearLayout llContainer2;
	@InjectView(R.id.ll_container_3)
	public LinearLayout llContainer3;

	/**
	 * Built in initView and shown by SendAdviceAPI.onSuccess, so initView must have run before
	 * that request returns.
	 */
	private DialogFragmentAccess mDialogCallAssistant;// 助理已收到信息的提示框

	private String mPatientId = null;

	private static final String EXTRA_KEY_PATIENT_ID = "patinetid";

	/**
	 * The patient id travels in the arguments Bundle and is read back in initView; type and reply
	 * data go through setters instead.
	 */
	public static ReplyWorkbenchItemThreadFragment getInstance(String type, ReplyDto replyDto, String patientid) {
		ReplyWorkbenchItemThreadFragment instance = new ReplyWorkbenchItemThreadFragment();
		instance.setType(type);
		instance.setReplyDto(replyDto);

		Bundle args = new Bundle();
		args.putString(EXTRA_KEY_PATIENT_ID, patientid);
		instance.setArguments(args);

		return instance;
	}

	@Override
	public void setFragmentType(int index) {
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.bas_flow_fragment_reply_workbench_item_thread, container, false);
	}

	@Override
	protected void initView(View view) {
		// The first fragment shows containers 1 and 2 and hides 3; any other instance shows only
		// container 3.
		if (isFirstFragment()) {
			llContainer1.setVisibility(View.VISIBLE);
			llContainer2.setVisibility(View.VISIBLE);
			llContainer3.setVisibility(View.GONE);
		} else {
			llContainer1.setVisibility(View.GONE);
			llContainer2.setVisibility(View.GONE);
			llContainer3.setVisibility(View.VISIBLE);
		}

		mDialogCallAssistant = Dialog.getDialogAccess().setDialogTag("Dialog_Assistant")
				.setDContent("医生助理已经收到您的信息，将会在工作时间（09:30-21:00）尽快联系您").setButtonOne("我知道了")
				.setDOnClick(new DialogContactAssistant());

		mPatientId = getArguments().getString(EXTRA_KEY_PATIENT_ID);

		//小红点处理
		TextView tvFuchaRedPoint =(TextView)view.findViewById(R.id.tv_fucha_red_ponit);
		TextView tvLiangbiaoRedPoint =(TextView)view.findViewById(R.id.tv_liangbiao_red_ponit);
		//默认隐藏
		if(tvFuchaRedPoint !=null && tvLiangbiaoRedPoint !=null) {
			tvFuchaRedPoint.setVisibility(View.GONE);
			tvLiangbiaoRedPoint.setVisibility(View.GONE);

			//复查红点处理
			if(ReplyDto.canShowRedPoint(getActivity(), "xiadarenwu")){
				tvFuchaRedPoint.setVisibility(View.VISIBLE);
			}
			//量表红点处理
			if(ReplyDto.canShowRedPoint(getActivity(), "wenzhenbiao_all")){
				tvLiangbiaoRedPoint.setVisibility(View.VISIBLE);
			}
		}
	}

	@OnClick({
			R.id.rl_reply_assistant,
			R.id.rl_reply_voice_thread,
			R.id.rl_reply_photo_thread,
			R.id.rl_reply_article_thread,
			R.id.rl_reply_quick_reply_thread,
			R.id.rl_reply_fucha_thread,		//下达复查
			R.id.rl_reply_liangbiao_thread	//下达量表
			})
	public void onClick(View view)
	{
		// Ids that match no case fall through to closeWorkbench below, as does every case except
		// fucha.
		switch (view.getId()) {
		case R.id.rl_reply_voice_thread: 		//语音回复
			UmengUtil.umengClick(getActivity(), "gzt_djjhldyysr");
			doVoice(view);
			break;
		case R.id.rl_reply_photo_thread: 		//拍照
			if (Config.RELEASE)
				MobclickAgent.onEvent(getActivity(), "case_detail_take_photo");
			goPhotoActivity();
			break;
		case R.id.rl_reply_article_thread: 		//文章
			if (Config.RELEASE)
				MobclickAgent.onEvent(getActivity(), "case_detail_artilce");
			goArticleListActivity();
			break;
		case R.id.rl_reply_quick_reply_thread: 	//快捷回复
			if (Config.RELEASE)
				MobclickAgent.onEvent(getActivity(), "case_detail_daily_phrase");
			goQuicklyReplyActivity();
			break;
		case R.id.rl_reply_fucha_thread:		//下达复查
			markPPTRedPoint("xiadarenwu");
			if (Config.RELEASE) {}
			ToastUtil.longShow("未回复的患者不支持下达任务");
			// Returning here skips closeWorkbench, so the workbench stays open after the toast.
			return;
		case R.id.rl_reply_liangbiao_thread:	//下达量表
			markPPTRedPoint("wenzhenbiao_all");
			if (Config.RELEASE) {
			}
			// Needs replyDto and its sub case status to be non-null; the stored patient id comes
			// from the arguments read in initView.
			ManageQuestionnaireActivity.startManageQuestionnaireForResultByCase(getActivity(), null, mPatientId,
					replyDto.getSubCaseStatus().getId(), replyDto.getSubCaseStatus().getType());
			break;
		case R.id.rl_reply_assistant:			//联系助理
			UmengUtil.umengClick(getActivity(), "flow_dest_assistantbutton_click");
			showHelp();
			break;
		}

		closeWorkbench();
	}


//开始助理
	private SelvotecDialogCallAssistant mDialogCall;

	// 拨打助理
	public void assistantCall() {
		// The number is read from the shared base-info instance each time a call is made.
		String telNum = HdfBaseInfo.getInstance().getHdfPhone();
		PhoneUtil.callPhone(getActivity(), telNum);
	}

	public void showCallAssistant() {
		// The null check stops a second tap from stacking another call dialog. Both the button
		// handler and the back handler clear the field, so the next call builds a fresh dialog.
		if (mDialogCall == null) {
			mDialogCall = new SelvotecDialogCallAssistant();
			mDialogCall.setDOnClick(new IDialog() {
				@Override
				public void onClickButton(View view) {
					switch (view.getId()) {
					// Any other button just closes the dialog without dialing.
					case R.id.tv_dialog_doc_assistant_call:
						assistantCall();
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

	// 留言助理
	private SelvotecDialogContact mDialogContact;

	public void showHelp() {
		// Same single-instance pattern as showCallAssistant: the field is non-null only while this
		// dialog is up.
		if (mDialogContact == null) {
			mDialogContact = new SelvotecDialogContact();
			mDialogContact.setDOnClick(new IDialog() {

				@Override
				public void onClickButton(View view) {
					switch (view.getId()) {
					case R.id.tv_dialog_contact_doc_assistant_assistant: // 请助理
						// The request is queued with the API helper; its result arrives later in
						// SendAdviceAPI, not here.
						SendAdviceAPI sendAdviceAPI = new SendAdviceAPI(ReplyWorkbenchItemThreadFragment.this);
						HelperFactory.getInstance().getAPIHelper().putNewAPI(sendAdviceAPI);
						break;
					case R.id.tv_dialog_contact_doc_assistant_call:
						// 打电话
						showCallAssistant();

						break;
					case R.id.tv_dialog_contact_doc_assistant_leave_word:

						AdviceActivity.startActivityFromPlan(getActivity());

						break;
					}
					// After any button the dialog is dismissed and the field cleared, including
					// when the call dialog was just opened from it.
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

	class DialogContactAssistant implements IDialog {
		@Override
		public void onClickButton(View v) {

			// Closes the notice only if it is showing. onKeyBack returns false, unlike the back
			// handlers of the other two dialogs, which dismiss and return true.
			if (mDialogCallAssistant.isShowing()) {
				mDialogCallAssistant.closeDialog();
			}

		}

		@Override
		public boolean onKeyBack() {
			return false;
		}

	}

	// 结束助理

	//请助理
	public static class SendAdviceAPI extends AbsAPIRequestNew<ReplyWorkbenchItemThreadFragment, SendSuggestionEntity> {
		/**
		 * adviceType is fixed at "1", and recipeOrderId is read from the shared FlowAdapterFactory
		 * instance when the request is built.
		 */
		public SendAdviceAPI(ReplyWorkbenchItemThreadFragment replyWorkbenchItemFragment) {
			super(replyWorkbenchItemFragment);

			putParams("adviceType", "1");
			putParams("recipeOrderId", FlowAdapterFactory.getInstance().waitRecipeOrderId);

		}

		@Override
		public String getApi() {
			return "doctoruser_sendSuggestion";
		}

		@Override
		public Class<SendSuggestionEntity> getClazz() {
			return SendSuggestionEntity.class;
		}

		@Override
		public void onSuccess(ReplyWorkbenchItemThreadFragment replyWorkbenchItemFragment, SendSuggestionEntity response) {

			if (replyWorkbenchItemFragment != null && response != null) {
				// The notice is shown only for a non-null fragment and response, and it relies on
				// initView having set mDialogCallAssistant.
				replyWorkbenchItemFragment.mDialogCallAssistant.showNewD();
			}
		}

		@Override
		public void onError(ReplyWorkbenchItemThreadFragment replyWorkbenchItemFragment, int errorCode, String msg) {
			// Every failure shows the same fixed toast, whatever the error code or message.
			ToastUtil.longShow(R.string.send_advice_fail);
		}
	}
}
