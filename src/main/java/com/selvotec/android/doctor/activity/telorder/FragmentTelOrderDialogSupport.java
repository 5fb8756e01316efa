/*
 * Defines the dialog fragments of the phone-order screens. Each one inflates its own layout into a
 * Dialog with the shared health_confirm_dialog style and stretches its window in onStart. Each
 * fragment's static newInstance factory writes its inputs into the arguments Bundle, and onAttach
 * reads them back before onCreateDialog calls init to find views and wire listeners. Results reach
 * the host activity, which onAttach casts to the fragment's nested callback interface. The
 * text-choice dialog is the exception: it swaps itself for the edit dialog or the assistant-call
 * dialog through the fragment manager. Every click and selection listener first passes its
 * arguments and its own class and method signature to MobileDispatcher.monitorListener.
 */
package com.selvotec.android.doctor.activity.telorder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.TelOrderDetailActivity.SelvotecDialogCallAssistant;
import com.selvotec.android.doctor.util.ToastUtil;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Holds the dialogs as public static nested classes, so the framework can recreate any of them
 * without an instance of this outer class.
 */
public class FragmentTelOrderDialogSupport {
	
	
//调整内容 / 新建范围 Dialog
public static  class  TZNRFragment extends DialogFragment{
	
	TextView tv_dialog_telorder_qx,tv_dialog_telorder_qd;
	TextView tv_dialog_telorder_title;
	EditText et_dialog_telorder_content;
	Dialog dialog;
	
	/**
	 * One dialog serves two uses, chosen by state: DIALOG_FRAGMENT_TZNR edits the content tied to
	 * id, and DIALOG_FRAGMENT_XJFW enters a new range prefilled from value. Any other state leaves
	 * the title and the confirm view unset, so only cancel works.
	 */
	int state;
	
	//修改内容的标记
	long id;
	
	//新增范围的标记
	String value;
	
	public static final int DIALOG_FRAGMENT_TZNR = 0;
	public static final int DIALOG_FRAGMENT_XJFW = 1;
	
	/**
	 * The framework recreates fragments through this no-argument constructor, which is why every
	 * input travels through setArguments and not through constructor parameters.
	 */
	public TZNRFragment() {
	}
	
	/**
	 * Factory for DIALOG_FRAGMENT_TZNR. No dialog_value is stored, so value reads back as null and
	 * the text field starts empty.
	 */
	public static TZNRFragment  newInstance(int state,long id){
		TZNRFragment f = new TZNRFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("dialog_state", state);
		bundle.putLong("dialog_id", id);
		f.setArguments(bundle);
		return f;
	}
	
	/**
	 * Factory for DIALOG_FRAGMENT_XJFW. No dialog_id is stored, so getLong returns its default of
	 * 0 and id is 0.
	 */
	public static TZNRFragment  newInstance(int state,String value){
		TZNRFragment f = new TZNRFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("dialog_state", state);
		bundle.putString("dialog_value", value);
		f.setArguments(bundle);
		return f;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 当fragment被视为与activity关联时调用
		iTZNRFragment = (ITZNRFragment) activity;
		state = getArguments().getInt("dialog_state");
		id = getArguments().getLong("dialog_id");
		value = getArguments().getString("dialog_value");
	}


	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Builds the Dialog directly with the shared style and keeps it in a field so the
		// listeners created in init can dismiss it.
		dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
		View mView = layoutInflater.inflate(
				R.layout.fragment_dialog_telorder_tznr, null);
		dialog.setContentView(mView);
		// The back key and outside taps cannot close it, so only the cancel or confirm views end
		// the dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);//点击外部不消失
		init(mView);
		return dialog;
	}

