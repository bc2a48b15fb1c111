/*
 * Encodes a string's UTF-8 bytes as URL-safe Base64, whose alphabet has no slash, so the result
 * can be used as a file name.
 */
package com.lordalia.analysis.security;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Base64Coder {
    /**
     * UTF-8字节的URL安全Base64，不换行，可作文件名
     */
    public static String encodeString(String s) {
        // Padding is kept, so "ab" (bytes 0x61 0x62) becomes "YWI=".
        return Base64.getUrlEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }
}
