/*
 * Gives Volley's ImageLoader an in-memory LRU cache of bitmaps keyed by URL, with each entry's
 * weight counted by sizeOf.
 */
package com.selvotec.android.doctor.activity.cache;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

@SuppressLint("NewApi")
public class BitmapLruImageCache extends LruCache<String, Bitmap>
		implements com.android.volley.toolbox.ImageLoader.ImageCache
{

	public static int getDefaultLruCacheSize()
	{
		return 5120;
	}

	public BitmapLruImageCache()
	{
		this(getDefaultLruCacheSize());
	}

	public BitmapLruImageCache(int sizeInKiloBytes)
	{
		super(sizeInKiloBytes);
	}

	@Override
	protected int sizeOf(String key, Bitmap value)
	{
		// Weight is in units of 2048 bytes: a 100x100 ARGB_8888 bitmap has 40000 bytes and weighs
		// 19, and a bitmap under 2048 bytes weighs 0.
		return (Build.VERSION.SDK_INT > 12 ? value.getByteCount() : value.getRowBytes() * value.getHeight()) / 2048;
	}

	@Override
	public Bitmap getBitmap(String url)
	{
		return this.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap)
	{
		this.put(url, bitmap);
	}
}
