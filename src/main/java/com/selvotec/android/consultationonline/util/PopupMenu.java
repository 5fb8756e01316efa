/*
 * A small popup offering three menu items near an anchor view. The constructor inflates the
 * layout, fixes the width at 120 dp and wires each item to this class's onClick. onClick reports
 * the tapped view's id to the registered listener and then closes the popup. showLocation picks a
 * placement method by Android version.
 */
package com.selvotec.android.consultationonline.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class PopupMenu extends PopupWindow implements View.OnClickListener {
    private View popView;
    private Activity activity;
    private OnItemClickListener onItemClickListener;
    private View v_item1, v_item2, v_item3;

    public PopupMenu(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.popup_menu_consulation, null);
        setContentView(popView);
        setWidth(dip2px(activity,120));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background, here fully transparent, lets outside touches dismiss the popup on older
        // releases, together with setOutsideTouchable.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        v_item1 = popView.findViewById(R.id.item1);
        v_item2 = popView.findViewById(R.id.item2);
        v_item3 = popView.findViewById(R.id.item3);
        v_item1.setOnClickListener(this);
        v_item2.setOnClickListener(this);
        v_item3.setOnClickListener(this);
    }

    public void showLocation(int resourId) {
        // Below API 24 the popup anchors as a dropdown shifted 80 dp left and 5 dp up. From 24 it
        // is placed at the anchor's screen position plus 130 raw pixels downward, with no gravity.
        if (Build.VERSION.SDK_INT < 24) {
            showAsDropDown(activity.findViewById(resourId), dip2px(activity,-80), dip2px(activity,-5));
        } else {
            int[] location = new int[2];
            activity.findViewById(resourId).getLocationOnScreen(location);
            showAtLocation((View) activity.findViewById(resourId),
                    0,
                    location[0],
                    location[1] + 130);
        }
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/consultationonline/util/PopupMenu", "onClick",
                "onClick(Landroid/view/View;)V");
        // With no listener set, a tap only dismisses the popup.
        if (onItemClickListener != null) {
            onItemClickListener.onClick(v.getId());
        }
        dismiss();
    }

    public int dip2px(Context context, float dipValue) {
        // Rounds by adding 0.5 before truncating: 120 dp at density 2.75 gives 330. For negatives
        // the cast truncates toward zero, so -80 dp at density 2 gives -159.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int id);
    }
}
