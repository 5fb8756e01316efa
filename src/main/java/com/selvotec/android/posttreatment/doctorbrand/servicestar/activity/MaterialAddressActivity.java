/*
 * Shows the form where a doctor gives a mailing address for printed materials, and returns to a
 * caller that started it for a result. The static launcher puts the material type and the request
 * code into the intent. init finds the form fragment in the layout and copies both extras into
 * fields, which the fragment reads through getCardType and getCode. The action-bar confirm button
 * asks the fragment to validate and then submit. A touch outside the focused text field hides the
 * soft keyboard.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.MaterialAddressFragment;

public class MaterialAddressActivity extends AbsBaseActivity {

    /**
     * The three constants are the allowed cardType values; BUSINESS_CARD is also the default when
     * the extra is missing.
     */
    public static final int BUSINESS_CARD = 0;//名片
    public static final int TABLE_CARD = 1;//台卡
    public static final int CHECKIN_SCRIP = 2;//签到信
    private MaterialAddressFragment fragment;
    private int cardType;// 邮寄材料的类型：个人名片、台卡、签到信
    /**
     * Copy of the request code from the intent, default 0, kept so the fragment can read it
     * through getCode.
     */
    private int code;// onActivityResult中的requestCode

    /**
     * The same requestCode is stored as an extra and passed to startActivityForResult, so the
     * caller's onActivityResult sees the value that getCode reports here.
     */
    public static void startActivityForResult(Activity activity, int cardType, int requestCode) {
        if (activity == null) {
            UtilLog.e("----------->activity is null");
        }

        Intent intent = new Intent(activity, MaterialAddressActivity.class);
        intent.putExtra("cardType", cardType);
        intent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(intent, requestCode);

    }

    @Override
    protected int getLayoutID() {
        return R.layout.brand_activity_material_address;
    }

    @Override
    protected void init() {
        // The fragment is declared in the layout and looked up by id; onActionBarRight calls into
        // it, so it has to be found here.
        fragment = (MaterialAddressFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        handleIntent();
    }

    private void handleIntent() {
        cardType = getIntent().getIntExtra("cardType", BUSINESS_CARD);
        code = getIntent().getIntExtra("requestCode", 0);
    }

    public int getCardType() {
        return cardType;
    }

    public int getCode() {
        return code;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.brand_material_address_title);
    }

    @Override
    protected Object getActionBarRightValue() {
        TextView right = (TextView) View.inflate(this, R.layout.ptt_actionbar_right_textview, null);
        right.setText("确认");
        return right;
    }

    @Override
    protected void onActionBarRight(View right) {
        // Utils.isFastClick filters repeated taps, so only a non-rapid tap logs the analytics
        // event and submits; commitData runs only when checkInfoIsCorrect returns true.
        if (!Utils.isFastClick()) {
            UmengUtil.umengClick(this, "doctor_servicestar_address_ok");
            if (fragment.checkInfoIsCorrect()) {
                fragment.commitData();
            }
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden before super.finish so it does not stay open after this window
        // closes.
        KeyboardUtil.hideSoftInput(this);
        super.finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and every event still reaches super.dispatchTouchEvent, so
        // views get the touch whether or not the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //隐藏键盘
            View v = getCurrentFocus();
            if (isShouldHideSoftInput(v, ev)) {
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (manager.isActive()) {
                    UtilLog.v("dispatchTouchEvent： hide soft key");
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }

            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * rectangle. Example: field at (100,200), 300 wide and 50 high, gives bounds 100..400 by
     * 200..250; a touch at (50,220) returns true and a touch at (150,220) returns false. The
     * comparisons are strict, so a touch exactly on an edge counts as outside.
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent ev) {
        boolean flag = false;
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], right = left + v.getWidth(), bottom = top + v.getHeight();
            if (!(ev.getX() > left && ev.getY() > top && ev.getX() < right && ev.getY() < bottom)) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An analytics event is sent on every resume, including a return from another screen.
        UmengUtil.umengClick(this, "doctor_servicestar_address");
    }
}
