/*
 * Builds a horizontal row of filter tabs above a collapsible panel that holds a ViewPager with one
 * page per tab. setNameList creates the tabs and setFilterAdapter supplies the pages. A tab click
 * opens the panel on that tab's page, switches to another tab, or closes the panel when the open
 * tab is tapped again. position and selectedView track the open tab; both close methods reset
 * them, and closeExpandAndClearColor also runs when the panel container is tapped. Each tab's
 * current label is compared with its original name in mNameList to decide which labels get the
 * default gray color.
 */
package com.selvotec.android.prehospital.brandcollege.home.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandTabView extends LinearLayout implements FilterTabView.OnClickListener {

	private LinearLayout tab_container;
	private FilterTabView selectedView;
	private LinearLayout container;
	private ArrayList<FilterTabView> tabViews = new ArrayList<>();

	public ExpandTabView(Context context) {
		super(context);
		init();
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_expand_tabview, this);
		tab_container = (LinearLayout) view.findViewById(R.id.tab_container);
		container = (LinearLayout) view.findViewById(R.id.container);
		mViewPager=(NoHorizontalScrollViewPager)view.findViewById(com.suirui.zhumu.R.id.viewpager);
		// Keeps up to four pages on each side of the current one alive, so other tabs' pages are
		// not rebuilt while switching.
		mViewPager.setOffscreenPageLimit(4);
		container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/prehospital/brandcollege/home/view/ExpandTabView$1", "onClick",
						"onClick(Landroid/view/View;)V");
				closeExpandAndClearColor();
			}
		});
	}
	private ArrayList<String> mNameList;
	public void setNameList(ArrayList<String> nameList){
		mNameList=nameList;
		if (nameList != null) {
			// Each tab gets an equal share of the width. A 1 px divider with 20 px top and bottom
			// margins goes between tabs but not after the last, so 3 names give 3 tabs and 2
			// dividers. Dividers are not added to tabViews, so tabViews index i matches name i.
			LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
			LayoutParams paramsCursor=new LayoutParams(1,LayoutParams.MATCH_PARENT);
			paramsCursor.setMargins(0,20,0,20);
			for (int i = 0; i < nameList.size(); i++) {
				FilterTabView tabText = new FilterTabView(getContext());
				tabText.setText(nameList.get(i));
				tabText.setOnClickListener(this);
				tabViews.add(tabText);
				tabText.setLayoutParams(params);
				tab_container.addView(tabText);
				if (i<nameList.size()-1){
					View vCursor=new View(getContext());
					vCursor.setBackgroundColor(getResources().getColor(R.color.outpatient_image_line_gray));
					vCursor.setLayoutParams(paramsCursor);
					tab_container.addView(vCursor);
				}
			}
		}

	}

	private NoHorizontalScrollViewPager mViewPager;
	public void setFilterAdapter(PagerAdapter mAdapter) {
		if(mViewPager!=null){
			mViewPager.setAdapter(mAdapter);
		}

	}

	private void clearExpandView() {
		container.setVisibility(View.GONE);
	}

	public void closeExpandIgnoreColor(){
		// Closes the panel and unchecks every tab, without the name comparison that
		// closeExpandAndClearColor performs.
		position = -1;
		selectedView = null;
		clearExpandView();
		for (int i=0;i<tabViews.size();i++){
			tabViews.get(i).setUnCheck();
		}
	}

	public void closeExpandAndClearColor() {
		position = -1;
		selectedView = null;
		clearExpandView();
		for (int i=0;i<tabViews.size();i++){
			tabViews.get(i).setUnCheck();
			// A tab whose label still equals its original name is set to gray, and the last tab is
			// skipped. FilterTabView cuts labels longer than six characters, so such names never
			// match.
			if(tabViews.get(i).getText().equals(mNameList.get(i)) && i != tabViews.size()-1) {
				tabViews.get(i).setTextColor(getResources().getColor(R.color.color_646464));
			}
		}
	}

	private int position = -1;

	@Override
	public void onClick(FilterTabView v) {
		// Finds the index of the clicked tab, which selects the ViewPager page to show.
		for (int i=0;i<tabViews.size();i++){
			if(v == tabViews.get(i)){
				position = i;
			}
		}
		// With no tab open, this tab is checked and its page is shown without a scroll animation.
		if (selectedView == null) {
			v.setChecked();
			selectedView = v;
			container.setVisibility(VISIBLE);
			mViewPager.setCurrentItem(position, false);
		} else {
			if (selectedView == v) {
				clearExpandView();
				// Tapping the open tab closes the panel. The gray reset here skips index 0 and
				// index 3, whereas the close methods skip only the last tab.
				if(position > 0){
					if(selectedView.getText().equals(mNameList.get(position)) && position != 3) {
						selectedView.setTextColor(getResources().getColor(R.color.color_646464));
					}
				}
				selectedView.setUnCheck();
				selectedView = null;
			} else {
				// When switching tabs, the clicked tab is checked and every other tab is
				// unchecked, then the panel is shown on the new page.
				for (int i=0;i<tabViews.size();i++){
					FilterTabView tabViewt=tabViews.get(i);
					if(tabViewt==v){
						tabViewt.setChecked();
					}
					else {
						if(tabViewt.getText().equals(mNameList.get(i)) && i != tabViews.size()-1) {
							tabViewt.setTextColor(getResources().getColor(R.color.color_646464));
						}
						tabViewt.setUnCheck();
					}
				}
				clearExpandView();
				selectedView = v;
				container.setVisibility(VISIBLE);
				mViewPager.setCurrentItem(position, false);
			}
		}
	}
	/**
	 * Replaces the label of the tab at that tabViews index and colors it blue.
	 */
	public void setTabCheckTxt(int position,String txt){
		tabViews.get(position).setText(txt);
		tabViews.get(position).setTextColor(getResources().getColor(R.color.blue_title));
	}
	public void setTabUnCheckTxt(int position,String txt){
		tabViews.get(position).setText(txt);
		tabViews.get(position).setTextColor(getResources().getColor(R.color.color_646464));
	}
}
