/*
 * Full-screen wheel picker for integer prices from startPrice to endPrice in steps of interval,
 * each shown with the 元 suffix; it reports the chosen price as a plain number string through
 * GetPriceListener. The range comes from the three-argument constructor and the listener from
 * selecteListener; neither is saved, so a fragment rebuilt from saved state dismisses itself in
 * onCreate. onCreateDialog reads the earlier price from the "lastSelection" argument and builds
 * the wheel in initWheelView. The confirm button turns the wheel index back into a price, while
 * the ll_priceDialog area and the back key report an empty string.
 */
package com.selvotec.android.biz.vipConsultation.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class PriceWheelSelectDialog extends DialogFragment {

    private WheelView priceWheelTime;
    private GetPriceListener selcetListener;
    /**
     * Earlier chosen price in yuan, with -1 meaning none. onCreateDialog overwrites it from the
     * arguments, where Bundle.getInt gives 0 for a missing key, not -1.
     */
    private int lastSelection = -1;
    private final String YUAN = "元";
    /**
     * Set only by the three-argument constructor; interval must not be 0, because initWheelView
     * divides by it.
     */
    private int startPrice, endPrice, interval;//价格范围   开始值   结束值   间隔

    public PriceWheelSelectDialog() {
    }

    /**
     * @param startPriceValue 开始值，不带元的整数
     * @param endPriceValue   结束值，不带元的整数
     * @param intervalValue   间隔，不带元的整数
     */
    public PriceWheelSelectDialog(String startPriceValue, String endPriceValue, String intervalValue) {
        // Integer.parseInt throws NumberFormatException on any value that is not a plain integer,
        // such as one with 元 attached.
        startPrice = Integer.parseInt(startPriceValue);
        endPrice = Integer.parseInt(endPriceValue);
        interval = Integer.parseInt(intervalValue);
    }

    public void selecteListener(GetPriceListener selcetListener) {
        this.selcetListener = selcetListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The price range and the listener are not kept when the screen is re-created, so the
        // re-created dialog is closed instead of shown.
        if (savedInstanceState != null) {
            // With showsDialog off before dismiss, onCreateDialog is not run for this instance,
            // whose range fields would all be 0.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        initSelection(getArguments());
        Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
        initDiaLogContentView(dialog);
        return dialog;
    }

    private void initSelection(Bundle bundle) {
        // The arguments must be set before the dialog is shown; a caller with no earlier price has
        // to pass -1 explicitly, because a missing key reads as 0.
        lastSelection = bundle.getInt("lastSelection");
    }

    private void initDiaLogContentView(Dialog dialog) {
        View mView = getActivity().getLayoutInflater().inflate(R.layout.biz_vip_consultation_dialog_selector_price, null);
        initView(mView);
        dialog.setContentView(mView);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Any back-key event, down or up, closes the dialog and reports ""; returning
                // false also leaves the event to the Dialog's own handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    selcetListener.getPrice("");
                }
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            WindowManager.LayoutParams mLayoutParams = getDialog().getWindow().getAttributes();
            mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setAttributes(mLayoutParams);
        }
    }

    private void initView(View mView) {
        // A tap on the root view only closes the dialog and does not call the listener.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/vipConsultation/widget/PriceWheelSelectDialog$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                dismiss();
            }
        });
        priceWheelTime = (WheelView) mView.findViewById(R.id.priceWheel);
        priceWheelTime.setVisibleItems(5);
        initWheelView();
        mView.findViewById(R.id.ll_priceDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/vipConsultation/widget/PriceWheelSelectDialog$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                dismiss();
                selcetListener.getPrice("");
            }
        });
        mView.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/vipConsultation/widget/PriceWheelSelectDialog$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                dismiss();
                // The index maps back to a price as startPrice + index*interval: index 3 with
                // start 100 and interval 50 gives "250", without 元.
                selcetListener.getPrice("" + (startPrice + priceWheelTime.getCurrentItem() * interval));
            }
        });
        mView.findViewById(com.suirui.zhumu.R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/vipConsultation/widget/PriceWheelSelectDialog$5", "onClick",
                        "onClick(Landroid/view/View;)V");
                dismiss();
                // Cancel reports the wheel's current price when an earlier price was supplied, and
                // "" otherwise. The current item may differ from lastSelection if the wheel was
                // scrolled before cancelling.
                if (lastSelection != -1)
                    selcetListener.getPrice("" + (startPrice + priceWheelTime.getCurrentItem() * interval));
                else
                    selcetListener.getPrice("");
            }
        });
    }

    private void initWheelView() {
        // The entry count is the number of steps plus one: 100 to 300 by 50 gives 200/50+1 = 5
        // entries, 100元 to 300元. Integer division drops a partial step, so 100 to 260 by 50 gives
        // 4 entries, ending at 250元.
        int length = ((endPrice - startPrice) / interval) + 1;
        String[] mPriceList = new String[length];
        mPriceList[0] = startPrice + YUAN;
        for (int i = 1; i < mPriceList.length; i++) {
            mPriceList[i] = (startPrice + (i * interval)) + YUAN;
        }
        priceWheelTime.setAdapter(new StrericWheelAdapter(mPriceList));
        // The index is (lastSelection-startPrice)/interval: with 100, 50, 200, it gives 2, and
        // 100+2*50=200.
        if (lastSelection != -1)
            priceWheelTime.setCurrentItem((lastSelection - startPrice) / interval);
        else
            priceWheelTime.setCurrentItem(0);
        // Non-cyclic, so the wheel stops at startPrice and at the last generated price instead of
        // wrapping around.
        priceWheelTime.setCyclic(false);
        priceWheelTime.setInterpolator(new AnticipateOvershootInterpolator());
    }

    /**
     * Receives the price in yuan as a digit string, or "" when the picker closes without reporting
     * a price.
     */
    public interface GetPriceListener {
        void getPrice(String price);
    }
}
