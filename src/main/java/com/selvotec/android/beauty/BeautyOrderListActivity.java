/*
 * Shows a two-tab screen of beauty orders, in progress at index 0 and done at index 1, paged by a
 * ViewPager whose sliding indicator follows the scroll. onViewCreated binds views before building
 * the pager, and tab widths are measured only on the first window focus, so the indicator stays at
 * zero offset until then. The three refund dialogs lead to dealOrderAction, which posts the chosen
 * action and refreshes the lists, while a broadcast of FLUSH_ACTION refreshes both lists.
 * setNumbers updates the doing badge and the done label from counts passed in.
 */
package com.selvotec.android.beauty;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.PhoneUtil;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.beauty.adapter.OrderListFragmentAdapter;
import com.selvotec.android.beauty.entity.BeautyOrderActionResponseEntity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.libs.router.Router;

import java.util.ArrayList;
import java.util.List;

public class BeautyOrderListActivity extends BaseActivity {

	@InjectView(R.id.tv_doing)
	TextView tvDoing;
	@InjectView(R.id.tv_doing_red)
	TextView tvDoingRed;
	@InjectView(R.id.rl_doing)
	RelativeLayout rlDoing;
	@InjectView(R.id.v_divider_interrogation)
	View vDividerInterrogation;
	@InjectView(R.id.tv_done)
	TextView tvDone;
	@InjectView(R.id.tv_done_red_count)
	TextView tvDoneRedCount;
	@InjectView(R.id.rl_done)
	RelativeLayout rlDone;
	@InjectView(R.id.view_tel_indicator)
	View viewTelIndicator;
	@InjectView(R.id.viewpager_show)
	ViewPager viewpagerShow;

	/**
	 * Broadcast action the receiver listens for; any sender using it makes both lists refresh
	 * through flushPage.
	 */
	public static final String FLUSH_ACTION = "com.selvotec.android.beauty.BeautyOrderListActivity";
	public static final int OEDER_DETAIL_REQUEST_CODE = 8;
	/**
	 * Both fragments are created with the activity; the list built in initViewPager puts the doing
	 * fragment at index 0 and done at 1, the same indices setSelectTab and changeTxtColor use.
	 */
	BeautyOrderDoneListFragment beautyOrderDoneListFragment = new BeautyOrderDoneListFragment();
	BeautyOrderDoingListFragment beautyOrderDoingListFragment = new BeautyOrderDoingListFragment();
	/**
	 * Both widths stay 0 until the first window focus, and moveTab then yields NaN from its double
	 * division, which the int cast turns into a left margin of 0.
	 */
	private Integer mTabWidth = 0;
	private Integer mViewPagerWidth = 0;
	private Integer mTabOffset;
	private RelativeLayout.LayoutParams mViewIndicatorParams;
	/**
	 * Read from the launching intent; when empty, no settings item is added to the title bar.
	 */
	public String settingUrl;
	private ArrayList<AbsBaseDragListFragment> mFragmentList;
	public Dialog numErrorDialog;
	public Dialog mLoadingDialog;
	MyBroadcastReceiver myBroadcastReceiver;
	/**
	 * Guards onWindowFocusChanged so widths are captured only on the first focus change.
	 */
	private boolean isFirst = true;

	/**
	 * The settingUrl extra set here is read back in onViewCreated.
	 */
	public static void startActivity(Activity activity, String settingUrl) {
		Intent intent = new Intent(activity, BeautyOrderListActivity.class);
		intent.putExtra("settingUrl", settingUrl);
		activity.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_beauty_order_list;
	}

	@Override
	protected void onViewCreated(View view) {
		// Views must be bound first, because initViewPager reads viewTelIndicator's layout params
		// and uses viewpagerShow.
		ButterKnife.inject(this);
		settingUrl = getIntent().getStringExtra("settingUrl");
		initViewPager();
		initDialog();
		myBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(FLUSH_ACTION);
		// Registered here and unregistered in onDestroy.
		registerReceiver(myBroadcastReceiver, intentFilter);

	}

