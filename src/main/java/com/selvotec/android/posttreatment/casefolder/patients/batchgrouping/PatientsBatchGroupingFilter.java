/*
 * Inflates a filter panel for a patient list: three single-choice rows (source, sex, attention)
 * that each keep an index from -1 to 2, two labels that open date pickers for a start and end
 * date, and a keyword EditText. Clicks are routed through onClick either to the per-row setters,
 * which store the index and highlight one of three TextViews, or to date pickers whose results are
 * capped at today and shown through updateDateTime. Confirm validates the state and hands it to
 * the OnFilterChangedListener, clear resets everything without notifying, and setData restores an
 * earlier state. Confirm does nothing until setOnFilterChangedListener has been called.
 */
package com.selvotec.android.posttreatment.casefolder.patients.batchgrouping;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.utils.XString;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 名称：根据条件过滤患者列表的View <br>
 *
 * 功能：根据条件过滤患者列表<br>
 */
public class PatientsBatchGroupingFilter extends LinearLayout implements View.OnClickListener {
    /**
     * Selectors for updateDateTime telling it which of the two date slots and labels to write.
     */
    private static final int DATE_TIME_START = 0;
    private static final int DATE_TIME_END = 1;

    private TextView mSourceAll = null;
    private TextView mSourceOnline = null;
    private TextView mSourceSignin = null;

    private TextView mSexAll = null;
    private TextView mSexMale = null;
    private TextView mSexFemale = null;

    private TextView mAttentionAll = null;
    private TextView mAttentionYes = null;
    private TextView mAttentionNo = null;

    private TextView mClear = null;
    private TextView mConfirm = null;

    // 选中项的索引：-1：当前未选择，0：全部，1：第一项，2：第二项
    private int mSourceSelectedIndex = -1;
    private int mSexSelectedIndex = -1;
    private int mAttentionSelectedIndex = -1;

    private TextView mStartTimeView = null;
    private TextView mEndTimeView = null;
    /**
     * Null means no date chosen; otherwise holds a zero-based month, as Calendar and DatePicker
     * use.
     */
    private DateTime mStartDate = null;
    private DateTime mEndDate = null;
    /**
     * Upper limit for both pickers, captured once in init, so it stays at the day the view was
     * built.
     */
    private DateTime mToday = null;

    private EditText mEditText = null;

    /**
     * Stays null until setOnFilterChangedListener is called; confirm is ignored while it is null.
     */
    private OnFilterChangedListener mListener = null;

    /**
     * Every constructor calls init after super, so the child views exist however the view is
     * created.
     */
    public PatientsBatchGroupingFilter(Context context) {
        super(context);
        init(context);
    }

    public PatientsBatchGroupingFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PatientsBatchGroupingFilter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PatientsBatchGroupingFilter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Attaching to this layout makes the inflated children its own, so the findViewById calls
        // below find them; the layout must contain every id looked up here.
        LayoutInflater.from(context).inflate(R.layout.biz_layout_patients_batch_grouping_filter, this, true);

        mSourceAll = (TextView)findViewById(R.id.source_all);
        mSourceOnline = (TextView)findViewById(R.id.source_online);
        mSourceSignin = (TextView)findViewById(R.id.source_signin);

        mSourceAll.setOnClickListener(this);
        mSourceOnline.setOnClickListener(this);
        mSourceSignin.setOnClickListener(this);

        mSexAll = (TextView)findViewById(R.id.sex_all);
        mSexMale = (TextView)findViewById(R.id.sex_male);
        mSexFemale = (TextView)findViewById(R.id.sex_female);

        mSexAll.setOnClickListener(this);
        mSexMale.setOnClickListener(this);
        mSexFemale.setOnClickListener(this);

        mAttentionAll = (TextView)findViewById(R.id.attention_all);
        mAttentionYes = (TextView)findViewById(R.id.attention_yes);
        mAttentionNo = (TextView)findViewById(R.id.attention_no);

        mAttentionAll.setOnClickListener(this);
        mAttentionNo.setOnClickListener(this);
        mAttentionYes.setOnClickListener(this);

        mClear = (TextView)findViewById(R.id.clear);
        mConfirm = (TextView)findViewById(R.id.confirm);

        mClear.setOnClickListener(this);
        mConfirm.setOnClickListener(this);

        mStartTimeView = (TextView)findViewById(R.id.start_time);
        mEndTimeView = (TextView)findViewById(R.id.end_time);

        mStartTimeView.setOnClickListener(this);
        mEndTimeView.setOnClickListener(this);

        mEditText = (EditText)findViewById(R.id.edittext);

        // Calendar.MONTH is zero-based, matching what DatePickerDialog takes and returns.
        Calendar calendar = Calendar.getInstance();

