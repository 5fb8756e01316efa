/*
 * A flow layout for the patient info items that applies a fixed dp-based spacing when it is
 * created. Items go left to right and wrap to a new line when the row is full.
 */
package com.selvotec.android.doctor.patientsignin;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.selvotec.android.prehospital.base.components.flowlayout.FlowLayout;

/**
 * 患者信息行（姓名、性别、年龄、地区等）：各项从左到右排列，一行放不下时换行
 */
public class PatientInfoLayout extends FlowLayout {

    /** 各项之间的间距（dp） */
    private static final int SPACING_DP = 8;

    public PatientInfoLayout(Context context) {
        super(context);
        // Every constructor calls init, so the spacing is applied whichever one inflation or code
        // uses.
        init();
    }

    public PatientInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PatientInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Converts dp to pixels and truncates the result. At density 1.5 that gives 12px, which
        // sets horizontal spacing 12 and vertical spacing 6.
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SPACING_DP,
                getResources().getDisplayMetrics());
        setHorizontalSpacing(spacing);
        setVerticalSpacing(spacing / 2);
    }
}
