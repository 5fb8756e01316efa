/*
 * Subclass of Volley's image loader that adds a static helper for building a cache key from a url
 * and size limits.
 */
package com.selvotec.android.doctor.activity.cache;

import android.widget.ImageView.ScaleType;

import com.android.volley.RequestQueue;

/**
 * 网络图片加载器：Volley 的 ImageLoader，另给出它缓存一张图所用的key（按最大宽高）
 */
public class ImageLoader extends com.android.volley.toolbox.ImageLoader {

	public ImageLoader(RequestQueue queue, ImageCache imageCache) {
		super(queue, imageCache);
	}

	/**
	 * 与 get(url, listener, maxWidth, maxHeight) 缓存该图时所用的 key 相同（默认 CENTER_INSIDE）
	 */
	public static String getCacheKey(String url, int maxWidth, int maxHeight) {
		// The key is "#W", the width, "#H", the height, "#S", the CENTER_INSIDE ordinal, then the
		// url. For example, width 100 and height 200 give "#W100#H200#S", the ordinal, and the
		// url; a null url throws.
		return new StringBuilder(url.length() + 12).append("#W").append(maxWidth)
				.append("#H").append(maxHeight).append("#S")
				.append(ScaleType.CENTER_INSIDE.ordinal()).append(url).toString();
	}
}
