package com.selvotec.android.onlineprescribe.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup offering two actions, refuse or move to an offline clinic; it acts as its own click, touch
 * and dismiss listener.
 */
public class SimpleClinicRefusePopWin extends PopupWindow implements View.OnTouchListener,
        PopupWindow.OnDismissListener, View.OnClickListener {
    private Activity activity;
    private View contentView;
    private int width;
    private int height;
    private int popupHeight;
    private OnButtonClickListener onButtonClickListener;

    public SimpleClinicRefusePopWin(Activity activity) {
        this.activity = activity;
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView = View.inflate(activity, R.layout.pop_simple_clinic_refuse, null);
        this.setContentView(contentView);

        View btn_refuse = contentView.findViewById(R.id.btn_refuse);
        btn_refuse.setOnClickListener(this);

        View btn_to_offline_clinic = contentView.findViewById(R.id.btn_to_offline);
        btn_to_offline_clinic.setOnClickListener(this);

        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // A background drawable is set so that outside touches and back presses reach the popup;
        // this colour has zero alpha and draws nothing.
        this.setBackgroundDrawable(new ColorDrawable(0x000000));
        this.setOnDismissListener(this);
        // Touch interception lets ACTION_OUTSIDE events close the popup explicitly.
        this.setTouchInterceptor(this);
        // 测量视图高度
        initMeasureHeight();
    }

    private void initMeasureHeight() {
        // measure(0, 0) passes UNSPECIFIED for both sides, giving the wrap-content height before
        // the popup is shown; callers use it to place the popup above an anchor.
        contentView.measure(0, 0);
        popupHeight = contentView.getMeasuredHeight();
    }

    public int getMeasureHeight() {
        return popupHeight;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/widget/SimpleClinicRefusePopWin",
                "onClick", "onClick(Landroid/view/View;)V");
        // Dismissed first, so the listener runs after the popup is closing; a missing listener
        // just closes it.
        dismiss();

        switch (v.getId()) {
            case R.id.btn_refuse:
                if (onButtonClickListener != null)
                    onButtonClickListener.onRefuseClick();
                break;
            case R.id.btn_to_offline:
                if (onButtonClickListener != null)
                    onButtonClickListener.onToOfflineClick();
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Called after dismissal has already happened; the repeat call is harmless because an
        // unshown PopupWindow ignores dismiss.
        dismiss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        list.add(event);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/widget/SimpleClinicRefusePopWin",
                "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
        // Only touches outside the content are consumed; returning false for the rest lets buttons
        // receive normal clicks.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss();
            return true;
        }
        return false;
    }

    public interface OnButtonClickListener {
        public void onRefuseClick();

        public void onToOfflineClick();
    }
}