	private void initDialog() {
		// Both dialogs are built on the activity HelperFactory reports as topmost, which need not
		// be this one at that moment.
		mLoadingDialog = DialogUtils.getProgressDialog(HelperFactory.getInstance().getTopActivity(), "加载中");
		// The first button only dismisses; the second dismisses and then dials the number held in
		// HdfBaseInfo.
		numErrorDialog = DialogUtils.get2BtnDialog(HelperFactory.getInstance().getTopActivity(), "视频诊室号码有误", "请联系医助，更正房间号码", "关闭", "联系医助", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				// Each listener first hands the clicked view and its own class and method
				// signature to MobileDispatcher before doing its own work.
				MobileDispatcher.monitorListener(list, "com/selvotec/android/beauty/BeautyOrderListActivity$1", "onClick", "onClick(Landroid/view/View;)V");
				if (numErrorDialog.isShowing()) {
					numErrorDialog.dismiss();
				}
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/beauty/BeautyOrderListActivity$2", "onClick", "onClick(Landroid/view/View;)V");
				if (numErrorDialog.isShowing()) {
					numErrorDialog.dismiss();
				}
				String telNum = HdfBaseInfo.getInstance().getRemotePhone();
				PhoneUtil.callPhone(HelperFactory.getInstance().getTopActivity(), telNum);
			}
		});
	}

	private void initViewPager() {
		// The same params object is kept and mutated by moveTab, then set on the indicator again
		// to apply the new margin.
		mViewIndicatorParams = (RelativeLayout.LayoutParams) viewTelIndicator.getLayoutParams();

		mFragmentList = new ArrayList<AbsBaseDragListFragment>();
		mFragmentList.add(beautyOrderDoingListFragment);
		mFragmentList.add(beautyOrderDoneListFragment);
		viewpagerShow.setAdapter(new OrderListFragmentAdapter(getSupportFragmentManager(), mFragmentList));
		viewpagerShow.addOnPageChangeListener(onPageChangeListener);
		// Colours and selects the first tab; the listener is attached just above, so later page
		// changes also recolour the labels.
		setSelectTab(0);
	}

	public void setSelectTab(int type) {
		changeTxtColor(type);
		viewpagerShow.setCurrentItem(type);
	}

	ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			changeTxtColor(position);
			switch (position) {
				case 0:
					break;
				case 1:
					break;
				default:
					break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {
			// Called repeatedly during a swipe, so the indicator tracks the finger rather than
			// jumping on selection.
			moveTab(position, positionOffsetPixels);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The guard covers an activity destroyed before onViewCreated created the receiver.
		if (myBroadcastReceiver != null)
			unregisterReceiver(myBroadcastReceiver);

	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (isFirst) {
			isFirst = false;
			// Only rlDone is measured, and its width serves as the step for both tabs in moveTab.
			int tempWidth = rlDone.getWidth();
			mViewPagerWidth = viewpagerShow.getWidth();
			mTabWidth = tempWidth;
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
		}
	}


	@OnClick(R.id.rl_doing)
	public void onTabDoing(View view) {
		setSelectTab(0);
	}

	@OnClick(R.id.rl_done)
	public void onTabDone(View view) {
		setSelectTab(1);
	}

	// 动态水平移动指示条
	private void moveTab(int position, int positionOffsetpixels) {
		// Example: tab width 540, pager width 1080, on page 0 with 540 pixels scrolled gives 0*540
		// + 540/1080*540 = 270, half a tab; the cast truncates fractions.
		mTabOffset = (int) (mTabWidth * position + (double) positionOffsetpixels / mViewPagerWidth * mTabWidth);
		mViewIndicatorParams.leftMargin = mTabOffset;
		viewTelIndicator.setLayoutParams(mViewIndicatorParams);
	}

	/**
	 * Positions other than 0 and 1 leave both colours unchanged.
	 */
	private void changeTxtColor(int position) {
		int blueColor = getResources().getColor(R.color.blue_48aeff);
		int grayColor = getResources().getColor(R.color.gray_666666);
		switch (position) {
			case 0:
				tvDoing.setTextColor(blueColor);
				tvDone.setTextColor(grayColor);
				break;
			case 1:
				tvDoing.setTextColor(grayColor);
				tvDone.setTextColor(blueColor);
				break;
			default:
				break;
		}
	}


	//拒绝退款
	public void refuseRefund(final String orderId, final AbsBaseDragListFragment fragment) {
		GeneralDialog generalDialog = new GeneralDialog(this);
		generalDialog.builder()
				.setCancelableOnTouchOutside(false)
				.setPositiveButton("确认拒绝", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						List<Object> list = new ArrayList<>();
						list.add(view);
						MobileDispatcher.monitorListener(list, "com/selvotec/android/beauty/BeautyOrderListActivity$5", "onClick", "onClick(Landroid/view/View;)V");
						dealOrderAction("cosmetology_doctorRefuseRefund", orderId, fragment, true);
					}
				}).setNegativeButton("再想想", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				List<Object> list = new ArrayList<>();
				list.add(view);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/beauty/BeautyOrderListActivity$4", "onClick", "onClick(Landroid/view/View;)V");
			}
		}).setMsg("确认拒绝患者的退款申请？")
				.show();

	}

	//接受退款
	public void agreeRefund(final String orderId, final AbsBaseDragListFragment fragment) {
		GeneralDialog generalDialog = new GeneralDialog(this);
		generalDialog.builder()
				.setCancelableOnTouchOutside(false)
				.setPositiveButton("确认退款", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						List<Object> list = new ArrayList<>();
						list.add(view);
						MobileDispatcher.monitorListener(list, "com/selvotec/android/beauty/BeautyOrderListActivity$7", "onClick", "onClick(Landroid/view/View;)V");
						dealOrderAction("cosmetology_doctorAcceptRefund", orderId, fragment, true);
					}
				}).setNegativeButton("再想想", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				List<Object> list = new ArrayList<>();
				list.add(view);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/beauty/BeautyOrderListActivity$6", "onClick", "onClick(Landroid/view/View;)V");
			}
		}).setMsg("确认同意患者的退款申请？")
				.show();

	}

	/**
	 * Same flow again for a refund the doctor starts, with a message warning that the step cannot
	 * be undone.
	 */
	public void activeRefund(final String orderId, final AbsBaseDragListFragment fragment) {
		GeneralDialog generalDialog = new GeneralDialog(this);
		generalDialog.builder()
				.setCancelableOnTouchOutside(false)
				.setPositiveButton("确认退款", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						List<Object> list = new ArrayList<>();
						list.add(view);
						MobileDispatcher.monitorListener(list, "com/selvotec/android/beauty/BeautyOrderListActivity$9", "onClick", "onClick(Landroid/view/View;)V");
						dealOrderAction("cosmetology_doctorRefund", orderId, fragment, true);
					}
				}).setNegativeButton("再想想", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				List<Object> list = new ArrayList<>();
				list.add(view);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/beauty/BeautyOrderListActivity$8", "onClick", "onClick(Landroid/view/View;)V");
			}
		}).setMsg("此操作不可撤回，确认退款给患者？")
				.show();

	}
	/**
	 * With no network nothing is sent and no message is shown. On success the doing fragment is
	 * refreshed when it is the one passed in, and the done list when isNeedRefreshDone is set,
	 * which each caller here passes as true.
	 */
	private void dealOrderAction(String action, String orderId, final AbsBaseDragListFragment fragment, final boolean isNeedRefreshDone) {
		if (NetWorkUtil.checkNetWork()) {
			BaseRequest.Builder builder = new BaseRequest.Builder();
			builder.api(action);
			builder.clazz(BeautyOrderActionResponseEntity.class);
			// The numeric space id is turned into a string by concatenation with an empty string.
			builder.put("spaceId", User.getInstance().getSpaceId() + "");
			builder.put("cosmetologyId", orderId);
			builder.callback(new RequestCallbackV2() {
				@Override
				public void onSuccess(long id, BaseRequest request, ResponseEntity responseEntity) {
					// A null body or null content stops here with a generic data-error toast and
					// no refresh.
					if (responseEntity == null) {
						ToastUtil.shortShow("数据错误");
						return;
					}
					BeautyOrderActionResponseEntity actionResponseEntity = (BeautyOrderActionResponseEntity) responseEntity;
					if (actionResponseEntity.content == null) {
						ToastUtil.shortShow("数据错误");
						return;
					}
					// Any isSuccess other than "1", ignoring case and including null, shows the
					// server message, yet the lists below are still refreshed.
					if (!"1".equalsIgnoreCase(actionResponseEntity.content.isSuccess))
						ToastUtil.shortShow(responseEntity.msg);
					if (fragment instanceof BeautyOrderDoingListFragment) {
						BeautyOrderDoingListFragment doingListFragment = (BeautyOrderDoingListFragment) fragment;
						doingListFragment.refresh();
					}
					if (beautyOrderDoneListFragment != null && isNeedRefreshDone)
						beautyOrderDoneListFragment.refresh();

				}

				@Override
				public void onFailed(long id, BaseRequest request, ResponseEntity responseEntity) {
					// A failure without a response body ends silently.
					if (responseEntity != null)
						ToastUtil.shortShow(responseEntity.msg);
				}
			});
			builder.request();
		}

	}

	/**
	 * An inner, non-static receiver, so it can reach flushPage on the enclosing activity.
	 */
	public class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			UtilLog.e("bx","flush");
			// The filter already limits delivery to FLUSH_ACTION; this check repeats it, ignoring
			// case.
			if (FLUSH_ACTION.equalsIgnoreCase(intent.getAction())) {
				flushPage();
			}
		}
	}

	/**
	 * Empty or "0" counts hide the doing badge and leave the done label bare; otherwise, for
	 * doneCount "3", the label gains the count in full-width parentheses.
	 */
	public void setNumbers(final String doingCount, String doneCount) {
		if (TextUtils.isEmpty(doingCount) || "0".equalsIgnoreCase(doingCount)) {
			tvDoingRed.setVisibility(View.GONE);
		} else {
			tvDoingRed.setVisibility(View.VISIBLE);
			tvDoingRed.setText(doingCount);
		}
		if (TextUtils.isEmpty(doneCount) || "0".equalsIgnoreCase(doneCount)) {
			tvDone.setText("已完成");
		} else {
			tvDone.setText("已完成（" + doneCount + "）");
		}
	}

	/**
	 * Refreshes both lists; called from the broadcast receiver.
	 */
	public void flushPage() {
		if (beautyOrderDoneListFragment != null) {
			beautyOrderDoneListFragment.refresh();
		}
		if (beautyOrderDoingListFragment != null) {
			beautyOrderDoingListFragment.refresh();
		}
	}


	@Override
	protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
		titlebar.setTitle("医美手术视频咨询");
		// The settings item exists only when a non-empty settingUrl was supplied.
		if (!TextUtils.isEmpty(settingUrl)) {
			TitleBarItem rightItem=titlebar.newRightItem();
			rightItem.setText("设置");
			rightItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					MobileDispatcher.monitorListener(list, "com/selvotec/android/beauty/BeautyOrderListActivity$11", "onClick", "onClick(Landroid/view/View;)V");
					// Rapid repeat taps are dropped by isFastClick; otherwise settingUrl is passed
					// to Router.go with request code -1.
					if (!ClickUtil.isFastClick()) Router.go(BeautyOrderListActivity.this, -1, settingUrl);
				}
			});
		}
	}


}
