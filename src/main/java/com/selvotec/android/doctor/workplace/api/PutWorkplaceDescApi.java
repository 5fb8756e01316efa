/*
 * Request/response pair for sending a workplace description, with the reply parsed into
 * PutWorkplaceDescEntity. The request returns an empty API name and no parameters, so whatever the
 * call sends must come from overrides in the caller's subclass. The callbacks are empty by
 * default.
 */
package com.selvotec.android.doctor.workplace.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.workplace.entity.PutWorkplaceDescEntity;

import java.util.Map;

public class PutWorkplaceDescApi extends BaseAPI {

  public PutWorkplaceDescApi(AbsAPIRequest req, AbsAPIResponse resp) {
    super(req, resp);
  }

  public abstract static class PutWorkplaceDescApiRequest extends AbsAPIRequest {

    @Override
    public String getApi() {
      return "";
    }

    @Override
    public Map<String, String> getParams() {
      return null;
    }
  }

  public static abstract class PutWorkplaceDescApiResponse extends AbsAPIResponse<PutWorkplaceDescEntity> {

    @Override
    public void onSuccess(PutWorkplaceDescEntity response) {
    }

    @Override
    public void onError(int errorCode, String msg) {
    }

    @Override
    public Class getClazz() {
      return PutWorkplaceDescEntity.class;
    }
  }

}
