/*
 * Base for list adapters whose rows come in three kinds: page, section and bare items. Each kind
 * wraps a text and a resource id, and OnListAdapterItem gives one callback per kind. Subclasses
 * must also react when a fetch finishes, through notifyDataSetInvalidatedByFetched.
 */
package com.android.comm.adapter;

import android.widget.BaseAdapter;

public abstract class AbaseAdapter extends BaseAdapter
{
	public interface OnListAdapterItem
	{
		void onPageItem(PageItem item);
		void onSectionItem(SectionItem item);
		void onBareItem(BareItem item);
	}
	public class Item
	{
		private String text;
		private int resId;

		public Item(String text, int resId)
		{
			this.text = text;
			this.resId = resId;
		}

		public String getText()
		{
			return text;
		}

		public void setText(String text)
		{
			this.text = text;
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
		 * The row text doubles as the display string, so an item built without text shows an empty
		 * string.
		 */
		@Override
		public String toString()
		{
			return text;
		}
	}
	public class SectionItem extends Item
	{
		public SectionItem(int resId)
		{
			super("", resId);
		}
		public SectionItem(String text, int resId)
		{
			super(text, resId);
		}
	}
	public class BareItem extends Item
	{
		public BareItem(int resId)
		{
			super("", resId);
		}
		public BareItem(String text, int resId)
		{
			super(text, resId);
		}
	}
	public class PageItem extends Item
	{
		public PageItem(int resId)
		{
			// The one-argument form uses a fixed next-page label as its text.
			super("获取下一页", resId);
		}
		public PageItem(String text, int resId)
		{
			super(text, resId);
		}
	}
	/**
	 * The flag tells whether the fetch brought more data.
	 */
	public abstract void notifyDataSetInvalidatedByFetched(boolean needMore);
}
