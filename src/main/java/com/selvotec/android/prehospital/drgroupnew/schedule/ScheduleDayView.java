/*
 * Shows one day's schedule entries as a horizontal list beside a weekday and date header. setDay
 * fills the header, clears the cached patient names and hands a QueryScheduleRequest to the
 * database helper. Its run method loads the day's entries through CalendarManager and passes them
 * to post. onCallBack then installs the list, refreshes MyAdapter and shows or hides the
 * right-arrow hint. The hint depends on maxNumber, which onLayout recomputes from measured widths.
 * Each row looks up its patient name in getView, and tapping a row reports that entry's id to the
 * registered OnScheduleClickListener.
 */
package com.selvotec.android.prehospital.drgroupnew.schedule;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvotec.android.base.components.horizontallistview.HorizontalListView;
import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.Schedule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 日程表滑动后的日视图(一天所有的日程安排)
 */
public class ScheduleDayView extends LinearLayout {

    /**
     * Horizontal list taken from the inflated layout; its adapter reads rows from mList.
     */
    HorizontalListView recyclerView;
    /**
     * Entries for the shown day, in display order; onCallBack replaces the whole list, and both
     * the adapter and the click handler index it by row position.
     */
    private List<Schedule> mList = null;
    MyAdapter myAdapter;
    /**
     * Patient names keyed by patient id string; setDay empties it and PatientNameRequest adds to
     * it.
     */
    private HashMap<String, String> mPatientNameMaps = new HashMap<String,String>();
    private int mYear = 1970;
    private int mMonth = 0;
    private int mDay = 1;
    /**
     * How many item cells fit beside the left date column; onCallBack compares it with the row
     * count to decide whether to show the arrow.
     */
    private int maxNumber;
    private int position = 0;

    private TextView mTextViewWeekOfDay = null;
    private TextView mTextViewMonthOfDay = null;
    private RelativeLayout mRightarrowItem = null;
    private OnScheduleClickListener mOnScheduleClickListener = null;

    public ScheduleDayView(Context context) {
        super(context);
        init();
    }

    public ScheduleDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ScheduleDayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Attaching to this view makes the inflated root child 0, which both maxNumberItem methods
        // rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.pre_group_calendar_alert, this, true);

