/*
 * Shows a full-screen dialog with a non-cyclic wheel of prices from a minimum to a maximum in
 * fixed steps, each labelled with 元, and hands the chosen price to a listener. onCreateDialog
 * reads minPrice, maxPrice, interval and lastSelection from the fragment arguments before it
 * builds the view, because initWheelView creates the labels from those fields. The confirm button
 * reports startPrice plus the wheel index times interval. The back key, the cancel button, the
 * root view and ll_priceDialog only dismiss. Confirm calls the listener set through
 * selecteListener, so set it before showing.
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
import com.selvotec.android.biz.vipConsultation.widget.StrericWheelAdapter;
import com.selvotec.android.biz.vipConsultation.widget.WheelView;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格选择滑轮界面
 */
public class BusinessPriceWheelSelectDialog extends DialogFragment {

    private WheelView priceWheelTime;
    private GetPriceListener selcetListener;
    /**
     * Holds a price, not a wheel index; -1 selects the first item. initSelection always overwrites
     * it, and Bundle.getInt gives 0 for a missing key, so callers pass -1 to mean no earlier
     * choice.
     */
    private int lastSelection = -1;
    private int startPrice ;
    private int endPrice;
    /**
     * Must be positive, because initWheelView divides by it.
     */
    private int interval;
    /**
     * Appended only to the wheel labels; the string given to getPrice has no suffix.
     */
    private final String YUAN = "元";

    public void selecteListener(GetPriceListener selcetListener) {
        this.selcetListener = selcetListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // These reads must come first, because initDiaLogContentView leads to initWheelView, which
        // uses the three prices.
        initPriceData();
        initSelection(getArguments());
        Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
        initDiaLogContentView(dialog);
        return dialog;
    }

    private void initPriceData(){
        // The arguments must already be set with int keys minPrice, maxPrice and interval, or
        // getArguments returns null here.
        startPrice = getArguments().getInt("minPrice");
        endPrice = getArguments().getInt("maxPrice");
        interval = getArguments().getInt("interval");
    }

    private void initSelection(Bundle arguments) {
        lastSelection = arguments.getInt("lastSelection");
    }

    private void initDiaLogContentView(Dialog dialog) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.biz_vip_consultation_dialog_selector_price, null);
        initView(view);
        dialog.setContentView(view);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent keyEvent) {
                // onKey sees both the key-down and key-up events, so dismiss can run twice.
                // Returning false lets the dialog's own back handling run as well.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogInterface.dismiss();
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
        // A tap anywhere on the root view closes the dialog without calling the listener.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Passes the clicked view and this handler's name to MobileDispatcher before
                // acting; each click handler below does the same with its own name.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/vipConsultation/business/widget/BusinessPriceWheelSelectDialog$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                dismiss();
            }
        });
        priceWheelTime = ((WheelView) view.findViewById(R.id.priceWheel));
        // Shows five rows of the wheel at once.
        priceWheelTime.setVisibleItems(5);
        initWheelView();
        view.findViewById(R.id.ll_priceDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/vipConsultation/business/widget/BusinessPriceWheelSelectDialog$3",
                        "onClick", "onClick(Landroid/view/View;)V");
                dismiss();
            }
        });

        view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/vipConsultation/business/widget/BusinessPriceWheelSelectDialog$4",
                        "onClick", "onClick(Landroid/view/View;)V");
                dismiss();
                // The int sum is computed before + "" turns it into text. For example, min 100,
                // step 50 and wheel index 3 give "250".
                selcetListener.getPrice(startPrice+priceWheelTime.getCurrentItem()*interval+"");
            }
        });

        view.findViewById(com.suirui.zhumu.R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/vipConsultation/business/widget/BusinessPriceWheelSelectDialog$5",
                        "onClick", "onClick(Landroid/view/View;)V");
                dismiss();
            }
        });
    }

    private void initWheelView() {
        // For example, min 100, max 300 and step 50 give 200 / 50 + 1 = 5 items, 100 to 300. With
        // max 320 the division truncates, so the last label is still 300. Max must not be below
        // min, or the array size goes wrong.
        int itemNumber = (endPrice - startPrice) / interval +1;
        String[] priceList = new String[itemNumber];
        priceList[0] = startPrice+YUAN;
        for (int i =1 ;i<priceList.length;i++){
            priceList[i] = (startPrice+i*interval) + YUAN;
        }
        priceWheelTime.setAdapter(new StrericWheelAdapter(priceList));
        if (lastSelection != -1) {
            // lastSelection is a price; convert it to its wheel index, e.g. min 100, step 50 and
            // last 200 gives index 2.
            priceWheelTime.setCurrentItem((lastSelection - startPrice) / interval);
        } else {
            priceWheelTime.setCurrentItem(0);
        }
        // Non-cyclic, so the wheel stops at the first and last price.
        priceWheelTime.setCyclic(false);
        priceWheelTime.setInterpolator(new AnticipateOvershootInterpolator());
    }

    /**
     * Receives the price as plain decimal digits, without 元.
     */
    public interface GetPriceListener {
        void getPrice(String price);
    }
}
