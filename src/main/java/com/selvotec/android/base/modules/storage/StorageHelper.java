/*
 * Creates the on-disk cache directory and a size-capped Volley DiskBasedCache over it during
 * construction, so getDiskCache can be used right after new. asyncInit does nothing.
 */
package com.selvotec.android.base.modules.storage;

import android.content.Context;
import android.os.Environment;

import com.selvotec.android.base.app.IPolicy;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

public class StorageHelper implements IPolicy {
    /**
     * Directory name relative to external storage or the app cache dir, e.g.
     * ".selvotec_doctor/img_cache/".
     */
    public static final String CACHE_ROOT = ".selvotec_doctor";
    public static final String DATE_CACHE = "/img_cache/";
    public static final String DATE_CACHE_PATH = CACHE_ROOT + DATE_CACHE;

    public static final String TEMP_CACHE = "//";
    public static final String TEMP_CACHE_PATH = CACHE_ROOT + TEMP_CACHE;
    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes, the cache's size cap, which still fits in an int.
     */
    private static final int DISK_CACHE_MAX_SIZE = 500 * 1024 * 1024;
    
    private DiskBasedCache mDiskBasedCache;
    private Context mContext;

    public StorageHelper(Context context) {
        mContext = context;
        initDiskCache();
    }

    @Override
    public void asyncInit() {}

    private void initDiskCache() {
        File cacheDir = null;
		
        // 优先考虑SD卡
        if (StorageUtils.hasExtendSdCard()) {
            cacheDir = new File(Environment.getExternalStorageDirectory(),
                    DATE_CACHE_PATH);
        } else {
            cacheDir = new File(mContext.getCacheDir(), DATE_CACHE_PATH);
        }

        // mkdirs also creates missing parents, so both the root folder and img_cache appear on
        // first run.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        // This guard keeps one cache object per helper even if initDiskCache runs again.
        if (mDiskBasedCache == null) {
            mDiskBasedCache = new DiskBasedCache(cacheDir,DISK_CACHE_MAX_SIZE);
        }
    }

    public DiskBasedCache getDiskCache(){
        return mDiskBasedCache;
    }

}
