/*
 * Lists patient search results for a host activity, which it reaches through the
 * ISearchPatientsFragment cast in onAttach. The host's page type picks both the row adapter and
 * the data source. The discuss-group page queries a remote API that fills the list with
 * PatientCaseListEntity rows. The share pages run database requests, by key word or by condition,
 * whose Patient rows fill the list and the static patients field. Each request's callback sets the
 * status to success, empty or error. keySearch reruns a key search with new text, and onRefresh
 * reruns initView.
 */
package com.selvotec.android.posttreatment.casefolder.sharepatientcase;

import android.app.Activity;
import android.content.Entity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.helper.PageType;
import com.selvotec.android.doctor.sqlite.SearchSharePatientByConditionRequest;
import com.selvotec.android.doctor.sqlite.SearchSharePatientByKeyWord;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.PatientCaseInDisCussEntity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.PatientCaseInDiscussAdapter;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;

import selvotec.sqlite.doctor.Patient;

import java.util.List;

public class SearchResultFragment extends AbsBaseListFragment {
	@Override
	protected int getHeaderLayout() {
		return 0;
	}

	@Override
	protected int getFooterLayout() {
		return 0;
	}

	@Override
	protected int getEmptyLayout() {
		return R.layout.a_group_patients_search_none;
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		// For share key pages initView resets the key text to the host's launch text, so a refresh
		// drops any text given to keySearch.
		initView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// What a row is depends on the page type. Discuss-group rows are case entities from
		// getData() and open the online detail by sid. Other rows index into patients: isDiscuss 1
		// opens the online detail by sid, and anything else opens the local detail by id.
		if (mIFragment.getEntryPageType() == PageType.PATIENT_LIST_KEY_SEARCH_IN_DISCUSS_GROUP) {
			PatientCaseInDisCussEntity.ContentEntity.PatientCaseListEntity entity = (PatientCaseInDisCussEntity.ContentEntity.PatientCaseListEntity) getData()
					.get(position);
			OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(
					getActivity(), entity.sid);
		} else {
			Patient patient = patients.get(position);
			if (patient.getIsDiscuss() == 1) {
				OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(
						getActivity(), patient.getSid());
			}else {
				LocalPatientCourseDetailActivity.startActivity(getActivity(), patient.getId());
			}
		}
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {
		// The adapter has to match the row type that the matching request passes to setData.
		return PageType.PATIENT_LIST_KEY_SEARCH_IN_DISCUSS_GROUP == mIFragment
				.getEntryPageType() ? new PatientCaseInDiscussAdapter()
				: new SharePatientCaseListItem();
	}

	// 使用DB的entity
	public static List<Patient> patients;
	private static final int RESQUEST_CODE = 3;

	/**
	 * Set in onAttach before super, and used by initView, getAbsAdapterItem and onItemClick. The
	 * cast fails with a ClassCastException if the activity does not implement the interface.
	 */
	private com.selvotec.android.doctor.groups.groups.SearchResultFragment.ISearchPatientsFragment mIFragment;
	/**
	 * Search text, written by setKeyContent from initView and keySearch, and read when a request
	 * is built.
	 */
	private String mKeyContent;

	@Override
	public void onAttach(Activity activity) {
		mIFragment = (com.selvotec.android.doctor.groups.groups.SearchResultFragment.ISearchPatientsFragment) activity;
		super.onAttach(activity);
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		openEventBus();
		// Loading shows until a request callback sets success, empty or error.
		setFragmentStatus(FRAGMENT_STATUS_LOADING);
		initView();
	}

	private void initView() {
		// Key share pages take the host's key text and query the database with 4082 or 4081.
		// Condition pages pass the host's SearchByConditionEntity with type 2 or 1. The discuss
		// page goes through the condition path with 4083, which calls the API with the current
		// mKeyContent. Any other page type starts no request, and the status stays at loading.
		switch (mIFragment.getEntryPageType()) {
		case PageType.PATIENT_LIST_KEY_SHARE_TO_OTHER:
			setKeyContent(mIFragment.getKeyContent());
			initDataForKeySearch(4082);
			break;

		case PageType.PATIENT_LIST_KEY_SHARE_TO_ME:
			setKeyContent(mIFragment.getKeyContent());
			initDataForKeySearch(4081);
			break;

		case PageType.PATIENT_LIST_CONDITION_SHARE_TO_OTHER:
			initDataForConditionSearch(2);
			break;

		case PageType.PATIENT_LIST_CONDITION_SHARE_TO_ME:
			initDataForConditionSearch(1);
			break;

		case PageType.PATIENT_LIST_KEY_SEARCH_IN_DISCUSS_GROUP:
			initDataForConditionSearch(4083);
			break;
		}
	}

	// 搜索关键字;
	private void initDataForKeySearch(int type) {
		// Only 4083 uses the remote API, and every other value goes to the database key-word
		// request unchanged.
		if (4083 == type) {
			// 正在讨论中的病例;
			HelperFactory.getInstance().getAPIHelper()
					.putNewAPI(new SearchPatientsAPI(this, mKeyContent));
		} else {
			// 其余数据使用DB数据;
			HelperFactory
					.getInstance()
					.getDbHelper()
					.exe(new MySearchSharePatientByKeyWord(mKeyContent, type));
		}
	}

	private void initDataForConditionSearch(int type) {
		if (4083 == type) {
			// 正在讨论中的病例;
			HelperFactory.getInstance().getAPIHelper()
					.putNewAPI(new SearchPatientsAPI(this, mKeyContent));
		} else {
			// 其余数据使用DB数据;
			HelperFactory
					.getInstance()
					.getDbHelper()
					.exe(new MySearchSharePatientByConditionRequest(
									mIFragment.getSearchEntity(), type));
		}
	}

	public class SearchPatientsAPI extends
			AbsAPIRequestNew<SearchResultFragment, PatientCaseInDisCussEntity> {

		public SearchPatientsAPI(SearchResultFragment fragment, String searchStr) {
			super(fragment);
			// A null search text is sent as an empty string, while sex, source and province are
			// always fixed values.
			putParams("searchStr", searchStr == null ? "" : searchStr);
			putParams("sex", "2");
			putParams("source", "ALL");
			putParams("province", "ALL");
		}

		@Override
		public Class<PatientCaseInDisCussEntity> getClazz() {
			return PatientCaseInDisCussEntity.class;
		}

		@Override
		public String getApi() {
			return "patientcasediscussion_getPatientCaseDiscussion";
		}

		@Override
		public void onSuccess(SearchResultFragment reference,
				PatientCaseInDisCussEntity entity) {

			// A null entity, content or list, or an empty list, all give the empty status.
			if (entity != null && entity.content != null
					&& entity.content.patientCaseList != null
					&& entity.content.patientCaseList.size() > 0) {
				reference.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
				reference.setData(entity.content.patientCaseList);
			} else {
				reference.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
			}
		}

		@Override
		public void onError(SearchResultFragment reference, int state,
				String error) {
			reference.defaultErrorHandle(state, error);
			reference.setFragmentType(65284);
		}
	}

	public void keySearch(String keyContent, int type) {
		setKeyContent(keyContent);
		// Maps activity modes to request types: SHARE2ME to 4081, SHARE2OTHER to 4082 and
		// CASEINDISCUSS to 4083. Other values pass through unchanged into a database key-word
		// request. For example, keySearch("abc", 3) becomes 4083 and calls the API with searchStr
		// "abc".
		switch (type) {
		case KeySearchListActivity.SHARE2ME:
			type = 4081;
			break;
		case KeySearchListActivity.SHARE2OTHER:
			type = 4082;
			break;
		case KeySearchListActivity.CASEINDISCUSS:
			type = 4083;
			break;
		default:
			break;
		}
		initDataForKeySearch(type);
	}

	public void setKeyContent(String text) {
		this.mKeyContent = text;
	}

	@Override
	public void setFragmentType(int fragmentType) {

	}

	public class MySearchSharePatientByKeyWord extends
			SearchSharePatientByKeyWord {

		protected MySearchSharePatientByKeyWord(String keyWord, int type) {
			super(keyWord, type);
		}

		@Override
		public void onCallBack(List<Patient> list) {
			// An empty or null result only sets the empty status. patients keeps the list from the
			// previous successful search.
			if (list == null || list.size() == 0) {
				setFragmentStatus(FRAGMENT_STATUS_EMPTY);
			} else {
				// patients is static, so every instance shares it and each successful database
				// search overwrites it. onItemClick reads rows from it by position.
				patients = list;
				setData(patients);
				setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
			}

		}

		@Override
		public void onError(DbError dbError) {
			// The error status is set before the base request handles the error.
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
			super.onError(dbError);
		}

	}

	public class MySearchSharePatientByConditionRequest extends
			SearchSharePatientByConditionRequest {

		protected MySearchSharePatientByConditionRequest(
				SearchByConditionEntity entity, int type) {
			super(entity, type);
		}

		@Override
		public void onCallBack(List<Patient> list) {
			// This follows the same rules as the key-word callback: empty status for null or
			// empty, and otherwise patients is replaced and the rows are shown.
			if (list == null || list.size() == 0) {
				setFragmentStatus(FRAGMENT_STATUS_EMPTY);
			} else {
				patients = list;
				setData(patients);
				setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
			}

		}

		@Override
		public void onError(DbError dbError) {
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
			super.onError(dbError);
		}

	}

	public void onEvent(Entity data) {

	}
}
