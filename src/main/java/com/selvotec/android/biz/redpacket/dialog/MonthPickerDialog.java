/*
 * Shows a bottom-anchored dialog with a year wheel and a month wheel, limited to a range of yyyyMM
 * integers, and reports the confirmed choice as one such integer. Setters for the range, the
 * initial selection and the listener must run before onCreateView. onCreateView corrects an
 * inverted range, fills the year wheel, fills the month wheel for the current year, then moves
 * both wheels to the initial selection. Turning the year wheel refills the month wheel for the new
 * year and resets it to its first entry.
 */
package com.selvotec.android.biz.redpacket.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.widget.OnWheelChangedListener;
import com.selvotec.android.posttreatment.widget.StrericWheelAdapterWithList;
import com.selvotec.android.posttreatment.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class MonthPickerDialog extends DialogFragment {
    @InjectView(R.id.wheel_year)
    WheelView mWheelYear;
    @InjectView(R.id.wheel_month)
    WheelView mWheelMonth;
    @InjectView(R.id.cancel)
    TextView mTvCancel;
    @InjectView(R.id.confirm)
    TextView mConfirm;
    //显示开始年份月份
    private int startYearMonth = 197001;
    //显示结束年份月份
    private int endYearMonth = 203012;
    //默认选中的年份月份
    private int selectedYearMonth = 0;

    /**
     * Backs the year wheel; it is built once from getYearList.
     */
    private StrericWheelAdapterWithList yearsAdapter;
    /**
     * Reused on every year change: its contents are swapped rather than a new adapter being made.
     */
    private StrericWheelAdapterWithList monthsAdapter;
    /**
     * May stay null, in which case confirm only dismisses.
     */
    private YearMonthPickListener yearMonthPickListener;

    /**
     * Only the digit count is checked, and a rejected value keeps the default 197001. Call this
     * before showing, since onCreateView builds the year list from it.
     */
    public void setStartYearMonth(int startYearMonth) {
        if (yearMonthIsValid(startYearMonth)) {
            this.startYearMonth = startYearMonth;
        }
    }

    public void setEndYearMonth(int endYearMonth) {
        if (yearMonthIsValid(endYearMonth)) {
            this.endYearMonth = endYearMonth;
        }
    }

    public void setYearMonthPickListener(YearMonthPickListener yearMonthPickListener) {
        this.yearMonthPickListener = yearMonthPickListener;
    }

    /**
     * The default 0 fails the check in initSelectedWheel, so both wheels stay on their first entry
     * unless a valid value is set here.
     */
    public void setSelectedYearMonth(int selectedYearMonth) {
        if (yearMonthIsValid(selectedYearMonth)) {
            this.selectedYearMonth = selectedYearMonth;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // The window's content view supplies layout params only; attachToRoot false leaves adding
        // the view to the DialogFragment.
        View view = inflater.inflate(R.layout.biz_dialog_month_picker, (ViewGroup) window.findViewById(android.R.id.content), false);
        // A transparent background (color 0) lets the layout's own background show. With bottom
        // gravity and full width, the dialog sits along the screen's bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        ButterKnife.inject(this, view);

        // The order matters. The range is corrected before the lists are built, and the year wheel
        // needs its adapter before getMonthList reads its current year. The selection is applied
        // last.
        checkStartAndEndYearMonthValid();
        initWheelViewYear();
        initWheelViewMonth();
        initSelectedWheel();
        return view;
    }

    //设置滚轮选中项
    private void initSelectedWheel() {
        // Skipped when the selection is unset (0), malformed or outside the range, for example
        // 202405 with a range of 202406 to 202412.
        if (!yearMonthIsValid(selectedYearMonth) ||
                selectedYearMonth < startYearMonth ||
                selectedYearMonth > endYearMonth) {
            return;
        }
        // The year index counts from the start year: start 202311 and selected 202402 give index
        // 1.
        int currentYear = getYear(selectedYearMonth) - getYear(startYearMonth);
        mWheelYear.setCurrentItem(currentYear);
        int currentMonth;
        // Only the start year's list can begin after January, so its index is offset by the start
        // month: start 202311 and selected 202312 give 12 - 11 = 1. In any later year, month 2 is
        // index 1.
        if (currentYear == 0) {
            currentMonth = getMonth(selectedYearMonth) - getMonth(startYearMonth);
        } else {
            currentMonth = getMonth(selectedYearMonth) - 1;
        }
        // Set after the year wheel, whose change listener refills the month list and resets it to
        // index 0.
        mWheelMonth.setCurrentItem(currentMonth);
    }

    @Override
    public int getTheme() {
        return R.style.date_select_dialog;
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onClick(View view) {
        // cancel() fires any cancel listener of the dialog. Confirm reads the wheels and notifies
        // before dismissing.
        switch (view.getId()) {
            case R.id.cancel:
                getDialog().cancel();
                break;
            case R.id.confirm:
                if (yearMonthPickListener != null) {
                    yearMonthPickListener.onPicked(getNowYearMonth());
                }
                getDialog().dismiss();
                break;
        }
    }

    //返回滚轮选中的年月份
    private int getNowYearMonth() {
        // Wheel entries are decimal strings, so year "2024" and month "5" combine as 2024 * 100 +
        // 5 = 202405.
        int yearMonth = Integer.valueOf(mWheelYear.getCurrentItemValue());
        int month = Integer.valueOf(mWheelMonth.getCurrentItemValue());
        return yearMonth * 100 + month;
    }

    private void initWheelViewYear() {
        yearsAdapter = new StrericWheelAdapterWithList(getYearList());
        mWheelYear.setAdapter(yearsAdapter);
        mWheelYear.setCyclic(false);
        mWheelYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The first and last years may hold only some months, so the list is rebuilt and
                // index 0 chosen, keeping the month wheel in range.
                monthsAdapter.setStrContents(getMonthList());
                mWheelMonth.setAdapter(monthsAdapter);
                mWheelMonth.setCurrentItem(0);
            }
        });
        mWheelYear.setInterpolator(new AnticipateOvershootInterpolator());

        mWheelYear.setCurrentItem(0);
    }

    //根据选择的年份返回可选月份
    private List<String> getMonthList() {
        List<String> yearList = new ArrayList<>();
        int startMonth = 1, endMonth = 12;
        // Reads the year wheel's current value, so the year wheel must already have its adapter.
        int currentYear = Integer.valueOf(mWheelYear.getCurrentItemValue());
        // Both bounds can apply to one year: a range of 202403 to 202403 yields the single month
        // 3.
        if (currentYear == getYear(startYearMonth)) {
            startMonth = getMonth(startYearMonth);
        }
        if (currentYear == getYear(endYearMonth)) {
            endMonth = getMonth(endYearMonth);
        }
        for (int i = startMonth; i <= endMonth; i++) {
            yearList.add(String.valueOf(i));
        }
        return yearList;
    }

    private List<String> getYearList() {
        List<String> yearList = new ArrayList<>();
        int startYear = getYear(startYearMonth);
        int endYear = getYear(endYearMonth);
        // Inclusive: a range of 202311 to 202402 yields 2023 and 2024.
        for (int i = startYear; i <= endYear; i++) {
            yearList.add(i + "");
        }
        return yearList;
    }

    private void initWheelViewMonth() {
        monthsAdapter = new StrericWheelAdapterWithList(getMonthList());
        mWheelMonth.setAdapter(monthsAdapter);
        mWheelMonth.setCyclic(false);
        mWheelMonth.setInterpolator(new AnticipateOvershootInterpolator());
    }

    //检测startYearMonth，endYearMonth是否合法
    private void checkStartAndEndYearMonthValid() {
        // An inverted range collapses to the start month alone: start 202406 and end 202401 become
        // 202406 to 202406.
        if (startYearMonth > endYearMonth) {
            endYearMonth = startYearMonth;
        }
    }

    //年份月份是否合法
    private boolean yearMonthIsValid(int yearMonth) {
        // Accepts any six-digit number from 100001 to 999999; the month digits are not examined.
        return yearMonth > 100000 && yearMonth < 1000000;
    }

    private int getYear(int date) {
        // Splits yyyyMM: 202405 / 100 = 2024.
        return date / 100;
    }

    private int getMonth(int date) {
        // 202405 % 100 = 5.
        return date % 100;
    }

    //选择监听
    public interface YearMonthPickListener {
        /**
         * Receives the confirmed choice as yyyyMM, for example 202405.
         */
        void onPicked(int yearMonth);
    }
}
