/*
 * Response model for a sync request: a content block with a version, a force-update flag, an
 * UploadData payload and download details (md5Token, type, size, url).
 */
package com.selvotec.android.doctor.async.api;

import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.sqlite.entity.sync.UploadData;

public class SynData extends ResponseData {
    public Content content;

    public class Content {
        public long ver;
        public int forceUpdate;
        public UploadData data;
        public String md5Token;
        public String type;
        public String size;
        public String url;
    }
}
