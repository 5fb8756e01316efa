/*
 * Shows the lower part of the doctor-group home: an invite count badge, the user's city, up to
 * five expert pictures and a grid of all returned experts, plus links that open the invitation and
 * expert-list screens. Each onResume or onRefresh queues a MyApi request carrying the space id.
 * Its onSuccess feeds the parsed PactBelowDataInfo into initData and marks the fragment loaded,
 * while onError hands the code to the base error handler. initData updates the badge (and, under
 * HomeActivity, the bottom tab count), then the city label, then the expert area through
 * initSavants and MyAdapter, all using the fields injected in init.
 */
package com.selvotec.android.prehospital.drgroup.pacthome;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.modules.img.ImageHelper;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.basic.home.entity.HomeBottomCountEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.utils.ViewUtil;
import com.selvotec.android.prehospital.drgroup.apply.OwnSendInvitationActivity;
import com.selvotec.android.prehospital.drgroup.apply.TheGuidanceOfExpertsActivity;
import com.selvotec.android.prehospital.drgroup.entity.PactBelowDataInfo;
import com.selvotec.android.prehospital.drgroup.invite.InViteExpertsFirstActivity;
import com.selvotec.android.prehospital.drgroup.invite.MyReceivedInvitationActivity;

import java.util.List;

public class DoctorPactBelowFragment extends AbsPreBaseFragment {
	/** 医师团地区信息 */
	@InjectView(R.id.pre_fragment_doctorpact_below_loc)
	TextView pre_fragment_doctorpact_below_loc;
	//被邀请数
	@InjectView(R.id.pre_fragment_doctorpact_below_passive_count)
	TextView pre_fragment_doctorpact_below_passive_count;
	/** 发起执业医师团 */
	@InjectView(R.id.pre_fragment_doctorpact_below_start)
	Button pre_fragment_doctorpact_below_start;
	/** 全部执业医师团 */
	@InjectView(R.id.pre_fragment_doctorpact_below_getalllist)
	TextView pre_fragment_doctorpact_below_getalllist;
	/** 顶部图标背景 */
	@InjectView(R.id.pre_fragment_doctorpact_below_user_icon)
	TextView pre_fragment_doctorpact_below_user_icon;
	/** 邀请专家标题 */
	@InjectView(R.id.pre_pact_home_below_titletext_2)
	TextView pre_pact_home_below_titletext_2;
	/** 专家展示区 */
	@InjectView(R.id.pre_fragment_doctorpact_below_savants)
	GridView pre_fragment_doctorpact_below_savants;
	/** TOP5图片 */
	@InjectView(R.id.pre_fragment_doctorpact_below_pic1)
	ImageView pre_fragment_doctorpact_below_pic1;
	@InjectView(R.id.pre_fragment_doctorpact_below_pic2)
	ImageView pre_fragment_doctorpact_below_pic2;
	@InjectView(R.id.pre_fragment_doctorpact_below_pic3)
	ImageView pre_fragment_doctorpact_below_pic3;
	@InjectView(R.id.pre_fragment_doctorpact_below_pic4)
	ImageView pre_fragment_doctorpact_below_pic4;
	@InjectView(R.id.pre_fragment_doctorpact_below_pic5)
	ImageView pre_fragment_doctorpact_below_pic5;
	/** 有Top5布局 */
	@InjectView(R.id.pre_fragment_doctorpact_below_savant_layout)
	LinearLayout pre_fragment_doctorpact_below_savant_layout;
	/** 无Top5布局 */
	@InjectView(R.id.pre_fragment_doctorpact_below_savantnull_layout)
	LinearLayout pre_fragment_doctorpact_below_savantnull_layout;
	/** 获取被动邀请 */
	@InjectView(R.id.pre_fragment_doctorpact_below_passive_getlist)
	RelativeLayout pre_fragment_doctorpact_below_passive_getlist;
	/** 主动邀请 */
	@InjectView(R.id.pre_fragment_doctorpact_below_active_getlist)
	RelativeLayout pre_fragment_doctorpact_below_active_getlist;
	@Override
	public void setFragmentType(int fragmentType) {
		
	}
	@Override
	protected int getContentLayout() {
		return R.layout.pre_fragment_doctorpact_below;
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		ButterKnife.inject(this,contentView);
		// The title is the host name from the global helper followed by the string resource; it is
		// set once here, so later responses never change it.
		pre_pact_home_below_titletext_2.setText(HelperFactory.getInstance().getGlobalHelper().getHostName()+getResources().getString(R.string.pre_pact_home_below_titletext_2));
	}
	/**
	 * These three flags are written only by initButton and mirror the enabled state it gives the
	 * two invitation rows and the all-list link.
	 */
	boolean isShowReceive;//可否 被动邀请
	boolean isShowSend;//可否  主动邀请
	boolean isShowD;//可否  查看全部
	@Override
	public void onResume() {

		super.onResume();
		// A fresh request is built on every resume, so returning to the screen always reloads the
		// data.
		MyApi myApi = new MyApi(this);
		HelperFactory.getInstance().getAPIHelper().putNewAPI(myApi);
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		// Same request as in onResume, so a refresh reloads through the same onSuccess and onError
		// paths.
		MyApi myApi = new MyApi(this);
		HelperFactory.getInstance().getAPIHelper().putNewAPI(myApi);
	}

