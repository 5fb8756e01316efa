/*
 * Home screen fragment for a doctor, showing the doctor's photo, name, today's sign-ups, an unread
 * marker, a patient count and a banner. Doctor data comes from the global cache when local data
 * exists, and otherwise from a GetDoctorInfoAPI request queued through the API helper; onResume
 * queues that request again each time. aftergetInfoFromServer passes server data to updateView and
 * caches it. updateView remembers the last non-null DoctorInfo in mDoctorInfo so the banner click
 * handler can read it later. A daily update check also runs from onResume.
 */
package com.selvotec.android.basic.home;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.android.comm.utils.UtilsContext;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogFragmentAccess;
import com.selvotec.android.base.components.dialog.DialogWaiting;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.basic.home.entity.DoctorServiceDto;
import com.selvotec.android.basic.home.entity.GetDoctorInfoAPI;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.DoctorInfo;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientdetail.WebViewActivity;
import com.selvotec.android.doctor.sqlite.FindTypePatientsCountRequest;
import com.selvotec.android.doctor.util.AppUpateNew;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.support.v7a.appcompat.utils.datetime.TimeHelper;

public class HomeFragment extends AbsBaseDragListFragment {

	@InjectView(R.id.iv_index_banner)
	public ImageView indexBanner;
	@InjectView(R.id.iv_index_doctor_photo)
	public ImageView doctorPhoto;
	@InjectView(R.id.tv_index_doctor_patient_allcnt)
	public TextView patientManageCount;
	@InjectView(R.id.tv_index_doctor_name)
	public TextView doctorName;
	@InjectView(R.id.tv_index_doctor_patient_nowallcnt)
	public TextView reportToday;
	@InjectView(R.id.iv_index_red_point)
	public ImageView redPoint;
	/**
	 * Holds one of the GET_INFO_STATUS_* values. It keeps its default of zero when init finds
	 * local data but no cached DoctorInfo.
	 */
	public int getInfoStatus;											// 获取信息的状态

	public static final int GET_INFO_STATUS_GETTING = 5;				// 正在获取
	public static final int GET_INFO_STATUS_ERROR  = 6;					// 获得错误
	public static final int GET_INFO_STATUS_SUCCESS  = 7;				// 获取成功

	public static final int NULL_VALUE = -1;
	public static final int ZERO = 0;
	public static final int ONE = 1;

	/**
	 * Passed to setFragmentStatus in init; UnautherizedDoctorFragment uses the same value.
	 */
	private static final int REQUST_CODE_CASE = 0xFF03;
	
	private DialogFragmentAccess mDialogChangeDevice;
	private DialogFragmentAccess mDialogCallAssistant;

	private DialogWaiting mDialogWait;
	private Resources mResources;

	private DoctorServiceDto doctorServiceDto;
	private DoctorInfo mDoctorInfo;
	private HomeServiceFragment homeServiceFragment;
	
	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		this.setFragmentStatus(REQUST_CODE_CASE);
		mResources = HelperFactory.getInstance().getContext().getResources();
		mDialogChangeDevice = Dialog
				.getDialogAccess()
				.setDialogTag("mDialogChangeDevice")
				.setDContent(
						"小提示:记得将旧设备的资料同步哦,要不然,资料可能会丢失的。")
				.setDTitle("您换新设备啦！")
				.setButtonOne("我知道了")
				.setDOnClick(new DialogContactAssistant());

		mDialogWait = Dialog.getDialogWaiting().setContent("数据加载中");

		doctorServiceDto = DoctorServiceDto.getInstance();

