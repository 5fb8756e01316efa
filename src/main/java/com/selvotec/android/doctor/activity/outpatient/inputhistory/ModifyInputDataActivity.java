/*
 * Edits one existing course detail chosen by the "courseID" and "Detil_ID" Intent extras,
 * restoring its text, date and two-level category into the form. getOldData must run before
 * getDataAndInit, because the second reads the detail, its first- and second-level categories and
 * the calendar that the first sets. Choosing a first-level item rebuilds the second spinner from
 * that item's children, and the saved second-level item is re-selected only on the first fill.
 * Applying deletes the detail when the text is empty. Otherwise it requires a first-level choice
 * and updates the detail with the deepest chosen category, the calendar date and the text.
 */
package com.selvotec.android.doctor.activity.outpatient.inputhistory;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.utils.TextUtil;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientCourse;
import com.selvotec.android.doctor.entity.PatientCourseDetail;
import com.selvotec.android.doctor.entity.PatientCourseDetailCategory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ModifyInputDataActivity  extends ProfileActivity implements View.OnClickListener,DatePickerDialog.OnDateSetListener,
AdapterView.OnItemSelectedListener
{
	EditText add_mark;
	TextView btn_apply;
	TextView back;
	TextView title;
	TextView forword;
	Spinner first;Spinner second;
	String time = "";
	TextView select_data;
	private DatePickerDialog dialog;
	List<PatientCourseDetailCategory> list;
	SelvotecDialog dialogContent;
	/**
	 * Holds the date that is shown and saved. It starts from the detail's occur date and is
	 * changed by the date picker.
	 */
	private Calendar calendar = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init(){
		this.setContentView(R.layout.input_first_data_layout);
		initTitle();
		fixcotent();
		getOldData();
		getDataAndInit();

	}

	/**
	 * Labels for the second spinner. Index 0 is the prompt and index k is list.get(k-1).
	 */
	String[] SUB_source_content;
	List<PatientCourseDetailCategory> content;
	PatientCourseDetailCategory firstlevel	;
	PatientCourseDetailCategory secondlevel	;

	/**
	 * Labels for the first spinner. Index 0 is the prompt and index i is content.get(i-1).
	 */
	String[] source_content;
	int select_first=0;
	int select_second=0;
	/**
	 * True until the saved second-level category has been restored, so later first-level changes
	 * do not force it again.
	 */
	boolean first_load = true;
	private void getDataAndInit(){
		content=PatientCourseDetailCategory.findTopLevelList();

		// One extra slot holds the prompt. With three top-level categories the array has four
		// entries, and a match at content index 1 sets select_first to 2.
		source_content = new String[content.size()+1];
		int i=0;
		source_content[i]=new String("请选择一级分类");
		i++;
		for (PatientCourseDetailCategory item:content) {
			source_content[i]=item.getName();
			// If no id matches, select_first stays 0 and the prompt is shown.
			if(item.getId()==firstlevel.getId()){
				select_first=i;
			}
			i++;
		}
		first=(Spinner) findViewById(R.id.pinner_select_type);
		second=(Spinner) findViewById(R.id.pinner_select_type2);
		ArrayAdapter<String> _Adapter = new ArrayAdapter<String>(this,R.layout.simple_spinner,source_content);
		_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		add_mark=(EditText) findViewById(R.id.edit_add_mark);
		select_data=(TextView) findViewById(R.id.select_data);
		first.setAdapter(_Adapter);
		first.setOnItemSelectedListener(this);
		second.setOnItemSelectedListener(this);
		select_data=(TextView) findViewById(R.id.select_data);
		// Shown with dashes here, while onDateSet writes the label with slashes.
		select_data.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(calendar.getTimeInMillis())));
		
		// Only the first stored content item is loaded into the text field.
		add_mark.setText(detail.getPatientCourseDetailContent().get(0).getContent().toString());
		// Changing the selection fires onItemSelected for the first spinner, which builds the
		// second spinner and restores the saved second-level choice.
		first.setSelection(select_first);
	}
	PatientCourseDetail detail;
	String OccurDate;
	int courseID;
	int courseDetil_ID;
	PatientCourse patientCourse;
	private void initTitle(){
		title= (TextView) findViewById(R.id.outpatient_title);
		title.setText("添加病程");
	}
	/**
	 * Reads the course id from the PATIENTE_HISTORY preferences, where getOldData reads it from
	 * the Intent instead. 0 means no course.
	 */
	private void initData(){
		SharedPreferences shared = getSharedPreferences("PATIENTE_HISTORY",Context.MODE_PRIVATE);
		courseID=shared.getInt("courseID", 0);
		if(courseID==0){
			showTip("courseID = "+0);
		}else{
			patientCourse=PatientCourse.find(courseID);
		}

		TextView tx=(TextView) findViewById(R.id.first_text);
		if(patientCourse!=null){
			tx.setText(patientCourse.getTypeDesc()+" "+patientCourse.getOccurDate());
		}
	}
	private void getOldData(){
		courseID=this.getIntent().getIntExtra("courseID", 0);
		// Both extras default to 0 when absent.
		courseDetil_ID=this.getIntent().getIntExtra("Detil_ID", 0);
		if(courseID==0){
			showTip("courseID = "+0);
		}else{
			patientCourse=PatientCourse.find(courseID);
		}

		TextView tx=(TextView) findViewById(R.id.first_text);
		if(patientCourse!=null){
			tx.setText(patientCourse.getTypeDesc()+" "+patientCourse.getOccurDate());
			PatientCourseDetail pc = new PatientCourseDetail();
			// The detail is looked up only when the course was found.
			detail=PatientCourseDetail.find(courseDetil_ID);
		}
		// The calendar starts at the current time and is then set from the detail's dashed occur
		// date. If parsing fails, it keeps the current time.
		if(calendar==null){
			calendar = Calendar.getInstance();
		}
		firstlevel=detail.getFirstLevelCategory();
		secondlevel=detail.getSecondLevelCategory();
		
		OccurDate=detail.getOccurDate();
		try {
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(OccurDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	private void fixcotent(){
		TextView tx=(TextView) findViewById(R.id.textView2);
		TextUtil.fixStarColor(tx);
	}

	@Override
	public void onClick(View v){
		switch(v.getId())
		{
		case R.id.btn_apply:
			// Empty text is treated as a request to delete this detail, not as a validation error.
			if(add_mark.getText().toString().length()<=0){
				UtilLog.i(TAG, "删除病程detail");
				PatientCaseSvc patientCaseSvc = new PatientCaseSvc(this);
				patientCaseSvc.deletePatientCourseDetail(detail);
				finish();
			}else if(first.getSelectedItemPosition()==0){
				Toast.makeText(this, "请选择一级分类",Toast.LENGTH_SHORT).show();
		    }else{
			List<String> contents= new ArrayList<String>();
			contents.add(new String(add_mark.getText().toString()));
			// Uses the calendar, so this is the picked date, or the stored date if none was
			// picked.
			String day=new SimpleDateFormat("yyyy-MM-dd").format(new Date(calendar.getTimeInMillis()));
			PatientCourseDetailCategory pcdc;
			// The deepest chosen level wins. With the first spinner at 2 and the second at 0, the
			// category is content.get(1). With the second at 3, it is list.get(2), the third child
			// of that first-level item.
			if(second.getSelectedItemPosition()==0){
				pcdc=content.get(first.getSelectedItemPosition()-1);
			}else{
				pcdc=list.get(second.getSelectedItemPosition()-1);
			}
			
			PatientCaseSvc patientCaseSvc = new PatientCaseSvc(this);
			// The detail is saved as TEXT with a single content element, the typed text.
			patientCaseSvc.updatePatientCourseDetail(patientCourse, detail, pcdc.getId(), day, "TEXT", contents);
			
			finish();
		    }
			break;
		case R.id.outpatient_title_back:
			backLogic();
			break;
		case R.id.select_data:
			showDataPicker();
			break;
		default:break;
		}
	}
	private void showDataPicker(){
		if(calendar==null){
			calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
		}
		// The picker opens at the calendar's current date and reports back to this activity's
		// onDateSet.
		DatePickerDialog dialog = new DatePickerDialog(this,DatePickerDialog.THEME_HOLO_LIGHT, this, calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();

	}
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
		if(calendar==null){
			calendar = Calendar.getInstance();
		}
		// The month is zero-based, as DatePicker delivers it, and the time-of-day fields keep
		// their earlier values.
		calendar.set(year,monthOfYear,dayOfMonth);
		select_data.setText(time+new SimpleDateFormat("yyyy/MM/dd").format(new Date(calendar.getTimeInMillis())));
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (view instanceof TextView) {
			if(position==0)
				((TextView) view).setTextColor(this.getResources().getColor(R.color.aphagray));
			else
				((TextView) view).setTextColor(this.getResources().getColor(R.color.black));
			((TextView) view).setTextSize(20);
		}
		// Only the first spinner rebuilds the second one. A change in the second spinner only
		// restyles its view above.
		switch (parent.getId()) {
		case R.id.pinner_select_type:
			if (position==0) {
				// The prompt position gives an empty child list, so the second spinner shows only
				// its own prompt.
				list=new ArrayList<PatientCourseDetailCategory>();
			}else{
				list=content.get(position-1).getChildList();
			}
			UtilLog.i(TAG, "size:"+list.size());
			SUB_source_content=new String[list.size()+1];
			int i=0;
			SUB_source_content[i]=new String("请选择二级分类");
			for (PatientCourseDetailCategory item:list) {
				// i is raised before each store, so child k lands at index k+1 after the prompt.
				i++;
				SUB_source_content[i]=item.getName();
				if(first_load&&secondlevel!=null){
					if(item.getId()==secondlevel.getId()){
						select_second=i;
					}
				}
			}
			ArrayAdapter<String> Adapter = new ArrayAdapter<String>(this,R.layout.simple_spinner,SUB_source_content);
			Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			second.setAdapter(Adapter);
			// first_load is cleared only when a saved child was found. Every later rebuild sets a
			// fresh adapter, which starts the second spinner at its prompt.
			if(first_load&&select_second!=0){
				first_load=false;
				second.setSelection(select_second);
			}
			break;
		case R.id.pinner_select_type2:
			break;
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	private void showDialog(String content){
		Bundle bundle = new Bundle();
		bundle.putString("title", "");
		bundle.putString("left", "取消");
		bundle.putString("right", "确定");
		// Uses the same keys as the input screen's dialog, so SelvotecDialog receives the same
		// layout of button texts and tag.
		bundle.putString("rightTag", "modify");
		bundle.putString("content", content); 
		dialogContent = SelvotecDialog.newInstance(bundle);
		dialogContent.show(getSupportFragmentManager(),getString(R.string.app_name));
	}

	//点击对话框左按钮
	public void onDialogLeftClick(View view) {
		dialogContent.dismiss();

	}

	//点击对话框右按钮
	public void onDialogRightClick(View view) {
		dialogContent.dismiss();
		// Confirming discards the edit: the screen closes with no update or delete.
		finish();


	}
	private void backLogic(){
			// Unlike the input screen, this asks for confirmation even when nothing was changed.
			showDialog("取消本次修改？");

	}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back shows the confirm dialog and consumes the key, as InputDataThreadActivity does.
	if (keyCode == KeyEvent.KEYCODE_BACK){
		backLogic();
		return true;
	}
		return super.onKeyDown(keyCode, event);
	}
}