	public void init(View mView) {
		tv_dialog_telorder_qx = (TextView)mView.findViewById(R.id.tv_dialog_telorder_qx);
		tv_dialog_telorder_title = (TextView)mView.findViewById(R.id.tv_dialog_telorder_title);
		tv_dialog_telorder_qd = (TextView)mView.findViewById(R.id.tv_dialog_telorder_qd);
		et_dialog_telorder_content = (EditText)mView.findViewById(R.id.et_dialog_telorder_content);
		
		// Title, hint and confirm action come from state. Both branches send the raw text, which
		// may be empty, and then close the dialog.
		switch (state) {
		case DIALOG_FRAGMENT_TZNR:		//调整内容fragmentdialog
			tv_dialog_telorder_title.setText("调整内容");
			et_dialog_telorder_content.setHint("请填写所要调整的内容");
			
			tv_dialog_telorder_qd.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<Object>();
					list.add(v);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/doctor/activity/telorder/FragmentTelOrderDialogSupport$TZNRFragment$1",
							"onClick", "onClick(Landroid/view/View;)V");
					String value = et_dialog_telorder_content.getText().toString();
					//将id传递给了主activity
					iTZNRFragment.onClickTZNR(value,id);
					dialog.dismiss(); 
				}
			});
			
			break;
		case DIALOG_FRAGMENT_XJFW:	//新建范围
			tv_dialog_telorder_title.setText("新建范围");
			et_dialog_telorder_content.setHint("请填写新的接听范围");
			// Prefills the range passed to the factory, so the user edits it rather than retyping
			// it; a null value leaves just the hint.
			if(value!=null){
				et_dialog_telorder_content.setText(value);
			}
			
			tv_dialog_telorder_qd.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<Object>();
					list.add(v);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/doctor/activity/telorder/FragmentTelOrderDialogSupport$TZNRFragment$2",
							"onClick", "onClick(Landroid/view/View;)V");
					String value = et_dialog_telorder_content.getText().toString();
					iTZNRFragment.onClickXJFW(value);
					dialog.dismiss(); 
				}
			});
			break;
		}
		
		// Cancel dismisses without calling the activity, whatever the state.
		tv_dialog_telorder_qx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/telorder/FragmentTelOrderDialogSupport$TZNRFragment$3",
						"onClick", "onClick(Landroid/view/View;)V");
				dialog.dismiss(); 
			}
		});
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The null check skips the resize when no dialog exists. Otherwise the window becomes full
		// width and only as tall as its content.
		if (getDialog() != null) {
			WindowManager.LayoutParams params = getDialog().getWindow()
					.getAttributes();
			params.width = LayoutParams.MATCH_PARENT;
			params.height = LayoutParams.WRAP_CONTENT;
			getDialog().getWindow().setAttributes(params);
		}
	}
	
	/**
	 * Callbacks the host activity implements. onClickTZNR carries the edited text together with
	 * its id; onClickXJFW carries only the new range text.
	 */
	public interface ITZNRFragment {
		void onClickTZNR(String value,long id);
		//fragment间传递信息，监听器放在了主Activity中
		
		
		void onClickXJFW(String value );
	}
	
	//主窗口必须实现该接口
	ITZNRFragment iTZNRFragment;
	
}
//新建或修改接听时间的dialog
public static  class  UpdateJTSJFragment extends DialogFragment{
	
	/**
	 * Four spinners pick weekday, hour, minute and order count from string-array resources.
	 * position decides between creating an entry (0 or less) and updating the entry at position.
	 */
	Button btn_jtsj_qx,btn_jtsj_qd;
	Spinner s1,s2,s3,s4;
	Dialog dialog;
	long position;
	SharedPreferences mySharedPreferences; 
	
	/**
	 * Values to preselect in update mode, set only by the four-argument factory. init dereferences
	 * all three when position is above 0, so that factory must be used in that case.
	 */
	String week,startTime,ordercnt;	
	
	/**
	 * Update-mode factory: stores the row position plus the current weekday, start time and order
	 * count so the spinners can show them.
	 */
	public static UpdateJTSJFragment  newInstance(long position,String week,String startTime,String ordercnt){
		UpdateJTSJFragment f = new UpdateJTSJFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("dialog_position", position);
		//需要回显的数据
		bundle.putString("week", week);
		bundle.putString("startTime", startTime);
		bundle.putString("ordercnt", ordercnt);
		
		f.setArguments(bundle);
		return f;
	}
	
	public UpdateJTSJFragment() {
	}
	