        recyclerView = (HorizontalListView) findViewById(R.id.recyclerView);
        mList = new ArrayList<Schedule>();
        myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int position, long l) {
                // The row position indexes mList directly because the adapter draws rows in list
                // order; a listener must already be set through setOnScheduleClickListener before
                // any row is tapped.
                mOnScheduleClickListener.onScheduleClick(mList.get(position).getId());
            }
        });
        mTextViewWeekOfDay = (TextView)findViewById(R.id.week_of_day);
        mTextViewMonthOfDay = (TextView)findViewById(R.id.month_of_day);

        // Arrow hint telling the user that more entries lie to the right.
        mRightarrowItem = (RelativeLayout)findViewById(R.id.right_arrow_item);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Recomputed after every layout pass so maxNumber uses the current measured widths.
        maxNumberItem();
    }

    /**
     * position is a weekday index from 0 for Monday to 6 for Sunday into DAY_OF_WEEK; day 5 is
     * shown as "05日".
     */
    public void setDay(int position, int year, int month, int day) {
        mTextViewWeekOfDay.setText(DAY_OF_WEEK[position]);
        mTextViewMonthOfDay.setText(new StringBuilder().append(day < 10 ? "0" : "").append(day).append("日").toString());
        // Indexes 5 and 6 are Saturday and Sunday, which are drawn in orange.
        if(position==5||position==6){
            mTextViewWeekOfDay.setTextColor(0xffff8840);
            mTextViewMonthOfDay.setTextColor(0xffff8840);
        }

        if (mPatientNameMaps != null) {
            mPatientNameMaps.clear();
        }

        // The month arrives 1-based and is passed on as month - 1, so March (3) is sent as 2.
        HelperFactory.getInstance().getDbHelper().exe(new QueryScheduleRequest(year, month - 1, day));
    }

    private class QueryScheduleRequest extends BaseRequest<List<Schedule>> {
        private int mYear = 1970;
        private int mMonth = 0;
        private int mDay = 1;
        private final long ONE_DAY = 24*60*60*1000L;
        private long mStartTime = 0;

        public QueryScheduleRequest(int year, int month, int day) {
            mYear = year;
            mMonth = month;
            mDay = day;
        }
        @Override
        public void run() {
            // Runs the calendar query for the stored date and hands the resulting list to post.
            List<Schedule> list = CalendarManager.query(getContext(), mYear, mMonth, mDay);
            post(list);
        }
        @Override
        public void onCallBack(List<Schedule> object) {
            // Swaps in the new list before notifying, so the adapter redraws from the fresh
            // entries.
            mList = object;
            myAdapter.notifyDataSetChanged();

            // With maxNumber 3, five entries show the arrow and three entries hide it.
            if (maxNumber < myAdapter.getCount()) {
                mRightarrowItem.setVisibility(View.VISIBLE);
            } else {
                mRightarrowItem.setVisibility(View.GONE);
            }

            //监听滚动状态
            recyclerView.setOnScrollStateChangedListener(new HorizontalListView.OnScrollStateChangedListener() {
                @Override
                public void onScrollStateChanged(ScrollState scrollState) {
                    if (scrollState == ScrollState.SCROLL_STATE_IDLE || scrollState == ScrollState.SCROLL_STATE_FLING) {
                        // Once the last entry is on screen there is nothing further to the right,
                        // so the arrow is hidden; otherwise it is shown again.
                        if(recyclerView.getLastVisiblePosition() == myAdapter.getCount() - 1){
                            mRightarrowItem.setVisibility(View.GONE);
                        } else { mRightarrowItem.setVisibility(View.VISIBLE); }
                    }
                }
            });
        }
    }

    private class PatientNameRequest extends PatientNameDBRequest {
        private TextView textView = null;

        private PatientNameRequest(String id, TextView textView) {
            super(id);
            this.textView = textView;
        }

        @Override
        public void onCallBack(String object) {
            super.onCallBack(object);
            // A recycled row may now belong to another patient, so the name is written only while
            // the view's tag still equals pid.
            if (textView != null && textView.getTag().equals(pid)) {
                textView.setText(object);
            }
            mPatientNameMaps.put(pid, object);
        }
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled, and the ViewHolder kept in the tag saves repeated findViewById
            // calls.
            if(convertView == null){
                convertView = View.inflate( parent.getContext(), R.layout.pre_item_calendar_alert, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final Schedule entity = mList.get(position);

            // Queries the database for the patient each time the row is bound.
            setPatientName(entity.getPatientId(), viewHolder.pationName);
            viewHolder.pationDes.setText(entity.getName());
            // beginTime is multiplied by 1000, so it is held in seconds; for example, 3600 becomes
            // 3600000 ms and is then formatted as HH:mm.
            viewHolder.time.setText(getTime(entity.getBeginTime()*1000L));
            viewHolder.place.setText(entity.getLocation());

            return convertView;
        }

        //获取日程开始时间
        private String getTime(Long startTime){
            Date date = new Date(startTime);
            // Uses the device's default time zone and locale.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            return formatter.format(date);
        }

        class ViewHolder{
            public TextView pationName;
            public TextView pationDes;
            public TextView time;
            public TextView place;

            public ViewHolder(View convertView) {
                pationName = (TextView) convertView.findViewById(R.id.pation_name);
                pationDes = (TextView) convertView.findViewById(R.id.pation_des);
                // The time view's id comes from a different module's R class.
                time = (TextView) convertView.findViewById(com.selvotec.media.R.id.time);
                place = (TextView) convertView.findViewById(R.id.place);
            }
        }
    }

    /*
     * itemView测距
     */
    public void measureMyView(View view){
        // Measures the view without a parent, defaulting to MATCH_PARENT width and WRAP_CONTENT
        // height when it has no layout params.
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is UNSPECIFIED with size 0, so only an exact width in the params
        // constrains the view.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A positive fixed height is enforced exactly; otherwise the height is left unconstrained.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(childWidthSpec, childHeightSpec);
    }

    /**初始化数据的宽，测距*/
    public void maxNumberItem(View convertView) {
        // The inflated root's first child is taken as the left date column, whose width is
        // subtracted from the row.
        LinearLayout dayLayout =(LinearLayout)getChildAt(0);
        int dayLayoutWidth = dayLayout.getMeasuredWidth();//实际宽度
        LinearLayout leftView = (LinearLayout)dayLayout.getChildAt(0);
        int leftWidth = leftView.getMeasuredWidth();//像素宽度
        measureMyView(convertView);
        int itemWidth = convertView.getMeasuredWidth();//测量宽度
        // Integer division drops any partial cell: (1080 - 200) / 300 gives 2.
        maxNumber = (dayLayoutWidth-leftWidth)/itemWidth;
    }

    public void maxNumberItem() {
        LinearLayout dayLayout =(LinearLayout)getChildAt(0);
        int dayLayoutWidth = dayLayout.getMeasuredWidth();
        LinearLayout leftView = (LinearLayout)dayLayout.getChildAt(0);
        int leftWidth = leftView.getMeasuredWidth();//像素宽度
        final float scale = getResources().getDisplayMetrics().density;
        // Converts 95dp to pixels, rounded; at density 3 this gives 285.
        int itemWidth = (int) (95*scale + 0.5);
        // With a width of 1080 and a left column of 240, 840 / 285 = 2, and adding one gives
        // maxNumber 3.
        maxNumber = (dayLayoutWidth-leftWidth)/itemWidth +1;
    }

    public void setOnScheduleClickListener(OnScheduleClickListener listener){
        mOnScheduleClickListener = listener;
    }

    public static interface OnScheduleClickListener {
        void onScheduleClick(long id);
    }

    /**
     * The id is queried as a string and unique() yields a single patient or null; a missing
     * patient or an empty name blanks the text, which clears any name left in a recycled row.
     */
    private void setPatientName(long idLong, TextView textView) {
        String id = String.valueOf(idLong);
        Patient corrPatient = HelperFactory.getInstance().getDbHelper().getDaoSession().getPatientDao().queryBuilder()
                .where(PatientDao.Properties.Id.eq(id)).unique();
        if(corrPatient==null){
            textView.setText("");
        }else{
            String name = corrPatient.getName();
            if(name!=null&&!name.equals("")){
                textView.setText(name);
            }else{
                textView.setText("");
            }
        }
    }

    /**
     * Listed Monday first, matching the position argument of setDay.
     */
    private static final String DAY_OF_WEEK[] = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
}
