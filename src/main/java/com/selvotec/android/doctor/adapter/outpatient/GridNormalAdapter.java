/*
 * Fills a grid of picture and voice cells from one of two lists shared with the caller: Image
 * beans in content, or file paths in path, with content used whenever it is non-null. A cell's
 * delete label removes its entry from that list (for Image beans also from PatientCaseSvc by id)
 * and then calls notifyDataSetChanged, which also fires any registered OnAdapterRefesh. Tapping a
 * picture opens ShowImageDetialActivity with its path; tapping any other path plays it through
 * AudioPlayUtil on that cell's ImageView.
 */
package com.selvotec.android.doctor.adapter.outpatient;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.utils.AudioPlayUtil;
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

public class GridNormalAdapter extends BaseAdapter {
	ArrayList<Image> content;
	ArrayList<String> path;
	Context mContext;
	OnAdapterRefesh reloader;
	String tag = "GridNormalAdapter";
	boolean show_del = false;
	boolean isvoice = false;
	int cartoon[] = {R.drawable.icon_voice_step1, R.drawable.icon_voice_step2, 
			R.drawable.icon_voice_step3, R.drawable.icon_voice_step4};
	
	public GridNormalAdapter(ArrayList<Image> content, Context mContext) {
		this.content = content;
		this.mContext = mContext;
	}

	/**
	 * @param show_del
	 *            0 不显示删除按钮，1 显示删除按钮
	 */
	public GridNormalAdapter(ArrayList<Image> content, Context mContext, int show_del) {
		this.content = content;
		this.mContext = mContext;
		switch (show_del) {
		case 0:
			this.show_del = false;
			isvoice = false;
			break;
		case 1:
			this.isvoice = false;
			this.show_del = true;
			break;
		default:
			break;
		}
		// Whatever the switch set, this test decides show_del: only 1 shows the delete label, and
		// 0, 2 or any other value hides it.
		if (show_del == 1) {
			this.show_del = true;
		} else {
			this.show_del = false;
		}
	}

	/**
	 * Path mode: content stays null, so getCount, getView and showiamge read from path instead.
	 */
	public GridNormalAdapter(ArrayList<String> path, Context mContext, boolean show_del) {
		this.path = path;
		this.mContext = mContext;
		this.show_del = show_del;
	}

	public void setShow_del(boolean show_del) {
		this.show_del = show_del;
	}

	@Override
	public int getCount() {
		// Counts content when set, otherwise path; one of the two lists must be non-null.
		return content == null ? path.size() : content.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public void notifyDataSetChanged() {
		UtilLog.i(tag, "notifyDataSetChanged");
		super.notifyDataSetChanged();
			// Runs after the base class has told its observers, so a parent adapter's callback,
			// such as GridShowDetailListAdapter's, sees the list already shortened.
			if (reloader != null) 
				reloader.refesh();
	}
	public void setOnadapterRefesh(OnAdapterRefesh reloader){
		this.reloader = reloader;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ImageViewHolder holder;
		if (convertView == null) {
			holder = new ImageViewHolder();
			convertView = View.inflate(mContext, R.layout.grid_image_item_layout, null);
			holder.image = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.delete = (TextView) convertView.findViewById(R.id.textView1);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		if (show_del) {
			holder.delete.setVisibility(View.VISIBLE);
			// Listeners are set anew on every bind so the final position they capture matches the
			// entry this recycled cell now shows.
			holder.delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					List<Object> list = new ArrayList<>();
					list.add(view);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/doctor/adapter/outpatient/GridNormalAdapter$1", "onClick",
							"onClick(Landroid/view/View;)V");
					if (path != null) {
						// The bounds test drops a tap whose captured position no longer exists,
						// e.g. position 2 after the list shrank to two entries.
						if (position < path.size()){
							if(path.get(position).endsWith(".amr"))
							{
								AudioPlayUtil.getInstance().setDestoryVoice(path.get(position));
							}
							path.remove(position);
						}
					} else {
						if (position < content.size()) {
							int id = content.get(position).getId();
							PatientCaseSvc svc = new PatientCaseSvc(mContext);
							svc.deletePatientImage(id);
							content.remove(position);
						}
					}
					// Redraws the grid and fires the reloader callback in both modes, even when
					// the bounds test skipped the removal.
					notifyDataSetChanged();
				}
			});
		} else {
			// INVISIBLE rather than GONE, so the label still takes its space in the cell layout.
			holder.delete.setVisibility(View.INVISIBLE);
		}
		if (this.path != null) {
			final String data = path.get(position);
			if (data != null) {
				// The suffix test is case-sensitive: only paths ending in lowercase .jpg or .jpeg
				// load as pictures, and every other non-null path, such as one ending in .amr,
				// gets the voice icon.
				if (data.endsWith(".jpg") || data.endsWith(".jpeg")) {
					// fit() waits for the ImageView's measured size and centerCrop() fills it,
					// with the placeholder shown while loading and the fail drawable on error.
					Picasso.with(mContext).load(new File(data))
							.placeholder(R.drawable.icon_load_image)
							.error(R.drawable.icon_load_fail).centerCrop()
							.fit().into(holder.image);
					holder.image.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							List<Object> list = new ArrayList<>();
							list.add(view);
							MobileDispatcher.monitorListener(list,
									"com/selvotec/android/doctor/adapter/outpatient/GridNormalAdapter$2", "onClick",
									"onClick(Landroid/view/View;)V");
							showiamge(position);
						}
					});
				} else {
					
					holder.image.setImageResource(R.drawable.icon_voice_pic);
					final ImageViewHolder holder1 = holder;
					holder.image.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							List<Object> list = new ArrayList<>();
							list.add(view);
							MobileDispatcher.monitorListener(list,
									"com/selvotec/android/doctor/adapter/outpatient/GridNormalAdapter$3", "onClick",
									"onClick(Landroid/view/View;)V");
							showVoice(holder1.image, position);
						}
					});
				}
			}
		} else {
			String path = content.get(position).getPath();
			Picasso.with(mContext).load(new File(path))
					.placeholder(R.drawable.icon_load_image)
					.error(R.drawable.icon_load_fail).centerCrop().fit()
					.into(holder.image);
			holder.image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					List<Object> list = new ArrayList<>();
					list.add(view);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/doctor/adapter/outpatient/GridNormalAdapter$4", "onClick",
							"onClick(Landroid/view/View;)V");
					showiamge(position);
				}
			});
		}
		return convertView;
	}

	private void showiamge(int position) {
		Intent in = new Intent(mContext, ShowImageDetialActivity.class);
		// In Image mode only a null bean skips the path extra; in path mode a position past the
		// end returns without starting the activity.
		if (content != null) {
			if (content.get(position) != null)
				in.putExtra("path", content.get(position).getPath());
		} else {
			if (position < path.size())
				in.putExtra("path", path.get(position));
			else
				return;
		}
		in.putExtra("show_check", false);
		mContext.startActivity(in);
	}
	
	private void showVoice(ImageView image, int position)
	{
		UtilLog.i(tag, "showVoice - path:"+path.get(position));
		UtilLog.i(tag, "showVoice - image:"+(image == null));
		// Only path mode reaches here, since getView installs the voice listener only when path is
		// set.
		AudioPlayUtil.getInstance().playAudio(image, path.get(position), cartoon, cartoon[3], 0);
	}

	class ImageViewHolder {
		ImageView image;
		TextView delete;
	}
}
