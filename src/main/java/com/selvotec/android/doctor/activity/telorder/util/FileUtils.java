/*
 * Prefetches voice files into the SoundHelper cache and offers small file helpers. Every public
 * loadingPlay overload ends in the private one: an empty url or a missing SoundHelper stops it, a
 * url already cached calls back at once, otherwise the file is downloaded to the path from
 * getDiskURL, stored in SoundHelper under the url, and the downloaded copy deleted before the
 * callback.
 */
package com.selvotec.android.doctor.activity.telorder.util;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Cache;
import com.selvotec.android.base.modules.sound.SoundHelper;
import com.selvotec.android.doctor.SelvotecApplication;
import com.selvotec.android.doctor.entity.PatientCourseDetailContent;
import com.support.v7a.appcompat.utils.HttpUtils;
import com.support.v7a.appcompat.utils.http.ResponseInfo;
import com.support.v7a.appcompat.utils.http.callback.RequestCallBack;
import com.support.v7a.appcompat.utils.http.exception.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Random;

/**
 * 语音文件的预下载（存入声音磁盘缓存）及文件工具
 */
public class FileUtils {

	/** 缓存条目不过期：一年 */
	private static final long CACHE_TTL = 365L * 24 * 60 * 60 * 1000;

	private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

	/**
	 * 下载完成（或已在缓存中）后回调，参数为该语音的服务器地址，即缓存的 key
	 */
	public interface LoadingCallBack {
		void Success(String url);
	}

	/**
	 * 随机的文件名，length 个小写字母/数字
	 */
	public static String getString(int length) {
		// A new Random per call; length 0 gives an empty string and a negative length throws from
		// the StringBuilder constructor.
		Random random = new Random();
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}

	/**
	 * 预下载语音：不在声音缓存中时下载，存入缓存
	 */
	public static void loadingPlay(String url) {
		loadingPlay(url, (LoadingCallBack) null);
	}

	/**
	 * 列表中的语音条目绑定时预下载，view 为该条目
	 */
	public static void loadingPlay(String url, View view) {
		loadingPlay(url, (LoadingCallBack) null);
	}

	/**
	 * 预下载病程中语音的服务器文件，完成后回调
	 */
	public static void loadingPlay(PatientCourseDetailContent item, LoadingCallBack callBack) {
		loadingPlay(item.getServerUrl(), callBack);
	}

	private static void loadingPlay(final String url, final LoadingCallBack callBack) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		final SoundHelper soundHelper = SoundHelper.getInstance();
		if (soundHelper == null) {
			return;
		}
		// The url is the cache key, so a cached url skips the download and calls back with that
		// same key.
		if (soundHelper.isCaseFile(url)) {
			if (callBack != null) {
				callBack.Success(url);
			}
			return;
		}
		HttpUtils http = new HttpUtils();
		http.download(url, SelvotecApplication.getDiskURL(SelvotecApplication.getInstance()), true, true,
				new RequestCallBack<File>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						// SoundHelper gets the downloaded file's path first; the file is deleted
						// only after save has returned.
						soundHelper.save(url, responseInfo.result.getPath());
						responseInfo.result.delete();
						if (callBack != null) {
							callBack.Success(url);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/**
	 * 把文件内容包装为不过期的缓存条目
	 */
	public static Cache.Entry parseNotExpiredCacheHeaders(byte[] data) {
		long now = System.currentTimeMillis();
		Cache.Entry entry = new Cache.Entry();
		entry.data = data;
		entry.serverDate = now;
		entry.lastModified = now;
		// Volley's ttl and softTtl are absolute times, not durations: an entry built now counts as
		// fresh until now plus CACHE_TTL.
		entry.ttl = now + CACHE_TTL;
		entry.softTtl = entry.ttl;
		entry.responseHeaders = Collections.emptyMap();
		return entry;
	}

	/**
	 * 读出文件的全部字节，读不到时为 null
	 */
	public static byte[] File2byte(String filePath) {
		// Reads in 1KB chunks into memory; any IOException, a missing file included, is printed
		// and returns null, and the stream is closed in finally either way. An empty file gives an
		// empty array, not null.
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(filePath));
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int n;
			while ((n = fis.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			return bos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
