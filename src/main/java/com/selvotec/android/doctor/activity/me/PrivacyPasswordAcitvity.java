/*
 * Runs a four-box PIN screen in one of three states taken from the launching intent: creating a
 * privacy password, verifying it, or verifying it in order to switch it off. onInitialize maps the
 * state to a fixed dialog mode, and onFindViews wires the boxes and calls reset to load the
 * starting step. The shared TextWatcher moves focus to the first empty box and, once all four are
 * filled, hands their characters to enteredAllDigits. That method moves mMode through create,
 * confirm and verify steps, and stores, compares or removes the PIN kept in ShareData under
 * "SHARE_FILE_MIMA". A forgot-password dialog sends the user to LoginActivity, and a RESULT_OK
 * coming back removes the stored PIN and opens HomeActivity.
 */
package com.selvotec.android.doctor.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.utils.permissions.PermissionCheckUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.login.LoginActivity;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.activity.telorder.util.ViewUtil;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.start.SplashActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置隐私密码页面
 */
public class PrivacyPasswordAcitvity extends ProfileLogicActivity implements TextWatcher {

    /**
     * Request code used when LoginActivity is started from the forgot-password dialog.
     */
    private static final int REQUEST_CLOSE_PASSWORD = 20;
    private EditText securePinEditText1, securePinEditText2, securePinEditText3, securePinEditText4;
    /**
     * Values of the "state" intent extra; they choose the title, the back behaviour, whether the
     * forgot-password link shows and what a correct PIN does.
     */
    public static final int STATE_CEARTE = 0;
    public static final int STATE_VERIFY = 1;
    public static final int STATE_CLOSE = 2;// 关闭
    /**
     * Step values for pinDialogMode and mMode; MODE_CONFIRM is only ever an mMode step, reached
     * after the first of two entries in create mode.
     */
    public static final int MODE_CREATE = 1;
    public static final int MODE_CONFIRM = 16;
    public static final int MODE_VERIFY = 2;

    private TextView tv_title;
    private TextView icon;
    private TextView mHintTextView;
    /**
     * Fixed by onInitialize from state and returned by getMode; a state outside the three
     * constants leaves it 0, which matches no mode.
     */
    int pinDialogMode;
    int state;
    /**
     * Read from the "state_login" extra; a value of 1 makes a correct verification open
     * HomeActivity instead of just finishing.
     */
    int state_login;
    private TextView tv_wjma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Missing permissions start SplashActivity with CLEAR_TOP, but the base onCreate still
        // runs; the layout is set only while mIsFinishing is false.
        if (!PermissionCheckUtil.checkNecessaryPermissions(this)) {
            Intent mIntent = new Intent(this, SplashActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntent);
        }
        super.onCreate(savedInstanceState);
        if (!mIsFinishing) {
            setChildContentView(R.layout.activity_privacypassword);
        }
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
        // getExtras() must be non-null here, so this screen has to be launched with at least the
        // "state" extra.
        state = getIntent().getExtras().getInt("state");
        state_login = getIntent().getExtras().getInt("state_login");

