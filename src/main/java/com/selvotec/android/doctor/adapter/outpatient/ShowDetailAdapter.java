/*
 * Turns each Detail entry into a freshly inflated row and ignores convertView; only TEXT entries
 * produce a row, showing the patient's name and a sex, age and city line. content, mContext and
 * patientID are package-visible fields and the class declares no constructor, so whoever creates
 * it assigns them before the list first calls getCount. Tapping a text row opens
 * ShowInputInforActivity with patientID as INPUT_ID, or only logs when the id is 0.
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
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

//当病历只有文本内容时，显示文本
public class ShowDetailAdapter extends BaseAdapter
{
	ArrayList<Detail> content;
	Context mContext;
	int patientID;
	@Override
	public int getCount()
	{

		return content.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position, not the Detail.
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
		View view=null;
		// Positions at or past the end, and null entries, return null; for a list of 2, position 2
		// gives null.
		if(!(content.size()>(position))){
			return  view;
		}else if(content.get(position)==null){
			return view;
		}else{
			
			Detail mDetail = content.get(position);
			
			// IMAGE and VOICE leave view null and ERRO only logs, so just TEXT yields a row.
			switch(mDetail.showState())
			{
			
			case Detail.TEXT:
				view=showTextContent(mDetail);
				break;
				
			case Detail.IMAGE:
				break;
			
			case Detail.VOICE:
				break;
				
			case Detail.ERRO:
				UtilLog.i("ShowDetailAdapter", "Detail.ERRO");
				break;
			}
		}
		return view;
		
	}

	private void viewHolder()
	{
		
	}
	
	private View showVoiceContent(Detail detail)
	{
		View content = View.inflate(mContext, R.layout.show_image_item_layout, null);
		
		ArrayList<Image> list = new ArrayList<Image>();
		ImageView [] image = new ImageView[6];
		TextView [] del = new TextView[6];
		image[1] = (ImageView)content.findViewById(R.id.image_view1);
		image[2] = (ImageView)content.findViewById(R.id.image_view2);
		image[3] = (ImageView)content.findViewById(R.id.image_view3);
		image[4] = (ImageView)content.findViewById(R.id.image_view4);
		image[5] = (ImageView)content.findViewById(R.id.image_view5);
		image[6] = (ImageView)content.findViewById(R.id.image_view6);
		
		del[1] = (TextView)content.findViewById(R.id.del_view1);
		del[2] = (TextView)content.findViewById(R.id.del_view2);
		del[3] = (TextView)content.findViewById(R.id.del_view3);
		del[4] = (TextView)content.findViewById(R.id.del_view4);
		del[5] = (TextView)content.findViewById(R.id.del_view5);
		del[6] = (TextView)content.findViewById(R.id.del_view6);
		// Saved details hide every delete label and unsaved ones show them.
		if(detail.isSave()){
			
			for(int i=0;i<del.length;i++){
				del[i].setVisibility(View.INVISIBLE);
			}
		}else{
			
			for(int i=0;i<del.length;i++){
				del[i].setVisibility(View.VISIBLE);
			}
		}
		for(int i=0;i<image.length;i++){
			
			if(i>=list.size()){
				image[i].setVisibility(View.INVISIBLE);
			}
			
			Image pic = list.get(i);
			if(pic!=null){
				// Each thumbnail is decoded with sampling toward 100x100 and then passed through
				// toRectBitmap before display.
				image[i].setImageBitmap(ImageUtils.toRectBitmap(ImageUtils.decodeSampledBitmapFromFile(pic.getPath(),100, 100)));

				image[i].setVisibility(View.VISIBLE);
			}
			else{
				image[i].setVisibility(View.INVISIBLE);
			}
		}
		return null;
		    
	
	}
	private View showTextContent(Detail  mDetail)
	{
		View content = View.inflate(mContext, R.layout.show_text_item_layout, null);
		
		TextView name = (TextView)content.findViewById(R.id.name_View1);
		TextView info = (TextView)content.findViewById(R.id.patient_infor_View);
		name.setText(mDetail.getPatient().getName());
		// The three fields are joined with commas, e.g. sex "M", age 40 and city "X" give
		// "M,40,X".
		info.setText(mDetail.getPatient().getSex()+","+mDetail.getPatient().getAge()+","+mDetail.getPatient().getCity());
		content.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				NBSEventTrace.onClickEvent(v);
				// An id of 0 counts as no patient: the tap only logs and no screen opens.
				if(patientID!=0)
				{
					Intent i = new Intent(mContext, ShowInputInforActivity.class);
					i.putExtra("INPUT_ID", patientID);
					mContext.startActivity(i);
				}	
				else
				{
					UtilLog.i("ShowDetailAdapter", "patientID = 0 无法显示");
				}
			}
		});
		return content;
	}

}
