/*
 * Requests share info for the signed-in user in two steps. requsetShareInfo runs a database read
 * of a share time through the DB helper. The nested request's callbacks pass the result to
 * checkShareTime, which queues a GetShareInfoAPI on the API helper, built from the held fragment,
 * the user id as a string and that time.
 */
package com.selvotec.android.basic.home;

import android.support.v4.app.Fragment;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.sqlite.GetPatientShareTimeRequest;

public class ShareInfoHelper {
    private Fragment mFragment;

    public ShareInfoHelper(Fragment fragment) {
        mFragment = fragment;
    }

    public class GetShareTimeRequest extends GetPatientShareTimeRequest {
        @Override
        public void onCallBack(Long aLong) {
            UtilLog.i("checkShareTime==maxShare==onCallBack");
            checkShareTime(aLong);
        }

        @Override
        public void onError(DbError error) {
            UtilLog.i("checkShareTime==maxShare==onError");
            // A failed read falls back to 0, so the API call is still queued.
            checkShareTime(0L);
        }
    }

    private void checkShareTime(Long maxShare) {
        UtilLog.i("checkShareTime==maxShare==" + maxShare);
        GetShareInfoAPI getShareInfoAPI =
                new GetShareInfoAPI(mFragment, "" + User.getInstance().getUserId(), maxShare);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(getShareInfoAPI);
    }

    public void requsetShareInfo() {
        UtilLog.i("requsetShareInfo==");
        HelperFactory.getInstance().getDbHelper().exe(new GetShareTimeRequest());
    }
}
