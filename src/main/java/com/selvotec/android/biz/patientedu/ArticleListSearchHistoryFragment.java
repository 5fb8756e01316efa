/*
 * Keeps the article search history: up to ten keywords stored in SharedPreferences as a string
 * set, shown newest first under a header row, with a clear-all footer. A set has no order, so each
 * stored string begins with one index digit, 0 for the oldest. getHistoryNoIndex strips and sorts
 * by these digits, and makeHistorySet renumbers them after each save. getHistoryNoIndex also
 * replaces the displayed data list, so a save refreshes it too.
 */
package com.selvotec.android.biz.patientedu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.android.comm.consts.CommonConst;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.doctor.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ArticleListSearchHistoryFragment extends AbsBaseListFragment
		implements AdapterView.OnItemClickListener, ArticleListSerachHistoryAdapterItem.DeleteCallBack {
	private ArrayList<String> data = new ArrayList<>();
	private ArticleListSerachHistoryAdapterItem adapterItem;
	/**
	 * This cap on stored keywords also keeps every index a single digit, which the one-character
	 * prefix parsing depends on.
	 */
	private static int HISTORY_MAX_COUNT = 10;
	private String keyWords;
	public static final String KEY_WORDS = "key_words";

	@Override
	protected int getHeaderLayout() {
		return R.layout.ptt_fragment_patients_search_history_header;
	}

	@Override
	protected int getFooterLayout() {
		return R.layout.ptt_fragment_patients_search_history_footer;
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {
		adapterItem = new ArticleListSerachHistoryAdapterItem();
		adapterItem.setDeleteCallBack(this);
		return adapterItem;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		UtilLog.d("::z::init", "come in ");
		listView.setDivider(getResources().getDrawable(R.drawable.ptt_a_line_divider));
		listView.setFooterDividersEnabled(false);
		initPage();
	}

	@Override
	public void setFragmentType(int fragmentType) {

	}

	@Override
	protected int getEmptyLayout() {
		return R.layout.a_hlist;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<Object> list = new ArrayList<>();
		list.add(parent);
		list.add(view);
		list.add(Integer.valueOf(position));
		list.add(Long.valueOf(id));
		// Reports the click, with this class and method signature, to MobileDispatcher before the
		// normal handling.
		MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/patientedu/ArticleListSearchHistoryFragment",
				"onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
		super.onItemClick(parent, view, position, id);
		// Position 0 is the header row, so list rows start at 1, and position data.size()+1 is the
		// footer. Example: with three keywords, positions 1 to 3 pick data[0] to data[2], and
		// position 4 clears the history.
		if (position != 0) {
			hideSoftInput();
			if ((position - 1) == data.size()) {
				clearHistory();
			} else {
				keyWords = data.get(position - 1);
				// keyWords is set before posting because the receiver reads it back through
				// getKeyWords.
				EventBus.getDefault().post(KEY_WORDS);
			}
		}
	}

	public String getKeyWords() {
		return keyWords;
	}

	// 清除历史记录
	private void clearHistory() {
		SharedPreferences preferences = getActivity().getSharedPreferences(CommonConst.SEARCH_HISTORY_ARTICLE_LIST_KEY,
				0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove("search_history_article_key").commit();
		data.clear();
		updata();
	}

	@SuppressLint("NewApi")
	private void getHistory() {
		UtilLog.d("::z::SEARCH_HISTORY_ARTICLE_LIST_KEY", CommonConst.SEARCH_HISTORY_ARTICLE_LIST_KEY);
		SharedPreferences preferences = getActivity().getSharedPreferences(CommonConst.SEARCH_HISTORY_ARTICLE_LIST_KEY,
				0);
		Set<String> searchHistory = preferences.getStringSet("search_history_article_key", null);
		// When nothing is stored, data is left as it was.
		if (searchHistory == null || searchHistory.size() == 0) {
			return;
		}
		data = getHistoryNoIndex(searchHistory);
		// The stored order is oldest first, so reversing puts the latest search at the top.
		Collections.reverse(data);
	}

	/**
	 * Takes the first character of each entry as its order key and the rest as the keyword, then
	 * emits keywords for keys 0 through 10 in ascending order. Missing indices are skipped, and of
	 * two entries with the same digit only the last one read is kept. Example: {"1b","0a","2c"}
	 * gives [a, b, c]. The result is also assigned to data.
	 */
	private ArrayList getHistoryNoIndex(Set<String> searchHistory) {
		data = new ArrayList<>();
		HashMap<String, String> hashMap = new HashMap<>();
		Iterator iteratorOld = searchHistory.iterator();
		while (iteratorOld.hasNext()) {
			String key = iteratorOld.next().toString();
			String order = key.substring(0, 1);
			String value = key.substring(1);
			UtilLog.d("::z::while(iteratorOld.hasNext())", order + ":" + value);
			hashMap.put(order, value);
		}
		for (int j = 0; j <= 10; j++) {
			String index = String.valueOf(j);
			if (hashMap.containsKey(index)) {
				String string = hashMap.get(index).toString();
				data.add(string);
			}
		}
		return data;
	}

	/**
	 * Removes the keyword from the displayed list and from storage, then calls updata.
	 */
	@Override
	public void delete(String content) {
		data.remove(content);
		deleteHistoryItem(content);
		updata();
	}

	// 隐藏键盘
	protected void hideSoftInput() {
		// Works from whichever view has focus in the host activity; nothing happens when there is
		// no focused view or it has no window token.
		View view = getActivity().getCurrentFocus();
		if (view != null && view.getWindowToken() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			final boolean open = inputMethodManager.isActive();
			if (open) {
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	// 保存历史记录
	@SuppressLint("NewApi")
	public void saveHistory(String content) {
		SharedPreferences preferences = getActivity().getSharedPreferences(CommonConst.SEARCH_HISTORY_ARTICLE_LIST_KEY,
				0);
		SharedPreferences.Editor editor = preferences.edit();
		// String sets in SharedPreferences need HONEYCOMB or later, so nothing is saved on older
		// versions.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			Set<String> searchHistory = preferences.getStringSet("search_history_article_key", null);
			if (searchHistory == null) {
				searchHistory = new HashSet<>();
			}
			editor.remove("search_history_article_key").commit();
			editor.putStringSet("search_history_article_key", makeHistorySet(searchHistory, content))
					.commit();
		}
	}

	// 删除条目
	@SuppressLint("NewApi")
	public void deleteHistoryItem(String content) {
		SharedPreferences preferences = getActivity().getSharedPreferences(CommonConst.SEARCH_HISTORY_ARTICLE_LIST_KEY,
				0);
		SharedPreferences.Editor editor = preferences.edit();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			Set<String> searchHistory = preferences.getStringSet("search_history_article_key", null);
			if (searchHistory == null) {
				searchHistory = new HashSet<>();
			}
			Iterator<String> iteratorOld = searchHistory.iterator();
			String setValue = "";
			boolean flag = false;
			// Only the first stored entry with a matching keyword is removed. The others keep
			// their digits, leaving gaps that getHistoryNoIndex skips when reading.
			while (iteratorOld.hasNext() && !flag) {
				String next = iteratorOld.next();
				// stored entries are the index digit followed by the keyword
				if (next.substring(1).equals(content)) {
					setValue = next;
					flag = true;
				}
			}
			if (flag) {
				searchHistory.remove(setValue);
			}
			editor.remove("search_history_article_key").commit();
			editor.putStringSet("search_history_article_key", searchHistory).commit();
		}
	}

	/**
	 * Builds the set to store for a new save. A keyword already present moves to the end as the
	 * newest, the oldest entry is dropped beyond HISTORY_MAX_COUNT, and every entry is renumbered
	 * from 0. Example: stored {"0a","1b"} plus content a gives [b, a], stored as {"0b","1a"} and
	 * read back as a then b. With nothing stored, "0" plus the keyword is added to the given set.
	 */
	private Set<String> makeHistorySet(Set<String> searchHistory, String content) {
		ArrayList historyNoIndex = getHistoryNoIndex(searchHistory);
		UtilLog.d("::z:: historyNoIndex", historyNoIndex.toString());
		Iterator iteratorOld = historyNoIndex.iterator();
		if (historyNoIndex.size() != 0) {
			while (iteratorOld.hasNext()) {
				if (iteratorOld.next().equals(content)) {
					historyNoIndex.remove(content);
					break;
				}
			}
			historyNoIndex.add(content);
			if (historyNoIndex.size() > HISTORY_MAX_COUNT) {
				historyNoIndex.remove(0);
			}
			UtilLog.d("::z::before reverse", historyNoIndex.toString());
			ArrayList tempNew = new ArrayList<>();
			for (int i = 0; i < historyNoIndex.size(); i++) {
				tempNew.add(i, i + historyNoIndex.get(i).toString());
			}
			UtilLog.d("::z::put set", tempNew.toString());
			searchHistory = new HashSet<>(tempNew);
		} else {
			searchHistory.add(historyNoIndex.size() + content);
		}
		return searchHistory;
	}

	/**
	 * Rebuilds the page from storage. FRAGMENT_STATUS_EMPTY is passed to setFragmentStatus when the history is
	 * empty, and FRAGMENT_STATUS_SUCCESS when it has items.
	 */
	public void initPage() {
		UtilLog.d("::z::initPage()", "come in ");
		getHistory();
		if (data == null || data.size() == 0) {
			setFragmentStatus(FRAGMENT_STATUS_EMPTY);
		} else {
			setData(data);
			setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		}
	}

}
