/*
 * Entry screen for signed-out users. Before setup, a missing permission starts the splash screen.
 * Push is registered according to the ROM type, and a doctor avatar is loaded from saved share
 * data or the user record. On each onResume the screen jumps to HomeActivity and finishes if a
 * user id is set or the over_step extra is true. Otherwise it offers login and register, and a
 * successful registration leads straight to login. Back must be pressed twice within 2 seconds to
 * finish. A static field points to the live instance until onDestroy.
 */
package com.selvotec.android.doctor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.dialog.SelvotecDialogContent;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.android.comm.utils.permissions.PermissionCheckUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.login.LoginActivity;
import com.selvotec.android.doctor.activity.me.TermsOfServices;
import com.selvotec.android.doctor.activity.register.RegisterActivity;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.app.IDoctorHelper;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.start.SplashActivity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

public class LoginAndRegisterActivity extends ProfileActivity {
    private static final int REQUEST_CODE_REG = 65285;
    private static final int REQUEST_CODE_LOGIN = 0;
    /**
     * The dialog click handlers null-check both fields before using them.
     */
    SelvotecDialogContent dialogContent;
    SelvotecDialog selvotecDialog;
    TextView tv_upload_client;
    /** 当前的登录注册页，没有时为 null */
    public static LoginAndRegisterActivity loginAndRegisterActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starting the splash screen does not stop this method, so the rest of onCreate still
        // runs.
        if (!PermissionCheckUtil.checkNecessaryPermissions(this)) {
            Intent i = new Intent(this, SplashActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        super.onCreate(savedInstanceState);
        // Set before the finishing check, so the static field points here even when setup is
        // skipped.
        loginAndRegisterActivity = this;
        getWindow().setBackgroundDrawable(null);
        if (!mIsFinishing) {


            registerPush();

            setChildContentView(R.layout.activity_login_register);
            String imgUrl = ShareData.getPHONEDATE(this, "SHARE_FILE_USER_IMG");
            // A saved URL wins. An empty one falls back to the user's head image URL, which may be
            // null, hence the next check.
            if (imgUrl.length() == 0) {
                imgUrl = User.getInstance().getHeadImageUrl();
            }
            if (imgUrl != null && imgUrl.length() != 0) {
                IDoctorHelper helper = HelperFactory.getInstance();
                if (helper != null) {
                    // 200 dp converted to pixels is used for both load width and height.
                    int size = UtilsContext.dip2px(this, 200f);
                    helper.getImaghelper().load(imgUrl, (ImageView) findViewById(R.id.iv_doctor), size, size);
                } else {
                    UtilLog.e("helper is null");
                }
            }

            findViewById(R.id.tv_selvotec_service).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/activity/LoginAndRegisterActivity$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    Intent intent = new Intent(LoginAndRegisterActivity.this, TermsOfServices.class);
                    startActivity(intent);
                }
            });
        }
    }

    private void registerPush() {
        // Getui ROMs start the Getui push manager. Huawei ROMs connect HMS and stop the Getui
        // service. Any other ROM type registers nothing.
        if (SelvotecApplication.getRomType().equals("getui")) {
            PushManager.getInstance().initialize(this.getApplicationContext());
        } else if (SelvotecApplication.getRomType().equals("huawei")) {
            HMSAgent.connect(this, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    Log.i("hdf_docotr", "HMS connect end:" + rst);
                }
            });
            PushManager.getInstance().stopService(this.getApplicationContext());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning here after a successful login moves straight to
        // home.
        goHomeActivity();

    }

    private void goHomeActivity() {
        if (User.getInstance().getUserId() > 0 || getIntent().getBooleanExtra("over_step", false)) {
            // Request code 1000 is skipped in onActivityResult, so the result of the home screen
            // is ignored.
            startActivityForResult(new Intent(this, HomeActivity.class), 1000);
            finish();
        }

    }

    @Override
    protected void onFindViews() {
        super.onFindViews();
        tv_upload_client = (TextView) findViewById(R.id.tv_upload_client);
        tv_upload_client.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/LoginAndRegisterActivity$3",
                        "onClick", "onClick(Landroid/view/View;)V");
                // Opens the client download address in whatever app handles ACTION_VIEW for it.
                Uri uri = Uri.parse("https://download.example/client/client.apk");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_login:
                intent.setClass(this, LoginActivity.class);
                startActivityForResult(intent, REQUEST_CODE_LOGIN);
                break;
            case R.id.btn_register:
                UmengUtil.umengClick(this, "register");
                intent.setClass(this, RegisterActivity.class);
                startActivityForResult(intent, REQUEST_CODE_REG);
                break;
        }
    }

    /**
     * Shows whatever tip dismissDialog returns, then closes the dialog without exiting.
     */
    public void onDialogLeftClick(View view) {
        if (dialogContent != null) {
            String tip = dialogContent.dismissDialog();
            showTip(tip);
        }
        if (selvotecDialog != null) {
            selvotecDialog.dismiss();
        }
    }

    /**
     * The process exits only when selvotecDialog has been set.
     */
    public void onDialogRightClick(View v) {
        if (dialogContent != null) {
            String tip = dialogContent.dismissDialog();
            showTip(tip);
        }
        if (selvotecDialog != null) {
            selvotecDialog.dismiss();
            System.exit(0);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request code 1000 bypass both the superclass and the switch below.
        if (requestCode != 1000) {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case REQUEST_CODE_REG:
                    // A successful registration opens the login screen using the login request
                    // code.
                    if (resultCode == RESULT_OK) {
                        Intent intent = new Intent();
                        intent.setClass(this, LoginActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_LOGIN);
                    }
                    break;
            }
        }
    }


    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows it.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t=5000 shows the toast and stores 5000. A second press at 6500
            // is within 2000 ms and finishes the screen. A press at 7200 or later shows the toast
            // again instead.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.longShow("再按一次返回键退出好大夫医生版");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Clears the field only if it still points here, so a newer instance that replaced it
        // keeps its reference.
        if (loginAndRegisterActivity == this) {
            loginAndRegisterActivity = null;
        }
        super.onDestroy();
    }

}
