/*
 * Builds and drives the bottom area of a flow screen: a vertical LinearLayout that holds an
 * optional state box, an optional service box with a text/voice input box, and an optional
 * workstation box. Typed replies are saved as drafts in SharedPreferences under the user id plus
 * the flow id, and restored when the input box is rebuilt. Text, image and voice messages go out
 * through SendPostHelper, ImageUploadHelper and SoundUploadHelper. Each helper reports back to
 * this object, which sets the message state to 1, 2 or 3 and forwards it to the presenter.
 * setPresenter must be called before setContentData, because building the input box reads the
 * presenter's case info.
 */
package com.selvotec.android.flow.bottombox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.BaseFlowActivity;
import com.selvotec.android.flow.dialog.ResendDialogUtil;
import com.selvotec.android.flow.entity.FlowDetailV2Entity;
import com.selvotec.android.flow.entity.ResultEntity;
import com.selvotec.android.flow.entity.ServiceDeskEntity;
import com.selvotec.android.flow.entity.StateDataEntity;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.flow.presenter.BottomViewContract;
import com.selvotec.android.flow.templet.ButtonOperator;
import com.selvotec.android.flow.util.ImageUploadHelper;
import com.selvotec.android.flow.util.LocalMessageManagerV2;
import com.selvotec.android.flow.util.SoundUploadHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the helpers' callback interfaces so that every upload result comes back here and
 * reaches the presenter in one place.
 */
