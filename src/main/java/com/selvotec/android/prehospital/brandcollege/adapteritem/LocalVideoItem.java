/*
 * List row for one date of local videos, a date label above a grid of that date's thumbnails. init
 * binds the two views. Each bindData sets the date and attaches a new LocalVideoGridAdapter over
 * the entity's videoThumb list. A grid tap is forwarded to an IGridItemClickListener together with
 * the thumb at the tapped position.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.entity.LocalVideoEntity;

import java.util.ArrayList;
import java.util.List;

public class LocalVideoItem extends AbsAdapterItem<LocalVideoEntity>
{
	IGridItemClickListener mListener;

	@InjectView(R.id.order_date)
	TextView orderDate;
	@InjectView(R.id.pre_local_video_grid)
	GridView preLocalVideoGrid;
	Context mCtx;


	public LocalVideoItem(Context ctx, IGridItemClickListener listener)
	{
		super();
		mCtx = ctx;
		mListener = listener;
	}

	/**
	 * The grid click handler reads mListener at tap time, so replacing it here also affects rows
	 * already bound.
	 */
	public void setIGridItemClickListener(IGridItemClickListener listener)
	{
		mListener = listener;
	}

	@Override
	public int getItemLayout()
	{
		return R.layout.pre_local_video_item;
	}

	@Override
	public void init(View contentView)
	{
		ButterKnife.inject(this, contentView);
	}

	@Override
	public void bindData(final LocalVideoEntity localVideoEntity)
	{
		orderDate.setText(localVideoEntity.date);
		LocalVideoGridAdapter adapter = new LocalVideoGridAdapter(mCtx, localVideoEntity.videoThumb);
		preLocalVideoGrid.setAdapter(adapter);
		preLocalVideoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
			{
				List<Object> list = new ArrayList<>();
				list.add(adapterView);
				list.add(view);
				list.add(Integer.valueOf(i));
				list.add(Long.valueOf(l));
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/prehospital/brandcollege/adapteritem/LocalVideoItem$1", "onItemClick",
						"onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				// If no listener is set, the tap is dropped.
				if (mListener != null)
				{
					// Position i indexes the same list the adapter was built from, so it picks the
					// tapped cell; for example, the third cell gives i = 2.
					LocalVideoEntity.VideoThumb videoThumb = localVideoEntity.videoThumb.get(i);
					mListener.onGridItemClick(videoThumb);
				}
			}
		});
	}

	public interface IGridItemClickListener
	{
		void onGridItemClick(LocalVideoEntity.VideoThumb videoThumb);
	}
}
