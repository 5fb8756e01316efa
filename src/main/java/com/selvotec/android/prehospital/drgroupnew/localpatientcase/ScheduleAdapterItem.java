/*
 * Shows one schedule reminder as a list row in the patient course detail list and lets the user
 * delete it. init binds the views and builds a loading dialog and a delete confirmation dialog for
 * the item. bindData stores the schedule and formats its times, its remark, its location and its
 * reminder lead time. Confirming the delete runs a database request. On success, that request
 * hands the deleted schedule back to the owning fragment. The request reads the item's waiting
 * dialog and current schedule, so init and bindData must both have run before a delete.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.view.AvoidSynConflictDialog;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;

import selvotec.sqlite.doctor.Schedule;

public class ScheduleAdapterItem  extends AbsAdapterItem<Schedule> {

    @InjectView(R.id.pre_local_suggestion_create_time)TextView createTime;
    @InjectView(R.id.pre_local_course_who)TextView who;
    @InjectView(R.id.pre_local_schedule_title)TextView title;
    @InjectView(R.id.pre_local_schedule_time)TextView time;
    @InjectView(R.id.pre_local_schedule_time_2)TextView time2;
    @InjectView(R.id.pre_local_schedule_location)TextView location;
    @InjectView(R.id.pre_local_course_remark)TextView remark;
    @InjectView(R.id.pre_drgroup_patient_schedule_layout)LinearLayout linearLayout;
    @InjectView(R.id.pre_case_remind_time) TextView reminderTime;

    private LocalPatientCourseDetailListFragment mFragment;
    /**
     * The fragment supplies the activity for the dialogs and receives the delete result.
     */
    public ScheduleAdapterItem(LocalPatientCourseDetailListFragment fragment){
        mFragment = fragment;
    }

    @Override
    public int getItemLayout() {
        return R.layout.pre_drgroup_patient_schedule_item;
    }

    /**
     * The dialogs are built once for each item view. Pressing button 2 ("确定") closes the prompt
     * and starts the delete; pressing button 1 only closes it.
     */
    @Override
    public void init(View view) {
        ButterKnife.inject(this, view);
        dialogWaiting = WaitingDialog.getDialog(mFragment.getActivity());
        dialogWaiting.setCotnentText("正在加载");
        deleteDialog= SimpleDialog.getDialog(mFragment.getActivity()).setCotnentText("确定要删除吗?").setButton2Text("确定").setButton1Text("取消").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
            @Override
            public void onButton2Click() {
                deleteDialog.dismissDialog();
                doDeleteRequest();
            }

            @Override
            public void onButton1Click() {
                deleteDialog.dismissDialog();
            }
        });
    }

    private Schedule schedule;

    /**
     * Stored times are in seconds; each one is multiplied by 1000 to give milliseconds for
     * formatting. A missing remark, location or reminder time, or one that is only whitespace,
     * shows "无".
     */
    @Override
    public void bindData(Schedule e) {
        schedule =e;
        createTime.setText(LocalPatientCaseUtil.convertLong2String(schedule.getCtime()*1000l,"yyyy.MM.dd"));
        who.setText("我添加了提醒");
        title.setText(schedule.getName());
        time.setText(LocalPatientCaseUtil.convertLong2String(schedule.getBeginTime()*1000l, "yyyy.MM.dd HH:mm"));
        time2.setText(LocalPatientCaseUtil.convertLong2String(schedule.getEndTime()*1000l,"yyyy.MM.dd HH:mm"));
        if (this.isEmpty(schedule.getRemark())){
            remark.setText("无");
        }else {
            remark.setText(schedule.getRemark());
        }
        if (this.isEmpty(schedule.getLocation())){
            location.setText("无");
        }else {
            location.setText(schedule.getLocation());
        }
        if (this.isEmpty(schedule.getRemindTime())){
            reminderTime.setText("无");
        }else {
            reminderTime.setText(this.getRemindTimeText(schedule.getRemindTime()));
        }
    }

    /**
     * Treats null and whitespace-only strings as empty.
     */
    private boolean isEmpty(String s){
        if (s==null || s.trim().length()==0){
            return true;
        }else {
            return  false;
        }
    }

    public WaitingDialog dialogWaiting;
    private SimpleDialog deleteDialog;

    /**
     * Shows the loading dialog first, because only the request callbacks dismiss it. The request
     * captures whatever schedule was bound last.
     */
    public void doDeleteRequest(){
        dialogWaiting.showDialog();
        HelperFactory.getInstance().getDbHelper().exe(new MyDeleteItemRequest(this,mFragment,schedule));
    }

    /**
     * Database request that deletes the bound schedule and reports back to this item and its
     * fragment.
     */
    public static class MyDeleteItemRequest extends DeleteLocalPatientItemRequest{

        private ScheduleAdapterItem mItem;
        private LocalPatientCourseDetailListFragment fragment;
        public MyDeleteItemRequest(ScheduleAdapterItem item,LocalPatientCourseDetailListFragment fragments,Object param){
            super(fragments.getActivity(),param);
            mItem=item;
            fragment = fragments;
        }
        /**
         * A true result dismisses the loading dialog and passes the deleted schedule to the
         * fragment.
         */
        @Override
        public void onCallBack(Boolean result) {
            if (result) {
                mItem.dialogWaiting.dismissDialog();
                fragment.onDeleteScheduleSuccess(mItem.schedule);
            }
        }

        /**
         * Dismisses the loading dialog and shows the conflict dialog for the error before running
         * the base class's error handling.
         */
        @Override
        public void onError(DbError error) {
            mItem.dialogWaiting.dismissDialog();
            AvoidSynConflictDialog.showAvoidSynConflictDialog(error);
            super.onError(error);
        }
    }

    public ScheduleAdapterItem scheduleAdapterItem;

    // 将提前提醒的秒数转换为显示文字
    private String getRemindTimeText(String remindTime) {
        String texts = "";
        long time = 0;
        long remainder = 0;
        long timeBac = 0;
        try {
            time = Long.valueOf(remindTime);
        } catch (Exception e) {
        }
        if (time == -1) {
            texts = "无";
        } else if (time == 0) {
            texts = "事件发生时";
        } else if (time < 60) {
            texts = "提前1分钟";
        } else {
            time = time / 60;
            if (time < 60) {
                texts = "提前" + time + "分钟";
            } else {
                timeBac = time;
                time = time / 60;
                remainder = timeBac % 60;
                if (time < 24) {
                    texts = "提前" + time + "小时" + (remainder == 0 ? "" : (remainder + "分钟"));
                } else {
                    // Keeps the leftover minutes from the hour step, because the day step
                    // overwrites remainder with leftover hours.
                    long minuteRemainder = remainder;
                    timeBac = time;
                    time = time / 24;
                    remainder = timeBac % 24;
                    texts = "提前" + time + "天" + (remainder == 0 ? "" : (remainder + "小时")) + (minuteRemainder == 0 ? "" : (minuteRemainder + "分钟"));
                }
            }
        }
        return texts;
    }
}
