/*
 * Shows one in-app message fetched by id and, when the response asks for it, a bottom button that
 * opens a follow-up screen. onCreate reads msgId from the launching Intent's data URI or from its
 * extras. onRequest then queues the doctormessage_getMsgByMsgId call and shows progress. Either
 * callback removes the progress, and a successful result goes to parseEntity, which fills in the
 * sender, title, time and HTML body and stores the whole result map as the button's tag. The
 * button's listener reads doctorGroupGoTo back from that tag to choose the screen to start.
 */
package com.selvotec.android.doctor.activity.message;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicActivity;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.biz.familydoctor.ApplyForFamilyDoctorInfoActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.NetCaseSetShowActivity;
import com.selvotec.android.doctor.activity.telorder.apply.TelOrderApplyShowActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.InvitedDoctorSecondActivity;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flow.netconsult.ReferralActivity;
import com.selvotec.android.posttreatment.surgeryorder.activity.ReservationsInfoActivity;
import com.selvotec.android.posttreatment.surgeryordereceiving.activity.SurgeryOrderReceivingDetailActivity;
import com.selvotec.android.prehospital.brandcollege.api.AcceptInvitationJoinSchoolRequest;
import com.selvotec.android.prehospital.brandcollege.recruit.RecruitDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.NotificationDoctorActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;
import com.selvotec.android.prehospital.questionnaire.ManageQuestionnaireActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageDetailActivity extends ProfileLogicActivity
{
    /**
     * Set in onCreate and sent by APIRequest.getParams. It stays null when there is no Intent.
     */
    private String messageId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // All setup is skipped when the inherited mIsFinishing flag is set after super.onCreate.
        if (!mIsFinishing)
        {
            Intent intent = getIntent();
            if (intent != null)
            {
                // A data URI takes precedence, and msgId then comes only from its query: a URI
                // ending in ?msgId=42 gives "42". Without a URI, the extras bundle is read
                // instead.
                Uri uri = intent.getData();
                if (uri != null)
                {
                    messageId = uri.getQueryParameter("msgId");
                }
                else
                {
                    messageId = intent.getExtras().getString("msgId");
                }
            }
            setChildContentView(R.layout.activity_message_detail);
        }
    }

    @Override
    protected String onInitTitle()
    {
        return "站内信详情";
    }

    @Override
    protected void onRequest()
    {
        super.onRequest();
        showMessageDetail();
    }

    /**
     * Builds the old-style API call from APIRequest and a new APIResponseForOld, hands it to the
     * shared API helper and shows progress. The callbacks below remove that progress.
     */
    public void showMessageDetail()
    {
        BaseAPIForOld api = new BaseAPIForOld(this, new APIRequest(),
                new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        showProgress();
    }

    /**
     * As an inner class it reads messageId when the parameters are built, not when the request
     * object is created.
     */
    private class APIRequest extends AbsAPIRequest
    {

        @Override
        public String getApi()
        {
            // This name must match the actionName that onEntityCallback checks before parsing.
            return "doctormessage_getMsgByMsgId";
        }

        @Override
        public Map<String, String> getParams()
        {
            Map<String, String> map = new HashMap<String, String>();
            map.put("msgId", messageId);
            return map;
        }

    }

    @Override
    public void onErrorCallBack(String actionName, int errorCode, String msg)
    {
        // Any failure clears the progress and shows the message it received as a tip.
        super.onErrorCallBack(actionName, errorCode, msg);
        removeProgress();
        showTip(msg);
    }

    @Override
    public void onEntityCallback(String actionName, int errorCode,
            String errMsg, Map<String, Object> entity)
    {
        super.onEntityCallback(actionName, errorCode, errMsg, entity);
        removeProgress();
        // Only this action with error code 0 and a non-null map is parsed. Every callback still
        // clears the progress first.
        if ("doctormessage_getMsgByMsgId".equals(actionName) && errorCode == 0
                && entity != null)
        {
            parseEntity(entity);
        }
    }
    
    /**
     * 初始化底部按钮的文本
     * @param gotoType 消息类型
     * @return 底部按钮的文本
     */
    private String initButText(int gotoType){
    	// 11, 20 and 21 share one label, while 12, 19 and 23 each have their own. Every other
    	// value gets the default label, including 5 or 24, which the click listener still handles.
    	String butText;
		if (gotoType == 11 || gotoType == 20 || gotoType == 21) {
			butText = "去看看";
		} else if (gotoType == 12) {
			butText = "接受邀请";
		} else if (gotoType == 19) {
			butText = "点击设置";
		} else if(gotoType == 23) {// 转诊单类消息,点击跳转“查看转诊单”
			butText = "查看转诊单";
		} else {
			butText = "查看详情";
		}
		return butText;
    }

    @TargetApi(14)
    public void parseEntity(Map<String, Object> entity)
    {
        // A missing key shows as an empty string, not the text "null".
        Object obj = entity.get("senderName");
        TextView message_sender = (TextView) findViewById(R.id.message_sender);
        message_sender.setText(obj == null ? "" : obj.toString());

        obj = entity.get("title");
        TextView message_title = (TextView) findViewById(R.id.message_title);
        // The title is parsed as HTML, so any markup in it is rendered rather than shown as
        // written.
        message_title.setText(Html.fromHtml(obj == null ? "" : obj.toString()));
        obj = entity.get("time");
        TextView message_time = (TextView) findViewById(R.id.message_time);
        message_time.setText(obj == null ? "" : obj.toString());
        obj = entity.get("content");
        WebView message_content = (WebView) findViewById(R.id.message_content);
        // The body is loaded as HTML with no base URL and no history URL, decoded as UTF-8.
        message_content.loadDataWithBaseURL(null, obj == null ? "" : obj.toString(), "text/html",
                "utf-8", null);
        WebSettings webSettings = message_content.getSettings();
        if (webSettings != null)
        {
            // WebSettings can be null, so the 130% text zoom is applied only when settings exist.
            webSettings.setTextZoom(130);
        }
        
        obj = entity.get("isShowDoctorGroupBtn");
        TextView message_detail_button = (TextView) findViewById(R.id.message_detail_button);
        
        // 0不显示，1显示
        if (obj != null && Integer.parseInt(obj.toString()) == 1){
        	message_detail_button.setVisibility(View.VISIBLE);
        	
        	obj = entity.get("doctorGroupGoTo");
        	// The value is parsed here only to pick the label. The listener parses it again from
        	// the tag.
        	Integer doctorGroupGoTo = Integer.valueOf(obj.toString());
        	
        	// 初始化按钮文本
        	String butText = initButText(doctorGroupGoTo);
        	message_detail_button.setText(butText);
        	// 设置点击事件，并通过按钮的tag传递页面间的跳转参数
        	message_detail_button.setOnClickListener(onBottomButtonCLick);
        	// The whole response map becomes the tag, so the listener can reach every id it needs,
        	// such as sourceId, flowId, schoolId or caseType.
        	message_detail_button.setTag(entity);
        	
        }else{
        	message_detail_button.setVisibility(View.GONE);
        }

    }
    
    /**
     * Dispatches on doctorGroupGoTo. 1 and 3 open NotificationDoctorActivity with "doctor_pact",
     * and 2 and 4 with "have_send". The other listed values open their own screens using ids taken
     * from the tag map, and any unlisted value does nothing.
     */
    View.OnClickListener onBottomButtonCLick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			List<Object> list = new ArrayList<>();
			list.add(v);
			MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/message/MessageDetailActivity$1",
					"onClick", "onClick(Landroid/view/View;)V");
			// 获取参数
			Map<String,Object> entity = (Map<String, Object>) v.getTag();
			Object obj = entity.get("doctorGroupGoTo");
        	Integer doctorGroupGoTo = Integer.valueOf(obj.toString());
        	
        	switch (doctorGroupGoTo) {
			case 1:
				NotificationDoctorActivity.startActivity(MessageDetailActivity.this, "doctor_pact");
				break;
			case 2:
				NotificationDoctorActivity.startActivity(MessageDetailActivity.this, "have_send");
				break;
			case 3:
				NotificationDoctorActivity.startActivity(MessageDetailActivity.this, "doctor_pact");
				break;
			case 4:
				NotificationDoctorActivity.startActivity(MessageDetailActivity.this, "have_send");
				break;
			// 病例详情
			case 5:
				String pId = (String) entity.get("sourceId");
				OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(MessageDetailActivity.this, pId);	
				break;
			// 设置问卷
			case 6:
				ManageQuestionnaireActivity.startActivity(MessageDetailActivity.this, null, null);
				break;
			// 跳转步骤
			case 7:
				// Case 7 starts the flow with an empty caseId, doctorStatus and orderType, taking
				// only caseType and patientId from the map. Case 13 also passes flowId as the
				// caseId.
				String caseId = "";
				String caseType = entity.get("caseType").toString();
				String patientId = entity.get("patientId").toString();
				String doctorStatus = "";
				String orderType = "";
				FlowDetailActivity.startActivity(MessageDetailActivity.this, caseType, caseId, patientId, doctorStatus, orderType);
				break;
			case 8:
				InvitedDoctorSecondActivity.startActivity(MessageDetailActivity.this);
				break;
                case 9:
                    //跳转预约单详情
                    String orderId = String.valueOf(entity.get("sourceId"));
                    ReservationsInfoActivity.startReservationsInfoActivity(MessageDetailActivity.this,orderId);
                    break;
                case 10:
                    orderId = String.valueOf(entity.get("sourceId"));
                    SurgeryOrderReceivingDetailActivity.startActivity(MessageDetailActivity.this,orderId);
                    break;
				case 11:
					String schoolId = (String) entity.get("schoolId");
					String recruitId = (String) entity.get("recruitId");
					RecruitDetailActivity.startActivity(MessageDetailActivity.this, schoolId, recruitId);
					break;
				case 12:
					schoolId = (String) entity.get("schoolId");
					// Case 12 opens no screen. It queues the accept-invitation request for
					// schoolId, built with a newly created Fragment.
					HelperFactory.getInstance()
							.getAPIHelper()
							.putNewAPI(new AcceptInvitationJoinSchoolRequest(new Fragment(), MessageDetailActivity.this, schoolId));
					break;
				case 13:
					// 跳转步骤
					 caseId = entity.get("flowId").toString();
					 caseType = entity.get("caseType").toString();
					 patientId = entity.get("patientId").toString();
					 doctorStatus = "";
					 orderType = "";
					FlowDetailActivity.startActivity(MessageDetailActivity.this, caseType, caseId, patientId, doctorStatus, orderType);
					break;
				case 19:
					Intent intent = new Intent(MessageDetailActivity.this, NetCaseSetShowActivity.class);
					startActivity(intent);
					break;
                case 20:
                    //跳转家庭医生服务
                    obj = entity.get("fdWebView");
                    // The web address falls back to an empty string when fdWebView is missing.
                    ApplyForFamilyDoctorInfoActivity.startActivity(MessageDetailActivity.this, obj == null ? "" : obj.toString(),"开通医生会员服务");
                    break;
                case 21:
                    //电话预约权益
                    startActivity(new Intent(MessageDetailActivity.this, TelOrderApplyShowActivity.class));
                    break;
				case 23:
					//查看转诊单
					if(entity.get("sourceId") != null && !TextUtils.isEmpty(entity.get("sourceId").toString())){
						ReferralActivity.startActivity(MessageDetailActivity.this, entity.get("sourceId").toString(), 2);
					}
					break;
				case 24:
					if(entity.get("sourceId") != null && !TextUtils.isEmpty(entity.get("sourceId").toString())){
						MultiOwnFlowActivity.startActivity(MessageDetailActivity.this, entity.get("sourceId").toString());
					}
					break;

				default:
					break;
				}
		}
	};

}
