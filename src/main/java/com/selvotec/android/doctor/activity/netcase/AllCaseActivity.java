/*
 * Shows the doctor's full list of patient cases as a paged list inside a tab of a parent
 * NetCaseActivity. Loading runs in two steps: onRequest fetches case settings through CaseSet,
 * whose callback stores six flags and then queues the paged "flowref_getAllThreadList" request.
 * List and single-entity responses come back through the callback overrides. Those flags, the done
 * flag and the payload decide which single status panel setCaseLayout shows with or instead of the
 * list. Rows are kept in step with the case detail screen and the parent's shared change list, and
 * rows with locally stored unsent posts are marked.
 */
package com.selvotec.android.doctor.activity.netcase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicListActivity;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.entity.PageEntity;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.adapter.netcase.CaseAdapter;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * @Title: AllCaseActivity.java
 * @Package com.selvotec.android.doctor.activity.netcase
 * @Description: 全部病例Act
 */
@Deprecated
public class AllCaseActivity extends ProfileLogicListActivity
{
	private PageEntity pageEntity = new PageEntity();

	/**
	 * Holds the last single entity from onEntityCallback, which drives the recommend card;
	 * onListItemClick also overwrites it with the clicked row.
	 */
	Map<String, Object> caseEntity;
	
	/**
	 * These six flags are filled from the CaseSet callback, and updateLayout, onEntityCallback and
	 * onClick read them. They keep their old values if the callback entity is null.
	 */
	private boolean isOpenRecommend;
	private boolean isCaseOpened;
	private boolean isCaseApplyOpened;
	private boolean isAllowNewMaxNumber;
	private boolean isAdminCloseCase;
	private boolean isSetZixun;
	
	SelvotecDialog dialog;
	
	private static final int REQUEST_CODE_CASE_DETAIL = 0x0000FF02;
	private static final int REQUEST_CODE_RECOMMEND = 0x000FFF01;
	private CaseAdapter allCaseaDapter;
	
