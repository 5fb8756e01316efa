/*
 * Shows a two-pane list of a hospital's faculties (keys) and their doctors (values), and lets the
 * user invite a doctor. Init reads the hospital id from the host intent and requests the
 * faculties; the reply fills the keys and preloads the first faculty's doctors. Tapping a faculty
 * requests its doctors and stores them in the matching key item. Tapping a doctor's invite view
 * records the doctor in the shared InviteDao. Confirming the dialog then opens the invite-finish
 * screen if a network is present.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseMapListFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.base.components.maplistview.MapListDataItem;
import com.selvotec.android.prehospital.drgroup.entity.DoctorInfo;
import com.selvotec.android.prehospital.drgroup.entity.FacultyInfo;

import java.util.ArrayList;
import java.util.List;

public class FacultyAndDoctorFragmentAbs extends AbsPreBaseMapListFragment {
	private LayoutInflater mInflater;
	/**
	 * Holds one item per faculty, in server order, so index i here matches index i in
	 * mFacultyContent; onKeysClick relies on this.
	 */
	private List<MapListDataItem> mDataList;
	public String mHospitalId = "";
	/**
	 * Holds the text of the selected faculty; getKeyView compares each key's text with it to
	 * choose the highlight.
	 */
	private String selectedKeyOpsiton = "";
	private int mKeyPosition;
	/**
	 * This is the faculty id read by the next LoadDoctorRequest's constructor, so onKeysClick sets
	 * it before building the request.
	 */
	private String mHospitalFacultyId = "";
	public InviteDao mInviteDao;
	private long lastClickTime;
	public SimpleDialog simpleDialog;
	private DoctorInfo.DoctorInfoEntity mInviteEntity;
	/**
	 * 0代表不可以邀请，1代表可以邀请
	 */
	public final static String NOALLOWINVITION = "0";
	/**
	 * Only NOALLOWINVITION is tested in getValuesView; any other value, "1" included, shows the
	 * invite view.
	 */
	public final static String ALLOWINVITION = "1";
	public List<FacultyInfo.Content.FacultyInfoArr> mFacultyContent;
	public List<DoctorInfo.DoctorInfoEntity> mDoctorContent;
	@Override
	protected void init(Bundle savedInstanceState) {
		mInflater = LayoutInflater.from(getActivity());
		mInviteDao=InviteDao.getInstance();
		// The faculty request built below reads this field, so it must be set first.
		mHospitalId=getActivity().getIntent().getStringExtra("hospitalId");
		UtilLog.i("ljj", "hospitalid="+mHospitalId);
		UtilLog.i("ljj", "spaceid="+HelperFactory.getInstance().getGlobalHelper().getSpaceId());
		setKeyListSpacing(0);
		setValueListSpacing(0);
		LoadFacultyRequest facultyRequest = new LoadFacultyRequest(this);
		HelperFactory.getInstance().getAPIHelper()
				.putNewAPI(facultyRequest);
	}

	@Override
	public View getKeyView(View convertView, Object o) {
		// Key rows are inflated fresh on each call rather than reused, so their styling is always
		// rebuilt from selectedKeyOpsiton.
		convertView = mInflater.inflate(R.layout.pre_item_faculty_key, null);
		TextView mFacultyKey = (TextView) convertView
				.findViewById(R.id.pre_item_faculty_key_tv);
		ImageView mIvFaculty = (ImageView) convertView
				.findViewById(R.id.pre_item_faculty_left_iv);
		mFacultyKey.setText(o.toString());
		if (selectedKeyOpsiton.equals(o.toString())) {
			mIvFaculty.setVisibility(View.VISIBLE);
			mFacultyKey.setTextColor(0xff4DD095);
			mFacultyKey.setBackgroundColor(0xffffffff);
		} else {
			mIvFaculty.setVisibility(View.GONE);
			mFacultyKey.setTextColor(0xff666666);
			mFacultyKey.setBackgroundColor(0xffeeeeee);
		}
		return convertView;
	}

	@Override
	public View getValuesView(View convertView, Object o) {
		ViewHoder viewHoder = null;
		// Value rows are recycled with their holder kept in the tag, so each branch below must set
		// both invite views explicitly.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.pre_item_doctor_value,
					null);
			viewHoder = new ViewHoder();
			viewHoder.mIvPhoto = (ImageView) convertView
					.findViewById(R.id.pre_item_doctor_photo_iv);
			viewHoder.mTvName = (TextView) convertView
					.findViewById(R.id.pre_item_doctor_value_name_tv);
			viewHoder.mTvPosition = (TextView) convertView
					.findViewById(R.id.pre_item_doctor_value_position_tv);
			viewHoder.mTvInvite = (TextView) convertView
					.findViewById(R.id.pre_invite_tv);
			viewHoder.mTvInviteReason = (TextView) convertView
					.findViewById(R.id.pre_invite_reason_tv);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();
		}
		DoctorInfo.DoctorInfoEntity entity = (DoctorInfo.DoctorInfoEntity) o;
		viewHoder.mTvName.setText(entity.name);
		viewHoder.mTvPosition.setText(entity.position);
		HelperFactory.getInstance().getImaghelper()
		.load(entity.headImgUrl, viewHoder.mIvPhoto);
		// isAllowInvitation must be non-null here, since equals is called on it. A "0" hides the
		// invite view and shows the server's reason text; any other value shows the invite view.
		if(entity.isAllowInvitation.equals(NOALLOWINVITION)){
			viewHoder.mTvInvite.setVisibility(View.GONE);
			viewHoder.mTvInviteReason.setText(entity.text);
			viewHoder.mTvInviteReason.setVisibility(View.VISIBLE);
		}else{
			viewHoder.mTvInvite.setVisibility(View.VISIBLE);
			viewHoder.mTvInviteReason.setVisibility(View.GONE);
			// A new listener on each bind ties the tap to this row's doctor and replaces the one
			// left by the row's previous doctor.
			viewHoder.mTvInvite.setOnClickListener(new MyOnClick(entity));
		}
		return convertView;
	}

	public class ViewHoder {
		ImageView mIvPhoto;
		TextView mTvName;
		TextView mTvPosition;
		TextView mTvInvite;
		TextView mTvInviteReason;
	}

	@Override
	public void onKeysClick(int keyPosition, Object obj) {
		// keyPosition indexes both mFacultyContent and mDataList. For example, tapping the third
		// faculty gives keyPosition 2, sends that faculty's id, and the reply is written into
		// mDataList.get(2).list.
		selectedKeyOpsiton = (String) obj;
		setOnKeyClickIsRefresh(true);
		mHospitalFacultyId = mFacultyContent.get(keyPosition).facultyId;
		mKeyPosition = keyPosition;
		LoadDoctorRequest doctorRequest = new LoadDoctorRequest(
				this,keyPosition);
		HelperFactory.getInstance().getAPIHelper()
				.putNewAPI(doctorRequest);
	}

	class MyOnClick implements View.OnClickListener {
		DoctorInfo.DoctorInfoEntity entity;

		MyOnClick(DoctorInfo.DoctorInfoEntity entity) {
			this.entity = entity;
		}

		@Override
		public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/prehospital/drgroup/invite/FacultyAndDoctorFragmentAbs$MyOnClick", "onClick",
						"onClick(Landroid/view/View;)V");
				// The id goes into InviteDao when the invite view is tapped, before the dialog is
				// confirmed; cancelling leaves it set.
				mInviteDao.setmDoctorId(entity.doctorId);
				mInviteEntity = entity;
				// The dialog and its callbacks are created once; the callback reads the doctor
				// from the latest tap, so the name and the id always match.
				if (simpleDialog == null) {
					simpleDialog = SimpleDialog.getDialog(getActivity())
							.setButton1Text("确定邀请")
							.setButton2Text("取消")
							.setDialogClick(
									new SimpleDialog.IOnSimpleDialogCilck() {

										@Override
										public void onButton1Click() {
											// The name and source are written only on confirm,
											// unlike the id, which is written at tap time.
											mInviteDao.setmDoctorName(mInviteEntity.name);
											mInviteDao.setmSource("0");
											if(HelperFactory.getInstance().getAppInfoHelper().getNetType()!=null){
												InviteFinishActivity.startActitity(getActivity());
											}else{
												ToastUtil.longShow("您的互联网好像没有连接，请连接后再试");
											}
											simpleDialog.dismissDialog();
										}

										@Override
										public void onButton2Click() {
											simpleDialog.dismissDialog();
										}
									});
				}
				// The content text is reset on every tap because the single dialog instance is
				// reused for all doctors.
				simpleDialog.setCotnentText("您确定要向" + entity.name + "医生发送邀请吗？");
				simpleDialog.showDialog();

		}
	}

	/**
	 * Requests the hospital's faculties with the current mHospitalId and space id; the reply also
	 * carries the first faculty's doctors.
	 */
	private class LoadFacultyRequest extends
			AbsAPIRequestNew<FacultyAndDoctorFragmentAbs, FacultyInfo> {

		public LoadFacultyRequest(FacultyAndDoctorFragmentAbs reference) {
			super(reference);
			putParams("hospitalId", mHospitalId);
			putParams("spaceId", HelperFactory.getInstance().getGlobalHelper()
					.getSpaceId());
		}
		@Override
		public Class<FacultyInfo> getClazz() {
			return FacultyInfo.class;
		}

		@Override
		public String getApi() {
			return "doctorgroup_showFacultys4Hospital";
		}

		@Override
		public void onSuccess(FacultyAndDoctorFragmentAbs paramT,
				FacultyInfo content) {
			if (content.errorCode == 0) {
				// An absent or empty faculty list shows the empty state and leaves the earlier
				// data untouched; a non-zero errorCode changes nothing.
				if (content.content.facultyInfoArr == null || content.content.facultyInfoArr.isEmpty()) {
					setFragmentStatus(FRAGMENT_STATUS_EMPTY);
				} else {
					mFacultyContent = content.content.facultyInfoArr;
					mDataList = parsingData(content.content.facultyInfoArr,content.content.doctorInfoArr);
					mHospitalFacultyId = content.content.facultyInfoArr.get(0).facultyId;
					setData(mDataList);
					setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
				}
			}
		}

		@Override
		public void onError(FacultyAndDoctorFragmentAbs paramT, int errorCode,
				String errorMsg) {
			UtilLog.i("doctorgroup_showFacultys4Hospital error");
			paramT.defaultErrorHandle(errorCode, errorMsg);
		}
	}

	/**
	 * keyPosition is stored with the request, so a reply lands on the faculty it was asked for
	 * even if another faculty is tapped meanwhile.
	 */
	private class LoadDoctorRequest extends
			AbsAPIRequestNew<FacultyAndDoctorFragmentAbs, DoctorInfo> {

		private int keyPosition = 0;

		public LoadDoctorRequest(FacultyAndDoctorFragmentAbs reference,
				int keyPosition) {
			super(reference);
			putParams("hospitalFacultyId", mHospitalFacultyId);
			putParams("spaceId", HelperFactory.getInstance().getGlobalHelper()
					.getSpaceId());
			this.keyPosition = keyPosition;
		}

		@Override
		public Class<DoctorInfo> getClazz() {
			return DoctorInfo.class;
		}

		@Override
		public String getApi() {
			return "doctorgroup_showDoctorInfos4Faculty";
		}

		@Override
		public void onSuccess(FacultyAndDoctorFragmentAbs paramT,
				DoctorInfo content) {
			if (content.errorCode == 0) {
				mDoctorContent=content.content;
				// mDoctorContent takes the list before this replacement, so it can stay null while
				// the key item gets an empty list.
				if (content.content == null) {
					content.content = new ArrayList<DoctorInfo.DoctorInfoEntity>();
				}
				// This indexes mDataList directly, so it relies on a successful faculty load
				// having built it.
				mDataList.get(keyPosition).list = content.content;
				notifyDataSetChanged();
			}
		}

		@Override
		public void onError(FacultyAndDoctorFragmentAbs paramT, int errorCode,
				String errorMsg) {
			UtilLog.i("doctorgroup_showDoctorInfos4Faculty error");
			paramT.DataError(errorCode,errorMsg);
		}
	}

	/**
	 * Builds one key item per faculty, with the faculty name as t. For example, faculties [A, B,
	 * C] give three items: A carries doctorInfoArrList, while B and C get no list until tapped,
	 * and A's name becomes the selection.
	 */
	private List<MapListDataItem> parsingData(
			List<FacultyInfo.Content.FacultyInfoArr> content,List<DoctorInfo.DoctorInfoEntity> doctorInfoArrList) {
		List<MapListDataItem> mList = new ArrayList<MapListDataItem>();
		if (content != null && content.size() > 0) {
			for (int i = 0; i < content.size(); i++) {
				MapListDataItem item = new MapListDataItem();
				item.t = content.get(i).faculty;
				// only the first faculty comes with its doctor list preloaded
				if (i == 0) {
					item.list = doctorInfoArrList;
				}
				mList.add(item);
			}
		}
		selectedKeyOpsiton = (String) mList.get(0).t;
		return mList;
	}
	@Override
	protected void onRefresh() {
		super.onRefresh();
		LoadFacultyRequest facultyRequest = new LoadFacultyRequest(this);
		HelperFactory.getInstance().getAPIHelper()
				.putNewAPI(facultyRequest);
	}

}
