/*
 * Hosts the notice list with its own title bar. The back view finishes the activity. The right
 * action opens notice creation for the intent's school id and is shown only when
 * setTitleRightVisible receives true. Callers start it through either starter, and the second one
 * also passes a notice id.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 公告列表
 */
public class NoticeListActivity extends AbsPreBaseActivity {
    @InjectView(R.id.tv_title_right_action)
    TextView tvTitleRightAction;

    public static void startActivity(Activity activity, String schoolId) {
        Intent intent = new Intent(activity, NoticeListActivity.class);
        intent.putExtra("schoolId", schoolId);
        activity.startActivity(intent);
    }

    /**
     * Adding noticeId makes NoticeListFragment scroll to that notice on its first list load, or
     * toast that it was deleted.
     */
    public static void startActivity(Activity activity, String schoolId, String noticeId) {
        Intent intent = new Intent(activity, NoticeListActivity.class);
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("noticeId", noticeId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_notice_list_layout;
    }

    @Override
    protected void init() {
        // Binds the title action field and both click handlers, so it must run before
        // setTitleRightVisible is called.
        ButterKnife.inject(this);
    }

    @Override
    protected String getActionBarTitle() {
        return "全部公告";
    }

    @Override
    protected boolean isOpenActionBar() {
        return false;
    }

    public void setTitleRightVisible(boolean isShow) {
        // Called with the admin flag after each list load, so only admins see the create action.
        tvTitleRightAction.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.iv_back, R.id.tv_title_right_action})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_right_action:
                // The school id is passed on from this activity's own intent extra.
                String schoolId = getIntent().getStringExtra("schoolId");
                NoticeCreateActivity.startActivity(this, schoolId);
                break;
        }
    }
}
