/*
 * Drives the video recorder and the clip screen, both opened from the video article screen and
 * through MediaCenter with a MediaConfig. The tests cover camera choice, the record, pause and
 * next controls, and the minimum-length toasts. They also pick a video from the gallery, which
 * opens the clip screen with the file's path, and from a documents provider whose rows carry no
 * path. With no frames recorded, every recording is shorter than the minimum. The clip test
 * instead feeds one frame through ShadowMediaMetadataRetriever and checks the drawn thumbnail bar.
 */
package com.selvotec.media;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.VideoView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.patienteducation.video.activity.CreateVideoArticleActivity;
import com.selvotec.media.activities.VideoClipActivity;
import com.selvotec.media.activities.VideoRecorderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video recorder and the clip screen (com.selvotec.media), as the video article opens them. Robolectric has a
 * camera but no codec: the preview opens and a recording starts, but no frames are recorded or decoded, so a
 * recording or a clip has no length.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecorderTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void videoArticleRecordsOnTheFrontCameraAndWantsTenSeconds() {
        CreateVideoArticleActivity create = Ui.open(Ui.intent(CreateVideoArticleActivity.class));
        Ui.type(create, "et_title", "高血压患者的日常饮食");
        Ui.tap(create, "开始录制");
        // The article screen first shows a dialog, and its own 开始录制 button is what opens the
        // recorder.
        Ui.tap(Ui.find(Ui.dialog(), "开始录制"));
        VideoRecorderActivity recorder = Ui.follow(VideoRecorderActivity.class);
        String s = Ui.texts(recorder);
        assertTrue(s, s.contains("视频最短10秒钟，最长3分钟") && s.contains("开始"));
        // The recorder opens the front camera first, and switching moves it to the back camera.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());

        Ui.tap(recorder, "view_record_camera_change");
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
        // the article's config shows no light switch, on either camera
        assertEquals(View.INVISIBLE, recorder.findViewById(R.id.view_record_light).getVisibility());

        // the camera records: 开始 starts, 暂停 pauses with 重录, 继续 and 下一步 (Robolectric records no frames, so a
        // recording here is always too short for 下一步)
        Ui.tap(recorder, "开始");
        // Once recording starts, the main button reads 暂停.
        assertTrue(Ui.texts(recorder).contains("暂停"));
        Ui.tap(recorder, "暂停");
        String paused = Ui.texts(recorder);
        assertTrue(paused, paused.contains("重录") && paused.contains("继续") && paused.contains("下一步"));
        Ui.tap(recorder, "下一步");
        // The recording has no length, so 下一步 is refused with the minimum-length toast.
        assertEquals("视频最短10秒钟", ShadowToast.getTextOfLatestToast());
        Ui.tap(recorder, "back");
        // Back shows a dialog first, and only choosing 放弃 finishes the recorder.
        Ui.tap(Ui.find(Ui.dialog(), "放弃"));
        assertTrue("back asks before the recording is dropped", recorder.isFinishing());
    }

    @Test
    public void galleryVideoGoesToTheClipScreenWhichWantsTenSeconds() {
        MediaConfig config = new MediaConfig();
        // The minimum is in milliseconds, 10 * 1000 for ten seconds, and the clip screen shows
        // minClipDurationText as its toast.
        config.minClipDuration = 10 * 1000;
        config.minClipDurationText = "最少10秒";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MediaCenter.startVideoRecorderActivity(host, Activity.RESULT_OK, config, new Bundle());
        VideoRecorderActivity recorder = Ui.follow(VideoRecorderActivity.class);
        // The gallery thumbnail first shows a notice, and 知道了 is what launches the ACTION_PICK
        // intent.
        Ui.tap(recorder, "layout_local_video_thumbnail");
        assertTrue(Ui.texts(recorder).contains("视频中禁止包含其他医疗平台信息"));
        Ui.tap(recorder, "知道了");
        Intent pick = Ui.started();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // the phone's gallery holds one video
        ContentValues values = new ContentValues();
        // The relative path and file name put in the media store are what the clip screen's video
        // path is checked against below.
        values.put(MediaStore.Video.Media.RELATIVE_PATH, "DCIM/Camera/");
        values.put(MediaStore.Video.Media.DISPLAY_NAME, "VID_20261212_101500.mp4");
        Uri video = recorder.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // The picked video's URI is returned as the picker's result to the recorder.
        shadowOf(recorder).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(video));
        // An idle step lets the recorder handle the result and start the clip screen.
        AppRule.idle(1);
        VideoClipActivity clip = Ui.follow(VideoClipActivity.class);
        String path = shadowOf((VideoView) clip.findViewById(R.id.video_view)).getVideoPath();
        assertTrue(path, path.contains("/DCIM/Camera/VID_20261212_101500"));
        Ui.tap(clip, "完成");
        // The clip is too short for the config's minimum, so 完成 shows the configured text.
        assertEquals("最少10秒", ShadowToast.getTextOfLatestToast());

        Ui.tap(clip, "back");
        Ui.returnTo(recorder, clip);
        // Going back from the clip screen opens the gallery picker again.
        assertEquals("a cancelled clip goes back to the gallery", Intent.ACTION_PICK, Ui.started().getAction());
    }

    /** The phone's documents picker: its rows name a video, but carry no file path. */
    public static class Documents extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // No data column is present, so a row gives a name and type but no file path.
            MatrixCursor c = new MatrixCursor(new String[] {DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                    DocumentsContract.Document.COLUMN_DISPLAY_NAME, DocumentsContract.Document.COLUMN_MIME_TYPE});
            c.addRow(new Object[] {"video:12", "VID_20261212_101500.mp4", "video/mp4"});
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only query and getType matter here, and the write methods do nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }
    }

    @Test
    public void aVideoFromTheDocumentsPickerLeavesTheRecorderOpen() {
        String authority = "com.android.providers.media.documents";
        // Registered under the documents authority, so the URI built below resolves to this
        // provider.
        Robolectric.setupContentProvider(Documents.class, authority);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MediaCenter.startVideoRecorderActivity(host, Activity.RESULT_OK, new MediaConfig(), new Bundle());
        VideoRecorderActivity recorder = Ui.follow(VideoRecorderActivity.class);
        Ui.tap(recorder, "layout_local_video_thumbnail");
        Ui.tap(recorder, "知道了");
        Intent pick = Ui.started();
        shadowOf(recorder).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri(authority, "video:12")));
        AppRule.idle(1);
        // Without a path no clip screen starts, and the recorder stays open on its start control.
        assertEquals("no clip screen for a video without a path", null, Ui.started());
        assertTrue(Ui.texts(recorder).contains("开始") && !recorder.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theClipScreenShowsTheFramesOfAVideoThatNamesNoLength() {
        // a gallery video whose file carries no duration, as some phones' recordings do
        String path = "/storage/emulated/0/DCIM/Camera/VID_20261212_101500.mp4";
        // A small frame filled red is registered for this path at time 0 only, with no duration
        // given.
        Bitmap frame = Bitmap.createBitmap(96, 64, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        ShadowMediaMetadataRetriever.addFrame(path, 0, frame);
        VideoClipActivity clip = Ui.open(Ui.intent(VideoClipActivity.class).putExtra("PATH", path));
        // Two idle steps let the thumbnails be produced and the bar be drawn.
        AppRule.idle(2);
        View bar = clip.findViewById(R.id.video_thumbnail_bar);
        // NATIVE graphics mode lets the bar really draw into this bitmap. Sampling at a sixteenth
        // of the width, for example x = 20 on a 320-pixel bar, reads from the first thumbnail.
        Bitmap shown = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(shown));
        assertEquals("the first thumbnail is the video's first frame", Color.RED,
                shown.getPixel(bar.getWidth() / 16, bar.getHeight() / 2));
    }
}
