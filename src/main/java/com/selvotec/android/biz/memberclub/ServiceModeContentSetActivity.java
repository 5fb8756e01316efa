/*
 * Edits how many text and phone consultations per month a member club offers. On creation it reads
 * the club id from the intent, builds two wheel pickers and loads the current counts.
 * resetFrequency turns those counts into display strings such as "3次/月", and picker choices
 * overwrite these strings and mark the page as changed. Saving checks the two strings, turns them
 * back into numbers with getNumberStr and posts them as JSON. A successful save, or a closed-price
 * error during loading, ends the page through a dialog, and the back key asks for confirmation
 * only while unsaved picker changes exist.
 */
package com.selvotec.android.biz.memberclub;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.memberclub.entity.GetTimesDetailResponseEntity;
import com.selvotec.android.biz.memberclub.entity.SetNowModePriceResponseEntity;
import com.selvotec.android.biz.memberclub.entity.TimeEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.widget.MedicalWheelSelectDialog;
import com.selvotec.libs.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ServiceModeContentSetActivity extends BaseActivity {

	@InjectView(R.id.rl_tuwen_set)
	RelativeLayout rlTuWenSet;

	@InjectView(R.id.rl_tel_set)
	RelativeLayout rlTelSet;

	@InjectView(R.id.tv_tel_select)
	TextView tvTelSelect;// 电话次数

	@InjectView(R.id.scroll_view)
	ScrollView scrollView;

	@InjectView(R.id.tv_tuwen_select)
	TextView tvTuWenSelect;// 图文次数

	@InjectView(R.id.tv_save)
	TextView tvSave;

	@InjectView(R.id.tv_set_tip)
	TextView tvSetTip;// 设置的建议说明

	@InjectView(R.id.tv_set_to_detail)
	TextView tvSetToDetail;// 查看设置建议

	/**
	 * Wheel choices for text consultations. Index 0 is the unlimited entry, so a count n sits at
	 * index n + 1, e.g. "3次/月" is at index 4.
	 */
	private String[] tuWenItems = new String[]{"不限次", "0次/月", "1次/月", "2次/月",
			"3次/月", "4次/月", "5次/月", "6次/月", "7次/月", "8次/月", "9次/月", "10次/月"};
	/**
	 * Phone choices have no unlimited entry, so a count n sits at index n, e.g. "3次/月" is at index
	 * 3.
	 */
	private String[] telItems = new String[]{"0次/月", "1次/月", "2次/月",
			"3次/月", "4次/月", "5次/月", "6次/月", "7次/月", "8次/月", "9次/月",
			"10次/月"};

	private MedicalWheelSelectDialog telDialog;
	private MedicalWheelSelectDialog tuWenDialog;

	/**
	 * These hold display strings, not numbers: a wheel entry or the placeholder "请选择" set by
	 * resetFrequency. getCurrentItem and getNumberStr both parse them back, and they stay null
	 * until data loads or a choice is made.
	 */
	private String tuWenSelect;
	private String telSelcet;

	private String mMemberClubId;
	private MedicalWheelSelectDialog.Builder tuWenDialogBuilder;
	private MedicalWheelSelectDialog.Builder telDialogBuilder;
	/**
	 * Keeps the recommendation text from the last successful load for the detail dialog, and stays
	 * empty until then.
	 */
	private String setDetailStr = "";
	/**
	 * Set by either picker and cleared at the start of every fetch, so values reloaded from the
	 * server do not count as edits.
	 */
	private boolean isHasChange = false;

	/**
	 * Opens this activity for the given member club
	 */
	public static void starActivity(Activity activity, String memberClubId) {
		Intent intent = new Intent(activity, ServiceModeContentSetActivity.class);
		// The extra key must match the one read in onViewCreated.
		intent.putExtra("memberClubId", memberClubId);
		activity.startActivity(intent);
	}

	@Override
	protected void onViewCreated(View savedInstanceState) {
		// Injection must come first because the load callback and the pickers write to the bound
		// views.
		ButterKnife.inject(this);

		mMemberClubId = getIntent().getStringExtra("memberClubId");

		initSelectDialog();
		fetchData();
	}

	/**
	 * 初始次数选择器
	 */
	private void initSelectDialog() {
		// Both builders are made once and reused. Each time a picker opens, its start position is
		// set and a new dialog is created from the builder.
		tuWenDialogBuilder = new MedicalWheelSelectDialog.Builder().setWheelDatas(tuWenItems).addContentSelectListener(
				new MedicalWheelSelectDialog.GetContentSelectListener() {
			@Override
			public void itemSelect(int position, String selectStr) {
				// The stored string and the label are updated together, so the next save and the
				// next picker opening both see the new choice.
				isHasChange = true;
				tuWenSelect = selectStr;
				tvTuWenSelect.setText(selectStr);
			}
		});
		telDialogBuilder = new MedicalWheelSelectDialog.Builder().setWheelDatas(telItems).addContentSelectListener(new MedicalWheelSelectDialog.GetContentSelectListener() {
			@Override
			public void itemSelect(int position, String selectStr) {
				isHasChange = true;
				telSelcet = selectStr;
				tvTelSelect.setText(selectStr);
			}
		});
	}

	@Override
	public void onReload() {
		super.onReload();
		fetchData();
	}

	/**
	 * Acquisition initialization data
	 */
	private void fetchData() {
		if (!NetWorkUtil.isNetworkConnected()) {
			setStatus(4);
		} else {
			isHasChange = false;
			// Sends the club and user ids. Only a response with content shows the form and fills
			// it; every other outcome falls back to status 4, like the no-network path.
			new BaseRequest.Builder().api("doctormemberclub_getMemberClubTimes")
					.clazz(GetTimesDetailResponseEntity.class)
					.put("memberClubId", mMemberClubId)
					.put("userId", String.valueOf(User.getInstance().getUserId()))
					.callback(new RequestCallbackV2<GetTimesDetailResponseEntity>() {
						@Override
						public void onSuccess(long taskId, BaseRequest baseRequest, GetTimesDetailResponseEntity rb) {
							if (rb != null && rb.content != null) {
								scrollView.setVisibility(View.VISIBLE);
								setStatus(3);
								initWidget(rb);
							} else {
								setStatus(4);
							}
						}

						@Override
						public void onFailed(long taskId, BaseRequest baseRequest, GetTimesDetailResponseEntity rb) {
							if (rb != null) {
								//80020 价格已被关闭
								String errorCode = String.valueOf(rb.errorCode);
								// The error code is compared as text. This case hides the form so
								// only the dialog stays visible, and that dialog's button finishes
								// the activity. A failure with a null response changes nothing on
								// screen.
								if ("80020".equalsIgnoreCase(errorCode)) {
									scrollView.setVisibility(View.GONE);
									showClosePriceDialog();
								} else {
									setStatus(4);
								}
							}
						}
					}).request();
		}
	}

	/**
	 * View click event
	 */
	@OnClick({R.id.rl_tuwen_set, R.id.rl_tel_set, R.id.tv_save, R.id.tv_set_to_detail, R.id.scroll_view})
	public void OnClick(View view) {
		// All five clickable ids wired by the injector arrive here, and each case opens one picker
		// or dialog or starts a save.
		switch (view.getId()) {
			case R.id.scroll_view:
				KeyboardUtil.hideSoftInput(this);
				break;
			case R.id.rl_tuwen_set:
				showTotalSelectDialog();
				break;
			case R.id.rl_tel_set:
				showTelSelectDialog();
				break;
			case R.id.tv_set_to_detail:
				showSetDetailDialog();
				break;
			case R.id.tv_save:
				saveTimes();
				break;
		}
	}

	private void showSetDetailDialog() {
		GeneralDialog generalDialog = new GeneralDialog(this).builder()
				.setTitle("问诊次数设置建议")
				.setMsg(setDetailStr)
				.setCancelable(false)
				.setPositiveButton("知道了", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Passes the clicked view and a label for this listener to the monitoring
						// dispatcher. The listener does nothing else, so the page stays open.
						List<Object> list = new ArrayList<>();
						list.add(view);
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/biz/memberclub/ServiceModeContentSetActivity$4", "onClick",
								"onClick(Landroid/view/View;)V");
					}
				});
		generalDialog.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard whenever the page leaves the foreground.
		KeyboardUtil.hideSoftInput(this);
	}

	private void saveTimes() {
		// Checks run in this order: either placeholder stops the save with a toast, then both
		// counts at exactly "0次/月" are refused with a dialog. "不限次" text with "0次/月" phone passes,
		// because only the zero strings are matched.
		if ("请选择".equalsIgnoreCase(tuWenSelect)) {
			ToastUtil.shortShow("请输入完整设置信息");
		} else if ("请选择".equalsIgnoreCase(telSelcet)) {
			ToastUtil.shortShow("请输入完整设置信息");
		} else if ("0次/月".equalsIgnoreCase(telSelcet) && "0次/月".equalsIgnoreCase(tuWenSelect)) {
			show0TimeTipDialog();
		} else if (NetWorkUtil.isNetworkConnected()) {
			// The loading dialog is shown before the request, and each of the two callbacks
			// dismisses it.
			LoadingDialog.getLoadingDialogInstance().show(getSupportFragmentManager(),
					"保存中", false);
			new BaseRequest.Builder().api("doctormemberclub_updateMemberClubTimes")
					.clazz(SetNowModePriceResponseEntity.class)
					.put("spaceId", String.valueOf(User.getInstance().getSpaceId()))
					.put("userId", String.valueOf(User.getInstance().getUserId()))
					.put("memberClubId", mMemberClubId)
					.put("timeJson", getTimeJson())
					.callback(new RequestCallbackV2<SetNowModePriceResponseEntity>() {
						@Override
						public void onSuccess(long taskId, BaseRequest baseRequest, SetNowModePriceResponseEntity rb) {
							LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
							if (rb != null && rb.content != null) {
								// A result of "1" means success. Any other result shows the server
								// message and leaves the page open for another try.
								if ("1".equalsIgnoreCase(rb.content.result)) {
									showSaveModeSuccess();
								} else {
									ToastUtil.shortShow(rb.msg);
								}
							} else {
								ToastUtil.shortShow("保存失败");
							}
						}

						@Override
						public void onFailed(long taskId, BaseRequest baseRequest, SetNowModePriceResponseEntity rb) {
							LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
							if (rb == null) {
								ToastUtil.shortShow("保存失败onFailed");
							} else {
								ToastUtil.shortShow(rb.msg);
							}
						}
					}).request();

		}
	}

	private void showSaveModeSuccess() {
		GeneralDialog generalDialog = new GeneralDialog(this).builder()
				.setTitle("保存成功！")
				.setMsg("该设置会对新的会员生效哦！")
				.setCancelable(false)
				.setPositiveButton("知道了", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						List<Object> list = new ArrayList<>();
						list.add(view);
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/biz/memberclub/ServiceModeContentSetActivity$6", "onClick",
								"onClick(Landroid/view/View;)V");
						// The page closes only after the user acknowledges the success dialog.
						finish();
					}
				});
		generalDialog.show();
	}

	private void show0TimeTipDialog() {
		GeneralDialog generalDialog = new GeneralDialog(this).builder()
				.setTitle("请重新设置图文问诊、电话问诊数量，不能都为0")
				.setCancelable(false)
				.setPositiveButton("知道了", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						List<Object> list = new ArrayList<>();
						list.add(view);
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/biz/memberclub/ServiceModeContentSetActivity$7", "onClick",
								"onClick(Landroid/view/View;)V");
					}
				});
		generalDialog.show();
	}

	/**
	 * Choose total number
	 */
	private void showTotalSelectDialog() {
		// Falls back to the first wheel entry when nothing is selected or the lookup throws.
		int index = 0;
		if (!TextUtils.isEmpty(tuWenSelect)) {
			try {
				index = getCurrentItem(tuWenSelect, tuWenItems);
			} catch (Exception e) {
				index = 0;
			}
		}
		tuWenDialog = tuWenDialogBuilder.setCurrentItem(index).create();

		tuWenDialog.show(getSupportFragmentManager(), "totalDialog");
	}

	/**
	 * Returns the position of the first entry equal to currentItem, ignoring case. It returns 0
	 * when currentItem is empty, when nothing matches or when the array is null, e.g. "请选择"
	 * matches no entry, so the wheel opens at its first entry.
	 */
	private int getCurrentItem(String currentItem, String[] items) {
		int defaultItem = 0;
		if (TextUtils.isEmpty(currentItem)) {
			defaultItem = 0;
		} else if (items != null) {
			for (int i = 0; i < items.length; i++) {
				if (currentItem.equalsIgnoreCase(items[i])) {
					return i;
				}
			}
		} else {
			return 0;
		}
		return defaultItem;
	}


	/**
	 * Strips the unit from a selected count; "不限次" becomes -1, empty becomes 0
	 */
	private String getNumberStr(String numberWithUnit) {
		if ("不限次".equalsIgnoreCase(numberWithUnit)) {
			return "-1";
		} else if (!TextUtils.isEmpty(numberWithUnit)) {
			// Drops the three-character unit "次/月", e.g. "10次/月" gives "10". A null or empty input
			// gives "0".
			return numberWithUnit.substring(0, numberWithUnit.length() - 3);
		}
		return "0";
	}

	/**
	 * Choose phone total
	 */
	private void showTelSelectDialog() {
		int index = 0;
		if (!TextUtils.isEmpty(telSelcet)) {
			try {
				index = getCurrentItem(telSelcet, telItems);
			} catch (Exception e) {
				index = 0;
			}
		}
		telDialog = telDialogBuilder.setCurrentItem(index).create();
		telDialog.show(getSupportFragmentManager(), "telDialog");
	}

	/**
	 * Hardware return key press event
	 */
	@Override
	public void onBackKeyPressed() {
		// Only picker changes since the last load trigger the confirmation; otherwise the page
		// closes at once.
		if (isHasChange) {
			showBackEditDialog();
		} else {
			finish();
		}
	}

	/**
	 * Tells that all member service prices are closed, then closes the page
	 */
	private void showClosePriceDialog() {
		GeneralDialog generalDialog = new GeneralDialog(this).builder()
				.setTitle("当前会员服务价格已全部关闭，如需恢复请在首页联系医助")
				.setCancelable(false)
				.setPositiveButton("知道了", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						List<Object> list = new ArrayList<>();
						list.add(view);
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/biz/memberclub/ServiceModeContentSetActivity$8", "onClick",
								"onClick(Landroid/view/View;)V");
						// The page cannot be used without prices, so acknowledging the dialog
						// closes it.
						finish();
					}
				});
		generalDialog.show();
	}

	/**
	 * The end of edit back to prompt
	 */
	private void showBackEditDialog() {
		GeneralDialog generalDialog = new GeneralDialog(this).builder()
				.setTitle("是否放弃正在编辑的内容？")
				.setCancelable(false)
				.setPositiveButton("放弃编辑", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						List<Object> list = new ArrayList<>();
						list.add(view);
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/biz/memberclub/ServiceModeContentSetActivity$10", "onClick",
								"onClick(Landroid/view/View;)V");
						// Discarding closes the page without saving. The negative button only
						// reports the click, which keeps the edits on screen.
						finish();
					}
				}).setNegativeButton("继续编辑", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						List<Object> list = new ArrayList<>();
						list.add(view);
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/biz/memberclub/ServiceModeContentSetActivity$9", "onClick",
								"onClick(Landroid/view/View;)V");
					}
				});
		generalDialog.show();
	}


	private String getTimeJson() {
		TimeEntity timeEntity = new TimeEntity();
		// Example: phone "2次/月" and text "不限次" give totalPhoneCnt "2" and totalCnt "-1" before
		// Gson turns the entity into the JSON string sent as timeJson.
		timeEntity.totalPhoneCnt = getNumberStr(telSelcet);
		timeEntity.totalCnt = getNumberStr(tuWenSelect);
		return GsonUtil.toJson(timeEntity);
	}

	/**
	 * Update the view data
	 */
	private void initWidget(GetTimesDetailResponseEntity resultBean) {
		// A missing serviceContent is treated like empty counts, so both labels show the
		// placeholder and saving stays blocked until both are chosen.
		if (resultBean.content.serviceContent == null) {
			resetFrequency("", "");
		} else {
			resetFrequency(resultBean.content.serviceContent.totalCnt,
					resultBean.content.serviceContent.totalPhoneCnt);
		}

		// The same recommendation text fills the tip label and is kept for the detail dialog.
		tvSetTip.setText(resultBean.content.recommendedInfo);
		setDetailStr = resultBean.content.recommendedInfo;
	}

	/**
	 * Shows the current text and phone consultation counts
	 */
	private void resetFrequency(String tuWenCnt, String totalPhoneCnt) {
		// Only the text count maps "-1" back to "不限次", the reverse of getNumberStr. A phone count
		// is always given the unit, e.g. "4" becomes "4次/月", which matches telItems[4].
		if (TextUtils.isEmpty(tuWenCnt)) {
			tuWenSelect = "请选择";
		} else if ("-1".equalsIgnoreCase(tuWenCnt)) {
			tuWenSelect = "不限次";
		} else {
			tuWenSelect = tuWenCnt + "次/月";
		}
		if (TextUtils.isEmpty(totalPhoneCnt)) {
			telSelcet = "请选择";
		} else {
			telSelcet = totalPhoneCnt + "次/月";
		}
		tvTuWenSelect.setText(tuWenSelect);
		tvTelSelect.setText(telSelcet);
	}

	/**
	 * Initialization title bar
	 */
	@Override
	protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
		titlebar.setTitle("服务方式");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_club_mode_content_set_detail;
	}
}
