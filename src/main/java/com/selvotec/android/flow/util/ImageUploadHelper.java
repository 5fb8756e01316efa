/*
 * Uploads a template's images one at a time, then creates one picture post on the base flow that
 * lists every resulting attachment id. uploadImages resets the shared state and starts uploadImage
 * at index 0. Each image without a stored attachmentId goes through FileUploader, and an image
 * that already has one is reused without uploading. After the last index, sendImagePost joins the
 * ids and posts them. Progress, failure and success all go to the registered callback with the
 * same TempletEntity, and a new uploadImages call clears attachmentIds and replaces
 * mSendingTplEntity, so only one sequence can use them at once.
 */
package com.selvotec.android.flow.util;

import android.text.TextUtils;

import com.selvotec.android.base.api.Constans;
import com.selvotec.android.base.http.VolleyNetWorker;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.basic.flow.entity.CaseReplyEntity;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.flow.entity.UploadSourceEntity;
import com.selvotec.android.flow.upload.FileUploader;
import com.selvotec.android.flow.upload.UploadCallback;
import com.selvotec.libs.http.APIRequest;
import com.selvotec.libs.http.RequestBuilder;
import com.selvotec.libs.http.RequestCallbackV3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

public class ImageUploadHelper {

    /**
     * Holds the upload now in flight so cancelUpload can stop it; it is set to null after the last
     * image is handled or when an upload fails.
     */
    private Call currentCall;
    private String baseFlowId;
    private OnImageUploadCallback mOnImageUploadCallback;
    /**
     * The entity whose percent is updated during uploads and which is passed to every callback.
     */
    private TempletEntity mSendingTplEntity;

    /**
     * Ids in image order, one added as each image finishes or is skipped; sendImagePost sends them
     * all.
     */
    private List<String> attachmentIds = new ArrayList<>();

    public interface OnImageUploadCallback {
        /**
         * 上传图片成功回调
         * @param tplEntity
         */
        void onImageUploadSuccess(TempletEntity tplEntity);

        /**
         * 上传图片失败回调
         * @param tplEntity
         */
        void onImageUploadFail(TempletEntity tplEntity, int errno, String errmsg);

        /**
         * 上传图片进度变化
         * @param tplEntity
         */
        void onImageProgressUpdate(TempletEntity tplEntity);

        /**
         * 发送图片开始
         * @param tplEntity
         */
        void onImageUploadStart(TempletEntity tplEntity);
    }

    /**
     * 获取图片是后的attachmentIds，再调用上传图片接口
     *
     * @param tpleEntity
     * @param patientId
     * @param baseFlowId
     */
    public void uploadImages(TempletEntity tpleEntity, String patientId, String baseFlowId) {
        // An empty list returns before any callback, so onImageUploadStart never fires for it; a
        // null imagePath list throws.
        if (tpleEntity.imagePath.size() == 0) {
            return;
        }

        this.baseFlowId = baseFlowId;
        attachmentIds.clear();
        mSendingTplEntity = tpleEntity;
        int length = tpleEntity.imagePath.size();

        // The start callback fires only after the first upload has begun. When every image already
        // carries an id, the whole chain down to sendImagePost runs before it.
        uploadImage(tpleEntity.imagePath, 0, length, patientId, baseFlowId);
        if (mOnImageUploadCallback != null) {
            mOnImageUploadCallback.onImageUploadStart(mSendingTplEntity);
        }
    }

