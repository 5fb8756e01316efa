/*
 * Shows attachments in one of two modes chosen by the type string. In "image" mode each row shows
 * a thumbnail and opens a picture browser on tap; in "writereport" mode it shows the report title
 * and opens ViewWriteRerportActivity on tap. The browser's photo entities are built once from the
 * attachments in the constructor. Click listeners are rebound on every getView call, so a recycled
 * row always acts for its current position.
 */
package com.selvotec.android.posttreatment.flow.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.posttreatment.flow.ViewWriteRerportActivity;
import com.selvotec.android.posttreatment.flow.browsepicture.FlowBrowsePictureActivity;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SmallImageAdapter extends BaseAdapter {

	private Activity mContext;
	private List<FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity> mImages;
	private LayoutInflater mInflater;
	private ArrayList<String> mPhotoUrls = new ArrayList<String>();
	/**
	 * Built once from the attachment list at construction and passed whole to the picture browser,
	 * with the tapped position as the start index.
	 */
	private ArrayList<PhotoEntity> mPhotoEntitys;
	/**
	 * Compared with equals against "image" and "writereport"; any other value leaves a recycled
	 * row's visibility unchanged and makes both taps do nothing.
	 */
	private String type;

	public SmallImageAdapter(Activity context, List<FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity> images, String type) {

		mContext = context;
		mImages = images;
		mInflater = LayoutInflater.from(context);
		mPhotoEntitys = FlowDetailHelper.getPhotoEntitys(mImages);
		this.type = type;
	}

	@Override
	public int getCount() {
		return mImages.size();
	}

	@Override
	public Object getItem(int position) {
		return mImages.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.patient_singin_detail_photo, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(com.selvotec.media.R.id.image);
			holder.textView = (TextView) convertView.findViewById(com.selvotec.media.R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (type.equals("image")) {
			holder.imageView.setVisibility(View.VISIBLE);
			holder.textView.setVisibility(View.GONE);
			HelperFactory.getInstance().getImaghelper().load(mImages.get(position).getTurl(), holder.imageView, R.drawable.icon_load_fail);
		} else if (type.equals("writereport")) {
			holder.imageView.setVisibility(View.GONE);
			holder.textView.setVisibility(View.VISIBLE);
			String title = mImages.get(position).getReportTitle();
			holder.textView.setText(title);
		}

		for (int i = 0; i < mImages.size(); i++) {
			mPhotoUrls.add(mImages.get(i).getUrl());
		}
		holder.textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				List<Object> list = new ArrayList<>();
				list.add(view);
				// Each tap is reported to a monitoring dispatcher before it is handled; the image
				// listener below does the same.
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/posttreatment/flow/adapter/SmallImageAdapter$1", "onClick",
						"onClick(Landroid/view/View;)V");
				if (type.equals("writereport")) {
					Intent intent = new Intent();
					intent.setClass(mContext, ViewWriteRerportActivity.class);
					intent.putExtra("position", position);
					// The list is cast to Serializable for the Intent extra, so the list given to
					// the constructor must be serializable at runtime or the cast throws
					// ClassCastException. The receiver gets the tapped index under the position
					// key.
					intent.putExtra("attachment", (Serializable) mImages);
					mContext.startActivity(intent);
				}
			}
		});
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				List<Object> list = new ArrayList<>();
				list.add(view);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/posttreatment/flow/adapter/SmallImageAdapter$2", "onClick",
						"onClick(Landroid/view/View;)V");
				if (type.equals("image")) {
					// One specific device model opens BrowsePicturesActivity; all others open
					// FlowBrowsePictureActivity. Both get the same position and photo entities.
					if (Build.MODEL.equals("Redmi Note 4")) {
						BrowsePicturesActivity.startBrowsePicturesActivity(mContext, position, mPhotoEntitys);

					}else{
						FlowBrowsePictureActivity.startBrowsePicturesActivity(mContext, position, mPhotoEntitys);
					}
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView imageView;
		TextView textView;
	}

}
