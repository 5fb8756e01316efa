/*
 * Hosts the follow-up task screen. It declares the layout, a cancel-titled left action and a text
 * send button on the right, and hands the send tap to the FurtherTaskFragment found in that
 * layout. Callers open it through one of two static starters. These put the patient, provider and
 * flow flags into the intent for the fragment to read, and the caller gets a result code back. It
 * also hides the soft keyboard when a touch lands outside the focused EditText.
 */
package com.selvotec.android.prehospital.questionnaire.tasks;

import android.app.Activity;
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

public class FurtherTaskActivity extends AbsPreBaseActivity
{
	private final String ACTION_BAR_TITLE = "复查复诊";
	private final String ACTION_BAR_LEFT = "取消";
	private FurtherTaskFragment mFragment;
	/**
	 * Starting color of the send label; the fragment uses the same value for its not-ready state.
	 */
	private final static int GRAY_COLOE = 0xffaaccee;
	/**
	 * Public so the fragment can recolor it. It stays null until getActionBarRightValue runs, and
	 * the fragment's setActionbarRight dereferences it.
	 */
	public TextView mActionBarRightView = null;
	/**
	 * These extra keys are shared with FurtherTaskFragment, which reads them from this activity's
	 * intent in its init.
	 */
	public static final String PATIENT_ID = "patientId";
	public static final String PROVIDER_ID = "providerId";
	public static final String PROVIDER_TYPE = "providerType";
	public static final String HAS_FLOW = "isHasFlow";

	@Override
	protected int getLayoutID()
	{
		return R.layout.pre_activity_tasks_further_task;
	}

	@Override
	protected void init()
	{
		// Looks the fragment up by its layout ID; onActionBarRight calls into it, so the fragment
		// must be declared in this layout.
		mFragment = (FurtherTaskFragment) getSupportFragmentManager().findFragmentById(R.id.pre_fragment_multi_task);
	}

	@Override
	protected String getActionBarTitle()
	{
		return ACTION_BAR_TITLE;
	}

	@Override
	protected boolean isOpenActionBar()
	{
		return true;
	}

	@Override
	protected String getActionBarLeftTitle()
	{
		return ACTION_BAR_LEFT;
	}

	@Override
	protected Object getActionBarRightValue()
	{
		// Builds a new label on each call and stores it in mActionBarRightView, replacing any
		// earlier label the fragment would recolor.
		mActionBarRightView = new TextView(this);
		mActionBarRightView.setTextColor(GRAY_COLOE);
		mActionBarRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
		mActionBarRightView.setText("发送");
		mActionBarRightView.setGravity(Gravity.CENTER_VERTICAL);
		int padding10 = getResources().getDimensionPixelOffset(R.dimen.padding_10);
		int padding2 = getResources().getDimensionPixelOffset(R.dimen.two);
		mActionBarRightView.setPadding(padding10, padding2, 0, padding2);

		return mActionBarRightView;
	}

	@Override
	protected void onActionBarRight(View view)
	{
		// The send tap goes to the fragment's onSubmit, which runs its own checks, so a tap on the
		// gray label still tries to submit.
		super.onActionBarRight(view);

		mFragment.onSubmit();
	}

	public static void startFurtherTaskActivity(Activity activity, String patientId, String providerId,
			String providerType, int requestCode, boolean isHasFlow, boolean isFromPlan)
	{
		Intent intent = new Intent(activity, FurtherTaskActivity.class);
		intent.putExtra(PATIENT_ID, patientId);
		intent.putExtra(PROVIDER_ID, providerId);
		intent.putExtra(PROVIDER_TYPE, providerType);
		intent.putExtra(HAS_FLOW, isHasFlow);
		// Only this starter sets fromPlan; the fragment reads it with a default of false to decide
		// whether to log the send event.
		intent.putExtra("fromPlan", isFromPlan);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Same as the other starter but without fromPlan, so the fragment treats that flag as false.
	 */
	public static void startFurtherTaskActivityFromTeamFlow(Activity activity, String patientId, String providerId,
			String providerType, boolean isHasFlow, int requestCode)
	{
		Intent intent = new Intent(activity, FurtherTaskActivity.class);
		intent.putExtra(PATIENT_ID, patientId);
		intent.putExtra(PROVIDER_ID, providerId);
		intent.putExtra(PROVIDER_TYPE, providerType);
		intent.putExtra(HAS_FLOW, isHasFlow);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
			// Only ACTION_DOWN is examined, and the event always goes on to super, so the touch
			// still reaches the views.
			case MotionEvent.ACTION_DOWN:
				View v = getCurrentFocus();
				if (isShouldHideSoftInput(v, ev))
				{
					// The keyboard is hidden only when the input method is active and the touch
					// falls outside the focused EditText.
					if (((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).isActive())
					{
						UtilLog.v("dispatchTouchEvent： hide soft key");
						((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
								getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	public boolean isShouldHideSoftInput(View v, MotionEvent event)
	{
		// Returns true only when the focused view is an EditText and the touch lies outside its
		// in-window rectangle. The bounds are strict, so a touch exactly on an edge counts as
		// outside. Example: with left 100, top 200 and size 300x50, a touch at (150, 220) returns
		// false and one at (50, 220) returns true.
		if (v != null && (v instanceof EditText))
		{
			int location[] = new int[2];

			v.getLocationInWindow(location);
			int left = location[0], top = location[1];
			if (event.getX() > left && event.getY() > top && event.getX() < left + v.getWidth()
					&& event.getY() < top + v.getHeight())
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		return false;
	}

}