public class BottomViewProvider implements
		BottomViewContract.ViewProvider, InputBox.SendPostPresenter,
		SendPostHelper.SendPostRequestCallback,
		ImageUploadHelper.OnImageUploadCallback,
		SoundUploadHelper.SendSoundRequestCallback {
	/**
	 * Exists only while service data is shown; setContentData sets it to null before rebuilding,
	 * so every use checks for null first.
	 */
	private InputBox mInputBox;
	private StateBox mStateBox;
	private ServiceBox mServiceBox;
	private LinearLayout mContentView;
	private Activity mContext;
	private SendPostHelper mSendPostHelper;
	private BottomViewContract.Presenter mPresenter;
	private WorkStationBox mWorkStationBox;
	/**
	 * Name of the SharedPreferences file that holds reply drafts; each key is the user id followed
	 * by the flow id.
	 */
	private final static String FLOW_V2_DRAFT = "flowV2ReplyDraft";
	private ButtonOperator mButtonOperator;
	/**
	 * Set to true after a voice message is sent; addInputBox passes it to the next InputBox
	 * constructor and then resets it to false.
	 */
	private boolean lastSendVoice = false;
	private ImageUploadHelper imageUploadHelper;
	private SoundUploadHelper soundUploadHelper;
	final Resources mResources;
	/**
	 * Taken from the presenter in setPresenter; StateBox and WorkStationBox are built with it
	 * rather than with mContext.
	 */
	private BaseFlowActivity mActivity;

	/**
	 * Registers this object as the callback on all three send helpers, then creates an empty
	 * container; the boxes are added later by setContentData.
	 */
	public BottomViewProvider(Activity context) {
		this.mContext = context;
		mResources = mContext.getResources();
		mSendPostHelper = new SendPostHelper(mContext);
		mSendPostHelper.setSendPostRequestCallback(this);
		imageUploadHelper = new ImageUploadHelper();
		imageUploadHelper.setmOnImageUploadCallback(this);
		soundUploadHelper = new SoundUploadHelper();
		soundUploadHelper.setSendSoundRequestCallback(this);

		initContentView(context);
	}

	private void initContentView(Context context) {
		mContentView = new LinearLayout(context);
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mContentView.setLayoutParams(params);
		mContentView.setOrientation(LinearLayout.VERTICAL);
	}

	@Override
	public void setPresenter(BottomViewContract.Presenter presenter) {
		mPresenter = presenter;
		if (presenter != null) {
			// A null presenter clears mPresenter but keeps the previous mActivity.
			mActivity = mPresenter.getActivity();
		}
	}

	@Override
	public void setButtonOperator(ButtonOperator operator) {
		mButtonOperator = operator;
	}

	@Override
	public void addInputText(CharSequence text) {
		if (mInputBox != null) {
			mInputBox.addText(text);
			mInputBox.showTextInput();
		}
	}

	@Override
	public void dealAtOther(Intent data) {
		// Reads the picked doctor's name and space id from the result intent's extras; it does
		// nothing when there is no input box.
		String atDoctorName = data.getStringExtra("atDoctorName");
		String atSpaceId = data.getStringExtra("spaceId");
		if (mInputBox != null) {
			mInputBox.dealAtOther(atDoctorName, atSpaceId);
			mInputBox.showTextInput();
		}
	}

	@Override
	public void hideOverlay() {
		if (mStateBox != null) {
			mStateBox.hideView();
		}
		if (mServiceBox != null) {
			mServiceBox.hideView();
		}
	}

	@Override
	public void showOverlay() {
		if (mStateBox != null) {
			mStateBox.showView();
		}
		if (mServiceBox != null) {
			mServiceBox.showView();
		}
	}

	@Override
	public void onActivityStop() {
		// Saves the draft before the input mode, so the current text is stored under the flow that
		// is open now.
		saveDraft(getFlowId());
		if (mInputBox != null) {
			mInputBox.saveInputMode();
		}
	}

	@Override
	public void keyBoardVisible() {
		if (mInputBox != null) {
			mInputBox.keyBoardVisible();
		}
	}

	@Override
	public void keyBoardGone() {
		if (mInputBox != null) {
			mInputBox.keyBoardGone();
		}
	}

	/**
	 * Returns null, after logging, when no presenter or case info is set; saveDraft and getDraft
	 * then skip storage because the flow id is empty.
	 */
	private String getFlowId() {
		String flowId = null;
		if (mPresenter == null) {
			UtilLog.e("FlowV2",
					"BottomViewProvider.getFlowId ========== 未设置presenter");
		} else {
			FlowDetailV2Entity.CaseInfo caseInfo = mPresenter.getCaseInfo();
			if (caseInfo == null) {
				UtilLog.e("FlowV2",
						"BottomViewProvider.getFlowId ========== presenter未提供CaseInfo");
			} else {
				flowId = caseInfo.baseFlowId;
			}
		}

		return flowId;
	}

	@Override
	public void setContentData(List<ServiceDeskEntity> serviceData,
			List<StateDataEntity> stateData,
			List<List<List<StateDataEntity>>> workStationV2Entity,
			boolean isNextFlow) {
		// A rebuild happens only if boxes already exist. When moving to the next flow the current
		// text is not saved as a draft. Only mInputBox is cleared here; the state, service and
		// workstation fields keep their old objects until new data replaces them.
		if (mContentView.getChildCount() > 0) {
			if (!isNextFlow) {
				saveDraft();
			}
			
			if (mInputBox != null) {
				mInputBox.saveInputMode();
			}
			mContentView.removeAllViews();
			mInputBox = null;
		}

		// Order of calls sets the layout from top to bottom: state box, then divider, service box,
		// divider and input box, then workstation box.
		setStateData(stateData);
		setServiceData(serviceData);
		setWorkStationV2Data(workStationV2Entity);
	}

	/**
	 * A full-width divider one pixel tall, in opaque light grey (alpha 0xff).
	 */
	private View getLineView() {
		View view = new View(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1);
		view.setLayoutParams(params);
		view.setBackgroundColor(0xffdcdcdc);
		return view;
	}

	private void setServiceData(List<ServiceDeskEntity> serviceData) {
		// A null or empty list adds nothing, so the input box appears only when there is service
		// data.
		if (serviceData != null && !serviceData.isEmpty()) {
			View lineView = getLineView();
			mContentView.addView(lineView);
			mServiceBox = new ServiceBox(mContext);
			mServiceBox.setPresenter(mPresenter);
			mServiceBox.setmButtonOperator(mButtonOperator);
			mServiceBox.setServiceData(serviceData);
			mContentView.addView(mServiceBox.getContentView());
			addInputBox();
		}
	}

	private void setStateData(List<StateDataEntity> stateData) {
		// Only null skips the state box; an empty list still creates one, unlike the service data
		// check.
		if (stateData != null) {
			mStateBox = new StateBox(mActivity);
			mStateBox.setPresenter(mPresenter);
			mStateBox.setmButtonOperator(mButtonOperator);
			mStateBox.setStateData(stateData);
			mStateBox.setBottomViewProvider(this);
			mContentView.addView(mStateBox.getContentView());
		}
	}

	/**
	 * Requires a presenter with non-null case info, because it reads isShowEndCureBtn directly.
	 * The lastSendVoice flag is used once and then cleared. The draft is restored last: null when
	 * the flow id is empty, "" when nothing was saved.
	 */
	private void addInputBox() {
		View lineView = getLineView();
		mContentView.addView(lineView);
		mInputBox = new InputBox(mContext, mPresenter.getCaseInfo().isShowEndCureBtn,lastSendVoice);
		lastSendVoice = false;
		View inputBoxView = mInputBox.getContentView();
		mInputBox.setActivity(mActivity);
		mInputBox.setmSendPostPresenter(this);
		mContentView.addView(inputBoxView);
		String flowId = getFlowId();
		String draft = getDraft(flowId);
		mInputBox.setText(draft);
	}

	/**
	 * A null argument leaves the current input box in place.
	 */
	public void setInputBox(InputBox inputBox) {
		if (inputBox != null) {
			this.mInputBox = inputBox;
		}
	}

	/**
	 * Saves the trimmed text only when a flow id is known, yet commit always runs. The clear()
	 * after commit only resets the editor, so stored drafts stay. Example: user id "7" and flow id
	 * "42" give the key "742".
	 */
	public void saveDraft(String flowId) {
		if (mInputBox != null) {
			// 存草稿
			String content = mInputBox.getText().trim();
			SharedPreferences.Editor editor = mContext.getSharedPreferences(FLOW_V2_DRAFT,
					Context.MODE_PRIVATE).edit();
			if (!TextUtils.isEmpty(flowId)) {
				String key = User.getInstance().getUserId() + flowId;
				editor.putString(key, content);
			}
			editor.commit();
			editor.clear();
		}
	}

	@Override
	public void saveDraft() {
		saveDraft(getFlowId());
	}

	@Override
	public void lockVoiceRecord() {
		if (mInputBox != null) {
			mInputBox.lockVoiceRecord();
		}
	}

	/**
	 * 手机录音锁定被释放
	 */
	@Override
	public void releaseVoiceRecord() {
		if (mInputBox != null) {
			mInputBox.releaseVoiceRecord();
		}
	}

	@Override
	public void reNavigation() {
		if (mWorkStationBox != null) {
			mWorkStationBox.reNavigation();
		}
	}

	// 获取草稿
	public String getDraft(String flowId) {
		// Uses the same file and key scheme as saveDraft, so a draft is read back only for the
		// same user and flow.
		SharedPreferences sp = mContext.getSharedPreferences(FLOW_V2_DRAFT,
				Context.MODE_PRIVATE);
		String draft = null;
		if (!TextUtils.isEmpty(flowId)) {
			String key = User.getInstance().getUserId() + flowId;
			draft = sp.getString(key, "");
		}
		return draft;
	}

	@Override
	public View getContentView() {
		return mContentView;
	}

	/**
	 * Resends a failed message by its template type: "3001" goes through the text path, "3002"
	 * re-uploads its images, and "3003" resends its audio file. Any other type, or a null entity
	 * or type, does nothing.
	 */
	@Override
	public void retry(TempletEntity entity) {
		if (entity != null && entity.tplType != null) {
			switch (entity.tplType) {
			case "3001":
				if (mPresenter != null) {
					FlowDetailV2Entity.CaseInfo caseInfo = mPresenter
							.getCaseInfo();
					sendTextRequest(caseInfo, entity);
				}
				break;
			case "3002":
				if (mPresenter != null) {
					FlowDetailV2Entity.CaseInfo caseInfo = mPresenter
							.getCaseInfo();
					imageUploadHelper.uploadImages(entity,
							caseInfo.acceptorId, caseInfo.baseFlowId);
				}
				break;
			case "3003":
				if (mPresenter != null) {
					FlowDetailV2Entity.CaseInfo caseInfo = mPresenter
							.getCaseInfo();
					// The stored duration is text; it is turned into an int here and back into a
					// string in sendVoiceRequest.
					int time = Str.toInt(entity.second);
					sendVoiceRequest(entity, entity.audioPath, time, caseInfo);
				}
				break;
			}
		}
	}

	/**
	 * Returns true only when a new text message was started. If the flow still has a local message
	 * in LocalMessageManagerV2, nothing is sent: state 3 (failed) opens the resend dialog, and any
	 * other state shows the "uploading" toast. The presenter must be set, because it is used
	 * without a null check.
	 */
	@Override
	public boolean sendText(String content, List<String> atSpaceIds) {
		boolean sent = false;
		FlowDetailV2Entity.CaseInfo caseInfo = mPresenter.getCaseInfo();
		if (caseInfo == null) {
			UtilLog.e("FlowV2",
					"BottomViewProvider ======= presenter未提供CaseInfo");
		} else {
			/**
			 * 收集本地message
			 */
        	TempletEntity localMessage = LocalMessageManagerV2.getInstance().containsLocalMessage(caseInfo.baseFlowId);
			if (localMessage != null) {
				if (localMessage.state == 3) {
					ResendDialogUtil.showReSendDialog(localMessage, mActivity);
				}else{
					ToastUtil.longShow(mContext.
							getString(R.string.ptt_uploading));	
				}
			} else {
		        sent = true;
				TempletEntity tplEntity = new TempletEntity(content, atSpaceIds,
						caseInfo.baseFlowId);
				sendTextRequest(caseInfo, tplEntity);
			}
		}

		return sent;
	}

	/**
	 * Marks the message as sending and tells the presenter before the request starts, so the UI
	 * shows the message before the result arrives.
	 */
	private void sendTextRequest(FlowDetailV2Entity.CaseInfo caseInfo,
			TempletEntity tplEntity) {
		tplEntity.state = 1;// 状态 1正在发送
		if (mPresenter != null) {
			mPresenter.onSendMsgStart(tplEntity);
		}
		mSendPostHelper.sendTextPostRequestNew(
				tplEntity, caseInfo.baseFlowId);
	}
	
	/**
	 * Unlike text and images, this does not check for a pending local message before it sends.
	 */
	@Override
	public void sendVoice(String path, int time, double maxAmp) {
		FlowDetailV2Entity.CaseInfo caseInfo = mPresenter.getCaseInfo();
		if (caseInfo == null) {
			UtilLog.e("FlowV2",
					"BottomViewProvider ======= presenter未提供CaseInfo");
		} else {
			TempletEntity tplEntity = new TempletEntity(path, time,
					caseInfo.baseFlowId, maxAmp);
			sendVoiceRequest(tplEntity, path, time, caseInfo);
		}
	}

	/**
	 * Asks the server to end the consultation for this flow. On success it hides the keyboard and
	 * refreshes the flow; on failure it shows the message from the response.
	 */
	@Override
	public void endTalk() {
		FlowDetailV2Entity.CaseInfo caseInfo = mPresenter.getCaseInfo();
		if (caseInfo == null) {
			UtilLog.e("FlowV2",
					"BottomViewProvider ======= presenter未提供CaseInfo");
		} else {
			new BaseRequest.Builder()
					.api("doctorbaseflow_endConsultation")
					.put("baseFlowId", caseInfo.baseFlowId)
					.clazz(ResultEntity.class)
					.request(new RequestCallbackV2<ResultEntity>() {
						@Override
						public void onSuccess(long id, BaseRequest request,
								ResultEntity entity) {
							KeyBoardManager.hide(mActivity);
							if (mPresenter != null) {
								mPresenter.refreshFlow();
							}
						}

						@Override
						public void onFailed(long id, BaseRequest request,
								ResultEntity entity) {
							ToastUtil.shortShow(entity.msg);
						}
					});
		}
	}

	/**
	 * The acceptor id and base flow id from the case info go with the upload; the duration is sent
	 * as a string.
	 */
	private void sendVoiceRequest(TempletEntity entity, String path, int time,
			FlowDetailV2Entity.CaseInfo caseInfo) {
		soundUploadHelper.sendVoicePost(entity, path, Str.toString(time),
				caseInfo.acceptorId, caseInfo.baseFlowId);
	}

	/**
	 * Applies the same pending-message check as sendText, then collects the url of each selected
	 * photo into one image message. An empty selection still creates a message with no paths.
	 */
	@Override
	public void onSelectorImageReslut(List<PhotoEntity> imageList) {
		if (mPresenter == null) {
			UtilLog.e("FlowV2",
					"BottomViewProvider.onSelectorImageReslut ========== 未设置presenter");
		} else {
			FlowDetailV2Entity.CaseInfo caseInfo = mPresenter.getCaseInfo();
			if (caseInfo == null) {
				UtilLog.e(
						"FlowV2",
						"BottomViewProvider.onSelectorImageReslut ========== presenter未提供CaseInfo");
			} else {
				
				TempletEntity localMessage = LocalMessageManagerV2.getInstance().containsLocalMessage(caseInfo.baseFlowId);
				if (localMessage != null) {
					if (localMessage.state == 3) {
						ResendDialogUtil.showReSendDialog(localMessage, mActivity);
					}else{
						ToastUtil.longShow(mContext.
								getString(R.string.ptt_uploading));	
					}
				} else {
			        
					ArrayList<String> imgPathList = new ArrayList<>();
					int size = imageList.size();
					for (int i = 0; i < size; i++) {
						String path = imageList.get(i).url;
						imgPathList.add(path);
					}
					TempletEntity sendingTplEntity = new TempletEntity(
							imgPathList, caseInfo.baseFlowId);
					imageUploadHelper.uploadImages(sendingTplEntity,
							caseInfo.acceptorId, caseInfo.baseFlowId);
				}
			}
		}
	}

	/**
	 * Each send callback uses the same state codes: 1 sending, 2 sent, 3 failed. Here the state is
	 * changed only when a presenter exists.
	 */
	@Override
	public void onSendPostStart(TempletEntity tplEntity) {
		if (mPresenter != null) {
			tplEntity.state = 1;// 状态 1正在发送
			mPresenter.onSendMsgStart(tplEntity);
		}
	}

	@Override
	public void onSendPostSuccess(TempletEntity tplEntity) {
		if (mPresenter != null) {
			tplEntity.state = 2;// 状态 2发送成功
			mPresenter.setReplyStatus();
			mPresenter.onSendMsgSuccess(tplEntity);
		}
	}

	@Override
	public void onSendPostFail(TempletEntity tplEntity, int errorCode,
			String msg) {
		if (mPresenter != null) {
			tplEntity.state = 3;// 状态 3发送失败
			mPresenter.onSendMsgFail(tplEntity, errorCode, msg);
			// Error code 11012 also reloads the whole flow after the failure is reported.
			if (11012 == errorCode) {
				// 刷新页面
				mPresenter.refreshFlow();
			}
		}
	}

	@Override
	public void onImageUploadStart(TempletEntity tplEntity) {
		// Unlike the text and sound callbacks, the state is set even when there is no presenter.
		tplEntity.state = 1;// 状态 1正在发送
		if (mPresenter != null) {
			mPresenter.onSendMsgStart(tplEntity);
		}
	}

	/**
	 * 刷新进度
	 */
	@Override
	public void onImageProgressUpdate(TempletEntity tplEntity) {
		// Passes progress on without changing the state, so the message stays at state 1 until
		// success or failure.
		if (mPresenter != null) {
			mPresenter.onSendMsgUpdate(tplEntity);
		}
	}

	@Override
	public void onImageUploadFail(TempletEntity tplEntity, int errorCode,
			String msg) {
		// Sets failed state 3 whether or not a presenter exists; 11012 again triggers a refresh.
		tplEntity.state = 3;// 状态 3发送失败
		if (mPresenter != null) {
			mPresenter.onSendMsgFail(tplEntity, errorCode, msg);
			if (11012 == errorCode) {
				// 刷新页面
				mPresenter.refreshFlow();
			}
		}
	}

	@Override
	public void onImageUploadSuccess(TempletEntity tplEntity) {
		if (mPresenter != null) {
			// On success it updates the reply status first, then reports the message as sent.
			tplEntity.state = 2;// 状态 2发送成功
			mPresenter.setReplyStatus();
			mPresenter.onSendMsgSuccess(tplEntity);
		}
	}

	@Override
	public void onSendSoundStart(TempletEntity tplEntity) {
		if (mPresenter != null) {
			tplEntity.state = 1;// 状态 1正在发送
			mPresenter.onSendMsgStart(tplEntity);
		}
	}

	@Override
	public void onSendSoundSuccess(TempletEntity tplEntity) {
		// Set before the presenter check, so the next input box opens with the voice flag even if
		// no presenter is attached.
		lastSendVoice = true;
		if (mPresenter != null) {
			mPresenter.setReplyStatus();
			tplEntity.state = 2;// 状态 2发送成功
			mPresenter.onSendMsgSuccess(tplEntity);
		}
	}

	@Override
	public void onSendSoundFail(TempletEntity tplEntity, int errorCode,
			String msg) {
		if (mPresenter != null) {
			// Same failure handling as text and image: mark the message as failed, report it, and
			// refresh on 11012.
			tplEntity.state = 3;// 状态 3发送失败
			mPresenter.onSendMsgFail(tplEntity, errorCode, msg);
			if (11012 == errorCode) {
				// 刷新页面
				mPresenter.refreshFlow();
			}
		}
	}

	/**
	 * Exposes the flag that addInputBox uses once and then clears.
	 */
	public boolean isLastSendVoice() {
		return lastSendVoice;
	}

	public void setLastSendVoice(boolean lastSendVoice) {
		this.lastSendVoice = lastSendVoice;
	}

	private void setWorkStationV2Data(
			List<List<List<StateDataEntity>>> workStationV2Entity) {
		// A null list skips the box. The box receives this provider, so reNavigation calls can
		// reach it through mWorkStationBox. It is added last, at the bottom of the container.
		if (workStationV2Entity != null) {
			mWorkStationBox = new WorkStationBox(mActivity);
			mWorkStationBox.setBottomViewProvider(BottomViewProvider.this);
			mWorkStationBox.setButtonOperator(mButtonOperator);
			mWorkStationBox.setPresenter(mPresenter);
			mWorkStationBox.setWorkStationData(workStationV2Entity);
			mContentView.addView(mWorkStationBox.getContentView());
		}
	}

}
