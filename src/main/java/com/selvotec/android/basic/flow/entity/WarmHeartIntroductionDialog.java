/*
 * A Dialog that, on dismiss, has WarmHeartDialogUtils load and show the present orders for the
 * hosting case screen's patient, unless the static isComeFromWarmHeartIntroduction flag is set.
 * The flag is cleared after every dismiss.
 */
package com.selvotec.android.basic.flow.entity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.selvotec.android.doctor.activity.netcase.CaseDetailActivity;

public class WarmHeartIntroductionDialog extends Dialog {
	/**
	 * Static, so setting it affects the next dismiss of any instance.
	 */
	public static boolean isComeFromWarmHeartIntroduction = false;

	public static void setIsComeFromWarmHeartIntroduction(boolean mIsComeFromWarmHeartIntroduction) {
		isComeFromWarmHeartIntroduction = mIsComeFromWarmHeartIntroduction;
	}

	public boolean getIsComeFromWarmHeartIntroduction() {
		return isComeFromWarmHeartIntroduction;
	}

	public void resetIsComeFromWarmHeartIntroduction() {
		isComeFromWarmHeartIntroduction = false;
	}

	private Activity activity;

	public WarmHeartIntroductionDialog(Context context) {
		super(context);
	}

	public WarmHeartIntroductionDialog(Context context, int theme) {
		super(context, theme);
		// Only this constructor records the activity, which must be a CaseDetailActivity. With the
		// one-argument constructor, activity stays null and dismiss fetches nothing.
		this.activity = (CaseDetailActivity) context;
	}


	@Override
	public void dismiss() {
		super.dismiss();
		if (!getIsComeFromWarmHeartIntroduction()) {
			WarmHeartDialogUtils warmHeartDialogUtils = new WarmHeartDialogUtils(activity);
			if (activity instanceof CaseDetailActivity && null != activity) {
				CaseDetailActivity caseDetailActivity = (CaseDetailActivity) activity;
				warmHeartDialogUtils.getAllNeedReceiveWarmHeartList(caseDetailActivity.getPatientId());
			}
		}
		resetIsComeFromWarmHeartIntroduction();

	}



}
