/*
 * A single-list picker of patient sources. getSource builds the labels from Patient's source map
 * and puts a prompt string from resources at row 0. A tap updates showText and reports the row
 * number plus one as a string, together with the label, but only when a listener is set.
 */
package com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.posttreatment.casefolder.patients.searchcondition.adapter.TextAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 患者来源视图
 */
public class ViewRource extends RelativeLayout implements ViewBaseAction {
	private OnSelectListener mOnSelectListener;
	private ListView mListView;
	private List<String> items = new ArrayList<String>();
	private Context mContext;
	private TextAdapter adapter;
	private String showText = "item1";
	private String mDistance;
	private List<String> mapKeyList;

	public String getShowText() {
		return showText;
	}

	public interface OnSelectListener {
		void getValue(String distance, String showText);
	}

	public ViewRource(Context context) {
		super(context);
		init(context);
	}

	public ViewRource(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ViewRource(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// The items must be built before the adapter is made over them.
		items = getSource();
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.ptt_search_condition_view_distance,
				this, true);
		mListView = (ListView) findViewById(com.suirui.zhumu.R.id.listView);
		adapter = new TextAdapter(context, items,
				R.drawable.ptt_search_condition_choose_eara_item_selector,
				R.drawable.ptt_search_condition_choose_eara_item_selector);
		adapter.setTextSize(14);
		if (mDistance != null) {
			for (int i = 0; i < items.size(); i++) {
				if (String.valueOf(i + 1).equals(mDistance)) {
					adapter.setSelectedPositionNoNotify(i);
					showText = items.get(i);
					break;
				}
			}
		}
		mListView.setAdapter(adapter);
		// After the adapter is attached, row 0, the prompt, is marked selected.
		adapter.setSelectedPosition(0);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				if (mOnSelectListener != null) {
					showText = items.get(position);
					mOnSelectListener
							.getValue(String.valueOf(position + 1), items.get(position));
				}
			}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	@Override
	public void hide() {
	}

	@Override
	public void show() {
	}

	private List<String> getSource() {
		HdfBaseInfo.getInstance().getPatientCaseSourceDefineMap();
		// A HashMap has no defined iteration order, so the rows follow hash order, not the order
		// of the source map.
		Map<String, String> map = new HashMap<String, String>();
		map.putAll(Patient.getSourceDefineMap());
		mapKeyList = new ArrayList<String>();
		List<String> mapValueList = new ArrayList<String>();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			mapKeyList.add(entry.getKey());
			mapValueList.add(entry.getValue());
		}
		// Putting the prompt at index 0 moves each value one row down from mapKeyList: the label
		// at row r belongs to key mapKeyList.get(r - 1).
		mapValueList.add(0, getResources().getString(R.string.input_search_condition_src));
		return mapValueList;
	}

	@Override
	public void setShowText(String text) {
		// Only the adapter's highlight changes. The showText field is not updated here.
		adapter.setSelectedString(text);
	}
}
