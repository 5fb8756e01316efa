/*
 * Requests the "patientcase_isShowNewShare" endpoint for a doctor and share time, and on a
 * successful reply passes a boolean built from isShowNewShareForGreenDot to the owning fragment,
 * if that fragment implements IShareReFresh.
 */
package com.selvotec.android.basic.home;

import android.support.v4.app.Fragment;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.ShareInfo;

public class GetShareInfoAPI extends AbsAPIRequestNew<Fragment, ShareInfo> {
    public GetShareInfoAPI(Fragment fragment, String doctorId, long shareTime) {
        super(fragment);
        putParams("userId", doctorId);
        // The share time is sent as a decimal string, e.g. 1500 becomes "1500".
        putParams("shareTime", String.valueOf(shareTime));
    }

    @Override
    public Class<ShareInfo> getClazz() {
        return ShareInfo.class;
    }

    @Override
    public String getApi() {
        return "patientcase_isShowNewShare";
    }

    @Override
    public void onSuccess(Fragment fragment, ShareInfo shareInfo) {
        if (fragment != null && shareInfo != null && shareInfo.content != null) {
            UtilLog.i("GetShareInfoAPI==isShowNewShareForGreenDot==" + shareInfo.content.isShowNewShareForGreenDot);
            // Only a flag of 1 gives true; 0 or 2 gives false. A fragment that does not implement
            // the interface gets only the log line.
            if (fragment instanceof IShareReFresh) {
                ((IShareReFresh)fragment).shareRefresh(shareInfo.content.isShowNewShareForGreenDot == 1);
            }

        }
    }

    @Override
    public void onError(Fragment fragment, int errorCode, String msg) {

    }
}
