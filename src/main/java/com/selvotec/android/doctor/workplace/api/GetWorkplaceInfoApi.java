/*
 * Follows the same request/response pattern for the workplace list. The request names
 * multisiteapply_getWorkplaceInfo with no parameters, and the reply is parsed into
 * GetWorkplaceInfoEntity. Both classes are abstract, and their callbacks are empty until a
 * subclass overrides them.
 */
package com.selvotec.android.doctor.workplace.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.workplace.entity.GetWorkplaceInfoEntity;

import java.util.Map;

public class GetWorkplaceInfoApi extends BaseAPI {

  public GetWorkplaceInfoApi(AbsAPIRequest req, AbsAPIResponse resp) {
    super(req, resp);
  }

  public abstract static class GetWorkplaceInfoApiRequest extends AbsAPIRequest {

    @Override
    public String getApi() {
      return "multisiteapply_getWorkplaceInfo";
    }

    @Override
    public Map<String, String> getParams() {
      return null;
    }
  }

  public abstract static class GetWorkplaceInfoApiResponse extends AbsAPIResponse<GetWorkplaceInfoEntity> {

    /**
     * If a subclass does not override this, the parsed workplace list is received and silently
     * dropped.
     */
    @Override
    public void onSuccess(GetWorkplaceInfoEntity response) {
    }

    @Override
    public void onError(int errorCode, String msg) {
    }

    @Override
    public Class getClazz() {
      return GetWorkplaceInfoEntity.class;
    }
  }
}
