/*
 * Full-screen wheel picker over a fixed list of price strings that reports the outcome through
 * GetPriceListener. The confirm button sends the wheel's current value, while the cancel button,
 * the ll_priceDialog area and the back key send an empty string. The list comes from the
 * constructor and the listener from selecteListener; neither is saved, so a fragment re-created
 * from saved state dismisses itself in onCreate. onCreateDialog reads the previous choice from the
 * "lastSelection" argument, and initWheelView starts the wheel on the first list entry equal to
 * it.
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

public class PriceRecipeSelectDialog extends DialogFragment {

    private WheelView priceWheelTime;
    private GetPriceListener selcetListener;
    /**
     * Previous price to preselect; onCreateDialog replaces it with the argument of the same name,
     * and it is compared as a raw string against mPriceList.
     */
    private String lastSelection = "0";
    private final String YUAN = "元";
    /**
     * Price values without the 元 suffix, as shown on the wheel; set only by the one-argument
     * constructor.
     */
    String[] mPriceList;

    /**
     * @param priceList 不带元的值
     */
    public PriceRecipeSelectDialog(String[] priceList) {
        mPriceList = priceList;
    }

    public PriceRecipeSelectDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The price list and the listener are not kept when the screen is re-created, so the
        // re-created dialog is closed instead of shown.
        if (savedInstanceState != null) {
            // With showsDialog off before dismiss, onCreateDialog, which needs mPriceList, is not
            // run for this rebuilt instance.
            setShowsDialog(false);
            dismiss();
        }
    }

    /**
     * Must be set before the dialog is used, since the confirm, cancel, ll_priceDialog and back
     * paths all call it.
     */
    public void selecteListener(GetPriceListener selcetListener) {
        this.selcetListener = selcetListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set and hold a "lastSelection" string: Bundle.getString gives null for
        // a missing key, and getSelectPosition calls equals on the value.
        initSelection(getArguments());
        Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
        initDiaLogContentView(dialog);
        return dialog;
    }

    private void initSelection(Bundle bundle) {
        lastSelection = bundle.getString("lastSelection");
    }

    private void initDiaLogContentView(Dialog dialog) {
        View mView = getActivity().getLayoutInflater().inflate(R.layout.biz_vip_consultation_dialog_selector_price, null);
        initView(mView);
        dialog.setContentView(mView);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Any back-key event, down or up, closes the dialog and reports ""; returning
                // false also leaves the event to the Dialog's normal handling.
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
            // Unlike the assistant dialogs, the height also fills the screen, so the inflated root
            // view spans the whole window.
            mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setAttributes(mLayoutParams);
        }
    }

    private void initView(View mView) {
        // A tap on the root view closes the dialog without calling the listener, unlike the cancel
        // button.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/vipConsultation/widget/PriceRecipeSelectDialog$2", "onClick",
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
                        "com/selvotec/android/biz/vipConsultation/widget/PriceRecipeSelectDialog$3", "onClick",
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
                        "com/selvotec/android/biz/vipConsultation/widget/PriceRecipeSelectDialog$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                dismiss();
                // dismiss runs before the listener, which receives whatever getCurrentItemValue
                // returns for the selected row.
                selcetListener.getPrice(priceWheelTime.getCurrentItemValue());
            }
        });
        mView.findViewById(com.suirui.zhumu.R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/vipConsultation/widget/PriceRecipeSelectDialog$5", "onClick",
                        "onClick(Landroid/view/View;)V");
                dismiss();
                selcetListener.getPrice("");
            }
        });
    }

    private void initWheelView() {
        // The adapter shows mPriceList as given. The wheel is non-cyclic, so it stops at the first
        // and last price, and it starts on the position from getSelectPosition.
        priceWheelTime.setAdapter(new StrericWheelAdapter(mPriceList));
        priceWheelTime.setCurrentItem(getSelectPosition());
        priceWheelTime.setCyclic(false);
        priceWheelTime.setInterpolator(new AnticipateOvershootInterpolator());
    }

    private int getSelectPosition() {
        // Linear search for the first entry equal to lastSelection. With {"50","100","150"} and
        // "100" it returns 1; with no match it falls back to 0, the first price.
        int position = 0;
        for (int i = 0; i < mPriceList.length; i++) {
            if (lastSelection.equals(mPriceList[i])) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Receives the chosen price string, or "" when the picker was closed through cancel, the
     * ll_priceDialog area or back.
     */
    public interface GetPriceListener {
        void getPrice(String price);
    }
}