	private void initData(PactBelowDataInfo pactBelowDataInfo){
		initAcceptCount(pactBelowDataInfo.content.statusInfoArr.receive);
		if(pactBelowDataInfo.content.ownCity == null ||pactBelowDataInfo.content.ownCity.equals("")){
			// INVISIBLE rather than GONE keeps the label's space in the layout when the city is
			// null or empty; otherwise the city gets the 地区 suffix, e.g. "X" becomes "X地区".
			pre_fragment_doctorpact_below_loc.setVisibility(View.INVISIBLE);
		}else{
			pre_fragment_doctorpact_below_loc.setVisibility(View.VISIBLE);
			pre_fragment_doctorpact_below_loc.setText(new String(pactBelowDataInfo.content.ownCity+"地区"));
		}

		initSavants(pactBelowDataInfo.content.doctorInfoArr);
	}
	private void initButton(PactBelowDataInfo pactBelowDataInfo) {
		// Only the exact string "1" enables a row; "0", "true" or any other value disables it, and
		// a null value makes equals throw.
		isShowReceive = pactBelowDataInfo.content.isShowReceive.equals("1");
		isShowSend = pactBelowDataInfo.content.isShowSend.equals("1");
		// The all-list link is enabled only when at least one expert came back; a null list counts
		// as none.
		if(pactBelowDataInfo.content.doctorInfoArr != null
				&& pactBelowDataInfo.content.doctorInfoArr.size() > 0){
			isShowD = true;
		}else{
			isShowD = false;
		}
		pre_fragment_doctorpact_below_passive_getlist.setEnabled(isShowReceive);
		pre_fragment_doctorpact_below_active_getlist.setEnabled(isShowSend);
		pre_fragment_doctorpact_below_getalllist.setEnabled(isShowD);

	}

	/**
	 * The list must be non-null. There are only five picture slots, so only the first five entries
	 * get a picture.
	 */
	private void initSavants(List<PactBelowDataInfo.Content.DoctorInfoArr> doctorInfoArr){
		// An empty list swaps in the placeholder layout and skips the pictures and the grid.
		if(doctorInfoArr.size() == 0){
			pre_fragment_doctorpact_below_savant_layout.setVisibility(View.GONE);
			pre_fragment_doctorpact_below_savantnull_layout.setVisibility(View.VISIBLE);
		}else{
			pre_fragment_doctorpact_below_savantnull_layout.setVisibility(View.GONE);
			pre_fragment_doctorpact_below_savant_layout.setVisibility(View.VISIBLE);

			ImageView[] pics={pre_fragment_doctorpact_below_pic1, pre_fragment_doctorpact_below_pic2,pre_fragment_doctorpact_below_pic3,pre_fragment_doctorpact_below_pic4,pre_fragment_doctorpact_below_pic5};
			// Every slot is first reset to hidden with the default picture, so a shorter list
			// after a longer one leaves no stale faces: going from 5 experts to 2 shows pic1 and
			// pic2 and hides pic3 to pic5.
			for(ImageView pic:pics){
				pic.setVisibility(View.GONE);
				pic.setImageResource(R.drawable.default_doc);
			}
			ImageHelper imaghelper = HelperFactory.getInstance()
					.getImaghelper();
			// Bounded by both sizes: 8 experts fill all five slots, 3 fill pic1 to pic3. A null or
			// empty headImgUrl leaves the default picture showing in that slot.
			for (int i = 0; i < doctorInfoArr.size() && i < pics.length; i++) {
				pics[i].setVisibility(View.VISIBLE);
				if(doctorInfoArr.get(i).headImgUrl != null&& !doctorInfoArr.get(i).headImgUrl.equals(""))
				imaghelper.load(doctorInfoArr.get(i).headImgUrl, pics[i]);
			}
			// Unlike the pictures, the grid gets the whole list, so every expert appears as a
			// cell; a new adapter is created for each response.
			pre_fragment_doctorpact_below_savants.setAdapter(new MyAdapter(doctorInfoArr, getActivity()));
			ViewUtil.setGridViewHeightBasedOnChildren(pre_fragment_doctorpact_below_savants, 2);
		}

	}

