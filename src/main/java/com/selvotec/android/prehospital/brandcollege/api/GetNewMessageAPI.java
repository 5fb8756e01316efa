/*
 * Fetches new messages for a school and forwards both outcomes unchanged to the AbsAPICallback
 * given as the reference, so the caller handles the response instead of a fragment.
 */
package com.selvotec.android.prehospital.brandcollege.api;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.prehospital.brandcollege.entity.NewMessageEntity;

/**
 * Description : 获取新消息列表
 */
public class GetNewMessageAPI extends AbsAPIRequestUltra<AbsAPICallback, NewMessageEntity> {

    public GetNewMessageAPI(AbsAPICallback reference, String schoolId) {
        super(reference);
        putParams("schoolId", schoolId);
    }

    @Override
    public Class<NewMessageEntity> getClazz() {
        return NewMessageEntity.class;
    }

    @Override
    public String getApi() {
        return "communication_getNewMessageList";
    }

    @Override
    public void onSuccess(AbsAPICallback absAPICallback , NewMessageEntity entity) {
        // No null check is made; the entity is passed on exactly as received.
        absAPICallback.onSuccess(entity);
    }

    @Override
    public void onError(AbsAPICallback absAPICallback , int errorCode, String msg) {
        // The error code and message pass through unchanged.
        absAPICallback.onError(errorCode , msg);
    }
}
