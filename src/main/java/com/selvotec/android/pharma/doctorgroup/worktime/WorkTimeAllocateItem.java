/*
 * Shows one row of a work-time percentage allocation list and lets the user move that row's
 * percent up or down by one, either per tap or repeatedly while a button is held. onDataBind reads
 * an AllocationInfo, decides whether the row is fixed, unset or set, and wires up the buttons.
 * percentAdd and percentSub then change currentPercent and write it back into
 * allocationInfo.maxpercent as a string. They also consult the owning WorkTimeAllocateActivity:
 * canAdd gates every increase, and subRemain or addRemain is called on each step. Touch listeners,
 * repeat Runnables and button enabling share mHandler on the main looper, and mRepeated links a
 * held press to the click that follows its release.
 */
package com.selvotec.android.pharma.doctorgroup.worktime;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.worktime.entity.MoneyAllocateEntity;

import java.util.ArrayList;
import java.util.List;

public class WorkTimeAllocateItem extends ListViewItem {

    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.add)
    TextView tvAdd;
    @InjectView(R.id.tv_percent_show)
    TextView tvPercentShow;
    @InjectView(R.id.sub)
    TextView tvSub;
    /**
     * Row data for the current bind; each step rewrites its maxpercent field in place.
     */
    private MoneyAllocateEntity.AllocationInfo allocationInfo;
    /**
     * True while the row shows the grey unset label; the next successful add moves it from 0 to 1%
     * and enables sub again.
     */
    private boolean isNotAllocate;
    /**
     * Integer copy of maxpercent; it is 0 for an unset row.
     */
    private int currentPercent;
    /**
     * Built on the main looper, so the repeat Runnables run on the UI thread, the same thread as
     * the touch and click callbacks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private WorkTimeAllocateActivity mActivity;
    private int mCurrentPosition;
    /**
     * Set once auto-repeat has stepped during the current press (including a held sub button that
     * stopped at 0%), so the release click is skipped.
     */
    private boolean mRepeated;

    public WorkTimeAllocateItem(WorkTimeAllocateActivity activity) {
        mActivity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_worktime_allocate;
    }

    @Override
    protected void onViewCreated(View view) {
        ButterKnife.inject(this, view);
    }

    @Override
    protected void onDataBind(Object data, int i) {
        mCurrentPosition = i;
        allocationInfo = (MoneyAllocateEntity.AllocationInfo) data;
        tvName.setText(allocationInfo.spacename);
        // Every bind starts with both buttons enabled, which clears state left by earlier data;
        // the branches below only ever disable.
        enableSubOperation();
        enableAddOperation();
        // ischange "0" marks a row that cannot change: it shows its stored percent and both
        // buttons are disabled. Otherwise, a maxpercent equal to the grey label, empty or "-1"
        // counts as unset, giving currentPercent 0 with sub disabled. In both editable cases add
        // is disabled only when the activity's canAdd() is false.
        if ("0".equals(allocationInfo.ischange)) {
            // 无法修改的团队控件
            isNotAllocate = false;
            currentPercent = Str.toInt(allocationInfo.maxpercent);
            tvPercentShow.setText(allocationInfo.maxpercent + "%");
            tvPercentShow.setTextColor(Color.parseColor("#000000"));
            disableSubOperation();
            disableAddOperation();
        } else {
            if ("未设置".equals(allocationInfo.maxpercent) || "".equals(allocationInfo.maxpercent) || "-1".equals(allocationInfo.maxpercent)) {
                currentPercent = 0;
                isNotAllocate = true;
                tvPercentShow.setText("未设置");
                tvPercentShow.setTextColor(Color.parseColor("#999999"));
                disableSubOperation();
                if (!mActivity.canAdd()) {
                    disableAddOperation();
                }
            } else {
                isNotAllocate = false;
                currentPercent = Str.toInt(allocationInfo.maxpercent);
                tvPercentShow.setText(allocationInfo.maxpercent + "%");
                tvPercentShow.setTextColor(Color.parseColor("#000000"));
                if (!mActivity.canAdd()) {
                    disableAddOperation();
                }
            }
        }
        // A click gives a single step; each bind sets these listeners again, replacing the earlier
        // ones.
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/worktime/WorkTimeAllocateItem$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                percentAdd();
            }
        });

        tvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/worktime/WorkTimeAllocateItem$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                percentSub();
            }
        });
        // The touch listeners see each event before the view's own click handling and drive the
        // hold-to-repeat stepping.
        tvAdd.setOnTouchListener(addTouchListener);
        tvSub.setOnTouchListener(subTouchListener);
    }

    /**
     * Returns false so the view still processes the same event after this listener, which keeps
     * pressed state and the click for a short tap working.
     */
    private View.OnTouchListener addTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            list.add(event);
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/pharma/doctorgroup/worktime/WorkTimeAllocateItem$3", "onTouch",
                    "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press that lasts past 100 ms starts repeating; the release click is then
                    // skipped, so a tap held just over 100 ms steps once.
                    mRepeated = false;
                    mHandler.postDelayed(mAddRunnable, 100);
                    break;
                // On release or cancel the pending repeat is removed. If a repeat already stepped,
                // the event is changed to ACTION_CANCEL before the view handles it, so the view
                // treats the release as a cancel and fires no click. Without this, a held press
                // would get one extra step on release.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mHandler.removeCallbacks(mAddRunnable);
                    if (mRepeated)
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    break;
            }
            return false;
        }
    };

    /**
     * Same pattern as addTouchListener, but scheduling mSubRunnable.
     */
    private View.OnTouchListener subTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            list.add(event);
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/pharma/doctorgroup/worktime/WorkTimeAllocateItem$4", "onTouch",
                    "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mRepeated = false;
                    mHandler.postDelayed(mSubRunnable, 100);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mHandler.removeCallbacks(mSubRunnable);
                    if (mRepeated)
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    break;
            }
            return false;
        }
    };

    // Repeats while the button is held down
    private Runnable mAddRunnable = new Runnable() {
        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            // Set before stepping so that the release knows to suppress its click. Example:
            // holding add at 5% gives 6% after 100 ms, then 7% after 200 ms, and so on. While
            // canAdd() is false, percentAdd changes nothing, yet this keeps rescheduling until
            // release or disableAddOperation removes it.
            mRepeated = true;
            percentAdd();
            mHandler.postDelayed(mAddRunnable, 100);
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    };

    // Repeats while the button is held down, until the percent reaches 0
    private Runnable mSubRunnable = new Runnable() {
        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            mRepeated = true;
            // Reschedules only while percentSub returns true. Example: held at 2%, the first run
            // gives 1% and reposts, and the second gives 0% and stops. A held button therefore
            // never reaches the unset state; only a further tap at 0% does.
            if (percentSub()) {
                mHandler.postDelayed(mSubRunnable, 100);
            }
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    };

    /**
     * Both branches require canAdd(), raise currentPercent by one, call subRemain once and enable
     * sub. The first branch also leaves the unset state; since currentPercent is 0 there, the row
     * shows 1%.
     */
    private void percentAdd() {
        if (isNotAllocate && mActivity.canAdd()) {
            allocationInfo.maxpercent = Str.toString(++currentPercent);
            mActivity.subRemain();
            tvPercentShow.setText(allocationInfo.maxpercent + "%");
            tvPercentShow.setTextColor(Color.parseColor("#000000"));
            enableSubOperation();
            isNotAllocate = false;
        } else if (mActivity.canAdd()) {
            mActivity.subRemain();
            allocationInfo.maxpercent = Str.toString(++currentPercent);
            tvPercentShow.setText(allocationInfo.maxpercent + "%");
            tvPercentShow.setTextColor(Color.parseColor("#000000"));
            enableSubOperation();
        }
    }

    /**
     * Returns whether another repeat step may follow. At 0 it does not decrement or call
     * addRemain: it stores "-1", one of the values onDataBind treats as unset, shows the grey
     * label, disables sub and returns false. Otherwise it calls addRemain, lowers the percent by
     * one and returns false once the percent reaches 0.
     */
    private boolean percentSub() {
        boolean ret;
        if (currentPercent == 0) {
            allocationInfo.maxpercent = "-1";
            tvPercentShow.setText("未设置");
            tvPercentShow.setTextColor(Color.parseColor("#999999"));
            isNotAllocate = true;
            disableSubOperation();
            ret = false;
        } else {
            mActivity.addRemain();
            allocationInfo.maxpercent = Str.toString(--currentPercent);
            tvPercentShow.setText(allocationInfo.maxpercent + "%");
            ret = currentPercent != 0;
        }
        return ret;
    }


    /**
     * Also removes any pending mSubRunnable, so a held press stops as soon as sub is disabled.
     */
    private void disableSubOperation() {
        tvSub.setEnabled(false);
        tvSub.setTextColor(Color.parseColor("#cccccc"));
        mHandler.removeCallbacks(mSubRunnable);
    }

    private void enableSubOperation() {
        tvSub.setEnabled(true);
        tvSub.setTextColor(Color.parseColor("#3f89ec"));
    }

    /**
     * Also removes any pending mAddRunnable, so add repetition stops with the button.
     */
    private void disableAddOperation() {
        tvAdd.setEnabled(false);
        tvAdd.setTextColor(Color.parseColor("#cccccc"));
        mHandler.removeCallbacks(mAddRunnable);
    }

    private void enableAddOperation() {
        tvAdd.setEnabled(true);
        tvAdd.setTextColor(Color.parseColor("#3f89ec"));
    }


}
