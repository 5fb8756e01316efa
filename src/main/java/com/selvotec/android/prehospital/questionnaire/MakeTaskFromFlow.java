/*
 * Offers a bottom dialog with four doctor-task choices for one patient: follow-up plan, recheck
 * visit, education article and care reminder. Each choice dismisses the dialog, records an
 * analytics click and launches the matching activity with request code 104. show() reuses one
 * shared instance, re-running init with the latest activity, patient and flow flag before
 * displaying. The dialog is only built inside init, so init must run before showDialog.
 */
package com.selvotec.android.prehospital.questionnaire;

import android.app.Activity;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.share.ShareArticleActivity;
import com.selvotec.android.followup.SendPlanListActivity;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.prehospital.modules.dialog.ButtomThreeButtonDialog;
import com.selvotec.android.prehospital.questionnaire.tasks.FurtherTaskActivity;
import com.selvotec.android.prehospital.questionnaire.tasks.RemindTaskActivity;

public class MakeTaskFromFlow {
	private ButtomThreeButtonDialog mDialog;
	private Activity mContext;
	private String mPatientId;
	private String mPatientName;

	private void showDialog() {
		mDialog.show();
		UmengUtil.umengClick(mContext, "Flow_DoctorTask");
	}

	public static void show(Activity context, String patientId,
			String patientName, boolean hasFlow) {
		// Every call rebuilds the dialog and its listeners, so the context and patient from an
		// earlier call are replaced, not added to.
		Instance.instance.init(context, patientId, patientName, hasFlow)
				.showDialog();
	}

	private MakeTaskFromFlow() {
	}

	/**
	 * hasFlow is final because the anonymous listeners capture it. The patient fields are instead
	 * read from the shared instance when a button is clicked.
	 */
	private MakeTaskFromFlow init(Activity context, String patientId,
			String patientName, final boolean hasFlow) {
		mContext = context;
		mPatientId = patientId;
		mPatientName = patientName;
		mDialog = new ButtomThreeButtonDialog(mContext);
		mDialog.setBtn4Visible(true);
		mDialog.setButton1("随访计划", new ButtomThreeButtonDialog.ButtonClickListen() {
			@Override
			public void onClick() {
				closeWorkbench();
				UmengUtil.umengClick(mContext,
						"Flow_DoctorTask_SFplan");
				SendPlanListActivity.startSendPlanListActivityForResult(
						mContext, mPatientId, mPatientName, "",
						"", 104);
			}
		});
		mDialog.setButton2("复查复诊", new ButtomThreeButtonDialog.ButtonClickListen() {
			@Override
			public void onClick() {
				closeWorkbench();
				UmengUtil.umengClick(mContext,
						"Flow_DoctorTask_Recheck");
				FurtherTaskActivity.startFurtherTaskActivity(mContext, mPatientId, "", "", 104, hasFlow, false);
			}
		});
		mDialog.setButton3("患教任务", new ButtomThreeButtonDialog.ButtonClickListen() {
			@Override
			public void onClick() {
				closeWorkbench();
				UmengUtil.umengClick(mContext,
						"Flow_DoctorTask_Read");
				ShareArticleActivity.startShareArticleActivityFromPatient(mContext, 104, mPatientId, "", "", 65332, false, hasFlow, false);
			}
		});
		mDialog.setButton4("关心提醒", new ButtomThreeButtonDialog.ButtonClickListen() {
			@Override
			public void onClick() {
				closeWorkbench();
				UmengUtil.umengClick(mContext,
						"Flow_DoctorTask_Remind");
				RemindTaskActivity.startRemindTaskActivity(mContext, mPatientId, 104, hasFlow, false);
			}
		});
		return this;
	}

	/**
	 * Runs first in every button handler. When the host is a FlowDetailActivity it also closes
	 * that screen's reply menu; any other host only gets the dismissal.
	 */
	protected void closeWorkbench() {
		mDialog.dismiss();
		// 关闭菜单
		if (mContext instanceof FlowDetailActivity) {
			((FlowDetailActivity) mContext).getFlowDetailFragment()
					.closeReplyMore();
		}
	}

	private static class Instance {
		/**
		 * Holder idiom: the JVM creates this single instance the first time Instance is touched,
		 * which is the first show() call.
		 */
		private static MakeTaskFromFlow instance = new MakeTaskFromFlow();
	}
}
