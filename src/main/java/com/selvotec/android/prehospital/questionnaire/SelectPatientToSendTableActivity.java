/*
 * Screen where the user picks patients to receive a questionnaire before moving on to the send
 * step. The patient list is a fragment in the layout, and onClick reads its selectList. The scale
 * details arrive as intent extras from startActivityForResult. When the next button is tapped with
 * a network connection, they are passed to SendScaleActivity together with the comma-joined
 * patient ids. Public setters update the header, the count label and the button state. Back and
 * the action bar's left button both finish with RESULT_CANCELED.
 */
package com.selvotec.android.prehospital.questionnaire;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.questionnaire.tasks.SendScaleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择发放调查表的患者activity
 *
 */
public class SelectPatientToSendTableActivity extends AbsPreBaseActivity implements View.OnClickListener{

	private SelectPatientToSendTableFragment mSelectPatientFragment;
	private TextView mTopView;
	private RelativeLayout mBtnParent;
	private Button mPreBtnNextToSend;
	private TextView mSelectNumber;
	/**
	 * Request code for the send step; its result returns to this activity.
	 */
	private static final int START_SEND_ACTIVITY = 123;
	
	public SelectPatientToSendTableActivity() {
	}
	
	/**
	 * 参数：scaleId,scaleName,scaleType,scaleTplId
	 * @param activity
	 * @param scaleId
	 * @param scaleName
	 * @param scaleType
	 * @param scaleTplId
	 * @param requestCode
	 */
	public static void startActivityForResult(Activity activity,
											String scaleId,
											String scaleName,
											String scaleType,
											String scaleTplId,
											int requestCode){
		// These extra keys must match the getStringExtra reads in onClick, or the send step
		// receives null values.
		Intent intent = new Intent(activity, SelectPatientToSendTableActivity.class);
		intent.putExtra("scaleId", scaleId);
		intent.putExtra("scaleName", scaleName);
		intent.putExtra("scaleType", scaleType);
		intent.putExtra("scaleTplId", scaleTplId);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.pre_activity_select_patient_to_send_table;
	}

	@Override
	protected void init() {
		// The fragment is looked up in the layout by id. onClick later reads its selectList, so it
		// must be present in this layout.
		mSelectPatientFragment = (SelectPatientToSendTableFragment) getSupportFragmentManager().findFragmentById(
				R.id.select_patient_fragment);
		mTopView = (TextView) findViewById(R.id.top_text);
		mBtnParent = (RelativeLayout) findViewById(R.id.btn_parent);
		mPreBtnNextToSend = (Button) findViewById(R.id.pre_btn_next_to_send);
		mSelectNumber = (TextView) findViewById(R.id.select_number);
		
		// The screen opens with the header and the button area hidden and the next button
		// disabled, until something calls the public setters.
		setOtherViewVisible(false);
		mPreBtnNextToSend.setEnabled(false);
		mPreBtnNextToSend.setOnClickListener(this);
	}
	
	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return "选择发放对象";
	}
	
	@Override
	public void onClick(View view) {
		List<Object> list = new ArrayList<>();
		list.add(view);
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/prehospital/questionnaire/SelectPatientToSendTableActivity", "onClick",
				"onClick(Landroid/view/View;)V");
		switch(view.getId()){
		case R.id.pre_btn_next_to_send:
			// Without a connection only a toast is shown, and the send step is not started.
			if(!NetWorkUtil.isNetworkConnected()){
				ToastUtil.longShow(getResources().getString(R.string.no_network));
				break;
			}
			String patientIds = parsePatientIds(mSelectPatientFragment.selectList) ;
			
			UtilLog.i("patientIds=" + patientIds);
			String scaleId = getIntent().getStringExtra("scaleId");
			String scaleName = getIntent().getStringExtra("scaleName");
			String scaleType = getIntent().getStringExtra("scaleType");
			String scaleTplId = getIntent().getStringExtra("scaleTplId");
			// Only patientIds and the four scale extras carry data; the empty strings and false
			// fill the remaining arguments.
			SendScaleActivity.startSendScaleActivityForResult(this, 
											START_SEND_ACTIVITY, 
											patientIds, 
											"", 
											scaleId, 
											scaleName, 
											scaleType, 
											scaleTplId, 
											"",
											"",
											"",
											false);
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onActionBarLeft(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}
	
	/**
	 * Joins the ids with commas and removes the trailing comma: ["a","b"] becomes "a,b", and an
	 * empty list gives "".
	 */
	private String parsePatientIds(List<String> patientIds){
		StringBuilder builder = new StringBuilder();
		for(String id : patientIds){
			builder.append(id).append(",");
		}
		if (builder.length() > 0) {
			// 删掉最后一个","
			builder.deleteCharAt(builder.length() - 1);
		}
		
		return builder.toString();
	}
	
	/**
	 * 设置界面可见性，true为可见，false不可见
	 * @param value
	 */
	public void setOtherViewVisible(boolean value){
		if(value){
			mTopView.setVisibility(View.VISIBLE);
			mBtnParent.setVisibility(View.VISIBLE);
		} else {
			mTopView.setVisibility(View.GONE);
			mBtnParent.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置button状态
	 * @param value
	 */
	public void setBtnEnabled(boolean value){
		// The enabled state and the text colour change together, so a disabled button also looks
		// disabled.
		if(value){
			mPreBtnNextToSend.setEnabled(true);
			mPreBtnNextToSend.setTextColor(0xff48aeff);
		} else {
			mPreBtnNextToSend.setEnabled(false);
			mPreBtnNextToSend.setTextColor(0xffafafaf);
		}
	}
	
	/**
	 * 设置顶部选择的数字
	 * @param count
	 */
	public void setSelectNum(int count){
		// A count above zero enables the next button; zero or below disables it. For example, 3
		// enables the button and the label shows 3.
		if(count > 0){
			setBtnEnabled(true);
		} else {
			setBtnEnabled(false);
		}
		mSelectNumber.setText("已选" + count + "人");
	}
}