	/**
	 * Create-mode factory when given 0 or a negative position. The three preselect strings stay
	 * null, and init never reads them in that mode.
	 */
	public static UpdateJTSJFragment  newInstance(long position){
		UpdateJTSJFragment f = new UpdateJTSJFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("dialog_position", position);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 当fragment被视为与activity关联时调用
		iUpdateJTSJFragment = (IUpdateJTSJFragment) activity;
		position = getArguments().getLong("dialog_position");
		
		week = getArguments().getString("week");
		startTime = getArguments().getString("startTime");
		ordercnt = getArguments().getString("ordercnt");
		
	}


	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
		View mView = layoutInflater.inflate(
				R.layout.fragment_dialog_telorder_jtsj, null);
		dialog.setContentView(mView);
		init(mView);
		return dialog;
	}

	/**
	 * The buttons get listeners before the spinners are looked up. This order works because the
	 * confirm listener reads s1 to s4 only when clicked, after init has assigned them.
	 */
	public void init(View mView) {
		
		btn_jtsj_qx = (Button)mView.findViewById(R.id.btn_jtsj_qx);
		btn_jtsj_qd = (Button)mView.findViewById(R.id.btn_jtsj_qd);
		btn_jtsj_qx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/telorder/FragmentTelOrderDialogSupport$UpdateJTSJFragment$1",
						"onClick", "onClick(Landroid/view/View;)V");
				dialog.dismiss();
			}
		});
		btn_jtsj_qd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/telorder/FragmentTelOrderDialogSupport$UpdateJTSJFragment$2",
						"onClick", "onClick(Landroid/view/View;)V");
				// A position of 0 or below means a new entry and goes to onClickCreate; otherwise
				// onClickUpdate also receives the position. The confirm click itself does not
				// dismiss the dialog.
				if(position<=0){
					iUpdateJTSJFragment.onClickCreate(	s1.getSelectedItem().toString(),
														s2.getSelectedItem().toString(),
														s3.getSelectedItem().toString(),
														s4.getSelectedItem().toString());
				}else {
					iUpdateJTSJFragment.onClickUpdate(	s1.getSelectedItem().toString(),
														s2.getSelectedItem().toString(),
														s3.getSelectedItem().toString(),
														s4.getSelectedItem().toString(),position);
				}
			}
		});
		
		
		
		
		s1 = (Spinner)mView.findViewById(R.id.spinner1);
		s2 = (Spinner)mView.findViewById(R.id.spinner2);
		s3 = (Spinner)mView.findViewById(R.id.spinner3);
		s4 = (Spinner)mView.findViewById(R.id.spinner4);
		
		// Each spinner shows one resource array unchanged. The selected item text, suffix
		// included, is what the callbacks receive.
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(getActivity(), R.array.dialog_array_1, android.R.layout.simple_spinner_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(getActivity(), R.array.dialog_array_2, android.R.layout.simple_spinner_item);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(getActivity(), R.array.dialog_array_3, android.R.layout.simple_spinner_item);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(getActivity(), R.array.dialog_array_4, android.R.layout.simple_spinner_item);
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		s1.setAdapter(adapter1);
		s2.setAdapter(adapter2);
		s3.setAdapter(adapter3);
		s4.setAdapter(adapter4);
		
		// Preselects the stored values only in update mode. Each search keeps the last matching
		// index and falls back to index 0 when nothing matches.
		if(position>0){
			String array_1[] = getActivity().getResources().getStringArray(R.array.dialog_array_1);
			int array_1_index=0;
			for(int i =0;i<array_1.length;i++){
				if(week.equals( array_1[i] )){
					array_1_index = i;
				}
			}
			// A start time such as 08:30 splits into 08 and 30. Each part is compared with the
			// hour items stripped of 时 and the minute items stripped of 分, so 08 only matches an
			// item written 08时, not 8时.
			String array_2_3[] = startTime.split(":");
			int array_2_index=0 ,array_3_index=0;
			if(array_2_3!=null&&array_2_3.length>0){
				
				String array_2[] = getActivity().getResources().getStringArray(R.array.dialog_array_2);
				for(int i =0;i<array_2.length;i++){
					if(array_2_3[0].equals(array_2[i].replace("时", "") )){
						array_2_index = i;
					}
				}
				String array_3[] = getActivity().getResources().getStringArray(R.array.dialog_array_3);
				for(int i =0;i<array_3.length;i++){
					if(array_2_3[1].equals(array_3[i].replace("分", "") )){
						array_3_index = i;
					}
				}
			}
			
			String array_4[] = getActivity().getResources().getStringArray(R.array.dialog_array_4);
			int array_4_index=0;
			for(int i =0;i<array_4.length;i++){
				
				//订单数为0时选中第一项
				if(ordercnt.equals("0")){
					array_4_index = 0;
				}else if(ordercnt.equals(array_4[i])){
					array_4_index = i;
				}
			}
			
			s1.setSelection(array_1_index);
			s2.setSelection(array_2_index);
			s3.setSelection(array_3_index);
			s4.setSelection(array_4_index);
		}
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {
			WindowManager.LayoutParams params = getDialog().getWindow()
					.getAttributes();
			params.width = LayoutParams.MATCH_PARENT;
			params.height = LayoutParams.WRAP_CONTENT;
			getDialog().getWindow().setAttributes(params);
		}
	}
	
	public interface IUpdateJTSJFragment {
		void onClickCreate(String s1,String s2,String s3,String s4);
		void onClickUpdate(String s1,String s2,String s3,String s4,long position);
	}
	
	//主窗口必须实现该接口
	IUpdateJTSJFragment iUpdateJTSJFragment;
}

//确认接听时间的 dialog
public static  class  ConfirmTimeFragment extends DialogFragment{
	
	/**
	 * Picks a day (s1), hour (s2) and minute (s3) for the call and returns them with id as one
	 * yyyy-MM-dd HH:mm string. For today, the hour and minute lists are trimmed to times not yet
	 * past.
	 */
	Button btn_confirmtime_qx,btn_confirmtime_qd;
	Spinner s1,s2,s3;
	Dialog dialog;
	long id;
	/**
	 * Set by every s1 selection. The next s2 selection event, which the rebuilt s2 adapter
	 * produces, is then skipped, so it cannot replace the s3 list that s1 just built.
	 */
	boolean bool;
	
	public static ConfirmTimeFragment  newInstance(long id){
		ConfirmTimeFragment f = new ConfirmTimeFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("dialog_id", id);
		f.setArguments(bundle);
		return f;
	}
	
