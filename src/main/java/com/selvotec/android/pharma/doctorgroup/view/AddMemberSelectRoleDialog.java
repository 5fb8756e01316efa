/*
 * A full-screen dialog that lets the user pick one string from a list on a non-cyclic wheel and
 * passes the pick to a confirm listener. The list, the optional title and the start index are
 * stored before the dialog is shown and read only in onCreate. onCreate sets up the layout, the
 * wheel adapter, the title and the confirm and cancel buttons. Confirm closes the dialog and then
 * passes the wheel's current value; cancel only closes it.
 */
package com.selvotec.android.pharma.doctorgroup.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.DensityUtils;
import com.selvotec.android.posttreatment.widget.StrericWheelAdapterWithList;
import com.selvotec.android.posttreatment.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class AddMemberSelectRoleDialog extends Dialog {

    private StrericWheelAdapterWithList roleAdapter;
    private WheelView wheelView;
    private List<String> contents;
    private OnConfirmClickListener onConfirmClickListener;
    private String title;
    private TextView mTvTitle;
    /**
     * Index the wheel starts on; 0 selects the first entry.
     */
    private int selectItem = 0;

    /**
     * Leaves contents null, so the wheel adapter is given a null list.
     */
    public AddMemberSelectRoleDialog(Context context) {
        super(context);
    }

    public AddMemberSelectRoleDialog(Context context, int themeResId,List<String> contents) {
        super(context, themeResId);

        this.contents = contents;
    }

    public AddMemberSelectRoleDialog(Context context, int themeResId,List<String> contents,String title) {
        super(context, themeResId);

        this.contents = contents;
        this.title = title;
    }

    /**
     * Takes effect only if called before the dialog is first shown, because the value is applied
     * in onCreate.
     */
    public void setSelectItem(int selectItem){
        this.selectItem = selectItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_add_member_select_role);

        wheelView = (WheelView) findViewById(R.id.wheel);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        roleAdapter = new StrericWheelAdapterWithList(contents);

        // TEXT_SIZE is set on the WheelView class rather than on this wheel; 16dp is converted to
        // pixels for the screen density.
        WheelView.TEXT_SIZE = DensityUtils.dip2px(getContext(), 16);
        wheelView.setAdapter(roleAdapter);
        wheelView.setCyclic(false);
        wheelView.setCurrentItem(selectItem);
        wheelView.setInterpolator(new AnticipateOvershootInterpolator());

        // A null or empty title hides the title view entirely.
        if (TextUtils.isEmpty(title)){
            mTvTitle.setVisibility(View.GONE);
        }else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }

        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/view/AddMemberSelectRoleDialog$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Dismisses first; the value is then read from the wheel, so the listener receives
                // the entry shown when confirm was clicked.
                if (isShowing())
                    dismiss();

                // With no listener set, confirm behaves just like cancel.
                if (onConfirmClickListener != null)
                    onConfirmClickListener.onConfirm(wheelView.getCurrentItemValue());
            }
        });

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/view/AddMemberSelectRoleDialog$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                if (isShowing())
                    dismiss();
            }
        });

        // Done after setContentView, so the window is stretched to match its parent in both
        // directions instead of wrapping its content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    public void setConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    /**
     * Receives the selected string from contents, not its index.
     */
    public interface OnConfirmClickListener {
        void onConfirm(String content);
    }
}
