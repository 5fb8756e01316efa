/*
 * Response body for the patient group request; content carries the server's group version and the
 * group rows to merge.
 */
package com.selvotec.android.doctor.async.patientgroup;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class APIGroupEntity extends ResponseData {

	public static class Group {

		public long ver;

		public List<GroupEntity_DB> groups;
	}

	public Group content;

}
