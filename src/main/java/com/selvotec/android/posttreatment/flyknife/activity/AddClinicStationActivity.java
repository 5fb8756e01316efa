/*
 * Lets a doctor submit the name of a second practice site. When the view is created it binds the
 * widgets, and onReload fetches a notice text and a support phone number to show. The commit
 * button checks that the input is not blank, disables itself, and posts the trimmed name together
 * with a display flag taken from the check box. On success it opens
 * AddClinicStationSuccessActivity and finishes; on error it shows the server message and
 * re-enables the button. Touch dispatch hides the soft keyboard when a press lands outside the
 * focused text field.
 */
package com.selvotec.android.posttreatment.flyknife.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flyknife.entity.AddClinicStationNoticeEntity;
import com.selvotec.android.posttreatment.flyknife.entity.AddClinicStationSuccessActivity;

public class AddClinicStationActivity extends BaseActivity
{

	@InjectView(R.id.tv_notice)
	TextView mTvNotice;
	@InjectView(R.id.et_input)
	EditText mEtInput;
	@InjectView(R.id.check_box)
	CheckBox mCheckBox;
	@InjectView(R.id.btn_commit)
	Button mBtnCommit;
	@InjectView(R.id.tv_tel)
	TextView mTvTel;

	@Override
	protected int getLayoutId()
	{
		return R.layout.add_clinic_station_activity;
	}

	@Override
	protected void onViewCreated(View view)
	{
		getWindow().setBackgroundDrawableResource(R.color.bg_gray);
		// inject must run before onReload, because the request callback writes to mTvNotice and
		// mTvTel.
		ButterKnife.inject(this);
		onReload();
	}

	@Override
	public void onReload()
	{
		// Status 2 is set while the notice request is pending; the callback moves it to 3 on
		// success, or to 4 when errorCode is nonzero.
		setStatus(2);
		new BaseRequest.Builder().api("doctorregistration_getSecondWorkPlaceNotice").clazz(AddClinicStationNoticeEntity.class)
								 .callback(new RequestCallback()
								 {
									 @Override
									 public void onReceived(long id, BaseRequest request, ResponseEntity entity)
									 {
										 if (entity.errorCode != 0)
										 {
											 setStatus(4);
										 } else
										 {
											 // The cast relies on
											 // clazz(AddClinicStationNoticeEntity.class) having
											 // produced a response of that type.
											 AddClinicStationNoticeEntity results = (AddClinicStationNoticeEntity) entity;
											 mTvNotice.setText(results.getContent().getNotice());
											 mTvTel.setText("如有问题可联系客服：" + results.getContent().getTel());
											 setStatus(3);
										 }
									 }
								 }).request();
	}

	@Override
	protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar)
	{
		titlebar.setTitle("添加执业医院");
	}

	@OnClick(R.id.btn_commit)
	public void onViewClicked(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_commit:
				// Trimming means an input of only spaces counts as empty, so the toast shows and
				// no request is sent.
				if (TextUtils.isEmpty(mEtInput.getText().toString().trim()))
				{
					ToastUtil.longShow("请输入第二执业地点名称");
					return;
				}
				// Disabling the button before the request blocks a second submission while the
				// first is in flight. Only the error branch enables it again, since success
				// finishes the activity.
				mBtnCommit.setEnabled(false);
				// The name is trimmed again here, so the value sent matches the one that passed
				// the emptiness check. display is "1" when the box is checked and "0" otherwise.
				new BaseRequest.Builder().api("doctorregistration_addMultiSiteCollect").put("privateHospital", mEtInput.getText().toString().trim())
										 .put("display", mCheckBox.isChecked() ? "1" : "0")
										 .callback(new RequestCallback()
										 {
											 @Override
											 public void onReceived(long id, BaseRequest request, ResponseEntity entity)
											 {
												 if (entity.errorCode != 0)
												 {
													 ToastUtil.longShow(entity.msg);
													 mBtnCommit.setEnabled(true);
												 } else
												 {
													 // 添加诊所挂号成功页面
													 startActivity(new Intent(AddClinicStationActivity.this, AddClinicStationSuccessActivity.class));
													 finish();
												 }
											 }
										 }).request();
				break;
		}
	}

	public static void startActivity(Activity activity)
	{
		activity.startActivity(new Intent(activity, AddClinicStationActivity.class));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		UtilLog.i("---->dispatchTouchEvent");
		// 获取当前得到焦点的View
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			// The check runs only on ACTION_DOWN, so the keyboard hides at the start of a tap
			// rather than on each move.
			View v = getCurrentFocus();
			if (isShouldHideSoftInput(v, ev))
			{
				// Hiding is skipped when KeyBoardManager reports the keyboard as inactive.
				boolean softInputOpening = KeyBoardManager.isActive(this);
				if (softInputOpening)
				{
					UtilLog.i("---->点击空白处，隐藏键盘");
					KeyBoardManager.hide(this);
				}
			}
		}
		// super is always called, so the touch still reaches the tapped view after the keyboard
		// has been hidden.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 判断是否需要隐藏键盘，如果点击的位置在输入框内则不隐藏
	 */
	@Override
	public boolean isShouldHideSoftInput(View v, MotionEvent ev)
	{
		// Returns true only when the focused view is an EditText and the touch lies outside its
		// bounds; a null or non-text focus returns false. For example, a field at window x 100
		// with width 200 spans 100 to 300, so a touch at x 350 returns true. The comparisons are
		// strict, so a touch exactly at x 100 also counts as outside.
		boolean isShouldHide = false;
		if (v != null && (v instanceof EditText))
		{
			int[] location = new int[2];
			// location receives the view's top-left corner in window coordinates; right and bottom
			// add the width and height to it.
			v.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int right = left + v.getWidth();
			int bottom = top + v.getHeight();
			if (!(ev.getX() > left && ev.getY() > top && ev.getX() < right && ev.getY() < bottom))
			{
				// 点击位置在输入框外
				isShouldHide = true;
			}
		}
		return isShouldHide;
	}
}
