/*
 * Hosts the local video picker fragment and passes its outcome back to the caller. The extras
 * given to startActivity are read in init and offered through the getters, and the fragment is
 * added only once. When the follow-up info page finishes with RESULT_OK, the same Intent goes back
 * to the caller and this page closes. Any other result leaves the page open so the user can pick
 * again.
 */
package com.selvotec.android.prehospital.brandcollege.video;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 从手机中的视频里选一个上传（按日期分组，LocalVideoFragment）。选中后进入“完善视频信息”，
 * 那里保存成功后本页以 RESULT_OK 返回同一个结果（"videoData"、"uploadInfo"）。
 * 传入 "schoolId" 和 "videoType"（UploadVideoType：讨论 "0"、课程 "1"）。
 */
public class LocalVideoActivity extends AbsPreBaseActivity {
    /** LocalVideoFragment 启动“完善视频信息”时用的请求码 */
    private static final int REQUEST_COMPLETE_VIDEO_INFO = 748;
    private static final String FRAGMENT_TAG = "LocalVideoFragment";

    private String schoolId;
    private String videoType;

    /**
     * The caller chooses requestCode and gets the same code back in its own onActivityResult when
     * this page returns.
     */
    public static void startActivity(Activity activity, String schoolId, String videoType, int requestCode) {
        Intent intent = new Intent(activity, LocalVideoActivity.class);
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("videoType", videoType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_local_video;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "选择视频";
    }

    @Override
    protected void init() {
        // Both stay null when the caller did not pass them.
        schoolId = getIntent().getStringExtra("schoolId");
        videoType = getIntent().getStringExtra("videoType");
        // After a configuration change the fragment manager restores the earlier fragment under
        // this tag, so a new one is added only on a first start; without the check two pickers
        // would stack.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.pre_local_video_fragment_container, new LocalVideoFragment(), FRAGMENT_TAG).commit();
        }
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getVideoType() {
        return videoType;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, or a result with any other request code, is ignored, so the page stays open.
        if (requestCode == REQUEST_COMPLETE_VIDEO_INFO && resultCode == RESULT_OK) {
            // data is passed on unchanged, so its "videoData" and "uploadInfo" extras reach the
            // caller.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