        // CREATE asks for a new PIN; VERIFY and CLOSE both check input against the stored PIN and
        // differ only in what didEnterCorrectPin does.
        switch (state) {
            case STATE_CEARTE:
                pinDialogMode = MODE_CREATE;
                break;
            case STATE_VERIFY:
            case STATE_CLOSE:
                pinDialogMode = MODE_VERIFY;
                break;
        }
    }

    @Override
    protected void onLeftBtn(TextView title) {
        state = getIntent().getExtras().getInt("state");
        // In CREATE and CLOSE the back arrow finishes the screen; in VERIFY the title is hidden
        // and the click is only reported, so the screen stays open until a correct PIN or a new
        // login.
        switch (state) {
            case STATE_CEARTE://设置
                title.setVisibility(View.VISIBLE);
                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.new_layout_for_back_arrow);
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click handler passes the view to MobileDispatcher before doing its
                        // own work.
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/activity/me/PrivacyPasswordAcitvity$1", "onClick",
                                "onClick(Landroid/view/View;)V");
                        finish();
                    }
                });
                break;
            case STATE_VERIFY://验证
                title.setVisibility(View.GONE);
                RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.new_layout_for_back_arrow);
                relativeLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/activity/me/PrivacyPasswordAcitvity$2", "onClick",
                                "onClick(Landroid/view/View;)V");
                    }
                });
                break;
            case STATE_CLOSE://关闭
                title.setVisibility(View.VISIBLE);
                RelativeLayout relativeLayout2 = (RelativeLayout) findViewById(R.id.new_layout_for_back_arrow);
                relativeLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/activity/me/PrivacyPasswordAcitvity$3", "onClick",
                                "onClick(Landroid/view/View;)V");
                        finish();
                    }
                });
                break;
        }
    }

    // 三种模式，通过mode来识别状态
    // MODE_CREATE = 1
    // MODE_CONFIRM = 16
    // MODE_VERIFY = 2
    private String pinToVerify; // 设置的密码
    private String enteredPin; // 确认密码

    public void reset() {
        // Restarts at the screen's base mode, dropping any half-finished create/confirm pair.
        reset(getMode());
    }

    /**
     * Live step of the entry flow; every reset restarts it from getMode(), and the first of two
     * create entries moves it to MODE_CONFIRM.
     */
    private int mMode;

    @Override
    protected void onFindViews() {
        super.onFindViews();
        // 第一输入框
        securePinEditText1 = (EditText) findViewById(android.R.id.text1);
        // 第二输入框
        securePinEditText2 = (EditText) findViewById(android.R.id.text2);
        // 第三输入框
        securePinEditText3 = (EditText) findViewById(android.R.id.button1);
        // 第四输入框
        securePinEditText4 = (EditText) findViewById(android.R.id.button2);
        // 将密码显示为星号
        securePinEditText1.setTransformationMethod(new ViewUtil.AsteriskPasswordTransformationMethod());
        securePinEditText2.setTransformationMethod(new ViewUtil.AsteriskPasswordTransformationMethod());
        securePinEditText3.setTransformationMethod(new ViewUtil.AsteriskPasswordTransformationMethod());
        securePinEditText4.setTransformationMethod(new ViewUtil.AsteriskPasswordTransformationMethod());

        // A delete key-down on a box clears that box and every later box and moves focus one box
        // back; on the first box all four are cleared.
        securePinEditText1.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    securePinEditText1.setText("");
                    securePinEditText2.setText("");
                    securePinEditText3.setText("");
                    securePinEditText4.setText("");
                }

                // Returning false lets the key event continue to the EditText's own handling.
                return false;
            }
        });

        securePinEditText2.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    securePinEditText2.setText("");
                    securePinEditText3.setText("");
                    securePinEditText4.setText("");
                    securePinEditText1.requestFocus();
                }

                return false;
            }
        });

        securePinEditText3.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    securePinEditText3.setText("");
                    securePinEditText4.setText("");
                    securePinEditText2.requestFocus();
                }

                return false;
            }
        });

        securePinEditText4.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    securePinEditText4.setText("");
                    securePinEditText3.requestFocus();
                }

                return false;
            }
        });

        // All four boxes share this activity as their watcher, so any change in any box, including
        // the programmatic clears, runs afterTextChanged.
        securePinEditText1.addTextChangedListener(this);
        securePinEditText2.addTextChangedListener(this);
        securePinEditText3.addTextChangedListener(this);
        securePinEditText4.addTextChangedListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        // 记录提示文字
        mHintTextView = (TextView) findViewById(android.R.id.hint);
        tv_wjma = (TextView) findViewById(android.R.id.empty);
        icon = (TextView) findViewById(android.R.id.icon);
        securePinEditText1.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // While the first box has focus, the window keeps the soft keyboard shown.
                    PrivacyPasswordAcitvity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        // 忘记密码
        tv_wjma.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/me/PrivacyPasswordAcitvity$9",
                        "onClick", "onClick(Landroid/view/View;)V");
                showDialog();
            }

        });
        // INVISIBLE hides the forgot-password link in create mode but keeps its layout space.
        switch (state) {
            case STATE_CEARTE:
                tv_wjma.setVisibility(View.INVISIBLE);
                break;
            case STATE_VERIFY:
            case STATE_CLOSE:
                tv_wjma.setVisibility(View.VISIBLE);
                break;
        }
        // 设置标题
        String title = "";
        switch (state) {
            case STATE_CEARTE:
                title = "设置隐私密码";
                break;
            case STATE_VERIFY:
                title = "输入隐私密码";
                break;
            case STATE_CLOSE:
                title = "关闭隐私密码";
                break;

        }
        // The reset() that follows loads the starting step, the stored PIN for verify modes, and
        // the step prompt.
        tv_title.setText(title);
        // 开始接收用户-密码输入信息

        reset();

    }

    SelvotecDialog selvotecDialog;

    private void showDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("left", getString(R.string.cancel));
        bundle.putString("right", getString(R.string.confirm));
        // The right button starts a re-login; the PIN is removed only when that login comes back
        // with RESULT_OK.
        bundle.putString("content", "使用当前乐医账号重新登录,隐私密码将在登录后关闭。");
        selvotecDialog = SelvotecDialog.newInstance(bundle);
        selvotecDialog.show(getSupportFragmentManager(), getString(R.string.app_name));
    }

    public void onDialogLeftClick(View v) {
        selvotecDialog.dismiss();
        // 取消
    }

    public void onDialogRightClick(View v) {
        //重新登录
        Intent showintent = new Intent(PrivacyPasswordAcitvity.this, LoginActivity.class);
        // Passes the current user name and the closePrivacyPassword flag to LoginActivity; the
        // result returns to onActivityResult under REQUEST_CLOSE_PASSWORD.
        showintent.putExtra("userName", User.getInstance().getUserName());
        showintent.putExtra("closePrivacyPassword", true);
        startActivityForResult(showintent, REQUEST_CLOSE_PASSWORD);
        selvotecDialog.dismiss();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the boxes are disabled so no more input reaches afterTextChanged and the
        // stored PIN is removed; after the tip, the settings list refreshes if SetUpActivity is
        // live and HomeActivity opens.
        if (resultCode == Activity.RESULT_OK) {//登录成功
            securePinEditText1.setEnabled(false);
            securePinEditText2.setEnabled(false);
            securePinEditText3.setEnabled(false);
            securePinEditText4.setEnabled(false);
            ShareData.removePHONEDATE(this, "SHARE_FILE_MIMA");
            showOkTip("隐私密码已关闭", new ProfileActivity.TipRemoveListener() {
                @Override
                public void onTipRemoved() {
                    //设置为首页
                    if (SetUpActivity.setUpActivity != null) {
                        SetUpActivity.setUpActivity.onUpdateList();
                    }
                    Intent showintent = new Intent(PrivacyPasswordAcitvity.this, HomeActivity.class);
                    startActivity(showintent);
                    finish();
                }
            });
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen in CREATE or CLOSE. In VERIFY it is swallowed by returning
        // true, so Back cannot leave the screen. Other keys go to the base class.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (state) {
                case STATE_CEARTE:
                    finish();
                    break;
                case STATE_VERIFY:
                    break;
                case STATE_CLOSE:
                    finish();
                    break;

            }
        } else
            result = super.onKeyDown(keyCode, event);

        return result;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Focus moves to the first empty box; once all four hold text, the first character of each
        // forms the PIN, e.g. boxes 1, 2, 3, 4 give "1234". Clearing box one makes every later
        // call stop at the first branch, so the clears done after a submission never submit again.
        if (securePinEditText1.getText().length() == 0)
            securePinEditText1.requestFocus();
        else if (securePinEditText2.getText().length() == 0)
            securePinEditText2.requestFocus();
        else if (securePinEditText3.getText().length() == 0)
            securePinEditText3.requestFocus();
        else if (securePinEditText4.getText().length() == 0)
            securePinEditText4.requestFocus();
        else {
            // 仅在最后一个输入框触发密码输入方法
            String workingPin = String.format("%c%c%c%c", securePinEditText1.getText().charAt(0), securePinEditText2.getText().charAt(0), securePinEditText3.getText().charAt(0), securePinEditText4.getText().charAt(0));
            enteredAllDigits(workingPin); // success
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @SuppressWarnings("deprecation")
    private void enteredAllDigits(String pinEntered) {
        // 验证模式
        if (getMode() == MODE_VERIFY) {
            // In verify mode the step is forced and the stored PIN is read again on each
            // submission.
            mMode = MODE_VERIFY;
            pinToVerify = getVerificationPin();
        }
        // 第一次输入时
        if (mMode == MODE_CREATE) {
            // Create trace: a first entry of "1234" is kept, the step becomes CONFIRM, and the
            // boxes clear for the second entry.
            enteredPin = pinEntered; // 记录输入的密码
            reset(MODE_CONFIRM); // 请求再次输入
            securePinEditText1.setText("");
            securePinEditText2.setText("");
            securePinEditText3.setText("");
            securePinEditText4.setText("");

        } else if (mMode == MODE_CONFIRM) {
            // Comparison ignores case: "1234" followed by "1234" saves the PIN, and anything else
            // fails. Either way mMode returns to CREATE, so a failed pair restarts with a fresh
            // first entry.
            if (enteredPin.equalsIgnoreCase(pinEntered)) {
                didCreatePin(pinEntered); //输入的密码一致保存密码
            } else
                didFailToCreatePin(); //输入密码不一致
            mMode = MODE_CREATE;

        } else if (mMode == MODE_VERIFY) {
            // A wrong PIN leaves mMode at VERIFY, so the next four digits are checked again
            // against pinToVerify.
            if (pinToVerify.equalsIgnoreCase(pinEntered)) {
                didEnterCorrectPin(); //密码输入正确
            } else {
                didFailEnteringCorrectPin();//密码输入不正确
            }
        }
    }

    public int getMode() {
        return pinDialogMode;
    }

    public String getVerificationPin() {
        // Reads the PIN that didCreatePin stored under "SHARE_FILE_MIMA".
        return ShareData.getPHONEDATE(this, "SHARE_FILE_MIMA");
    }

    @SuppressWarnings("deprecation")
    private void reset(int mode) {

        // mMode always restarts from the fixed mode, and MODE_CONFIRM is entered only when asked
        // for explicitly. Entering CREATE empties the first entry, entering VERIFY reloads the
        // stored PIN, and the icon shows the prompt for the resulting step.
        mMode = getMode();
        if (mode == MODE_CONFIRM)
            mMode = MODE_CONFIRM;
        else if (mMode == MODE_CREATE)
            enteredPin = ""; // 置空
        else if (mMode == MODE_VERIFY)
            pinToVerify = getVerificationPin();
        icon.setText(getTitleForMode(mMode));
    }

    public String getTitleIcon(int mode) {
        // Both create steps share one label; an unknown mode gives null.
        String iconTitle = null;
        switch (mode) {
            case MODE_CREATE:
                iconTitle = "设置隐私密码";
                break;
            case MODE_CONFIRM:
                iconTitle = "设置隐私密码";
                break;
            case MODE_VERIFY:
                iconTitle = "关闭隐私密码";
                break;
        }
        return iconTitle;
    }

    public String getTitleForMode(int mode) {
        // Prompt text for each step; an unknown mode gives null.
        String title = null;
        switch (mode) {
            case MODE_CREATE:
                title = "请设置隐私密码";
                break;
            case MODE_CONFIRM:
                title = "请再次输入密码";
                break;
            case MODE_VERIFY:
                title = "输入隐私密码";
                break;
        }
        return title;
    }

    // 密码错误
    public void didFailEnteringCorrectPin() {

        // The prompt is restored for the current step and the boxes are emptied for another try.
        mHintTextView.setText("输入的密码有误，请重试");
        icon.setText(getTitleForMode(mMode));
        securePinEditText1.setText("");
        securePinEditText2.setText("");
        securePinEditText3.setText("");
        securePinEditText4.setText("");
    }

    // 密码正确
    public void didEnterCorrectPin() {
        // CLOSE removes the stored PIN and disables the boxes before the tip, then refreshes the
        // settings list if SetUpActivity is live and finishes. Otherwise state_login 1 opens
        // HomeActivity, and any other value just finishes.
        if (state == STATE_CLOSE) {
            mHintTextView.setText("");
            ShareData.removePHONEDATE(this, "SHARE_FILE_MIMA");
            securePinEditText1.setEnabled(false);
            securePinEditText2.setEnabled(false);
            securePinEditText3.setEnabled(false);
            securePinEditText4.setEnabled(false);
            showOkTip("隐私密码已关闭！", new ProfileActivity.TipRemoveListener() {
                @Override
                public void onTipRemoved() {
                    if (SetUpActivity.setUpActivity != null) {
                        SetUpActivity.setUpActivity.onUpdateList();
                    }
                    finish();
                }
            });
        } else if (state_login == 1) {
            Intent showintent = new Intent(PrivacyPasswordAcitvity.this, HomeActivity.class);
            startActivity(showintent);
            finish();
        } else {
            finish();
        }
    }

    // 保存密码
    public void didCreatePin(String createdPin) {
        // 记录所输入的字符
        ShareData.savePHONEDATE(this, "SHARE_FILE_MIMA", createdPin);
        // Disabling every box stops further edits while the success tip shows; the list refresh
        // and finish wait until the tip is removed.
        securePinEditText1.setEnabled(false);
        securePinEditText2.setEnabled(false);
        securePinEditText3.setEnabled(false);
        securePinEditText4.setEnabled(false);
        mHintTextView.setText("");
        showOkTip("隐私密码设置成功", new ProfileActivity.TipRemoveListener() {
            @Override
            public void onTipRemoved() {
                if (SetUpActivity.setUpActivity != null) {
                    SetUpActivity.setUpActivity.onUpdateList();
                }
                finish();
            }
        });
    }

    // 设置密码不一致
    public void didFailToCreatePin() {
        mHintTextView.setText("两次输入的密码不同,请重新输入");
        // reset() returns mMode to the base mode and empties enteredPin before the boxes clear, so
        // the next entry counts as a new first entry.
        reset();
        securePinEditText1.setText("");
        securePinEditText2.setText("");
        securePinEditText3.setText("");
        securePinEditText4.setText("");
    }

}
