/*
 * Extends BaseAPI for APIResponseForOld responses, handing them the callback and using the
 * request's API path as both request API and service name; getAPIUrl picks the old base URL or
 * Constans.BASE_URL by the isOldApi flag.
 */
package com.selvotec.android.base.api;

import com.android.comm.applications.DoctorApplication;
import com.android.comm.platform.RequestCallBack;

public class BaseAPIForOld<T extends APIResponseForOld> extends BaseAPI{
    public RequestCallBack callBack;
    /**
     * Defaults to false; only the four-argument constructor sets it from its argument.
     */
    private boolean isOldApi = false;

    public BaseAPIForOld(RequestCallBack callBack, AbsAPIRequest request, APIResponseForOld response) {
        super(request,response);
        this.callBack = callBack;
        response.setRequestApi(request.getApi());
        response.setCallBack(callBack);
        response.setServiceName(request.getApi());
        isOldApi = false;
    }

    public BaseAPIForOld(RequestCallBack callBack, AbsAPIRequest request, APIResponseForOld response,boolean isOldApi) {
        super(request,response);
        response.setRequestApi(request.getApi());
        response.setCallBack(callBack);
        response.setServiceName(request.getApi());
        this.isOldApi = isOldApi;
    }


    @Override
    protected String getAPIUrl() {
        return isOldApi ? DoctorApplication.getOldBaseUrl().concat(getmRequest().getApi()): Constans.BASE_URL.concat(getmRequest().getApi());
    }
}
