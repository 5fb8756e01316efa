/*
 * Shows a live preview from one hardware camera on this SurfaceView, using the deprecated
 * android.hardware.Camera API. Opening and previewing are decoupled. openCamera opens and
 * configures the camera and starts the preview only if the surface already exists, while
 * surfaceCreated starts the preview if a camera is already open, so either order works.
 * surfaceDestroyed releases the camera, so reopenCamera must be called when the view comes back.
 * The torch flag is local state and is reset whenever a camera is opened.
 */
package com.selvotec.media.widgets;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * 相机预览：打开指定摄像头并把画面显示在本 SurfaceView 上，支持切换前后摄像头与闪光灯
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";

    private Camera mCamera;
    /**
     * Kept even when opening fails, so reopenCamera retries the same camera.
     */
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Reflects only toggles made through lightChange; it is never read back from the camera.
     */
    private boolean mLightOpened;
    /**
     * True between surfaceCreated and surfaceDestroyed; openCamera uses it to decide whether it
     * can start the preview itself.
     */
    private boolean mSurfaceReady;

    public CameraPreview(Context context) {
        super(context);
        init();
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getHolder().addCallback(this);
    }

    public Camera getCamera() {
        return mCamera;
    }

    public int getCameraId() {
        return mCameraId;
    }

    /**
     * 打开摄像头（CameraInfo.CAMERA_FACING_BACK / FRONT），已打开的先释放
     */
    public void openCamera(int cameraId) {
        // The old camera is always released first, because the same device cannot be opened twice.
        releaseCamera();
        mCameraId = cameraId;
        try {
            // Open throws when the camera is missing, busy or not permitted; the view is then left
            // without a camera, and the calls that check mCamera do nothing.
            mCamera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera " + cameraId + " failed", e);
            mCamera = null;
            return;
        }
        // A freshly opened camera starts with its flash off, so the flag is reset to match.
        mLightOpened = false;
        setupCamera();
        if (mSurfaceReady) {
            startPreview();
        }
    }

    /**
     * 重新打开当前摄像头（如页面回到前台）
     */
    public void reopenCamera() {
        openCamera(mCameraId);
    }

    /**
     * 前后摄像头切换
     */
    public void changeCamera() {
        // Toggles between the two facing constants; if the other camera cannot be opened, the view
        // is left without a camera.
        openCamera(mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * 闪光灯常亮/关闭切换
     */
    public void lightChange() {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // On devices that do not list torch mode, nothing changes, including the flag.
        if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            return;
        }
        mLightOpened = !mLightOpened;
        parameters.setFlashMode(mLightOpened ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(parameters);
    }

    public boolean isLightOpened() {
        return mLightOpened;
    }

    /**
     * 记为闪光灯已关（切换摄像头后新摄像头的闪光灯是关的）
     */
    public void setLightClosed() {
        mLightOpened = false;
    }

    public void releaseCamera() {
        if (mCamera != null) {
            // The preview is stopped before release, and the field is cleared because the object
            // cannot be used after release.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void setupCamera() {
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous video focus is set only where it is supported; otherwise the camera's default
        // focus mode stays.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        mCamera.setParameters(parameters);
        // Must run after the camera is open, because the angle depends on both this camera's
        // sensor and the current display rotation.
        mCamera.setDisplayOrientation(displayOrientation());
    }

    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        int degrees = 0;
        // Only an Activity context gives access to the display rotation here; with any other
        // context the rotation is taken as 0.
        if (getContext() instanceof Activity) {
            switch (((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // For the front camera the angle is computed the other way round; e.g. sensor 270 at
            // rotation 0 gives 90, and at rotation 90 gives (360 - 0) % 360 = 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera: sensor angle minus display rotation, kept within 0 to 359; e.g. sensor 90
        // at rotation 270 gives (90 - 270 + 360) % 360 = 180.
        return (info.orientation - degrees + 360) % 360;
    }

    private void startPreview() {
        if (mCamera == null) {
            return;
        }
        try {
            // The display must be attached before startPreview; if attaching fails, the error is
            // logged and the preview stays off.
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "start preview failed", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Set before starting, so an openCamera made after this point starts the preview itself.
        mSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Restarts the preview after a size or format change, but only while a camera is open.
        if (mCamera != null) {
            mCamera.stopPreview();
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released together with the surface, so it is not held while the view has
        // no surface.
        mSurfaceReady = false;
        releaseCamera();
    }
}
