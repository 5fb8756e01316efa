/*
 * Shows a one-column list of the three labels in ITEMS, with the first one highlighted at start. A
 * tap stores the tapped label in showText and, if a listener is set, passes it the position and
 * the label. setShowText only records a label. show() then asks the adapter to highlight the row
 * with that label, so the highlight and showText agree again each time the view is shown.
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

/**
 * 性别筛选视图: "全部", "男" or "女".
 */
public class ViewSex extends RelativeLayout implements ViewBaseAction {

	/**
	 * The labels are what the listener gets as showText; callers compare it with "男" and "女", and
	 * any other label means no sex filter.
	 */
	private static final String[] ITEMS = { "全部", "男", "女" };

	private TextAdapter adapter;
	/**
	 * Starts at "全部" so that getShowText reports no sex filter before any tap; this matches the
	 * row highlighted in init.
	 */
	private String showText = ITEMS[0];
	private ListView listView;

	public interface OnSelectListener {
		void getValue(int position, String distance, String showText);
	}

	private OnSelectListener mOnSelectListener;

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public ViewSex(Context context) {
		super(context);
		init(context);
	}

	public ViewSex(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ViewSex(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.ptt_search_condition_view_distance, this, true);
		listView = (ListView) findViewById(com.suirui.zhumu.R.id.listView);
		adapter = new TextAdapter(context, ITEMS, R.drawable.ptt_search_condition_choose_eara_item_selector,
				R.drawable.ptt_search_condition_choose_eara_item_selector);
		adapter.setTextSize(14);
		listView.setAdapter(adapter);
		// Highlights the first row so that the list agrees with the initial value of showText.
		adapter.setSelectedPosition(0);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// The label is kept so that a later show() can restore this highlight after the
				// caller changes it.
				showText = ITEMS[position];
				if (mOnSelectListener != null) {
					// The position goes both as an int and as text, e.g. 男 gives 1 and "1".
					mOnSelectListener.getValue(position, String.valueOf(position), ITEMS[position]);
				}
			}
		});
	}

	@Override
	public void hide() {

	}

	@Override
	public void show() {
		// Re-applies the highlight from showText, which is how a label passed to setShowText
		// becomes visible.
		adapter.setSelectedString(showText);
	}

	public String getShowText() {
		return showText;
	}

	@Override
	public void setShowText(String showStr) {
		// Only stores the label; the list highlight follows on the next show().
		showText = showStr;
	}
}
