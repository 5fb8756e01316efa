/*
 * Serves as the response side of an old-style API. setResponse parses the raw text with
 * ResponseEntity and calls the matching RequestCallBack method, and every call names mServiceName.
 * onSuccess and onError forward a parsed ResponseData or an error to the same callback.
 */
package com.selvotec.android.base.api;

import com.android.comm.entity.ResponseEntity;
import com.android.comm.platform.RequestCallBack;

/**
 * Answer side of BaseAPIForOld: hands the raw answer to an old-style RequestCallBack as map data,
 * by the kind of its "content" (object: onEntityCallback, list: onEntityListCallback with the page
 * info, string: onActionCallBack); anything else reaches onErrorCallBack.
 */
public class APIResponseForOld extends AbsAPIResponse<ResponseData> {

    private RequestCallBack mCallBack;
    /**
     * The action name handed to the callback, the API of the request.
     */
    private String mServiceName;

    /**
     * Must be set before the answer arrives; otherwise setResponse and onError drop it.
     */
    public void setCallBack(RequestCallBack callBack) {
        mCallBack = callBack;
    }

    public RequestCallBack getCallBack() {
        return mCallBack;
    }

    public void setServiceName(String serviceName) {
        mServiceName = serviceName;
    }

    public String getServiceName() {
        return mServiceName;
    }

    @Override
    public Class<ResponseData> getClazz() {
        return ResponseData.class;
    }

    @Override
    public void setResponse(String responseString) {
        // Without a callback there is no one to inform, so the text is not parsed at all.
        if (mCallBack == null) {
            return;
        }
        ResponseEntity responseEntity = ResponseEntity.parse(responseString);
        if (responseEntity == null) {
            // Text that cannot be parsed is reported with code -1 and ResponseEntity.ERROR_MSG.
            onError(-1, ResponseEntity.ERROR_MSG);
            return;
        }
        switch (responseEntity.getType()) {
            case ResponseEntity.TYPE_RESPONSE_ENTITY:
                // Each typed branch passes the answer's error code and message along unchanged, so
                // these callbacks receive failure codes too.
                mCallBack.onEntityCallback(mServiceName, responseEntity.getErrorCode(),
                        responseEntity.getErrMsg(), responseEntity.getEntity());
                break;
            case ResponseEntity.TYPE_RESPONSE_ACTION:
                mCallBack.onActionCallBack(mServiceName, responseEntity.getErrorCode(),
                        responseEntity.getErrMsg());
                break;
            case ResponseEntity.TYPE_RESPONSE_LISTENTITY:
                mCallBack.onEntityListCallback(mServiceName, responseEntity.getErrorCode(),
                        responseEntity.getErrMsg(), responseEntity.getEntitys(), responseEntity.getPage());
                break;
            default:
                // no content: an error answer (or a bare result) carries only its code and message
                onError(responseEntity.getErrorCode(), responseEntity.getErrMsg());
                break;
        }
    }

    @Override
    public void onSuccess(ResponseData data) {
        if (mCallBack != null) {
            // A successful ResponseData is reported as an action result, carrying only its code
            // and message.
            mCallBack.onActionCallBack(mServiceName, data.errorCode, data.msg);
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        if (mCallBack != null) {
            mCallBack.onErrorCallBack(mServiceName, errorCode, msg);
        }
    }
}
