/*
 * Shows a drop-down popup that lists the elements of a list, either as a single-column list or as
 * a grid with a chosen number of columns. The constructor stores its arguments and builds the
 * popup right away, so the list and layout mode are fixed from then on. Each row view is made from
 * an adapter item returned by getAbsAdapterItem and bound to one list element. A tap on a row
 * passes its position to the registered listener and closes the popup.
 */
package com.selvotec.android.doctor.patients;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

import java.util.List;

public class PullDownPop
{
	private Activity mActivity;
	/**
	 * Raw list whose element type must match what the adapter item from getAbsAdapterItem accepts
	 * in bindData.
	 */
	private List mList;
	private PopupWindow mPopWindow;
	private boolean mIsGrid;
	private int mColumns;
	private int mPopHeight = 200;
	private int mPopWeight = 200;
	private OnItemClickListener mOnItemClickListener;

	public PullDownPop(Activity activity, List list, boolean isGrid, int columns)
	{
		this.mActivity = activity;
		this.mList = list;
		mIsGrid = isGrid;
		mColumns = columns;
		// With a null list no popup is built, so later calls to showAsDropDown only log an error.
		init();
	}

	private void init()
	{
		if (mList != null)
		{
			createPop();
		}
		else
		{
			UtilLog.e("init: list is null");
		}
	}

	private void createPop()
	{
		View view;
		if (mIsGrid)
		{
			view = View.inflate(mActivity, R.layout.a_pop_gridview, null);
			GridView gv = (GridView) view.findViewById(R.id.gv_pop);
			gv.setAdapter(new MyAdapter(mList));
			gv.setNumColumns(mColumns);
			setListener(gv);

		}
		else
		{
			view = View.inflate(mActivity, R.layout.a_pop_listview, null);
			ListView lv = (ListView) view.findViewById(R.id.lv_pop);
			lv.setAdapter(new MyAdapter(mList));
			setListener(lv);
		}

		// The popup is as wide as the screen allows and as tall as its list or grid content.
		mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable lets the popup take key events such as back while it is shown.
		mPopWindow.setFocusable(true);
		mPopWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(
				R.drawable.background_shape_white_new));
	}

	public void showAsDropDown(View anchor, int xoff, int yoff)
	{
		if (mPopWindow == null)
		{
			UtilLog.e("showAsDropDown: pop is null");
		}
		else
		{
			// The vertical offset is always 1 pixel; yoff is not used.
			mPopWindow.showAsDropDown(anchor, xoff, 1);
		}
	}

	private void setListener(AbsListView absListView)
	{
		absListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id)
			{
				// With no listener set, a tap does nothing and the popup stays open.
				if (null != mOnItemClickListener)
				{
					mOnItemClickListener.onItemClick(position);
					// Dismiss runs after the callback, so the listener sees the popup still open.
					mPopWindow.dismiss();
				}
			}
		});

	}

	private class MyAdapter extends BaseAdapter
	{
		private List mList;

		public MyAdapter(List list)
		{
			this.mList = list;
		}

		@Override
		public int getCount()
		{
			return mList.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Positions past the end give null; with 3 elements, position 3 returns null rather
			// than throwing.
			return position > getCount() - 1 ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			AbsAdapterItem absAdapterItem = null;
			// Only a new row view gets a fresh adapter item, which is stored in the view's tag for
			// reuse.
			if (view == null)
			{
				absAdapterItem = getAbsAdapterItem();
				View inflateView = LayoutInflater.from(mActivity).inflate(
						absAdapterItem.getItemLayout(), null, false);
				absAdapterItem.init(inflateView);
				inflateView.setTag(absAdapterItem);
				view = inflateView;
			}
			if (absAdapterItem == null)
			{
				// A recycled view carries the adapter item set in its tag when it was first
				// inflated.
				absAdapterItem = (AbsAdapterItem) view.getTag();
			}
			absAdapterItem.bindData(mList.get(position));
			return view;
		}
	}

	/**
	 * Subclasses can override this to show another row layout; each new row view gets its own
	 * instance.
	 */
	protected AbsAdapterItem getAbsAdapterItem()
	{
		return new PullDownPopAdapterItem();
	}

	public void setPopWeight(int popWeight)
	{
		this.mPopWeight = popWeight;
	}

	public void setPopHeight(int popHeight)
	{
		this.mPopHeight = popHeight;
	}


	public interface OnItemClickListener
	{
		public void onItemClick(int position);

	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener)
	{
		this.mOnItemClickListener = onItemClickListener;
	}
}
