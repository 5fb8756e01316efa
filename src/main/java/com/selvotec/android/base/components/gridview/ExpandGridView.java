/*
 * Shows photo entities in a grid that stays collapsed to one row until a footer label is tapped;
 * the label text and its arrow switch with each state. A vertical LinearLayout holds an
 * InnerGridView, which measures to the full height of its rows, above a right-aligned footer that
 * holds the label. setData copies the entities into ExpandGridViewListAdapter and sets the column
 * count. While collapsed, the adapter's getCount caps the visible cells at that count. Tapping a
 * cell opens the attachment detail screen with the whole list, but only when setData enabled
 * clicks.
 */
package com.selvotec.android.base.components.gridview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsHorizontalAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientdetail.PatientInfoListTypeDataNew;
import com.selvotec.android.doctor.patientdetail.PhotoAdapterItemNew;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.posttreatment.casefolder.course.CourseAttachDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ExpandGridView extends LinearLayout {
	private ExpandGridViewListAdapter adapter;
	private GridView gridView;
	private TextView textView;

	public ExpandGridView(Context context) {
		super(context);
		init();
	}

	public void setNumColumns(int n) {
		gridView.setNumColumns(n);
	}

	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@TargetApi(11)
	public ExpandGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public int dip2px(float dpValue) {
		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 1.5 gives
		// 15.5, which becomes 15 px.
		return (int) (dpValue * scale + 0.5f);
	}

	@SuppressWarnings("deprecation")
	private void init() {
		adapter = new ExpandGridViewListAdapter();
		gridView = new InnerGridView(getContext());
		// The spacing is converted from dp, while the footer margins, drawable padding and height
		// below are raw pixels.
		gridView.setHorizontalSpacing(dip2px(10f));
		setOrientation(VERTICAL);
		addView(gridView);

		LinearLayout footerView = new LinearLayout(getContext());
		textView = new TextView(getContext());
		textView.setText("展开");
		textView.setCompoundDrawablePadding(10);
		final Drawable drawable_down = getContext().getResources().getDrawable(R.drawable.pre_jiantou_xia);
		final Drawable drawable_up = getContext().getResources().getDrawable(R.drawable.pre_jiantou_shang);
		// setCompoundDrawables draws nothing until bounds are set, so each arrow gets its
		// intrinsic minimum size.
		drawable_down.setBounds(0, 0, drawable_down.getMinimumWidth(), drawable_down.getMinimumHeight());
		drawable_up.setBounds(0, 0, drawable_up.getMinimumWidth(), drawable_up.getMinimumHeight());
		textView.setCompoundDrawables(null, null, drawable_down, null);// 设置右侧的图片
		textView.setTextColor(getContext().getResources().getColor(R.color.blue_48aeff));// COLOR
		textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				List<Object> list = new ArrayList<>();
				list.add(view);
				// Reports the clicked view to MobileDispatcher.monitorListener, along with this
				// listener's class and method names, before the toggle runs.
				MobileDispatcher.monitorListener(list, "com/selvotec/android/base/components/gridview/ExpandGridView$1",
						"onClick", "onClick(Landroid/view/View;)V");
				// setIsExpand refreshes the adapter, so the grid grows or shrinks to the new count
				// at once.
				if (adapter.isExpand) {
					adapter.setIsExpand(false);
					textView.setText("展开");
					textView.setCompoundDrawables(null, null, drawable_down, null);
				} else {
					adapter.setIsExpand(true);
					textView.setText("收起");
					textView.setCompoundDrawables(null, null, drawable_up, null);
				}
			}
		});
		footerView.addView(textView);
		// The cast holds because the label was just added to a LinearLayout, which gives it
		// LinearLayout.LayoutParams.
		LayoutParams lp = (LayoutParams) textView.getLayoutParams();
		lp.setMargins(0, 12, 15, 10);
		textView.setLayoutParams(lp);

		footerView.setGravity(Gravity.RIGHT);
		addView(footerView);
		footerView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		footerView.getLayoutParams().height = 100;
	}

	public void setData(List<BaseEntity> list, int gridViewWidth, boolean clickable) {
		adapter.setData(list, gridViewWidth);
		adapter.setClickable(clickable);
		// A positive width sets both the column count and, through the adapter, the collapsed cell
		// limit. Zero or less keeps the previous values.
		if (gridViewWidth > 0) {
			gridView.setNumColumns(gridViewWidth);
		}
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	public static class InnerGridView extends GridView {

		public InnerGridView(Context context) {
			super(context);
		}

		public InnerGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public InnerGridView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Uses the same unbounded AT_MOST height as a full-height grid, so all rows are
			// measured rather than scrolled.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		}
	}

	public static class ExpandGridViewListAdapter extends BaseAdapter implements PhotoAdapterItemNew.IPhotoAdapterItem {

		public List<BaseEntity> mList;
		/**
		 * Serves as the collapsed cell limit and, through setData, matches the column count. It
		 * stays 4 until a positive value is given.
		 */
		private int gridViewWidth = 4;
		public boolean isExpand;// 如果为yes 那么多出来的点选之后要展开

		/**
		 * Patient sid forwarded by goShowDetail; a null or blank value is sent as an empty string.
		 */
		public String sid;

		private boolean clickable = false;

		ExpandGridViewListAdapter() {

		}

		public void setIsExpand(boolean flag) {
			isExpand = flag;
			notifyDataSetChanged();
		}

		public void setData(List<BaseEntity> list, int gridViewWidth) {
			if (gridViewWidth > 0) {
				this.gridViewWidth = gridViewWidth;
			}
			if (mList == null) {
				// The adapter keeps its own list and copies entries into it, so later changes to
				// the caller's list don't show until setData runs again.
				mList = new ArrayList<BaseEntity>(0);
			} else {
				mList.clear();
			}
			mList.addAll(list);
			notifyDataSetChanged();
		}

		public List getData() {
			return mList;
		}

		@Override
		public int getCount() {

			// Collapsed, 7 entries with a width of 4 show 4 cells, one full row; expanded, they
			// show all 7. A null list shows none.
			return mList == null ? 0 : (isExpand ? (mList.size()) : (mList.size() > gridViewWidth ? gridViewWidth : mList.size()));
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			AbsHorizontalAdapterItem item = null;
			if (convertView == null) {
				// Every cell uses PhotoAdapterItemNew whatever the entity class. It is built only
				// for new views; recycled views reuse the item stored as their tag.
				item = new PhotoAdapterItemNew(this);
				convertView = LayoutInflater.from(HelperFactory.getInstance().getContext()).inflate(item.getItemLayout(), null, false);
				item.init(convertView);
				convertView.setTag(item);
			} else {
				item = (AbsHorizontalAdapterItem) convertView.getTag();
			}
			item.bindData(mList.get(position), position);
			return convertView;
		}

		@Override
		public void onClickPhoto(PhotoEntity photoEntity, int postion) {
			if (clickable) {
				// The adapter position equals the index in mList, because visible cells always
				// start from the head of the list.
				goShowDetail(postion);
			}

		}

		public void goShowDetail(int postion) {
			PatientInfoListTypeDataNew listData = new PatientInfoListTypeDataNew();
			if (sid == null || sid.trim().length() == 0) {
				listData.refPatientSid = "";
			} else {
				listData.refPatientSid = sid;
			}
			listData.list = mList;
			// The detail screen receives the full list, not just the visible cells. It is started
			// for result with request code 1 from the current top activity.
			CourseAttachDetailActivity.startCourseAttachDetailActivityForResult(HelperFactory.getInstance().getTopActivity(), listData, postion,
					1, false, false);
		}

		public boolean getIsExpand() {
			return isExpand;
		}

		public void setClickable(boolean clickable) {
			this.clickable = clickable;
		}
	}

}
