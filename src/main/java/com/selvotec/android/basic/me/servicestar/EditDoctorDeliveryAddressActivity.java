/*
 * Hosts the fragment where a doctor edits the delivery address for a card request, and submits it
 * from the action-bar confirm button. A caller starts it with startActivityForResult, which stores
 * the card type and request code as extras. init reads them back so getCardType and getCode can
 * report them. The activity also hides the soft keyboard when it finishes, or when a touch lands
 * outside the focused EditText.
 */
package com.selvotec.android.basic.me.servicestar;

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
import com.selvotec.android.basic.me.servicestar.fragment.EditDoctorDeliveryAddressFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;

/**
 * 医生目前的邮寄地址（可以修改）
 */
public class EditDoctorDeliveryAddressActivity extends AbsBaseActivity {

	public static final int BUSINESS_CARD = 0;
	public static final int TABLE_CARD = 1;
	public static final int CHECKIN_SCRIP = 2;

	private EditDoctorDeliveryAddressFragment fragment;

	private int cardType;
	private int code;

	/**
	 * @param activity
	 *            上个页面
	 * @param cardType
	 *            邀请卡 桌牌
	 * @param code
	 *            返回code
	 */
	public static void startActivityForResult(Activity activity, int cardType, int code) {
		// A null activity is only logged, and no intent is sent.
		if (null == activity) {
			UtilLog.e("----------->activity is null");
			return;
		}
		Intent intent = new Intent(activity, EditDoctorDeliveryAddressActivity.class);
		intent.putExtra("cardType", cardType);
		// The request code also goes into the extras so the screen can read it back through
		// getCode.
		intent.putExtra("requestCode", code);
		activity.startActivityForResult(intent, code);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.ptt_activity_edit_delivery_address;
	}

	@Override
	protected void init() {
		fragment = (EditDoctorDeliveryAddressFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
		// 解析intent
		handleIntent();
	}

	private void handleIntent() {
		cardType = getIntent().getIntExtra("cardType", BUSINESS_CARD);
		// A missing requestCode falls back to BUSINESS_CARD, that is 0.
		code = getIntent().getIntExtra("requestCode", BUSINESS_CARD);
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
		return getString(R.string.ptt_edit_address);
	}

	@Override
	protected Object getActionBarRightValue() {
		TextView tv = (TextView) View.inflate(this, R.layout.ptt_actionbar_right_textview, null);
		tv.setText("确认");
		return tv;
	}

	@Override
	protected void onActionBarRight(View v) {
		UmengUtil.umengClick(this, "doctor_servicestar_address_ok");
		// Nothing is submitted unless the fragment's own check of the entered data passes.
		if (fragment.checkInfoIsCorrect()) {
			fragment.commitData();// 提交数据
		}
	}

	@Override
	public void finish() {
		KeyboardUtil.hideSoftInput(this);
		super.finish();
	}

	/**
	 * 点击其他地方，隐藏软键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is tested, so each gesture is checked once, and the event is always
		// passed on to super so views still receive it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideSoftInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					UtilLog.v("dispatchTouchEvent： hide soft key");
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.dispatchTouchEvent(ev);

	}

	public boolean isShouldHideSoftInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1];
			// Compares the touch point with the view's bounds in window coordinates, and the edges
			// count as outside. Example: a field at left 20, top 100, sized 300 by 50 keeps the
			// keyboard for x 21 to 319 and y 101 to 149, while x 20 hides it.
			return event.getX() <= left || event.getY() <= top || event.getX() >= left + v.getWidth() || event.getY() >= top + v.getHeight();
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		UmengUtil.umengClick(this, "doctor_servicestar_address");
	}
}
