/*
 * Response entity that nests a content record of identity details with two photo records, each
 * giving original and thumbnail URLs plus a photo id.
 */
package com.selvotec.android.doctor.activity.register;

import com.selvotec.android.base.http.ResponseEntity;

public class GetPapersInfoEntity extends ResponseEntity{
	public Content content;
	
	public static class Content{
		public String idCard;
		public String areaCode;
		public String facultyPhone;
		
		public IdCardPhoto  	licensePhoto ;
		public IdCardPhoto  	idCardPhoto ;
	}
	
	public static class IdCardPhoto{
		public String originalPhotoUrl;
		public String thumbnailUrl;
		public String photoId;
	}
	
}
