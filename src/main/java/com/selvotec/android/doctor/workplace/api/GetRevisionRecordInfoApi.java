/*
 * Pairs a request and a response for fetching the revision record list. The request names the
 * remote API and sends no parameters of its own. The response tells the base layer to parse the
 * reply into GetRevisionRecordInfoEntity. Both nested classes are abstract, so callers subclass
 * them, override onSuccess and onError (which do nothing by default), and pass the pair to the
 * constructor.
 */
package com.selvotec.android.doctor.workplace.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.workplace.entity.GetRevisionRecordInfoEntity;

import java.util.Map;

public class GetRevisionRecordInfoApi extends BaseAPI {

  public GetRevisionRecordInfoApi(AbsAPIRequest req, AbsAPIResponse resp) {
    super(req, resp);
  }

  public abstract static class GetRevisionRecordInfoApiRequest extends AbsAPIRequest {

    @Override
    public String getApi() {
      return "multisiteapply_getRevisionRecordInfo";
    }

    @Override
    public Map<String, String> getParams() {
      // Null means no parameters are sent unless a subclass overrides this method. Nothing here
      // fills in paging values.
      return null;
    }
  }

  public static abstract class GetRevisionRecordInfoApiResponse extends AbsAPIResponse<GetRevisionRecordInfoEntity> {

    @Override
    public void onSuccess(GetRevisionRecordInfoEntity response) {}

    @Override
    public void onError(int errorCode, String msg) {}

    @Override
    public Class getClazz() {
      return GetRevisionRecordInfoEntity.class;
    }
  }
}
