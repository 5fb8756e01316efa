/*
 * Sends one reply into a consultation. The constructor puts the advisory id, reply type, text,
 * attachment ids and duration into the request params, and the base request later calls onSuccess
 * or onError with the fragment it was built with. Both callbacks pass the stored type back to the
 * fragment, so it can tell which kind of send finished.
 */
package com.selvotec.android.consultationonline.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.consultationonline.entity.SendPostEntity;
import com.selvotec.android.consultationonline.fragment.FootFragment;

/**
 * 在咨询单里回复(文字、图片或语音); type 留着, 回调据此知道是哪一种发送完成
 */
public class SendPostApi extends AbsAPIRequestNew<FootFragment, SendPostEntity> {
    private String type;

    public SendPostApi(FootFragment fragment, String advisoryId, String type, String content, String attachmentIds, String duration) {
        super(fragment);
        putParams("advisoryId", advisoryId);
        putParams("type", type);
        putParams("content", content);
        putParams("attachmentIds", attachmentIds);
        putParams("duration", duration);
        // Kept in a field as well as in the params, because the callbacks need it after the
        // request has been built.
        this.type = type;
    }

    @Override
    public Class<SendPostEntity> getClazz() {
        return SendPostEntity.class;
    }

    @Override
    public String getApi() {
        return "advisory_sendpost";
    }

    @Override
    public void onSuccess(FootFragment fragment, SendPostEntity entity) {
        // The result is dropped when the fragment is gone or its activity is finishing, so a reply
        // that arrives after the page has closed touches no UI.
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.sendPostSuccess(entity, type);
        }
    }

    @Override
    public void onError(FootFragment fragment, int errorCode, String msg) {
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.sendPostFail(errorCode, msg, type);
        }
    }
}
