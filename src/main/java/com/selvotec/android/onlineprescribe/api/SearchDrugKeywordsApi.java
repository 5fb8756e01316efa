/*
 * Fetches keyword suggestions for a drug name as the user types. The abstract request gets the
 * name from a subclass through getDrugName and sends it as the only parameter. The concrete
 * response has empty callbacks and decodes a DrugKeywordsListEntity.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.APITag;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.onlineprescribe.entity.DrugKeywordsListEntity;

import java.util.HashMap;
import java.util.Map;

//联想词
public class SearchDrugKeywordsApi extends BaseAPI {
	public SearchDrugKeywordsApi(SearchDrugKeywordsApiResquest request, SearchDrugKeywordsApiResponse response){
		super(request,response);
	}
	public static abstract class SearchDrugKeywordsApiResquest extends AbsAPIRequest{

		public abstract String getDrugName();

		@Override
		public APITag getTag() {
			return new APITag();
		}

		@Override
		public String getApi() {
			return "recipe_searchDrugKeyWords";
		}


		@Override
		public Map<String, String> getParams() {
			Map<String, String> map = new HashMap<String, String >();
			// getDrugName is called when the parameters are built, so the text sent is the
			// subclass's value at that moment.
			map.put("drugName",getDrugName());			
			return map;
		}

	}


	/**
	 * Concrete but with no-op callbacks; subclass it to receive the suggestions.
	 */
	public static  class SearchDrugKeywordsApiResponse extends AbsAPIResponse<DrugKeywordsListEntity>{
		@Override
		public void onSuccess(DrugKeywordsListEntity drugKeywordsListEntity) {
		
		}

		@Override
		public void onError(int errorNo, String message) {
			
		}

		@Override
		public Class<DrugKeywordsListEntity> getClazz() {
			return DrugKeywordsListEntity.class;
		}


	}
}
