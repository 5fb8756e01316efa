/*
 * Renders course entries as freshly inflated rows: text entries show a mark and text, and the
 * others show up to six thumbnails from the entry's path list along with its text. convertView is
 * never reused, and thumbnail rows call setViewGone after setting slot visibility so that empty
 * containers collapse.
 */
package com.selvotec.android.doctor.adapter.outpatient;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.utils.ImageUtils;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.inputhistory.Bean;

import java.util.ArrayList;

public class ShowPatientCourseAdapter extends BaseAdapter
{
	ArrayList<Bean> content;
	Context mContext;
	
	public ShowPatientCourseAdapter(ArrayList<Bean> content ,Context mContext)
	{
		this.content = content;
		this.mContext = mContext;
	}

	@Override
	public int getCount()
	{
		return content.size();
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
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view =null;
		// Past the end the row is null; other positions pick their layout by istext.
		if(position>=content.size()){
			return view;
		}else if(content.get(position).istext()){
			view=textView(content.get(position));
		}else{
			view=iconView(content.get(position));
		}
		return view;
	}

	private View textView(Bean b)
	{
		View view = View.inflate(mContext, R.layout.text_course_item_layout, null);
	
		TextView mark =(TextView)view.findViewById(R.id.mark);
		mark.setText(b.getMark());
		 TextView text =(TextView)view.findViewById(R.id.course_info_view);
		 text.setText(b.getText());
		 return view;
	}

	private View iconView(Bean b)
	{
		View view = View.inflate(mContext, R.layout.icon_course_item_layout, null);
		ArrayList<String> path = b.getContent();
		
		
		ImageView[] image =
			{ (ImageView) view.findViewById(R.id.image_view1),
					(ImageView) view.findViewById(R.id.image_view2),
					(ImageView) view.findViewById(R.id.image_view3),
					(ImageView) view.findViewById(R.id.image_view4),
					(ImageView) view.findViewById(R.id.image_view5),
					(ImageView) view.findViewById(R.id.image_view6) };
		
		// Filled slots keep the visibility of the freshly inflated layout and empty ones become
		// INVISIBLE; paths past the sixth are not shown.
		for (int i = 0; i < image.length; i++)
		{
			if (i < path.size())
			{
				String p = path.get(i);
				 // Each path is decoded with sampling toward 100x100 and passed through
				 // toRectBitmap.
				 image[i].setImageBitmap(ImageUtils.toRectBitmap(ImageUtils.decodeSampledBitmapFromFile(p, 100, 100)));
			}
			else
			{
				image[i].setVisibility(View.INVISIBLE);
			}
		}
		setViewGone(image, view);
		TextView text = (TextView)view.findViewById(R.id.textView1);
		text.setText(b.getText());
		return view;
	}
	/**
	 * Containers follow the visible count: the first shows for 1 or more, the second above 2, the
	 * third above 4, so 5 thumbnails show all three and 2 show only the first.
	 */
	private void setViewGone(ImageView[] image, View item_view)
	{
		int count=0;
		for (int i = 0; i < image.length; i++)
		{
			if (image[i].getVisibility()==View.VISIBLE)
			{
				count++;
			}
		}
		UtilLog.i("  ShowSelectedPhotoAdapter", count);
		item_view.findViewById(R.id.show_item1).setVisibility((count==0)?View.GONE:View.VISIBLE);
		item_view.findViewById(R.id.show_item2).setVisibility((count>2)?View.VISIBLE:View.GONE);
		item_view.findViewById(R.id.show_item3).setVisibility((count>4)?View.VISIBLE:View.GONE);
	}
	
}
