/*
 * Uploads one video file at a time through a single shared instance. put() stores the request and
 * clears the previous path and rotation; upload() then reads the path and rotation from the
 * request's params and posts the file with the user's id and token through PostFileClient.
 * Progress, failure and the returned smallVideoInfoId go back to the request. The callbacks read
 * the mRequest field when they fire, so an upload reports to whichever request was last passed to
 * put().
 */
package com.selvotec.android.prehospital.brandcollege.communication.api;

import com.android.comm.entity.PageEntity;
import com.android.comm.platform.PostFileClient;
import com.android.comm.platform.RequestCallBack;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.prehospital.brandcollege.communication.entity.UploadVideoResult;

import java.io.File;
import java.util.List;
import java.util.Map;

public class UploadVideoHelper {
    /**
     * Failure code reported when the server answers with a null or empty entity.
     */
    private static final int DEFAULT_ERROR_CODE = -1;
    private AbsUploadVideoRequest mRequest;


    private String mFilePath;
    private String mRotation;

    private static UploadVideoHelper mHelper;

    private UploadVideoHelper() {
    }

    /**
     * Lazily creates the single instance, checking again inside the lock so two threads cannot
     * both create one.
     */
    public static UploadVideoHelper getInstance() {
        if (mHelper == null) {
            synchronized (UploadVideoHelper.class) {
                if (mHelper == null) {
                    mHelper = new UploadVideoHelper();
                }
            }
        }
        return mHelper;
    }

    public void put(AbsUploadVideoRequest request) {
        mRequest = request;
        // Clears the previous upload's path and rotation before reading the new request's values.
        releaseParams();
        upload();
    }

    private void releaseParams() {
        mFilePath = null;
        mRotation = null;
    }

    private void upload() {
        // A null request or empty params ends the call silently, with no failure callback.
        if (mRequest == null || mRequest.getParams().isEmpty()) {
            return;
        }

        preUpload();
        uploadVideoFile();
    }

    private void preUpload() {
        Map<String, String> params = mRequest.getParams();
        // A key missing from the params leaves its field null.
        mFilePath = params.get(AbsUploadVideoRequest.FILE_PATH);
        mRotation = params.get(AbsUploadVideoRequest.ROTATION);
    }

    private void uploadVideoFile() {
        PostFileClient fileClient = new PostFileClient();
        fileClient.setPostParam("userId", User.getInstance().getUserId());
        fileClient.setPostParam("certificateToken", User.getInstance().getCertificateToken());
        fileClient.setPostParam("deviceType", "android");
        fileClient.setPostParam("type", "mp4");
        fileClient.setActionName("communication_uploadVideo");
        fileClient.setPostFile(new File(mFilePath));
        fileClient.setPostParam("videoRotate", mRotation);
        fileClient.setFileProgress(new PostFileClient.PostFileProgress() {
            @Override
            public void onPregress(int progress) {

                if (null != mRequest) {
                    mRequest.onProgress(progress);
                }
            }
        });
        fileClient.setCallBack(new RequestCallBack() {

            @Override
            public void onErrorCallBack(String actionName, int errorCode, String errMsg) {
                mRequest.uploadFail(errorCode, errMsg);
            }

            @Override
            public void onActionCallBack(String actionName, int errorCode, String errMsg) {

            }

            @Override
            public void onEntityCallback(String actionName, int errorCode, String errMsg,
                                         Map<String, Object> entity) {
                // Only a non-empty entity counts as success; otherwise failure is reported with
                // code -1 and an empty message.
                if (entity != null && entity.size() > 0) {
                    dealOnSuccess(entity);
                } else {
                    mRequest.uploadFail(DEFAULT_ERROR_CODE, "");
                }
            }

            @Override
            public void onEntityListCallback(String actionName, int errorCode,
                                             String errMsg, List<Map<String, Object>> entitys,
                                             PageEntity page) {
            }
        });
        fileClient.asyncPost();
    }

    /**
     * Wraps the returned smallVideoInfoId, converted to a string, in an UploadVideoResult and
     * hands it to the current request.
     */
    private void dealOnSuccess(Map<String, Object> entity) {
        UploadVideoResult result = new UploadVideoResult();
        UploadVideoResult.ContentEntity content = new UploadVideoResult.ContentEntity();
        content.setSmallVideoInfoId(entity.get("smallVideoInfoId")
                .toString());
        result.setContent(content);
        mRequest.uploadSuccess(result);
    }
}
