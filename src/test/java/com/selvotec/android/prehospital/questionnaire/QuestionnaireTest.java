/*
 * Tests the doctor's questionnaire screens under Robolectric: the list and its request, the
 * answers of one questionnaire, one that has never been sent, and the web detail's error view. The
 * photo questionnaire tests share savePhotoQuestionnaire, which registers the check, upload and
 * save replies, hands the upload screen one chosen photo and waits for the save request. The error
 * view is driven by calling the web view client's callbacks by hand, because the web view loads
 * nothing.
 */
package com.selvotec.android.prehospital.questionnaire;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.GridView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's questionnaires: the list, who filled one in, a questionnaire never sent. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {
    @Rule public final AppRule app = new AppRule();

    /** The questionnaires as a message of the home screen opens them (no patient chosen). */
    private Activity questionnaires() {
        Ui.home();
        // The list is opened with a bare intent, with no patient extras.
        return app.open(ManageQuestionnaireActivity.class, new Intent(RuntimeEnvironment.getApplication(), ManageQuestionnaireActivity.class));
    }

    @Test
    public void questionnairesAreListed() {
        String texts = Ui.texts(questionnaires());
        assertTrue(texts.toString(), texts.contains("高血压患者生活方式调查表"));
        assertTrue(texts.contains("已填写：12"));
        String sent = app.server.last("scale_showScaleList").body;
        // The first load asks for page 1 of the signed-in space.
        assertTrue(sent, sent.contains("spaceId=3001") && sent.contains("pageId=1"));
    }

    @Test
    public void theAnswersOfAQuestionnaireAreListed() {
        Ui.tap(questionnaires(), "pre_manage_questionnaire_item_result");
        Activity answers = Ui.follow(FillingQuestionnaireActivity.class);
        assertTrue(app.server.last("scale_getpatientlist4scaleForReceipt").body.contains("scaleId=1301"));
        String texts = Ui.texts(answers);
        assertTrue(texts.toString(), texts.contains("刘女士"));
    }

    @Test
    public void aQuestionnaireNeverSentHasNoAnswers() throws Exception {
        // A reply in which issueCnt and receiptCnt are both 0 makes the results tap refuse with a
        // toast.
        app.reply("scale_showScaleList", "{\"errorCode\":0,\"msg\":\"\",\"content\":[{\"title\":\"术后随访满意度调查\",\"activityId\":\"\","
                + "\"scaleId\":\"1302\",\"isPicture\":\"0\",\"isHasPoint\":\"0\",\"issueCnt\":\"0\",\"receiptCnt\":\"0\"}],\"pageInfo\":{\"pageId\":1}}");
        Ui.tap(questionnaires(), "pre_manage_questionnaire_item_result");
        assertEquals("您还未发放过该调查表", ShadowToast.getTextOfLatestToast());
        // Null means the refused tap opened no screen.
        assertNull(Ui.started());
    }

    /** The web view loads a page of the questionnaire (Robolectric's web view loads nothing), failing or not. */
    private static void load(TableDetailActivity detail, String url, boolean fails) {
        WebViewClient client = shadowOf(detail.mWebView).getWebViewClient();
        client.onPageStarted(detail.mWebView, url, null);
        if (fails) client.onReceivedError(detail.mWebView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        client.onPageFinished(detail.mWebView, url);
    }

    @Test
    public void aPageThatLoadsAfterAFailedOneShowsNoFailure() {
        Ui.tap(questionnaires(), "高血压患者生活方式调查表");
        TableDetailActivity detail = Ui.follow(TableDetailActivity.class);
        load(detail, "http://h5.standin/scale/1301", true);
        assertTrue(detail.mError.isShown());
        load(detail, "http://h5.standin/scale/1301/try", false);
        // A later load without an error must hide the error view again.
        assertFalse(detail.mError.isShown());
    }

    /** A photo questionnaire: a photo from the photo wall is uploaded and the questionnaire is saved with its id. */
    @Test
    public void aPhotoQuestionnaireIsSavedWithItsPhoto() throws Exception {
        Ui.home();
        savePhotoQuestionnaire(app.open(UploadPhotographActivity.class, Ui.intent(UploadPhotographActivity.class)));
        assertEquals("[\"66001\"]", Ui.sent(app, "scale_saveScaleByAttachment").get("patientAttachmentIds"));
    }

    /** Turned during the short wait after the save, the photo questionnaire's screen comes back instead of the app failing. */
    @Test
    public void turningThePhoneRightAfterAPhotoQuestionnaireIsSavedKeepsTheScreen() throws Exception {
        Ui.home();
        // The screen is built through a controller so that it can be recreated; setup runs it
        // through create, start and resume.
        ActivityController<UploadPhotographActivity> c = Robolectric.buildActivity(UploadPhotographActivity.class,
                Ui.intent(UploadPhotographActivity.class)).setup();
        AppRule.idle(1);
        savePhotoQuestionnaire(c.get());
        // Recreating stands in for turning the phone, and twelve idle steps let the delayed work
        // after the save run on the new screen.
        c.recreate();
        AppRule.idle(12);
        assertFalse(c.get().isFinishing());
    }

    /** Adds one photo from the photo wall, names the questionnaire and saves it; returns once the save is sent. */
    private void savePhotoQuestionnaire(Activity upload) throws Exception {
        // All three replies are registered first: the title is reported as not taken, the upload
        // returns attachment 66001, and the save must send that id.
        app.reply("scale_checkDuplicationForScaleTitle", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isDuplication\":\"0\"}}");
        app.reply("main_uploadAttach", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"attachmentId\":\"66001\",\"url\":\"http://img.standin/66001.jpg\"}}");
        app.reply("scale_saveScaleByAttachment", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"result\":\"1\"}}");
        GridView grid = Ui.find(upload, "gridView1");
        // The last grid cell is the add cell, so clicking it opens the photo wall.
        int add = grid.getCount() - 1;
        grid.performItemClick(grid.getChildAt(add), add, grid.getItemIdAtPosition(add));
        // The intent of the photo wall is kept so that the result below is matched to it.
        Intent wall = Ui.started();
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        PhotoEntity chosen = new PhotoEntity();
        chosen.url = photo.getPath();
        // The result carries a one-item list under selected_photos whose url is the temp file's
        // path.
        shadowOf(upload).receiveResult(wall, Activity.RESULT_OK, new Intent().putExtra("selected_photos", new ArrayList<>(Collections.singletonList(chosen))));
        Ui.type(upload, "pre_questionaire_name_ed", "术后随访照片问卷");
        Ui.tap(upload, "pre_questionaire_btn_title_right");
        Ui.awaitSent(app, "scale_saveScaleByAttachment");
    }
}
