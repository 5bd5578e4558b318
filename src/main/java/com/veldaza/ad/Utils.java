/*
 * Encrypts and decrypts short strings with AES. The key is derived from the lowercase MD5 hex of a
 * passphrase, and ciphertext is carried as uppercase hex. decrypt(keyIndex, key, decodeStr)
 * decrypts a value and returns one side of a '#'-separated plaintext.
 */
package com.veldaza.ad;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Utils {

    /**
     * Minimum key string length; toMakekey pads shorter strings with defaultV up to this length.
     */
    private static final int keyLenght = 16;
    private static final String defaultV = "0";
    private static final String HEX = "0123456789ABCDEF";

    /**
     * For plaintext "abc#def", keyIndex "1" returns "abc" and any other keyIndex returns "def". A
     * failed decryption yields "" rather than null. A plaintext without '#' leaves vs with a
     * single element, so vs[1] throws.
     */
    public static String decrypt(String keyIndex, String key, String decodeStr) {
        String inputStr = decrypt(key, decodeStr);
        if (inputStr == null) {
            Log.i("jill", "解密失败");
            return "";
        }

        String[] vs = inputStr.split("#");
        if (keyIndex.equals("1")) {
            return vs[0];
        }
        return vs[1];
    }

    public static String encrypt(String src) {
        String key = "APP_ID_PLACEHOLDER#APP_KEY_PLACEHOLDER";
        return encrypt(src, key);
    }

    /**
     * The AES key comes from the MD5 of src, and the UTF-8 bytes of key are the data that gets
     * encrypted. The result is uppercase hex, or null after any exception.
     */
    public static String encrypt(String src, String key) {

        try {
            //加密
            byte[] desEncry = encrypt(toMakekey(Md5(src), keyLenght, defaultV).getBytes(), key.getBytes("utf-8"));
            return toHex(desEncry);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reverses encrypt(src, key) when k equals that src. keyValue is the hex ciphertext, and the
     * result is the UTF-8 plaintext, or null after any exception.
     */
    public static String decrypt(String k, String keyValue) {
        try {
            byte[] b = decrypt(toMakekey(Md5(k), keyLenght, defaultV).getBytes(), toByte(keyValue));
            return new String(b, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Appends v until the string reaches keylenght, so "abc" with 16 and "0" becomes "abc"
     * followed by 13 zeros. An MD5 hex string is 32 characters, so it comes back unchanged and
     * gives a 32-byte AES key.
     */
    private static String toMakekey(String md5, int keylenght, String v) {
        int k = md5.length();
        while (k < keylenght) {
            md5 += v;
            k = md5.length();
        }
        return md5;
    }

    private static byte[] encrypt(byte[] key, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

        // encrypt and decrypt build the cipher the same way, with the same algorithm string and an
        // IV of cipher.getBlockSize() bytes. This is what lets decrypt reverse encrypt.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(clear);
    }

    private static byte[] decrypt(byte[] raw, byte[] encrypted)
            throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(encrypted);
    }

    /**
     * Reads two hex digits per byte. "1F" gives 31, and "FF" gives 255, which byteValue turns into
     * -1. A trailing odd digit is ignored, and non-hex text throws NumberFormatException.
     */
    public static byte[] toByte(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return result;
    }

    public static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    /**
     * Masking after the shift undoes sign extension. Byte -1 shifted right by 4 is still -1, and &
     * 0x0f makes it 15, so 0xFF prints as "FF".
     */
    private static void appendHex(StringBuffer sb, byte b) {
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    /**
     * Returns 32 lowercase hex digits, unlike toHex, which writes uppercase.
     */
    public static String Md5(String text) {
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] bytes = digester.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);

            for (byte b : bytes) {
                int value = b & 0xFF;
                if (value < 0x10) {
                    // if it is smaller than 16, we need to add a leading zero,
                    // because the toHexString
                    // method returns only the necessary digits, e.g. instead of
                    // 05 it will just return 5
                    sb.append("0");
                }
                sb.append(Integer.toHexString(value));
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

    }
}
