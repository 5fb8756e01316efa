/*
 * Wraps a video upload so that getParams supplies the file path and rotation as a string map,
 * while the base class's progress, success and failure callbacks are forwarded to the
 * IUploadVideoListener given in the constructor. The listener is dereferenced on every callback,
 * so it must be non-null.
 */
package com.selvotec.android.prehospital.brandcollege.communication.api;

import com.selvotec.android.prehospital.brandcollege.communication.entity.UploadVideoResult;

import java.util.HashMap;
import java.util.Map;

public class UploadVideoRequest extends AbsUploadVideoRequest{

    private IUploadVideoListener mListener;
    private String mVideoPath;
    private String mRotation;

    public UploadVideoRequest(IUploadVideoListener listener,String videoPath,String rotation)
    {
        mListener = listener;
        mVideoPath = videoPath;
        mRotation = rotation;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String> map = new HashMap<String, String>();

        map.put("filePath",mVideoPath);
        map.put("rotation",mRotation);

        return map;
    }

    @Override
    public void onProgress(float progress) {
        // The cast truncates toward zero, so a progress of 42.9 is reported as 42.
        mListener.onUpdateVideoProgress((int)progress);
    }

    @Override
    public void uploadSuccess(UploadVideoResult success) {
        mListener.onUpdateVideoSuccess(success);
    }

    @Override
    public void uploadFail(int error, String msg) {
        mListener.onUpdateVideoFail(error,msg);
    }

    /**
     * Receives the forwarded callbacks; progress arrives already converted to an int.
     */
    public interface IUploadVideoListener{
        void onUpdateVideoProgress(int progress);
        void onUpdateVideoSuccess(UploadVideoResult result);
        void onUpdateVideoFail(int error,String msg);
    }
}
