/*
 * Holds a static helper that closes a Closeable, skipping null input and swallowing any
 * IOException thrown by close.
 */
package com.selvotec.libs.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * IO 辅助
 */
public final class IOUtils {

    private IOUtils() {
    }

    /**
     * 关闭，忽略 null 与关闭时的异常
     */
    public static void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
