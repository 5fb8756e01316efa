/*
 * Renders a post of uploaded check result images in the flow-detail list: time and title, then a
 * grid of thumbnails. Until the user expands it, the grid is capped at MAX_UNOPEN_SIZE images. The
 * expand flag lives on the post's entity, so a tap on the open button sets it and fillPhoto
 * rebuilds the grid with every image. Tapping a thumbnail opens a picture browser at that index,
 * built from the same image list.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.posttreatment.flow.browsepicture.FlowBrowsePictureActivity;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.selvotec.android.posttreatment.flow.views.ListGridView;
import com.selvotec.android.posttreatment.flow.views.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class ChecklistResuleItem extends BaseItem
{
	@Override
	public View getConvertView(final Activity context, View convertView, int position, List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity, String spaceId)
	{
		ViewHolder viewHolder;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.flow_item_checklist_result, null);
			viewHolder.mTvPostTime = (TextView) convertView.findViewById(R.id.tv_post_time);
			viewHolder.mItemFlowChecklistTitle = (TextView) convertView.findViewById(R.id.item_flow_checklist_title);
			viewHolder.mGvUploadImage = (ListGridView) convertView.findViewById(R.id.gv_upload_image);
			viewHolder.mTvOpenAndClose = (TextView) convertView.findViewById(R.id.tv_open_and_close);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Captured as final so the expand listener changes this exact post's entity, not whichever
		// post the recycled row shows later.
		final FlowDetailEntity.ContentEntity.DetailInfoEntity contentEntity = entity.get(position);
		String postTime = FlowDetailHelper.getPostTime(position,entity);
		viewHolder.mTvPostTime.setText(postTime);

		String title = FlowDetailHelper.getPostTitle(position,entity);
		viewHolder.mItemFlowChecklistTitle.setText(title);

		fillPhoto(context, viewHolder, contentEntity);
		// Final copy of the holder for use inside the anonymous listener.
		final ViewHolder holder = viewHolder;
		viewHolder.mTvOpenAndClose.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/posttreatment/flow/item/ChecklistResuleItem$1", "onClick",
						"onClick(Landroid/view/View;)V");
				// The flag is stored on the entity, not the view, so the post stays expanded when
				// its row is recycled and bound again; the refill hides the button and lifts the
				// cap.
				contentEntity.setIsExpand(true);
				fillPhoto(context, holder, contentEntity);
			}
		});
		return convertView;
	}

	/**
	 * Example: a post with 14 images and no expand flag shows 10 thumbnails plus the open button;
	 * after the tap getCount returns 14 and the button is gone. With exactly 10 images the button
	 * never appears.
	 */
	private static final int MAX_UNOPEN_SIZE = 10;
	private void fillPhoto(final Activity context, ViewHolder viewHolder, final FlowDetailEntity.ContentEntity.DetailInfoEntity contentEntity)
	{
		// The same list object backs the adapter count, the thumbnail URLs and the browser
		// entities, so grid positions and browser indices match.
		final List<FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity> images = contentEntity.getAttachments().getImage();
		if (contentEntity.isExpand())
		{
			viewHolder.mTvOpenAndClose.setVisibility(View.GONE);
		} else if (contentEntity.getAttachments().getImage().size() > MAX_UNOPEN_SIZE)
		{
			viewHolder.mTvOpenAndClose.setVisibility(View.VISIBLE);
		} else
		{
			viewHolder.mTvOpenAndClose.setVisibility(View.GONE);
		}
		// A new adapter is set on every fill, which is how an expand tap redraws the grid with the
		// new count.
		viewHolder.mGvUploadImage.setAdapter(new BaseAdapter()
		{
			@Override
			public int getCount()
			{
				if(contentEntity.isExpand()){
					return images.size();
				}

				return images.size() > MAX_UNOPEN_SIZE? MAX_UNOPEN_SIZE : images.size();
			}

			@Override
			public Object getItem(int position)
			{
				return images.get(position);
			}

			@Override
			public long getItemId(int position)
			{
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				// A fresh square view is created for each cell and convertView is not reused. The
				// image helper loads the thumbnail URL (getTurl) and falls back to icon_load_fail.
				SquareImageView imageView = new SquareImageView(context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				HelperFactory.getInstance().getImaghelper().load(images.get(position).getTurl(), imageView, R.drawable.icon_load_fail);
				return imageView;
			}
		});

		viewHolder.mGvUploadImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				List<Object> list = new ArrayList<>();
				list.add(parent);
				list.add(view);
				list.add(Integer.valueOf(position));
				list.add(Long.valueOf(id));
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/posttreatment/flow/item/ChecklistResuleItem$3", "onItemClick",
						"onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				// One specific device model is sent to BrowsePicturesActivity, every other device
				// to FlowBrowsePictureActivity. Both are started from the top activity with the
				// tapped position and the converted photo list.
				if(Build.MODEL.equals("Redmi Note 4")) {
					BrowsePicturesActivity.startBrowsePicturesActivity(HelperFactory.getInstance().getTopActivity(), position, FlowDetailHelper.getPhotoEntitys(images));
				} else {
					FlowBrowsePictureActivity.startBrowsePicturesActivity(HelperFactory.getInstance().getTopActivity(), position, FlowDetailHelper.getPhotoEntitys(images));
				}
			}
		});
	}

	private class ViewHolder
	{
		TextView mItemFlowChecklistTitle;
		TextView mTvPostTime;
		ListGridView mGvUploadImage;
		TextView mTvOpenAndClose;
	}
}
