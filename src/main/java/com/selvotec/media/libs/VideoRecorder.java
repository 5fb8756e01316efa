/*
 * Records camera video with microphone audio into a file through MediaRecorder. The public
 * startRecord takes the camera, camera id and surface holder from a CameraPreview and passes them
 * to the private overload, which configures, prepares and starts the recorder and sets
 * mIsRecording only when that succeeds. stopRecord checks that flag and the recorder field before
 * stopping, then releases the recorder and clears both, so a start is expected to be followed by a
 * stop.
 */
package com.selvotec.media.libs;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;

import com.selvotec.media.widgets.CameraPreview;

import java.io.IOException;

public class VideoRecorder {
    private static final String TAG = VideoRecorder.class.getSimpleName();

    /**
     * Holds a recorder only from a startRecord until the matching stopRecord; it is null before
     * the first start and after a failed prepare.
     */
    private MediaRecorder mediaRecorder;
    private boolean mIsRecording = false;

    private MediaRecorderListener mRecoderListener = new MediaRecorderListener();

    public void startRecord(CameraPreview cameraPreview, String filePath, int degress) {
        startRecord(cameraPreview.getCamera(), cameraPreview.getCameraId(), cameraPreview.getHolder(), filePath, degress);
    }

    private void startRecord(Camera camera, int camerId, SurfaceHolder surfaceHolder, String filePath, int degress) {
        // The camera must be unlocked before setCamera so that MediaRecorder can take it over from
        // the preview.
        camera.unlock();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.reset();
        mediaRecorder.setCamera(camera);
        mediaRecorder.setOnErrorListener(mRecoderListener);
        mediaRecorder.setOnInfoListener(mRecoderListener);
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        // MediaRecorder needs its sources set before the output format, and its encoders and
        // encoding parameters after it; calling these out of order throws IllegalStateException.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

        CamcorderProfile mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
        mediaRecorder.setAudioEncodingBitRate(44100);
        // A 480p profile of 3,000,000 bps gives a video bit rate of 2,097,152, while any profile
        // at or below 2,097,152 gives 1,048,576.
        if (mProfile.videoBitRate > 2 * 1024 * 1024) {
            mediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
        } else {
            mediaRecorder.setVideoEncodingBitRate(1024 * 1024);
        }
        mediaRecorder.setVideoFrameRate(mProfile.videoFrameRate);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(camerId, info);
        // With sensor orientation 90 and degress 90, the CAMERA_FACING_BACK branch gives (90 - 90
        // + 360) % 360 = 0; the CAMERA_FACING_FRONT branch with 270 and 90 also gives 0; any other
        // id sets no hint.
        if (camerId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            mediaRecorder.setOrientationHint((info.orientation - degress + 360) % 360);
        } else if (camerId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            mediaRecorder.setOrientationHint((info.orientation + degress) % 360);
        }
        mediaRecorder.setVideoSize(1280, 720);
        mediaRecorder.setOutputFile(filePath);
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            return;
        }
        // Set only once prepare and start have succeeded.
        this.mIsRecording = true;
    }

    public void stopRecord() {
        if (mIsRecording && null != mediaRecorder) {
            try {
                mediaRecorder.setOnErrorListener(null);
                mediaRecorder.setPreviewDisplay(null);
                // stop throws if nothing was recorded; the catch lets the recorder be reset,
                // released and the fields below be cleared anyway.
                mediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            mIsRecording = false;
        }
    }

    public boolean isRecording() {
        return mIsRecording;
    }


    private static class MediaRecorderListener implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {

        }

        @Override
        public void onInfo(MediaRecorder mr, int what, int extra) {

        }
    }
}
