/*
 * Service star preview screen with an action-bar title from resources. The launcher passes the
 * preview page as a "url" extra, init does nothing, and an analytics event is sent on each resume.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.activity;

import android.app.Activity;
import android.content.Intent;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

import org.apache.commons.lang.StringUtils;

public class ServiceStarPreviewActivity extends AbsBaseActivity {

    public static void startActivity(Activity activity, String url) {
        // StringUtils.isBlank treats a null, empty or whitespace-only url as invalid, and such
        // cases are logged along with a null activity.
        if (activity == null || StringUtils.isBlank(url)) {
            UtilLog.e("activity or url is invalid");
        }
        Intent intent = new Intent(activity, ServiceStarPreviewActivity.class);
        // The extra key is the literal "url", and this class itself never reads it.
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.brand_activity_service_star_preview;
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
        return getString(R.string.brand_service_star_preview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An analytics event for the preview page is sent on each resume.
        UmengUtil.umengClick(this,"doctor_servicestar_previewpage");
    }
}
