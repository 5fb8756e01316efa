/*
 * Adds pass-through methods to FlowDetailActivity, each forwarding to flowDetailFragment and doing
 * nothing while it is null. finish() attaches the read-status result before closing.
 */
package com.selvotec.android.doctor.activity.netcase;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selvotec.android.posttreatment.flow.FlowDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络病历详情（病历帖与回复）：由“新病历”“全部病历”列表打开，extras 为 "caseOption"
 * （patientId、caseId、caseType 等）和 "patientName"。页面本身即工作流详情页
 * （{@link FlowDetailActivity}），这里补上回复工作台、录音按钮和暖心贴所用的入口。
 * <p/>
 * 关闭时以 RESULT_OK 回传 "statusCase"：本病历的 id 和已读标记，供列表更新状态。
 */
public class CaseDetailActivity extends FlowDetailActivity {

	/**
	 * 录音按钮的按下状态
	 */
	public interface OnTouchStatus extends com.android.comm.audiorecoder.OnTouchStatus {
	}

	/**
	 * 关闭“更多回复”抽屉
	 */
	public void closeReplyMore() {
		if (flowDetailFragment != null) {
			flowDetailFragment.closeReplyMore();
		}
	}

	/**
	 * 切换到语音回复
	 */
	public void goVoiceMode(View v) {
		if (flowDetailFragment != null) {
			flowDetailFragment.goVoiceMode(v);
		}
	}

	/**
	 * 弹出关闭病历的确认框
	 */
	public void showDialogClose() {
		if (flowDetailFragment != null) {
			flowDetailFragment.showDialogClose();
		}
	}

	/**
	 * 隐藏病历操作弹框
	 */
	public void hidePop() {
		if (flowDetailFragment != null) {
			flowDetailFragment.hidePopupWindow();
		}
	}

	/**
	 * 弹出隐私/非隐私切换的确认框
	 */
	public void dialogConfirmPrivte() {
		if (flowDetailFragment != null) {
			flowDetailFragment.dialogConfirmPrivate();
		}
	}

	@Override
	public void finish() {
		String id = getCaseId();
		// Without a case id, no result is set here, and the caller gets whatever result was set
		// earlier, which by default is RESULT_CANCELED.
		if (!TextUtils.isEmpty(id)) {
			// 打开过的病历即为已读
			ArrayList<Map<String, Object>> statusCase = new ArrayList<Map<String, Object>>();
			Map<String, Object> status = new HashMap<String, Object>();
			status.put("id", id);
			status.put("isRead", "1");
			statusCase.add(status);
			Intent data = new Intent();
			data.putExtra("statusCase", (Serializable) statusCase);
			// setResult must come before super.finish for the result to reach the caller.
			setResult(RESULT_OK, data);
		}
		super.finish();
	}
}
