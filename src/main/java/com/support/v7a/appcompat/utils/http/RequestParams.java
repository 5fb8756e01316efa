/*
 * Collects body parameters in two public lists, in the order they were added. Repeated names are
 * kept, not replaced, and a file added without a type gets application/octet-stream.
 */
package com.support.v7a.appcompat.utils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求体参数：只有文本参数时按表单提交，有文件时按 multipart 提交
 */
public class RequestParams {

    /** 文本参数 */
    public final List<String[]> bodyParams = new ArrayList<String[]>();
    /** 文件参数 */
    public final List<FileParam> fileParams = new ArrayList<FileParam>();

    public void addBodyParameter(String name, String value) {
        // Each text pair is stored as a two-element array, with the name at index 0 and the value
        // at index 1.
        bodyParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        addBodyParameter(name, file, "application/octet-stream");
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        fileParams.add(new FileParam(name, file, mimeType));
    }

    public static class FileParam {
        public final String name;
        public final File file;
        public final String mimeType;

        /**
         * Package-private, so file params are only built through addBodyParameter.
         */
        FileParam(String name, File file, String mimeType) {
            this.name = name;
            this.file = file;
            this.mimeType = mimeType;
        }
    }
}
