/*
 * Shows a full-screen wheel of date labels taken from a list of date entities and reports the pick
 * to a GetDateListener as the entity and its index. It reuses the price dialog's layout. Data
 * comes in through the two-argument constructor rather than fragment arguments, so onCreate closes
 * any copy the system restores. Confirm passes the entity under the wheel and its index. Cancel
 * and ll_priceDialog pass null with the starting index. The back key passes null with -1. A
 * root-view tap closes without calling the listener.
 */
package com.selvotec.android.biz.vipConsultation.business.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.biz.vipConsultation.business.entity.BusinessDateListEntiy;
import com.selvotec.android.biz.vipConsultation.widget.StrericWheelAdapter;
import com.selvotec.android.biz.vipConsultation.widget.WheelView;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 日期选择滑轮界面
 */
public class SingleDateWheelSelectDialog extends DialogFragment {

    /**
     * Holds the date wheel; it is found under the price layout's priceWheel id.
     */
    private WheelView priceWheelTime;
    private GetDateListener selcetListener;
    /**
     * A wheel index here, unlike the price dialog's stored price. Cancel reports it back so the
     * caller can keep its earlier position.
     */
    private int lastSelection = -1;
    /**
     * Labels index-aligned with entiyList; only the two-argument constructor fills them.
     */
    String[] dateList ;
    ArrayList<BusinessDateListEntiy.BusinessDateEntiy> entiyList = new ArrayList<>();


    /**
     * The system recreates the dialog after a rotation or process death through this constructor.
     */
    public SingleDateWheelSelectDialog() {
    }

    /**
     * Keeps the caller's list and copies each dateContent in order. For example, three entries
     * with curPosition 1 start the wheel on the second label. curPosition must be -1 or a valid
     * index.
     */
    public SingleDateWheelSelectDialog(ArrayList<BusinessDateListEntiy.BusinessDateEntiy> entiyList,int curPosition) {
        dateList = new String[entiyList.size()];
        this.entiyList = entiyList ;
        for (int i=0;i<entiyList.size();i++){
            dateList[i] = entiyList.get(i).dateContent;
        }
        lastSelection = curPosition ;
    }

    public void selecteListener(GetDateListener selcetListener) {
        this.selcetListener = selcetListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dates and the listener live only in memory, so a recreated dialog closes itself.
        if (savedInstanceState != null) {
            // This variant does not throw if the host's state has already been saved.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
        initDiaLogContentView(dialog);
        return dialog;
    }

    private void initDiaLogContentView(Dialog dialog) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.biz_vip_consultation_dialog_selector_price, null);
        initView(view);
        dialog.setContentView(view);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogInterface.dismiss();
                    // Runs on both key-down and key-up, so the listener can receive null and -1
                    // twice.
                    selcetListener.getDate(null,-1);
                }
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {  //设置全屏显示，要在onStart()里面设置
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setAttributes(lp);
        }
    }


    private void initView(View view) {
        // Closes without a callback, so the listener is not told of this tap.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/vipConsultation/business/widget/SingleDateWheelSelectDialog$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                dismiss();
            }
        });
        priceWheelTime = ((WheelView) view.findViewById(R.id.priceWheel));
        priceWheelTime.setVisibleItems(5);
        initWheelView();
        view.findViewById(R.id.ll_priceDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/vipConsultation/business/widget/SingleDateWheelSelectDialog$3",
                        "onClick", "onClick(Landroid/view/View;)V");
                dismiss();
                // Passes null with the starting index, so the caller can keep its earlier choice.
                selcetListener.getDate(null,lastSelection);
            }
        });

        view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/vipConsultation/business/widget/SingleDateWheelSelectDialog$4",
                        "onClick", "onClick(Landroid/view/View;)V");
                dismiss();
                // The current wheel item indexes both lists. For example, item 2 sends
                // entiyList.get(2) together with 2.
                selcetListener.getDate(entiyList.get(priceWheelTime.getCurrentItem()),priceWheelTime.getCurrentItem());
            }
        });

        view.findViewById(com.suirui.zhumu.R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/vipConsultation/business/widget/SingleDateWheelSelectDialog$5",
                        "onClick", "onClick(Landroid/view/View;)V");
                dismiss();
                // Same result as the ll_priceDialog tap: null with the starting index.
                selcetListener.getDate(null,lastSelection);
            }
        });
    }

    private void initWheelView() {
        priceWheelTime.setAdapter(new StrericWheelAdapter(dateList));
        if (lastSelection != -1) {
            // Used directly as an index, whereas the price dialog first converts a price into an
            // index.
            priceWheelTime.setCurrentItem(lastSelection);
        } else {
            priceWheelTime.setCurrentItem(0);
        }
        // Non-cyclic, so the wheel stops at the first and last date.
        priceWheelTime.setCyclic(false);
        priceWheelTime.setInterpolator(new AnticipateOvershootInterpolator());
    }

    public interface GetDateListener {
        /**
         * date is null when nothing new was picked; position is then -1 from the back key or the
         * starting index from cancel.
         */
        void getDate(BusinessDateListEntiy.BusinessDateEntiy date,int position);
    }
}
