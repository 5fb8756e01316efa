/*
 * Shows a confirmation page after publishing, titled by the "from" extra its starters set, and
 * closes when the right action bar button is tapped. When it is destroyed it posts
 * RefreshEvent(true) on the default EventBus so subscribers can reload.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.brandcollege.entity.RefreshEvent;

import de.greenrobot.event.EventBus;

/**
 * 过渡页：发布成功以后页面
 */
public class PublishSuccessActivity extends AbsPreBaseActivity {
    public String from = "";

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_notice_success_layout;
    }

    @Override
    protected void init() {
        closeLeftBack();
        // A missing extra leaves from null, which matches neither tag and gives the generic title.
        from = getIntent().getStringExtra("from");
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        // "noticeCreate" gives the notice title and "fromRecruit" the recruit title; any other
        // value gives the generic one.
        return "noticeCreate".equals(from) ? "发布公告成功" : ("fromRecruit".equals(from) ? "发布招募成功" : "发布成功");
    }

    @Override
    protected Object getActionBarRightValue() {
        return "完成";
    }

    @Override
    protected void onActionBarRight(View v) {
        finish();
    }

    public static void startActivityForNotice(Activity act, String schoolId, String noticeId, String from) {
        Intent intent = new Intent(act, PublishSuccessActivity.class);
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("noticeId", noticeId);
        intent.putExtra("from", from);
        act.startActivity(intent);
    }

    /**
     * Used for recruits: it stores recruitId in place of noticeId, with the same schoolId and from
     * extras.
     */
    public static void startActivity(Activity act, String schoolId, String recruitId, String from) {
        Intent intent = new Intent(act, PublishSuccessActivity.class);
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("recruitId", recruitId);
        intent.putExtra("from", from);
        act.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event is posted on every destroy, whether the page closed through the done button or
        // another way.
        EventBus.getDefault().post(new RefreshEvent(true));
    }
}
