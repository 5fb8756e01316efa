/* Stand-in for a class of the Tencent MSDK HttpDNS SDK (not served; MSDKDnsResolver of the SDK is in
 * the app's tree): the HTTP DNS protocol's coding of the asked domain and of the answer lines, DES
 * (ECB, PKCS5 padding) under the dns key and written as hex, and the check of an answered IPv4
 * address. */
package com.tencent.msdk.dns;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class DnsCodec {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private DnsCodec() {
    }

    public static String encode(String text, String key) {
        if (text == null || key == null) {
            return text;
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(UTF8));
            StringBuilder sb = new StringBuilder(out.length * 2);
            for (byte b : out) {
                sb.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
            }
            return sb.toString();
        } catch (Exception e) {
            DnsLogger.error("encode error: " + e.getMessage());
            return null;
        }
    }

    public static String decode(String hex, String key) {
        if (hex == null || key == null) {
            return hex;
        }
        try {
            String h = hex.trim();
            byte[] in = new byte[h.length() / 2];
            for (int i = 0; i < in.length; i++) {
                in[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), UTF8);
        } catch (Exception e) {
            DnsLogger.error("decode error: " + e.getMessage());
            return "";
        }
    }

    /** A dotted IPv4 address: four numbers of 0 to 255. */
    public static boolean isValidIp(String ip) {
        if (ip == null) {
            return false;
        }
        String[] parts = ip.trim().split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (part.length() == 0 || part.length() > 3) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                if (!Character.isDigit(part.charAt(i))) {
                    return false;
                }
            }
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(UTF8)));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, secretKey);
        return cipher;
    }
}
