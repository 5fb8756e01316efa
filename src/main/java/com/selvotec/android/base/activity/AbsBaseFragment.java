/*
 * Base fragment that stacks seven page states in one ViewAnimator and switches between them by
 * status code. onCreateView inflates the loading, content, empty, error, forbid, closed-service
 * and recommend layouts in that order and hands each view to its onXXXLayoutInit hook.
 * onActivityCreated then passes the content view to the subclass's init, which loads data and
 * reports the outcome through setFragmentStatus or defaultErrorHandle. The error page's reload
 * button calls onRefresh, which returns to the loading child. It also offers opt-in EventBus
 * posting, analytics hooks on resume and pause, and visibility callbacks.
 */
package com.selvotec.android.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.selvotec.android.doctor.SelvotecApplication;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.event.IBaseEvent;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.login.MyUserLogListener;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.libs.logs.LogPage;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 常用的四种页面如下(另有在线咨询禁止提问、未开通服务及推荐页面)
 * <br>1.getLoadingLayout()
 * <br>进入页面时显示的页面
 * <br>2.getEmptyLayout()
 * <br>请求数据返回正常,但数据为空时显示的页面,此时应该引导用户操作
 * <br>3.getErrorLayout()
 * <br>请求数据的时候,因无网,服务器网络问题,后台处理异常等导致的请求失败时显示的页面
 * <br>4.getContentLayout()
 * <br>请求数据成功显示的页面
 * <p/>
 * 当请求数据成功开始显示的页面时只需调用{@link
 * #setFragmentStatus(int)}或{@link #defaultErrorHandle(ResponseData)}时传入的形参
 * {@link #FRAGMENT_STATUS_SUCCESS},
 * <br>支持在重写对应的getXXXLayout()指定页面的布局文件
 * <br>支持在重写onXXXLayoutInit(View view)完成对页面中相关控件状态的初始化
 * <br>
 * <p/>
 * 该Fragment默认支持页面刷新,当页面为getErrorLayout()时设置有刷新按钮R.id.btn_reload
 * <br>页面的刷新是除开赋值错误状态view和内容为getLoadingLayout(),其余的内容都不变
 * <br>在重写的init()中执行请求数据在非空的情况下setFragmentStatus(65283)即可
 */
public abstract class AbsBaseFragment extends Fragment {

	/**
     * 加载中,显示加载页面
     */
	public static final int FRAGMENT_STATUS_LOADING = 0XFF01;
	//见顶部说明
	public static final int FRAGMENT_STATUS_EMPTY = 0XFF02;
	/**
     * 请求数据成功,显示内容
     */
	public static final int FRAGMENT_STATUS_SUCCESS = 0XFF03;


	/**
     * 请求失败的ErrorType
     */
	public static final int FRAGMENT_STATUS_ERROR = 0XFF04;
	/**
     * 在线咨询 - 禁止提问页面
     */
	public static final int FRAGMENT_STATUS_FORBID_QUESTION = 0XFF05;
	/**
     * 在线咨询 - 未开通提问服务页面
     */
	public static final int FRAGMENT_STATUS_CLOSE_SERVICE = 0XFF06;

	/**
     * 推荐页面
     */
	public static final int FRAGMENT_STATUS_RECOMMEND = 0XFF07;

	/**
     * 强制下线
     */
	public static final int FORCE_LONG_OUT = 800;

	/**
	 * defaultErrorHandle matches 888 as a literal and shows the offline-notification dialog with
	 * the server message, while FORCE_LONG_OUT (800) shows the password-changed dialog.
	 */
	public static final int PWD_CHANGED = 888;

	/**
	 * 请求数据状态-无效的拒绝请求
	 */
	public static final int REFUSE_TYPE_REFUSE = 8000;
	/**
	 * 请求数据状态-非法的拒绝请求
	 */
	public static final int REFUSE_TYPE_ABNORMAL = 8001;


	/**
	 * Children are added in onCreateView in a fixed order: index 0 loading, 1 content, 2 empty, 3
	 * error, 4 forbid, 5 closed service, 6 recommend; setFragmentStatus relies on these indices.
	 */
	private ViewAnimator mViewAnimator;    //页面切换View的容器,核心
	private View mContentView;            //getContentLayout()中xml的布局文件View,传给子类持有,相当于为了拿到该对象
	private View mRootView;

	/**
	 * Before onCreateView it stays LOADING, which matches the ViewAnimator's default first child.
	 */
	private int mFragmentStatus = FRAGMENT_STATUS_LOADING;  //默认显示加载进度圈

	/**
	 * Set by openEventBus; eventPost drops every event until then.
	 */
	private boolean mEventBusOpened;

	public void setFragmentType(int type) {

	}

	protected int getFragmentStatus() {
		return mFragmentStatus;
	}

	/**
	 * Ignored entirely while the animator is null (before onCreateView), and the status is not
	 * recorded then either. Unknown codes are stored but leave the displayed child unchanged. Each
	 * case moves the animator only when its child-count check passes, so otherwise the current
	 * page keeps showing.
	 */
	public void setFragmentStatus(int fragmentStatus) {
		if (mViewAnimator != null) {
			int childCount = mViewAnimator.getChildCount();
			mFragmentStatus = fragmentStatus;
			switch (fragmentStatus) {
				case FRAGMENT_STATUS_LOADING:
					if (childCount != 0) {
						mViewAnimator.setDisplayedChild(0);
					}
					break;
				case FRAGMENT_STATUS_SUCCESS:
					if (childCount >= 1) {
						mViewAnimator.setDisplayedChild(1);
					}
					break;
				case FRAGMENT_STATUS_EMPTY:
					if (childCount >= 2) {
						mViewAnimator.setDisplayedChild(2);
					}
					break;
				case FRAGMENT_STATUS_ERROR:
					if (childCount >= 3) {
						mViewAnimator.setDisplayedChild(3);
					}
					break;
				case FRAGMENT_STATUS_FORBID_QUESTION:
					if (childCount >= 4) {
						mViewAnimator.setDisplayedChild(4);
					}
					break;
				case FRAGMENT_STATUS_CLOSE_SERVICE:
					if (childCount >= 5) {
						mViewAnimator.setDisplayedChild(5);
					}
					break;
				case FRAGMENT_STATUS_RECOMMEND:
					if (childCount >= 6) {
						mViewAnimator.setDisplayedChild(6);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Returns true whenever the code was handled here. A code of 0 counts as success and shows the
	 * content child. A non-zero code with a null message returns false so the caller must handle
	 * it. Other non-zero codes pick a dialog, a toast or the error page, and only the default
	 * branch changes the fragment status.
	 */
	public boolean defaultErrorHandle(int errorCode, String msg) {
		if (errorCode == 0) {
			setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		} else {
			if (msg == null) {
				return false;
			} else {
				switch (errorCode) {
					case 888:
						// 全角字符转为半角
						char[] c = msg.replace("们0", "们 0").toCharArray();
						for (int i = 0; i < c.length; i++) {
							if (c[i] == 12288) {
								c[i] = (char) 32;
								continue;
							}
							if (c[i] > 65280 && c[i] < 65375) {
								c[i] = (char) (c[i] - 65248);
							}
						}
						// The converted text becomes the dialog content; the fragment status is
						// left as it was.
						Dialog.getDialogOffLineNotification().setContent(String.valueOf(c)).showD(getFragmentManager());
						break;
					case -1:
						ToastUtil.longShow(msg);
						break;
					// 65296 shows the message as a long toast, the same as -1.
					case 65296:
						ToastUtil.longShow(msg);
						break;
					case FORCE_LONG_OUT:
						Dialog.getDialogPwdChanged().showD(getFragmentManager());
						break;
					case REFUSE_TYPE_REFUSE:
					case REFUSE_TYPE_ABNORMAL:
						// Both refusal codes show the same dialog with a fixed message, ignoring
						// msg.
						GeneralDialog refuseDialog = new GeneralDialog(getActivity()).builder();
						refuseDialog.setMsg("账户信息已失效，请重新登录");
						refuseDialog.setPositiveButton("我知道了", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								List<Object> list = new ArrayList<>();
								list.add(v);
								// Hands the clicked view plus this listener's class, method and
								// JVM descriptor to the click monitor before acting.
								MobileDispatcher.monitorListener(list,
										"com/selvotec/android/base/activity/AbsBaseFragment$1", "onClick",
										"onClick(Landroid/view/View;)V");
								// Confirming the dialog starts a re-login through
								// MyUserLogListener.
								MyUserLogListener listener = new MyUserLogListener();
								listener.reLogin();
							}
						});
						refuseDialog.show();
						break;
					default:
						// Any other non-zero code switches to the error child and writes the
						// message into its R.id.error TextView, if the error layout has one.
						setFragmentStatus(FRAGMENT_STATUS_ERROR);
						TextView toast = (TextView) mViewAnimator.findViewById(R.id.error);
						if (toast != null) {
							toast.setText(msg);
						}
						break;
				}
			}
		}
		return true;
	}

	/**
	 * 请求数据的默认错误提示
	 *
	 * @param response 返回数据
	 * @return 请求未成功且msg为空时返回false, 需要子类进行处理, 否则返回true
	 */
	protected boolean defaultErrorHandle(ResponseData response) {
		// The response must be non-null because its fields are read directly.
		int errorCode = response.errorCode;
		String msg = response.msg;

		return defaultErrorHandle(errorCode, msg);
	}

	/**
	 * 支持重写指定显示子布局
	 */
	protected int getLoadingLayout() {
		return R.layout.a_loading;
	}

	/**
	 * 支持重写初始化完成控件及其相对应的状态
	 */
	protected void onLoadingLayoutInit(View loadingLayoutView) {
	}

	/**
	 * 支持重写指定显示子布局
	 */
	protected int getContentLayout() {
		return R.layout.a_content;
	}

	/**
	 * 支持重写初始化完成控件及其相对应的状态
	 */
	protected void onContentLayoutInit(View contentLayoutView) {

	}

	/**
	 * 支持重写指定显示子布局
	 */
	protected int getEmptyLayout() {
		return R.layout.a_empty;
	}

	/**
	 * 支持重写初始化完成控件及其相对应的状态
	 */
	protected void onEmptyLayoutInit(View loadingLayoutView) {
	}

	/**
	 * 支持重写指定显示子布局
	 */
	protected int getErrorLayout() {
		return R.layout.a_error;
	}

	/**
	 * 支持重写初始化完成控件及其相对应的状态
	 */
	protected void onErrorLayoutInit(View errorLayoutView) {
		Button reload = (Button) errorLayoutView.findViewById(R.id.btn_reload);
		if (reload != null) {
			reload.setOnClickListener(new ErrorClickListener());
		}
	}

	/**
	 * 在线咨询 - 禁止提问页面
	 */
	protected int getForbidLayout() {
		return R.layout.fragment_netconsult_forbid;
	}

	/**
	 * 在线咨询 - 禁止提问页面
	 */
	protected void onForbidLayoutInit(View loadingLayoutView) {
	}

	/**
	 * 在线咨询 - 未开通服务页面
	 */
	protected int getServiceLayout() {
		return R.layout.fragment_netconsult_closeservice;
	}

	/**
	 * 在线咨询 - 未开通服务页面
	 */
	protected void onServiceLayoutInit(View loadingLayoutView) {
	}

	/**
	 * 推荐页面
	 */
	protected int getRecommendLayout(){
		return R.layout.fragment_netconsult_recommend;
	}

	/**
	 * 推荐页面
	 */
	protected void onRecommendLayoutInit(View view){

	}

	@Override
	public Context getContext() {
		// Returns the application context rather than the host activity, so views inflated through
		// it use the application theme, not the activity's.
		return SelvotecApplication.getInstance().getApplicationContext();
	}

	/**
	 * 用于判断网络onError回调返回数据时是否处于可用状态
	 *
	 * @return true 表示错误显示页面可用, false 反之
	 */
	protected boolean hasActivity() {
		// Lets asynchronous callbacks check that the host still exists and isn't finishing before
		// they touch the views.
		return getActivity() != null && !getActivity().isFinishing();
	}

	protected void onRefresh() {
		// Only switches back to the loading child; subclasses override it to reissue their
		// request, and ErrorClickListener calls it from the reload button.
		setFragmentStatus(FRAGMENT_STATUS_LOADING);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogPage.fragment(this);
		// Child layouts below are inflated without a parent, so addView gives each one the
		// animator's layout params.
		mRootView = inflater.inflate(R.layout.a_view_animator, container, false);
		mViewAnimator = (ViewAnimator) mRootView.findViewById(R.id.va_view_animator);

		View loadingLayout = inflater.inflate(getLoadingLayout(), null, false);
		GifImageView giv = (GifImageView) loadingLayout.findViewById(R.id.giv);
		GifDrawable gifDrawable;
		try {
			// The GIF is read from assets. If loading fails, the stack trace is printed and the
			// loading page shows without animation; a layout without R.id.giv just skips the
			// background.
			gifDrawable = new GifDrawable(getResources().getAssets(), "niudefu_loading.gif");
			if (null != giv) {
				giv.setBackground(gifDrawable);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Each hook runs before its view is added, so overrides see a view that is not yet
		// attached to the animator.
		onLoadingLayoutInit(loadingLayout);
		mViewAnimator.addView(loadingLayout);

		mContentView = inflater.inflate(getContentLayout(), null, false);
		onContentLayoutInit(mContentView);
		mViewAnimator.addView(mContentView);

		View emptyLayout = inflater.inflate(getEmptyLayout(), null, false);
		onEmptyLayoutInit(emptyLayout);
		mViewAnimator.addView(emptyLayout);

		View errorLayout = inflater.inflate(getErrorLayout(), null, false);
		onErrorLayoutInit(errorLayout);
		mViewAnimator.addView(errorLayout);

		// 在线咨询 - 提问禁止页面
		View forbidLayout = inflater.inflate(getForbidLayout(), null, false);
		onForbidLayoutInit(forbidLayout);
		mViewAnimator.addView(forbidLayout);

		// 在线咨询 - 关闭提问服务页面
		View serviceLayout = inflater.inflate(getServiceLayout(), null, false);
		onServiceLayoutInit(serviceLayout);
		mViewAnimator.addView(serviceLayout);

		// 推荐页面
		View recommendLayout = inflater.inflate(getRecommendLayout(),null,false);
		onRecommendLayoutInit(recommendLayout);
		mViewAnimator.addView(recommendLayout);

		return mRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Subclasses receive the content view (child 1) here, once the activity exists, and
		// usually start their request from init.
		init(savedInstanceState, mContentView);
	}

	/**
	 * 在onActivityCreated中回调,传入内容View
	 *
	 * @param savedInstanceState 同Fragment
	 * @param view               需要显示的内容View
	 */
	protected abstract void init(Bundle savedInstanceState, View view);

	@Override
	public void onResume() {
		super.onResume();
		UmengUtil.umengOnFragmentResumeOnBase(this, null);
	}

	@Override
	public void onPause() {
		super.onPause();
		UmengUtil.umengOnFragmentPauseOnBase(this, null);
	}

	@Override
	public void onDestroy() {
		// Checked first because registration is optional via openEventBus, so a fragment that
		// never registered is not unregistered.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	/**
	 * 从指定View中查找控件
	 */
	@SuppressWarnings("UnusedDeclaration")
	protected <T extends View> T getViewById(View base, int resId) {
		// The cast is unchecked; a wrong T fails with ClassCastException where the caller assigns
		// the result.
		return (T) base.findViewById(resId);
	}

	/**
	 * 从Activity中查找控件
	 */
	protected <T extends View> T getViewById(int resId) {
		// Searches the host activity's view hierarchy, so it needs an attached activity.
		return (T) getActivity().findViewById(resId);
	}

	/**
	 * Attached to R.id.btn_reload by the default onErrorLayoutInit; overriding that hook without
	 * calling super drops the reload behaviour.
	 */
	private class ErrorClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			List<Object> list = new ArrayList<>();
			list.add(v);
			MobileDispatcher.monitorListener(list, "com/selvotec/android/base/activity/AbsBaseFragment$ErrorClickListener",
					"onClick", "onClick(Landroid/view/View;)V");
			onRefresh();
		}
	}

	protected void openEventBus() {
		mEventBusOpened = true;
		EventBus.getDefault().register(this);
	}

	protected void eventPost(IBaseEvent iEvent) {
		if (mEventBusOpened && iEvent != null) {
			EventBus.getDefault().post(iEvent);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reads the hint back after super stores it, so it equals isVisibleToUser. Each call fires
		// one of the two hooks, even when the value has not changed.
		if (getUserVisibleHint()) {
			onVisible();
		} else {
			onInVisible();
		}
	}

	/**
	 * Fragment 不可见时回调
	 */
	protected void onInVisible() {
	}

	/**
	 * Fragment 可见时回调
	 */
	protected void onVisible() {
	}
}
