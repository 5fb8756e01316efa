/*
 * Decides what the device back key does for a web page. parseJson stores the go-back type, the
 * target URL and an optional dialog title from the call's JSON. onBackKeyPressed then acts at
 * once, or asks for confirmation first, and reports the key as handled either way.
 */
package com.selvotec.libs.webview.methods;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.selvotec.libs.webview.AbsMethod;
import com.selvotec.libs.webview.WebPageRouter;

import org.json.JSONException;
import org.json.JSONObject;

public class MethodGoBack extends AbsMethod {

	private String mDirectUrl = null;
	/** 确定是否需要弹出dialog提示框 */
	private String mShowDialog = null;
	private String mGobackType = null;

	@Override
	public boolean onBackKeyPressed() {
		// A null or empty showDialog acts immediately. Otherwise its text becomes the dialog
		// title, only the confirm button acts, and cancel just closes the dialog.
		if (TextUtils.isEmpty(mShowDialog)) {
			dispathEvent(mGobackType, mDirectUrl);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle(mShowDialog);
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dispathEvent(mGobackType, mDirectUrl);
				}
			});
			builder.create().show();
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	protected void onCall() {

	}

	@Override
	protected void parseJson(JSONObject json) throws JSONException {
		mDirectUrl = getStringFromJson(mJson, "directUrl");
		mGobackType = getStringFromJson(mJson, "goBackType");
		mShowDialog = getStringFromJson(mJson, "showDialog");
	}

	private void dispathEvent(String gobackType, String directUrl) {
		// An unknown or null type does nothing. "blank" finishes this page and opens directUrl in
		// a new one with no transition animation. "close" only finishes the page, and "open" loads
		// directUrl in the same page.
		if ("blank".equals(gobackType)) {
			mActivity.finish();
			WebPageRouter.go(mActivity, directUrl, -1);
			mActivity.overridePendingTransition(0, 0);
		} else if ("close".equals(gobackType)) {
			mActivity.finish();
		} else if ("open".equals(gobackType)) {
			mActivity.loadUrl(directUrl);
		}
	}

}
