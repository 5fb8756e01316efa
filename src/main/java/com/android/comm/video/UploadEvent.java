/*
 * Event whose data is the file path given to its constructor, returned as is by getData.
 */
package com.android.comm.video;

import com.selvotec.android.base.event.IBaseEvent;

/**
 * 上传事件，携带文件路径
 */
public class UploadEvent implements IBaseEvent<String> {

    private String filePath;

    public UploadEvent(String file) {

        filePath = file;
    }

    @Override
    public String getData() {
        return filePath;
    }
}
