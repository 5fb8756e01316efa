/*
 * The constructor stores the list, the context and a patient, and getView ignores convertView and
 * inflates a new row each time. Out-of-range positions and null entries yield null, while VOICE
 * and ERRO yield a blank View. Image rows pair up to six thumbnail slots with an occurrence-date
 * label, then setViewGone hides the row containers no thumbnail reaches, so it has to run after
 * the slot visibilities are set.
 */
package com.selvotec.android.doctor.adapter.outpatient;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.utils.ImageUtils;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.ShowInputInforActivity;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.Detail;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.Image;
import com.selvotec.android.doctor.entity.Patient;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

/**
 * Builds a fresh row per entry from its state: TEXT shows patient info, IMAGE shows up to six
 * thumbnails; other states log and return an empty view.
 */
public class ShowDetailListAdapter extends BaseAdapter
{
	ArrayList<Detail> content;
	Context mContext;
	Patient patient;
	String TAG="ShowDetailListAdapter";
	
	public ShowDetailListAdapter(ArrayList<Detail> content,Context mContext,Patient patient)
	{
		this.content = content;
		this.mContext = mContext;
		this.patient = patient;
	}

	@Override
	public int getCount()
	{

		return content.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position rather than the Detail.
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

		// For a list of 3, position 3 lands here and null is returned.
		if (!(content.size() > (position)))
		{
			convertView = null;
		}
		else if (content.get(position) == null)
		{

			convertView = null;
		}
		else
		{

			Detail mDetail = content.get(position);
			switch (mDetail.showState())
			{
			
				case Detail.TEXT:
					convertView = showTextContent(mDetail);
					break;
				case Detail.IMAGE:
					convertView = showImage(mDetail);
					break;
				// A blank View is returned for these states instead of null, with a log line
				// naming the state.
				case Detail.VOICE:
					UtilLog.i(TAG, "Detail.VOICE+ getView()");
					convertView = new View(mContext);
					break;
				case Detail.ERRO:
					UtilLog.i(TAG, "Detail.ERRO+ getView()");
					convertView = new View(mContext);
					break;
			}
		}
		return convertView;

	}


	private View showTextContent(Detail mDetail)
	{
		View content = View.inflate(mContext, R.layout.show_text_item_layout, null);

		TextView name = (TextView) content.findViewById(R.id.name_View1);
		TextView info = (TextView) content.findViewById(R.id.patient_infor_View);
		name.setText(mDetail.getPatient().getName());
		info.setText(mDetail.getPatient().getSex()+","+mDetail.getPatient().getAge()+","+mDetail.getPatient().getCity());

		content.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
			NBSEventTrace.onClickEvent(v);
			// Unlike ShowDetailAdapter, the screen opens with no extras attached.
			Intent i =new Intent(mContext,ShowInputInforActivity.class);
			mContext.startActivity(i);
			}
		});
		return content;
	}

	private View showImage(Detail detail)
	{
		View content = View.inflate(mContext, R.layout.show_image_item_layout, null);
		ArrayList<Image> list = new ArrayList<Image>();
		// The new list is replaced by the detail's own list, which must be non-null because the
		// loop below iterates it.
		list = detail.getImagepath();
		
		for(Image i : list){
			UtilLog.i("  imagepath",i.getPath());
		}
		ImageView[] image =
		{ (ImageView) content.findViewById(R.id.image_view1),
				(ImageView) content.findViewById(R.id.image_view2),
				(ImageView) content.findViewById(R.id.image_view3),
				(ImageView) content.findViewById(R.id.image_view4),
				(ImageView) content.findViewById(R.id.image_view5),
				(ImageView) content.findViewById(R.id.image_view6) };
		
		TextView time = (TextView)content.findViewById(R.id.show_day_View);
		// The date follows a fixed label and the label is made visible.
		time.setText("发生日期 :"+detail.getTime());
		time.setVisibility(View.VISIBLE);


		// Slots below the list size get a 100x100-sampled, toRectBitmap thumbnail and are made
		// visible, and the rest are hidden. With 4 images, slots 0 to 3 show and 4 and 5 are
		// invisible; images past the sixth are not shown.
		for (int i = 0; i < image.length; i++)
		{
			if (i < list.size())
			{
				Image mImage = list.get(i);
				image[i].setImageBitmap(ImageUtils.toRectBitmap(ImageUtils.decodeSampledBitmapFromFile(mImage.getPath(), 100, 100)));
				image[i].setVisibility(View.VISIBLE);
			}
			else
			{
				image[i].setVisibility(View.INVISIBLE);
			}
		}
		setViewGone(image, content);
		return content;

	}

	/**
	 * Counts the visible slots and maps that count onto three containers: the first appears for 1
	 * or more, the second above 2, the third above 4. With 4 thumbnails the first two show and the
	 * third is gone.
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
