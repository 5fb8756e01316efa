/*
 * Shows an introduction screen and recolors a fixed range of characters in each of two TextViews.
 * The activity to hand on and a back-flow string arrive only through the static setters. The
 * toolbar's left button and the back key both pass these values to WarmHeartDialogUtils. Because
 * they sit in static fields, every instance shares them, and they stay until they are overwritten.
 */
package com.selvotec.android.posttreatment.flow;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flow.entity.WarmHeartDialogUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class IntroductionWarmHeartActivity extends AbsBaseActivity {
    @InjectView(R.id.orange_word_all)
    TextView orangeWordAll;
    @InjectView(R.id.orange_word_seven_day)
    TextView orangeWordSevenDay;
    private static Activity mActivity;
    private static String backFlow;

    @Override
    protected int getLayoutID() {
        return R.layout.biz_introduction_warm_heart_activity;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        // The status bar is made translucent only on API 19 and above, then tinted with
        // color_bg_47b0ff.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.color_bg_47b0ff);
        // The range is half-open: (10, 12) recolors characters 10 and 11, and (2, 4) recolors
        // characters 2 and 3. Each text must be at least that long, or setSpan throws.
        changeWordOrange(orangeWordAll, 10, 12);
        changeWordOrange(orangeWordSevenDay, 2, 4);
    }

    private void changeWordOrange(TextView textView, int wordStart, int wordStop) {
        // The text is rebuilt from a plain string, so any earlier spans are dropped.
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_text_ff9c00));
        builder.setSpan(blueSpan, wordStart, wordStop, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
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
        refreshFlow();
        finish();
    }

    public static void setBackFlow(String mBackFlow) {
        backFlow = mBackFlow;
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
        super.onBackPressed();
        // The super call runs before refreshFlow here, while onActionBarLeft calls refreshFlow
        // before finish.
        refreshFlow();
    }

    private void refreshFlow() {
        WarmHeartDialogUtils warmHeartDialogUtils = new WarmHeartDialogUtils(getCaseDetailActivity());
        warmHeartDialogUtils.getAllNeedReceiveWarmHeartList(getBackFlow());
    }

    /**
     * activity跳转的通用方法
     *
     * @param context
     */
    public static void startActivity(Activity context) {
        // No extras are sent, so this screen's state comes only from the static setters.
        Intent intent = new Intent(context, IntroductionWarmHeartActivity.class);
        context.startActivity(intent);
    }
}
