/*
 * A sort-order picker with two fixed options. A tap records the label and sends the index as a
 * string and as an int, plus the label. show picks the second row only when showText equals its
 * label and otherwise highlights row 0.
 */
package com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.casefolder.patients.searchcondition.adapter.TextAdapter;

public class ViewSort extends RelativeLayout implements ViewBaseAction {

	private static final String[] ITEMS = { "添加日期", "姓名首字母" };

	private TextAdapter adapter;
	private String showText;
	private ListView listView;

	public interface OnSelectListener {
		void getValue(String distance, int itemNum, String text);
	}

	private OnSelectListener mOnSelectListener;

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public ViewSort(Context context) {
		super(context);
		init(context);
	}

	public ViewSort(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ViewSort(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.ptt_search_condition_view_distance,	this, true);
		listView = (ListView) findViewById(com.suirui.zhumu.R.id.listView);
		adapter = new TextAdapter(context, ITEMS, R.drawable.ptt_search_condition_choose_eara_item_selector,R.drawable.ptt_search_condition_choose_eara_item_selector);
		adapter.setTextSize(14);
		listView.setAdapter(adapter);
		// Row 0 is highlighted from the start, but showText stays null until a tap or setShowText.
		adapter.setSelectedPosition(0);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				if (mOnSelectListener != null) {
					showText = ITEMS[position];
					// For example, tapping the second row sends ("1", 1, "姓名首字母").
					mOnSelectListener.getValue(String.valueOf(position), position, ITEMS[position]);
				}
			}
		});
	}

	@Override
	public void hide() {

	}

	@Override
	public void show() {
		int position = 0;
		// null or any text other than the second label falls back to row 0.
		if (showText != null && showText.equals(ITEMS[1])) {
			position = 1;
		}
		adapter.setSelectedPosition(position);
	}

	public String getShowText() {
		return showText;
	}

	@Override
	public void setShowText(String showStr) {
		// This only stores the text. The highlight follows on the next show().
		showText = showStr;
	}
}
