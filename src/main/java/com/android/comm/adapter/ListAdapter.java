/*
 * Base adapter that shows the rows of mList and, when the PageEntity says a next page exists, one
 * extra row after them that prompts loading more. Subclasses build content rows in getConverView,
 * and the trailing page row gets its own view type. Helpers read map-shaped rows and report an
 * empty list to a ProfileListActivity.
 */
package com.android.comm.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.comm.activity.ProfileListActivity;
import com.android.comm.entity.PageEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.PatientAttachment;
import com.selvotec.android.doctor.entity.PatientGroup;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.List;
import java.util.Map;

public abstract class ListAdapter extends AbaseAdapter
{
	/**
	 * A reused view is only taken as a page row when its tag equals this value.
	 */
	private static final String VIEW_TAG_PAGE = "PAGET";
	protected FragmentActivity mContext;
	protected PageEntity mPage;
	protected List<Object> mList;

	public static final int ITEM_VIEW_TYPE_CONTENT = 0;
	public static final int ITEM_VIEW_TYPE_PAGE = 1;

	public List<Object> getList()
	{
		return mList;
	}

	public FragmentActivity getActivity()
	{
		return mContext;
	}

	public ListAdapter(FragmentActivity mContext)
	{
		this.mContext = mContext;
	}

	public ListAdapter(FragmentActivity mContext, List<Object> list, PageEntity pager)
	{
		this.mPage = pager;
		this.mList = list;
		this.mContext = mContext;
	}

	public ListAdapter(FragmentActivity mContext, List<PatientAttachment> list, int size)
	{
		this.mContext = mContext;
	}

	public ListAdapter(FragmentActivity mContext, List<PatientGroup> list)
	{
		this.mContext = mContext;

	}

	@Override
	public int getCount()
	{
		// Example: 20 rows with a next page gives 21, and position 20 is the page row.
		return mList.size() + ((mPage != null && mPage.isNextPage()) ? 1 : 0);
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Only the slot right after the last row becomes the page row, and only while a next page
		// exists.
		if (mPage != null && mPage.isNextPage() && mList.size() == position)
		{
			return getPageConvertView(position, convertView);
		} else
		{
			return getConverView(position, convertView, parent);
		}
	}

	protected View getPageConvertView(int position, View view)
	{
		if (!isViewPage(view))
		{
			// The item_page layout's root must be a TextView, because the text is set on it by
			// cast below.
			view = mContext.getLayoutInflater().inflate(R.layout.item_page, null);
		}
		String pageText = getNextPageTip();
		if (pageText == null || pageText.length() == 0)
		{
			// With no custom tip, the text is built from the next page size and getTheme, which
			// both default to empty.
			pageText = "点击获取下" + mPage.nextPageSize() + "条" + getTheme() + "信息";
		}
		((TextView) view).setText(pageText);
		return view;
	}

	private boolean isViewPage(View view)
	{
		return view != null && view.getTag() != null && view.getTag().equals(VIEW_TAG_PAGE);
	}

	@Override
	public int getItemViewType(int position)
	{
		// Matches the page-row test in getView, so content and page views are kept in separate
		// recycle pools.
		return position == mList.size() ? ITEM_VIEW_TYPE_PAGE : ITEM_VIEW_TYPE_CONTENT;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public void notifyDataSetInvalidatedByFetched(boolean isFetchedMore)
	{
		notifyDataSetInvalidated();
	}

	protected String getNextPageTip()
	{
		return "";
	}

	protected String getTheme()
	{
		return "";
	}

	protected Drawable getDrawable(int resId)
	{
		// Ids of zero or below give no drawable.
		return resId <= 0 ? null : mContext.getResources().getDrawable(resId);
	}

	protected View inflateView(int resource)
	{

		return mContext.getLayoutInflater().inflate(resource, null);

	}

	protected abstract View getConverView(int position, View oldView, ViewGroup parent);

	@SuppressWarnings("unchecked")
	public Map<String, Object> getEntity(int i)
	{
		Object object = getObject(i);
		// Rows that are not maps yield null instead of a cast error.
		Map<String, Object> map = (object != null && object instanceof Map) ? (Map<String, Object>) object : null;

		return map;
	}

	public Object getObject(int index)
	{
		// Returns null for a negative index or an empty list.
		return index < 0 || getList().size() == 0 ? null : getList().get(index);
	}

	protected PageEntity getPageEntity()
	{
		return mPage;
	}

	/**
	 * On an empty list, the host is asked to refresh its empty view, but only if it is a
	 * ProfileListActivity; no change notification is sent. Otherwise the normal change
	 * notification runs.
	 */
	public void notifyEmptyDataSetChanged()
	{
		if (mList == null || mList.size() == 0)
		{
			if (mContext != null && mContext instanceof ProfileListActivity)
			{
				((ProfileListActivity) mContext).refreshEmptyView();
			}
			return;
		} else
		{
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Returns an empty string for a null map or a missing or null value, otherwise the value's
	 * trimmed text.
	 */
	protected String getMapValueByKey(Map<String, Object> dataMap, String sKey)
	{
		String sValue = "";
		if (dataMap == null)
		{
			return "";
		}
		Object oValue = dataMap.get(sKey);
		if (oValue == null)
		{
			return "";
		}
		sValue = oValue.toString().trim();
		return sValue;
	}

	protected void showTip(String tip)
	{
		ToastUtil.longShow(tip);
	}
}
