/*
 * Activity that lets the user pick either a date range or several dates on a CalendarPickerView
 * and returns them to its caller as a result. init reads the launching intent first, because the
 * range and multi builders read the anchor date and begin/end dates it sets. In multi mode a click
 * interceptor caps selected dates × persons at a global limit. The action-bar confirm button
 * checks the selection count, packs the dates into a result intent and finishes.
 */
package com.selvotec.android.prehospital.modules.calendar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimesSquareActivity extends AbsPreBaseActivity implements
        CalendarPickerView.OnInvalidDateSelectedListener {

    /**
     * Mode values carried in the "selectionMode" extra; anything other than RANGE is built as a
     * multi-date calendar.
     */
    public static final int SELECTION_MODE_RANGE = 1;
    public static final int SELECTION_MODE_MULTY = 2;
    /**
     * Milliseconds between repeated limit toasts, so fast taps on blocked cells show the message
     * once.
     */
    public static final int MIN_CLICK_DELAY_TIME = 3000;
    /**
     * Anchor date for both calendar windows, taken from the "currentTime" extra or the device
     * clock.
     */
    private Date mCurrentDate;
    private CalendarPickerView mCalendarPicker;
    private Date mBeginDate;
    private Date mEndDate;
    private int mSelectionMode;
    /**
     * Dates to preselect in multi mode; replaced by the intent list, which may be null.
     */
    private ArrayList<Date> hasDates = new ArrayList<>();
    /**
     * Time of the last limit toast, shared across interceptor calls for throttling.
     */
    private long lastClickTime = 0;
    private int maxLimit;
    private int personNum;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_calendar_picker;
    }

    @Override
    protected void init() {
        mCalendarPicker = (CalendarPickerView) findViewById(R.id.calendar_view);
        mCalendarPicker.setOnInvalidDateSelectedListener(this);
        // Must run before rangeCalendar or multiCalendar, which read mCurrentDate, mBeginDate and
        // mEndDate set here.
        handleIntent(getIntent());
        personNum = HelperFactory.getInstance().getGlobalHelper()
                .getPersonNum();
        maxLimit = HelperFactory.getInstance().getGlobalHelper()
                .getMaxSendableNum();
        if (mSelectionMode == SELECTION_MODE_RANGE) {
            ToastUtil.longShow("请选择起始时间");
            rangeCalendar();
        } else {
            ToastUtil.longShow("可选择多个日期");
            multiCalendar();
        }

        mCalendarPicker
                .setCellClickInterceptor(new CalendarPickerView.CellClickInterceptor() {

                    // Blocks a new date when (selected dates + 1) × persons would exceed the limit
                    @Override
                    public boolean onCellClicked(Date date) {

                        // Returning false lets the picker toggle the date; a limit of 0 means no
                        // cap, and an already selected date always passes so it can be deselected.
                        // With personNum 3 and maxLimit 10, two selected dates give (2+1)×3 = 9
                        // and pass, three give 12 and are blocked.
                        if (maxLimit == 0
                                || mCalendarPicker.getSelectedDates().contains(date)
                                || (mCalendarPicker.getSelectedDates().size() + 1)
                                * personNum <= maxLimit) {
                            return false;
                        } else {
                            long currentTime = Calendar.getInstance().getTimeInMillis();

                            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                                lastClickTime = currentTime;
                                ToastUtil.longShow("人数×日期不能超过" + maxLimit);
                            }
                            // Returning true consumes the click, so the date stays unselected even
                            // when the toast is throttled.
                            return true;
                        }

                    }
                });
    }

    /**
     * Reads title-independent launch extras; mode defaults to RANGE and current time to now, and
     * begin/end strings are parsed only in range mode.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {

            hasDates = (ArrayList<Date>) intent.getSerializableExtra("dateList");

            mSelectionMode = intent.getIntExtra("selectionMode",
                    SELECTION_MODE_RANGE);
            long currentTime = intent.getLongExtra("currentTime",
                    System.currentTimeMillis());
            if (mSelectionMode == SELECTION_MODE_RANGE) {
                String beginTime = intent.getStringExtra("beginTime");
                String endTime = intent.getStringExtra("endTime");
                mBeginDate = DateUtil.strToDate(beginTime);
                mEndDate = DateUtil.strToDate(endTime);
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTime);
            mCurrentDate = calendar.getTime();
        }
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected Object getActionBarRightValue() {
        return "确定";
    }

    @Override
    protected void onActionBarRight(View rightBtn) {
        // In range mode fewer than two selected dates means no end date yet, and in multi mode at
        // least one date is required; either case shows a toast and returns without finishing.
        super.onActionBarRight(rightBtn);
        if (mSelectionMode == SELECTION_MODE_RANGE) {
            if (mCalendarPicker.getSelectedDates().size() < 2) {
                ToastUtil.longShow("请选择终止时间");
                return;
            }
        } else if (mSelectionMode == SELECTION_MODE_MULTY) {
            if (mCalendarPicker.getSelectedDates().size() < 1) {
                ToastUtil.longShow("请选择日期");
                return;
            }
        }
        Intent intent = new Intent();
        if (mSelectionMode == SELECTION_MODE_RANGE) {
            // The first and last selected dates become the begin and end strings.
            List<Date> list = mCalendarPicker.getSelectedDates();
            String beginTime = DateUtil.dateToStr(list.get(0));
            String endTime = DateUtil
                    .dateToStr(list.get(list.size() - 1));
            intent.putExtra("beginTime", beginTime);
            intent.putExtra("endTime", endTime);
        } else if (mSelectionMode == SELECTION_MODE_MULTY) {
            intent.putExtra("selected", "");
        }
        // Both modes also return the full selected list under "SelectedTimes", cast to
        // Serializable for the intent.
        intent.putExtra("SelectedTimes",
                (Serializable) mCalendarPicker.getSelectedDates());


        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Always opens in multi mode anchored at the current time, with hasDates as the preselection.
     */
    public static void startActitity(Activity caller, String title,
                                     int requestCode, ArrayList<Date> hasDates) {
        Intent intent = new Intent(caller, TimesSquareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("selectionMode", SELECTION_MODE_MULTY);
        intent.putExtra("currentTime", System.currentTimeMillis());
        intent.putExtra("dateList",hasDates);
        caller.startActivityForResult(intent, requestCode);
    }

    private void multiCalendar() {

        // Window runs from the anchor date to 180 days after it.
        Calendar nextYear = Calendar.getInstance();
        nextYear.setTime(mCurrentDate);
        Date min = nextYear.getTime();
        nextYear.add(Calendar.DATE, 180);
        Date max = nextYear.getTime();
        mCalendarPicker.setDecorators(Arrays
                .asList(new CalendarCellDecorator[]{new Decorator()}));

        // Guards against a launch with no "dateList" extra.
        if (hasDates == null) {
            hasDates = new ArrayList<>();
        }
        // Preselected days outside the window are dropped, since the picker rejects them.
        Calendar dayStart = Calendar.getInstance();
        dayStart.setTime(min);
        // The filter bounds start at midnight of the anchor day, so a preselected date earlier
        // that same day is kept; the end bound is that midnight plus 180 days.
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        Date firstDay = dayStart.getTime();
        dayStart.add(Calendar.DATE, 180);
        Date endDay = dayStart.getTime();
        // Walking from the end means removing an entry never shifts the indices still to be
        // checked.
        for (int i = hasDates.size() - 1; i >= 0; i--) {
            Date d = hasDates.get(i);
            if (d.before(firstDay) || !d.before(endDay)) {
                hasDates.remove(i);
            }
        }
        // When nothing remains, today's date by the device clock is preselected so the picker
        // starts with one selection.
        if (hasDates.size() == 0) {
            hasDates.add(new Date());
        }

        mCalendarPicker.init(min, max)
                .inMode(CalendarPickerView.SelectionMode.MULTIPLE)
                .withSelectedDates(hasDates);
    }


    private void rangeCalendar() {
        // Window runs from 179 days before the anchor to 1 day after it, 180 days apart.
        Calendar nextYear = Calendar.getInstance();
        nextYear.setTime(mCurrentDate);
        nextYear.add(Calendar.DATE, -179);
        Date min = nextYear.getTime();
        nextYear.add(Calendar.DATE, 180);
        Date max = nextYear.getTime();

        mCalendarPicker.setDecorators(Arrays
                .asList(new CalendarCellDecorator[]{new Decorator()}));
        // The stored begin and end dates are handed to the picker as the initial range.
        ArrayList<Date> selectedDates = new ArrayList<>();
        selectedDates.add(mBeginDate);
        selectedDates.add(mEndDate);
        mCalendarPicker.init(min, max)
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDates(selectedDates);
    }

    @Override
    public void onInvalidDateSelected(Date date) {
        // The message bounds are recomputed from the device clock with the range-mode offsets,
        // −179 and +1 days, and formatted as yyyy-MM-dd into the pre_invalid_date string.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar minCal = Calendar.getInstance();
        minCal.add(Calendar.DATE, -179);
        Date minDate = minCal.getTime();
        minCal.add(Calendar.DATE, 180);
        Date maxDate = minCal.getTime();
        String errMessage = getResources().getString(R.string.pre_invalid_date,
                dateFormat.format(minDate), dateFormat.format(maxDate));
        ToastUtil.longShow(errMessage);
    }
}
