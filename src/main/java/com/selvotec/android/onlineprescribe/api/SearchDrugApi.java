/*
 * Searches drugs by name and type, one page at a time. The abstract request leaves the name, type,
 * page and page size to a subclass and reads them each time getParams runs. The response class is
 * concrete and its callbacks are empty, so it can be used as it is when results are ignored, or
 * subclassed to handle a DrugListEntity.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.APITag;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.onlineprescribe.entity.DrugListEntity;

import java.util.HashMap;
import java.util.Map;

public class SearchDrugApi extends BaseAPI {

	public SearchDrugApi(SearchDrugResquest request, SearchDrugResponse response) {
		super(request, response);
	}

	public static abstract class SearchDrugResquest extends AbsAPIRequest{
		
		
		@Override
		public APITag getTag() {

			return new APITag();
		}

		@Override
		public String getApi() {
			return "recipe_searchDrugs";
		}



		/**
		 * Sent as given under "drugName"; a null name becomes a null map value.
		 */
		public abstract String getDrugName();
		
		public abstract int getDrugType();
		
		public abstract int getPageId();
		
		public abstract int getPageSize();
		
		@Override
		public Map<String, String> getParams() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("drugName", getDrugName());
			// The ints become text by concatenation, for example type 2, page 1 and size 20 give
			// "2", "1" and "20".
			map.put("drugType", ""+getDrugType());
			map.put("pageId", ""+getPageId());
			map.put("pageSize", ""+getPageSize());

					
			return map;
		}

	}
	
	/**
	 * Concrete with no-op callbacks; override onSuccess to use the results.
	 */
	public static class SearchDrugResponse extends AbsAPIResponse<DrugListEntity>{

		@Override
		public void onSuccess(DrugListEntity drugListEntity) {
		
			
		}

		@Override
		public void onError(int errorNo, String message) {
		
		}
		
		@Override
		public Class<DrugListEntity> getClazz() {
			return DrugListEntity.class;
		}
	}

}
