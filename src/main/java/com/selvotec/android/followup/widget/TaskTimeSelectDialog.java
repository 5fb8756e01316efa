/*
 * Lets the user pick a task time relative to a base time on three wheels, with a preview line
 * updated on every change. The wheels give a direction (后 after, 当天 same day, 前 before), a count
 * from 1 to 60 and a unit (天 day, 周 week, 月 month). The caller passes the base text, the day
 * offsets of all tasks and the index of the task being edited, and must set the confirm listener
 * before confirm is tapped. Confirm turns the selection into a day offset and rejects it with a
 * toast if another task already has that offset. Otherwise it passes the wheel texts to the
 * listener and closes.
 */
package com.selvotec.android.followup.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.widget.OnWheelChangedListener;
import com.selvotec.android.posttreatment.widget.StrericWheelAdapterWithList;
import com.selvotec.android.posttreatment.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class TaskTimeSelectDialog extends DialogFragment {

    private OnConfirmClickListener confirmClickListener;
    /**
     * Text placed in front of the wheel values in the preview line.
     */
    private String baseTimeShort;
    /**
     * Index in dayTimeList that the duplicate check skips, so the edited task may keep its own
     * time.
     */
    private int taskPosition;

    /**
     * The system recreates the dialog after a rotation or process death through this constructor.
     */
    public TaskTimeSelectDialog() {
    }

    /**
     * Keeps the given list itself rather than a copy, so its contents are read only when confirm
     * is tapped.
     */
    public TaskTimeSelectDialog(String baseTimeShort, List<Integer> dayTimeList, int taskPosition) {
        this.baseTimeShort = baseTimeShort;
        this.dayTimeList = dayTimeList;
        this.taskPosition = taskPosition;
    }

    /**
     * Receives the three wheel texts; for same day the count and unit arrive as empty strings.
     */
    public interface OnConfirmClickListener {
        void onConfirm(String time1, String time2,String time3);
    }

    public void setConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base time, the task times and the listener live only in memory, so a recreated
        // dialog closes itself.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.date_select_dialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.follow_up_dialog_task_time_select, null);
        initView(view);

        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Order matters: the adapters must exist before the wheels take them. The wheels are set to
     * the stored positions before the listeners are added and the first preview is drawn.
     */
    private void initView(final View parent) {
        wheelViewTime1 = (WheelView) parent.findViewById(R.id.wheel1);
        wheelViewTime2 = (WheelView) parent.findViewById(R.id.wheel2);
        wheelViewTime3 = (WheelView) parent.findViewById(R.id.wheel3);
        tvSelectedInfo = (TextView) parent.findViewById(R.id.tv_selected_info);

        initAdapter();
        initwheelViewTime(timePosition);
        initwheelViewNumber(numberPosition);
        initwheelViewType(typePosition);
        initListener();
        // At the starting positions this reads base + 后1天.
        tvSelectedInfo.setText(baseTimeShort + wheelViewTime1.getCurrentItemValue() + wheelViewTime2.getCurrentItemValue() + wheelViewTime3.getCurrentItemValue());
        parent.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/widget/TaskTimeSelectDialog$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                //点击确定之前先判断一下是否与已选时间重复

                int newDayNum = Integer.parseInt(wheelViewTime2.getCurrentItemValue());
                if ("前".equals(wheelViewTime1.getCurrentItemValue())){
                    newDayNum = -newDayNum;
                }if ("当天".equals(wheelViewTime1.getCurrentItemValue())){
                    newDayNum = 0;
                }if ("月".equals(wheelViewTime3.getCurrentItemValue())){
                    newDayNum *= 30;
                }else if ("周".equals(wheelViewTime3.getCurrentItemValue())){
                    newDayNum *= 7;
                }
                // Offsets are compared in days, so 后 1 周 clashes with a task at 后 7 天; the toast
                // names the clashing task counting from 1.
                for (int i = 0;i < dayTimeList.size();i++){
                    if (newDayNum == dayTimeList.get(i) && (i != taskPosition)){
                        ToastUtil.longShow("与第" + (i+1) + "次任务时间一致，请选择其他时间");
                        return;
                    }
                }

                // For same day, the hidden count and unit wheels are left out of the result.
                if ("当天".equals(wheelViewTime1.getCurrentItemValue())) {
                    confirmClickListener.onConfirm(wheelViewTime1.getCurrentItemValue(), "", "");
                } else {
                    confirmClickListener.onConfirm(wheelViewTime1.getCurrentItemValue(), wheelViewTime2.getCurrentItemValue(), wheelViewTime3.getCurrentItemValue());
                }
                // The dialog closes only after the listener has run, and stays open when a clash
                // was found.
                TaskTimeSelectDialog.this.dismiss();
            }
        });
        parent.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/widget/TaskTimeSelectDialog$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                TaskTimeSelectDialog.this.dismiss();
            }
        });
    }

    /**
     * Builds the preview from the stored positions and the current wheel values. For months the
     * measure word 个 goes before the unit, as in base + 后3个月. For same day only base + 当天 is
     * shown.
     */
    private void textChange() {

        if ("当天".equals(times[timePosition])) {
            tvSelectedInfo.setText(baseTimeShort + wheelViewTime1.getCurrentItemValue());
        } else {
            if ("月".equals(type[typePosition])) {
                tvSelectedInfo.setText(baseTimeShort + wheelViewTime1.getCurrentItemValue() + wheelViewTime2.getCurrentItemValue() + "个" + wheelViewTime3.getCurrentItemValue());
            } else {
                tvSelectedInfo.setText(baseTimeShort + wheelViewTime1.getCurrentItemValue() + wheelViewTime2.getCurrentItemValue() + wheelViewTime3.getCurrentItemValue());
            }
        }
    }

    private TextView tvSelectedInfo;
    private String[] times = new String[]{"后", "当天", "前"};
    /**
     * Only the length of this array matters: numberList ignores its empty slots and yields "1" to
     * "60".
     */
    private String[] number = new String[60];
    private String[] type = new String[]{"天", "周", "月"};
    /**
     * All three start at index 0, so the wheels open on 后, 1, 天.
     */
    private int timePosition = 0;
    private int numberPosition = 0;
    private int typePosition = 0;

    private WheelView wheelViewTime1;
    private WheelView wheelViewTime2;
    private WheelView wheelViewTime3;

    private StrericWheelAdapterWithList timeAdapter;
    private StrericWheelAdapterWithList numberAdapter;
    private StrericWheelAdapterWithList typeAdapter;

    /**
     * Day offsets of the tasks, compared against the offset computed on confirm, so they use the
     * same signed day scale. The no-argument constructor leaves this empty, so the duplicate check
     * finds no clash.
     */
    private List<Integer> dayTimeList =  new ArrayList<>();

    /**
     * Sets the adapter and the selected item; the wheel listeners call this again with the new
     * index after each change.
     */
    private void initwheelViewTime(int currentIndex) {
        wheelViewTime1.setAdapter(timeAdapter);
        wheelViewTime1.setCurrentItem(currentIndex);
        wheelViewTime1.setCyclic(false);
        wheelViewTime1.setInterpolator(new AnticipateOvershootInterpolator());
    }

    private void initwheelViewNumber(int currentIndex) {
        wheelViewTime2.setAdapter(numberAdapter);
        wheelViewTime2.setCurrentItem(currentIndex);
        wheelViewTime2.setCyclic(false);
        wheelViewTime2.setInterpolator(new AnticipateOvershootInterpolator());
    }

    private void initwheelViewType(int currentIndex) {
        wheelViewTime3.setAdapter(typeAdapter);
        wheelViewTime3.setCurrentItem(currentIndex);
        wheelViewTime3.setCyclic(false);
        wheelViewTime3.setInterpolator(new AnticipateOvershootInterpolator());
    }

    private void initAdapter() {
        timeAdapter = new StrericWheelAdapterWithList(timeList(times));
        numberAdapter = new StrericWheelAdapterWithList(numberList(number));
        typeAdapter = new StrericWheelAdapterWithList(typeList(type));
    }

    private List<String> timeList(String[] string) {
        List<String> tmpList = new ArrayList<String>();

        for (int i = 0; i < string.length; i++) {
            tmpList.add(string[i]);
        }
        return tmpList;
    }

    private List<String> numberList(String[] string) {
        List<String> tmpList = new ArrayList<String>();
        for (int i = 0; i < string.length; i++) {
            tmpList.add((i + 1) + "" );
        }
        return tmpList;
    }
    private List<String> typeList(String[] string) {
        List<String> tmpList = new ArrayList<String>();
        for (int i = 0; i < string.length; i++) {
            tmpList.add(string[i]);
        }
        return tmpList;
    }

    /**
     * Each listener stores the new index before calling textChange, which reads those indices.
     * When the direction is 当天, the count and unit wheels are made invisible but keep their layout
     * space. They become visible again for any other direction.
     */
    private void initListener() {
        wheelViewTime1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                timePosition = newValue;
                if ("当天".equals(times[timePosition])){
                    wheelViewTime2.setVisibility(View.INVISIBLE);
                    wheelViewTime3.setVisibility(View.INVISIBLE);
                }else{
                    wheelViewTime2.setVisibility(View.VISIBLE);
                    wheelViewTime3.setVisibility(View.VISIBLE);
                }
                textChange();
                initwheelViewTime(timePosition);
            }
        });
        wheelViewTime2.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                numberPosition = newValue;
                textChange();
                initwheelViewNumber(numberPosition);
            }
        });
        wheelViewTime3.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                typePosition = newValue;
                textChange();
                initwheelViewType(typePosition);
            }
        });
    }

    /**
     * Once the dialog is built, its window is stretched to fill the screen in both directions.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setAttributes(params);
        }
    }
}