	public ConfirmTimeFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 当fragment被视为与activity关联时调用
		iConfirmTimeFragment = (IConfirmTimeFragment) activity;
		id = getArguments().getLong("dialog_id");
	}

	/**
	 * The confirm button acts only while this is false.
	 */
	boolean no_onClick;
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
		View mView = layoutInflater.inflate(
				R.layout.fragment_dialog_telorder_confirmtime, null);
		dialog.setContentView(mView);
		init(mView);
		return dialog;
	}

	/**
	 * Index of the last day chosen in s1. Index 0 gets trimmed lists, while 1 and 2 get the full
	 * ones. s2's listener reads it to decide whether the minutes need trimming.
	 */
	int index_sp;
	public void init(View mView) {
		
		btn_confirmtime_qx = (Button)mView.findViewById(R.id.btn_confirmtime_qx);
		btn_confirmtime_qd = (Button)mView.findViewById(R.id.btn_confirmtime_qd);
		btn_confirmtime_qx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/telorder/FragmentTelOrderDialogSupport$ConfirmTimeFragment$1",
						"onClick", "onClick(Landroid/view/View;)V");
				dialog.dismiss();
			}
		});
		btn_confirmtime_qd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/telorder/FragmentTelOrderDialogSupport$ConfirmTimeFragment$2",
						"onClick", "onClick(Landroid/view/View;)V");
				if(!no_onClick){
					
					// Builds the chosen moment on top of now: the day label sets the day of month,
					// then the hour and minute items lose their 时 and 分 suffixes and are parsed as
					// integers.
					Calendar calendar=Calendar.getInstance();
					int day_of_month=0;
					if(s1.getSelectedItem().toString().equals("今天")){
						day_of_month= calendar.get(Calendar.DAY_OF_MONTH);
					}else if(s1.getSelectedItem().toString().equals("明天")){
						// Adding 1 or 2 can pass the end of the month. Calendar is lenient by
						// default, so on day 31, for example, setting 32 rolls over to the 1st of
						// the next month.
						day_of_month= calendar.get(Calendar.DAY_OF_MONTH)+1;
					}else if(s1.getSelectedItem().toString().equals("后天")){
						day_of_month= calendar.get(Calendar.DAY_OF_MONTH)+2;
					}					
					
					//设置日期
					calendar.set(Calendar.DAY_OF_MONTH, day_of_month);
					// s2 is empty when today has no hours left and today is still chosen. The
					// toast reports it, and the return keeps the dialog open.
					if(s2.getSelectedItem() == null||s2.getSelectedItem().toString().trim().length()<1){
						ToastUtil.longShow("没有小时");
						return;
					}
					calendar.set(Calendar.HOUR_OF_DAY,Integer.valueOf(s2.getSelectedItem().toString().replace("时", "")).intValue());
					calendar.set(Calendar.MINUTE,Integer.valueOf(s3.getSelectedItem().toString().replace("分", "")).intValue());
					
					
					// The seconds of now stay in calendar, but this pattern drops them, so only
					// minute precision reaches onClickConfirmTime.
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					String nowtime = simpleDateFormat.format(calendar.getTime());
					
					iConfirmTimeFragment.onClickConfirmTime(id,nowtime);
					dialog.dismiss();
				}
			}
		});
		
		s1 = (Spinner)mView.findViewById(R.id.spinner1);
		s2 = (Spinner)mView.findViewById(R.id.spinner2);
		s3 = (Spinner)mView.findViewById(R.id.spinner3);

			
			// The initial lists assume today. Hour items not earlier than the current hour are
			// kept: at 14:20, for example, 14时 stays and 13时 is removed.
			Calendar calendar = Calendar.getInstance();
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			
			//只展示不早于当前小时的整点
			String array_2[] = getResources().getStringArray(R.array.dialog_array_2);
			ArrayList<CharSequence> showItem = new ArrayList<CharSequence>();
			for(int i = 0;i<array_2.length;i++){
				int time=Integer.valueOf(array_2[i].replace("时", ""));
				if(hour<=time){
					showItem.add(array_2[i]);
				}
			}
			
			int minute = calendar.get(Calendar.MINUTE);
			// Removing the last item here leaves today with no hours at all. The end of init then
			// moves s1 to the next day.
			if(showItem.size()==1&&hour==21&&minute>=45){		//21:45以后当天已无可选小时
				showItem.remove(0);
			}
			
			if((9<=hour)&&(hour<=20)){
				no_onClick = false;
				if(hour==20){
					if(minute>=30){
						no_onClick = false;
					}
				}
			}else{
				no_onClick = false;
			}
			
			final ArrayList<CharSequence> showItem_minute ;				//分钟数组
			
			String array_minute[] = getResources().getStringArray(R.array.dialog_array_3);
			// Up to minute 45, the current hour stays first and earlier minutes are hidden: at
			// 14:20, 15分 is dropped and 30分 kept. Past minute 45, the current hour is dropped when
			// another hour remains, and every minute is offered for the next hour.
			if(minute<=45){
				 showItem_minute = new ArrayList<CharSequence>();
				for(int i = 0;i<array_minute.length;i++){
					int time_minute = Integer.valueOf(array_minute[i].replace("分", ""));
					if(minute<=time_minute){
						showItem_minute.add(array_minute[i]);
					}
				}
			}else {
				if(showItem.size()>1){
					showItem.remove(0);
				}
				 showItem_minute = new ArrayList<CharSequence>();
				 for(int i=0;i<array_minute.length;i++){
					 showItem_minute.add(array_minute[i]);
				 }
			}
			
			
			
			// Each day choice rebuilds s2 and s3. The next two days get the full resource arrays.
			// Today gets lists trimmed against the clock at selection time, not the lists computed
			// when init ran.
			s1.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,int index, long id) {
					List<Object> list = new ArrayList<Object>();
					list.add(parent);
					list.add(view);
					list.add(Integer.valueOf(index));
					list.add(Long.valueOf(id));
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/doctor/activity/telorder/FragmentTelOrderDialogSupport$ConfirmTimeFragment$3",
							"onItemSelected", "onItemSelected(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
					bool = true;
					index_sp = index;
					if( index == 1||index==2){
						
						//明天、后天展示全部时间
						ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(getActivity(), R.array.dialog_array_2, android.R.layout.simple_spinner_item);
				        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				        s2.setAdapter(adapter2);
				        
				        ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(getActivity(), R.array.dialog_array_3, android.R.layout.simple_spinner_item);
				        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						s3.setAdapter(adapter3);
						
					}else{
						// Repeats the trimming from init using a fresh clock reading, so a dialog
						// left open still hides hours and minutes that have passed.
						Calendar calendar = Calendar.getInstance();
						int hour = calendar.get(Calendar.HOUR_OF_DAY);
						
						String array_2[] = getResources().getStringArray(R.array.dialog_array_2);
						ArrayList<CharSequence> showItem = new ArrayList<CharSequence>();
						for(int i = 0;i<array_2.length;i++){
							int time=Integer.valueOf(array_2[i].replace("时", ""));
							if(hour<=time){
								showItem.add(array_2[i]);
							}
						}
						
						int minute = calendar.get(Calendar.MINUTE);
						if(showItem.size()==1&&hour==21&&minute>=45){		//21:45以后当天已无可选小时
							showItem.remove(0);
						}
						
						ArrayAdapter<CharSequence> adapter2 = new ArrayAdapter<CharSequence>(getActivity(),  android.R.layout.simple_spinner_item, android.R.id.text1,showItem); 
						adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						s2.setAdapter(adapter2);
	        
						String array_minute[] = getResources().getStringArray(R.array.dialog_array_3);
						if((9<=hour)&&(hour<=20)){
							no_onClick = false;
							if(hour==20){
								if(minute>=30){
									no_onClick = false;
								}
							}
						}else{
							no_onClick = false;
						}
						
						final ArrayList<CharSequence> showItem_minute ;				//分钟数组
						if(minute<=45){
							 showItem_minute = new ArrayList<CharSequence>();
							for(int i = 0;i<array_minute.length;i++){
								int time_minute = Integer.valueOf(array_minute[i].replace("分", ""));
								if(minute<=time_minute){
									showItem_minute.add(array_minute[i]);
								}
							}
						}else {
							// As in init, after minute 45 the current hour is dropped only if
							// another remains, so the list is never emptied by this step.
							if(showItem.size()>1){
								showItem.remove(0);
							}
							 showItem_minute = new ArrayList<CharSequence>();
							 for(int i=0;i<array_minute.length;i++){
								 showItem_minute.add(array_minute[i]);
							 }
							
						}
						ArrayAdapter<CharSequence> adapter3 = new ArrayAdapter<CharSequence>(getActivity(),  android.R.layout.simple_spinner_item, android.R.id.text1,showItem_minute); 
				        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						s3.setAdapter(adapter3);
					}
					
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					List<Object> list = new ArrayList<Object>();
					list.add(parent);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/doctor/activity/telorder/FragmentTelOrderDialogSupport$ConfirmTimeFragment$3",
							"onNothingSelected", "onNothingSelected(Landroid/widget/AdapterView;)V");
				} 
				
			});

			s2.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
					List<Object> list = new ArrayList<Object>();
					list.add(parent);
					list.add(view);
					list.add(Integer.valueOf(i));
					list.add(Long.valueOf(id));
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/doctor/activity/telorder/FragmentTelOrderDialogSupport$ConfirmTimeFragment$4",
							"onItemSelected", "onItemSelected(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
					// Consumes the event that follows an s1 rebuild and clears the flag, so later
					// hour choices are handled normally.
					if(bool){
						bool=false;
					}else{
						//今天且选中当前小时时，分钟从当前分钟开始
						if(i==0&&index_sp==0){
							Calendar calendar = Calendar.getInstance();
							int minute = calendar.get(Calendar.MINUTE);
							final ArrayList<CharSequence> showItem_minute ;				//分钟数组
							String array_minute[] = getResources().getStringArray(R.array.dialog_array_3);
							if(minute<=45){
								 showItem_minute = new ArrayList<CharSequence>();
								for(int i1 = 0;i1<array_minute.length;i1++){
									int time_minute = Integer.valueOf(array_minute[i1].replace("分", ""));
									if(minute<=time_minute){
										showItem_minute.add(array_minute[i1]);
									}
								}
							}else {
								 showItem_minute = new ArrayList<CharSequence>();
								 for(int i1=0;i1<array_minute.length;i1++){
									 showItem_minute.add(array_minute[i1]);
								 }
								
							}
							ArrayAdapter<CharSequence> adapter3 = new ArrayAdapter<CharSequence>(getActivity(),  android.R.layout.simple_spinner_item, android.R.id.text1,showItem_minute); 
					        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							s3.setAdapter(adapter3);
						}else{
							// Any later hour, or another day, gets every minute item.
							String array_minute[] = getResources().getStringArray(R.array.dialog_array_3);
							ArrayList<CharSequence> showItem_minute = new ArrayList<CharSequence>();
							for(int i1 = 0;i1<array_minute.length;i1++){
								showItem_minute.add(array_minute[i1]);
							}
							
							ArrayList<CharSequence> showItem_minute1 = new ArrayList<CharSequence>();
							for(int i1 = 0;i1<array_minute.length;i1++){
								showItem_minute1.add(array_minute[i1]);
							}
							ArrayAdapter<CharSequence> adapter3 = new ArrayAdapter<CharSequence>(getActivity(),  android.R.layout.simple_spinner_item, android.R.id.text1,showItem_minute1); 
					        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							s3.setAdapter(adapter3);
						}
					}
				
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					List<Object> list = new ArrayList<Object>();
					list.add(parent);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/doctor/activity/telorder/FragmentTelOrderDialogSupport$ConfirmTimeFragment$4",
							"onNothingSelected", "onNothingSelected(Landroid/widget/AdapterView;)V");
				}
			});
			

	        // s1 lists the day labels from dialog_array_5, while s2 and s3 start from the lists
	        // trimmed above.
	        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(getActivity(), R.array.dialog_array_5, android.R.layout.simple_spinner_item);
	        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        ArrayAdapter<CharSequence> adapter2 = new ArrayAdapter<CharSequence>(getActivity(),  android.R.layout.simple_spinner_item, android.R.id.text1,showItem); 
	        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        ArrayAdapter<CharSequence> adapter3 = new ArrayAdapter<CharSequence>(getActivity(),  android.R.layout.simple_spinner_item, android.R.id.text1,showItem_minute); 
	        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	        s1.setAdapter(adapter1);
	        s2.setAdapter(adapter2);
	        s3.setAdapter(adapter3);

			//今天已无可选小时时默认选中明天
			if(showItem.size() == 0){
				s1.setSelection(1, true);
			}
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {
			WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
			params.width = LayoutParams.MATCH_PARENT;
			params.height = LayoutParams.WRAP_CONTENT;
			getDialog().getWindow().setAttributes(params);
		}
	}
	
	public interface IConfirmTimeFragment {
		void onClickConfirmTime(long id,String time);
	}
	
	//主窗口必须实现该接口
	IConfirmTimeFragment iConfirmTimeFragment;
}


