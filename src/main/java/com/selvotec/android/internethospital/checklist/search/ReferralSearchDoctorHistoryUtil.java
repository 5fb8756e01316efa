/*
 * Keeps the current user's last five referral doctor searches in the private SharedPreferences
 * file "search_history_referral", under the user id followed by "search_history_referral_key". A
 * string set has no order, so every entry is stored with its position as a leading digit, e.g.
 * {"0a", "1b"}. saveHistory reads the set, has makeHistorySet rebuild it in order and writes it
 * back. getHistory strips the digits through getHistoryNoIndex and reverses the result so the
 * newest search comes first, and clearHistory drops the whole set.
 */
package com.selvotec.android.internethospital.checklist.search;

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

/**
 *
 * 搜索医生功能保存历史记录的帮助类
 *
 */

public class ReferralSearchDoctorHistoryUtil {
	/**
	 * Caps the history, which also keeps every position a single digit; getHistoryNoIndex depends
	 * on that when it reads one character as the index.
	 */
	private static final int HISTORY_MAX_COUNT = 5;

	public static void clearHistory() {
		SharedPreferences spf = SelvotecApplication.getInstance()
				.getSharedPreferences("search_history_referral", Context.MODE_PRIVATE);
		spf.edit().
				remove(User.getInstance().getUserId() + "search_history_referral_key").commit();
	}

	// 获取历史搜索 list
	@SuppressLint("NewApi")
	public static ArrayList<String> getHistory() {
		ArrayList<String> historyNoIndex = new ArrayList<>();
		SharedPreferences spf = SelvotecApplication.getInstance()
				.getSharedPreferences("search_history_referral", Context.MODE_PRIVATE);
		Set<String> history = spf.getStringSet(User.getInstance().getUserId() + "search_history_referral_key", null);
		if (history != null && history.size() != 0) {
			historyNoIndex = getHistoryNoIndex(history);
			// 反转，使最新的记录排在前面
			Collections.reverse(historyNoIndex);
		}
		return historyNoIndex;
	}

	private static ArrayList getHistoryNoIndex(Set<String> history) {
		HashMap<String, String> hashMap = new HashMap<>();
		Iterator iteratorOld = history.iterator();
		while (iteratorOld.hasNext()) {
			String string = iteratorOld.next().toString();
			// The first character is the position and the rest is the search text; the map is then
			// read back by positions 0 to size-1, so {"1b", "0a"} becomes [a, b], oldest first.
			String sKey = string.substring(0, 1);
			String sValue = string.substring(1);
			hashMap.put(sKey, sValue);
		}
		ArrayList historyNoIndex = new ArrayList();
		for (int i = 0; i < hashMap.size(); i++) {
			String key = String.valueOf(i);
			String ll = hashMap.get(key).toString();
			historyNoIndex.add(ll);
		}
		return historyNoIndex;
	}

	// 保存历史搜索
	@SuppressLint("NewApi")
    public static void saveHistory(String string) {
		final SharedPreferences spf = SelvotecApplication.getInstance()
				.getSharedPreferences("search_history_referral", Context.MODE_PRIVATE);
		SharedPreferences.Editor spf_e = spf.edit();
		// String sets can only be read and written from Honeycomb on, so on older releases nothing
		// is saved.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Set<String> history = spf.getStringSet(User.getInstance().getUserId() + "search_history_referral_key", null);
			if (history == null) {
				history = new HashSet<String>();
			}
			spf_e.remove(User.getInstance().getUserId() + "search_history_referral_key").commit();
			spf_e.putStringSet(User.getInstance().getUserId() + "search_history_referral_key", makeHistorySet(history, string)).commit();
		}
	}

	private static Set<String> makeHistorySet(Set<String> history,
											  String string) {
		ArrayList historyNoIndex = getHistoryNoIndex(history);
		Iterator iterator = historyNoIndex.iterator();
		// 处理集合大小 顺序(整理历史小于5个则顺序加1，大于5个则删除第一个顺序加1) 重复性
		if (historyNoIndex.size() != 0) {
			// A repeated search is taken out so that it is added again at the end as the newest
			// entry instead of appearing twice.
			while (iterator.hasNext()) {
				if (iterator.next().equals(string)) {
					historyNoIndex.remove(string);
					break;
				}
			}
			historyNoIndex.add(string);
			// Example: [a, b, c, d, e] plus f gives six entries, so a, the oldest, is dropped and
			// b to f are renumbered 0 to 4.
			if (historyNoIndex.size() > HISTORY_MAX_COUNT) {
				historyNoIndex.remove(0);
			}
			ArrayList temp_new = new ArrayList();
			for (int i = 0; i < historyNoIndex.size(); i++) {
				temp_new.add(i, i + historyNoIndex.get(i).toString());
			}
			history = new HashSet(temp_new);
		} else {
			// 历史为空时，直接以序号 0 加入
			history.add(historyNoIndex.size() + string);
		}
		return history;
	}
}