		// Cached data is used only when the global helper exists and reports local data. In that
		// case init sends no request, even if the cached DoctorInfo turns out to be null.
		if (HelperFactory.getInstance().getGlobalHelper() != null
				&& HelperFactory.getInstance().getGlobalHelper()
						.getIsLocalHaveData() > 0) {
			if (HelperFactory.getInstance().getGlobalHelper().getDoctorInfo() != null) {
				getInfoStatus = GET_INFO_STATUS_SUCCESS;
				updateView(HelperFactory.getInstance().getGlobalHelper()
						.getDoctorInfo());
			}
		} else {
			getInfoStatus = GET_INFO_STATUS_GETTING;
			getDoctorInfo();
		}
	}

	@Override
	protected void init(Bundle savedInstanceState) {

	}

	@Override
	protected int getHeaderLayout() {
		return R.layout.bas_home_header;
	}

	@Override
	protected int getFooterLayout() {
		return R.layout.bas_home_service_item;
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {
		return null;
	}

	@Override
	protected void onNextPage() {
	}

	@Override
	protected void onFresh() {
	}

	@Override
	public void setFragmentType(int fragmentType) {
	}

	public void getDoctorInfo() {
		// Builds the request for the current user id, converted to text, and hands it to the API
		// helper's queue. The result is not handled in this method.
		GetDoctorInfoAPI api = new GetDoctorInfoAPI(homeServiceFragment, User
				.getInstance().getUserId() + "");
		HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
	}

	public void aftergetInfoFromServer(DoctorInfo doctorInfo) {
		// Shows the data before storing it with the global helper. A null doctorInfo leaves the
		// screen unchanged but is still passed to putDoctorInfo.
		updateView(doctorInfo);
		HelperFactory.getInstance().getGlobalHelper()
				.putDoctorInfo(doctorInfo);
	}

	public void updateView(DoctorInfo doctorInfo) {
		// A null argument changes nothing, including mDoctorInfo. setIndexBanner is not among
		// these steps, so the banner image is not refreshed from here.
		if (doctorInfo != null) {
			this.mDoctorInfo = doctorInfo;
			updateDoctorHead(mDoctorInfo);
			setDoctorName(mDoctorInfo);
			setHospitalAndClinic(mDoctorInfo);
			getAllPatientCount();
			setReportToday(mDoctorInfo);
			setRedPoint(mDoctorInfo);
			setIsConfirmed(mDoctorInfo);
			setHezuoPoint(mDoctorInfo);
		}
	}

	public void updateDoctorHead(DoctorInfo doctorInfo) {
		// The photo is loaded only when the activity is attached and the URL is non-empty. It is
		// scaled to 100 dp in both directions, converted to pixels for the current screen.
		if (getActivity() != null && doctorInfo != null
				&& doctorInfo.content != null
				&& doctorInfo.content.headImage != null
				&& doctorInfo.content.headImage.length() != 0) {
			int widthpx = UtilsContext.dip2px(getActivity(), 100.0F);
			HelperFactory
					.getInstance()
					.getImaghelper()
					.load(doctorInfo.content.headImage, doctorPhoto, widthpx,
							widthpx);
		}
	}

	public void getAllPatientCount() {
		// Counts patients of type 1 in the local database and shows the total in brackets; for
		// example, 12 becomes (12). On a database error the text is left as it was.
		HelperFactory.getInstance().getDbHelper().exe(new FindTypePatientsCountRequest(1) {

			@Override
			public void onError(DbError e) {

			}

			@Override
			public void onCallBack(Long allCount) {
				patientManageCount.setText("(" + allCount + ")");
			}

		});
	}

	public void setDoctorName(DoctorInfo doctorInfo) {
		if (doctorInfo != null && doctorInfo.content != null
				&& doctorInfo.content.hostName != null) {
			doctorName.setText(doctorInfo.content.hostName);
		}
	}

	/**
	 * 设置BannerInfos
	 * 
	 * @param doctorInfo
	 */
	public void setIndexBanner(DoctorInfo doctorInfo) {
		// Shows only the first banner's image, with a default drawable passed to the loader. The
		// view is hidden when there are no banners.
		if (doctorInfo != null && doctorInfo.content != null
				&& doctorInfo.content.bannerInfos != null
				&& doctorInfo.content.bannerInfos.size() != 0) {
			indexBanner.setVisibility(View.VISIBLE);
			HelperFactory
					.getInstance()
					.getImaghelper()
					.load(doctorInfo.content.bannerInfos.get(ZERO).imgUrl,
							indexBanner, R.drawable.index_banner_default);

		} else {
			indexBanner.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置今日签约报到
	 * 
	 * @param doctorInfo
	 */
	public void setReportToday(DoctorInfo doctorInfo) {
		if (doctorInfo != null && doctorInfo.content != null) {
			reportToday.setText(doctorInfo.content.patientSignForToday);
		}
	}

	/**
	 * 设置发布排班提醒
	 *
	 * @param doctorInfo
	 */
	public void setPublishShedule(DoctorInfo doctorInfo) {
		if (doctorInfo != null && doctorInfo.content != null) {
		}
	}
	/**
	 * 设置是否显示小红点
	 *
	 * @param doctorInfo
	 */
	public void setRedPoint(DoctorInfo doctorInfo) {
		if (doctorInfo != null && doctorInfo.content != null) {
			// A hasUnread above zero shows the dot, and NULL_VALUE (-1) keeps its current
			// visibility. Zero or any other negative hides it; for example, 3 shows it and 0 hides
			// it.
			if (doctorInfo.content.hasUnread > 0) {
				redPoint.setVisibility(View.VISIBLE);

			} else if (doctorInfo.content.hasUnread == NULL_VALUE) {

			} else {
				redPoint.setVisibility(View.GONE);
			}
		}
	}

	public void setHezuoPoint(DoctorInfo doctorInfo) {
	}

	public void setHospitalAndClinic(DoctorInfo doctorInfo) {
		if (HelperFactory.getInstance() != null
				&& HelperFactory.getInstance().getContext() != null
				&& doctorInfo != null && doctorInfo.content != null
				&& doctorInfo.content.hospital != null
				&& doctorInfo.content.hospital.size() > 0) {
		}
	}

	/**
	 * 设置是否认证
	 * 
	 * @param doctorInfo
	 */
	public void setIsConfirmed(DoctorInfo doctorInfo) {
		if (doctorInfo != null && doctorInfo.content != null) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		getDoctorInfo();
		// The stored check time is a day string for this user. When it differs from today's, for
		// example after midnight, the update check runs again. This method does not store the new
		// day itself.
		String updateCheckTime = HelperFactory
				.getInstance()
				.getGlobalHelper()
				.getUpdateCheckTime(User.getInstance().getUserId() + "");
		String dateTime = TimeHelper.getInstance().getDayTime(
				System.currentTimeMillis());
		if (!dateTime.equals(updateCheckTime)) {
			AppUpateNew.getInstance().checkUpdate(getActivity(), "0");// 新版本更新
		}
	}

	public void onClick(View view){
		NBSEventTrace.onClickEvent(view);
		switch (view.getId()){
			// Only the banner image has a handler; other ids fall through without action.
			case R.id.iv_index_banner:
				clickShare();
				break;
		}
	}

	public void clickShare() {
		// Opens only the first banner, with its jump URL and share text. An isShowShare equal to 1
		// turns sharing on, and any other value turns it off. Without a network a toast is shown
		// instead, and with no banners nothing happens.
		if (NetWorkUtil.isNetworkConnected()) {
			if (mDoctorInfo != null && mDoctorInfo.content != null
					&& mDoctorInfo.content.bannerInfos != null
					&& mDoctorInfo.content.bannerInfos.size() > 0) {
				WebViewActivity
						.startWebViewActivity(
								getActivity(),
								WebViewActivity.MEANDDOCTOR,
								mDoctorInfo.content.bannerInfos.get(0).jumpUrl,
								mDoctorInfo.content.bannerInfos.get(0).shareContent,
								mDoctorInfo.content.bannerInfos.get(0).isShowShare == 1);
			}
		} else {
			Toast.makeText(getActivity(),mResources.getString(R.string.net_break),
					Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * 联系客服
	 */
	class DialogContactAssistant implements IDialog {
		@Override
		public void onClickButton(View view) {
			if (mDialogCallAssistant.isShowing()) {
				mDialogCallAssistant.closeDialog();
			}
		}

		@Override
		public boolean onKeyBack() {
			return false;
		}
	}
}
