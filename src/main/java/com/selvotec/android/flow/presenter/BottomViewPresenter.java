/*
 * Connects the flow page's bottom input view with its activity and with LocalMessageManagerV2, the
 * per-flow store of unsent messages. The constructor builds one ButtonOperator shared by the
 * activity and the view, then registers itself as the view's presenter. Content comes in through
 * setDataToBottom, and UI callbacks are passed on to the view or the activity. A message send
 * reports onSendMsgStart, then updates, then one of success, failure or exceed-limit. Each step
 * updates the on-screen message, and the store is changed and written to disk under a flow id.
 */
package com.selvotec.android.flow.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.comm.album.LocalPhotoWallActivity;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.flow.activity.BaseFlowActivity;
import com.selvotec.android.flow.dialog.FullScreenOverlayDialog;
import com.selvotec.android.flow.entity.FlowDetailV2Entity;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.flow.templet.ButtonOperator;
import com.selvotec.android.flow.util.FlowConstant;
import com.selvotec.android.flow.util.LocalMessageManagerV2;

import java.util.List;

public class BottomViewPresenter implements BottomViewContract.Presenter {
	private BaseFlowActivity baseFlowActivity;
	private BottomViewContract.ViewProvider viewProvider;
	private FlowDetailV2Entity.Content content;
	private ButtonOperator buttonOperator;
	/**
	 * Starts empty, so showCallPhoneOverlay returns early until setDataToBottom copies a value
	 * from caseInfo. A later content without caseInfo keeps the previous value rather than
	 * clearing it.
	 */
	private String workStationNavigation = "";

	/**
	 * The view receives the ButtonOperator before the presenter. The activity and the view hold
	 * the same operator instance, which is also given this presenter.
	 */
	public BottomViewPresenter(BaseFlowActivity activity, BottomViewContract.ViewProvider viewProvider) {
		this.baseFlowActivity = activity;
		this.viewProvider = viewProvider;
		buttonOperator = new ButtonOperator(activity, this, viewProvider);
		this.baseFlowActivity.setButtonOperator(buttonOperator);
		this.viewProvider.setButtonOperator(buttonOperator);
		this.viewProvider.setPresenter(this);
	}

	@Override
	public void setDataToBottom(FlowDetailV2Entity.Content data, boolean isFromSelect) {
		// Any voice recording locked by onSendMsgStart is released before the content is swapped;
		// data must be non-null, since its fields are read directly.
		viewProvider.releaseVoiceRecord();
		this.content = data;
		if (data.caseInfo != null) {
			setWorkStationNavigation(data.caseInfo.workStationNavigation);
		}
		viewProvider.setContentData(data.workStation, data.stateData, data.workStationStandard, isFromSelect);
	}

	@Override
	public View getBottomView() {
		return viewProvider.getContentView();
	}

	@Override
	public void retryFailMsg(TempletEntity item) {
		viewProvider.retry(item);
	}

	@Override
	public void deleteMsg(TempletEntity item) {
		// The flow keeps one local message, the failed one passed in; it is removed and the saved
		// copy is dropped, so it does not come back when the flow is opened again.
		LocalMessageManagerV2.getInstance().removeLocalMessage(baseFlowActivity.getRequestFlowId());
		LocalMessageManagerV2.getInstance().saveToDiskCache(baseFlowActivity.getRequestFlowId());
	}

	@Override
	public void onImageCallback(List<PhotoEntity> mDatas) {
		viewProvider.onSelectorImageReslut(mDatas);
	}

	@Override
	public void onCommonWordsCallback(CharSequence item) {
		viewProvider.addInputText(item);
	}

	@Override
	public void onAtOtherCallback(Intent data) {
		viewProvider.dealAtOther(data);
	}

	@Override
	public void refreshFlow() {
		baseFlowActivity.refreshFlow();
	}

	@Override
	public void hideOverlay() {
		viewProvider.hideOverlay();
	}

	@Override
	public void showOverlay() {
		viewProvider.showOverlay();
	}

	@Override
	public void onActivityStop() {
		viewProvider.onActivityStop();
	}

	@Override
	public void setReplyStatus() {
		baseFlowActivity.setReplyStatus();
	}

	@Override
	public void keyBoardVisible() {
		viewProvider.keyBoardVisible();
	}

	@Override
	public void keyBoardGone() {
		viewProvider.keyBoardGone();
	}

