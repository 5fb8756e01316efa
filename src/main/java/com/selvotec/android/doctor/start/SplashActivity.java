/*
 * Shows the start screen: onCreate starts Umeng tracking, hides the action bar and asks
 * PermissionUtil for the necessary permissions. init runs only from the onGranted callback. It
 * starts FdnAsyncTask, schedules the move to the next screen after 1000 ms, and sends two requests
 * whose results are stored for later screens. The base info goes to the global helper, and the ad
 * fields go to SharedPreferences. When the permission request is denied, the screen stays open.
 * Cancelling the permission dialog or choosing to go to settings finishes it. The back key is
 * consumed, and the MobileDispatcher calls bracket the lifecycle methods and the delayed Runnable
 * body.
 */
package com.selvotec.android.doctor.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.android.comm.consts.Config;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.permissions.OnDialogClickListener;
import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.basic.home.entity.AdPageEntity;
import com.selvotec.android.biz.netcalculate.task.FdnAsyncTask;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.home.BaseInfo;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.DeBugActivity;
import com.selvotec.libs.http.APIRequest;
import com.selvotec.libs.http.RequestBuilder;
import com.selvotec.libs.http.RequestCallbackV3;

public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
MobileDispatcher.enterActivityLifeCycleMethod(this, "onCreate");
		super.onCreate(savedInstanceState);
		// “开启umeng Session统计”
		UmengUtil.startTrack(this.getApplicationContext());
		getActionBar().hide();

		// onGranted is the only path to init; onDenied does nothing, so after a denial the splash
		// stays up until a dialog choice below finishes it.
		PermissionUtil.getInstance().requestNecessaryPermissions(this,
				new OnPermissionListener() {
					@Override
					public void onDenied() {
					}

					@Override
					public void onGranted() {
						init();
					}
				});
		// Both dialog choices close the splash without calling init, so no navigation is scheduled
		// in that case.
		PermissionUtil.getInstance().setDialogDismissListener(
				new OnDialogClickListener() {
					@Override
					public void onCancel() {
						SplashActivity.this.finish();
					}

					@Override
					public void onGoSettings() {
						SplashActivity.this.finish();
					}
				});
		
MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");}

	protected void init() {

		initFdnData();
		// The move is scheduled before initBaseInfo and initSplashAd send their requests, and
		// nothing waits for them; the switch happens after 1000 ms whatever state those requests
		// are in.
		intent2Index(1000L);
		initBaseInfo();
		initSplashAd();
	}

	private void initSplashAd() {
		RequestBuilder rb = new RequestBuilder();
		rb.api("multipoint_getMultipointOfDaoRu");
		rb.request(new RequestCallbackV3<AdPageEntity>() {
			@Override
			public Class getClazz() {
				return AdPageEntity.class;
			}

			@Override
			public boolean onSuccess(APIRequest request, AdPageEntity entity) {
				// A null body or content leaves every stored ad value as it was.
				if (entity == null || entity.getContent() == null) {
					return false;
				}

				// isShow and image are simply overwritten; unlike the fields below, no previous
				// copy is kept.
				SharedPreferencesHelper.getInstace().putValue("isAdShow",
						entity.getContent().getIsShow());
				SharedPreferencesHelper.getInstace().putValue("mAdImage",
						entity.getContent().getImage());

				// Each later ad field is rotated: its stored value is copied to the matching mPre
				// key before the new value is written. For example, if mAdTitle held "A" and the
				// response title is "B", then mPreAdTitle becomes "A" and mAdTitle becomes "B".
				SharedPreferencesHelper.getInstace().putValue(
						"mPreAdAction",
						SharedPreferencesHelper.getInstace().getTrueValue(
								"mAdAction"));
				SharedPreferencesHelper.getInstace().putValue("mAdAction",
						entity.getContent().getAction());

				SharedPreferencesHelper.getInstace().putValue(
						"mPreAdTitle",
						SharedPreferencesHelper.getInstace().getValue(
								"mAdTitle"));
				SharedPreferencesHelper.getInstace().putValue("mAdTitle",
						entity.getContent().getTitle());

				SharedPreferencesHelper.getInstace().putValue(
						"mPreAdvertiseId",
						SharedPreferencesHelper.getInstace().getValue(
								"mAdvertiseId"));
				SharedPreferencesHelper.getInstace().putValue("mAdvertiseId",
						entity.getContent().getAdvertiseId());

				SharedPreferencesHelper.getInstace().putValue(
						"mPreAdItemId",
						SharedPreferencesHelper.getInstace().getValue(
								"mAdItemId"));
				SharedPreferencesHelper.getInstace().putValue("mAdItemId",
						entity.getContent().getItemId());

				SharedPreferencesHelper.getInstace().putValue(
						"mPreAdItemType",
						SharedPreferencesHelper.getInstace().getValue(
								"mAdItemType"));
				SharedPreferencesHelper.getInstace().putValue("mAdItemType",
						entity.getContent().getItemType());
				return false;
			}

			@Override
			public boolean onFailed(APIRequest request, int errorCode,
									String message) {
				return false;
			}
		});
	}

	private void initBaseInfo() {

		RequestBuilder rb = new RequestBuilder();
		rb.api("doctoruser_getBaseInfo");

		rb.request(new RequestCallbackV3<BaseInfo>() {

			@Override
			public Class<BaseInfo> getClazz() {
				return BaseInfo.class;
			}

			@Override
			public boolean onSuccess(APIRequest request, BaseInfo baseInfo) {
				// A null body or content leaves the global base info unchanged.
				if (baseInfo == null || baseInfo.content == null)
					return false;
				HelperFactory.getInstance().getGlobalHelper()
						.putBaseInfo(baseInfo);
				return false;
			}

			@Override
			public boolean onFailed(APIRequest request, int errorCode,
									String message) {
				// Only this request shows its failure message to the user; a failed ad request
				// passes silently.
				ToastUtil.longShow(message);
				return false;
			}
		});
	}

	private void initFdnData() {
		FdnAsyncTask fdnAsyncTask = new FdnAsyncTask(getApplicationContext());
		fdnAsyncTask.execute();
	}

	private void intent2Index(long delayTime) {
		// The no-argument Handler binds to the looper of the thread that calls init, so run
		// executes on that thread after the delay.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
MobileDispatcher.CloudwiseThreadStart();
				// Config.RELEASE selects StartGuideActivity, otherwise DeBugActivity; finishing
				// afterwards removes the splash from the back stack.
				if (Config.RELEASE) {
					startActivity(new Intent(SplashActivity.this, StartGuideActivity.class));
				} else {
					startActivity(new Intent(SplashActivity.this, DeBugActivity.class));
				}
				SplashActivity.this.finish();
MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");}
		}, delayTime);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallows only the back key, so the user cannot leave during the delay; every other key
		// goes to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		UtilLog.i("AbstractActivity onRequestPermissionsResult");
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes the results together with this activity to PermissionUtil, after the framework's
		// own handling.
		PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onStart() {
MobileDispatcher.enterActivityLifeCycleMethod(this, "onStart");
		super.onStart();
MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStart");
}

	@Override
	public void onStop() {
MobileDispatcher.enterActivityLifeCycleMethod(this, "onStop");
		super.onStop();
MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStop");
}


}