	/**
	 * Guards against overlapping list requests. requestAllCase clears it, and it is set again by
	 * the list callbacks for this action and by onErrorCallBack.
	 */
	private boolean canRequest = true;
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if(!mIsFinishing){
			setChildContentView(R.layout.doctor_activity_newcase_tab);
			allCaseaDapter = new CaseAdapter(this, getmList(), pageEntity,true);
			setListAdapter(allCaseaDapter);
			// Scrolling to the bottom loads the next page, as handled by scrollListener.
			getListView().setOnScrollListener(scrollListener);
		}
		
	}

	protected void onRequest(){
		super.onRequest();
		// The list request is not sent here; the CaseSet callback sends it after the settings
		// arrive.
		reqeustCaseIsOpen();
		done = false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Syncs read and refused state from the parent before redrawing, so changes made in
		// another tab or screen show on return.
		syncUpdateAdapter();
		onRefresh();
	}
	
	private void reqeustCaseIsOpen(){
		CaseSet caseSet = new CaseSet();
		caseSet.setonCallBack(new CaseSet.CallBack() {
			
			@Override
			public void onCallBack(Map<String, Object> entity) {
				if(entity != null){
					isOpenRecommend = getMapValueByKey(entity, "isOpenRecommend").equals("1")?true:false;
					isCaseOpened = getMapValueByKey(entity, "isCaseOpened").equals("1")?true:false;
					// isCaseApplyOpened is true only for "2", and isAllowNewMaxNumber is true for
					// any value except "0"; the other flags need "1".
					isCaseApplyOpened = getMapValueByKey(entity, "isCaseApplyOpened").equals("2")?true:false;
					isAllowNewMaxNumber = getMapValueByKey(entity, "isAllowNewMaxNumber").equals("0")?false:true;
					isAdminCloseCase = getMapValueByKey(entity, "isAdminCloseCase").equals("1")?true:false;
					isSetZixun = getMapValueByKey(entity, "isSetZixun").equals("1")?true:false;
					
				}
				// Runs even when entity is null, so the list still loads with the previous flag
				// values.
				requestAllCase();
			}
		});
		caseSet.isSet();
		showProgress();
	}
	
	private void syncUpdateAdapter()
	{
		syncDataUpdate();
		allCaseaDapter.notifyDataSetChanged();
		// done means a non-empty page has loaded before, so an empty adapter now means every case
		// was removed, and the done panel is shown.
		if(allCaseaDapter.getCount() == 0 && done == true){
			setCaseDone(View.VISIBLE);
		}
		
	}
	
	@Override
	public void onRefresh()
	{
		super.onRefresh();
		if(allCaseaDapter!=null){
			allCaseaDapter.notifyDataSetChanged();
		}
	}

	private void syncDataUpdate(){
		List<Object> listMap = getmList();
		// Assumes the host is a NetCaseActivity. Its list of case-change records is shared and
		// changed in place here.
		List<Map<String,Object>> sysncList = ((NetCaseActivity)getParent()).getCaseId();
		for(Map<String,Object> s : sysncList){
			Iterator<Object> iterator = listMap.iterator();
			while(iterator.hasNext()){
				Map<String,Object>m = (Map<String,Object>)iterator.next();
				// For example, a record {id:"7", isRead:"1"} marks row 7 as read, while {id:"7",
				// isRefuse:"1"} removes row 7 from the list.
				if(getMapValueByKey(s, "id").equals(getMapValueByKey(m, "id"))){
					//判断是否所有未读的条件
					if(getMapValueByKey(s,"isRead").equals("1")){
						m.put("isRead", "1");
					}
					
					if(getMapValueByKey(s,"isRefuse").equals("1")){
						iterator.remove();
					}
				}
			}
		}
		
		
		// Once applied, records that carry an "unread" key are removed from the parent's shared
		// list.
		Iterator<Map<String,Object>> i = sysncList.iterator();
		while (i.hasNext()){
			Map<String,Object> m = i.next();
			if(m.containsKey("unread"))i.remove();
		}

		
	}
	
	protected void onReset()
	{
		super.onReset();
		// Empties the rows and resets paging, so the next request starts from the first page.
		getmList().clear();
		pageEntity.reset();
    }
	
	private void requestAllCase(){
		if(canRequest)
		{
			BaseAPIForOld api = new BaseAPIForOld(this, new LoadDataRequest(this), new APIResponseForOld());
			if (canRequest)
			{
				// The request reads pageEntity when its parameters are built, so the page that is
				// sent is the current paging state.
				HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
			}
			showProgress();
			canRequest = false;
		}
	}

	@Override
	public void onErrorCallBack(String actionName, int errorCode, String msg)
	{
		super.onErrorCallBack(actionName, errorCode, msg);
		canRequest = true;
		if(getmList().size()>0)
		{
			getmList().clear();
			allCaseaDapter.notifyDataSetChanged();
		}
		// On failure the list view is shown again and the status panel is hidden.
		setCaseNormal(View.VISIBLE);

	}
	
	private boolean done = false;
	
	public boolean getDoneStatus(){
		return done;
	}
	public void setDoneStatus(boolean d) {
		done = d;
	}
	
	@Override
	public void onEntityListCallback(String actionName, int errorCode, String errMsg, List<Map<String, Object>> entitys, PageEntity page){
		super.onEntityListCallback(actionName, errorCode, errMsg, entitys, page);
		removeProgress();
		removeReloadLayout();
		if("flowref_getAllThreadList".equals(actionName))
		{
			canRequest = true;
			// A non-empty page is appended after marking unsent posts, and done is set once the
			// adapter holds rows. An empty page with no rows loaded falls back to the
			// settings-based panel.
			if(errorCode==0&&entitys!=null)
			{
				if(entitys.size()>0)
				{
						setCaseLayout(LAYOUT_CASE_NORMAL);
						addAll(addSendFailedData(entitys));
					
					if(page!=null&&pageEntity!=null)
					{
						// Stores the server's paging info so that isNextPage and the next pageId
						// reflect this response.
						pageEntity.pageEntity(page);
					}
					if(allCaseaDapter!=null){
						allCaseaDapter.notifyEmptyDataSetChanged();
						if(allCaseaDapter.getCount() > 0)
							done = true;
					}
				}else if(entitys.size() == 0 && getmList().size() == 0){
					updateLayout();
				}
			}
			
		}
		
	}
	
	private List<Map<String, Object>> addSendFailedData(List<Map<String, Object>> entitys) {
		List<Map<String, Object>> list;
		String caseIds=getLocalCaseId();
		if(caseIds==null||caseIds.length()==0){
			return entitys;
		}
		// This copies only the references, so the maps in the caller's list are the same objects
		// and are changed too.
		list=new ArrayList<Map<String, Object>>(entitys);
		Iterator<Map<String, Object>> it=list.iterator();
		while(it.hasNext()){
			Map<String, Object> object = it.next();
			String caseId=getMapValueByKey(object, "id");
			// indexOf tests the id as a substring of the stored caseId string. A match with a
			// non-empty last post replaces the subtitle and sets showWarning.
			if(caseIds.indexOf(caseId)!=-1){
				String content=getCaseLastPostContent(caseId);
				if(content==null||content.length()==0){
					continue;
				}
				object.put("subtitle", content);
				object.put("showWarning", true);
			}
		}
		return list;
	}

	private String getCaseLastPostContent(String caseId) {
		// This walks a two-level chain in the "sync_upload_case" prefs. The case id maps to a
		// comma list of ids, and the last one maps to another comma list. The last entry of that
		// list plus "content" gives the HTML text. For example, caseId "12" maps to "a,b", key "b"
		// maps to "x,y", and the text is read from "ycontent".
		String postIds=getSharedPreferences("sync_upload_case",Context.MODE_PRIVATE).getString(caseId, null);
		if(postIds==null)return "";
		String[] postIdArr=postIds.split(",");
		int size = postIdArr.length;
		String postId=getSharedPreferences("sync_upload_case",Context.MODE_PRIVATE).getString(postIdArr[size -1], null);
		if(postId==null)return "";
		String[] postIdArr2=postId.split(",");
		int length = postIdArr2.length;
		String result = getSharedPreferences("sync_upload_case",Context.MODE_PRIVATE).getString(postIdArr2[length-1]+"content", "");
		result=Html.fromHtml(result).toString();
		int secLength = result.length();
		// Plain text longer than 5 characters is cut to 5 and given the marker plus "...". For
		// example, "abcdefg" becomes "abcde" plus the marker and "...". Empty text gives the
		// marker alone, and 1 to 5 characters keep the whole text plus the marker and "...".
		if(secLength>5)result= result.substring(0, 5)+"[图片]...";
		else if(secLength==0)result= result+"[图片]";
		else  result= result+"[图片]...";
		return result;
	}

	private String getLocalCaseId(){
		return getSharedPreferences("sync_upload_case",Context.MODE_PRIVATE).getString("caseId", null);
	}
	
	private void updateLayout(){
		// Admin closure wins first. For example, if opened is true but apply-opened is false, the
		// result is NEW_LIMIT, and if opened is false, the result is CLOSED.
		if(isAdminCloseCase){
			setCaseLayout(LAYOUT_CASE_ADMIN_CLOSED);
		}else if(isCaseOpened ==true && isCaseApplyOpened == true && isAllowNewMaxNumber == true){
			setCaseLayout(LAYOUT_CASE_NORMAL_NONE);			
		}else if(isCaseOpened == true && (isCaseApplyOpened == false || isAllowNewMaxNumber == false)){
			setCaseLayout(LAYOUT_CASE_NEW_LIMIT);
		}else if(isCaseOpened == false){
			setCaseLayout(LAYOUT_CASE_CLOSED);
		}else if(isAdminCloseCase == true){
			setCaseLayout(LAYOUT_CASE_ADMIN_CLOSED);
		}
	}
	
	
	@Override
	public void onEntityCallback(String actionName, int errorCode, String errMsg, Map<String, Object> entity)
	{
		super.onEntityCallback(actionName, errorCode, errMsg, entity);
		removeProgress();
		// The same action name can also return one map instead of a list. That map feeds the
		// recommend card when no list has loaded and all three flags are set.
		if("flowref_getAllThreadList".equals(actionName))
		{
			canRequest = true;
			if(errorCode==0&&entity!=null)
			{
				caseEntity = entity;
				if(done == true){
					setCaseLayout(LAYOUT_CASE_DONE);
				}else if(isOpenRecommend ==false || isCaseOpened ==false || isAllowNewMaxNumber == false){
					setCaseLayout(LAYOUT_CASE_NORMAL_NONE);
				}else{			
					if(caseEntity != null && caseEntity.size() > 0){
						showRecommend(caseEntity);
						setCaseLayout(LAYOUT_CASE_RECOMMEND);
					}
				}
			}
		}else if("flowref_openNewPatientZixun".equals(actionName)){
			// Refreshes after the open-case call sent by openCaseByType.
			onRefresh();
		}
	}
	
	private final int LAYOUT_CASE_NORMAL = 0x0000FF01;
	private final int LAYOUT_CASE_DONE = 0x0000FF02;
	private final int LAYOUT_CASE_NORMAL_NONE = 0x0000FF03;
	private final int LAYOUT_CASE_NEW_LIMIT = 0x0000FF04;
	private final int LAYOUT_CASE_RECOMMEND = 0x0000FF05;
	private final int LAYOUT_CASE_CLOSED = 0x0000FF06;
	private final int LAYOUT_CASE_ADMIN_CLOSED = 0x0000FF07;
	
	private void setCaseLayout(int type){
		// Each hide calls setCaseUnNormal(GONE), which leaves newcase_normal visible and
		// sub_layout gone. Only the chosen panel is then shown over that.
		setAllGone();
		switch(type){
		case LAYOUT_CASE_DONE:
			setCaseDone(View.VISIBLE);
			break;
		case LAYOUT_CASE_NORMAL:
			setCaseNormal(View.VISIBLE);
			break;
		case LAYOUT_CASE_NORMAL_NONE:
			setCaseNormalNone(View.VISIBLE);
			break;
		case LAYOUT_CASE_NEW_LIMIT:
			setNewCaseLimit(View.VISIBLE);
			break;
		case LAYOUT_CASE_RECOMMEND:
			setCaseRecommend(View.VISIBLE);
			break;
		case LAYOUT_CASE_CLOSED:
			setCaseClosed(View.VISIBLE);
			break;
		case LAYOUT_CASE_ADMIN_CLOSED:
			setAdminClosed(View.VISIBLE);
			break;
		}
	}
	
	private void setAllGone(){
		setCaseDone(View.GONE);
		setCaseNormalNone(View.GONE);
		setNewCaseLimit(View.GONE);
		setCaseRecommend(View.GONE);
		setCaseClosed(View.GONE);
		setAdminClosed(View.GONE);
	}
	
	private void setAdminClosed(int visible){
		setCaseUnNormal(visible);
		findViewById(R.id.tv_admin_closed).setVisibility(visible);
	}
	
	
	
	private void setCaseNormal(int visible){
		findViewById(R.id.newcase_normal).setVisibility(visible);
		// The list container and the status area sub_layout are always set opposite to each other.
		findViewById(R.id.sub_layout).setVisibility(visible == View.VISIBLE?View.GONE:View.VISIBLE);
	}
	
	private void setCaseUnNormal(int visible){
		findViewById(R.id.newcase_normal).setVisibility(visible == View.VISIBLE?View.GONE:View.VISIBLE);
		findViewById(R.id.sub_layout).setVisibility(visible);
	}
	
	private void setNewCaseLimit(int visible){
		setCaseUnNormal(visible);
		findViewById(R.id.tv_new_limit).setVisibility(visible);
	}
	
	private void setCaseNormalNone(int visible){
		setCaseUnNormal(visible);
		findViewById(R.id.tv_normal_none).setVisibility(visible);
	}
	
	private void setCaseDone(int visible){
		setCaseUnNormal(visible);
		findViewById(R.id.tv_done).setVisibility(visible);
	}
	
	private void setCaseRecommend(int visible){
		setCaseUnNormal(visible);
		findViewById(R.id.ll_recommend).setVisibility(visible);
		if(done == true){
			findViewById(R.id.tv_recommend_done).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.tv_recommend_done).setVisibility(View.GONE);
		}
	}
	
	private void setCaseClosed(int visible){
		setCaseUnNormal(visible);
		findViewById(R.id.tv_case_closed).setVisibility(visible);
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);
		// Overwrites the recommend entity as well, so caseEntity always tracks the last thing
		// opened or received.
		caseEntity = allCaseaDapter.getEntity(position);
		if(caseEntity!=null){
			intentCaseDetail(caseEntity);
		}
		
	}
	
	public void onClick(View v){
		switch(v.getId()){
		case R.id.tv_more:
			Intent intent = new Intent();
			intent.setClass(this, RecommendActivity.class);
			startActivityForResult(intent, REQUEST_CODE_RECOMMEND);
			break;
		case R.id.tv_new_limit:
			// When applying is already open, the parent's case setup screen opens; otherwise a
			// dialog offers to open it.
			if( isCaseApplyOpened == true){
				((NetCaseActivity)getParent()).intentCaseSetUp(true,isSetZixun);
			}else{
				showDialogLimit();//打开限制弹窗
			}
			break;
		case R.id.tv_case_closed:
			showDialogClose();
			break;
		}
	}
	
	private void showDialogClose(){
		Bundle bundle = new Bundle();
		bundle.putString("content", "打开后，新老患者都可以提问");
		bundle.putString("right","确定");
		bundle.putString("left","取消");
		// The view id is stored as a string tag, so onDialogRightClick can tell which dialog was
		// confirmed.
		bundle.putString("rightTag",R.id.tv_case_closed+"");
		dialog = SelvotecDialog.newInstance(bundle);
		dialog.show(getSupportFragmentManager(),"");
	}
	
	private void showDialogLimit(){
		Bundle bundle = new Bundle();
		bundle.putString("content", "打开后，新患者可以向您提问");
		bundle.putString("right","确定");
		bundle.putString("left","取消");
		bundle.putString("rightTag",R.id.tv_new_limit+"");
		dialog = SelvotecDialog.newInstance(bundle);
		dialog.show(getSupportFragmentManager(),"");
	}
	
	public void onDialogLeftClick(View v){
		if(dialog != null){
			dialog.dismiss();
			}
	}
	
	public void onDialogRightClick(View v){
		// A missing tag leaves id at 0, which matches no case, and the dialog is only dismissed.
		int id = 0;
		if(v.getTag() != null){
			id = Integer.valueOf(v.getTag().toString());
		}
		
		switch(id){
		case R.id.tv_new_limit://打开新增上线权限
			openCaseByType();
			break;
		case R.id.tv_case_closed://打开病例权限
			openCaseByType();
			break;
		}
		if(dialog != null){
			dialog.dismiss();
		}
	}
	
 	private void openCaseByType(){
		showProgress();
		new CaseSet().caseOpen(this);
	}
	
	
	
	private void intentCaseDetail(Map<String, Object> caseEntity)
	{
		Bundle b = new Bundle();
		// Missing map values become empty strings, and fetchCount is fixed at "5". The result
		// returns through onParentActivityResult under REQUEST_CODE_CASE_DETAIL.
		b.putString("spaceId", ""+User.getInstance().getUserId());
		
		Object obj = caseEntity.get("patientId");
		b.putString("patientId", obj==null?"":obj.toString());
		
		String lastPostTime=getMapValueByKey(caseEntity, "lastPostTime");
		b.putString("lastPostTime", lastPostTime);
		b.putString("fetchCount", "5");
		
		obj = caseEntity.get("id");
		b.putString("caseId", obj==null?"":obj.toString());
		
		obj = caseEntity.get("type");
		b.putString("caseType", obj==null?"":obj.toString());
		
		Intent intent=new Intent();
		intent.setClass(this, CaseDetailActivity.class);
		intent.putExtra("caseOption", b);
		obj = caseEntity.get("patientName");
		intent.putExtra("patientName", obj==null?"":obj.toString());
		intent.putExtra("from", "all");
		startActivityForResult(intent, REQUEST_CODE_CASE_DETAIL);
	}
	
	private void showRecommend(Map<String, Object> entity){
		Object obj = entity.get("patientName");
		((TextView)findViewById(R.id.tv_name)).setText(obj==null?"":obj.toString());
		obj=entity.get("isRead");
		if("1".equals(obj))
		{
			findViewById(R.id.tv_point).setBackgroundResource(R.drawable.icon_dote_gray);
		}else
		{
			findViewById(R.id.tv_point).setBackgroundResource(R.drawable.icon_dote_blue);
		}
		
		obj = entity.get("isPrivated");
		// Each badge shows when its key holds a non-empty value, whatever that value is.
		if(obj==null || obj.toString().length()==0){
			findViewById(R.id.iv_private).setVisibility(View.GONE);
		}else{
			findViewById(R.id.iv_private).setVisibility(View.VISIBLE);
		}
		obj = entity.get("isTel");
		if(obj==null || obj.toString().length()==0){
			findViewById(R.id.iv_tel).setVisibility(View.GONE);
		}else{
			findViewById(R.id.iv_tel).setVisibility(View.VISIBLE);
		}
		obj = entity.get("hasPresent");
		if(obj==null || obj.toString().length()==0){
			findViewById(R.id.iv_present).setVisibility(View.GONE);
		}else{
			findViewById(R.id.iv_present).setVisibility(View.VISIBLE);
		}
		obj = entity.get("isWarmHeart");
		if(obj==null || obj.toString().length()==0){
			findViewById(R.id.iv_warmHeart).setVisibility(View.GONE);
		}else{
			findViewById(R.id.iv_warmHeart).setVisibility(View.VISIBLE);
		}
		obj = entity.get("isImportant");
		if(obj==null || obj.toString().length()==0){
			findViewById(R.id.tv_vp).setVisibility(View.GONE);
		}else{
			findViewById(R.id.tv_vp).setVisibility(View.VISIBLE);
		}
		
		obj = entity.get("patientSex");
		StringBuffer info = new StringBuffer();
		// The parts are joined with no separator. For example, sex "M", age "30" and province "X"
		// give "M30X".
		info.append(obj==null ? "" : obj.toString());
		
		obj = entity.get("patientAge");
		if(obj != null && obj.toString().length()>0){
		info.append(obj.toString());
		}
		obj = entity.get("patientProvince");
		info.append(obj == null ? "" : obj.toString());
		
		((TextView)findViewById(R.id.tv_info)).setText(info.toString());
		((TextView)findViewById(R.id.tv_disease)).setText(getMapValueByKey(entity, "diseaseTag"));
		obj = entity.get("subtitle");
		((TextView)findViewById(R.id.tv_dynamic)).setText(obj==null?"动态：":"动态："+obj.toString());
		obj = entity.get("showtime");
		((TextView)findViewById(R.id.tv_time)).setText(obj==null?"":obj.toString());

	}
	
	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener()
	{
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
			
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
			// For example, first item 10, 5 visible and 15 in total reaches the end, so the next
			// page loads if the server reported one and no request is pending.
			if((firstVisibleItem+visibleItemCount)==totalItemCount&&pageEntity.isNextPage()&&canRequest)
			{
				requestAllCase();
			}
		}
	};
	
    /**
     * 父Activity接受回传值
     * @param requestCode
     * @param resultCode
     * @param data
     */
	@Override
    public void onParentActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only a successful return from the case detail screen updates the rows; all results are
		// still passed to the base class.
		if(requestCode == REQUEST_CODE_CASE_DETAIL && resultCode == RESULT_OK)
		{
			updateAdaper(data);
		}
		super.onParentActivityResult(requestCode, resultCode, data);
    }
	
	private void updateAdaper(Intent data){
		if(data != null){
			// "statusCase" carries per-case flags set on the detail screen. Matching rows copy
			// isRead, isReply and isRefuse set to "1".
			List<Map<String,Object>> listMaps = (List<Map<String,Object>>)data.getSerializableExtra("statusCase");
			
			List<Object> oList = getmList();
			
			for(Map<String,Object> map : listMaps){
				String id = getMapValueByKey(map, "id");
				Iterator<Object> iterator = oList.iterator();
				while (iterator.hasNext()) {
					Map<String,Object> object = (Map<String,Object>)iterator.next();
					String caseId = getMapValueByKey(object, "id");
				    if (caseId.equals(id)){  
				    	//判断是否所有未读的条件
						if(getMapValueByKey(map,"isRead").equals("1")){
							object.put("isRead", "1");
						}
						
						if(getMapValueByKey(map,"isReply").equals("1")){
							object.put("isReply", "1");
						}
						
						if(getMapValueByKey(map,"isRefuse").equals("1")){
							object.put("isRefuse", "1");
						}
						
							// Marks the row and hands it to the parent's shared change list, so it
							// can be synced elsewhere. Refused rows are then dropped from this
							// list.
							object.put("all", "1");
							((NetCaseActivity)getParent()).addCaseId(object);
							if(getMapValueByKey(map,"isRefuse").equals("1")){
								iterator.remove();
							}
				    }  
				}
			}
			
			if(allCaseaDapter != null)
				allCaseaDapter.notifyDataSetChanged();
			
			if(allCaseaDapter.getCount() == 0 && done == true){
				setCaseDone(View.VISIBLE);
		
		}
		}
	}
	
	/**
	 * A static nested class holding the activity, so the request parameters come from the
	 * activity's current paging state.
	 */
	private static class LoadDataRequest extends AbsAPIRequest
	{
		private AllCaseActivity activity;

		LoadDataRequest(AllCaseActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public String getApi()
		{
			return "flowref_getAllThreadList";
		}

		@Override
		public Map<String, String> getParams()
		{
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", String.valueOf(User.getInstance().getUserId()));
			map.put("pageId", String.valueOf(activity.pageEntity.getPageId()));
			map.put("pageSize", String.valueOf("" + activity.pageEntity.getPageSize()));
			return map;
		}
	}

	@Override
	protected String getEmptyTip()
	{
		return getString(R.string.case_empty);
	}

	
}
