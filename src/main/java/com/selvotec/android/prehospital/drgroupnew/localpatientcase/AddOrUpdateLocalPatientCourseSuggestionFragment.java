/*
 * Lets the user write a patient course suggestion and save it to the local database, either as a
 * new entry or as an edit of one whose id arrives in the activity intent. init binds the views and
 * reads "suggestionId"; when it is present, MyGetSuggestionRequest loads the stored rows and its
 * callback fills the text box through initData. addPatientCourseSuggestion gathers the
 * child-fragment items, the typed text and the deleted items, then submits
 * MyAddPatientCourseSuggestionRequest. That request's callback sets the activity result and
 * finishes the activity, or shows an error toast. One WaitingDialog is shown while each request
 * runs and is dismissed by that request's callback or error handler.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.FlyTekUtil;
import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.view.AvoidSynConflictDialog;
import com.selvotec.android.doctor.recording.FragmentShowData;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.PatientCourseSuggestion;
import selvotec.sqlite.doctor.PatientCourseSuggestionContent;
import selvotec.sqlite.doctor.PatientCourseSuggestionContentDao;
import selvotec.sqlite.doctor.PatientCourseSuggestionDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加或编辑本地患者病程建议
 */
public class AddOrUpdateLocalPatientCourseSuggestionFragment extends AbsPreBaseFragment {

	@InjectView(R.id.pre_drgroup_patient_course_suggestion_at_text)
	TextView preDrgroupPatientCourseSuggestionAtText;
	@InjectView(R.id.pre_drgroup_patient_course_suggestion_at_tips)
	ImageView preDrgroupPatientCourseSuggestionAtTips;
	@InjectView(R.id.pre_drgroup_patient_course_suggestion_voice)
	ImageView preDrgroupPatientCourseSuggestionVoice;
	@InjectView(R.id.pre_drgroup_patient_course_suggestion_input_content)
	EditText preDrgroupPatientCourseSuggestionInputContent;

	/**
	 * True only when a suggestionId extra was supplied; it is passed to the save request and
	 * decides whether the returned result carries a patient id.
	 */
	private boolean isUpdate;
	/**
	 * Holds -1 when the intent has no suggestionId, which means create mode.
	 */
	private long suggestionId;
	private WaitingDialog mDialog;

	@OnClick({R.id.pre_drgroup_patient_course_suggestion_at_text, R.id.pre_drgroup_patient_course_suggestion_at_tips})
	public void onAtClick(View view) {
		Tips2CreateConversationActivity.startActivity(getActivity());
	}

	@OnClick(R.id.pre_drgroup_patient_course_suggestion_voice)
	public void onVoiceClick(View view) {
		FlyTekUtil.showDialog(getActivity(), preDrgroupPatientCourseSuggestionInputContent);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.pre_drgroup_add_local_patient_course_suggestion_fragment;
	}

	@Override
	protected void init(Bundle savedInstanceState, final View contentView) {
		ButterKnife.inject(this, contentView);
		FragmentShowData.isUpdateDb(getChildFragmentManager(), false);
		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		// The dialog must exist before doGetSuggestionRequest runs, because that method shows it
		// straight away.
		mDialog = WaitingDialog.getDialog(getActivity());
		suggestionId = getActivity().getIntent().getLongExtra("suggestionId", -1);
		// 传入了建议id时为编辑模式，先加载已有内容
		if (-1 != suggestionId) {
			isUpdate = true;
			doGetSuggestionRequest();
		}
	}

	@Override
	public void setFragmentType(int fragmentType) {
	}

