/*
 * Renders one row of the questionnaire management list and handles taps on it. init binds the
 * views, and bindData fills them from a ContentEntity that it keeps in mEntity. onClick reads
 * mEntity to open the detail page, the results screen or the group selection screen for sending,
 * each started for result from the hosting activity. Before opening one of these, deleteNew sends
 * MyDeleteNewApi to clear the row's new marker when isHasPoint is "1". Both the success and the
 * error callback then set isHasPoint to "0" and hide the marker.
 */
package com.selvotec.android.prehospital.questionnaire;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.Eutils;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.massopz.MassSelectGroupActivity;
import com.selvotec.android.prehospital.questionnaire.ManageQuestionnaireListEntity.ContentEntity;

public class QuestionnaireListAdapterItem extends AbsAdapterItem<ContentEntity>{
	@InjectView(R.id.pre_manage_questionnaire_item_title)
	TextView questionnaireTitle;
	
	@InjectView(R.id.pre_manage_questionnaire_item_new)
	ImageView questionnaireNew;
	
	@InjectView(R.id.pre_manage_questionnaire_item_number)
	TextView questionnaireNumber;
	
	@InjectView(R.id.pre_manage_questionnaire_item_result)
	TextView questionnaireResult;
	
	@InjectView(R.id.pre_manage_questionnaire_item_send)
	TextView questionnaireSend;
	
	/**
	 * Entity last bound to this row. onClick and deleteNew read it, so bindData must run before
	 * any tap is handled.
	 */
	ContentEntity mEntity;
	
	@InjectView(R.id.pre_manage_questionnaire_rl_title)
	RelativeLayout rlQuestionnaireTitle;
	
	@InjectView(R.id.yaoqi_activity)
	TextView yaoqiActivity;
	
	/**
	 * Hosting screen: it starts the follow-up activities and supplies mGroupId and mPatientId for
	 * the detail page.
	 */
	private ManageQuestionnaireActivity activity;
	
	private String activityId;

	public static final int QUESTIONNAIRE_LIST = 124;
	
	/**
	 * Passed to MyDeleteNewApi as its reference object, which the request hands back to its
	 * callbacks.
	 */
	private ManageQuestionnaireFragment fragment;

	public QuestionnaireListAdapterItem(ManageQuestionnaireActivity activity,ManageQuestionnaireFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}


	@Override
	public int getItemLayout() {
		return R.layout.pre_fragment_manage_questionnaire_item;
	}

	@Override
	public void init(View convertView) {
		ButterKnife.inject(this, convertView);
	}

	@Override
	public void bindData(ContentEntity entity) {
		int dpValue;
		mEntity = entity;
		// Title margins depend on whether the activity label is shown: left 15dp, right and bottom
		// 14dp, top 8dp with the label or 14dp without it, each converted to pixels by
		// Eutils.getDp2Px.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)questionnaireTitle.getLayoutParams();
		// The id is trimmed before the blank check, so an id of only spaces counts as absent and
		// hides the label. trim is called directly, so activityId must not be null.
		if(!TextUtils.isEmpty(entity.activityId.trim()))
		{
			activityId = entity.activityId.trim();
			yaoqiActivity.setVisibility(View.VISIBLE);
			yaoqiActivity.setText(entity.activityName);
			dpValue = 8;
		}else{
			yaoqiActivity.setVisibility(View.GONE);
			dpValue = 14;
		}
		lp.setMargins(Eutils.getDp2Px(15), Eutils.getDp2Px(dpValue), Eutils.getDp2Px(14), Eutils.getDp2Px(14));
		questionnaireTitle.setLayoutParams(lp);
		
		// Only the exact string "1" shows the new marker; any other value, including null, hides
		// it. Both branches set visibility because the same views can be bound to another entity
		// later.
		if("1".equals(entity.isHasPoint))
		{
			questionnaireNew.setVisibility(View.VISIBLE);
		}else {
			questionnaireNew.setVisibility(View.GONE);
		}
		questionnaireTitle.setText(entity.title);
		// Picture-type rows get a grey title, a fixed message in place of the fill count, and no
		// result or send buttons. The other branch restores black text and both buttons, so a
		// reused row does not keep the grey state.
		if("1".equals(entity.isPicture)){
			int color = questionnaireNew.getResources().getColor(R.color.pre_color_999999);
			questionnaireTitle.setTextColor(color);
			questionnaireNumber.setText("医助正在为您创建该调查表");
			questionnaireResult.setVisibility(View.GONE);
			questionnaireSend.setVisibility(View.GONE);
		}else{
			questionnaireTitle.setTextColor(Color.BLACK);
			questionnaireResult.setVisibility(View.VISIBLE);
			questionnaireSend.setVisibility(View.VISIBLE);
			questionnaireNumber.setText("已填写："+entity.receiptCnt);
		}
	}