	@Override
	public BaseFlowActivity getActivity() {
		return baseFlowActivity;
	}

	@Override
	public FlowDetailV2Entity.CaseInfo getCaseInfo() {
		// Null until setDataToBottom has run, or when the current content has no caseInfo.
		return content == null ? null : content.caseInfo;
	}

	@Override
	public void selectImage() {
		// The counts 0 and 9 and the type string are passed to the photo wall as they stand.
		LocalPhotoWallActivity.startActivityForResult(baseFlowActivity, 0, 9, FlowConstant.REQUEST_SELECT_IMAGE, "TYPE_CONSLUT");
	}

	@Override
	public void showNoReplyDialog() {
		baseFlowActivity.showNoReplyDialog();
	}

	@Override
	public void onSendMsgStart(TempletEntity templetEntity) {
		// Recording stays locked while a send is in progress; only onSendMsgFail and
		// setDataToBottom release it here. The message is shown on the page and also kept in the
		// store under the activity's request flow id.
		viewProvider.lockVoiceRecord();
		baseFlowActivity.addNewLocalMessage(templetEntity);
		LocalMessageManagerV2.getInstance().addNewLocalMessage(baseFlowActivity.getRequestFlowId(), templetEntity);
	}

	@Override
	public void onSendMsgUpdate(TempletEntity templetEntity) {
		baseFlowActivity.updateLocalMessage(templetEntity);
	}

	@Override
	public void onSendMsgSuccess(TempletEntity templetEntity) {
		baseFlowActivity.updateLocalMessage(templetEntity);
		baseFlowActivity.refreshFlow();
		// The message's own baseFlowId is preferred as the store key; the request flow id is used
		// only when baseFlowId is null or empty.
		if (!TextUtils.isEmpty(templetEntity.baseFlowId)) {
			LocalMessageManagerV2.getInstance().removeLocalMessage(templetEntity.baseFlowId);
			LocalMessageManagerV2.getInstance().saveToDiskCache(templetEntity.baseFlowId);
		} else {
			LocalMessageManagerV2.getInstance().removeLocalMessage(baseFlowActivity.getRequestFlowId());
			LocalMessageManagerV2.getInstance().saveToDiskCache(baseFlowActivity.getRequestFlowId());
		}
	}

	@Override
	public void onSendMsgFail(TempletEntity templetEntity, int errorCode, String errorMessage) {
		// Unlike success, the message is not removed from the store, only written to disk, so the
		// failed message stays available for retry or delete. The key is chosen the same way as on
		// success.
		viewProvider.releaseVoiceRecord();
		baseFlowActivity.updateLocalMessage(templetEntity);
		if (!TextUtils.isEmpty(templetEntity.baseFlowId)) {
			LocalMessageManagerV2.getInstance().saveToDiskCache(templetEntity.baseFlowId);
		} else {
			LocalMessageManagerV2.getInstance().saveToDiskCache(baseFlowActivity.getRequestFlowId());
		}
	}

	@Override
	public void onSendMsgExceedLimit(TempletEntity templetEntity) {
		// Only the page changes here; the store is left as it is.
		baseFlowActivity.updateLocalMessage(templetEntity);
		baseFlowActivity.refreshFlow();
	}

	@Override
	public String getWorkStationNavigation() {
		return workStationNavigation;
	}

	@Override
	public void setWorkStationNavigation(String workStationNavigation) {
		this.workStationNavigation = workStationNavigation;
	}

	@Override
	public void refreshWorkStation() {
		viewProvider.reNavigation();
	}

	@Override
	public void showCallPhoneOverlay() {
		// The overlay appears only when the navigation string is exactly "1,0". An empty value, or
		// any other value, returns at once.
		if (!"1,0".equals(workStationNavigation))
			return;
		boolean showed = SharedPreferencesHelper.getInstace().getBooleanValue("showPrivatePhoneOverlay", false);
		if (showed) {
			return;
		}
		FullScreenOverlayDialog dialog = new FullScreenOverlayDialog(baseFlowActivity, R.style.FullScreenTransparentDialog,
				R.drawable.overlay_privatephone);
		dialog.show();
		// The flag is written after show, so the overlay appears at most once per stored
		// preference. The first call with "1,0" shows it, and every later call finds true and
		// returns.
		SharedPreferencesHelper.getInstace().putBooleanValue("showPrivatePhoneOverlay", true);
	}

}
