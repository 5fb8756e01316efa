/*
 * Hosts SendArticleTaskFragment from its layout and gives it an action bar with a send label on
 * the right. Tapping the label runs the base handler and then the fragment's sendArticle. The
 * static starter puts patient, article, provider and flag extras into the intent and launches for
 * a result, so the caller's request code comes back when this screen finishes. A touch outside the
 * focused text field hides the soft keyboard before normal dispatch.
 */
package com.selvotec.android.prehospital.questionnaire.tasks;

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
    /**
     * The hosted fragment is expected to read these extra keys; the plan flag goes in under the
     * literal key "fromPlan" instead.
     */
    public static final String ARTICLE_ID = "articleId";
    public static final String ARTICLE_TITLE = "articleTitle";
    public static final String PATIENT_ID = "patientId";
    public static final String HAS_FLOW = "isHasFlow";
    public static final String PROVIDER_ID = "providerId";
    public static final String PROVIDER_TYPE = "providerType";

    private final String ACTION_BAR_TITLE = "患教任务";

    private SendArticleTaskFragment mFragment;
    /**
     * This field is public, so other code can reach the send label after getActionBarRightValue
     * has built it; it stays null before then.
     */
    public TextView mActionBarRightView = null;
    private static final int GRAY_COLOE = -5583634;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_tasks_send_article_task;
    }

    @Override
    protected void init() {
        // The id must match the fragment declared in this layout, because onActionBarRight
        // dereferences this field.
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
        mActionBarRightView = new TextView(this);
        mActionBarRightView.setTextColor(getResources().getColor(R.color.blue_48aeff));
        mActionBarRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
        mActionBarRightView.setText("发送");
        mActionBarRightView.setGravity(Gravity.CENTER_VERTICAL);
        int padding10 = getResources().getDimensionPixelOffset(R.dimen.padding_10);
        int padding2 = getResources().getDimensionPixelOffset(R.dimen.two);
        mActionBarRightView.setPadding(padding10, padding2, 0, padding2);
        return mActionBarRightView;
    }

    /**
     * The request code comes before the two boolean flags, unlike in the reminder screen's
     * starters, so callers must keep this argument order.
     */
    public static void startSendArticleTaskActivity(Activity activity, String articleId,String patientId,
                                                    String articleTitle, String providerId, String providerType,int reqCode,boolean hasFlow,boolean isFromPlan) {
        Intent intent = new Intent(activity,SendArticleTaskActivity.class);
        intent.putExtra(PATIENT_ID,patientId);
        intent.putExtra(ARTICLE_ID,articleId);
        intent.putExtra(ARTICLE_TITLE, articleTitle);
        intent.putExtra(PROVIDER_ID, providerId);
        intent.putExtra(PROVIDER_TYPE, providerType);
        intent.putExtra(HAS_FLOW,hasFlow);
        intent.putExtra("fromPlan",isFromPlan);
        activity.startActivityForResult(intent,reqCode);
    }

    @Override
    protected void onActionBarRight(View v) {
        // The base class's right-button handling runs before the fragment is asked to send.
        super.onActionBarRight(v);
        mFragment.sendArticle();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture is checked; whether or not the keyboard is hidden, the
        // event still goes to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();

            if (isShouldHideSoftInput(view, event)) {
                if (((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).isActive()) {
                    UtilLog.v("dispatchTouchEvent： hide soft key");
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }
    /**
     * Returns false for a null or non-EditText focus and for touches strictly inside the field's
     * window rectangle. A touch on an edge or anywhere outside returns true. For example, a field
     * at left 0, top 100, 200 wide and 50 high, touched at (210, 120): 210 is not less than 200,
     * so the result is true.
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        boolean ret = false;
        if (v != null && (v instanceof EditText)) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            int left = location[0], top = location[1];

            if (event.getX() > left && event.getY() > top && event.getX() < left + v.getWidth()
                    && event.getY() < top + v.getHeight()) {
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }
}
