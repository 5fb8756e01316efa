/*
 * Keeps decoded bitmaps in memory for the image loader, keyed by URL, in an LRU cache that evicts
 * least recently used entries once the summed kilobyte sizes pass 5120.
 */
package com.selvotec.android.base.modules.img;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

public class BitmapCache implements com.android.volley.toolbox.ImageLoader.ImageCache{
/**
 * Capacity in kilobytes, about 5 MB, because sizeOf reports each bitmap in KB.
 */
private final static int maxMemory = 5120;
    
    private final LruCache<String, Bitmap> lrc=new LruCache<String, Bitmap>(maxMemory){
        protected int sizeOf(String key,Bitmap value){
            if(Build.VERSION.SDK_INT>12){
                return value.getByteCount()/1024;
            }else{
                return (value.getRowBytes()*value.getHeight()/1024);
            }
        }
        @Override
        protected Bitmap create(String key) {
            return super.create(key);
        }
    };
    
    @Override
    public Bitmap getBitmap(String url) {
        return lrc.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        lrc.put(url, bitmap);
    }

}
