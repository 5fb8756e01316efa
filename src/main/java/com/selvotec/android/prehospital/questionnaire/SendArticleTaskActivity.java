/*
 * Hosts the article-sending screen in the same pattern as the reminder screen. A fragment declared
 * in the layout does the work, and the activity gives the action bar a "发送" text button that goes
 * to the fragment's sendArticle. startSendArticleTaskActivity puts the patient id, article id,
 * article title and has-flow flag into the intent under the public key constants.
 * dispatchTouchEvent hides the soft keyboard when a press lands outside the focused EditText, then
 * always passes the event on.
 */
package com.selvotec.android.prehospital.questionnaire;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class SendArticleTaskActivity extends AbsPreBaseActivity {

    public static final String PATIENT_ID = "patientId";
    public static final String ARTICLE_ID = "articleId";
    public static final String ARTICLE_TITLE = "articleTitle";
    public static final String HAS_FLOW = "isHasFlow";
    private final String ACTION_BAR_TITLE = "患教任务";
    private SendArticleTaskFragment mFragment;
    /**
     * Public, unlike the reminder screen's private field, so other classes can reach the send
     * button once getActionBarRightValue has built it; it is null before that.
     */
    public TextView mActionBarRightView = null;
    private static final int GRAY_COLOE = 0xffaaccee;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_send_article_task;
    }

    @Override
    protected void init() {
        // The fragment is found by id in the inflated layout, so the layout must declare it under
        // this id.
        mFragment = (SendArticleTaskFragment) getSupportFragmentManager().findFragmentById(R.id.pre_fragment_send_article_task);
    }

    @Override
    protected String getActionBarTitle() {
        return ACTION_BAR_TITLE;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected Object getActionBarRightValue() {
        // A new TextView on each call replaces the one held in the field.
        mActionBarRightView = new TextView(this);
        mActionBarRightView.setTextColor(getResources().getColor(R.color.blue_48aeff));
        mActionBarRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mActionBarRightView.setText("发送");
        mActionBarRightView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = getResources().getDimensionPixelOffset(R.dimen.padding_10);
        int top = getResources().getDimensionPixelOffset(R.dimen.two);
        mActionBarRightView.setPadding(padding, top, 0, top);
        return mActionBarRightView;
    }

    /**
     * Starts for a result under requestCode. The four values go under the public key constants, so
     * any reader of the intent must use the same names.
     */
    public static void startSendArticleTaskActivity(Activity activity, String articleId,
                                                    String patientId, String articleTitle, int requestCode, boolean hasFlow) {
        Intent intent = new Intent(activity, SendArticleTaskActivity.class);
        intent.putExtra(PATIENT_ID, patientId);
        intent.putExtra(ARTICLE_ID, articleId);
        intent.putExtra(ARTICLE_TITLE, articleTitle);
        intent.putExtra(HAS_FLOW, hasFlow);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActionBarRight(View v) {
        // The base handler runs first, then the fragment's send.
        super.onActionBarRight(v);
        mFragment.sendArticle();
    }


    /**
     * 点击空白位置 隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked; other actions go straight to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideSoftInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    UtilLog.v("dispatchTouchEvent： hide soft key");
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        // The event is passed on in every case, so the touch still reaches the view under it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        boolean isHideInput = false;
        // Returns false when nothing is focused or the focus is not an EditText, leaving the
        // keyboard alone.
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons treat a touch on the exact border as outside. With an EditText at
            // (0, 300) sized 720x100, a touch at (360, 350) keeps the keyboard and one at (360,
            // 450) hides it.
            if (event.getX() > left && event.getY() > top
                    && event.getX() < right && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                isHideInput = false;
            } else {
                isHideInput = true;
            }
        }
        return isHideInput;
    }
}