    /**
     * @param tpleEntity
     * @param i          要上传的子图片的下标
     * @param patientId
     * @param baseFlowId
     */
    public void uploadImage(final ArrayList<TempletEntity.UploadEntity> tpleEntity, final int i, final int length, String patientId, String baseFlowId) {
        // Params are rebuilt on each call, and the next index is handled only from the success
        // callback, so uploads run strictly one after another.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "Picture");
        params.put("patientId", patientId);
        params.put("sourceType", "BaseFlow");
        params.put("sourceId", baseFlowId);
        VolleyNetWorker.addPublicParams(params);
        if (TextUtils.isEmpty(tpleEntity.get(i).attachmentId)) {
            currentCall = FileUploader.getInstance().uploadFile(generateUploadUrl("doctorbaseflow_uploadSource"), params,
                    tpleEntity.get(i).imagePath, new UploadCallback<UploadSourceEntity>() {
                        @Override
                        public void onUploadSuccess(final UploadSourceEntity uploadSourceE) {
                            // The id is added for the last image too, before the post is sent.
                            attachmentIds.add(uploadSourceE.content.attachmentId);

                            if (i == length - 1) {//当循环到最后一个图片完成之后调用
                                sendImagePost();
                                currentCall = null;
                            } else {
                                // Only images before the last get their id stored on the entry, so
                                // a later call skips them but uploads the last image again.
                                tpleEntity.get(i).attachmentId = uploadSourceE.content.attachmentId;//在上传全局完成之后把字段保存，重试时才不用重新上传刚才上传过的图片
                                uploadImage(tpleEntity, i + 1, length, patientId, baseFlowId);
                            }
                        }

                        @Override
                        public void onUpdate(long contentBytesWritten, long contentLength, boolean done) {
                            // Example with length 3: itemProgressPercent is 33, and image 1 half
                            // done gives 33 + (int)(0.5 * 33) = 49. The last image tops out at 99
                            // whenever 100 is not a multiple of length, while a single image
                            // reaches 100.
                            int progress;
                            if (length == 1) {
                                progress = (int) ((float) contentBytesWritten / (float) contentLength * 100);
                            } else {
                                int itemProgressPercent = 100 / length;//每个图片的上传进度
                                int thisProgress = (int) ((float) contentBytesWritten / (float) contentLength * itemProgressPercent);//当前图片上传进度
                                progress = i * itemProgressPercent + thisProgress;
                            }
                            mSendingTplEntity.percent = progress;
                            if (mOnImageUploadCallback != null) {
                                mOnImageUploadCallback.onImageProgressUpdate(mSendingTplEntity);
                            }
                        }

                        @Override
                        public void onUploadFail(int code, String msg) {
                            // A failure ends the chain: later images are not tried and no post is
                            // made.
                            currentCall = null;
                            if (mOnImageUploadCallback != null) {
                                mOnImageUploadCallback.onImageUploadFail(mSendingTplEntity, code, msg);
                            }

                            // Only these three codes show a toast here; any other code is reported
                            // through the callback alone.
                            if (11012 == code) { //流状态已改变
                                ToastUtil.longShow("流状态已改变");
                            } else if (11013 == code) {
                                ToastUtil.longShow("您没有权限");
                            } else if (11004 == code) {
                                ToastUtil.longShow("流不存在");
                            }
                        }
                    }, UploadSourceEntity.class);
        } else {
            // A skipped image's stored id is posted in its place, the last one's too.
            attachmentIds.add(tpleEntity.get(i).attachmentId);
            if (i == length - 1) {//当循环到最后一个图片完成之后调用
                sendImagePost();
                currentCall = null;
            } else {
                uploadImage(tpleEntity, i + 1, length, patientId, baseFlowId);
            }
        }
    }

    private String generateUploadUrl(String apiKey) {
        // The ck parameter gets a fresh random UUID, so no two upload urls are the same.
        return Constans.BASE_URL + apiKey + "?ck=" + UUID.randomUUID().toString();
    }

    public void cancelUpload() {
        // Stops only the current image's upload; if the chain has moved on to sendImagePost,
        // currentCall is null and nothing is cancelled.
        if (currentCall != null) {
            currentCall.cancel();
        }
    }

    public void setmOnImageUploadCallback(OnImageUploadCallback mOnImageUploadCallback) {
        this.mOnImageUploadCallback = mOnImageUploadCallback;
    }

    private void sendImagePost() {
        RequestBuilder builder = new RequestBuilder();
        builder.api("doctorbaseflow_createBasePostByBaseFlowId");
        builder.put("baseFlowId", baseFlowId);
        builder.put("postType", "Picture");
        // Example: a list of a1 and b2 prints as "[a1, b2]", losing the brackets gives "a1, b2"
        // and dropping spaces gives "a1,b2". An empty list ends up as an empty string.
        String attachmentStrs = attachmentIds.toString();
        attachmentStrs = attachmentStrs.substring(1, attachmentStrs.length() - 1).replace(" ", "");
        builder.put("attachmentId", attachmentStrs);
        builder.request(new RequestCallbackV3<CaseReplyEntity>() {
            @Override
            public Class<CaseReplyEntity> getClazz() {
                return CaseReplyEntity.class;
            }

            @Override
            public boolean onSuccess(APIRequest request, CaseReplyEntity caseReplyEntity) {
                if (mOnImageUploadCallback != null) {
                    mOnImageUploadCallback.onImageUploadSuccess(mSendingTplEntity);
                }
                return false;
            }

            @Override
            public boolean onFailed(APIRequest request, int errorCode, String message) {
                // The server message is shown as a toast and also passed with its error code to
                // onImageUploadFail.
                ToastUtil.longShow(message);
                if (mOnImageUploadCallback != null) {
                    mOnImageUploadCallback.onImageUploadFail(mSendingTplEntity, errorCode, message);
                }
                return false;
            }

        });


    }
}
