/*
 * Home screen host: init records account and daily activity for the current user, registers for
 * the event bus, starts the push service, finds NewIndexFragment from the layout and starts an
 * update check. Later results from other screens, sync events and case-update events are turned
 * into refresh calls on that fragment. These handlers use mFragment without a null check, so they
 * depend on init having found it. Leaving the app takes two back presses within 2000 ms.
 */
package com.selvotec.android.doctor.home;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.LoginAndRegisterActivity;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SynEndCallBack;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ActiveManager;
import com.selvotec.android.doctor.util.AppUpateNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.igexin.sdk.PushManager;

public class NewIndexActivity extends AbsDoctorActivity {

    /**
     * Matched together with RESULT_EXIT in onActivityResult to detect logout from the screen
     * started with this code.
     */
    private static final int REQUEST_CODE_ME = 0xff01;

    public static final int RESULT_EXIT = -11;

    // 首页fragment，负责具体的UI逻辑
    private NewIndexFragment mFragment;


    @Override
    protected void init() {
        UtilLog.i("---->init");
        // The numeric user id is turned into a string by concatenating it with "".
        ActiveManager.accountActive(this, User.getInstance().getUserId() + "");
        ActiveManager.dailyActiveUsers(this, User.getInstance().getUserId() + "");

        // 告诉eventBus我是注册可以接收消息的
        openEventBus();
        //注册个推的服务
        PushManager.getInstance().initialize(getApplicationContext());
        // 找到首页fragment
                mFragment = (NewIndexFragment) getSupportFragmentManager().findFragmentById(
                R.id.fragment_index);
        // 带有isShowDialog参数时通知首页fragment
        if (null != getIntent() && getIntent().getStringExtra("isShowDialog") != null) {
            // Runs whenever the extra is present, whatever its value.
            mFragment.setDeviceArgument("000");
        }

        // 版本更新
        UtilLog.i("ZWC ===========首页更新==========");
        // Runs on every creation of this screen.
        AppUpateNew.getInstance().checkUpdate(this, "0");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.a_activity_index;
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UtilLog.v("---->onActivityResult");
        // Logout needs both codes to match; this screen finishes, and the login screen is started
        // only if no instance of it is already recorded in its static field. A result code of
        // 40963 from any request instead refreshes the patient count.
        if (requestCode == REQUEST_CODE_ME && resultCode == RESULT_EXIT) {
            UtilLog.v("---->注销用户，跳转到登陆页面");
            finish();
            if (LoginAndRegisterActivity.loginAndRegisterActivity == null) {
                startActivity(new Intent(this, LoginAndRegisterActivity.class));
            }
        }else if(resultCode == 40963){//患者信息变化的回调
        	//需要刷新我的病人总数据
        	mFragment.getAllPatientCount();
        }
    }

    //返回键 只finish，不用再跳到loginAndRegisterActivity
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here and never reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UtilLog.v("---->点击返回键");
            // A second back press within 2000 ms exits the app; otherwise the press only shows a
            // toast and restarts the timer. The back key is always consumed.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.shortShow("再按一次返回键退出好大夫医生版");
                exitTime = System.currentTimeMillis();
            } else {
                // The login screen is finished if it is still recorded, then the app-wide exit
                // runs.
                if (LoginAndRegisterActivity.loginAndRegisterActivity != null) {
                    LoginAndRegisterActivity.loginAndRegisterActivity.finish();
                }
                HelperFactory.getInstance().exit(true);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 同步的回调
    public void onEvent(SynEndCallBack callBack) {
        UtilLog.v("---->同步的回调方法");
        // A null event is ignored.
        if (callBack == null) {
            return;
        }
        // Assumes the payload is an Integer; any other type throws ClassCastException, and a null
        // payload fails on unboxing.
        int code = (Integer) callBack.getData();
        switch (code) {
            case 4:// 同步完成
                // Clears the fragment's flag, stops the sync indicator, marks local data as
                // present with 1, then refreshes the count and the list.
                mFragment.isTouchSync = false;
                UtilLog.v("---->同步完成");
                mFragment.startSync(false);
                // 刷新本地数据
                UtilLog.v("---->刷新本地数据");
                HelperFactory.getInstance().getGlobalHelper().putIsLocalHaveData(1);
                mFragment.getAllPatientCount();
                mFragment.reFresh(false);
                break;
            case 5:// 同步失败
                UtilLog.v("---->同步失败");
                mFragment.startSync(false);
                break;
            case 6:// 没有数据要同步
                UtilLog.v("---->没有数据要同步");
                // The toast shows only when the fragment's isTouchSync flag is set, and the flag
                // is cleared so the toast appears once.
                if (mFragment.isTouchSync) {
                    mFragment.isTouchSync = false;
                    Toast.makeText(NewIndexActivity.this, "当前没有要同步的数据。", Toast.LENGTH_SHORT).show();
                }
                mFragment.startSync(false);
                mFragment.reFresh(false);
                break;
            case 7:// 同步开始
                UtilLog.v("---->同步开始");
                mFragment.startSync(true);
                break;
            case 8:// 网络有问题
                UtilLog.v("---->网络有问题");
                if (mFragment.isTouchSync) {
                    mFragment.isTouchSync = false;
                    Toast.makeText(NewIndexActivity.this, "您的互联网好像没有连接,请连接之后再试", Toast.LENGTH_SHORT).show();
                }
                mFragment.startSync(false);
                break;
            // Any other code is ignored.
            default:
                break;
        }
    }

    // 病历更新的回调
    public void onEvent(UpdateCaseCallBack callBack) {
        // A null event is ignored, and the payload cast has the same Integer assumption as in the
        // sync handler.
        if (callBack == null) {
            return;
        }
        int code = (Integer) callBack.getData();
        switch (code) {
            // Only this code triggers a refresh; all other codes fall through with no effect.
            case 65282:
                UtilLog.v("病历更新---->");
                mFragment.getAllPatientCount();
                break;
        }
    }

    /**
     * Starting at 0 means the first back press is always more than 2000 ms later, so it only shows
     * the toast.
     */
    private long exitTime = 0;
}
