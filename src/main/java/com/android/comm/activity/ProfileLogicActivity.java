/*
 * Gives screens a base that starts their request once the content view is set and handles request
 * errors. With no network, it shows a message instead of calling onRequest. Error codes 800,
 * 8000/8001 and 888 each open their own dialog; other nonzero codes with a message show a
 * five-second tip. The list, entity and action callbacks are left empty for subclasses to
 * override.
 */
package com.android.comm.activity;

import android.view.View;

import com.android.comm.entity.PageEntity;
import com.android.comm.platform.RequestCallBack;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.login.MyUserLogListener;
import com.selvotec.android.doctor.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProfileLogicActivity extends ProfileActivity implements RequestCallBack {
	private View loadLayout;

	@Override
	protected void setChildContentView(View view) {
		super.setChildContentView(view);
		// The network check comes after the view is set, so onRequest can find its views.
		dispatchRequest();
	}

	@Override
	protected void onInitialize() {
		super.onInitialize();
	}

	@Override
	protected void onFindViews() {
		super.onFindViews();
	}

	@Override
	public void onErrorCallBack(String actionName, int errorCode, String msg) {
		// The progress overlay is removed for every error code before any dialog opens.
		removeProgress();

		if (errorCode == 800) {
			ProfileActivity.showLogoutDialog(this, getSupportFragmentManager(), "您的好大夫账号密码已被修改，请重新登陆");
		} else if (errorCode == 8000 || errorCode == 8001) {
			// The button builds a new MyUserLogListener and calls reLogin on it.
			GeneralDialog dialog = new GeneralDialog(this).builder();
			dialog.setMsg("账户信息已失效，请重新登录");
			dialog.setPositiveButton("我知道了", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					List<Object> list = new ArrayList<>();
					list.add(view);
					MobileDispatcher.monitorListener(list, "com/android/comm/activity/ProfileLogicActivity$1",
							"onClick", "onClick(Landroid/view/View;)V");
					MyUserLogListener listener = new MyUserLogListener();
					listener.reLogin();
				}
			});
			dialog.show();
		} else if (errorCode == 888) {
			// msg must be non-null for this code. Full-width characters U+FF01–U+FF5E move down by
			// 0xFEE0, so 'Ａ' (U+FF21) becomes 'A' (U+0041), and the ideographic space becomes ' '.
			String str = msg.replace("们0", "们 0");
			char[] chars2 = str.toCharArray();
			for (int i = 0; i < chars2.length; i++) {
				// 全角字符转半角
				if (chars2[i] == '\u3000')
					chars2[i] = ' ';
				else if (chars2[i] > '\uff00' && chars2[i] < '\uff5f')
					chars2[i] -= 0xfee0;
			}
			ProfileActivity.showRepeatLog(this, getSupportFragmentManager(), new String(chars2));
		}
		else {
			// Error code 0 or a null message shows nothing.
			if (errorCode != 0 && msg != null) {
				showTip(msg, 5000L);
			}
		}
	}

	@Override
	public void onEntityListCallback(String actionName, int errorCode, String errMsg, List<Map<String, Object>> entitys, PageEntity page) {

	}

	@Override
	public void onEntityCallback(String actionName, int errorCode, String errMsg, Map<String, Object> entity) {
	}

	@Override
	public void onActionCallBack(String actionName, int errorCode, String msg) {

	}

	private void dispatchRequest() {
		if (NetWorkUtil.isNetworkConnected()) {
			onRequest();
		} else {
			showTip("您的互联网好像没有连接，请连接之后再试");
		}
	}

	public void onReloadClick(View v) {
		// Retries directly; the reload layout is not hidden here.
		onRequest();
	}

	protected void showReloadLayout() {
		if (loadLayout == null) {
			// The lookup is cached; a layout without layout_reload makes this a no-op.
			loadLayout = findViewById(R.id.layout_reload);
		}
		if (loadLayout != null) {
			loadLayout.setVisibility(View.VISIBLE);
		}
	}

	protected void onRequest() {

		// The missing-network tip does not stop the method.
		if (!NetWorkUtil.isNetworkConnected()) {
			showTip("您的互联网好像没有连接，请连接之后再试");
		}
		UtilLog.i(TAG, "onRequest------------------------------->");
	}

}
