/*
 * Shows a form for a doctor's referral-booking requirements, either to open the service (intent
 * extra state 1) or to edit it (any other value). On creation it requests the current requirements
 * from bookingorder_getSpaceBookingRequirement and, when the reply arrives, setCurrentData fills
 * the text fields and radio buttons. Pressing btn_apply checks that all five text fields are
 * non-blank, builds a parameter map under the KEY_ names and posts it to
 * bookingorder_contractPost. Replies come back through onEntityCallback, onEntityListCallback or
 * onErrorCallBack, which dispatch on the action name; a successful post sends a
 * PlusAuditSubmittedEvent and then closes or redirects depending on state.
 */
package com.selvotec.android.doctor.activity.bookingorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.activity.ProfileLogicActivity;
import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.internethospital.checklist.PlusAuditSubmittedEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookingOrderOpenServicesRegisterActivity extends ProfileLogicActivity
{
    EditText disease;
    EditText number;
    EditText time;
    EditText provencce;
    EditText address_time;


	/**
	 * The keys are used in both directions: setCurrentData reads them from the server reply and
	 * onSaveInputData writes them as request parameters, so renaming one affects both the load and
	 * the submit.
	 */
	String KEY_disease = "disease";
	String KEY_userCategory = "userCategory";
	String KEY_seatLimit = "seatLimit";
	String KEY_isProxy = "isProxy";
	String KEY_schedule = "schedule";
	String KEY_area = "area";
	String KEY_address = "address";

    int state;//0 修改  1 开通
    /**
     * Guards the redirect after an edit is submitted, so the tab screen is started at most once
     * even if the tip listener fires again.
     */
    boolean needStartTab;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // When the base class has already flagged the activity as finishing, all setup is skipped
        // and the form fields stay unbound.
        if (!mIsFinishing)
        {
            setChildContentView(R.layout.activity_booking_order_open_services_register);

            // A missing extra defaults to 0, so the screen opens in edit mode unless the caller
            // passes 1; BookingOrderTabActivity passes 0.
            state = getIntent().getIntExtra("state",0);
            UtilLog.i(TAG, "state:"+state);
            if (state ==1)
            {
                init(true);
            }else
            {
                init(false);
            }
            needStartTab =true;
        }
    }

    /**
     * The parameter shadows the state field. True shows the first-time hints and the 开通 button
     * label; false hides them, relabels the button and retitles the screen. Both branches queue
     * the read request, and the EditText fields are looked up afterwards for setCurrentData to
     * fill.
     */
    private void init(boolean state)
    {
        if (state)
        {
            ((TextView) findViewById(R.id.show_for_first)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_notifaction_infor)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.btn_apply)).setText("开通");
            getCurrentData();
        }else
        {
            ((TextView) findViewById(R.id.show_for_first)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_notifaction_infor)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.btn_apply)).setText("提交修改");
            setTitle("修改转诊要求");
            getCurrentData();
        }

        disease = (EditText) findViewById(R.id.edit_disease_content);
        number = (EditText) findViewById(R.id.edit_disease_num);
        time = (EditText) findViewById(R.id.edit_clinic_time);
        provencce = (EditText) findViewById(R.id.edit_disease_provence);
        address_time = (EditText) findViewById(R.id.edit_disease_address);


    }

	/**
	 * The read request is built and queued, with a progress indicator, only when
	 * SelvotecApplication.addCommant returns false for this action name; otherwise nothing is
	 * sent.
	 */
	private void getCurrentData()
	{
		if (!SelvotecApplication.addCommant("bookingorder_getSpaceBookingRequirement"))
		{
			BaseAPIForOld api = new BaseAPIForOld(this, new APIRequest(), new APIResponseForOld());
			HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
			showProgress();
		}
	}

	/**
	 * Turns map values into strings so numbers and other reply types compare as text; null stays
	 * null so callers can skip absent keys.
	 */
	private static String stringValue(Object value)
	{
		return value == null ? null : value.toString();
	}

	/**
	 * A field is overwritten only when its key is present with a non-null value; otherwise it
	 * keeps its layout default.
	 */
	private void setCurrentData(Map<String, Object> content)
	{
        String value;
        value = stringValue(content.get(KEY_disease));
        if (value!=null)disease.setText(value);

        // userCategory maps to the buttons in reverse order: "0" checks cb_3, "1" checks cb_2 and
        // "2" checks cb_1. Any other value leaves the group untouched. onSaveInputData applies the
        // same mapping in the other direction.
        value = stringValue(content.get(KEY_userCategory));
        if (value!=null)
        {
            if (value.equals("0"))
            {
                ((RadioButton) findViewById(R.id.cb_3)).setChecked(true);
            }else if (value.equals("1"))
                (( RadioButton) findViewById(R.id.cb_2)).setChecked(true);
            else if (value.equals("2"))
            ((RadioButton) findViewById(R.id.cb_1)).setChecked(true);
        }


        // isProxy "1" checks cb_4 and "0" checks cb_5, matching the values onSaveInputData sends.
        value= stringValue(content.get(KEY_isProxy));
        if (value!=null)
        {
            if (value.equals("0"))
            {
                ((RadioButton) findViewById(R.id.cb_5)).setChecked(true);
            }else if (value.equals("1"))
            (( RadioButton) findViewById(R.id.cb_4)).setChecked(true);

        }
        value = stringValue(content.get(KEY_seatLimit));
        if (value!=null)number.setText(value);

        value= stringValue(content.get(KEY_schedule));
        if (value!=null)time.setText(value);

        value= stringValue(content.get(KEY_area));
        if (value!=null)provencce.setText(value);

        value = stringValue(content.get(KEY_address));
        if (value!=null)address_time.setText(value);
	}

    /**
     * This is the default title for both modes; in edit mode init replaces it through setTitle.
     */
    @Override
    protected String onInitTitle()
    {
        return "开通转诊服务";
    }

    @Override
    public void setTitle(CharSequence title)
    {
        super.setTitle(title);
    }

    /**
     * Apply validates and submits the form; the title back view closes the screen.
     */
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_apply:
                onSaveInputData();
                break;
            case R.id.outpatient_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void onSaveInputData()
    {
        // If checkContentData fails, nothing is sent, because it has already shown a tip for the
        // first empty field.
        if (checkContentData())
        {
            Map<String,String> content = new HashMap<String,String>();
            content.put(KEY_disease, disease.getText().toString());

            RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radiogroup_need);
            int id = radioGroup.getCheckedRadioButtonId();
            String value;
            // Example: with cb_2 checked, userCategory is sent as "1". With no button checked, the
            // id is -1, the default branch runs and "0" is sent, the same as for cb_3.
            switch(id){
                case R.id.cb_1:value ="2";
                    break;
                case R.id.cb_2:value ="1";
                    break;
                case R.id.cb_3:value ="0";
                    break;
                default:value="0";
                    UtilLog.i(TAG,"患者需求id：default");
            }
            content.put(KEY_userCategory,value);

            content.put(KEY_seatLimit,number.getText().toString());

            radioGroup = (RadioGroup) findViewById(R.id.radiogroup_manager_method);
            id = radioGroup.getCheckedRadioButtonId();
            // An unchecked group falls to the default branch and sends "0", the same as cb_5.
            switch (id)
            {
                case R.id.cb_4:value="1";//代挂
                    break;
                case R.id.cb_5:value="0";//不代挂
                    break;
                default:
                    value="0";
                    UtilLog.i(TAG,"委托方式id：default");

            }
            content.put(KEY_isProxy,value);
            content.put(KEY_schedule,time.getText().toString());
            content.put(KEY_area,provencce.getText().toString());
            content.put(KEY_address,address_time.getText().toString());
            sendInputContent(content);
        }
    }

    /**
     * Checks the fields in screen order and stops at the first one that is blank after trimming,
     * so only one tip shows at a time. The trimmed text is used only for this check;
     * onSaveInputData sends the untrimmed text.
     */
    private boolean checkContentData()
    {
        String content = disease.getText().toString().trim();
        if (content.length()<=0)
        {
            showTip("请输入转诊患者的疾病要求");
            return false;
        }
        content = number.getText().toString().trim();
        if (content.length()<=0)
        {
            showTip("请输入每次预约的人数限制");
            return false;
        }
        content = time.getText().toString().trim();
        if (content.length()<=0)
        {
            showTip("请输入患者可以申请的门诊时间");
            return false;
        }
        content = provencce.getText().toString().trim();
        if (content.length()<=0)
        {
            showTip("请输入患者地区要求");
            return false;
        }
        content = address_time.getText().toString().trim();
        if (content.length()<=0)
        {
            showTip("请输入患者领取加号的时间和地点");
            return false;
        }

        return true;
    }

    /**
     * 提交转诊要求
     * @param content
     */
    private void sendInputContent(Map<String,String> content)
    {
        // The apply button is disabled while the post is pending. onErrorCallBack enables it
        // again, and so does the success tip listener in open mode. When addCommant returns true
        // nothing is sent and the button stays enabled.
        if (!SelvotecApplication.addCommant("bookingorder_contractPost"))
        {
            BaseAPIForOld api = new BaseAPIForOld(this, new APIUserContentRequest(content), new APIResponseForOld());
            HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
            showProgress();
            ((TextView) findViewById(R.id.btn_apply)).setEnabled(false);
        }
    }

    /**
     * Routes replies by action name. Every contractPost success posts PlusAuditSubmittedEvent. In
     * open mode the screen returns RESULT_OK and closes after the tip. In edit mode it first
     * closes any live BookingOrderTabActivity, then starts a fresh one after the tip and finishes.
     * Read replies fill the form, and any other action goes to the base class.
     */
    @Override
    public void onEntityCallback(String actionName,int errorCode, String errMsg, Map<String, Object> entity)
    {
        UtilLog.i(TAG,"onEntityCallback  msg:"+errMsg);
        removeProgress();
        if (actionName.equals("bookingorder_contractPost"))
        {
            EventBus.getDefault().post(new PlusAuditSubmittedEvent());
            if (state==1)
            {
                removeTextViewTip();
                setResult(RESULT_OK);
                showOkTip("申请提交成功后，医助将会在3个工作日内与您联络", new ProfileActivity.TipRemoveListener()
                {
                    @Override
                    public void onTipRemoved()
                    {
                        ((TextView) findViewById(R.id.btn_apply)).setEnabled(true);
                        BookingOrderOpenServicesRegisterActivity.this.finish();
                    }
                });
            }else
            {
                // The static reference is cleared in BookingOrderTabActivity.onDestroy, so null
                // means no tab screen is alive.
                if (BookingOrderTabActivity.bookingOrderTabActivity!=null)
                {
                    BookingOrderTabActivity.bookingOrderTabActivity.finish();
                }
                removeTextViewTip();
                showOkTip("申请提交成功后，医助将会在1个工作日内与您联络", new ProfileActivity.TipRemoveListener()
                {
                    @Override
                    public void onTipRemoved()
                    {
                        if (needStartTab)
                        {
                            Intent intent = new Intent(BookingOrderOpenServicesRegisterActivity.this, BookingOrderTabActivity.class);
                            startActivity(intent);
                            finish();
                            needStartTab = false;
                        }
                    }
                });
            }
        }else if (actionName.equals("bookingorder_getSpaceBookingRequirement"))
        {
            setCurrentData(entity);
        }else
        {
            super.onEntityCallback(actionName, errorCode, errMsg, entity);
        }
    }

    /**
     * Re-enables the apply button after any failed request, including the read request, which
     * never disabled it.
     */
    @Override
    public void onErrorCallBack(String actionName, int errorCode, String msg)
    {
        UtilLog.i(TAG,"onErrorCallBack  msg:"+msg);
        super.onErrorCallBack(actionName, errorCode, msg);
        ((TextView) findViewById(R.id.btn_apply)).setEnabled(true);
    }

    /**
     * When contractPost comes back as a list, the submission is still treated as done: the audit
     * screen opens, the event is posted and this screen closes. A list reply for the read request
     * is ignored.
     */
    @Override
    public void onEntityListCallback(String actionName, int errorCode, String errMsg, List<Map<String, Object>> entitys, PageEntity page)
    {
        UtilLog.i(TAG,"onEntityListCallback  msg:"+errMsg);
        removeProgress();
        if (actionName.equals("bookingorder_contractPost"))
        {
            Intent intentBook = new Intent(this,BookingOrderApplyAuditActivity.class);
            startActivity(intentBook);
            //通知加号申请已提交
            EventBus.getDefault().post(new PlusAuditSubmittedEvent());
            finish();
        }else if (actionName.equals("bookingorder_getSpaceBookingRequirement"))
        {

        }else
        {
            super.onEntityListCallback(actionName, errorCode, errMsg, entitys, page);
        }
    }

    /**
     * getParams puts userId first and then applies putAll with the form map, so a form entry with
     * the same key would replace it.
     */
    private class APIUserContentRequest extends AbsAPIRequest
    {
        Map<String, String> content;

        public APIUserContentRequest(Map<String, String> content)
        {
            this.content = content;
        }

        @Override
        public String getApi()
        {
            return "bookingorder_contractPost";
        }

        @Override
        public Map<String, String> getParams()
        {
            Map<String, String> map = new HashMap<>();
            map.put("userId", String.valueOf(User.getInstance().getUserId()));
            map.putAll(content);
            return map;
        }
    }

    /**
     * For the read request, only the current user's id is sent.
     */
    private class APIRequest extends AbsAPIRequest
    {
        @Override
        public String getApi()
        {
            return "bookingorder_getSpaceBookingRequirement";
        }

        @Override
        public Map<String, String> getParams()
        {
            Map<String, String> map = new HashMap<>();
            map.put("userId", String.valueOf(User.getInstance().getUserId()));
            return map;
        }
    }
}
