/*
 * Response wrapper whose content holds the list of AccessPatient summaries, printed through each
 * element's toString.
 */
package com.selvotec.android.doctor.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class AllPatients extends ResponseData {

	public List<AccessPatient> content;

	@Override
	public String toString() {
		return "AllPatients{" +
				"content=" + content +
				'}';
	}
}
