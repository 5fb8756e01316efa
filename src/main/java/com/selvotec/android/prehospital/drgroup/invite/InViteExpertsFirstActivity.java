/*
 * Collects a doctor's name, hospital, department and phone in a form and moves on to
 * InViteExpertsSecondActivity once they pass checks. The next button reports the click and calls
 * doinit, which shows a toast naming the first empty field, or rejects a phone whose trimmed
 * length is not 11. Otherwise it forwards the four values as intent extras.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class InViteExpertsFirstActivity extends AbsPreBaseActivity{
	
	EditText doctorname,hospitalname,workname,doctorphone;
	Button gonext;
	
	@Override
	protected boolean isOpenActionBar() {
		
		return true;
	}
	
	@Override
	protected String getActionBarTitle() {
		
		return "请专家来合作";
	}

	@Override
	protected int getLayoutID() {
		
		return R.layout.pre_inviteexperts_activity;
	}

	@Override
	protected void init() {

		doctorname = (EditText)findViewById(R.id.doctor_name);
		hospitalname = (EditText)findViewById(R.id.hospital_name);
		workname = (EditText)findViewById(R.id.work_name);
		doctorphone = (EditText)findViewById(R.id.doctor_phone);
		gonext = (Button)findViewById(R.id.next_step);
		gonext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/prehospital/drgroup/invite/InViteExpertsFirstActivity$1", "onClick",
						"onClick(Landroid/view/View;)V");
				doinit();
			}
		});

	}
	
	
	@Override
	protected void onDestroy() {

		super.onDestroy();
	}
	@Override
	protected void onActionBarLeft(View leftView) {
		
		super.onActionBarLeft(leftView);
	}
	public void doinit(){
		// After trimming, the outer isEmpty test and the inner equals("") tests agree, so when the
		// outer test passes one inner branch always shows its toast and returns. Fields are
		// checked in form order, so only the first empty one is named.
		if(TextUtils.isEmpty(doctorname.getText().toString().trim()) ||
				TextUtils.isEmpty(hospitalname.getText().toString().trim()) ||
			    TextUtils.isEmpty(workname.getText().toString().trim())  ||
			    TextUtils.isEmpty(doctorphone.getText().toString().trim())){
			if(doctorname.getText().toString().trim().equals("")){
				ToastUtil.longShow("请填写医生姓名");
				return ;
			}else if(hospitalname.getText().toString().trim().equals("")){
				ToastUtil.longShow("请输入医院名称");
				return ;
			}else if(workname.getText().toString().trim().equals("")){
				ToastUtil.longShow("请输入科室名称");
				return ;
			}else if(doctorphone.getText().toString().trim().equals("")){
				ToastUtil.longShow("请填写医生手机");
				return ;
			}
		}
		// Only the trimmed length is tested: 11 characters go on, while 10 or 12 show the
		// wrong-number toast.
		if(doctorphone.getText().toString().trim().length()==11){
			Intent intent = new Intent(this,InViteExpertsSecondActivity.class);
			// The extras carry the untrimmed text, so leading or trailing spaces that passed the
			// checks above reach the next screens.
			intent.putExtra("doctorname", doctorname.getText().toString());
			intent.putExtra("hospitalname", hospitalname.getText().toString());
			intent.putExtra("workname", workname.getText().toString());
			intent.putExtra("doctorphone", doctorphone.getText().toString());
			startActivity(intent);
		}else{
			ToastUtil.longShow("请输入正确的号码");
		}
	}
	
	/**
	 * Starts this form from any activity with a plain intent and no extras.
	 */
	public static void starInViteExpertsFirstActivity(Activity activity){
		Intent intent = new Intent(activity,InViteExpertsFirstActivity.class);
		activity.startActivity(intent);
	}
}
