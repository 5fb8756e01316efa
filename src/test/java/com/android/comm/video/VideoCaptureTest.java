/*
 * Drives the capture screen through a recording that hears nothing, a retake from the preview, and
 * a camera that cannot be opened. The busy camera comes from a shadow installed with @Config on
 * one test only, so the other tests keep Robolectric's default camera.
 */
package com.android.comm.video;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Environment;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.posttreatment.flow.video.VideoActivity;
import com.selvotec.android.prehospital.brandcollege.communication.activity.CreateCommunicationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The video capture screen, as the college's new communication opens it. Robolectric's camera opens and its
 * recorder starts, but it hears nothing: the screen then says the microphone is in use. The preview that a
 * finished capture opens (VideoActivity with VideoPreFragment) is opened as the capture opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCaptureTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void captureThatHearsNothingSaysTheMicrophoneIsInUse() {
        // an SD card with 1 GB free
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 18, 1 << 18, 1 << 18);
        Ui.signIn();
        // The screen is started only after sign-in, from the application context, with the ids
        // "3001" and "1".
        CreateCommunicationActivity.startActivity(RuntimeEnvironment.getApplication(), "3001", "1");
        CreateCommunicationActivity create = Ui.follow(CreateCommunicationActivity.class);
        Ui.tap(create, "ll_to_video");
        VideoCaptureActivity capture = Ui.follow(VideoCaptureActivity.class);
        // The capture screen must first offer 开始, and after the tap it must show 結束 instead; this
        // shows recording began before the test waits for the error.
        assertTrue(Ui.texts(capture).contains("开始"));

        Ui.tap(capture, "开始");
        assertTrue(Ui.texts(capture).contains("结束"));
        // The expected text is read from the string resource rather than written out, so the test
        // follows any change to its wording.
        String unheard = capture.getString(R.string.audio_is_used);
        assertTrue(Ui.await(capture, unheard).contains(unheard));
        // Confirming the error has to finish the capture screen.
        Ui.tap(capture, "确定");
        assertTrue(capture.isFinishing());
    }

    @Test
    public void previewsRetakeDropsTheClipAndCapturesAgain() throws Exception {
        // An empty clip file is created under the external storage video folder first, so the
        // retake can be seen deleting it.
        File clip = new File(Environment.getExternalStorageDirectory(), "selvotec/video/VID_20261212_101500.mp4");
        clip.getParentFile().mkdirs();
        clip.createNewFile();
        // A plain host activity launches the preview in VIDEO_PRE mode with the clip's path.
        Activity capture = Robolectric.buildActivity(Activity.class).setup().get();
        VideoActivity.startVideoActivity(VideoActivity.VIDEO_PRE, clip.getPath(), capture);
        VideoActivity preview = Ui.follow(VideoActivity.class);
        Ui.tap(preview, "重新拍摄");
        // The retake is checked three ways together: the file is gone, a new capture screen is
        // started, and the preview closes.
        assertFalse(clip.exists());
        assertEquals(VideoCaptureActivity.class.getName(), Ui.started().getComponent().getClassName());
        assertTrue(preview.isFinishing());
    }

    /** A camera that another app holds: opening it fails. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        /**
         * Both open overloads throw, so the screen fails whichever one it calls.
         */
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }

        @Implementation
        protected static Camera open(int cameraId) {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void cameraHeldElsewhereIsSaidAndTheScreenCloses() {
        // Opened straight from its own intent with no sign-in; the camera_is_used text has to be
        // showing as soon as the screen is open.
        VideoCaptureActivity capture = Ui.open(Ui.intent(VideoCaptureActivity.class));
        String busy = capture.getString(R.string.camera_is_used);
        assertTrue(Ui.texts(capture).contains(busy));
        Ui.tap(capture, "确定");
        assertTrue(capture.isFinishing());
    }
}
