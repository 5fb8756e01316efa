/*
 * Hosts child activities as bottom tabs inside a TabHost, each tab opening the activity class held
 * by a Tab entry. A subclass fills the tab list in onEngineTabs during onInitialize; onFindViews
 * then finds the TabHost, binds it to the local activity manager and builds one tab per entry.
 * Each tab's intent carries this activity's own extras, and tab ids are "tab" plus the list index.
 * A Tab can later swap its activity class, which destroys the child activity held under that id.
 */
package com.android.comm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.libs.logs.LogUploader;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTabHostActivity extends ProfileActivityGroup implements TabHost.OnTabChangeListener
{
	/**
	 * Null until onFindViews runs, so engine() and ensureTabHost use it to tell whether views
	 * exist yet.
	 */
	private TabHost mTabHost;

	/**
	 * Holds the entry most recently handled by createTabSpec.
	 */
	private Tab tab;

	private int resLayoutId;

	private List<Tab> mTabs = new ArrayList<Tab>();

	/**
	 * Before views exist, this sets the tab layout as the child content; afterwards it only adds
	 * tabs if none have been added.
	 */
	protected void engine()
	{
		ensureTabHost();
	}

	/**
	 * 重写此方法创建tab数组，基类负责tab生成的初始化工作
	 * 
	 * @param tabs
	 */
	protected abstract void onEngineTabs(List<Tab> tabs);

	protected void setOnTabChangedListener(TabHost.OnTabChangeListener l)
	{
		mTabHost.setOnTabChangedListener(l);
	}

	@Override
	protected void onInitialize()
	{
		super.onInitialize();
		// The subclass fills mTabs here, before onFindViews calls engineTabHost.
		onEngineTabs(mTabs);
	}

	@Override
	protected void onFindViews()
	{
		super.onFindViews();
		mTabHost = (TabHost) findViewById(R.id.tabhost);
		mTabHost.setOnTabChangedListener(this);
		// setup must get the local activity manager because tab content is given as intents that
		// start child activities.
		mTabHost.setup(this.getLocalActivityManager());
		engineTabHost();
	}

	@Override
	public void onTabChanged(String tabId)
	{
		List<Object> args = new ArrayList<Object>();
		args.add(tabId);
		MobileDispatcher.monitorListener(args, "com/android/comm/activity/ProfileTabHostActivity", "onTabChanged",
				"onTabChanged(Ljava/lang/String;)V");
	}

	/**
	 * Positions at or past the tab count are ignored, and any exception is printed and uploaded
	 * rather than thrown.
	 */
	protected void setSelectTab(int postion)
	{
		try
		{
			if (postion < mTabHost.getTabWidget().getTabCount())
				mTabHost.setCurrentTab(postion);
		} catch (Exception e)
		{
			e.printStackTrace();
			LogUploader.uploadException(e, null);
		}
	}

	protected int getSelectTab()
	{
		return mTabHost.getCurrentTab();
	}

	/**
	 * Does nothing when no tabs are defined or the widget already has tabs, so repeated calls
	 * never add duplicates.
	 */
	private void engineTabHost()
	{
		if (mTabs == null || mTabs.size() == 0)
			return;
		if (mTabHost.getTabWidget().getTabCount() > 0)
		{
			return;
		}

		int size = mTabs.size();
		for (int i = 0; i < size; i++)
		{
			TabHost.TabSpec tabSpec = createTabSpec(i);
			mTabHost.addTab(tabSpec);
		}
	}

	private TabHost.TabSpec createTabSpec(int postion)
	{
		// The intent is created once per Tab and reused, so extras and class set here persist on
		// the entry.
		tab = mTabs.get(postion);
		if (tab.intent == null)
			tab.intent = new Intent();
		tab.intent.setClass(this, tab.getClazz());
		// The host's launch extras are copied into every tab so each child activity receives the
		// same arguments.
		Bundle extras = getIntent().getExtras();
		if (extras != null)
			tab.intent.putExtras(extras);
		View view = createTabView(tab.getResId(), tab.getTag());
		// The id is built from the list index; changeClass rebuilds it from the Tab's postion
		// field, so the two must match.
		return mTabHost.newTabSpec("tab" + postion).setContent(tab.intent).setIndicator(view);
	}

	/**
	 * The inflated root is used directly if it is a TextView, otherwise tv_bar_title inside it is
	 * looked up; its text and tag are both set to the tab tag. Any exception is printed and the
	 * bar is still returned.
	 */
	private View createTabView(int resId, String tag)
	{
		View bar = getLayoutInflater().inflate(resId, null);
		TextView tv = null;
		try
		{
			if (bar != null)
			{
				if (bar instanceof TextView)
				{
					tv = (TextView) bar;
				} else
				{
					tv = (TextView) bar.findViewById(R.id.tv_bar_title);
				}
				if (tv != null)
				{
					tv.setText(tag);
					tv.setTag(tag);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return bar;

	}

	protected TabHost getmTabHost()
	{
		return mTabHost;
	}

	private void ensureTabHost()
	{
		if (mTabHost == null)
		{
			// A resLayoutId of 0 falls back to the default bottom-tab layout.
			super.setChildContentView(resLayoutId == 0 ? R.layout.new_activity_screen_tab_bottom : resLayoutId);
		} else
		{
			engineTabHost();
		}
	}

	protected List<Tab> getTabs()
	{
		return mTabs;
	}

	public class Tab implements TabChangeListener
	{
		private Intent intent;

		private String tag;

		private Class<?> clazz;

		private int postion;

		private int resId;

		public Tab(Class<?> cla, String tag, int postion, int resId)
		{
			this.tag = tag;
			this.clazz = cla;
			this.postion = postion;
			this.resId = resId;

		}

		public Intent getIntent()
		{
			return intent;
		}

		public Class<?> getClazz()
		{
			return clazz;
		}

		public void setClazz(Class<?> clazz)
		{
			this.clazz = clazz;
		}

		public String getTag()
		{
			return tag;
		}

		public void setTag(String tag)
		{
			this.tag = tag;
		}

		public int getPostion()
		{
			return postion;
		}

		public void setPostion(int postion)
		{
			this.postion = postion;
		}

		public int getResId()
		{
			return resId;
		}

		public void setResId(int resId)
		{
			this.resId = resId;
		}

		/**
		 * A null or unchanged class is ignored. If the tab's intent exists, it is pointed at the
		 * new class and the child activity under "tab" plus postion is destroyed, so that tab
		 * starts the new class.
		 */
		@Override
		public void changeClass(Class<?> cla)
		{
			if (cla != null)
			{
				if (this.clazz == null)
				{
					clazz = cla;
				} else if (this.clazz == cla)
				{
					return;
				} else
				{
					clazz = cla;
				}
				if (intent != null)
				{
					intent.setClass(ProfileTabHostActivity.this, this.clazz);
					ProfileTabHostActivity.this.getLocalActivityManager().destroyActivity("tab" + postion, true);
				}
			}
		}
	}

	private interface TabChangeListener
	{
		public void changeClass(Class<?> cla);
	}

}
