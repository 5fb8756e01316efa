/*
 * Robolectric tests for SyncUploadImageService, which uploads a case reply. It sends each picture
 * to flowref_uploadPostImage, then sends flowref_spaceReplyCase with the attachment ids it got
 * back. Progress goes out as sync_upload_case_finish broadcasts with an int action extra: 5
 * appears along the way, 1 comes last on success and 6 last when the reply is refused. Attachment
 * ids already stored in the sync_upload_case preferences under subPostTime plus "done" let the
 * service skip the upload and send the reply directly.
 */
package com.selvotec.android.doctor.activity.netcase;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The case reply upload: pictures go up one by one, then the reply that names them; progress goes out as broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class SyncUploadImageServiceTest {
    @Rule
    public final AppRule app = new AppRule();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    /**
     * The application context the service runs in; its shadow collects every broadcast the service
     * sends.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    /**
     * subPostTime identifies one reply; the service's stored progress is keyed by it in
     * preferences.
     */
    private Intent reply(String subPostTime) {
        return new Intent(context, SyncUploadImageService.class).putExtra("caseId", "c-31").putExtra("caseType", "flow")
                .putExtra("patientId", "9101").putExtra("content", "复查结果见图").putExtra("subPostTime", subPostTime);
    }

    /**
     * Returns the action extras of the progress broadcasts in the order they were sent, with -1
     * for any broadcast that lacks the extra.
     */
    private List<Integer> broadcastActions() {
        List<Integer> actions = new ArrayList<>();
        for (Intent i : shadowOf(context).getBroadcastIntents()) {
            if ("sync_upload_case_finish".equals(i.getAction())) actions.add(i.getIntExtra("action", -1));
        }
        return actions;
    }

    @Test
    public void uploadsThePictureThenSendsTheReply() throws Exception {
        File picture = folder.newFile("ecg.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real 8x8 JPEG so the service has a readable picture to upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> pics = new ArrayList<>();
        pics.add(picture.getAbsolutePath());
        // create() then startCommand(0, 1) hands the intent over as a first start with start id 1.
        Robolectric.buildService(SyncUploadImageService.class, reply("1700_1").putStringArrayListExtra("pic", pics))
                .create().startCommand(0, 1);
        // The upload runs off the test thread, so the test waits for the reply request before
        // checking anything.
        com.selvotec.android.doctor.Ui.awaitSent(app, "flowref_spaceReplyCase");
        assertNotNull(app.server.last("flowref_uploadPostImage"));
        Map<String, String> sent = Ui.sent(app, "flowref_spaceReplyCase");
        // att-501, the id the upload reply returned, is what the reply names under
        // options[attachmentIds].
        assertEquals("att-501", sent.get("options[attachmentIds]"));
        assertEquals("复查结果见图", sent.get("content"));
        assertEquals("image", sent.get("type"));
        List<Integer> actions = broadcastActions();
        // 5 is sent while the upload is under way; the final broadcast must be 1 once the reply is
        // accepted.
        assertTrue(actions.toString(), actions.contains(5));
        assertEquals(1, (int) actions.get(actions.size() - 1));
    }

    @Test
    public void replyOverTheLimitIsReported() throws Exception {
        // Stores att-9 as done for 1700_2 and passes no pic extra, so the service skips uploading
        // and uses the stored id.
        context.getSharedPreferences("sync_upload_case", 0).edit().putString("1700_2done", "att-9").commit();
        // The reply itself is refused with error code 842.
        app.reply("flowref_spaceReplyCase", "{\"errorCode\":842,\"msg\":\"回复次数已达上限\"}");
        Robolectric.buildService(SyncUploadImageService.class, reply("1700_2")).create().startCommand(0, 1);
        AppRule.idle(1);
        assertEquals("att-9", Ui.sent(app, "flowref_spaceReplyCase").get("options[attachmentIds]"));
        // A refused reply ends with action 6 as the last broadcast.
        assertEquals(6, (int) broadcastActions().get(broadcastActions().size() - 1));
    }
}
