/*
 * Shows an explanation screen and colours part of one sentence orange. Before launch, callers set
 * two static values: a flow string and the case detail activity. Leaving through the action bar or
 * the back key builds a WarmHeartDialogUtils on that stored activity and calls
 * getAllNeedReceiveWarmHeartList with the flow. If the setters are not called first, both values
 * stay null.
 */
package com.selvotec.android.basic.flow;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.basic.flow.entity.WarmHeartDialogUtils;
import com.selvotec.android.doctor.R;

/**
 * 补全暖心症状药方说明
 */
public class IntroductionWarmHeartActivity extends AbsBaseActivity {
    @InjectView(R.id.orange_word_all)
    TextView orangeWordAll;
    @InjectView(R.id.orange_word_seven_day)
    TextView orangeWordSevenDay;

    /**
     * Static so it can be set before the activity exists; every instance shares it and it is kept
     * until overwritten.
     */
    private static String backFlow;
    private static Activity mActivity;

    @Override
    protected int getLayoutID() {
        return R.layout.biz_introduction_warm_heart_activity;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);

        // Colours characters 2 and 3 of the seven-day text, because the span start of 2 is
        // inclusive and the end of 4 is exclusive.
        changeWordOrange(orangeWordSevenDay, 2, 4);
    }

    /**
     * Rebuilds the view's current text as a spannable and applies one foreground colour span.
     * startPos and endPos must lie within the text length, or setSpan throws.
     */
    private void changeWordOrange(TextView textView, int startPos, int endPos) {
        SpannableStringBuilder startWordOrangeFirst = new SpannableStringBuilder(textView.getText().toString());
        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.color_text_ff9c00));
        startWordOrangeFirst.setSpan(fcs, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(startWordOrangeFirst);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.biz_warm_heart_introduction);
    }

    @Override
    protected void onActionBarLeft(View leftView) {
        // The action-bar back button runs the same refresh as the back key and then closes the
        // screen.
        refreshFlow();
        finish();
    }

    public static void setBackFlow(String flow) {
        backFlow = flow;

    }

    public String getBackFlow() {
        return backFlow;
    }

    public static void setCaseDetailActivity(Activity activity) {
        mActivity = activity;
    }

    public Activity getCaseDetailActivity() {
        return mActivity;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, and refreshFlow still runs afterwards within
        // this same call.
        super.onBackPressed();
        refreshFlow();
    }

    private void refreshFlow() {
        WarmHeartDialogUtils dialogUtils = new WarmHeartDialogUtils(getCaseDetailActivity());
        dialogUtils.getAllNeedReceiveWarmHeartList(getBackFlow());
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, IntroductionWarmHeartActivity.class);
        activity.startActivity(intent);
    }
}
