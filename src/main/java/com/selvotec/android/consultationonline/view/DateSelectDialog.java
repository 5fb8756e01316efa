/*
 * Bottom dialog of five wheels (year, month, day, hour, minute) built entirely in code from its
 * arguments. createContentView reads the bundle, fills each wheel with number strings and
 * preselects clamped indexes. Year and month changes rebuild the day wheel through updateDays, so
 * the day list always matches the length of the chosen month. The confirm button reads each
 * wheel's current text and passes it to the listener; the cancel button only dismisses. The
 * listener and canToNext must be set before the view is created, because the button label is
 * chosen once.
 */
package com.selvotec.android.consultationonline.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.biz.vipConsultation.widget.OnWheelChangedListener;
import com.selvotec.android.biz.vipConsultation.widget.StrericWheelAdapter;
import com.selvotec.android.biz.vipConsultation.widget.WheelView;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年/月/日/时/分 选择对话框.
 * <p>参数(setArguments): firstYear、lastYear(可选年份范围, 没有 lastYear 时用 year_span 年),
 * currentYear/currentMonth(1~12)/currentDay/currentHour/currentMinute(初始选中, 缺省为当前时间),
 * title、content(可选的标题和说明).
 * <p>确定时 OnConfirmClickListener.onConfirm 收到不补零的数字串, 月份从 1 开始; 对话框不自行关闭, 由调用者决定.
 */
public class DateSelectDialog extends DialogFragment {

    /**
     * Not stored in the arguments bundle, so it is null again if the framework recreates the
     * fragment; confirm then does nothing.
     */
    private OnConfirmClickListener confirmClickListener;
    /** true 时确定按钮显示为"下一步" */
    private boolean canToNext = true;

    /**
     * The wheels are created in createContentView and are null before it runs; updateDays relies
     * on them.
     */
    private WheelView wheelYear;
    private WheelView wheelMonth;
    private WheelView wheelDay;
    private WheelView wheelHour;
    private WheelView wheelMinute;

    /**
     * Maps wheel index to year, so index i shows firstYear + i. yearCount is the number of year
     * items and is at least 1.
     */
    private int firstYear;
    private int yearCount;

    public interface OnConfirmClickListener {
        void onConfirm(String year, String month, String day, String hour, String minute);
    }

    /**
     * An empty public constructor lets the framework recreate the fragment; all inputs come from
     * setArguments or the setters.
     */
    public DateSelectDialog() {
    }

