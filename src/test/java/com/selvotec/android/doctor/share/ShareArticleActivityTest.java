/*
 * Opens the article picker for two patients, 9101 and 9102 each with type 1, and an empty
 * serverId. It then checks that title_right sends the chosen article's id with the patient list
 * unchanged. On success the screen toasts, sets RESULT_OK and finishes; with nothing chosen, or on
 * a server refusal, it stays open.
 */
package com.selvotec.android.doctor.share;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 患教文章: picking one of the doctor's articles and sending it to the patients chosen on the sign-in list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ShareArticleActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    private ShareArticleActivity open() {
        // patientIdAndTypeStr is a comma-separated list of id_type pairs, and the request must
        // echo it verbatim.
        Intent intent = Ui.intent(ShareArticleActivity.class)
                .putExtra(ShareArticleActivity.INTENT_ENTRY_TYPE, 65287).putExtra("patientIdAndTypeStr", "9101_1,9102_1").putExtra("serverId", "");
        return app.open(ShareArticleActivity.class, intent);
    }

    @Test
    public void sendsTheChosenArticleToThePatients() {
        ShareArticleActivity a = open();
        assertTrue(Ui.texts(a).contains("高血压患者的日常饮食"));
        // Tapping the second article selects it, and 5102 is the id that must then be sent.
        Ui.tap(a, "术后伤口护理要点");
        a.findViewById(R.id.title_right).performClick();
        AppRule.idle(1);
        Map<String, String> sent = Ui.sent(app, "doctorpatientsignin_shareArticle4PatientsNoGroup");
        assertEquals("5102", sent.get("articleId"));
        assertEquals("9101_1,9102_1", sent.get("patientIdAndTypeStr"));
        assertEquals("文章已发送给患者", ShadowToast.getTextOfLatestToast());
        // The result code is checked together with isFinishing, so the caller receives RESULT_OK
        // when the screen closes.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void nothingIsSentBeforeAnArticleIsChosenOrWhenTheServerRefuses() throws Exception {
        ShareArticleActivity a = open();
        // Pressed with no article chosen: no share request may be recorded.
        a.findViewById(R.id.title_right).performClick();
        AppRule.idle(1);
        assertNull(app.server.last("doctorpatientsignin_shareArticle4PatientsNoGroup"));

        // The refusal is queued only after the empty press, so it applies to the first real share.
        app.reply("doctorpatientsignin_shareArticle4PatientsNoGroup", "{\"errorCode\":6,\"msg\":\"患者已取消关注\"}");
        Ui.tap(a, "高血压患者的日常饮食");
        a.findViewById(R.id.title_right).performClick();
        AppRule.idle(1);
        assertEquals("患者已取消关注", ShadowToast.getTextOfLatestToast());
        // A refused share leaves the picker open for another try.
        assertFalse(a.isFinishing());
    }
}
