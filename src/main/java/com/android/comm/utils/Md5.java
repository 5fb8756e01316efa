/*
 * Returns the MD5 text of a string by passing it straight to MD5.md5.
 */
package com.android.comm.utils;

import com.android.comm.imagedown.MD5;

/**
 * 字符串 MD5（32 位小写）
 */
public class Md5 {

    public static String getMD5Str(String str) {
        return MD5.md5(str);
    }
}
