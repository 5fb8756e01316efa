/*
 * Checks external storage state; true only for MEDIA_MOUNTED, so a read-only mount gives false.
 */
package com.selvotec.android.base.modules.storage;

import android.os.Environment;

/**
 * 存储卡相关
 */
public class StorageUtils {

    /**
     * Whether external storage (the SD card) is mounted and writable.
     */
    public static boolean hasExtendSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
