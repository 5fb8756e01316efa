/*
 * Keeps each user's last ten prescription searches in the SharedPreferences file
 * "search_history_prescription" under the key userId + "search_history_prescription_key". A string
 * set keeps no order, so each entry is stored with a one-digit position prefix, oldest first, e.g.
 * "0aspirin", "1ibuprofen". getHistoryNoIndex strips the prefixes back into an ordered list,
 * getHistory reverses that list so the newest comes first, and saveHistory rebuilds the set
 * through makeHistorySet.
 */
package com.selvotec.android.onlineprescribe.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.selvotec.android.doctor.SelvotecApplication;
import com.selvotec.android.doctor.entity.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SearchDoctorHistoryUtil
{

	/**
	 * With at most ten entries the prefixes stay 0 to 9, one character each, and the substring(0,
	 * 1) split in getHistoryNoIndex depends on that.
	 */
	private static final int HISTORY_MAX_COUNT = 10;

	/**
	 * 清空搜索历史
	 */
	public static void clearHistory()
	{
		SelvotecApplication
				.getInstance()
				.getSharedPreferences("search_history_prescription",
						Context.MODE_PRIVATE)
				.edit()
				.remove(User.getInstance().getUserId()
						+ "search_history_prescription_key").commit();
	}

	/**
	 * 按新顺序得到搜索历史（最新在开头）
	 */
	@SuppressLint("NewApi")
	public static ArrayList<String> getHistory()
	{
		ArrayList<String> newNoIndexHistory = new ArrayList<String>();

		SharedPreferences preferences = SelvotecApplication.getInstance()
				.getSharedPreferences("search_history_prescription",
						Context.MODE_PRIVATE);

		Set<String> oldHistory = preferences.getStringSet(User.getInstance()
				.getUserId()
				+ "search_history_prescription_key", null);
		if ((oldHistory == null) || (oldHistory.size() == 0))
		{
			return newNoIndexHistory;
		}
		else
		{
			newNoIndexHistory = getHistoryNoIndex(oldHistory);

			// Stored order is oldest first, so reversing puts the newest at the top, e.g. {"0a",
			// "1b"} gives [b, a].
			Collections.reverse(newNoIndexHistory);
			return newNoIndexHistory;
		}
	}

	/**
	 * 找到当前搜索历史且转为无索引模式
	 */
	private static ArrayList getHistoryNoIndex(Set<String> oldHistory)
	{
		// Maps each prefix to its text, then reads keys "0" up to size - 1 in order; the prefixes
		// must run from 0 without gaps, since a missing key makes get return null and toString
		// throw, and of entries sharing a prefix only the last one iterated is kept.
		Iterator it;
		HashMap newHistory = new HashMap();
		it = oldHistory.iterator();
		while (it.hasNext())
		{
			String ll = it.next().toString();
			String num = ll.substring(0, 1);
			String content = ll.substring(1);
			newHistory.put(num, content);
		}

		ArrayList newNoIndexHistory = new ArrayList();
		for (int i = 0; i < newHistory.size(); i++)
		{
			String k = String.valueOf(i);
			String ll = newHistory.get(k).toString();
			newNoIndexHistory.add(ll);
		}
		return newNoIndexHistory;
	}

	/**
	 * 保存新的搜索历史
	 */
	@SuppressLint("NewApi")
	public static void saveHistory(String title)
	{
		SharedPreferences preferences = SelvotecApplication.getInstance()
				.getSharedPreferences("search_history_prescription",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		// getStringSet and putStringSet exist only from API 11, so older systems keep no history.
		if (Build.VERSION.SDK_INT < 11)
		{
			return;
		}
		Set<String> oldHistory = preferences.getStringSet(User.getInstance()
				.getUserId()
				+ "search_history_prescription_key", null);
		if (oldHistory == null)
		{
			oldHistory = new HashSet<String>();
		}
		edit.remove(User.getInstance().getUserId()
				+ "search_history_prescription_key").commit();

		edit.putStringSet(User.getInstance().getUserId()
				+ "search_history_prescription_key",
				makeHistorySet(oldHistory, title)).commit();
	}

	/**
	 * 做出新组搜索历史
	 */
	private static Set<String> makeHistorySet(Set<String> oldHistory,
			String title)
	{
		ArrayList oldNoIndexHistory = getHistoryNoIndex(oldHistory);
		Iterator it = oldNoIndexHistory.iterator();
		String content;
		// The first entry gets prefix "0" and is added straight into oldHistory.
		if (oldNoIndexHistory.size() == 0)
		{
			oldHistory.add(oldNoIndexHistory.size() + title);
			return oldHistory;
		}
		else
		// 处理新历史
		{
			// 删除同名的
			while (it.hasNext())
			{
				content = it.next().toString();
				if (content.equals(title))
				{
					oldNoIndexHistory.remove(title);
					break;
				}
			}

			oldNoIndexHistory.add(title);
			// Adding to a full list of ten makes eleven, and dropping index 0 discards the oldest.
			if (oldNoIndexHistory.size() > HISTORY_MAX_COUNT)
			{
				oldNoIndexHistory.remove(0);
			}
			// 重新设置序号
			ArrayList newIndexHistory = new ArrayList();
			// Renumbers from 0 so the prefixes stay contiguous, e.g. [c, b] becomes {"0c", "1b"}.
			for (int i = 0; i < oldNoIndexHistory.size(); i++)
			{
				newIndexHistory.add(i, i + oldNoIndexHistory.get(i).toString());
			}
			oldHistory = new HashSet<String>(newIndexHistory);
		}
		return oldHistory;
	}
}