	/**
	 * The patientId extra falls back to -1 when it is absent. In create mode suggestionId is still
	 * -1 when it is handed to the save request.
	 */
	public void addPatientCourseSuggestion() {
		long patientId = getActivity().getIntent().getLongExtra("patientId", -1);
		PatientCourseSuggestionEntity patientCourseSuggestionEntity = new PatientCourseSuggestionEntity();
		List<BaseEntity> baseEntities = getAllData();

		// For example, with no child-fragment items and an input of "   ", the list is empty, so a
		// toast is shown and nothing is submitted.
		if (baseEntities.size() == 0) {
			ToastUtil.longShow(getString(R.string.pre_drgroup_patient_course_suggestion_empty_content_tips));
			return;
		}

		List<BaseEntity> deletedEntites = getAllDeletedEntities();
		patientCourseSuggestionEntity.localPatientId = patientId;
		patientCourseSuggestionEntity.baseEntities = baseEntities;
		patientCourseSuggestionEntity.deletedEntites = deletedEntites;
		// The save request dismisses this dialog in both onCallBack and onError.
		mDialog.setCotnentText(getString(R.string.pre_drgroup_patient_course_publishing_suggestion)).showDialog();
		MyAddPatientCourseSuggestionRequest addPatientCourseSuggestionRequest = new MyAddPatientCourseSuggestionRequest(
				patientCourseSuggestionEntity, mDialog, getActivity(), suggestionId, isUpdate);
		HelperFactory.getInstance().getDbHelper().exe(addPatientCourseSuggestionRequest);
	}

	/**
	 * Returns true in every case, so exit confirmation is requested whether or not anything was
	 * edited.
	 */
	public boolean isNeedToShowExitDialog() {
		return true;
	}

	/**
	 * Puts the child-fragment items first and the typed text last, as one InputEntity. A null
	 * child list counts as empty, and whitespace-only text is skipped, but non-blank text is
	 * stored untrimmed.
	 */
	private List<BaseEntity> getAllData() {
		List<BaseEntity> baseEntities = new ArrayList<>();
		List<BaseEntity> retData = FragmentShowData.getListData(getChildFragmentManager());
		if (retData != null) {
			baseEntities.addAll(retData);
		}
		String content = preDrgroupPatientCourseSuggestionInputContent.getText().toString();
		if (null != content && content.trim().length() != 0) {
			InputEntity inputEntity = new InputEntity();
			inputEntity.content = content;
			baseEntities.add(inputEntity);
		}
		return baseEntities;
	}

	private List<BaseEntity> getAllDeletedEntities() {
		return FragmentShowData.getDeleteList(getChildFragmentManager());
	}

	/**
	 * Saves the collected entity through the parent request and turns the outcome into an activity
	 * result or a toast.
	 */
	public static class MyAddPatientCourseSuggestionRequest extends AddPatientCourseSuggestionRequest {
		private WaitingDialog mDialog;
		private String pulishSuggestionError;
		private Activity mActivity;
		private boolean isUpdate;

		public MyAddPatientCourseSuggestionRequest(
				PatientCourseSuggestionEntity patientCourseSuggestionEntity, WaitingDialog dialog, Activity activity, long id, boolean isUpdate) {
			super(patientCourseSuggestionEntity, id, isUpdate);
			this.mDialog = dialog;
			this.mActivity = activity;
			this.isUpdate = isUpdate;
			// The message is resolved here, while the activity is at hand, so the callbacks can
			// show it.
			pulishSuggestionError = this.mActivity.getString(
					R.string.pre_drgroup_patient_course_publish_suggestion_error);
		}

		@Override
		public void onCallBack(PatientCourseSuggestion returnPackage) {
			mDialog.dismissDialog();
			if (null != returnPackage) {
				if (isUpdate) {
					mActivity.setResult(Activity.RESULT_OK);
				} else {
					Intent intent = new Intent();
					intent.putExtra("patientId", returnPackage.getPatientId());
					mActivity.setResult(Activity.RESULT_OK, intent);
				}
				mActivity.finish();
			} else {
				ToastUtil.longShow(pulishSuggestionError);
			}
		}

