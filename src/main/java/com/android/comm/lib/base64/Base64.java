/*
 * Wraps Android Base64: encoding produces a single line with no breaks, and decoding uses the
 * default flags.
 */
package com.android.comm.lib.base64;

/**
 * 标准 Base64（无换行），按字节数组进出
 */
public class Base64 {

    public static byte[] encode(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
