/*
 * Sizes a case-card layout's scroll container to fit its visible rows. It measures each row, adds
 * up the heights of the rows that are visible, and writes the total into the container's layout
 * params.
 */
package com.selvotec.android.doctor.patientdetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvotec.android.doctor.R;

public class LayoutUtil {
    /**
     * 重新测量病例信息布局的高度
     */
    public static void resetViewHeigt(Context context, LinearLayout ll_casecardvisitcard) {
        ScrollView sv_container = (ScrollView) ll_casecardvisitcard.findViewById(R.id.sv_container);
        TextView tvShareTips = (TextView)  ll_casecardvisitcard.findViewById(R.id.look_doctors_ll);
        ImageView ivSplitLine = (ImageView) ll_casecardvisitcard.findViewById(R.id.iv_split_line);
        RelativeLayout rl_name = (RelativeLayout) ll_casecardvisitcard.findViewById(R.id.rl_name);
        RelativeLayout rl_sex_age_address = (RelativeLayout) ll_casecardvisitcard.findViewById(R.id.rl_sex_age_address);
        RelativeLayout rl_phone = (RelativeLayout) ll_casecardvisitcard.findViewById(R.id.rl_phone);
        RelativeLayout rl_casecard = (RelativeLayout) ll_casecardvisitcard.findViewById(R.id.rl_casecard);
        RelativeLayout rl_visitcard = (RelativeLayout) ll_casecardvisitcard.findViewById(R.id.rl_visitcard);
        RelativeLayout rl_diagnosis = (RelativeLayout) ll_casecardvisitcard.findViewById(R.id.rl_diagnosis);
        int topCellHeight = 0;
        int otherCellHeight = 0;

        rl_name.measure(0, 0);
        topCellHeight += rl_name.getMeasuredHeight();
        topCellHeight += dip2px(context, 8);

        ivSplitLine.measure(0, 0);
        topCellHeight += ivSplitLine.getMeasuredHeight();

        rl_sex_age_address.measure(0, 0);
        // Only this row is measured; the phone, case card and visit card rows are counted at the
        // same height.
        otherCellHeight += rl_sex_age_address.getMeasuredHeight();

        int contentHeight = 0;
        // Hidden rows add nothing, though the heights above are measured whatever the visibility.
        if (rl_name.getVisibility() == View.VISIBLE) {
            contentHeight += topCellHeight;
        }
        if (rl_sex_age_address.getVisibility() == View.VISIBLE) {
            contentHeight += otherCellHeight;
        }
        if (rl_phone.getVisibility() == View.VISIBLE) {
            contentHeight += otherCellHeight;
        }
        if (rl_casecard.getVisibility() == View.VISIBLE) {
            contentHeight += otherCellHeight;
        }
        if (rl_visitcard.getVisibility() == View.VISIBLE) {
            contentHeight += otherCellHeight;
        }
        if (rl_diagnosis.getVisibility() == View.VISIBLE) {
            contentHeight += topCellHeight;
        }

        // Measured only when visible, and adds 4dp of spacing below it.
        if (tvShareTips.getVisibility() == View.VISIBLE) {
        	tvShareTips.measure(0, 0);
            contentHeight += tvShareTips.getMeasuredHeight();
            contentHeight += dip2px(context,4);
        }

        // Only the height is replaced; the width stays as it was.
        ViewGroup.LayoutParams lp = sv_container.getLayoutParams();
        lp.height = contentHeight;
        sv_container.setLayoutParams(lp);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 8dp at density 1.5 is 12.0 +
     * 0.5, giving 12; 4dp at 2.75 gives 11.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dpValue * scale + 0.5f);
    }
}
