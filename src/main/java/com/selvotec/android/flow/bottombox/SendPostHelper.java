/*
 * Sends a text post for a flow through the HTTP request builder and reports the outcome to a
 * registered SendPostRequestCallback. The entity being sent and the id of the latest request are
 * kept in fields. Only the response to the most recent call reaches the callback, and each new
 * call replaces the pending entity.
 */
package com.selvotec.android.flow.bottombox;

import android.content.Context;

import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.basic.flow.entity.CaseReplyEntity;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.libs.http.APIRequest;
import com.selvotec.libs.http.RequestBuilder;
import com.selvotec.libs.http.RequestCallbackV3;

public class SendPostHelper {
    private Context mContext;
    /**
     * Entity of the post in flight; set to null once its success or failure has been reported.
     */
    private TempletEntity mSendingTextTplEntity;
    private SendPostRequestCallback mSendPostRequestCallback;
    private String mSendRequestId;

    public SendPostHelper(Context context) {
        mContext = context;
    }

    public void sendTextPostRequestNew(TempletEntity templetEntity, String flowid) {
        mSendingTextTplEntity = templetEntity;
        RequestBuilder builder = new RequestBuilder();
        builder.api("doctorbaseflow_createBasePostByBaseFlowId");
        builder.put("baseFlowId", flowid);
        builder.put("postType", "Text");
        builder.put("content", templetEntity.content);
        // Drops the first and last character of atOthers' string form, so a list rendering "[a,
        // b]" becomes "a, b".
        String atOthersText = templetEntity.atOthers.toString();
        String atUserIds = atOthersText.substring(1,atOthersText.length()-1);
        builder.put("atUserIds", atUserIds);
        // The returned id is stored so the callbacks can tell the latest request from earlier
        // ones.
        mSendRequestId = builder.request(new RequestCallbackV3<CaseReplyEntity>() {
            @Override
            public Class<CaseReplyEntity> getClazz() {
                return CaseReplyEntity.class;
            }

            @Override
            public boolean onSuccess(APIRequest request, CaseReplyEntity result) {
                // Responses to older requests, or arriving with no callback registered, are not
                // reported.
                if (request.id.equals(mSendRequestId) && mSendPostRequestCallback != null) {
                    mSendPostRequestCallback.onSendPostSuccess(mSendingTextTplEntity);
                    mSendingTextTplEntity = null;
                }
                return false;
            }

            @Override
            public boolean onFailed(APIRequest request, int errorCode, String errorMessage) {
                // The error message is shown for every failed request, including stale ones,
                // because it comes before the id check.
                ToastUtil.shortShow(errorMessage);
                if (request.id.equals(mSendRequestId) && mSendPostRequestCallback != null) {
                    mSendPostRequestCallback.onSendPostFail(mSendingTextTplEntity, errorCode, errorMessage);
                    mSendingTextTplEntity = null;
                }
                return false;
            }
        });
    }
    public void setSendPostRequestCallback(SendPostRequestCallback sendPostRequestCallback) {
        this.mSendPostRequestCallback = sendPostRequestCallback;
    }

    public interface SendPostRequestCallback {
        void onSendPostSuccess(TempletEntity templetEntity);

        void onSendPostFail(TempletEntity templetEntity, int errorCode, String errorMessage);

        void onSendPostStart(TempletEntity templetEntity);
    }
}