/**
 * Shows one radio button per option. On a choice, it replaces itself with the edit dialog or the
 * assistant-call dialog, depending on that option's tag.
 */
public static class TelDocterTextDialogFragment extends DialogFragment{
	
	Dialog dialog;
	/**
	 * Parallel lists: array holds the visible labels and type holds the tag at the same index.
	 * type needs at least as many entries as array.
	 */
	ArrayList<String>  array,type;
	RadioGroup  radioGroup1;
	RadioButton radioButton;
	SelvotecDialogCallAssistant selvotecDialogCallAssistant;
	
	
	
	public TelDocterTextDialogFragment() {
	}
	
	public static TelDocterTextDialogFragment  newInstance(ArrayList<String> type,ArrayList<String> array){
		TelDocterTextDialogFragment f = new TelDocterTextDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("list_type", type);
		bundle.putStringArrayList("list_value", array);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Unlike the other dialogs, this one does not cast the host activity to a callback.
		// Results go on through the fragments it hands over to.
		array = getArguments().getStringArrayList("list_value");
		type = getArguments().getStringArrayList("list_type");
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		//分离后清空子FragmentManager
		try {
			// Uses reflection to set Fragment's private mChildFragmentManager field to null after
			// detaching. If the field is missing or inaccessible, the error is rethrown unchecked.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	

	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
		View mView = layoutInflater.inflate(
				R.layout.fragment_dialog_telorder_teldocter, null,true);
		dialog.setContentView(mView);
		
		init(mView);
		
		return dialog;
	}

	
	public void init(View mView) {
		// A tap on the root view dismisses the dialog.
		mView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/telorder/FragmentTelOrderDialogSupport$TelDocterTextDialogFragment$1",
						"onClick", "onClick(Landroid/view/View;)V");
				dialog.dismiss();
			}
		});
			
			radioGroup1 = (RadioGroup)mView.findViewById(R.id.radioGroup1);
			for(int i =0;i<array.size();i++) {
	            RadioButton radioButton=new RadioButton(getActivity());
	            radioButton.setText(array.get(i));
	            // The tag carries the type at the same index and alone decides which dialog
	            // follows.
	            radioButton.setTag(type.get(i));
	            radioGroup1.addView(radioButton);
			}
			
			radioGroup1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			   @Override
			   public void onCheckedChanged(RadioGroup group, int i) {
			       List<Object> list = new ArrayList<Object>();
			       list.add(group);
			       list.add(Integer.valueOf(i));
			       MobileDispatcher.monitorListener(list,
			               "com/selvotec/android/doctor/activity/telorder/FragmentTelOrderDialogSupport$TelDocterTextDialogFragment$2",
			               "onCheckedChanged", "onCheckedChanged(Landroid/widget/RadioGroup;I)V");
			       radioButton=(RadioButton)radioGroup1.findViewById(radioGroup1.getCheckedRadioButtonId());
			       // A non-empty tag opens the edit dialog, with the tag as type and the button
			       // label as starting text. Remove and add run in one transaction, so one dialog
			       // replaces the other in a single step.
			       if(radioButton.getTag()!=null&&radioButton.getTag().toString().length()>0){
				       Fragment f = TelDocterEditDialogFragment.newInstance(radioButton.getTag().toString(), radioButton.getText().toString());
				    	// commitAllowingStateLoss lets the swap commit even after the activity
				    	// state has been saved; if the activity is then recreated, the swap can be
				    	// lost.
				    	getFragmentManager().beginTransaction().remove(TelDocterTextDialogFragment.this).add(f, "").commitAllowingStateLoss();
			       }else{
			    	   // A missing or empty tag closes this dialog and adds the assistant-call
			    	   // dialog under the tag selvotecDialogCallAssistant.
			    	   dialog.dismiss();
			    	   selvotecDialogCallAssistant = new SelvotecDialogCallAssistant();
						FragmentManager manager = getFragmentManager();
						manager.beginTransaction().remove(TelDocterTextDialogFragment.this).add(selvotecDialogCallAssistant, "selvotecDialogCallAssistant").commitAllowingStateLoss();
			       }
			   }
			});
	}
	
	
	
	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {
			WindowManager.LayoutParams params = getDialog().getWindow()
					.getAttributes();
			params.width = LayoutParams.MATCH_PARENT;
			params.height = LayoutParams.WRAP_CONTENT;
			getDialog().getWindow().setAttributes(params);
		}
	}
}

