/*
 * Shows the weeks of dates sent by the server in a grid and lets the doctor pick a day, which
 * drives SelectTimeFragment to load that day's locations and time slots. On each resume,
 * getDateInfo fetches the data and initWeekInfo, then showFirstWeekDetailInfo, fill the grid. Grid
 * taps go through notifyLocationDataInfoList, and the week buttons go through
 * initWeekGridViewData. The shared state is dateInfo, currentWeek and datePosition, plus the
 * static isFirstWeek flag, which picks today on a first showing. Deleting runs ll_delete_time
 * (enter delete mode), then ll_delete (collect the selected slots), then the type dialog,
 * commitDeleteInfo and deleteSuccess.
 */
package com.selvotec.android.biz.vipConsultation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.consts.Config;
import com.android.comm.view.XGridView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.vipConsultation.adapter.DateTimeAdapter;
import com.selvotec.android.biz.vipConsultation.api.CommitDeleteTimeApi;
import com.selvotec.android.biz.vipConsultation.api.GetWeekInfoApi;
import com.selvotec.android.biz.vipConsultation.entity.DateInfo;
import com.selvotec.android.biz.vipConsultation.entity.DeleteTimeSuccessEntity;
import com.selvotec.android.biz.vipConsultation.entity.DoctorLocationAndTimeInfoEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for the week, add, delete, select-all and delete-confirm buttons
 * registered in init. The delete-type dialog uses the separate onClickListener field instead.
 */
