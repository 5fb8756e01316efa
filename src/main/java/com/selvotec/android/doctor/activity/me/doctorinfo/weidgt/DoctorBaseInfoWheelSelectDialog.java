/*
 * A full-screen dialog fragment that shows a non-cyclic wheel of strings taken from its arguments
 * and reports the string the user confirms. onCreateDialog first reads the arguments bundle into
 * fields, then inflates the layout and builds the wheel from those fields, and onStart stretches
 * the window to fill the screen. On confirm, the string at the wheel's current position goes to
 * each of the three listeners that has been set. The cancel button or a tap on the backdrop
 * dismisses without reporting anything. Arguments must be set before the dialog is shown, because
 * initSelection reads the bundle without a null check.
 */
package com.selvotec.android.doctor.activity.me.doctorinfo.weidgt;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.RelativeLayout;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.doctorinfo.adapter.DoctorInfoWheelAdapter;
import com.selvotec.android.posttreatment.widget.WheelView;

import java.util.ArrayList;

public class DoctorBaseInfoWheelSelectDialog extends DialogFragment {
    /**
     * Holds the same text as the literal key that initSelection reads for type.
     */
    public static String TYPEKEY = "type";
    public static String DATA_ARRAY = "data_array";
    /**
     * Argument key for the wheel's starting position; a missing key reads as 0 through getInt.
     */
    public static String SELECTED_INDEX = "selected_index";

    private WheelView wheelViewDurition;
    private ArrayList<String> dataArray;
    /**
     * Replaced in initSelection, so -1 survives only if the caller stores -1 explicitly;
     * initWheelView treats -1 as "start at the first item".
     */
    private int selectedIndex = -1;

    private GradeSelectListener gradeSelectListener;
    private EduGradeSelectListener eduGradeSelectListener;
    private SexSelectListener sexSelectListener;

    private int type = -1;

    /**
     * Setters are independent, and confirm calls every listener that is not null, so setting two
     * makes both receive the same string.
     */
    public void setSexSelectListener(SexSelectListener l) {
        this.sexSelectListener = l;
    }

    public void setGradeSelectListener(GradeSelectListener l) {
        this.gradeSelectListener = l;
    }


    public void setEduGradeSelectListener(EduGradeSelectListener l) {
        this.eduGradeSelectListener = l;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Must run before initDiaLogContentView, because initView and initWheelView read dataArray
        // and selectedIndex.
        initSelection(getArguments());
        Dialog dialog = new Dialog(getActivity(), R.style.date_select_dialog);
        initDiaLogContentView(dialog);
        return dialog;
    }

    private void initSelection(Bundle bundle) {
        selectedIndex = bundle.getInt(SELECTED_INDEX);
        dataArray = bundle.getStringArrayList(DATA_ARRAY);
        type = bundle.getInt("type");
    }

    private void initDiaLogContentView(Dialog dialog) {
        // Inflating with a null parent drops the root's XML layout params; onStart sets the window
        // size instead.
        View diaLogView = getActivity().getLayoutInflater().inflate(R.layout.a_dialog_base_info, null);
        initView(diaLogView);
        dialog.setContentView(diaLogView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized to match parent so the root view covers the whole screen and catches
        // taps outside the title and buttons.
        if (getDialog() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setAttributes(params);
        }
    }

    private void initView(View view) {
        // Clicks on the root view act as a tap outside and dismiss the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_title);
        // Consumes clicks on the title so they do not dismiss the dialog
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        wheelViewDurition = (WheelView) view.findViewById(R.id.timeWheel1);
        // Five rows are visible at once, with text size 80 passed to WheelView.
        wheelViewDurition.setVisibleItems(5);
        wheelViewDurition.setTextSize(80);
        initWheelView();
        view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Dismissing first does not clear the wheel, so its current item can still be read
                // on the next line.
                dismiss();
                // Index into dataArray; with ["A","B","C"] and the wheel on the middle row, the
                // position is 1 and listeners receive "B".
                int pricePosition = wheelViewDurition.getCurrentItem();
                // Each listener is checked on its own, so any set of them may be null.
                if (sexSelectListener != null) {
                    sexSelectListener.getSexSelect(dataArray.get(pricePosition));
                }
                if (gradeSelectListener != null) {
                    gradeSelectListener.getGradeSelect(dataArray.get(pricePosition));
                }
                if (eduGradeSelectListener != null) {
                    eduGradeSelectListener.getEduGradeSelect(dataArray.get(pricePosition));
                }
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
    }

    private void initWheelView() {
        // The adapter gets dataArray directly; if DATA_ARRAY was absent, it receives null.
        wheelViewDurition.setAdapter(new DoctorInfoWheelAdapter(dataArray));
        // For example, selectedIndex 2 opens on the third row, and -1 falls back to row 0.
        if (selectedIndex != -1) {
            wheelViewDurition.setCurrentItem(selectedIndex);
        } else {
            wheelViewDurition.setCurrentItem(0);
        }
        // Non-cyclic, so scrolling stops at the first and last entries instead of wrapping.
        wheelViewDurition.setCyclic(false);
        wheelViewDurition.setInterpolator(new AnticipateOvershootInterpolator());
    }

    /**
     * Callback interfaces, one per field kind; each receives the chosen string.
     */
    public interface SexSelectListener {
        public void getSexSelect(String s);
    }

    public interface GradeSelectListener {
        public void getGradeSelect(String s);
    }


    public interface EduGradeSelectListener {
        public void getEduGradeSelect(String s);
    }
}
