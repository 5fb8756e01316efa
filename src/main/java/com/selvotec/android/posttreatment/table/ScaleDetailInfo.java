/*
 * Response body whose content wraps a single url string.
 */
package com.selvotec.android.posttreatment.table;

import com.selvotec.android.base.api.ResponseData;

public class ScaleDetailInfo extends ResponseData {
    public ScaleUrl content;

    public class ScaleUrl {
        String url;
    }
}
