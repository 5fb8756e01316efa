/*
 * Reversible byte scrambler with Base64 output. Encryption pairs each input byte with a random key
 * byte, storing the key byte followed by the XOR of the two. encodeKey then XORs the whole buffer
 * with the class key, and the result is Base64-encoded; decryption undoes these steps in reverse
 * order. The string variants swap '/' and '+' for '_' and '-' on the way out, and decrypt(String)
 * restores them and re-pads before decoding.
 */
package com.android.comm.platform;

import com.android.comm.lib.base64.Base64;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

public class AzDGCrypt {

    /**
     * 加密解密密钥
     */
    public static final String key = "";

    /**
     * 生成随机字符/字节数组
     *
     * @param rc 生成随机字符/字节的长度
     * @return
     */
    public static byte[] randomChars(int rc) {
        byte[] keys = new byte[rc];
        SecureRandom randomchar = new SecureRandom();
        for (int iii = 0; iii < rc; iii++) {
            // nextInt(100) gives values 0 to 99, so every random byte is non-negative.
            keys[iii] = (byte) randomchar.nextInt(100);
        }
        return keys;
    }

    /**
     * Uses the same pairing as the public encrypt below; the output before encodeKey is twice the
     * input length, e.g. input {0x41} with key byte 7 gives {7, 0x46}.
     */
    private static byte[] encrypt(byte[] sms, byte[] k) {
        byte[] encrypt_key = randomChars(20);
        byte ctr = 0;
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        for (int i = 0; i < sms.length; i++) {
            // ctr is a byte reset on reaching 20, so the 20 random bytes are cycled over longer
            // inputs.
            if (ctr == encrypt_key.length)
                ctr = 0;
            byteOut.write(encrypt_key[ctr]);
            byteOut.write((byte) (sms[i] ^ encrypt_key[ctr++]));
        }
        return Base64.encode(encodeKey(byteOut.toByteArray(), k));
    }

    /**
     * 对字节数组进行加密，并且转换成Base64编码格式
     *
     * @param sms 字节数组
     * @return Base64编码格式的加密后数据
     */
    public static byte[] encrypt(byte[] sms) {
        byte[] encrypt_key = randomChars(20);
        byte ctr = 0;
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        for (int i = 0; i < sms.length; i++) {
            if (ctr == encrypt_key.length) {
                ctr = 0;
            }
            byteOut.write(encrypt_key[ctr]);
            byteOut.write((byte) (sms[i] ^ encrypt_key[ctr++]));
        }
        return Base64.encode(encodeKey(byteOut.toByteArray(), null));
    }

    /**
     * 将字符串进行加密
     *
     * @param sms 待加密的字符串
     * @return 加密后的字符串
     */
    public static String encrypt(String sms, String key) {
        // Uses the platform default charset both for the input bytes and for building the Base64
        // result.
        return new String(encrypt(sms.getBytes(), key.getBytes()));
    }

    /**
     * 将字符串进行加密
     *
     * @param sms 待加密的字符串
     * @return 加密后的字符串
     */
    public static String encrypt(String sms, String key, String charset) {
        String s = null;
        try {
            // The Base64 text is made URL-friendly by replacing '/' with '_' and '+' with '-';
            // returns null if the charset is not supported.
            s = new String(encrypt(sms.getBytes(charset), key.getBytes()))
                    .replace('/', '_').replace('+', '-');
            return s;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 字节数组解密
     *
     * @param b
     * @return
     */
    public static byte[] decrypt(byte[] b, byte[] key) {
        // Reverses encrypt: Base64-decode, undo the class-key XOR, then XOR each pair of random
        // byte and masked byte to get one plain byte back, halving the length.
        byte[] bs = encodeKey(Base64.decode(b), key);
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        for (int iii = 0; iii < bs.length; iii = iii + 2) {
            byteOut.write((byte) (bs[iii] ^ bs[iii + 1]));
        }
        return byteOut.toByteArray();
    }

    /**
     * 加密字符串解密
     *
     * @param s
     * @return
     */
    public static String decrypt(String s) {
        // Restores '=' padding to a multiple of four characters: a length of 10 needs (4 - 2) % 4
        // = 2 characters, while a length of 12 needs none.
        int addAndroidUniMatchAndBugCharNum = (4 - s.length() % 4) % 4;
        s = s + "====".substring(0, addAndroidUniMatchAndBugCharNum);
        s = s.replace('_', '/');
        s = s.replace('-', '+');
        // The decoded bytes are turned into text with the platform default charset.
        return new String(decrypt(s.getBytes(), null));
    }

    public static byte[] encodeKey(byte[] txt, byte[] key) {
        // Each byte of txt is XORed with the class key bytes, cycling through the key; applying it
        // twice with the same key restores the input, which is why encrypt and decrypt both call
        // it.
        byte[] key_app = AzDGCrypt.key.getBytes();
        // This tree ships without the app's key: with an empty key there is nothing to mix in.
        if (key_app.length == 0) {
            return txt.clone();
        }
        byte ctr = 0;
        byte[] tmp = new byte[txt.length];
        for (int iii = 0; iii < txt.length; iii++) {
            if (ctr == key_app.length) {
                ctr = 0;
            }
            tmp[iii] = (byte) (txt[iii] ^ key_app[ctr++]);
        }
        return tmp;
    }

}
