/*
 * The response body of the update check. Every content field is a string, and the caller converts
 * them itself: needUpdate to 0/1/2, watchTimes and watchCnt to ints, and enableHotfix compared
 * with "1".
 */
package com.selvotec.android.doctor.util;

import com.selvotec.android.base.http.ResponseEntity;

public class CheckUpdateStatus extends ResponseEntity {

    public CheckUpdateStatusContent content;

    /**
     * A non-static inner class, so each instance is tied to an enclosing CheckUpdateStatus.
     */
    public class CheckUpdateStatusContent {
        public String version;
        public String needUpdate;
        public String downloadUrl;
        public String changes;
        public String watchTimes;
        public String watchCnt;
        public String enableHotfix;
    }

}