	@OnClick({R.id.pre_manage_questionnaire_item_result,R.id.pre_manage_questionnaire_item_send,R.id.pre_manage_questionnaire_rl_title})
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.pre_manage_questionnaire_rl_title:
			// For picture-type rows a title tap returns before recording an event or clearing the
			// marker.
			if("1".equals(mEntity.isPicture)){
				return;
			}
			UmengUtil.umengClick(activity, "SurveyManagement_SurveyTitle");
			deleteNew();
			Intent intent = new Intent(activity,TableDetailActivity.class);
			intent.putExtra("webViewUrl", mEntity.detailUrl);
			intent.putExtra("groupIds", activity.mGroupId);
			intent.putExtra("patientIds", activity.mPatientId);
			// The result for request code 4081 goes to the activity's onActivityResult, not to
			// this item.
			activity.startActivityForResult(intent, 4081);
			break;
		case R.id.pre_manage_questionnaire_item_result:
			UmengUtil.umengClick(activity, "SurveyManagement_CheckResults");
			// Counts are compared as strings, issueCnt first: "0" sent shows one toast and "0"
			// filled shows another, and neither opens the screen. Both fields must be non-null for
			// equals to be called on them.
			if(mEntity.issueCnt.equals("0")){
				ToastUtil.longShow("您还未发放过该调查表");
				return;
			}
			if(mEntity.receiptCnt.equals("0")){
				ToastUtil.longShow("暂无患者填写过该调查表");
				return;
			}
			// The marker is cleared only after both checks pass, so a rejected tap keeps it.
			deleteNew();
			FillingQuestionnaireActivity.startActivityForResult(activity,mEntity.scaleId);
			break;
		case R.id.pre_manage_questionnaire_item_send:
			UmengUtil.umengClick(activity, "SurveyManagement_SendSurvey");
			deleteNew();
			// Only scaleId and title come from the row; the request code and the other arguments
			// are fixed values.
			MassSelectGroupActivity.startActivityForResult(activity,65330,mEntity.scaleId,"",101,"",mEntity.title);
			break;
		}
	}
	
	/**
	 * No request is sent when the marker is already off, so repeated taps after a clear do not
	 * call the server again.
	 */
	private void deleteNew(){
		if("1".equals(mEntity.isHasPoint)){
			HelperFactory.getInstance().getAPIHelper().putNewAPI(new MyDeleteNewApi(fragment,mEntity.scaleId));
		}
	}
	
	//删除new图标
	private void deleteNewIcon(){
		// Updates the cached entity as well as the view, so a later bindData of this object and a
		// later tap both see the marker as gone.
		mEntity.isHasPoint = "0";
		questionnaireNew.setVisibility(View.GONE);
	}
	
	/**
	 * Calls the scale_deletePoint API with the row's scaleId and parses the reply into
	 * ResultEntity. As an inner class, its callbacks reach deleteNewIcon on the item that created
	 * it.
	 */
	public class MyDeleteNewApi extends AbsAPIRequestNew<ManageQuestionnaireFragment,ResultEntity> {

		public MyDeleteNewApi(ManageQuestionnaireFragment reference,String scaleId) {
			super(reference);
			putParams("scaleId", scaleId);
		}

		@Override
		public Class<ResultEntity> getClazz() {
			return ResultEntity.class;
		}

		@Override
		public String getApi() {
			return "scale_deletePoint";
		}

		@Override
		public void onSuccess(ManageQuestionnaireFragment reference,ResultEntity entity) {
			if(entity.content.result == 1){
			}
			deleteNewIcon();
		}

		@Override
		public void onError(ManageQuestionnaireFragment reference,int errorCode, String msg) {
			// Failure also clears the marker locally, so the row leaves the same state on either
			// outcome.
			deleteNewIcon();
		}
		
	}
	/**
	 * Reply shape for the clear request; content.result carries an integer status.
	 */
	public class ResultEntity extends ResponseData {
		public ContentEntity content;
		public class ContentEntity{
			public int result;
		}
	}
}