    public void setConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public void setCanToNext(boolean canToNext) {
        this.canToNext = canToNext;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style supplies the window look, while the content view is built in code rather than
        // inflated.
        Dialog dialog = new Dialog(getActivity(), R.style.date_select_dialog);
        dialog.setContentView(createContentView());
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, once the dialog exists, to make the window full width and docked to
        // the bottom of the screen.
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            getDialog().getWindow().setAttributes(lp);
        }
    }

    private View createContentView() {
        // A missing bundle is replaced by an empty one, so every getInt below falls back to its
        // default.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        Calendar now = Calendar.getInstance();
        firstYear = args.getInt("firstYear", now.get(Calendar.YEAR));
        // Without lastYear the range is year_span years long, with year_span at least 1. For
        // example, firstYear 2020 with year_span 3 gives lastYear 2022, and with no year_span
        // lastYear equals firstYear.
        int lastYear = args.getInt("lastYear", firstYear + Math.max(args.getInt("year_span", 1), 1) - 1);
        // The count is kept at least 1. For example, firstYear 2022 with lastYear 2020 gives -1,
        // which is raised to 1, so the wheel still shows one item, firstYear.
        yearCount = Math.max(lastYear - firstYear + 1, 1);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = dp(12);
        root.setPadding(padding, padding, padding, padding);

        String title = args.getString("title");
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = new TextView(getActivity());
            tvTitle.setText(title);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tvTitle.setTextColor(Color.parseColor("#333333"));
            tvTitle.setGravity(Gravity.CENTER);
            root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        String content = args.getString("content");
        if (!TextUtils.isEmpty(content)) {
            TextView tvContent = new TextView(getActivity());
            tvContent.setText(content);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvContent.setTextColor(Color.parseColor("#999999"));
            tvContent.setGravity(Gravity.CENTER);
            tvContent.setPadding(0, dp(6), 0, dp(6));
            root.addView(tvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        LinearLayout wheels = new LinearLayout(getActivity());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER_VERTICAL);
        // Weight 3 for the year and 2 for each other wheel split the row width; the unit labels
        // take only their own width.
        wheelYear = addWheel(wheels, "年", 3);
        wheelMonth = addWheel(wheels, "月", 2);
        wheelDay = addWheel(wheels, "日", 2);
        wheelHour = addWheel(wheels, "时", 2);
        wheelMinute = addWheel(wheels, "分", 2);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Defaults are the current moment. currentMonth is 1-based while Calendar.MONTH is
        // 0-based, hence the +1.
        int currentYear = args.getInt("currentYear", now.get(Calendar.YEAR));
        int currentMonth = args.getInt("currentMonth", now.get(Calendar.MONTH) + 1);
        int currentDay = args.getInt("currentDay", now.get(Calendar.DAY_OF_MONTH));
        int currentHour = args.getInt("currentHour", now.get(Calendar.HOUR_OF_DAY));
        int currentMinute = args.getInt("currentMinute", now.get(Calendar.MINUTE));

        wheelYear.setAdapter(new StrericWheelAdapter(numbers(firstYear, yearCount)));
        // Out-of-range values are clamped. For example, currentYear 2019 with firstYear 2020
        // becomes index 0, the first year.
        wheelYear.setCurrentItem(clamp(currentYear - firstYear, yearCount));
        wheelMonth.setAdapter(new StrericWheelAdapter(numbers(1, 12)));
        wheelMonth.setCurrentItem(clamp(currentMonth - 1, 12));
        // The day wheel is built from the year and month already selected, so both must be set
        // first; only after that can currentDay be applied.
        updateDays();
        // For example, currentDay 31 in a 30-day month is clamped to index 29, which is day 30.
        wheelDay.setCurrentItem(clamp(currentDay - 1, wheelDay.getAdapter().getItemsCount()));
        wheelHour.setAdapter(new StrericWheelAdapter(numbers(0, 24)));
        wheelHour.setCurrentItem(clamp(currentHour, 24));
        wheelMinute.setAdapter(new StrericWheelAdapter(numbers(0, 60)));
        wheelMinute.setCurrentItem(clamp(currentMinute, 60));

        // Only the year and month wheels get this listener, since only they change the month
        // length. The chosen day index is kept, or pulled down to the end of the month.
        OnWheelChangedListener dayUpdater = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        wheelYear.addChangingListener(dayUpdater);
        wheelMonth.addChangingListener(dayUpdater);

        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView btnCancel = createButton("取消");
        // canToNext is read only here, so changing it after the view is built does not relabel the
        // button.
        TextView btnConfirm = createButton(canToNext ? "下一步" : "确定");
        btnConfirm.setTextColor(Color.parseColor("#3B8CF6"));
        buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, dp(44), 1));
        buttons.addView(btnConfirm, new LinearLayout.LayoutParams(0, dp(44), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click is first reported to the monitoring dispatcher with the clicked view,
                // and only then handled.
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/consultationonline/view/DateSelectDialog$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/consultationonline/view/DateSelectDialog$3",
                        "onClick", "onClick(Landroid/view/View;)V");
                // The dialog stays open after confirm. The listener gets unpadded strings, such as
                // month "3" or minute "7", with the month counted from 1.
                if (confirmClickListener != null) {
                    confirmClickListener.onConfirm(wheelYear.getCurrentItemValue(), wheelMonth.getCurrentItemValue(),
                            wheelDay.getCurrentItemValue(), wheelHour.getCurrentItemValue(), wheelMinute.getCurrentItemValue());
                }
            }
        });
        return root;
    }

    /**
     * 按选中的年、月重建"日"的列表, 选中的日超出当月天数时落到月末
     */
    private void updateDays() {
        // Clearing first stops today's day of month from rolling the date into the next month, for
        // example day 31 set into a 30-day month, which would make getActualMaximum measure the
        // wrong month.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, firstYear + wheelYear.getCurrentItem());
        // The month wheel index is already 0-based, like Calendar.MONTH.
        c.set(Calendar.MONTH, wheelMonth.getCurrentItem());
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Before the first adapter is set, the previous selection is taken as index 0.
        int selected = wheelDay.getAdapter() == null ? 0 : wheelDay.getCurrentItem();
        // The adapter is replaced only when the day count changes. For example, going from a
        // 31-day month with index 30 selected to a 30-day month rebuilds 30 items and clamps the
        // selection to index 29.
        if (wheelDay.getAdapter() == null || wheelDay.getAdapter().getItemsCount() != days) {
            wheelDay.setAdapter(new StrericWheelAdapter(numbers(1, days)));
            wheelDay.setCurrentItem(clamp(selected, days));
        }
    }

    private WheelView addWheel(LinearLayout parent, String unit, int weight) {
        WheelView wheel = new WheelView(getActivity());
        // Five rows are visible, and the list stops at its ends instead of wrapping around.
        wheel.setVisibleItems(5);
        wheel.setCyclic(false);
        wheel.setInterpolator(new AnticipateOvershootInterpolator());
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        TextView tvUnit = new TextView(getActivity());
        tvUnit.setText(unit);
        tvUnit.setTextColor(Color.parseColor("#333333"));
        parent.addView(tvUnit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return wheel;
    }

    private TextView createButton(String text) {
        TextView button = new TextView(getActivity());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor("#666666"));
        return button;
    }

    /**
     * Returns count consecutive numbers as text, starting at start. For example, numbers(1, 3)
     * gives "1", "2", "3", and a count of 0 gives an empty array.
     */
    private static String[] numbers(int start, int count) {
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            items[i] = String.valueOf(start + i);
        }
        return items;
    }

    /**
     * Limits index to the range 0..count-1. For example, clamp(12, 12) is 11 and clamp(-1, 24) is
     * 0; with a count of 0 the result is 0.
     */
    private static int clamp(int index, int count) {
        return Math.max(0, Math.min(index, count - 1));
    }

    /**
     * Converts density-independent pixels to whole pixels, dropping any fraction. It needs the
     * fragment to be attached, because it calls getResources.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
