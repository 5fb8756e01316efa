/*
 * Hosts DetailFragment for this settings screen and guards leaving it. The action-bar back button
 * and the back key both ask the fragment whether anything changed. If something changed, a
 * two-button confirm dialog is shown; otherwise the activity finishes. A receiver registered in
 * onCreate for the "yzfinish" action closes the activity from elsewhere and is unregistered in
 * onDestroy. A range picked in another activity comes back through onActivityResult and is passed
 * into the fragment.
 */
package com.selvotec.android.basic.yizhen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogHorizontalButton;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.entity.User;

/*意愿设置入口Activity*/
public class DetailActivity extends AbsBaseActivity {

    DetailFragment fragment;
    /**
     * onActivityResult matches this request code and forwards the returned "range" extra to the
     * fragment.
     */
    public static final int ENTER_RANGE_CODE = 2;//进入选择范围Activity对应的requestCode

    private YzBroadCastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new YzBroadCastReceiver();
        // Any broadcast with action "yzfinish" finishes this activity while it is between onCreate
        // and onDestroy.
        IntentFilter filter = new IntentFilter("yzfinish");
        registerReceiver(receiver, filter);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.bas_yz_activity_settingdetail;
    }

    @Override
    protected void init() {
        // The fragment is looked up from the layout by id. It may be null, and both back handlers
        // check for that before calling isChange.
        fragment = (DetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_yizhen_detail);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.bas_str_yz_set_title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and the range extra is trimmed before the fragment
        // receives it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ENTER_RANGE_CODE:
                    UtilLog.e("BX", "onActivityResult====================2" + data.getStringExtra("range"));
                    fragment.setRange(data.getStringExtra("range").trim());
                    break;
            }
        }
        // super is called for every result, so the base classes still see results this method does
        // not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate. Without it, Android reports
        // a leaked receiver when the activity is destroyed.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The value is saved on every pause and keyed by the current user's id converted to a
        // string.
        ShareData.saveYiZhenFirst(this, String.valueOf(User.getInstance().getUserId()));
    }

    @Override
    protected void onActionBarLeft(View view) {
        if (fragment != null) {
            //返回提示
            if (fragment.isChange()) {
                //如果界面有变化，给出退出提示
                showExitDialog();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    public void showExitDialog() {
        final DialogHorizontalButton mDialogExit = Dialog.getDialogHorizontalButton().setDPosition(1)
                .setButtonOne(getString(R.string.bas_yz_dialog_btn_no))
                .setButtonTwo(getString(R.string.bas_yz_dialog_btn_yes));
        mDialogExit.setContent(getString(R.string.bas_yz_dialog_content))
                .setTitle(getString(R.string.bas_yz_dialog_title));
        mDialogExit.setDOnClick(new IDialog() {
            @Override
            public void onClickButton(View v) {
                // The left button only closes the dialog and keeps the activity open. The right
                // button finishes the activity.
                switch (v.getId()) {
                    case R.id.tv_dialog_horizontal_left:
                        mDialogExit.closeDialog();
                        break;
                    case R.id.tv_dialog_horizontal_right:
                        finish();
                        break;
                }
            }

            @Override
            public boolean onKeyBack() {
                // Back pressed while the dialog is showing dismisses it. Returning true consumes
                // the key, so the activity stays open.
                mDialogExit.dismiss();
                return true;
            }
        }).showD(getSupportFragmentManager());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key triggers this exit handling; other keys keep their normal action.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // This follows the same decision as onActionBarLeft, so the back key and the action-bar
        // button behave alike.
        if (fragment != null) {
            //返回提示
            if (fragment.isChange()) {
                //如果界面有变化，给出退出提示
                showExitDialog();
                // Returning true consumes the back key so the confirm dialog stays up. Otherwise
                // the default back handling would close the activity underneath it.
                return true;
            } else {
                finish();
            }
        } else {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private class YzBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are ignored; receiving the action is enough to close the
            // screen.
            finish();
        }
    }

}
