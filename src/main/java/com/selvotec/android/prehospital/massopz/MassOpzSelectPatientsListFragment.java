/*
 * Shows a paged list of the patients in one group and lets the user tick patients, capped by the
 * "maxNum" extra when it is nonzero. It then sends the ticked patients' sids to one of three
 * server requests. init reads the group extras from the hosting MassOpzSelectPatientsActivity and
 * requests page 1. RequestPatientApi hands each reply to dealSuccess, which replaces the list on
 * page 1 and appends to it on later pages. Each accepted tick updates mSelectedNum and pushes the
 * count and right-button state back to the activity, while the share, questionnaire and
 * follow-up-plan senders rebuild the selection from the loaded rows through getSelectedPatients.
 */
package com.selvotec.android.prehospital.massopz;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.share.ShareResult;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.massopz.entity.MassPatientEntity;
import com.selvotec.android.prehospital.massopz.entity.MassPatientEntity.PatientEntity;
import com.selvotec.android.prehospital.questionnaire.tasks.SendScaleActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MassOpzSelectPatientsListFragment extends
		AbsPreBasePullListFragment {

	/**
	 * True while the last loaded page is not the final one; getMode picks the list mode from it.
	 */
	private boolean mIsMoreData;
	private int mPageId;
	private List<PatientEntity> mPatientList;
	private String mGroupId;
	private String mGroupName;
	/**
	 * Count of ticked rows, kept in step by onItemClick rather than recomputed from the list data.
	 */
	private int mSelectedNum;
	/**
	 * Upper bound on ticked patients from the "maxNum" extra; 0, which is also the default when
	 * the extra is missing, means no bound.
	 */
	private int mLimitNum;
	private MassOpzSelectPatientsActivity activity;
	/**
	 * Reused by getSelectedPatients, which clears and refills it on every call, so a list handed
	 * out earlier is overwritten by later calls.
	 */
	ArrayList<String> mResultList;
	private int mTotalPages;
	private WaitingDialog waitingDialog;

	@Override
	protected int getMode() {
		// The mode follows mIsMoreData, so loading further pages is offered only until the last
		// page has arrived.
		return mIsMoreData?2 : 4;
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {
		return new MassSelectPatientAdapterItem();
	}

	@Override
	protected int getContentLayout() {
		return R.layout.follow_up_plan_time_line_list;
	}

	@Override
	protected int getHeaderLayout() {
		return 0;
	}

	@Override
	protected int getFooterLayout() {
		return 0;
	}

	@Override
	protected void init(Bundle bundle) {
		mResultList=new ArrayList<String>();
		// The cast ties this fragment to MassOpzSelectPatientsActivity; any other host fails here
		// with a ClassCastException.
		activity=(MassOpzSelectPatientsActivity)getActivity();
		// The selection bar stays hidden until a non-empty page has loaded in dealSuccess.
		activity.isHideBar(true);
		mPageId = 1;
		Intent intent=activity.getIntent();
		mGroupId=intent.getStringExtra("groupId");
		mGroupName=intent.getStringExtra("groupName");
		mLimitNum=intent.getIntExtra("maxNum", 0);
		activity.setGroupName(mGroupName);//用于显示在bar里面
		// Created once here and shown by the share and plan requests while they run.
		waitingDialog = WaitingDialog.getDialog(getActivity());
		waitingDialog.setCotnentText(getResources().getString(R.string.mass_notice_sending));
		loadData(mPageId);
	}

	private void loadData(int pageId) {
		// The request is queued on the shared API helper, and the reply arrives later through
		// RequestPatientApi's callbacks, not as a return value.
		RequestPatientApi api = new RequestPatientApi(this,pageId,mGroupId);
		HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
	}

	/**
	 * Fetches one page of a group's patients, sending groupId and pageId as string parameters, and
	 * forwards the result or failure to the fragment given at construction.
	 */
	public static class RequestPatientApi extends AbsAPIRequestNew<MassOpzSelectPatientsListFragment, MassPatientEntity> {
		public RequestPatientApi(MassOpzSelectPatientsListFragment reference,int pageId,String groupId) {
			super(reference);
			putParams("groupId",groupId);
			putParams("pageId",pageId+"");
		}

		@Override
		@SuppressWarnings("unchecked")
		public Class<MassPatientEntity> getClazz() {
			return MassPatientEntity.class;
		}

		@Override
		public String getApi() {
			return "scale_getPatientsByGroupId";
		}

		@Override
		public void onSuccess(MassOpzSelectPatientsListFragment reference, MassPatientEntity data) {
			reference.dealSuccess(data);
		}

		@Override
		public void onError(MassOpzSelectPatientsListFragment reference, int errorCode, String msg) {
			reference.dealError();
		}
	}

	private void dealError() {
		activity.isHideBar(true);
		setFragmentStatus(FRAGMENT_STATUS_ERROR);
	}

	private void dealSuccess(MassPatientEntity data) {
		// The page number is taken from the server reply, not from the page requested, so
		// onNextPage counts on from what was last received.
		mPageId=data.content.pageInfo.pageId;
		mTotalPages = data.content.pageInfo.totalPages;
		mPatientList = data.content.patientList;
		// Example: pageId 2 of totalPages 3 leaves more data; pageId 3 of 3 ends paging.
		mIsMoreData = mPageId == mTotalPages ? false : true;
		// Page 1, on first load or refresh, replaces the list; an empty first page shows the empty
		// state and keeps the selection bar hidden.
		if (mPageId == 1) {
			if (mPatientList == null || mPatientList.size() == 0) {
				setFragmentStatus(FRAGMENT_STATUS_EMPTY);
				return;
			}
			setData(mPatientList);
		} else {
			addData(mPatientList);
		}
		activity.isHideBar(false);
		pullDone();
		refreshMode();
		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
	}

	@Override
	protected void onNextPage() {
		// Requests the page after the last one received.
		loadData(mPageId+1);
	}

	 @Override
	protected void onFresh() {
		 
	}

	@Override
	public void setFragmentType(int mType) {
	}

	private long lastClickTime=0;
	public static final int MIN_CLICK_DELAY_TIME=3000;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Selection state lives on the entity itself, so ticks survive further pages being
		// appended.
		PatientEntity data=(PatientEntity)getData().get(position);
		if(data.isSelected){
			data.isSelected=false;
			mSelectedNum--;
		}else{
			// Example: with mLimitNum 5 and five already ticked, a sixth tick is refused; with
			// mLimitNum 0 it is accepted.
			if (mSelectedNum >= mLimitNum && mLimitNum != 0) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				// The warning toast appears at most once per MIN_CLICK_DELAY_TIME milliseconds,
				// but the tick is refused on every click.
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					ToastUtil.longShow("不能超过" + mLimitNum+ "人");
				}
				return;
			}else{
				data.isSelected=true;
				mSelectedNum++;
			}
		}
		// After each accepted change the list is redrawn, and the activity gets the new count and
		// whether its right button should look active.
		updata();
		activity.changeRightState(isSelectPatients());
		activity.setSelectedGroupNum(mSelectedNum);
	}
	
	public boolean isSelectPatients(){
		if(mSelectedNum>0){
			return true;
		}else{
			return false;
		}
	}
	
	public int getMaxNum(){
		return mLimitNum;
	}
	
	/**
	 * Walks every loaded row, including rows from later pages, and collects the sid of each ticked
	 * one into mResultList.
	 */
	public ArrayList<String> getSelectedPatients(){
		if(mResultList==null){
			mResultList=new ArrayList<String>();
		}else{
			mResultList.clear();
		}
		List<PatientEntity> ps=getData();
		for(PatientEntity entity:ps){
			if(entity.isSelected){
				mResultList.add(entity.sid);
			}
		}
		return mResultList;
	}
	
	
	public void sendAq(String title, String scaleTplId) {
		// A missing "name" extra becomes an empty string before it is passed on.
		String name=getActivity().getIntent().getStringExtra("name");
		if(name==null){
			name="";
		}
		// Opens the questionnaire sender with the selected sids joined by commas.
		SendScaleActivity.startSendScaleActivityForResult(getActivity(),
				1, appendSid(), "",
				title, name, "", scaleTplId, "", "", "", false);
	}
	private String appendSid(){
		// Joins sids with commas and adds the separator only once the builder holds non-blank
		// text; sids a and b give "a,b".
		StringBuilder sb=new StringBuilder();
		mResultList = getSelectedPatients();
		for(String sid:mResultList){
			if(sb.toString().trim().length()==0){
				sb.append(sid);
			}else{
				sb.append(","+sid);
			}
		}
		return sb.toString();
	}
	private String getPatientId(){
		// Uses the same joining as appendSid, but each sid gets ":2" appended; sids a and b give
		// "a:2,b:2".
		StringBuilder sb=new StringBuilder();
		mResultList = getSelectedPatients();
		for(String sid:mResultList){
			if(sb.toString().trim().length()==0){
				sb.append(sid+":2");
			}else{
				sb.append(","+sid+":2");
			}
		}
		return sb.toString();
	}

    private String getPatientIdForSuifang(){
        List<String> patientIds = getSelectedPatients();
        // The follow-up plan request takes the sids as a JSON array instead; sids a and b give
        // ["a","b"].
        Gson gson = new Gson();
        return gson.toJson(patientIds);
    }

	public void shareArticle(String articleId) {
		// The patient string is built first, and then the request constructor shows the waiting
		// dialog.
		ShareArticle2PatientsApi api = new ShareArticle2PatientsApi(this,articleId,getPatientId());
		HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
	}

    /**
	 * 分享给患者
	 */
	private static class ShareArticle2PatientsApi extends AbsAPIRequestNew<MassOpzSelectPatientsListFragment, ShareResult> {
		public ShareArticle2PatientsApi(
				MassOpzSelectPatientsListFragment reference, String articleId,String patients) {
			super(reference);
			// Constructing the request shows the dialog, and both callbacks dismiss it.
			reference.waitingDialog.showDialog();
			putParams("articleId", articleId);
			putParams("patientIdAndTypeStr", patients);
		}

		@Override
		public Class getClazz() {
			return ShareResult.class;
		}

		@Override
		public String getApi() {
			return "doctorpatientsignin_shareArticle4PatientsNoGroup";
		}

		@Override
		public void onSuccess(MassOpzSelectPatientsListFragment reference,
				ShareResult data) {
			reference.waitingDialog.dismissDialog();
			// A reply can arrive with a nonzero errorCode; its msg is then shown and the screen
			// stays open.
			if (data.errorCode == 0) {
				ToastUtil.longShow(R.string.toast_share_success);
				reference.getActivity().setResult(Activity.RESULT_OK);
				reference.getActivity().finish();
				// The exit animation is applied only when the API level, parsed from
				// Build.VERSION.SDK, is at least 5.
				if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5)
					reference.getActivity().overridePendingTransition(
							R.anim.pre_massopz_activity_animation_not_change,
							R.anim.pre_massopz_activity_animation_to_bottom_out);
			} else {
				ToastUtil.longShow(data.msg);
			}
		}

		@Override
		public void onError(MassOpzSelectPatientsListFragment reference,
				int errorCode, String msg) {
			reference.waitingDialog.dismissDialog();
			// A failed request closes nothing; it only sets result code 40968 and shows a failure
			// toast.
			reference.getActivity().setResult(
					40968);
			ToastUtil.longShow(R.string.toast_share_failed);
		}
	}

    /**
     * 推送随访计划
     */
    private static class SendSuifangPlanApi extends AbsAPIRequestNew<MassOpzSelectPatientsListFragment, ResponseData> {

        public SendSuifangPlanApi(MassOpzSelectPatientsListFragment reference,String planId,String patients) {
            super(reference);
            reference.waitingDialog.showDialog();
            // Only patients are sent here, so the group list parameter is empty.
            putParams("groupIds", "");
            putParams("patientIds", patients);
            putParams("planId", planId);
        }

        @Override
        public Class<ResponseData> getClazz() {
            return ResponseData.class;
        }

        @Override
        public String getApi() {
            return "xfplan_bathSendPlan";
        }

        @Override
        public void onSuccess(MassOpzSelectPatientsListFragment massOpzSelectPatientsFragment, ResponseData responseData) {
            massOpzSelectPatientsFragment.waitingDialog.dismissDialog();
            // This follows the same success path as the article share: on errorCode 0 the activity
            // closes with RESULT_OK, otherwise the server message is shown.
            if (responseData.errorCode == 0) {
                ToastUtil.longShow("发送成功");
                massOpzSelectPatientsFragment.getActivity().setResult(Activity.RESULT_OK);
                massOpzSelectPatientsFragment.getActivity().finish();
                if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {
                    massOpzSelectPatientsFragment.getActivity().overridePendingTransition(R.anim.pre_massopz_activity_animation_not_change,
                            R.anim.pre_massopz_activity_animation_to_bottom_out);
                }
            } else {
                ToastUtil.longShow(responseData.msg);
            }
        }

        @Override
        public void onError(MassOpzSelectPatientsListFragment massOpzSelectPatientsFragment, int errorCode, String msg) {
            massOpzSelectPatientsFragment.waitingDialog.dismissDialog();
            massOpzSelectPatientsFragment.getActivity().setResult(40968);
            ToastUtil.longShow("发送失败");
        }
    }

    public void sendSuifangPlan(String planId) {
        // The sids are serialized to JSON before the request constructor shows the waiting dialog.
        SendSuifangPlanApi api = new SendSuifangPlanApi(this,planId,getPatientIdForSuifang());
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

	@Override
	protected void onRefresh() {
		super.onRefresh();
		// Reloading page 1 makes dealSuccess replace the list rather than append to it.
		loadData(1); //返回到第一页
	}
}
