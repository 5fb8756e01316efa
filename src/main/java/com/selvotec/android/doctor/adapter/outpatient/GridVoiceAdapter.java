/*
 * Feeds a grid of case attachments from one of two sources: a list of file paths mixing photos and
 * voice recordings, or a list of Image records. Whichever list is set drives the count, the cell
 * binding and deletion, with content checked first. Each cell shows a Picasso-loaded photo or a
 * voice icon, and a tap opens ShowImageDetialActivity with the file path or plays the recording
 * through AudioPlayUtil. When deletion is on, the delete label removes the entry, then
 * notifyDataSetChanged redraws the grid and calls the optional refresh listener.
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
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.ShowImageDetialActivity;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.Image;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GridVoiceAdapter extends BaseAdapter
{

	String tag="GridVoiceAdapter";
	ArrayList<Image> content; 
	ArrayList<String> path; 
	boolean show_del=false;
	boolean isvoice =false;
	Context mContext;
	/**
	 * Four animation frames handed to AudioPlayUtil.playAudio, together with the last frame as a
	 * separate argument.
	 */
	int[] cartoon = {R.drawable.icon_voice_step1,R.drawable.icon_voice_step2,R.drawable.icon_voice_step3,R.drawable.icon_voice_step4};
	LinkedHashMap<String, Integer> voice;

	public GridVoiceAdapter(LinkedHashMap<String, Integer> voice,Context mContext,boolean show_del)
	{
		this.voice = voice;
		this.mContext = mContext;
		this.show_del =show_del;
	}
	
	public GridVoiceAdapter(ArrayList<String> path, Context mContext,boolean show_del)
	{
		this.path = path;
		this.mContext = mContext;
		this.show_del =show_del;
	}

	public void setShow_del(boolean show_del)
	{
		this.show_del = show_del;
	}
	public void setIsvoice(boolean isvoice) {
		this.isvoice = isvoice;
	}

	public GridVoiceAdapter(ArrayList<Image> content, Context context)
	{
		this.content = content;
		this.mContext = context;
	}

	@Override
	public int getCount()
	{
		// An adapter built on an Image list counts content, and any other falls back to path, so a
		// path list of 3 gives 3 cells.
		return content == null ? path.size() : content.size();
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public void notifyDataSetChanged()
	{
		UtilLog.i(tag, "notifyDataSetChanged");
		// The base notification comes first so the grid rebinds before the optional refresh
		// listener runs; with no listener set, only the grid updates.
		super.notifyDataSetChanged();
		if (reloader != null)
			reloader.refesh();
	}

	OnAdapterRefesh reloader;

	public void setOnadapterRefesh(OnAdapterRefesh reloader)
	{
		this.reloader = reloader;
	}

	class ImageViewHolder
	{
		ImageView image;
		TextView delete;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if(isvoice){
			
		}
		ImageViewHolder holder;
		// Recycled cells keep their holder in the view tag, so findViewById runs only for newly
		// inflated cells.
		if (convertView == null)
		{
			holder = new ImageViewHolder();
			convertView = View.inflate(mContext, R.layout.grid_image_item_layout, null);
			holder.image = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.delete = (TextView) convertView.findViewById(R.id.textView1);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ImageViewHolder) convertView.getTag();
		}
		
		if (show_del)
		{
			holder.delete.setVisibility(View.VISIBLE);
			// A new listener is set on every bind so it captures this cell's current position.
			holder.delete.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					NBSEventTrace.onClickEvent(v);

					if (path != null)
					{
						// The bound check skips a stale position, for example a cell at index 2
						// tapped again after the list shrank to 2 entries.
						if (position < path.size())
						{
							// Recordings are handed to AudioPlayUtil while their path is still in
							// the list to read.
							if(path.get(position).endsWith(".amr")){
								AudioPlayUtil.getInstance().setDestoryVoice(path.get(position));
							}
							
							path.remove(position);
						}

					}
					else
					{

						if (position < content.size())
						{
							// The stored record is deleted by its id before it leaves the list, so
							// the list and storage stay in step.
							int id = content.get(position).getId();
							PatientCaseSvc svc = new PatientCaseSvc(mContext);
							svc.deletePatientImage(id);
							content.remove(position);
						}
					}

					notifyDataSetChanged();

				}
			});
		}
		else
		{
			// INVISIBLE rather than GONE keeps the label's space, so cells keep one size whether
			// or not deletion is on.
			holder.delete.setVisibility(View.INVISIBLE);
		}
		
		if (path != null)
		{
			String filePath = path.get(position);
			if (filePath != null)
			{
				// The check is case-sensitive and only .jpg and .jpeg count as photos; any other
				// non-null path, such as .amr or .png, gets the voice icon and plays as audio on
				// tap.
				if (filePath.endsWith(".jpg") || filePath.endsWith(".jpeg"))
				{

					Picasso.with(mContext).load(new File(filePath))
							.placeholder(R.drawable.icon_load_image).error(R.drawable.icon_load_fail)
							.centerCrop().fit().into(holder.image);
					holder.image.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							NBSEventTrace.onClickEvent(v);
							showiamge(position);
						}
					});
				}
				else
				{
					holder.image.setImageResource(R.drawable.icon_voice_pic);
					holder.image.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							NBSEventTrace.onClickEvent(v);
							// Passing the cell's ImageView lets the player animate the frames
							// inside that cell.
							showVoice(holder.image,position);
						}
					});
				}
			}
		}
		else
		{
			String file_path = content.get(position).getPath();
			Picasso.with(mContext).load(new File(file_path)).placeholder(R.drawable.icon_load_image)
					.error(R.drawable.icon_load_fail).centerCrop().fit().into(holder.image);
			holder.image.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					NBSEventTrace.onClickEvent(v);
					showiamge(position);
				}
			});
		}
		
		return convertView;
	}

	private void getImageContentView()
	{
		
	}

	private void showiamge(int position)
	{
		Intent in = new Intent(mContext, ShowImageDetialActivity.class);
		// With an Image list, the record's path is sent only when the record is non-null;
		// otherwise the activity starts without one.
		if(content!=null){
			if(content.get(position)!=null){
		   in.putExtra("path", content.get(position).getPath());
			}
		}else{
            // An out-of-range position returns before any activity starts.
            if(position>=path.size()){
            	return;
            }
            
            in.putExtra("path", path.get(position));
		}
		in.putExtra("show_check", false);
		mContext.startActivity(in);
	}

	private void showVoice(ImageView image ,int position)
	{
		// Logs the path and whether the target view is null, then starts playback with the frame
		// set.
		UtilLog.i(tag, "showVoice - path:"+path.get(position));
		UtilLog.i(tag, "showVoice - image:"+(image==null));
		AudioPlayUtil.getInstance().playAudio(image,path.get(position),cartoon,cartoon[3], 0);

	}

}
