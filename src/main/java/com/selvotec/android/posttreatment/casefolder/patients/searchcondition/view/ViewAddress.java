/*
 * A two-column region picker: the left list holds provinces from a string array, and the right
 * list holds the cities of the chosen province, taken from the row of Consts.REGION_CITIES_NEW at
 * the same index. Tapping a province copies its cities into childrenItem, which the right adapter
 * shows, refreshes that list and calls getKey. Tapping a city stores it in showString and calls
 * getValue. updateShowText and setParentText restore a selection from outside. The two remembered
 * positions drive the scrolling of both lists.
 */
package com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.consts.Consts;
import com.selvotec.android.posttreatment.casefolder.patients.searchcondition.adapter.TextAdapter;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 选择地区视图
 */
public class ViewAddress extends LinearLayout implements ViewBaseAction {
	private OnSelectListener mOnSelectListener;
	private ListView regionListView, plateListView;
	/**
	 * groups and children are parallel: province i in groups owns the city list at key i. The keys
	 * run 0..n-1 with no gaps, so children.size() works as an upper bound for those keys.
	 */
	private ArrayList<String> groups = new ArrayList<String>();
	/**
	 * The right adapter is built over this same list object, so it is always changed in place with
	 * clear/addAll and then notifyDataSetChanged. Swapping in a new list would leave the adapter
	 * on the old one.
	 */
	private LinkedList<String> childrenItem = new LinkedList<String>();
	private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();
	private TextAdapter earaListViewAdapter;
	private TextAdapter plateListViewAdapter;

	private int tEaraPosition = 0;
	private int tBlockPosition = 0;
	/**
	 * 默认回显“不限”
	 */
	private String showString = "不限";
	private String parentText = "全部地区";

	public interface OnSelectListener {
		void getValue(int value, String showText, String parentText);

		void getKey(int type, String showText, String parentText);
	}

