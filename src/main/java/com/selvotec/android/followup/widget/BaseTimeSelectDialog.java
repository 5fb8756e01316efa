/*
 * Shows a full-screen dialog with one non-cyclic wheel listing each FollowBaseTimesBean's base
 * time name, opening at a given index, and reports back the chosen index. onCreateDialog inflates
 * the layout, then initView builds the adapter, sets up the wheel and attaches the listeners.
 * Confirm dismisses the dialog and passes the wheel's current item to OnConfirmClickListener,
 * while cancel only dismisses. timePosition follows every wheel change.
 */
package com.selvotec.android.followup.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.followup.entity.FollowBaseTimesBean;
import com.selvotec.android.posttreatment.widget.OnWheelChangedListener;
import com.selvotec.android.posttreatment.widget.StrericWheelAdapterWithList;
import com.selvotec.android.posttreatment.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppressed because the two-argument constructor hands state in directly; a fragment recreated
 * through the no-argument constructor gets an empty list and position 0.
 */
@SuppressLint("ValidFragment")
public class BaseTimeSelectDialog extends DialogFragment
{
    private WheelView wheelViewTime;
    private StrericWheelAdapterWithList timeAdapter;
    private int timePosition = 0;
    private List<FollowBaseTimesBean> times = new ArrayList<FollowBaseTimesBean>();
    private OnConfirmClickListener confirmClickListener;

    public BaseTimeSelectDialog()
    {
    }

    /**
     * times must not be null, since timeList iterates it; timePosition is the item the wheel opens
     * on, so with [A, B, C] and 1 the wheel starts on B.
     */
    public BaseTimeSelectDialog(List<FollowBaseTimesBean> times, int timePosition)
    {
        this.times = times;
        this.timePosition = timePosition;
    }

    public void setConfirmClickListener(OnConfirmClickListener confirmClickListener)
    {
        this.confirmClickListener = confirmClickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = new Dialog(getActivity(), R.style.date_select_dialog);
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.follow_up_dialog_base_time_select, null);
        initView(view);
        dialog.setContentView(view);
        return dialog;
    }

    private void initView(View view)
    {
        wheelViewTime = (WheelView) view.findViewById(R.id.wheel);
        initAdapter();
        initwheelViewTime(timePosition);
        initListener();
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                List<Object> list = new ArrayList<Object>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/widget/BaseTimeSelectDialog$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                dismiss();
                // setConfirmClickListener must have been called first or this throws
                // NullPointerException; the index is read after dismiss is requested, and
                // scrolling from B to C in [A, B, C] reports 2.
                confirmClickListener.onConfirm(wheelViewTime.getCurrentItem());
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                List<Object> list = new ArrayList<Object>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/widget/BaseTimeSelectDialog$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                dismiss();
            }
        });
    }

    private void initwheelViewTime(int timePosition)
    {
        wheelViewTime.setAdapter(timeAdapter);
        wheelViewTime.setCurrentItem(timePosition);
        wheelViewTime.setCyclic(false);
        wheelViewTime.setInterpolator(new AnticipateOvershootInterpolator());
    }

    private void initAdapter()
    {
        timeAdapter = new StrericWheelAdapterWithList(timeList(times));
    }

    /**
     * Maps in list order, so wheel item i always names times.get(i), which lets the caller use the
     * confirmed index directly on its own list.
     */
    private List<String> timeList(List<FollowBaseTimesBean> list)
    {
        List<String> tmpList = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++)
        {
            tmpList.add(list.get(i).getBaseTimeName());
        }
        return tmpList;
    }

    private void initListener()
    {
        wheelViewTime.addChangingListener(new OnWheelChangedListener()
        {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                // Keeps the newest index and reapplies the adapter, position, non-cyclic mode and
                // interpolator through initwheelViewTime.
                timePosition = newValue;
                initwheelViewTime(timePosition);
            }
        });
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // safety check
        if (getDialog() == null)
            return;
        // Widens the window to fill the screen in both directions; done in onStart, after the
        // dialog has been created.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(lp);
    }

    public interface OnConfirmClickListener
    {
        void onConfirm(int position);
    }
}
