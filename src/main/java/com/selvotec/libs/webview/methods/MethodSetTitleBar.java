/*
 * Applies title bar styling sent by the page and wires the right title button to answer the page.
 * parseJson stores six strings from the call's JSON. onCall restyles the bar only when
 * customNavigation is "1". In every case it then sets a click listener that replies with code 200
 * each time the right button is tapped.
 */
package com.selvotec.libs.webview.methods;

import android.content.Intent;
import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.libs.webview.AbsMethod;
import com.selvotec.libs.webview.JavaScriptResponseEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MethodSetTitleBar extends AbsMethod {

	private String titleColor = null;
	private String backgroundColor = null;
	private String backImgUrl = null;
	private String customNavigation = null;
	private String rightBtnTitle = null;
	private String rightBtnUrl = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	private static class ShareResponseEntity extends JavaScriptResponseEntity {
		public Data data;

		public static final class Data {

		}
	}

	@Override
	protected void onCall() {
		// Calling equalsIgnoreCase on the literal tolerates a null customNavigation, which simply
		// skips restyling.
		if ("1".equalsIgnoreCase(customNavigation)) {
			mActivity.updateTitleStyle(backgroundColor, titleColor, backImgUrl, rightBtnTitle, rightBtnUrl);
		}
		// setOnClickListener replaces any earlier listener on mTvRight, so each call rebinds the
		// button to this instance's doResponse.
		mActivity.mTvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/libs/webview/methods/MethodSetTitleBar$1", "onClick",
						"onClick(Landroid/view/View;)V");
				// The response carries only a code and message. Its data field is left unset.
				ShareResponseEntity shareResponseEntity = new ShareResponseEntity();
				shareResponseEntity.errorCode = "200";
				shareResponseEntity.msg = "请求成功";
				doResponse(shareResponseEntity);
			}
		});
	}

	@Override
	protected void parseJson(JSONObject json) throws JSONException {
		titleColor = getStringFromJson(mJson, "titleColor");
		backgroundColor = getStringFromJson(mJson, "backgroundColor");
		backImgUrl = getStringFromJson(mJson, "backImgUrl");
		customNavigation = getStringFromJson(mJson, "customNavigation");
		rightBtnTitle = getStringFromJson(mJson, "rightBtnTitle");
		rightBtnUrl = getStringFromJson(mJson, "rightBtnUrl");
	}

}
