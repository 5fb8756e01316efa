/*
 * Shows a grid of image thumbnails loaded from local files, each with a delete control, for the
 * caller's list of Image entries. A delete tap removes the record through PatientCaseSvc and drops
 * it from the shared list, then notifyDataSetChanged redraws the grid and calls the optional
 * OnAdapterRefesh listener. A tap on a thumbnail opens ShowImageDetialActivity with that image's
 * path. The list is held by reference, so deletions also change the caller's list.
 */
package com.selvotec.android.doctor.adapter.outpatient;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.ShowImageDetialActivity;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.Image;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThreadPhotoGvAdapter extends BaseAdapter {
	Context mContext;
	/**
	 * Same list object the caller passed in, so removals in the delete handler are visible to the
	 * caller too.
	 */
	ArrayList<Image> imgList;
	private static final String TAG = "doctor.adapter.outpatient;"+ ThreadPhotoGvAdapter.class.getSimpleName();
  /**
   * Optional listener; when set, it is called after every notifyDataSetChanged, including the one
   * that follows each delete.
   */
  OnAdapterRefesh reloader;
	/**
	 * Leaves imgList null, which getCount treats as an empty grid.
	 */
	public ThreadPhotoGvAdapter() {
	}

	public ThreadPhotoGvAdapter(ArrayList<Image> arraylist_image_content,
			Context mContext) {
		this.imgList = arraylist_image_content;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return imgList != null ? imgList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the Image itself, or the boxed position when the slot holds null.
		return imgList.get(position) != null ? imgList.get(position)
				: Integer.valueOf(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		// Inflates and caches the child views only for a new row; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			holder = new ImageViewHolder();
			convertView = View.inflate(mContext,
					R.layout.grid_image_item_layout, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.imageView1);
			holder.delete = (TextView) convertView.findViewById(R.id.textView1);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		// Reset on every bind because a recycled row may carry an earlier state.
		holder.delete.setVisibility(View.VISIBLE);
		holder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				List<Object> args = new ArrayList<>();
				args.add(view);
				MobileDispatcher.monitorListener(args,
						"com/selvotec/android/doctor/adapter/outpatient/ThreadPhotoGvAdapter$1", "onClick",
						"onClick(Landroid/view/View;)V");
				// The position is captured when the row is bound, so after an earlier delete it
				// can lie past the end: with 3 images, deleting index 2 leaves size 2, and a
				// second tap on that stale row skips the delete but still refreshes.
				if (position < imgList.size()) {
					int id = imgList.get(position).getId();
					// The stored record is deleted by id before the entry leaves the list, while
					// its id can still be read.
					new PatientCaseSvc(mContext).deletePatientImage(id);
					imgList.remove(position);
				}
				notifyDataSetChanged();
			}
		});

		String path = this.imgList.get(position).getPath();
		// Picasso shows a placeholder while decoding, an error image if the file can't be loaded,
		// and scales the bitmap to fill the ImageView.
		Picasso.with(mContext).load(new File(path))
				.placeholder(R.drawable.icon_load_image)
				.error(R.drawable.icon_load_fail).centerCrop().fit()
				.into(holder.image);
		holder.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				List<Object> args = new ArrayList<>();
				args.add(view);
				MobileDispatcher.monitorListener(args,
						"com/selvotec/android/doctor/adapter/outpatient/ThreadPhotoGvAdapter$2", "onClick",
						"onClick(Landroid/view/View;)V");
				showiamge(position);
			}
		});
		return convertView;
	}

	/**
	 * The path extra is set only when the entry exists; show_check is always sent as false.
	 */
	private void showiamge(int position) {
		Intent in = new Intent(mContext, ShowImageDetialActivity.class);
		/**
		 * 详情
		 */
		if (imgList != null && imgList.get(position) != null) {
			in.putExtra("path",
					imgList.get(position).getPath());
		}
		in.putExtra("show_check", false);
		mContext.startActivity(in);

	}

	class ImageViewHolder {
		ImageView image;
		TextView delete;
	}

  /**
   * Logs, refreshes the grid, then tells the listener so outer views can update.
   */
  @Override public void notifyDataSetChanged() {
    UtilLog.i(TAG, "notifyDataSetChanged");
    super.notifyDataSetChanged();
    if (reloader != null) {
      this.reloader.refesh();
    }
  }

  public void setOnadapterRefesh(OnAdapterRefesh reloader){
    this.reloader = reloader;
  }
}
