/*
 * Shows up to ten recent search keywords kept in SharedPreferences, newest first, with a header
 * row and a footer row that clears them. Because a string set keeps no order, each keyword is
 * stored with its position digit in front. getHisNoIndex strips the digits back into an ordered
 * list, and makeHisSet rebuilds the prefixed set when saveHistory records a new search. A tap on a
 * keyword stores it and posts the KEY_WORDS string on the default EventBus, and getKeyWords then
 * returns it.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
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

/**
 * 历史搜索记录的页面
 */
public class CaseKeySearchHisFragment extends AbsBaseListFragment implements
		AdapterView.OnItemClickListener {

	private String mKeyWords;
	public static final String KEY_WORDS = "key_words";
	private ArrayList<String> mData = new ArrayList<String>();
	/**
	 * Caps the history at ten, so every index prefix fits in the single leading digit that
	 * getHisNoIndex reads.
	 */
	private static int HISTORY_MAX_COUNT = 10;

	@Override
	protected int getHeaderLayout() {
		return R.layout.pre_fragmenet_case_search_his_header;
	}

	@Override
	protected int getFooterLayout() {
		return R.layout.pre_fragmenet_case_search_his_footer;
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {
		return new CaseKeySearchHisAdapterItem();
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		UtilLog.d("::z::init", "come in ");
		listView.setDivider(getResources().getDrawable(
				R.drawable.ptt_a_line_divider));
		listView.setFooterDividersEnabled(false);
		initPage();
	}

	@Override
	public void setFragmentType(int fragmentType) {
	}

	@Override
	protected int getEmptyLayout() {
		return super.getEmptyLayout();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		List<Object> list = new ArrayList<Object>();
		list.add(parent);
		list.add(view);
		list.add(Integer.valueOf(position));
		list.add(Long.valueOf(id));
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/prehospital/drgroupnew/casediscuss/CaseKeySearchHisFragment", "onItemClick",
				"onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
		super.onItemClick(parent, view, position, id);
		// The header occupies position 0, so item i sits at position i+1 and the footer comes
		// right after the last item. With 3 keywords, position 2 selects mData.get(1) and position
		// 4 clears the history.
		if (position == 0) {// 位置0是头部，返回。
			return;
		} else if (position - 1 == mData.size()) {// 位置不含头部，最后一项是底部
			clearHistory();// 清空历史搜索记录
		} else {// 其他位置，显示历史记录，进行选中操作
			mKeyWords = mData.get(position - 1);
			// mKeyWords is set before posting, so a receiver of KEY_WORDS reads the new word
			// through getKeyWords.
			EventBus.getDefault().post(KEY_WORDS);
		}
	}

	// 初始化页面
	public void initPage() {
		UtilLog.d("::z::initPage()", "come in ");
		getHistory();// 获取历史搜索记录数据
		if (null == mData || mData.size() == 0) {// 历史搜索记录数为0时，空页面
			setFragmentStatus(FRAGMENT_STATUS_EMPTY);// 页面空
		} else {
			setData(mData);
			setFragmentStatus(FRAGMENT_STATUS_SUCCESS);// 页面完成
		}
	}

	public String getKeyWords() {
		return mKeyWords;
	}

	/** 获取搜索历史数据 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void getHistory() {
		UtilLog.d("::z::SEARCH_HISTORY", CommonConst.SEARCH_HISTORY);
		SharedPreferences setings = getActivity().getSharedPreferences(
				CommonConst.SEARCH_HISTORY, 0);
		ArrayList<String> result;
		Set<String> historySet = setings.getStringSet(
				"search_history_key", null);
		// With no saved set, or an empty one, mData keeps its current contents.
		if (null == historySet) {
			return;
		}
		if (historySet.size() == 0) {
			return;
		} else {
			result = getHisNoIndex(historySet);
			// Stored order is oldest first, so reversing puts the latest search on the top row.
			Collections.reverse(result);
			mData = result;
		}
	}

	/**
	 * 去下标，查看数据使用
	 * 
	 * @param historySet
	 * @return
	 */
	private ArrayList<String> getHisNoIndex(Set<String> historySet) {
		// 取出所有历史key，value
		HashMap<String, String> hashMap = new HashMap<String, String>();
		Iterator iteratorOld = historySet.iterator();
		String indexOld, value;
		while (iteratorOld.hasNext()) {
			String key = iteratorOld.next().toString();
			// The first character is the position digit and the rest is the keyword; for example,
			// "1abc" maps key "1" to "abc".
			indexOld = key.substring(0, 1);
			value = key.substring(1);
			UtilLog.d("::z::while(iteratorOld.hasNext())", indexOld + ":"
					+ value);
			hashMap.put(indexOld, value);
		}
		// 存储时保留下标，查看时才去掉下标，用首字符控制顺序
		ArrayList<String> data = new ArrayList<String>();
		// Looks up keys "0", "1" and so on up to the map size, which relies on the prefixes
		// running consecutively from 0.
		for (int i = 0; i < hashMap.size(); i++) {
			String ii = String.valueOf(i);
			String history = hashMap.get(ii).toString();
			UtilLog.d("::z:: for(int i = 0 ;i< hashMap.size() ;i++)", history);
			data.add(history);
		}
		return data;
	}

	/** 存储本次搜索历史 */
	public void saveHistory(String searchItem) {
		SharedPreferences setings = this.getActivity().getSharedPreferences(
				CommonConst.SEARCH_HISTORY, 0);
		SharedPreferences.Editor editor = setings.edit();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Set<String> historySet = setings.getStringSet(
					"search_history_key", null);
			if (null == historySet) {
				historySet = new HashSet<String>();
			}
			// each is a small file,removeKey first and then write back
			editor.remove("search_history_key").commit();
			editor.putStringSet("search_history_key",
					makeHisSet(historySet, searchItem)).commit();
		}
	}

	private Set<String> makeHisSet(Set<String> historySet, String searchItem) {
		ArrayList<String> hisNoIndex = getHisNoIndex(historySet);
		UtilLog.d("::z:: hisNoIndex", hisNoIndex.toString());
		Iterator iterator = hisNoIndex.iterator();
		if (hisNoIndex.size() != 0) {
			// sort,remove the same and put to the final in list
			while (iterator.hasNext()) {
				Object tempSearch = iterator.next();
				// Drops an existing copy of the keyword, so searching it again moves it to the end
				// instead of listing it twice. For example, [a, b, c] searched with b becomes [a,
				// c, b] and is saved as {0a, 1c, 2b}.
				if (tempSearch.equals(searchItem)) {
					hisNoIndex.remove(searchItem);
					break;
				}
			}
			// 存在则移到末尾
			hisNoIndex.add(searchItem);
			// 超出最大容量，删最旧的
			if (hisNoIndex.size() > HISTORY_MAX_COUNT) {
				hisNoIndex.remove(0);
			}
			UtilLog.d("::z::before reverse", hisNoIndex.toString());
			/** 最近的历史纪录放在第一行 **/
			ArrayList<String> tempNew = new ArrayList<String>();
			for (int i = 0; i < hisNoIndex.size(); i++) {
				tempNew.add(i, i + hisNoIndex.get(i).toString());
			}
			UtilLog.d("::z::put set", tempNew.toString());
			/** prepare to save old+new **/
			historySet = new HashSet<String>(tempNew);
		} else {// prepare history set and put it
			// An empty history stores the keyword with the prefix 0.
			historySet.add(hisNoIndex.size() + searchItem);
		}
		return historySet;
	}

	/** 清空历史纪录 */
	private void clearHistory() {
		SharedPreferences setings = this.getActivity().getSharedPreferences(
				CommonConst.SEARCH_HISTORY, 0);
		SharedPreferences.Editor editor = setings.edit();
		editor.remove("search_history_key").commit();
		// Clearing mData as well as the stored key lets updata redraw the list without the old
		// rows.
		mData.clear();// 清空缓存数据
		updata();
	}
}
