/*
 * Hosts the review-check fragment declared in the layout and connects the action bar to it: the
 * left button closes the screen, and the right button, a text view built here, calls the
 * fragment's onSubmit. Touch dispatch is intercepted so that a press outside the focused EditText
 * hides the soft keyboard before normal handling.
 */
package com.selvotec.android.pharma.activities.activity;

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

public class ReviewCheckActivity extends AbsPreBaseActivity
{
	private ReviewCheckFragment mFragment;

	private static final int GRAY_COLOE = 0xffaaccee;

    public TextView mActionBarRightView = null;

	@Override
	protected int getLayoutID()
	{
		return R.layout.pha_review_check_activity;
	}

	@Override
	protected void init()
	{
		// The layout must declare review_check_fragment, because onActionBarRight calls onSubmit
		// through this field.
		mFragment = (ReviewCheckFragment) getSupportFragmentManager().findFragmentById(R.id.review_check_fragment);
	}

	@Override
	protected boolean isOpenActionBar()
	{
		return true;
	}

	@Override
	protected String getActionBarTitle()
	{
		return "复查复诊任务";
	}

	@Override
	protected void onActionBarLeft(View view)
	{
		finish();
	}

	@Override
	protected void onActionBarRight(View view)
	{
		mFragment.onSubmit();
	}

    @Override
    protected Object getActionBarRightValue()
    {
        // A new TextView is built on each call and kept in the public field, so other code can
        // restyle the send button later.
        mActionBarRightView = new TextView(this);
        mActionBarRightView.setTextColor(GRAY_COLOE);
        mActionBarRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mActionBarRightView.setText("发送");
        mActionBarRightView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = getResources().getDimensionPixelOffset(R.dimen.padding_10);
        int padding_2 = getResources().getDimensionPixelOffset(R.dimen.two);
        mActionBarRightView.setPadding(padding, padding_2, 0, padding_2);
        return mActionBarRightView;
    }

	@Override
	protected String getActionBarLeftTitle()
	{
		return "取消";
	}

	public static void startReviewCheckActivity(Activity activity)
	{
		Intent intent = new Intent(activity, ReviewCheckActivity.class);
		activity.startActivity(intent);
	}

	public static void startReviewCheckActivityForResult(Activity activity, String source, int requestCode)
	{
		Intent intent = new Intent(activity, ReviewCheckActivity.class);
		// The result returns to the caller's onActivityResult under requestCode.
		intent.putExtra("source", source);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Only ACTION_DOWN is checked, and super always runs afterwards, so hiding the keyboard
		// never consumes the touch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			View v = getCurrentFocus();
			if (isShouldHideSoftInput(v, ev))
			{
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive())
				{
					UtilLog.v("dispatchTouchEvent： hide soft key");
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	public boolean isShouldHideSoftInput(View v, MotionEvent event)
	{
		if (v != null && (v instanceof EditText))
		{
			  // Example: an EditText at window position (40, 200) sized 300 by 80 gives right 340
			  // and bottom 280, so a press at (100, 250) keeps the keyboard and one at (100, 300)
			  // hides it.
			  int[] leftTop =  {0, 0};  
               //获取输入框当前的location位置 
              v.getLocationInWindow(leftTop);
              int left = leftTop[0];  
              int top = leftTop[1];
              int bottom=top+v.getHeight();  
              int right=left+v.getWidth();  
              // The comparisons are strict, so a press exactly on an edge counts as outside.
              if (event.getX() > left && event.getY() > top && event.getX() < right  && event.getY() < bottom) {  
                  // 点击的是输入框区域，保留点击EditText的事件  
                  return false;
              }else {  
            	  return true;  
              }  
		}
		// With no focused view or a focused view that is not an EditText, the keyboard is left
		// alone.
		return false;
	}
}