/**
 * Text editor prefilled with the chosen option's label. Confirm sends the type and the edited text
 * to the host activity through ITelDocterEditDialogFragment.
 */
public static class TelDocterEditDialogFragment extends DialogFragment{
	
	Button tv_dialog_teledit_qx,tv_dialog_teledit_qd;
	Dialog dialog;
	ITelDocterEditDialogFragment iTelDocterEditDialogFragment;
	EditText et_content;
	String type,value;
	
	public static TelDocterEditDialogFragment  newInstance(String type,String value){
		TelDocterEditDialogFragment f = new TelDocterEditDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("value", value);
		bundle.putString("type", type);
		f.setArguments(bundle);
		return f;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 当fragment被视为与activity关联时调用
		iTelDocterEditDialogFragment = (ITelDocterEditDialogFragment) activity;
		value = getArguments().getString("value");
		type = getArguments().getString("type");
	}


	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
		View mView = layoutInflater.inflate(R.layout.fragment_dialog_telorder_teldocter_edit, null);
		dialog.setContentView(mView);
		init(mView);
		return dialog;
	}

	
	public void init(View mView) {
		et_content = (EditText)mView.findViewById(R.id.et_content);
		et_content.setText(value);
		tv_dialog_teledit_qd = (Button)mView.findViewById(R.id.tv_dialog_teledit_qd);
		tv_dialog_teledit_qx = (Button)mView.findViewById(R.id.tv_dialog_teledit_qx);
		tv_dialog_teledit_qd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/telorder/FragmentTelOrderDialogSupport$TelDocterEditDialogFragment$1",
						"onClick", "onClick(Landroid/view/View;)V");
				// Empty text shows a toast and keeps the dialog open; other text is committed and
				// the dialog closes. Text of only spaces is not empty for StringUtils.isEmpty, so
				// it is committed.
				if(StringUtils.isEmpty(et_content.getText().toString())){
					ToastUtil.longShow("您尚未填写任何内容，请您填写内容后再重新通知医生助理，我们会及时处理");
				}else {
					iTelDocterEditDialogFragment.onCommit(type, et_content.getText().toString());
					dialog.dismiss();
				}
			}
		});
		tv_dialog_teledit_qx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/telorder/FragmentTelOrderDialogSupport$TelDocterEditDialogFragment$2",
						"onClick", "onClick(Landroid/view/View;)V");
				dialog.dismiss();
			}
		});
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {
			WindowManager.LayoutParams params = getDialog().getWindow()
					.getAttributes();
			params.width = LayoutParams.MATCH_PARENT;
			params.height = LayoutParams.WRAP_CONTENT;
			getDialog().getWindow().setAttributes(params);
		}
	}
	
	public interface ITelDocterEditDialogFragment {
		void onCommit(String type,String value);
	}
	

}

