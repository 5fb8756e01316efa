/*
 * Full-screen dialog fragment that is either a two-wheel price and frequency picker
 * (TYPE_SET_PRICE) or a one-wheel count picker (TYPE_SET_COUNT), chosen by the int stored under
 * TYPEKEY in its arguments. onCreateDialog reads that type, initSelection copies preset indexes
 * and item arrays out of the arguments, initDiaLogContentView inflates the matching layout,
 * initView binds wheels and buttons, and initWheelView fills the wheels; the order matters because
 * each step uses fields the previous one set. Confirm passes the selection to the
 * CommonSelectListener if one is set, while cancel and a tap on the root view just dismiss.
 */
package com.selvotec.android.doctor.activity.netcase.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.basic.yizhen.widget.StrericWheelAdapter;
import com.selvotec.android.basic.yizhen.widget.WheelView;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class NetSettingWheelSelectDialog extends DialogFragment {

    /**
     * Argument keys the caller must use when filling this fragment's Bundle; TYPEKEY picks the
     * mode and the rest supply arrays and preset indexes.
     */
    public static String TYPEKEY = "type";
    public static String LIMITNUM_ARRAY = "limitnum_array";
    public static String TYPE_ONE_INDEX = "type_one_index";

    public static String PRICES_ARRAY = "prices_array";
    public static String TIMES_ARRAY = "times_array";
    public static String TYPE_TWO_INDEX1 = "type_two_index1";
    public static String TYPE_TWO_INDEX2 = "type_two_index2";


    /**
     * Values for TYPEKEY; any other value, including the 0 used when there are no arguments,
     * leaves the dialog without a content view.
     */
    public final static int TYPE_SET_PRICE = 1;
    public final static int TYPE_SET_COUNT = 2;



    /**
     * Price mode binds wheelViewDurition and wheelViewLimitNum, count mode binds only
     * wheelViewTimeLong; the others stay null.
     */
    private WheelView wheelViewDurition, wheelViewTimeLong, wheelViewLimitNum;
    private int type;
    private String[] limitNums, priceArray, timeArray;
    /**
     * Display copies of priceArray and timeArray with unit text added; the raw arrays are what
     * confirm reports.
     */
    private String[] priceArrayToShow, timeArrayToShow;

    /**
     * -1 means no preset; initSelection overwrites these from the arguments for the active mode.
     */
    private int typeOneSelection = -1;
    private int typeTwoSelection1 = -1;
    private int typeTwoSelection2 = -1;

    private CommonSelectListener commonSelectListener;

    /**
     * Kept only in this field, not in the arguments; confirm reports nothing while it is null.
     */
    public void setCommonSelectListener(CommonSelectListener commonSelectListener) {
        this.commonSelectListener = commonSelectListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No arguments gives type 0, and initSelection then enters neither branch, so the null
        // Bundle is never read.
        type = getArguments() == null ? 0 : getArguments().getInt(TYPEKEY);
        /* 初始化的时候 如果是保存状态 那么初始化的下标为上一次选择的下标 */
        initSelection(getArguments());
        Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
        initDiaLogContentView(dialog, type);
        return dialog;
    }

    /**
     * Called with the fragment's arguments. Bundle.getInt returns 0 for a missing key, so an
     * absent index selects the first item rather than staying -1. Price mode needs both
     * PRICES_ARRAY and TIMES_ARRAY present, since each is cloned.
     */
    private void initSelection(Bundle savedInstanceState) {
        if (type == TYPE_SET_PRICE) {
            typeTwoSelection1 = savedInstanceState.getInt(TYPE_TWO_INDEX1);
            typeTwoSelection2 = savedInstanceState.getInt(TYPE_TWO_INDEX2);
            priceArray = savedInstanceState.getStringArray(PRICES_ARRAY);
            // Cloning keeps priceArray's raw values and length, then each display entry gets a
            // suffix, e.g. "30" becomes "30元".
            priceArrayToShow = priceArray.clone();
            for (int i = 0; i < priceArrayToShow.length; i++)
                priceArrayToShow[i] = priceArray[i] + "元";
            timeArray = savedInstanceState.getStringArray(TIMES_ARRAY);
            timeArrayToShow = timeArray.clone();
            // Same pattern for times: "5" is shown as "每5次回答".
            for (int j = 0; j < timeArrayToShow.length; j++)
                timeArrayToShow[j] = "每" + timeArray[j] + "次回答";
        } else if (type == TYPE_SET_COUNT) {
            typeOneSelection = savedInstanceState.getInt(TYPE_ONE_INDEX);
            // Count mode uses limitNums directly; no display copy is made.
            limitNums = savedInstanceState.getStringArray(LIMITNUM_ARRAY);
        }
    }

    private void initDiaLogContentView(Dialog dialog, int type) {
        if (type == TYPE_SET_PRICE) {
            // Price layout; initView expects timeWheel1, timeWheel2, btnConfirm and btnCancel in
            // it.
            View timeLineDialog = getActivity().getLayoutInflater().inflate(R.layout.bas_dialog_yz_selec_nameplaces, null);
            initView(timeLineDialog, type);
            dialog.setContentView(timeLineDialog);
        } else if (type == TYPE_SET_COUNT) {
            View limitNumDialog = getActivity().getLayoutInflater().inflate(R.layout.bas_dialog_yz_selectr_restime, null);
            initView(limitNumDialog, type);
            dialog.setContentView(limitNumDialog);

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Runs after super.onStart so the window exists, then stretches it to match the parent
            // both ways.
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setAttributes(params);
        }
    }

    private void initView(View view, final int type) {
        if (type == TYPE_SET_PRICE) {
            // Tapping the root view dismisses without reporting any selection.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/activity/netcase/widget/NetSettingWheelSelectDialog$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    dismiss();
                }
            });
            wheelViewDurition = (WheelView) view.findViewById(R.id.timeWheel1);
            wheelViewLimitNum = (WheelView) view.findViewById(R.id.timeWheel2);
            // Must run after both findViewById calls, since it configures those wheels.
            initWheelView(type);
            view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/activity/netcase/widget/NetSettingWheelSelectDialog$2", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // Dismisses first, then reads the positions from the wheel views it still
                    // holds.
                    dismiss();
                    int selection1 = wheelViewDurition.getCurrentItem();
                    int selection = wheelViewLimitNum.getCurrentItem();
                    // As in the count mode, nothing is reported when no listener is set.
                    if (commonSelectListener != null) {
                        // Indexes the raw arrays, which share length and order with the display
                        // arrays. E.g. prices {"10","20"}, times {"1","3"}, wheels at 1 and 0:
                        // reports "20元/1次" with 1 and 0, then "20" and "1".
                        commonSelectListener.getLimitNumSelect(priceArray[selection1] + "元/" + timeArray[selection] + "次", selection1, selection);
                        commonSelectListener.getNameSelect(priceArray[selection1], timeArray[selection]);
                    }
                }
            });
            view.findViewById(R.id.btnCancel).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/doctor/activity/netcase/widget/NetSettingWheelSelectDialog$3", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            dismiss();
                        }
                    });
        } else if (type == TYPE_SET_COUNT) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/activity/netcase/widget/NetSettingWheelSelectDialog$4", "onClick",
                            "onClick(Landroid/view/View;)V");
                    dismiss();
                }
            });
            wheelViewTimeLong = (WheelView) view.findViewById(R.id.timeWheel);
            initWheelView(type);
            view.findViewById(R.id.btnConfirm).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/doctor/activity/netcase/widget/NetSettingWheelSelectDialog$5", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            dismiss();
                            if (commonSelectListener != null) {
                                // Count mode reports getCurrentItemValue() and the index, with 0
                                // as the second position, and never calls getNameSelect.
                                commonSelectListener.getLimitNumSelect(wheelViewTimeLong.getCurrentItemValue(), wheelViewTimeLong.getCurrentItem(), 0);
                            }
                        }
                    });
            view.findViewById(R.id.btnCancel).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/doctor/activity/netcase/widget/NetSettingWheelSelectDialog$6", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            dismiss();
                        }
                    });

        }

    }

    private void initWheelView(final int type) {
        if (type == TYPE_SET_PRICE) {
            // Any preset except -1 is passed straight to setCurrentItem; -1 selects the first
            // item.
            wheelViewDurition.setAdapter(new StrericWheelAdapter(priceArrayToShow));
            if (typeTwoSelection1 != -1)
                wheelViewDurition.setCurrentItem(typeTwoSelection1);
            else
                wheelViewDurition.setCurrentItem(0);
            wheelViewDurition.setCyclic(false);// 是否可循环滑动
            wheelViewDurition.setInterpolator(new AnticipateOvershootInterpolator());
            wheelViewLimitNum.setAdapter(new StrericWheelAdapter(timeArrayToShow));
            // Unlike the first wheel, every value of 0 or below selects the first item, e.g. -2
            // becomes 0 here.
            if ((typeTwoSelection2 != -1) && (typeTwoSelection2 > 0))
                wheelViewLimitNum.setCurrentItem(typeTwoSelection2);
            else
                wheelViewLimitNum.setCurrentItem(0);
            wheelViewLimitNum.setCyclic(false);// 是否可循环滑动
            wheelViewLimitNum.setInterpolator(new AnticipateOvershootInterpolator());
        } else if (type == TYPE_SET_COUNT) {
            wheelViewTimeLong.setAdapter(new StrericWheelAdapter(limitNums));
            if (typeOneSelection != -1)
                wheelViewTimeLong.setCurrentItem(typeOneSelection);
            else
                wheelViewTimeLong.setCurrentItem(0);
            wheelViewTimeLong.setCyclic(false);// 是否可循环滑动
            wheelViewTimeLong.setInterpolator(new AnticipateOvershootInterpolator());
        }
    }

    /**
     * getLimitNumSelect receives the combined price text or, in count mode, the wheel's current
     * value, plus both positions, the second fixed at 0 in count mode; getNameSelect fires only in
     * price mode, with the raw price and time strings.
     */
    public interface CommonSelectListener {
        void getLimitNumSelect(String result, int posTypeOne, int posTypeTwo);

        void getNameSelect(String result, String time);
    }

}
