/*
 * Backs a photo-picking grid for PhotoAlbumActivity in which position 0 is a camera tile and
 * position p of 1 or more shows the ImageSelect at content index p − 1, so getCount is one more
 * than the list size. A tap on the camera tile asks PermissionUtil for camera access and calls
 * cameraMethod once granted. A tap on a photo's check icon calls selectPhoto, and a tap on the
 * photo calls showImageDetail, both with the content index. Selection state lives in each
 * ImageSelect and is read back through isIscheck.
 */
package com.selvotec.android.doctor.adapter.outpatient;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.comm.utils.UtilLog;
import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.PhotoAlbumActivity;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.ImageSelect;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {
	ArrayList<ImageSelect> content;
	PhotoAlbumActivity mActivity;
	String Tag = "PhotoAdapter";
	int max = 5;
	boolean isselect[];
	int num;
	boolean load = true;
	int cartoon[] = {R.drawable.icon_voice_step1, R.drawable.icon_voice_step2, 
			R.drawable.icon_voice_step3, R.drawable.icon_voice_step4};

	public PhotoAdapter(ArrayList<ImageSelect> content, PhotoAlbumActivity mActivity) {
		this.content = content;
		this.mActivity = mActivity;
		isselect = new boolean[content.size()];
	}

	@Override
	public int getCount() {
		return content.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Indexes content directly, without the one-slot shift for the camera tile that getView
		// uses.
		return content.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Takes a content index; the total sent along is content.size(), which excludes the camera
	 * tile.
	 */
	private void showimage(int position) {
		mActivity
				.showImageDetail(content.get(position), content.size(), num, position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v;
		ImageView imageview;
		ImageView check;
		// Each call inflates a new view and ignores convertView; the camera tile and photo cells
		// use different layouts.
		if (position == 0) {
			v = View.inflate(mActivity, R.layout.show_camera_layout, null);
			v.setBackgroundResource(R.drawable.shape_blue_for_take_photo);
			imageview = (ImageView) v.findViewById(R.id.important_image);
			imageview.setImageResource(R.drawable.image_outpatient_take_photo);
		} else {
			v = View.inflate(mActivity, R.layout.show_photo_layout, null);
			imageview = (ImageView) v.findViewById(R.id.important_image);
			check = (ImageView) v.findViewById(R.id.show_ischeck);
			check.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					List<Object> list = new ArrayList<>();
					list.add(view);
					MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/adapter/outpatient/PhotoAdapter$1",
							"onClick", "onClick(Landroid/view/View;)V");
					UtilLog.e("%%%%%%%", position+"");
					UtilLog.i(Tag, "check:" + position);
					// Converts the grid position to a content index, e.g. grid position 3 selects
					// content index 2.
					if (position > 0)
						mActivity.selectPhoto(position - 1);
				}
			});
			Picasso.with(mActivity)
					.load(new File(content.get(position - 1).getPath()))
					.placeholder(R.drawable.icon_load_image)
					.error(R.drawable.icon_load_fail).fit().into(imageview);
			// The check icon is redrawn from the ImageSelect's isIscheck flag on every bind.
			if (content.get(position - 1).isIscheck())
				check.setImageResource(R.drawable.icon_duplate_chosen);
			else
				check.setImageResource(R.drawable.icon_duplate_new_unchosen);
		}
		imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				List<Object> list = new ArrayList<>();
				list.add(view);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/adapter/outpatient/PhotoAdapter$2",
						"onClick", "onClick(Landroid/view/View;)V");
				UtilLog.e("******", position+"");
				UtilLog.i(Tag, "image:" + position);
				if (position == 0)
				{
					PermissionUtil.getInstance().requestCamera(mActivity, new OnPermissionListener() {
						@Override
						public void onGranted() {
							mActivity.cameraMethod();
						}

						// A refused permission does nothing, and the grid stays as it was.
						@Override
						public void onDenied() {
						}
					});
				}
				else
					showimage(position - 1);
			}
		});
		return v;
	}
}