public class SelectTimeActivity extends AbsBaseActivity implements
		View.OnClickListener {

	@InjectView(R.id.month)
	TextView tvMonth;

	@InjectView(R.id.year)
	TextView tvYear;

	/**
	 * 上一周
	 */
	@InjectView(R.id.pre_btn_week)
	TextView preBtnWeek;

	/**
	 * 下一周
	 */
	@InjectView(R.id.last_btn_week)
	TextView lastBtnWeek;

	/**
	 * 周日期gridview
	 */
	@InjectView(R.id.week_time)
	XGridView weekTimeGridView;

	/**
	 * 日期详情的fragment
	 */
	private SelectTimeFragment selectTimeFragment;

	/**
	 * 第一周0，第二周1...
	 */
	private int currentWeek = FIRST_WEEK;

	/**
	 * 一周七天
	 */
	private static final int WEEK_SIZE = 7;

	/**
	 * 第一天
	 */
	private static final int FIRST_DAY = 0;

	/**
	 * 第一周
	 */
	private static final int FIRST_WEEK = 0;

	/**
	 * 是否定位到今天所在的日期
	 */
	private static boolean isFirstWeek = true;

	/**
	 * 是否需要保存当前的日期选择
	 */
	private boolean isSaveDataPosition = false;

	/**
	 * 周的总数
	 */
	private int weekNum;

	/**
	 * week gridview
	 */
	private DateTimeAdapter dateTimeAdapter;

	/**
	 * 所有的时间item
	 */
	private DateInfo dateInfo;
	/**
	 * 删除时间功能
	 */

	@InjectView(R.id.ll_add_time)
	LinearLayout llAddTime;
	@InjectView(R.id.ll_delete_time)
	LinearLayout llDeleteTime;

	/**
	 * 下面时间的横线
	 */
	@InjectView(R.id.under_date_select_line)
	View underDateSelectLine;

	@InjectView(R.id.delete_notice_word)
	LinearLayout deleteNoticeWord;

	@InjectView(R.id.ll_delete_and_add_time_btn)
	LinearLayout llDeleteAnAddTimeBtn;

	@InjectView(R.id.ll_select_delete_btn)
	LinearLayout llSelectDeleteBtn;

	/**
	 * 下面选中的日期
	 */
	private int datePosition;

	/**
	 * datePositon，history
	 */
	private int historyPosition;

	/**
	 * Index of the last week, weekNum - 1. It is set in initWeekInfo and bounds the next-week
	 * button and setWeekBtnEnableStatus.
	 */
	public int lastWeek;
	/**
	 * title的＋/-号
	 */
	private String action = "0";

	/**
	 * 当前显示的年，月
	 */
	private String year;
	/**
	 * Raw year and month strings of the selected day, without unit suffix. They are set together
	 * in setYearAndMonth and passed to the add-time screen.
	 */
	private String month;

	/**
	 * 底部线
	 */
	@InjectView(R.id.bottom_line)
	View bottomLine;

	/**
	 * 选择删除类型的对话框
	 */
	private Dialog showDeleteTypeDialog;

	/**
	 * 判断是否选择了时间
	 */
	private boolean isSelectTimeItem = false;

	/**
	 * Static, so it is shared by every instance of this screen. It is reset to false in init and
	 * set to true after a successful delete.
	 */
	private static boolean isFromDelete = false;

	/**
	 * Value stored in from when the intent carries no FROM extra.
	 */
	public static int FROM_VIP = 0;
	public static int FROM_BUSINESS = 2;

	/**
	 * Intent extra key that both startActivity and init use for the caller's origin.
	 */
	private static String FROM = "from";

	public int from;

	/**
	 * 日期id
	 */
	private String dateId;

	/**
	 * 为true时点击执行全选，为false时点击执行全不选
	 */
	public boolean isSelectAll = true;

	/**
	 * title的全选icon
	 */
	@InjectView(R.id.ll_select_all)
	LinearLayout llSelectAll;
	@InjectView(R.id.ll_delete)
	LinearLayout llDelete;
	@InjectView(R.id.select_all_icon)
	ImageView selectAllIcon;

	/**
	 * Values of deleteType sent to the server: DELETE_TODAY for the single day,
	 * DELETE_ALL_SAME_DATE for all matching days. DELETE_SUCCESS and DELETE_FAIL are compared with
	 * the server's isSuccess. DELETE_TODAY and DELETE_FAIL share the string "0" but are never
	 * compared with each other.
	 */
	private static final String DELETE_ALL_SAME_DATE = "1";
	private static final String DELETE_TODAY = "0";
	private static final String DELETE_FAIL = "0";
	private static final String DELETE_SUCCESS = "1";
	/**
	 * 删除的类型：0表示当天；1表示全部删除同类日期
	 */
	private String deleteType;

	/**
	 * 待删除的时间列表
	 */
	private ArrayList<DoctorLocationAndTimeInfoEntity.OrderTimeInfo> deleteTimeInfoList;

	/**
	 * 记录back键是否需要刷新
	 */
	private boolean backBtnRefresh = false;

	@Override
	protected int getLayoutID() {
		return R.layout.biz_select_time_activity;
	}

	@Override
	protected void init() {
		ButterKnife.inject(this);
		// Falls back to FROM_VIP when the extra is absent.
		from = getIntent().getIntExtra(FROM, FROM_VIP);
		selectTimeFragment = (SelectTimeFragment) getSupportFragmentManager()
				.findFragmentById(R.id.vip_select_time_fragment);
		preBtnWeek.setOnClickListener(this);
		lastBtnWeek.setOnClickListener(this);
		llDeleteTime.setOnClickListener(this);
		llAddTime.setOnClickListener(this);
		llSelectAll.setOnClickListener(this);
		llDelete.setOnClickListener(this);
		// The dialog is built once and reused for every delete. onClickListener is a field
		// initializer, so it is already set when init runs.
		showDeleteTypeDialog = DialogUtils.getVipDeleteTypeDialog(this,
				onClickListener);
		deleteTimeInfoList = new ArrayList<DoctorLocationAndTimeInfoEntity.OrderTimeInfo>();
		isFromDelete = false;
	}

	/**
	 * Refetches the week data every time the screen becomes visible, which also picks up time
	 * slots added on IncreaseDiaTimeActivity. isFirstWeek is forced back to true only on the first
	 * week and only if the screen has not been stopped, so a first showing selects today. After a
	 * return from another screen, the stored datePosition is kept instead.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (currentWeek == FIRST_WEEK) {
			if (!isSaveDataPosition) {
				isFirstWeek = true;
			}
		}
		// A new adapter is built on each resume, so any selection held by the old adapter is lost.
		// That is why showFirstWeekDetailInfo restores the selection from datePosition once
		// isSaveDataPosition is true.
		dateTimeAdapter = new DateTimeAdapter(SelectTimeActivity.this);
		llDeleteTime.setEnabled(true);
		LoadingDialog.getLoadingDialogInstance().show(
				getSupportFragmentManager(), getString(R.string.please_wait));
		getDateInfo();
	}

	/**
	 * Marks that the current day selection must survive the next onResume and reload.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		isSaveDataPosition = true;
	}

	/**
	 * 获取时间接口请求
	 */
	private void getDateInfo() {
		HelperFactory
				.getInstance()
				.getAPIHelper()
				.putAPI(
						new GetWeekInfoApi(
								new GetWeekInfoApi.GetWeekInfoApiRequest() {

								},
								new GetWeekInfoApi.GetWeekInfoApiResponse() {
									@Override
									public void onSuccess(DateInfo dateInfo) {
										initWeekInfo(dateInfo);
									}

									@Override
									public void onError(int errorCode,
											String msg) {
										selectTimeFragment
												.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
									}
								}));
	}

	/**
	 * 设置数据,填充所有数据(年，月，周的时间item)
	 * 
	 * @param dateInfo
	 */
	private void initWeekInfo(final DateInfo dateInfo) {
		if (dateInfo != null) {
			this.dateInfo = dateInfo;
			if (dateInfo.content.weekInfoList != null
					&& dateInfo.content.weekInfoList.size() > 0) {
				weekNum = dateInfo.content.weekInfoList.size();
				lastWeek = weekNum - 1;
				setWeekBtnEnableStatus();
				showFirstWeekDetailInfo(dateInfo);
				weekTimeGridView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								List<Object> list = new ArrayList<>();
								list.add(parent);
								list.add(view);
								list.add(Integer.valueOf(position));
								list.add(Long.valueOf(id));
								// Passes the click arguments to the monitoring agent before the
								// click is handled.
								MobileDispatcher.monitorListener(list,
										"com/selvotec/android/biz/vipConsultation/SelectTimeActivity$4",
										"onItemClick",
										"onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
								// The selection is stored before notifyDataSetChanged so the
								// redraw highlights the tapped cell.
								dateTimeAdapter.setSelectPosition(position);
								dateTimeAdapter.notifyDataSetChanged();
								notifyLocationDataInfoList(dateInfo, position);
							}
						});
			}

		}
	}

	/**
	 * 切换周时，初始化设置周的当前时间item信息
	 * 
	 * @param dateInfo
	 * @param currentWeek
	 */
	private void initWeekGridViewData(DateInfo dateInfo, int currentWeek) {
		if (currentWeek == FIRST_WEEK) {
			isFirstWeek = true;
		}
		llDeleteTime.setEnabled(true);
		dateTimeAdapter
				.setDateDetailInfoList(dateInfo.content.weekInfoList
						.get(currentWeek).dateDetailInfoList);
		weekTimeGridView.setAdapter(dateTimeAdapter);
		// isFirstWeek is cleared after it is used, so later week changes keep the adapter's
		// position instead of jumping back to today.
		if (isFirstWeek) {
			historyPosition = dateTimeAdapter.getToday(dateInfo.content.weekInfoList
					.get(currentWeek).dateDetailInfoList);
			isFirstWeek = false;
		} else {
			historyPosition = dateTimeAdapter.getSelectPosition();
		}
		dateTimeAdapter.setSelectPosition(historyPosition);
		dateTimeAdapter.notifyDataSetChanged();

		// An empty adapter shows the fragment's empty layout with the selected day's date text. A
		// non-empty one loads that day's locations and times.
		if (!dateTimeAdapter.IsEmpty()) {
			if (dateInfo.content.weekInfoList.get(currentWeek) != null) {
				if (dateInfo.content.weekInfoList.get(currentWeek).dateDetailInfoList != null) {
					if (dateInfo.content.weekInfoList.get(currentWeek).dateDetailInfoList
							.size() == WEEK_SIZE) {
						if (dateInfo.content.weekInfoList.get(currentWeek).dateDetailInfoList
								.get(historyPosition) != null) {
							if (dateInfo.content.weekInfoList.get(currentWeek).dateDetailInfoList
									.get(historyPosition).dateId != null) {
								selectTimeFragment
										.setCanOrderFlag(dateInfo.content.weekInfoList
												.get(currentWeek).dateDetailInfoList
												.get(historyPosition).canOrder);
								selectTimeFragment
										.setDateId(dateInfo.content.weekInfoList
												.get(currentWeek).dateDetailInfoList
												.get(historyPosition).dateId);
								selectTimeFragment.getLocationAndOrderTime();
								selectTimeFragment.showLocationList();
								underDateSelectLine.setVisibility(View.VISIBLE);
								datePosition = historyPosition;
							}
						}
					}
				}
			}
		} else {
			selectTimeFragment.showEmptyLayout();
			selectTimeFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_SUCCESS);
			underDateSelectLine.setVisibility(View.GONE);
			dateTimeAdapter.setSelectPosition(historyPosition);
			bottomLine.setVisibility(View.GONE);
			dateTimeAdapter.notifyDataSetChanged();
			selectTimeFragment
					.setDataText(dateInfo.content.weekInfoList
							.get(currentWeek).dateDetailInfoList
							.get(historyPosition).date);
			datePosition = historyPosition;
		}
		// setYearAndMonth reads datePosition. If the nested checks above fail, datePosition keeps
		// its previous value and the header shows that index in the new week.
		setYearAndMonth();
		llDeleteAnAddTimeBtn.setVisibility(View.VISIBLE);
		deleteNoticeWord.setVisibility(View.GONE);
	}

	/**
	 * 设置当前周的时间item信息
	 * 
	 * @param dateInfo
	 */
	private void showFirstWeekDetailInfo(DateInfo dateInfo) {
		bottomLine.setVisibility(View.GONE);
		if (dateInfo.content.weekInfoList.get(currentWeek) != null) {
			if (dateInfo.content.weekInfoList.get(currentWeek).dateDetailInfoList != null) {
				if (dateInfo.content.weekInfoList.get(currentWeek).dateDetailInfoList
						.size() == WEEK_SIZE) {
					dateTimeAdapter
							.setDateDetailInfoList(dateInfo.content.weekInfoList
									.get(currentWeek).dateDetailInfoList);
					weekTimeGridView.setAdapter(dateTimeAdapter);
					// Marks every day in every week as past, today or future before the adapter
					// draws the cells.
					setTimeStatus();
					if (isFirstWeek) {
						historyPosition = dateTimeAdapter.getToday(dateInfo.content.weekInfoList
								.get(currentWeek).dateDetailInfoList);
						isFirstWeek = false;
					} else {
						if (isSaveDataPosition) {
							historyPosition = datePosition;
						} else {
							historyPosition = dateTimeAdapter
									.getSelectPosition();
						}
					}
					dateTimeAdapter.setSelectPosition(historyPosition);
					dateTimeAdapter.notifyDataSetChanged();

					if (!dateTimeAdapter.IsEmpty()) {
						if (dateInfo.content.weekInfoList.get(currentWeek).dateDetailInfoList
								.get(historyPosition) != null) {
							if (dateInfo.content.weekInfoList.get(currentWeek).dateDetailInfoList
									.get(historyPosition).dateId != null) {
								selectTimeFragment
										.setCanOrderFlag(dateInfo.content.weekInfoList
												.get(currentWeek).dateDetailInfoList
												.get(historyPosition).canOrder);
								selectTimeFragment
										.setDateId(dateInfo.content.weekInfoList
												.get(currentWeek).dateDetailInfoList
												.get(historyPosition).dateId);
								selectTimeFragment.getLocationAndOrderTime();
								selectTimeFragment.showLocationList();
								datePosition = historyPosition;
							}
						}
						// The date underline is shown for any non-empty adapter, even when the
						// selected day lacks a dateId and the fragment was not loaded.
						underDateSelectLine.setVisibility(View.VISIBLE);
					} else {
						// In this branch the loading dialog opened in onResume is dismissed here.
						showEmpty(historyPosition);
						LoadingDialog.getLoadingDialogInstance()
								.dismissAllowingStateLoss();
						datePosition = historyPosition;
						dateTimeAdapter.setSelectPosition(historyPosition);
						dateTimeAdapter.notifyDataSetChanged();
					}
					setYearAndMonth();
					llDeleteAnAddTimeBtn.setVisibility(View.VISIBLE);
				}
			}
		}
		// Runs even when the week fails the size checks, so delete mode is always left after a
		// fetch.
		initDeleteTimeInfoList();
	}

	/**
	 * 设置时间的（过期日期，正常日期，未过期的日期）状态
	 */
	public void setTimeStatus() {
		if (!TextUtils.isEmpty(dateInfo.content.year)
				&& !TextUtils.isEmpty(dateInfo.content.month)
				&& !TextUtils.isEmpty(dateInfo.content.day)) {
			String currentDateId = dateInfo.content.year + "-"
					+ dateInfo.content.month + "-" + dateInfo.content.day;
			int weekNum = dateInfo.content.weekInfoList.size();
			for (int i = 0; i < weekNum; i++) {
				int dateNum = dateInfo.content.weekInfoList.get(i).dateDetailInfoList
						.size();
				for (int j = 0; j < dateNum; j++) {
					if (!TextUtils.isEmpty(dateInfo.content.weekInfoList.get(i).dateDetailInfoList
							.get(j).year)
							&& !TextUtils.isEmpty(dateInfo.content.weekInfoList.get(i).dateDetailInfoList
									.get(j).month)
							&& !TextUtils.isEmpty(dateInfo.content.weekInfoList.get(i).dateDetailInfoList
									.get(j).date)) {
						String dateId = dateInfo.content.weekInfoList.get(i).dateDetailInfoList
								.get(j).year
								+ "-"
								+ dateInfo.content.weekInfoList.get(i).dateDetailInfoList
										.get(j).month
								+ "-"
								+ dateInfo.content.weekInfoList.get(i).dateDetailInfoList
										.get(j).date;
						// A new formatter is built for each day.
						DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						try {
							Date currentDate = df.parse(currentDateId);
							Date date = df.parse(dateId);
							if (currentDate.getTime() > date.getTime()) {
								dateInfo.content.weekInfoList.get(i).dateDetailInfoList
										.get(j).timeStatus = "0";
							} else if (currentDate.getTime() < date.getTime()) {
								dateInfo.content.weekInfoList.get(i).dateDetailInfoList
										.get(j).timeStatus = "2";
							} else {
								dateInfo.content.weekInfoList.get(i).dateDetailInfoList
										.get(j).timeStatus = "1";
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

	}

	/**
	 * 设置年，月
	 */
	private void setYearAndMonth() {
		tvYear.setText(dateInfo.content.weekInfoList.get(currentWeek).dateDetailInfoList
				.get(datePosition).year + "年");
		tvMonth.setText(dateInfo.content.weekInfoList.get(currentWeek).dateDetailInfoList
				.get(datePosition).month + "月");
		year = dateInfo.content.weekInfoList.get(currentWeek).dateDetailInfoList
				.get(datePosition).year;
		month = dateInfo.content.weekInfoList.get(currentWeek).dateDetailInfoList
				.get(datePosition).month;
	}

	/**
	 * 选择时间item切换时，刷新地点时间的数据
	 * 
	 * @param dateInfo
	 * @param datePosition
	 */
	private void notifyLocationDataInfoList(DateInfo dateInfo, int datePosition) {
		llDeleteTime.setEnabled(false);
		bottomLine.setVisibility(View.GONE);
		// A day whose canOrder is null is treated as a day that cannot be booked.
		if ("1".equals(dateInfo.content.weekInfoList.get(currentWeek).dateDetailInfoList
				.get(datePosition).canOrder)) {
			if (dateInfo.content.weekInfoList.get(currentWeek) != null) {
				if (dateInfo.content.weekInfoList.get(currentWeek).dateDetailInfoList != null) {
					if (dateInfo.content.weekInfoList.get(currentWeek).dateDetailInfoList
							.size() == WEEK_SIZE) {
						if (dateInfo.content.weekInfoList.get(currentWeek).dateDetailInfoList
								.get(datePosition) != null) {
							if (dateInfo.content.weekInfoList.get(currentWeek).dateDetailInfoList
									.get(datePosition).dateId != null) {
								// A loading dialog is shown only in this branch, because only here
								// does the fragment start a request.
								LoadingDialog
										.getLoadingDialogInstance()
										.show(getSupportFragmentManager(),
												getString(R.string.please_wait));
								selectTimeFragment
										.setCanOrderFlag(dateInfo.content.weekInfoList
												.get(currentWeek).dateDetailInfoList
												.get(datePosition).canOrder);
								selectTimeFragment
										.setDateId(dateInfo.content.weekInfoList
												.get(currentWeek).dateDetailInfoList
												.get(datePosition).dateId);
								selectTimeFragment.getLocationAndOrderTime();
								selectTimeFragment.showLocationList();
								underDateSelectLine.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}
		} else {
			llDeleteTime.setEnabled(true);
			showEmpty(datePosition);
		}
		this.datePosition = datePosition;
		setYearAndMonth();
		llDeleteAnAddTimeBtn.setVisibility(View.VISIBLE);
		initDeleteTimeInfoList();
	}

	/**
	 * 设置空界面布局
	 * 
	 * @param datePosition
	 */
	private void showEmpty(int datePosition) {
		selectTimeFragment
				.setDataText(dateInfo.content.weekInfoList.get(currentWeek).dateDetailInfoList
						.get(datePosition).date);
		selectTimeFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_SUCCESS);
		selectTimeFragment.showEmptyLayout();
		underDateSelectLine.setVisibility(View.GONE);
		bottomLine.setVisibility(View.GONE);
	}

	/**
	 * 切换其他日期和其他的周数时，删除按钮不可见
	 */
	private void initDeleteTimeInfoList() {
		llSelectDeleteBtn.setVisibility(View.GONE);
		deleteNoticeWord.setVisibility(View.GONE);
		deleteTimeInfoList.clear();

	}

	/**
	 * 根据当前周设置上一周，下一周按钮的显示状态
	 */
	private void setWeekBtnEnableStatus() {
		if (weekNum == 1) {
			preBtnWeek.setVisibility(View.INVISIBLE);
			lastBtnWeek.setVisibility(View.INVISIBLE);
		} else {
			if (currentWeek == FIRST_WEEK) {
				preBtnWeek.setVisibility(View.INVISIBLE);
				lastBtnWeek.setVisibility(View.VISIBLE);
			} else if (currentWeek == lastWeek) {
				preBtnWeek.setVisibility(View.VISIBLE);
				lastBtnWeek.setVisibility(View.INVISIBLE);
			} else {
				preBtnWeek.setVisibility(View.VISIBLE);
				lastBtnWeek.setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.set_vip_time);
	}

	@Override
	protected void onActionBarLeft(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/biz/vipConsultation/SelectTimeActivity",
				"onClick", "onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		case R.id.pre_btn_week:
			// The guards keep currentWeek within 0 to lastWeek even if a hidden button still gets
			// a click. A week change also drops any pending delete selection.
			if (currentWeek > FIRST_WEEK && currentWeek <= lastWeek) {
				currentWeek -= 1;
				setWeekBtnEnableStatus();
				initWeekGridViewData(dateInfo, currentWeek);
				llSelectDeleteBtn.setVisibility(View.GONE);
				deleteTimeInfoList.clear();
			}

			break;
		case R.id.last_btn_week:
			if (currentWeek >= FIRST_WEEK && currentWeek < lastWeek) {
				currentWeek += 1;
				setWeekBtnEnableStatus();
				initWeekGridViewData(dateInfo, currentWeek);
				llSelectDeleteBtn.setVisibility(View.GONE);
				deleteTimeInfoList.clear();
			}
			break;
		case R.id.ll_delete_time:
			// A past day, with timeStatus "0", cannot be edited. A current or future day enters
			// delete mode only when canOrder is "1". Delete mode shows the notice, swaps the add
			// and delete bar for the select and delete bar, makes the fragment's slots clickable
			// and resets the select-all icon. backBtnRefresh makes Back leave delete mode before
			// it leaves the screen.
			if ("0".equals(dateInfo.content.weekInfoList.get(currentWeek).dateDetailInfoList
					.get(datePosition).timeStatus)) {
				ToastUtil.longShow("没有时间可删除");
				return;
			} else {
				if ("1".equals(dateInfo.content.weekInfoList.get(currentWeek).dateDetailInfoList
						.get(datePosition).canOrder)) {
					// Analytics events are sent only when Config.RELEASE is set.
					if (Config.RELEASE) {
						MobclickAgent.onEvent(this,
								"UMengVipSelectTimeDeleteTime");
					}
					deleteNoticeWord.setVisibility(View.VISIBLE);
					llDeleteAnAddTimeBtn.setVisibility(View.GONE);
					llSelectDeleteBtn.setVisibility(View.VISIBLE);
					bottomLine.setVisibility(View.VISIBLE);
					backBtnRefresh = true;
					selectTimeFragment.setOrderTimeCanClick();
					selectAllIcon
							.setImageResource(R.drawable.biz_vip_unselected_icon);
				} else {
					ToastUtil.longShow("没有时间可删除");
				}
			}
			break;
		case R.id.ll_add_time:
			if (Config.RELEASE) {
				MobclickAgent
						.onEvent(this, "UMengVipSelectTimeIncreaseTime");
			}
			// Passes the header's year and month from setYearAndMonth and the selected day's date.
			IncreaseDiaTimeActivity
					.startIncreaseTimeSettingActivity(
							this,
							year,
							month,
							dateInfo.content.weekInfoList.get(currentWeek).dateDetailInfoList
									.get(datePosition).date);
			break;
		case R.id.ll_select_all:
			// 全选
			if (isSelectAll) {
				selectAllIcon
						.setImageResource(R.drawable.biz_vip_selected_icon_new);
				selectAllStatusConvert(true);
			} else {
				// 全不选
				selectAllIcon
						.setImageResource(R.drawable.biz_vip_unselected_icon);
				selectAllStatusConvert(false);
			}
			break;
		case R.id.ll_delete:
			// The list is rebuilt from the current selections on each press so repeated presses
			// add no duplicates. isSelectTimeItem is reset once the dialog shows so the next press
			// is judged again.
			deleteTimeInfoList.clear();
			saveDeleteTimeInfo();
			if (isSelectTimeItem == true) {
				showDeleteTypeDialog.show();
				isSelectTimeItem = false;
			} else {
				ToastUtil.longShow("没有已选择的数据");
			}
			break;
		}
	}

	/**
	 * 刷新全选状态
	 */
	public void notifyAllIcon() {
		if (selectTimeFragment.doctorLocationAndTimeInfoEntity != null) {
			if (selectTimeFragment.doctorLocationAndTimeInfoEntity.content != null) {
				if (selectTimeFragment.doctorLocationAndTimeInfoEntity.content.locationList != null) {
					if (selectTimeFragment.doctorLocationAndTimeInfoEntity.content.locationList
							.size() != 0) {
						int allCount = 0, trueAllCount = 0;
						int locationNum = selectTimeFragment.doctorLocationAndTimeInfoEntity.content.locationList
								.size();
						for (int i = 0; i < locationNum; i++) {
							int orderTimeNum = selectTimeFragment.doctorLocationAndTimeInfoEntity.content.locationList
									.get(i).timeList.size();
							allCount += orderTimeNum;
							for (int j = 0; j < orderTimeNum; j++) {
								if (selectTimeFragment.doctorLocationAndTimeInfoEntity.content.locationList
										.get(i).timeList.get(j).isSelect == true) {
									trueAllCount++;
								}
							}
						}
						if (allCount == trueAllCount) {
							selectAllIcon
									.setImageResource(R.drawable.biz_vip_selected_icon_new);
							isSelectAll = false;
						} else {
							selectAllIcon
									.setImageResource(R.drawable.biz_vip_unselected_icon);
							isSelectAll = true;
						}
					}
				}
			}
		}
	}

	/**
	 * 切换全选，和全部不选的状态
	 * 
	 * @param select
	 */
	private void selectAllStatusConvert(boolean select) {
		if (select == true) {
			isSelectAll = false;
		} else {
			isSelectAll = true;
		}

		if (selectTimeFragment.doctorLocationAndTimeInfoEntity != null) {
			if (selectTimeFragment.doctorLocationAndTimeInfoEntity.content != null) {
				if (selectTimeFragment.doctorLocationAndTimeInfoEntity.content.locationList != null) {
					if (selectTimeFragment.doctorLocationAndTimeInfoEntity.content.locationList
							.size() != 0) {
						int locationNum = selectTimeFragment.doctorLocationAndTimeInfoEntity.content.locationList
								.size();
						for (int i = 0; i < locationNum; i++) {
							int orderTimeNum = selectTimeFragment.doctorLocationAndTimeInfoEntity.content.locationList
									.get(i).timeList.size();
							for (int j = 0; j < orderTimeNum; j++) {
								selectTimeFragment.doctorLocationAndTimeInfoEntity.content.locationList
										.get(i).timeList.get(j).isSelect = select;

							}
						}
						// Refreshes the fragment's slot list so the new check states are drawn.
						selectTimeFragment.doctorOrderTimeAdapter
								.notifyDataSetChanged();
					}
				}
			}
		}

	}

	/**
	 * 保存需要删除的时间详情
	 */
	private void saveDeleteTimeInfo() {
		if (selectTimeFragment.doctorLocationAndTimeInfoEntity != null) {
			if (selectTimeFragment.doctorLocationAndTimeInfoEntity.content != null) {
				if (selectTimeFragment.doctorLocationAndTimeInfoEntity.content.locationList != null) {
					if (selectTimeFragment.doctorLocationAndTimeInfoEntity.content.locationList
							.size() != 0) {
						int locationNum = selectTimeFragment.doctorLocationAndTimeInfoEntity.content.locationList
								.size();
						for (int i = 0; i < locationNum; i++) {
							int orderTimeNum = selectTimeFragment.doctorLocationAndTimeInfoEntity.content.locationList
									.get(i).timeList.size();
							for (int j = 0; j < orderTimeNum; j++) {
								boolean isSelectTime = selectTimeFragment.doctorLocationAndTimeInfoEntity.content.locationList
										.get(i).timeList.get(j).isSelect;
								if (isSelectTime) {
									isSelectTimeItem = true;
									deleteTimeInfoList
											.add(selectTimeFragment.doctorLocationAndTimeInfoEntity.content.locationList
													.get(i).timeList.get(j));
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Handles the delete-type dialog: one option deletes only this day, the other deletes all days
	 * of the same kind, and cancel only closes the dialog. The action passed along stays "0",
	 * because this class never changes it.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			List<Object> list = new ArrayList<>();
			list.add(v);
			MobileDispatcher.monitorListener(list,
					"com/selvotec/android/biz/vipConsultation/SelectTimeActivity$1",
					"onClick", "onClick(Landroid/view/View;)V");
			switch (v.getId()) {
			case R.id.delete_today:
				deleteType = DELETE_TODAY;
				commitDeleteInfo(deleteType, action);
				showDeleteTypeDialog.dismiss();
				break;
			case R.id.delete_all_same_date:
				deleteType = DELETE_ALL_SAME_DATE;
				commitDeleteInfo(deleteType, action);
				showDeleteTypeDialog.dismiss();
				break;
			case R.id.tv_cancel:
				showDeleteTypeDialog.dismiss();
				break;
			}
		}
	};

	/**
	 * 提交删除时间数据结果
	 * 
	 * @param deleteType
	 */
	private void commitDeleteInfo(final String deleteType, final String action) {
		LoadingDialog.getLoadingDialogInstance().show(
				getSupportFragmentManager(), getString(R.string.please_wait));
		HelperFactory
				.getInstance()
				.getAPIHelper()
				.putAPI(
						new CommitDeleteTimeApi(
								new CommitDeleteTimeApi.CommitDeleteTimeApiRequset() {
									@Override
									public ArrayList<DoctorLocationAndTimeInfoEntity.OrderTimeInfo> setDeleteTimeList() {
										return deleteTimeInfoList;
									}

									@Override
									public String getDeleteType() {
										return deleteType;
									}

									@Override
									public String getAction() {
										return action;
									}

									@Override
									public String getDateId() {
										return dateId = dateInfo.content.weekInfoList
												.get(currentWeek).dateDetailInfoList
												.get(datePosition).dateId;
									}
								},
								new CommitDeleteTimeApi.CommitDeleteTimeApiRespone() {
									@Override
									public void onSuccess(
											DeleteTimeSuccessEntity deleteTimeEntity) {
										deleteSuccess(deleteTimeEntity);
									}

									@Override
									public void onError(int errorCode,
											String msg) {
										selectTimeFragment
												.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
									}
								}));
	}

	/**
	 * 处理删除结果：成功时刷新数据，失败时进入确认删除页面
	 * 
	 * @param deleteTimeSuccessEntity
	 */
	private void deleteSuccess(
			DeleteTimeSuccessEntity deleteTimeSuccessEntity) {
		if (deleteTimeSuccessEntity != null) {
			if (deleteTimeSuccessEntity.content != null) {
				if (deleteTimeSuccessEntity.content.isSuccess != null) {
					if (DELETE_SUCCESS.equals(deleteTimeSuccessEntity.content.isSuccess)) {
						isSaveDataPosition = true;
						isFromDelete = true;
						getDateInfo();
					} else if (DELETE_FAIL
							.equals(deleteTimeSuccessEntity.content.isSuccess)) {
						ConfirmDeleteOrderTimeActivity.startActivity(this,
								deleteTimeSuccessEntity, deleteType,
								deleteTimeInfoList, dateId);
					}
				}
			}
		}
		LoadingDialog.getLoadingDialogInstance()
				.dismissAllowingStateLoss();
	}

	/**
	 * Entry point for other screens; from is read back in init and defaults to FROM_VIP.
	 */
	public static void startActivity(Activity activity, int from) {
		Intent intent = new Intent(activity, SelectTimeActivity.class);
		intent.putExtra(FROM, from);
		activity.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		if (backBtnRefresh == true) {
			if ("1".equals(dateInfo.content.weekInfoList.get(currentWeek).dateDetailInfoList
					.get(datePosition).canOrder)) {
				selectAllStatusConvert(false);
				selectTimeFragment.setOrderTimeNoClick();
				deleteNoticeWord.setVisibility(View.GONE);
				llDeleteAnAddTimeBtn.setVisibility(View.VISIBLE);
				llSelectDeleteBtn.setVisibility(View.GONE);
				bottomLine.setVisibility(View.GONE);
				backBtnRefresh = false;
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}
}
