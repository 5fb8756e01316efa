/*
 * Draws a four-step progress bar for the prescription flow from one step index set as an XML
 * attribute. Steps before the index are marked done, the step at the index is marked in progress,
 * and connector lines are colored up to that step.
 */
package com.selvotec.android.onlineprescribe.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotec.android.doctor.R;

import java.util.ArrayList;

public class ViewPrescribeStatusLayout extends LinearLayout {

    /**
     * Zero-based index of the current step, read once from XML and defaulting to 0. It is not
     * changed afterwards.
     */
    private int step_num = 0;
    ArrayList<TextView> tv_step = new ArrayList<>();
    ArrayList<TextView> tv_step_desc = new ArrayList<>();
    ArrayList<TextView> tv_step_line = new ArrayList<>();

    public ViewPrescribeStatusLayout(Context context) {
        this(context, null);
    }

    public ViewPrescribeStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewPrescribeStatusLayout);
        // Reads the styleable's first attribute, index 0, before init, because setStep depends on
        // it.
        step_num = typedArray.getInteger(0, 0);
        init(context);
        typedArray.recycle();
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_prescribe_step, this, true);
        tv_step.add((TextView) findViewById(R.id.tv_step_1));
        tv_step.add((TextView) findViewById(R.id.tv_step_2));
        tv_step.add((TextView) findViewById(R.id.tv_step_3));
        tv_step.add((TextView) findViewById(R.id.tv_step_4));
        tv_step_desc.add((TextView) findViewById(R.id.tv_step_desc_1));
        tv_step_desc.add((TextView) findViewById(R.id.tv_step_desc_2));
        tv_step_desc.add((TextView) findViewById(R.id.tv_step_desc_3));
        tv_step_desc.add((TextView) findViewById(R.id.tv_step_desc_4));
        tv_step_line.add((TextView) findViewById(R.id.tv_step_line_1));
        tv_step_line.add((TextView) findViewById(R.id.tv_step_line_2));
        tv_step_line.add((TextView) findViewById(R.id.tv_step_line_3));
        setStep();
    }

    private void setStep() {
        for (int i = 0; i < 4; i++) {
            if (i > 0) {
                // The line that leads into step i is colored before step i is styled, so the line
                // reaching the current step is colored as well.
                tv_step_line.get(i - 1).setBackgroundColor(getResources().getColor(R.color.base_color_48aeff));
            }
            if (i < step_num) {
                tv_step.get(i).setBackgroundResource(R.drawable.shape_bg_prescribe_step_done);
                tv_step_desc.get(i).setTextColor(getResources().getColor(R.color.base_color_48aeff));
            } else if (i == step_num) {
                tv_step.get(i).setBackgroundResource(R.drawable.shape_bg_prescribe_step_doing);
                tv_step_desc.get(i).setTextColor(getResources().getColor(R.color.base_color_ff8c28));
                // Steps after the current one are left untouched.
                break;

            }
        }
    }
}
