/*
 * Lets the user pick one or more dates on a calendar that starts at the server's today, then
 * returns them to the caller. startActivity packs the options into the intent. init reads them,
 * computes yesterday and the end of the range, and sets up the CalendarPickerView with this
 * activity as its click interceptor and selection listener. onCellClicked rejects past days, more
 * than 50 dates, locked preset dates and runs longer than three consecutive days. onDateSelected
 * and onDateUnselected keep mSeletedDates in step with the picker and recolor the "完成" button,
 * which returns the list as "dates" with RESULT_OK, after a confirm dialog when one is required.
 */
package com.selvotec.android.posttreatment.table;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.g2.BitmapInjector;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog.IOnSimpleDialogCilck;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.CalendarPickerView.CellClickInterceptor;
import com.squareup.timessquare.CalendarPickerView.OnDateSelectedListener;
import com.squareup.timessquare.CalendarPickerView.OnInvalidDateSelectedListener;
import com.squareup.timessquare.CalendarPickerView.SelectionMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 时间选择器
 */
public class DateChooserActivity extends AbsPreBaseActivity implements OnInvalidDateSelectedListener, CellClickInterceptor,
		OnDateSelectedListener {

	/**
	 * 可以选择多个
	 */
	public static final int MODE_MULTIPLE = 1;
	/**
	 * 单独选择一个
	 */
	public static final int MODE_SINGLE = 2;

	private static final String EXTRA_TITLE = "extra_title";
	private static final String EXTRA_PRE_SELECTED = "extra_pre_selected";
	private static final String EXTRA_SELECTED = "extra_selected";
	private static final String EXTRA_MODE = "extra_max";
	private static final String EXTRA_PRE_SELECTABLE = "extra_pre_selectable";
	private static final String EXTRA_SERVER_DATE = "extra_server_date";
	private static final String EXTRA_RANGE = "extra_range";
	private static final String EXTRA_CONFIRM_INFO = "extra_confirm_info";

	public static final int RANGE_ONE_YEAR = 1;
	public static final int RANGE_HALF_YEAR = 2;

	/**
	 * A run of up to this many consecutive selected days is allowed. One more day is rejected in
	 * onCellClicked.
	 */
	private static final int MAX_CONTINUOUS_COUNT = 3;
	/**
	 * Text color of the done button while no date is chosen.
	 */
	private static final int GRAY_COLOE = 0xffaaccee;
	private CalendarPickerView mPickerView = null;
	/**
	 * Dates the user has chosen, including those passed in as already chosen. This list is what
	 * the activity returns.
	 */
	private ArrayList<DateEntity> mSeletedDates = new ArrayList<DateEntity>();
	/**
	 * Preset dates parsed from the intent. They are drawn with a check icon and can be locked
	 * against selection.
	 */
	private ArrayList<DateEntity> mPreDates = new ArrayList<DateEntity>();
	private TextView mActionBarRightView = null;
	/**
	 * Day before the server's today, set in init. Clicks on dates earlier than this are swallowed.
	 */
	private Date mYestorday = null;
	private SimpleDialog mTimesDialog;
    private String mTitle = null;
	private boolean mIsSelectable = false;// 预设定的时间是否可选择
	private int mMode = MODE_MULTIPLE;// 默认支持多选
	private int mRange = RANGE_ONE_YEAR;// 默认是一年的范围
	/**
	 * When non-empty, a confirmation dialog appears before more than one date is returned.
	 */
	private String mConfirmInfo = null;

    /**
     * 启动时间选择器
     *
     * @param caller（必须是activity或者fragment
     * @param title（标题
     * @param requestCode
     * @param preSelected（已经设定过的时间，用yyyy-M-d的字符串数组表示
     * @param selected（已经选择过的时间
     * @param mode
     *            (选择模式，多选还是单选
     * @param range 显示日期的范围
     * @param isSelected 设定过的时间是否可选择
     * @param days 服务器当天日期，yyyy-M-d格式
     * @param confirmInfo 要确认的信息，如果不为空，需包含用于格式化选择次数的 %d
     */
    public static void startActivity(Object caller, String title, int requestCode, String[] preSelected,
                                     ArrayList<DateEntity> selected, int mode, int range, boolean isSelected, String days, String confirmInfo) {
		// caller must be an Activity or a Fragment. For any other type, neither launch branch below
		// runs.
		Activity start = null;
		if (caller instanceof Activity) {
			start = (Activity) caller;
		} else if (caller instanceof Fragment) {
			start = ((Fragment) caller).getActivity();
		}
		Intent intent = new Intent(start, DateChooserActivity.class);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_PRE_SELECTED, preSelected);
		intent.putParcelableArrayListExtra(EXTRA_SELECTED, selected);
		intent.putExtra(EXTRA_MODE, mode);
		intent.putExtra(EXTRA_RANGE, range);
		intent.putExtra(EXTRA_PRE_SELECTABLE, isSelected);
		intent.putExtra(EXTRA_SERVER_DATE, days);
		intent.putExtra(EXTRA_CONFIRM_INFO, confirmInfo);
		if (caller instanceof Activity) {
			start.startActivityForResult(intent, requestCode);
		} else if (caller instanceof Fragment) {
			((Fragment) caller).startActivityForResult(intent, requestCode);
		}
	}

    @Override
    protected int getLayoutID() {
        return R.layout.pre_date_chooser;
    }

	@Override
	protected void init() {
		Intent intent = getIntent();
		mTitle = intent.getStringExtra(EXTRA_TITLE);
        setActionBarTitle(mTitle);
		mMode = intent.getIntExtra(EXTRA_MODE, MODE_MULTIPLE);
		String[] preSelecteds = intent.getStringArrayExtra(EXTRA_PRE_SELECTED);
		// When the extra is missing, preset dates stay selectable.
		mIsSelectable = intent.getBooleanExtra(EXTRA_PRE_SELECTABLE, true);
		// Each entry must be a dash-separated year-month-day string, because getDateEntityByString
		// parses it.
		if (preSelecteds != null && preSelecteds.length != 0) {
			for (String preSelected : preSelecteds) {
				DateEntity date = getDateEntityByString(preSelected);
				mPreDates.add(date);
			}
		}
		if (mMode == MODE_MULTIPLE) {
			if (mPreDates != null && !mPreDates.isEmpty()) {
				ToastUtil.longShow("可选择多个日期\n蓝色对勾代表此日期已经设定过");
			} else {
				ToastUtil.longShow("可选择多个日期");
			}
		}
		String serverData =intent.getStringExtra(EXTRA_SERVER_DATE);
		// The calendar's first day comes from the server date string, not from the device clock.
		DateEntity today = getDateEntityByString(serverData);
		mConfirmInfo = intent.getStringExtra(EXTRA_CONFIRM_INFO);
		mRange = intent.getIntExtra(EXTRA_RANGE, RANGE_ONE_YEAR);
		Calendar today_calendar = Calendar.getInstance();
		// DateEntity months are 1-based and Calendar months are 0-based, hence the minus one.
		today_calendar.set(today.year, today.month-1, today.day);
		Date todayDate = today_calendar.getTime();
		// Steps back one day to get the yesterday limit, then forward again to restore today
		// before the range is added.
		today_calendar.add(Calendar.DAY_OF_MONTH,-1);
		mYestorday = today_calendar.getTime();
		today_calendar.add(Calendar.DAY_OF_MONTH, 1);


		// The end is one year or 180 days after today. Any other range value leaves the end at
		// today.
		if (mRange == RANGE_ONE_YEAR) {
			today_calendar.add(Calendar.YEAR, 1);
		} else if (mRange == RANGE_HALF_YEAR) {
			today_calendar.add(Calendar.DAY_OF_MONTH, 180);
		}
		Date oneYearLater = today_calendar.getTime();
		// Already chosen dates are copied into mSeletedDates so they are returned again unless
		// unselected. They are also converted to Date so the picker shows them as selected.
		ArrayList<DateEntity> selecteds = intent.getParcelableArrayListExtra(EXTRA_SELECTED);
		ArrayList<Date> selectedDates = new ArrayList<Date>();
		if (selecteds != null && !selecteds.isEmpty()) {
			mSeletedDates.addAll(selecteds);
			for (DateEntity dateEntity : selecteds) {
				Date da = dateEntity.toDate();
				selectedDates.add(da);
			}
		}
		// The button color reflects whether any dates start out selected.
		if (mSeletedDates.size() > 0) {
			mActionBarRightView.setTextColor(getResources().getColor(R.color.blue_48aeff));
		} else {
			mActionBarRightView.setTextColor(GRAY_COLOE);
		}
		mPickerView = (CalendarPickerView) findViewById(R.id.calendar_picker_view);
		// The interceptor can veto a click before it selects. The selection listener keeps
		// mSeletedDates in sync afterwards.
		mPickerView.setOnInvalidDateSelectedListener(this);
		mPickerView.setCellClickInterceptor(this);
		mPickerView.setOnDateSelectedListener(this);
		if (mMode == MODE_MULTIPLE) {
			mPickerView.init(todayDate, oneYearLater).inMode(SelectionMode.MULTIPLE).withSelectedDates(selectedDates);
		} else {
			mPickerView.init(todayDate, oneYearLater).inMode(SelectionMode.SINGLE).withSelectedDates(selectedDates);
		}
		// The single decorator labels today and marks preset dates with an icon.
		List<CalendarCellDecorator> decList = new ArrayList<CalendarCellDecorator>();
		decList.add(new CellDecorator());
		mPickerView.setDecorators(decList);
	}

	/**
	 * Splits on "-" and parses three integers, so "Y-M-D" gives year Y, 1-based month M and day D.
	 * Fewer than three parts, or non-numeric parts, throw.
	 */
	private DateEntity getDateEntityByString(String preSelected) {
		String[] times = preSelected.split("-");
		DateEntity date = new DateEntity();
		date.year = Integer.parseInt(times[0]);
		date.month = Integer.parseInt(times[1]);
		date.day = Integer.parseInt(times[2]);
		return date;
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return "选择发放日期";
	}

	@Override
	protected Object getActionBarRightValue() {
		// Builds the text button. Its starting color depends on whether any dates are chosen at
		// that moment, and later selection callbacks recolor this same view.
		mActionBarRightView = new TextView(this);
		if (mSeletedDates.size() > 0) {
			mActionBarRightView.setTextColor(getResources().getColor(R.color.blue_48aeff));
		} else {
			mActionBarRightView.setTextColor(GRAY_COLOE);
		}
		mActionBarRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		mActionBarRightView.setText("完成");
		mActionBarRightView.setGravity(Gravity.CENTER_VERTICAL);
		int paddingLR = getResources().getDimensionPixelOffset(R.dimen.padding_10);
		int paddingTB = getResources().getDimensionPixelOffset(R.dimen.two);
		mActionBarRightView.setPadding(paddingLR, paddingTB, 0, paddingTB);
		return mActionBarRightView;
	}

	@Override
	protected void onActionBarRight(View view) {
		super.onActionBarRight(view);
		// Pressing "完成" with no dates chosen does nothing.
		if (mSeletedDates.size() == 0) {
			return;
		}
		// The confirmation appears only when confirm text exists and more than one date is chosen.
		// For example, with 3 dates the text's %d is formatted as 3.
		if (!StringUtils.isEmpty(mConfirmInfo) && mSeletedDates.size() != 1) {
			showTimesDialog(mSeletedDates.size());
			return;
		}
		onDateSelected();
	}

	private void onDateSelected() {
		Intent intent = new Intent();
		// Callers read the chosen DateEntity list from the result under the key "dates".
		intent.putParcelableArrayListExtra("dates", mSeletedDates);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void showTimesDialog(int size) {
		// The dialog is built once and reused. Only its text and button labels are set again on
		// each call.
		if (mTimesDialog == null) {
			mTimesDialog = SimpleDialog.getDialog(DateChooserActivity.this);
			// 设置按钮点击事件
			mTimesDialog.setDialogClick(new IOnSimpleDialogCilck() {

				@Override
				public void onButton1Click() {
					mTimesDialog.dismissDialog();
				}

				@Override
				public void onButton2Click() {
					// The second button confirms: it dismisses the dialog, then returns the dates
					// and finishes.
					mTimesDialog.dismissDialog();
					onDateSelected();
				}
			});
		}
		mTimesDialog.setCotnentText(String.format(mConfirmInfo, size)).setButton1Text("取消")
		.setButton2Text("确定");
		mTimesDialog.showDialog();
	}

	@Override
	public void onInvalidDateSelected(Date date) {
		UtilLog.i("onInvalidDateSelected date = " + date.toString());
	}

	/**
	 * Returning true swallows the click, so the picker leaves the cell unchanged. Returning false
	 * lets the click select or unselect the date. The checks run in order and stop at the first
	 * rejection.
	 */
	@Override
	public boolean onCellClicked(Date date) {
		Date date_yestordy = getYestorday();
		if (date.before(date_yestordy)) {
			return true;
		}
		DateEntity dateEntity = getDateEntityByDate(date);
		// Caps the selection at 50 dates. A date already in the list still passes, so it can be
		// unselected.
		if (mSeletedDates.size() >= 50 && !mSeletedDates.contains(dateEntity)) {
			ToastUtil.longShow("您已达到可选日期数的最大上限");
			return true;
		}
		// A preset date is locked only when the caller asked for preset dates to be
		// non-selectable.
		if (!mIsSelectable && mPreDates.contains(dateEntity)) {// 不可选择设定过的时间
			return true;
		}
		
		// Scans the seven days centred on the clicked date. It counts consecutive days that are
		// either selected or the clicked day itself, and resets the count on any gap.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, -MAX_CONTINUOUS_COUNT);
		int continuousCount = 0;// 连续选择的天数
		// The loop stops as soon as the run exceeds three, so a later gap cannot reset it.
		// Example: with d-3, d-2 and d-1 selected, clicking d counts 1, 2, 3, 4, stops at 4 and is
		// rejected. With only d-2 and d-1 selected, the counts are 0, 1, 2, 3, then d+1 resets to
		// 0, so the click is allowed.
		for (int i = 0; i < 2 * MAX_CONTINUOUS_COUNT + 1 && continuousCount <= MAX_CONTINUOUS_COUNT; i++) {
			Date nextDate = calendar.getTime();
			DateEntity nextDateEntity = getDateEntityByDate(nextDate);
			if (mSeletedDates.contains(nextDateEntity) || nextDateEntity.equals(dateEntity)) {
				continuousCount++;
			} else {
				continuousCount = 0;
			}
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		if (continuousCount > MAX_CONTINUOUS_COUNT) {
			ToastUtil.longShow("暂不支持连续选择三天以上的随访任务");
			return true;
		}

		return false;
	}

	private Date getYestorday() {
		// Falls back to the device clock only when init has not set the value.
		if (mYestorday == null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			mYestorday = calendar.getTime();
		}
		return mYestorday;
	}

	@Override
	public void onDateSelected(Date date) {
		// Stores the picked date as a day-level DateEntity, so equality checks with preset and
		// passed-in entries match by year, month and day.
		DateEntity dateEntity = getDateEntityByDate(date);
		mSeletedDates.add(dateEntity);
		if (mSeletedDates.size() > 0) {
			mActionBarRightView.setTextColor(getResources().getColor(R.color.blue_48aeff));
		}
	}

	@Override
	public void onDateUnselected(Date date) {
		DateEntity dateEntity = getDateEntityByDate(date);
		// Removal relies on DateEntity equality to find the entry for the same day.
		mSeletedDates.remove(dateEntity);
		if (mSeletedDates.size() == 0) {
			mActionBarRightView.setTextColor(GRAY_COLOE);
		}
	}

	private static DateEntity getDateEntityByDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		DateEntity dateEntity = new DateEntity();
		dateEntity.year = calendar.get(Calendar.YEAR);
		// Adds one so the month is 1-based like the entries parsed from strings.
		dateEntity.month = calendar.get(Calendar.MONTH) + 1;
		dateEntity.day = calendar.get(Calendar.DATE);
		return dateEntity;
	}

	private class CellDecorator implements CalendarCellDecorator {

		@Override
		public void decorate(CalendarCellView cellView, Date date) {
			DateEntity dateEntity = getDateEntityByDate(date);
			// For today's cell, the text is the day number, a newline and "今天". The last two
			// characters are drawn at 0.6 size and the whole text is red.
			if (cellView.isToday()) {
				String dateStr = Integer.toString(date.getDate());
				dateStr = dateStr + "\n今天";
				SpannableString retval = new SpannableString(dateStr);
				retval.setSpan(new RelativeSizeSpan(0.6f), dateStr.length() - 2, dateStr.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				retval.setSpan(new ForegroundColorSpan(Color.RED), 0, dateStr.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				cellView.getDayOfMonthTextView().setText(retval);
			}
			// A preset date's text ends in the four-character "icon" placeholder, which the check
			// image replaces. The white variant is used when the cell is selected. This text
			// overwrites today's label when both apply, so red is applied again to the day number
			// only.
			if (mPreDates.contains(dateEntity)) {// 设定过的时间，显示icon标示
				String dateStr = Integer.toString(date.getDate());
				dateStr = dateStr + "\nicon";
				Bitmap b;
				if (cellView.isSelected()) {// 选中状态
					b=BitmapInjector.decodeResource(getResources(),R.drawable.pre_icon_right_white, "android.graphics.BitmapFactory", "decodeResource");
				} else {
					b=BitmapInjector.decodeResource(getResources(),R.drawable.pre_icon_right, "android.graphics.BitmapFactory", "decodeResource"); 
				}
				ImageSpan imgSpan = new ImageSpan(getContext(), b);
				SpannableString spanString = new SpannableString(dateStr);
				spanString.setSpan(imgSpan, dateStr.length() - 4, dateStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (cellView.isToday()) {// 今天且设定过
					spanString.setSpan(new ForegroundColorSpan(Color.RED), 0, dateStr.length()-4,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				cellView.getDayOfMonthTextView().setText(spanString);
			}

		}

	}

}
