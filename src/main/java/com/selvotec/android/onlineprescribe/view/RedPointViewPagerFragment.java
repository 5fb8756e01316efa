/*
 * An abstract fragment hosting a LazyViewPager with a tab strip that draws a red-point icon on
 * tabs. Subclasses supply pages through getFragments and load data in initData. onCreateView
 * inflates and injects the views. onActivityCreated then builds the adapter, wires pager and tabs,
 * styles the tabs and finally calls initData. While resumed, the fragment receives EventBus events
 * that change a tab's count or the selected page. Every title or count change mutates the
 * adapter's ViewPagerData items and then redraws the strip.
 */
package com.selvotec.android.onlineprescribe.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.components.viewpager.TabIndex;
import com.selvotec.android.base.components.viewpager.UpdateTitleCount;
import com.selvotec.android.base.components.viewpager.ViewPagerData;
import com.selvotec.android.doctor.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public abstract class RedPointViewPagerFragment extends Fragment {
	private static final String TAG = RedPointViewPagerFragment.class.getSimpleName();
	@InjectView(R.id.tabs)
	protected RedPointPagerSlidingTabStrip tabs;
	@InjectView(R.id.pager)
	protected LazyViewPager pager;
	@InjectView(R.id.rl_top_banner)
	protected RelativeLayout rlTopBanner;
	@InjectView(R.id.tv_tip)
	protected TextView tvTip;
	@InjectView(R.id.iv_close)
	protected ImageView ivClose;
	private MyPagerAdapter adapter;
	private View mContentView;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContentView = inflater.inflate(getContentLayout(), container, false);
		onContentLayoutInit(mContentView);
		ButterKnife.inject(this, mContentView);
		return mContentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs before the adapter is set. The default keeps one page on each side of the current
		// one, and subclasses may override it.
		resetPageLimit();
		// Constructing the adapter calls getFragments through its field initializer, so subclasses
		// must be able to return their pages at this point.
		this.adapter = new MyPagerAdapter(getChildFragmentManager());
		pager.setAdapter(adapter);
		// 4 dp converted to pixels, for example 8 px at density 2.0.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		tabs.setViewPager(pager);
		// Styling follows setViewPager, and initData runs last so that pages and tabs already
		// exist.
		setTabsValue();
		initData();
	}
	public int getCurIndex(){
		return pager.getCurrentItem();
	}
	protected void resetPageLimit(){
		pager.setOffscreenPageLimit(1);
	}

	protected int getContentLayout() {
		return R.layout.onlineprescribe_fragment_redpoint_viewpager;
	}
	protected void onContentLayoutInit(View view) {
		
	}

	protected abstract void initData();

	protected abstract ArrayList<ViewPagerData> getFragments();

	protected void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		DisplayMetrics dm = getResources().getDisplayMetrics();
		tabs.setShouldExpand(true);
		// The cast truncates: 0.5 dp gives 1 px at density 2.0 and 0 px at density 1.0.
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm));
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, dm));
		tabs.setUnderlineColor(Color.parseColor("#cccccc"));
		tabs.setDividerColor(Color.parseColor("#cccccc"));
		tabs.setIndicatorColor(Color.parseColor("#46a0f0"));
		tabs.setSelectedTextColor(Color.parseColor("#46a0f0"));
		tabs.setTabBackground(0);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Registration is paired with unregistering in onPause, so events posted while the
		// fragment is paused are not received.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Matches pages by tab title, so every page with that title gets the count. With no match, the
	 * strip is still redrawn.
	 */
	protected void setTitleCount(String tab, String count) {
		for (ViewPagerData viewPagerData : adapter.getViewPagerDatas()) {
			if (viewPagerData.tab.equals(tab)) {
				viewPagerData.count = count;
			}
		}
		tabs.notifyDataSetChanged();
	}

	protected void setIndex(int index) {
		pager.setCurrentItem(index);
	}

	public void onEvent(UpdateTitleCount count) {
		setTitleCount(count.getIndex(), count.getCount());
	}

	public void onEvent(TabIndex tabIndex) {
		setIndex(tabIndex.getIndex());
	}
	protected void setTitleCount(int position, String count) {
		// A position outside the page list makes ArrayList.get throw IndexOutOfBoundsException.
		ViewPagerData viewPagerData = adapter.getData(position);
		viewPagerData.count = count;
		tabs.notifyDataSetChanged();
	}


	/**
	 * 获得当前显示的 pager 位置
	 */
	public int getTabPosition() {
		return pager.getCurrentItem();
	}

	public void setTitle(String[] newTabs) {
		if (newTabs != null) {
			// Stops at the shorter of the two: with 3 pages and 2 names, only the first two tabs
			// are renamed.
			for (int i = 0; i < adapter.getViewPagerDatas().size()
					&& i < newTabs.length; i++) {
				adapter.getViewPagerDatas().get(i).tab = newTabs[i];
			}
			tabs.notifyDataSetChanged();
		}
	}

	public void setTitle(int index, String newTab) {
		// An out-of-range index or a null title is ignored without redrawing.
		if (index >= 0 && index < adapter.getViewPagerDatas().size()
				&& newTab != null) {
			adapter.getViewPagerDatas().get(index).tab = newTab;
			tabs.notifyDataSetChanged();
		}
	}

	private final class MyPagerAdapter extends FragmentPagerAdapter implements
			RedPointPagerSlidingTabStrip.TitleIconTabProvider {

		/**
		 * Kept by reference, so the setTitle and setTitleCount methods edit these items in place.
		 */
		ArrayList<ViewPagerData> viewPagerDatas = getFragments();

		public ArrayList<ViewPagerData> getViewPagerDatas() {
			return viewPagerDatas;
		}

		public ViewPagerData getData(int position) {
			return viewPagerDatas.get(position);
		}

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return viewPagerDatas.get(position).tab;
		}

		@Override
		public long getItemId(int position) {
			// FragmentPagerAdapter derives the id from the position and reuses the fragment stored
			// under it. Replacing a list entry at the same position therefore does not bring in
			// the new fragment.
			return super.getItemId(position);
		}

		@Override
		public int getCount() {
			return viewPagerDatas.size();
		}

		@Override
		public Fragment getItem(int position) {
			return viewPagerDatas.get(position).fragment;
		}


		@Override
		public int getPageIconResId(int position) {
			// Every tab gets the same red-point drawable, whatever its position.
			return R.drawable.bas_home_point_red;
		}

	}

}
