/*
 * Computes MD5 digests of strings and files as hex text. Each BaseMD5 constant supplies md5 for
 * its input type, and upperCase or lowerCase call it and set the letter case, substituting the
 * MD5_NONE placeholder when the digest comes back empty. Null, empty or unreadable input also
 * yields the placeholder instead of an exception.
 */
package com.selvotec.libs.utils;

import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class MD5 {

    private static final String MD5_NONE = "00000000000000000000000000000000";

    private static String bytesToHexString(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return MD5_NONE;
        }
        StringBuilder stringBuilder = new StringBuilder("");
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a signed byte into a value from 0 to 255, so -1 becomes ff;
            // one-digit values get a leading 0, so 10 becomes 0a.
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    public static final BaseMD5<String> STRING = new BaseMD5<String>() {
        @Override
        protected String md5(@Nullable String value) {
            if (Str.isEmpty(value)) {
                return MD5_NONE;
            }
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                // getBytes uses the platform default charset, so the same text can hash
                // differently on systems where that charset differs.
                messageDigest.update(value.getBytes());
                return bytesToHexString(messageDigest.digest());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            // upperCase and lowerCase turn this empty result into the placeholder.
            return "";
        }
    };

    public static final BaseMD5<File> FILE = new BaseMD5<File>() {
        @Override
        protected String md5(@Nullable File file) {
            if (file == null || !file.isFile() || !file.exists()) {
                return MD5_NONE;
            }
            FileInputStream in = null;
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                // Reads the file in 1024-byte chunks, so a large file is hashed without being
                // loaded whole.
                while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                    messageDigest.update(buffer, 0, len);
                }
                return bytesToHexString(messageDigest.digest());
            } catch (Exception e) {
                return MD5_NONE;
            } finally {
                IOUtils.safeClose(in);
            }
        }
    };

    public static abstract class BaseMD5<T> {

        public final String upperCase(T t) {
            String md5 = md5(t);
            return Str.isEmpty(md5) ? MD5_NONE : md5.toUpperCase(Locale.ENGLISH);
        }

        public final String lowerCase(T t) {
            String md5 = md5(t);
            return Str.isEmpty(md5) ? MD5_NONE : md5.toLowerCase(Locale.ENGLISH);
        }

        protected abstract  String md5(@Nullable T t);
    }
}