	/**
	 * Matches the area by exact name and reloads its cities. It then matches the block against
	 * each city with "不限" removed, compared to showBlock after trimming. If no area matches, the
	 * block search runs over whatever cities were loaded before.
	 */
	public void updateShowText(String showArea, String showBlock) {
		if (showArea == null || showBlock == null) {
			return;
		}
		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i).equals(showArea)) {
				earaListViewAdapter.setSelectedPosition(i);
				childrenItem.clear();
				if (i < children.size()) {
					childrenItem.addAll(children.get(i));
				}
				plateListViewAdapter.notifyDataSetChanged();
				tEaraPosition = i;
				break;
			}
		}

		for (int j = 0; j < childrenItem.size(); j++) {
			if (childrenItem.get(j).replace("不限", "").equals(showBlock.trim())) {
				plateListViewAdapter.setSelectedPosition(j);
				tBlockPosition = j;
				break;
			}
		}
		setDefaultSelect();
	}

	public ViewAddress(Context context) {
		super(context);
		init(context);
	}

	public ViewAddress(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.ptt_search_condition_view_region, this,
				true);

		regionListView = (ListView) findViewById(com.suirui.zhumu.R.id.listView);
		plateListView = (ListView) findViewById(R.id.listView2);
		plateListView.setSelected(true);
		// REGION_CITIES_NEW must have at least as many rows as this array has entries, or the loop
		// indexes past its end.
		String[] provinceString = getResources().getStringArray(
				R.array.region_new_province);
		for (int i = 0; i < provinceString.length; i++) {
			groups.add(provinceString[i]);
			LinkedList<String> tItem = new LinkedList<String>();
			for (String item : Consts.REGION_CITIES_NEW[i]) {
				tItem.add(item);
			}
			children.put(i, tItem);
		}
		earaListViewAdapter = new TextAdapter(context, groups,
				R.drawable.choose_item_unselected, R.drawable.choose_item_selected);
		earaListViewAdapter.setTextSize(14);
		earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
		regionListView.setAdapter(earaListViewAdapter);

		earaListViewAdapter
				.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(View view, int position) {
						if (position < children.size()) {
							parentText = groups.get(position);
							childrenItem.clear();
							childrenItem.addAll(children.get(position));
							plateListViewAdapter.notifyDataSetChanged();
							if (mOnSelectListener != null) {
								mOnSelectListener.getKey(position, showString,
										parentText);
							}
						}
					}
				});

		// Cities are loaded before the right adapter is built, so it starts out showing the first
		// province's list.
		if (tEaraPosition < children.size()) {
			childrenItem.addAll(children.get(tEaraPosition));
		}
		// Both the unselected and selected backgrounds are the unselected drawable, so a chosen
		// city gets no highlight.
		plateListViewAdapter = new TextAdapter(context, childrenItem,
				R.drawable.choose_item_unselected,
				R.drawable.choose_item_unselected);
		plateListViewAdapter.setTextSize(14);
		plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
		plateListView.setAdapter(plateListViewAdapter);

		plateListViewAdapter
				.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(View view, int position) {
						showString = childrenItem.get(position);
						if (mOnSelectListener != null) {
							mOnSelectListener.getValue(position, showString,
									parentText);
						}
					}
				});
		// With both positions at 0, the default text is the first city of the first province with
		// "不限" stripped. An item that is exactly "不限" gives "".
		if (tBlockPosition < childrenItem.size()) {
			showString = childrenItem.get(tBlockPosition);
		}
		if (showString.contains("不限")) {
			showString = showString.replace("不限", "");
		}
		setDefaultSelect();
		regionListView.setSelection(tEaraPosition);
		plateListView.setSelection(tBlockPosition);
		fixListViewHeight();
	}

	/**
	 * Measures row 0 of the region adapter and sizes both lists to show five rows and four
	 * dividers. For example, a 40px row and a 1px divider give 40*5 + 1*4 = 204px. measure(0, 0)
	 * asks for the row's unconstrained size.
	 */
	public void fixListViewHeight() {

		ListAdapter mAdapter = regionListView.getAdapter();
		int totalHeight = 0;

		if (mAdapter != null) {

			View mView = mAdapter.getView(0, null, regionListView);
			mView.measure(0, 0);
			totalHeight += mView.getMeasuredHeight();

			// This second view also comes from the region adapter, so the comparison below is
			// between two measurements of the same row.
			View plateView = mAdapter.getView(0, null, regionListView);
			plateView.measure(0, 0);
			if (totalHeight < plateView.getMeasuredHeight()) {
				totalHeight = plateView.getMeasuredHeight();
			}

			if (totalHeight != 0) {
				ViewGroup.LayoutParams params = regionListView.getLayoutParams();
				params.height = totalHeight * 5
						+ regionListView.getDividerHeight() * 4;
				regionListView.setLayoutParams(params);
				// One LayoutParams object is given to both lists, so they share one height.
				plateListView.setLayoutParams(params);
			}

		}
	}

	public void setDefaultSelect() {
		regionListView.setSelection(tEaraPosition);
		plateListView.setSelection(tBlockPosition);
	}

	@Override
	public void hide() {
	}

	@Override
	public void show() {
	}

	public String getShowText() {
		return showString;
	}
	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	int position;

	/**
	 * position must be a loaded province index. For any other key, children.get returns null and
	 * addAll throws.
	 */
	public void setParentText(int position, String parentText) {
		this.position = position;
		this.parentText = parentText;
		regionListView.setSelection(position);
		childrenItem.clear();
		childrenItem.addAll(children.get(position));
		plateListViewAdapter.notifyDataSetChanged();
		earaListViewAdapter.setSelectedPosition(position);

	}

	@Override
	public void setShowText(String showText) {
		// The match is exact, with no "不限" stripping. The list scrolls only when the text is
		// found, but the adapter is given the string either way.
		int j = childrenItem.indexOf(showText);

		if (j > -1) {
			plateListView.setSelection(j);
		}
		plateListViewAdapter.setSelectedString(showText);
	}
}