//修改接听时间的fragment
public static class UpdateTimeDialogFragment extends DialogFragment{
	
	/**
	 * Offers delays for the call at time: three timed options, plus a fourth that is sent as -1.
	 * index identifies the entry passed back with the choice.
	 */
	TextView tv_dialog_updatetime_qx,tv_dialog_updatetime_qd;
	Dialog dialog;
	long index;
	String time;
	RadioGroup radioGroup1;
	RadioButton selectButton;
	IUpdateTimeDialogFragment iUpdateTimeDialogFragment;
	/**
	 * True when time falls outside the delay window. It only controls whether the three timed
	 * options are enabled.
	 */
	boolean no_onClick;
	
	public UpdateTimeDialogFragment() {
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 当fragment被视为与activity关联时调用
		iUpdateTimeDialogFragment = (IUpdateTimeDialogFragment) activity;
		index = getArguments().getLong("dialog_index");
		time = getArguments().getString("time");
	}
	
	public static UpdateTimeDialogFragment  newInstance(long index,String time){
		UpdateTimeDialogFragment f = new UpdateTimeDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("dialog_index", index);
		bundle.putString("time", time);
		f.setArguments(bundle);
		return f;
	}
	
	int checkId;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
		View mView = layoutInflater.inflate(R.layout.fragment_dialog_telorder_updatetime, null);
		dialog.setContentView(mView);
		init(mView);
		return dialog;
	}

	@SuppressLint("SimpleDateFormat")
	public void init(View mView) {
		radioGroup1 = (RadioGroup)mView.findViewById(R.id.radioGroup1);
		tv_dialog_updatetime_qx = (TextView)mView.findViewById(R.id.tv_dialog_updatetime_qx);
		tv_dialog_updatetime_qd = (TextView)mView.findViewById(R.id.tv_dialog_updatetime_qd);

		radioGroup1.check(0);
		

		Date date = null;
		// The stored time must match the pattern yyyy-MM-dd HH:mm:ss, because only the parsed hour
		// and minute feed the window check.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		//8:30到22:00之外不可延后
		if((8<=hour)&&(hour<22)){
			if(hour==8&&minute<30){
				no_onClick = true;
			}else{
				no_onClick = false;
			}
		}else{
			no_onClick = true;
		}
		
		RadioButton rb_dialog_1 = (RadioButton)mView.findViewById(R.id.rb_dialog_1);
		RadioButton rb_dialog_2 = (RadioButton)mView.findViewById(R.id.rb_dialog_2);
		RadioButton rb_dialog_3 = (RadioButton)mView.findViewById(R.id.rb_dialog_3);
		
		// rb_dialog_4 is not touched here, so its -1 option stays selectable outside the window.
		if(no_onClick){
			rb_dialog_1.setEnabled(false);
			rb_dialog_2.setEnabled(false);
			rb_dialog_3.setEnabled(false);
		}else{
			rb_dialog_1.setEnabled(true);
			rb_dialog_2.setEnabled(true);
			rb_dialog_3.setEnabled(true);
		}
		
		tv_dialog_updatetime_qd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/telorder/FragmentTelOrderDialogSupport$UpdateTimeDialogFragment$1",
						"onClick", "onClick(Landroid/view/View;)V");
				// Maps the checked option to minutes: 15, 30, 60, or -1 for the fourth. If none is
				// checked, value stays 0, no callback runs and the dialog stays open.
				int value=0;
				switch (radioGroup1.getCheckedRadioButtonId()) {
				case R.id.rb_dialog_1:
					value = 15;
					break;
				case R.id.rb_dialog_2:
					value =  30;
					break;
				case R.id.rb_dialog_3:
					value =  60;
					break;
				case R.id.rb_dialog_4:
					value =  -1;
					break;
				}
				if(value!=0){
					iUpdateTimeDialogFragment.onUpdateTime(index,value);
					dialog.dismiss();
				}
			}
		});
		tv_dialog_updatetime_qx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/telorder/FragmentTelOrderDialogSupport$UpdateTimeDialogFragment$2",
						"onClick", "onClick(Landroid/view/View;)V");
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {
			WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
			params.width = LayoutParams.MATCH_PARENT;
			params.height = LayoutParams.WRAP_CONTENT;
			getDialog().getWindow().setAttributes(params);
		}
	}

	/**
	 * Receives the entry index and the chosen minutes, or -1 for the fourth option.
	 */
	public interface IUpdateTimeDialogFragment {
		void onUpdateTime(long index,int value);
	}
	
}

}
