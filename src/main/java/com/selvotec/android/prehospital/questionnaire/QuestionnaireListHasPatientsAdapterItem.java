/*
 * Renders a display-only questionnaire row with a title, a new marker, a time and an optional
 * activity label. init binds the views, then bindData fills them from a ContentEntity; no taps are
 * handled here.
 */
package com.selvotec.android.prehospital.questionnaire;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.Eutils;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.questionnaire.ManageQuestionnaireListEntity.ContentEntity;

public class QuestionnaireListHasPatientsAdapterItem extends
		AbsAdapterItem<ContentEntity> {

	@InjectView(R.id.pre_manage_questionnaire_has_patients_item_title)
	TextView questionnaireTitle;

	@InjectView(R.id.pre_manage_questionnaire_has_patients_item_new)
	ImageView questionnaireNew;

	@InjectView(R.id.pre_manage_questionnaire_has_patients_item_time)
	TextView questionnaireTime;

	@InjectView(R.id.yaoqi_activity)
	TextView yaoqiActivity;

	private ManageQuestionnaireActivity activity;
	
	private String activityId;
	

	public QuestionnaireListHasPatientsAdapterItem(
			ManageQuestionnaireActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getItemLayout() {

		return R.layout.pre_fragment_manage_questionnaier_has_patient_item;

	}

	@Override
	public void init(View convertView) {

		ButterKnife.inject(this, convertView);

	}

	@Override
	public void bindData(ContentEntity entity) {
		int dpValue;
		// Title margins: right 15dp; left and bottom 0; top 8dp when a non-blank trimmed
		// activityId shows the label above the title, else 15dp.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) questionnaireTitle.getLayoutParams();
		
		if(!TextUtils.isEmpty(entity.activityId.trim()))
		{
			activityId = entity.activityId.trim();
			yaoqiActivity.setVisibility(View.VISIBLE);
			yaoqiActivity.setText(entity.activityName);
			dpValue = 8;
		}else{
			yaoqiActivity.setVisibility(View.GONE);
			dpValue = 15;
		}
		lp.setMargins(0, Eutils.getDp2Px(dpValue),Eutils.getDp2Px(15),0);
		questionnaireTitle.setLayoutParams(lp);
		
		// Only the exact string "1" shows the marker. Each branch sets visibility explicitly so a
		// reused row view does not keep an old state.
		if ("1".equals(entity.isHasPoint)) {
			questionnaireNew.setVisibility(View.VISIBLE);
		} else {
			questionnaireNew.setVisibility(View.GONE);
		}
		// isPicture "1" only greys the title here; the time from ctime is shown for every row.
		if("1".equals(entity.isPicture)){
			int color = questionnaireNew.getResources().getColor(R.color.pre_color_999999);
			questionnaireTitle.setTextColor(color);
		}else{
			questionnaireTitle.setTextColor(Color.BLACK);
		}
		questionnaireTitle.setText(entity.title);
		questionnaireTime.setText(entity.ctime);
	}

}
