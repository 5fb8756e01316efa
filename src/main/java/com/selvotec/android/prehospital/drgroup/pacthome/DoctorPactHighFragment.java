/*
 * Shows a doctor's collaboration coverage. On every resume or refresh the fragment checks
 * connectivity and queues a MyApi request carrying the current space id. When the response
 * arrives, it fills a per-region count text and a province cover view. Views are bound in init
 * through ButterKnife and must exist before initData runs. A host may register an OnReceiveMessage
 * to be handed the notification count from each response, and the start button opens the invite
 * screen.
 */
package com.selvotec.android.prehospital.drgroup.pacthome;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.consts.Config;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.drgroup.components.ProvinceCoverView;
import com.selvotec.android.prehospital.drgroup.entity.PactHigtDataInfo;
import com.selvotec.android.prehospital.drgroup.entity.ProvinceDataInfo;
import com.selvotec.android.prehospital.drgroupnew.NotificationDoctorActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class DoctorPactHighFragment extends AbsPreBaseFragment {


	@InjectView(R.id.pre_fragment_doctorpact_high_loc_count)
	TextView pre_fragment_doctorpact_high_loc_count;
	@InjectView(R.id.pre_fragment_doctorpact_high_coverview)
	ProvinceCoverView pre_fragment_doctorpact_high_coverview;
	int CoverageCount;
	private OnReceiveMessage onReceiveMessage;
	boolean isShowReceive;
	boolean isShowSend;
	boolean isShowCoverage;
	/**
	 * Written by the MyApi constructor each time a request is built, so it holds the space id of
	 * the latest request.
	 */
	private String spaceId;

	@Override
	public void setFragmentType(int fragmentType) {
	}

	@Override
	protected int getContentLayout() {
		return R.layout.pre_fragment_doctorpact_high;
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		ButterKnife.inject(this, contentView);
	}


	/**
	 * In the shown code MyApi.onSuccess calls this only after checking that content is non-null.
	 * areaInfoArr and coverInfoArr are passed on as they arrived.
	 */
	public void initData(DoctorPactBean data) {
		if (onReceiveMessage != null) {
			onReceiveMessage.setOnNotifyNumber(data.content.notifiationCnt);
		}
		initCoverage(data.content.areaInfoArr);
		if (data.content.ownProvince == null)
			data.content.ownProvince = "";
		pre_fragment_doctorpact_high_coverview
				.setProvinceCover(data.content.ownProvince,
						data.content.coverInfoArr);
	}

	/**
	 * 消息按钮
	 */
	private void initButton(PactHigtDataInfo data) {
		isShowReceive = data.content.isShowReceive.equals("1") ? true : false;
		isShowSend = data.content.isShowSend.equals("1") ? true : false;
		isShowCoverage = CoverageCount > 0 ? true : false;
	}

	/**
	 * 展示覆盖地区
	 */
	private void initCoverage(DoctorPactBean.ContentEntity.AreaInfoArrEntity areaInfoArr) {
		// Builds seven lines, one per region, each made of the label, a space and the server's
		// count string. With the sample payload the first line reads "华北 1" and the other six end
		// in 0. A null count prints as the text null.
		String loc = "华北 " + areaInfoArr.huabei + "\n"
				+ "华南 " + areaInfoArr.huanan + "\n"
				+ "华东 " + areaInfoArr.huadong + "\n"
				+ "华中 " + areaInfoArr.huazhong + "\n"
				+ "西北 " + areaInfoArr.xibei + "\n"
				+ "西南 " + areaInfoArr.xinan + "\n"
				+ "东北 " + areaInfoArr.dongbei;
		pre_fragment_doctorpact_high_loc_count.setText(loc);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadNetData();
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		loadNetData();
	}

	/**
	 * 初始化数据
	 */
	public void loadNetData() {
		// Without a connection no request is sent; the toast and the error status are the whole
		// outcome.
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
		} else {
			// The loading status is set before queueing, so the screen shows the pending request
			// until onSuccess or onError replaces the status.
			setFragmentStatus(FRAGMENT_STATUS_LOADING);
			HelperFactory.getInstance().getAPIHelper()
					.putNewAPI(new MyApi(this));
		}
	}


	/**
	 * Response shape for the request; the field names follow the JSON keys in the sample below,
	 * spelling included.
	 */
	public class DoctorPactBean extends ResponseData {

		/**
		 * content : {"coverInfoArr":[{"cnt":1,"cntType":1,"columnName":"province"}],"areaInfoArr":{"huabei":"1","huazhong":"0","huadong":"0","huanan":"0","xibei":"0","xinan":"0","dongbei":"0"},"ownProvince":"北京","notifiationCnt":"0","cooperSpaceCnt":"0"}
		 * message :
		 * status : 0
		 */

		public ContentEntity content;

		public class ContentEntity {
			/**
			 * coverInfoArr : [{"cnt":1,"cntType":1,"columnName":"province"}]
			 * areaInfoArr : {"huabei":"1","huazhong":"0","huadong":"0","huanan":"0","xibei":"0","xinan":"0","dongbei":"0"}
			 * ownProvince : 北京
			 * notifiationCnt : 0
			 * cooperSpaceCnt : 0
			 */

			public AreaInfoArrEntity areaInfoArr;
			public String ownProvince;
			public String notifiationCnt;
			public String cooperSpaceCnt;
			public List<ProvinceDataInfo> coverInfoArr;

			public class AreaInfoArrEntity {
				/**
				 * huabei : 1
				 * huazhong : 0
				 * huadong : 0
				 * huanan : 0
				 * xibei : 0
				 * xinan : 0
				 * dongbei : 0
				 */

				public String huabei;
				public String huazhong;
				public String huadong;
				public String huanan;
				public String xibei;
				public String xinan;
				public String dongbei;
			}
		}
	}

	public interface OnReceiveMessage {
		void setOnNotifyNumber(String number);
	}

	public void setOnReceiveMessage(OnReceiveMessage onReceiveMessage) {
		this.onReceiveMessage = onReceiveMessage;
	}

	/**
	 * One request is built per loadNetData call. The base class is given the fragment as reference
	 * and hands it back in onSuccess and onError.
	 */
	public class MyApi extends AbsAPIRequestNew<DoctorPactHighFragment, DoctorPactBean> {

		public MyApi(DoctorPactHighFragment reference) {
			super(reference);
			// The space id is read once, at construction, so a request built before a space change
			// keeps the old id.
			String spaceId = HelperFactory.getInstance().getGlobalHelper()
					.getSpaceId();
			reference.spaceId = spaceId;
			putParams("spaceId", spaceId);
		}

		@Override
		public Class<DoctorPactBean> getClazz() {
			return DoctorPactBean.class;
		}

		@Override
		public String getApi() {
			return "doctorgroup_showProvinceAreaAndStatus4Space2New";
		}

		@Override
		public void onSuccess(DoctorPactHighFragment reference,
							  DoctorPactBean response) {
			// Results are dropped once the fragment has no activity, so views are not touched
			// after it detaches. A response with null content is treated the same as a failure.
			if (DoctorPactHighFragment.this.getActivity() != null) {
				if (response != null && response.content != null) {
					reference.initData(response);
					reference.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
				} else {
					reference.setFragmentStatus(FRAGMENT_STATUS_ERROR);
				}
			}
		}

		@Override
		public void onError(DoctorPactHighFragment reference, int errorCode,
							String message) {
			// Every failure path ends in the error status, matching the null-content branch of
			// onSuccess.
			reference.defaultErrorHandle(errorCode, message);
			reference.setFragmentStatus(FRAGMENT_STATUS_ERROR);
		}

	}

	/**
	 * 点击发起协作空间
	 *
	 * @param v
	 */
	@OnClick(R.id.pre_fragment_doctorpact_high_start)
	public void startPact(View v) {
		// The analytics event is recorded only in release builds; the invite screen opens either
		// way, with the tag "doctor_pact".
		if (Config.RELEASE) {
			MobclickAgent.onEvent(getActivity(), "CollaborationNetwork_Invite");
		}
		NotificationDoctorActivity.startActivity(getActivity(),
				"doctor_pact");
	}
}
