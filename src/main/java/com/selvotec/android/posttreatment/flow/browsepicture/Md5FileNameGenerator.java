/*
 * Hashes the url's UTF-8 bytes with MD5, reads the 16 bytes as a signed integer and writes its
 * absolute value in radix 36.
 */
package com.selvotec.android.posttreatment.flow.browsepicture;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File names for downloaded pictures: the MD5 of the url, written in base 36 (digits and
 * lower-case letters), so one url always gives the same name and the name is safe on any file
 * system.
 */
public class Md5FileNameGenerator {

    /**
     * Ten digits plus 26 letters. A 128-bit value then needs at most 25 characters.
     */
    private static final int RADIX = 10 + 26;

    public static String generate(String url) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] md5 = digest.digest(url.getBytes("UTF-8"));
            // Smaller values give shorter names, since there is no padding to a fixed length.
            return new BigInteger(md5).abs().toString(RADIX);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has MD5.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform has UTF-8.
            throw new IllegalStateException(e);
        }
    }
}
