/*
 * Screen for committing or supplementing a record. Its content comes entirely from the layout.
 * This class only picks the title from the "pager_from" extra and decides how the screen closes.
 * Both the action bar back button and the system back key finish with RESULT_OK. Three starters
 * exist: one without an origin, one with an origin (empty becomes "normal"), and one that waits
 * for a result.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class CommitRecordActivity extends AbsBaseActivity {

    /**
     * Key and values shared with callers. Only PAGE_FROM_SETTING changes the title, to the
     * supply-record wording.
     */
    public static final String KEY_PAGER_FROM = "pager_from";
    public static final String PAGE_FROM_NORMAL = "normal";
    public static final String PAGE_FROM_SETTING = "setting";
    private String pageFrom = null;

    @Override
    protected int getLayoutID() {
        return R.layout.onlineprescribe_commit_reacord_activity;
    }

    @Override
    protected void init() {
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        // Any origin other than "setting", including the default "normal", gets the commit-record
        // title.
        String pageFrom = getPageFrom();
        if (TextUtils.equals(PAGE_FROM_SETTING, pageFrom)) {
            return getString(R.string.supply_record_title);
        }
        return getString(R.string.commit_record_title);
    }

    /**
     * Keeps the first non-empty value it finds: the field, then the Intent extra, then
     * PAGE_FROM_NORMAL.
     */
    public String getPageFrom() {
        if (TextUtils.isEmpty(pageFrom)) {
            pageFrom = getIntent().getStringExtra(KEY_PAGER_FROM);
        }
        if (TextUtils.isEmpty(pageFrom)) {
            pageFrom = PAGE_FROM_NORMAL;
        }
        return pageFrom;
    }

    @Override
    protected void onActionBarLeft(View view) {
        onBackClick();
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    /**
     * Leaving by either back path is reported as RESULT_OK rather than a cancel, so a caller
     * waiting for a result takes its OK branch.
     */
    private void onBackClick() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    public static void startCommitRecordActivity(Activity activity) {
        Intent intent = new Intent(activity, CommitRecordActivity.class);
        activity.startActivity(intent);
    }

    public static void startCommitRecordActivity(Activity activity, String pageFrom) {
        Intent intent = new Intent(activity, CommitRecordActivity.class);
        intent.putExtra(KEY_PAGER_FROM, TextUtils.isEmpty(pageFrom) ? PAGE_FROM_NORMAL : pageFrom);
        activity.startActivity(intent);
    }

    /**
     * This variant sends no origin extra, so the screen shows the commit-record title.
     */
    public static void startActivityForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, CommitRecordActivity.class);
        context.startActivityForResult(intent, requestCode);
    }
}
