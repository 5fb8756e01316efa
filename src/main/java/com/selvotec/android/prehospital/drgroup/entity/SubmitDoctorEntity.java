/*
 * Response model whose static Content holds one isSuccess string.
 */
package com.selvotec.android.prehospital.drgroup.entity;

import com.selvotec.android.base.api.ResponseData;

public class SubmitDoctorEntity extends ResponseData {
	public Content content;

	public static class Content {
		public String isSuccess;
	}


}
