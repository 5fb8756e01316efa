/*
 * Splits the single onReceived callback into typed onSuccess and onFailed calls. errorCode 0 means
 * success; any other code goes to onFailed, except 999999, which is handed to the application's
 * dealSpecialErrorCode and reaches neither method. A null entity is reported as a failure with a
 * null argument. The Entity cast is unchecked, so the type parameter has to match the class given
 * to BaseRequest.Builder.clazz.
 */
package com.selvotec.android.base.http;

import com.selvotec.android.base.app.AbsApplication;

public abstract class RequestCallbackV2<Entity extends ResponseEntity> implements
        RequestCallback {

    public abstract void onSuccess(long requestId, BaseRequest request, Entity responseEntity);

    public abstract void onFailed(long requestId, BaseRequest request, Entity responseEntity);

    @Override
    @SuppressWarnings("unchecked")
    public final void onReceived(long requestId, BaseRequest request,
            ResponseEntity responseEntity) {
        if (responseEntity == null) {
            onFailed(requestId, request, null);
        } else {
            if (responseEntity.errorCode == 0) { // success
                onSuccess(requestId, request, (Entity) responseEntity);
            } else {
                boolean isDealed = isDealSecialErrorCode(responseEntity.errorCode,
                        responseEntity.msg);
                if (!isDealed)
                    onFailed(requestId, request, (Entity) responseEntity);
            }
        }
    }

    /**
     * 处理特殊的状态码
     *
     * @param errorCode
     * @param errorMsg
     * @return
     */
    private boolean isDealSecialErrorCode(int errorCode, String errorMsg) {
        switch (errorCode) {
            case 999999:
                AbsApplication.getApplication().dealSpecialErrorCode(errorCode, errorMsg);
                return true;
            default:
                return false;
        }
    }

}
