/*
 * Shows a form where the signed-in user writes a suggestion and sends it with the title-bar
 * button. The text can be typed, filled in from an optional "content" extra, or dictated through a
 * speech dialog once microphone permission is granted. Sending first checks for fast repeat
 * clicks, empty text and network. It then queues an old-style API request whose parameters are
 * read from the editor at build time. A reply with code 0 shows a tip and, one second later,
 * closes the screen with RESULT_OK.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.talkshow.IFlyTekDialog;
import com.selvotec.android.prehospital.base.components.SupplyDataHelper;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class FeedbackActivity extends ProfileLogicActivity{
	
	public static final int ACTIVITY_CONTACT = 0xff001;
	
    public static void startActivity(Activity context){
    	startActivityWithContent(context, null);
    }
    
    /**
     * A blank or null content is never put into the intent, so handleIntent reads null and the
     * editor starts empty.
     */
    public static void startActivityWithContent(Activity context, String content){
    	Intent intent = new Intent(context, FeedbackActivity.class);
    	if(StringUtils.isNotBlank(content)){
    		intent.putExtra("content", content);
    	}
    	context.startActivity(intent);
    }
    
    private String content;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before initView, or findViewById would return null; handleIntent
		// must run before initViewValue so that content is already read.
		setChildContentView(R.layout.activity_advice);
		handleIntent();
		initView();
		initViewValue();
	}
    
    public void handleIntent(){
    	content = getIntent().getStringExtra("content");
    }
    
    private EditText editText;
    private void initView(){
    	editText = (EditText) findViewById(R.id.tv_content);
    }
    
    private void initViewValue(){
    	if(StringUtils.isNotBlank(content) && editText != null){
    		editText.setText(content);
    		// Moves the cursor to the end of the prefilled text, for example position 5 for a
    		// five-character text, so dictation or typing continues after it.
    		editText.setSelection(content.length());
    	}
    }
    
    /**
     * 设置右侧按钮
     * 
     * @param btn
     */
    @Override
    protected void onRightBtn(TextView btn) {
    	btn.setText("发送");
    }
    
    @Override
	protected String onInitTitle() {
    	return "意见建议";
    }
	
	public void onClick(View v){
		switch (v.getId()) {
		// Only the speak icon is handled here; a click from any other view id does nothing.
		case R.id.iv_speak:
			showIFlyTekDialog();
			break;
		}
	}
    
    private IFlyTekDialog iFlyTekDialog;
    private void showIFlyTekDialog(){
    	// The fast-click guard stops several permission requests and dialogs from stacking up
    	// after quick taps.
    	if(!Utils.isFastClick()){
    		PermissionUtil.getInstance().requestMicroPhone(this, new OnPermissionListener() {
				@Override
				public void onGranted() {
					// The dialog is created once and reused on later taps, and it is bound to the
					// same editor that sendAdvice later reads.
					if(iFlyTekDialog == null) {
						iFlyTekDialog = new IFlyTekDialog(FeedbackActivity.this, editText);
					}
					iFlyTekDialog.beginListen();
				}
				// If permission is denied, nothing happens and no message is shown.
				@Override
				public void onDenied() {
				}
			});
    	}
    }
    
    private SupplyDataHelper mSupplyDataHelper = new SupplyDataHelper();
    /**
     * 发送意见建议
     * 
     */
    public void onRightClick(View view) {
		if (!mSupplyDataHelper.isFastDoubleClick()) {
			// TextUtils.isEmpty only rejects a zero-length text, so text made only of spaces
			// passes this check and is sent.
			if(TextUtils.isEmpty(getTextValue(R.id.tv_content))){
				showTip("内容不能为空");
			}else{
        		if (!NetWorkUtil.isNetworkConnected()) {
        			ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
        		} else {
        			sendAdvice();
        		}
			}
	    } 
	}
	
	
	private void sendAdvice() {
		// The request reads the editor text when its parameters are built, not at this moment;
		// onEntityCallback below handles its success reply.
		BaseAPIForOld baseAPI = new BaseAPIForOld(this,new APIRequest(),new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(baseAPI);
        // The progress indicator is removed in onEntityCallback only for code 0.
        showProgress();
	}
	
	private class APIRequest extends AbsAPIRequest {
		@Override
		public String getApi() {
			return "doctorcollege_sendSuggestion";
		}
		@Override
		public Map<String, String> getParams() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", String.valueOf(User.getInstance().getUserId()));
			// Sends the editor text exactly as it stands, with no trimming.
			params.put("suggestion", getTextValue(R.id.tv_content));
			params.put("v", HelperFactory.getInstance().getAppInfoHelper().getAppVersionName());
			return params;
		}
	}
	
	@Override
	public void onEntityCallback(String apiName, int code, String message,
			Map<String, Object> entity) {
		super.onEntityCallback(apiName, code, message, entity);
		// Only code 0 is handled here; any other code is left to the superclass.
		if (code == 0) {
			removeProgress();
    		showTip("发送成功");
    		// A Handler built without arguments posts to the current thread's looper; the 1000 ms
    		// delay keeps the success tip visible before finish closes the screen.
    		new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					MobileDispatcher.CloudwiseThreadStart();
		            setResult(RESULT_OK);
		            finish();
		            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
				}
			}, 1000);
		}
	}

	
}
