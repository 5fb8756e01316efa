/*
 * Shows disease photo thumbnails in a list or grid. Each row holds one ImageView, kept in a holder
 * for recycled views. An image is requested through the app's image helper only when the photo's
 * thumbnail URL is non-empty.
 */
package com.selvotec.android.patienteducation.article.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DiseaseDetailPicAdapter extends BaseAdapter {
	private List<PhotoEntity> mListData;
	private Activity mActivity;

	public DiseaseDetailPicAdapter(Activity ctx, List<PhotoEntity> mList) {
		this.mActivity = ctx;
		mListData = mList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter shows nothing rather than failing.
		int size = 0;
		if (mListData != null) {
			size = mListData.size();
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DiseaseDetailHolder holder;
		// The view is inflated and the ImageView looked up only when no recycled row exists.
		// Otherwise the holder comes from the tag.
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.item_disease_pic,
					null);
			holder = new DiseaseDetailHolder();
			holder.mIvPhoto = (ImageView) convertView
					.findViewById(R.id.iv_item_photo);
			convertView.setTag(holder);
		} else {
			holder = (DiseaseDetailHolder) convertView.getTag();
		}

		// Rows with an empty thumbnail URL skip loading. Otherwise the helper gets
		// default_image_icon as the fallback image.
		if (StringUtils.isNotEmpty(mListData.get(position).thumbnailUrl)) {
			HelperFactory
					.getInstance()
					.getImaghelper()
					.load(mListData.get(position).thumbnailUrl,
							holder.mIvPhoto, R.drawable.default_image_icon);
		}

		return convertView;
	}

	public class DiseaseDetailHolder {
		public ImageView mIvPhoto;
	}

}
