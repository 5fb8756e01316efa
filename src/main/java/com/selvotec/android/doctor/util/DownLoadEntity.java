/*
 * Holds a download's source URL and target file, and serves as the key under which the downloader
 * and the dispatch handler store that download's listener.
 */
package com.selvotec.android.doctor.util;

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
}
