/*
 * Builds a notice screen in code: a tip text and a "重新选择" button. The button's handler posts a
 * ResetDataEvent on the default EventBus and then finishes this activity. The action-bar back
 * arrow only finishes and posts nothing, so the earlier pages keep their state in that case.
 */
package com.selvotec.android.posttreatment.publishconsultation.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.publishconsultation.entity.ResetDataEvent;

import de.greenrobot.event.EventBus;

/**
 * 非常用出诊地点: chosen instead of a common net on the net property page. A trip is published
 * only for a place the doctor visits regularly, so this page says so and "重新选择" sends the
 * doctor back to the region choice: ResetDataEvent closes the net property page and clears the
 * chosen region.
 */
public class ChooseNetPropertyUnOftenActivity extends AbsBaseActivity {

    /**
     * Needs only the launching activity; no extras are passed, because the page shows fixed text.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ChooseNetPropertyUnOftenActivity.class));
    }

    @Override
    protected int getLayoutID() {
        return NO_LAYOUT;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.publish_consultion_title);
    }

    @Override
    protected void onActionBarLeft(View leftView) {
        // Overrides the base back action so that leaving this way never posts the reset event.
        finish();
    }

    @Override
    protected void init() {
        // 15dp in pixels for this screen: for example 30px at density 2.0, so the top padding and
        // the button's top margin both become 60px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding * 2, padding, padding);

        TextView tip = new TextView(this);
        tip.setText("偶尔前往的地点不能发布为出诊网点，请选择您定期前往的出诊地点。");
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tip.setTextColor(0xFF333333);
        content.addView(tip);

        TextView reChoose = new TextView(this);
        reChoose.setText("重新选择");
        reChoose.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        reChoose.setTextColor(0xFFFFFFFF);
        reChoose.setBackgroundColor(0xFF46A0F0);
        reChoose.setGravity(Gravity.CENTER);
        reChoose.setPadding(0, padding, 0, padding);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = padding * 2;
        content.addView(reChoose, lp);
        reChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event has no fields, so subscribers react to its type alone. Finishing
                // afterwards returns the user to whatever page is left below.
                EventBus.getDefault().post(new ResetDataEvent());
                finish();
            }
        });
        setContentView(content);
    }
}
