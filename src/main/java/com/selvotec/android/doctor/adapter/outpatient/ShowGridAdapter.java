/*
 * Shows a grid of file paths where .amr and .mp3 entries are audio and every other entry is loaded
 * by Picasso as an image file. Tapping an image opens ShowphotosActivity with the whole path list
 * and the tapped index, and tapping audio plays it through AudioPlayUtil with a four-frame
 * animation.
 */
package com.selvotec.android.doctor.adapter.outpatient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.comm.utils.AudioPlayUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.ShowphotosActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ShowGridAdapter extends BaseAdapter
{
	ArrayList<String> path;
	Context mContext;
	 /**
	  * Shared by every instance; the last frame is also the icon that audio cells show.
	  */
	 static int[] cartoon = {R.drawable.icon_voice_step1,R.drawable.icon_voice_step2,R.drawable.icon_voice_step3,R.drawable.icon_voice_step4};
	
	public ShowGridAdapter(ArrayList<String> path , Context mContext)
	{
		this.path = path;
		this.mContext = mContext;
	}

	@Override
	public int getCount()
	{

		return path.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Unlike the other adapters here, getItem returns the path itself.
		return path.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if(convertView==null){
			
			convertView = View.inflate(mContext, R.layout.gride_show_image, null);
			holder = new ViewHolder();
			holder.image = (ImageView)convertView.findViewById(R.id.imageView1);
		}
		else{
			holder=(ViewHolder) convertView.getTag();
		}
       
		final String image_path = path.get(position);
		// The suffix check is case-sensitive, so "a.MP3" is loaded as an image.
		boolean istext = image_path.endsWith(".amr")||image_path.endsWith(".mp3");
		if(!istext){
		
			final ViewHolder itemHolder=holder;
			// Placeholder and error both use the fail icon; a load error clears the background to
			// transparent, and a success sets the gray shape background.
			Picasso.with(mContext).load(new File(image_path)).centerInside().fit().placeholder(R.drawable.icon_load_fail).error(R.drawable.icon_load_fail).into(holder.image, new Callback.EmptyCallback()
			{
				@Override
				public void onError()
				{
					itemHolder.image.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
					super.onError();
				}
				@Override
				public void onSuccess()
				{
					itemHolder.image.setBackgroundResource(R.drawable.shape_edit_gray);
					super.onSuccess();
				}
			});
			
			
			
			holder.image.setOnClickListener(new View.OnClickListener(){
	
				@Override
				public void onClick(View v)
				{
					NBSEventTrace.onClickEvent(v);
					Intent intent = new Intent(mContext , ShowphotosActivity.class);
					Bundle bundle = new Bundle();
					// The full list plus the index lets the viewer start on the tapped photo;
					// image_network false and image_fragment true are fixed flags.
					bundle.putStringArrayList("image", path);
					bundle.putInt("image_index", position);
					bundle.putBoolean("image_network", false);
					bundle.putBoolean("image_fragment", true);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
				
			});
		}else{
			// Audio cells cap the view at 100 by 100 before showing the last frame.
			holder.image.setMaxHeight(100);
			holder.image.setMaxWidth(100);
			Picasso.with(mContext).load(cartoon[3]).placeholder(cartoon[3]).error(cartoon[3]).into(holder.image);
			final ViewHolder itemHolder=holder;
			holder.image.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					NBSEventTrace.onClickEvent(v);
					AudioPlayUtil.getInstance().playAudio(itemHolder.image, image_path,cartoon,cartoon[3], 0);	
				}
			});
		}

		// The tag is set after binding for both new and recycled views, so a recycled view always
		// returns its holder.
		convertView.setTag(holder);
		return convertView;
	}

	class ViewHolder{
		
		ImageView image;
	}
}
