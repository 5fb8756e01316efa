/*
 * Clickable span that draws its text in a fixed color with an underline and, when tapped, opens
 * SelvotecWebActivity with the operation guide title and a fixed guide page address.
 */
package com.selvotec.android.utils.image;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selvotec.android.basic.home.SelvotecWebActivity;
import com.selvotec.android.doctor.R;

public class PhotographTipClickableSpan extends ClickableSpan
{
    private Activity mActivity;

    public PhotographTipClickableSpan(Activity activity)
    {
        mActivity = activity;
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        ds.setColor(0xFF46A0F0);
        ds.setUnderlineText(true);
    }


    @Override
    public void onClick(View widget)
    {
        // The activity passed to the constructor provides both the title string and the context
        // used to start the page.
        SelvotecWebActivity.startActivity(mActivity, mActivity.getString(R.string.operation_guide), "https://m.guide.example/touch/tel/expertseerayguide?type=2");
    }
}
