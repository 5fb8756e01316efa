/*
 * Sends a voice message into a flow in two network steps: sendVoicePost uploads the audio file
 * with its metadata through FileUploader, and on success sendSoundPost creates a Sound post that
 * points to the returned attachment id and duration. The fields hold the state of the latest call
 * (flow id, entity, attachment id, server-reported duration), and the asynchronous callbacks read
 * them when they run. The registered SendSoundRequestCallback gets start once the upload is handed
 * off, fail from either step, and success only after the post is created.
 */
package com.selvotec.android.flow.util;

import android.text.TextUtils;

import com.selvotec.android.base.api.Constans;
import com.selvotec.android.base.http.VolleyNetWorker;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.basic.flow.entity.CaseReplyEntity;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.flow.entity.UploadSourceEntity;
import com.selvotec.android.flow.upload.FileUploader;
import com.selvotec.android.flow.upload.UploadCallback;
import com.selvotec.libs.http.APIRequest;
import com.selvotec.libs.http.RequestBuilder;
import com.selvotec.libs.http.RequestCallbackV3;

import java.util.HashMap;
import java.util.UUID;

public class SoundUploadHelper {

    private String baseFlowId;
    private TempletEntity sendingEntity;
    private String attachmentId;//附件ID
    /**
     * Set from the upload response, not from the duration argument given to sendVoicePost, and
     * then sent with the post.
     */
    private String second;//语音播放时长


    public void setSendSoundRequestCallback(SendSoundRequestCallback callback) {
        this.sendSoundRequestCallback = callback;
    }

    private SendSoundRequestCallback sendSoundRequestCallback;

    /**
     * Each notification carries the entity stored by the latest sendVoicePost call; every call
     * site checks for null, so registering no listener is allowed.
     */
    public interface SendSoundRequestCallback {
        void onSendSoundStart(TempletEntity entity);

        void onSendSoundFail(TempletEntity entity, int errorCode, String errorMsg);

        void onSendSoundSuccess(TempletEntity tempEntity);
    }

    /**
     * 发送 音频文件
     *
     * @param filePath
     * @param second
     */
    public void sendVoicePost(TempletEntity entity, String filePath, String second, String patientId, String baseFlowId) {
        // 上传 -- > 生成url地址 -- > 发帖

        if (TextUtils.isEmpty(filePath)) return;

        // An empty or null filePath has already returned with no callback at all, so these fields
        // keep the values of any earlier call.
        this.baseFlowId = baseFlowId;

        this.sendingEntity = entity;

        HashMap<String, String> params = new HashMap<>();
        params.put("type", "Sound");
        params.put("patientId", patientId);
        params.put("second", second);//语音播放时长（秒）
        params.put("sourceType", "BaseFlow");
        params.put("sourceId", baseFlowId);//流id
        // maxAmp is turned into text by Str.toString because the parameter map holds only strings.
        params.put("maxPeakValue", Str.toString(entity.maxAmp));

        // Shared request parameters are merged into the map before it goes to the uploader.
        VolleyNetWorker.addPublicParams(params);

        // First step; the progress reported to onUpdate is ignored.
        FileUploader.getInstance().uploadFile(generateUploadUrl("doctorbaseflow_uploadSource"), params, filePath, new UploadCallback<UploadSourceEntity>() {
            @Override
            public void onUpdate(long fileSize, long total, boolean isDone) {
            }

            @Override
            public void onUploadFail(int code, String msg) {
                if (sendSoundRequestCallback != null) {
                    sendSoundRequestCallback.onSendSoundFail(sendingEntity, code, msg);
                }
                // Only these three codes show their own long toast; any other failure code reaches
                // the listener only.
                if (11012 == code) {
                    ToastUtil.longShow("流状态已改变");
                } else if (11013 == code) {
                    ToastUtil.longShow("您没有权限");
                } else if (11004 == code) {
                    ToastUtil.longShow("流不存在");
                }
            }

            @Override
            public void onUploadSuccess(UploadSourceEntity uploadSourceEntity) {
                // content is read without a null check, so a successful upload response must carry
                // it.
                attachmentId = uploadSourceEntity.content.attachmentId;
                SoundUploadHelper.this.second = uploadSourceEntity.content.second;
                // The second step starts only once the attachment id is known.
                sendSoundPost();
            }
        }, UploadSourceEntity.class);
        // 让上层知道，上传声音控件开始工作了
        if (sendSoundRequestCallback != null) {
            // Fired after uploadFile has been called, so the start notice follows the hand-off to
            // the uploader.
            sendSoundRequestCallback.onSendSoundStart(sendingEntity);
        }
    }


    /**
     * Joins Constans.BASE_URL, the endpoint name and a ck query value that is a fresh random UUID,
     * so each call yields a different URL, e.g. BASE_URL + "doctorbaseflow_uploadSource?ck=" + a
     * 36-character UUID.
     */
    private String generateUploadUrl(String suffixUrl) {
        return Constans.BASE_URL + suffixUrl + "?ck=" + UUID.randomUUID().toString();
    }

    /**
     * Builds the post from baseFlowId, attachmentId and second as stored by sendVoicePost and
     * onUploadSuccess, so it must run only after a successful upload.
     */
    private void sendSoundPost() {
        RequestBuilder builder = new RequestBuilder();
        builder.api("doctorbaseflow_createBasePostByBaseFlowId");
        builder.put("baseFlowId", baseFlowId);
        builder.put("postType", "Sound");
        builder.put("attachmentId", attachmentId);
        builder.put("second", second);
        builder.request(new RequestCallbackV3<CaseReplyEntity>() {
            @Override
            public boolean onSuccess(APIRequest request, CaseReplyEntity caseReplyEntity) {
                if (sendSoundRequestCallback != null) {
                    sendSoundRequestCallback.onSendSoundSuccess(sendingEntity);
                }
                return false;
            }

            @Override
            public boolean onFailed(APIRequest request, int errorCode, String message) {
                // Unlike upload failures, every post failure shows the server message as a toast
                // before the listener is told.
                ToastUtil.longShow(message);
                if (sendSoundRequestCallback != null) {
                    sendSoundRequestCallback.onSendSoundFail(sendingEntity, errorCode, message);
                }
                return false;
            }

            @Override
            public Class<CaseReplyEntity> getClazz() {
                // Tells the request layer which type to parse the response into.
                return CaseReplyEntity.class;
            }
        });
    }
}
