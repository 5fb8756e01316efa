/*
 * Shows a follow-up plan's details with an "edit" action in the action bar, which opens
 * `EditPlanActivity` for the current plan id. Static starters pass the plan id and optionally a
 * team id and a source tag. A source equal to `FROM_FLOW` keeps the edit button hidden when
 * `showRightBtn` is called. `init` hides the button first, so it appears only through
 * `showRightBtn`.
 */
package com.selvotec.android.followup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class FollowUpPlanDetailActivity extends AbsBaseActivity {
    /**
     * Source value that suppresses the edit button. Both `startActivityFromFlow` and
     * `startActivityFromNotice` set it.
     */
    public static final String FROM_FLOW = "from_flow";
    private TextView textView;
    protected String xfPlanId = "";
    protected String teamHotId = "";
    protected String source = "";

    @Override
    protected int getLayoutID() {
        return R.layout.follow_up_activity_plan_detail;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "随访计划详情";
    }

    @Override
    protected void initActionBarRightTextView(TextView textView) {
        // The reference is kept so `init` and `showRightBtn` can toggle visibility. It must be set
        // before `init` runs, or `init` dereferences null.
        this.textView = textView;
        textView.setTextColor(getResources().getColor(R.color.color_text_48aeff));
        textView.setTextSize(16);
    }

    @Override
    protected Object getActionBarRightValue() {
        return "编辑";
    }

    @Override
    protected void onActionBarRight(View view) {
        EditPlanActivity.startActivity(this, xfPlanId);
    }

    public void showRightBtn() {
        // A null source is not equal to `FROM_FLOW`, so a plain `startActivity` launch shows the
        // button.
        if (!FROM_FLOW.equals(source)) {
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void init() {
        // INVISIBLE keeps the button's space in the bar while it is hidden.
        textView.setVisibility(View.INVISIBLE);
        // Only `xfPlanId` and `source` are re-read here. `teamHotId` keeps its field value.
        xfPlanId = getIntent().getStringExtra("xfPlanId");
        source = getIntent().getStringExtra("source");
    }

    public static void startActivity(Activity activity, String xfPlanId) {
        Intent intent = new Intent(activity, FollowUpPlanDetailActivity.class);
        intent.putExtra("xfPlanId", xfPlanId);
        activity.startActivity(intent);
    }

    public static void startActivityFromFlow(Activity activity, String xfPlanId) {
        Intent intent = new Intent(activity, FollowUpPlanDetailActivity.class);
        intent.putExtra("xfPlanId", xfPlanId);
        intent.putExtra("source",FROM_FLOW);
        activity.startActivity(intent);
    }

    public static void startActivityFromNotice(Activity activity, String xfPlanId,String teamHotId) {
        Intent intent = new Intent(activity, FollowUpPlanDetailActivity.class);
        intent.putExtra("xfPlanId", xfPlanId);
        intent.putExtra("teamHotId", teamHotId);
        intent.putExtra("source",FROM_FLOW);
        activity.startActivity(intent);
    }

}
