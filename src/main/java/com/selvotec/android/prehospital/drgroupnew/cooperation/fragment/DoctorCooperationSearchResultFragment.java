/*
 * Searches for doctors by a name keyword and lists the matches, opening a detail screen when a row
 * is tapped. keySearch checks the keyword, stores it in mKeyContent, checks the network and sets
 * the loading state before getDoctorList queues a SearchDoctorCooperationListApiRequest with the
 * API helper. The request's onSuccess fills the list or marks it empty, and onError marks it as
 * failed. SearchDoctorListAdapterItem draws each ContentEntity row, and onItemClick reads the same
 * list by position. onRefresh repeats the last search with the stored keyword.
 */
package com.selvotec.android.prehospital.drgroupnew.cooperation.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.android.comm.view.RoundCornerImageView;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.drgroupnew.cooperation.DoctorCooperationDetailActivity;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DoctorCooperationSearchResultFragment extends AbsPreBaseListFragment {

	/**
	 * Keyword of the latest non-blank search; getDoctorList sends it with the request and
	 * onRefresh reruns it.
	 */
	private String mKeyContent;

	@Override
	protected int getHeaderLayout() {
		return 0;
	}

	@Override
	protected int getEmptyLayout() {
		return R.layout.pre_fragment_sreach_doctor_empty_none;
	}

	@Override
	protected int getFooterLayout() {
		return 0;
	}

	@Override
	protected void init(Bundle savedInstanceState) {

	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {

		return new SearchDoctorListAdapterItem();
	}

	@Override
	public void setFragmentType(int type) {

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	                        long id) {
		super.onItemClick(parent, view, position, id);
		UtilLog.i("AdapterView");
		// The position indexes the list passed to setData in onSuccess, so its elements are
		// ContentEntity and the cast holds for rows built from that list.
		DoctotrListInfo.ContentEntity entity = (DoctotrListInfo.ContentEntity) getData().get(position);
		DoctorCooperationDetailActivity.startActivity(getActivity(), entity.doctorName, entity.doctorGrade, entity.hospitalName,
				entity.hospitalFacultyName, entity.headImgUrl, entity.spaceId);
	}

	@Override
	protected void onRefresh() {
		// Goes through keySearch rather than getDoctorList, so a refresh gets the same blank
		// check, network check and loading state as a new search.
		keySearch(mKeyContent);
	}

	/**
	 * Response type handed to the request base class by getClazz; content holds one entry per
	 * matched doctor.
	 */
	public class DoctotrListInfo extends ResponseData {
		public List<ContentEntity> content;

		public class ContentEntity {
			public String doctorGrade;
			public String doctorName;
			public String hospitalName;
			public String hospitalFacultyName;
			public String headImgUrl;
			public String spaceId;
		}
	}

	public class SearchDoctorCooperationListApiRequest extends
			AbsAPIRequestNew<DoctorCooperationSearchResultFragment, DoctotrListInfo>

	{

		public SearchDoctorCooperationListApiRequest(
                                                     DoctorCooperationSearchResultFragment context, String keyword) {
			super(context);
			// The keyword is sent as the doctorName parameter, so matching is done on the doctor's
			// name.
			putParams("doctorName", keyword);
		}

		@Override
		public Class<DoctotrListInfo> getClazz() {
			return DoctotrListInfo.class;
		}

		@Override
		public String getApi() {
			return "patientcasediscussion_getCooperationList4Search";
		}

		@Override
		public void onSuccess(DoctorCooperationSearchResultFragment context, DoctotrListInfo result) {
			// A null list and an empty list both lead to the empty state, so the adapter only ever
			// receives a list with at least one entry.
			if (result.content == null) {
				setFragmentStatus(FRAGMENT_STATUS_EMPTY);
			} else if (result.content.size() == 0) {
				setFragmentStatus(FRAGMENT_STATUS_EMPTY);
			} else {
				List<DoctotrListInfo.ContentEntity> list = result.content;
				setData(list);
				setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
			}


		}

		@Override
		public void onError(DoctorCooperationSearchResultFragment context, int errorType, String errorMsg) {
			// The shared error handling for this type and message runs first, then the fragment
			// switches to its error layout.
			context.defaultErrorHandle(errorType, errorMsg);
			context.setFragmentStatus(FRAGMENT_STATUS_ERROR);
		}

	}

	public void getDoctorList(){

		SearchDoctorCooperationListApiRequest apiRequest = new SearchDoctorCooperationListApiRequest(
                this, mKeyContent);
		HelperFactory.getInstance().getAPIHelper().putNewAPI(apiRequest);

	}

	public void keySearch(String key) {

		// Input of only spaces, e.g. "  ", trims to empty: the user sees a prompt, the empty
		// layout shows, and mKeyContent keeps its previous keyword.
		if (TextUtils.isEmpty(key.trim())) {
			ToastUtil.longShow("请输入搜索关键词");
			setFragmentStatus(FRAGMENT_STATUS_EMPTY);
		} else {
			// Stored untrimmed and before the network check, so a later onRefresh can retry this
			// keyword even if this attempt stopped for lack of network.
			setKeyContent(key);
			if (!NetWorkUtil.isNetworkConnected()) {
				setFragmentStatus(FRAGMENT_STATUS_ERROR);
			} else {
				setFragmentStatus(FRAGMENT_STATUS_LOADING);
				getDoctorList();
			}
		}
	}

	public void setKeyContent(String key) {
		mKeyContent = key;
	}


	public class SearchDoctorListAdapterItem extends
			AbsAdapterItem<DoctotrListInfo.ContentEntity> {

		private String spaceId;
		private TextView tvDoctorHospital;
		private TextView tvDoctorName;
		private RoundCornerImageView ivIndexDoctorPhoto;
		private TextView tvDoctorTitle;

		@Override
		public int getItemLayout() {
			return R.layout.pre_item_doctor_cooperation_search;
		}

		@Override
		public void init(View v) {
			ivIndexDoctorPhoto = (RoundCornerImageView) v
					.findViewById(R.id.iv_index_doctor_photo);
			tvDoctorName = (TextView) v.findViewById(R.id.tv_doctor_name);
			tvDoctorTitle = (TextView) v.findViewById(R.id.tv_doctor_title);
			tvDoctorHospital = (TextView) v
					.findViewById(R.id.tv_doctor_hospital);
		}

		@Override
		public void bindData(DoctotrListInfo.ContentEntity entity) {
			spaceId = entity.spaceId;
			// An empty or null name shows placeholder text instead of a blank field.
			if (!TextUtils.isEmpty(entity.doctorName)) {
				tvDoctorName.setText(entity.doctorName);
			} else {
				tvDoctorName.setText("姓名无");
			}
			// Title and hospital fall back to empty text when null. Unlike the name, an empty
			// string is shown as it is.
			if (entity.doctorGrade != null) {
				tvDoctorTitle.setText(entity.doctorGrade);
			} else {
				tvDoctorTitle.setText("");
			}
			if (entity.hospitalName != null) {
				tvDoctorHospital.setText(entity.hospitalName);
			} else {
				tvDoctorHospital.setText("");
			}
			// The faculty is appended after a space to the hospital text set just above, e.g.
			// "City Hospital" and "Cardiology" give "City Hospital Cardiology". With a null
			// hospital the text becomes " Cardiology".
			if (entity.hospitalFacultyName != null) {
				tvDoctorHospital.setText(tvDoctorHospital.getText() + " "
						+ entity.hospitalFacultyName);
			} else {
				tvDoctorHospital.setText(tvDoctorHospital.getText());
			}
			// Loads the avatar from the URL, passing default_doc as the fallback drawable. With no
			// URL the default is set directly, so a reused row does not keep an earlier photo in
			// that case.
			if (!StringUtils.isEmpty(entity.headImgUrl)) {
				HelperFactory.getInstance().getImaghelper()
						.load(entity.headImgUrl, ivIndexDoctorPhoto,
                                R.drawable.default_doc);
			} else {
				ivIndexDoctorPhoto.setImageResource(R.drawable.default_doc);
			}

		}
	}

}
