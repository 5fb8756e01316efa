/*
 * Base class for screens. onCreate registers the activity with the application and checks required
 * permissions, finishing early if they are missing. It then locks portrait, sets the subclass
 * layout, optionally builds a custom action bar from overridable hooks, and finally calls init().
 * Lifecycle methods report to a monitoring dispatcher and analytics. They also update foreground
 * state in the shared application and static flags in AbsBaseActivity. Listeners added through
 * addOnDesListener are told when state is saved or, if never saved, when the activity is
 * destroyed.
 */
package com.selvotec.android.prehospital.base.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.comm.applications.BaseApplication;
import com.android.comm.badge.BadgeUtil;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.permissions.PermissionCheckUtil;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.event.IBaseEvent;
import com.selvotec.android.biz.netcalculate.utils.UpdateNetDataUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.libs.logs.LogPage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsPreBaseActivity extends ActionBarActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
	/**
	 * Returning this from getLayoutID skips setContentView and logs an error instead.
	 */
	public static final int NO_LAYOUT = 0;

	public static final String TAG = "BaseActivity";
	private String mClassName = "";
	/**
	 * Static, so all instances share it; it is assigned from the first activity created and reused
	 * afterwards.
	 */
	protected static BaseApplication mApplication;
	// 连续点击事件
	private long lastClickTime = 0;
	/**
	 * Created on the first addOnDesListener call and null until then; onDestroy and
	 * onSaveInstanceState both allow for null.
	 */
	private ArrayList<OnDesListener> DesMassageList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Each enter call is paired with insertActivityLifeCycleMethod on every exit path,
		// including the early return below.
		MobileDispatcher.enterActivityLifeCycleMethod(this, "onCreate");
		super.onCreate(savedInstanceState);
		LogPage.activity(this);
		if (mApplication == null) {
			mApplication = (BaseApplication) getApplication();
		}
		// Registered before the permission check, so the removeActivity call in onDestroy still
		// has a matching add when the activity finishes early.
		mApplication.addActivity(this);
		UtilLog.i("PermissionUtil oncreate " + this.toString());
		// Without the necessary permissions, the activity finishes and sets mIsFinishing, skipping
		// layout, action bar and init(). Subclass code that may still run can check that flag.
		if (!PermissionCheckUtil.checkNecessaryPermissions(this)) {
			PermissionUtil.getInstance().clearFragmentManagerInsideFragments(this);
			finish();
			mIsFinishing = true;
			MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
			return;
		}
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		int layoutID = getLayoutID();
		if (layoutID != NO_LAYOUT) {
			setContentView(layoutID);
		} else {
			UtilLog.e("contentView is Null!");
		}
		// With the default hook (false), the support action bar is hidden and actionBar stays
		// null.
		if (isOpenActionBar()) {
			initActionBar();
		} else {
			getSupportActionBar().hide();
		}
		mClassName = getClass().getSimpleName();
		// Creating the home screen sets the shared background flag. onResume clears it again once
		// login has succeeded.
		if (TextUtils.equals(AbsBaseActivity.ACTIVITY_HOME, mClassName)) {
			AbsBaseActivity.isAppRunningBackground = true;
		}
		// Runs after the layout and action bar exist, so subclass init can find views and call
		// setActionBarTitle.
		init();
		UmengUtil.traceActivityName(this);
		MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
	}

	protected boolean isOpenActionBar() {
		return false;
	}

	/**
	 * The inflated layout must contain android.R.id.button1, android.R.id.title, R.id.rl_actoinbar
	 * and R.id.tv_back, because initActionBar and the left-text methods look them up and use them
	 * directly.
	 */
	protected int getActionBarLayoutID() {
		return R.layout.a_actionbar_title;
	}

	
	protected abstract int getLayoutID();

	protected abstract void init();

	protected void onActionBarRight(View v) {
	}

	/**
	 * The default left button action closes this screen.
	 */
	protected void onActionBarLeft(View v) {
		AbsPreBaseActivity.this.finish();
	}

	/**
	 * Applied only at the end of initActionBar, so the bar is built and then hidden.
	 */
	protected boolean isHideActionBar() {
		return false;
	}

	/**
	 * Set only in initActionBar. setActionBarTitle, openShowLeftText and closeLeftBack dereference
	 * it, so they need isOpenActionBar to return true.
	 */
	private ActionBar actionBar;

	/**
	 * An Integer becomes an image button using that drawable resource, and a String becomes a text
	 * button. A View is added as given. null or any other type adds no right button.
	 */
	protected Object getActionBarRightValue() {
		return null;
	}

	

	/**
	 * 标题头的标题
	 */
	protected String getActionBarTitle() {
		return "标题";
	}

	/**
	 * 设置标题头的标题
	 */
	protected void setActionBarTitle(String actionBarTitle) {

		// Looks up the title view again on each call; if the layout lacks it, only a log line is
		// written.
		TextView tv_actionbar_title = ((TextView) ButterKnife.findById(actionBar.getCustomView(), android.R.id.title));
		if (tv_actionbar_title == null) {
			UtilLog.i("没有找到actionbar TitleView");
		} else {
			tv_actionbar_title.setText(actionBarTitle);
		}

	}

	protected void initActionBar() {
		actionBar = getSupportActionBar();
		if (actionBar != null) {
			// The custom view is inflated with no parent and given MATCH_PARENT in both directions
			// to fill the bar.
			View actionBarView = getLayoutInflater().inflate(getActionBarLayoutID(), null);
			actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// 显示自定义View
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			// The custom view's parent is cast to Toolbar. Zero insets and zero padding let the
			// custom layout span the bar edge to edge.
			Toolbar parent = (Toolbar) actionBar.getCustomView().getParent();
			//设置标题文字左右两边间隙为0
			parent.setContentInsetsAbsolute(0, 0);
			parent.getContentInsetEnd();
			parent.setPadding(0, 0, 0, 0);
			actionBar.setDisplayShowCustomEnabled(true);
			// 隐藏标题图标
			actionBar.setDisplayShowHomeEnabled(false);
			// 隐藏返回图标
			actionBar.setDisplayHomeAsUpEnabled(false);
			// 隐藏标题
			actionBar.setDisplayShowTitleEnabled(false);
			 // Elevation is set to zero only on API 21 and later.
			 if (Build.VERSION.SDK_INT >= 21) {
			 // 去掉阴影
			 actionBar.setElevation(0);
			 }
			// The right-hand button is added to this container, aligned to its right edge.
			final RelativeLayout rl_actionbar = ((RelativeLayout) ButterKnife.findById(actionBar.getCustomView(), R.id.rl_actoinbar));
			rl_actionbar.setGravity(Gravity.CENTER_VERTICAL);
			ButterKnife.findById(actionBar.getCustomView(), android.R.id.button1).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					// Each click is reported to the monitoring dispatcher before the handler runs.
					MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/base/activity/AbsPreBaseActivity$2", "onClick", "onClick(Landroid/view/View;)V");
					onActionBarLeft(v);
				}
			});

			// 标题
			TextView tv_actionbar_title = ((TextView) ButterKnife.findById(actionBar.getCustomView(), android.R.id.title));
			String title = getActionBarTitle();
			// A null title from the hook is replaced with a fixed fallback text.
			title = (title == null ? "无标题" : title);
			tv_actionbar_title.setText(title);
			initActionBarTitle(tv_actionbar_title);
			// 右边按钮
			Object actionBarRightValue = getActionBarRightValue();
			if (actionBarRightValue != null) {
				if (actionBarRightValue instanceof Integer) {
					ImageView button2 = new ImageView(actionBar.getCustomView().getContext());
					button2.setId(android.R.id.button2);
					// The image button gets padding_10 on every side to enlarge its touch area.
					final int padding = getResources().getDimensionPixelOffset(R.dimen.padding_10);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					button2.setImageResource((int) actionBarRightValue);
					button2.setPadding(padding, padding, padding, padding);
					rl_actionbar.addView(button2, layoutParams);
					button2.setOnClickListener(actoinBarOnClick);
				} else if (actionBarRightValue instanceof String) {
					TextView button2 = new TextView(actionBar.getCustomView().getContext());
					button2.setId(android.R.id.button2);
					// Text button: 17sp text, a right margin of padding_10, and left padding of
					// padding_10 with vertical padding of R.dimen.two.
					button2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					button2.setText((String) actionBarRightValue);
					final int padding = getResources().getDimensionPixelOffset(R.dimen.padding_10);
					int padding_2 = getResources().getDimensionPixelOffset(R.dimen.two);
					layoutParams.setMargins(0, 0, padding, 0);
					//左边和上下边间隙
					button2.setPadding(padding, padding_2, 0, padding_2);
					button2.setGravity(Gravity.CENTER);
					button2.setTextColor(getResources().getColor(R.color.blue_48aeff));
					rl_actionbar.addView(button2, layoutParams);
					button2.setOnClickListener(actoinBarOnClick);
				} else if (actionBarRightValue instanceof View) {
					// The supplied View is added directly, so it must not already have a parent;
					// addView throws IllegalStateException otherwise.
					View button2 = (View) actionBarRightValue;
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					final int padding = getResources().getDimensionPixelOffset(R.dimen.padding_10);
					layoutParams.setMargins(0, 0, padding, 0);
					rl_actionbar.addView(button2, layoutParams);
					// All three kinds of right button share actoinBarOnClick, which calls
					// onActionBarRight.
					button2.setOnClickListener(actoinBarOnClick);
				}
			}

			// 标题点击
			if (isActionTitleClickable()) {
				// The title click goes through this static nested class, which holds this activity
				// and calls its onActionTitleClick.
				OnActionTitleClick onActionTitleClick = new OnActionTitleClick(this);
				tv_actionbar_title.setOnClickListener(onActionTitleClick);
			}
			if (isHideActionBar()) {
				actionBar.hide();
			}
			// 显示简短标题
			if (getActionBarLeftTitle() != null) {
				openShowLeftText(getActionBarLeftTitle());
			}
		}
	}

	/**
	 * 覆写此方法，可以对标题部分进行自定义处理
	 */
	protected void initActionBarTitle(TextView actionBarTitle) {
	}

	private static class OnActionTitleClick implements View.OnClickListener {

		private AbsPreBaseActivity preBaseActivity;

		OnActionTitleClick(AbsPreBaseActivity preBaseActivity) {
			this.preBaseActivity = preBaseActivity;
		}

		@Override
		public void onClick(View v) {
			List<Object> list = new ArrayList<>();
			list.add(v);
			MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/base/activity/AbsPreBaseActivity$OnActionTitleClick", "onClick", "onClick(Landroid/view/View;)V");
			preBaseActivity.onActionTitleClick(v);
		}
	}

	/**
	 * Created as a field initializer when the activity object is built, before onCreate, so it
	 * exists for initActionBar.
	 */
	private View.OnClickListener actoinBarOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			List<Object> list = new ArrayList<>();
			list.add(v);
			MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/base/activity/AbsPreBaseActivity$1", "onClick", "onClick(Landroid/view/View;)V");
			onActionBarRight(v);
		}

	};

	/**
	 * Returns the shared application context, not this activity.
	 */
	public Context getContext() {
		return mApplication.getApplicationContext();
	}

	@Override
	protected void onStart() {
		MobileDispatcher.enterActivityLifeCycleMethod(this, "onStart");
		super.onStart();
		MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStart");
	}

	@Override
	protected void onStop() {
		MobileDispatcher.enterActivityLifeCycleMethod(this, "onStop");
		super.onStop();
		// Recomputed after every stop, from the application's own foreground check.
		AbsBaseActivity.isAppRunningBackground = !mApplication.isAppOnForeground();
		MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStop");
	}

	@Override
	protected void onResume() {
		super.onResume();
		UmengUtil.umengOnActivityResumeOnBase(this, null);
		if (mApplication != null) {
			// mApplication is static and set in onCreate, so this guard covers only an unset
			// field.
			mApplication.setAppForeground();
		}
		if(User.getInstance().isLogined()){
			// The launcher badge count is reset on each resume while a user is logged in.
			BadgeUtil.resetBadgeCount(this);
		}
		if (AbsBaseActivity.isLoginSuccess && AbsBaseActivity.isAppRunningBackground) {
			// Negating a flag that is already true always stores false here.
			AbsBaseActivity.isAppRunningBackground = !AbsBaseActivity.isAppRunningBackground;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengUtil.umengOnActivityPauseOnBase(this, null);

		// Network data is updated on each pause according to the current network type, before the
		// application is marked as in the background.
		UpdateNetDataUtil.updateNetDataByNettype(this);
		if (mApplication != null) {
			mApplication.setAppBackground();
		}
	}

	public void eventPost(IBaseEvent event) {
		EventBus.getDefault().post(event);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Same as the one-argument version but keeps tv_back's existing text.
	 */
	public void openShowLeftText() {
		ButterKnife.findById(actionBar.getCustomView(), android.R.id.button1).setVisibility(View.GONE);
		ButterKnife.findById(actionBar.getCustomView(), R.id.tv_back).setVisibility(View.VISIBLE);
		ButterKnife.findById(actionBar.getCustomView(), R.id.tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/base/activity/AbsPreBaseActivity$3", "onClick", "onClick(Landroid/view/View;)V");
				onActionBarLeft(v);
			}
		});
	}

	public void closeLeftBack() {
		// INVISIBLE keeps the button's space in the layout, unlike GONE in the left-text methods.
		ButterKnife.findById(actionBar.getCustomView(), android.R.id.button1).setVisibility(View.INVISIBLE);
	}

	protected String getActionBarLeftTitle() {
		return null;
	}

	public void openShowLeftText(String leftText) {
		ButterKnife.findById(actionBar.getCustomView(), android.R.id.button1).setVisibility(View.GONE);
		TextView findById = ButterKnife.findById(actionBar.getCustomView(), R.id.tv_back);
		findById.setVisibility(View.VISIBLE);
		findById.setText(leftText);
		findById.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/base/activity/AbsPreBaseActivity$4", "onClick", "onClick(Landroid/view/View;)V");
				onActionBarLeft(v);
			}
		});
	}

	protected boolean isActionTitleClickable() {
		return false;
	}

	protected void onActionTitleClick(View v) {
	}

	/**
	 * Set only on the early-finish path in onCreate.
	 */
	protected boolean mIsFinishing = false;

	@Override
	protected void onDestroy() {
		// Listeners that were saved through onSaveInstanceState are skipped. isSave is never
		// cleared, so a listener saved once never gets onDes from this activity.
		if (DesMassageList != null) {
			for (OnDesListener onSave : DesMassageList) {
				if (!onSave.isSave) {
					onSave.onDes();
				}
			}
		}
		mApplication.removeActivity(this);
		super.onDestroy();
		// Destroying the home screen clears the shared login flag.
		if (TextUtils.equals(AbsBaseActivity.ACTIVITY_HOME, mClassName)) {
			AbsBaseActivity.isLoginSuccess = false;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (DesMassageList != null) {
			for (OnDesListener onSave : DesMassageList) {
				// The flag is set before onSave, so onDestroy skips this listener even if onSave
				// throws.
				onSave.isSave = true;
				onSave.onSave();
			}
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * A null listener is ignored; the same listener can be added more than once and is then called
	 * once per add.
	 */
	public void addOnDesListener(OnDesListener onDesListener) {
		if (DesMassageList == null) {
			DesMassageList = new ArrayList<AbsPreBaseActivity.OnDesListener>();
		}
		if (onDesListener != null) {
			DesMassageList.add(onDesListener);
		}
	}

	public static abstract class OnDesListener {

		/**
		 * Package-private; set by onSaveInstanceState and read by onDestroy.
		 */
		boolean isSave;

		protected abstract void onSave();

		protected abstract void onDes();
	}

	/**
	 * 限制短时间内频繁点击事件
	 * 
	 * @return ：true：无效点击 false：有效点击
	 */
	public boolean isFastDoubleClick() {
		// Example: with the last accepted click at 1000 ms, a click at 1500 ms gives 500 and
		// returns true without updating lastClickTime. A click at 2100 ms gives 1100, returns
		// false and records 2100. A difference of zero or less counts as a valid click, and the
		// first call always passes because lastClickTime starts at 0.
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
	
	/** 
     * Callback received when a permissions request has been completed. 
     */  
    @Override  
    public void onRequestPermissionsResult(int requestCode,  
            @NonNull String[] permissions, @NonNull int[] grantResults) {
         // After the framework call, results are forwarded to PermissionUtil with this activity.
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
         
         PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
