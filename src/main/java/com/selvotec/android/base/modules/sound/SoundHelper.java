/*
 * Stores and reads raw byte payloads in a shared Volley DiskBasedCache, keyed by URL.
 * getInstance(context, cache) must run first. It replaces the static cache on every call, so all
 * methods use the cache passed most recently.
 */
package com.selvotec.android.base.modules.sound;

import android.content.Context;

import com.selvotec.android.base.app.IPolicy;
import com.android.volley.toolbox.DiskBasedCache;
import com.selvotec.android.doctor.activity.telorder.util.FileUtils;

import org.apache.commons.lang.StringUtils;

public class SoundHelper implements IPolicy {

    private static DiskBasedCache mDiskBasedCache;
    private Context mContext;

    private static SoundHelper instance;
    
    private SoundHelper(Context context){
        mContext = context;
    }

    @Override
    public void asyncInit() {}

    public static SoundHelper getInstance(Context context,DiskBasedCache diskBasedCache){
        mDiskBasedCache = diskBasedCache;
        if (instance == null) {
            synchronized (SoundHelper.class) {
                if (instance == null) {
                    instance = new SoundHelper(context);
                }
            }
        }

        return instance;
    }

    /**
     * Returns null until the two-argument getInstance has run.
     */
    public static SoundHelper getInstance(){
        return instance;
    }

    /**
     * Reads the bytes of the local file at temp_url, passes them through FileUtils and stores them
     * under url. If either string is empty, nothing is stored.
     */
    public void save(String url,String temp_url){
        if(StringUtils.isNotEmpty(url)&&StringUtils.isNotEmpty(temp_url))
            mDiskBasedCache.put(url,FileUtils.parseNotExpiredCacheHeaders(FileUtils.File2byte(temp_url)));

    }
   
    public byte[] load(String url) {
         // Returns the cached bytes, or null when no entry exists for url.
         return mDiskBasedCache.get(url)!=null?mDiskBasedCache.get(url).data:null;
    }
    
    public void delete(String path){
        mDiskBasedCache.remove(path);
    }

    public boolean isCaseFile(String url) {
        return mDiskBasedCache.get(url)!=null;
    }

    public void clearCache(){
        if (mDiskBasedCache!=null){
            mDiskBasedCache.clear();
        }
    }
}