	/**
	 * Each of the four click handlers ignores the clicked view and just starts its screen with the
	 * host activity.
	 */
	@OnClick({ R.id.pre_fragment_doctorpact_below_start})
	public void startPact(View view) {
		InViteExpertsFirstActivity.starInViteExpertsFirstActivity(getActivity());
	}
	@OnClick({R.id.pre_fragment_doctorpact_below_getalllist})
	public void getalls(View view){//全部执业医师团
		TheGuidanceOfExpertsActivity.startTheGuidanceOfExpertsActivity(getActivity());
	}
	@OnClick({R.id.pre_fragment_doctorpact_below_active_getlist})
	public void getActivelist(View view){//主动邀请
		OwnSendInvitationActivity.startOwnSendInvitationActivity(getActivity());
	}
	@OnClick({R.id.pre_fragment_doctorpact_below_passive_getlist})
	public void getPassivelist(View view){//被动邀请
		MyReceivedInvitationActivity.startMyReceivedInvitationActivity(getActivity());
	}
	private void initAcceptCount(String receive) {

		// A null or empty count leaves both the badge and the bottom tab count exactly as they
		// were.
		if(receive != null && !receive.equals("")){
			HomeBottomCountEntity.HomeBottomCountInfo infoArr = new HomeBottomCountEntity.HomeBottomCountInfo();

			// parseInt throws NumberFormatException on non-numeric text, which aborts initData
			// before the city and experts are updated.
			infoArr.doctorCooperationTipCnt = Integer.parseInt(receive);

			// Only a HomeActivity host has the bottom count; DoctorPactBelowActivity skips it.
			if(getActivity() instanceof HomeActivity){
				((HomeActivity)getActivity()).refreshBottomPointCount(infoArr);
			}
			// Positive counts show the raw string, e.g. "3" shows 3; zero or a negative count
			// hides the badge but keeps its space, and clears its text.
			if (infoArr.doctorCooperationTipCnt > 0) {
				pre_fragment_doctorpact_below_passive_count.setText(receive);
				pre_fragment_doctorpact_below_passive_count.setVisibility(View.VISIBLE);
			} else {
				pre_fragment_doctorpact_below_passive_count.setVisibility(View.INVISIBLE);
				pre_fragment_doctorpact_below_passive_count.setText("");
			}
		}

	}
	/**
	 * Loads the city, invite status and expert list for the current space; the spaceId parameter
	 * is read when the request is constructed, which is on every onResume and onRefresh.
	 */
	static class MyApi extends AbsAPIRequestNew<DoctorPactBelowFragment, PactBelowDataInfo>{

		public MyApi(DoctorPactBelowFragment reference) {
			super(reference);
			putParams("spaceId", HelperFactory.getInstance()
					.getGlobalHelper().getSpaceId() );
		}

		@Override
		public Class getClazz() {
			return PactBelowDataInfo.class;
		}

		@Override
		public String getApi() {
			// Remote call name for this request, paired with PactBelowDataInfo from getClazz as
			// the reply type.
			return "doctorgroup_showOwnCityDoctorInfoAndStatus4Space";
		}

		@Override
		public void onSuccess(DoctorPactBelowFragment doctorPactBelowFragment,
				PactBelowDataInfo pactBelowDataInfo) {
			// If initData throws, for example on a non-numeric count, the success status is never
			// set.
			doctorPactBelowFragment.initData(pactBelowDataInfo);
			doctorPactBelowFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		}

		@Override
		public void onError(DoctorPactBelowFragment doctorPactBelowFragment,
				int errorCode, String msg) {
			doctorPactBelowFragment.defaultErrorHandle(errorCode, msg);
			doctorPactBelowFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
		}
		
	}
	/**
	 * Grid adapter over the full expert list, showing the hospital name as title and the doctor's
	 * name below it; getItem and getItemId return null and 0, so items can't be looked up through
	 * the adapter.
	 */
	static class MyAdapter extends BaseAdapter{
		List<PactBelowDataInfo.Content.DoctorInfoArr> list;
		Context context;
	    MyAdapter(List<PactBelowDataInfo.Content.DoctorInfoArr> list,Context context){
	    	this.context = context;
	    	this.list =list;
	    }
		@Override
		public int getCount() {
			return list!=null?list.size():0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}
		/**
		 * Shared by all cells: each getView rebinds them to the row it just inflated, so they are
		 * only valid until the next getView call.
		 */
		@InjectView(R.id.pre_item_pact_below_savants_title)
		TextView pre_item_pact_below_savants_title;
		@InjectView(R.id.pre_item_pact_below_savants_name)
		TextView pre_item_pact_below_savants_name;
		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored and a new row is inflated each time, which keeps the shared
			// fields pointing at the row being filled.
			convertView = View.inflate(context, R.layout.pre_item_pact_below_home_savants, null);
			ButterKnife.inject(this,convertView);
			PactBelowDataInfo.Content.DoctorInfoArr info = list.get(position);
			pre_item_pact_below_savants_title.setText(info.hospitalName);
			pre_item_pact_below_savants_name.setText(info.name);
			return convertView;
		}
		
	}

}
