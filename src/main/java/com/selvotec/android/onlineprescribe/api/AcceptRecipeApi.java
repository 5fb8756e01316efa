/*
 * Builds the request that starts a clinic visit for one clinic id and pairs it with a response
 * handler that parses the reply into AcceptRecipeResponseEntity. The request object and the
 * response object are created separately, and both are handed to the BaseAPI constructor together.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.onlineprescribe.entity.AcceptRecipeResponseEntity;

import java.util.HashMap;
import java.util.Map;

public class AcceptRecipeApi extends BaseAPI {

    public AcceptRecipeApi(AcceptRecipeApiRequest acceptRecipeApiRequest, AcceptRecipeApiResponse apiResponse) {
        super(acceptRecipeApiRequest, apiResponse);
    }

    /**
     * Holds the clinic id and exposes it as the only request parameter, under the key "clinicId".
     */
    public static class AcceptRecipeApiRequest extends AbsAPIRequest {

        private String clinicId;

        public AcceptRecipeApiRequest(String clinicId) {
            this.clinicId = clinicId;
        }

        @Override
        public String getApi() {
            return "doctorclinic_startClinic";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> map = new HashMap<>();
            map.put("clinicId", clinicId);
            return map;
        }
    }

    /**
     * Abstract, so callers must subclass it, often anonymously. Both callbacks are empty here and
     * do something only when a subclass overrides them.
     */
    public abstract static class AcceptRecipeApiResponse extends AbsAPIResponse<AcceptRecipeResponseEntity> {

        @Override
        public void onError(int code, String errorMsg) {

        }

        @Override
        public Class<AcceptRecipeResponseEntity> getClazz() {
            return AcceptRecipeResponseEntity.class;
        }

        @Override
        public void onSuccess(AcceptRecipeResponseEntity getCanUseFdnEntity) {

        }
    }

}
