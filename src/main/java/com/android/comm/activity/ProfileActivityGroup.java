/*
 * Gives tabbed screen groups a shared screen frame: setting the child content runs dispatch(),
 * which fills the title bar and then calls the onInitialize, onFindViews and onRequest hooks in
 * that order. Every launch goes through startActivityForResult with request code 10 and a slide-in
 * animation. Results -11 and -12 are passed up to this group's caller and the group finishes; any
 * other result goes to the current child activity. A loading overlay is inflated once, added
 * centered to the tabcontent frame, and shown or hidden through the visibility of its inner
 * layout_progress view.
 */
package com.android.comm.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.libs.logs.LogUploader;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ProfileActivityGroup extends AbstractActivityGroup {


    public static final int DIALOG_FAVORITE_TIP = 0x00FF01;


    @Override
    protected void onUpperActivityargs() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onInitialize() {
        UtilLog.i(TAG, "onInitialize------------------------------->");
    }

    @Override
    protected void onFindViews() {
        UtilLog.i(TAG, "onFindViews-------------------------------->");
    }

    @Override
    protected void onRequest() {
        UtilLog.i(TAG, "onRequest-------------------------------->");
    }

    @Override
    protected void setChildContentView(int layoutResID) {
        // The content must be set before dispatch(), because dispatch() looks up tv_title and
        // btn_title_right; with no content those lookups return null and the title and right
        // button are left alone.
        super.setContentView(layoutResID);
        dispatch();
    }

    @Override
    protected String onTitle() {
        // A missing "title" extra becomes an empty string, so the title view is cleared rather
        // than left with its layout text.
        String title = getIntent().getStringExtra("title");
        return title == null ? "" : title;
    }

    @Override
    protected void onRightBtn(TextView right_text) {
    }

    public void onBackClick(View v) {
        hideInputMethod(v);
        finish();

    }

    protected void hideInputMethod(View v) {
        // A null view skips hiding, so onBackClick(null) still finishes the activity.
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected void setChildContentView(View view) {
        super.setContentView(view);
        dispatch();
    }

    protected void setTitle(String title) {
        // Does nothing when the layout has no tv_title or that view is not a TextView.
        View view = findViewById(R.id.tv_title);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(title);
        }
    }

    /**
     * Steps run in a fixed order: title, right button, then the three hooks. An exception in any
     * step skips the steps after it; the exception is printed and passed to
     * LogUploader.uploadException.
     */
    private void dispatch() {
        try {

            // 标题栏
            String title = onTitle();
            View view = findViewById(R.id.tv_title);
            if (view != null && view instanceof TextView) {
                ((TextView) view).setText(title);
            }

            // onRightBtn is called only when btn_title_right exists and is a TextView, which
            // includes Button.
            View right_text = findViewById(R.id.btn_title_right);
            if (right_text != null && right_text instanceof TextView) {
                onRightBtn((TextView) right_text);
            }

            onInitialize();
            onFindViews();

            onRequest();
        } catch (Exception e) {
            e.printStackTrace();
            LogUploader.uploadException(e, null);
        }
    }

    @Override
    public void startActivity(Intent i) {
        // Plain launches also use request code 10, so every activity started from here reports
        // back through onActivityResult below.
        startActivityForResult(i, 10);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The flag is added to the caller's Intent object itself. The slide transition is applied
        // right after the start request.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child that finishes with -11 makes this group set -11 and finish too, so the code
        // travels up through each level started this way; -12 is handled the same way.
        if (resultCode == -11) {
            UtilLog.i(TAG, "Result Exit");
            setResult(-11);
            this.finish();
        } else if (resultCode == -12) {
            UtilLog.i(TAG, "Result logout");
            setResult(-12);
            this.finish();
        } else {
            // Other results are forwarded only when the current child activity is an
            // AbstractActivity.
            Activity activity = getCurrentActivity();
            if (activity != null && activity instanceof AbstractActivity) {
                ((AbstractActivity) activity).onParentActivityResult(requestCode, resultCode, data);
            }
        }

    }

    public void logout() {
    }

    @Override
    public void showProgress() {
        showProgress("加载中");
    }

    protected LinearLayout getProgressLayout() {
        // Inflated once with no parent; later calls reuse it. A new GifDrawable is still loaded
        // from the asset on each call.
        if (mLayoutProgress == null) {
            mLayoutProgress = (LinearLayout) getLayoutInflater().inflate(R.layout.new_layout_progress, null);
        }

        GifImageView giv_loading = (GifImageView) mLayoutProgress.findViewById(R.id.giv_loading);

        try {
            GifDrawable gifDrawable = new GifDrawable(getResources().getAssets(), "icon_niudefu_loading.gif");
            if (null != giv_loading)
                giv_loading.setBackground(gifDrawable);


        } catch (IOException e) {
            // If the asset cannot be read, the layout is returned without the animated background.
            e.printStackTrace();
        }


        return mLayoutProgress;
    }

    protected FrameLayout getScreenLayout() {

        if (mScreenLayout == null) {
            // The lookup is cached after the first call. The layout must contain
            // android.R.id.tabcontent, or showProgress has no frame to add the overlay to.
            mScreenLayout = (FrameLayout) findViewById(android.R.id.tabcontent);
        }
        return mScreenLayout;
    }

    protected void showProgress(String msg) {
        if (msg == null) {
            msg = "加载中";
        }

        // The overlay is added to the screen only while it is not attached yet. Later calls only
        // change the text and visibility.
        if (mLayoutProgress == null || mLayoutProgress.getParent() == null) {
            mLayoutProgress = getProgressLayout();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            getScreenLayout().addView(mLayoutProgress, params);
        }
        ((TextView) mLayoutProgress.findViewById(R.id.tv_screen_loading)).setText(msg);
        // Only the inner layout_progress view is made visible; the overlay root stays attached
        // between calls.
        mLayoutProgress.findViewById(R.id.layout_progress).setVisibility(View.VISIBLE);
    }

    private LinearLayout mLayoutProgress;
    private FrameLayout mScreenLayout;

    @Override
    protected void removeProgress() {
        // Inflates the overlay when it was never shown, so calling removeProgress first does not
        // act on a null field; the view it hides is not attached.
        if (mLayoutProgress == null) {
            mLayoutProgress = getProgressLayout();
        }
        mLayoutProgress.findViewById(R.id.layout_progress).setVisibility(View.GONE);

    }

}
