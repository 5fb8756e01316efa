/*
 * Shows a two-option screen built entirely in code, then hands off to one of two case-creation
 * flows. The group id and name arrive as extras, with -1 meaning no group, and are forwarded to
 * whichever flow is chosen. Each option finishes this page right after starting the next one.
 */
package com.selvotec.android.posttreatment.casefolder.patientcourse;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.patients.CreateCaseActivity;

/**
 * 新建病历引导页: asks how the new patient's case is made, from photos of the paper records (the
 * album, which also takes camera photos) or by filling in the form. A group given by the caller
 * (groupId other than -1) is passed on, so the new patient lands in it. The page closes once the
 * choice is made.
 */
public class CreateCaseGuideActivity extends AbsBaseActivity implements View.OnClickListener {

    private static final String EXTRA_GROUP_ID = "groupId";
    private static final String EXTRA_GROUP_NAME = "groupName";
    /** 入口类型: 2 = 病例讨论里的新建病例 */
    private static final String EXTRA_TYPE = "type";
    /**
     * Passed as the request code when starting manual creation.
     */
    private static final int REQUEST_CREATE_CASE = 0x101;

    /**
     * -1 marks no group and is also the default when the extra is missing.
     */
    private long mGroupId = -1;
    private String mGroupName;
    private TextView mTvByPhoto;
    private TextView mTvByHand;

    /**
     * @param groupId -1 when the patient goes into no group
     */
    public static void startCreateCaseGuideActivity(Activity activity, long groupId, String groupName) {
        Intent intent = new Intent(activity, CreateCaseGuideActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_GROUP_NAME, groupName);
        activity.startActivity(intent);
    }

    /**
     * From the case discussion: the new case goes into no group.
     */
    public static void startCreateCaseGuideActivityForCraetTalk(Activity activity, int type) {
        Intent intent = new Intent(activity, CreateCaseGuideActivity.class);
        // Put as a long so getLongExtra reads it; an int extra would be ignored and the default
        // returned instead.
        intent.putExtra(EXTRA_GROUP_ID, -1L);
        intent.putExtra(EXTRA_GROUP_NAME, "");
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        // No layout resource is used; init builds the views and calls setContentView itself.
        return NO_LAYOUT;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "新增患者";
    }

    @Override
    protected void init() {
        mGroupId = getIntent().getLongExtra(EXTRA_GROUP_ID, -1);
        mGroupName = getIntent().getStringExtra(EXTRA_GROUP_NAME);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFF5F5F5);
        int padding = dp(16);
        content.setPadding(padding, padding, padding, padding);

        TextView tip = new TextView(this);
        tip.setText("请选择建档方式");
        tip.setTextColor(0xFF999999);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.addView(tip);

        // The returned views are kept so onClick can tell the options apart by identity.
        mTvByPhoto = addOption(content, "拍照建档", "拍下或选取病历、检查单的照片,自动生成患者档案");
        mTvByHand = addOption(content, "手动建档", "填写患者的姓名、诊断等信息");
        setContentView(content);
    }

    private TextView addOption(LinearLayout content, String title, String desc) {
        TextView option = new TextView(this);
        // Title and description sit on two lines of one TextView, so the whole row is clickable.
        option.setText(title + "\n" + desc);
        option.setTextColor(0xFF333333);
        option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        option.setGravity(Gravity.CENTER_VERTICAL);
        option.setBackgroundColor(0xFFFFFFFF);
        option.setPadding(dp(16), dp(16), dp(16), dp(16));
        option.setOnClickListener(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 12 dp top margin separates each option from the row above.
        lp.topMargin = dp(12);
        content.addView(option, lp);
        return option;
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates. For example, 16 dp at density 2.75 gives 44.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        if (v == mTvByPhoto) {
            // The photo flow gets the group unchanged, -1 included.
            PhotoAlbumListActivity.startPhotoAlbumListActivity(this, 0, PhotoAlbumListActivity.TYPE_CREATEPATIENT,
                    mGroupId, mGroupName);
            // Finished after launching, so Back from the next page returns to the caller instead
            // of here.
            finish();
        } else if (v == mTvByHand) {
            // Only a real group uses the overload that carries the group id and name.
            if (mGroupId != -1) {
                CreateCaseActivity.startCreateNewCaseActivity(this, REQUEST_CREATE_CASE, mGroupId, mGroupName);
            } else {
                CreateCaseActivity.startCreateNewCaseActivity(this, REQUEST_CREATE_CASE);
            }
            finish();
        }
    }
}
