/*
 * Reads an input stream to its end into memory in 4 KB chunks and returns the bytes.
 */
package com.android.comm.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流读取
 */
public class StreamTool {

    /**
     * 读完整个输入流并关闭它
     */
    public static byte[] readInputStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 at end of stream. It may fill less than the whole buffer, so only
            // the first len bytes are copied.
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
        } finally {
            // Closes the input even when read throws; the IOException still reaches the caller.
            inStream.close();
        }
        return outStream.toByteArray();
    }
}
