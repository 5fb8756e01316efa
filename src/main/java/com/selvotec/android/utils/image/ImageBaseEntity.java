/*
 * Describes one image, either a network image with a non-empty id or a local image known only by
 * its path. Equality follows the same split, comparing ids for network images and paths otherwise,
 * so list lookups such as contains and indexOf use it too.
 */
package com.selvotec.android.utils.image;

import android.text.TextUtils;

import com.android.comm.utils.UtilLog;

import java.io.Serializable;

public class ImageBaseEntity implements Serializable {

    /**
     * 别名 or 网络图片Id
     */
    public String id;
    /**
     * 图片路径
     */
    public String path;

    public String url;

    public String name;

    public String thumbnailUrl;

    private static final String SUPPORT_FORMAT = "jpg|jpeg|png";

    public boolean isLocalImage() {
        return TextUtils.isEmpty(id);
    }

    public boolean isNetImage() {
        return !TextUtils.isEmpty(id);
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof ImageBaseEntity) {
            if (isNetImage()) {
                return TextUtils.equals(id, ((ImageBaseEntity) o).id);
            } else {
                return TextUtils.equals(path, ((ImageBaseEntity) o).path);
            }
        }

        return false;
    }

    public boolean isSupportFormat() {
        // With no dot, lastIndexOf gives -1 and substring(0) returns the whole path. A null path
        // throws here.
        int end = path.lastIndexOf(".");
        String type = path.substring(end + 1);
        UtilLog.d("album format = " + type);
        return SUPPORT_FORMAT.contains(type.toLowerCase());
    }
}
