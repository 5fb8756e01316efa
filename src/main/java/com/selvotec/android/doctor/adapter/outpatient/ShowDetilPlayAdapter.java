/*
 * Pages through case-course items as PatientCourseDetailContentItemFragment instances, with each
 * page taking a quarter of the pager width so four fit at once. The first constructor reads
 * pcdcList in the caller's state. The second fixes state to ADAPTER_THREE and reads url for each
 * page's item and thumbnailUrl for the list and the count.
 */
package com.selvotec.android.doctor.adapter.outpatient;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.selvotec.android.doctor.activity.outpatient.explor.FragmentShowPagtientSupport;

import java.util.ArrayList;
import java.util.Map;

public class ShowDetilPlayAdapter extends FragmentStatePagerAdapter {
	Map<String, Object> object;
	private ArrayList<String> pcdcList;
	public final static int ADAPTER_ONE = 0;
	public final static int ADAPTER_TWO = 1;
	public final static int ADAPTER_THREE = 2;
	int state;
	int chaild_state;
	private String refPatientId;
	String time;
	String patientCaseId;
	private ArrayList<String> thumbnailUrl;
	private ArrayList<String> url;
	private ArrayList<String> realAttachmentId;
	
	/**
	 * thumbnailUrl and url stay null here, so fragments built in ADAPTER_ONE or ADAPTER_TWO
	 * receive a null thumbnailUrl.
	 */
	public ShowDetilPlayAdapter(FragmentManager fm,
			ArrayList<String> n_pcdcList, int n_state, int n_chaild_stat,
			String refPatientId, String time, String patientCaseId, ArrayList<String> n_realAttachmentId) {
		super(fm);
		this.pcdcList = n_pcdcList;
		this.state = n_state;
		this.chaild_state = n_chaild_stat;
		this.refPatientId = refPatientId;
		this.time = time;
		this.patientCaseId = patientCaseId;
		this.realAttachmentId = n_realAttachmentId;
	}
	
	
	public ShowDetilPlayAdapter(FragmentManager fm,
			ArrayList<String> url, ArrayList<String> n_pcdcList, int n_chaild_stat,
			String refPatientId, String time, String patientCaseId, ArrayList<String> n_realAttachmentId) {
		super(fm);
		this.url = url;
		// The list passed as n_pcdcList is stored as thumbnailUrl, and pcdcList stays null.
		this.thumbnailUrl = n_pcdcList;
		this.state = ADAPTER_THREE;
		this.chaild_state = n_chaild_stat;
		this.refPatientId = refPatientId;
		this.time = time;
		this.patientCaseId = patientCaseId;
		this.realAttachmentId = n_realAttachmentId;
	}

	@Override
	public float getPageWidth(int position) {
		return 0.25f;
	}

	@Override
	public int getItemPosition(Object object) {
		// Deferring to the base class keeps existing pages in place when notifyDataSetChanged is
		// called.
		return super.getItemPosition(object);

	}

	@Override
	public int getCount() {
		// In mode three url must have at least as many entries as thumbnailUrl, because getItem
		// reads url at every counted position.
		return state == ADAPTER_THREE ? thumbnailUrl.size(): pcdcList.size();
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (state) {
		// ADAPTER_ONE and ADAPTER_TWO build identical fragments.
		case ADAPTER_ONE:
			fragment = FragmentShowPagtientSupport.PatientCourseDetailContentItemFragment
					.newInstance(pcdcList.get(position), pcdcList, position,
							chaild_state, refPatientId, time, patientCaseId, thumbnailUrl, realAttachmentId);
			break;
		case ADAPTER_TWO:
			fragment = FragmentShowPagtientSupport.PatientCourseDetailContentItemFragment
					.newInstance(pcdcList.get(position), pcdcList, position,
							chaild_state, refPatientId, time, patientCaseId, thumbnailUrl, realAttachmentId);
			break;
		case ADAPTER_THREE:
			fragment = FragmentShowPagtientSupport.PatientCourseDetailContentItemFragment
					.newInstance(url.get(position), thumbnailUrl, position,
							chaild_state, refPatientId, time, patientCaseId, thumbnailUrl, realAttachmentId);
			break;
		}
		// Any state other than the three constants returns null.
		return fragment;
	}

}
