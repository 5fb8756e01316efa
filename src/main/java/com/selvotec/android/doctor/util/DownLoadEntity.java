/*
 * Holds a download's source URL and target file, comparing and hashing both so repeated tasks can
 * be detected in collections.
 */
package com.selvotec.android.doctor.util;

import android.text.TextUtils;

import java.io.File;

/**
 * 下载事件
 */
public class DownLoadEntity {

    /**
     * 地址
     */
    public String url;
    /**
     * 文件目标地址
     */
    public File file;

    public DownLoadEntity(String url, File file) {
        this.url = url;
        this.file = file;
    }

    /**
     * 同一地址下载到同一文件即为同一任务
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownLoadEntity)) {
            return false;
        }
        DownLoadEntity other = (DownLoadEntity) o;
        // TextUtils.equals treats two null URLs as equal; File.equals compares paths, not file
        // contents.
        return TextUtils.equals(url, other.url) && (file == null ? other.file == null : file.equals(other.file));
    }

    @Override
    public int hashCode() {
        // Uses both fields, like equals, so equal entities hash alike; a null field contributes 0.
        return 31 * (url == null ? 0 : url.hashCode()) + (file == null ? 0 : file.hashCode());
    }
}
