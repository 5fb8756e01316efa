/*
 * Hosts a team consultation chat whose content lives in ExpertDoctorTeamFlowFragment, which init
 * finds in the layout; most public methods forward straight to that fragment. The reception id
 * comes from the data URI's query parameter or, when there is no URI, from a "teamReceptionId"
 * extra. While isNotReply is true, both back paths show an unreplied dialog instead of leaving.
 * Otherwise they stop audio, hide the keyboard and post a RefreshEvent before leaving, and onStop
 * posts a StopEvent.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.comm.utils.AudioPlayUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.consultationonline.util.RefreshEvent;
import com.selvotec.android.consultationonline.util.StopEvent;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.pharma.doctorgroup.entity.ExportDoctorTeamFlowEntity;
import com.selvotec.android.pharma.doctorgroup.fragment.ExpertDoctorTeamFlowFragment;
import com.selvotec.android.pharma.doctorgroup.other.UnReplyDialog;
import com.selvotec.android.prehospital.brandcollege.home.AwaitingDialog;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang.StringUtils;

public class ExpertDoctorTeamFlowActivity extends AbsBaseActivity {

	/**
	 * Serves as both the URI query parameter name and the extra name that handleIntent reads.
	 */
	public static String START_INTENT_KEY_ID = "teamReceptionId";
	public static final int REQUEST_CODE_AT = 10010;
	public String mTeamReceptionId;
	private ExpertDoctorTeamFlowFragment mFragment;
	private AwaitingDialog mLoadingDialog;
	/**
	 * Starts true, so back is blocked by the dialog until other code sets it false.
	 */
	public boolean isNotReply = true;

	@Override
	protected String getActionBarTitle() {
		return "";
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected void onActionBarRight(View view) {
		super.onActionBarRight(view);
	}

	@Override
	protected void onActionBarLeft(View view) {
		if (isNotReply) {
			showNoReplyDialog();
			return;
		}
		AudioPlayUtil.getInstance().stopPlay();
		EventBus.getDefault().post(new RefreshEvent());
		KeyBoardManager.hide(this);
		super.onActionBarLeft(view);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_export_doctor_team_flow;
	}

	@Override
	protected void init() {
		mLoadingDialog = new AwaitingDialog();
		// The forwarding methods below rely on the layout containing this fragment, since
		// mFragment is used without a null check.
		mFragment = (ExpertDoctorTeamFlowFragment) getSupportFragmentManager().findFragmentById(
				R.id.fragment_export_doctor_team_flow);
		handleIntent();
	}

	private void handleIntent() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		Uri uri = intent.getData();
		// A data URI takes priority: when one is present, any "teamReceptionId" extra is ignored,
		// even if the query parameter is missing.
		if (uri != null) {
			mTeamReceptionId = uri.getQueryParameter(START_INTENT_KEY_ID);
		} else {
			mTeamReceptionId = intent.getStringExtra(START_INTENT_KEY_ID);
		}
	}

	public String getAdvisoryId() {
		// Null, empty or whitespace-only ids come back as an empty string, so callers never get
		// null.
		return StringUtils.isBlank(mTeamReceptionId) ? "" : mTeamReceptionId;
	}

	public String getIsShowBasic() {
		return "";
	}

	public void setTranscriptMode(int transcriptMode) {
		mFragment.setTranscriptMode(transcriptMode);
	}

	public void freshPosts() {
		mFragment.refreshPosts();
	}

	public void showLoadingDialog() {
		// Skipped once the activity is finishing, as is the dismiss in hideLoading.
		if (!isFinishing()) {
			mLoadingDialog.show(this, null);
		}
	}

	public void hideLoading() {
		if (!isFinishing()) {
			mLoadingDialog.dismiss();
		}
	}

	public void setFragmentStatus(int status) {
		mFragment.setFragmentStatus(status);
	}

	public void showFootReplyFragment() {
		mFragment.showFootReplyFragment();
	}

	public void showAtLayout() {
		mFragment.showAtLayout();
	}

	public void hideAtLayout() {
		mFragment.hideAtLayout();
	}

	/**
	 * 从外部打开聊天Activity
	 *
	 * @param activity        启动的来源Activity
	 * @param teamReceptionId 这一条聊天的ID
	 */
	public static void startActivity(Activity activity, String teamReceptionId) {
		Intent intent = new Intent();
		intent.putExtra(START_INTENT_KEY_ID, teamReceptionId);
		intent.setClass(activity, ExpertDoctorTeamFlowActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 17 is matched on requestCode, while the other three branches test
		// resultCode; branches run in order, e.g. requestCode 17 with resultCode 101 reaches only
		// onResultFromAlbum.
		if (requestCode == 17) {
			mFragment.onResultFromAlbum(data);
		} else if (resultCode == 102) {
			mFragment.onResultFromArticle(data);
		} else if (resultCode == 101) {
			mFragment.onResultFromCommon(data);
		} else if (resultCode == REQUEST_CODE_AT) {
			mFragment.onResultFromAt(data);
		}
	}

	@Override
	public void onBackPressed() {
		if (isNotReply) {
			showNoReplyDialog();
			return;
		}
		AudioPlayUtil.getInstance().stopPlay();
		KeyBoardManager.hide(this);
		EventBus.getDefault().post(new RefreshEvent());
		finish();
	}

	@Override
	protected void onStop() {
		// Runs on every stop, including when another screen covers this one, so playback ends
		// whenever the chat is no longer visible.
		AudioPlayUtil.getInstance().stopPlay();
		EventBus.getDefault().post(new StopEvent());
		super.onStop();
	}

	public void setIsShowBasic(String isShowBasic) {
		mFragment.setIsShowBasic(isShowBasic);
	}

	/**
	 * 填充患者基本信息数据
	 */
	public void setPatientInfo(ExportDoctorTeamFlowEntity.PatientInfo patientInfo) {
		mFragment.setPatientInfo(patientInfo);
	}

	/**
	 * 底部遮罩填充数据
	 */
	public void checkBottomShade(ExportDoctorTeamFlowEntity.BottomShade bottomShade) {
		mFragment.checkBottomShade(bottomShade);
	}

	/**
	 * 常用短语弹框
	 */
	public void onListClick(View view) {
		switch (view.getId()) {
			case R.id.tv_two: // 我的短语
				mFragment.setPhrase();
				break;

			case R.id.tv_three: // 剪贴板
				mFragment.setClipBoard();
				break;
		}
		// The phrase dialog is hidden after any click, including ids other than the two handled.
		mFragment.hideListDialog();
	}

	private void showNoReplyDialog() {
		UnReplyDialog unReplyDialog = new UnReplyDialog(this, R.style.BaseDialog, "");
		unReplyDialog.setChooseListener(new UnReplyDialog.ChooseListener() {
			// Both choices do the same thing: stop audio, hide the keyboard, post a RefreshEvent
			// and finish, whatever isNotReply holds.
			@Override
			public void replyLater() {
				AudioPlayUtil.getInstance().stopPlay();
				KeyBoardManager.hide(ExpertDoctorTeamFlowActivity.this);
				EventBus.getDefault().post(new RefreshEvent());
				finish();
			}

			@Override
			public void otherReply() {
				AudioPlayUtil.getInstance().stopPlay();
				KeyBoardManager.hide(ExpertDoctorTeamFlowActivity.this);
				EventBus.getDefault().post(new RefreshEvent());
				finish();
			}
		});
		unReplyDialog.show();
	}
}
