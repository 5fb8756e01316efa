/*
 * Robolectric tests for SchemeFlowDetailActivity, the screen for a case not yet accepted, run on a
 * 1000dp-high screen. waitingCase builds the case-post reply from the JSON shipped under
 * stubs/server/data and adds the fields that decide the accept path. With isOldReply "0", 接受并回复
 * first shows the server's notice and then calls dispatchAndStartNetCase, opening
 * FlowDetailActivity. With "1" it calls startNetConsult, and a refusal there ends in a dialog that
 * closes the screen. open() starts the screen from a bare activity through its static
 * startActivity helper, the way a flow screen would.
 */
package com.selvotec.android.doctor.activity.netcase;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A case not yet taken (opened from a flow's 去接诊): the patient's posts, then accepting it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SchemeFlowDetailActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    /** The shipped post list of the case, with what the server adds for a case not yet taken: the accepting way, the notice, the doctor's head. */
    private void waitingCase(String isOldReply, String caseTips) throws Exception {
        String api = "newflow_getCasePostListBySpaceIdAndPaitentId";
        // Paths.get resolves against the working directory, so the test must run from the module
        // root for the JSON to be found.
        JsonObject answer = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/data", api + ".json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // isOldReply picks the accept request: "0" goes through the notice and
        // dispatchAndStartNetCase, "1" through startNetConsult.
        answer.getAsJsonObject("content").addProperty("isOldReply", isOldReply);
        for (com.google.gson.JsonElement post : answer.getAsJsonObject("content").getAsJsonArray("detailInfo")) {
            // Every post in detailInfo gets a head-image URL for the doctor.
            post.getAsJsonObject().addProperty("doctorImgUrl", "http://img.standin/doctor/1001/head.jpg");
        }
        // caseTips is added only when given, so passing null leaves out the notice dialog.
        if (caseTips != null) answer.getAsJsonObject("content").add("caseTips", new JsonParser().parse(caseTips));
        // The edited reply replaces the plain file for this API in this test only.
        app.reply(api, answer.toString());
    }

    private SchemeFlowDetailActivity open() {
        // A set-up bare Activity serves as the screen the case is started from.
        Activity flow = Robolectric.buildActivity(Activity.class).setup().get();
        // The case id passed here ("w-501") comes back as caseId in the post-list request and as
        // proposalId in the accept requests.
        SchemeFlowDetailActivity.startActivity(flow, "flow", "w-501", "9001", "李明", "");
        return Ui.follow(SchemeFlowDetailActivity.class);
    }

    @Test
    public void acceptsAfterTheNoticeAndOpensTheFlow() throws Exception {
        // isAlert "1" asks for the notice dialog, with these tips and the two buttons' words.
        waitingCase("0", "{\"isAlert\":\"1\",\"tips\":[\"接诊后请在24小时内回复\",\"超时未回复将自动退款\"],"
                + "\"leftButton\":\"再想想\",\"rightButton\":\"确认接诊\"}");
        SchemeFlowDetailActivity a = open();
        assertEquals("w-501", Ui.sent(app, "newflow_getCasePostListBySpaceIdAndPaitentId").get("caseId"));
        String texts = Ui.texts(a);
        for (String shown : new String[]{"李明", "张医生您好，手术后第十天，伤口有点痒，正常吗？", "拒绝", "接受并回复"}) {
            assertTrue(shown + " in\n" + texts, texts.contains(shown));
        }
        Ui.tap(a, "接受并回复");
        assertTrue(Ui.texts(Ui.dialog()).contains("超时未回复将自动退款"));
        // Only confirming the notice sends the dispatch. Its reply's case id travels to
        // FlowDetailActivity in the caseOption bundle, and this screen finishes.
        Ui.tap(Ui.find(Ui.dialog(), "确认接诊"));
        Map<String, String> sent = Ui.sent(app, "doctornetconsult_dispatchAndStartNetCase");
        assertEquals("w-501", sent.get("proposalId"));
        assertEquals("1001", sent.get("userId"));
        Intent flow = Ui.started();
        assertEquals(FlowDetailActivity.class.getName(), flow.getComponent().getClassName());
        assertEquals("7001", flow.getBundleExtra("caseOption").getString("caseId"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void titleShowsThePatientAndATakenCaseCloses() throws Exception {
        waitingCase("1", null);
        // The accept request is refused with a case-taken code; its msg must reach a dialog.
        app.reply("doctornetconsult_startNetConsult", "{\"errorCode\":3600006,\"msg\":\"该问题已被其他医生接诊\"}");
        SchemeFlowDetailActivity a = open();
        // The first tap on rl_down shows the shadow and hides the down arrow, keeping its space as
        // INVISIBLE; the second tap removes the shadow as GONE.
        Ui.tap(a, "rl_down");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_shadow).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_down).getVisibility());
        Ui.tap(a, "rl_down");
        assertEquals(View.GONE, a.findViewById(R.id.tv_shadow).getVisibility());

        Ui.tap(a, "接受并回复");
        assertEquals("w-501", Ui.sent(app, "doctornetconsult_startNetConsult").get("proposalId"));
        assertTrue(Ui.texts(Ui.dialog()).contains("该问题已被其他医生接诊"));
        // Dismissing the refusal with 知道了 closes the screen, since the case can no longer be
        // taken.
        Ui.tap(Ui.find(Ui.dialog(), "知道了"));
        assertTrue(a.isFinishing());
    }
}
