/*
 * Receives Huawei push callbacks through the HMS PushReceiver base class and reports only the
 * registration token to the app's server. onToken forwards each non-null token to
 * sendToken2Server, which uses the "sendOs" entry in the "config" SharedPreferences to tell
 * whether another provider was registered before. In that case it logs the old registration out
 * through PushCid2Server, stores the new token as "cid" and marks the provider as Huawei, then
 * uploads it. Payloads and events are only decoded or logged. onPushMsg returns false in every
 * case.
 */
package com.selvotec.android.doctor.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.selvotec.android.doctor.activity.me.PushCid2Server;
import com.huawei.hms.support.api.push.PushReceiver;

public class HuaweiPushRevicer extends PushReceiver{
	public static final String TAG = "HuaweiPushRevicer";
	public static final String ACTION_UPDATEUI = "action.updateUI";

	/**
	 * 　token返回
	 * 　client获取token返回结果时，返回token信息，并上报到服务器
	 * @param mContext 上下文
	 * @param token 返回的接入码，标识一个终端的一个应用
	 * @param extras 附加信息
	 */
	@Override
	public void onToken(Context mContext, String token, Bundle extras) {
		if(null != token) {
			Log.d("hdf_docotr", " Token为:" + token);
			sendToken2Server(mContext, token);
		}
	}
	/**
	 * 要求必须实现,为收到通知消息的回调，一个自定义的收到通知或者透传消息的返回
	 * @param context
	 * @param msg  通知内容, 对应通知栏:整个内容串
	 * @param bundle 附加信息, 有其他
	 * @return
	 */
	@Override
	public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
		// The payload is decoded as UTF-8, but the resulting String is not kept or returned.
		try {
			// 透传消息的内容
			new String(msg, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	@Override
	public void onEvent(Context context, Event event, Bundle extras) {

		// pushNotifyId defaults to 0 when the extras do not carry it, and is only logged before
		// the base class handles the event.
		int notifyId = extras.getInt("pushNotifyId", 0);
		Log.d("hdf_docotr", " notifyId:"+notifyId);
		super.onEvent(context, event, extras);
	
	}
	
	/**
	 * check the state of Push
	 * @param context 上下文
	 * @param pushState push的连接状态
	 */
	@Override
	public void onPushState(Context context, boolean pushState) {
		Log.i("hdf_docotr", "huawei Push连接状态为:" + pushState); 
	}

	private void sendToken2Server(Context context,String cid){		
		String localSendOs = context.getSharedPreferences("config",Context.MODE_PRIVATE).getString("sendOs", "");
		// Any stored provider other than "huawei", including an empty value on first run, causes
		// the server to be told to drop the earlier registration before the new one is sent.
		if(TextUtils.isEmpty(localSendOs) || !"huawei".equals(localSendOs)){
			PushCid2Server.logoutPush2Server(context);
		}
		SharedPreferences.Editor edit = context.getSharedPreferences("config",Context.MODE_PRIVATE).edit();
		edit.putString("cid", cid);
		edit.putString("sendOs", PushConstants.huawei);
		// commit() writes synchronously, so cid and sendOs are already stored when pushCid2Server
		// is called next.
		edit.commit();
		PushCid2Server.pushCid2Server(context);
	}
	

}
