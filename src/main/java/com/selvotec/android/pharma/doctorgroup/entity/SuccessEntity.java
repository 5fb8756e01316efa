/*
 * Response entity built on ResponseEntity whose content holds only an isSuccess String.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class SuccessEntity extends ResponseEntity{

	public Content content;
	
	public static class Content{
		public String isSuccess;
	}
}
