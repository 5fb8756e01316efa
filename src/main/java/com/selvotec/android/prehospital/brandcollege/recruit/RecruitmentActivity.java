/*
 * Hosts the recruitment form fragment declared in its layout, set up either to create a posting or
 * to edit one. If the intent carries an operation bean with a recruit id, the screen is in edit
 * mode; otherwise it creates a recruitment, and isCreateRecruitment records which. The back key
 * and the back icon ask the fragment's isModify whether edits exist and, if so, ask for
 * confirmation before finishing. The right title button calls the fragment's submit, and activity
 * results are forwarded to the fragment.
 */
package com.selvotec.android.prehospital.brandcollege.recruit;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.brandcollege.recruit.entity.RecruitListEntity;

public class RecruitmentActivity extends AbsPreBaseActivity {
	public static final String FROM_RECRUIT = "fromRecruit";
	private RecruitmentFragment mRecruitmentFragment;
	private RecruitListEntity.ContentBean.ListBean.OperationBean mOperationBean;
	@InjectView(R.id.tv_title)
	TextView mTvTitle;
	@InjectView(R.id.tv_title_right)
	TextView mTvTitleRight;
	private SimpleDialog dialog;
	boolean isCreateRecruitment;
	// 进入招聘页面，区分创建招聘和修改招聘
	public static void startActivity(Activity activity, RecruitListEntity.ContentBean.ListBean.OperationBean bean, String schoolId) {
		// 创建或修改招聘页面
		Intent intent = new Intent(activity, RecruitmentActivity.class);
		// With a null bean, init finds no operation bean and opens in create mode.
		intent.putExtra(Params.SCHOOL_ID, schoolId);
		intent.putExtra(Params.OPTIOIN_BEAN, bean);
		activity.startActivity(intent);
	}

	// 进入招聘页面，只用于创建招聘
	public static void startActivity(Activity activity, String schoolid) {
		startActivity(activity, null, schoolid);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.pre_activity_recruitment_layout;
	}

	@Override
	protected void init() {
		ButterKnife.inject(this);
		// Found by id in the activity's layout. onActivityResult, onKeyDown and onClick all
		// delegate to this fragment.
		mRecruitmentFragment = (RecruitmentFragment) getSupportFragmentManager().findFragmentById(R.id.pre_fragment_recruitment_layout);
		mOperationBean = (RecruitListEntity.ContentBean.ListBean.OperationBean) getIntent().getSerializableExtra(Params.OPTIOIN_BEAN);
		// 判断是否进入为修改招聘还是创建招聘
		if (mOperationBean == null || mOperationBean.getRecruitId() == null) {
			// 发布招聘
			isCreateRecruitment = true;
			mTvTitle.setText("发布招聘");
			mTvTitleRight.setText("发布");
		} else {
			// 修改招聘
			isCreateRecruitment = false;
			mTvTitle.setText("修改招聘");
			mTvTitleRight.setText("完成");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mRecruitmentFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key with pending edits is consumed (returning true) to show the dialog.
		// Any other key, or back with no edits, takes the default path.
		if (mRecruitmentFragment.isModify(isCreateRecruitment) && keyCode == KeyEvent.KEYCODE_BACK) {
			showLeaveDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick({ R.id.iv_back, R.id.tv_title_right })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			// 关闭软键盘
			KeyBoardManager.hide(this);
			if (mRecruitmentFragment.isModify(isCreateRecruitment)) {
				showLeaveDialog();
			} else {
				finish();
			}
			break;
		case R.id.tv_title_right:
			mRecruitmentFragment.submit();
			break;
		}
	}

	/**
	 * The dialog is built once and reused. Button 1 only dismisses it; button 2 dismisses it and
	 * finishes the activity, discarding the edits. The content text is set again on every call
	 * before showing.
	 */
	private void showLeaveDialog() {
		if (dialog == null) {
			dialog = SimpleDialog.getDialog(this);
			dialog.setButton1Text("否").setButton2Text("是").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
				@Override
				public void onButton1Click() {
					dialog.dismissDialog();
				}

				@Override
				public void onButton2Click() {
					dialog.dismissDialog();
					finish();
				}
			});
		}
		String title = "是否放弃正在编辑的内容并返回上一页";
		dialog.setCotnentText(title);
		dialog.showDialog();
	}

	/**
	 * Intent extra keys written by startActivity and read back in init.
	 */
	static class Params {
		public static final String OPTIOIN_BEAN = "Operationbean";
		public static final String SCHOOL_ID = "schoolId";
	}
}