        mToday = new DateTime();
        mToday.year = calendar.get(Calendar.YEAR);
        mToday.month = calendar.get(Calendar.MONTH);
        mToday.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is wrapped in a list and passed, with this class and method signature,
        // to MobileDispatcher before the click is handled.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/posttreatment/casefolder/patients/batchgrouping/PatientsBatchGroupingFilter",
                "onClick", "onClick(Landroid/view/View;)V");

        switch (v.getId()) {
            case R.id.source_all:
                setSourceSelected(0);
                break;
            case R.id.source_online:
                setSourceSelected(1);
                break;
            case R.id.source_signin:
                setSourceSelected(2);
                break;
            case R.id.attention_all:
                setAttentionSelected(0);
                break;
            case R.id.attention_yes:
                setAttentionSelected(1);
                break;
            case R.id.attention_no:
                setAttentionSelected(2);
                break;
            case R.id.sex_all:
                setSexSelected(0);
                break;
            case R.id.sex_male:
                setSexSelected(1);
                break;
            case R.id.sex_female:
                setSexSelected(2);
                break;
            case R.id.start_time: {
                // The picker opens on the current start date, or on a fresh copy of today when
                // none is set, so today itself is never handed out to be changed.
                DateTime startDate = null;

                if (mStartDate != null) {
                    startDate = mStartDate;
                } else {
                    startDate = new DateTime();
                    startDate.year = mToday.year;
                    startDate.month = mToday.month;
                    startDate.day = mToday.day;
                }

                DatePickerDialog dialog = new DatePickerDialog(getContext(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // An existing start date is changed in place, so any holder of the same
                        // object, such as one passed to setData or to the listener, sees the new
                        // value.
                        if (mStartDate == null) {
                            mStartDate = new DateTime();
                        }

                        mStartDate.year = year;
                        mStartDate.month = monthOfYear;
                        mStartDate.day = dayOfMonth;

                        // Only dates strictly after today are replaced by today, after a long
                        // toast; picking today itself passes because isAfter is strict.
                        if (isAfter(mStartDate, mToday)) {
                            ToastUtil.longShow("不允许晚于当前日期");

                            mStartDate.year = mToday.year;
                            mStartDate.month = mToday.month;
                            mStartDate.day = mToday.day;
                        }

                        // Refreshes the label and keeps mStartDate pointing at the same object.
                        updateDateTime(DATE_TIME_START, mStartDate);
                    }
                }, startDate.year, startDate.month, startDate.day);
                dialog.show();
                break;
            }
            // Mirrors the start case for the end date; the order of start and end is not checked
            // here but only on confirm.
            case R.id.end_time: {
                DateTime endDate = null;

                if (mEndDate != null) {
                    endDate = mEndDate;
                } else {
                    endDate = new DateTime();
                    endDate.year = mToday.year;
                    endDate.month = mToday.month;
                    endDate.day = mToday.day;
                }

                DatePickerDialog dialog = new DatePickerDialog(getContext(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (mEndDate == null) {
                            mEndDate = new DateTime();
                        }

                        mEndDate.year = year;
                        mEndDate.month = monthOfYear;
                        mEndDate.day = dayOfMonth;

                        if (isAfter(mEndDate, mToday)) {
                            ToastUtil.longShow("不允许晚于当前日期");

                            mEndDate.year = mToday.year;
                            mEndDate.month = mToday.month;
                            mEndDate.day = mToday.day;
                        }

                        updateDateTime(DATE_TIME_END, mEndDate);
                    }
                }, endDate.year, endDate.month, endDate.day);
                dialog.show();
                break;
            }
            // Index -1 clears all highlights and a null date brings back the grey placeholder
            // label; the listener is not notified of the reset.
            case R.id.clear:
                setSourceSelected(-1);
                setSexSelected(-1);
                setAttentionSelected(-1);

                updateDateTime(DATE_TIME_START, null);
                updateDateTime(DATE_TIME_END, null);

                mEditText.setText("");
                break;
            case R.id.confirm:
                if (mListener != null) {
                    String content = mEditText.getText().toString();

                    // Refuses to confirm when the keyword is empty by XString.isEmpty and every
                    // index and date is still unset.
                    if (XString.isEmpty(content) && mSourceSelectedIndex == -1 && mAttentionSelectedIndex == -1 && mSexSelectedIndex == -1 && mStartDate == null && mEndDate == null) {
                        ToastUtil.longShow("未选择任何内容");
                        return;
                    }

                    // isAfter is false when either date is null, so a range with only a start or
                    // only an end passes, as do equal dates.
                    if (isAfter(mStartDate, mEndDate)) {
                        ToastUtil.longShow("开始时间应早于结束时间");
                        return;
                    }

                    // Passes the live DateTime objects rather than copies, so later picks in this
                    // view change what the listener received.
                    mListener.onFilterChanged(content, mSourceSelectedIndex, mAttentionSelectedIndex, mSexSelectedIndex, mStartDate, mEndDate);
                }
                break;
        }
    }

    public void setOnFilterChangedListener(OnFilterChangedListener listener) {
        mListener = listener;
    }

    /**
     * Any value of which other than the two selectors changes nothing; the label shows month and
     * day only, e.g. month 0 and day 5 give "1月5日", with the year left out.
     */
    private void updateDateTime(int which, DateTime dateTime) {
        if (which == DATE_TIME_START) {
            mStartDate = dateTime;

            if (dateTime == null) {
                mStartTimeView.setText("开始时间");
                mStartTimeView.setTextColor(Color.parseColor("#999999"));
            } else {
                mStartTimeView.setText((dateTime.month + 1) + "月" + dateTime.day + "日");
                mStartTimeView.setTextColor(Color.parseColor("#000000"));
            }
        } else if (which == DATE_TIME_END) {
            mEndDate = dateTime;

            if (dateTime == null) {
                mEndTimeView.setText("结束时间");
                mEndTimeView.setTextColor(Color.parseColor("#999999"));
            } else {
                mEndTimeView.setText((dateTime.month + 1) + "月" + dateTime.day + "日");
                mEndTimeView.setTextColor(Color.parseColor("#000000"));
            }
        }
    }

    /**
     * True only when both are non-null and date1 is strictly later. Example: (10, 3, 4) against
     * (10, 3, 4) fails the last clause because day 4 <= 4, giving false; (10, 4, 1) against (10,
     * 3, 31) passes all clauses, giving true; (11, 0, 1) against (10, 5, 5) is true since the
     * month and day checks apply only in the same year.
     */
    private boolean isAfter(DateTime date1, DateTime date2) {
        return date1 != null
                && date2 != null
                && date1.year >= date2.year
                && !(date1.year == date2.year && date1.month < date2.month)
                && !(date1.year == date2.year && date1.month == date2.month && date1.day <= date2.day);
    }

    /**
     * Restores a saved state without notifying the listener; the dates are stored by reference, so
     * picking a new date later changes the caller's objects.
     */
    public void setData(String keyword, int sourceSelectedIndex, int attentionSelectedIndex, int sexSelectedIndex, DateTime startDate, DateTime endDate) {
        mEditText.setText(keyword);
        setSourceSelected(sourceSelectedIndex);
        setAttentionSelected(attentionSelectedIndex);
        setSexSelected(sexSelectedIndex);
        updateDateTime(DATE_TIME_START, startDate);
        updateDateTime(DATE_TIME_END, endDate);
    }

    private void setSourceSelected(int index) {
        mSourceSelectedIndex = index;
        setSelected(index, mSourceAll, mSourceOnline, mSourceSignin);
    }

    private void setSexSelected(int index) {
        mSexSelectedIndex = index;
        setSelected(index, mSexAll, mSexMale, mSexFemale);
    }

    private void setAttentionSelected(int index) {
        mAttentionSelectedIndex = index;
        setSelected(index, mAttentionAll, mAttentionYes, mAttentionNo);
    }

    /**
     * In every caller ange1 is the "all" option; 0 to 2 highlights exactly one view and -1 clears
     * all three, while any other index leaves the highlights as they were even though the caller
     * has already stored it.
     */
    private void setSelected(int index, TextView ange1, TextView ange2, TextView ange3) {
        if (index == -1) {
            ange1.setSelected(false);
            ange2.setSelected(false);
            ange3.setSelected(false);
        } else if (index == 0) {
            ange1.setSelected(true);
            ange2.setSelected(false);
            ange3.setSelected(false);
        } else if (index == 1) {
            ange1.setSelected(false);
            ange2.setSelected(true);
            ange3.setSelected(false);
        } else if (index == 2) {
            ange1.setSelected(false);
            ange2.setSelected(false);
            ange3.setSelected(true);
        }
    }

    /**
     * Gets the indexes in the order source, attention, sex; either date may be null, and the
     * keyword may be empty when other criteria are set.
     */
    public interface OnFilterChangedListener {
        void onFilterChanged(String keyword, int sourceSelectedIndex, int attentionSelectedIndex, int sexSelectedIndex, DateTime startDate, DateTime endDate);
    }

    /**
     * Plain mutable date holder whose month is zero-based; the view's own instances are reused and
     * changed in place.
     */
    public static class DateTime {
        public int year;
        public int month;
        public int day;
    }

}
