/*
 * Grid adapter for local video thumbnails, where each cell shows an image loaded from the video
 * path and the duration text. It keeps the list reference it was given, so the count and the cells
 * read that same list.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.entity.LocalVideoEntity;
import com.selvotec.android.prehospital.brandcollege.video.util.ImageLoader;

import java.util.List;

public class LocalVideoGridAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;
	private List<LocalVideoEntity.VideoThumb> mList;
	private Context mCtx;

	public LocalVideoGridAdapter(Context ctx, List<LocalVideoEntity.VideoThumb> list)
	{
		super();
		mCtx = ctx;
		mList = list;
		mInflater = LayoutInflater.from(mCtx);
	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int i)
	{
		return mList.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		// The position serves as the id, so an id changes whenever items before it are added or
		// removed.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup)
	{
		ViewHolder vh = null;
		// A new cell is inflated and its two views cached in a ViewHolder on the tag only when no
		// recycled view is passed in; a recycled cell reuses its holder and skips the lookups.
		if (null == view)
		{
			view = mInflater.inflate(R.layout.pre_local_video_grid_item, viewGroup, false);
			vh = new ViewHolder();

			vh.image = (ImageView) view.findViewById(R.id.pre_local_video_grid_thumb);

			vh.text = (TextView) view.findViewById(R.id.pre_local_video_grid_time);

			view.setTag(vh);
		}
		else
		{
			vh = (ViewHolder) view.getTag();
		}

		LocalVideoEntity.VideoThumb entity = mList.get(i);

		ImageLoader.getInstance().loadImage(entity.videoPath, vh.image);
		vh.text.setText(entity.duration);

		return view;
	}

	static class ViewHolder
	{
		ImageView image;
		TextView text;
	}
}
