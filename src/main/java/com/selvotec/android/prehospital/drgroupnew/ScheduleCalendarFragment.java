/*
 * Shows one week of schedules: a horizontal Gallery of 1000 week cells, centred on the current
 * week, picks the week, and seven ScheduleDayView slots plus a header text show that week's range.
 * Gallery clicks and selections turn the position into a week offset from this week. They store
 * that week in mCurrentWeek through mOnWeekSelectedListener and redraw with updateCalendarMap,
 * which always reads mCurrentWeek. The view lookups in init use the view field that
 * onContentLayoutInit sets, so that call must come first. The fragment registers with EventBus in
 * init and unregisters in onDestroy, and it also redraws after an OK reminder result, on resume
 * and after a successful SynStateEvent.
 */
package com.selvotec.android.prehospital.drgroupnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.async.SynStateEvent;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.drgroupnew.schedule.ScheduleDayView;
import com.selvotec.android.prehospital.drgroupnew.schedule.WeekEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ScheduleCalendarFragment extends AbsPreBaseFragment {

    private TextView mTopTime;
    private Gallery mBottomRecyclerview;
    MyBottomListAdapter myBottomListAdapter;
    private ScrollView mScroll;
    /**
     * Gallery size, so positions 0 to 999 map to week offsets -500 to +499 around this week.
     */
    private static final int CURRENT_WEEK_MAX = 1000;
    /**
     * Position of the current week; a position p shows the week offset by p - 500, so 503 is three
     * weeks ahead and 498 is two weeks back.
     */
    private static final int CURRENT_WEEK_POSITION = CURRENT_WEEK_MAX / 2;
    public static final int REQUEST_REMIND_DETAIL = 101;

    /**
     * Week that updateCalendarMap draws; it is replaced on each gallery click or selection.
     */
    public WeekEntity mCurrentWeek = WeekEntity.getThisWeek();

    /**
     * Ids of the seven day slots, in the same order as the days from WeekEntity.getDays, so slot i
     * shows day i.
     */
    private int[] mAllId = new int[]{R.id.item_1, R.id.item_2, R.id.item_3, R.id.item_4, R.id.item_5, R.id.item_6, R.id.item_7};

    View view;

    /**
     * Stores the picked week before redrawing, because updateCalendarMap takes its days from
     * mCurrentWeek.
     */
    private OnWeekSelectedListener mOnWeekSelectedListener = new OnWeekSelectedListener() {
        @Override
        public void onWeekSelected(WeekEntity week) {
            mCurrentWeek = week;
            updateCalendarMap(mCurrentWeek);
        }
    };

    /**
     * Opens the reminder detail for a tapped entry; the result comes back to onActivityResult
     * under REQUEST_REMIND_DETAIL.
     */
    private ScheduleDayView.OnScheduleClickListener mOnScheduleClickListener = new ScheduleDayView.OnScheduleClickListener() {
        @Override
        public void onScheduleClick(long remindId) {
            RemindCalendarActivity.startActivityForResult(getActivity(), remindId, -1L, REQUEST_REMIND_DETAIL);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Registers for SynStateEvent here; onDestroy removes the registration only if it is still
        // present.
        ButterKnife.inject(this, contentView);
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onContentLayoutInit(View contentView) {
        view = contentView;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_schedule_calendar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the reminder detail screen triggers a redraw, so edited reminders
        // appear in the shown week.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_REMIND_DETAIL) {
            updateCalendarMap(mCurrentWeek);
        }
    }

    /**
     * Marks the fragment loaded and binds the header, gallery and scroll view from the stored
     * content view. It then builds the gallery before the first redraw, because both need these
     * fields.
     */
    private void init() {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        mTopTime = (TextView) view.findViewById(R.id.top_time);
        mBottomRecyclerview = (Gallery) view.findViewById(R.id.bottom_recyclerview);
        mScroll = (ScrollView) view.findViewById(android.support.design.R.id.scroll);
        initBottomData();
        updateCalendarMap(WeekEntity.getThisWeek());
    }

    private void initBottomData() {
        myBottomListAdapter = new MyBottomListAdapter();
        mBottomRecyclerview.setAdapter(myBottomListAdapter);
        // The adapter must be set before this call so that position 500, this week, is the
        // starting cell.
        mBottomRecyclerview.setSelection(CURRENT_WEEK_POSITION);
        mBottomRecyclerview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the click arguments and identifying strings to
                // MobileDispatcher.monitorListener before the handler does its own work.
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroupnew/ScheduleCalendarFragment$3", "onItemClick",
                        "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                // Turns the position into a week offset from this week, stores and draws that
                // week, then moves the highlight. notifyDataSetChanged rebinds the cells so
                // getView marks the new selected one.
                mOnWeekSelectedListener.onWeekSelected(WeekEntity.getThisWeek().offset(position - CURRENT_WEEK_POSITION));
                myBottomListAdapter.mCurrentSelectedPosition = position;
                myBottomListAdapter.notifyDataSetChanged();
            }
        });


        mBottomRecyclerview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroupnew/ScheduleCalendarFragment$4", "onItemSelected",
                        "onItemSelected(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                mOnWeekSelectedListener.onWeekSelected(WeekEntity.getThisWeek().offset(position - CURRENT_WEEK_POSITION));
                myBottomListAdapter.mCurrentSelectedPosition = position;
                myBottomListAdapter.notifyDataSetChanged();

                // After the redraw, scrolls the day area back to the top so the new week is seen
                // from its first rows.
                mScroll.setSmoothScrollingEnabled(true);
                mScroll.fullScroll(ScrollView.FOCUS_UP);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroupnew/ScheduleCalendarFragment$4", "onNothingSelected",
                        "onNothingSelected(Landroid/widget/AdapterView;)V");
            }
        });

    }

    /**
     * Fills the seven day slots and the header from mCurrentWeek's days. The header reads
     * Y年M月D日-M月D日, and the end year is added only when the first and last day fall in different
     * years, as for a week running from late December into January.
     */
    public void updateCalendarMap(WeekEntity week) {
        WeekEntity.DayEntity[] dayEntities = mCurrentWeek.getDays();
        // Expects getDays to return at least seven entries; each slot gets its index plus the
        // year, month and day of its day.
        for (int i = 0; i < 7; i++) {
            ScheduleDayView scheduleDayView = (ScheduleDayView) view.findViewById(mAllId[i]);
            scheduleDayView.setOnScheduleClickListener(mOnScheduleClickListener);
            scheduleDayView.setDay(i, dayEntities[i].year, dayEntities[i].month, dayEntities[i].day);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(dayEntities[0].year).append("年");
        stringBuilder.append(dayEntities[0].month).append("月");
        stringBuilder.append(dayEntities[0].day).append("日");
        stringBuilder.append("-");
        if (dayEntities[0].year != dayEntities[6].year) {
            stringBuilder.append(dayEntities[6].year).append("年");
        }
        stringBuilder.append(dayEntities[6].month).append("月");
        stringBuilder.append(dayEntities[6].day).append("日");
        mTopTime.setText(stringBuilder.toString());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws on return to the screen; the drawn week is still mCurrentWeek, so a week picked
        // earlier stays shown.
        updateCalendarMap(WeekEntity.getThisWeek());
        UtilLog.i("onResume()");
    }

    @Override
    public void onDestroy() {
        // Unregisters only if init has registered this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    interface OnWeekSelectedListener {
        void onWeekSelected(WeekEntity week);
    }

    /**
     * EventBus delivers SynStateEvent to this method by its onEvent name; only successful syncs
     * redraw.
     */
    public void onEvent(SynStateEvent callback) {
        if (callback != null && callback.isSuccess()) {
            updateCalendarMap(WeekEntity.getThisWeek());
        }
    }

    static class MyBottomListAdapter extends BaseAdapter {
        /**
         * Starts on this week's cell and is updated by the gallery listeners so getView can mark
         * the highlighted cell.
         */
        public int mCurrentSelectedPosition = CURRENT_WEEK_POSITION;
        private OnWeekSelectedListener mListener = null;

        @Override
        public int getCount() {
            // Fixed count; each cell's week is computed from its position instead of being looked
            // up in a list.
            return CURRENT_WEEK_MAX;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Holds a cell's two text views so recycled cells skip findViewById.
         */
        public static class ViewHolder {
            public TextView bottomMonth;
            public TextView bottomDay;

            public ViewHolder(View itemView) {
                bottomMonth = (TextView) itemView.findViewById(R.id.bottom_month);
                bottomDay = (TextView) itemView.findViewById(R.id.bottom_day);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates only when no recycled view is offered; otherwise it reuses the holder
            // stored in the view's tag.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(),R.layout.pre_item_calendar_bottom_time,null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Recomputes the cell's week from its position on each bind; position 501, for
            // example, shows next week.
            WeekEntity weekEntity = WeekEntity.getThisWeek().offset(position - CURRENT_WEEK_POSITION);
            viewHolder.bottomMonth.setText(weekEntity.getWeekInfo());
            viewHolder.bottomDay.setText(weekEntity.getDayInfo());
            // The selected state is set on every bind because a recycled view may still carry it
            // from another position.
            if (position == mCurrentSelectedPosition) {
                convertView.setSelected(true);
            } else {
                convertView.setSelected(false);
            }
            return convertView;
        }
    }
}
