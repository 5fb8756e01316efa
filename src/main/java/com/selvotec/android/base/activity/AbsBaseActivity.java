/*
 * Base for the app's activities. onCreate registers the activity with the shared BaseApplication,
 * closes it if necessary permissions are missing, locks portrait, inflates getLayoutID(), sets up
 * the custom action bar or hides it, and only then calls the subclass init(). Subclasses shape the
 * action bar through hooks (isOpenActionBar, getActionBarLayoutID, getActionBarTitle,
 * getActionBarRightValue, isHideActionBar) and the left/right click callbacks. The static flags
 * isAppRunningBackground and isLoginSuccess are shared by all activities and updated in onCreate,
 * onStop, onResume and onDestroy. The lifecycle methods also report to MobileDispatcher and to
 * MobclickAgent session timing.
 */
package com.selvotec.android.base.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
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
import com.selvotec.android.base.event.IBaseEvent;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.biz.netcalculate.utils.UpdateNetDataUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.libs.logs.LogPage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * activity基类
 */
public abstract class AbsBaseActivity extends ActionBarActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

	/**
	 * XML文件中LayoutID
	 */
	public static final int NO_LAYOUT = 0;

	/**
	 * Set in onCreate after the permission check, so it stays "" when the activity finishes early,
	 * and the home-activity comparison in onDestroy then fails.
	 */
	private String mClassName = "";

    /** 退出到此界面{@link HomeActivity}.class.getSimpleName() 则重置对应标识符*/
    public static final String ACTIVITY_HOME = HomeActivity.class.getSimpleName();

	/** 应用是否处于退到后台的状态. */
	public static boolean isAppRunningBackground = false;

	/**
	 * Static and shared by all activities; read in onResume and cleared when the home activity is
	 * destroyed.
	 */
	public static boolean isLoginSuccess = false;

	/**
	 * Static: set by the first activity's onCreate and reused by every later activity.
	 */
	protected static BaseApplication mApplication;

	public static final String TAG = "BaseActivity";

	public ActionBar actionBar;

	/**
	 * True when onCreate finished early for missing permissions; in that case init() was not
	 * called.
	 */
	protected boolean mIsFinishing = false;


    /**
     * Shared right-side listener: it is attached to the generated text or image button, or to the
     * whole bar layout for a View value. It reports the click to MobileDispatcher, then calls
     * onActionBarRight.
     */
    View.OnClickListener actoinBarOnClick = new View.OnClickListener() {
        @Override public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            MobileDispatcher.monitorListener(list, "com/selvotec/android/base/activity/AbsBaseActivity$1", "onClick",
                    "onClick(Landroid/view/View;)V");
            onActionBarRight(v);
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        // The enter and insert calls bracket the body; the early-return path makes its own insert
        // call, so each enter is paired.
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onCreate");
		super.onCreate(savedInstanceState);

        LogPage.activity(this);

		if (null == mApplication) {
			mApplication = (BaseApplication) getApplication();
		}
		// Registered before the permission check, so the removeActivity call in onDestroy has a
		// match even when the activity finishes early.
		mApplication.addActivity(this);

        // 必要的权限未授予时关闭当前页面
        UtilLog.i("PermissionUtil oncreate " + this);
        // Finishing here returns before setContentView and init(), so the subclass never gets its
        // layout or initialization.
        if (!PermissionCheckUtil.checkNecessaryPermissions(this)) {
            PermissionUtil.getInstance().clearFragmentManagerInsideFragments(this);
            finish();
            mIsFinishing = true;
            MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
            return;
        }

		// 竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// A layout id of NO_LAYOUT (0) skips inflation and only logs; inflating with a null parent
		// means the root's layout_ attributes from XML are not applied.
		int layoutID = getLayoutID();
		if (NO_LAYOUT != layoutID) {
			View contentView = getLayoutInflater().inflate(layoutID, null);
			setContentView(contentView);
		} else {
			UtilLog.e("contentView is Null!");
		}

		// The actionBar field is only assigned inside initActionBar; setTitleText,
		// openShowLeftText and setActionBarRightValue dereference it, so they need
		// isOpenActionBar() to return true.
		if (isOpenActionBar()) {
			initActionBar();
		} else {
		    if (null != getSupportActionBar())
		        getSupportActionBar().hide();
		}

		mClassName = getClass().getSimpleName();
		// Creating the home activity sets isAppRunningBackground to true; onResume flips it back
		// to false once isLoginSuccess is true.
		if (TextUtils.equals(ACTIVITY_HOME, mClassName)) {
		    isAppRunningBackground = true;
		}
		// init runs after the content view and action bar exist, so subclasses can look up views
		// in it.
		init();

        UmengUtil.traceActivityName(this);
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
	}

	/** @return {@code false}不打开 */
	protected boolean isOpenActionBar() {
		return false;
	}

    /**
     * @return 右上角内容默认为null
     * {@link Integer}资源类型,{@link String}字符串类型,{@link View}View视图类型
     * @see #initActionBarRightTextView(android.widget.TextView)
     */
    protected Object getActionBarRightValue(){
        return null;
    }


    /**
	 * @return 返回ActionBar布局界面
	 */
	protected int getActionBarLayoutID() {
		return R.layout.a_actionbar_title;
	}

	/**
	 * ActionBar右布局按下,获取布局实例
	 */
	protected void onActionBarRight(View view) {
	}

	/**
	 * ActionBar左布局按下
	 */
	protected void onActionBarLeft(View view) {
		finish();
	}

	/**
	 * @return 是否隐藏ActionBar
	 */
	protected boolean isHideActionBar() {
		return false;
	}

	/**
	 * @return ActionBar 标题
	 */
	protected String getActionBarTitle() {
		return "标题";
	}

	/**
	 * Does nothing if the action bar was never initialized; logs when the layout has no
	 * android.R.id.title.
	 */
	protected void setActionBarTitle(String name) {
		if (actionBar != null) {
			TextView tvTitleView = ButterKnife.findById(actionBar.getCustomView(), android.R.id.title);
			if (null != tvTitleView) {
			    tvTitleView.setText(name);
			} else {
			    UtilLog.i("没有找到actionbar TitleView");
			}
		}

	}

	/**ActionBar右侧布局的TextView*/
	protected void initActionBarRightTextView(TextView tv) {

	}

	/**
	 * 初始Actionbar的区域<br> <span style='color:red'>注意：</span>{@link ActionBar#setDisplayOptions(int)
	 * }设置属性
	 * @see #getSupportActionBar()
	 */
	protected void initActionBar() {

		// getSupportActionBar returns null when the theme has no action bar; then nothing below
		// runs.
		actionBar = getSupportActionBar();
		if (null != actionBar) {
			// 处理自定义标题
			View v = getLayoutInflater().inflate(getActionBarLayoutID(), null);
			actionBar.setCustomView(v, new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			// The cast requires the custom view's parent to be a Toolbar; zeroing its insets and
			// padding lets the custom layout span the full width.
			Toolbar parent = (Toolbar) actionBar.getCustomView().getParent();
			parent.setContentInsetsAbsolute(0, 0);
			parent.getContentInsetEnd();
			parent.setPadding(0, 0, 0, 0);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);
			if (Build.VERSION.SDK_INT >= 21) {
				actionBar.setElevation(0f);
			}

			// The custom layout must contain rl_actoinbar, android.R.id.button1 (the left button,
			// whose default onActionBarLeft finishes the activity) and android.R.id.title.
			RelativeLayout rl_actionbar = ButterKnife.findById(actionBar.getCustomView(), R.id.rl_actoinbar);
			rl_actionbar.setGravity(Gravity.CENTER_VERTICAL);
			ButterKnife.findById(actionBar.getCustomView(), android.R.id.button1)
					.setOnClickListener(new View.OnClickListener() {
						@Override public void onClick(View v) {
							List<Object> list = new ArrayList<>();
							list.add(v);
							MobileDispatcher.monitorListener(list, "com/selvotec/android/base/activity/AbsBaseActivity$2",
									"onClick", "onClick(Landroid/view/View;)V");
							onActionBarLeft(v);
						}
					});

			TextView tvTitleView = ButterKnife.findById(actionBar.getCustomView(), android.R.id.title);
			// A null title shows "无标题"; the default getActionBarTitle returns "标题".
			tvTitleView.setText(getActionBarTitle() != null ? getActionBarTitle() : "无标题");
            // The right value is dispatched by type: an Integer becomes an image through
            // setActionBarRightValue, a String becomes a text button built here, and a View is
            // added as is. Any other type adds nothing. Both generated buttons get the id
            // android.R.id.button2.
            if (getActionBarRightValue() != null) {
                if (getActionBarRightValue() instanceof Integer) {
                    UtilLog.e(TAG,"=================================integer");
                    setActionBarRightValue((Integer) getActionBarRightValue());
                } else if (getActionBarRightValue() instanceof String) {
                    UtilLog.e(TAG,"=================================string");
                    TextView tvBut = new TextView(actionBar.getCustomView().getContext());
                    tvBut.setId(android.R.id.button2);
                    tvBut.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    tvBut.setText((String) getActionBarRightValue());
                    tvBut.setGravity(Gravity.CENTER);
                    // padding_10 serves as the right margin and the left padding; the "two"
                    // dimension gives the top and bottom padding.
                    int padding = getResources().getDimensionPixelOffset(R.dimen.padding_10);
                    int paddingTwo = getResources().getDimensionPixelOffset(R.dimen.two);
                    layoutParams.setMargins(0, 0, padding, 0);
                    tvBut.setPadding(padding, paddingTwo, 0, paddingTwo);
                    tvBut.setTextColor(getResources().getColor(android.R.color.black));
                    // The hook runs after the default size, colour and padding are set, so a
                    // subclass can override them before the view is added.
                    initActionBarRightTextView(tvBut);
                    rl_actionbar.addView(tvBut, layoutParams);
                    tvBut.setOnClickListener(actoinBarOnClick);
                } else if (getActionBarRightValue() instanceof View) {
                    UtilLog.e(TAG,"=================================view");
                    View view = (View) getActionBarRightValue();
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    int padding = getResources().getDimensionPixelOffset(R.dimen.padding_10);
                    layoutParams.setMargins(0, 0, padding, 0);
                    rl_actionbar.addView(view, layoutParams);
                    // For a View value, the listener goes on the whole rl_actionbar rather than
                    // the view, so clicks on the bar that its children don't consume reach
                    // onActionBarRight.
                    rl_actionbar.setOnClickListener(actoinBarOnClick);
                }
            }
			// Hidden only after full setup, so the views exist if the bar is shown later.
			if (isHideActionBar()) {
				actionBar.hide();
			}
		}
	}
	/**
	 * 为标题栏标题重新赋值,注意:在初始化之前调用无效
	 *
	 * @param mtitle 标题
	 */
	public void setTitleText(String mtitle) {
		TextView title_tv = ButterKnife.findById(actionBar.getCustomView(), android.R.id.title);
		if (null != title_tv && null != mtitle) {
			title_tv.setText(mtitle);
		}

	}

	/**
	 * Null events are ignored rather than posted.
	 */
	public void eventPost(IBaseEvent event) {
		if (null != event) {
			EventBus.getDefault().post(event);
		}
	}

	/**
	 * Unchecked cast: a wrong T surfaces as a ClassCastException at the caller's assignment;
	 * returns null when no fragment has the id.
	 */
	protected <T extends Fragment> T getFragmentById(int id) {
		return (T) getSupportFragmentManager().findFragmentById(id);
	}

	/**
	 * 初始化activity相关内容，如findviewbyid等
	 */
	protected abstract void init();

	/**
	 * 返回布局layout资源id
	 */
	protected abstract int getLayoutID();

	/**
	 * Returns the application context, not this activity.
	 */
	protected Context getContext() {
		return mApplication.getApplicationContext();
	}

    @Override protected void onStart() {
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onStart");
        super.onStart();
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStart");
    }

	protected void onFromOut() {
	}

    @Override protected void onStop() {
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onStop");
        super.onStop();
        // After any activity stops, the shared background flag is recomputed from the
        // application's foreground check.
        isAppRunningBackground = !mApplication.isAppOnForeground();
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStop");
    }

    @Override protected void onResume() {
        super.onResume();
        UmengUtil.umengOnActivityResumeOnBase(this,null);

        if (mApplication != null) {
            mApplication.setAppForeground();
        }

        // Each resume by a logged-in user resets the launcher badge count.
        if (User.getInstance().isLogined()) {
            BadgeUtil.resetBadgeCount(this);
        }

        // This only turns the flag from true to false: with isLoginSuccess true and
        // isAppRunningBackground true, the flag becomes false.
        if (isLoginSuccess && isAppRunningBackground) {
            isAppRunningBackground = !isAppRunningBackground;
        }
    }

    @Override protected void onPause() {
        super.onPause();
        if (mApplication != null) {
            // Called on every pause; the next activity's onResume calls setAppForeground again,
            // since the old activity pauses before the new one resumes.
            mApplication.setAppBackground();
        }
        UmengUtil.umengOnActivityPauseOnBase(this, null);
        // Network data is refreshed on every pause.
        UpdateNetDataUtil.updateNetDataByNettype(this); //更新网络
    }

    @Override protected void onDestroy() {
        // The activity is removed from the application's list before super.onDestroy runs.
        mApplication.removeActivity(this);
        super.onDestroy();

		// Leaving the home activity resets login, so the onResume reset of isAppRunningBackground
		// stops until isLoginSuccess is set again.
		if (TextUtils.equals(ACTIVITY_HOME, mClassName)) {
			isLoginSuccess = false;
		}
    }


	@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		UtilLog.i("onRequestPermissionsResult");
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The result is forwarded to PermissionUtil along with this activity.
		PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

    /**
     * Needs an initialized action bar whose layout contains R.id.tv_back; it hides the left icon
     * button and shows the text back button, which also calls onActionBarLeft.
     */
    public void openShowLeftText() {
        ButterKnife.findById(actionBar.getCustomView(), android.R.id.button1).setVisibility(View.GONE);
        ButterKnife.findById(actionBar.getCustomView(), R.id.tv_back).setVisibility(View.VISIBLE);
        ButterKnife.findById(actionBar.getCustomView(), R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/base/activity/AbsBaseActivity$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                onActionBarLeft(v);
            }
        });
    }

    /**
     * Each call adds a new ImageView with id android.R.id.button2, padded by padding_10 on all
     * sides and aligned right, wired to actoinBarOnClick.
     */
    public void setActionBarRightValue(Integer resId) {
        RelativeLayout rl_actionbar = ButterKnife.findById(actionBar.getCustomView(), R.id.rl_actoinbar);
        ImageView imageView = new ImageView(actionBar.getCustomView().getContext());
        imageView.setId(android.R.id.button2);
        int padding = getResources().getDimensionPixelOffset(R.dimen.padding_10);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setImageResource(resId);
        imageView.setPadding(padding, padding, padding, padding);
        rl_actionbar.addView(imageView, layoutParams);
        imageView.setOnClickListener(actoinBarOnClick);
    }

	/**
	 * FLAG_TRANSLUCENT_STATUS is only available from API 19.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void setTranslucentStatus(boolean on) {
		// The flag is set or cleared on the window attributes, then re-applied through
		// setAttributes so the change takes effect.
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 拦截菜单按键
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Returning true consumes the menu key, so super.onKeyDown never sees it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
