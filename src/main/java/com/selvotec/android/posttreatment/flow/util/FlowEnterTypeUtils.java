/*
 * Remembers, per logged-in user, which follow-up input mode (voice or text) was last chosen and
 * whether the guide dialog has already been shown. Both values live in SharedPreferences under
 * keys suffixed with the user id. getFlowEnterTypeDialog builds a non-cancellable chooser whose
 * buttons save the chosen mode and then call the caller back, so a later getLastFlowEnterType sees
 * the new choice.
 */
package com.selvotec.android.posttreatment.flow.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 随访跟进输入方式工具类
 */
public class FlowEnterTypeUtils {

	private static final String KEY_LAST_ENTER_TYPE = "KEY_LAST_ENTER_TYPE";
	private static final String KEY_HAS_SHOW_FLOW_ENTER_DIALOG = "KEY_HAS_SHOW_FLOW_ENTER_DIALOG";

	// 未知(无记录)
	public static final int ENTER_TYPE_UNKNOW = 0;
	// 语音交流
	public static final int ENTER_TYPE_VOICE = 1;
	// 文字记录
	public static final int ENTER_TYPE_TEXT = 2;

	// 获取 上次选择的输入类型记录
	public static int getLastFlowEnterType() {
		String spKey = getEnterTypeShareKey();
		// Returns ENTER_TYPE_UNKNOW when the current user has no stored value.
		return SharedPreferencesHelper.getInstace().getIntValue(spKey, ENTER_TYPE_UNKNOW);
	}

	// 保存输入类型
	public static void saveLastFlowEnterType(int enterType) {
		String spKey = getEnterTypeShareKey();
		SharedPreferencesHelper.getInstace().putIntValue(spKey, enterType);
	}

	/**
	 * Appending the user id keeps the choices of different accounts on one device apart; for
	 * example, user id 42 gives KEY_LAST_ENTER_TYPE42.
	 */
	public static String getEnterTypeShareKey() {
		return KEY_LAST_ENTER_TYPE + User.getInstance().getUserId();
	}

	public static String getHasShowDialogShareKey() {
		return KEY_HAS_SHOW_FLOW_ENTER_DIALOG + User.getInstance().getUserId();
	}

	// 引导弹框 是否需要显示(尚未显示过)
	public static boolean isShowEnterTypeDialog() {
		String spKey = getHasShowDialogShareKey();
		// Negates the stored flag, so once setEnterTypeDialogIsShown has written true, this
		// returns false for that user.
		return !SharedPreferencesHelper.getInstace().getBooleanValue(spKey);
	}

	// 引导弹框已经显示
	public static void setEnterTypeDialogIsShown() {
		String spKey = getHasShowDialogShareKey();
		SharedPreferencesHelper.getInstace().putBooleanValue(spKey, true);
	}

	/**
	 * 选择随访方式Dialog
	 */
	public static Dialog getFlowEnterTypeDialog(final Context context, final AfterTypeClickListener listener) {
		Dialog gdDialog = new Dialog(context, R.style.FloatNormalDialogStyle);
		// Both cancel paths are disabled and the click handler never dismisses the dialog, so the
		// caller has to dismiss it, for instance from the listener.
		gdDialog.setCanceledOnTouchOutside(false);
		gdDialog.setCancelable(false);
		View content = View.inflate(context, R.layout.biz_dlg_flow_enter_type, null);
		View btnVoice = content.findViewById(R.id.btn_voice);
		View btnText = content.findViewById(R.id.btn_text);
		View.OnClickListener onEnterTypeClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> args = new ArrayList<>();
				args.add(v);
				// Hands the clicked view to MobileDispatcher.monitorListener before the click is
				// handled.
				MobileDispatcher.monitorListener(args, "com/selvotec/android/posttreatment/flow/util/FlowEnterTypeUtils$1",
						"onClick", "onClick(Landroid/view/View;)V");
				int vId = v.getId();
				switch (vId) {
				case R.id.btn_voice:
					UmengUtil.umengClick(context, "gzt_yydh");
					saveLastFlowEnterType(ENTER_TYPE_VOICE);
					break;
				case R.id.btn_text:
					UmengUtil.umengClick(context, "gzt_wzjl");
					saveLastFlowEnterType(ENTER_TYPE_TEXT);
					break;
				}
				// Runs after the save, so the listener already sees the new type through
				// getLastFlowEnterType.
				if (listener != null) {
					listener.afterFlowEnterTypeClick();
				}
			}
		};
		btnVoice.setOnClickListener(onEnterTypeClick);
		btnText.setOnClickListener(onEnterTypeClick);
		gdDialog.setContentView(content);
		return gdDialog;
	}

	public interface AfterTypeClickListener {
		void afterFlowEnterTypeClick();
	}
}
