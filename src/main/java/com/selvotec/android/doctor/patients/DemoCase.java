/*
 * Response whose content holds a single url string.
 */
package com.selvotec.android.doctor.patients;

import com.selvotec.android.base.api.ResponseData;

public class DemoCase extends ResponseData {

    public DemoCaseInfo content;

    public static class DemoCaseInfo {
        public String url;
    }

}
