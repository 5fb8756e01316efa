/*
 * Binds each Detail to a row of up to six photo thumbnails, each with a delete button, plus a save
 * button and an occurrence-date label. getView builds a new row on every call and never reuses
 * convertView. Each delete handler marks its image deleted, removes it through PatientCaseSvc and
 * calls notifyDataSetChanged, so the row is rebuilt without that image. The calendar field is
 * shared by all rows: the date picker writes it and the save handler reads it, using today's date
 * when it was never set. setViewGone runs last and collapses the layout rows from the slot
 * visibility chosen before it.
 */
package com.selvotec.android.doctor.adapter.outpatient;

import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.utils.ImageUtils;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.FinishSelectActivity;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.Detail;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.Image;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ShowSelectedPhotoAdapter extends BaseAdapter{
	
	ArrayList<Detail> content;
	FinishSelectActivity mContext;
	/**
	 * Stays null until a date picker is opened or a date is chosen. It holds one date for the
	 * whole adapter, so a date picked on one row is the date every row's save button uses.
	 */
	private Calendar calendar = null;

	private DatePickerDialog dialog;
	
	/**
	 * Only used by the save handler, which marks this patient's images finished.
	 */
	Patient patient;
	
	public  ShowSelectedPhotoAdapter(FinishSelectActivity context,
												ArrayList<Detail> barStorage ,Patient patient) {
		super();
		this.content = barStorage;
		mContext = context;
		this.patient=patient;
	}

	@Override
	public int getCount() {
		return content.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Detail, so callers get an Integer back.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    /**
	 * 当is_del=1时不显示则 隐藏,为0时显示，并设置背景
	 * 当is_del全为1时，TextView隐藏
	 *
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View contentView;
		// A position past the end of the list, or a null entry, yields a null row view.
		if(content.size()<=position){
			contentView=null;;
		}else if(content.get(position)==null){
			contentView=null;
		}else{
			// Declared final so the click handlers below can capture this row's Detail.
			final Detail detail = content.get(position);
			contentView = View.inflate(mContext, R.layout.show_image_item_layout, null);
		    ArrayList<Image>  list = new ArrayList<Image>();
		    // list is the Detail's own image list, not a copy. Del() in the handlers below changes
		    // the same objects that the next getView reads.
		    list = detail.getImagepath();
		    for (Image image : list) {
		    	  UtilLog.i("  imagepath",image.getPath());
			}
		    /*
		     * 处理Imageview
		     */
		    ImageView[] view = new ImageView[6];
		    TextView[] tv2 = new TextView[6];
		    view[0] = (ImageView)contentView.findViewById(R.id.image_view1);
		    view[1] = (ImageView)contentView.findViewById(R.id.image_view2);
		    view[2] = (ImageView)contentView.findViewById(R.id.image_view3);
		    view[3] = (ImageView)contentView.findViewById(R.id.image_view4);
		    view[4] = (ImageView)contentView.findViewById(R.id.image_view5);
		    view[5] = (ImageView)contentView.findViewById(R.id.image_view6);
			

		    tv2[0] = (TextView)contentView.findViewById(R.id.del_view1);
		    tv2[1] = (TextView)contentView.findViewById(R.id.del_view2);
		    tv2[2] = (TextView)contentView.findViewById(R.id.del_view3);
		    tv2[3] = (TextView)contentView.findViewById(R.id.del_view4);
		    tv2[4] = (TextView)contentView.findViewById(R.id.del_view5);
		    tv2[5] = (TextView)contentView.findViewById(R.id.del_view6);
		    
		    // Each of the six handlers reads the Detail's list when clicked, not when bound. The
		    // order matters: Del() marks the image so the rebind hides it, getId() supplies the
		    // stored record to delete, and notifyDataSetChanged triggers that rebind.
		    tv2[0] .setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					
					detail.getImagepath().get(0).Del();
					
					int id = detail.getImagepath().get(0).getId();
					PatientCaseSvc pcs = new PatientCaseSvc(mContext);
					pcs.deletePatientImage(id);
					
					notifyDataSetChanged();
				}
			});
		    tv2[1] .setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					detail.getImagepath().get(1).Del();
					int id = detail.getImagepath().get(1).getId();
					PatientCaseSvc pcs = new PatientCaseSvc(mContext);
					pcs.deletePatientImage(id);
					notifyDataSetChanged();
				}
			});
		    tv2[2].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					detail.getImagepath().get(2).Del();
					int id = detail.getImagepath().get(2).getId();
					PatientCaseSvc pcs = new PatientCaseSvc(mContext);
					pcs.deletePatientImage(id);
					notifyDataSetChanged();
				}
			});
		    tv2[3].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					detail.getImagepath().get(3).Del();
					int id = detail.getImagepath().get(3).getId();
					PatientCaseSvc pcs = new PatientCaseSvc(mContext);
					pcs.deletePatientImage(id);
					notifyDataSetChanged();
				}
			});
		    tv2[4].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					detail.getImagepath().get(4).Del();
					int id = detail.getImagepath().get(4).getId();
					PatientCaseSvc pcs = new PatientCaseSvc(mContext);
					pcs.deletePatientImage(id);
					notifyDataSetChanged();
				}
			});
		    tv2[5].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					detail.getImagepath().get(5).Del();
					int id = detail.getImagepath().get(5).getId();
					PatientCaseSvc pcs = new PatientCaseSvc(mContext);
					pcs.deletePatientImage(id);
					notifyDataSetChanged();
				}
			});
		    TextView save_btn = (TextView)contentView.findViewById(R.id.btn_save);
		    save_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					// The date comes from the shared calendar when set, otherwise from now, and is
					// formatted as yyyy-MM-dd. For example, a date picked for the 5th of March
					// 2024 gives "2024-03-05".
					detail .setSave(false);
					String patientFinishImagedate = null;
					if (calendar == null) {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						patientFinishImagedate = sdf.format(new Date());
					} else {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						patientFinishImagedate = sdf.format(new Date(calendar
								.getTimeInMillis()));
					}
					PatientCaseSvc pcs = new PatientCaseSvc(mContext);
					pcs.markFinishForPatientImages(patient, patientFinishImagedate);
					
					// Runs after the database update, so the activity acts on images already
					// marked finished.
					mContext.saveImage();
				}
			});
		    
		    final TextView time = (TextView)contentView.findViewById(R.id.show_day_View);
		    time.setText("发生日期 :"+detail.getTime());
		    // The picker is attached only when the stored time is two characters or fewer, meaning
		    // the row has no real date yet.
		    if(detail.getTime().length()<=2){
		    	time.setOnClickListener(new OnClickListener() {
		    		@Override
		    		public void onClick(View v) {
		    			NBSEventTrace.onClickEvent(v);
		    			UtilLog.i("time.setOnClickListener", "true");
		    			
		    			// The first open starts the picker at today. Later opens start at the last
		    			// date chosen, from any row.
		    			if (calendar == null) {
		    				calendar = Calendar.getInstance();
		    				calendar.setTimeInMillis(System.currentTimeMillis());
		    			}
		    			DatePickerDialog dialog = new DatePickerDialog(mContext,
		    					DatePickerDialog.THEME_HOLO_LIGHT,
		    					new DatePickerDialog.OnDateSetListener() {
		    						@Override
		    						public void onDateSet(DatePicker view, int year,
		    								int monthOfYear, int dayOfMonth) {
		    							if (calendar == null) {
		    								calendar = Calendar.getInstance();
		    							}
		    							// The picker gives a 0-based month, which Calendar.set
		    							// also expects. The time-of-day fields keep their earlier
		    							// values.
		    							calendar.set(year, monthOfYear, dayOfMonth);
		    							
		    							SimpleDateFormat sdf = new SimpleDateFormat(
		    									"yyyy-MM-dd");
		    							//发生日期
		    							time.setText("发生日期 :"+sdf.format(new Date(calendar.getTimeInMillis())));
		    						}
		    					}, calendar.get(Calendar.YEAR),
		    					calendar.get(Calendar.MONTH),
		    					calendar.get(Calendar.DATE));

		    			dialog.show();
		    		}
		    	});
		    }
		    
		    time.setVisibility(View.VISIBLE);
		    
		    //未保存且没有日期时显示保存和删除按钮
		    if(detail.isSave()||(detail.getTime()!=null &&detail.getTime().length()>1)){
			    save_btn.setVisibility(View.INVISIBLE);
			    for (int i = 0; i < tv2.length; i++) {
			    	tv2[i].setVisibility(View.INVISIBLE);
				}
		    }else{
			    save_btn.setVisibility(View.VISIBLE);
			    for (int i = 0; i < tv2.length; i++) {
			    	tv2[i].setVisibility(View.VISIBLE);
				}
		    }
			    
		    // This loop runs after the button block and overrides it. A slot past the list, a null
		    // slot or a deleted slot hides both image and delete button, even on an unsaved row.
		    // INVISIBLE keeps the slot's space, and setViewGone then collapses whole rows.
		    for (int i = 0; i < view.length; i++) {
		    	UtilLog.i("ShowSelectedPhotoAdapter", "i="+i);
		    	if(i>=list.size()){
		    		UtilLog.i("ShowSelectedPhotoAdapter", "image="+i);
	                view[i].setVisibility(View.INVISIBLE);
	                tv2[i].setVisibility(View.INVISIBLE);
	                continue;
	            }
	            Image mImage = list.get(i);
	            if(mImage == null) {
	                UtilLog.i("ShowSelectedPhotoAdapter", "mImage == null");
	                view[i].setVisibility(View.INVISIBLE);
	                tv2[i].setVisibility(View.INVISIBLE);
	                continue;
	            }
	            UtilLog.i("ShowSelectedPhotoAdapter", mImage.isDel());
	            if(mImage.isDel()){
	            	view[i].setVisibility(View.INVISIBLE);
	                tv2[i].setVisibility(View.INVISIBLE);
	            }else{
	            	// Each bind decodes the file again on the UI thread, sampled to about 100x100,
	            	// then reshapes it with toRectBitmap.
	            	Bitmap bitmap = ImageUtils.decodeSampledBitmapFromFile(mImage.getPath(), 100, 100);
	            	bitmap = ImageUtils.toRectBitmap(bitmap);
	 			    view[i].setImageBitmap(bitmap);
	 			    view[i].setVisibility(View.VISIBLE);
	            }
			}
		    
		   // Must follow the loop, because it decides by the visibilities the loop just set.
		   setViewGone(view, contentView);
		   
		}
		
		return contentView;
	}
	/**
	 * 当is_del=0的时候显示否则不显示，当is_del=0的时候显示item
	 * 
	 * 根据is_del值来判断在哪个item里显示是！
	 * 
	 */
	private void setViewGone(ImageView[] view, View contentView) {
		// Collapses the three two-slot rows by how many images are visible. For example, num=3
		// shows rows 1 and 2 and hides row 3; num=0 hides all three rows. num is one past the
		// last visible slot, so a row holding a visible image is never hidden.
		int Gone = View.GONE;
		int num = 0;
	    for (int i = 0; i < view.length; i++) {
	    	if(view[i].getVisibility()==View.VISIBLE){
	    		num = i + 1;
	    	}
		}
	    UtilLog.i("  ShowSelectedPhotoAdapter", num);
	    if(num==0){
			contentView.findViewById(R.id.show_item1).setVisibility(Gone);
		}else{
			contentView.findViewById(R.id.show_item1).setVisibility(View.VISIBLE);
		}
		// Following the same rule, num=5 or num=6 shows all three rows.
		if(num<=2){
			contentView.findViewById(R.id.show_item2).setVisibility(Gone);
		}else{
			contentView.findViewById(R.id.show_item2).setVisibility(View.VISIBLE);
		}
		if(num>4){
			contentView.findViewById(R.id.show_item3).setVisibility(View.VISIBLE);
		}else{
			contentView.findViewById(R.id.show_item3).setVisibility(Gone);
		}
	}
	
}