		@Override
		public void onError(DbError dbError) {
			super.onError(dbError);
			mDialog.dismissDialog();
			// The generic toast appears only when showAvoidSynConflictDialog returns false.
			if (!AvoidSynConflictDialog.showAvoidSynConflictDialog(dbError)) {
				ToastUtil.longShow(pulishSuggestionError);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	private void doGetSuggestionRequest() {
		mDialog.showDialog();
		MyGetSuggestionRequest myGetSuggestionRequest = new MyGetSuggestionRequest(this, suggestionId);
		HelperFactory.getInstance().getDbHelper().exe(myGetSuggestionRequest);
	}

	/**
	 * Only contents of type "TEXT" reach the edit text, and each one overwrites the previous, so
	 * with several the last one wins. The cursor is moved to the end of the shown text.
	 */
	public void initData(PatientCourseSuggestionWrapper patientCourseSuggestion) {
		List<PatientCourseSuggestionContent> suggestContents = patientCourseSuggestion.getSuggestContents();
		for (PatientCourseSuggestionContent suggestionContent : suggestContents) {
			if ("TEXT".equals(suggestionContent.getContentType())) {
				preDrgroupPatientCourseSuggestionInputContent.setText(suggestionContent.getContent());
				preDrgroupPatientCourseSuggestionInputContent.setSelection(suggestionContent.getContent().length());
			}
		}
	}

	/**
	 * Loads one suggestion by id together with its content rows, then hands the wrapped result to
	 * the fragment.
	 */
	public static class MyGetSuggestionRequest extends BaseRequest<PatientCourseSuggestionWrapper> {
		private AddOrUpdateLocalPatientCourseSuggestionFragment fragment;
		private long suggestionId;
		private String errorMsg;

		public MyGetSuggestionRequest(AddOrUpdateLocalPatientCourseSuggestionFragment fragment, long suggestionId) {
			this.fragment = fragment;
			this.suggestionId = suggestionId;
			// The message is resolved in the constructor, so run can post it without touching the
			// activity.
			errorMsg = fragment.getActivity().getString(R.string.pre_drgroup_patient_course_suggestion_not_found);
		}

		@Override
		public void onCallBack(PatientCourseSuggestionWrapper patientCourseSuggestion) {
			fragment.mDialog.dismissDialog();
			fragment.initData(patientCourseSuggestion);
		}

		@Override
		public void run() {
			try {
				PatientCourseSuggestion patientCourseSuggestion = getDaoSession().getPatientCourseSuggestionDao()
						.queryBuilder().where(PatientCourseSuggestionDao.Properties.Id.eq(suggestionId)).unique();
				// The unique lookup yields null when no row has this id, which is reported with
				// the not-found message.
				if (patientCourseSuggestion == null) {
					postError(errorMsg);
				} else {
					PatientCourseSuggestionWrapper patientCourseSuggestionWrapper = new
							PatientCourseSuggestionWrapper(patientCourseSuggestion);
					QueryBuilder<PatientCourseSuggestionContent> queryBuilder = getDaoSession().getPatientCourseSuggestionContentDao().queryBuilder();
					// Both conditions must hold: the content belongs to this suggestion, and its
					// Type is not 3.
					ArrayList<PatientCourseSuggestionContent> patientCourseSuggestionContents = (ArrayList<PatientCourseSuggestionContent>) queryBuilder.where(queryBuilder.and(PatientCourseSuggestionContentDao.Properties.SuggestionId.eq(patientCourseSuggestion.getId()), PatientCourseSuggestionContentDao.Properties.Type.notEq(3))).list();
					patientCourseSuggestionWrapper.setContents(patientCourseSuggestionContents);
					post(patientCourseSuggestionWrapper);
				}
			} catch (Exception e) {
				// Any exception during either query is reported with the same not-found message.
				postError(errorMsg);
			}
		}

		@Override
		public void onError(DbError dbError) {
			super.onError(dbError);
			// On failure the dialog is closed and the input stays empty, so the user can still
			// type a suggestion.
			fragment.mDialog.dismissDialog();
			ToastUtil.longShow(errorMsg);
		}
	}
}
