/*
 * Hosts RemindTaskFragment so a reminder text can be edited and handed back to the caller. The
 * caller starts it for result with a type and a position. The action bar's right button saves the
 * text as the user's default, then returns the type, the text and an empty sourceId, using the
 * position as the result code. A touch that lands outside the focused EditText hides the soft
 * keyboard.
 */
package com.selvotec.android.followup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class RemindTaskActivity extends AbsPreBaseActivity
{
	public static final String PATIENT_ID = "patientId";
	public static final String HAS_FLOW = "isHasFlow";
	private RemindTaskFragment mFragment;

	private final String ACTION_BAR_TITLE = "关心提醒";
	private TextView mActionBarRightView = null;

	private int position;
	private String type;

	@Override
	protected int getLayoutID()
	{
		return R.layout.follow_up_activity_remind_task;
	}

	@Override
	protected void init()
	{
		// The fragment is taken from the layout by id, so the layout must declare it for the done
		// button to work.
		mFragment = (RemindTaskFragment) getSupportFragmentManager().findFragmentById(
				R.id.follow_up_fragment_remind_task);
		// Defaults to 0 when the extra is missing, which then becomes the result code.
		position = getIntent().getIntExtra("position", 0);
		type = getIntent().getStringExtra("type");
	}

	public static void startRemindTaskActivity(Activity context, int requestCode, String type,
			int position)
	{
		Intent mIntent = new Intent(context, RemindTaskActivity.class);
		mIntent.putExtra("type", type);
		mIntent.putExtra("position", position);
		// The caller's onActivityResult receives the position passed here as its resultCode, not a
		// standard result constant.
		context.startActivityForResult(mIntent, requestCode);
	}

	@Override
	protected boolean isOpenActionBar()
	{
		return true;
	}

	@Override
	protected String getActionBarTitle()
	{
		return ACTION_BAR_TITLE;
	}

	@Override
	protected Object getActionBarRightValue()
	{
		mActionBarRightView = new TextView(this);
		mActionBarRightView.setTextColor(getResources().getColor(R.color.blue_48aeff));
		mActionBarRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		mActionBarRightView.setText("完成");
		mActionBarRightView.setGravity(Gravity.CENTER_VERTICAL);
		// Padding is ten on the left, two on top and bottom, and zero on the right.
		int ten = getResources().getDimensionPixelOffset(R.dimen.padding_10);
		int two = getResources().getDimensionPixelOffset(R.dimen.two);
		mActionBarRightView.setPadding(ten, two, 0, two);
		return mActionBarRightView;
	}

	@Override
	protected void onActionBarRight(View view)
	{
		// The default is saved before the content is read; both calls read the same editor text.
		mFragment.saveDefaultText();
		Intent mIntent = new Intent();
		mIntent.putExtra("type", type);
		mIntent.putExtra("content", mFragment.getInputInfo());
		mIntent.putExtra("sourceId", "");
		// The position is used as the result code so the caller can tell which row was edited.
		setResult(position, mIntent);
		finish();
	}

	@Override
	protected String getActionBarLeftTitle()
	{
		return "取消";
	}

	// 点击收起键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			View v = getCurrentFocus();
			// The keyboard is hidden only on ACTION_DOWN, when focus is an EditText and the touch
			// falls outside it.
			if (isShouldHideSoftInput(v, ev) && ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).isActive())
			{
				UtilLog.v("dispatchTouchEvent： hide soft key");
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	public boolean isShouldHideSoftInput(View v, MotionEvent event)
	{
		boolean isShouldHide = false;
		if (v != null && v instanceof EditText)
		{
			// Compares window coordinates of the EditText with the touch point; with the field at
			// (20,100) and size 300x50, a touch at (50,120) keeps the keyboard and one at (50,200)
			// hides it. Edges count as outside because the tests are strict.
			int[] l =
			{ 0, 0 };
			v.getLocationInWindow(l);
			// 获取当前editText的左上角与右下角
			int left = l[0], top = l[1], right = left + v.getWidth(), bottom = top + v.getHeight();
			// 如果不在EditText范围内 返回true
			if (event.getX() > left && event.getY() > top && event.getX() < right
					&& event.getY() < bottom)
			{
				isShouldHide = false;
			}
			else
			{
				isShouldHide = true;
			}
		}
		return isShouldHide;
	}

}
