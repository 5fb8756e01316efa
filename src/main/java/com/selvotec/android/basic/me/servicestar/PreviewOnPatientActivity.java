/*
 * Opens a preview screen titled from ptt_preview_on_patient, passing the given address under the
 * url extra. The activity itself never reads that extra, and init does no work. onResume reports a
 * page-view event each time the screen shows.
 */
package com.selvotec.android.basic.me.servicestar;

import android.app.Activity;
import android.content.Intent;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

import org.apache.commons.lang.StringUtils;

/**
 * 移动端邀请卡预览
 */
public class PreviewOnPatientActivity extends AbsBaseActivity {


    public static void startActivity(Activity activity, String url) {

        if (null == activity || StringUtils.isBlank(url)) {
            UtilLog.e("activity or url is invalid");
        }
        Intent intent = new Intent(activity, PreviewOnPatientActivity.class);

        intent.putExtra("url", url);

        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_preview_on_patient;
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
        return getString(R.string.ptt_preview_on_patient);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sent on every resume, including returns from screens opened on top of this one.
        UmengUtil.umengClick(this, "doctor_servicestar_previewpage");
    }
}
