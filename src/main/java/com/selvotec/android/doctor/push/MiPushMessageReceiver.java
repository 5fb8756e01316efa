/*
 * Handles Xiaomi push callbacks and turns two of them into actions; the rest only log. A
 * notification click opens the Activity named by the message's "intentUri" extra, falling back to
 * HomeActivity when nothing handles it or starting it throws. A successful "register" command
 * result uploads the returned registration ID. The upload uses the same steps as the Huawei
 * receiver: it logs out any registration from a different provider, stores "cid" and sets "sendOs"
 * to "xiaomi" in the "config" preferences, then calls PushCid2Server.
 */
package com.selvotec.android.doctor.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.activity.me.PushCid2Server;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver {

	@Override
	public void onReceivePassThroughMessage(Context context,
			MiPushMessage message) {
		if (message != null) {
			Log.v("hdf_docotr", "onReceivePassThroughMessage is called. " + message.toString());
		}
	}

	@Override
	public void onNotificationMessageClicked(Context context,
			MiPushMessage message) {
		if (message != null) {
			Log.v("hdf_docotr", "onNotificationMessageClicked is called. " +
					message.toString());
				Intent intent = new Intent();
			   // If the extras lack "intentUri" or the map is null, uri stays null and the
			   // home page is opened below.
			   String intentUri = message.getExtra() == null ? null : message.getExtra().get("intentUri");
			   Uri uri = intentUri == null ? null : Uri.parse(intentUri);
			   // ACTION_VIEW with NEW_TASK lets the URI be opened from a receiver context, which
			   // has no Activity task of its own.
			   intent.setAction(Intent.ACTION_VIEW);
			   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			   
			   intent.setData(uri);
			   // 跳转新地址
			   try {
		       	  PackageManager packageManager = context.getPackageManager();
				  // resolveActivity returns null when no installed Activity matches this action
				  // and data.
				  ComponentName componentName = intent.resolveActivity(packageManager);
				  // 跳转的类找不到时，改为打开主页
				  if (componentName != null) {
					  Log.v("hdf_docotr", "mipush componentName.   " + componentName);
					  context.startActivity(intent); // 正常跳转
				  } else {
					  // Setting the class makes the intent explicit, so HomeActivity is started
					  // even though the action, data and flag stay on it.
					  intent.setClass(context, HomeActivity.class);
					  context.startActivity(intent); // 跳转应用的主TopActivity
				  }
		   	   } catch (final Exception e) {
		   		 Log.e("hdf_docotr", "mipush onNotificationMessageClicked Exception. ", e);
		   		 e.printStackTrace();
		   		 // A fresh intent here needs FLAG_ACTIVITY_NEW_TASK, as the receiver's context
		   		 // is not an Activity.
		   		 intent = new Intent();
			   	 intent.setClass(context, HomeActivity.class);
			   	 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			   	 context.startActivity(intent); // 跳转应用的主TopActivity
		   	   }
		}
	}

	@Override
	public void onNotificationMessageArrived(Context context,
			MiPushMessage message) {
		if (message != null) {
			Log.v("hdf_docotr", "onNotificationMessageArrived is called. " +
					message.toString());
		
		}
		
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		if (message != null) {
			Log.v("hdf_docotr", "onCommandResult is called. " + message.toString());
		}
	}

	@Override
	public void onReceiveRegisterResult(Context context,
			MiPushCommandMessage message) {
		if (message != null) {
			Log.v("hdf_docotr", "onReceiveRegisterResult is called. " +
					message.toString());
			String command = message.getCommand();
			// For the register command, the first argument holds the registration ID. A null or
			// empty list leaves mRegId null, and then nothing is uploaded.
			List<String> arguments = message.getCommandArguments();
			String mRegId = null;
			if (null != arguments && arguments.size() > 0) {
				mRegId = arguments.get(0);
			}
			if ("register".equals(command)) {
				// Only result code 0 together with a non-null ID triggers the upload. Failed
				// registrations are just logged above.
				if (message.getResultCode() == 0L
						&& mRegId != null) {
					Log.d("hdf_docotr", "mRegId===" + mRegId);
					sendToken2Server(context, mRegId);
					
				}
			} else {
				message.getReason();
			}
		}
	}

	private void sendToken2Server(Context context,String cid){		
		String localSendOs = context.getSharedPreferences("config",Context.MODE_PRIVATE).getString("sendOs", "");
		// Any stored provider other than exactly "xiaomi", including an empty value, triggers a
		// logout of the earlier registration first.
		if(TextUtils.isEmpty(localSendOs) || !"xiaomi".equals(localSendOs)){
			PushCid2Server.logoutPush2Server(context);
		}
		SharedPreferences.Editor edit = context.getSharedPreferences("config",Context.MODE_PRIVATE).edit();
		edit.putString("cid", cid);
		// The literal "xiaomi" is stored here, so it must match the comparison above for a later
		// re-registration to skip the logout.
		edit.putString("sendOs", "xiaomi");
		edit.commit();
		PushCid2Server.pushCid2Server(context);
	}
}
