/*
 * Screen that shows course attachment detail through an AttachDetailFragment declared in its
 * layout. The four static launchers each check their arguments, pack the
 * PatientInfoListTypeDataNew and flags into intent extras, and start this activity for a result.
 * The extra key strings ("DATA", "POSITION", "requestCode", "isAddorEdit", "isShowDel",
 * "isUpdateDb", "fromOldPatient") are the contract for anything reading them. After the base class
 * runs init, setActionBarTitle writes to the custom title view. setBottomButtonClickable forwards
 * to the fragment and is called by FragmentShowImg and ShowDicomFragment once an image load
 * finishes.
 */
package com.selvotec.android.posttreatment.casefolder.course;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.patientdetail.PatientInfoListTypeDataNew;

public class CourseAttachDetailActivity extends AbsBaseActivity {

	private TextView titleText;
	private AttachDetailFragment attachDetailFragment;

	/**
	 * 
	 * 
	 * @param activity
	 * @param data
	 *            : {@link PatientInfoListTypeDataNew} 病程信息
	 * @param postion
	 * @param requestCode
	 * @param isAddorEdit
	 *            : 是否可以 添加 对应的条目
	 */
	public static void startCourseAttachDetailActivityForResult(
			final Activity activity,
			final PatientInfoListTypeDataNew data, final int postion,
			final int requestCode, boolean isAddorEdit) {
		// A null activity or data only logs an error; no activity is started and no result will
		// arrive.
		if (null == activity || null == data) {
			UtilLog.e("---->activity or data is invalid");
			return;
		}
		Intent intent = new Intent(activity, CourseAttachDetailActivity.class);
		intent.putExtra("DATA", data);
		intent.putExtra("POSITION", postion);
		// The request code is sent both as an extra and as the start code, so the opened screen
		// can read the code it was started with.
		intent.putExtra("requestCode", requestCode);
		intent.putExtra("isAddorEdit", isAddorEdit);
		activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Same as the five-argument launcher, plus the isShowDel and isUpdateDb flags.
	 */
	public static void startCourseAttachDetailActivityForResult(
			final Activity activity,
			final PatientInfoListTypeDataNew data, final int postion,
			final int requestCode, boolean isAddorEdit,boolean isShowDel,boolean isUpdateDb) {
		if (null == activity || null == data) {
			UtilLog.e("---->activity or data is invalid");
			return;
		}
		Intent intent = new Intent(activity, CourseAttachDetailActivity.class);
		intent.putExtra("isShowDel", isShowDel);
		intent.putExtra("isUpdateDb", isUpdateDb);
		intent.putExtra("DATA", data);
		intent.putExtra("POSITION", postion);
		intent.putExtra("requestCode", requestCode);
		intent.putExtra("isAddorEdit", isAddorEdit);
		activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Adds only isShowDel. isUpdateDb is not put, so a reader sees whatever default it asks for.
	 */
	public static void startCourseAttachDetailActivityForResult(
			final Activity activity,
			final PatientInfoListTypeDataNew data, final int postion,
			final int requestCode, boolean isAddorEdit, boolean isShowDel) {
		if (null == activity || null == data) {
			UtilLog.e("---->activity or data is invalid");
			return;
		}
		Intent intent = new Intent(activity, CourseAttachDetailActivity.class);
		intent.putExtra("DATA", data);
		intent.putExtra("isShowDel", isShowDel);
		intent.putExtra("POSITION", postion);
		intent.putExtra("requestCode", requestCode);
		intent.putExtra("isAddorEdit", isAddorEdit);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Adds isShowDel and passes oldP under the key "fromOldPatient".
	 */
	public static void startCourseAttachDetailActivityForResult(
			final Activity activity,
			final PatientInfoListTypeDataNew data, final int postion,
			final int requestCode, boolean isAddorEdit, boolean isShowDel, String oldP) {
		if (null == activity || null == data) {
			UtilLog.e("---->activity or data is invalid");
			return;
		}
		Intent intent = new Intent(activity, CourseAttachDetailActivity.class);
		intent.putExtra("DATA", data);
		intent.putExtra("isShowDel", isShowDel);
		intent.putExtra("POSITION", postion);
		intent.putExtra("requestCode", requestCode);
		intent.putExtra("isAddorEdit", isAddorEdit);
		intent.putExtra("fromOldPatient", oldP);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.ptt_activity_course_attach;
	}

	@Override
	protected void init() {
		UtilLog.i("---->CourseAttachDetailActivity init");
		// The layout must hold an AttachDetailFragment with id fragment_follow_up.
		// setBottomButtonClickable dereferences this field without a null check.
		attachDetailFragment = (AttachDetailFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_follow_up);
		// Needs the action bar's custom view, which is why isOpenActionBar returns true.
		titleText = (TextView) actionBar.getCustomView().findViewById(
				android.R.id.title);
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	public void setActionBarTitle(String value) {
		// Before init has found the custom title view, the base class's title handling is used.
		if (null == titleText) {
			super.setActionBarTitle(value);
		} else {
			titleText.setText(value);
		}
	}

	@Override
	protected void onActionBarLeft(View view) {
		super.onActionBarLeft(view);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 设置底部按钮是否可点击
	 * 
	 * @param b
	 */
	public void setBottomButtonClickable(boolean b) {
		// Called by the image page fragments with true after a successful load and false after a
		// failed one.
		attachDetailFragment.makeBottomButtonClickable(b);
	}

}
